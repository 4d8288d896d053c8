/*
 * Opens the more screen and its app info screen on a 400 by 1600 dp configuration, taps entries by
 * label, and checks the intent each tap starts. `open` builds and sets up an activity from a plain
 * intent. `tap` touches a label and returns the next started intent. The first test clears the
 * user profiles first, so the login entry is there. The second test checks the share chooser's
 * text, the licence page's URL and the rating link's scheme.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.content.Intent
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.ImpulseInfoWebViewActivity
import eu.torvatia.impulse.ui.ImpulseMoreActivity
import eu.torvatia.impulse.ui.ImpulseMoreAppInfoActivity
import eu.torvatia.impulse.ui.ImpulseSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The more screen as the home screen's more button opens it, and its app info screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MoreActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds the activity through create, start and resume, and returns the instance.
     */
    private fun open(type: Class<out Activity>): Activity = Robolectric.buildActivity(type, Intent(context, type)).setup().get()

    private fun tap(screen: Activity, label: Int): Intent {
        Screen.tap(screen, context.getString(label))
        // Taking the next started intent removes it from the queue, so consecutive taps are each
        // checked against their own start.
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun eachEntryOpensItsScreen() {
        // Logged out, the first entry is the login.
        runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().deleteAll() }
        val more = open(ImpulseMoreActivity::class.java)
        // `mapOf` keeps insertion order, so the entries are tapped top to bottom, as listed.
        mapOf(
            R.string.login to WebLoginActivity::class.java,
            R.string.settings to ImpulseSettingsActivity::class.java,
            R.string.help to ImpulseInfoWebViewActivity::class.java,
            R.string.app_info to ImpulseMoreAppInfoActivity::class.java,
        ).forEach { (label, screen) -> assertEquals(screen.name, tap(more, label).component!!.className) }
    }

    @Test
    fun appInfoSharesTheStorePageRatesTheAppAndShowsTheLicences() {
        val info = open(ImpulseMoreAppInfoActivity::class.java)
        // The expected shared text is the store's details URL with the app's package id from
        // resources appended.
        val store = "https://play.google.com/store/apps/details?id=" + context.getString(org.mibevel.lib.StringIds.playStoreAppId)

        val share = tap(info, R.string.share_setting)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real share intent in `EXTRA_INTENT`, and the store URL is that
        // inner intent's `EXTRA_TEXT`.
        assertEquals(store, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        val licences = tap(info, R.string.open_source_licenses)
        assertEquals(ImpulseInfoWebViewActivity::class.java.name, licences.component!!.className)
        assertTrue(licences.getStringExtra("keyUrl")!!.endsWith("/credits/mobile.html"))

        assertEquals("market", tap(info, R.string.rate_app_setting).data!!.scheme)
    }
}
