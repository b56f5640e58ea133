package com.welsavex.base;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.widget.FixStrokeShapeableImageView;
import com.welsavex.roundphotomaker.activity.MainActivity;

public final class EffectSelectListener implements ItemCallback {

    public final EffectAdapter adapter;
    public final EffectPanelBinder viewModel;
    public final StrokeStylePanel holder;

    /**
     * Tapping the already-selected item does nothing. Otherwise every other selection is cleared,
     * this item is selected, scrolled to and stored, and its path effect is applied to the photo
     * border.
     */
    @Override
    public final void accept(Object value) {
        final EffectOption effectItem = (EffectOption) value;
        RuntimeChecks.checkParameter(effectItem, "it");
        RecyclerView effectRv = holder.getEffectRv();
        EditorData editorData = viewModel.editorData;
        if (!effectItem.selected) {
            int index = 0;
            for (Object element : editorData.effectItems) {
                // Guards against the index wrapping negative past Integer.MAX_VALUE.
                if (!(index >= 0)) {
                    throw new ArithmeticException("Index overflow has happened.");
                } else {
                    EffectOption item = (EffectOption) element;
                    if (item.selected) {
                        item.selected = false;
                        adapter.notifyChanged(index, new ChangePayload());
                    }
                    ++index;
                }
            }
            // The flag was false here, so this always selects the item.
            effectItem.selected = !effectItem.selected;
            index = editorData.effectItems.indexOf(effectItem);
            // indexOf uses equals; -1 means the item is not in the list, so no row is refreshed or
            // scrolled to.
            if (index != -1) {
                adapter.notifyChanged(index, new ChangePayload());
                effectRv.i0(index);
            }
            editorData.effectItem = effectItem;
            MainActivity act = viewModel.activity;
            MainActivityBinding binding = act.binding;
            if (binding != null) {
                FixStrokeShapeableImageView photoView = binding.photoIv;
                photoView.borderPathEffect = effectItem.effect.getPathEffect(1.0F);
                photoView.invalidate();
                EditorData data = act.data;
                if (data != null) {
                    // With no stroke color or gradient chosen, or a stroke width of 0, the default
                    // color is applied and the stroke redrawn.
                    if (data.strokeColorPaletteItem == null && data.strokeGradientPaletteItem == null || data.strokeWidth == 0.0F) {
                        act.applyDefaultStrokeColor();
                        act.updateStroke(true);
                    }

                } else {
                    RuntimeChecks.throwUninitialized("data");
                    throw null;
                }
            } else {
                RuntimeChecks.throwUninitialized("binding");
                throw null;
            }
        }
    }

    public EffectSelectListener(EffectPanelBinder viewModel, EffectAdapter adapter, StrokeStylePanel holder) {
        super();
        this.viewModel = viewModel;
        this.adapter = adapter;
        this.holder = holder;
    }
}
