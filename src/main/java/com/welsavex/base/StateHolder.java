package com.welsavex.base;

/** Holds a state value in target and tells observer when it changes. */
public class StateHolder {
    public final Target target = new Target();
    public final Observer observer;

    public StateHolder(Observer observer) {
        this.observer = observer;
    }

    /** The current value. */
    public static final class Target {
        public Object value;
    }

    /** Told after the value changed. */
    public interface Observer {
        void onChanged();
    }
}
