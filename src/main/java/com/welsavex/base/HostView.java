package com.welsavex.base;

/** A view whose presenter reloads its content. */
public class HostView {
    public final Presenter presenter;

    public HostView(Presenter presenter) {
        this.presenter = presenter;
    }

    /** Loads the view's content. */
    public interface Presenter {
        void reload();
    }
}
