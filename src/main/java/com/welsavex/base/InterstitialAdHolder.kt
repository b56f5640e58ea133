package com.welsavex.base

import android.app.Activity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.welsavex.roundphoto.R

/** Holds an interstitial ad of the ad SDK and shows it when it arrives. */
class InterstitialAdHolder : UnifiedInterstitialADListener {
    lateinit var ad: UnifiedInterstitialAD

    override fun onADReceive() {
        ad.show()
    }

    override fun onNoAD(error: AdError) {
        Logger.log(arrayOf("interstitial", error.errorCode, error.errorMsg))
    }

    companion object {
        /** Requests an interstitial for the activity; the caller destroys it with the activity. */
        fun load(activity: Activity): InterstitialAdHolder {
            val holder = InterstitialAdHolder()
            holder.ad = UnifiedInterstitialAD(activity, activity.getString(R.string.interstitial_pos_id), holder)
            holder.ad.loadAD()
            return holder
        }
    }
}
