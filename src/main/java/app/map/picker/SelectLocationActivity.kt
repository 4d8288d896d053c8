/*
 * Lets the user pick a location on a map and returns it to the caller as a "waypoint" result.
 * onCreate reads an optional "waypoint" extra, then, once the map is ready, registers the
 * info-window click handler and runs showInitialLocation. showInitialLocation places the camera by
 * priority: first the given waypoint, then the "selectedWaypoints" list, and last the device's
 * last known location. A long press places the single selection marker, and tapping a marker's
 * info window copies its position into the waypoint and finishes with RESULT_OK. Map click
 * listeners are attached in onResume and detached in onPause.
 */
package app.map.picker

import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineResult
import android.location.Location
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import app.analytics.FirebaseEvents
import app.map.PoiMarker
import app.map.SimpleMarkerOptions
import app.model.Waypoint
import app.location2.LocationTracker
import snackbar.SnackbarHelper
import app.units.AppUtils
import app.units.CoordinateParser
import app.units.ThemeAttrs
import app.units.PermissionHelper
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.ui.MibevelMapActivity

/**
 * An activity to select custom location from map.
 */
abstract class SelectLocationActivity : MibevelMapActivity(),
    MapboxMap.OnMapClickListener, MapboxMap.OnMapLongClickListener {
    /**
     * Set by the last-known-location callback, refreshed from LocationTracker in onResume, and
     * writable by subclasses through setLastLocation.
     */
    private var lastLocation: Location? = null
    /**
     * Read from the "waypoint" extra in onCreate, or created in onMarkerClicked when absent; its
     * hint picks the marker's title and icon.
     */
    private var waypoint: Waypoint? = null
    /**
     * Each call to placeSelectMarker removes this marker before adding a new one and storing it
     * here.
     */
    private var selectMarker: Marker? = null

    /**
     * If intent has a waypoint set, the location is opened at this point.
     * Else location is centered at current GPS-Location.
     */
    private fun showInitialLocation() {
        mibevelMapView.mapViewControl.mode = 1000
        // Both flags are captured by the asynchronous location callback below, which moves the
        // camera only if neither is set.
        var isCentered = false
        var waypointsSet = false

        waypoint?.let {
            // An invalid coordinate leaves isCentered false, so the list or the device location
            // can still decide the camera.
            if (CoordinateParser.isValidCoordinate(it.latitude, it.longitude)) {
                val latLng = LatLng(it.latitude, it.longitude)
                isCentered = true
                // Only POI-type waypoints get a selection marker; other types just center the
                // camera at zoom 13.
                if (it.type == Waypoint.WaypointType.POI) {
                    placeSelectMarker(latLng)
                }
                mibevelMapView.animateCameraToPoint(latLng, 13.0, true)
            }
        }

        // Second priority: the list is always drawn on the map, but it moves the camera only when
        // the single waypoint did not.
        if (intent.hasExtra("selectedWaypoints")) {
            val waypoints = intent.getParcelableArrayListExtra<Waypoint>("selectedWaypoints")

            if (waypoints != null && waypoints.isNotEmpty()) {
                waypointsSet = true
                // A missing extra yields -1, and any value of 0 or below is also passed on as -1.
                val goalSetId = intent.getIntExtra("goalSetImageRes", -1)
                mibevelMapView.setWaypoints(
                    waypoints,
                    if (goalSetId > 0) goalSetId else -1
                )

                if (!isCentered) {
                    when {
                        // A single waypoint is centered at zoom 13.
                        waypoints.size == 1 -> {
                            val latLng = LatLng(waypoints.first().latitude,
                                waypoints.first().longitude)
                            mibevelMapView.animateCameraToPoint(latLng, 13.0, true)
                        }
                        // Several waypoints are fitted into bounds built from valid coordinates
                        // only; for example, three waypoints with one valid coordinate give
                        // validCount 1 and leave the camera where it is.
                        waypoints.isNotEmpty() -> {
                            val builder = LatLngBounds.Builder()
                            var validCount = 0
                            for (waypoint in waypoints) {
                                if (CoordinateParser.isValidCoordinate(waypoint.latitude, waypoint.longitude)) {
                                    builder.include(LatLng(waypoint.latitude, waypoint.longitude))
                                    validCount++
                                }
                            }
                            if (validCount >= 2) {
                                mibevelMapView.animateCameraBounds(builder.build())
                            }
                        }
                    }
                }
            }
        }

        // The last known location is always shown on the map, but the camera follows it only as
        // the last fallback. A failure leaves both unchanged.
        LocationTracker.requestLastKnownLocation(this, object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(locationResult: LocationEngineResult?) {
                locationResult?.let {
                    lastLocation = locationResult.lastLocation
                    lastLocation?.let { location ->
                        val latLng = LatLng(location)
                        mibevelMapView.setLocation(latLng)
                        if (!waypointsSet && !isCentered) {
                            mibevelMapView.animateCameraToPoint(latLng, 13.0, true)
                        }
                    }
                }
            }

            override fun onFailure(e: Exception) {}
        })
    }

    /**
     * Places a marker with hint on map.
     * @param position The position of selected geo-point.
     */
    private fun placeSelectMarker(position: LatLng) {
        selectMarker?.let {
            // The removal is queued through getMapAsync ahead of the add below, so it runs first.
            mibevelMapView.mapView.getMapAsync { map: MapboxMap -> map.removeMarker(it) }
        }

        val iconFactory = IconFactory.getInstance(this)
        // The icon is resolved through a wrapper of the current theme; if no bitmap results, the
        // method returns before adding a marker or moving the camera.
        val markerBitmap = ThemeAttrs.getInstance(
            ContextThemeWrapper(this, ThemeAttrs.getInstance(this).themeResId)
        ).getIconBitmap(getMarkerIconRes()) ?: return
        val markerIcon = iconFactory.fromBitmap(markerBitmap)

        val markerOptions = SimpleMarkerOptions().apply {
            setPosition(position)
            setIcon(markerIcon)
            setTitle(getString(getSelectMarkerTitleRes()))
        }

        mibevelMapView.mapView.getMapAsync { map: MapboxMap ->
            map.getStyle {
                val marker = map.addMarker(markerOptions)
                selectMarker = marker
                if (marker != null) {
                    map.selectMarker(marker)
                }
            }
        }

        // The camera moves at once, without waiting for the asynchronous marker add.
        mibevelMapView.moveCameraToPoint(position, true)
    }

    /**
     * @return [StringRes] of the marker
     * depending on a given [SelectLocationActivity] and the set [Waypoint.hint].
     */
    private fun getSelectMarkerTitleRes(): Int {
        // The hint is compared with localized strings; a null waypoint, a null hint or any other
        // text gives the default title.
        return when (waypoint?.hint) {
            getString(StringIds.primaryWaypointHint) -> {
                StringIds.primaryMarkerTitle
            }
            getString(StringIds.secondaryWaypointHint) -> {
                StringIds.secondaryMarkerTitle
            }
            else -> {
                StringIds.defaultMarkerTitle
            }
        }
    }

    /**
     * @return [DrawableRes]
     * depending on a given [SelectLocationActivity] and the set [Waypoint.hint].
     */
    @DrawableRes
    private fun getMarkerIconRes(): Int {
        // Uses the same hint matching as getSelectMarkerTitleRes, so a marker's icon and title
        // always come from the same branch.
        return when (waypoint?.hint) {
            getString(StringIds.primaryWaypointHint) -> {
                DrawableIds.primaryMarkerIcon
            }
            getString(StringIds.secondaryWaypointHint) -> {
                DrawableIds.secondaryMarkerIcon
            }
            else -> {
                DrawableIds.defaultMarkerIcon
            }
        }
    }

    /**
     * Handles the click on a marker's info window.
     * @param marker The clicked Marker.
     * @return Always false.
     */
    private fun onMarkerClicked(marker: Marker): Boolean {
        marker.position?.let {
            // Started without a waypoint extra, a new waypoint takes the selected position.
            (waypoint ?: Waypoint().also { waypoint = it }).let { waypoint ->
                waypoint.latitude = it.latitude
                waypoint.longitude = it.longitude

                // POI markers supply their own title and snippet. Any other marker gets formatted
                // coordinates, a fixed address and a "reverseGeocodeWaypoint" flag for the caller.
                if (marker is PoiMarker) {
                    waypoint.setLabel(marker.title)
                    waypoint.setAddress(marker.snippet)
                    waypoint.type = Waypoint.WaypointType.POI
                } else {
                    waypoint.setLabel(Waypoint.formatCoordinates(it.latitude, it.longitude))
                    waypoint.setAddress(getString(StringIds.customLocationAddress))
                    waypoint.type = Waypoint.WaypointType.UNKNOWN
                    intent.putExtra("reverseGeocodeWaypoint", true)
                }
            }
            // The result goes into the activity's own intent, so the flag set above travels back
            // with it. finish() only schedules closing, so the event below is still logged.
            intent.putExtra("waypoint", waypoint)
            setResult(RESULT_OK, intent)
            finish()

            FirebaseEvents.logPlaceSelect(this, "via_map")
        }
        return false
    }

    fun onUpNavigationRequested() {
    }

    fun onEditMenuItemSelected() {
    }

    fun onQuitPoiMenuItemSelected() {
    }

    /**
     * Lets subclasses read and replace the shared location.
     */
    protected fun getLastLocation(): Location? {
        return lastLocation
    }

    protected fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout and the map view must be set up before mibevelMapView is used below.
        super.onCreate(savedInstanceState)
        setContentView(ViewResourceIds.selectLocationLayout)
        initMapView(savedInstanceState)
        mibevelMapView.setLocationEnabledAsync(true)

        setToolbarTitleRes(StringIds.selectLocationTitle)
        // Read before the map-ready callback, so showInitialLocation sees it.
        waypoint = intent.getParcelableExtra("waypoint")

        val infoWindowClickListener = MapboxMap.OnInfoWindowClickListener { marker: Marker ->
            onMarkerClicked(
                marker)
        }
        // The listener and the initial camera wait until the map is ready.
        mibevelMapView.mapView.getMapAsync { map: MapboxMap ->
            map.setOnInfoWindowClickListener(infoWindowClickListener)
            showInitialLocation()
        }

        // The permission is requested without waiting; the location lookup above does not depend
        // on the answer.
        if (!PermissionHelper.hasFineLocation(this)) {
            PermissionHelper.requestFineLocation(this)
        }
    }

    /**
     * This function is called when the user clicks on the map view
     * of the [SelectLocationActivity].
     * @param point Position of the click.
     * @return True if the click was handled.
     */
    override fun onMapClick(point: LatLng): Boolean {
        // The hint snackbar needs the bottom buttons layout as its anchor; without it the click is
        // reported as not handled.
        mibevelMapView.mapViewControl.bottomButtonsLayout?.let {
            SnackbarHelper.make(
                it,
                StringIds.mapClickHint, Snackbar.LENGTH_SHORT
            ).show()
            return true
        }
        return false
    }

    /**
     * @see MapboxMap.OnMapLongClickListener.onMapLongClick
     */
    override fun onMapLongClick(position: LatLng): Boolean {
        // A long press places the selection marker, vibrates and consumes the event.
        placeSelectMarker(position)
        AppUtils.vibrate(this)
        return true
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listeners are registered only while the activity is in the
        // foreground and never added twice.
        mibevelMapView.removeMapClickListener(this)
        mibevelMapView.removeMapLongClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        mibevelMapView.addMapClickListener(this)
        mibevelMapView.addMapLongClickListener(this)
        // Refreshes the shared location on each resume, independent of the callback in
        // showInitialLocation.
        lastLocation = LocationTracker.getCurrentLocation()
    }

    companion object {}
}
