package com.welsavex.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Base of the app's activities: keeps given views clear of the system bars. */
public abstract class BaseActivity extends AppCompatActivity {
    /** Pads top below the status bar and bottom above the navigation bar; either may be null. */
    public void applyWindowInsets(View top, View bottom, View extra) {
        View content = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (top != null) {
                top.setPadding(top.getPaddingLeft(), bars.top, top.getPaddingRight(), top.getPaddingBottom());
            }
            if (bottom != null) {
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(), bars.bottom);
            }
            if (extra != null) {
                extra.setPadding(bars.left, extra.getPaddingTop(), bars.right, extra.getPaddingBottom());
            }
            return insets;
        });
    }
}
