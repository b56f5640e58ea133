/*
 * Each request call builds a fresh requester, registers it with the activity's result registry
 * under the key permission_request, and launches the system prompt. onActivityResult then
 * unregisters the launcher, tells the listener that the request ended, and reports to the
 * callback.
 */
package com.welsavex.base;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the system for runtime permissions through the activity's result registry, then tells the
 * listener that the request ended and the callback whether all were granted.
 */
public final class PermissionRequester implements ActivityResultCallback<Map<String, Boolean>> {
    private final Activity activity;
    private final ArrayList permissionList;
    private final PermissionListener listener;
    private final PermissionRequestCallback callback;
    private ActivityResultLauncher<String[]> launcher;

    private PermissionRequester(Activity activity, ArrayList permissionList, PermissionListener listener, PermissionRequestCallback callback) {
        this.activity = activity;
        this.permissionList = permissionList;
        this.listener = listener;
        this.callback = callback;
    }

    public static void request(Activity activity, ArrayList permissionList, PermissionListener listener, PermissionRequestCallback callback) {
        PermissionRequester requester = new PermissionRequester(activity, permissionList, listener, callback);
        // The activity must be a ComponentActivity, or this cast throws. Because no lifecycle
        // owner is given, the launcher stays registered until unregister is called.
        requester.launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("permission_request", new ActivityResultContracts.RequestMultiplePermissions(), requester);
        // Every list element must be a String, or copying into String[] throws
        // ArrayStoreException.
        requester.launcher.launch((String[]) permissionList.toArray(new String[0]));
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // Unregistering first frees the shared key for the next request.
        launcher.unregister();
        listener.onPermissionEnd(activity, permissionList);
        // Example: {a=true, b=false} gives false. An empty map, where no answers came back, also
        // gives false.
        callback.onResult(!result.isEmpty() && !result.containsValue(false));
    }
}
