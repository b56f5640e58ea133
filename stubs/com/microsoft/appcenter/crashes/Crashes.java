// Stand-in for the App Center Crashes SDK (not served here): a service class that the app starts; it sends nothing.
package com.microsoft.appcenter.crashes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Crashes {
    /** Pending crash reports by error id. */
    public final Map pendingReports = new LinkedHashMap();
    /** The channel error logs are queued on. */
    public final Channel channel = new Channel();
    /** The app's crashes listener (none). */
    public final Object crashesListener = new Object();

    /** Sends the attachments of an error log (nothing is sent here). */
    public static void sendErrorAttachments(Crashes crashes, UUID errorId, Iterable attachments) {
    }

    /** Runs a task of this service. */
    public void post(Runnable task) {
        task.run();
    }

    /** Queues logs for sending (nothing is sent here). */
    public static class Channel {
        public void enqueue(Object log, String groupName, int flags) {
        }
    }
}
