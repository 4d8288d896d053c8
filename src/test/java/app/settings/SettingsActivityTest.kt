/*
 * Tests the settings screen, opened as the more screen opens it: a switched setting stays switched
 * when the screen opens again, a night mode picked in its dialog is shown by its label and kept,
 * and turn-by-turn without payment leads to a premium subscription whose purchase fails. Each
 * reopen builds a new activity, so only what the app stored carries over from the first one.
 * Screen helpers find rows by their visible titles, and every test runs on the tall screen set by
 * the class's qualifiers.
 */
package app.settings

import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.flags.OfflineMapsUnlockManager
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.ImpulseSettingsActivity
import mibevel.store.SubscriptionPurchaseItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ActivityExtrasDetailsBinding
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app settings, opened as the more screen opens them; what is set there is still set when the screen opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup takes the activity through create, start and resume, so its rows can be tapped at
     * once.
     */
    private fun openSettings() = Robolectric.buildActivity(ImpulseSettingsActivity::class.java, Intent(context, ImpulseSettingsActivity::class.java)).setup()

    @Test
    fun switchedSettingIsStillSwitchedWhenTheScreenOpensAgain() {
        val first = openSettings()
        val autoZoom = context.getString(R.string.settings_auto_zoom)
        // The state is read before the tap, so the test holds whichever way the setting starts.
        val before = Screen.isOn(first.get(), autoZoom)
        Screen.tap(first.get(), autoZoom)
        assertEquals(!before, Screen.isOn(first.get(), autoZoom))
        // The first screen is destroyed before the second is built, so the second can only read
        // the stored value.
        first.pause().stop().destroy()

        assertEquals(!before, Screen.isOn(openSettings().get(), autoZoom))
    }

    @Test
    fun nightModeChosenInItsDialogIsShownByItsLabelAndKept() {
        val first = openSettings()
        Screen.tap(first.get(), context.getString(R.string.settings_night_mode))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the dialog's entry at position 2, the third one, with item id 2; no view is
        // passed.
        dialog.listView.performItemClick(null, 2, 2)
        Screen.settle()
        assertTrue(context.getString(org.mibevel.lib.StringIds.nightModeLabelTwo) in Screen.texts(first.get()))
        first.pause().stop().destroy()

        val again = openSettings().get()
        // Waited for rather than read once, since the reopened screen may fill its label after
        // setup.
        Screen.until("the label after reopening") { context.getString(org.mibevel.lib.StringIds.nightModeLabelTwo) in Screen.texts(again) }
    }

    @Test
    fun turnByTurnUnpaidOpensThePremiumSubscriptionWhosePurchaseEndsUnpaid() {
        val settings = openSettings().get()
        Screen.tap(settings, context.getString(R.string.settings_tbt))
        var started: Intent? = null
        // The first non-null started activity is kept; nextStartedActivity hands out each intent
        // only once.
        Screen.until("the purchase screen") { started = shadowOf(settings).nextStartedActivity; started != null }
        assertEquals(ExtrasDetailsActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.getSerializableExtra("org.mibevel.mibevel_extra_purchase_item") is SubscriptionPurchaseItem)

        val details = Robolectric.buildActivity(ExtrasDetailsActivity::class.java, started).setup().get()
        // The binding is taken from the first child of the content frame; the !! fails if that
        // layout was not inflated through data binding.
        DataBindingUtil.getBinding<ActivityExtrasDetailsBinding>(details.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .extrasDetailsPremiumSubscriptionsBinding.extrasPremiumMonthlyButton.performClick()
        // The purchase ends when its failure text is shown.
        Screen.until("the purchase refused") { context.getString(StringIds.purchaseFailed) in Screen.texts(details) }
        // The refused purchase must leave the navigation status at 200.
        assertEquals(200, OfflineMapsUnlockManager.getInstance(context).getNavigationStatus())
    }
}
