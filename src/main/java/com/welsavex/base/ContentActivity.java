package com.welsavex.base;

import androidx.appcompat.app.AppCompatActivity;

/** An activity whose content layout ImageSaver pads above the navigation bar. */
public class ContentActivity extends AppCompatActivity {
    public ContentBinding binding;
}
