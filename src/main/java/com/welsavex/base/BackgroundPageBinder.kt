package com.welsavex.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * Page 0: background colours, the colour picker and the blurred-background switch. A chosen colour
 * goes to [listener]; the switch asks [host] to show or remove the blurred photo.
 */
class BackgroundPageBinder(
    @JvmField val context: Context,
    @JvmField val data: EditorData,
    @JvmField val listener: PanelListener,
    @JvmField val host: PanelHost
) : ItemViewBinder<BackgroundPage, BackgroundBinding>() {
    private val lastClick = LastClickTime()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BackgroundBinding {
        val view = BackgroundSettingsView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val binding = BackgroundBinding(view)
        view.colorPaletteView.setOnItemClickListener { selectColor(binding, it as ColorPaletteItem) }
        view.colorPickerTv.setOnClickListener(ThrottledClickListener(lastClick, this, binding, 0))
        // Binding sets the switch too: only a change away from the stored state is the user's.
        view.blurredSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked != data.isBlurredBg) host.loadPhoto(checked)
        }
        return binding
    }

    override fun onBindViewHolder(holder: BackgroundBinding, item: BackgroundPage) {
        holder.view.blurredSwitch.isChecked = item.isBlurredBg
        holder.view.colorPaletteView.setItems(data.backgroundColors, data.bgColorPaletteItem)
    }

    /** Makes [item] the background colour (a palette entry or a picked colour). */
    fun selectColor(binding: BackgroundBinding, item: ColorPaletteItem) {
        data.backgroundColors.forEach { it.isSelected = it == item }
        data.bgColorPaletteItem = item
        binding.view.colorPaletteView.setItems(data.backgroundColors, item)
        listener.refreshPreview()
    }
}

class BackgroundBinding(@JvmField val view: BackgroundSettingsView) : RecyclerView.ViewHolder(view)

/** The colour picker's choice: stored as bg_color and applied as the background colour. */
class BackgroundColorListener(private val panel: BackgroundPageBinder, private val binding: BackgroundBinding) :
    ColorPickerDialog.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        PreferenceHelper.getInstance("").sharedPreferences.edit().putInt("bg_color", color).apply()
        panel.selectColor(binding, ColorPaletteItem(color, 0))
    }
}
