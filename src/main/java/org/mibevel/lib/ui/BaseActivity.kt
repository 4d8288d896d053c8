/*
 * Provides a shared base for the app's screens. On creation it applies night mode, sets a
 * navigation bar color on dark themes, and turns IME insets animations into keyboard shown or
 * hidden hooks. Activity starts and finishes are wrapped with open and close animations.
 * Permission requests made through checkAndRequestPermissions come back to
 * onRequestPermissionsResult, which shows at most one denial dialog and, only if nothing was
 * denied, resumes the recorder or storage flow by request code. The navigation helpers run in
 * lifecycleScope and wait for DeviceManager initialization before launching, taking the way
 * planning class from AbstractActivityFactory.
 */
package org.mibevel.lib.ui

import app.analytics.FirebaseEvents
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.devices2.DeviceManager
import app.devices2.DeviceRepository
import app.download.WayDownloadQueue
import app.imaging.NotificationHelper
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.ui.recorder.RecorderActivity
import app.route.WayPlanningAndDetailsActivity
import app.units.AppUtils
import app.units.PermissionHelper
import app.units.ThemeAttrs

abstract class BaseActivity : AppCompatActivity() {

    // Re-evaluates keyboard visibility once an insets animation has finished
    private val windowInsetsAnimationCallback =
        object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            // DISPATCH_MODE_STOP keeps the animation from being dispatched to child views.
            // onProgress passes insets through unchanged because only the end state is read.
            override fun onProgress(
                insets: WindowInsetsCompat,
                runningAnimations: MutableList<WindowInsetsAnimationCompat>
            ): WindowInsetsCompat {
                return insets
            }

            override fun onEnd(animation: WindowInsetsAnimationCompat) {
                super.onEnd(animation)
                val root = window.decorView
                // Posting reads the root insets on a later pass of the main looper, after the
                // animation has ended. If the view has no root insets yet, neither hook is called.
                root.post {
                    val insets = ViewCompat.getRootWindowInsets(root) ?: return@post
                    val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                        onKeyboardShown(keyboardInsets)
                    } else {
                        onKeyboardHidden(keyboardInsets)
                    }
                }
            }
        }

    /**
     * Hook called from onRequestPermissionsResult each time BLUETOOTH_CONNECT is granted in a
     * result. The default does nothing.
     */
    protected open fun onBluetoothConnectGranted() {
        // Override in subclasses
    }

    /**
     * Each overload here plays open_enter/open_exit right after the platform call, so subclasses
     * get the same forward transition whichever overload they use.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
    }
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
    }

    /**
     * Both onCreate overloads run the same three steps: night mode from the overridable
     * getNightMode, the navigation bar color, then the keyboard callback on the decor view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        delegate.localNightMode = getNightMode()
        applyNavigationBarColor()

        // Detect keyboard open/closed events
        ViewCompat.setWindowInsetsAnimationCallback(window.decorView, windowInsetsAnimationCallback)
    }

    /**
     * This is the persistable variant the platform calls for activities that persist across
     * reboots, and it mirrors the plain onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        delegate.localNightMode = getNightMode()
        applyNavigationBarColor()

        // Detect keyboard open/closed events
        ViewCompat.setWindowInsetsAnimationCallback(window.decorView, windowInsetsAnimationCallback)
    }

    /**
     * Called after an IME animation ends with the keyboard visible. Subclasses override it and
     * onKeyboardHidden, whose defaults are empty.
     */
    protected open fun onKeyboardShown(keyboardInsets: Insets) {
    }

    protected open fun onKeyboardHidden(keyboardInsets: Insets) {
    }

    /**
     * Walks the results in order. Each granted BLUETOOTH_CONNECT fires onBluetoothConnectGranted,
     * and only the first denied permission reaches showPermissionRationale because the flag then
     * stays set. For example, [GRANTED, DENIED, DENIED] handles only the second permission and
     * skips the request-code follow-up. An empty result array triggers nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        var permissionDeniedWithRationale = false

        for ((index, result) in grantResults.withIndex()) {
            val permission = permissions[index]

            if (result == PackageManager.PERMISSION_GRANTED) {
                if (permission == Manifest.permission.BLUETOOTH_CONNECT) {
                    onBluetoothConnectGranted()
                }
            }

            if (result == PackageManager.PERMISSION_DENIED && !permissionDeniedWithRationale) {
                permissionDeniedWithRationale = true
                showPermissionRationale(permission)
            }
        }

        // Request codes 703 and 705 match checkAndRequestPermissions; their follow-up runs only
        // when results arrived and nothing was denied.
        if (!permissionDeniedWithRationale && grantResults.isNotEmpty()) {
            when (requestCode) {
                703 -> startRecordingActivity()
                705 -> onStoragePermissionGranted()
            }
        }
    }

    /**
     * Acts only on dark themes and only for a positive resource id. Zero or less leaves the
     * window's navigation bar color unchanged.
     */
    private fun applyNavigationBarColor() {
        val themeAttrs = ThemeAttrs.getInstance(this)
        if (themeAttrs.isDarkTheme()) {
            val colorRes = themeAttrs.getNavigationBarColorRes()
            if (colorRes > 0) {
                val navColor = ContextCompat.getColor(this, colorRes)
                window.navigationBarColor = navColor
            }
        }
    }

    /**
     * Suspends until DeviceManager finishes initializing, then opens RecorderActivity and logs the
     * start. Because it runs in lifecycleScope, nothing launches if the activity is destroyed
     * first. With useSingleTask, FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
     * RecorderActivity in the task.
     */
    protected fun startRecordingActivity(useSingleTask: Boolean = false) {
        lifecycleScope.launch {
            val deviceManager = DeviceManager.getInstance(this@BaseActivity)
            deviceManager.awaitInitialization()
            val intent = Intent(this@BaseActivity, RecorderActivity::class.java)
            if (useSingleTask) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            FirebaseEvents.logRecorderStart(this@BaseActivity, false)
        }
    }

    /**
     * Opens the way planning screen in MAP mode. The starting-mode key is shared with
     * startPlanningActivity and startRoutingRequestActivity, which pass PLANNING instead.
     */
    protected fun startWayPlanningDetailsActivity() {
        lifecycleScope.launch {
            val deviceManager = DeviceManager.getInstance(this@BaseActivity)
            deviceManager.awaitInitialization()
            val intent = Intent(
                this@BaseActivity,
                AbstractActivityFactory.getInstance(this@BaseActivity).getWayPlanningAndDetailsActivityClass()
            )
            intent.putExtra(
                "way_planning_details_starting_mode",
                WayPlanningAndDetailsActivity.StartingMode.MAP
            )
            startActivity(intent)
        }
    }

    /**
     * Uses the same launch path in PLANNING mode, adding the routing inputs as extras.
     * roundtripLengthMeters is stored under the key roundtripLength, and targets must be
     * Parcelable to travel in the intent.
     */
    protected fun startPlanningActivity(
        type: String,
        targets: ArrayList<out Parcelable>,
        isRoundtrip: Boolean,
        roundtripLengthMeters: Int,
        isMibevelRouteUri: Boolean
    ) {
        lifecycleScope.launch {
            val deviceManager = DeviceManager.getInstance(this@BaseActivity)
            deviceManager.awaitInitialization()
            val intent = Intent(
                this@BaseActivity,
                AbstractActivityFactory.getInstance(this@BaseActivity).getWayPlanningAndDetailsActivityClass()
            )
            intent.putExtra(
                "way_planning_details_starting_mode",
                WayPlanningAndDetailsActivity.StartingMode.PLANNING
            )
            intent.putExtra("routingProfile", type)
            intent.putExtra("targets", targets)
            intent.putExtra("isRoundtrip", isRoundtrip)
            intent.putExtra("roundtripLength", roundtripLengthMeters)
            intent.putExtra("isMibevelRouteUri", isMibevelRouteUri)
            startActivity(intent)
        }
    }

    /**
     * Hands the queue this activity's lifecycleScope, so any coroutine it launches there ends when
     * the activity is destroyed.
     */
    protected fun startBackgroundWorkflow() {
        WayDownloadQueue(this, lifecycleScope).start()
    }

    /**
     * Goes through the overridden startActivity, so the open transition plays. A null count is
     * passed through as the extra unchanged.
     */
    protected fun startMyTrafficActivity(unconfirmedGoals: Int?) {
        val intent = Intent(this, AbstractActivityFactory.getInstance(this).getMyTrafficActivityClass())
        intent.putExtra("unconfirmedGoalsCount", unconfirmedGoals)
        startActivity(intent)
    }

    /**
     * Routes every finish through finishWithTransition with the close animations. Callers wanting
     * other animations call finishWithTransition directly.
     */
    override fun finish() {
        finishWithTransition(R.anim.close_enter, R.anim.close_exit)
    }

    /**
     * Defaults to light mode, and onCreate applies whatever a subclass returns.
     */
    protected open fun getNightMode(): Int = AppCompatDelegate.MODE_NIGHT_NO

    /**
     * super.finish bypasses this class's finish override, which would otherwise call back into
     * this method endlessly.
     */
    fun finishWithTransition(startTransitionId: Int, stopTransitionId: Int) {
        super.finish()
        overridePendingTransition(startTransitionId, stopTransitionId)
    }

    /**
     * Returns true when the permission for the code is already held, so the caller proceeds at
     * once. Otherwise it requests it with the same code and returns false, and
     * onRequestPermissionsResult later resumes via 703 or 705. Any other code needs nothing and
     * returns true.
     */
    protected fun checkAndRequestPermissions(requiredPermission: Int): Boolean {
        val permissionsNeeded = ArrayList<String>()
        when (requiredPermission) {
            703 ->
                if (!PermissionHelper.hasFineLocation(applicationContext)) {
                    permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
                }

            705 -> if (!PermissionHelper.hasStoragePermission(applicationContext)) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        if (permissionsNeeded.isEmpty()) {
            return true
        } else {
            ActivityCompat.requestPermissions(this@BaseActivity, permissionsNeeded.toTypedArray(), requiredPermission)
            return false
        }
    }

    /**
     * Sets the window's status bar color, then the status bar icon appearance from isLight through
     * the compat controller.
     */
    protected fun setStatusBarColorAndAppearance(statusBarColor: Int, isLight: Boolean) {
        window.statusBarColor = statusBarColor
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = !isLight
    }

    protected fun initSharedState() {
        NotificationHelper.keepScreenAwake(this)
    }

    protected open fun onStoragePermissionGranted() {
        throw RuntimeException("not implemented")
    }

    /**
     * Calls super.startActivity directly, skipping this class's override, and plays the close
     * animations instead of the open ones.
     */
    fun startActivityWithSlideTransition(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
    }

    /**
     * Works like startWayPlanningDetailsActivity but in PLANNING mode without routing extras.
     * useSingleTask adds FLAG_ACTIVITY_CLEAR_TOP, as in startRecordingActivity.
     */
    protected fun startRoutingRequestActivity(useSingleTask: Boolean = false) {
        lifecycleScope.launch {
            val deviceManager = DeviceManager.getInstance(this@BaseActivity)
            deviceManager.awaitInitialization()
            val intent = Intent(
                this@BaseActivity,
                AbstractActivityFactory.getInstance(this@BaseActivity).getWayPlanningAndDetailsActivityClass()
            )
            intent.putExtra(
                "way_planning_details_starting_mode",
                WayPlanningAndDetailsActivity.StartingMode.PLANNING
            )
            if (useSingleTask) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
        }
    }

    /**
     * Asks for Bluetooth permissions only when DeviceRepository reports devices and they are
     * missing. A granted BLUETOOTH_CONNECT that reaches onRequestPermissionsResult then calls
     * onBluetoothConnectGranted.
     */
    protected fun ensureLocationServicesEnabled() {
        lifecycleScope.launch {
            val deviceRepository = DeviceRepository.getInstance(this@BaseActivity)
            if (deviceRepository.hasDevices()) {
                if (!PermissionHelper.hasBluetoothPermissions(applicationContext)) {
                    PermissionHelper.requestBluetoothPermissions(this@BaseActivity)
                }
            }
        }
    }

    private fun showPermissionRationale(permission: String) {
        // Check if we should show an explanation, otherwise the user most likely permanently denied the permission
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // Picks a message per permission: POST_NOTIFICATIONS returns without a dialog, and any
            // unlisted permission gets the generic text. The neutral button opens the app's
            // settings screen.
            val explainRes = when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> R.string.permission_location_denied_message
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.permission_storage_denied_message
                Manifest.permission.POST_NOTIFICATIONS -> return
                else -> R.string.permission_denied_message
            }
            MaterialAlertDialogBuilder(this)
                .setCancelable(true)
                .setMessage(explainRes)
                .setPositiveButton(R.string.dialog_ok, null)
                .setNeutralButton(R.string.open_settings) { _, _ ->
                    AppUtils.openAppSettings(applicationContext)
                }
                .show()
        }
    }

    /**
     * Installs R.id.toolbar as the action bar when the layout has one, then enables the up arrow
     * on whatever action bar exists. Pressing the arrow reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    protected fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolbarTitleRes(titleRes: Int) {
        setToolbarTitle(getString(titleRes))
    }

    /**
     * Runs setupToolbar on every call before setting the title. A null title, or no action bar,
     * leaves the title unchanged.
     */
    fun setToolbarTitle(title: String?) {
        setupToolbar()
        val actionBar = supportActionBar
        if (actionBar != null && title != null) {
            actionBar.title = title
        }
    }

    /**
     * Treats the up arrow as a back press and returns true to mark the item consumed. Other items
     * go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the current configuration on each call, so the result follows rotation after a
     * configuration change.
     */
    protected fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    companion object {}
}
