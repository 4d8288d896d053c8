/*
 * Checks that the permission screen, opened with both location permissions missing, asks for them
 * one at a time: fine location first, then background location alone once fine location is
 * granted. It ends with RESULT_OK.
 */
package org.mibevel.lib.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permission screen as auto recording opens it when fine and background location are both missing. */
@RunWith(RobolectricTestRunner::class)
class IntentResultActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These two keys are the platform's extras for the names and results of a permission request.
     */
    private val namesExtra = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private val resultsExtra = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

    @Test
    fun backgroundLocationIsAskedForAloneOnceFineLocationIsGranted() {
        val intent = Intent(app, IntentResultActivity::class.java).putExtra("locMissing", true).putExtra("bgLocMissing", true)
        val activity = Robolectric.buildActivity(IntentResultActivity::class.java, intent).setup().get()
        // In each round, the next started request names exactly one permission. The permission is
        // granted, and a result is returned with 0, the platform's value for granted.
        for (permission in listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            val ask = shadowOf(activity).nextStartedActivityForResult.intent
            val names = ask.getStringArrayExtra(namesExtra)!!
            assertEquals(listOf(permission), names.toList())
            shadowOf(app).grantPermissions(permission)
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(namesExtra, names).putExtra(resultsExtra, intArrayOf(0)))
        }
        // Once both permissions are answered, the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
