package com.welsavex.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.welsavex.roundphoto.R;

public final class BackgroundSettingsView extends ScrollView {
    public final LabeledSwitch blurredSwitch;
    public final ColorPaletteView colorPaletteView;
    public final MaterialButton colorPickerTv;

    public final LabeledSwitch getBlurredSwitch() {
        return blurredSwitch;
    }

    public final ColorPaletteView getColorPaletteView() {
        return colorPaletteView;
    }

    public final MaterialButton getColorPickerTv() {
        return colorPickerTv;
    }

    /**
     * A ScrollView takes one direct child, so all rows sit in a single ConstraintLayout. It has
     * full width and wraps its height so the content can scroll.
     */
    public BackgroundSettingsView(Context context) {
        super(context);
        ConstraintLayout v = new ConstraintLayout(context);
        addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        blurredSwitch = new LabeledSwitch(context, 0);
        blurredSwitch.setId(R.id.blurred_switch);
        blurredSwitch.setText(R.string.blurred_background);
        // The switch's checked state is not saved or restored with the view hierarchy.
        blurredSwitch.setSaveEnabled(false);
        ConstraintLayoutParams switchParams = new ConstraintLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A constraint value of 0 targets the parent, so the switch sits at the top end corner.
        switchParams.endConstraint = 0;
        switchParams.topConstraint = 0;
        switchParams.topMargin = Extensions.dp(8);
        switchParams.rightMargin = Extensions.dp(16);
        v.addView(blurredSwitch, switchParams);
        colorPaletteView = new ColorPaletteView(context);
        colorPaletteView.setId(R.id.bg_color_palette_view);
        colorPaletteView.setCellSize(Extensions.dp(32));
        // Width 0 with both start and end constrained fills the space between the margins.
        ConstraintLayoutParams paletteParams = new ConstraintLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        paletteParams.startConstraint = 0;
        paletteParams.endConstraint = 0;
        paletteParams.topToBottomOf = blurredSwitch.getId();
        paletteParams.topMargin = Extensions.dp(0);
        paletteParams.leftMargin = paletteParams.rightMargin = Extensions.dp(8);
        v.addView(colorPaletteView, paletteParams);
        // The outlined button style is passed as the default style attribute.
        MaterialButton button = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        button.setId(R.id.bg_color_picker_tv);
        button.setText(R.string.color_picker);
        ConstraintLayoutParams buttonParams = new ConstraintLayoutParams(0, Extensions.dp(56));
        buttonParams.startConstraint = 0;
        buttonParams.endConstraint = 0;
        buttonParams.topToBottomOf = colorPaletteView.getId();
        buttonParams.topMargin = Extensions.dp(24);
        buttonParams.leftMargin = buttonParams.rightMargin = Extensions.dp(16);
        // Pinned to the parent bottom with a 36 dp margin, which closes the vertical chain under
        // the button.
        buttonParams.bottomConstraint = 0;
        buttonParams.bottomMargin = Extensions.dp(36);
        v.addView(button, buttonParams);
        colorPickerTv = button;
    }
}
