package com.welsavex.base;

import com.qq.e.comm.managers.GDTAdSdk;

/** Logs the outcome of the ad SDK start. */
public final class AdStartListener implements GDTAdSdk.OnStartListener {
    @Override
    public void onStartSuccess() {
        Logger.log(new Object[]{"ad sdk started"});
    }

    @Override
    public void onStartFailed(Exception e) {
        Logger.e(e);
    }
}
