package com.welsavex.roundphotomaker.activity

import android.content.Intent
import android.view.View
import com.welsavex.base.LastClickTime

/**
 * The main screen's buttons; lastClick is shared by the listeners built with it. Kind 0: the
 * screen (opens the image picker), 1: Save, 2: the action button (Cancel while editing, else the
 * settings).
 */
class MainClickListener(private val lastClick: LastClickTime, private val activity: MainActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks within 500 ms of the last handled click are ignored.
        val now = System.currentTimeMillis()
        if (now - lastClick.time <= 500) return
        lastClick.time = now
        when (kind) {
            0 -> activity.galleryLauncher.launch(null)
            1 -> activity.saveImage()
            else -> if (activity.data.imageUri != null) {
                activity.resetState()
            } else {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
            }
        }
    }
}
