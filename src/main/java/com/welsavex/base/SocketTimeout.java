package com.welsavex.base;

import java.net.Socket;

/** The timeout of a socket's streams; running out means the socket is closed. */
public class SocketTimeout extends IoTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }
}
