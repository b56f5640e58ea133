/*
 * Handles a tap on an effect item in the stroke-effect list: it makes the tapped item the only
 * checked one, refreshes the changed rows and scrolls to the new one, stores it as the editor's
 * current effect, and applies its path effect to the photo's border. If the current data has no
 * stroke color or gradient, or a zero stroke width, it also applies a default stroke color and
 * updates the stroke.
 */
package com.welsavex.base;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.widget.FixStrokeShapeableImageView;
import com.welsavex.roundphotomaker.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EffectSelectListener implements Consumer<Object> {

    public final EffectAdapter adapter;
    public final BorderPageBinder binder;
    public final StrokeStylePanel panel;

    @Override
    public final void accept(Object value) {
        final EffectItem effectItem = (EffectItem) value;
        Intrinsics.checkNotNullParameter(effectItem, "it");
        RecyclerView effectRv = panel.getEffectRv();
        EditorData editorData = binder.editorData;
        // Tapping the item that is already checked does nothing.
        if (!effectItem.isChecked) {
            int index = 0;
            for (EffectItem item : editorData.effectItems) {
                // The index only goes negative after int overflow, so this guard fires only for a
                // list longer than Integer.MAX_VALUE.
                if (!(index >= 0)) {
                    throw new ArithmeticException("Index overflow has happened.");
                } else {
                    if (item.isChecked) {
                        item.isChecked = false;
                        adapter.notifyItemChanged(index, new UpdatePayload(12));
                    }
                    ++index;
                }
            }
            effectItem.isChecked = !effectItem.isChecked;
            // indexOf returns -1 if the tapped item is not in the list; then no row is refreshed
            // or scrolled to, but the item is still stored and applied below.
            index = editorData.effectItems.indexOf(effectItem);
            if (index != -1) {
                adapter.notifyItemChanged(index, new UpdatePayload(12));
                effectRv.smoothScrollToPosition(index);
            }
            editorData.effectItem = effectItem;
            MainActivity activity = binder.activity;
            MainActivityBinding binding = activity.binding;
            if (binding != null) {
                FixStrokeShapeableImageView photoView = binding.photoIv;
                photoView.borderPathEffect = effectItem.effectType.getPathEffect(1.0F);
                photoView.invalidate();
                EditorData data = activity.data;
                if (data != null) {
                    // && binds tighter than ||, so this reads (no solid and no gradient color) or
                    // zero width; e.g. a solid color with width 0 still gets the default color
                    // applied.
                    if (data.strokeColorPaletteItem == null && data.strokeGradientPaletteItem == null || data.strokeWidth == 0.0F) {
                        activity.applyDefaultStrokeColor();
                        activity.updateStroke(true);
                    }

                } else {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    public EffectSelectListener(BorderPageBinder binder, EffectAdapter adapter, StrokeStylePanel panel) {
        super();
        this.binder = binder;
        this.adapter = adapter;
        this.panel = panel;
    }
}
