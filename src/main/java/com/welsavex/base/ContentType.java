package com.welsavex.base;

/** The content type of a response body, e.g. text/plain; charset=utf-8. */
public class ContentType {
    public final String type;
    /** Parameters as name, value, name, value, ... */
    public final String[] params;

    public ContentType(String type, String... params) {
        this.type = type;
        this.params = params;
    }
}
