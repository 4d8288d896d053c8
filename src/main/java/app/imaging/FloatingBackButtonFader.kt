/*
 * Cross-fades a header view against a floating back button. updateVisibility(true) fades the
 * header in and the button out, and updateVisibility(false) does the reverse after a 100 ms delay.
 * The fadingIn and fadingOut flags mark a fade in flight. A repeat call with the same value does
 * nothing, while the opposite value snaps both views to their final state through showOrHide.
 * Calls are synchronized on the instance, but the end actions that clear the flags run later on
 * the UI thread.
 */
package app.imaging

import android.view.View

/**
 * Animated floater & floating button fader.
 */
class FloatingBackButtonFader(
    private val floatingBackButton: View,
    private val headerView: View
) {
    private var fadingIn = false
    private var fadingOut = false

    @Synchronized
    fun updateVisibility(showFloatingButton: Boolean) {
        val startDelay = when (showFloatingButton) {
            false -> 100L
            else -> 0L
        }
        // The request reverses a running fade, so both animations stop and each view jumps
        // straight to its final state.
        if (fadingIn && !showFloatingButton) {
            showOrHide(floatingBackButton, true)
            showOrHide(headerView, false)
            // The flag is cleared by hand because cancel() skips the withEndAction that would
            // otherwise reset it.
            fadingIn = false
        } else if (fadingOut && showFloatingButton) {
            showOrHide(floatingBackButton, false)
            showOrHide(headerView, true)
            fadingOut = false
        } else if (headerView.visibility != View.VISIBLE && showFloatingButton && !fadingIn) {
            fadingIn = true
            headerView.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate().setStartDelay(startDelay).setDuration(200).alpha(1f).withEndAction {
                    fadingIn = false
                }
            }
            floatingBackButton.apply {
                animate().setStartDelay(startDelay).setDuration(200).alpha(0f).withEndAction {
                    visibility = View.GONE
                }
            }
        } else if (headerView.visibility == View.VISIBLE && !showFloatingButton && !fadingOut) {
            fadingOut = true
            headerView.apply {
                animate().setStartDelay(startDelay).setDuration(200).alpha(0f).withEndAction {
                    visibility = View.GONE
                    fadingOut = false
                }
            }
            floatingBackButton.apply {
                alpha = 0f
                visibility = View.VISIBLE
                // There is no end action here, so fadingOut is reset only by the header's end
                // action.
                animate().setStartDelay(startDelay).setDuration(200).alpha(1f)
            }
        }
    }

    private fun showOrHide(view: View, show: Boolean) {
        view.animate().cancel()
        if (show) {
            // Alpha is reset because a cancelled fade may have left the view partly transparent.
            view.alpha = 1f
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    companion object {}
}
