// Stand-in for the GDT ad SDK (com.qq.e, not served here): the interstitial's callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);
}
