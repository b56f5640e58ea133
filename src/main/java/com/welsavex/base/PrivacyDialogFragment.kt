package com.welsavex.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.activity.MainActivity
import com.welsavex.roundphotomaker.app.MakerApp

/**
 * Asked once on first launch. Agreeing stores privacy_policy_accepted and runs the work that waits
 * for it (MakerApp's ads set-up, the version check); disagreeing stores nothing and closes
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
                MakerApp.setUpAds()
                (activity as? MainActivity)?.checkNewVersion()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> requireActivity().finish() }
            .create()
    }
}
