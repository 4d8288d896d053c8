/*
 * Keeps a view directly above any Snackbar in the same CoordinatorLayout, moving it each time the
 * Snackbar moves.
 */
package org.mibevel.lib.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

class FloatingActionButtonBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View,
        dependency: View
    ): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View,
        dependency: View
    ): Boolean {
        // Aligns the child's bottom with the Snackbar's top, so a Snackbar at y 1800 and a child
        // 150 high give y 1650. Returning true reports the change.
        child.y = dependency.y - child.height
        return true
    }

}
