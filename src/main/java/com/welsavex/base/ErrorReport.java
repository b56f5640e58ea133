package com.welsavex.base;

/** A crash report as the app sees it; device is its DeviceInfo. */
public class ErrorReport {
    public Object device;
}
