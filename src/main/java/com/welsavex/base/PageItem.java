package com.welsavex.base;

/** A page of PagerFragment; title is the tab's string resource. */
public class PageItem {
    public final int title;

    public PageItem(int title) {
        this.title = title;
    }
}
