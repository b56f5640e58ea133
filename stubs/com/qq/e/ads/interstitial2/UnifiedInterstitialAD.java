// Stand-in for the GDT ad SDK's interstitial (com.qq.e, not served here): it has no ad network,
// so every load answers onNoAD on the main thread; a destroyed ad answers nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public final String posId;
    private final UnifiedInterstitialADListener listener;
    public boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        destroyed = true;
    }
}
