package feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Draws attention to a banner by letting it pulse a few times. Only one banner pulses at a time:
 * starting again stops the previous pulse and resets its size.
 */
class BannerAnimator private constructor() {

    private var animator: Animator? = null

    /**
     * A null view only stops a running pulse.
     */
    fun start(view: View?) {
        animator?.cancel()
        animator = null
        if (view == null) {
            return
        }

        val pulse = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE, 1f)
        )
        pulse.duration = PULSE_DURATION_MS
        pulse.startDelay = START_DELAY_MS
        // repeatCount counts the runs after the first one.
        pulse.repeatCount = PULSE_COUNT - 1
        pulse.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                view.scaleX = 1f
                view.scaleY = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                // The finished pulse lets go of the view.
                if (animator === animation) {
                    animator = null
                }
            }
        })
        animator = pulse
        pulse.start()
    }

    companion object {
        private const val PULSE_SCALE = 1.06f
        private const val PULSE_DURATION_MS = 600L
        private const val START_DELAY_MS = 500L
        private const val PULSE_COUNT = 3

        private val instance = BannerAnimator()

        @JvmStatic
        fun getInstance(): BannerAnimator = instance
    }
}
