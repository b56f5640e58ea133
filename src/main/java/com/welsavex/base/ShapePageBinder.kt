/*
 * Builds and binds the editor's shape page, a scroll view holding a horizontal list of shape
 * presets above a CornerSliderView. Preset taps and the more-corners button both go through
 * ThrottledClickListener with the same LastClickTime. Slider drags by the user write corner radii
 * into EditorData and ask MainActivity to redraw the preview. Binding pushes the stored radii back
 * into the sliders. ShapeItemView draws each preset with a MaterialShapeDrawable, and
 * PositionRunnable scrolls a list to a position.
 */
package com.welsavex.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.slider.Slider
import com.welsavex.base.util.CenterLayoutManager
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.activity.MainActivity

/**
 * Page 1: the shape presets and the corner sliders. [settings] holds the corners; [preview] shows
 * them on the photo.
 */
class ShapePageBinder(
    @JvmField val settings: EditorData,
    @JvmField val preview: MainActivity
) : ItemViewBinder<ShapePage, ShapePageBinder.Holder>() {
    /**
     * One instance is shared by the more-corners button and every preset row created from this
     * binder, so both kinds of click consult the same record.
     */
    private val lastClick = LastClickTime()

    /**
     * The holder keeps the slider view so onBindViewHolder can reach it without searching the
     * scroll view.
     */
    class Holder(view: View, @JvmField val sliders: CornerSliderView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val scroll = ScrollView(context)
        // The scroll view is the row of the outer RecyclerView, hence RecyclerView.LayoutParams;
        // MATCH_PARENT in both directions makes the page fill it.
        scroll.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // A WRAP_CONTENT height lets the column grow taller than the page, which is what gives the
        // ScrollView something to scroll.
        scroll.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = EffectRecyclerView(context, null)
        list.id = R.id.shape_rv
        list.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL)
        // With clipToPadding off, items scroll through the 8 dp side padding instead of being cut
        // at its edge.
        list.clipToPadding = false
        list.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(8f), 0)
        layout.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val sliders = CornerSliderView(context)
        layout.addView(sliders, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The adapter reads settings.shapeAppearances itself rather than a copy, so selection
        // flags changed on those items appear when the rows are rebound.
        val adapter = MultiTypeAdapter(settings.shapeAppearances)
        // ShapeClickTarget bundles the adapter, this page, its sliders and the list, which is
        // everything a preset tap changes.
        adapter.register(ShapeAppearanceItem::class.java, ShapeAdapter(ShapeClickTarget(adapter, this, sliders, list), lastClick))
        list.adapter = adapter
        // The code 3 selects the case of ThrottledClickListener that this button runs.
        sliders.moreCornersBtn.setOnClickListener(ThrottledClickListener(lastClick, this, sliders, 3))
        // Indices 0 to 3 match the corner order in onCornerChanged. The fromUser check ignores the
        // values set in onBindViewHolder, so binding neither writes to settings nor redraws the
        // preview.
        sliders.sliders.forEachIndexed { index, slider ->
            slider.addOnChangeListener { _, value, fromUser -> if (fromUser) onCornerChanged(index, value) }
        }
        return Holder(scroll, sliders)
    }

    /** With one slider it sets all four corners, with four each slider sets its own. */
    private fun onCornerChanged(index: Int, value: Float) {
        // In collapsed mode only slider 0 is visible, and moving it to 0.3 sets all four corners
        // to 0.3. In expanded mode, moving slider 2 to 0.1 changes only bottomLeft.
        if (!settings.isExpendMoreCorner || index == 0) settings.topLeft = value
        if (!settings.isExpendMoreCorner || index == 1) settings.topRight = value
        if (!settings.isExpendMoreCorner || index == 2) settings.bottomLeft = value
        if (!settings.isExpendMoreCorner || index == 3) settings.bottomRight = value
        // The preview is redrawn once, after all four corners are written, so it never shows a
        // partly updated set.
        preview.updateShapeAppearance()
    }

    override fun onBindViewHolder(holder: Holder, item: ShapePage) {
        val sliders = holder.sliders
        // Passing false applies the stored expanded state at once, with no transition on rebind.
        sliders.setExpanded(settings.isExpendMoreCorner, false)
        // The sliders work only while the custom shape is selected. For a preset they are disabled
        // but still show values.
        sliders.setSliderEnabled(settings.shapeId == 0)
        // The sliders show the custom shape's radii: its saved ones while a preset is chosen.
        val values = if (settings.shapeId == 0) {
            floatArrayOf(settings.topLeft, settings.topRight, settings.bottomLeft, settings.bottomRight)
        } else {
            floatArrayOf(settings.tempTopLeft, settings.tempTopRight, settings.tempBottomLeft, settings.tempBottomRight)
        }
        // Material's Slider rejects values outside valueFrom..valueTo, so a stored 0.7 is shown as
        // 0.5 and a stored -0.1 as 0.
        sliders.sliders.forEachIndexed { i, slider -> slider.value = values[i].coerceIn(slider.valueFrom, slider.valueTo) }
    }
}

/** One slider (all corners) or four (top left, top right, bottom left, bottom right), 0 to 0.5 of the size. */
class CornerSliderView(context: Context) : LinearLayout(context) {
    /**
     * The theme attribute gives the button the outlined Material button style.
     */
    @JvmField
    val moreCornersBtn = MaterialButton(context, null, R.attr.materialButtonOutlinedStyle)
    /**
     * Slider i and labels[i] both belong to rows[i], and that index is the corner index used by
     * ShapePageBinder.
     */
    @JvmField
    val sliders = Array(4) { Slider(context) }
    private val labels = Array(4) { TextView(context) }
    private val rows = ArrayList<View>()

    val topLeftSlider: Slider get() = sliders[0]
    val topRightSlider: Slider get() = sliders[1]
    val bottomLeftSlider: Slider get() = sliders[2]
    val bottomRightSlider: Slider get() = sliders[3]

    init {
        orientation = VERTICAL
        val pad = DisplayUtils.dpToPx(16f)
        setPadding(pad, pad / 2, pad, DisplayUtils.dpToPx(36f))
        moreCornersBtn.id = R.id.more_corners_btn
        moreCornersBtn.setText(R.string.more_corners)
        addView(moreCornersBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val names = intArrayOf(R.string.corner_top_left, R.string.corner_top_right, R.string.corner_bottom_left, R.string.corner_bottom_right)
        for (i in 0 until 4) {
            val row = LinearLayout(context)
            row.gravity = android.view.Gravity.CENTER_VERTICAL
            labels[i].setText(names[i])
            // The fixed 96 dp label width makes all four sliders start at the same x.
            row.addView(labels[i], LayoutParams(DisplayUtils.dpToPx(96f), LayoutParams.WRAP_CONTENT))
            sliders[i].valueFrom = 0f
            // The radii are RelativeCornerSize fractions of the shape's smaller side, so 0.5 on a
            // square view gives a circle.
            sliders[i].valueTo = 0.5f
            // A width of 0 with weight 1 gives each slider whatever width the label leaves in its
            // row.
            row.addView(sliders[i], LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            rows.add(row)
        }
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        // The transition must begin before the visibilities change so that the change is animated.
        if (animate) TransitionManager.beginDelayedTransition(this)
        // Row 0 always stays visible. Only the rows for the other three corners hide, and its
        // label then switches to the all-corners text.
        for (i in 1 until 4) rows[i].visibility = if (expanded) VISIBLE else GONE
        labels[0].setText(if (expanded) R.string.corner_top_left else R.string.corners)
    }

    fun setSliderEnabled(enabled: Boolean) {
        sliders.forEach { it.isEnabled = enabled }
    }
}

/** A shape preset drawn as its shape; the selected one is filled in the accent colour. */
class ShapeItemView(context: Context) : View(context) {
    /**
     * One drawable per view is reused; setItem only swaps its shape model and colours.
     */
    private val drawable = MaterialShapeDrawable()

    init {
        // As the background, the drawable fills the view's bounds, which is the 48 dp square set
        // by ShapeAdapter.
        background = drawable
    }

    fun setItem(item: ShapeAppearanceItem) {
        val shape = item.shapeAppearance
        // Each corner takes its treatment from the preset's mode and its size as a fraction of the
        // view's smaller side.
        drawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(AppServices.createCornerTreatment(shape.topLeftMode))
            .setTopLeftCornerSize(RelativeCornerSize(shape.topLeftRadius))
            .setTopRightCorner(AppServices.createCornerTreatment(shape.topRightMode))
            .setTopRightCornerSize(RelativeCornerSize(shape.topRightRadius))
            .setBottomRightCorner(AppServices.createCornerTreatment(shape.bottomRightMode))
            .setBottomRightCornerSize(RelativeCornerSize(shape.bottomRightRadius))
            .setBottomLeftCorner(AppServices.createCornerTreatment(shape.bottomLeftMode))
            .setBottomLeftCornerSize(RelativeCornerSize(shape.bottomLeftRadius))
            .build()
        // 0xFF2196F3 does not fit an Int literal in Kotlin, so it is a Long. toInt() keeps the
        // same 32 ARGB bits.
        val color = if (item.isSelected) 0xFF2196F3.toInt() else 0xFF9E9E9E.toInt()
        // The custom shape is drawn as an outline, the presets filled.
        drawable.fillColor = ColorStateList.valueOf(if (item.id == 0) Color.TRANSPARENT else color)
        // The stroke colour follows the selection, so the outlined custom shape also turns blue
        // when selected.
        drawable.setStroke(if (item.id == 0) DisplayUtils.dpToPx(3f).toFloat() else 0f, color)
    }
}

/** The preset list's rows; a tap goes through ThrottledClickListener's shape case to [callback]. */
class ShapeAdapter(@JvmField val callback: ShapeClickTarget, private val lastClick: LastClickTime) :
    ItemViewBinder<ShapeAppearanceItem, ShapeAdapter.Holder>() {
    class Holder(@JvmField val view: ShapeItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = ShapeItemView(parent.context)
        /**
         * A 48 dp square with 8 dp margins on each side takes 64 dp of the list per item.
         */
        val size = DisplayUtils.dpToPx(48f)
        view.layoutParams = RecyclerView.LayoutParams(size, size).apply { leftMargin = DisplayUtils.dpToPx(8f); rightMargin = leftMargin }
        /**
         * The listener is made once per holder and is not rebound, so it finds the tapped item
         * through the view's tag.
         */
        view.setOnClickListener(ThrottledClickListener(lastClick, view, this, 5))
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, item: ShapeAppearanceItem) {
        // The tag is set on every bind, so a recycled view reports the item it now shows.
        holder.view.tag = item
        holder.view.setItem(item)
    }
}

/** What a preset tap changes: the list's adapter, the page, its sliders and the list. */
class ShapeClickTarget(
    @JvmField val adapter: MultiTypeAdapter,
    @JvmField val panel: ShapePageBinder,
    @JvmField val sliders: CornerSliderView,
    @JvmField val list: RecyclerView
)

/** Scrolls [view] (a RecyclerView) smoothly to [position]; -1 scrolls nowhere. */
class PositionRunnable(private val position: Int, private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        // -1 is RecyclerView's NO_POSITION. Any kind other than 1 does nothing, and kind 1 needs
        // view to be a RecyclerView or the cast throws.
        if (position != -1 && kind == 1) (view as RecyclerView).smoothScrollToPosition(position)
    }
}
