/*
 * Shares a way either as a web link through the system share sheet or as an exported file saved to
 * a document the user picks. share() checks for a user profile and network, then startExport or
 * startNative set the sharing type and run checkPrerequisites. That step may mark the way shared
 * and, when needed, sync it in the background to get a server id before dispatchShare acts.
 * Exports report back through the ShareCallback methods: onFileCreated caches the file and opens a
 * create-document picker, whose result the host activity hands to onActivityResult for copying.
 * The activity is held weakly.
 */
package sharing

import account.WaySyncTask
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.FirebaseEvents
import fileimport.UriFileCopier
import app.imaging.NotificationHelper
import android.app.ProgressDialog
import logging.Logger
import app.model.Way2
import transport.Visibility
import app.units.ApiConfig
import app.units.AppUtils
import app.units.AlertDialogs
import app.units.PermissionHelper
import com.google.common.io.Files
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Controller to handle sharing of a way.
 *
 * @param activity The activity that hosts this controller.
 * @param way Way to be shared.
 * @param listener Listener notified when the way got a server id or was made shared.
 *
 */
class ShareController(activity: FragmentActivity, private val way: Way2, private val listener: SharingListener?) : ShareCallback {

    /**
     * Selects what dispatchShare does. NATIVE sends the link as plain text through a chooser;
     * EXPORT opens the format sheet once storage permission is granted.
     */
    enum class SharingType {
        EXPORT, NATIVE
    }

    /**
     * onWayReady is called after a background sync has given the way its server id and cleared
     * locked and hidden. onFinished is called when a private way is switched to shared.
     */
    interface SharingListener {
        fun onWayReady(way: Way2)
        fun onFinished()
    }

    companion object {}

    private var pendingUrl: String? = null
    /**
     * Holds the exported file between onFileCreated and the picker result so handleSavedFile can
     * copy it. If it is still null at that point, the save reports an error.
     */
    private var pendingFile: File? = null
    private var mimeType: String? = null
    /**
     * Set by markShared when this run turned a private way into a shared one, and reset by
     * share(). checkPrerequisites uses it to force a sync even when the way already has a server
     * id.
     */
    private var wasMadeShared = false
    /**
     * Held weakly so the controller does not keep a finished activity alive. Each method re-reads
     * it and returns early when it is gone.
     */
    private val activityRef = WeakReference(activity)
    private var sharingType: SharingType? = SharingType.NATIVE
    /**
     * A single dialog shown by showProgress while an export job runs and dismissed by
     * onFileCreated or onError. It is separate from the sync dialog created in showExportProgress.
     */
    private val progressDialog: ProgressDialog = ProgressDialog(activity)

    /**
     * Every "/en/" segment of the web root is swapped for the localized language, falling back to
     * "en". The routing profile and an empty segment are then appended, and the way's uuid as the
     * query the app's way links carry. For example, language "de" and profile "bike" give
     * ".../de/routeplanner/bike/?tx_mibevel_pi_way%5Buuid%5D=...".
     */
    private fun buildShareUrl(): String {
        val locale = activityRef.get()?.getString(StringIds.share_url_language)?: "en"
        val baseUrl = ApiConfig.webRoot.replace("/en/", "/$locale/")
        val builder = Uri.parse(baseUrl).buildUpon()
        // Formatting with "%s" turns the profile into its string form, so a null profile would
        // become the path segment "null".
        builder.appendPath(java.lang.String.format(Locale.US, "%s", way.routingProfile))
        builder.appendPath("")
        builder.appendQueryParameter("tx_mibevel_pi_way[uuid]", way.uuid)
        return builder.build().toString()
    }

    /**
     * Synchronizes the way and returns its server id, or 0 if that failed.
     */
    private suspend fun loadSize(): Long = withContext(Dispatchers.IO) {
        // A missing activity is treated like a failed sync and yields 0.
        val context = activityRef.get() ?: return@withContext 0L
        // isSuccess is read as soon as execute() returns, and it decides between the task's
        // serverId and 0.
        WaySyncTask(context, way.localId).also { it.execute() }.let { task ->
            if (task.isSuccess) {
                task.serverId
            } else {
                0L
            }
        }
    }

    private fun dispatchShare() {
        val context = activityRef.get() ?: return
        if (sharingType === SharingType.NATIVE) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareUrl())
            val title = context.getString(StringIds.share_chooser_title)
            context.startActivity(Intent.createChooser(shareIntent, title))
        } else if (sharingType === SharingType.EXPORT) {
            // Without storage permission, the request is made with code 806 and this attempt ends.
            // shareNow() re-runs dispatchShare without the prerequisite checks.
            if (!PermissionHelper.hasStoragePermission(context)) {
                PermissionHelper.requestStoragePermission(context, 806)
                return
            }
            // The controller passes itself as the ShareCallback, so the export's progress, file
            // and error come back to showProgress, onFileCreated and onError. The job runs in the
            // activity's lifecycleScope.
            ExportBottomSheetDialog(context, context.lifecycleScope, this@ShareController, way).show()
        } else {
            if (pendingUrl != null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pendingUrl + buildShareUrl())))
                pendingUrl = null
            }
        }
    }

    /**
     * @param uri The uri of the document the user chose to save the way file to.
     */
    private fun handleSavedFile(uri: Uri) {
        val context = activityRef.get() ?: return
        var message = context.getString(StringIds.export_error)
        // message starts as the error text and is replaced only when the copy succeeds, so a
        // missing cached file and a failed copy both end in the error toast.
        if (pendingFile != null) {
            // Copy cached way file to the chosen document
            if (UriFileCopier.copyFileToUri(pendingFile!!, uri, context)) {
                // If copying succeeded, show open chooser
                val intent: Intent? = UriFileCopier.createViewChooser(uri, context, mimeType)
                // When createViewChooser returns null, no chooser opens, but the saved-to message
                // is still shown.
                intent?.let { context.startActivity(it) }
                message = context.getString(StringIds.file_saved_to) + ": " + UriFileCopier.getDisplayName(uri, context)
            }
        }
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG).show()
    }

    private fun showExportProgress() {
        val context = activityRef.get() ?: return
        context.lifecycleScope.launch {
            val progress: ProgressDialog = ProgressDialog(context)
            progress.setOnCancelListener { progress.cancel() }
            // The observer registered here is removed right after the sync finishes, so it does
            // not stay attached to the activity's lifecycle.
            val dismissOnDestroy = NotificationHelper.dismissOnDestroy(context.lifecycle, progress)
            progress.show()
            val size = loadSize()
            context.lifecycle.removeObserver(dismissOnDestroy)
            progress.dismiss()

            // Any result below 1, including the 0 from a failed or skipped sync, counts as
            // failure. The failure dialog is skipped when the activity is finishing or destroyed.
            if (size < 1) {
                if (!context.isDestroyed && !context.isFinishing) {
                    NotificationHelper.showMessageDialog(context, null, context.getString(StringIds.share_sync_failed))
                }
            } else {
                // On success, the way takes size from loadSize as its server id and has locked and
                // hidden cleared. This happens before the listener and dispatchShare see the way.
                way.serverId = size
                way.locked = 0
                way.hidden = 0
                listener?.onWayReady(way)
                dispatchShare()
            }
        }
    }

    /**
     * Returns true when sharing went ahead, either directly or through the background sync.
     * Returns false when the activity is gone, there is no network, or the way has no server id
     * and there is no user profile.
     */
    private fun checkPrerequisites():Boolean {
        val context = activityRef.get() ?: return false
        val app = context.applicationContext ?: return false
        if (!AppUtils.isNetworkAvailable(app)) {
            NotificationHelper.showMessageOkDialog(context)
            return false
        }
        // markShared runs before the branch below. A way it switches to shared therefore sets
        // wasMadeShared and is synced whenever a user profile exists.
        markShared()
        // Logged-in users sync the way first if it has no server id yet or was just made shared
        if ((way.serverId >= 1 && !wasMadeShared) || !UserProfileStore.hasUserProfile(app)) {
            // This is reached with serverId at or below 0 only when no user profile exists,
            // because the first condition needs serverId of at least 1.
            if (way.serverId <= 0) {
                AlertDialogs.createDialog(context)
                return false
            }
            dispatchShare()
        } else {
            showExportProgress()
        }
        return true
    }

    /**
     * Starts sharing the way as an exported file.
     */
    private fun startExport() {
        // The type must be set before checkPrerequisites, because both markShared and
        // dispatchShare read it.
        sharingType = SharingType.EXPORT
        trackShare(checkPrerequisites(), "export")
    }

    private fun startNative() {
        sharingType = SharingType.NATIVE
        trackShare(checkPrerequisites(), "native")
    }

    /**
     * success records whether checkPrerequisites went ahead. A null method marks a share that
     * stopped before any type was chosen.
     */
    private fun trackShare(success:Boolean, method:String?) {
        val context = activityRef.get() ?: return
        val app = context.applicationContext ?: return
        FirebaseEvents.logWayShare(app, success, method, way)
    }

    private fun markShared() {
        // Only private ways are switched, and never during an export. The change timestamp is
        // stored in seconds.
        if (way.privateWay == Visibility.PRIVATE.code && sharingType !== SharingType.EXPORT) {
            way.changeTimestamp = System.currentTimeMillis() / 1000
            way.updatePrivateWay(Visibility.SHARED.code)
            wasMadeShared = true
            listener?.onFinished()
        }
    }

    override fun onFileCreated(wayFile: File, mimeType: String) {
        val context = activityRef.get() ?: return
        // Closes the progress dialog opened by showProgress before the picker appears.
        progressDialog.dismiss()
        pendingFile = wayFile
        this.mimeType = mimeType
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setTypeAndNormalize(mimeType)
            // The suggested name is the file's base name plus the file's own extension.
            putExtra(Intent.EXTRA_TITLE, "${UriFileCopier.getBaseName(wayFile)}.${Files.getFileExtension(wayFile.name)}")
            // A starting location is suggested only from Android O, where
            // DocumentsContract.EXTRA_INITIAL_URI exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
            }
        }

        try {
            // onActivityResult takes no request code, so matching 200 is left to the caller. If no
            // app can handle the intent, an error toast is shown instead.
            context.startActivityForResult(intent, 200)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context.applicationContext, context.getString(StringIds.export_error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(errorMessage: String, errorCode: Int) {
        val context = activityRef.get() ?: return
        progressDialog.dismiss()
        // The user sees only the generic export error text, while errorMessage goes to the log.
        NotificationHelper.showMessageDialog(context, context.getString(StringIds.export_error_title), context.getString(StringIds.export_error))
        Logger.error(errorMessage)
    }

    override fun showProgress() {
        progressDialog.show()
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        val context = activityRef.get() ?: return
        // A cancelled picker and a result without a uri both show the export error toast.
        if (resultCode == Activity.RESULT_CANCELED || data?.data == null) {
            Toast.makeText(context.applicationContext, context.getString(StringIds.export_error), Toast.LENGTH_LONG).show()
        } else {
            data.data?.let { uri -> handleSavedFile(uri) }
        }
    }

    /**
     * Dispatches with the current sharing type, skipping the profile, network and sync checks.
     */
    fun shareNow() {
        dispatchShare()
    }

    /**
     * A missing user profile or network stops the share here and is tracked as a failure with no
     * method. Otherwise wasMadeShared is reset so a flag left from an earlier run cannot affect
     * this one.
     */
    fun share(sharingType: SharingType) {
        val context = activityRef.get() ?: return
        val app = context.applicationContext ?: return
        when {
            !UserProfileStore.hasUserProfile(app) -> {
                AlertDialogs.createDialog(context)
                trackShare(false, null)
            }
            !AppUtils.isNetworkAvailable(app) -> {
                NotificationHelper.showMessageOkDialog(context)
                trackShare(false, null)
            }
            else -> {
                wasMadeShared = false
                when (sharingType) {
                    SharingType.EXPORT -> { startExport() }
                    SharingType.NATIVE -> { startNative() }
                }
            }
        }
    }
}
