/*
 * SwipeRefreshLayout whose scroll check keeps the base behaviour. The callback setter stores
 * nothing, so any callback, or null, has no effect.
 */
package org.mibevel.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ListSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        return super.canChildScrollUp()
    }

    fun setCanScrollCallback(callback: CanScrollCallback?) {/*do nothing*/
    }

    interface CanScrollCallback
}
