/*
 * Keeps the delegate's activity collection in step with the process's activities: each created
 * activity is added and each destroyed one is removed, while every other lifecycle callback does
 * nothing. Only creation adds an entry, so activities created before this tracker is registered
 * with the Application never appear in the collection.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks which activities are alive, for the delegate. */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final LifecycleDelegate delegate;

    public ActivityLifecycleTracker(LifecycleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        delegate.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        delegate.activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
