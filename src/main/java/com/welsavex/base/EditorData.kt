/*
 * Holds the full state of one photo-rounding edit: the photo, four corner radii with their
 * families, background, stroke, effect, emoji placement and shape. It saves that state through
 * Parcelable. Defaults come from a saved preference and the current night mode. The class body
 * then builds the option lists the editor panels show, and marks which effect is checked. The
 * Parcel constructor and writeToParcel must list the fields in the same order. Properties declared
 * in the body are never parcelled, yet equals and hashCode compare some of them.
 */
package com.welsavex.base

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.appcompat.app.AppCompatDelegate
import com.welsavex.roundphoto.R

/**
 * The primary constructor's parameters are filled by position in the Parcel constructor. Adding or
 * moving one means changing that constructor and writeToParcel in the same order.
 */
class EditorData(
    var imageUri: Uri? = null,
    var isExpendMoreCorner: Boolean = PreferenceHelper.getInstance("").sharedPreferences.getBoolean("show_more_corner_option", true),
    @JvmField
    var topLeft: Float = 0.5f,
    @JvmField
    var topRight: Float = 0.5f,
    @JvmField
    var bottomLeft: Float = 0.5f,
    @JvmField
    var bottomRight: Float = 0.5f,
    var topLeftCornerFamily: Int = 0,
    var topRightCornerFamily: Int = 0,
    var bottomLeftCornerFamily: Int = 0,
    var bottomRightCornerFamily: Int = 0,
    var bgColorPaletteItem: ColorPaletteItem = run {
        // MODE_NIGHT_NO forces light, MODE_NIGHT_YES forces dark, anything else follows the system night mode
        val mode = AppCompatDelegate.getDefaultNightMode()
        /**
         * For example, MODE_NIGHT_NO gives white even in system night mode, and MODE_NIGHT_YES gives black even
         * in day mode.
         */
        val isDarkMode = mode != AppCompatDelegate.MODE_NIGHT_NO && (mode == AppCompatDelegate.MODE_NIGHT_YES || (AppContext.get()
            .resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        /**
         * This default only runs when no value is passed. An edit rebuilt from a Parcel keeps its
         * saved background instead of taking the current mode's colour.
         */
        ColorPaletteItem(if (isDarkMode) Color.BLACK else Color.WHITE, 0)
    },
    @JvmField
    var strokeWidth: Float = 0f,
    @JvmField
    var strokeColorPaletteItem: ColorPaletteItem? = null,
    @JvmField
    var strokeGradientPaletteItem: GradientPaletteItem? = null,
    @JvmField
    var effectItem: EffectItem? = null,
    var isBlurredBg: Boolean = false,
    @JvmField
    var emoji: String? = null,
    @JvmField
    var emojiPosX: Float = 0.5f,
    @JvmField
    var emojiPosY: Float = 0.8457661f,
    var shapeId: Int = 0,
    var tempTopLeft: Float = 0.5f,
    var tempTopRight: Float = 0.5f,
    var tempBottomLeft: Float = 0.5f,
    var tempBottomRight: Float = 0.5f
) : Parcelable {

    val shapeFamilies = FamilyFactory.of(ViewBindings.shapeFamilyData)
    val strokeFamilies = FamilyFactory.of(ViewBindings.strokeFamilyData)
    // updateBlurredBg casts index 0 to BackgroundPage, so the background entry must stay first.
    val panelItems = listOf(
        BackgroundPage(R.string.background).also {
            // This starts as isBlurredBg was passed; updateBlurredBg keeps the two in step.
            it.isBlurredBg = isBlurredBg
        },
        ShapePage(R.string.shape),
        BorderPage(R.string.stroke_style),
        EmojiPage(R.string.emoji)
    )

    // Each palette's colour strings go through Color.parseColor, which throws on a string it
    // cannot read, so one bad entry stops construction. Every item starts with a top-to-bottom
    // orientation and is marked selected. The result is copied into a mutable ArrayList.
    val gradientPalettes = PaletteColors.palettes.map {
        GradientPaletteItem(
            it.map { color -> Color.parseColor(color) }.toIntArray(),
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            isSelected = true
        )
    }.let { ArrayList(it) }

    // Runs after the constructor properties are set, so effectItem already holds any restored
    // value here. Only the first ten effect types are offered, and subList throws if EffectType
    // has fewer than ten entries. A given effect checks the first equal list item. If no item is
    // equal, none is checked and effectItem stays as it was.
    @JvmField
    val effectItems = EffectType.entries
        .map {
            EffectItem(it, false)
        }
        .subList(0, 10)
        .also { items ->
            effectItem?.let { item ->
                items.firstOrNull { it == item }?.isChecked = true
            } ?: run {
                // With no effect given, the edit's effect becomes the list's own first object.
                // Later changes to its isChecked therefore show in the list as well.
                effectItem = items.first()
                items.first().isChecked = true
            }
        }

    // A new item is built for each entry, so selection flags changed in this edit do not touch the
    // entries of ShapeAppearances.list.
    val shapeAppearances =
        ShapeAppearances.list.map { ShapeAppearanceItem(it.id, it.shapeAppearance, it.isSelected) }
            .let(::ArrayList)
    // This is the same list object as EmojiSource.emojis, not a copy.
    val emojiList = EmojiSource.emojis
    // Each colour gets its own palette item in a fresh ArrayList per edit. The same holds for
    // strokeColors below.
    val backgroundColors = PaletteColors.backgroundColors.map { ColorPaletteItem(it, 0) }.let(::ArrayList)
    val strokeColors = PaletteColors.strokeColors.map { ColorPaletteItem(it, 0) }.let(::ArrayList)

    // These fields and imageViewSize are not parcelled. After a restore they are back at their
    // starting values: null or false.
    var tempImageUri: Uri? = null
    var shouldCopyImageFile: Boolean = false
    var isCopingImageFile: Boolean = false
    var isDirty = false
    // Asks onResume to rebuild the preview from the restored state; not parcelled.
    var needRestore = false
    // The copied photo that the edit works on; restoreFromUri rebuilds only an edit that has one.
    val editResult: Uri? get() = imageUri
    // Stays null until something assigns the measured view size. It is not restored from a Parcel.
    var imageViewSize: Size? = null

    // The reads must match writeToParcel one for one, in both order and type. The background item
    // is forced with !!, so a Parcel holding null there throws. Booleans come back true only for
    // the int 1. After these reads, the body initialisers run again and rebuild every option list
    // from the restored values.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ColorPaletteItem::class.java.classLoader)!!,
        parcel.readFloat(),
        parcel.readParcelable(ColorPaletteItem::class.java.classLoader),
        parcel.readParcelable(GradientPaletteItem::class.java.classLoader),
        parcel.readParcelable(EffectItem::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    // Setting isBlurredBg alone would leave the background page showing the old flag. This method
    // writes both.
    fun updateBlurredBg(
        isBlurred: Boolean
    ) {
        isBlurredBg = isBlurred
        (panelItems[0] as BackgroundPage).isBlurredBg = isBlurred
    }

    // No file descriptors are written, so no content flags are set.
    override fun describeContents(): Int {
        return 0
    }

    // Fields are written positionally with no tags. A change of order here must be mirrored in the
    // Parcel constructor, or values land in the wrong fields. Booleans are stored as 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageUri, flags)
        parcel.writeInt(if (isExpendMoreCorner) 1 else 0)
        parcel.writeFloat(topLeft)
        parcel.writeFloat(topRight)
        parcel.writeFloat(bottomLeft)
        parcel.writeFloat(bottomRight)
        parcel.writeInt(topLeftCornerFamily)
        parcel.writeInt(topRightCornerFamily)
        parcel.writeInt(bottomLeftCornerFamily)
        parcel.writeInt(bottomRightCornerFamily)
        parcel.writeParcelable(bgColorPaletteItem, flags)
        parcel.writeFloat(strokeWidth)
        parcel.writeParcelable(strokeColorPaletteItem, flags)
        parcel.writeParcelable(strokeGradientPaletteItem, flags)
        parcel.writeParcelable(effectItem, flags)
        parcel.writeInt(if (isBlurredBg) 1 else 0)
        parcel.writeString(emoji)
        parcel.writeFloat(emojiPosX)
        parcel.writeFloat(emojiPosY)
        parcel.writeInt(shapeId)
        parcel.writeFloat(tempTopLeft)
        parcel.writeFloat(tempTopRight)
        parcel.writeFloat(tempBottomLeft)
        parcel.writeFloat(tempBottomRight)
    }

    // A companion object named CREATOR gives the class the static CREATOR field that Android looks
    // for when it unparcels.
    companion object CREATOR : Parcelable.Creator<EditorData> {
        override fun createFromParcel(parcel: Parcel): EditorData {
            return EditorData(parcel)
        }

        /**
         * The slots start out null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<EditorData?> {
            return arrayOfNulls(size)
        }
    }

    // Floats are compared with compareTo, so NaN equals NaN while 0.0 and -0.0 differ, which
    // matches Float.hashCode. The non-parcelled copy flags, isDirty, tempImageUri and
    // imageViewSize take part in the comparison. needRestore and the option lists do not.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorData) return false

        if (imageUri != other.imageUri) return false
        if (isExpendMoreCorner != other.isExpendMoreCorner) return false
        if (topLeft.compareTo(other.topLeft) != 0) return false
        if (topRight.compareTo(other.topRight) != 0) return false
        if (bottomLeft.compareTo(other.bottomLeft) != 0) return false
        if (bottomRight.compareTo(other.bottomRight) != 0) return false
        if (topLeftCornerFamily != other.topLeftCornerFamily) return false
        if (topRightCornerFamily != other.topRightCornerFamily) return false
        if (bottomLeftCornerFamily != other.bottomLeftCornerFamily) return false
        if (bottomRightCornerFamily != other.bottomRightCornerFamily) return false
        if (bgColorPaletteItem != other.bgColorPaletteItem) return false
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (strokeColorPaletteItem != other.strokeColorPaletteItem) return false
        if (strokeGradientPaletteItem != other.strokeGradientPaletteItem) return false
        if (effectItem != other.effectItem) return false
        if (isBlurredBg != other.isBlurredBg) return false
        if (emoji != other.emoji) return false
        if (emojiPosX.compareTo(other.emojiPosX) != 0) return false
        if (emojiPosY.compareTo(other.emojiPosY) != 0) return false
        if (tempImageUri != other.tempImageUri) return false
        if (shouldCopyImageFile != other.shouldCopyImageFile) return false
        if (isCopingImageFile != other.isCopingImageFile) return false
        if (isDirty != other.isDirty) return false
        if (imageViewSize != other.imageViewSize) return false
        if (shapeId != other.shapeId) return false
        if (tempTopLeft.compareTo(other.tempTopLeft) != 0) return false
        if (tempTopRight.compareTo(other.tempTopRight) != 0) return false
        if (tempBottomLeft.compareTo(other.tempBottomLeft) != 0) return false
        if (tempBottomRight.compareTo(other.tempBottomRight) != 0) return false
        return true
    }

    // Each step multiplies by 31 and adds the next field's hash, and a null field adds 0. The
    // stroke gradient adds only the content hash of its colours array. The effect adds only the
    // hash of its effectType.
    override fun hashCode(): Int {
        var result = imageUri?.hashCode() ?: 0
        result = 31 * result + isExpendMoreCorner.hashCode()
        result = 31 * result + topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        result = 31 * result + topLeftCornerFamily.hashCode()
        result = 31 * result + topRightCornerFamily.hashCode()
        result = 31 * result + bottomLeftCornerFamily.hashCode()
        result = 31 * result + bottomRightCornerFamily.hashCode()
        result = 31 * result + bgColorPaletteItem.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + (strokeColorPaletteItem?.hashCode() ?: 0)
        result = 31 * result + (strokeGradientPaletteItem?.colors?.contentHashCode() ?: 0)
        result = 31 * result + (effectItem?.effectType?.hashCode() ?: 0)
        result = 31 * result + isBlurredBg.hashCode()
        result = 31 * result + (emoji?.hashCode() ?: 0)
        result = 31 * result + emojiPosX.hashCode()
        result = 31 * result + emojiPosY.hashCode()
        result = 31 * result + (tempImageUri?.hashCode() ?: 0)
        result = 31 * result + shouldCopyImageFile.hashCode()
        result = 31 * result + isCopingImageFile.hashCode()
        result = 31 * result + isDirty.hashCode()
        result = 31 * result + (imageViewSize?.hashCode() ?: 0)
        result = 31 * result + shapeId.hashCode()
        result = 31 * result + tempTopLeft.hashCode()
        result = 31 * result + tempTopRight.hashCode()
        result = 31 * result + tempBottomLeft.hashCode()
        result = 31 * result + tempBottomRight.hashCode()
        return result
    }

    // Lists the same state fields that equals compares. The option lists and needRestore are left
    // out.
    override fun toString(): String {
        return "EditorData(imageUri=$imageUri, isExpendMoreCorner=$isExpendMoreCorner, topLeft=$topLeft, topRight=$topRight, bottomLeft=$bottomLeft, bottomRight=$bottomRight, topLeftCornerFamily=$topLeftCornerFamily, topRightCornerFamily=$topRightCornerFamily, bottomLeftCornerFamily=$bottomLeftCornerFamily, bottomRightCornerFamily=$bottomRightCornerFamily, bgColorPaletteItem=$bgColorPaletteItem, strokeWidth=$strokeWidth, strokeColorPaletteItem=$strokeColorPaletteItem, strokeGradientPaletteItem=$strokeGradientPaletteItem, effectItem=$effectItem, isBlurredBg=$isBlurredBg, emoji=$emoji, emojiPosX=$emojiPosX, emojiPosY=$emojiPosY, tempImageUri=$tempImageUri, shouldCopyImageFile=$shouldCopyImageFile, isCopingImageFile=$isCopingImageFile, isDirty=$isDirty, imageViewSize=$imageViewSize, shapeId=$shapeId, tempTopLeft=$tempTopLeft, tempTopRight=$tempTopRight, tempBottomLeft=$tempBottomLeft, tempBottomRight=$tempBottomRight)"
    }


}
