/*
 * Stores user settings, session tokens and small pieces of app state in one SharedPreferences file
 * named "userdata". Each value has a typed getter and setter over a fixed key from the companion
 * object. Callers reach the single instance through getInstance. Getters read the preferences
 * directly with a default for each key, and setters queue on one shared editor and commit
 * synchronously. Lists such as way filters and statistics are stored as Gson JSON strings. Recent
 * waypoints live in a ring of ten numbered slots plus a stored current index: addLastWaypoint
 * advances it, removeLastWaypoint compacts it, and getLastWaypoints reads it newest first.
 */
package org.mibevel.lib.utils.shared

import android.content.Context
import android.content.SharedPreferences
import logging.Logger
import app.map.camera.MapType
import app.model.RoutingEngine
import app.model.Way2
import app.model.Waypoint
import app.security.SharedPreferencesProvider
import app.statistics2.Statistics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Locale
import org.mibevel.lib.offlinemaps.model.ContinentCode

/**
 * The constructor is private, so instances come only from getInstance in the companion. That keeps
 * one preferences handle and one editor for the whole process.
 */
class PreferenceStore private constructor(context: Context) {

    /**
     * Every getter reads from this handle. Because setters commit before returning, a getter
     * called right after a setter sees the new value.
     */
    private val preferences: SharedPreferences = SharedPreferencesProvider.getPreferences("userdata", context)

    /**
     * One editor is created once and reused by every setter. Edits queued on it stay pending until
     * the next commit, so any commit writes whatever earlier calls have queued on this same
     * editor.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * This subclass captures the generic type ArrayList<Statistics> at runtime, so Gson builds
     * Statistics elements rather than untyped maps. Plain ArrayList::class would lose the element
     * type to erasure.
     */
    private class StatisticsListType : TypeToken<ArrayList<Statistics>>()

    /**
     * This token does the same for ArrayList<String>, which getWayFilter uses when it parses the
     * stored JSON.
     */
    private class StringListType : TypeToken<ArrayList<String>>()

    /**
     * Returns "" rather than null when no token is stored, so callers test for emptiness and not
     * for null.
     */
    fun getAccessToken(): String = preferences.getString(KEY_ACCESS_TOKEN, null) ?: ""

    fun setAccessToken(accessToken: String) {
        editor.putString(KEY_ACCESS_TOKEN, accessToken)
        editor.commit()
    }

    fun getRefreshToken(): String = preferences.getString(KEY_REFRESH_TOKEN, null) ?: ""

    fun setRefreshToken(refreshToken: String) {
        editor.putString(KEY_REFRESH_TOKEN, refreshToken)
        editor.commit()
    }

    fun isUserActivated(): Boolean = preferences.getBoolean(KEY_USER_ACTIVATED, false)

    fun setUserActivated(value: Boolean) {
        editor.putBoolean(KEY_USER_ACTIVATED, value)
        editor.commit()
    }

    /**
     * Defaults to map type id 0. isBikePathsHighlighted also reads this value to pick its own
     * default.
     */
    fun getMapType(): Int = preferences.getInt(KEY_MAPTYPE, 0)

    fun setMapType(value: Int) {
        editor.putInt(KEY_MAPTYPE, value)
        editor.commit()
    }

    fun isMapLocalizeLabels(): Boolean = preferences.getBoolean(KEY_MAPTYPE_LOCALIZE_LABELS, true)

    fun setMapLocalizeLabels(value: Boolean) {
        editor.putBoolean(KEY_MAPTYPE_LOCALIZE_LABELS, value).commit()
    }

    /**
     * Until a value is stored under this key, the result follows the current map type: it is true
     * only if MapType.fromId(getMapType()).isBicycle() is true. Once setMapTypeHighlightBikePaths
     * has run, the stored value wins no matter which map type is active.
     */
    fun isBikePathsHighlighted(): Boolean = preferences.getBoolean(KEY_MAPTYPE_HIGHLIGHT_BIKEPATHS, MapType.fromId(getMapType()).isBicycle())

    fun setMapTypeHighlightBikePaths(value: Boolean) {
        editor.putBoolean(KEY_MAPTYPE_HIGHLIGHT_BIKEPATHS, value).commit()
    }

    fun getNightMode(): Int = preferences.getInt(KEY_NIGHTMODE, 0)

    fun setNightMode(value: Int) {
        editor.putInt(KEY_NIGHTMODE, value)
        editor.commit()
    }

    fun isAutoZoom(): Boolean = preferences.getBoolean(KEY_AUTO_ZOOM, true)

    fun setAutoZoom(value: Boolean) {
        editor.putBoolean(KEY_AUTO_ZOOM, value)
        editor.commit()
    }

    /**
     * Returns the contest chosen for one home-screen widget instance, or null if none was stored.
     */
    fun getWidgetSelectedContest(appWidgetId: Int): Int? {
        // Integer.MAX_VALUE marks "nothing stored", so a stored MAX_VALUE also reads as null. Each
        // widget gets its own key by appending its id, e.g. widget 2 uses
        // "pref_widget_selected_contest_2".
        val id = preferences.getInt(KEY_TEMPLATE_WIDGET_SELECTED_CONTEST + appWidgetId, Integer.MAX_VALUE)
        return if (id != Integer.MAX_VALUE) {
            id
        } else {
            null
        }
    }

    fun setWidgetSelectedContest(appWidgetId: Int, contestId: Int) {
        editor.putInt(KEY_TEMPLATE_WIDGET_SELECTED_CONTEST + appWidgetId, contestId)
        editor.commit()
    }

    /**
     * Uses the same Integer.MAX_VALUE sentinel and per-widget key suffix as
     * getWidgetSelectedContest, under its own prefix. A stored MAX_VALUE therefore also reads back
     * as null.
     */
    fun getWidgetSelectedRankingType(appWidgetId: Int): Int? {
        val id = preferences.getInt(KEY_TEMPLATE_WIDGET_SELECTED_RANKING_TYPE + appWidgetId, Integer.MAX_VALUE)
        return if (id != Integer.MAX_VALUE) {
            id
        } else {
            null
        }
    }

    fun setWidgetSelectedRankingType(appWidgetId: Int, rankingTypeId: Int) {
        editor.putInt(KEY_TEMPLATE_WIDGET_SELECTED_RANKING_TYPE + appWidgetId, rankingTypeId)
        editor.commit()
    }

    fun isAutoRecording(): Boolean = preferences.getBoolean(KEY_AUTO_RECORDING, false)

    fun setAutoRecording(value: Boolean) {
        editor.putBoolean(KEY_AUTO_RECORDING, value).commit()
    }

    /**
     * The count starts at 0. shouldShowRecordingsPrompt compares it against 3.
     */
    fun getRecordingsSaved(): Int = preferences.getInt(KEY_RECORDINGS_SAVED, 0)

    fun setRecordingsSaved(value: Int) {
        editor.putInt(KEY_RECORDINGS_SAVED, value)
        editor.commit()
    }

    fun isAutoRecordingTeserCancelled(): Boolean = preferences.getBoolean(KEY_AUTO_RECORDING_TESER_CANCELLED, false)

    fun setAutoRecordingTeserCancelled(value: Boolean) {
        editor.putBoolean(KEY_AUTO_RECORDING_TESER_CANCELLED, value).commit()
    }

    fun isTbtNotifications(): Boolean = preferences.getBoolean(KEY_TBT_NOTIFICATIONS, false)

    fun setTbtNotifications(value: Boolean) {
        editor.putBoolean(KEY_TBT_NOTIFICATIONS, value)
        editor.commit()
    }

    /**
     * Defaults to true, so the warning is shown until something stores false.
     */
    fun isTbtWarningDialog(): Boolean = preferences.getBoolean(KEY_TBT_WARNING_DIALOG, true)

    fun setTbtWarningDialog(value: Boolean) {
        editor.putBoolean(KEY_TBT_WARNING_DIALOG, value)
        editor.commit()
    }

    fun isTbtAutoDim(): Boolean = preferences.getBoolean(KEY_TBT_AUTO_DIM, false)

    fun setTbtAutoDim(value: Boolean) {
        editor.putBoolean(KEY_TBT_AUTO_DIM, value)
        editor.commit()
    }

    fun isTbtEnableVoice(): Boolean = preferences.getBoolean(KEY_TBT_ENABLE_VOICE, true)

    fun setTbtEnableVoice(value: Boolean) {
        editor.putBoolean(KEY_TBT_ENABLE_VOICE, value)
        editor.commit()
    }

    fun isTbtAutoReroute(): Boolean = preferences.getBoolean(KEY_TBT_AUTO_REROUTE, true)

    fun setTbtAutoReroute(value: Boolean) {
        editor.putBoolean(KEY_TBT_AUTO_REROUTE, value)
        editor.commit()
    }

    /**
     * Returns the stored filter list, or the three default filters (ROUTED_ALL, RECORDED_MY,
     * RECORDED_OTHERS) in three cases: when nothing is stored, when the stored string is empty, or
     * when parsing throws. A stored JSON "null" also gives a null result from Gson and so falls
     * back to the defaults.
     */
    fun getWayFilter(): ArrayList<String> {
        val wayFilterString = preferences.getString(KEY_WAY_FILTER, null)
        var wayFilter: ArrayList<String>? = null

        if (wayFilterString?.isNotEmpty() == true) {
            try {
                val stringListType = StringListType().type
                wayFilter = GsonBuilder().create().fromJson(wayFilterString, stringListType)
            } catch (e: Exception) {
                // The error is logged and swallowed, so corrupt JSON never reaches the caller. It
                // only triggers the default list below.
                Logger.error(e, "Error building ArrayList<String> from JSON")
            }
        }

        return wayFilter
                ?: arrayListOf(Way2.WayFilter.ROUTED_ALL.value, Way2.WayFilter.RECORDED_MY.value, Way2.WayFilter.RECORDED_OTHERS.value)
    }

    fun setWayFilter(wayFilter: ArrayList<String>) {
        // The whole list is written as one JSON array string, for example ["a","b"]. getWayFilter
        // parses it back with StringListType.
        val wayFilterString = Gson().toJson(wayFilter)
        editor.putString(KEY_WAY_FILTER, wayFilterString)
        editor.commit()
    }

    /**
     * The "?: """ branch applies only when the stored string itself is null. A missing key returns
     * the DATE_LAST_CHANGE_DESC key instead.
     */
    fun getWaySort(): String = preferences.getString(KEY_WAY_SORT, Way2.SortOrder.DATE_LAST_CHANGE_DESC.key) ?: ""

    fun setWaySort(waySort: String) {
        editor.putString(KEY_WAY_SORT, waySort)
        editor.commit()
    }

    /**
     * A missing key falls back to EUROPE's code string before it is handed to ContinentCode.from.
     * How that call treats an unknown string depends on ContinentCode.
     */
    fun getLastSelectedContinent(): ContinentCode =
            ContinentCode.from(preferences.getString(KEY_OFFLINE_MAP_LAST_SELECTED_CONTINENT, ContinentCode.EUROPE.codeString))

    fun setLastSelectedContinent(continentCode: ContinentCode) {
        editor.putString(KEY_OFFLINE_MAP_LAST_SELECTED_CONTINENT, continentCode.codeString)
        editor.commit()
    }

    fun getLastDownloadedContinent(): ContinentCode =
            ContinentCode.from(preferences.getString(KEY_OFFLINE_MAP_LAST_DOWNLOADED_CONTINENT, ContinentCode.EUROPE.codeString))

    fun setLastDownloadedContinent(continentCode: ContinentCode) {
        editor.putString(KEY_OFFLINE_MAP_LAST_DOWNLOADED_CONTINENT, continentCode.codeString)
        editor.commit()
    }

    /**
     * Defaults to true, so a store where the key has never been written reports that an update is
     * required. Only setOfflineMapStylesUpdateRequired(false) clears it.
     */
    fun isOfflineMapStylesUpdateRequired(): Boolean = preferences.getBoolean(KEY_OFFLINE_MAP_STYLES_UPDATE_REQUIRED_2020_07, true)

    fun setOfflineMapStylesUpdateRequired(value: Boolean) {
        editor.putBoolean(KEY_OFFLINE_MAP_STYLES_UPDATE_REQUIRED_2020_07, value)
        editor.commit()
    }

    fun isOfflineMapsEnvironment(): Boolean = preferences.getBoolean(KEY_ENVIRONMENT_OFFLINEMAPS, false)

    fun setOfflineMapsEnvironment(value: Boolean) {
        editor.putBoolean(KEY_ENVIRONMENT_OFFLINEMAPS, value)
        editor.commit()
    }

    /**
     * Has no setter here, so the value is only read. The result is null when the key is absent.
     */
    fun getEnvironmentMainPath(): String? = preferences.getString(KEY_ENVIRONMENT_MAINPATH, null)

    fun isSmoothHeightDataEnabled(): Boolean = preferences.getBoolean(KEY_SMOOTH_HEIGHT_DATA_ENABLED, false)

    fun setSmoothHeightDataEnabled(value: Boolean) {
        editor.putBoolean(KEY_SMOOTH_HEIGHT_DATA_ENABLED, value)
        editor.commit()
    }

    /**
     * Like the styles flag above, this defaults to true until it is explicitly set to false.
     */
    fun isBarometerAltitudeSmoothingUpdateRequired(): Boolean = preferences.getBoolean(KEY_BAROMETER_ALTITUDE_DATA_SMOOTHING_UPDATE_REQUIRED, true)

    fun setBarometerAltitudeSmoothingUpdateRequired(value: Boolean) {
        editor.putBoolean(KEY_BAROMETER_ALTITUDE_DATA_SMOOTHING_UPDATE_REQUIRED, value)
        editor.commit()
    }

    /**
     * Defaults to 20f when no speed has been stored. clearUserData removes the key, which brings
     * this default back.
     */
    fun getDefaultSpeed(): Float = preferences.getFloat(KEY_DEFAULT_SPEED, 20f)

    fun setDefaultSpeed(speed: Float) {
        editor.putFloat(KEY_DEFAULT_SPEED, speed)
        editor.commit()
    }

    fun isFavoritesCategory(): Boolean = preferences.getBoolean(KEY_PERSONAL_CATEGORY_FAVORITES, false)

    fun setFavoritesCategory(value: Boolean) {
        editor.putBoolean(KEY_PERSONAL_CATEGORY_FAVORITES, value).commit()
    }

    fun isGoalsCategory(): Boolean = preferences.getBoolean(KEY_PERSONAL_CATEGORY_GOALS, false)

    fun setPersonalCategoryGoals(value: Boolean) {
        editor.putBoolean(KEY_PERSONAL_CATEGORY_GOALS, value).commit()
    }

    /**
     * True if either personal category flag is set. Both flags default to false, so a fresh store
     * returns false.
     */
    fun hasPersonalCategory(): Boolean = isFavoritesCategory() || isGoalsCategory()

    /**
     * Parses the stored JSON list of Statistics. If nothing is stored, the string is empty, or
     * parsing fails, it returns a new empty list, never null. The returned list is a fresh object,
     * so changing it does not change stored data until setStatistics is called.
     */
    fun getStatistics(): ArrayList<Statistics> {
        val statisticsString = preferences.getString(KEY_STATISTICS, null)
        var statistics: ArrayList<Statistics>? = null

        if (statisticsString?.isNotEmpty() == true) {
            try {
                val type = StatisticsListType().type
                statistics = GsonBuilder().create().fromJson(statisticsString, type)
            } catch (e: Exception) {
                Logger.error(e, "Error building ArrayList<Statistics> from JSON")
            }
        }

        return statistics ?: ArrayList()
    }

    /**
     * Replaces the whole stored list with the JSON of statisticsList. No merge happens with what
     * was stored before.
     */
    fun setStatistics(statisticsList: ArrayList<Statistics>) {
        val statisticsString = Gson().toJson(statisticsList)
        editor.putString(KEY_STATISTICS, statisticsString)
        editor.commit()
    }

    /**
     * Read-modify-write: it loads the full list, appends one entry and writes the whole list back.
     * A corrupt stored list loads as empty, so after this call only the new entry remains.
     */
    fun addStatistics(statistics: Statistics) {
        val currentStatistics = getStatistics()
        currentStatistics.add(statistics)
        setStatistics(currentStatistics)
    }

    fun isStatisticsModified(): Boolean = preferences.getBoolean(KEY_STATISTICS_MODIFIED, false)

    fun setStatisticsModified(value: Boolean) {
        editor.putBoolean(KEY_STATISTICS_MODIFIED, value)
        editor.commit()
    }

    /**
     * Both the missing-key default and a stored null give "daily".
     */
    fun getRoutingProfile(): String = preferences.getString(KEY_ROUTING_PROFILE, "daily") ?: "daily"

    /**
     * An empty profile returns without writing or committing, so the previous value stays.
     * Otherwise the profile is lowercased with Locale.US, for example "Daily" becomes "daily", so
     * the result does not change with the device locale before validation.
     */
    fun setRoutingProfile(profile: String) {
        // Unknown profiles fall back to "daily"
        editor.apply {
            if (profile.isNotEmpty()) {
                val profileDefaultIfNeeded = profile.lowercase(Locale.US).let { if (RoutingEngine.isValidProfile(it)) it else "daily" }
                putString(KEY_ROUTING_PROFILE, profileDefaultIfNeeded)
                commit()
            }
        }
    }

    /**
     * The key is the prefix plus the caller's context key. For example, dialogContextKey "rate"
     * reads "pref_dialog_count_rate", with a default of 0.
     */
    fun getDialogCount(dialogContextKey: String): Int = preferences.getInt(KEY_TEMPLATE_DIALOG_COUNT + dialogContextKey, 0)

    fun setDialogCount(dialogContextKey: String, count: Int) {
        editor.putInt(KEY_TEMPLATE_DIALOG_COUNT + dialogContextKey, count)
        editor.commit()
    }

    /**
     * Defaults to true, so a dialog for an unseen context key is shown until setDialogShown stores
     * false for that key.
     */
    fun shouldShowDialog(dialogContextKey: String): Boolean = preferences.getBoolean(KEY_TEMPLATE_DIALOG_SHOW + dialogContextKey, true)

    fun setDialogShown(dialogContextKey: String, value: Boolean) {
        editor.putBoolean(KEY_TEMPLATE_DIALOG_SHOW + dialogContextKey, value)
        editor.commit()
    }

    fun getFeedbackCount(): Int = preferences.getInt(KEY_PREF_FEEDBACK_COUNT, 0)

    fun setFeedbackCount(count: Int) {
        editor.putInt(KEY_PREF_FEEDBACK_COUNT, count)
        editor.commit()
    }

    /**
     * Defaults to 4 when nothing has been stored.
     */
    fun getFeedbackNextCount(): Int = preferences.getInt(KEY_PREF_FEEDBACK_NEXT_COUNT, 4)

    fun setFeedbackNextCount(count: Int) {
        editor.putInt(KEY_PREF_FEEDBACK_NEXT_COUNT, count)
        editor.commit()
    }

    fun getCurrentlyChangedTeamImageUrl(): String? = preferences.getString(KEY_PREF_CURRENTLY_CHANGED_TEAM_IMAGE_URL, null)

    /**
     * A null url removes the key instead of storing a value, so getCurrentlyChangedTeamImageUrl
     * returns null again.
     */
    fun setCurrentlyChangedTeamImageUrl(url: String?) {
        if (url == null) {
            editor.remove(KEY_PREF_CURRENTLY_CHANGED_TEAM_IMAGE_URL)
        } else {
            editor.putString(KEY_PREF_CURRENTLY_CHANGED_TEAM_IMAGE_URL, url)
        }
        editor.commit()
    }

    /**
     * A generic accessor for any caller-supplied key. Unlike most boolean getters here, it
     * defaults to true when the key is absent.
     */
    fun getBooleanPreference(key: String?): Boolean = preferences.getBoolean(key, true)

    fun setBooleanPreference(key: String?, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    /**
     * Removes only these eight keys: tokens, activation, default speed, the statistics data and
     * flag, and both personal category flags. Map, navigation, tooltip, dialog, widget and
     * waypoint values survive. All removals land in one commit.
     */
    fun clearUserData() {
        editor.remove(KEY_ACCESS_TOKEN)
        editor.remove(KEY_REFRESH_TOKEN)
        editor.remove(KEY_USER_ACTIVATED)
        editor.remove(KEY_DEFAULT_SPEED)
        editor.remove(KEY_STATISTICS_MODIFIED)
        editor.remove(KEY_STATISTICS)
        editor.remove(KEY_PERSONAL_CATEGORY_FAVORITES)
        editor.remove(KEY_PERSONAL_CATEGORY_GOALS)
        editor.commit()
    }

    /**
     * Walks the ten slots backwards from the current index, so the most recently added waypoint
     * comes first. With a stored index of 3, the order is 3, 2, 1, 0, 9, 8, 7, 6, 5, 4.
     */
    fun getLastWaypoints(): List<Waypoint> {
        val result = ArrayList<Waypoint>()
        val startIndex = preferences.getInt(KEY_LAST_WAYPOINTS_CURRENT_INDEX, 0)
        for (i in LAST_WAYPOINTS_POOL_SIZE downTo 1) {
            // i runs from 10 down to 1, and (i + startIndex) % 10 turns it into a slot from 0 to
            // 9. When i is 10, the result is startIndex itself.
            val index = (i + startIndex) % LAST_WAYPOINTS_POOL_SIZE
            val waypointString = preferences.getString(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + index, "")
            // Empty slots, and slots whose JSON fails to parse, are skipped silently. The result
            // can therefore hold anywhere from 0 to 10 waypoints.
            if (waypointString?.isNotEmpty() == true) {
                val waypoint = try {
                    GsonBuilder().create().fromJson(waypointString, Waypoint::class.java)
                } catch (e: Exception) {
                    null
                }
                if (waypoint != null) {
                    // The flag is set after loading, so every returned waypoint is marked as a
                    // last waypoint whatever the stored JSON held.
                    waypoint.isLastWaypoint = true
                    result.add(waypoint)
                }
            }
        }

        return result
    }

    /**
     * Waypoints are matched by coordinateString. A waypoint whose coordinates are already in any
     * slot is not added again, and its position in the order does not change.
     */
    fun addLastWaypoint(waypoint: Waypoint) {
        val (alreadyStored, _) = findLastWaypointSlot(waypoint)

        if (alreadyStored) {
            return
        }

        // The flag is set before serialising, so the stored JSON already carries it. Note that
        // this changes the caller's object.
        waypoint.isLastWaypoint = true

        // Advances the ring position. With nothing stored yet, the first waypoint goes into slot
        // 1. After slot 9 the index wraps to 0 and overwrites whatever that slot held, which is
        // the oldest entry once all ten slots are full.
        val nextIndex = (preferences.getInt(KEY_LAST_WAYPOINTS_CURRENT_INDEX, 0) + 1) % LAST_WAYPOINTS_POOL_SIZE
        editor.putInt(KEY_LAST_WAYPOINTS_CURRENT_INDEX, nextIndex)

        val waypointString = Gson().toJson(waypoint)
        editor.putString(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + nextIndex, waypointString)
        // The index update and the new slot value are written in the same commit.
        editor.commit()
    }

    /**
     * Does nothing if no slot holds a waypoint with the same coordinateString. Otherwise it clears
     * that slot and shifts the entries in higher-numbered slots down by one.
     */
    fun removeLastWaypoint(waypoint: Waypoint) {
        val (found, storageIndex) = findLastWaypointSlot(waypoint)

        if (!found) {
            return
        }

        editor.remove(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + storageIndex)
        // This commit runs before the shift loop. The loop's read of the removed slot therefore
        // finds it empty and skips it.
        editor.commit()

        // Move the following entries down by one slot
        (storageIndex..LAST_WAYPOINTS_POOL_SIZE).forEach { i ->
            val waypointString = preferences.getString(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + i, "")
            // Example: slots 3, 4 and 5 are filled and slot 3 was removed. When i is 4, the loop
            // copies 4 into 3 and queues a remove of 4. When i is 5, the put into slot 4 replaces
            // that queued remove, because the editor keeps one pending change per key. The reads
            // come from the committed preferences, so each one sees the value before the shift.
            if (waypointString?.isNotEmpty() == true) {
                editor.remove(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + i)
                editor.putString(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + (i - 1), waypointString)
            }
        }

        // Keeps the index on the newest entry after the shift. Example: the index is 5 and slot 3
        // is removed, so entries 4 and 5 move down and the index becomes 4. An index below the
        // removed slot is left unchanged.
        var currentIndex = preferences.getInt(KEY_LAST_WAYPOINTS_CURRENT_INDEX, 0)
        if (currentIndex >= storageIndex) {
            currentIndex--
            currentIndex = currentIndex.mod(LAST_WAYPOINTS_POOL_SIZE)
            editor.putInt(KEY_LAST_WAYPOINTS_CURRENT_INDEX, currentIndex)
        }
        // The shifted slots and the adjusted index are written together in this second commit.
        editor.commit()
    }

    /**
     * Returns the first slot, from 0 up to 9, whose stored waypoint has an equal coordinateString,
     * paired with true. If there is no match it returns (false, -1). Unparsable slots are treated
     * as empty.
     */
    private fun findLastWaypointSlot(waypoint: Waypoint): Pair<Boolean, Int> {
        (0 until LAST_WAYPOINTS_POOL_SIZE).forEach { i ->
            val waypointString = preferences.getString(LAST_WAYPOINTS_STORAGE_KEY_PATTERN + i, "")
            if (waypointString?.isNotEmpty() == true) {
                val aWaypoint = try {
                    GsonBuilder().create().fromJson(waypointString, Waypoint::class.java)
                } catch (e: Exception) {
                    null
                }
                if (aWaypoint != null && aWaypoint.coordinateString == waypoint.coordinateString) {
                    return Pair(true, i)
                }
            }
        }

        return Pair(false, -1)
    }

    fun incrementDialogWayDetailsStartTooltipCount() {
        // Reads the current count and writes it plus one. The shouldShow method for the same key
        // compares against that count.
        editor.putInt(KEY_WAY_DETAILS_START_TOOLTIP_SHOW_COUNT, getWayDetailsStartTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogStatisticsEditTooltipCount() {
        editor.putInt(KEY_STATISTICS_EDIT_TOOLTIP_SHOW_COUNT, getStatisticsEditTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogGoalsetCreateTooltipCount() {
        editor.putInt(KEY_GOALSET_CREATE_TOOLTIP_SHOW_COUNT, getGoalsetCreateTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogGoalsetPublishTooltipCount() {
        editor.putInt(KEY_GOALSET_PUBLISH_TOOLTIP_SHOW_COUNT, getGoalsetPublishTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogCockpitTooltipCount() {
        // Feeds shouldShowCockpitTooltip, which is true only at one exact count and not below a
        // limit.
        editor.putInt(KEY_COCKPIT_TOOLTIP_SHOW_COUNT, getCockpitTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogGoalsetBrowseTooltipCount() {
        editor.putInt(KEY_GOALSET_BROWSE_TOOLTIP_SHOW_COUNT, getGoalsetBrowseTooltipCount() + 1)
        editor.commit()
    }

    fun incrementDialogContestPlayTooltipCount() {
        editor.putInt(KEY_CONTEST_PLAY_TOOLTIP_SHOW_COUNT, getContestPlayTooltipCount() + 1)
        editor.commit()
    }

    fun setShowPublishedGoalsetInfoRow(value: Boolean) {
        editor.putBoolean(KEY_GOALSET_SHOW_PUBLISHED_GOALSET_INFO_ROW, value)
        editor.commit()
    }

    fun setWayPlanningSheetTooltipShown(value: Boolean) {
        editor.putBoolean(KEY_WAY_PLANNING_SHEET_TOOLTIP_SHOWN, value)
        editor.commit()
    }

    fun setShowLogInDialog(value: Boolean) {
        editor.putBoolean(KEY_GOALSET_SHOW_LOG_IN_DIALOG, value)
        editor.commit()
    }

    /**
     * Defaults to true, so before anything is stored the planning-sheet tooltip reads as already
     * shown.
     */
    fun isWayPlanningSheetTooltipShown(): Boolean = preferences.getBoolean(KEY_WAY_PLANNING_SHEET_TOOLTIP_SHOWN, true)

    fun shouldShowLogInDialog(): Boolean = preferences.getBoolean(KEY_GOALSET_SHOW_LOG_IN_DIALOG, true)

    /**
     * True while fewer than three recordings have been counted as saved, that is, for counts 0, 1
     * and 2.
     */
    fun shouldShowRecordingsPrompt() = getRecordingsSaved() < 3

    /**
     * The tooltip shows only while its count is 0. One increment hides it for good.
     */
    fun shouldShowWayDetailsStartTooltip() = getWayDetailsStartTooltipCount() < 1

    fun shouldShowStatisticsEditTooltip() = getStatisticsEditTooltipCount() < 1

    fun shouldShowGoalsetCreateTooltip() = getGoalsetCreateTooltipCount() < 1

    fun shouldShowGoalsetPublishTooltip() = getGoalsetPublishTooltipCount() < 1

    /**
     * True only when the stored count is exactly 2. Count 0 gives -2, which fails the lower bound.
     * Count 2 gives 0, which passes. Count 3 gives 1, which fails the upper bound. So the tooltip
     * appears only after two increments and disappears after the third.
     */
    fun shouldShowCockpitTooltip(): Boolean {
        val cockpitTooltipShowCount = getCockpitTooltipCount() - 2
        return cockpitTooltipShowCount < 1 && cockpitTooltipShowCount >= 0
    }

    fun shouldShowGoalsetBrowseTooltip() = getGoalsetBrowseTooltipCount() < 1

    /**
     * Unlike the other tooltips, this one shows for counts 0 and 1, which means twice.
     */
    fun shouldShowContestPlayTooltip() = getContestPlayTooltipCount() < 2

    fun shouldShowPublishedGoalsetInfoRow() = preferences.getBoolean(KEY_GOALSET_SHOW_PUBLISHED_GOALSET_INFO_ROW, true)

    /**
     * One boolean per goalset kind. The published flag and the private flag are stored under
     * separate keys and read back by shouldShowGoalsetDialog.
     */
    fun setShowGoalsetDialog(value: Boolean, published: Boolean) {
        val key = if (published) KEY_GOALSET_SHOW_PUBLISHED_GOALSET_DIALOG else KEY_GOALSET_SHOW_PRIVATE_GOALSET_DIALOG
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * Both keys default to true, so each kind of dialog shows until its own flag is set to false.
     */
    fun shouldShowGoalsetDialog(published: Boolean): Boolean {
        val key = if (published) KEY_GOALSET_SHOW_PUBLISHED_GOALSET_DIALOG else KEY_GOALSET_SHOW_PRIVATE_GOALSET_DIALOG
        return preferences.getBoolean(key, true)
    }

    /**
     * The count getters are private. Callers only see the increment methods and the shouldShow
     * checks built on them.
     */
    private fun getWayDetailsStartTooltipCount() = preferences.getInt(KEY_WAY_DETAILS_START_TOOLTIP_SHOW_COUNT, 0)

    private fun getStatisticsEditTooltipCount() = preferences.getInt(KEY_STATISTICS_EDIT_TOOLTIP_SHOW_COUNT, 0)

    private fun getGoalsetCreateTooltipCount() = preferences.getInt(KEY_GOALSET_CREATE_TOOLTIP_SHOW_COUNT, 0)

    private fun getGoalsetPublishTooltipCount() = preferences.getInt(KEY_GOALSET_PUBLISH_TOOLTIP_SHOW_COUNT, 0)

    private fun getCockpitTooltipCount() = preferences.getInt(KEY_COCKPIT_TOOLTIP_SHOW_COUNT, 0)

    private fun getGoalsetBrowseTooltipCount() = preferences.getInt(KEY_GOALSET_BROWSE_TOOLTIP_SHOW_COUNT, 0)

    private fun getContestPlayTooltipCount() = preferences.getInt(KEY_CONTEST_PLAY_TOOLTIP_SHOW_COUNT, 0)

    companion object {

        private const val KEY_ACCESS_TOKEN = "access_token"

        private const val KEY_REFRESH_TOKEN = "refresh_token"

        private const val KEY_USER_ACTIVATED = "user_activated"

        private const val KEY_MAPTYPE = "pref_maptype"

        private const val KEY_MAPTYPE_LOCALIZE_LABELS = "pref_map_localize_labels"

        private const val KEY_MAPTYPE_HIGHLIGHT_BIKEPATHS = "pref_maptype_highlight_bikepaths"

        private const val KEY_NIGHTMODE = "pref_nightmode"

        private const val KEY_AUTO_ZOOM = "pref_auto_zoom"

        private const val KEY_AUTO_RECORDING = "pref_auto_recording"

        private const val KEY_RECORDINGS_SAVED = "pref_recordings_saved"

        private const val KEY_AUTO_RECORDING_TESER_CANCELLED = "pref_auto_recording_teser_cancelled"

        private const val KEY_TBT_NOTIFICATIONS = "tbt_notifications"

        private const val KEY_TBT_WARNING_DIALOG = "tbt_warning_dialog"

        private const val KEY_TBT_AUTO_DIM = "tbt_auto_dim"

        private const val KEY_TBT_ENABLE_VOICE = "tbt_enable_voice"

        private const val KEY_TBT_AUTO_REROUTE = "tbt_auto_reroute"

        private const val KEY_WAY_FILTER = "pref_way_filter"

        private const val KEY_WAY_SORT = "pref_way_sort"

        private const val KEY_OFFLINE_MAP_LAST_SELECTED_CONTINENT = "pref_offline_map_last_selected_continent"

        private const val KEY_OFFLINE_MAP_LAST_DOWNLOADED_CONTINENT = "pref_offline_map_last_downloaded_continent"

        private const val KEY_OFFLINE_MAP_STYLES_UPDATE_REQUIRED_2020_07 = "pref_offline_map_styles_update_required_2020_07"

        private const val KEY_ENVIRONMENT_OFFLINEMAPS = "environmentOfflinemaps"

        private const val KEY_SMOOTH_HEIGHT_DATA_ENABLED = "pref_smooth_height_data_enabled"

        private const val KEY_BAROMETER_ALTITUDE_DATA_SMOOTHING_UPDATE_REQUIRED = "pref_barometer_altitude_data_smoothing_update_required"

        private const val KEY_DEFAULT_SPEED = "pref_default_speed"

        private const val KEY_PERSONAL_CATEGORY_FAVORITES = "pref_personal_category_favorites"

        private const val KEY_PERSONAL_CATEGORY_GOALS = "pref_personal_category_goals"

        private const val KEY_STATISTICS = "pref_statistics"

        private const val KEY_STATISTICS_MODIFIED = "pref_statistics_modified"

        private const val KEY_ENVIRONMENT_MAINPATH = "environmentMainPath"

        private const val KEY_ROUTING_PROFILE = "routing_profile"

        // Keys that end in "_template" or a trailing underscore are prefixes. The caller's dialog
        // key or widget id is appended to each one to form the full key.
        private const val KEY_TEMPLATE_DIALOG_SHOW = "pref_dialog_show_"

        private const val KEY_TEMPLATE_DIALOG_COUNT = "pref_dialog_count_"

        private const val KEY_PREF_FEEDBACK_COUNT = "pref_feedback_count_"

        private const val KEY_PREF_FEEDBACK_NEXT_COUNT = "pref_feedback_next_count_"

        private const val KEY_PREF_CURRENTLY_CHANGED_TEAM_IMAGE_URL = "pref_currently_changed_team_image_url"

        // Slot keys are this prefix plus a number from 0 to 9. For example, slot 4 is stored under
        // "last_waypoints_v2_4".
        private const val LAST_WAYPOINTS_STORAGE_KEY_PATTERN = "last_waypoints_v2_"

        // The ring size. Every waypoint index computation takes a value modulo this size.
        private const val LAST_WAYPOINTS_POOL_SIZE = 10

        // Holds the slot of the most recently added waypoint, not the next free slot. The value is
        // 0 when absent.
        private const val KEY_LAST_WAYPOINTS_CURRENT_INDEX = "last_waypoints_current_index"

        private const val KEY_WAY_DETAILS_START_TOOLTIP_SHOW_COUNT = "pref_tooltip_way_details_start"

        private const val KEY_STATISTICS_EDIT_TOOLTIP_SHOW_COUNT = "pref_tooltip_statistics_edit"

        private const val KEY_GOALSET_BROWSE_TOOLTIP_SHOW_COUNT = "pref_tooltip_goalset_browse"

        private const val KEY_GOALSET_CREATE_TOOLTIP_SHOW_COUNT = "pref_tooltip_goalset_create"

        private const val KEY_GOALSET_PUBLISH_TOOLTIP_SHOW_COUNT = "pref_tooltip_goalset_publish"

        private const val KEY_COCKPIT_TOOLTIP_SHOW_COUNT = "pref_tooltip_cockpit"

        private const val KEY_CONTEST_PLAY_TOOLTIP_SHOW_COUNT = "pref_tooltip_contest_play"

        private const val KEY_GOALSET_SHOW_PUBLISHED_GOALSET_INFO_ROW = "pref_dialog_show_published_goalset_info_row"

        private const val KEY_GOALSET_SHOW_PRIVATE_GOALSET_DIALOG = "pref_dialog_show_private_goalset_dialog"

        private const val KEY_GOALSET_SHOW_PUBLISHED_GOALSET_DIALOG = "pref_dialog_show_published_goalset_dialog"

        private const val KEY_GOALSET_SHOW_LOG_IN_DIALOG = "pref_dialog_show_log_in_dialog"

        private const val KEY_WAY_PLANNING_SHEET_TOOLTIP_SHOWN = "pref_tooltip_way_planning_sheet"

        // The widget id is appended, so each widget instance keeps its own selection.
        private const val KEY_TEMPLATE_WIDGET_SELECTED_CONTEST = "pref_widget_selected_contest_"

        private const val KEY_TEMPLATE_WIDGET_SELECTED_RANKING_TYPE = "pref_widget_selected_ranking_type_"

        // The context from the first call builds the only instance, and later contexts are
        // ignored, so they may be null (e.g. a fragment's context before it is attached).
        // Synchronized so concurrent first calls cannot create two stores.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): PreferenceStore {
            // The context passed here is used only to build the instance. If the very first call
            // passes null, the !! throws a NullPointerException and no instance is stored.
            var preferenceStore = instance
            if (preferenceStore == null) {
                preferenceStore = PreferenceStore(context!!)
                instance = preferenceStore
            }

            return preferenceStore
        }

        // Stays null until the first getInstance call succeeds. After that it is never replaced.
        private var instance: PreferenceStore? = null
    }
}
