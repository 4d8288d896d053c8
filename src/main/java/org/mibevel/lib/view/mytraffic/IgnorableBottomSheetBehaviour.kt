package org.mibevel.lib.view.mytraffic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The (Context, AttributeSet) constructor is the one CoordinatorLayout calls when this behaviour
 * is named in layout XML, so it must be kept even without direct callers.
 */
@Suppress("unused")
class IgnorableBottomSheetBehaviour<V: View>: BottomSheetBehavior<V> {

    // Enables or disables the interception of touch events by the behaviour. When interception
    // is disabled, touch events are never intercepted.
    var interceptEnabled: Boolean = true

	constructor(): super()
	constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean = when {
        // Returning false without calling super means the behaviour never sees these events, so it
        // cannot start a drag from them.
        !interceptEnabled -> false
        else -> super.onInterceptTouchEvent(parent, child, event)
    }
}
