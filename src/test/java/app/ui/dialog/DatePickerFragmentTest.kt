/*
 * Shows a date picker on a fresh activity and then recreates the activity as a rotation would.
 * After the recreation, the test expects the tag "picker" to find no fragment rather than a crash.
 */
package app.ui.dialog

import android.app.DatePickerDialog
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatePickerFragmentTest {

    @Test
    fun pickerShownWhileTheScreenIsRecreatedClosesInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        DatePickerFragment(DatePickerDialog.OnDateSetListener { _, _, _, _ -> }, null, null, null)
            .show(controller.get().supportFragmentManager, "picker")
        // Lets the pending show transaction run, so that the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, controller.get().supportFragmentManager.findFragmentByTag("picker") != null)

        // a rotation: the fragment manager builds the picker again from its class alone
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // null here means the rebuilt picker was closed.
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("picker"))
    }
}
