package org.mibevel.lib.utils.ui

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MibevelSheetBehaviorTest {

    @Test
    fun bottomSheetFlungDownPastCollapsedHidesBelowTheParent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val behavior = MibevelSheetBehavior<View>(activity, null).apply { setHideable(true); setPeekHeight(100) }
        val sheet = View(activity)
        val parent = CoordinatorLayout(activity).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 200).apply { this.behavior = behavior })
        }
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()

        // A downward fling from the collapsed sheet, 60 px in 30 ms.
        val y = sheet.top + 10f
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            val step = minOf(i, 3)
            parent.dispatchTouchEvent(MotionEvent.obtain(0, 10L * step, action, 10f, y + 20 * step, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, behavior.getState())
        assertEquals(parent.height, sheet.top)
    }

    @Test
    fun fitToContentsSheetFlungUpPastCollapsedHidesAboveTheParent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.behavior_fitToContents, "true").build()
        val behavior = MibevelSheetBehavior<View>(activity, attrs).apply { setHideable(true); setPeekHeight(100) }
        val sheet = View(activity)
        val parent = CoordinatorLayout(activity).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 200).apply { this.behavior = behavior })
        }
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()

        // An upward fling from the collapsed sheet hanging from the top, 60 px in 30 ms.
        val y = sheet.bottom - 10f
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            val step = minOf(i, 3)
            parent.dispatchTouchEvent(MotionEvent.obtain(0, 10L * step, action, 10f, y - 20 * step, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, behavior.getState())
        assertEquals(-sheet.height, sheet.top)
    }

    @Test
    fun bottomSheetDraggedDownThenFlungUpOpens() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val behavior = MibevelSheetBehavior<View>(activity, null).apply { setHideable(true); setPeekHeight(100) }
        val sheet = View(activity)
        val parent = CoordinatorLayout(activity).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 200).apply { this.behavior = behavior })
        }
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()

        // Drags the collapsed sheet down slowly by 60 px, then later flicks it up by 30 px in 10 ms.
        val y = sheet.top + 10f
        for ((t, dy) in listOf(0L to 0, 100L to 20, 200L to 40, 300L to 60, 600L to 45, 610L to 30)) {
            parent.dispatchTouchEvent(MotionEvent.obtain(0, t, if (t == 0L) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 10f, y + dy, 0))
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 610L, MotionEvent.ACTION_UP, 10f, y + 30, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, behavior.getState())
    }
}
