package com.welsavex.base;

/** The device a log came from; wrapperSdkName names a wrapping SDK such as "appcenter.ndk". */
public class DeviceInfo {
    public String wrapperSdkName;
}
