/*
 * Builds a scrollable stroke-style panel entirely in code: a slider on top, then a horizontal
 * effect list, a solid color palette and a gradient palette stacked in one ConstraintLayout. Each
 * child spans the width between the parent edges and hangs from the bottom of the view above it by
 * id, and only the last is tied to the parent bottom. The panel formats the slider's value labels
 * itself as whole numbers.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import com.welsavex.base.util.CenterLayoutManager;
import com.welsavex.roundphoto.R;

import java.util.Formatter;
import java.util.Locale;

public final class StrokeStylePanel extends ScrollView implements LabelFormatter {
    /**
     * The four child views are created once in the constructor and exposed through the getters
     * below.
     */
    public final Slider slider;
    public final EffectRecyclerView effectRv;
    public final ColorPaletteView colorPalette;
    public final GradientPaletteView gradientPalette;

    public final Slider getSlider() {
        return slider;
    }

    /**
     * Returns the effect list typed as its RecyclerView base.
     */
    public final RecyclerView getEffectRv() {
        return effectRv;
    }

    public final ColorPaletteView getColorPaletteView() {
        return colorPalette;
    }

    public final GradientPaletteView getGradientPaletteView() {
        return gradientPalette;
    }

    @Override
    public final String getFormattedValue(float value) {
        StringBuilder output = new StringBuilder();
        Formatter formatter = new Formatter(output, Locale.getDefault());
        // %.0f drops the fraction with half-up rounding, so 12.5 shows as "13" and 12.4 as "12";
        // the default locale picks the digit characters.
        formatter.format("%.0f", value);
        // Closing does not discard the text already appended to the StringBuilder read below.
        formatter.close();
        return output.toString();
    }

    public StrokeStylePanel(Context context) {
        super(context);
        ConstraintLayout layout = new ConstraintLayout(context);
        layout.setId(R.id.stroke_style_panel_layout);
        // The width fills the scroll view and the height wraps, so taller content scrolls.
        this.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        slider = new Slider(context);
        slider.setId(R.id.stroke_style_slider);
        // The slider's value labels come from this panel's getFormattedValue.
        slider.setLabelFormatter(this);
        // MATCH_CONSTRAINT with both side anchors makes the slider span the parent width less its
        // 16dp side margins.
        ConstraintLayout.LayoutParams sliderParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderParams.leftMargin = DisplayUtils.dpToPx(16);
        sliderParams.rightMargin = DisplayUtils.dpToPx(16);
        sliderParams.topMargin = DisplayUtils.dpToPx(24);
        layout.addView(slider, sliderParams);
        effectRv = new EffectRecyclerView(context, null);
        effectRv.setId(R.id.effect_rv);
        effectRv.setLayoutManager(new CenterLayoutManager(RecyclerView.HORIZONTAL));
        effectRv.setClipToPadding(false);
        // The effect list has no side margins; instead 8dp of horizontal padding with clipping off
        // lets items scroll into the padded edge while the first and last rest 8dp in.
        effectRv.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);
        ConstraintLayout.LayoutParams effectParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        effectParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        effectParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // The anchor copies slider.getId() now, so the slider's id must already be set; every
        // setId call precedes its view's use as an anchor for this reason.
        effectParams.topToBottom = slider.getId();
        effectParams.topMargin = DisplayUtils.dpToPx(16);
        layout.addView(effectRv, effectParams);
        colorPalette = new ColorPaletteView(context);
        colorPalette.setId(R.id.stroke_style_color_palette);
        // Both palettes get the same 32dp cell size, so their cells match in size.
        colorPalette.setCellSize(DisplayUtils.dpToPx(32));
        ConstraintLayout.LayoutParams colorParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        colorParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        colorParams.topToBottom = effectRv.getId();
        colorParams.topMargin = DisplayUtils.dpToPx(16);
        colorParams.leftMargin = DisplayUtils.dpToPx(8);
        colorParams.rightMargin = DisplayUtils.dpToPx(8);
        layout.addView(colorPalette, colorParams);
        gradientPalette = new GradientPaletteView(context);
        gradientPalette.setId(R.id.stroke_style_gradient_palette);
        gradientPalette.setCellSize(DisplayUtils.dpToPx(32));
        ConstraintLayout.LayoutParams gradientParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradientParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        gradientParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        gradientParams.topToBottom = colorPalette.getId();
        // Only this last view is tied to the parent's bottom, closing the vertical chain so the
        // wrap-content layout ends 36dp below the gradient palette.
        gradientParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        gradientParams.leftMargin = DisplayUtils.dpToPx(8);
        gradientParams.rightMargin = DisplayUtils.dpToPx(8);
        gradientParams.bottomMargin = DisplayUtils.dpToPx(36);
        layout.addView(gradientPalette, gradientParams);
    }
}
