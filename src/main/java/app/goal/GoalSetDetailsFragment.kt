/*
 * Shows one goal set as goal markers on a map, under a draggable bottom sheet that lists the goals
 * in Compose. The set arrives through the arguments, and onCreate writes it into an
 * activity-scoped view model. Each emission of that view model's LiveData then redraws the
 * markers, sets the toolbar title and feeds goalsState, which the Compose list collects. Compose
 * measures the header and description heights, and onGlobalLayout uses them once to set the
 * sheet's peek and half-expanded heights. Tapping a goal collapses the sheet, and the sheet
 * callback then pans the camera to that goal and selects its marker.
 */
package app.goal

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import app.ui.compose.Description
import app.ui.compose.GoalSetMetadata
import app.ui.compose.ListGoal
import app.ui.compose.ListDivider
import app.statistics2.GoalFormatter
import app.units.ThemeAttrs
import app.map.camera.MapInfoWindowAdapter
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.map.PoiMarker
import app.map.PoiMarkerOptions
import app.imaging.DimensionUtils
import snackbar.SnackbarHelper
import org.mibevel.lib.R
import org.mibevel.lib.databinding.FragmentGoalsetDetailBinding
import org.mibevel.lib.databinding.ToolbarBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.MapFragment
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.mytraffic.IgnorableBottomSheetBehaviour
import app.ui.theme.AppTheme
import app.ui.theme.ContentScaffold
import app.ui.dialog.TooltipManager
import app.model.Waypoint
import app.route.WayPlanningAndDetailsActivity

/**
 * Acts as its own OnGlobalLayoutListener so it can size the sheet once the view has a height. It
 * is also the DialogListener that onViewCreated hands to the view model, so callbacks such as
 * openMapSettings and onGoalSetShared arrive here.
 */
class GoalSetDetailsFragment(set: GoalSetResponse? = null) : MapFragment(),
    ViewTreeObserver.OnGlobalLayoutListener, DialogListener {

    // The set travels in the arguments, so that a fragment the framework builds again through the
    // no-argument constructor (after the process was ended in the background) shows it too.
    init {
        if (set != null) arguments = Bundle().apply { putSerializable("goalSet", set) }
    }

    /**
     * Read on first use. requireArguments throws if no arguments were ever set, and a missing
     * "goalSet" entry makes the non-null cast throw.
     */
    private val goalSet by lazy { requireArguments().getSerializable("goalSet") as GoalSetResponse }

    private val preferences = PreferenceStore.getInstance(context)
    /**
     * The goal list shown by the Compose list. It starts empty, so only the header row shows until
     * the LiveData observer pushes the goals of the first emitted set.
     */
    private val goalsState = MutableStateFlow<List<GoalResponse>>(emptyList())

    /**
     * Pixel heights written by onGloballyPositioned in MetadataAndDescription and read once in
     * onGlobalLayout. They stay 0 if Compose has not laid out those rows by then.
     */
    private var headerHeight = 0
    private var descriptionHeight = 0
    /**
     * Pixel padding used on the left, top and right when the camera first fits the markers; the
     * bottom side also adds the sheet's peek height.
     */
    private val mapPadding = 200
    /**
     * Zoom used when no goal in the set has both a latitude and a longitude.
     */
    private val defaultZoom = 13.0

    /**
     * Registered on the map's MapInfoWindowAdapter in configureInfoWindow, and reacts to the
     * buttons in a marker's info window.
     */
    private val markerInfoCallback = object : MapInfoWindowAdapter.Listener {
        override fun onWaypointSelected(marker: Marker, type: MapInfoWindowAdapter.WaypointType) {
            // Nothing starts if the fragment has no activity or the marker has no position.
            val context = activity ?: return
            val position = marker.position ?: return
            val intent = Intent(
                    context,
                    AbstractActivityFactory
                            .getInstance(context)
                            .getWayPlanningAndDetailsActivityClass()
            )
            intent.putExtra(
                    "way_planning_details_starting_mode",
                    WayPlanningAndDetailsActivity.StartingMode.PLANNING
            )
            // The waypoint gets index 0 for a START press and 1 otherwise. Only a PoiMarker yields
            // the POI type, and a missing title or snippet becomes an empty label or address.
            val waypoint = Waypoint()
            waypoint.latitude = position.latitude
            waypoint.longitude = position.longitude
            waypoint.index = if (type == MapInfoWindowAdapter.WaypointType.START) 0 else 1
            waypoint.setLabel(marker.title ?: "")
            waypoint.setAddress(marker.snippet ?: "")
            waypoint.type =
                    if (marker is PoiMarker) Waypoint.WaypointType.POI else Waypoint.WaypointType.UNKNOWN
            intent.putExtra("waypoint", waypoint)
            startActivity(intent)
        }

        override fun onConfirmVisit(marker: Marker, visit: Boolean) {
            if (marker is PoiMarker) {
                // The marker's label is compared with each goal's uid as text, searching the set
                // from the arguments rather than the latest LiveData value. The first match goes
                // to updateGoalProgress; no match, no label or no view model does nothing.
                marker.label?.let { label ->
                    val goals = goalSet.goals
                    val goalResponse = goals?.firstOrNull { goal -> goal.uid?.toString() == label }
                    goalResponse?.let {
                        viewModel?.updateGoalProgress(it, visit)
                    }
                }
            }
        }
    }

    /**
     * Added to the sheet behaviour in onGlobalLayout.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Collapsing scrolls the list back to its first item, the header. mapScope and
            // lazyListState are only set once GoalSetDetails has composed, so before that nothing
            // scrolls.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                mapScope?.launch {
                    lazyListState?.scrollToItem(0)
                }
            }
            // selectedGoal is set by selectGoal just before it collapses the sheet. It is cleared
            // after one use, so later state changes do not move the camera again.
            selectedGoal?.let { goal ->
                val lat = goal.latitude ?: return
                val lng = goal.longitude ?: return
                // The coordinates pass through Float exactly as in createMarkers, so the camera
                // target equals the marker position built there.
                val latLng = LatLng(lat.toFloat().toDouble(), lng.toFloat().toDouble())
                val delayedHandler = Handler(Looper.getMainLooper())
                // Waits 500 ms, then animates to zoom 16. In both onCancel and onFinish the marker
                // is selected 250 ms later, so its info window opens whether or not the animation
                // completes.
                delayedHandler.postDelayed({
                    dataBinding.goalSetDetailMapView.animateCameraToPoint(
                        latLng,
                        16.0,
                        true,
                        object : MapboxMap.CancelableCallback {
                            override fun onCancel() {
                                delayedHandler.postDelayed({ selectMarkerFor(goal) }, 250L)
                            }

                            override fun onFinish() {
                                delayedHandler.postDelayed({ selectMarkerFor(goal) }, 250L)
                            }
                        }
                    )
                }, 500L)
                selectedGoal = null
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Only the first drawGoalSet fits the camera to the markers. Redraws after later LiveData
     * emissions leave the camera where the user put it.
     */
    private var firstMarkerLoad = true
    /**
     * Set only when the host is MyTrafficActivity; otherwise it stays null and every view model
     * call in this class is skipped.
     */
    private var viewModel: GoalViewModel? = null
    private lateinit var dataBinding: FragmentGoalsetDetailBinding
    /**
     * Mirrors the last value passed to setLoading.
     */
    private var loadingVisible = false
    /**
     * Both are reassigned each time GoalSetDetails composes, and read by the bottom sheet
     * callback.
     */
    private var mapScope: CoroutineScope? = null
    private var lazyListState: LazyListState? = null
    /**
     * The markers currently on the map, as returned by addMarkers. The next drawGoalSet removes
     * them before adding new ones.
     */
    private var markers: List<Marker>? = null
    private var selectedGoal: GoalResponse? = null

    /**
     * Passed to GoalSetDetailsDialog in loadGoalSet and copied into the view model in
     * onViewCreated.
     */
    private var listener: GoalCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance across configuration changes.
        retainInstance = true
        val activity = activity
        if (activity is MyTrafficActivity) {
            // Scoping the view model to the activity shares it with other screens of that
            // activity. Writing the set into goalLiveData makes that LiveData the source the
            // observer in onViewCreated draws from.
            viewModel = ViewModelProvider(
                    activity, GoalViewModel.Initializer
            )[GoalViewModel::class.java]

            viewModel?.goalLiveData?.value = goalSet
        }
    }

    /**
     * Without a user profile the menu stays empty. Otherwise the when stops at its first matching
     * branch. A published set by its author gets edit and share; an owned set gets exit and edit
     * plus the tooltip; any other published set gets share only.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        val context = context
        if (context != null && UserProfileStore.hasUserProfile(context)) {
            inflater.inflate(R.menu.goalset_detail, menu)
            viewModel?.let { viewModel ->
                when {
                    viewModel.isPublished() && viewModel.isAuthor() -> {
                        menu.findItem(R.id.menu_goalset_details_edit).isVisible = true
                        menu.findItem(R.id.menu_goalset_details_share).isVisible = true
                    }
                    viewModel.isOwner() -> {
                        menu.findItem(R.id.menu_goalset_details_exit).isVisible = true
                        menu.findItem(R.id.menu_goalset_details_edit).isVisible = true
                        showTipIfNeeded()
                    }
                    viewModel.isPublished() -> {
                        menu.findItem(R.id.menu_goalset_details_share).isVisible = true
                    }
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_goalset_detail, container, false)
        dataBinding.lifecycleOwner = this
        // May be null when the host is not MyTrafficActivity.
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    /**
     * Runs on each global layout until the view has a positive height. It then removes itself, so
     * the sheet is set up only once.
     */
    override fun onGlobalLayout() {
        val view = view ?: return
        val height = view.height
        if (height <= 0) return
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val bottomSheet = dataBinding.goalSetDetailBottomSheet
        val bottomSheetHandle = dataBinding.goalSetDetailBottomSheetHandle
        val handleHeight = bottomSheetHandle.height
        // For example, a header of 120 px and a handle of 40 px give a peek of 160. A description
        // of 200 px gives a half-expanded height of 360, which in an 1800 px view yields a ratio
        // of 0.2.
        val peekHeight = headerHeight + handleHeight
        val halfExpandedHeight = peekHeight + descriptionHeight
        val expandedOffset = DimensionUtils.dpToPx(dataBinding.root.context, 24)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        if (behavior is IgnorableBottomSheetBehaviour<*>) {
            behavior.isHideable = false
            behavior.peekHeight = peekHeight
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior.expandedOffset = expandedOffset
            behavior.addBottomSheetCallback(bottomSheetCallback)
            // The half-expanded ratio is set only when there is a positive height that fits inside
            // the view. Turning off fit-to-contents makes the behaviour use that ratio.
            if (halfExpandedHeight > 0 && height > halfExpandedHeight) {
                val halfExpandedRatio = halfExpandedHeight / height.toFloat()
                behavior.halfExpandedRatio = halfExpandedRatio
                behavior.isFitToContents = false
            }
            val map = dataBinding.goalSetDetailMapView
            val mapControl = map.mapViewControl
            mapControl.addListener(this)

            // In landscape the map's bottom buttons are padded on the right by the start
            // guideline's left edge. In portrait they are padded at the bottom by the peek height,
            // so they stay above the collapsed sheet.
            if (mapControl.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val padding = dataBinding.goalSetDetailGuidelineStart?.left ?: 0
                mapControl.bottomButtonsLayout?.setPadding(0, 0, padding, 0)
            } else {
                mapControl.bottomButtonsLayout?.setPadding(
                    0,
                    0,
                    0,
                    peekHeight
                )
            }
            bottomSheet.setOnTouchListener(
                View.OnTouchListener { v: View, event: MotionEvent ->
                    onBottomSheetTouch(behavior, v, event)
                }
            )
        }
    }

    /**
     * Every touch on the sheet goes through here. The returned flag consumes the touch only when
     * it lands right of the start guideline, the same condition that enables interception.
     */
    private fun onBottomSheetTouch(
        behavior: IgnorableBottomSheetBehaviour<*>,
        view: View,
        event: MotionEvent
    ): Boolean {
        view.performClick()
        val x = event.x
        val padding = dataBinding.goalSetDetailGuidelineStart
        val leftPadding = padding?.left ?: 0
        // Only let the sheet intercept touches right of the start guideline
        behavior.interceptEnabled = x > leftPadding
        return behavior.interceptEnabled
    }

    /**
     * The goal is stored first and the sheet is then collapsed; the sheet callback reads the
     * stored goal to move the camera.
     */
    private fun selectGoal(selected: GoalResponse?) {
        selectedGoal = selected
        val from = BottomSheetBehavior.from(dataBinding.goalSetDetailBottomSheet)
        from.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Always returns true, so the menu handler reports the item as handled. Sharing (confirm)
     * first checks the goal-set limit while the progress bar shows, and opens the dialog only on
     * success; edit and report open it at once with the latest LiveData value.
     */
    private fun loadGoalSet(confirm: Boolean, report: Boolean): Boolean {
        val goalResponse = viewModel?.goalLiveData?.value
        val dialog = GoalSetDetailsDialog(goalResponse, confirm, report)
        dialog.setListener(listener)
        if (confirm) {
            setLoading(true)
            GoalFormatter.checkGoalSetLimit(context, lifecycleScope) { success: Boolean ->
                setLoading(false)
                if (success) {
                    showFragment(dialog)
                }
            }
        } else {
            showFragment(dialog)
        }
        return true
    }

    /**
     * The progress bar may be absent from the binding, in which case only the flag changes.
     */
    private fun setLoading(loading: Boolean) {
        loadingVisible = loading
        dataBinding.goalSetDetailLoadingProgressBar?.isVisible = loading
    }

    /**
     * Returns true so the exit menu item counts as handled, even when there is no context and no
     * dialog shows.
     */
    private fun showExitWarning(): Boolean {
        context?.run {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.goalset_detail_exit_title)
                setMessage(getString(R.string.goalset_detail_exit_hint))
                setPositiveButton(R.string.dialog_ok) { dialog, _ -> onExitConfirmed(dialog) }
                setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog.dismiss() }
                create()
            }.show()
        }
        return true
    }

    /**
     * Goes on to handleBackPress, which may ask about reporting before the goal is closed.
     */
    private fun onExitConfirmed(dialog: DialogInterface) {
        handleBackPress()
        dialog.dismiss()
    }

    /**
     * Opens the dialog in report mode without the limit check that sharing needs.
     */
    private fun onReportConfirmed(dialog: DialogInterface) {
        loadGoalSet(confirm = false, report = true)
        dialog.dismiss()
    }

    /**
     * Replaces the activity's whole content view with the fragment and adds the transaction to the
     * back stack under the fragment's class name, so Back returns here.
     */
    private fun showFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        activity?.let { activity ->
            activity.supportFragmentManager.beginTransaction().let { transaction ->
                transaction.setCustomAnimations(
                        R.anim.slide_right_to_left,
                        R.anim.slide_in_left,
                        R.anim.slide_left_to_right,
                        R.anim.slide_out_right
                )
                transaction.replace(android.R.id.content, fragment)
                transaction.addToBackStack(fragment.javaClass.name)
                transaction.commit()
            }
        }
    }

    /**
     * The shown count is increased before the view lookup, so it grows even when the exit item's
     * view is not found.
     */
    private fun showTipIfNeeded() {
        if (preferences.shouldShowGoalsetPublishTooltip()) {
            preferences.incrementDialogGoalsetPublishTooltipCount()
            activity?.findViewById<View>(R.id.menu_goalset_details_exit)?.let { view ->
                TooltipManager.showBalloonAfter(
                    requireContext(),
                    this,
                    view,
                    R.string.goalset_exit_tooltip,
                    delayMillis = 100L
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Edit opens the dialog directly, share goes through the limit check, and exit asks
            // for confirmation first.
            R.id.menu_goalset_details_edit -> {
                loadGoalSet(confirm = false, report = false)
            }
            R.id.menu_goalset_details_share -> {
                loadGoalSet(confirm = true, report = false)
            }
            R.id.menu_goalset_details_exit -> {
                showExitWarning()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mibevelMapView = dataBinding.goalSetDetailMapView
        super.onViewCreated(view, savedInstanceState)
        dataBinding.goalSetDetailMapView.restoreMapState(savedInstanceState)
        // Hands the callback and this fragment as dialog listener to the view model, so dialog
        // results come back to onGoalSetShared and the other listener methods here.
        viewModel?.run {
            listener = this@GoalSetDetailsFragment.listener
            dialogListener = this@GoalSetDetailsFragment
        }
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            val toolbar = dataBinding.toolbar as? ToolbarBinding
            toolbar?.root?.let {
                activity.setSupportActionBar(it)
            }
            activity.supportActionBar?.title = goalSet.title
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        dataBinding.goalSetDetailComposeView.setContent {
            ContentScaffold {
                GoalSetDetails()
            }
        }
        // Every non-null emission refreshes the menu, the title, the map and the list, and a null
        // one is ignored. A set whose goals are null keeps the previous list.
        viewModel?.goalLiveData?.observe(viewLifecycleOwner) { goalResponse: GoalSetResponse? ->
            goalResponse ?: return@observe
            this.activity?.invalidateOptionsMenu()
            val toolbar = dataBinding.toolbar as? ToolbarBinding
            toolbar?.root?.setTitle(goalResponse.title)
            showGoalSet(goalResponse)
            goalResponse.goals?.let { goals -> goalsState.update { goals } }
            dataBinding.invalidateAll()
        }
        // The layout listener is added last, so onGlobalLayout runs after these views have been
        // measured.
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Markers are drawn only when at least one goal has both coordinates. Otherwise the map just
     * zooms to its location at defaultZoom.
     */
    private fun showGoalSet(goalSetToShow: GoalSetResponse) {
        val hasCoordinates = goalSetToShow.goals?.any { goal ->
            goal.latitude != null && goal.longitude != null
        } == true
        val goalSetDetailMapView = dataBinding.goalSetDetailMapView
        goalSetDetailMapView.visibility = View.VISIBLE
        if (hasCoordinates) {
            goalSetDetailMapView.mapView.getMapAsync { map ->
                onMapReadyForGoalSet(goalSetToShow, map)
            }
        } else {
            goalSetDetailMapView.zoomToLocation(defaultZoom)
        }
    }

    @Composable
    private fun GoalSetDetails() {
        // The remember calls give back the same scope and list state on each recomposition, so the
        // fields keep pointing at live objects.
        val goals by goalsState.collectAsStateWithLifecycle()
        val nestedScrollConnection = rememberNestedScrollInteropConnection()
        mapScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        lazyListState = listState
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
                .padding(bottom = 24.dp),
            state = listState
        ) {
            item {
                MetadataAndDescription()
            }
            // Each row is clickable and starts the collapse-then-pan flow through selectGoal.
            items(goals) { goal ->
                ListGoal(
                    Modifier.clickable { selectGoal(goal) },
                    goal,
                    viewModel?.isPublished() == true
                )
            }
            // Tags show only when the view model reports search tags and the list is non-empty.
            // Blank or null tags are skipped, and the chips are always selected with an empty
            // click, so they only display.
            if (viewModel?.hasSearchTags() == true) {
                val tags = viewModel?.goalLiveData?.value?.searchTags ?: emptyList()
                if (tags.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier
                                .horizontalScroll(rememberScrollState())
                                .padding(
                                    horizontal = AppTheme.spacing.medium,
                                    vertical = AppTheme.spacing.small
                                )
                        ) {
                            tags.forEach { tag ->
                                if (!tag.isNullOrBlank()) {
                                    FilterChip(
                                        selected = true,
                                        onClick = {},
                                        label = { Text(tag) },
                                        modifier = Modifier.padding(horizontal = AppTheme.spacing.small)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun MetadataAndDescription() {
        Column {
            // While the LiveData holds no set, the Column returns early and stays empty.
            val goalSetState = viewModel?.goalLiveData?.observeAsState()
            val currentGoalSet = goalSetState?.value ?: return
            // Published sets show author and download count; others show progress and time, with
            // missing values becoming 0 or null.
            if (viewModel?.isPublished() == true) {
                GoalSetMetadata(
                    Modifier.onGloballyPositioned { headerHeight = it.size.height },
                    currentGoalSet.goals?.size ?: 0,
                    currentGoalSet.authorUsername,
                    viewModel?.getDownloadCountText() ?: ""
                )
            } else {
                GoalSetMetadata(
                    Modifier.onGloballyPositioned { headerHeight = it.size.height },
                    currentGoalSet.goals?.size ?: 0,
                    viewModel?.getProgress()?.toFloat() ?: 0f,
                    viewModel?.timeValue,
                    viewModel?.timeUnit
                )
            }
            currentGoalSet.description?.let { description ->
                if (!description.isBlank()) {
                    // The description height recorded for the sheet includes the medium spacing
                    // converted to pixels, so the half-expanded sheet shows the description with
                    // that gap.
                    val padding = DimensionUtils.dpToPx(LocalContext.current, AppTheme.spacing.medium.value)
                    Description(
                        Modifier.onGloballyPositioned { descriptionHeight = it.size.height + padding },
                        description
                    )
                }
            }
            ListDivider()
        }
    }

    /**
     * Markers are drawn first, and the info window adapter is wired once the map style is
     * available.
     */
    private fun onMapReadyForGoalSet(goalSetToShow: GoalSetResponse, map: MapboxMap) {
        drawGoalSet(goalSetToShow, map)
        map.getStyle { style: Style -> configureInfoWindow(map, style) }
    }

    private fun configureInfoWindow(map: MapboxMap, style: Style) {
        val windowAdapter = map.infoWindowAdapter
        // Only a MapInfoWindowAdapter gets the callback; its start button is hidden and its target
        // button shown.
        if (windowAdapter is MapInfoWindowAdapter) {
            windowAdapter.setListener(markerInfoCallback)
            windowAdapter.setStartVisible(View.GONE)
            windowAdapter.setTargetVisible(View.VISIBLE)
        }
    }

    /**
     * Removing the previous markers before adding the new ones keeps redraws from stacking
     * duplicates.
     */
    private fun drawGoalSet(goalSet: GoalSetResponse, map: MapboxMap) {
        val goals = goalSet.goals ?: return
        val markerSet: GoalSetMarkers = createMarkers(goals, goalSet.logo)
        markers?.let {
            for (marker in it) {
                map.removeMarker(marker)
            }
        }
        markers = map.addMarkers(markerSet.markers)

        if (firstMarkerLoad) {
            firstMarkerLoad = false
            try {
                val getBounds = LatLngBounds.from(
                    markerSet.northEastLatLng.latitude,
                    markerSet.northEastLatLng.longitude,
                    markerSet.southWestLatLng.latitude,
                    markerSet.southWestLatLng.longitude
                )
                val bottomSheet = dataBinding.goalSetDetailBottomSheet
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // The bottom padding adds the peek height, so fitted markers stay above the
                // collapsed sheet. For example, a peek of 160 px gives a bottom padding of 360 px
                // against 200 px on the other sides.
                val padding = bottomSheetBehavior.peekHeight + mapPadding
                dataBinding.goalSetDetailMapView.animateCameraBounds(
                    getBounds,
                    mapPadding,
                    mapPadding,
                    mapPadding,
                    padding
                )
            } catch (e: IllegalArgumentException) {
                // Illegal boundingBox
            }
        }
    }

    private fun createMarkers(goals: List<GoalResponse>, logo: String?): GoalSetMarkers {
        val list = ArrayList<PoiMarkerOptions>()
        // The corners start at opposite extremes, so the first goal with coordinates sets both.
        // For example, goals at (48.1, 11.5) and (48.2, 11.4) give a northeast corner of (48.2,
        // 11.5) and a southwest corner of (48.1, 11.4).
        val northEastLatLng = LatLng(-90.0, -180.0)
        val southWestLatLng = LatLng(90.0, 180.0)
        var poiIcon: Icon? = null
        var poiCompletedIcon: Icon? = null
        var poiTargetIcon: Icon? = null
        val context = context
        if (context != null) {
            // Owners get icons resolved under the AppTheme_NonEditable style.
            val themedContext = if (viewModel?.isOwner() == true) {
                ContextThemeWrapper(context, R.style.AppTheme_NonEditable)
            } else {
                context
            }
            // The logo is resolved to a resource and drawn from theme attributes. Any missing
            // bitmap, or a missing context, leaves that icon null.
            val resId = GoalFormatter.lookupValue(logo, true)
            val ta = ThemeAttrs.getInstance(themedContext)
            var bitmap = ta.getIconBitmap(resId)
            if (bitmap != null) {
                val iconFactory = IconFactory.getInstance(context)
                poiIcon = iconFactory.fromBitmap(bitmap)
            }
            bitmap = ta.getIconBitmap(R.drawable.poi_target_checked)
            if (bitmap != null) {
                val iconFactory = IconFactory.getInstance(context)
                poiCompletedIcon = iconFactory.fromBitmap(bitmap)
            }
            bitmap = ta.getIconBitmap(R.drawable.poi_target)
            if (bitmap != null) {
                val iconFactory = IconFactory.getInstance(context)
                poiTargetIcon = iconFactory.fromBitmap(bitmap)
            }
        }
        for (g in goals) {
            val lat = g.latitude
            val lng = g.longitude
            // Goals without both coordinates get no marker and do not widen the bounds.
            if (lat == null || lng == null) {
                continue
            }
            val latLng = LatLng(
                lat.toFloat().toDouble(),
                lng.toFloat().toDouble()
            )
            val progress = g.progress ?: 0f
            // A started goal gets an extra marker at the same spot. Progress of 1 or more uses the
            // completed icon; progress between 0 and 1, for example 0.5, uses the target icon and
            // is marked selected. Every located goal also gets the logo marker, so a goal at 0.5
            // has two markers.
            if (progress > 0f) {
                val target = PoiMarkerOptions()
                target.position(latLng)
                target.title(g.name)
                target.snippet(g.detailName)
                target.withTag(g.uid?.toString())
                if (progress >= 1f) {
                    target.icon(poiCompletedIcon)
                } else {
                    target.icon(poiTargetIcon)
                    target.setSelected(true)
                }
                list.add(target)
            }
            val option = PoiMarkerOptions()
            option.position(latLng)
            option.title(g.name)
            option.snippet(g.detailName)
            option.icon(poiIcon)
            option.withTag(g.uid?.toString())
            list.add(option)
            northEastLatLng.latitude = northEastLatLng.latitude.coerceAtLeast(latLng.latitude)
            northEastLatLng.longitude = northEastLatLng.longitude.coerceAtLeast(latLng.longitude)
            southWestLatLng.latitude = southWestLatLng.latitude.coerceAtMost(latLng.latitude)
            southWestLatLng.longitude = southWestLatLng.longitude.coerceAtMost(latLng.longitude)
        }
        return GoalSetMarkers(list, northEastLatLng, southWestLatLng)
    }

    /**
     * Called after the exit confirmation. When the view model reports goal types, the user is
     * asked whether to report first; otherwise the goal is closed directly.
     */
    private fun handleBackPress() {
        val vm = viewModel
        if (vm != null && vm.hasGoalTypes()) {
            context?.let { context ->
                MaterialAlertDialogBuilder(context).apply {
                    setMessage(getString(R.string.goalset_report_question))
                    setPositiveButton(R.string.goalset_report) { dialog, _ -> onReportConfirmed(dialog) }
                    setNegativeButton(getString(R.string.dialog_close)) { dialog, _ -> dialog.dismiss() }
                    create()
                }.show()
            }
        } else {
            viewModel?.closeGoal()
        }
    }

    private fun selectMarkerOnMap(marker: Marker?, map: MapboxMap) {
        map.selectMarker(marker)
    }

    private fun selectMarkerFor(goal: GoalResponse) {
        // Only goals that GoalFormatter counts as in progress get their marker selected. The first
        // PoiMarker whose label equals the goal's uid text is chosen.
        if (!GoalFormatter.isInProgress(goal)) {
            return
        }
        val goalMarker = markers?.firstOrNull { marker ->
            when (marker) {
                is PoiMarker -> marker.label == goal.uid?.toString()
                else -> false
            }
        }
        if (goalMarker != null) {
            dataBinding.goalSetDetailMapView.mapView.getMapAsync { map ->
                selectMarkerOnMap(goalMarker, map)
            }
        }
    }

    override fun openMapSettings() {
        val context = context ?: return
        // Opens the map settings screen with the goals flag set, and waits for a result under
        // request code 2230.
        val intent = Intent(
                activity,
                AbstractActivityFactory.getInstance(context).getMapSettingsActivityClass()
        ).putExtra("intentMapSettingsForMyTrafficGoals", true)
        startActivityForResult(intent, 2230)
    }

    override fun onDismiss() {
    }

    /**
     * Must be called before onViewCreated for the view model to receive the callback, because it
     * is copied there.
     */
    fun setListener(listener: GoalCallback?) {
        this.listener = listener
    }

    override fun onOptionsMenuDismissed() {
    }

    override fun onGoalSetShared(success: Boolean?, finished: Boolean, errorCode: Int?) {
        // Updates that are not yet finished are ignored. Success shows a snackbar. On failure,
        // code 5501 picks the pending message and 5502 the exists message, while any other code, a
        // null code or a missing context shows nothing.
        if (!finished) {
            return
        }
        if (success == true) {
            val root = dataBinding.root
            SnackbarHelper.make(root, R.string.goalset_share_success, Snackbar.LENGTH_SHORT).show()
        } else {
            val context = context
            if (context != null && errorCode != null) {
                val messageRes = when (errorCode) {
                    5501 -> R.string.goalset_share_error_pending
                    5502 -> R.string.goalset_share_error_exists
                    else -> null
                }
                if (messageRes != null) {
                    MaterialAlertDialogBuilder(context).apply {
                        setMessage(messageRes)
                        setPositiveButton(R.string.dialog_close) { dialog, _ -> dialog.dismiss() }
                        create()
                    }.show()
                }
            }
        }
    }

    /**
     * The marker options together with the bounding corners that createMarkers gathered, which
     * drawGoalSet uses for the first camera fit.
     */
    private data class GoalSetMarkers(
        val markers: ArrayList<PoiMarkerOptions>,
        val northEastLatLng: LatLng,
        val southWestLatLng: LatLng
    )
}
