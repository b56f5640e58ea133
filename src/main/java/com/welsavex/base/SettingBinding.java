/*
 * Inflates setting_activity and keeps typed references to its root LinearLayout, its toolbar and
 * its theme-mode and vibration rows. The caller can then set root as the content view and wire the
 * rows without looking them up again.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.welsavex.base.view.SettingsItemView;
import com.welsavex.roundphoto.R;

/** Views of setting_activity: the toolbar and the theme mode and vibration rows. */
public final class SettingBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final SettingsItemView themeModeItem;
    public final SettingsItemView vibrateItem;

    private SettingBinding(LinearLayout root, MaterialToolbar toolbar, SettingsItemView themeModeItem,
                           SettingsItemView vibrateItem) {
        this.root = root;
        this.toolbar = toolbar;
        this.themeModeItem = themeModeItem;
        this.vibrateItem = vibrateItem;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is not attached anywhere, and the
        // root tag's layout params are not applied; whoever adds root supplies them.
        View root = inflater.inflate(R.layout.setting_activity, null, false);
        // The cast needs the layout's root to be a LinearLayout. An id missing from the layout
        // gives null from findViewById, so that field would be null.
        return new SettingBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.theme_mode_item), root.findViewById(R.id.vibrate_item));
    }
}
