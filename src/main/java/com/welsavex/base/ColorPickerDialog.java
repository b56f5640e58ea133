/*
 * A dialog whose content is built in code by setUp: a ColorPickerView, a swatch of the current
 * colour beside a hex field that starts hidden, and Cancel and OK buttons. setUp must run before
 * the hex helpers or onColorChanged, since they use the views it creates. The dialog listens to
 * its own picker and repaints the swatch, and it also rewrites the hex text when hexValueEnabled
 * is set. Typing a full hex value moves the picker the other way. Only OK reports a colour to the
 * listener; Cancel just dismisses.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

/**
 * Colour picker dialog: the picker, the new colour beside a hex field, and Cancel / OK. OK hands
 * the colour to the listener.
 */
public final class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorChangedListener {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerView colorPicker;
    public View newColor;
    public EditText hexVal;
    public boolean hexValueEnabled;
    public OnColorChangedListener listener;

    public ColorPickerDialog(Context context) {
        super(context);
    }

    /** Builds the content, preset to color. */
    public void setUp(int color) {
        Context context = getContext();
        int pad = DisplayUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        colorPicker = new ColorPickerView(context);
        colorPicker.setColor(color);
        // The dialog is the picker's listener, so each picker change reaches onColorChanged below.
        colorPicker.setOnColorChangedListener(this);
        root.addView(colorPicker, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        newColor = new View(context);
        newColor.setBackgroundColor(color);
        row.addView(newColor, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(32)));
        hexVal = new EditText(context);
        hexVal.setSingleLine(true);
        hexVal.setVisibility(View.GONE);
        hexVal.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // A complete hex value moves the picker; a partial one waits for more digits.
                if (hexVal.hasFocus() && (s.length() == 6 || s.length() == 8)) {
                    try {
                        // Six digits parse as opaque RRGGBB and eight as AARRGGBB, so 80FF0000 is
                        // red at alpha 0x80. Malformed text is ignored.
                        colorPicker.setColor(Color.parseColor("#" + s));
                        newColor.setBackgroundColor(colorPicker.getColor());
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        });
        LinearLayout.LayoutParams hexParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        hexParams.leftMargin = pad;
        row.addView(hexVal, hexParams);
        root.addView(row);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        MaterialButton cancel = new MaterialButton(context, null, com.welsavex.roundphoto.R.attr.borderlessButtonStyle);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        MaterialButton ok = new MaterialButton(context, null, com.welsavex.roundphoto.R.attr.borderlessButtonStyle);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                // The colour is read from the picker at the moment OK is pressed.
                listener.onColorChanged(colorPicker.getColor());
            }
            dismiss();
        });
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    /** Six hex digits without the alpha slider, eight with it. */
    public void updateHexLengthFilter() {
        // This replaces any earlier filters. Call it again after the alpha slider's visibility
        // changes so the allowed length matches.
        hexVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(colorPicker.alphaSliderVisible ? 8 : 6)});
    }

    public void updateHexValue(int color) {
        hexVal.setText(colorPicker.alphaSliderVisible
                ? String.format(Locale.US, "%08X", color) : String.format(Locale.US, "%06X", color & 0xFFFFFF));
    }

    @Override
    public void onColorChanged(int color) {
        newColor.setBackgroundColor(color);
        // Without hexValueEnabled, only the swatch follows the picker.
        if (hexValueEnabled) {
            updateHexValue(color);
        }
    }
}
