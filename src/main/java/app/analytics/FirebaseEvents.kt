/*
 * Turns app actions and settings into Firebase Analytics events and user properties. Each public
 * log method gets the FirebaseAnalytics instance from the given Context, fills a Bundle with
 * string, boolean, int or long parameters and sends one event. logUserProperties is the exception:
 * it sets the user id and user properties instead. The private mapping functions turn MapType
 * values and integer way source and way type codes into fixed lowercase labels, so events carry
 * readable strings. The object keeps no fields, so its methods can be called in any order.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.flags.OfflineMapsUnlockManager
import app.map.camera.MapType
import app.model.Way2
import app.poi.PoiCategorySettings
import app.units.UnitFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mibevel.lib.userprofile.UserProfileJson
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

object FirebaseEvents {

    /**
     * This is a when expression over the enum, so it must be exhaustive: adding a MapType entry
     * stops compilation here until that entry gets a label.
     */
    private fun mapTypeToString(mapType: MapType): String = when (mapType) {
        MapType.MAP_TYPE_DEFAULT -> "default"
        MapType.MAP_TYPE_DEFAULT_BICYCLE -> "default_bicycle"
        MapType.MAP_TYPE_ALTERNATIVE -> "alternative"
        MapType.MAP_TYPE_ALTERNATIVE_BICYCLE -> "alternative_bicycle"
        MapType.MAP_TYPE_3D -> "3d"
        MapType.MAP_TYPE_3D_BICYCLE -> "3d_bicycle"
    }

    /**
     * Compares the raw integer against each WayScope value in turn, and the first match wins. Any
     * other integer becomes "unknown".
     */
    private fun waySourceToString(waySource: Int): String = when {
        waySource == Way2.WayScope.MY_WAYS.value -> "own"
        waySource == Way2.WayScope.BOOKMARKS.value -> "bookmark"
        else -> "unknown"
    }

    /**
     * Works like waySourceToString but for WayType codes. Some labels differ from the enum names,
     * e.g. CALCULATED_START_TARGET becomes "start_end" and CALCULATED_MATCHED becomes "matching".
     * Unmatched codes give "unknown".
     */
    private fun wayTypeToString(wayType: Int): String = when {
        wayType == Way2.WayType.RECORDED.value -> "recorded"
        wayType == Way2.WayType.CALCULATED_START_TARGET.value -> "start_end"
        wayType == Way2.WayType.UPLOADED.value -> "uploaded"
        wayType == Way2.WayType.DRAWN.value -> "drawn"
        wayType == Way2.WayType.CALCULATED_ROUNDTRIP.value -> "roundtrip"
        wayType == Way2.WayType.CALCULATED_MATCHED.value-> "matching"
        wayType == Way2.WayType.OSM_IMPORTED.value -> "osm_imported"
        else -> "unknown"
    }

    /**
     * Sends Firebase's predefined begin_checkout event, with the product id under the custom "sku"
     * key.
     */
    fun logBeginCheckout(context: Context, productId: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("sku", productId)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    /**
     * All three arguments are passed through unchanged under external_api_* keys; params is a
     * single preformatted string.
     */
    fun logExternalApiCall(context: Context, provider: String, type: String, params: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("external_api_provider", provider)
            putString("external_api_type", type)
            putString("external_api_params", params)
        }
        firebaseAnalytics.logEvent("external_api_call", bundle)
    }

    fun logExternalDeviceConnected(context: Context, deviceType: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("external_device_type", deviceType)
        }
        firebaseAnalytics.logEvent("external_device_connected", bundle)
    }

    fun logFeedback(context: Context, interactionValue: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("interaction", interactionValue)
        }
        firebaseAnalytics.logEvent("feedback_tool", bundle)
    }

    /**
     * The outcome is a boolean parameter, so failed and successful logins share the same "login"
     * event name.
     */
    fun logLogin(context: Context, success: Boolean) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putBoolean("success", success)
        }
        firebaseAnalytics.logEvent("login", bundle)
    }

    /**
     * content_type is always "map_tile", and the caller's event label and int count go beside it.
     */
    fun logDownload(context: Context, event: String, count: Int) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_tile")
            putString("event", event)
            putInt("count", count)
        }
        firebaseAnalytics.logEvent("download", bundle)
    }

    /**
     * When sku is null the bundle stays empty, and view_promotion is still logged without
     * parameters.
     */
    fun logViewPromotion(context: Context, sku: String? = null) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            sku?.let { putString("sku", it) }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION, bundle)
    }

    /**
     * itemId and success are each added only when not null, so a request logged without an outcome
     * simply lacks the success key.
     */
    fun logRoutingRequest(context: Context, routingType: String, routingProfile: String, itemId: Long? = null, success: Boolean? = null) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("routing_type", routingType)
            putString("routing_profile", routingProfile)
            itemId?.let { putLong(FirebaseAnalytics.Param.ITEM_ID, it) }
            success?.let { putBoolean("success", it) }
        }
        firebaseAnalytics.logEvent("routing_request", bundle)
    }

    /**
     * Builds one bundle and picks the event name from isSaved: true logs "save" and false logs
     * "delete", both with the same way_source and way_type labels.
     */
    fun logWaySaved(context: Context, isSaved: Boolean, way: Way2) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "way")
            putString("way_source", waySourceToString(way.waySource))
            putString("way_type", wayTypeToString(way.wayType))
        }
        if (isSaved) {
            firebaseAnalytics.logEvent("save", bundle)
        } else {
            firebaseAnalytics.logEvent("delete", bundle)
        }
    }

    fun logPlaceSearch(context: Context, searchMethod: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "place")
            putString("search_method", searchMethod)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /**
     * Filter elements are joined with commas through their toString, e.g. "bike" and "recent"
     * become "bike,recent". An empty list gives an empty string, and a null filter or sort leaves
     * out that key.
     */
    fun logWaySearch(context: Context, searchMethod: String, wayFilter: ArrayList<*>?, waySort: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "way")
            putString("search_method", searchMethod)
            wayFilter?.let { putString("way_filter", it.joinToString(",")) }
            waySort?.let { putString("way_sort", it) }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /**
     * Takes the same parameters as logPlaceSearch but sends select_content, so a search and a
     * selection differ only by event name.
     */
    fun logPlaceSelect(context: Context, searchMethod: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "place")
            putString("search_method", searchMethod)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Takes the raw scope integer instead of a Way2, so only way_source is reported, not way_type.
     */
    fun logWaySelect(context: Context, waySource: Int) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "way")
            putString("way_source", waySourceToString(waySource))
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * medium is recorded only when the share succeeded and medium is not null. A failed share with
     * a medium logs success=false and no medium key.
     */
    fun logWayShare(context: Context, success: Boolean, medium: String?, way: Way2) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "way")
            putBoolean("success", success)
            putString("way_source", waySourceToString(way.waySource))
            putString("way_type", wayTypeToString(way.wayType))
            medium?.let {
                if (success) {
                    putString(FirebaseAnalytics.Param.MEDIUM, it)
                }
            }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    fun logRecorderStart(context: Context, isNavigation: Boolean) {
        val recorderType = if (isNavigation) "navigation" else "tracking"
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("recorder_type", recorderType)
        }
        firebaseAnalytics.logEvent("start_recorder", bundle)
    }

    /**
     * Returns at once. The work runs in a coroutine launched from a fresh MainScope on
     * Dispatchers.IO, so the profile database and the stores are read off the calling thread. The
     * caller cannot await or cancel it.
     */
    fun logUserProperties(context: Context) {
        MainScope().launch(Dispatchers.IO) {
            val pref = PreferenceStore.getInstance(context)
            val unlockManager = OfflineMapsUnlockManager.getInstance(context)
            // profiles may be null, and the participation count then falls back to 0.
            val profiles = UserProfileJson.fromJson(
                UserProfileStore.getDatabase(context).getUserProfileDao().getContests()
            )

            FirebaseAnalytics.getInstance(context).apply {
                setUserId(UserProfileStore.getUserProfileId(context).toString())

                setUserProperty("contest_participation", (profiles?.size ?: 0).toString())
                setUserProperty("offlinemaps_unlocked", unlockManager.computeUnlockState().toString())
                // Each flag is "true" only when its status equals exactly 100; any other status
                // reports "false".
                setUserProperty("instructions_unlocked", (unlockManager.getNavigationStatus() == 100).toString())
                setUserProperty("pois_unlocked", (unlockManager.getCountryStatus() == 100).toString())
                setUserProperty("hide_ads_unlocked", (unlockManager.getDownloadStatus(context) == 100).toString())
                setUserProperty("tourism_unlocked", (unlockManager.getElevationStatus() == 100).toString())
                setUserProperty("mtb_unlocked", (unlockManager.getRouteStatus() == 100).toString())
                setUserProperty("racer_unlocked", (unlockManager.getMapStatus() == 100).toString())
                setUserProperty("spedelec_unlocked", (unlockManager.getTourStatus() == 100).toString())
                setUserProperty("fitness_devices_unlocked", (unlockManager.getRegionStatus() == 100).toString())
                // isImperial true gives "imperial"; otherwise the value is "metric".
                setUserProperty("distance_unit", UnitFormatter.getOrCreate(context).let { formatter ->
                    if (formatter.isImperial) "imperial" else "metric"
                })
                // Night mode setting: 0 = auto, 1 = off, 2 = on
                setUserProperty("nightmode", when (pref.getNightMode()) {
                    // A value outside 0 to 2 maps to null, and passing null makes Firebase remove
                    // the nightmode property rather than set a label.
                    1 -> "off"
                    2 -> "on"
                    0 -> "auto"
                    else -> null
                })
                setUserProperty("offlinemaps_enabled", pref.isOfflineMapStylesUpdateRequired().toString())
                setUserProperty("smooth_elevation_data", pref.isSmoothHeightDataEnabled().toString())
                setUserProperty("auto_zoom", pref.isAutoZoom().toString())
                setUserProperty("reroute_enabled", pref.isTbtAutoReroute().toString())
                // Reports how many POI categories are loaded, not their names.
                setUserProperty("active_poi_layers", PoiCategorySettings.load(context).loadCategories(context).size.toString())
                setUserProperty("map_type", mapTypeToString(MapType.fromId(pref.getMapType())))
                setUserProperty("auto_recording", pref.isAutoRecording().toString())
            }
        }
    }
}
