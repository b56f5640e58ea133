package com.welsavex.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welsavex.roundphotomaker.activity.MainActivity

/**
 * MainActivity's callbacks by kind: 0 tab titles, 1 emoji position change, 2 delete emoji,
 * 3 image picker result, 4 crop result.
 */
class MainEmojiListener(@JvmField val activity: MainActivity, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, OnPositionChangeListener, OnLongClickEmojiListener,
    ActivityResultCallback<Any?> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (val page = activity.data.panelItems[position]) {
                is BackgroundPage -> page.title
                is ShapePage -> page.title
                is BorderPage -> page.title
                else -> (page as EmojiPage).title
            }
        )
    }

    override fun onPositionChanged(x: Float, y: Float) {
        activity.data.emojiPosX = x
        activity.data.emojiPosY = y
    }

    override fun onDeleteEmoji() {
        activity.data.emoji = null
        activity.updateEmoji()
        VibrationHelper.vibrate(VibrationHelper.DEFAULT)
    }

    override fun onActivityResult(result: Any?) {
        if (kind == 3) {
            // A picked image goes on to the crop step; a cancelled pick does nothing. Where no app
            // offers the crop action, the picked image is used as it is.
            (result as Uri?)?.let {
                try {
                    activity.cropLauncher.launch(it)
                } catch (e: ActivityNotFoundException) {
                    activity.data.tempImageUri = it
                    activity.data.shouldCopyImageFile = true
                }
            }
        } else if (result != null) {
            // The crop step's image (null when it sent none) is loaded by the next onResume.
            activity.data.tempImageUri = (result as Intent).data
            activity.data.shouldCopyImageFile = true
        }
    }
}
