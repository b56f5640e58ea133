package com.welsavex.base;

/** A pending crash: its log and the report built from it. */
public class ErrorLogReport {
    public final ErrorLog log;
    public final ErrorReport report;

    public ErrorLogReport(ErrorLog log, ErrorReport report) {
        this.log = log;
        this.report = report;
    }
}
