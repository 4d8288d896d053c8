/*
 * Reads planning input from the activity's intent. A routing profile and a list of target
 * waypoints go to the planning view model. A geo: URI or a maps.google.com link is parsed into a
 * single waypoint with index 1. That waypoint is returned at once with its coordinates as its
 * label, and the address lookup for it is launched without being awaited.
 */
package app.route

import androidx.lifecycle.lifecycleScope
import app.location.WaypointResolver
import app.model.Waypoint
import app.units.CoordinateParser
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.launch

fun WayPlanningAndDetailsActivity.applyIntentTargets() {
    var profileKey = intent.getStringExtra("routingProfile")
    // Without the extra the current profile stays as it is.
    if (profileKey != null) {
        planningViewModel.applyRoutingProfile(profileKey)
    }

    // Ziele aus dem Intent laden
    val extras = intent.getParcelableArrayListExtra<Waypoint>("targets")
    // A missing or empty list launches nothing.
    if (!extras.isNullOrEmpty()) {
        lifecycleScope.launch {
            planningViewModel.geocodeWaypoints(extras, false)
        }
    }
}

fun WayPlanningAndDetailsActivity.createWaypointFromIntent(): Waypoint? {
    val data = intent.data ?: return null
    val scheme = data.scheme
    var latLng: LatLng? = null

    if ("geo".equals(scheme, ignoreCase = true)) {
        var schemeSpecificPart = data.schemeSpecificPart
        // With a query part, the coordinates are the text before '?', and a blank text there
        // yields no waypoint.
        if (schemeSpecificPart.contains("?")) {
            val brk = schemeSpecificPart.indexOf('?')
            schemeSpecificPart = schemeSpecificPart.substring(0, brk)
            if (!schemeSpecificPart.isBlank()) {
                // For 0,0 the location comes from the query instead, starting two characters past
                // the first 'q': e.g. "0,0?q=52.5,13.4" gives "52.5,13.4".
                if (schemeSpecificPart == "0,0") {
                    schemeSpecificPart = data.schemeSpecificPart
                    if (schemeSpecificPart.contains("q=")) {
                        val qm = schemeSpecificPart.indexOf('q')
                        schemeSpecificPart = schemeSpecificPart.substring(qm + 2, schemeSpecificPart.length)
                    }
                }

                // Sonderzeichen glätten
                schemeSpecificPart = schemeSpecificPart.replace(Regex("[\\t\\n\\r]"), " ")
                // ggf. Teil ab '(' abschneiden
                var loc = schemeSpecificPart.split("(").first()
                latLng = CoordinateParser.parse(loc)
            }
        } else if (!schemeSpecificPart.isNullOrBlank()) {
            // Without '?' the whole scheme-specific part is parsed, e.g. "52.5,13.4".
            latLng = CoordinateParser.parse(schemeSpecificPart)
        }

    } else if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
        // Only this exact host is read, and q wins over daddr when both are present.
        if (data.host == "maps.google.com") {
            var query = data.getQueryParameter("q")
            if (query == null) {
                query = data.getQueryParameter("daddr")
            }
            if (!query.isNullOrBlank()) {
                latLng = CoordinateParser.parse(query)
            }
        }
    }

    // A scheme other than geo, http or https, or any parse without coordinates, returns null.
    if (latLng != null) {
        val waypoint = Waypoint().apply {
            index = 1
            latitude = latLng.latitude
            longitude = latLng.longitude
            setLabel(Waypoint.formatCoordinates(latitude, longitude))
        }

        // This runs on the activity's lifecycle scope and is not awaited, so the caller may get
        // the waypoint before its address is known.
        lifecycleScope.launch {
            WaypointResolver.resolveAddress(this@createWaypointFromIntent, waypoint)
        }

        return waypoint
    }

    return null
}
