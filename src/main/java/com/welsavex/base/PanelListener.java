package com.welsavex.base;

/** Told by the background page when a background colour was chosen. */
public interface PanelListener {
    void refreshPreview();
}
