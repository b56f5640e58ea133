/*
 * Inflates emoji_activity without a parent and looks up its views by id once, so callers reach
 * them as fields. The constructor is private, so inflate is the only way to get a binding. The
 * root ConstraintLayout is returned unattached, and the caller has to add it, e.g. through
 * setContentView.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.welsavex.roundphoto.R;

/** Views of emoji_activity, the emoji editor's screen. */
public final class EmojiActivityBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final NestedScrollView scrollView;
    public final EditText editText;
    public final TextView historyBtn;
    public final ImageView emojiBtn;
    public final ImageView emojiNewFeaturesIv;
    public final FrameLayout emojiPanel;

    /**
     * Each lookup runs once here; if the layout lacks an id, its field is null rather than this
     * failing.
     */
    private EmojiActivityBinding(ConstraintLayout root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.editText = root.findViewById(R.id.edit_text);
        this.historyBtn = root.findViewById(R.id.history_btn);
        this.emojiBtn = root.findViewById(R.id.emoji_btn);
        this.emojiNewFeaturesIv = root.findViewById(R.id.emoji_new_features_iv);
        this.emojiPanel = root.findViewById(R.id.emoji_panel);
    }

    public static EmojiActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent the root element's layout_ attributes are not applied until the view
        // is added to a parent. The cast throws if the layout's root is not a ConstraintLayout.
        return new EmojiActivityBinding((ConstraintLayout) inflater.inflate(R.layout.emoji_activity, null, false));
    }
}
