/*
 * Runs EmojiActivity under Robolectric through its intent extras and checks the editor, the emoji
 * panel, the history dialog and the stored history. launch starts the activity with DATA, history
 * support and the new-features badge turned on. clickRow clicks one adapter row, and save presses
 * the save menu item and returns the result intent. The history tests seed the EmojiHistory
 * singleton and save it first, then expect saved texts to move to the front without duplicates,
 * capped at 30 entries.
 */
package com.welsavex.emojilib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.welsavex.base.EmojiHistory
import com.welsavex.base.PreferenceHelper
import com.welsavex.roundphoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmojiActivityTest {

    private fun launch(data: String?, history: Boolean = true): EmojiActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EmojiActivity::class.java)
            .putExtra("DATA", data)
            .putExtra("support_history_data", history)
            .putExtra("show_emoji_new_features", true)
        // Idling runs work posted during setup before a test looks at the views.
        return Robolectric.buildActivity(EmojiActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        // A holder is created and bound directly rather than taken from laid-out children, so the
        // click reaches the listener bound for that position.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save(activity: EmojiActivity, text: String): Intent? {
        activity.binding.editText.setText(text)
        shadowOf(activity).clickMenuItem(R.id.action_save)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun panelInsertsEmojisBackClosesItFirstAndSaveReturnsData() {
        val activity = launch("A")
        val b = activity.binding
        assertEquals("A", b.editText.text.toString())
        assertTrue(b.emojiNewFeaturesIv.isVisible)
        assertFalse(b.emojiPanel.isVisible)

        b.emojiBtn.performClick()
        assertTrue(b.emojiPanel.isVisible)
        assertEquals(activity.getString(R.string.emoji_keyboard), b.emojiBtn.tooltipText)
        // The badge goes once the panel was opened, and stays gone.
        assertFalse(b.emojiNewFeaturesIv.isVisible)
        // Read with a default of true, so false shows the flag was written.
        assertFalse(PreferenceHelper.getInstance("").sharedPreferences.getBoolean("emoji_lib_new_features", true))

        // With the cursor at 0, the first emoji goes before "A".
        b.editText.setSelection(0)
        val grid = activity.supportFragmentManager.findFragmentByTag("EmojiFragment")!!.requireView() as RecyclerView
        clickRow(grid, 0)
        val first = com.welsavex.base.EmojiSource.emojis[0]
        assertEquals(first + "A", b.editText.text.toString())

        b.emojiBtn.performClick()
        assertFalse(b.emojiPanel.isVisible)
        b.emojiBtn.performClick()
        assertTrue(b.emojiPanel.isVisible)
        // With the panel open, back only closes it and the activity keeps running.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(b.emojiPanel.isVisible)
        assertEquals(activity.getString(R.string.emoji_panel), b.emojiBtn.tooltipText)
        assertFalse(activity.isFinishing)

        val result = save(activity, "B")
        assertEquals("B", result!!.getStringExtra("DATA"))
        assertTrue(activity.isFinishing)
        // Saving records the returned text in the history.
        assertEquals(listOf("B"), EmojiHistory.getInstance().data)
    }

    @Test
    fun historyDialogRowSetsTheText() {
        EmojiHistory.getInstance().apply { data.addAll(listOf("X", "Y")) }.save()
        val activity = launch(null)
        activity.binding.historyBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager
            .findFragmentByTag("EmojiStickerHistoryDialogFragment") as EmojiStickerHistoryDialogFragment
        // Row 1 is "Y", the second seeded entry, so rows follow stored order.
        clickRow(dialog.requireView() as RecyclerView, 1)
        assertEquals("Y", activity.binding.editText.text.toString())
        // Either state is accepted, depending on whether the dismissal had finished.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun historyMovesToFrontWithoutDuplicatesAndKeepsThirty() {
        EmojiHistory.getInstance().apply { data.addAll((0 until 30).map { "e$it" }) }.save()
        save(launch("x"), "e5")
        var data = EmojiHistory.getInstance().data
        assertEquals(30, data.size)
        // "e5" moves to the front and leaves its old slot, so "e4" is followed by "e6" and the
        // size stays 30.
        assertEquals(listOf("e5", "e0", "e1", "e2", "e3", "e4", "e6"), data.subList(0, 7))

        save(launch("x"), "new")
        data = EmojiHistory.getInstance().data
        assertEquals(30, data.size)
        assertEquals("new", data[0])
        // The new entry pushes out the oldest, "e29", to keep 30.
        assertFalse(data.contains("e29"))

        // Without history support, or with an empty text, nothing is recorded.
        save(launch("x", history = false), "other")
        save(launch("x"), "")
        assertEquals(data, EmojiHistory.getInstance().data)
        // Without history support, the history button is hidden too.
        assertFalse(launch("x", history = false).binding.historyBtn.isVisible)
    }
}
