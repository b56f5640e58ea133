package com.welsavex.base;

/** Shows (true) or removes (false) the blurred copy of the photo behind it. */
public interface PanelHost {
    void loadPhoto(boolean blur);
}
