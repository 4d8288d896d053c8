package org.mibevel.lib.ui

import android.content.Intent
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.ui.compose.Screen
import app.units.ThemeAttrs
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.ui.userreport.UserReportActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapSettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun styleOf(map: MibevelMapActivity): String? {
        var uri: String? = null
        map.mibevelMapView.mapView.getMapAsync { uri = it.style?.uri }
        return uri
    }

    @Test
    fun bikePathsSwitchedInTheMapSettingsRestyleTheMapTheyWereOpenedFrom() {
        // A map screen (the one the map's report button opens), and its settings button.
        val mapScreen = Robolectric.buildActivity(UserReportActivity::class.java, Intent(context, UserReportActivity::class.java)).setup()
        val map = mapScreen.get()
        Screen.until("the map styled") { styleOf(map) != null }
        val before = styleOf(map)
        map.onModeButtonClicked()
        val toSettings = shadowOf(map).nextStartedActivityForResult
        mapScreen.pause().stop()

        val settings = Robolectric.buildActivity(MapSettingsActivity::class.java, toSettings.intent).setup().get()
        val bikePaths = context.getString(R.string.settings_map_bike_paths)
        val highlighted = Screen.isOn(settings, bikePaths)
        Screen.tap(settings, bikePaths)
        settings.finish()

        shadowOf(map).receiveResult(toSettings.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        mapScreen.start().resume()
        val mapType = MapType.fromId(PreferenceStore.getInstance(context).getMapType())
        val expected = MapStyles.getResolvedStyleUrl(mapType, !highlighted, ThemeAttrs.getInstance(map).isDarkTheme())
        assertNotEquals(before, expected)
        Screen.until("the map restyled") { styleOf(map) == expected }
    }
}
