package com.welsavex.base;

/** The outcome of a runtime permission request. */
public interface PermissionRequestCallback {
    void onResult(boolean allGranted);
}
