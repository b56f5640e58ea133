package com.welsavex.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.emojilib.EmojiActivity;
import com.welsavex.roundphoto.R;
import com.welsavex.roundphotomaker.activity.SettingActivity;

import java.util.ArrayList;

/**
 * A timestamp in lastClick is shared by every listener built with it. action selects the behavior
 * and the types of first and second.
 */
public final class ThrottledClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final qw lastClick;
    public final Object first;
    public final Object second;

    public ThrottledClickListener(qw lastClick, Object first, Object second, int action) {
        this.action = action;
        this.lastClick = lastClick;
        this.first = first;
        this.second = second;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object target = this.second;
        Object source = this.first;
        qw lastTime = this.lastClick;
        switch (i) {
            case 0:
                // Clicks within 500 ms of the last handled click are ignored. The time is stored
                // only when a click is handled.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastTime.a > 500) {
                    BackgroundPanel panel = (BackgroundPanel) source;
                    BackgroundBinding binding = (BackgroundBinding) target;
                    // Default -1 is opaque white when no background color is stored.
                    int color = PreferenceHelper.get("").prefs.getInt("bg_color", -1);
                    Wq colorPicker = new Wq(panel.context);
                    colorPicker.e = true;
                    colorPicker.requestWindowFeature(1);
                    colorPicker.b(color);
                    colorPicker.a.setAlphaSliderVisible(false);
                    if (colorPicker.e) {
                        colorPicker.c();
                        colorPicker.d(colorPicker.a.getColor());
                    }
                    colorPicker.e = true;
                    colorPicker.d.setVisibility(0);
                    colorPicker.c();
                    colorPicker.d(colorPicker.a.getColor());
                    // The picker cannot be dismissed with back, so the listener decides the
                    // outcome.
                    colorPicker.setCancelable(false);
                    colorPicker.g = new BackgroundColorListener(panel, binding);
                    colorPicker.show();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.a = currentTimeMillis;
                    return;
                }
                return;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                // Uses 0 instead of 500, so only repeats within the same millisecond are dropped.
                if (currentTimeMillis2 - lastTime.a > 0) {
                    Object tag = ((ConstraintLayout) ((ResultHolder) source).root).getTag();
                    TagItem entry = tag instanceof TagItem ? (TagItem) tag : null;
                    // A missing tag or one of another type does nothing, but the click is still
                    // recorded.
                    if (entry != null) {
                        ((TagAdapter) target).listener.onItemClick(entry);
                    }
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.a = currentTimeMillis2;
                    return;
                }
                return;
            case 2:
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - lastTime.a > 500) {
                    Object tag2 = ((ConstraintLayout) ((ResultHolder) source).root).getTag();
                    if (tag2 instanceof String) {
                        EmojiPickerDialog pickerDialog = ((EmojiAdapter) target).dialog;
                        String str = (String) tag2;
                        em.f(str, "item");
                        Context k = pickerDialog.k();
                        Object candidate = null;
                        // The listener is used only when the dialog's context implements
                        // EmojiListener.
                        if (k instanceof EmojiListener) {
                            candidate = k;
                        }
                        EmojiListener emojiListener = (EmojiListener) candidate;
                        if (emojiListener != null) {
                            EmojiActivity emojiActivity = (EmojiActivity) emojiListener;
                            EmojiActivityBinding p0 = emojiActivity.binding;
                            // A missing binding throws before the text is set.
                            if (p0 == null) {
                                em.x("binding");
                                throw null;
                            }
                            p0.input.setText(str);
                        }
                        Dialog dialog = pickerDialog.e0;
                        if (dialog instanceof U5) {
                            U5 u5 = (U5) dialog;
                            if (u5.f == null) {
                                u5.h();
                            }
                            boolean z = u5.f.I;
                        }
                        pickerDialog.M(false, false);
                    }
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.a = currentTimeMillis3;
                    return;
                }
                return;
            case 3:
                long currentTimeMillis4 = System.currentTimeMillis();
                if (currentTimeMillis4 - lastTime.a > 500) {
                    CornerPanel rx = (CornerPanel) source;
                    CornerSliderView vv = (CornerSliderView) target;
                    CornerSettings settings = rx.settings;
                    boolean z2 = settings.showMoreCorners;
                    // Collapsing copies the top-left value to all four corners. Expanding seeds
                    // the other three sliders from top-left.
                    if (z2) {
                        vv.setExpanded(false, true);
                        float value = vv.getTopLeftSlider().getValue();
                        settings.topLeft = value;
                        settings.topRight = value;
                        settings.bottomLeft = value;
                        settings.bottomRight = value;
                        settings.showMoreCorners = false;
                    } else {
                        vv.setExpanded(true, true);
                        vv.getTopRightSlider().setValue(vv.getTopLeftSlider().getValue());
                        vv.getBottomLeftSlider().setValue(vv.getTopLeftSlider().getValue());
                        vv.getBottomRightSlider().setValue(vv.getTopLeftSlider().getValue());
                        settings.showMoreCorners = true;
                    }
                    // The expanded state is stored so it survives restarts.
                    PreferenceHelper.get("").putBoolean("show_more_corner_option", settings.showMoreCorners);
                    rx.preview.refresh();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.a = currentTimeMillis4;
                    return;
                }
                return;
            case 4:
                long currentTimeMillis5 = System.currentTimeMillis();
                if (currentTimeMillis5 - lastTime.a > 500) {
                    SettingActivity settingActivity = (SettingActivity) source;
                    ThemeModeListener themeListener = new ThemeModeListener((SettingBinding) target, settingActivity);
                    // Mode 0 is assumed when none is stored, and that choice is preselected.
                    int themeMode = PreferenceHelper.getInstance("").sharedPreferences.getInt("app_theme_mode", 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                    builder.setTitle(R.string.vv_choose_theme_mode);
                    ChoiceClickListener choiceListener = new ChoiceClickListener(0, themeListener);
                    builder.setSingleChoiceItems(settingActivity.getResources().getTextArray(R.array.vv_theme_list), themeMode, choiceListener);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                    VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    lastTime.a = currentTimeMillis5;
                    return;
                }
                return;
            // Moves the selection to the clicked shape. Type 0 restores the saved custom radii;
            // other types apply the preset.
            default:
                long currentTimeMillis6 = System.currentTimeMillis();
                if (currentTimeMillis6 - lastTime.a <= 500) {
                    return;
                }
                Object tag3 = ((ShapeItemView) source).getTag();
                ShapeItem item = tag3 instanceof ShapeItem ? (ShapeItem) tag3 : null;
                if (item != null) {
                    ShapeClickTarget clickTarget = ((ShapeAdapter) target).callback;
                    Nv nv = ((Pq) clickTarget.adapter).a;
                    CornerPanel cornerPanel = (CornerPanel) clickTarget.panel;
                    CornerSettings cornerSettings = cornerPanel.settings;
                    // index of the currently selected shape, or -1
                    ArrayList shapes = cornerSettings.shapes;
                    int shapeCount = shapes.size();
                    int position = 0;
                    int indexOfFirst = 0;
                    while (true) {
                        if (position >= shapeCount) {
                            indexOfFirst = -1;
                            break;
                        }
                        Object element = shapes.get(position);
                        position++;
                        if (((ShapeItem) element).selected) {
                            break;
                        }
                        indexOfFirst++;
                    }
                    ArrayList arrayList = cornerSettings.shapes;
                    em.f(arrayList, "<this>");
                    // Null when no shape was selected before.
                    ShapeItem previous = (ShapeItem) (((indexOfFirst < 0 || indexOfFirst >= arrayList.size()) ? null : arrayList.get(indexOfFirst)));
                    if (previous != null) {
                        previous.selected = false;
                        int previousType = previous.type;
                        ArrayList catalog = ShapeCatalog.ITEMS;
                        // Leaving a type 0 shape saves its current radii, so returning to it
                        // restores them.
                        if (previousType == 0) {
                            cornerSettings.savedTopLeft = cornerSettings.topLeft;
                            cornerSettings.savedTopRight = cornerSettings.topRight;
                            cornerSettings.savedBottomLeft = cornerSettings.bottomLeft;
                            cornerSettings.savedBottomRight = cornerSettings.bottomRight;
                        }
                    }
                    if (indexOfFirst != -1) {
                        // Each change notifies one item, both at the old and at the new position.
                        nv.c(indexOfFirst, 1, null);
                    }
                    // index of the clicked shape, or -1
                    ArrayList shapes2 = cornerSettings.shapes;
                    int shapeCount2 = shapes2.size();
                    int indexOfFirst2 = 0;
                    int position2 = 0;
                    while (true) {
                        if (position2 >= shapeCount2) {
                            indexOfFirst2 = -1;
                            break;
                        }
                        Object element = shapes2.get(position2);
                        position2++;
                        // Matches with em.a, so the clicked item is found by that comparison, not
                        // by position.
                        if (em.a((ShapeItem) element, item)) {
                            break;
                        }
                        indexOfFirst2++;
                    }
                    // The click is applied even when the item is not in the list. In that case no
                    // position is notified.
                    item.selected = true;
                    if (indexOfFirst2 != -1) {
                        nv.c(indexOfFirst2, 1, null);
                    }
                    cornerSettings.shapeType = item.type;
                    int itemType = item.type;
                    ArrayList catalog2 = ShapeCatalog.ITEMS;
                    if (itemType == 0) {
                        cornerSettings.topLeft = cornerSettings.savedTopLeft;
                        cornerSettings.topRight = cornerSettings.savedTopRight;
                        cornerSettings.bottomLeft = cornerSettings.savedBottomLeft;
                        cornerSettings.bottomRight = cornerSettings.savedBottomRight;
                        cornerSettings.topLeftMode = 0;
                        cornerSettings.topRightMode = 0;
                        cornerSettings.bottomLeftMode = 0;
                        cornerSettings.bottomRightMode = 0;
                    } else {
                        CornerPreset preset = item.preset;
                        cornerSettings.topLeft = preset.topLeftRadius;
                        cornerSettings.topRight = preset.topRightRadius;
                        cornerSettings.bottomLeft = preset.bottomLeftRadius;
                        cornerSettings.bottomRight = preset.bottomRightRadius;
                        cornerSettings.topLeftMode = preset.topLeftMode;
                        cornerSettings.topRightMode = preset.topRightMode;
                        cornerSettings.bottomLeftMode = preset.bottomLeftMode;
                        cornerSettings.bottomRightMode = preset.bottomRightMode;
                    }
                    CornerSliderView sliderView = (CornerSliderView) clickTarget.sliders;
                    sliderView.setExpanded(cornerSettings.showMoreCorners, false);
                    // Sliders stay editable only for type 0, since presets fix the radii.
                    sliderView.setSliderEnabled(cornerSettings.shapeType == 0);
                    cornerPanel.preview.refresh();
                    // Posted so the scroll to the new position runs after the pending list
                    // updates.
                    View listView = (View) clickTarget.list;
                    ((RecyclerView) listView).post(new PositionRunnable(indexOfFirst2, 1, listView));
                }
                VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                lastTime.a = currentTimeMillis6;
                return;
        }
    }
}
