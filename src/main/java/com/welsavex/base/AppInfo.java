/*
 * Holds the app's own PackageInfo, looked up once when INSTANCE is first initialized, so
 * AppContext must already hold the Application by then.
 */
package com.welsavex.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's own package info (version name and code), read once. */
public final class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();

    public final PackageInfo data;

    private AppInfo() {
        PackageInfo info;
        try {
            info = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty PackageInfo, so its version fields read as
            // defaults (null name, code 0) instead of failing.
            info = new PackageInfo();
        }
        data = info;
    }
}
