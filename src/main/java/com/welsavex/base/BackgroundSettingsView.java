/*
 * Builds, in code, a scrollable settings panel: a blurred-background switch pinned to the top end,
 * a color palette below it that spans the width, and an outlined color-picker button below the
 * palette. All three live in one ConstraintLayout, each constrained to the view above it by id,
 * and are exposed through final fields and getters so the owner can attach listeners and read or
 * set their state.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welsavex.roundphoto.R;

public final class BackgroundSettingsView extends ScrollView {
    public final SwitchMaterial blurredSwitch;
    public final ColorPaletteView colorPaletteView;
    public final MaterialButton colorPickerTv;

    public final SwitchMaterial getBlurredSwitch() {
        return blurredSwitch;
    }

    public final ColorPaletteView getColorPaletteView() {
        return colorPaletteView;
    }

    public final MaterialButton getColorPickerTv() {
        return colorPickerTv;
    }

    public BackgroundSettingsView(Context context) {
        super(context);
        // A ScrollView may hold only one direct child, so every control goes into this single
        // ConstraintLayout, which wraps its content height so it can scroll.
        ConstraintLayout layout = new ConstraintLayout(context);
        addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        blurredSwitch = new SwitchMaterial(context);
        blurredSwitch.setId(R.id.blurred_switch);
        blurredSwitch.setText(R.string.blurred_background);
        // With state saving off, the switch's checked state is not restored by the view hierarchy
        // after recreation, so the owner must set it from its own data.
        blurredSwitch.setSaveEnabled(false);
        ConstraintLayout.LayoutParams switchParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PARENT_ID targets the parent, so the switch sits at the top end corner.
        switchParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        switchParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        switchParams.topMargin = DisplayUtils.dpToPx(8);
        switchParams.rightMargin = DisplayUtils.dpToPx(16);
        layout.addView(blurredSwitch, switchParams);
        colorPaletteView = new ColorPaletteView(context);
        colorPaletteView.setId(R.id.bg_color_palette_view);
        colorPaletteView.setCellSize(DisplayUtils.dpToPx(32));
        // A MATCH_CONSTRAINT width with both start and end constrained fills the space between the margins.
        ConstraintLayout.LayoutParams paletteParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paletteParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        paletteParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Placing the palette under the switch relies on the switch id set above; without an id
        // this constraint would have nothing to resolve against.
        paletteParams.topToBottom = blurredSwitch.getId();
        paletteParams.topMargin = DisplayUtils.dpToPx(0);
        paletteParams.leftMargin = paletteParams.rightMargin = DisplayUtils.dpToPx(8);
        layout.addView(colorPaletteView, paletteParams);
        // The third constructor argument is a style attribute, which gives the button the Material
        // outlined look.
        MaterialButton button = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        button.setId(R.id.bg_color_picker_tv);
        button.setText(R.string.color_picker);
        ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, DisplayUtils.dpToPx(56));
        buttonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        buttonParams.topToBottom = colorPaletteView.getId();
        buttonParams.topMargin = DisplayUtils.dpToPx(24);
        buttonParams.leftMargin = buttonParams.rightMargin = DisplayUtils.dpToPx(16);
        // Tying the button's bottom to the parent with a 36dp margin makes the wrapped layout
        // height end 36dp below the button.
        buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        buttonParams.bottomMargin = DisplayUtils.dpToPx(36);
        layout.addView(button, buttonParams);
        colorPickerTv = button;
    }
}
