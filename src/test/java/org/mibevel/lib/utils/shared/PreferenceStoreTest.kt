/*
 * Checks PreferenceStore's defaults, its handling of the routing profile, what clearUserData
 * resets, the list of last waypoints and the counters behind one-time tooltips. Before each test,
 * reflection clears the singleton's static instance field, so the next getInstance builds a fresh
 * store. The store property is a getter so that every access goes through getInstance after that
 * reset.
 */
package org.mibevel.lib.utils.shared

import app.map.camera.MapType
import app.model.Way2
import app.model.Waypoint
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store get() = PreferenceStore.getInstance(context)

    @Before
    fun forgetAnEarlierRunsPreferences() {
        // PreferenceStore is a process-wide singleton holding the preferences of the run that made it.
        PreferenceStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun freshStoreAnswersTheDefaultsTheScreensStartFrom() {
        with(store) {
            // The defaults are an empty token, "daily", 20 km/h speed, Europe, newest-changed sort
            // and 4 for the feedback counter.
            assertEquals(listOf("", "daily", 20f, ContinentCode.EUROPE, Way2.SortOrder.DATE_LAST_CHANGE_DESC.key, 4),
                listOf(getAccessToken(), getRoutingProfile(), getDefaultSpeed(), getLastSelectedContinent(), getWaySort(), getFeedbackNextCount()))
            assertEquals(listOf(Way2.WayFilter.ROUTED_ALL.value, Way2.WayFilter.RECORDED_MY.value, Way2.WayFilter.RECORDED_OTHERS.value), getWayFilter())
            // on: auto zoom, voice, rerouting, every dialog and unknown switch; off: recording, notifications, smoothing
            assertEquals(listOf(true, true, true, true, true, true, false, false, false),
                listOf(isAutoZoom(), isTbtEnableVoice(), isTbtAutoReroute(), shouldShowDialog("any"), getBooleanPreference("pref_any"),
                    isMapLocalizeLabels(), isAutoRecording(), isTbtNotifications(), isSmoothHeightDataEnabled()))
            assertEquals(null, getWidgetSelectedContest(1))
            // bike paths follow the map type until chosen once
            assertEquals(false, isBikePathsHighlighted())
            // Choosing the bicycle map type turns the highlight on while none has been chosen; the
            // explicit false set next then wins over the map type.
            setMapType(MapType.MAP_TYPE_DEFAULT_BICYCLE.ordinal)
            assertEquals(true, isBikePathsHighlighted())
            setMapTypeHighlightBikePaths(false)
            assertEquals(false, isBikePathsHighlighted())
        }
    }

    @Test
    fun routingProfileIsKeptLowercaseAndUnknownOrEmptyOnesDoNotStick() {
        // "MTB" is stored lowercased as "mtb".
        store.setRoutingProfile("MTB")
        assertEquals("mtb", store.getRoutingProfile())
        // An empty profile is ignored, so "mtb" stays.
        store.setRoutingProfile("")
        assertEquals("mtb", store.getRoutingProfile())
        // An unknown profile is not kept and falls back to "daily".
        store.setRoutingProfile("unicycle")
        assertEquals("daily", store.getRoutingProfile())
    }

    @Test
    fun logoutClearsTheAccountButKeepsMapAndDialogSettings() {
        with(store) {
            setAccessToken("token"); setUserActivated(true); setDefaultSpeed(27f); setFavoritesCategory(true)
            setMapType(3); setDialogShown("intro", false)
            // Token, activation, default speed and personal category go back to their defaults,
            // while map type 3 and the "intro" dialog choice survive.
            clearUserData()
            assertEquals(listOf("", false, 20f, false), listOf(getAccessToken(), isUserActivated(), getDefaultSpeed(), hasPersonalCategory()))
            assertEquals(3 to false, getMapType() to shouldShowDialog("intro"))
        }
    }

    @Test
    fun lastWaypointsAreTheTenNewestWithoutRepeatsInOrderAfterARemoval() {
        // Eleven points at latitudes 50 to 60. Only the ten newest are kept, newest first, so the
        // list runs from 60 down to 51 and 50 drops out.
        val points = (0..10).map { Waypoint(latitude = 50.0 + it, longitude = 8.0) }
        points.forEach { store.addLastWaypoint(it) }
        fun stored() = store.getLastWaypoints().map { it.coordinateString }
        val newestTen = points.drop(1).reversed().map { it.coordinateString }
        assertEquals(newestTen, stored())
        // an address already in the list stays where it is
        store.addLastWaypoint(Waypoint(latitude = 55.0, longitude = 8.0))
        assertEquals(newestTen, stored())
        // Removing latitude 55 leaves the other nine in the same order.
        store.removeLastWaypoint(points[5])
        assertEquals(newestTen - points[5].coordinateString, stored())
        assertEquals(true, store.getLastWaypoints().all { it.isLastWaypoint })
    }

    @Test
    fun oneTimeTooltipsAndPromptsStopAfterTheirCount() {
        with(store) {
            // way details once, contest play twice, recordings prompt until three are saved
            assertEquals(true to true, shouldShowWayDetailsStartTooltip() to shouldShowContestPlayTooltip())
            // After one increment each, the way-details tooltip stops (limit one) while the
            // contest-play tooltip still shows (limit two).
            incrementDialogWayDetailsStartTooltipCount(); incrementDialogContestPlayTooltipCount()
            assertEquals(false to true, shouldShowWayDetailsStartTooltip() to shouldShowContestPlayTooltip())
            incrementDialogContestPlayTooltipCount()
            assertEquals(false, shouldShowContestPlayTooltip())
            // The prompt shows with two recordings saved and stops at three.
            setRecordingsSaved(2)
            assertEquals(true, shouldShowRecordingsPrompt())
            setRecordingsSaved(3)
            assertEquals(false, shouldShowRecordingsPrompt())
        }
    }
}
