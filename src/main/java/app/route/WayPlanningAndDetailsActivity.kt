/*
 * Runs route planning and way details over one map. onCreate builds the view models and then wires
 * the planning sheet, the details sheet, the observers and the sheet behaviors, in that order.
 * Changes to the planning list are drawn as markers and, in start-target mode, planned again when
 * their signature changes. Calculated ways reach the details view model as ids. Its current way
 * then opens the details sheet, is drawn with the sheet's height as padding, and clears the
 * planning flag. Sheet anchors come from measured heights after the first layout. Edits and
 * deletes set a result for the caller when the activity finishes.
 */
package app.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AutoCompleteTextView
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FirebaseEvents
import app.imaging.FloatingBackButtonFader
import app.imaging.NotificationHelper
import app.location2.LocationTracker
import app.map.IndexListener
import app.map.ResolveListener
import app.map.camera.MapInfoWindowAdapter
import app.model.RouteTracker
import app.model.Way2
import app.model.Waypoint
import app.model.RoutingEngine.RoutingProfile
import app.units.DualTimer
import app.units.PermissionHelper
import app.units.UnitFormatter
import app.unseen.UnseenWay
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.skydoves.balloon.Balloon
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mibevel.lib.LayoutIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.databinding.ActivityWayPlanningAndDetailsBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.MibevelMapActivity
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.utils.ui.MibevelSheetBehavior
import sharing.ShareController
import snackbar.SnackbarHelper
import ui.adapter.InstructionAdapter
import ui.adapter.PlanningElementAdapter

/**
 * Plans a route and shows the details of a way, as two sheets over a map: the planning sheet at
 * the top (start-target routing with a list of waypoints and way stretches, or roundtrips from a
 * start with a length) and the details sheet at the bottom (title, type, visibility, charts,
 * roadbook; start, save, delete). Calculated ways come back from RestService as ids of rows of the
 * way provider and are loaded into the details sheet.
 *
 * Started with the extra "way_planning_details_starting_mode" ([StartingMode]); PLANNING may carry
 * "routingProfile", "targets", "isRoundtrip", "roundtripLength" (m), "isMibevelRouteUri" and
 * "waypoint", DETAILS carries "_id" and "way_details_mode" ([WayEditViewModel.WayOrigin]). A geo:
 * or maps link as data plans a route to that point.
 */
open class WayPlanningAndDetailsActivity : MibevelMapActivity(), PlanningElementAdapter.PlanningListener {

    /**
     * applyStartingMode sets the top sheet per mode: MAP collapses it, PLANNING expands it and
     * fills it from the intent, and DETAILS loads "_id" and hides it.
     */
    enum class StartingMode {
        MAP, PLANNING, DETAILS
    }

    /**
     * Set in onCreate; the extension functions of this class read it and planningViewModel, so
     * they may only run after onCreate has set them.
     */
    lateinit var binding: ActivityWayPlanningAndDetailsBinding
    lateinit var planningViewModel: WayPlanningViewModel
    lateinit var detailsViewModel: WayEditViewModel
    lateinit var planningElementListAdapter: PlanningElementAdapter

    /**
     * Set only by readExtras. It falls back to DETAILS when there is an "_id" extra and no mode
     * extra, and to PLANNING otherwise.
     */
    var startingMode = StartingMode.PLANNING
        private set
    /**
     * showStartButtonTip reads this and shows no tooltip for RECORD.
     */
    var detailsMode = WayEditViewModel.WayOrigin.ROUTING_REQUEST
        private set

    /** Tooltips of the sheets; at most one of each shows at a time. */
    var scrollHintPopup: Balloon? = null
    /**
     * Both balloons are dismissed in onDestroy.
     */
    var planningPopup: Balloon? = null

    /**
     * A click on a roadbook row moves the camera to that instruction's point.
     */
    private val instructionAdapter = InstructionAdapter { view -> onInstructionClicked(view) }
    /**
     * Long-press drag is off, so rows move only through onDragStarted, which calls startDrag on
     * this helper.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Registered in onCreate, since registerForActivityResult must be called before the activity
     * is started. A null result from the search is dropped.
     */
    private lateinit var searchLauncher: ActivityResultLauncher<Waypoint?>

    /** Index in the planning list that the pending waypoint search fills, -1 for the roundtrip start. */
    private var pendingSearchIndex = 0
    private var mapSelectionLocked = false
    /**
     * When true, finish hands the caller a result with the "edited_local_way" extra.
     */
    private var wayEdited = false
    /**
     * Signature of the last planned list. Resetting it to null lets the next list change plan
     * again, even with the same waypoints.
     */
    private var lastPlannedRoute: String? = null
    /**
     * Kept so onDestroy can remove the one-shot anchors listener if it has not fired yet.
     */
    private var detailsLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Kept so onActivityResult can pass the export result to the controller that started it.
     */
    private var shareController: ShareController? = null

    /** The waypoints of the planning list, without way stretches. */
    val planningWaypoints: List<Waypoint>?
        get() = planningViewModel.waypointsLive.value?.filterIsInstance<Waypoint>()

    /** Taps on the roundtrip start row open the search for a new start. */
    val roundtripListener = object : PlanningElementAdapter.PlanningListener {
        // ROUNDTRIP_START makes onWaypointPicked set the searched start of the roundtrip instead
        // of a slot of the list.
        override fun onWaypointClicked(waypoint: PlanningElement) {
            openWaypointSearch(waypoint as Waypoint, ROUNDTRIP_START)
        }

        override fun onElementRemoved(element: PlanningElement) {}

        override fun onDragStarted(holder: RecyclerView.ViewHolder) {}
    }

    /**
     * Keeps the drag range of the markers of a way stretch, told by [RouteTracker.advanceSnap],
     * and moves the stretch's end when a marker is dropped.
     */
    inner class DragIndexRange : IndexListener, ResolveListener {
        /**
         * The low bound of the range goes to the start listener of the active stretch and the high
         * bound to its end listener. Null bounds are passed through, and nothing happens without a
         * stretch in the list.
         */
        override fun onLowIndex(index: Int?) {
            activeRouteTracker()?.startListener?.maxZoom = index
        }

        override fun onHighIndex(index: Int?) {
            activeRouteTracker()?.endListener?.minZoom = index
        }

        override fun onDragStarted() {
            // Map taps stop selecting ways once a marker drag starts.
            setMapSelectionLocked(true)
        }

        override fun onPositionResolved(position: LatLng, index: Int, isStart: Boolean) {
            // A drop with no RouteTracker in the list is ignored.
            val tracker = activeRouteTracker() ?: return
            lifecycleScope.launch {
                // Both coroutines run one after the other inside the same launched coroutine, so
                // the flag reset follows the move of the stretch's end.
                ToggleWayCoroutine(isStart, tracker, index, position, this@WayPlanningAndDetailsActivity).invoke()
                DelayedFlagResetCoroutine(this@WayPlanningAndDetailsActivity).invoke()
            }
        }
    }

    val dragIndexRange = DragIndexRange()

    /**
     * Attached in onCreate, and only when the map's info window adapter is a MapInfoWindowAdapter.
     */
    private val infoWindowListener = object : MapInfoWindowAdapter.Listener {
        override fun onWaypointSelected(marker: Marker, type: MapInfoWindowAdapter.WaypointType) {
            lifecycleScope.launch {
                MarkerSelectionCoroutine(marker, this@WayPlanningAndDetailsActivity, type).invoke()
            }
        }
    }

    /**
     * Returns the first RouteTracker of the list, or null when the list is unset or holds none.
     */
    private fun activeRouteTracker(): RouteTracker? =
        planningViewModel.waypointsLive.value?.firstOrNull { it is RouteTracker } as RouteTracker?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the view models are handed to it and before any setup
        // reads its views.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityWayPlanningAndDetails)
        binding.lifecycleOwner = this

        planningViewModel = ViewModelProvider(this, WayPlanningViewModel.WayPlanningViewModelInitializer)
            .get(WayPlanningViewModel::class.java)
        detailsViewModel = ViewModelProvider(this, WayEditViewModel.getViewModelFactory())
            .get(WayEditViewModel::class.java)
        binding.planningViewModel = planningViewModel
        binding.detailsViewModel = detailsViewModel

        searchLauncher = registerForActivityResult(WaypointSearchContract()) { waypoint ->
            if (waypoint != null) {
                onWaypointPicked(waypoint)
            }
        }

        // The map view is set up before the map callback is asked for; the listener is attached
        // once the map is ready.
        initMapView(savedInstanceState)
        mibevelMapView.mapView.getMapAsync { map ->
            (map.infoWindowAdapter as? MapInfoWindowAdapter)?.setListener(infoWindowListener)
        }

        // readExtras writes to detailsViewModel, so it runs after the view models are created. The
        // sheet setup follows, so it sees the chosen modes.
        readExtras()
        setupPlanningSheet()
        setupDetailsSheet()
        observeViewModels()
        // setupSheets runs after the observers, so its check for a current way sees any restored
        // value.
        setupSheets()

        // Only a fresh start applies the mode; after recreation the view models, which outlive
        // configuration changes, and the sheets keep their state.
        if (savedInstanceState == null) {
            applyStartingMode()
        }
        // This runs on every create, but each extra it handles is removed from the intent after
        // use.
        handleLaunchExtras()
        showTopSheetTip()
    }

    private fun readExtras() {
        val extras = intent.extras
        // e.g. extras with only "_id" give DETAILS, and no extras give PLANNING.
        startingMode = (extras?.getSerializable(EXTRA_STARTING_MODE) as? StartingMode)
            ?: if (extras?.containsKey("_id") == true) StartingMode.DETAILS else StartingMode.PLANNING
        // EXTERNAL applies only when planning with "isMibevelRouteUri". Otherwise
        // "way_details_mode" is used, with ROUTING_REQUEST when it is absent.
        detailsMode = if (startingMode == StartingMode.PLANNING && extras?.getBoolean("isMibevelRouteUri") == true) {
            // A shared route is a calculated way of someone else.
            WayEditViewModel.WayOrigin.EXTERNAL
        } else {
            (extras?.getSerializable("way_details_mode") as? WayEditViewModel.WayOrigin)
                ?: WayEditViewModel.WayOrigin.ROUTING_REQUEST
        }
        detailsViewModel.getOriginSource().value = detailsMode
        // An own or bookmarked way is editable and counts as saved from the start.
        if (detailsMode == WayEditViewModel.WayOrigin.OWN_OR_BOOKMARKED) {
            detailsViewModel.getCanEdit().value = true
            detailsViewModel.getIsSaved().value = true
        }
    }

    private fun applyStartingMode() {
        when (startingMode) {
            StartingMode.DETAILS -> {
                // A missing "_id" passes -1 to reloadWay.
                val wayId = intent.getLongExtra("_id", -1L)
                detailsViewModel.reloadWay(wayId, true)
                setTopSheetState(STATE_HIDDEN)
            }
            StartingMode.MAP -> {
                setTopSheetState(STATE_COLLAPSED)
            }
            StartingMode.PLANNING -> {
                setTopSheetState(STATE_EXPANDED)
                planStartFromIntent()
            }
        }
    }

    /**
     * The planning list starts at the user's position; targets, a single waypoint or a geo link
     * from the intent fill it, and a roundtrip request switches to roundtrip routing.
     */
    private fun planStartFromIntent() {
        // The planning list starts at the last known position, if any.
        LocationTracker.getCurrentLocation()?.let { planningViewModel.updateCurrentLocation(it) }

        val isRoundtrip = intent.getBooleanExtra("isRoundtrip", false)
        if (isRoundtrip) {
            // The extra is in metres and is divided by 1000 with integer division. For example,
            // 25500 gives 25 km, and values from 1 to 999 give 0.
            val lengthMeters = intent.getIntExtra("roundtripLength", 0)
            if (lengthMeters > 0) {
                planningViewModel.setRoundtripLength(lengthMeters / 1000)
            }
            // In roundtrip mode the profile extra sets the roundtrip profile, not the start-target
            // one.
            intent.getStringExtra("routingProfile")?.let { planningViewModel.applyRoundtripProfile(it) }
            planningViewModel.setRoutingMode(WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING)
            // Only the first target is used, as the roundtrip start.
            val start = intent.getParcelableArrayListExtra<Waypoint>("targets")?.firstOrNull()
            if (start != null) {
                lifecycleScope.launch {
                    planningViewModel.updateSearchedWaypoint(start.nameString, start.addressString, LatLng(start.latitude, start.longitude))
                }
            }
        } else {
            applyIntentTargets()
        }
        if (intent.getBooleanExtra("isMibevelRouteUri", false)) {
            // A shared route is a calculated way of someone else.
            detailsMode = WayEditViewModel.WayOrigin.EXTERNAL
            detailsViewModel.getOriginSource().value = detailsMode
        }

        // A "waypoint" extra and a geo link both go through updateWaypoint; the link goes last,
        // and its waypoint carries index 1.
        val waypoint = intent.getParcelableExtra<Waypoint>("waypoint")
        if (waypoint != null) {
            planningViewModel.updateWaypoint(waypoint)
        }
        createWaypointFromIntent()?.let { planningViewModel.updateWaypoint(it) }
    }

    private fun setupPlanningSheet() {
        val sheet = binding.wayPlanningTopSheetContentView
        val startTarget = sheet.startTargetPlanningSheetLayout
        val roundtrip = sheet.roundtripPlanningSheetLayout

        // The activity itself is the adapter's listener for clicks, removals and drag starts.
        planningElementListAdapter = PlanningElementAdapter(this)
        startTarget.waypointRecyclerView.layoutManager = LinearLayoutManager(this)
        startTarget.waypointRecyclerView.adapter = planningElementListAdapter
        itemTouchHelper = ItemTouchHelper(PlanningMoveCallback())
        itemTouchHelper.attachToRecyclerView(startTarget.waypointRecyclerView)

        startTarget.addWaypointImageButton.setOnClickListener { addWaypoint() }
        startTarget.addWaypointTextView.setOnClickListener { addWaypoint() }
        startTarget.switchDirectionImageButton.setOnClickListener {
            planningViewModel.reverseWaypoints()
        }
        // This button steps to the previous roundtrip, as the previous button does.
        roundtrip.switchDirectionImageButton.setOnClickListener {
            planningViewModel.selectRoundtrip(-1)
        }
        roundtrip.roundtripSelectionLayout.previousButton.setOnClickListener { planningViewModel.selectRoundtrip(-1) }
        roundtrip.roundtripSelectionLayout.nextButton.setOnClickListener { planningViewModel.selectRoundtrip(1) }
        // Until a position fix or a pick gives the start, its row shows an empty start to tap.
        RoundtripWaypointHandler(roundtrip, this).invoke(Waypoint())

        // Profiles of start-target routing
        val profiles = startTarget.routingProfileLayout
        // Maps radio button ids to start-target profiles.
        val profileButtons = mapOf(
            profiles.dailyRoutingRadioButton.id to RoutingProfile.DAILY,
            profiles.racerRoutingRadioButton.id to RoutingProfile.RACER,
            profiles.mtbRoutingRadioButton.id to RoutingProfile.MTB,
            profiles.spedelecRoutingRadioButton.id to RoutingProfile.S_PEDELEC,
            profiles.tourismRoutingRadioButton.id to RoutingProfile.TOURISM,
            profiles.shortestRoutingRadioButton.id to RoutingProfile.SHORTEST
        )
        // Checks the button of the current profile, or daily when no button matches, e.g. while no
        // profile is set. This happens before the listener is set, so setup triggers no route
        // request.
        profiles.routingProfileRadioGroup.check(
            profileButtons.entries.firstOrNull { it.value == planningViewModel.currentProfileLive.value }?.key
                ?: profiles.dailyRoutingRadioButton.id
        )
        // Ids outside the map are ignored. Checking the current profile again does not plan anew.
        profiles.routingProfileRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val profile = profileButtons[checkedId] ?: return@setOnCheckedChangeListener
            if (profile != planningViewModel.currentProfileLive.value) {
                planningViewModel.applyRoutingProfile(profile.key)
                lastPlannedRoute = null
                showPlanningHint()
            }
        }

        // Profiles of roundtrips
        val roundtripProfiles = roundtrip.roundtripRoutingProfileLayout
        // The roundtrip group has five profiles; SHORTEST is missing from this map.
        val roundtripButtons = mapOf(
            roundtripProfiles.dailyRoundtripRoutingRadioButton.id to RoutingProfile.DAILY,
            roundtripProfiles.racerRoundtripRoutingRadioButton.id to RoutingProfile.RACER,
            roundtripProfiles.mtbRoundtripRoutingRadioButton.id to RoutingProfile.MTB,
            roundtripProfiles.spedelecRoundtripRoutingRadioButton.id to RoutingProfile.S_PEDELEC,
            roundtripProfiles.tourismRoundtripRoutingRadioButton.id to RoutingProfile.TOURISM
        )
        roundtripProfiles.roundtripRoutingProfileRadioGroup.check(
            roundtripButtons.entries.firstOrNull { it.value == planningViewModel.roundtripProfileLive.value }?.key
                ?: roundtripProfiles.dailyRoundtripRoutingRadioButton.id
        )
        // Unlike the start-target group, every check applies the profile and requests roundtrips,
        // even one for the same profile.
        roundtripProfiles.roundtripRoutingProfileRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val profile = roundtripButtons[checkedId] ?: return@setOnCheckedChangeListener
            planningViewModel.applyRoundtripProfile(profile.key)
            showPlanningHint()
        }

        // Roundtrip length
        val length = roundtrip.roundtripLengthLayout
        // The bar runs from 0 to MAX−MIN, and progress p stands for p+MIN km.
        length.lengthSeekBar.max = WayPlanningViewModel.ROUNDTRIP_MAX_KM - WayPlanningViewModel.ROUNDTRIP_MIN_KM
        // Uses the default length while no length is set.
        length.lengthSeekBar.progress = (planningViewModel.roundtripLengthKmLive.value ?: WayPlanningViewModel.ROUNDTRIP_DEFAULT_KM) -
            WayPlanningViewModel.ROUNDTRIP_MIN_KM
        length.lengthSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every progress change, including one set by the length observer, writes the
                // length; the request waits for onStopTrackingTouch.
                planningViewModel.setRoundtripLength(progress + WayPlanningViewModel.ROUNDTRIP_MIN_KM)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // A new request only once the slider is let go.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                showPlanningHint()
            }
        })

        // Header: routing mode and search
        val header = binding.wayPlanningHeaderView
        // The search button is a tab of the same group as the two modes.
        header.headerRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                header.startTargetRoutingButton.id ->
                    planningViewModel.setRoutingMode(WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING)
                header.roundtripRoutingButton.id ->
                    planningViewModel.setRoutingMode(WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING)
                header.searchButton.id -> {
                    // Search picks the target; the mode stays as it was.
                    val list = planningWaypoints.orEmpty()
                    // Searches for the last waypoint, into slot size−1 but at least 1. For
                    // example, with 3 waypoints it fills slot 2, and with an empty list it fills
                    // slot 1 with no current waypoint.
                    openWaypointSearch(list.lastOrNull(), (list.size - 1).coerceAtLeast(1))
                    // Checking the mode's tab again calls this listener once more, which sets the
                    // unchanged mode.
                    group.check(
                        if (planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING)
                            header.roundtripRoutingButton.id else header.startTargetRoutingButton.id
                    )
                }
            }
        }
        // Both back buttons go through the dispatcher, so the callback below decides, as it does
        // for the system back.
        header.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.floatingBackButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Leaving by back stores a saved way's edits where the way may be saved; a way with no name stays open.
        onBackPressedDispatcher.addCallback(this) {
            if (detailsViewModel.canSaveWay()) {
                // If saving fails for lack of a name, the activity stays open to show the
                // snackbar.
                if (!saveWay()) return@addCallback
                // A saved edit makes finish report the change to the caller.
                wayEdited = true
            }
            finish()
        }
        binding.floatingExpandBottomSheetButton.setOnClickListener {
            setTopSheetState(STATE_EXPANDED)
        }
    }

    private fun setupDetailsSheet() {
        val content = binding.wayDetailsBottomSheetContentView
        content.wayDetailsBottomSheetRoadbookListView.layoutManager = LinearLayoutManager(this)
        content.wayDetailsBottomSheetRoadbookListView.adapter = instructionAdapter
        // The details pager is set up once here.
        content.wayDetailsWayinfoPagerView.setupPager(false)

        content.wayDetailsBottomSheetStartButton.setOnClickListener { startRecording() }
        content.wayDetailsBottomSheetSaveButton.setOnClickListener { saveWay() }
        content.wayDetailsBottomSheetDeleteButton.setOnClickListener { deleteWay() }
        content.wayDetailsBottomSheetShareButton.setOnClickListener { shareWay(ShareController.SharingType.NATIVE) }
        content.wayDetailsBottomSheetExportButton.setOnClickListener { shareWay(ShareController.SharingType.EXPORT) }
        content.wayDetailsBottomSheetRoadbookButton.setOnClickListener { setRoadbookVisible(true) }
        content.wayDetailsBottomSheetRoadbookCloseButton.setOnClickListener { setRoadbookVisible(false) }

        // The choices of the three fields drop down on a tap.
        listOf(
            content.wayDetailsBottomSheetVisibilityView to content.wayDetailsBottomSheetVisibilityTextView,
            content.wayDetailsBottomSheetTypeOfBicycleView to content.wayDetailsBottomSheetTypeOfBicycleTextView,
            content.wayDetailsBottomSheetPurposeOfTripView to content.wayDetailsBottomSheetPurposeOfTripTextView
        ).forEach { (row, field: AutoCompleteTextView) ->
            row.setOnClickListener { field.showDropDown() }
            // The field opens its list on a tap of its own as well as on a tap of its row.
            field.setOnClickListener { field.showDropDown() }
        }
        content.wayTypeInfoButton.setOnClickListener {
            // A missing hint or the empty text shows nothing.
            val hint = detailsViewModel.getWayStatusHintLive().value ?: return@setOnClickListener
            if (hint != StringIds.emptyText) {
                showSnackbarRes(hint)
            }
        }
    }

    private fun observeViewModels() {
        // Submitting a copy keeps ListAdapter from skipping the update, because it ignores a list
        // that is the same instance as the one it holds.
        planningViewModel.waypointsLive.observe(this) { list ->
            planningElementListAdapter.submitList(list.toList())
            drawPlanningElements(list)
            // Only start-target routing plans on list changes; roundtrips are requested from their
            // controls.
            if (planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.START_TARGET_ROUTING) {
                planIfChanged(list)
            }
        }
        planningViewModel.routingModeLive.observe(this) { mode ->
            lastPlannedRoute = null
            // The tab follows the mode, also one a link sets; the tab's listener then sets the same mode, which changes nothing.
            val header = binding.wayPlanningHeaderView
            header.headerRadioGroup.check(
                if (mode == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING) header.roundtripRoutingButton.id else header.startTargetRoutingButton.id
            )
            // Switching to roundtrips with no start yet uses the first valid waypoint of the list
            // as the start.
            if (mode == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING && planningViewModel.currentWaypointLive.value == null) {
                planningWaypoints?.firstOrNull { it.isValid() }?.let { start ->
                    lifecycleScope.launch {
                        planningViewModel.updateSearchedWaypoint(start.nameString, start.addressString, LatLng(start.latitude, start.longitude))
                    }
                }
            }
        }
        planningViewModel.currentWaypointLive.observe(this) { waypoint ->
            if (waypoint != null) {
                RoundtripWaypointHandler(binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout, this).invoke(waypoint)
            }
        }
        planningViewModel.roundtripLengthKmLive.observe(this) { km ->
            binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripLengthLayout.lengthTextView.text =
                UnitFormatter.getOrCreate(this).formatDistance(km.toDouble(), 0, true)
            // Keeps the bar in step with lengths set elsewhere, e.g. from the intent.
            binding.wayPlanningTopSheetContentView.roundtripPlanningSheetLayout.roundtripLengthLayout.lengthSeekBar.progress =
                km - WayPlanningViewModel.ROUNDTRIP_MIN_KM
        }
        // Route results go to SelectedWayObserver, and a selected way goes to the roundtrip
        // callback, which reloads it only in roundtrip mode.
        planningViewModel.alternativeRouteLive.observe(this, FunctionObserver(SelectedWayObserver(planningViewModel, this)))
        planningViewModel.selectedWayLive.observe(this, FunctionObserver(createRoundtripCallback()))
        // The snackbar shows only when no roundtrips were found, no search is running, roundtrip
        // mode is on and a way is selected.
        planningViewModel.hasRoundtripsLive.observe(this) { found ->
            if (!found && !planningViewModel.isRoundtripRunning &&
                planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING &&
                planningViewModel.selectedWayLive.value != null
            ) {
                showSnackbarRes(StringIds.noRouteFound)
            }
        }

        detailsViewModel.getCurrentWay().observe(this) { way ->
            binding.invalidateAll()
            if (way != null) {
                // A calculated way is stored hidden until it is saved.
                if (way.isCalculated) detailsViewModel.getIsSaved().value = way.hidden == 0
                // Every non-null way opens the details sheet and is drawn through showWay.
                showWay(way)
            }
        }
        detailsViewModel.getProperties().observe(this) { stats ->
            if (stats != null) {
                binding.wayDetailsBottomSheetContentView.wayDetailsWayinfoPagerView.setWayProperties(stats)
                // The charts are redrawn each time new properties arrive.
                lifecycleScope.launch { ChartUpdateCoroutine(this@WayPlanningAndDetailsActivity).invoke() }
            }
        }
        detailsViewModel.getIsSaved().observe(this) { saved ->
            binding.wayDetailsBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(SheetVisibilityLayoutListener(this, saved == true))
        }
        detailsViewModel.instructionPages.observe(this) { pages ->
            lifecycleScope.launch { PagingDataCollector(instructionAdapter, pages).invoke() }
        }
        detailsViewModel.getStatus().observe(this) { status -> onEditStatus(status) }
        detailsViewModel.isRoadbookVisible().observe(this, FunctionObserver(VisibilityChangeHandler(
            binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetRoadbookListView, this
        )))
    }

    private fun setupSheets() {
        val topSheet = MibevelSheetBehavior.getBehavior(binding.wayPlanningTopSheet)
        // Hideable allows STATE_HIDDEN, which DETAILS mode and applyStartingMode use.
        topSheet.setHideable(true)
        val fader = FloatingBackButtonFader(binding.floatingBackButton, binding.wayPlanningHeaderView.root)
        topSheet.addCallback(object : MibevelSheetBehavior.SheetCallback() {
            // The header shows once the sheet covers more than its height, the floating back button
            // only when it does not; the expand button only while the sheet is not expanded.
            override fun onSlide(sheet: View, slideOffset: Float, delta: Int) {
                // delta is compared with the header's height, e.g. delta 120 against a 96 px
                // header shows the header and hides the floating button.
                fader.updateVisibility(delta > binding.wayPlanningHeaderView.root.height)
                // A slideOffset of 1 means fully expanded, so the expand button hides only then.
                binding.floatingExpandBottomSheetButton.visibility = if (slideOffset < 1f) View.VISIBLE else View.GONE
            }

            override fun onStateChanged(sheet: View, state: Int, anchorKey: String?) {}

            override fun onSettle(sheet: View, state: Int, anchorKey: String?) {}
        })
        // The starting (or restored) state is set before layout, without callbacks: the slide is
        // told again once the sheet is laid out.
        binding.wayPlanningTopSheet.post { topSheet.dispatchLastSlide() }
        val detailsSheet = MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet)
        detailsSheet.setHideable(true)
        // The details sheet stays hidden until a way is loaded; showWay reveals it.
        if (detailsViewModel.getCurrentWay().value == null) {
            detailsSheet.setState(STATE_HIDDEN)
        }
        detailsSheet.addCallback(object : MibevelSheetBehavior.SheetCallback() {
            override fun onSlide(sheet: View, slideOffset: Float, delta: Int) {}

            override fun onStateChanged(sheet: View, state: Int, anchorKey: String?) {
                // The top sheet gives way while the details are open.
                if (state == STATE_EXPANDED) {
                    setTopSheetState(STATE_COLLAPSED)
                }
            }

            override fun onSettle(sheet: View, state: Int, anchorKey: String?) {
                // The start tooltip is tried whenever the details sheet settles collapsed or
                // anchored.
                if (state == STATE_COLLAPSED || state == ANCHORED) {
                    showStartButtonTip()
                }
            }
        })
        // A one-shot listener for the anchors, kept in a field so onDestroy can remove it.
        val listener = createDetailsSheetLayoutListener()
        detailsLayoutListener = listener
        binding.wayDetailsBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(listener)
        binding.wayDetailsBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(this))
    }

    private fun setTopSheetState(state: Int) {
        // The state is applied through the sheet's MibevelSheetBehavior.
        MibevelSheetBehavior.getBehavior(binding.wayPlanningTopSheet).setState(state)
    }

    /**
     * Sets the anchors of the details sheet from the measured heights: the meta data (title, type,
     * buttons) above the grabber and the chart below it. [extended] anchors the sheet below the
     * start and save buttons of a saved way instead of right below the meta data.
     */
    fun applyDetailsSheetAnchors(extended: Boolean) {
        // Called after layout, since measured heights are zero before a measure pass.
        val behavior = MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet)
        val content = binding.wayDetailsBottomSheetContentView
        // Example: a 20 px grabber and 8 px spacing give a peek of 28.
        val peek = content.wayDetailsBottomSheetGrabber.measuredHeight + content.wayDetailsBottomSheetGrabberSpacing.measuredHeight
        behavior.setPeekHeight(peek)
        val metaData = peek + content.wayDetailsBottomSheetMetaDataView.measuredHeight
        behavior.addAnchorPoint(metaData, ANCHOR_META_DATA)
        // With a 100 px meta data view and 48 px buttons, the meta data anchor is at 128 and the
        // record anchor at 176.
        behavior.addAnchorPoint(metaData + content.wayDetailsBottomSheetButtonLayout.measuredHeight, ANCHOR_META_DATA_RECORD)
        // The chart anchor adds the pager height to the meta data height and leaves out the
        // buttons; e.g. 128+200 gives 328.
        behavior.addAnchorPoint(metaData + content.wayDetailsPelbetorPagerView.measuredHeight, ANCHOR_CHART)
        // The active anchor is moved only while a way is shown and the sheet is not expanded.
        if (detailsViewModel.getCurrentWay().value != null && behavior.getState() != STATE_EXPANDED) {
            behavior.setActiveAnchor(if (extended) ANCHOR_META_DATA_RECORD else ANCHOR_META_DATA)
        }
    }

    /**
     * Keeps [bottomOffset] pixels of the map free for the details sheet (and [topOffset] for the
     * planning sheet) and fits [way], or the way shown, into the rest.
     */
    fun scrollDetailsSheet(way: Way2?, bottomOffset: Int, topOffset: Int) {
        // Falls back to the current way; with neither, only the padding changes.
        val shown = way ?: detailsViewModel.getCurrentWay().value
        mibevelMapView.setCameraPadding(0.0, topOffset.toDouble(), 0.0, bottomOffset.toDouble())
        if (shown != null) {
            // The way is fitted again with the same bottom offset.
            mibevelMapView.drawWayPath(shown, true, paddingBottomOffset = bottomOffset)
        }
    }

    /** While locked, taps on the map do not select ways (a marker drag is going on). */
    fun setMapSelectionLocked(locked: Boolean) {
        // Set from DragIndexRange when a marker drag starts.
        mapSelectionLocked = locked
    }

    fun showSnackbarRes(resId: Int) {
        // Raised to the details sheet's elevation, which would otherwise be drawn over it.
        SnackbarHelper.make(binding.root, resId, Snackbar.LENGTH_LONG)
            .apply { view.elevation = binding.wayDetailsBottomSheet.elevation }.show()
    }

    /** Shows the reachability row of the details sheet, e.g. the range category of an e-bike. */
    fun showReachabilityInfo(title: String, value: String) {
        val content = binding.wayDetailsBottomSheetContentView
        // The row is made visible and never hidden by this method.
        content.wayDetailsReachabilityTitle.text = title
        content.wayDetailsReachabilityValue.text = value
        content.wayDetailsReachabilityLayout.visibility = View.VISIBLE
    }

    /**
     * Plans with the current planning sheet: roundtrips from the start, or the route through the
     * waypoints of the list. Subclasses may check the waypoints first.
     */
    open fun showPlanningHint() {
        // The routing mode decides between a roundtrip request and a route calculation.
        if (planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING) {
            planningViewModel.requestRoundtrips()
        } else {
            planningViewModel.calculateRoute()
        }
    }

    /**
     * Plans again after a way stretch of the list was changed: the route through the waypoints
     * before and after it, joined with the stretch.
     */
    open fun showDetailsHint() {
        lifecycleScope.launch {
            val list = planningViewModel.waypointsLive.value ?: return@launch
            // The flag is set before the request; showWay or a zero-length status clears it.
            planningViewModel.calculatingWay = true
            planningViewModel.routeRequest(list)
        }
    }

    private fun planIfChanged(list: List<PlanningElement>) {
        // Waypoints give their coordinate text, with "" when it is null, and stretches give "way"
        // plus their id. For example, a waypoint at 52.5,13.4, stretch 7 and an unset waypoint
        // give "52.5,13.4|way7|".
        val signature = list.joinToString("|") { element ->
            when (element) {
                is Waypoint -> element.coordinateString ?: ""
                is RouteTracker -> "way${element.wayId}"
                else -> ""
            }
        }
        // Plans only for a new signature, and only when the list is routable or holds a stretch.
        if (signature != lastPlannedRoute && (planningViewModel.getRoutableWaypoints(list) != null || list.any { it is RouteTracker })) {
            lastPlannedRoute = signature
            // A list with a stretch is planned as a request around the stretch; otherwise the
            // waypoints are routed.
            if (list.any { it is RouteTracker }) showDetailsHint() else showPlanningHint()
        }
    }

    /** Markers of the waypoints and the stretches of ways in the planning list. */
    private fun drawPlanningElements(list: List<PlanningElement>) {
        // Only valid waypoints get markers.
        mibevelMapView.setWaypoints(list.filterIsInstance<Waypoint>().filter { it.isValid() })
        val trackers = list.filterIsInstance<RouteTracker>()
        if (trackers.isEmpty()) {
            // Without stretches, the drawn planning path state is cleared.
            mibevelMapView.clearPlanningPathState()
        }
        trackers.forEach { tracker ->
            lifecycleScope.launch {
                // Each stretch gets its own coroutine, passed with its index in the stretch list.
                WayItemSelectionCoroutine(trackers, trackers.indexOf(tracker), this@WayPlanningAndDetailsActivity).invoke()
            }
        }
    }

    private fun showWay(way: Way2) {
        val behavior = MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet)
        // The first way shown opens the sheet collapsed and expands it after 500 ms.
        if (behavior.getState() == STATE_HIDDEN) {
            behavior.setState(STATE_COLLAPSED)
            lifecycleScope.launch { expandDetailsSheetAfterDelay() }
        }
        if (startingMode == StartingMode.DETAILS) {
            setTopSheetState(STATE_HIDDEN)
        }
        // The sheet's current offset is the bottom padding, so the way is drawn above the sheet.
        val sheetHeight = behavior.computeCurrentOffset()
        mibevelMapView.drawWayPath(way, true, paddingBottomOffset = sheetHeight)
        // The planning flag set by route requests is cleared once a way arrives.
        planningViewModel.calculatingWay = false
        lifecycleScope.launch {
            // Only ways with a local id of at least 0 remove their UnseenWay row.
            if (way.localId > -1) {
                saveWayToDatabase(way)
            }
        }
        showStartButtonTip()
    }

    private fun addWaypoint() {
        // The empty waypoint goes in before the target, so the search fills slot size−2, but at
        // least 1. For example, after the add a list of 3 fills slot 1.
        planningViewModel.addEmptyWaypoint()
        val list = planningViewModel.waypointsLive.value ?: return
        val index = (list.size - 2).coerceAtLeast(1)
        openWaypointSearch(list[index] as Waypoint, index)
    }

    private fun openWaypointSearch(current: Waypoint?, index: Int) {
        // Stored before launching, since the result callback reads it to know which slot to fill.
        pendingSearchIndex = index
        searchLauncher.launch(current)
    }

    private fun onWaypointPicked(waypoint: Waypoint) {
        // ROUNDTRIP_START sets the roundtrip start; any other value is the list slot the picked
        // waypoint takes.
        if (pendingSearchIndex == ROUNDTRIP_START) {
            lifecycleScope.launch {
                planningViewModel.updateSearchedWaypoint(waypoint.nameString, waypoint.addressString, LatLng(waypoint.latitude, waypoint.longitude))
            }
        } else {
            waypoint.index = pendingSearchIndex
            planningViewModel.updateWaypoint(waypoint)
        }
        // Every pick is logged as "via_search".
        FirebaseEvents.logPlaceSelect(this, "via_search")
    }

    override fun onWaypointClicked(waypoint: PlanningElement) {
        // Clicks on stretches are ignored.
        if (waypoint is Waypoint) {
            openWaypointSearch(waypoint, waypoint.index)
        }
    }

    override fun onElementRemoved(element: PlanningElement) {
        planningViewModel.removeElement(element)
    }

    override fun onDragStarted(holder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(holder)
    }

    /** Rows are moved by their drag handle; the new order is planned once the row is dropped. */
    private inner class PlanningMoveCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        /**
         * from is the row's position when the drag began, and to is its latest target, so several
         * moves in one drag add up. For example, 0→1→2 gives moveElement(0, 2).
         */
        private var from = -1
        private var to = -1

        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if (from < 0) from = viewHolder.bindingAdapterPosition
            to = target.bindingAdapterPosition
            // During the drag only the adapter moves the row; the view model sees the move at the
            // drop.
            planningElementListAdapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // A drag that ends where it began moves nothing.
            if (from > -1 && to > -1 && from != to) {
                planningViewModel.moveElement(from, to)
            }
            // Reset for the next drag.
            from = -1
            to = -1
        }
    }

    private fun onInstructionClicked(view: View) {
        val position = binding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetRoadbookListView.getChildAdapterPosition(view)
        // A view no longer bound to a position is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // A row not yet loaded in the paged snapshot is null and ignored.
        val instruction = instructionAdapter.snapshot().getOrNull(position) ?: return
        val way = detailsViewModel.getCurrentWay().value ?: return
        // locationIndex counts over the points of all tracks in order. For example, with tracks of
        // 100 and 50 points, index 120 is the 21st point of the second track.
        val point = way.tracks.flatMap { it.points }.getOrNull(instruction.locationIndex) ?: return
        mibevelMapView.moveCameraToPoint(point.toLatLng(), true)
    }

    private fun setRoadbookVisible(visible: Boolean) {
        detailsViewModel.isRoadbookVisible().value = visible
        // Showing the roadbook expands the sheet; hiding it leaves the sheet's state as it is.
        if (visible) {
            MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet).setState(STATE_EXPANDED)
        }
    }

    private fun onEditStatus(status: WayEditViewModel.EditStatus?) {
        when (status) {
            WayEditViewModel.EditStatus.SAVED -> {
                // wayEdited makes finish hand the caller the edit extra.
                wayEdited = true
                detailsViewModel.getIsSaved().value = true
                showSnackbarRes(StringIds.way_saved)
            }
            WayEditViewModel.EditStatus.SAVED_LOCALLY -> {
                wayEdited = true
                detailsViewModel.getIsSaved().value = true
                showSnackbarRes(StringIds.way_saved_locally)
            }
            WayEditViewModel.EditStatus.DELETED -> {
                wayEdited = true
                // finish then replaces this result with one carrying "edited_local_way", since
                // wayEdited is true.
                setResult(Activity.RESULT_OK)
                finish()
            }
            WayEditViewModel.EditStatus.ZERO_LENGTH_ROUTE_RECEIVED -> {
                // A zero-length route ends the calculation state, just as a shown way does.
                planningViewModel.calculatingWay = false
                showSnackbarRes(StringIds.noRouteFound)
            }
            WayEditViewModel.EditStatus.HEIGHT_DATA_ERROR -> showSnackbarRes(StringIds.height_data_error)
            WayEditViewModel.EditStatus.SAVE_ERROR, WayEditViewModel.EditStatus.DELETE_ERROR ->
                showSnackbarRes(StringIds.ERROR_TITLE)
            else -> Unit
        }
    }

    /** A way needs a name before it is saved; false where it has none. */
    private fun saveWay(): Boolean {
        // With no way there is nothing to save, so back still finishes.
        val way = detailsViewModel.getCurrentWay().value ?: return true
        if (way.title.isBlank()) {
            showSnackbarRes(StringIds.wayNameMissing)
            return false
        }
        // The save result arrives later through the edit status.
        detailsViewModel.saveWay()
        FirebaseEvents.logWaySaved(this, true, way)
        return true
    }

    private fun deleteWay() {
        detailsViewModel.getCurrentWay().value ?: return
        // The way is deleted only after the user confirms; the status observer then finishes the
        // activity.
        NotificationHelper.showSimpleConfirmDialog(this, StringIds.deleteWayConfirmation, Runnable {
            detailsViewModel.deleteWay()
        })
    }

    /** Shares a link to the way, or exports it to a file the user picks (request 200). */
    private fun shareWay(type: ShareController.SharingType) {
        val way = detailsViewModel.getCurrentWay().value ?: return
        // The controller is kept for the result of an export.
        shareController = ShareController(this, way, null).also { it.share(type) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 200 is passed on.
        if (requestCode == 200) {
            shareController?.onActivityResult(resultCode, data)
        }
    }

    /** Starts navigating the way shown; the recorder loads it by its id. */
    private fun startRecording() {
        val way = detailsViewModel.getCurrentWay().value ?: return
        if (!PermissionHelper.hasFineLocation(this)) {
            // Without permission it asks for it and returns; recording waits for another tap.
            checkAndRequestPermissions(703)
            return
        }
        val intent = Intent(applicationContext, RecorderActivity::class.java)
        // The recorder gets the way's local id under "_id".
        intent.putExtra("_id", way.localId)
        startActivity(intent)
        FirebaseEvents.logRecorderStart(applicationContext, true)
    }

    override fun finish() {
        // Without edits the result is left as it was set.
        if (wayEdited) {
            // The way list (FilteredWaysFragment.PlanningContract) reloads on this extra.
            setResult(Activity.RESULT_OK, Intent().putExtra("edited_local_way", true))
        }
        super.finish()
    }

    override fun onDestroy() {
        // The binding's view tree observer is used here to remove the anchors listener if it is
        // still registered.
        detailsLayoutListener?.let { binding.wayDetailsBottomSheet.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        scrollHintPopup?.dismiss()
        planningPopup?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_STARTING_MODE = "way_planning_details_starting_mode"

        /** Sheet states of [MibevelSheetBehavior]. */
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        /**
         * ANCHORED is the state of a sheet resting at one of its anchor points.
         */
        const val ANCHORED = 6

        /**
         * Keys of the details sheet's anchors; showStartButtonTip checks the record anchor by its
         * literal key.
         */
        const val ANCHOR_META_DATA = "bottom_sheet_meta_data_anchor"
        const val ANCHOR_META_DATA_RECORD = "bottom_sheet_meta_data_record_anchor"
        const val ANCHOR_CHART = "bottom_sheet_chart_anchor"

        /**
         * A sentinel for pendingSearchIndex that is distinct from the list slots the search fills.
         */
        private const val ROUNDTRIP_START = -1
    }
}

/**
 * Removes the way's UnseenWay row by its local id; showWay calls it for ways with a local id.
 */
suspend fun WayPlanningAndDetailsActivity.saveWayToDatabase(way: Way2) {
    WayDatabase.getDatabase(applicationContext)
        .getWayDao()
        .deleteUnseenWay(UnseenWay(way.localId))
}

/**
 * Sets both planning flags, suspends the caller for 1 s, then clears them.
 */
suspend fun WayPlanningAndDetailsActivity.pulsePlanningFlags() {
    planningViewModel.calculatingWay = true
    planningViewModel.roundtripLocked = true
    delay(1000)
    planningViewModel.calculatingWay = false
    planningViewModel.roundtripLocked = false
}

/**
 * Waits 500 ms, then expands the details sheet; 3 is STATE_EXPANDED.
 */
suspend fun WayPlanningAndDetailsActivity.expandDetailsSheetAfterDelay() {
    delay(500)
    val sheet = MibevelSheetBehavior.getBehavior(binding.wayDetailsBottomSheet)
    sheet.setState(3)
}

/**
 * Each value reloads the way of its primary id, but only in roundtrip mode; other modes ignore it.
 */
fun WayPlanningAndDetailsActivity.createRoundtripCallback(): (DualTimer) -> Unit {
    return { timer ->
        if (planningViewModel.routingModeLive.value == WayPlanningViewModel.RoutingMode.ROUNDTRIP_ROUTING) {
            detailsViewModel.reloadWay(timer.primary, true)
        }
    }
}

// Meldet sich nach dem ersten Layout selbst wieder ab
fun WayPlanningAndDetailsActivity.createDetailsSheetLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
    return object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing first means the anchors are set once, at the first layout; the saved flag
            // chooses the record anchor.
            binding.wayDetailsBottomSheet.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            applyDetailsSheetAnchors(detailsViewModel.getIsSaved().value == true)
        }
    }
}
