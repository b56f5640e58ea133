package com.welsavex.base.handler;

import android.os.Handler;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.welsavex.base.LifecycleCallback;
import com.welsavex.base.LifecycleSource;

/**
 * Tears down the interceptor's permission popup when the observed owner is destroyed, so the popup
 * is not left showing after that point.
 */
final class PermissionInterceptor$PopupLifecycleObserver implements LifecycleCallback {
    @NonNull
    public final PermissionInterceptor interceptor;

    public PermissionInterceptor$PopupLifecycleObserver(@NonNull PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final void onDestroy(LifecycleSource owner) {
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
        owner.getLifecycle().f(this);
    }
}
