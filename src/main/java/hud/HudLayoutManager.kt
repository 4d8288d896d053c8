/*
 * Decides which display elements a head-up display shows in each screen mode, and sends their
 * values over a GATT connection as protobuf records. Each mode has its own PreferenceSet subclass.
 * It maps preference ids to display elements, to the state source that feeds them and, for some
 * ids, to an enabled rule read from NavigationLayoutPreferences. All these layouts share the
 * source fields declared at the top of the class. update() is meant to be called over and over: it
 * finds the current mode's layout, adds a visibility command for changed toggles, lets changed
 * sources fill the same record, and sends it only if something was added.
 */
package hud

import android.content.Context
import android.text.format.DateFormat
import app.alerts.AlertDisplayState
import app.alerts.ArrivalTimeState
import app.alerts.AscentState
import app.alerts.AverageSpeedState
import app.alerts.BatteryState
import app.alerts.BluetoothState
import app.alerts.CallState
import app.alerts.ClockDisplayState
import app.alerts.ClockState
import app.alerts.DurationDisplayState
import app.alerts.DurationState
import app.alerts.DurationStatusState
import app.alerts.ElevationState
import app.alerts.FarDistanceAlert
import app.alerts.HeadingState
import app.alerts.ManeuverState
import app.alerts.MidDistanceAlert
import app.alerts.ModeStatusState
import app.alerts.NameState
import app.alerts.NearDistanceAlert
import app.alerts.PositionState
import app.alerts.SlotStatusState
import app.alerts.SpeedDisplayState
import app.alerts.SpeedWarningState
import app.alerts.ToggleStatusState
import app.alerts.TraveledElevationState
import app.alerts.ViaDistanceState
import app.alerts.WaypointList
import app.ble.connection.NavigationLayoutPreferences
import app.R
import dratania.ble.GattManager
import hud.HudState.UpdateType
import app.nav.PreferenceSet
import app.nav.ScreenMode
import app.nav.TextSlot
import app.nav.TextSlot.SlotType
import app.proto.CommandMessage
import app.proto.DisplayElement
import app.proto.ItemDsl
import app.proto.NaviEvent
import app.proto.NavEvent
import app.proto.Record
import app.proto.RecordDsl
import app.proto.RootDsl
import app.proto.ScreenElementsMessage
import app.proto.VisibilityDsl
import java.util.EnumMap
import kotlin.properties.Delegates

/**
 * Holds every state source and one layout per screen mode. update() reads and writes the plain
 * fields screenSent and tickCounter on each call, with no locking in the code shown. The Context
 * is used for the 24-hour setting and for the resource strings that the layouts compare against.
 */
class HudLayoutManager(
    context: Context
) {
    // current screen
    val screenField     = ModeStatusState()
    // single value sources
    val positionSource              = PositionState()
    /**
     * The 24-hour flag is read once, here at construction. This source is not in layoutsByType, so
     * it is checked only on the every-tenth tick in update() and reset only by updateAllSources().
     */
    private val timeField                  = ClockDisplayState(DateFormat.is24HourFormat(context))
    /**
     * Always listened to in update(), whatever the layout, because it is added to the listener
     * list directly; no layout maps a preference id to it.
     */
    val durationSource    = DurationDisplayState()
    val speedSource       = SpeedDisplayState()
    /**
     * Only ExplorerLayout links an id to this source, so the compass changes are sent only in that
     * mode.
     */
    val compassSource               = HeadingState()
    /**
     * No layout id maps to this source; it becomes active only when a text slot has type
     * ELEVATION.
     */
    val elevationSource             = ElevationState()

    /**
     * One shared object serves the pointer group of every map layout and the pointer of the
     * navigation slot layout. Because it appears once in layoutsByType, it fills a record at most
     * once per update() call.
     */
    val pointerSource               = ManeuverState()
    /**
     * Feeds the duration display of four layouts and the ROUTE_DURATION text slot type.
     */
    val routeDurationSource             = DurationState()
    // navigation time displays
    val arrivalTimeSource = ArrivalTimeState(DateFormat.is24HourFormat(context))
    // distance displays
    val routeDistanceSource        = MidDistanceAlert()
    /**
     * Feeds the part-distance display of the map layouts and of the navigation slot layout.
     */
    val partDistanceSource        = NearDistanceAlert()
    // clock time display
    val clock               = ClockState()
    /**
     * This source and the traveled-duration source below are reached only through text slots
     * (VIA_DISTANCE, TRAVELED_DURATION), not through any layout toggle.
     */
    val viaDistanceSource       = ViaDistanceState()
    val traveledDurationSource      = DurationStatusState()
    // trip text elements
    val traveledDistanceSource        = ToggleStatusState()
    val ascentSource = AscentState()
    val traveledElevationSource       = TraveledElevationState()
    val averageSpeedSource       = AverageSpeedState()
    // Street names as text labels
    val nextStreetSource          = NameState()
    // battery / bluetooth / call display
    val bluetoothSource           = BluetoothState()
    // speed limit / camera distance
    val speedLimitSource   = SpeedWarningState()
    /**
     * Only DangerZoneLayout links an id to this source.
     */
    val cameraDistanceSource     = FarDistanceAlert()

    /**
     * Only NavigatorLayout, through navigator_lane_info, links an id to this source.
     */
    val laneInfoSource  = WaypointList()

    val callSource              = CallState()
    /**
     * Mapped from the phone-battery ids of the explorer, slot and danger-zone layouts. The
     * *_battery_hud ids never map to it; they fall back to defaultListener.
     */
    val batterySource           = BatteryState()
    /**
     * Serves two roles. It is the listener of both text-slot toggles, and its slots list is read
     * by position: entries 0 and 1 by NavigationSlotsLayout, entries 2 to 5 by
     * TrackingSlotsLayout.
     */
    val tripSource              = SlotStatusState()
    /**
     * The single source of WorkTextLayout, whose createListener returns it for any id.
     */
    val stihlTextSource         = AlertDisplayState()


    // screen layouts, one per screen mode
    private inner class CityLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.city_speed_group,
        R.string.city_battery_hud,
        R.string.city_time,
        R.string.city_pointer_group,
        R.string.city_duration,
        R.string.city_arrival_time,
        R.string.city_distance,
        R.string.city_part_distance,
        R.string.city_street,
        R.string.city_pos_street,
        R.string.city_speed_limit,
        R.string.city_call_group,
        R.string.city_bluetooth
    ) {

        // Two pairs of ids are each turned on by one preference string. Duration and arrival time
        // depend on cityNavigationTime, street and position street on cityLocation. If a
        // preference matches neither resource string, both ids of that pair stay hidden.
        override fun isEnabledByResource(id: Int): Boolean {
            return when (id) {
                R.string.city_duration    -> NavigationLayoutPreferences.cityNavigationTime ==
                        context.getString(R.string.duration_text)
                R.string.city_arrival_time-> NavigationLayoutPreferences.cityNavigationTime ==
                        context.getString(R.string.arrival_text)
                R.string.city_street      -> NavigationLayoutPreferences.cityLocation ==
                        context.getString(R.string.street_text)
                R.string.city_pos_street  -> NavigationLayoutPreferences.cityLocation ==
                        context.getString(R.string.pos_text)

                else                      -> super.isEnabledByResource(id)
            }
        }


        // A group id yields several elements that are switched together; for example
        // city_speed_group toggles all three speedometer elements. An id not listed gives an empty
        // list.
        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.city_speed_group -> listOf(
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER,
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER_VISUAL,
                    DisplayElement.DISP_ELEMENT_SPEED_DIGIT
                )
                R.string.city_battery_hud -> listOf(DisplayElement.DISP_ELEMENT_BATTERY_HUD)
                R.string.city_time        -> listOf(DisplayElement.DISP_ELEMENT_TIME)
                R.string.city_pointer_group -> listOf(
                    DisplayElement.DISP_ELEMENT_POINTER,
                    DisplayElement.DISP_ELEMENT_POINTER_NUMBER
                )
                R.string.city_duration       -> listOf(DisplayElement.DISP_ELEMENT_DURATION)
                R.string.city_arrival_time   -> listOf(DisplayElement.DISP_ELEMENT_ARRIVAL_TIME)
                R.string.city_distance       -> listOf(DisplayElement.DISP_ELEMENT_DISTANCE)
                R.string.city_part_distance  -> listOf(DisplayElement.DISP_ELEMENT_PART_DISTANCE)
                R.string.city_street         -> listOf(DisplayElement.DISP_ELEMENT_STREET)
                R.string.city_pos_street     -> listOf(DisplayElement.DISP_ELEMENT_POS_STREET)
                R.string.city_speed_limit    -> listOf(DisplayElement.DISP_ELEMENT_SPEED_LIMIT)
                R.string.city_call_group     -> listOf(
                    DisplayElement.DISP_ELEMENT_CALL,
                    DisplayElement.DISP_ELEMENT_CALL_CONTACT
                )
                R.string.city_bluetooth      -> listOf(DisplayElement.DISP_ELEMENT_BLUETOOTH)
                else -> emptyList()
            }

        /* link the layout condition to the corresponding listener */
        override fun createListener(id: Int): HudState =
            when (id) {
                // Ids without their own source here (battery_hud, time, bluetooth) fall through to
                // defaultListener. The time display is still updated through timeField, outside
                // any layout.
                R.string.city_speed_group     -> speedSource
                R.string.city_pointer_group   -> pointerSource
                R.string.city_duration        -> routeDurationSource
                R.string.city_arrival_time    -> arrivalTimeSource
                R.string.city_distance        -> routeDistanceSource
                R.string.city_part_distance   -> partDistanceSource
                R.string.city_street          -> nextStreetSource
                R.string.city_pos_street      -> positionSource
                R.string.city_speed_limit     -> speedLimitSource
                R.string.city_call_group      -> callSource
                else                          -> defaultListener
            }
    }
    /**
     * Adds a compass and a phone battery to the city set and drops both street labels. Its
     * duration and arrival choice reads travelNavigationTime instead of the city preference.
     */
    private inner class ExplorerLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.explorer_compass,
        R.string.explorer_speed_group,
        R.string.explorer_battery_hud,
        R.string.explorer_battery,
        R.string.explorer_time,
        R.string.explorer_pointer_group,
        R.string.explorer_duration,
        R.string.explorer_arrival_time,
        R.string.explorer_distance,
        R.string.explorer_part_distance,
        R.string.explorer_speed_limit,
        R.string.explorer_call_group,
        R.string.explorer_bluetooth
    ) {

        /* Duration or arrival time, depending on the chosen navigation time */
        override fun isEnabledByResource(id: Int): Boolean =
            when (id) {
                // If travelNavigationTime matches neither string, neither duration nor arrival
                // time is shown.
                R.string.explorer_duration      -> NavigationLayoutPreferences.travelNavigationTime ==
                        context.getString(R.string.duration_text)
                R.string.explorer_arrival_time  -> NavigationLayoutPreferences.travelNavigationTime ==
                        context.getString(R.string.arrival_text)
                else                            -> super.isEnabledByResource(id)
            }

        /* Which physical display regions does each card own */
        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.explorer_compass       -> listOf(DisplayElement.DISP_ELEMENT_COMPASS)
                R.string.explorer_speed_group   -> listOf(
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER,
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER_VISUAL,
                    DisplayElement.DISP_ELEMENT_SPEED_DIGIT
                )
                R.string.explorer_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_BATTERY_HUD)
                // The phone battery gets a display element separate from the HUD battery, and only
                // this id is linked to batterySource.
                R.string.explorer_battery       -> listOf(DisplayElement.DISP_ELEMENT_BATTERY)
                R.string.explorer_time          -> listOf(DisplayElement.DISP_ELEMENT_TIME)
                R.string.explorer_pointer_group -> listOf(
                    DisplayElement.DISP_ELEMENT_POINTER,
                    DisplayElement.DISP_ELEMENT_POINTER_NUMBER
                )
                R.string.explorer_duration      -> listOf(DisplayElement.DISP_ELEMENT_DURATION)
                R.string.explorer_arrival_time  -> listOf(DisplayElement.DISP_ELEMENT_ARRIVAL_TIME)
                R.string.explorer_distance      -> listOf(DisplayElement.DISP_ELEMENT_DISTANCE)
                R.string.explorer_part_distance -> listOf(DisplayElement.DISP_ELEMENT_PART_DISTANCE)
                R.string.explorer_speed_limit   -> listOf(DisplayElement.DISP_ELEMENT_SPEED_LIMIT)
                R.string.explorer_call_group    -> listOf(
                    DisplayElement.DISP_ELEMENT_CALL,
                    DisplayElement.DISP_ELEMENT_CALL_CONTACT
                )
                R.string.explorer_bluetooth     -> listOf(DisplayElement.DISP_ELEMENT_BLUETOOTH)
                else -> emptyList()
            }

        /* Map each visibility toggle to the state-source that drives it */
        override fun createListener(id: Int): HudState =
            when (id) {
                // Only this layout listens to compassSource; battery_hud, time and bluetooth fall
                // to defaultListener.
                R.string.explorer_compass      -> compassSource
                R.string.explorer_speed_group  -> speedSource
                R.string.explorer_battery      -> batterySource
                R.string.explorer_pointer_group-> pointerSource
                R.string.explorer_duration     -> routeDurationSource
                R.string.explorer_arrival_time -> arrivalTimeSource
                R.string.explorer_distance  -> routeDistanceSource
                R.string.explorer_part_distance->partDistanceSource
                R.string.explorer_speed_limit  -> speedLimitSource
                R.string.explorer_call_group   -> callSource
                else                           -> defaultListener
            }
    }

    /**
     * A reduced map layout with no speed group, call group, compass or street labels; its duration
     * and arrival choice reads defaultNavigationTime.
     */
    private  inner class MinimalistLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.minimal_battery_hud,
        R.string.minimal_time,
        R.string.minimal_pointer_group,
        R.string.minimal_duration,
        R.string.minimal_arrival_time,
        R.string.minimal_distance,
        R.string.minimal_part_distance,
        R.string.minimal_speed_limit,
        R.string.minimal_bluetooth
    ) {

        /* Duration or arrival time, depending on the chosen navigation time */
        override fun isEnabledByResource(id: Int): Boolean =
            when (id) {
                R.string.minimal_duration      -> NavigationLayoutPreferences.defaultNavigationTime ==
                        context.getString(R.string.duration_text)
                R.string.minimal_arrival_time  -> NavigationLayoutPreferences.defaultNavigationTime ==
                        context.getString(R.string.arrival_text)
                else                           -> super.isEnabledByResource(id)
            }

        /* Which physical display regions each card owns */
        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.minimal_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_BATTERY_HUD)
                R.string.minimal_time          -> listOf(DisplayElement.DISP_ELEMENT_TIME)
                R.string.minimal_pointer_group -> listOf(
                    DisplayElement.DISP_ELEMENT_POINTER,
                    DisplayElement.DISP_ELEMENT_POINTER_NUMBER
                )
                R.string.minimal_duration      -> listOf(DisplayElement.DISP_ELEMENT_DURATION)
                R.string.minimal_arrival_time  -> listOf(DisplayElement.DISP_ELEMENT_ARRIVAL_TIME)
                R.string.minimal_distance      -> listOf(DisplayElement.DISP_ELEMENT_DISTANCE)
                R.string.minimal_part_distance -> listOf(DisplayElement.DISP_ELEMENT_PART_DISTANCE)
                R.string.minimal_speed_limit   -> listOf(DisplayElement.DISP_ELEMENT_SPEED_LIMIT)
                R.string.minimal_bluetooth     -> listOf(DisplayElement.DISP_ELEMENT_BLUETOOTH)
                else -> emptyList()
            }

        /* Map each visibility toggle to its driving state source */
        override fun createListener(id: Int): HudState =
            when (id) {
                // Only pointer, time, distance and speed-limit toggles get a real source; every
                // other id in this layout uses defaultListener.
                R.string.minimal_pointer_group -> pointerSource
                R.string.minimal_duration      -> routeDurationSource
                R.string.minimal_arrival_time  -> arrivalTimeSource
                R.string.minimal_distance      -> routeDistanceSource
                R.string.minimal_part_distance -> partDistanceSource
                R.string.minimal_speed_limit   -> speedLimitSource
                else                           -> defaultListener
            }
    }

    /**
     * The map layout that adds lane information; its duration and arrival choice reads
     * extendedNavigationTime.
     */
    private inner class NavigatorLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.navigator_speed_group,
        R.string.navigator_battery_hud,
        R.string.navigator_time,
        R.string.navigator_pointer_group,
        R.string.navigator_duration,
        R.string.navigator_arrival_time,
        R.string.navigator_distance,
        R.string.navigator_part_distance,
        R.string.navigator_speed_limit,
        R.string.navigator_lane_info,
        R.string.navigator_bluetooth
    ) {

        /* Duration or arrival time, depending on the chosen navigation time */
        override fun isEnabledByResource(id: Int): Boolean =
            when (id) {
                R.string.navigator_duration      -> NavigationLayoutPreferences.extendedNavigationTime ==
                        context.getString(R.string.duration_text)
                R.string.navigator_arrival_time  -> NavigationLayoutPreferences.extendedNavigationTime ==
                        context.getString(R.string.arrival_text)
                else                             -> super.isEnabledByResource(id)
            }

        /* Which physical display regions each card owns */
        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.navigator_speed_group   -> listOf(
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER,
                    DisplayElement.DISP_ELEMENT_SPEEDOMETER_VISUAL,
                    DisplayElement.DISP_ELEMENT_SPEED_DIGIT
                )
                R.string.navigator_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_BATTERY_HUD)
                R.string.navigator_time          -> listOf(DisplayElement.DISP_ELEMENT_TIME)
                R.string.navigator_pointer_group -> listOf(
                    DisplayElement.DISP_ELEMENT_POINTER,
                    DisplayElement.DISP_ELEMENT_POINTER_NUMBER
                )
                R.string.navigator_duration      -> listOf(DisplayElement.DISP_ELEMENT_DURATION)
                R.string.navigator_arrival_time  -> listOf(DisplayElement.DISP_ELEMENT_ARRIVAL_TIME)
                R.string.navigator_distance      -> listOf(DisplayElement.DISP_ELEMENT_DISTANCE)
                R.string.navigator_part_distance -> listOf(DisplayElement.DISP_ELEMENT_PART_DISTANCE)
                R.string.navigator_speed_limit   -> listOf(DisplayElement.DISP_ELEMENT_SPEED_LIMIT)
                // The lane info toggle owns a single element and is linked to laneInfoSource in
                // createListener below.
                R.string.navigator_lane_info     -> listOf(DisplayElement.DISP_ELEMENT_LANE_INFO)
                R.string.navigator_bluetooth     -> listOf(DisplayElement.DISP_ELEMENT_BLUETOOTH)
                else -> emptyList()
            }

        /* Map each toggle to its driving state source */
        override fun createListener(id: Int): HudState =
            when (id) {
                R.string.navigator_speed_group   -> speedSource
                R.string.navigator_pointer_group -> pointerSource
                R.string.navigator_duration      -> routeDurationSource
                R.string.navigator_arrival_time  -> arrivalTimeSource
                R.string.navigator_distance      -> routeDistanceSource
                R.string.navigator_part_distance -> partDistanceSource
                R.string.navigator_speed_limit   -> speedLimitSource
                R.string.navigator_lane_info     -> laneInfoSource
                else                             -> defaultListener
            }
    }

    /**
     * Uses the second, separately prefixed set of display elements. One toggle shows the text and
     * description parts of text slots 0 and 1 together.
     */
    private inner class NavigationSlotsLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.slot_nav_battery_hud,
        R.string.slot_nav_battery_phone,
        R.string.slot_nav_status_time,
        R.string.slot_nav_pointer,
        R.string.slot_nav_part_distance,
        R.string.slot_nav_bluetooth,
        R.string.slot_nav_text_slots
    ) {
        /**
         * prefStates[...] != false counts a missing entry (null) as switched on. slice(0..1)
         * throws IndexOutOfBoundsException if tripSource.slots has fewer than two entries. For
         * example, slots [SPEED, TRAVELED_ELEVATION] add speedSource, ascentSource and
         * traveledElevationSource to the base listeners. Duplicates in the result only affect the
         * membership test in applyIfListed.
         */
        override fun getActiveListeners(): List<HudState> =
            // unless the text slots are switched off, also listen to the sources shown in them
            if (prefStates[R.string.slot_nav_text_slots] != false)
                super.getActiveListeners() +
                        tripSource.slots
                            .slice(0..1)      // indices 0-1
                            .flatMap { slot -> selectElementsFor(slot) }
            else
                super.getActiveListeners()

        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
            R.string.slot_nav_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_HUD)
            R.string.slot_nav_battery_phone   -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_PHONE)
            R.string.slot_nav_status_time -> listOf(DisplayElement.DISP_ELEMENT_CALI_STATUS_TIME)
            R.string.slot_nav_pointer -> listOf(DisplayElement.DISP_ELEMENT_CALI_POINTER, DisplayElement.DISP_ELEMENT_CALI_POINTER)
            R.string.slot_nav_part_distance -> listOf(DisplayElement.DISP_ELEMENT_CALI_PART_DISTANCE)
            R.string.slot_nav_bluetooth -> listOf(DisplayElement.DISP_ELEMENT_CALI_BLUETOOTH)
            // Four elements, a text part and a description part for each of slots 0 and 1; they
            // match the slot indices sliced in getActiveListeners.
            R.string.slot_nav_text_slots -> listOf(DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_0,
                    DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_0, DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_1,
                DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_1)
                else -> emptyList()
            }

        /**
         * Status time, HUD battery and bluetooth have no source here and use defaultListener.
         */
        override fun createListener(id: Int): HudState =
            when (id) {
            R.string.slot_nav_battery_phone   -> batterySource
            R.string.slot_nav_pointer -> pointerSource
            R.string.slot_nav_part_distance -> partDistanceSource
            // The text-slot toggle listens to tripSource itself; the sources shown inside the
            // slots are added separately by getActiveListeners.
            R.string.slot_nav_text_slots -> tripSource
                else -> defaultListener
            }
    }

    /**
     * Same pattern as the navigation slot layout, but without pointer and part distance. Its
     * single text-slot toggle covers slots 2 to 5.
     */
    private inner class TrackingSlotsLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.slot_track_battery_hud,
        R.string.slot_track_battery_phone,
        R.string.slot_track_status_time,
        R.string.slot_track_bluetooth,
        R.string.slot_track_text_slots,
    ) {
        /**
         * slice(2..5) requires tripSource.slots to hold at least six entries, otherwise it throws.
         * A null preference state again counts as on.
         */
        override fun getActiveListeners(): List<HudState> =
            // unless the text slots are switched off, also listen to the sources shown in them
            if (prefStates[R.string.slot_track_text_slots] != false)
                super.getActiveListeners() +
                        tripSource.slots
                            .slice(2..5)      // indices 2-5
                            .flatMap { slot -> selectElementsFor(slot) }
            else
                super.getActiveListeners()

        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.slot_track_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_HUD)
                R.string.slot_track_battery_phone   -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_PHONE)
                R.string.slot_track_status_time -> listOf(DisplayElement.DISP_ELEMENT_CALI_STATUS_TIME)
                R.string.slot_track_bluetooth -> listOf(DisplayElement.DISP_ELEMENT_CALI_BLUETOOTH)
                // Eight elements, a text and a description part for each of slots 2, 3, 4 and 5.
                R.string.slot_track_text_slots -> listOf(DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_2,
                    DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_2, DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_3,
                    DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_3, DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_4,
                    DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_4, DisplayElement.DISP_ELEMENT_CALI_TEXT_SLOT_5,
                    DisplayElement.DISP_ELEMENT_CALI_DESC_SLOT_5)
                else -> emptyList()
            }

        override fun createListener(id: Int): HudState =
            when (id) {
                R.string.slot_track_battery_phone   -> batterySource
                R.string.slot_track_text_slots -> tripSource
                else -> defaultListener
            }
    }
    /**
     * No isEnabledByResource override, so every toggle here follows the base PreferenceSet rule.
     */
    private  inner class DangerZoneLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.danger_zone_battery_hud,
        R.string.danger_zone_battery_phone,
        R.string.danger_zone_status_time,
        R.string.danger_zone_speed_limit,
        R.string.danger_zone_speed_camera,
        R.string.danger_zone_camera_distance,
        R.string.danger_zone_bluetooth
    ) {

        /* Which physical display regions each card owns */
        override fun getItemsFor(id: Int): List<DisplayElement> =
            when (id) {
                R.string.danger_zone_battery_hud   -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_HUD)
                R.string.danger_zone_battery_phone -> listOf(DisplayElement.DISP_ELEMENT_CALI_BATTERY_PHONE)
                R.string.danger_zone_status_time   -> listOf(DisplayElement.DISP_ELEMENT_CALI_STATUS_TIME)
                R.string.danger_zone_speed_limit   -> listOf(DisplayElement.DISP_ELEMENT_CALI_SPEED_LIMIT)
                R.string.danger_zone_speed_camera   -> listOf(DisplayElement.DISP_ELEMENT_CALI_SPEED_CAMERA)
                R.string.danger_zone_camera_distance -> listOf(DisplayElement.DISP_ELEMENT_CALI_CAMERA_DISTANCE)
                R.string.danger_zone_bluetooth     -> listOf(DisplayElement.DISP_ELEMENT_CALI_BLUETOOTH)
                else -> emptyList()
            }

        /* Map each visibility toggle to its driving state source */
        override fun createListener(id: Int): HudState =
            when (id) {
                R.string.danger_zone_battery_phone -> batterySource
                R.string.danger_zone_speed_limit   -> speedLimitSource
                // The speed camera, HUD battery, status time and bluetooth toggles have no source
                // and use defaultListener.
                R.string.danger_zone_camera_distance -> cameraDistanceSource
                else                             -> defaultListener
            }
    }

    /** single text slot screen – one card with a single slot **/
    private  inner class WorkTextLayout(ctx: Context) : PreferenceSet(
        ctx,
        R.string.work_text
    ) {

        /**
         * The id is ignored; the only registered id, work_text, maps to a single text-slot
         * element.
         */
        override fun getItemsFor(id: Int)        = listOf(DisplayElement.DISP_ELEMENT_STIHL_TEXT_SLOT_0)
        override fun createListener(id: Int)  = stihlTextSource
    }

    /**
     * A nested class, not inner, so it cannot reach the outer sources; defaultListener comes from
     * PreferenceSet. It passes no preference ids, and its answers are an empty element list and
     * the default listener.
     */
    private class AdjustmentLayout(ctx: Context) : PreferenceSet(ctx) {
        override fun getItemsFor(id: Int)        = emptyList<DisplayElement>()
        override fun createListener(id: Int)  = defaultListener
    }
    // registry of all layouts, keyed by screen mode
    private val screenLayouts: EnumMap<ScreenMode, PreferenceSet> = EnumMap (
        ScreenMode::class.java
    )

    /**
     * Kotlin runs property initializers and init blocks in textual order. So this block fills
     * screenLayouts before layoutsByType is built, and flipping the toggles is left to the later
     * init block.
     */
    init {
        // A ScreenMode with no entry here makes update() return early, so nothing is sent while
        // that mode is current.
        screenLayouts.putAll(
            arrayOf(
                ScreenMode.ADJUSTMENT   to AdjustmentLayout(context),
                ScreenMode.CITY         to CityLayout(context),
                ScreenMode.EXPLORER     to ExplorerLayout(context),
                ScreenMode.MINIMALIST   to MinimalistLayout(context),
                ScreenMode.NAVIGATOR    to NavigatorLayout(context),
                ScreenMode.CALIMOTO_NAVIGATION        to NavigationSlotsLayout(context),
                ScreenMode.CALIMOTO_TRACKING            to TrackingSlotsLayout(context),
                ScreenMode.CALIMOTO_DANGER_ZONE           to DangerZoneLayout(context),
                ScreenMode.STIHL_WORK           to WorkTextLayout(context)
            )
        )
    }

    // state sources grouped by their update trigger
    private val layoutsByType = listOf<HudState>(
        positionSource, durationSource,
        speedSource, compassSource, elevationSource,
        pointerSource, routeDurationSource, arrivalTimeSource, routeDistanceSource, partDistanceSource,
        clock, viaDistanceSource,
        traveledDurationSource, traveledDistanceSource, ascentSource, traveledElevationSource,
        averageSpeedSource,
        nextStreetSource, bluetoothSource, speedLimitSource,
        cameraDistanceSource, laneInfoSource,
        callSource, batterySource, tripSource, stihlTextSource
    )
        .groupBy    { it.updateType }

    /**
     * Runs after layoutsByType exists. flipMismatched brings each layout's toggle state up to
     * date, and its returned id list is discarded. Toggles that match at construction therefore
     * produce no visibility command on the first update().
     */
    init {
        // take in the current toggle state of every layout
        screenLayouts.values.forEach { it.flipMismatched() }
    }

    /**
     * The observable callback fires after every assignment, including null or the same connection.
     * It always resets the sources; the finished event goes only to a non-null new manager (m is
     * the new value).
     */
    var manager: GattManager? by Delegates.observable(null) { _, _, m ->

        updateAllSources()
        // Wraps NAV_EVT_FINISHED as the naviEvent of a CommandMessage, which becomes the mode of a
        // Record.
        val event = ItemDsl.create(NaviEvent.newBuilder()).apply {
            item     = NavEvent.NAV_EVT_FINISHED
        }.build()
        m?.sendMessage(RecordDsl.create(Record.newBuilder()).apply {
            mode = RootDsl.create(CommandMessage.newBuilder()).apply { naviEvent = event }.build()
        }.build())
    }
    /**
     * Set once the full visibility set of a new screen has been put in a record. Cleared by the
     * later call that actually sends the screen mode.
     */
    private var screenSent   = false
    /**
     * Cycles through 0 to 9; second-based sources are checked only when it is 0.
     */
    private var tickCounter  = 0

    /**
     * Resets screenField, timeField and every source grouped under SECOND or CHANGE. Sources
     * grouped under any other UpdateType are left as they are.
     */
    private fun updateAllSources() {
        screenField.reset()
        timeField.reset()
        layoutsByType[UpdateType.SECOND]?.forEach { it.reset() }
        layoutsByType[UpdateType.CHANGE]?.forEach { it.reset() }
    }

    /** Transmits a record only when something has changed;
     *   sources triggered per second are checked on every 10th call.
     */
    fun update() {
        // Without a manager, update() returns before tickCounter advances, so the tick cycle
        // pauses while disconnected.
        val mgr  = manager ?: return
        val rec = RecordDsl.create(Record.newBuilder())

        // The same early return, also skipping the tick, happens when the current mode has no
        // registered layout.
        val layoutHelper = screenLayouts[screenField.getMode()]
            ?: return

        // ──  sync PreferenceSet dirty flags with new data
        val dirtyIds = if (screenField.hasChanged() && !screenSent) {
            // Trace for a switch to NAVIGATOR. On call 1 the screen has changed and screenSent is
            // false, so every navigator id is dirty, a visibility command goes in rec.mode, and
            // screenSent becomes true. On call 2 the branch below flips only mismatched toggles;
            // if none changed, the record holds no command and the screen field is filled instead.
            screenSent = true
            layoutHelper.getPrefIds() // first transmission: mark everything dirty
        } else {
            // Returns only the ids whose toggle changed since the last flip; an empty result means
            // no visibility command this call.
            layoutHelper.flipMismatched() // normal flow: mark only changed toggles
        }

        var updatePause = false
        if (dirtyIds.isNotEmpty()) {
            val visibility = VisibilityDsl.create(ScreenElementsMessage.newBuilder()).apply {
                // The screen id comes from the current mode. applyCommands then adds the show or
                // hide commands for the dirty ids to this builder.
                screenId  = screenField.getMode().screen
                layoutHelper.applyCommands(this, dirtyIds)
            }.build()

            // The visibility changes travel in screenElements. isReady is checked afterwards to see
            // whether the record holds a command.
            rec.mode    = RootDsl.create(CommandMessage.newBuilder()).apply { screenElements = visibility }.build()
            // Marks the record for sending even if no source changes later in this call.
            updatePause      = true
        }

        // does the message contain *some* top-level command yet?
        if (screenSent && !rec.isReady()) {
            // The screen mode is filled only into a record with no visibility command yet, so it
            // always follows the visibility set in a later call.
            screenField.fill(rec)
            updatePause = true
            screenSent = false
        }
        // Position and duration are listened to in every mode. Everything else comes from the
        // layout's active toggles, plus the text-slot sources in the slot layouts.
        val listeners: List<HudState> = listOf(        // always-on items
            positionSource, durationSource
        ) + layoutHelper.getActiveListeners()
        // CHANGE sources are checked on every call. `or` is evaluated eagerly, so every listed
        // source that changed fills the record, not just the first.
        layoutsByType[UpdateType.CHANGE]?.forEach { ui ->
            updatePause = applyIfListed(rec, listeners, ui) or updatePause
        }
        // SECOND sources and the clock are checked only when tickCounter is 0, which is the first
        // call and every tenth call after it.
        if (tickCounter == 0) {
            layoutsByType[UpdateType.SECOND]?.forEach { ui ->
                updatePause = applyIfListed(rec, listeners, ui) or updatePause
            }
            if (timeField.hasChanged()) {
                timeField.fill(rec)
                updatePause = true
            }
        }
        // For example, calls 1, 11 and 21 reach the second-based checks; calls 2 to 10 skip them.
        tickCounter = (tickCounter + 1) % 10
        val msg = rec.build()
        // The record is built on every call but sent only when a visibility command, the screen,
        // or at least one source was added.
        if (updatePause) mgr.sendMessage(msg)
    }

    // Returns true if the item was applied (i.e., was enabled+changed)
    private fun applyIfListed(
        rec: RecordDsl,
        listeners: Collection<HudState>,
        element: HudState
    ): Boolean = if (element in listeners && element.hasChanged()) {
        // Because && stops early, hasChanged is only called for sources in the listener list. The
        // `in` test uses equality on the list, so duplicate entries change nothing.
        element.fill(rec); true
    } else {
        false
    }

    /**
     * A when expression over the SlotType enum must cover every value, so adding a slot type
     * forces an entry here. NONE adds no listener.
     */
    private fun selectElementsFor(slot: TextSlot) : List<HudState> = when (slot.type) {

        SlotType.NONE            -> emptyList()
        SlotType.SPEED          -> listOf(speedSource)
        SlotType.ELEVATION           -> listOf(elevationSource)
        SlotType.ROUTE_DURATION         -> listOf(routeDurationSource)
        SlotType.ARRIVAL_TIME          -> listOf(arrivalTimeSource)
        SlotType.ROUTE_DISTANCE        -> listOf(routeDistanceSource)
        SlotType.VIA_DISTANCE          -> listOf(viaDistanceSource)
        SlotType.TRAVELED_DURATION      -> listOf(traveledDurationSource)
        SlotType.TRAVELED_DISTANCE       -> listOf(traveledDistanceSource)
        // The only slot type that listens to two sources, total ascent and traveled elevation.
        SlotType.TRAVELED_ELEVATION      -> listOf(ascentSource, traveledElevationSource)
        SlotType.AVERAGE_SPEED      -> listOf(averageSpeedSource)
        SlotType.NEXT_STREET -> listOf(nextStreetSource)
    }
}
