package com.welsavex.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.util.CenterLayoutManager;
import com.welsavex.roundphoto.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Scrollable panel that stacks a slider, an effect list, a color palette and a gradient palette in
 * one ConstraintLayout.
 */
public final class StrokeStylePanel extends ScrollView implements LabelFormatter {
    public final StrokeSlider slider;
    public final EffectRecyclerView effectRv;
    public final ColorPaletteView colorPalette;
    public final GradientPaletteView gradientPalette;

    public final StrokeSlider getSlider() {
        return slider;
    }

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
    public final String formatLabel(float value) {
        StringBuilder output = new StringBuilder();
        Formatter formatter = new Formatter(output, Locale.getDefault());
        // Rounds to a whole number in the default locale, e.g. 12.6 becomes "13".
        formatter.format("%.0f", value);
        formatter.close();
        return output.toString();
    }

    public StrokeStylePanel(Context context) {
        super(context);
        ConstraintLayout layout = new ConstraintLayout(context);
        layout.setId(R.id.stroke_style_panel_layout);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The width fills the scroll view and the
        // height wraps, so taller content scrolls.
        this.addView(layout, new ViewGroup.LayoutParams(-1, -2));
        slider = new StrokeSlider(context);
        slider.setId(R.id.stroke_style_slider);
        // The slider's value labels come from this panel's formatLabel.
        slider.setLabelFormatter(this);
        ConstraintLayoutParams sliderParams = new ConstraintLayoutParams(0, -2);
        sliderParams.e = 0;
        sliderParams.h = 0;
        sliderParams.i = 0;
        sliderParams.leftMargin = Dimens.dp(16);
        sliderParams.rightMargin = Dimens.dp(16);
        sliderParams.topMargin = Dimens.dp(24);
        layout.addView(slider, sliderParams);
        effectRv = new EffectRecyclerView(context, null);
        effectRv.setId(R.id.effect_rv);
        effectRv.setLayoutManager(new CenterLayoutManager(0));
        // With clipping off, items scroll through the 8dp side padding instead of being cut at its
        // edge.
        effectRv.setClipToPadding(false);
        effectRv.setPadding(Dimens.dp(8), 0, Dimens.dp(8), 0);
        ConstraintLayoutParams effectParams = new ConstraintLayoutParams(0, -2);
        effectParams.e = 0;
        effectParams.h = 0;
        // The slider's id must already be set here, so setId has to stay before this read. The
        // same holds for each later view's getId.
        effectParams.j = slider.getId();
        effectParams.topMargin = Dimens.dp(16);
        layout.addView(effectRv, effectParams);
        colorPalette = new ColorPaletteView(context);
        colorPalette.setId(R.id.stroke_style_color_palette);
        colorPalette.setCellSize(Dimens.dp(32));
        ConstraintLayoutParams colorParams = new ConstraintLayoutParams(0, -2);
        colorParams.e = 0;
        colorParams.h = 0;
        colorParams.j = effectRv.getId();
        colorParams.topMargin = Dimens.dp(16);
        colorParams.leftMargin = Dimens.dp(8);
        colorParams.rightMargin = Dimens.dp(8);
        layout.addView(colorPalette, colorParams);
        gradientPalette = new GradientPaletteView(context);
        gradientPalette.setId(R.id.stroke_style_gradient_palette);
        gradientPalette.setCellSize(Dimens.dp(32));
        ConstraintLayoutParams gradientParams = new ConstraintLayoutParams(0, -2);
        gradientParams.e = 0;
        gradientParams.h = 0;
        gradientParams.j = colorPalette.getId();
        gradientParams.l = 0;
        gradientParams.leftMargin = Dimens.dp(8);
        gradientParams.rightMargin = Dimens.dp(8);
        // Leaves space below the last view at the end of the scroll.
        gradientParams.bottomMargin = Dimens.dp(36);
        layout.addView(gradientPalette, gradientParams);
    }
}
