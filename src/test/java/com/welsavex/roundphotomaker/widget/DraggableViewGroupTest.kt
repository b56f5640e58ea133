package com.welsavex.roundphotomaker.widget

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.welsavex.base.MutablePoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DraggableViewGroupTest {
    private val group = DraggableViewGroup(RuntimeEnvironment.getApplication(), null).apply {
        addView(View(context))
        onFinishInflate()
        positionY = 0.3f
        // Attached, so that the press is located in the window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(this)
    }

    private fun layout() {
        group.requestLayout()
        group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        group.layout(0, 0, 1000, 1000)
    }

    private var fingerX = 0f

    private fun move(dx: Float) {
        fingerX += dx
        group.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, fingerX, 300f, 0))
        layout()
    }

    private fun press(x: Float) {
        layout()
        fingerX = x
        group.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300f, 0))
    }

    @Test
    fun edgesSnapTheChildsSideAndTheCentreGuideWinsOverAnEdge() {
        // Near the right guide the child's right side goes onto it: (1000 - 310 / 2) / 1000.
        group.positionX = 0.8455f
        press(845f)
        move(1f)
        assertEquals(0.845f, group.positionX, 1e-6f)
        assertEquals(1000f, (group.activeLines[0]!!.first as MutablePoint).x, 0f)

        group.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fingerX, 300f, 0))
        group.positionX = 0.5f
        press(500f)
        // The child spans the whole width: its left edge and its centre both lie on a guide.
        group.child.layout(0, 145, 1000, 455)
        move(0.5f)
        assertEquals(0.5f, group.positionX, 0f)
        assertEquals(500f, (group.activeLines[0]!!.first as MutablePoint).x, 0f)
    }

    @Test
    fun slowMoveSnapsHoldsAndBreaksFreeAfterTheSwallowedDistance() {
        group.positionX = 0.5005f
        press(500f)
        move(-1f)
        assertEquals(0.5f, group.positionX, 0f)
        // Held on the guide while the swallowed movement stays under 30 px.
        repeat(28) { move(-1f) }
        assertEquals(0.5f, group.positionX, 0f)
        // At 30 px it breaks free, pushed 2 px further so the next move does not snap back.
        move(-1f)
        assertEquals(0.497f, group.positionX, 1e-6f)
        move(-1f)
        assertNull(group.activeLines[0])
        assertEquals(0.496f, group.positionX, 1e-6f)
    }

    @Test
    fun fastMovesDoNotSnapAndThePositionIsClamped() {
        press(500f)
        move(1.5f)
        assertNull(group.activeLines[0])
        assertEquals(0.5015f, group.positionX, 1e-6f)
        move(5000f)
        assertEquals(1f, group.positionX, 0f)
        group.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fingerX, 300f, 0))
        assertNull(group.activeLines[0])
        assertEquals(1f, group.positionX, 0f)
    }
}
