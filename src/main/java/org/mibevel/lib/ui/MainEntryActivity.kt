/*
 * Serves as the base home-screen activity. On creation it takes an incoming URI from the launch
 * intent's data or its EXTRA_STREAM extra. It routes that URI to a file import, a contest page, a
 * shared-way request by UUID, or a route-planning link built from coordinate query parameters. An
 * import runs a format detector in a coroutine, asks whether the way belongs to "my ways" or the
 * bookmarks, writes that choice through the content resolver and opens the way details. It also
 * sends intent actions to other screens, checks auto-recording permissions on phone layouts, and
 * builds a badge count from unseen ways plus unconfirmed goals, which subclasses receive through
 * computeOffset and applyWayCount.
 */
package org.mibevel.lib.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing2.BillingController
import billing.ContestDebugMenu
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.common.io.Files
import contest.ContestError
import feedback.BannerAnimator
import snackbar.SnackbarHelper
import fileimport.UriFileCopier
import app.flags.PurchaseStore
import app.geodata.FormatRegistry
import app.goals.GoalSetRepository
import app.imaging.NotificationHelper
import android.app.ProgressDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.WayLookup
import logging.Logger
import app.model.Way2
import app.model.Waypoint
import offlinemaps.areas.AreaUnlocker
import offlinemaps.areas.DatabaseProvider
import org.json.JSONException
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.way.WayDatabase
import io.swagger.client.model.Interferer
import org.mibevel.lib.ui.extras.ExtrasActivity
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.recorder.RecorderActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.features.AutoRecordingTeaserNotification
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.utils.shared.RecorderDataStore
import app.provider.WayContract
import recording.RecordingController
import app.route.WayEditViewModel
import app.route.WayPlanningAndDetailsActivity
import app.routing2.RoutingRequestLauncher
import app.units.AlertDialogs
import app.units.ApiConfig
import app.units.AppUtils
import app.units.CoordinateParser
import app.units.DeviceFlags
import app.units.PermissionHelper
import app.units.UserActivationChecker

/**
 * Subclasses supply initDependencies, initViewModel, updateUi and applyWayCount. initDependencies
 * runs first in onCreate, and initViewModel runs inside setupShareHandler before the incoming URI
 * is handled.
 */
abstract class MainEntryActivity : BaseAdActivity(), BillingController.Callback, UserActivationChecker.ActivationListener {

    /**
     * Created in onCreate with this activity as its listener; onStart asks it to check user
     * activation whenever it exists.
     */
    private var lifecycleHelper: UserActivationChecker? = null

    /**
     * Holds the dialog returned by showGpsDisabledDialog so that dismissRecordDialog can close it
     * on a later record request or in onStop.
     */
    private var activeDialog: Dialog? = null

    /**
     * Created in onCreate and recreated by showProgress if it is null; it is dismissed when an
     * import ends or the activity stops.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Cached result of copying pendingUri; it is resolved only while null, so a repeated
     * permission callback reuses the same file.
     */
    private var importedFile: File? = null

    /**
     * Set in onCreate from the launch intent and read by handleIncomingUri and the import path;
     * nothing in this class clears it.
     */
    private var pendingUri: Uri? = null

    /**
     * Goal part of the badge count: 0 on tablet layouts, otherwise the unconfirmed goal count.
     * onNewWayClick also passes it to startMyTrafficActivity.
     */
    private var pageOffset = 0

    private var shareController: BillingController? = null

    /**
     * Filled by parseWaypointList from a share link and handed to the planning activity; each
     * parse clears it first.
     */
    private var waypoints = ArrayList<Waypoint>()

    /**
     * UUID of the last shared way requested; while it is empty, fetchSharedWay does nothing.
     */
    private var wayUuid: String = ""


    /**
     * Starts the interferer lookup on the lifecycle scope.
     */
    private fun startupInterferer() {
        lifecycleScope.launch {
            getInterferer()
        }
    }

    private fun getInterferer(): Interferer? {
        return null
    }

    /**
     * Receives the reply to requestWayByUuid, which is broadcast under "select_way_action". A
     * success flag with a non-negative way id opens the details; any other reply with extras falls
     * back to fetchSharedWay. A broadcast without extras does neither. The receiver unregisters
     * itself after the first broadcast, so each request gets one answer, and onDestroy unregisters
     * it again in case no reply arrived.
     */
    private val wayResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getExtras()?.let { extras ->
                val hasWay = extras.getBoolean("success", false)
                val waydId = extras.getLong("wayId", -1)
                // A missing wayId extra reads as -1, so it takes the fallback. Example:
                // success=true with no wayId runs fetchSharedWay.
                if (hasWay && waydId > -1) {
                    showWayDetails(waydId)
                } else {
                    fetchSharedWay()
                }
            }
            LocalBroadcastManager.getInstance(this@MainEntryActivity).unregisterReceiver(this)
        }
    }

    /**
     * Called when the user has setup whether the recording should be started automatically. See [checkAutoRecording].
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        IntentResultActivity.PassThroughContract()
    ) { granted -> this.onLocationPermissionResult(granted) }

    /**
     * Read on each access, so it reflects the recording service's state at the moment onCreate or
     * routeFromAction checks it.
     */
    private val isRecorderRunning: Boolean
        get() = RecorderDataStore.getInstance(this.getApplicationContext()).isServiceRecordingState()

    abstract fun initViewModel()

    /**
     * The view model and the billing controller are set up before handleIncomingUri, which may
     * open dialogs or other activities. The observer then passes every change of the unseen-way
     * count to applyRecordCount.
     */
    protected open fun setupShareHandler() {
        initViewModel()

        this.shareController = BillingController(this.applicationContext, lifecycleScope, this)
        handleIncomingUri()

        // The observer is bound to this activity's lifecycle, so its updates stop when the
        // activity is destroyed.
        WayDatabase.getDatabase(this.applicationContext).getWayDao().countUnseenWays()
            .observe(this) { wayCount: Int? -> this.applyRecordCount(wayCount) }
    }

    /**
     * A URI containing "startapp" is ignored. File and content schemes go to the import after a
     * storage permission check with request code 705. A path matching /anything/mibevel/contest
     * opens the contest named by a numeric contestId. Anything else is treated as a way link.
     * Example: path /de/mibevel/contest with contestId=12 opens contest 12, while contestId=abc
     * does nothing.
     */
    private fun handleIncomingUri() {
        if (this.pendingUri == null) {
            return
        }

        var importFile = false
        val uriString = this.pendingUri.toString()

        // URIs that only start the app are ignored
        if (uriString.contains("startapp")) {
            return
        }

        var scheme = this.pendingUri!!.scheme
        if ("file" == scheme || "content" == scheme) {
            importFile = true
        }

        if (importFile) {
            // Only a true result starts the import here; otherwise this method takes no further
            // step.
            if (checkAndRequestPermissions(705)) {
                onStoragePermissionGranted()
            }
        } else if (this.pendingUri!!.path != null && this.pendingUri!!.path!!.matches("/.*/mibevel/contest".toRegex())) {
            val contestId = this.pendingUri!!.getQueryParameter("contestId")
            if (null != contestId) {
                val contestIdInt = contestId.toIntOrNull()
                if (null != contestIdInt) {
                    this.openContestDetails(contestIdInt)
                }
            }
        } else {
            handleWayUri(this.pendingUri!!)
        }
    }

    /**
     * The import needs a network connection; without one only a message dialog appears. The file
     * is copied once from pendingUri, its extension selects a detector from FormatRegistry, and
     * detection runs in a coroutine while the progress dialog is shown. It ends in either the
     * way-type choice or an error dialog. If no file can be resolved, nothing is shown.
     */
    override fun onStoragePermissionGranted() {
        if (!AppUtils.isNetworkAvailable(this.applicationContext)) {
            NotificationHelper.showMessageOkDialog(this)
        } else {
            //import file
            if (null == importedFile) {
                importedFile = UriFileCopier.resolveFile(this.pendingUri, this)
            }
            val file = importedFile
            if (null != file) {
                val fileExtension = Files.getFileExtension(file.getName())
                val detector = FormatRegistry.findDetector(fileExtension)
                // Code -1 makes showImportError show the generic error text, for example for a
                // file whose extension has no registered format.
                if (detector == null) {
                    this.showImportError("no ImportAdapter found", -1)
                } else {
                    lifecycleScope.launch {
                        this@MainEntryActivity.showProgress()
                        val result = detector.detect(file, this@MainEntryActivity.applicationContext)
                        val way = result.track
                        if (way != null) {
                            this@MainEntryActivity.showWayTypeChoice(way)
                        } else {
                            this@MainEntryActivity.showImportError(result.errorMessage, result.errorCode)
                        }
                    }
                }
            }
        }
    }

    private fun showWayTypeChoice(createdWay: Way2) {
        this.dismissProgress()
        this.showWayChoice(createdWay)
    }

    private fun showImportError(message: String?, errorCode: Int) {
        this.dismissProgress()
        val resultMessage: String
        // Negative codes show the generic error, 0 shows the "no ways imported" text and positive
        // codes show the ways-imported text. The raw message only goes to the debug log.
        if (errorCode < 0) {
            resultMessage = this.getString(StringIds.ERROR_GENERIC)
        } else if (errorCode == 0) {
            resultMessage = this.getString(StringIds.NO_WAYS_IMPORTED)
        } else {
            resultMessage = this.getString(StringIds.WAYS_IMPORTED)
        }
        // The result can arrive while the activity is finishing, so the dialog is shown only on a
        // live activity.
        if (!this.isDestroyed() && !this.isFinishing()) {
            NotificationHelper.showMessageDialog(this, this.getString(StringIds.ERROR_TITLE), resultMessage)
        }
        Logger.debug(message)
    }

    /**
     * Reuses the dialog created in onCreate and builds a new one only if the field is null.
     */
    private fun showProgress() {
        if (null == this.progressDialog) {
            this.progressDialog = ProgressDialog(this)
        }
        this.progressDialog!!.show()
    }

    private fun dismissProgress() {
        if (null != this.progressDialog) {
            this.progressDialog!!.dismiss()
        }
    }

    private fun openContestDetails(contestId: Int) {
        val targetActivity = Intent(
            this,
            AbstractActivityFactory.getInstance(this).getContestDetailsActivityClass()
        )
        targetActivity.putExtra("keyContestUid", contestId)
        startActivity(targetActivity)
    }

    /**
     * Lets the user choose whether the imported way belongs to "my ways" or to the bookmarks.
     */
    private fun showWayChoice(way2: Way2) {
        // Index 0 is "my ways" and index 1 is bookmarks; updateWayType depends on this order.
        val types: Array<CharSequence?> = arrayOf<CharSequence?>(
            this.getString(StringIds.WAY_TYPE_MY_WAYS), this.getString(StringIds.WAY_TYPE_BOOKMARKS)
        )
        // The dialog cannot be cancelled, so the user must either pick a type or press cancel.
        // Cancel only shows a snackbar and leaves the way as the import stored it.
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(StringIds.WAY_TYPE_TITLE)
            .setNegativeButton(
                StringIds.CANCEL
            ) { dialog: DialogInterface?, which: Int ->
                this.showSnackbar(
                    StringIds.WAY_TYPE_NOT_CHANGED
                )
            }
            .setSingleChoiceItems(
                types, -1
            ) { dialog: DialogInterface, which: Int ->
                lifecycleScope.launch {
                    // Waits 250 ms after the tap. The type write on the IO dispatcher finishes
                    // before the dialog closes and the details open, in that order.
                    delay(250)
                    this@MainEntryActivity.updateWayType(way2, which)
                    dialog.dismiss()
                    this@MainEntryActivity.showWayDetails(way2.localId)
                }
            }
            .setCancelable(false)

        dialogBuilder.show()
    }

    /**
     * Sets waySource from the chosen index, always marks the way as UPLOADED, and updates the row
     * addressed by localId. It returns the row count that the content resolver reports. An index
     * other than 0 or 1 still writes wayType but no waySource.
     */
    private suspend fun updateWayType(way2: Way2, which: Int): Int {
        return withContext(Dispatchers.IO) {
            val way = ContentValues()
            when (which) {
                0 ->                         //"my ways":
                    way.put("waySource", Way2.WayScope.MY_WAYS.value)

                1 ->                         //"bookmarks":
                    way.put("waySource", Way2.WayScope.BOOKMARKS.value)
            }

            way.put("wayType", Way2.WayType.UPLOADED.value)
            var wayUri = WayContract.WayUris.buildWayUri(way2.localId)
            return@withContext applicationContext.getContentResolver()
                .update(wayUri, way, null, null)
        }
    }

    /**
     * Does nothing when the current layout has no snackbar container.
     */
    private fun showSnackbar(messageResource: Int) {
        val container = this.findViewById<View>(ResourceIdsMany.snackbarContainer)
        if (container != null) {
            SnackbarHelper.make(container, messageResource, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A non-empty tx_mibevel_pi_way[uuid] parameter requests that way by UUID, or shows a dialog
     * when no user profile exists. A link without it is tried as a route-planning share link, and
     * if that fails an invalid-link snackbar appears.
     */
    private fun handleWayUri(data: Uri) {
        val wayUuid = data.getQueryParameter("tx_mibevel_pi_way[uuid]")
        if (wayUuid == null || wayUuid.isEmpty()) {
            if (!this.parseShareUri(data)) {
                val container = this.findViewById<View>(ResourceIdsMany.snackbarContainer)
                if (container != null) {
                    SnackbarHelper.make(container, StringIds.INVALID_LINK, Snackbar.LENGTH_LONG).show()
                }
            }
        } else {
            if (UserProfileStore.hasUserProfile(this)) {
                this.wayUuid = wayUuid
                //register broadcastreceiver
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(this.wayResultReceiver, IntentFilter("select_way_action"))
                RoutingRequestLauncher(this).requestWayByUuid(wayUuid, "select_way_action")
            } else {
                AlertDialogs.createDialog(this)
            }
        }
    }

    private fun parseShareUri(data: Uri?): Boolean {
        if (null == data) {
            return false
        }
        var urlString = data.toString()
        // Uri.getQueryParameter encodes the key before comparing, so literal brackets in the link
        // are percent-encoded first to let keys such as d[0] match.
        urlString = urlString.replace("\\[".toRegex(), "%5B")
        urlString = urlString.replace("\\]".toRegex(), "%5D")
        val encodedUri: Uri = Uri.parse(urlString)
        val coordinateList: MutableList<String?> = ArrayList<String?>()

        val routeProfile: String
        // Without rp, the route profile is "daily".
        routeProfile = encodedUri.getQueryParameter("rp") ?: "daily"
        val optimize = encodedUri.getQueryParameter("r")
        val routeCort = encodedUri.getQueryParameter("rv")

        // True only when r is present and not "false"; parseWaypointList has already required r to
        // be exactly "true" or "false" whenever it is present.
        val hasRouteCort = (null != optimize) && optimize != "false"

        // Reads d[0], d[1] and so on until the first missing index, so a gap ends the list.
        // Example: d[0], d[1] and d[3] yield two points.
        var index = 0
        var lat_lon = encodedUri.getQueryParameter("d[" + index + "]")
        while ((null != lat_lon)) {
            coordinateList.add(lat_lon)
            index++
            lat_lon = encodedUri.getQueryParameter("d[" + index + "]")
        }
        if (coordinateList.isEmpty()) {
            return false
        }
        var isValidInputData = this.parseWaypointList(optimize, routeCort, coordinateList)
        if (isValidInputData) {
            // Planning needs at least two points. A single coordinate returns false, which leads
            // to the invalid-link snackbar.
            isValidInputData = waypoints.size >= 2
            if (isValidInputData) {
                if (routeCort != null) {
                    // A non-numeric rv rejects the whole link; without rv the version passed is 0.
                    val routeVersionId = routeCort.toIntOrNull() ?: return false
                    this.startPlanningActivity(
                        routeProfile,
                        this.waypoints,
                        hasRouteCort,
                        routeVersionId,
                        true
                    )
                } else {
                    this.startPlanningActivity(
                        routeProfile,
                        this.waypoints,
                        hasRouteCort,
                        0,
                        true
                    )
                }
            }
        }
        return isValidInputData
    }

    /**
     * Rejects the link when r is present but not exactly "true" or "false", or when r is present
     * without rv. Each point must split on commas into exactly two doubles that pass
     * isValidCoordinate. Example: "48.1,11.5" becomes one waypoint labelled with that text, while
     * "48.1;11.5" or "48.1,11.5,3" rejects the whole list. Points added before a rejection stay in
     * the field.
     */
    private fun parseWaypointList(
        optimization: kotlin.String?,
        routeVersion: kotlin.String?,
        waypoints: kotlin.collections.MutableList<kotlin.String?>
    ): Boolean {
        if (null != optimization && (!Regex("true|false").matches(optimization) || null == routeVersion)) {
            return false
        }
        this.waypoints.clear()
        for (point in waypoints) {
            // The elements are non-null because parseShareUri adds only parameters it found.
            val p = Regex(",").split(point!!, 0)
            if (p.size != 2) {
                return false
            }
            val latitude: Double
            val longitude: Double
            try {
                latitude = p[0].toDouble()
                longitude = p[1].toDouble()
            } catch (e: Exception) {
                Logger.error(e, "something went wrong parsing latlon values")
                return false
            }
            if (!CoordinateParser.isValidCoordinate(latitude, longitude)) {
                return false
            }
            try {
                val waypoint = Waypoint()
                waypoint.latitude = latitude
                waypoint.longitude = longitude
                waypoint.setLabel(point)
                this.waypoints.add(waypoint)
            } catch (e: Exception) {
                Logger.error(e, "something went wrong generating waypoints")
                return false
            }
        }
        return true
    }

    /**
     * With auto-recording off and the teaser not cancelled, it schedules a teaser notification
     * unless one is already pending. With auto-recording on, any missing activity-recognition,
     * fine-location or background-location permission opens IntentResultActivity with flags naming
     * the missing ones, and the result returns through onLocationPermissionResult. With all three
     * permissions present, recording starts at once.
     */
    private fun checkAutoRecording() {
        // when this feature is enabled, check all permissions again and start the recording
        val store = PreferenceStore.getInstance(this)
        if (!store.isAutoRecording()) {
            if (store.isAutoRecordingTeserCancelled()) return
            // show notification to enable this feature
            lifecycleScope.launch {
                if (!AutoRecordingTeaserNotification.hasPendingTeaser(this@MainEntryActivity)) {
                    AutoRecordingTeaserNotification.scheduleTeaser(this@MainEntryActivity)
                }
            }
        } else {
            // check all permissions
            val hasActivityRecognition = PermissionHelper.hasActivityRecognition(this)
            val hasFineLocation = PermissionHelper.hasFineLocation(this)
            val hasBackgroundLocation = PermissionHelper.hasBackgroundLocation(this)

            if (!hasActivityRecognition || !hasFineLocation || !hasBackgroundLocation) {
                val intent =
                    Intent(this, IntentResultActivity::class.java)
                        .putExtra("actRecMissing", !hasActivityRecognition)
                        .putExtra("locMissing", !hasFineLocation)
                        .putExtra("bgLocMissing", !hasBackgroundLocation)

                permissionLauncher.launch(intent)
            } else {
                RecordingController.startRecording(this)
            }
        }
    }

    /**
     * The result overwrites the auto-recording preference, so a refusal turns the feature off and
     * a grant starts recording.
     */
    private fun onLocationPermissionResult(isPermissionGranted: Boolean) {
        val store = PreferenceStore.getInstance(
            this
        )
        store.setAutoRecording(isPermissionGranted)
        if (isPermissionGranted) {
            RecordingController.startRecording(this)
        }
    }

    /**
     * While recording runs, the action is ignored and the recorder screen opens. Otherwise the
     * intent action picks a destination, and unknown actions do nothing. "traffic", "activities"
     * and "heatmap" open MyTrafficActivity with CLEAR_TOP, and both "activities" and "heatmap" set
     * the action "activities".
     */
    private fun routeFromAction() {
        if (!this.isRecorderRunning) {
            val action: String? = this.getIntent().getAction()
            if (action != null) {
                when (action) {
                    "planRoute" -> {
                        if (AppUtils.isNetworkAvailable(this.applicationContext)) {
                            this.startRoutingRequestActivity(true)
                        } else {
                            NotificationHelper.showMessageOkDialog(this)
                        }
                    }

                    "traffic" -> {
                        this.startActivity(
                            Intent(
                                this,
                                MyTrafficActivity::class.java
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }

                    "activities" -> {
                        this.startActivity(
                            Intent(
                                this,
                                MyTrafficActivity::class.java
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction("activities")
                        )
                    }

                    "heatmap" -> {
                        this.startActivity(
                            Intent(
                                this,
                                MyTrafficActivity::class.java
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction("activities")
                        )
                    }

                    "record" -> {
                        // Same steps as onRecordClick: close any earlier GPS dialog, and only when
                        // showGpsDisabledDialog returns null, check permissions with request code
                        // 703 before starting the recording activity.
                        dismissRecordDialog()
                        activeDialog = NotificationHelper.showGpsDisabledDialog(this)
                        if (activeDialog == null) {
                            if (checkAndRequestPermissions(703)) {
                                this.startRecordingActivity()
                            }
                        }
                    }

                    "contest" -> {
                        // A missing contestId extra defaults to 0; the incoming action is
                        // forwarded to the contest list.
                        val contestId = this.getIntent().getIntExtra("contestId", 0)
                        this.startActivity(
                            Intent(
                                this,
                                AbstractActivityFactory.getInstance(this).getContestListActivityClass()
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .setAction(getIntent().getAction())
                                .putExtra("contestId", contestId)
                        )
                    }
                }
            }
        } else {
            this.startActivity(Intent(this, RecorderActivity::class.java))
        }
    }

    private fun dismissRecordDialog() {
        if (activeDialog != null) {
            activeDialog!!.dismiss()
            activeDialog = null
        }
    }

    /**
     * Receives the observed count, or null from onResume, in which case it reads the unseen count
     * itself. It adds pageOffset and passes the sum through computeOffset to applyWayCount.
     * Example: 3 unseen ways and 2 unconfirmed goals on a phone give 5, which the default
     * computeOffset turns into 0. Each async block is awaited at once, so the two lookups run one
     * after the other.
     */
    private fun applyRecordCount(trackCount: kotlin.Int?) {
        lifecycleScope.launch {
            pageOffset = async {
                if (DeviceFlags.isTabletLayout(this@MainEntryActivity.applicationContext)) {
                    return@async 0
                }
                GoalSetRepository(applicationContext).getUnconfirmedCount() ?: 0
            }.await()
            val wc = if (null != trackCount) trackCount
                else  async {
                    WayDatabase.getDatabase(applicationContext).getWayDao().getUnseenCount()
                }.await()
            val count = wc + pageOffset
            applyWayCount(computeOffset(count))
        }
    }

    /**
     * Ignores the total and returns 0; subclasses override it to shape the value passed to
     * applyWayCount.
     */
    protected open fun computeOffset(totalCount: kotlin.Int): kotlin.Int {
        return 0
    }

    /**
     * Sets up dependencies, the activation checker and the progress dialog before reading the
     * intent. The data URI takes precedence over EXTRA_STREAM when choosing pendingUri.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.initDependencies()

        lifecycleHelper = UserActivationChecker(this)
        lifecycleHelper!!.setListener(this)

        this.progressDialog = ProgressDialog(this)

        val intent = getIntent()

        if (null != intent) {
            val fileUri: Uri? = intent.getData()

            if (null != fileUri) {
                this.pendingUri = fileUri
                // Clears the data after storing it, so later reads of this intent no longer see
                // the URI.
                intent.setData(null)
            } else {
                val stream = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
                if (null != stream) {
                    this.pendingUri = stream
                    intent.removeExtra(Intent.EXTRA_STREAM)
                }
            }

            if (!this.isTaskRoot()) {
                // a launcher start on top of an existing task only finishes this instance
                val action = intent.getAction()
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                    Logger.warn("Finished invalid HomeActivity")
                    finish()
                    // Returning here skips share handling, the auto-recording check and action
                    // routing for this instance.
                    return
                }
            }

            // analyze intent parameter
            if (intent.getBooleanExtra("failed_file_open_intent", false)) {
                // A failed file-open flag shows the generic error and skips the login prompt.
                NotificationHelper.showMessageDialog(
                    this,
                    this.getString(StringIds.ERROR_TITLE),
                    this.getString(StringIds.ERROR_GENERIC)
                )
            } else {
                // The login dialog appears only after a way save and only when the preference
                // store says it should be shown.
                val saveWay = intent.getBooleanExtra("show_login_dialog_after_way_save", false)
                if (saveWay && PreferenceStore.getInstance(this).shouldShowLogInDialog()) {
                    AlertDialogs.createDialog(
                        this,
                        StringIds.LOGIN_TITLE,
                        StringIds.LOGIN_MESSAGE,
                        StringIds.LOGIN_BUTTON,
                        null,
                        null,
                        true
                    )
                }
            }
        }

        // Runs after pendingUri is set, so the URI captured above is handled now; the
        // auto-recording check runs only on phone layouts.
        this.setupShareHandler()
        if (DeviceFlags.isPhoneLayout(this)) {
            this.checkAutoRecording()
        }

        this.routeFromAction()


        if (!this.isRecorderRunning) {
            // The flag lives in the companion object, so it resets only with the process and the
            // log line appears once per process.
            if (Companion.isFirstRun) {
                Companion.isFirstRun = false
                Logger.info("Apps first run...")
            }

            DatabaseProvider.initialize(this)

            if (!PermissionHelper.hasPostNotifications(this)) {
                PermissionHelper.requestPostNotifications(this)
            }
        } else {
            this.startActivity(Intent(this, RecorderActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver in case its reply never arrived, and clears the callback on the
        // billing controller when one was created.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.wayResultReceiver)
        if (null != shareController) {
            shareController!!.clearCallback()
        }
    }

    protected fun onMoreClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        this.startActivity(
            Intent(
                this,
                AbstractActivityFactory.getInstance(this).getMoreActivityClass()
            )
        )
    }

    protected fun onContestBannerLongClick(view: View?): Boolean {
        // Handles only the contest banner, and only when ApiConfig.debug is set; returning true
        // consumes the long click.
        if (view == null || view.getId() != ResourceIdsMany.contestBanner || !ApiConfig.debug) {
            return false
        }

        ContestDebugMenu(this, this.lifecycleScope)

        return true
    }

    protected fun onHelpClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        this.startWayPlanningDetailsActivity()
    }

    protected fun onPlanRouteClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        if (AppUtils.isNetworkAvailable(this.applicationContext)) {
            this.startRoutingRequestActivity()
        } else {
            NotificationHelper.showMessageOkDialog(this)
        }
    }

    /**
     * Looks up the shared way by its UUID and opens it.
     */
    private fun fetchSharedWay() {
        // Runs when the broadcast reports no way. It looks up the stored UUID directly, opens the
        // details for a positive wayId and shows an error dialog otherwise.
        if (this.wayUuid.length > 0) {
            lifecycleScope.launch {
                val result = WayLookup.lookup(this@MainEntryActivity.applicationContext, wayUuid, null)
                if (result.wayId > 0) {
                    openWayDetails(result.wayId)
                } else {
                    showOpenError(result.errorMessage, result.errorCode)
                }
            }
        }
    }

    /**
     * Two known codes replace the message with localized texts; any other code keeps the lookup's
     * own message.
     */
    private fun showOpenError(message: String?, errorCode: Int) {
        Logger.error("Could not open shared way. " + errorCode)
        var resultMessage = message
        if (errorCode == ContestError.WAY_DOES_NOT_EXIST.value) {
            resultMessage = getString(StringIds.WAY_NOT_FOUND)
        }
        if (errorCode == ContestError.NOT_ALLOWED.value) {
            resultMessage = getString(StringIds.WAY_NOT_ALLOWED)
        }

        NotificationHelper.showMessageDialog(
            this,
            getString(StringIds.ERROR_TITLE), resultMessage
        )
    }

    /**
     * If opening the details throws a JSONException, the exception's message is shown in a dialog
     * instead.
     */
    private fun openWayDetails(id: Long) {
        try {
            showWayDetails(id)
        } catch (e: JSONException) {
            Logger.error(e, "Could not open shared way.")
            NotificationHelper.showMessageDialog(
                this,
                this.getString(StringIds.ERROR_TITLE),
                e.localizedMessage
            )
        }
    }

    /**
     * Opens the class supplied by the factory in details mode with EXTERNAL origin, passing the
     * local way id under "_id".
     */
    private fun showWayDetails(way: Long) {
        val waydetailsClass = AbstractActivityFactory.getInstance(this).getWayPlanningAndDetailsActivityClass()
        val intent = Intent(this.applicationContext, waydetailsClass)
        intent.putExtra("_id", way)
        intent.putExtra("way_details_mode", WayEditViewModel.WayOrigin.EXTERNAL)
        intent.putExtra(
            "way_planning_details_starting_mode",
            WayPlanningAndDetailsActivity.StartingMode.DETAILS
        )
        startActivity(intent)
    }

    protected fun onRecordClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        this.dismissRecordDialog()
        activeDialog = NotificationHelper.showGpsDisabledDialog(this)
        if (activeDialog == null) {
            if (checkAndRequestPermissions(703)) {
                this.startRecordingActivity()
            }
        }
    }

    protected fun onNewWayClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        this.startMyTrafficActivity(pageOffset)
    }

    /**
     * Returns early without an application context. Otherwise it refreshes the UI and ads, and on
     * the first app run it unlocks areas on the IO dispatcher.
     */
    override fun onSetupFinished() {
        if (this.applicationContext == null) {
            return
        }
        this.updateUi()
        setAdVisibility()
        if (PurchaseStore.get(this).isFirstAppRun()) {
            lifecycleScope.launch(Dispatchers.IO) {
                AreaUnlocker.unlockAreas(this@MainEntryActivity.applicationContext)
            }
        }
    }

    protected abstract fun updateUi()

    protected abstract fun initDependencies()

    abstract fun applyWayCount(count: kotlin.Int)

    protected fun onExtrasClick(view: View?) {
        NotificationHelper.disableViewBriefly(view)
        this.startActivity(Intent(this, ExtrasActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        this.updateUi()
        // Passes null so that applyRecordCount reads the unseen count itself.
        this.applyRecordCount(null)
        PurchaseStore.get(applicationContext).launchPurchaseFlow(this)
        BannerAnimator.getInstance().start(findViewById<View?>(ResourceIdsMany.contestBanner))
    }

    override fun finish() {
        super.finish()
        // Disables the transition animation on every finish, including the early finish in
        // onCreate.
        this.overridePendingTransition(0, 0)
    }



    override fun onStart() {
        super.onStart()
        startupInterferer()
        if (null != lifecycleHelper) {
            lifecycleHelper!!.checkUserActivation()
        }
    }



    /**
     * Closes dialogs when the activity leaves the foreground. activeDialog is reset to null, while
     * progressDialog is kept for reuse.
     */
    override fun onStop() {
        super.onStop()
        this.dismissRecordDialog()
        this.dismissProgress()
    }

    companion object {
        private var isFirstRun = true
    }
}
