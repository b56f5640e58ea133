package com.welsavex.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qq.e.ads.cfg.MultiProcessFlag
import com.qq.e.comm.managers.GDTAdSdk
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.activity.MainActivity

/**
 * Asked once on first launch. Agreeing stores privacy_policy_accepted and runs the work that waits
 * for it (ads set-up as MakerApp does it, the version check); disagreeing stores nothing and closes
 * the app.
 */
class PrivacyDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.privacy_policy_title)
            .setMessage(R.string.privacy_policy_message)
            .setPositiveButton(R.string.agree) { _, _ ->
                PreferenceHelper.getInstance("").putBoolean("privacy_policy_accepted", true)
                if (!AdInitState.initialized) {
                    AdInitState.initialized = true
                    AdSettings.enabled = true
                    MultiProcessFlag.setMultiProcess(false)
                    GDTAdSdk.initWithoutStart(AppContext.get(), "YOUR_GDT_APP_ID")
                    GDTAdSdk.start(AdStartListener())
                }
                (activity as? MainActivity)?.checkNewVersion()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> requireActivity().finish() }
            .create()
    }
}
