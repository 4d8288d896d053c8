package app.ui.compose

import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowChoreographer

/**
 * One frame per 16 ms step of the clock, as on a device: unpaused, Robolectric's choreographer
 * moves the clock on with each frame itself, so a running animation (a list's spinner, a fragment's
 * pop) never lets the main looper rest. The choreographer is put back after the test.
 */
class FramesByTheClock : ExternalResource() {
    private var frameDelay: Duration = Duration.ZERO
    private var paused = false

    override fun before() {
        frameDelay = ShadowChoreographer.getFrameDelay()
        paused = ShadowChoreographer.isPaused()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    override fun after() {
        ShadowChoreographer.setPaused(paused)
        ShadowChoreographer.setFrameDelay(frameDelay)
    }
}
