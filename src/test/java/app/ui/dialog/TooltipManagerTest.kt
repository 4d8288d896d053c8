/*
 * Opens one balloon at once and one with a 500 ms delay on the same anchor. It checks that the
 * main looper's clock decides when the second one shows, and that dismissAll closes both.
 */
package app.ui.dialog

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TooltipManagerTest {

    @Test
    fun tooltipsAreAnchoredNowOrAfterTheirDelayAndDismissAllClosesThoseShown() {
        // with animations off (as a test device runs): the balloon's endless shake would keep the looper busy
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val anchor = TextView(activity).also { activity.setContentView(it) }
        // The anchor must be in a laid-out window before a balloon can attach to it.
        shadowOf(Looper.getMainLooper()).idle()

        val now = TooltipManager.showBalloon(activity, activity, anchor, StringIds.menuTooltip)
        val later = TooltipManager.showBalloonAfter(activity, activity, anchor, StringIds.menuTooltip, delayMillis = 500L)
        // idle runs only what is already due, so the delayed balloon is still hidden.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true to false, now.isShowing to later.isShowing)
        // Moving the looper's clock by 500 ms makes the delayed show due.
        ShadowLooper.idleMainLooper(500L, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(true, later.isShowing)

        TooltipManager.dismissAll()
        shadowOf(Looper.getMainLooper()).idle()
        // Both balloons, including the delayed one, must now be closed.
        assertEquals(false to false, now.isShowing to later.isShowing)
    }
}
