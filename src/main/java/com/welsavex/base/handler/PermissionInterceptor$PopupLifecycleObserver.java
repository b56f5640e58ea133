package com.welsavex.base.handler;

import android.os.Handler;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tears down the interceptor's permission popup when the observed owner is destroyed, so the popup
 * is not left showing after that point.
 */
final class PermissionInterceptor$PopupLifecycleObserver implements LifecycleEventObserver {
    @NonNull
    public final PermissionInterceptor interceptor;

    public PermissionInterceptor$PopupLifecycleObserver(@NonNull PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) return;
        PermissionInterceptor permissionInterceptor = this.interceptor;
        Handler handler = PermissionInterceptor.mainHandler;
        PopupWindow popupWindow = permissionInterceptor.popupWindow;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Cleared even when it was not showing, so onPermissionEnd and later callers see no
            // popup to dismiss.
            permissionInterceptor.popupWindow = null;
        }
        owner.getLifecycle().removeObserver(this);
    }
}
