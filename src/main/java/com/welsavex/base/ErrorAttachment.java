package com.welsavex.base;

/** A file sent along with an error log. */
public class ErrorAttachment extends LogEntry {
    public byte[] data;
    public String fileName;
    public String contentType;
    public DeviceInfo device;
}
