// Stand-in for the App Center Analytics SDK (not served here): a service class that the app starts; it sends nothing.
package com.microsoft.appcenter.analytics;

public class Analytics {
    /** The activity being tracked, while one is resumed. */
    public Object currentActivity;
}
