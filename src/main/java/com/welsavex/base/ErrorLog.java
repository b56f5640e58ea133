package com.welsavex.base;

import java.util.UUID;

/** A crash log waiting to be sent. */
public class ErrorLog extends LogEntry {
    public UUID errorId;
    public ExceptionInfo exception;
    public DeviceInfo device;
}
