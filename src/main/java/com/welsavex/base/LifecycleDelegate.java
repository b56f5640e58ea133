package com.welsavex.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the live activities, oldest first; kind names the role it was made for. */
public final class LifecycleDelegate {
    public final int kind;
    public final List<Activity> activities = new ArrayList<>();

    public LifecycleDelegate(int kind) {
        this.kind = kind;
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
