/*
 * One View.OnClickListener whose action field picks among six click handlers: a background colour
 * picker, an effect choice, an emoji choice, the corner-slider toggle, a theme-mode dialog and
 * shape selection. first and second are cast to the types each handler expects, so they must match
 * the action given to the constructor. Each handler compares the current time with the
 * LastClickTime it holds, runs only after a long enough gap, then vibrates and stores the new
 * time. Settings are read from and written through the PreferenceHelper instance, and corner
 * values live in EditorData.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welsavex.emojilib.EmojiActivity;
import com.welsavex.emojilib.EmojiStickerHistoryDialogFragment;
import com.welsavex.roundphoto.R;
import com.welsavex.roundphotomaker.activity.SettingActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ThrottledClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 colour, 1 effect, 2 emoji, 3 corners, 4 theme, and any other value
     * shape selection.
     */
    public final int action;
    /**
     * Last accepted click time; if several listeners get the same LastClickTime, they throttle one
     * another.
     */
    public final LastClickTime lastClick;
    public final Object first;
    public final Object second;

    public ThrottledClickListener(LastClickTime lastClick, Object first, Object second, int action) {
        this.action = action;
        this.lastClick = lastClick;
        this.first = first;
        this.second = second;
    }

    public final void onClick(View view) {
        Object target = this.second;
        Object source = this.first;
        LastClickTime lastTime = this.lastClick;
        switch (this.action) {
            case 0:
                long colorClickTime = System.currentTimeMillis();
                // Only a gap above 500 ms counts: with time 1000, a click at 1400 is ignored and
                // leaves the time at 1000, while one at 1600 opens the picker and stores 1600.
                if (colorClickTime - lastTime.time > 500) {
                    BackgroundPageBinder panel = (BackgroundPageBinder) source;
                    BackgroundBinding binding = (BackgroundBinding) target;
                    // Default is opaque white when no background color is stored.
                    int color = PreferenceHelper.getInstance("").sharedPreferences.getInt("bg_color", Color.WHITE);
                    ColorPickerDialog colorPicker = new ColorPickerDialog(panel.context);
                    colorPicker.hexValueEnabled = true;
                    // The picker opens on the stored colour with no title and no alpha slider, and
                    // its hex field is shown and filled with that colour.
                    colorPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    colorPicker.setUp(color);
                    colorPicker.colorPicker.setAlphaSliderVisible(false);
                    if (colorPicker.hexValueEnabled) {
                        colorPicker.updateHexLengthFilter();
                        colorPicker.updateHexValue(colorPicker.colorPicker.getColor());
                    }
                    colorPicker.hexValueEnabled = true;
                    colorPicker.hexVal.setVisibility(View.VISIBLE);
                    colorPicker.updateHexLengthFilter();
                    colorPicker.updateHexValue(colorPicker.colorPicker.getColor());
                    // Not cancelable, so back and outside taps don't close it; the chosen colour
                    // goes to BackgroundColorListener with the panel and binding.
                    colorPicker.setCancelable(false);
                    colorPicker.listener = new BackgroundColorListener(panel, binding);
                    colorPicker.show();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.time = colorClickTime;
                    return;
                }
                return;
            case 1:
                long effectClickTime = System.currentTimeMillis();
                // This handler only needs a gap above 0 ms, so any later millisecond passes and
                // just a second click in the same millisecond is ignored.
                if (effectClickTime - lastTime.time > 0) {
                    // The clicked row's root view carries the item as its tag; a tag that isn't an
                    // EffectItem skips the listener but still vibrates and records the time.
                    Object tag = ((ConstraintLayout) ((ResultHolder) source).root).getTag();
                    EffectItem entry = tag instanceof EffectItem ? (EffectItem) tag : null;
                    if (entry != null) {
                        ((EffectAdapter) target).listener.accept(entry);
                    }
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.time = effectClickTime;
                    return;
                }
                return;
            case 2:
                long emojiClickTime = System.currentTimeMillis();
                if (emojiClickTime - lastTime.time > 500) {
                    Object emojiTag = ((ConstraintLayout) ((ResultHolder) source).root).getTag();
                    // Only a String tag is handled: the emoji is written into the EmojiActivity
                    // edit text when the dialog's context implements EmojiListener, then the
                    // dialog is dismissed.
                    if (emojiTag instanceof String) {
                        EmojiStickerHistoryDialogFragment pickerDialog = ((EmojiAdapter) target).dialog;
                        String emoji = (String) emojiTag;
                        Intrinsics.checkNotNullParameter(emoji, "item");
                        Context context = pickerDialog.getContext();
                        Object candidate = null;
                        if (context instanceof EmojiListener) {
                            candidate = context;
                        }
                        EmojiListener emojiListener = (EmojiListener) candidate;
                        if (emojiListener != null) {
                            EmojiActivity emojiActivity = (EmojiActivity) emojiListener;
                            EmojiActivityBinding emojiBinding = emojiActivity.binding;
                            // binding is a late-initialised property, so reading it before it is
                            // set throws UninitializedPropertyAccessException.
                            if (emojiBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            emojiBinding.editText.setText(emoji);
                        }
                        Dialog dialog = pickerDialog.getDialog();
                        if (dialog instanceof BottomSheetDialog) {
                            BottomSheetDialog bottomSheet = (BottomSheetDialog) dialog;
                            boolean hideable = bottomSheet.getBehavior().isHideable();
                        }
                        pickerDialog.dismiss();
                    }
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.time = emojiClickTime;
                    return;
                }
                return;
            case 3:
                long cornersClickTime = System.currentTimeMillis();
                if (cornersClickTime - lastTime.time > 500) {
                    ShapePageBinder shapePage = (ShapePageBinder) source;
                    CornerSliderView sliders = (CornerSliderView) target;
                    EditorData settings = shapePage.settings;
                    boolean expanded = settings.isExpendMoreCorner();
                    // Collapsing copies the top-left slider value into all four corners, so
                    // top-left 24 gives 24 for each; expanding sets the other three sliders to the
                    // top-left value, so both directions start from one shared radius.
                    if (expanded) {
                        sliders.setExpanded(false, true);
                        float value = sliders.getTopLeftSlider().getValue();
                        settings.topLeft = value;
                        settings.topRight = value;
                        settings.bottomLeft = value;
                        settings.bottomRight = value;
                        settings.setExpendMoreCorner(false);
                    } else {
                        sliders.setExpanded(true, true);
                        sliders.getTopRightSlider().setValue(sliders.getTopLeftSlider().getValue());
                        sliders.getBottomLeftSlider().setValue(sliders.getTopLeftSlider().getValue());
                        sliders.getBottomRightSlider().setValue(sliders.getTopLeftSlider().getValue());
                        settings.setExpendMoreCorner(true);
                    }
                    PreferenceHelper.getInstance("").putBoolean("show_more_corner_option", settings.isExpendMoreCorner());
                    shapePage.preview.updateShapeAppearance();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.time = cornersClickTime;
                    return;
                }
                return;
            case 4:
                long themeClickTime = System.currentTimeMillis();
                if (themeClickTime - lastTime.time > 500) {
                    SettingActivity settingActivity = (SettingActivity) source;
                    ThemeModeListener themeListener = new ThemeModeListener((SettingBinding) target, settingActivity);
                    // The stored app_theme_mode, default 0, is the index checked among the
                    // vv_theme_list choices; ChoiceClickListener with ThemeModeListener handles a
                    // new choice, while Cancel only closes the dialog.
                    int themeMode = PreferenceHelper.getInstance("").sharedPreferences.getInt("app_theme_mode", 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                    builder.setTitle(R.string.vv_choose_theme_mode);
                    ChoiceClickListener choiceListener = new ChoiceClickListener(0, themeListener);
                    builder.setSingleChoiceItems(settingActivity.getResources().getTextArray(R.array.vv_theme_list), themeMode, choiceListener);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.time = themeClickTime;
                    return;
                }
                return;
            default:
                long shapeClickTime = System.currentTimeMillis();
                // Same 500 ms rule, written as an early return.
                if (shapeClickTime - lastTime.time <= 500) {
                    return;
                }
                Object shapeTag = ((ShapeItemView) source).getTag();
                // Nothing changes when the tag isn't a ShapeAppearanceItem, but the click still
                // vibrates and records its time.
                ShapeAppearanceItem item = shapeTag instanceof ShapeAppearanceItem ? (ShapeAppearanceItem) shapeTag : null;
                if (item != null) {
                    ShapeClickTarget clickTarget = ((ShapeAdapter) target).callback;
                    MultiTypeAdapter adapter = clickTarget.adapter;
                    ShapePageBinder cornerPanel = clickTarget.panel;
                    EditorData cornerSettings = cornerPanel.settings;
                    // index of the currently selected shape, or -1
                    ArrayList shapes = cornerSettings.getShapeAppearances();
                    int shapeCount = shapes.size();
                    int position = 0;
                    int previousIndex = 0;
                    // Finds the first selected shape: with A, B selected, C the count reaches 1 at
                    // B and stops; with none selected it ends at -1.
                    while (true) {
                        if (position >= shapeCount) {
                            previousIndex = -1;
                            break;
                        }
                        Object element = shapes.get(position);
                        position++;
                        if (((ShapeAppearanceItem) element).isSelected) {
                            break;
                        }
                        previousIndex++;
                    }
                    ArrayList shapeList = cornerSettings.getShapeAppearances();
                    Intrinsics.checkNotNullParameter(shapeList, "<this>");
                    ShapeAppearanceItem previous = (ShapeAppearanceItem) (((previousIndex < 0 || previousIndex >= shapeList.size()) ? null : shapeList.get(previousIndex)));
                    if (previous != null) {
                        previous.isSelected = false;
                        int previousType = previous.id;
                        ArrayList catalog = ShapeAppearances.list;
                        // Leaving shape id 0 saves its four corner values in the temp fields, so
                        // picking id 0 again restores them.
                        if (previousType == 0) {
                            cornerSettings.setTempTopLeft(cornerSettings.topLeft);
                            cornerSettings.setTempTopRight(cornerSettings.topRight);
                            cornerSettings.setTempBottomLeft(cornerSettings.bottomLeft);
                            cornerSettings.setTempBottomRight(cornerSettings.bottomRight);
                        }
                    }
                    // Rows are refreshed one at a time: the old selection here and the clicked one
                    // below.
                    if (previousIndex != -1) {
                        adapter.notifyItemRangeChanged(previousIndex, 1, null);
                    }
                    // index of the clicked shape, or -1
                    ArrayList currentShapes = cornerSettings.getShapeAppearances();
                    int currentShapeCount = currentShapes.size();
                    int clickedIndex = 0;
                    int currentPosition = 0;
                    while (true) {
                        if (currentPosition >= currentShapeCount) {
                            clickedIndex = -1;
                            break;
                        }
                        Object element = currentShapes.get(currentPosition);
                        currentPosition++;
                        // Matches with Intrinsics.areEqual, so the clicked item is found by that comparison, not
                        // by position.
                        if (Intrinsics.areEqual(element, item)) {
                            break;
                        }
                        clickedIndex++;
                    }
                    item.isSelected = true;
                    if (clickedIndex != -1) {
                        adapter.notifyItemRangeChanged(clickedIndex, 1, null);
                    }
                    cornerSettings.setShapeId(item.id);
                    int itemType = item.id;
                    ArrayList catalog = ShapeAppearances.list;
                    // Reselecting id 0 while it is the current shape saves the corners to temp and
                    // restores the same values, so they stay unchanged.
                    if (itemType == 0) {
                        cornerSettings.topLeft = cornerSettings.getTempTopLeft();
                        cornerSettings.topRight = cornerSettings.getTempTopRight();
                        cornerSettings.bottomLeft = cornerSettings.getTempBottomLeft();
                        cornerSettings.bottomRight = cornerSettings.getTempBottomRight();
                        cornerSettings.setTopLeftCornerFamily(0);
                        cornerSettings.setTopRightCornerFamily(0);
                        cornerSettings.setBottomLeftCornerFamily(0);
                        cornerSettings.setBottomRightCornerFamily(0);
                    } else {
                        // Any other id copies the preset's four radii and corner modes, replacing
                        // the values the sliders held.
                        CornerPreset preset = item.shapeAppearance;
                        cornerSettings.topLeft = preset.topLeftRadius;
                        cornerSettings.topRight = preset.topRightRadius;
                        cornerSettings.bottomLeft = preset.bottomLeftRadius;
                        cornerSettings.bottomRight = preset.bottomRightRadius;
                        cornerSettings.setTopLeftCornerFamily(preset.topLeftMode);
                        cornerSettings.setTopRightCornerFamily(preset.topRightMode);
                        cornerSettings.setBottomLeftCornerFamily(preset.bottomLeftMode);
                        cornerSettings.setBottomRightCornerFamily(preset.bottomRightMode);
                    }
                    CornerSliderView sliderView = clickTarget.sliders;
                    // Sliders follow the stored expanded flag and stay enabled only while the
                    // shape id is 0, so preset corners can't be changed through them.
                    sliderView.setExpanded(cornerSettings.isExpendMoreCorner(), false);
                    sliderView.setSliderEnabled(cornerSettings.getShapeId() == 0);
                    cornerPanel.preview.updateShapeAppearance();
                    RecyclerView listView = clickTarget.list;
                    // The clicked index, possibly -1, goes to a PositionRunnable posted to the
                    // list's message queue, so it runs after this handler returns.
                    listView.post(new PositionRunnable(clickedIndex, 1, listView));
                }
                VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                lastTime.time = shapeClickTime;
                return;
        }
    }
}
