package com.welsavex.base;

import java.util.logging.Logger;

/** Logger of the socket streams. */
public abstract class SocketIo {
    public static final Logger logger = Logger.getLogger(SocketIo.class.getName());
}
