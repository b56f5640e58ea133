package com.welsavex.base;

/** Told how installing the app's baseline profile went (result codes as ProfileInstaller's). */
public interface ProfileCallback {
    void onResultReceived(int code, Object data);

    void onProfileCompressed();
}
