package com.welsavex.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.welsavex.base.handler.PermissionInterceptor;
import com.welsavex.roundphoto.R;

/**
 * Posted by PermissionInterceptor while the system permission dialog opens; kind 2 shows the
 * rationale popup at the top of the screen, unless the request has already ended. The popup goes
 * when the request ends or the activity is destroyed.
 */
public final class DelayedRationaleTask implements Runnable {
    public final PermissionInterceptor interceptor;
    public final int kind;
    public final Activity activity;

    public DelayedRationaleTask(PermissionInterceptor interceptor, int kind, Activity activity) {
        this.interceptor = interceptor;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!interceptor.active || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        interceptor.popupWindow = popupWindow;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(interceptor.lifecycleObserver);
        }
    }
}
