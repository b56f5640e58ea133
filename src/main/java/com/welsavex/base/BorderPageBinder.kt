/*
 * Builds and binds the editor's border page and its list of path-effect rows. The slider, the
 * effect list and the two palettes write straight into the shared EditorData and then ask
 * MainActivity to redraw the stroke. Binding reads the same EditorData back, either in full or,
 * with UpdatePayload kinds, only the part that changed. Each effect row draws its own preview
 * bitmap from the item's path effect and checked state.
 */
package com.welsavex.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.welsavex.roundphotomaker.activity.MainActivity

/**
 * Page 2: stroke width, path effect, stroke colours and gradient strokes. Payloads: 11 the width,
 * 13 / 14 the colour and gradient palettes (a gradient wins over a colour).
 */
class BorderPageBinder(
    @JvmField val editorData: EditorData,
    @JvmField val activity: MainActivity
) : ItemViewBinder<BorderPage, BorderPageBinder.Holder>() {

    class Holder(@JvmField val panel: StrokeStylePanel) : RecyclerView.ViewHolder(panel)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val panel = StrokeStylePanel(parent.context)
        panel.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * The slider covers 0 to 200 here; a stored width outside that range is clamped for
         * display only and is not changed in EditorData.
         */
        panel.slider.valueFrom = 0f
        panel.slider.valueTo = 200f
        panel.slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                editorData.strokeWidth = value
                activity.updateStrokeWidth()
            }
        }
        val effects = EffectAdapter(editorData.effectItems)
        effects.listener = EffectSelectListener(this, effects, panel)
        panel.effectRv.adapter = effects
        panel.colorPaletteView.setOnItemClickListener {
            // Selection flags follow equals, so every entry with the tapped item's colour and type
            // is marked selected and the rest are cleared.
            editorData.strokeColors.forEach { item -> item.isSelected = item == it }
            editorData.strokeColorPaletteItem = it as ColorPaletteItem
            // Picking a plain colour clears any gradient, because a set gradient wins when the
            // palettes are bound.
            editorData.strokeGradientPaletteItem = null
            activity.updateStroke(true)
        }
        panel.gradientPaletteView.setOnItemClickListener {
            // A gradient choice keeps the stored colour, which stays unringed in the colour
            // palette while the gradient is set.
            editorData.strokeGradientPaletteItem = it as GradientPaletteItem
            activity.updateStroke(true)
        }
        return Holder(panel)
    }

    override fun onBindViewHolder(holder: Holder, item: BorderPage) {
        // Clamped to the slider's range because the Slider rejects a value outside valueFrom to
        // valueTo.
        holder.panel.slider.value = editorData.strokeWidth.coerceIn(0f, holder.panel.slider.valueTo)
        // Redraws every effect row so that its checked styling matches EditorData.
        holder.panel.effectRv.adapter?.notifyDataSetChanged()
        bindPalettes(holder)
    }

    override fun onBindViewHolder(holder: Holder, item: BorderPage, payloads: List<Any>) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) return onBindViewHolder(holder, item)
        for (payload in payloads) {
            // Each payload in the list is applied in turn; payloads that are not UpdatePayload, or
            // that have other kinds, are ignored.
            when ((payload as? UpdatePayload)?.kind) {
                11 -> holder.panel.slider.value = editorData.strokeWidth.coerceIn(0f, holder.panel.slider.valueTo)
                13, 14 -> bindPalettes(holder)
            }
        }
    }

    private fun bindPalettes(holder: Holder) {
        val gradient = editorData.strokeGradientPaletteItem
        // When a gradient is set, null is passed as the colour selection, so no colour cell is
        // ringed. For example, a red stroke colour plus a gradient rings only the gradient.
        holder.panel.colorPaletteView.setItems(editorData.strokeColors, if (gradient == null) editorData.strokeColorPaletteItem else null)
        holder.panel.gradientPaletteView.setItems(editorData.gradientPalettes, gradient)
    }
}

/** The effect row list: each row shows its path effect; a tap goes to [listener] (case 1). */
class EffectAdapter(private val items: List<EffectItem>) : RecyclerView.Adapter<EffectAdapter.Holder>() {
    @JvmField
    var listener: Consumer<Any>? = null
    private val lastClick = LastClickTime()

    class Holder(@JvmField val root: ConstraintLayout, @JvmField val image: ImageView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val root = ConstraintLayout(context)
        val size = DisplayUtils.dpToPx(56f)
        // Each row is 56 dp square, with 4 dp margins on both sides.
        root.layoutParams = RecyclerView.LayoutParams(size, size).apply { leftMargin = DisplayUtils.dpToPx(4f); rightMargin = leftMargin }
        val image = ImageView(context)
        val pad = DisplayUtils.dpToPx(8f)
        image.setPadding(pad, pad, pad, pad)
        root.addView(image, ConstraintLayout.LayoutParams(size, size))
        // Case 1 of ThrottledClickListener. The root handed over carries the bound EffectItem in
        // its tag.
        root.setOnClickListener(ThrottledClickListener(lastClick, ResultHolder(root), this, 1))
        return Holder(root, image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The tag is rewritten on every bind, so a recycled row reports its current item when
        // tapped.
        holder.root.tag = item
        // The row's picture: a rounded square drawn with the item's path effect.
        val size = DisplayUtils.dpToPx(40f)
        // A new bitmap is created on every bind; the previous one is not reused.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DisplayUtils.dpToPx(3f).toFloat()
        paint.color = if (item.isChecked) 0xFF2196F3.toInt() else Color.GRAY
        paint.pathEffect = item.effectType.getPathEffect(1.0f)
        // Insetting by the stroke width keeps the stroke, which straddles the outline, inside the
        // 40 dp bitmap. With a 3 dp stroke the square spans 3 dp to 37 dp.
        val inset = paint.strokeWidth
        val radius = DisplayUtils.dpToPx(8f).toFloat()
        Canvas(bitmap).drawRoundRect(RectF(inset, inset, size - inset, size - inset), radius, radius, paint)
        holder.image.setImageBitmap(bitmap)
        // Checked rows also get a translucent blue background (alpha 0x33) behind the blue
        // outline.
        holder.root.setBackgroundColor(if (item.isChecked) 0x332196F3 else Color.TRANSPARENT)
    }

    override fun getItemCount(): Int = items.size
}
