// Stand-in for the GDT ad SDK (com.qq.e, not served here): initialises and starts nothing over the network;
// start reports success to its listener, and every ad request later answers with no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;
    public static boolean started;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        started = true;
        listener.onStartSuccess();
    }
}
