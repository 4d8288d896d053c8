/*
 * Checks the map settings screen through Robolectric in four ways: that toggling bike paths
 * restyles the map screen it was opened from, that a locked category row can't be chosen by touch,
 * that a row's text stays readable in night mode, and that locked and free POI groups start
 * different screens. The helpers read the map's current style and build the ride's version of the
 * settings screen. Compose rows are found and operated through `Screen` by their labels.
 */
package org.mibevel.lib.ui

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.ColorUtils
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.ui.compose.Screen
import app.units.ThemeAttrs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity
import org.mibevel.lib.ui.userreport.UserReportActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapSettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns whatever `getMapAsync` has handed over by the time it returns, so the result is null
     * until then; callers poll it with `Screen.until` instead of reading it once.
     */
    private fun styleOf(map: MibevelMapActivity): String? {
        var uri: String? = null
        map.mibevelMapView.mapView.getMapAsync { uri = it.style?.uri }
        return uri
    }

    /** The ride's map settings, as the recorder's mode button opens them. */
    private fun ridesMapSettings(): MapSettingsActivity {
        // The extra set to true selects the ride's variant of the settings, which the night-mode
        // and locked-row tests depend on.
        val intent = Intent(context, MapSettingsActivity::class.java).putExtra("intentMapSettingsForRecording", true)
        return Robolectric.buildActivity(MapSettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun bikePathsSwitchedInTheMapSettingsRestyleTheMapTheyWereOpenedFrom() {
        // A map screen (the one the map's report button opens), and its settings button.
        val mapScreen = Robolectric.buildActivity(UserReportActivity::class.java, Intent(context, UserReportActivity::class.java)).setup()
        val map = mapScreen.get()
        // Waits for a first style so that `before` is a real URI and not null.
        Screen.until("the map styled") { styleOf(map) != null }
        val before = styleOf(map)
        map.onModeButtonClicked()
        val toSettings = shadowOf(map).nextStartedActivityForResult
        // The map screen is paused and stopped, as it would be while the settings cover it.
        mapScreen.pause().stop()

        val settings = Robolectric.buildActivity(MapSettingsActivity::class.java, toSettings.intent).setup().get()
        val bikePaths = context.getString(R.string.settings_map_bike_paths)
        // Records the switch's state before the tap, so the expected style below uses its
        // negation.
        val highlighted = Screen.isOn(settings, bikePaths)
        Screen.tap(settings, bikePaths)
        settings.finish()

        // The two activities were built separately, so the settings' result code and intent are
        // handed back to the map by hand before it resumes.
        shadowOf(map).receiveResult(toSettings.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        mapScreen.start().resume()
        val mapType = MapType.fromId(PreferenceStore.getInstance(context).getMapType())
        val expected = MapStyles.getResolvedStyleUrl(mapType, !highlighted, ThemeAttrs.getInstance(map).isDarkTheme())
        // Ensures the toggle really changes the URL, so the wait below can't pass on the original
        // style.
        assertNotEquals(before, expected)
        Screen.until("the map restyled") { styleOf(map) == expected }
    }

    @Test
    fun lockedCategoryRowInTheRidesMapSettingsCannotBeChosenUnpaid() {
        // Camping belongs to a premium overlay group; unpaid, its own row in the list is dimmed.
        val settings = ridesMapSettings()
        val camping = context.getString(R.string.poi_category_camping)
        val root = settings.window.decorView
        // The rider scrolls the row into view and touches it.
        val row = Screen.await { Screen.rowsShowing(root, camping).firstOrNull() }
        // Walks up from the row to the nearest ancestor node that offers `ScrollBy`, which is the
        // scrolling list holding it.
        val list = generateSequence(row) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        // Scrolls by the row's vertical offset from the list's top, which brings the row to the
        // top of the list.
        list.config[SemanticsActions.ScrollBy].action!!(0f, row.positionInWindow.y - list.positionInWindow.y)
        Screen.settle()
        // The row is looked up again after the scroll, since its old bounds are stale; the touch
        // lands on its new centre.
        val at = Screen.rowsShowing(root, camping).first().boundsInWindow.center
        Screen.touch(root, at.x, at.y)
        Screen.settle()
        assertTrue("a locked category was chosen", !Screen.isOn(settings, camping))
    }

    @Test
    fun mapStyleDescriptionIsReadableOnItsRowInNightMode() {
        // Night mode as the ride's map settings store it; only the ride's map settings follow it.
        PreferenceStore.getInstance(context).setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val settings = ridesMapSettings()
        assertTrue(ThemeAttrs.getInstance(settings).isDarkTheme())
        val details = context.getString(R.string.details)
        val description = Screen.await { Screen.views(settings.window.decorView, TextView::class.java).firstOrNull { details in it.text } }
        // The row is drawn on the theme's surface colour.
        val contrast = ColorUtils.calculateContrast(description.currentTextColor, settings.getColor(R.color.surface))
        // `calculateContrast` returns a ratio from 1 to 21; 4.5 is the usual minimum for
        // normal-size text.
        assertTrue("contrast $contrast", contrast >= 4.5)
    }

    @Test
    fun lockedPoiGroupInTheRidesMapSettingsOpensThePremiumScreenAndAFreeGroupItsCategories() {
        // Unpaid, on a phone.
        val settings = ridesMapSettings()
        Screen.tap(settings, context.getString(R.string.poi_category_leisure))
        // `nextStartedActivity` takes the intent off the queue, so the second check sees only what
        // the traffic tap started.
        assertEquals(ExtrasDetailsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        Screen.tap(settings, context.getString(R.string.poi_category_traffic))
        assertEquals(MapSettingsChooseCategoryActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
