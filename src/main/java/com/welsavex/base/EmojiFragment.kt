/*
 * Shows EmojiSource.emojis in an eight-column RecyclerView. A tap writes the emoji into the host
 * activity's edit text at the cursor, replacing any selection.
 */
package com.welsavex.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsavex.emojilib.EmojiActivity

/** The emoji panel: a grid of EmojiSource.emojis; a tapped one is inserted at the field's cursor. */
class EmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 8)
            adapter = EmojiGridAdapter(EmojiSource.emojis) { insert(it) }
        }

    private fun insert(emoji: String) {
        // Nothing is inserted if the activity is not an EmojiPanelListener; if it is, it must also
        // be an EmojiActivity or the cast throws.
        val listener = activity as? EmojiPanelListener ?: return
        val editText = (listener as EmojiActivity).binding.editText
        // Selection ends can be -1 when the field has no cursor, so they are clamped to 0. min and
        // max order them, e.g. a backward selection from 5 to 2 replaces 2 to 5.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text.replace(minOf(start, end), maxOf(start, end), emoji)
    }
}
