package com.welsavex.base

/** The emojis offered on the emoji page. */
object EmojiSource {
    @JvmField
    val emojis = listOf(
        "😀", "😂", "😍", "😎", "🥰", "😘", "🤩", "😇", "🥳", "😜",
        "🤔", "😴", "😭", "😡", "👍", "👏", "🙏", "💪", "❤️", "🔥",
        "⭐", "🌈", "🌸", "🍀", "🐶", "🐱", "🎉", "🎂", "⚽", "🎵"
    )
}
