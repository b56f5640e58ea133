package com.welsavex.base;

import android.os.Build;

/** Which maker's system the device runs. */
public abstract class DeviceRoms {
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }
}
