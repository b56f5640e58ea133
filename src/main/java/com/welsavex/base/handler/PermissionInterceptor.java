/*
 * Reacts to the start and end of a permission request. onPermissionRequest sets active and then
 * either starts the request at once with a delayed DelayedRationaleTask, or shows an AlertDialog
 * whose OK button runs a PermissionRequestAction with the same arguments. onPermissionEnd clears
 * active, unregisters lifecycleObserver and dismisses popupWindow. popupWindow is shared with
 * PopupLifecycleObserver, which dismisses and clears it when its lifecycle owner is destroyed, so
 * whichever event comes first drops the popup.
 */
package com.welsavex.base.handler;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welsavex.base.ButtonClickListener;
import com.welsavex.base.DelayedRationaleTask;
import com.welsavex.base.PermissionListener;
import com.welsavex.base.PermissionRequestAction;
import com.welsavex.base.PermissionRequestCallback;
import com.welsavex.base.PermissionRequester;
import com.welsavex.roundphoto.R;

import java.util.ArrayList;

public final class PermissionInterceptor implements PermissionListener {

    /**
     * Static and bound to the main looper, so every instance posts its delayed tasks to the UI
     * thread through one handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from onPermissionRequest until onPermissionEnd.
     */
    public boolean active;

    /**
     * Both onPermissionEnd and the observer set this to null after dismissing it, so a later end
     * or destroy event finds null and does nothing.
     */
    public PopupWindow popupWindow;

    /**
     * One observer instance per interceptor, so removeObserver with this same reference
     * unregisters what was added.
     */
    public final PopupLifecycleObserver lifecycleObserver = new PopupLifecycleObserver(this);

    @Override
    public void onPermissionEnd(@NonNull Activity activity, @Nullable ArrayList permissionList) {
        this.active = false;
        // Only an AppCompatActivity exposes a lifecycle here; other activities skip that step but the
        // popup is still dismissed below.
        LifecycleOwner source = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        if (source != null) {
            Lifecycle lifecycle = source.getLifecycle();
            if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            this.popupWindow = null;
        }
    }

    @Override
    public void onPermissionRequest(@NonNull Activity activity, @NonNull ArrayList permissionList, @NonNull PermissionRequestCallback callback) {
        // Set before either branch, so it is true even while the landscape dialog waits for a
        // click.
        this.active = true;
        // In portrait the request starts at once and the
        // rationale task is posted 300 ms later; otherwise a dialog explains first.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DelayedRationaleTask task = new DelayedRationaleTask(this, 2, activity);
            // The request on the next line is issued before this task runs, so the task always
            // starts at least 300 ms after the request.
            mainHandler.postDelayed(task, 300);
            PermissionRequester.request(activity, permissionList, this, callback);
        } else {
            // Nothing is requested yet; the action holds the activity, list and callback until the
            // OK button runs it.
            PermissionRequestAction requestAction = new PermissionRequestAction(this, activity, permissionList, callback);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.vv_common_permission_description_title);
            builder.setMessage(R.string.rw_reason);
            builder.setPositiveButton(android.R.string.ok, new ButtonClickListener(3, requestAction));
            // Cancel has no listener: the dialog closes and no request is started from this
            // branch.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
    }

    static final class PopupLifecycleObserver implements LifecycleEventObserver {
        @NonNull
        public final PermissionInterceptor interceptor;

        public PopupLifecycleObserver(@NonNull PermissionInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public final void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
            // Every other lifecycle event is ignored.
            if (event != Lifecycle.Event.ON_DESTROY) return;
            PermissionInterceptor permissionInterceptor = this.interceptor;
            PopupWindow popupWindow = permissionInterceptor.popupWindow;
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                permissionInterceptor.popupWindow = null;
            }
            // The observer unregisters itself so it runs only once per registration and does not
            // keep the interceptor reachable from a destroyed owner.
            owner.getLifecycle().removeObserver(this);
        }
    }
}
