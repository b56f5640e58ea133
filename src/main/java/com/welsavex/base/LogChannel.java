package com.welsavex.base;

/** Sends the logs of its groups, kept in persistence until sent. */
public abstract class LogChannel {
    public final FilePersistence persistence;

    public LogChannel(FilePersistence persistence) {
        this.persistence = persistence;
    }

    public abstract void checkPendingLogs(GroupState group);

    public abstract void triggerSend(GroupState group);
}
