/*
 * Captures a permission request's four arguments so the request can run later, such as from a
 * rationale dialog's confirm button. run passes them on to PermissionRequester.request.
 */
package com.welsavex.base;

import android.app.Activity;

import java.util.ArrayList;

/** Starts a permission request once its rationale dialog was confirmed. */
public final class PermissionRequestAction implements Runnable {
    public final PermissionListener listener;
    public final Activity activity;
    public final ArrayList permissionList;
    public final PermissionRequestCallback callback;

    public PermissionRequestAction(PermissionListener listener, Activity activity, ArrayList permissionList, PermissionRequestCallback callback) {
        this.listener = listener;
        this.activity = activity;
        this.permissionList = permissionList;
        this.callback = callback;
    }

    @Override
    public void run() {
        // request takes the listener third, after permissionList, rather than first as this
        // constructor does.
        PermissionRequester.request(activity, permissionList, listener, callback);
    }
}
