package org.mibevel.lib.ui.waypoint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import app.map.picker.SelectLocationActivity
import app.map.picker.WaypointViewModel
import app.model.Waypoint
import app.route.WaypointSearchContract
import app.ui.compose.Screen
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import eu.torvatia.impulse.ui.ImpulseWaypointSelectFromMapActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WaypointPickTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.StandInServer.start()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The rider stands on Marienplatz.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1372; longitude = 11.5756; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
    }

    /** The search as the planning list opens it for its target row (WaypointSearchContract). */
    private fun openSearch(configure: Intent.() -> Unit = {}): WaypointSearchActivity {
        val intent = WaypointSearchContract().createIntent(context, Waypoint(index = 1)).apply(configure)
        return Robolectric.buildActivity(WaypointSearchActivity::class.java, intent).setup().get()
    }

    /** The waypoint the caller gets back through WaypointSearchContract. */
    private fun returned(activity: Activity): Waypoint? =
        WaypointSearchContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)

    @Test
    fun typedCoordinateIsPickedForTheCaller() {
        val search = openSearch()
        val model = ViewModelProvider(search)[WaypointViewModel::class.java]
        model.setSearchActive(true)
        model.onQueryChanged("48.1425, 11.5772")
        Screen.tap(search, Waypoint.formatCoordinates(48.1425, 11.5772))

        assertEquals(true, search.isFinishing)
        val picked = returned(search)!!
        assertEquals(LatLng(48.1425, 11.5772), picked.latLng)
        // It fills the row that opened the search.
        assertEquals(1, picked.index)
    }

    @Test
    fun poiIsPickedThroughItsCategories() {
        val search = openSearch()
        Screen.tap(search, search.getString(org.mibevel.lib.R.string.waypoint_poi))

        // top level, then the subcategories of Traffic, then the places of one of them
        val (top, toTop) = Screen.opened(search, WaypointSelectPoiActivity::class.java)
        Screen.tap(top, "Traffic")
        val (traffic, toTraffic) = Screen.opened(top, WaypointSelectPoiActivity::class.java)
        Screen.tap(traffic, "Compressed air")
        val (places, toPlaces) = Screen.opened(traffic, WaypointSelectPoiActivity::class.java)
        // The nearby places of the category, from the POI server.
        Screen.tap(places, "Luftstation Marienplatz")

        // Each level hands the place to the one that opened it.
        Screen.answer(traffic, toPlaces, places)
        Screen.answer(top, toTraffic, traffic)
        Screen.answer(search, toTop, top)
        val picked = returned(search)!!
        assertEquals("Luftstation Marienplatz", picked.nameString)
        assertEquals(LatLng(48.1374, 11.5755), picked.latLng)
        assertEquals(Waypoint.WaypointType.POI, picked.type)
        // A place keeps its name: the caller need not look up an address.
        assertEquals(false, shadowOf(search).resultIntent.getBooleanExtra("reverseGeocodeWaypoint", true))
    }

    @Test
    fun lastUsedPlaceIsPickedUnderItsOwnType() {
        // A place planned to before is among the last used ones.
        PreferenceStore.getInstance(context).addLastWaypoint(Waypoint(type = Waypoint.WaypointType.POI,
            latitude = 48.1374, longitude = 11.5755, nameString = "Luftstation Marienplatz", addressString = "Marienplatz 1"))
        val search = openSearch()
        Screen.tap(search, search.getString(org.mibevel.lib.R.string.waypoint_last_used))
        val (recent, request) = Screen.opened(search, WaypointSelectLastActivity::class.java)
        Screen.tap(recent, "Luftstation Marienplatz")

        Screen.answer(search, request, recent)
        val picked = returned(search)!!
        assertEquals(LatLng(48.1374, 11.5755), picked.latLng)
        // A place stays a place: it is not handed back as a contact.
        assertEquals(Waypoint.WaypointType.POI, picked.type)
    }

    @Test
    fun pointSelectedOnTheMapIsPickedAndMarkedForAnAddress() {
        // The map is offered when a favourite's place is searched (FavoriteActivity).
        val search = openSearch { putExtra("includeFavorites", false).putExtra("selectFromMap", true) }
        Screen.tap(search, search.getString(org.mibevel.lib.R.string.waypoint_from_map))
        val clazz = AbstractActivityFactory.getInstance(context).getWaypointSelectFromMapActivityClass()
        val (screen, request) = Screen.opened(search, clazz)
        val picker = screen as SelectLocationActivity

        // A long press marks the point; a tap on the marker's window takes it.
        picker.onMapLongClick(LatLng(48.15, 11.58))
        var map: MapboxMap? = null
        picker.mibevelMapView.mapView.getMapAsync { map = it }
        Screen.until("the marker of the point") { map?.markers?.any { it.isInfoWindowShown } == true }
        val marker = map!!.markers.single { it.isInfoWindowShown }
        map!!.onInfoWindowClickListener!!.onInfoWindowClick(marker)

        Screen.answer(search, request, picker)
        val picked = returned(search)!!
        assertEquals(LatLng(48.15, 11.58), picked.latLng)
        // A bare point gets its coordinates as name, and the caller is told to look up its address.
        assertEquals(Waypoint.formatCoordinates(48.15, 11.58), picked.nameString)
        assertEquals(true, shadowOf(search).resultIntent.getBooleanExtra("reverseGeocodeWaypoint", false))
    }

    @Test
    fun pointSelectedOnAMapOpenedWithoutAWaypointIsReturned() {
        val picker = Robolectric.buildActivity(ImpulseWaypointSelectFromMapActivity::class.java).setup().get()
        picker.onMapLongClick(LatLng(48.15, 11.58))
        var map: MapboxMap? = null
        picker.mibevelMapView.mapView.getMapAsync { map = it }
        Screen.until("the marker of the point") { map?.markers?.any { it.isInfoWindowShown } == true }
        map!!.onInfoWindowClickListener!!.onInfoWindowClick(map!!.markers.single { it.isInfoWindowShown })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(LatLng(48.15, 11.58), shadowOf(picker).resultIntent.getParcelableExtra<Waypoint>("waypoint")?.latLng)
    }
}
