/*
 * Drives the emoji overlay on the main screen: choosing an emoji on the fourth editor page,
 * replacing it through EmojiActivity's result, dragging it and tapping its delete icon, with each
 * step checked in MainActivity.data and in the EmojiView. A second test lays out an EmojiView
 * before setting its emoji and checks that a later measure still sizes the text.
 */
package com.welsavex.base

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsavex.emojilib.EmojiActivity
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.activity.MainActivity
import com.welsavex.roundphotomaker.widget.EmojiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmojiOverlayTest {

    /**
     * Drains queued main-looper work, then measures and lays out the decor view at its current
     * size, so the views have bounds to hit-test touches against.
     */
    private fun layout(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
    }

    /**
     * Down time, event time and meta state are all 0; x and y are in the view's own coordinates.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun chooseCustomDragAndDeleteTheEmoji() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.setEditorVisible(true)
        main.binding.viewPager.setCurrentItem(3, false)
        layout(main)
        // The pager's first child is the RecyclerView holding its pages; the holder at position 3
        // is the emoji page.
        val page = (main.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView
        val emojiView = main.binding.emojiView

        // A tapped emoji shows in its circle, in the background colour.
        page.findViewById<RecyclerView>(R.id.emoji_rv).getChildAt(1).performClick()
        assertEquals(EmojiSource.emojis[1], main.data.emoji)
        assertEquals(EmojiSource.emojis[1], emojiView.emoji)
        assertEquals(View.VISIBLE, emojiView.visibility)
        assertEquals(main.data.bgColorPaletteItem.color, emojiView.bgColor)

        // Custom opens the editor with the emoji and history on; what it saves becomes the emoji.
        page.findViewById<View>(R.id.custom_btn).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(EmojiActivity::class.java.name, request.component!!.className)
        assertEquals(EmojiSource.emojis[1], request.getStringExtra("DATA"))
        assertTrue(request.getBooleanExtra("support_history_data", false))
        val editor = Robolectric.buildActivity(EmojiActivity::class.java, request).setup().get()
        editor.binding.editText.setText("Hi")
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // The editor's result is handed back to main as if the system returned it, and that
        // delivery is what changes the emoji.
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals("Hi", main.data.emoji)
        assertEquals("Hi", emojiView.emoji)

        // Dragging moves it and stores the position.
        layout(main)
        val group = main.binding.emojiLayout
        // left and top are relative to the parent, so this centre is in group coordinates when
        // emojiView sits directly inside it.
        val x = emojiView.left + emojiView.width / 2f
        val y = emojiView.top + emojiView.height / 2f
        val startX = group.positionX
        touch(group, MotionEvent.ACTION_DOWN, x, y)
        touch(group, MotionEvent.ACTION_MOVE, x - 40, y)
        touch(group, MotionEvent.ACTION_UP, x - 40, y)
        // Positions are fractions of the group's width: a 40 px move left on a 400 px wide group
        // lowers positionX by 0.1.
        assertEquals(startX - 40f / group.width, main.data.emojiPosX, 1e-4f)
        assertEquals(group.positionX, main.data.emojiPosX, 0f)

        // The delete icon at its top-right corner removes it.
        layout(main)
        // Two pixels inside the view's top-right corner, where the delete icon sits.
        val iconX = emojiView.right - 2f
        val iconY = emojiView.top + 2f
        touch(group, MotionEvent.ACTION_DOWN, iconX, iconY)
        touch(group, MotionEvent.ACTION_UP, iconX, iconY)
        assertNull(main.data.emoji)
        assertEquals(View.GONE, emojiView.visibility)
    }

    @Test
    fun emojiSetAfterMeasureGetsItsSizeOnAWhiteCircle() {
        val view = EmojiView(RuntimeEnvironment.getApplication(), null)
        val spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 200, 200)
        // The emoji arrives after the 200 px layout, so only the second measure can size its text.
        view.setEmoji("Hi")
        view.measure(spec, spec)
        assertTrue(view.textSize > 0f)
        assertEquals(Color.WHITE, view.circlePaint.color)
    }
}
