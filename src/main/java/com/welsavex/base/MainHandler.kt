package com.welsavex.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

/** A main-thread handler; message 1 shows its text (obj) as a toast. */
object MainHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            Toast.makeText(AppContext.get(), msg.obj.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
