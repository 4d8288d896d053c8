/*
 * Shows one way, loaded by the id in the intent extras, in a bottom details sheet, and offers a
 * top sheet for planning it: start-target or roundtrip mode, a routing profile for each mode, and
 * a drag-sortable waypoint list. onCreate reads the id and the details mode, then builds both view
 * models and their observers. Sheet setup waits for the first global layout pass, because peek
 * heights and anchor offsets come from measured view heights. The two sheet callbacks steer each
 * other: when one sheet reaches state 3 or its upper anchor, the other is set to state 4, and when
 * one reaches its first anchor, the other moves to the paired anchor. Actions from the details
 * view model show or hide a progress dialog, start the recorder or leave the screen, and back and
 * finish save the way when it has a name and points.
 */
package org.mibevel.lib.ui.way

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobeta.android.dslv.DragSortController
import com.mobeta.android.dslv.DragSortListView
import org.mibevel.lib.LayoutIds
import org.mibevel.lib.ResourceIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.core.PermissionUtils
import org.mibevel.lib.core.profiles.ProfileRepository
import org.mibevel.lib.core.properties.WayProperties
import org.mibevel.lib.core.settings.AppSettings
import org.mibevel.lib.core.share.WayShareHelper
import org.mibevel.lib.core.tracking.WayActions
import org.mibevel.lib.data.model.RoutingProfile.ProfileType
import org.mibevel.lib.data.model.Way
import org.mibevel.lib.data.model.Waypoint
import org.mibevel.lib.databinding.ActivityWayPlanningAndDetailsBinding
import org.mibevel.lib.databinding.SheetViewWayDetailsBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.ui.dialogs.ConfirmationDialogs
import org.mibevel.lib.ui.feedback.FeedbackFragment
import org.mibevel.lib.ui.planning.WaypointListAdapter
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.ui.way.WayDetailsViewModel.WayDetailsAction
import org.mibevel.lib.ui.way.WayPlanningViewModel.PlanningMode
import org.mibevel.lib.ui.waydetails.WayDetailsActivity.WayDetailsMode
import org.mibevel.lib.utils.ui.MibevelSheetBehavior
import org.mibevel.lib.utils.ui.UiUtils
import org.mibevel.lib.view.ActivityUtils
import snackbar.SnackbarHelper

/**
 * Serves as the listener of its own waypoint adapter, which onCreate creates with listener = this.
 */
class WayPlanningAndDetailsActivity : BaseActivity(), WaypointListAdapter.WaypointListListener {

    /**
     * Assigned first in onCreate by setContentView. Every sheet and view helper reads its views
     * through this binding, so none of them may run before that.
     */
    private lateinit var dataBinding: ActivityWayPlanningAndDetailsBinding

    /**
     * Both view models are created in setupViewModels. The details model is keyed by wayId, so
     * wayId must be read from the intent before that call, which setupBottomSheetsAndViews does.
     */
    private lateinit var wayPlanningViewModel: WayPlanningViewModel
    private lateinit var wayDetailsViewModel: WayDetailsViewModel

    /**
     * The action observer shows and hides this dialog, and onPause dismisses it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Created in onCreate before the sheets are set up. setupWaypointList attaches it to the list
     * view, and WaypointListObserver refills it on each waypoint change.
     */
    private lateinit var planningWaypointListAdapter: WaypointListAdapter
    /**
     * Holds the helper from the latest shareWay call, so that activity result 200 and permission
     * result 806 can be passed to it. While it is null, those results are ignored.
     */
    private var routingHelper: WayShareHelper? = null
    /**
     * The discard dialog from onBackPressed, kept so that onDestroy can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set when startRoutingForWay must store the way before recording. The next
     * AWAITING_WAY_SAVING action starts the recorder once and clears it, and SAVING_WAY_LOCALLY
     * also clears it.
     */
    private var recordingPending: Boolean = false

    /**
     * Both values are filled from the saved instance state and read by updateBottomSheetAnchors. A
     * non-empty saved anchor key takes priority over the saved state.
     */
    private var bottomSheetState: Int? = null
    private var bottomSheetAnchorKey: String? = null

    private var askBeforeDelete: Boolean = false

    /**
     * Stays false until the first layout pass has run setupBottomSheets. The wayProperties
     * observer recomputes anchors only after that, since the anchors need configured behaviors and
     * measured heights.
     */
    private var topSheetReady: Boolean = false

    /**
     * A single instance, registered on the top sheet behavior in setupBottomSheets.
     */
    private val topSheetCallback = TopSheetCallback()

    /**
     * Handles top sheet events: state changes reposition the details sheet, and sliding
     * cross-fades the floating back button against the planning header.
     */
    private inner class TopSheetCallback : MibevelSheetBehavior.SheetCallback() {
        override fun onStateChanging(sheet: View, newState: Int, anchorKey: String?) {
        }

        // Does nothing while the details sheet is in state 4 or 5, or when the top sheet's new
        // state is 4 or 2. Example: the top sheet settles in state 6 at
        // "test_top_second_anchor_point" while the details sheet is in state 3, so the details
        // sheet is set to state 4. Settling at the first top anchor instead moves the details
        // sheet to its meta data anchor.
        override fun onStateChanged(sheet: View, newState: Int, anchorKey: String?) {
            val detailsBehavior = MibevelSheetBehavior.from(dataBinding.wayDetailsBottomSheet)
            if (detailsBehavior.state != 4
                    && detailsBehavior.state != 5
                    && newState != 4
                    && newState != 2) {
                when {
                    newState == 3
                            || (newState == 6
                                    && anchorKey == "test_top_second_anchor_point") -> detailsBehavior.state = 4
                    anchorKey == "test_top_first_anchor_point" -> detailsBehavior.moveToAnchorPoint("bottom_sheet_meta_data_anchor")
                }
            }
        }

        // offset is scaled by the root height. Example: root 2000 px, header 120 px; offset 0.05
        // gives 100 px, so the header stays hidden and the back button is shown, while 0.07 gives
        // 140 px, which is above 120, so the header is shown.
        override fun onSlide(sheet: View, offset: Float) {
            // the header is shown once the top sheet covers more than the header's height
            val headerVisible = offset * rootHeight > headerHeight

            animateVisibility(dataBinding.wayDetailsAndPlanningFloatingBackButton, !headerVisible)
            animateVisibility(dataBinding.wayPlanningHeaderView.root, headerVisible)
        }

        // Both getters read the measured height on every call, so they follow relayouts but are 0
        // before the first layout pass.
        private val headerHeight: Int
            get() = dataBinding.wayPlanningHeaderView.root.measuredHeight

        private val rootHeight: Int
            get() = dataBinding.root.measuredHeight

        // These flags block a second fade in the same direction until the running one ends, and
        // the end-action runnables clear them. They are per direction and shared by both views, so
        // while one view fades in, a fade-in of the other is skipped.
        var showInProgress: Boolean = false
        var hideInProgress: Boolean = false

        // Synchronized on this callback. A show sets alpha to 0 before making the view visible, so
        // the 50 ms fade starts from transparent. A hide waits 25 ms and ends with INVISIBLE, so
        // the view keeps its layout space. The visibility checks make repeated calls with the same
        // target do nothing.
        @Synchronized
        private fun animateVisibility(view: View?, show: Boolean) {
            if (view != null) {
                val startDelay: Long = (if (!show) 25 else 0).toLong()

                if (view.visibility != View.VISIBLE && show && !showInProgress) {
                    showInProgress = true
                    view.alpha = 0F
                    view.visibility = View.VISIBLE
                    view.animate().setStartDelay(startDelay).setDuration(50).alpha(1F).withEndAction(ResetShowFlagRunnable(this))
                } else if (view.visibility == View.VISIBLE && !show && !hideInProgress) {
                    hideInProgress = true
                    view.animate().setStartDelay(startDelay).setDuration(50).alpha(0F).withEndAction(HideViewRunnable(this, view))
                }
            }
        }
    }

    /**
     * End action of a fade-out. It makes the view INVISIBLE, which lets the next show pass the
     * visibility check in animateVisibility, and it clears hideInProgress.
     */
    private class HideViewRunnable(owner: TopSheetCallback, var view: View) : Runnable {
        private var owner: TopSheetCallback = owner

        override fun run() {
            view.visibility = View.INVISIBLE
            owner.hideInProgress = false
        }
    }

    /**
     * End action of a fade-in. It only clears showInProgress, so further fade-ins can start.
     */
    private class ResetShowFlagRunnable(owner: TopSheetCallback) : Runnable {
        private var owner: TopSheetCallback = owner

        override fun run() {
            owner.showInProgress = false
        }
    }

    /**
     * Grabber height plus spacing height. It serves as the details sheet's peek height and as the
     * base of its anchor offsets. Example: grabber 24 px plus spacing 16 px gives 40 px.
     */
    private inline val detailsSheetPeekHeight: Int
        get() {
            val wayDetailsBottomSheetContentView = dataBinding.wayDetailsBottomSheetContentView
            return wayDetailsBottomSheetContentView.wayDetailsBottomSheetGrabber.measuredHeight +
                    wayDetailsBottomSheetContentView.wayDetailsBottomSheetGrabberSpacing.measuredHeight
        }

    /**
     * The same sum for the top sheet's grabber and spacing, used as the top sheet's peek height.
     */
    private inline val topSheetPeekHeight: Int
        get() {
            val planningTopSheetContentView = dataBinding.wayPlanningTopSheetContentView
            return planningTopSheetContentView.topSheetGrabber.measuredHeight +
                    planningTopSheetContentView.wayPlanningTopSheetGrabberSpacing.measuredHeight
        }

    /**
     * Mirrors TopSheetCallback for the details sheet. It does nothing while the top sheet is
     * already in state 4, or when the details sheet's new state is 4 or 2. It sets the top sheet
     * to state 4 at state 3 or at the chart anchor, and moves it to its first anchor at the meta
     * data anchor.
     */
    private val bottomSheetCallback = object : MibevelSheetBehavior.SheetCallback() {
        override fun onStateChanging(sheet: View, newState: Int, anchorKey: String?) {
        }

        override fun onStateChanged(sheet: View, newState: Int, anchorKey: String?) {
            val behavior = MibevelSheetBehavior.from(dataBinding.wayPlanningTopSheet)
            if (behavior.state != 4
                    && newState != 4
                    && newState != 2) {
                when {
                    newState == 3
                            || (newState == 6
                                    && anchorKey == "bottom_sheet_chart_anchor") -> behavior.state = 4
                    anchorKey == "bottom_sheet_meta_data_anchor" -> behavior.moveToAnchorPoint("test_top_first_anchor_point")
                }
            }
        }

        override fun onSlide(sheet: View, offset: Float) {
        }
    }

    /**
     * Stays -1 unless the intent carries "_id". It is handed to the details view model factory.
     */
    private var wayId: Long = -1

    /**
     * Replaced from the intent extras in setupBottomSheetsAndViews. It decides the initial details
     * sheet position, whether recording needs the way stored first, and what happens after
     * deletion.
     */
    private var wayDetailsMode: WayDetailsMode = WayDetailsMode.OWN_OR_BOOKMARKED

    /**
     * The listener is installed before check(), so the initial check() can call it and write the
     * shown mode back into the view model.
     */
    private fun setupHeaderRadioGroup() {
        // scroll the top sheet content to its bottom
        dataBinding.wayPlanningTopSheetContentView.topSheetScrollView.scrollTo(0,
                dataBinding.wayPlanningTopSheetContentView.topSheetScrollView.bottom)

        dataBinding.wayPlanningHeaderView.headerRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == ResourceIds.headerStartTargetButton -> {
                    wayPlanningViewModel.planningMode.n(PlanningMode.START_TARGET_ROUTING)
                }
                checkedId == ResourceIds.headerRoundtripButton -> {
                    wayPlanningViewModel.planningMode.n(PlanningMode.ROUNDTRIP_ROUTING)
                }
                else -> k.a.a.i("Checked unknown id $checkedId")
            }
        }

        // Any mode other than the two shown, including null, selects the start-target button.
        val checkedId = when (wayPlanningViewModel.planningMode.value) {
            PlanningMode.START_TARGET_ROUTING -> ResourceIds.headerStartTargetButton
            PlanningMode.ROUNDTRIP_ROUTING -> ResourceIds.headerRoundtripButton
            else -> ResourceIds.headerStartTargetButton   // on default we check start-target
        }

        dataBinding.wayPlanningHeaderView.headerRadioGroup.check(checkedId)
    }

    /**
     * Maps the checked button to a profile type key and looks the key up in the profile
     * repository. An unknown id gives a null key. The view model is only updated when the
     * repository returns a profile. This group has no shortest option.
     */
    private fun setupRoundtripProfileRadioGroup() {
        val profileRadioGroup = dataBinding.wayPlanningTopSheetContentView
                .roundtripPlanningSheetLayout.roundtripRoutingProfileLayout.roundtripRoutingProfileRadioGroup

        profileRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val typeStr = when (checkedId) {
                ResourceIds.roundtripProfileDailyButton -> ProfileType.DAILY.key
                ResourceIds.roundtripProfileRacerButton -> ProfileType.RACER.key
                ResourceIds.roundtripProfileMtbButton -> ProfileType.MTB.key
                ResourceIds.roundtripProfileSPedelecButton -> ProfileType.S_PEDELEC.key
                ResourceIds.roundtripProfileTourismButton -> ProfileType.TOURISM.key
                else -> null
            }

            val profile = ProfileRepository.getInstance(this@WayPlanningAndDetailsActivity).findByType(typeStr)
            if (profile != null) {
                wayPlanningViewModel.roundtripProfile.n(profile)
            }
        }

        // The initial selection follows the current roundtrip profile type, and null or any other
        // type selects daily.
        val checkedId = when (wayPlanningViewModel.roundtripProfile.value?.type) {
            ProfileType.DAILY -> ResourceIds.roundtripProfileDailyButton
            ProfileType.RACER -> ResourceIds.roundtripProfileRacerButton
            ProfileType.MTB -> ResourceIds.roundtripProfileMtbButton
            ProfileType.S_PEDELEC -> ResourceIds.roundtripProfileSPedelecButton
            ProfileType.TOURISM -> ResourceIds.roundtripProfileTourismButton
            else -> ResourceIds.roundtripProfileDailyButton
        }

        profileRadioGroup.check(checkedId)
    }

    /**
     * The top anchors are fixed at 400 and 800. The details anchors are built from measured
     * heights. Example: peek 40 px, meta data view 200 px and chart pager 300 px give a meta data
     * anchor at 240 and a chart anchor at 540. This runs after the first layout pass and again
     * whenever way properties arrive, so the anchors follow the content heights.
     */
    private fun updateBottomSheetAnchors() {
        // anchor points of the top sheet
        val topSheetBehavior = MibevelSheetBehavior.from(dataBinding.wayPlanningTopSheet)
        topSheetBehavior.addAnchorPoint(400, "test_top_first_anchor_point")
        topSheetBehavior.addAnchorPoint(800, "test_top_second_anchor_point")

        // calculate offset values for bottom sheet's anchor points
        val detailsBottomSheetMetaDataHeight = dataBinding.wayDetailsBottomSheetContentView.wayDetailsBottomSheetMetaDataView.measuredHeight
        val detailsAnchorPoint = detailsSheetPeekHeight + detailsBottomSheetMetaDataHeight
        val detailsBottomSheetChartHeight = dataBinding.wayDetailsBottomSheetContentView.wayDetailsPelbetorPagerView.measuredHeight

        val detailsBehavior = MibevelSheetBehavior.from(dataBinding.wayDetailsBottomSheet)
        detailsBehavior.addAnchorPoint(detailsAnchorPoint, "bottom_sheet_meta_data_anchor")
        detailsBehavior.addAnchorPoint(detailsAnchorPoint + detailsBottomSheetChartHeight, "bottom_sheet_chart_anchor")

        // Restore order: a saved anchor key comes first, then a saved state other than null or 6,
        // and otherwise the details mode decides.
        val anchorKey = bottomSheetAnchorKey
        val state = bottomSheetState

        if (!anchorKey.isNullOrEmpty()) {
            detailsBehavior.setHideable(false)
            detailsBehavior.moveToAnchorPoint(anchorKey)
        } else if (state == null || state == 6) {
            // no restorable state, so the way details mode decides
            when (wayDetailsMode) {
                // Record and routing-request modes open the sheet at its meta data anchor.
                // Bookmark and own modes set state 5. Any other mode keeps state 4 from
                // setupBottomSheets.
                WayDetailsMode.RECORD, WayDetailsMode.ROUTING_REQUEST -> {
                    detailsBehavior.setHideable(false)
                    detailsBehavior.moveToAnchorPoint("bottom_sheet_meta_data_anchor")
                }
                WayDetailsMode.BOOKMARK, WayDetailsMode.OWN_OR_BOOKMARKED -> {
                    detailsBehavior.state = 5
                }
                else -> {
                }
            }
        } else {
            // A saved state other than 6 is applied directly, after the sheet is made
            // non-hideable.
            detailsBehavior.setHideable(false)
            detailsBehavior.state = state
        }
    }

    /**
     * Runs once from the first global layout pass. The top sheet gets its peek height, state 4 and
     * callback, then the planning controls, then the details sheet gets the same. Anchors come
     * last because they need both behaviors and the measured content.
     */
    private fun setupBottomSheets() {
        // setup top sheet
        val topSheetBehavior = MibevelSheetBehavior.from(dataBinding.wayPlanningTopSheet)
        topSheetBehavior.setPeekHeight(topSheetPeekHeight)
        topSheetBehavior.state = 4
        topSheetBehavior.addSheetCallback(topSheetCallback)

        setupHeaderRadioGroup()
        setupStartTargetProfileRadioGroup()
        setupWaypointList()
        setupRoundtripProfileRadioGroup()

        // setup details bottom sheet
        val detailsBehavior = MibevelSheetBehavior.from(dataBinding.wayDetailsBottomSheet)
        detailsBehavior.setPeekHeight(detailsSheetPeekHeight)
        detailsBehavior.state = 4
        detailsBehavior.addSheetCallback(bottomSheetCallback)

        updateBottomSheetAnchors()
    }

    /**
     * Same pattern as the roundtrip group, plus a shortest option. An unknown button gives a null
     * key and leaves the profile unchanged.
     */
    private fun setupStartTargetProfileRadioGroup() {
        val profileRadioGroup = dataBinding.wayPlanningTopSheetContentView
                .startTargetPlanningSheetLayout.routingProfileLayout.routingProfileRadioGroup

        profileRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val typeStr = when (checkedId) {
                ResourceIds.routingProfileDailyButton -> ProfileType.DAILY.key
                ResourceIds.routingProfileRacerButton -> ProfileType.RACER.key
                ResourceIds.routingProfileMtbButton -> ProfileType.MTB.key
                ResourceIds.routingProfileSPedelecButton -> ProfileType.S_PEDELEC.key
                ResourceIds.routingProfileTourismButton -> ProfileType.TOURISM.key
                ResourceIds.routingProfileShortestButton -> ProfileType.SHORTEST.key
                else -> null
            }

            val profile = ProfileRepository.getInstance(this@WayPlanningAndDetailsActivity).findByType(typeStr)
            if (profile != null) {
                wayPlanningViewModel.startTargetProfile.n(profile)
            }
        }

        val checkedId = when (wayPlanningViewModel.startTargetProfile.value?.type) {
            ProfileType.DAILY -> ResourceIds.routingProfileDailyButton
            ProfileType.RACER -> ResourceIds.routingProfileRacerButton
            ProfileType.MTB -> ResourceIds.routingProfileMtbButton
            ProfileType.S_PEDELEC -> ResourceIds.routingProfileSPedelecButton
            ProfileType.TOURISM -> ResourceIds.routingProfileTourismButton
            ProfileType.SHORTEST -> ResourceIds.routingProfileShortestButton
            else -> ResourceIds.routingProfileDailyButton // on default check the daily profile
        }

        profileRadioGroup.check(checkedId)
    }

    /**
     * A drop onto the same position is ignored, and any other drop is forwarded to the view model
     * as a move. The waypoint observer is bound to this activity's lifecycle.
     */
    private fun setupWaypointList() {
        val listView = dataBinding.wayPlanningTopSheetContentView
                .startTargetPlanningSheetLayout.waypointDragSortListView

        val dragSortController = DragSortController(listView).apply {
            m(ResourceIds.waypointDragHandle)
            q(true)
            n(0)
        }

        listView.apply {
            setFloatViewManager(dragSortController)
            setOnTouchListener(dragSortController)
            setDropListener(object : DragSortListView.DropListener {
                override fun drop(from: Int, to: Int) {
                    if (from != to) {
                        wayPlanningViewModel.moveWaypoint(from, to)
                    }
                }
            })
            setAdapter(planningWaypointListAdapter)
        }

        wayPlanningViewModel.waypoints.observe(this, WaypointListObserver(listView, this))
    }

    /**
     * On each emission it replaces the adapter's waypoints and then adjusts the list view height
     * through UiUtils.
     */
    private class WaypointListObserver(
            private val listView: DragSortListView,
            private val activity: WayPlanningAndDetailsActivity
    ) : Observer<ArrayList<Waypoint>> {

        override fun onChanged(waypointList: ArrayList<Waypoint>) {
            activity.planningWaypointListAdapter.setWaypoints(waypointList)
            UiUtils.adjustListViewHeight(listView)
        }
    }

    /**
     * The details mode is pushed into the details view model right after creation. Both observers
     * call invalidateAll after every emission, null included, so the binding expressions re-read
     * the view models.
     */
    private fun setupViewModels() {
        wayPlanningViewModel = ViewModelProvider(this, WayPlanningViewModel.WayPlanningViewModelFactory(application)).get(WayPlanningViewModel::class.java)
        dataBinding.planningViewModel = wayPlanningViewModel

        wayDetailsViewModel = ViewModelProvider(this, WayDetailsViewModel.WayDetailsViewModelFactory(application, wayId)).get(WayDetailsViewModel::class.java)
        wayDetailsViewModel.wayDetailsMode.n(wayDetailsMode)
        dataBinding.detailsViewModel = wayDetailsViewModel

        wayDetailsViewModel.way.observe(this, Observer<Way?> { newWay ->
            if (newWay != null) {
                dataBinding.wayDetailsBottomSheetContentView.wayDetailsWayinfoPagerView.showDisplayType(newWay.displayType)
            }

            dataBinding.invalidateAll()
        })

        // Only non-null properties are applied. The info pager's display type is re-synced when it
        // differs from the way's, then both pagers get the properties. Anchors are recomputed once
        // the sheets are ready, because they derive from these views' heights.
        wayDetailsViewModel.wayProperties.observe(this, Observer<WayProperties?> { properties ->
            if (properties != null) {
                val way = wayDetailsViewModel.way.value
                if (way != null) {
                    // set way details if they differ from the pager view
                    val wayInfoPagerView = dataBinding.wayDetailsBottomSheetContentView.wayDetailsWayinfoPagerView
                    if (way.displayType != wayInfoPagerView.displayType) {
                        wayInfoPagerView.showDisplayType(way.displayType)
                    }

                    wayInfoPagerView.setWayProperties(properties)
                }

                dataBinding.wayDetailsBottomSheetContentView.wayDetailsPelbetorPagerView.setWayProperties(properties)

                if (topSheetReady) {
                    updateBottomSheetAnchors()
                }
            }

            dataBinding.invalidateAll()
        })

        // Both back buttons go through onBackPressed, so its save and discard rules apply to them
        // too.
        dataBinding.wayDetailsAndPlanningFloatingBackButton.setOnClickListener { onBackPressed() }

        // click listeners on the buttons in the meta data part of the bottom sheet
        val detailsSheetContent = dataBinding.wayDetailsBottomSheetContentView

        detailsSheetContent.wayDetailsBottomSheetStartButton.setOnClickListener { startRouting() }
        detailsSheetContent.wayDetailsBottomSheetSaveButton.setOnClickListener { saveWay() }
        detailsSheetContent.wayDetailsBottomSheetShareButton.setOnClickListener { shareWay() }
        detailsSheetContent.wayDetailsBottomSheetRoadbookButton.setOnClickListener { openRoadbook() }
        detailsSheetContent.wayDetailsBottomSheetDeleteButton.setOnClickListener { deleteWay() }

        // Tapping each field view opens the drop-down of its matching text view.
        detailsSheetContent.wayDetailsBottomSheetVisibilityView.setOnClickListener(ShowVisibilityDropDownListener(detailsSheetContent))
        detailsSheetContent.wayDetailsBottomSheetTypeOfBicycleView.setOnClickListener(ShowBicycleTypeDropDownListener(detailsSheetContent))
        detailsSheetContent.wayDetailsBottomSheetPurposeOfTripView.setOnClickListener(ShowTripPurposeDropDownListener(detailsSheetContent))

        dataBinding.wayPlanningHeaderView.backButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Opens the visibility drop-down. The two classes that follow do the same for bicycle type and
     * trip purpose.
     */
    private class ShowVisibilityDropDownListener(
            private val binding: SheetViewWayDetailsBinding
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            binding.wayDetailsBottomSheetVisibilityTextView.showDropDown()
        }
    }

    private class ShowBicycleTypeDropDownListener(
            private val binding: SheetViewWayDetailsBinding
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            binding.wayDetailsBottomSheetTypeOfBicycleTextView.showDropDown()
        }
    }

    private class ShowTripPurposeDropDownListener(
            private val binding: SheetViewWayDetailsBinding
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            binding.wayDetailsBottomSheetPurposeOfTripTextView.showDropDown()
        }
    }

    /**
     * If the view model's action is null, nothing is observed. Upload and bookmark actions show
     * the progress dialog, loading and download actions hide it, and actions not listed are
     * ignored.
     */
    private fun observeActionState() {
        wayDetailsViewModel.action?.observe(this, Observer<WayDetailsAction?> { action ->
            if (action != null) {
                when (action) {
                    WayDetailsAction.ADDING_WAY_TO_BOOKMARKS,
                    WayDetailsAction.UPLOADING_FOR_RECORDING,
                    WayDetailsAction.UPLOADING_FOR_DETAILS -> progressDialog.show()

                    WayDetailsAction.RUNNING_ROUTING_REQUEST, WayDetailsAction.LOADING_DATA,
                    WayDetailsAction.DOWNLOADING_FOR_DETAILS,
                    WayDetailsAction.DOWNLOADING_TO_BOOKMARK,
                    WayDetailsAction.DOWNLOADING_FOR_RECORDING,
                    WayDetailsAction.REMOVING_WAY_FROM_LIBRARY -> progressDialog.hide()

                    // Besides hiding the dialog, this drops a pending recording start, so a later
                    // AWAITING_WAY_SAVING will not open the recorder.
                    WayDetailsAction.SAVING_WAY_LOCALLY -> {
                        progressDialog.hide()

                        recordingPending = false
                    }
                    WayDetailsAction.AWAITING_WAY_SAVING -> {
                        if (recordingPending) {
                            recordingPending = false
                            startRecorderWithPermission()
                        }
                    }
                    // Record mode returns to the home activity without the login dialog. Other
                    // modes call the overridden finish, so its name check applies.
                    WayDetailsAction.AWAITING_WAY_DELETION -> {
                        if (wayDetailsMode === WayDetailsMode.RECORD) {
                            startHomeActivity(false)
                        } else {
                            finish()
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Does nothing when no way is loaded, and otherwise asks for confirmation first. The runnable
     * deletes the way through the view model and tracks the removal.
     */
    private fun deleteWay() {
        val way: Way = wayDetailsViewModel.way.value ?: return

        UiUtils.showConfirmationDialog(this, StringIds.deleteWayConfirmation, SaveWayRunnableHolder(way, this))
    }

    /**
     * Returns early when no way is loaded or the way is already stored locally. Otherwise it asks
     * the view model to store it with false as the flag.
     */
    private fun openRoadbook() {
        val way = wayDetailsViewModel.way.value

        if (way == null || way.isStoredLocally) {
            return
        }

        wayDetailsViewModel.storeWay(this, false)
    }

    /**
     * A blank name only shows a snackbar. The storage tracking call below runs in every other branch.
     */
    private fun saveWay() {
        val way = wayDetailsViewModel.way.value ?: return

        val strWayName = way.name

        if (strWayName.isNullOrBlank()) {
            SnackbarHelper.make(this.dataBinding.root, StringIds.wayNameMissing, 0).show()
            return
        } else if (askBeforeDelete) {
            UiUtils.showOptionDialog(this, StringIds.saveWayDialogTitle, StringIds.saveWayRenameOption, ConfirmWayNameRunnable(way, this),
                    StringIds.saveRecordedWayOption, SaveRecordedWayRunnable(way, this))
        } else {
            wayDetailsViewModel.saveWay()
        }

        WayActions.trackWayStorage(this, true, way)
    }

    /**
     * A new helper is made for each share and kept in routingHelper, so that later activity and
     * permission results reach it.
     */
    private fun shareWay() {
        val way = wayDetailsViewModel.way.value ?: return

        val routingHelper = WayShareHelper(this, way)
        this.routingHelper = routingHelper
        routingHelper.share()
    }

    /**
     * Does nothing while any dialog is shown. Example: with storage mode 100, a way not stored
     * locally and the BOOKMARK mode, the way is stored with true as the flag and recordingPending
     * is set. The recorder then starts from the AWAITING_WAY_SAVING action rather than here.
     */
    private fun startRoutingForWay(way: Way) {
        if (UiUtils.findShownDialog(this) != null) {
            return
        }

        // the way has to be stored before the recorder can use it
        val storeWayFirst = AppSettings.getInstance(this)
                .wayStorageMode == 100 && !way.isStoredLocally && wayDetailsMode !== WayDetailsMode.RECORD

        if (storeWayFirst) {
            recordingPending = true
            wayDetailsViewModel.storeWay(this, true)
        } else {
            startRecorderWithPermission()
        }
    }

    /**
     * Without location permission it requests fine location with code 801, and
     * onRequestPermissionsResult calls back here once nothing was denied. With permission, a
     * loaded way with a blank notice starts the recorder at once, while a non-blank notice is
     * shown in a dialog that gets the runnable. With no way loaded, nothing happens.
     */
    private fun startRecorderWithPermission() {
        if (PermissionUtils.hasLocationPermission(this)) {
            val way = wayDetailsViewModel.way.value
            if (way != null) {
                val r = StartRecorderRunnable(way, this)
                val notice = way.notice

                if (notice.isNullOrBlank()) {
                    r.run()
                } else {
                    ConfirmationDialogs.showNoticeDialog(r, this)
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 801)
        }
    }

    /**
     * Passes the way id under "_id", the same extra key this activity reads from its own intent,
     * and then tracks the recording start.
     */
    private class StartRecorderRunnable(
            private val way: Way,
            private val activity: WayPlanningAndDetailsActivity
    ) : Runnable {

        override fun run() {
            val intent = Intent(activity.applicationContext, RecorderActivity::class.java)
            intent.putExtra("_id", way.id)

            activity.startActivity(intent)
            WayActions.trackRecording(activity.applicationContext, true)
        }
    }

    /**
     * If the way has not loaded yet, a one-time observer waits for the next emission, removes
     * itself first, and starts routing only for a non-null way. It is registered with
     * observeForever, so it is not tied to this activity's lifecycle.
     */
    private fun startRouting() {
        val way = wayDetailsViewModel.way.value

        if (way != null) {
            startRoutingForWay(way)
        } else {
            wayDetailsViewModel.way.observeForever(object : Observer<Way?> {
                override fun onChanged(way: Way?) {
                    wayDetailsViewModel.way.removeObserver(this)
                    if (way != null) {
                        startRoutingForWay(way)
                    }
                }
            })
        }
    }

    /**
     * Starts the class given by the activity factory with FLAG_ACTIVITY_CLEAR_TOP, passing the
     * login-dialog choice as an extra.
     */
    private fun startHomeActivity(showLoginDialog: Boolean) {
        val intent = Intent(application, AbstractActivityFactory.getInstance(this).getHomeActivityClass())
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("show_login_dialog_after_way_save", showLoginDialog)

        startActivity(intent)
    }

    /**
     * In this screen the adapter callbacks below either do nothing or only log. Reordering reaches
     * the view model through the list's drop listener.
     */
    override fun onAddWaypointRequested() {
    }

    override fun onWaypointOrderChanged() {
    }

    override fun onWaypointsCleared() {
    }

    override fun onWaypointRemoved(waypoint: Waypoint) {
        k.a.a.a("Removing waypoint $waypoint")
    }

    override fun onWaypointSelected(waypoint: Waypoint) {
        k.a.a.a("Did select waypoint $waypoint in planning list")
    }

    override fun onPlanningClosed() {
    }

    /**
     * Every finish() call lands here, including the one after deletion. A blank name, read from
     * the view model's wayName, shows a snackbar and keeps the activity open. Otherwise a way with
     * points is saved before closing. The discard path calls super.finish to skip this.
     */
    override fun finish() {
        val strWayName = wayDetailsViewModel.wayName

        // first check if name is set
        if (strWayName.isNullOrBlank()) {
            SnackbarHelper.make(this.dataBinding.root, StringIds.wayNameMissing, 0).show()
        } else {
            val way = wayDetailsViewModel.way.value

            // check if we have data to save
            if (way != null && way.pointCount > 0) {
                wayDetailsViewModel.saveWay()
            }

            super.finish()
        }
    }

    /**
     * Only request code 200 is forwarded, and only when a share helper exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 200) {
            routingHelper?.onActivityResult(resultCode, data)
        }
    }

    /**
     * Three cases. With no way loaded, it goes back at once. In record mode with a distance below
     * 1, for example 0.5, it shows the discard dialog. In every other case it checks the name the
     * same way finish does.
     */
    override fun onBackPressed() {
        val way = wayDetailsViewModel.way.value

        if (way == null) {
            super.onBackPressed()
        } else if (wayDetailsMode === WayDetailsMode.RECORD && way.distance < 1) {
            // The first button sets RESULT_CANCELED and closes without saving, bypassing the
            // overridden finish. The second button saves but leaves the activity open. The third
            // listener only dismisses the dialog.
            alertDialog = UiUtils.showDiscardWayDialog(this, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()

                setResult(Activity.RESULT_CANCELED)
                super@WayPlanningAndDetailsActivity.finish()
            }, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()

                wayDetailsViewModel.saveWay()
            }, DismissDialogListener.instance, false)
        } else {
            val strWayName = way.name
            if (strWayName.isNullOrBlank()) {
                SnackbarHelper.make(this.dataBinding.root, StringIds.wayNameMissing, 0).show()
            } else {
                if (way.pointCount > 0) {
                    wayDetailsViewModel.saveWay()
                }

                super.onBackPressed()
            }
        }
    }

    /**
     * Despite its name, run deletes the current way through the view model and tracks storage with
     * false. The way it holds is used only for tracking.
     */
    private class SaveWayRunnableHolder(
            private val way: Way,
            private val activity: WayPlanningAndDetailsActivity
    ) : Runnable {

        override fun run() {
            activity.wayDetailsViewModel.deleteWay()

            WayActions.trackWayStorage(activity, false, way)
        }
    }

    /**
     * The adapter and the progress dialog are created before setupBottomSheetsAndViews, because
     * the list setup and the action observer use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, LayoutIds.activityWayPlanningAndDetails)
        dataBinding.lifecycleOwner = this

        progressDialog = UiUtils.createProgressDialog(this)
        planningWaypointListAdapter = WaypointListAdapter(this, listener = this)
        setupBaseViews(savedInstanceState)

        setupBottomSheetsAndViews(savedInstanceState)
    }

    /**
     * Throws when the intent has no extras or no "way_details_mode". A value that is not a
     * WayDetailsMode falls back to OWN_OR_BOOKMARKED. The view models are built synchronously
     * here, while the sheets wait for layout, so observers can fire before topSheetReady is set.
     */
    private fun setupBottomSheetsAndViews(savedInstanceState: Bundle?) {
        val intentExtra = intent.extras ?: throw RuntimeException("You have to set the way details mode!")

        if (intentExtra.containsKey("_id")) {
            wayId = intentExtra.getLong("_id")
            intentExtra.getLong("alt_way_id", -1)
        }

        if (!intentExtra.containsKey("way_details_mode")) {
            throw RuntimeException("You have to set the way details mode!")
        }

        val mode = intentExtra.getSerializable("way_details_mode")

        wayDetailsMode = if (mode is WayDetailsMode) mode else WayDetailsMode.OWN_OR_BOOKMARKED
        if (wayDetailsMode === WayDetailsMode.ROUTING_REQUEST) {
            FeedbackFragment.trackRoutingRequest(this)
        }

        if (savedInstanceState != null) {
            savedInstanceState.getInt("top_sheet_state")
            savedInstanceState.getString("top_sheet_anchor_key_state")

            // Only the details sheet's saved values are kept, for updateBottomSheetAnchors to
            // apply.
            bottomSheetState = savedInstanceState.getInt("bottom_sheet_state")
            bottomSheetAnchorKey = savedInstanceState.getString("bottom_sheet_anchor_key_state")
        }

        if (!PermissionUtils.hasLocationPermission(this)) {
            PermissionUtils.requestLocationPermission(this)
        }

        topSheetReady = false

        val viewTreeObserver = dataBinding.root.viewTreeObserver
        // The listener removes itself before doing anything else, so the sheet setup runs exactly
        // once per view tree.
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // the sheets need the measured layout, so set them up once after the first layout pass
                dataBinding.root.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                setupBottomSheets()

                topSheetReady = true
            }
        })

        setupViewModels()
        observeActionState()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closes the discard dialog, if one was shown, when the activity is destroyed.
        alertDialog?.dismiss()
    }

    /**
     * Dismisses, rather than hides, the progress dialog and hides the keyboard whenever the
     * activity pauses.
     */
    override fun onPause() {
        super.onPause()

        ActivityUtils.hideKeyboard(this)
        progressDialog.dismiss()
    }

    /**
     * Returns as soon as any result is a denial. With an empty result array the loop passes, and
     * for code 801 startRecorderWithPermission checks the permission again itself. Code 806 is
     * passed to the share helper if one exists.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // stop if any permission was denied
        for (i in grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return
            }
        }

        if (requestCode == 801) {
            startRecorderWithPermission()
        } else if (requestCode == 806) {
            routingHelper?.onPermissionGranted()
        }
    }

    /**
     * Stores both sheets' state and current anchor key under the keys that
     * setupBottomSheetsAndViews reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // save sheet states so they can be restored after recreation
        val topSheetBehavior = MibevelSheetBehavior.from(dataBinding.wayPlanningTopSheet)
        outState.putInt("top_sheet_state", topSheetBehavior.state)
        outState.putString("top_sheet_anchor_key_state", topSheetBehavior.currentAnchorKey)

        val detailsSheetBehavior = MibevelSheetBehavior.from(dataBinding.wayDetailsBottomSheet)
        outState.putInt("bottom_sheet_state", detailsSheetBehavior.state)
        outState.putString("bottom_sheet_anchor_key_state", detailsSheetBehavior.currentAnchorKey)

        super.onSaveInstanceState(outState)
    }

    /**
     * A single shared instance that only dismisses the dialog. It serves as the discard dialog's
     * third listener.
     */
    class DismissDialogListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = DismissDialogListener()
        }
    }

    /**
     * Copies the activity's recording start and end times onto the way, sets record type 1,
     * updates the recording start in the view model, pushes the way back and saves it.
     */
    private class SaveRecordedWayRunnable(
            private val way: Way,
            private val activity: WayPlanningAndDetailsActivity
    ) : Runnable {

        override fun run() {
            way.setRecordingStart(activity.recordingStartTime)
            way.setRecordingEnd(activity.recordingEndTime)
            way.setRecordType(1)

            activity.wayDetailsViewModel.updateRecordingStart(activity.recordingStartTime)

            activity.wayDetailsViewModel.way.n(way)

            activity.wayDetailsViewModel.saveWay()
        }
    }

    /**
     * Both start at -1, and only SaveRecordedWayRunnable reads them.
     */
    private var recordingStartTime: Long = -1
    private var recordingEndTime: Long = -1

    /**
     * Joins the current name and the suffix string with a space; for example, "Evening ride"
     * becomes "Evening ride " followed by the suffix. The renamed way is pushed back into the view
     * model and saved.
     */
    private class ConfirmWayNameRunnable(
            private val way: Way,
            private val activity: WayPlanningAndDetailsActivity
    ) : Runnable {

        override fun run() {
            val str = String.format("%s %s", way.name,
                    activity.getString(StringIds.wayNameSuffix))

            way.setName(str)

            activity.wayDetailsViewModel.way.n(way)
            activity.wayDetailsViewModel.saveWay()
        }
    }

}
