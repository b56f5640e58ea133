package com.welsavex.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A channel group: its batches being sent (by batch id) and whether a send is scheduled. */
public class GroupState {
    public final String name;
    public final LogChannel channel;
    public final ChannelListener listener;
    public final Map<String, List<LogEntry>> sendingBatches = new HashMap<>();
    public boolean scheduled;

    public GroupState(String name, LogChannel channel, ChannelListener listener) {
        this.name = name;
        this.channel = channel;
        this.listener = listener;
    }
}
