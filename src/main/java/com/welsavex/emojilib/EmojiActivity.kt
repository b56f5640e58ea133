/*
 * Lets the user edit a text value with an emoji panel under the editor, then returns the edited
 * text in the "DATA" result extra. The input text and two flags come from the launching intent on
 * first creation and from the saved-state bundle after recreation, and onSaveInstanceState writes
 * the same three keys back. The toolbar navigation, emoji button, back callback and app bar scroll
 * callback all go through setEmojiPanelVisible, which reads the panel size from the presenter.
 * Saving records the text in a most-recent-first history list when the caller enables history.
 */
package com.welsavex.emojilib

import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import com.welsavex.base.BaseActivity
import com.welsavex.base.EmojiActivityBinding
import com.welsavex.base.EmojiFragment
import com.welsavex.base.EmojiHistory
import com.welsavex.base.EmojiListener
import com.welsavex.base.EmojiPanelListener
import com.welsavex.base.EmojiPresenter
import com.welsavex.base.Logger
import com.welsavex.base.PreferenceHelper
import com.welsavex.base.VibrationHelper
import com.welsavex.roundphoto.R

class EmojiActivity : BaseActivity(), EmojiPanelListener, EmojiListener {
    private lateinit var presenter: EmojiPresenter
    lateinit var binding: EmojiActivityBinding
    /**
     * Caller's input text; it is never reassigned from the editor, so the saved state carries the
     * original input.
     */
    private var data: String? = null
    private var supportHistoryData: Boolean = false
    private var showEmojiNewFeatures: Boolean = false


    /**
     * Reads the view itself, so the panel's visibility is the only record of whether it is open.
     */
    private val isEmojiPanelVisible: Boolean
        get() = binding.emojiPanel.isVisible


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle takes precedence over the intent; any missing flag defaults to false.
        if (savedInstanceState != null) {
            data = savedInstanceState.getString("DATA")
            supportHistoryData = savedInstanceState.getBoolean("support_history_data", false)
            showEmojiNewFeatures = savedInstanceState.getBoolean("show_emoji_new_features", false)
        } else {
            val intent = intent
            data = intent.getStringExtra("DATA")
            supportHistoryData = intent.getBooleanExtra("support_history_data", false)
            showEmojiNewFeatures = intent.getBooleanExtra("show_emoji_new_features", false)
        }

        presenter = EmojiPresenter(this)

        binding = EmojiActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            if (isEmojiPanelVisible) {
                setEmojiPanelVisible(false)
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.editText.setText(data)

        binding.historyBtn.isGone = !supportHistoryData
        binding.historyBtn.setOnClickListener {
            EmojiStickerHistoryDialogFragment.newInstance()
                .show(supportFragmentManager, "EmojiStickerHistoryDialogFragment")
        }

        binding.emojiBtn.setOnClickListener {
            // Opening the panel retires the new-features badge.
            PreferenceHelper.getInstance("").putBoolean("emoji_lib_new_features", false)
            binding.emojiNewFeaturesIv.isGone = true
            setEmojiPanelVisible(!isEmojiPanelVisible)
        }

        // The badge shows only when the caller asks for it and the stored preference is still
        // true; the preference defaults to true, so it appears until the emoji button is first
        // tapped.
        binding.emojiNewFeaturesIv.isGone = !(showEmojiNewFeatures &&
                PreferenceHelper.getInstance("").sharedPreferences.getBoolean("emoji_lib_new_features", true))


        // Posted to the toolbar so the hidden state, including the scroll view's bottom margin, is
        // applied after onCreate returns.
        binding.toolbar.post { setEmojiPanelVisible(false) }

        // The tag check avoids adding a second EmojiFragment when the fragment manager has already
        // restored one after recreation.
        if (supportFragmentManager.findFragmentByTag("EmojiFragment") == null) {
            supportFragmentManager.commit {
                replace(
                    R.id.emoji_panel,
                    EmojiFragment().apply { arguments = Bundle() },
                    "EmojiFragment"
                )
            }
        }

        // Recomputes and reapplies the panel height only while the panel is open.
        binding.appBarLayout.setupScroll(binding.scrollView) {
            if (isEmojiPanelVisible) {
                presenter.updateEmojiPanelHeight()
                setEmojiPanelVisible(true)
            }
        }

        /**
         * 监听返回键
         * 如果表情Panel没有关闭时，则点击返回键关闭表情Panel
         */
        onBackPressedDispatcher.addCallback(this) {
            // The first back press closes an open panel and a second one finishes; no result is
            // set on this path, so the caller gets RESULT_CANCELED.
            if (isEmojiPanelVisible) {
                setEmojiPanelVisible(false)
            } else {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.emoji, menu)
        return true
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_save) {
            // A missing vibrator service still attempts the vibration; any failure is logged and
            // ignored so saving always proceeds.
            if (VibrationHelper.enabled) {
                val vibrator = getSystemService(Vibrator::class.java)
                if (vibrator == null || vibrator.hasVibrator()) {
                    try {
                        VibrationHelper.vibrate(VibrationHelper.DEFAULT)
                    } catch (e: Throwable) {
                        Logger.e(e)
                    }
                }
            }
            saveAndFinish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("DATA", data)
        outState.putBoolean("support_history_data", supportHistoryData)
        outState.putBoolean("show_emoji_new_features", showEmojiNewFeatures)
    }


    /**
     * Showing sets the panel to the presenter's height with no bottom margin on the scroll view;
     * hiding sets the panel height to 0 and moves that height into the margin, so the same space
     * stays reserved below the scroll view. The icon and tooltip name what the next tap opens.
     */
    private fun setEmojiPanelVisible(show: Boolean) {
        if (show) {
            binding.emojiPanel.isVisible = true
            binding.emojiPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = presenter.emojiPanelHeight
            }
            binding.emojiBtn.setImageResource(R.drawable.emoji_ic_emoji_keyboard)
            binding.emojiBtn.tooltipText = getString(R.string.emoji_keyboard)
            binding.scrollView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = 0
            }
        } else {
            binding.emojiPanel.isVisible = false
            binding.emojiPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 0
            }
            binding.emojiBtn.setImageResource(R.drawable.emoji_ic_emoji_sentiment_satisfied_alt)
            binding.emojiBtn.tooltipText = getString(R.string.emoji_panel)
            binding.scrollView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = presenter.emojiPanelHeight
            }
        }
    }


    private fun saveAndFinish() {
        val newData = binding.editText.text?.toString()
        // Null or empty text is left out of the history but is still returned as the result.
        if (supportHistoryData && !newData.isNullOrEmpty()) {
            val emojiHistory = EmojiHistory.getInstance()
            val data = emojiHistory.data

            // Keeps the list ordered by most recent use and capped at 30. For example, new text
            // added to a list of 30 goes to index 0 and the 31st entry is dropped. Existing text
            // at index 5 moves to the front, and the size stays the same.
            val index = data.indexOf(newData)
            if (index == -1) {
                data.add(0, newData)
                if (data.size > 30) {
                    data.removeLastOrNull()
                }
            } else {
                data.removeAt(index)
                data.add(0, newData)
            }

            emojiHistory.save()
        }

        val intent = Intent().putExtra("DATA", newData)
        setResult(RESULT_OK, intent)
        finish()
    }


    companion object {
        const val NO_FLAGS = 0
    }

}
