package com.welsavex.base;

import android.app.Activity;

import java.util.ArrayList;

/** Wraps a runtime permission request: it starts the request and hears when it ends. */
public interface PermissionListener {
    void onPermissionRequest(Activity activity, ArrayList permissionList, PermissionRequestCallback callback);

    void onPermissionEnd(Activity activity, ArrayList permissionList);
}
