/*
 * Drives a sheet view inside a CoordinatorLayout, moving it between collapsed, expanded, hidden
 * and keyed anchor positions in two layouts: with fitToContents off it rises from the parent's
 * bottom edge, and with it on it hangs from the top with zero or negative tops, so a larger top
 * means more expanded. onLayoutChild computes every offset from the parent and child heights and
 * places the child for the current state. Finger drags reach the sheet through ViewDragHelper and
 * dragCallback, and nested scrolls from the first nested-scrolling descendant arrive through
 * onNestedPreScroll and onStopNestedScroll. Both paths end by picking a MibevelSheetTargetState
 * and animating to it with SettleRunnable, which reports each frame to SheetCallback listeners and
 * commits the state last. Offsets computed before the first layout are provisional, so setters
 * called earlier only record values.
 */
package org.mibevel.lib.utils.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.mibevel.lib.SheetAttrs

/**
 * Attached through CoordinatorLayout layout params; attributes are read once here, while every
 * offset is recomputed on each layout.
 */
class MibevelSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?,
) : CoordinatorLayout.Behavior<V>(context, attrs) {
    // Sheet states: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 anchored
    private var state = 4
    private var lastStableState = 4

    private var isMovingUp = false

    /**
     * Visible height in the collapsed state, never negative; collapsedOffset is derived from it.
     */
    private var peekHeight = 0
    /**
     * Requested gap above the expanded sheet, never negative; expandedOffset is derived from it
     * and the parent and child heights.
     */
    private var topPadding = 0
    private var parentHeight = 0
    /**
     * Child height minus its bottom padding, so the padding this behavior adds in non-fit mode is
     * not counted again on the next layout.
     */
    private var childHeight = 0

    /**
     * Top after the last layout, replayed by dispatchLastSlide.
     */
    private var lastTop = 0
    /**
     * Y of the last down event, compared against touch slop on later moves.
     */
    private var initialY = 0

    /**
     * Top of the sheet when collapsed. Non-fit: parentHeight - peekHeight, e.g. 2000 - 300 = 1700.
     * Fit: a negative top leaving peekHeight visible, e.g. child 1500 with peek 300 gives -1200.
     */
    private var collapsedOffset = 0
    /**
     * Top when expanded. Non-fit: max(topPadding, parentHeight - childHeight), e.g. max(100, 2000
     * - 1500) = 500. Fit: zero or negative, never above 0.
     */
    private var expandedOffset = 0
    /**
     * Pixel delta from the last dispatchOnSlide, positive toward expanded; computeCurrentOffset
     * also reads it.
     */
    private var lastSlideDelta = 0

    private var fitToContents = false
    private var skipCollapsed = false
    private var hideable = false
    private var draggable = true

    /**
     * Key of the anchor the sheet is at or heading to; empty when none.
     */
    private var currentAnchorKey = ""
    /**
     * Key already applied by the last state change; setState compares it with currentAnchorKey so
     * the sheet can move between anchors while staying in state 6.
     */
    private var previousAnchorKey = ""
    /**
     * Offsets of these anchors are filled in by addAnchorPoint and again on each layout.
     */
    private val anchorPoints = mutableSetOf<MibevelSheetAnchorPoint>()

    /**
     * Weak so the behavior does not keep the sheet alive; set on the first layout only.
     */
    private var viewRef: WeakReference<View?>? = null
    /**
     * First nested-scrolling view inside the sheet, refreshed on every layout.
     */
    private var scrollingChildRef: WeakReference<View?>? = null

    private var viewDragHelper: ViewDragHelper? = null
    /**
     * True when the current gesture began outside both the sheet and its scrolling child; such
     * gestures are neither intercepted nor consumed.
     */
    private var ignoreTouch = false
    /**
     * True when the current gesture began inside the scrolling child; tryCaptureView then refuses
     * to drag the sheet.
     */
    private var scrollChildTouched = false

    private var velocityTracker: VelocityTracker? = null
    /**
     * Pointer whose down landed in the scrolling child, otherwise ViewDragHelper.INVALID_POINTER.
     */
    private var activePointerId = 0
    private var maxFlingVelocity = 0f

    /**
     * Last dy from onNestedPreScroll; its sign picks the settle direction in onStopNestedScroll.
     */
    private var lastNestedDy = 0
    /**
     * Set once the sheet handled a nested pre-scroll in this gesture, so onStopNestedScroll
     * settles it.
     */
    private var hasNestedScroll = false

    private val callbacks: MutableList<SheetCallback> = mutableListOf()

    init {
        val attributes = context.obtainStyledAttributes(attrs, SheetAttrs.sheetLayout)
        // setPeekHeight runs before fitToContents is read, so here it uses the non-fit formula;
        // onLayoutChild recomputes collapsedOffset for the real mode.
        setPeekHeight(
            attributes.getDimensionPixelSize(
                SheetAttrs.sheetLayoutPeekHeight,
                0,
            ),
        )
        skipCollapsed = attributes.getBoolean(SheetAttrs.sheetLayoutSkipCollapsed, false)
        attributes.recycle()

        val contentAttributes = context.obtainStyledAttributes(attrs, SheetAttrs.sheetContent)
        fitToContents = contentAttributes.getBoolean(SheetAttrs.sheetContentFitToContents, false)
        hideable = contentAttributes.getBoolean(SheetAttrs.sheetContentHideable, false)
        // Before the first layout parentHeight and childHeight are 0, giving -topPadding in fit
        // mode and topPadding otherwise until onLayoutChild recomputes it.
        setExpandedOffset(
            contentAttributes.getDimensionPixelSize(
                SheetAttrs.sheetContentTopPadding,
                0,
            ),
        )
        contentAttributes.recycle()
        // Upper bound for velocities measured by getYVelocity.
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: V,
        savedState: Parcelable,
    ) {
        // Only the state int is stored in SavedState; the anchor key is not, so an anchored sheet
        // returns with whatever key is current.
        val ss = savedState as SavedState
        super.onRestoreInstanceState(parent, child, ss.superState)
        // Intermediate states are restored as collapsed state
        setState(
            if (ss.state == 1 || ss.state == 2) {
                4
            } else {
                // With no view attached yet, setState only records the state and the next
                // onLayoutChild places the child.
                ss.state
            },
        )
    }

    public override fun onSaveInstanceState(
        parent: CoordinatorLayout,
        child: V,
    ): Parcelable? = SavedState(super.onSaveInstanceState(parent, child), state)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
    ): Boolean {
        // Each nested scroll starts with fresh bookkeeping; only vertical scrolls are accepted.
        lastNestedDy = 0
        hasNestedScroll = false
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Touch scrolls are handled only from the tracked scrolling child, while non-touch (fling)
        // scrolls are handled from any target.
        if (type != ViewCompat.TYPE_NON_TOUCH && target !== scrollingChildRef?.get()) {
            return
        }
        // Moving the sheet by -dy and reporting it in consumed[1] keeps the target from scrolling
        // by the same amount.
        val currentTop = child.top
        val newTop = currentTop - dy

        // In fit mode a positive dy moves the top up, toward collapsed and hidden, and does so
        // only once the target can no longer scroll its content down.
        if (fitToContents) {
            if (dy > 0) { // Upward
                if (!target.canScrollVertically(1)) {
                    // Clamp at collapsed unless hideable: collapsed -1200, top -1150 and dy 100
                    // give newTop -1250, so only 50 is consumed and the sheet stops at -1200.
                    if (newTop < collapsedOffset && !hideable) {
                        consumed[1] = currentTop - collapsedOffset
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(4)
                    } else {
                        if (!draggable) {
                            // Scrolling not allowed
                            return
                        }
                        consumed[1] = dy
                        ViewCompat.offsetTopAndBottom(child, -dy)
                        setStateInternal(1)
                    }
                }
            } else if (dy < 0) { // Down
                // A downward pull expands the fit-mode sheet freely until it would pass
                // expandedOffset, then it is clamped there and marked expanded.
                if (newTop < expandedOffset) {
                    if (!draggable) {
                        // Scrolling not allowed
                        return
                    }
                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    setStateInternal(1)
                } else {
                    consumed[1] = currentTop - expandedOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])
                    setStateInternal(3)
                }
            }
        } else {
            if (dy > 0) { // Upward
                // Non-fit clamp at expandedOffset: expanded 500, top 520 and dy 50 give newTop
                // 470, so 20 is consumed and the remaining 30 goes to the target.
                if (newTop < expandedOffset) {
                    consumed[1] = currentTop - expandedOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])
                    setStateInternal(3)
                } else {
                    if (!draggable) {
                        // Scrolling not allowed
                        return
                    }
                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    setStateInternal(1)
                }
            } else if (dy < 0) { // Down
                // Down scrolls move the sheet only once the target is at its content top, so the
                // list scrolls back first.
                if (!target.canScrollVertically(-1)) {
                    // Unless hideable, stop at collapsed; consumed[1] is then the negative
                    // distance left, e.g. top 1680 with collapsed 1700 gives -20.
                    if (newTop > collapsedOffset && !hideable) {
                        // currently parentHeight - peekHeight
                        consumed[1] = currentTop - collapsedOffset
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(4)
                    } else {
                        if (!draggable) {
                            // Scrolling not allowed
                            return
                        }
                        consumed[1] = dy
                        ViewCompat.offsetTopAndBottom(child, -dy)
                        setStateInternal(1)
                    }
                }
            }
        }
        // Reached even when the sheet did not move because the target could still scroll, so
        // onStopNestedScroll will still settle the sheet.
        dispatchOnSlide(child.top)
        lastNestedDy = dy
        hasNestedScroll = true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
    ) {
        // Already exactly expanded; nothing to settle.
        if (child.top == expandedOffset) {
            setStateInternal(3)
            return
        }
        // Settles only after a nested scroll from the tracked child or a drag in progress, and
        // never from hidden.
        if ((target === scrollingChildRef?.get() && hasNestedScroll || state == 1) &&
            state != 5
        ) {
            val currentTop = child.top
            val targetState: MibevelSheetTargetState

            // Hide if the projected top passes half the peek, otherwise follow the last scroll
            // direction, otherwise go to the nearest state.
            if (hideable && shouldHide(child, getYVelocity())) {
                targetState = MibevelSheetTargetState(5, if (fitToContents) -(child.height) else parentHeight)
            } else if (lastNestedDy < -1) {
                targetState = if (fitToContents) findAnchorDown(currentTop) else findAnchorUp(currentTop)
            } else if (lastNestedDy > 1) {
                targetState =
                    if (fitToContents) findAnchorUp(currentTop) else findAnchorDown(currentTop)
            } else {
                targetState = findNearestState(currentTop)
            }
            // smoothSlideViewTo returns true while movement remains; SettleRunnable then drives
            // the animation frame by frame and commits the state at the end.
            if (viewDragHelper?.smoothSlideViewTo(child, child.left, targetState.offset) == true) {
                setStateInternal(2)
                ViewCompat.postOnAnimation(
                    child,
                    SettleRunnable(child, targetState),
                )
            } else {
                setStateInternal(targetState.state)
            }
            hasNestedScroll = false
        }
    }

    /**
     * Swallows flings from the scrolling child until the sheet is expanded, so the list does not
     * fling while the sheet still has to move; when expanded the base Behavior decides.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean =
        target ===
            scrollingChildRef?.get() &&
            (
                state != 3 ||
                    super.onNestedPreFling(
                        coordinatorLayout,
                        child,
                        target,
                        velocityX,
                        velocityY,
                    )
            )

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ): Boolean {
        // Hidden or non-draggable sheets never intercept, so the gesture reaches the children.
        if (!child.isShown || !draggable) {
            return false
        }

        val action = event.actionMasked
        // A new gesture drops the previous velocity samples and pointer.
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        velocityTracker?.addMovement(event)

        when (event.action) {
            // End of gesture: clear the per-gesture flags, and release a gesture that was being
            // ignored without intercepting it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrollChildTouched = false
                activePointerId = ViewDragHelper.INVALID_POINTER
                if (ignoreTouch) {
                    ignoreTouch = false
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                initialY = event.y.toInt()
                // A down inside the scrolling child is remembered so tryCaptureView leaves the
                // drag to the list.
                val scrollingChild = scrollingChildRef?.get()
                if (scrollingChild != null &&
                    parent.isPointInChildBounds(scrollingChild, x, initialY)
                ) {
                    activePointerId = event.getPointerId(event.actionIndex)
                    scrollChildTouched = true
                }
                // Although named for the scrolling child, this tests the sheet's own bounds;
                // listeners' onTouch runs only for downs on the sheet.
                val touchingScrollingChild = parent.isPointInChildBounds(child, x, initialY)
                if (touchingScrollingChild) {
                    callbacks.forEach { it.onTouch(child, event) }
                }
                // A down outside both the scrolling child and the sheet is ignored for the rest of
                // the gesture.
                ignoreTouch =
                    activePointerId == ViewDragHelper.INVALID_POINTER &&
                    !touchingScrollingChild
            }

            else -> {}
        }

        // ViewDragHelper intercepts once it sees a drag on a view it may capture.
        if (!ignoreTouch && viewDragHelper?.shouldInterceptTouchEvent(event) == true) {
            return true
        }
        // Also intercepts a vertical move past touch slop that lies outside the scrolling child
        // while no drag is running, so the sheet moves instead of its content.
        val scrollingChild = scrollingChildRef?.get()
        return action == MotionEvent.ACTION_MOVE &&
            scrollingChild != null &&
            !ignoreTouch &&
            state != 1 &&
            !parent.isPointInChildBounds(scrollingChild, event.x.toInt(), event.y.toInt()) &&
            viewDragHelper != null &&
            abs(initialY - event.y) > viewDragHelper!!.touchSlop
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ): Boolean {
        if (!child.isShown) {
            return false
        }
        val action = event.actionMasked
        // A new finger during a drag is consumed without further handling.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        if (viewDragHelper != null) {
            // The helper processes the event before reset, so a down still reaches ViewDragHelper.
            viewDragHelper?.processTouchEvent(event)
            if (action == MotionEvent.ACTION_DOWN) {
                reset()
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)

            // Captures the sheet directly once a move passes touch slop, covering gestures the
            // helper did not capture during interception.
            if (action == MotionEvent.ACTION_MOVE &&
                !ignoreTouch
            ) {
                if (viewDragHelper != null &&
                    abs(initialY - event.y) > viewDragHelper!!.touchSlop
                ) {
                    viewDragHelper?.captureChildView(
                        child,
                        event.getPointerId(event.actionIndex),
                    )
                }
            }
        }
        // Consumes the gesture unless it began outside the sheet and its scrolling child.
        return !ignoreTouch
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int,
    ): Boolean {
        // Lets the child receive window insets when the parent does.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        // Saved before the parent layout resets the child's position, so a sheet that is dragging
        // or settling can be put back where it was.
        val initialTop = child.top
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection)
        // Offset the bottom sheet
        parentHeight = parent.height

        childHeight = child.height - child.paddingBottom

        if (fitToContents) {
            // Fit to view
            collapsedOffset = max(-childHeight, -(childHeight - peekHeight))
            expandedOffset = min(0, -(topPadding - (parentHeight - childHeight)))
            // When the expanded top lies above the parent, top padding of the same size keeps the
            // content start visible: child 2000, parent 2000 and topPadding 100 give
            // expandedOffset -100 and padding 100.
            if (expandedOffset < 0) {
                child.setPadding(0, -expandedOffset, 0, 0)
            } else {
                child.setPadding(0, 0, 0, 0)
            }

            // Fit-mode anchors show height pixels at the top: child 1500 and height 800 give
            // offset -700.
            anchorPoints.forEach {
                it.offset = -(childHeight - it.height)
            }

            // Each offset is applied as a shift from where the parent just placed the child.
            if (state == 6) {
                getActiveAnchorOffset()?.let { ViewCompat.offsetTopAndBottom(child, it) }
            } else if (state == 3) {
                ViewCompat.offsetTopAndBottom(child, expandedOffset)
            } else if (hideable && state == 5) {
                ViewCompat.offsetTopAndBottom(child, -childHeight)
            } else if (state == 4) {
                ViewCompat.offsetTopAndBottom(child, collapsedOffset)
            } else if (state == 1 || state == 2) {
                // Restores the pre-layout top during a drag or settle instead of jumping to a
                // stable position.
                ViewCompat.offsetTopAndBottom(child, initialTop - child.top)
            }
        } else {
            // Non fit to view
            collapsedOffset = parentHeight - peekHeight
            expandedOffset = max(topPadding, parentHeight - childHeight)
            // When content is taller than the parent minus topPadding, the sheet starts at
            // topPadding and runs past the bottom, so bottom padding of topPadding keeps its end
            // reachable: parent 2000, child 2000 and topPadding 100 give expandedOffset 100.
            if (expandedOffset == topPadding) {
                child.setPadding(0, 0, 0, topPadding)
            } else {
                child.setPadding(0, 0, 0, 0)
            }

            // Non-fit anchors leave height pixels visible: parent 2000 and height 1000 give offset
            // 1000.
            anchorPoints.forEach {
                it.offset = parentHeight - it.height
            }

            if (state == 6) {
                getActiveAnchorOffset()?.let { ViewCompat.offsetTopAndBottom(child, it) }
            } else if (state == 3) {
                ViewCompat.offsetTopAndBottom(child, expandedOffset)
            } else if (hideable && state == 5) {
                ViewCompat.offsetTopAndBottom(child, parentHeight)
            } else if (state == 4) {
                ViewCompat.offsetTopAndBottom(child, collapsedOffset)
            } else if (state == 1 || state == 2) {
                ViewCompat.offsetTopAndBottom(child, initialTop - child.top)
            }
        }

        lastTop = child.top

        // The drag helper and view reference are created once, on the first layout.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        if (viewRef == null) {
            viewRef = WeakReference(child)
        }
        scrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    /**
     * Requests a stable state. Asking for the current state does nothing, except state 6 after
     * setActiveAnchor changed the key.
     */
    fun setState(newState: Int) {
        if (newState == state) {
            if (newState != 6 || previousAnchorKey == currentAnchorKey) {
                return
            }
        }
        val child = if (viewRef != null) viewRef!!.get() else null
        if (child != null) {
            // Target top for the state; state 6 yields null until the active anchor has an offset.
            // States 1 and 2, and 5 on a non-hideable sheet, throw here, but only while a view is
            // attached.
            val top: Int? =
                if (newState == 4) {
                    collapsedOffset
                } else if (newState == 6) {
                    findActiveAnchor()?.let {
                        if (it.isOffsetSet()) {
                            getActiveAnchorOffset()
                        } else {
                            null
                        }
                    }
                } else if (newState == 3) {
                    expandedOffset
                } else if (hideable && newState == 5) {
                    if (fitToContents) {
                        -child.height
                    } else {
                        parentHeight
                    }
                } else {
                    throw IllegalArgumentException("Illegal state argument: $newState")
                }

            if (top != null) {
                // Callbacks see settling before the move starts; if smoothSlideViewTo finds
                // nothing to move, the requested state is committed right away.
                setStateInternal(2)
                if (viewDragHelper?.smoothSlideViewTo(child, child.left, top) == true) {
                    // Carries currentAnchorKey, which SettleRunnable writes back when the
                    // animation ends.
                    val target = MibevelSheetTargetState(newState, top, currentAnchorKey)
                    ViewCompat.postOnAnimation(
                        child,
                        SettleRunnable(child, target),
                    )
                } else {
                    setStateInternal(newState)
                }
                return
            }
        }
        // No view or no anchor offset yet: only remember the requested state
        if (newState == 4 ||
            newState == 3 ||
            newState == 6 ||
            hideable && newState == 5
        ) {
            // States outside this list are dropped silently; previousAnchorKey is synced so a
            // repeated request counts as applied.
            state = newState
            previousAnchorKey = currentAnchorKey
        }
    }

    fun getState() = state

    /**
     * Only updates collapsedOffset; the sheet does not move until the next layout or state change.
     * In fit mode nothing is recomputed while no view is attached.
     */
    fun setPeekHeight(height: Int) {
        peekHeight = max(0, height)
        if (fitToContents) {
            viewRef?.get()?.let { view ->
                collapsedOffset = max(-view.height, -(view.height - peekHeight))
            }
        } else {
            collapsedOffset = parentHeight - peekHeight
        }
    }

    /**
     * Deferred like setPeekHeight; onLayoutChild recomputes expandedOffset and the padding.
     */
    fun setExpandedOffset(offset: Int) {
        topPadding = max(0, offset)
        expandedOffset =
            if (fitToContents) {
                min(0, -(topPadding - (parentHeight - childHeight)))
            } else {
                max(topPadding, parentHeight - childHeight)
            }
    }

    /**
     * Read on later input: interception and nested scrolling check it, and onViewDragStateChanged
     * enters dragging only while it is true.
     */
    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun isDraggable() = draggable

    /**
     * Affects clamping, drag range, hiding on release and whether setState accepts 5; it does not
     * move the sheet.
     */
    fun setHideable(hideable: Boolean) {
        this.hideable = hideable
    }

    fun isHideable() = hideable

    fun addCallback(callback: SheetCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: SheetCallback) {
        callbacks.remove(callback)
    }

    /**
     * Unknown keys and the current key are ignored; otherwise previousAnchorKey keeps the old key
     * so setState(6) moves even when already anchored.
     */
    fun setActiveAnchor(anchorKey: String) {
        if (anchorKey != currentAnchorKey) {
            val target = anchorPoints.find { it.key == anchorKey }
            if (target != null) {
                previousAnchorKey = currentAnchorKey
                currentAnchorKey = anchorKey
                setState(6)
            }
        }
    }

    fun getCurrentAnchorKey() = currentAnchorKey

    fun isMovingUp() = isMovingUp

    /**
     * Visible height for the current state. Expanded adds lastSlideDelta to the peek: non-fit with
     * collapsed 1700, expanded 500 and peek 300 gives 300 + 1200 = 1500. Other states give 0.
     */
    fun computeCurrentOffset(): Int =
        when (state) {
            4 -> peekHeight
            3 -> peekHeight + lastSlideDelta
            6 -> findActiveAnchor()?.height ?: 0
            else -> 0
        }

    fun getChildHeight() = childHeight

    fun addAnchorPoint(
        height: Int,
        key: String,
    ) {
        // Replaces any anchor with this key first; the set compares height and key, so a new
        // height alone would leave two anchors sharing one key.
        removeAnchorPoint(key)
        val anchorPoint = MibevelSheetAnchorPoint(height, key)
        // In fit mode the offset needs the view height, so with no view it stays unset until the
        // next layout.
        if (fitToContents) {
            viewRef?.get()?.let {
                anchorPoint.offset =
                    -(it.height - anchorPoint.height)
            }
        } else {
            anchorPoint.offset = parentHeight - anchorPoint.height
        }
        anchorPoints.add(anchorPoint)
    }

    fun removeAnchorPoint(key: String) {
        anchorPoints.removeAll { it.key == key }
    }

    fun dispatchLastSlide() {
        dispatchOnSlide(lastTop)
    }

    /**
     * Converts a top into slideOffset and delta, both positive toward expanded. Fit example:
     * collapsed -1200, expanded 0 and top -600 give delta 600 and 0.5; tops past collapsed divide
     * by peekHeight and turn negative toward hidden.
     */
    private fun dispatchOnSlide(top: Int) {
        if (callbacks.isNotEmpty()) {
            viewRef?.get()?.let { view ->
                var slideOffset = 0f
                var delta = 0
                if (fitToContents) {
                    delta = top - collapsedOffset
                    slideOffset =
                        if (top >= collapsedOffset) {
                            delta.toFloat() / (expandedOffset - collapsedOffset)
                        } else {
                            delta.toFloat() / peekHeight
                        }
                } else {
                    // Non-fit example: collapsed 1700, expanded 500 and top 1100 give 600 / 1200 =
                    // 0.5; top 1850 gives -150 / 300 = -0.5. When collapsed equals expanded the
                    // peek divisor avoids dividing by zero.
                    delta = collapsedOffset - top
                    slideOffset =
                        if (top > collapsedOffset || collapsedOffset == expandedOffset) {
                            (delta).toFloat() / (parentHeight - collapsedOffset)
                        } else {
                            (delta).toFloat() / (collapsedOffset - expandedOffset)
                        }
                }

                // isMovingUp means delta grew, which is toward expanded in either mode.
                isMovingUp = delta > lastSlideDelta
                lastSlideDelta = delta

                callbacks.forEach { it.onSlide(view, slideOffset, delta) }
            }
        }
    }

    private fun setStateInternal(newState: Int) {
        if (newState == 4 || newState == 3 || newState == 6) {
            lastStableState = newState
        }
        // A repeated state is skipped, but 6 always notifies because the anchor key may differ.
        if (state == newState && newState != 6) {
            return
        }
        state = newState
        // Marks the current key as applied, which setState relies on.
        previousAnchorKey = currentAnchorKey
        val sheet = if (viewRef != null) viewRef!!.get() else null
        // Listeners are told only while the sheet view is still reachable.
        if (sheet != null) {
            callbacks.forEach { it.onStateChanged(sheet, newState, currentAnchorKey) }
        }
    }

    /**
     * Pixels per second, capped at maxFlingVelocity, for the pointer recorded on down; 0 when no
     * tracker exists.
     */
    private fun getYVelocity(): Float {
        velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity)
        return velocityTracker?.getYVelocity(activePointerId) ?: 0f
    }

    private fun getActiveAnchorOffset(): Int? = findActiveAnchor()?.offset

    private fun findActiveAnchor() = anchorPoints.find { it.key == currentAnchorKey }

    /**
     * Nearest anchor shorter than the active one (any if none is active), shorter than the view
     * height minus topPadding and closer than collapsed; else collapsed. Non-fit: collapsed 1700,
     * anchor offsets 1000 and 1400, top 1300: both are closer than 400, 1400 is nearest.
     */
    private fun findAnchorUp(currentTop: Int): MibevelSheetTargetState {
        val potentialAnchors =
            anchorPoints.filter {
                it.height <
                    (findActiveAnchor()?.height ?: Int.MAX_VALUE) &&
                    it.height < (viewRef?.get()?.height ?: Int.MAX_VALUE) - topPadding &&
                    abs(currentTop - collapsedOffset) > abs(currentTop - it.offset)
            }
        return potentialAnchors
            .minByOrNull { abs(currentTop - it.offset) }
            ?.let { anchor ->
                MibevelSheetTargetState(6, anchor.offset, anchor.key)
            } ?: MibevelSheetTargetState(4, collapsedOffset)
    }

    /**
     * Nearest anchor taller than the active one and closer than expanded, otherwise expanded;
     * unlike findAnchorUp there is no view-height limit.
     */
    private fun findAnchorDown(currentTop: Int): MibevelSheetTargetState {
        val potentialAnchors =
            anchorPoints.filter {
                it.height > (findActiveAnchor()?.height ?: Int.MIN_VALUE) && abs(currentTop - expandedOffset) > abs(
                    currentTop - it.offset,
                )
            }
        return potentialAnchors
            .minByOrNull { abs(currentTop - it.offset) }
            ?.let { anchor ->
                MibevelSheetTargetState(6, anchor.offset, anchor.key)
            } ?: MibevelSheetTargetState(3, expandedOffset)
    }

    /**
     * An anchor wins only when nearer than both collapsed and expanded, otherwise the nearer of
     * those two, ties going to collapsed. Example: collapsed 1700, expanded 500, anchor 1000, top
     * 1200 give distances 500, 700 and 200, so the anchor.
     */
    private fun findNearestState(currentTop: Int): MibevelSheetTargetState {
        val nearestAnchor = anchorPoints.minByOrNull { abs(currentTop - it.offset) }
        if (nearestAnchor != null &&
            abs(currentTop - collapsedOffset) > abs(currentTop - nearestAnchor.offset) &&
            abs(currentTop - nearestAnchor.offset) < abs(currentTop - expandedOffset)
        ) {
            return MibevelSheetTargetState(6, nearestAnchor.offset, nearestAnchor.key)
        }
        return if (abs(currentTop - collapsedOffset) > abs(currentTop - expandedOffset)) {
            MibevelSheetTargetState(3, expandedOffset)
        } else {
            MibevelSheetTargetState(4, collapsedOffset)
        }
    }

    /**
     * Recycles the tracker so the next gesture obtains a fresh one.
     */
    private fun reset() {
        activePointerId = ViewDragHelper.INVALID_POINTER
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Depth-first, returning the first view with nested scrolling enabled, the sheet itself
     * included; null when none has it.
     */
    private fun findScrollingChild(view: View): View? {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val scrollingChild = findScrollingChild(view.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
            }
        }
        return null
    }

    private fun shouldHide(
        child: View,
        yVel: Float,
    ): Boolean {
        // Never hides while the sheet is on the expanded side of collapsed: a greater top in fit
        // mode, a smaller top otherwise.
        if (fitToContents && child.top > collapsedOffset) {
            return false
        }
        if (!fitToContents && child.top < collapsedOffset) {
            return false
        }
        // Projects the top 0.1 s ahead. Example: collapsed 1400, peek 200, top 1400, velocity 1500
        // px/s gives a projected 1550, 150 past collapsed, 0.75 of the peek, above the 0.5 limit,
        // so the sheet hides. Only the distance past collapsed on the hiding side counts.
        val peek = 0.1f
        val newTop = child.top + peek * yVel
        val deltaY = newTop - collapsedOffset
        return (if (fitToContents) -deltaY else deltaY) / peekHeight > 0.5f
    }

    /**
     * Feeds ViewDragHelper's drag of the sheet into this behavior's state, slide callbacks and
     * settle targets.
     */
    private val dragCallback: ViewDragHelper.Callback =
        object : ViewDragHelper.Callback() {
            override fun tryCaptureView(
                child: View,
                pointerId: Int,
            ): Boolean {
                // No capture during a drag already running or when the gesture started in the
                // scrolling child.
                if (state == 1 || scrollChildTouched) {
                    return false
                }
                // When expanded, the tracked pointer keeps scrolling the list while it can still
                // scroll in direction 1 in fit mode or -1 otherwise; the sheet drags only once the
                // list reaches that edge.
                if (state == 3 && activePointerId == pointerId) {
                    val direction = if (fitToContents) 1 else -1
                    val scrollingChild = if (scrollingChildRef != null) scrollingChildRef!!.get() else null
                    if (scrollingChild != null && scrollingChild.canScrollVertically(direction)) {
                        return false
                    }
                }
                // Only the sheet held in viewRef is captured.
                return viewRef?.get() === child
            }

            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int,
            ): Int {
                // Keeps the top within the travel: fit mode from collapsed, or -height when
                // hideable, up to expandedOffset; non-fit from expandedOffset down to collapsed,
                // or parentHeight when hideable.
                return if (fitToContents) {
                    clamp(top, if (isHideable()) -child.height else collapsedOffset, expandedOffset)
                } else {
                    MathUtils.clamp(
                        top,
                        expandedOffset,
                        if (isHideable()) parentHeight else collapsedOffset,
                    )
                }
            }

            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int,
            ): Int {
                // The horizontal position never changes.
                return child.left
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int,
            ) {
                dispatchOnSlide(top)
            }

            override fun onViewDragStateChanged(state: Int) {
                // Enters dragging only while draggable.
                if (state == ViewDragHelper.STATE_DRAGGING && isDraggable()) {
                    setStateInternal(1)
                }
            }

            override fun onViewReleased(
                releasedChild: View,
                xvel: Float,
                yvel: Float,
            ) {
                val target: MibevelSheetTargetState
                // Slow releases under 500 px/s and mostly horizontal ones go to the nearest state;
                // faster ones follow the direction. Positive yvel is downward on screen, which is
                // toward expanded in fit mode and toward collapsed otherwise.
                if (hideable && shouldHide(releasedChild, yvel)) {
                    val height = viewRef?.get()?.height ?: 0
                    target =
                        MibevelSheetTargetState(5, if (fitToContents) -height else parentHeight)
                } else if ((yvel > -500f && yvel < 500f) || abs(xvel) > abs(yvel)) {
                    target = findNearestState(releasedChild.top)
                } else {
                    target =
                        if (yvel >= 500f) {
                            if (fitToContents) findAnchorDown(releasedChild.top) else findAnchorUp(releasedChild.top)
                        } else {
                            if (fitToContents) findAnchorUp(releasedChild.top) else findAnchorDown(releasedChild.top)
                        }
                }
                // settleCapturedViewAt returns true while movement remains; SettleRunnable
                // continues it each frame.
                if (viewDragHelper?.settleCapturedViewAt(
                        releasedChild.left,
                        target.offset,
                    ) == true
                ) {
                    setStateInternal(2)
                    ViewCompat.postOnAnimation(
                        releasedChild,
                        SettleRunnable(releasedChild, target),
                    )
                } else {
                    setStateInternal(target.state)
                }
            }

            // ViewDragHelper uses this range for its touch slop check and to scale settle
            // durations; here it spans the full travel for the mode, e.g. 1700 for a non-hideable
            // non-fit sheet collapsed at 1700.
            override fun getViewVerticalDragRange(child: View): Int =
                if (isHideable()) {
                    if (fitToContents) {
                        child.height
                    } else {
                        parentHeight
                    }
                } else if (fitToContents) {
                    expandedOffset - collapsedOffset
                } else {
                    collapsedOffset
                }
        }

    /**
     * Steps the ViewDragHelper animation once per frame, reposting itself while continueSettling
     * reports motion and calling onSettle on each of those frames.
     */
    private inner class SettleRunnable(
        private val settleView: View,
        private val targetState: MibevelSheetTargetState,
    ) : Runnable {
        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(settleView, this)
                callbacks.forEach { it.onSettle(settleView, targetState.state, targetState.anchorPointKey) }
            } else {
                // The key is stored before the final state so onStateChanged sees it; targets
                // without a key clear it to empty.
                currentAnchorKey = targetState.anchorPointKey ?: ""
                setStateInternal(targetState.state)
            }
        }
    }

    /**
     * Parcels the state int after the superclass state.
     */
    private class SavedState : AbsSavedState {
        val state: Int

        constructor(superState: Parcelable?, state: Int) : super(superState) {
            this.state = state
        }

        constructor(source: Parcel) : super(source) {
            state = source.readInt()
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Where a settle ends: state, top offset and, for anchors, the key.
     */
    data class MibevelSheetTargetState(
        val state: Int,
        val offset: Int,
        val anchorPointKey: String? = null,
    )

    /**
     * Keyed anchor: height is the visible height at the anchor, and offset is the matching top,
     * computed later.
     */
    class MibevelSheetAnchorPoint(
        val height: Int,
        val key: String,
    ) {
        /**
         * Int.MAX_VALUE marks an offset not yet computed.
         */
        var offset = Int.MAX_VALUE

        fun isOffsetSet() = offset != Int.MAX_VALUE

        /**
         * Equality and hash use height and key only, so changing offset while the anchor sits in
         * anchorPoints does not disturb the set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MibevelSheetAnchorPoint) return false

            if (height != other.height) return false
            if (key != other.key) return false

            return true
        }

        override fun hashCode(): Int {
            var result = height
            result = 31 * result + key.hashCode()
            return result
        }

        override fun toString(): String = "MibevelSheetAnchorPoint(height=$height, key=$key)"
    }

    /**
     * Listener for sheet events: onTouch fires for downs on the sheet, onSlide for each position
     * change, onStateChanged after state changes and onSettle on every frame of a settle
     * animation.
     */
    abstract class SheetCallback {
        open fun onTouch(
            sheet: View,
            event: MotionEvent,
        ) {
        }

        abstract fun onSlide(
            sheet: View,
            slideOffset: Float,
            delta: Int,
        )

        abstract fun onStateChanged(
            sheet: View,
            state: Int,
            anchorKey: String?,
        )

        abstract fun onSettle(
            sheet: View,
            state: Int,
            anchorKey: String?,
        )
    }

    companion object {
        /**
         * Returns min below the range, max above it and value otherwise.
         */
        fun clamp(
            value: Int,
            min: Int,
            max: Int,
        ): Int = if (value < min) min else if (value > max) max else value

        /**
         * Finds the behavior on a CoordinatorLayout child; a null view, another layout type or
         * another behavior fail the require checks with IllegalArgumentException. The cast is
         * unchecked because the type argument is erased.
         */
        fun getBehavior(view: View?): MibevelSheetBehavior<View> {
            val layoutParams = view?.layoutParams
            require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = layoutParams.behavior
            require(behavior is MibevelSheetBehavior<*>) { "The view is not associated with MibevelSheetBehavior" }
            @Suppress("UNCHECKED_CAST")
            return behavior as MibevelSheetBehavior<View>
        }
    }
}
