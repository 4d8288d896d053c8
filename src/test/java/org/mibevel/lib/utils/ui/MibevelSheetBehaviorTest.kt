/*
 * Drives MibevelSheetBehavior with synthetic touch events on a CoordinatorLayout in a Robolectric
 * activity, then idles the main looper so the sheet can settle. hideableSheet builds a 200 px
 * hideable sheet with a 100 px peek. Without fitToContents the tests treat it as a bottom sheet;
 * with fitToContents they treat it as hanging from the top. State values are compared as integers,
 * which the tests read as 5 for hidden and 3 for expanded. The last test saves the expanded state
 * through a parcel and restores it into a newly built sheet.
 */
package org.mibevel.lib.utils.ui

import android.app.Activity
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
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
        val (behavior, sheet, parent) = hideableSheet(fitToContents = false)

        // A downward fling from the collapsed sheet, 60 px in 30 ms.
        val y = sheet.top + 10f
        fling(parent, y, 20)
        assertEquals(5, behavior.getState())
        // Hidden below the parent, the sheet's top sits exactly at the parent's bottom edge.
        assertEquals(parent.height, sheet.top)
    }

    @Test
    fun fitToContentsSheetFlungUpPastCollapsedHidesAboveTheParent() {
        val (behavior, sheet, parent) = hideableSheet(fitToContents = true)

        // An upward fling from the collapsed sheet hanging from the top, 60 px in 30 ms.
        val y = sheet.bottom - 10f
        fling(parent, y, -20)
        assertEquals(5, behavior.getState())
        // Hidden above the parent, the sheet's bottom sits at 0.
        assertEquals(-sheet.height, sheet.top)
    }

    @Test
    fun bottomSheetDraggedDownThenFlungUpOpens() {
        val (behavior, sheet, parent) = hideableSheet(fitToContents = false)

        // Drags the collapsed sheet down slowly by 60 px, then later flicks it up by 30 px in 10 ms.
        val y = sheet.top + 10f
        // Each pair is an event time in ms and an offset from y. The drag goes slowly down to +60
        // by 300 ms, then back up to +45 at 600 and +30 at 610, so the release carries upward
        // speed although the sheet sits below where it started.
        for ((t, dy) in listOf(0L to 0, 100L to 20, 200L to 40, 300L to 60, 600L to 45, 610L to 30)) {
            parent.dispatchTouchEvent(MotionEvent.obtain(0, t, if (t == 0L) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 10f, y + dy, 0))
        }
        // The up event comes at the last move's time and place, so it adds no travel of its own.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 610L, MotionEvent.ACTION_UP, 10f, y + 30, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // An upward fling opens the sheet fully even from that lowered position.
        assertEquals(3, behavior.getState())
    }

    @Test
    fun expandedSheetStateSurvivesAParcelAndIsRestoredOnAFreshSheet() {
        val (behavior, sheet, parent) = hideableSheet(fitToContents = false)
        behavior.setState(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // saveHierarchyState only keeps state for views with ids, and the fresh views below take
        // the same ids so the restore finds the matching entries.
        parent.id = 1
        sheet.id = 2
        val saved = SparseArray<Parcelable>()
        parent.saveHierarchyState(saved)

        // The process is killed: the saved views' state goes through a parcel.
        val parcel = Parcel.obtain()
        parcel.writeSparseArray(saved)
        // The parcel must be rewound to 0 before it is read back.
        parcel.setDataPosition(0)
        val restored = parcel.readSparseArray<Parcelable>(javaClass.classLoader)
        parcel.recycle()

        val (freshBehavior, freshSheet, freshParent) = hideableSheet(fitToContents = false)
        freshParent.id = 1
        freshSheet.id = 2
        freshParent.restoreHierarchyState(restored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, freshBehavior.getState())
        // Expanded, the whole 200 px sheet is visible above the parent's bottom.
        assertEquals(freshParent.height - 200, freshSheet.top)
    }

    /** A hideable sheet of 200 px with a peek of 100, laid out in a coordinator that fills an activity. */
    private fun hideableSheet(fitToContents: Boolean): Triple<MibevelSheetBehavior<View>, View, CoordinatorLayout> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Attributes are passed only for fitToContents; null leaves the behavior on its defaults.
        val attrs = if (fitToContents) Robolectric.buildAttributeSet().addAttribute(R.attr.behavior_fitToContents, "true").build() else null
        val behavior = MibevelSheetBehavior<View>(activity, attrs).apply { setHideable(true); setPeekHeight(100) }
        val sheet = View(activity)
        val parent = CoordinatorLayout(activity).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 200).apply { this.behavior = behavior })
        }
        activity.setContentView(parent)
        // Idling runs the layout, so the sheet has its position before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(behavior, sheet, parent)
    }

    /** Three moves of [step] px, 10 ms apart, from [y], then lets the sheet settle. */
    private fun fling(parent: CoordinatorLayout, y: Float, step: Int) {
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // i runs 0 to 4. Capping at 3 makes the up event reuse the last move's time and
            // position. With a step of 20 the events go to y, y+20, y+40, y+60, y+60 at 0, 10, 20,
            // 30 and 30 ms.
            val moves = minOf(i, 3)
            parent.dispatchTouchEvent(MotionEvent.obtain(0, 10L * moves, action, 10f, y + step * moves, 0))
        }
        // Two seconds of looper time are enough for the settling animation to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
