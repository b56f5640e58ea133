// Stand-in for the GDT ad SDK (com.qq.e, not served here): keeps the multi-process flag.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
