package com.welsavex.base;

/** The exception of an error log; a native crash keeps its minidump path here. */
public class ExceptionInfo {
    public String minidumpFilePath;
    public String stackTrace;
}
