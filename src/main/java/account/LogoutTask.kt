/*
 * Logs a user out in stages driven by WayQueryHandler callbacks. logoutUser queries the logout URI
 * on the main dispatcher, and onQueryComplete either hands the row count to the callback or calls
 * startLogout itself. startLogout queues an async delete on the same URI, clears preferences and
 * notifies the session change. It then wipes the profile, synced favorite locations and way data
 * on a background coroutine, and onDeleteComplete reports completion.
 */
package account

import android.content.Context
import android.database.Cursor
import android.net.Uri
import logging.Logger
import app.provider.WayContract
import app.provider.WayQueryHandler
import app.session.SessionChangeNotifier
import app.units.DeviceFlags
import app.units.UnitFormatter
import eu.torvatia.pushservice.ServerRegistrar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import java.lang.ref.WeakReference

/**
 * Logs out the user and clears all user-specific local data.
 */
class LogoutTask private constructor(
    context: Context,
    private val listener: LogoutCallback?,
) : WayQueryHandler.Listener {

    /**
     * When a callback is set, onQueryComplete does not call startLogout, so the callback has to
     * call it on the passed task for logout to continue.
     */
    interface LogoutCallback {

        fun onUserDataCleared(wayCount: Int, task: LogoutTask)

        fun onLogoutComplete()
    }

    /**
     * Held weakly, so if the context has been collected, startLogout stops after clearing
     * preferences and skips the notification and database clearing.
     */
    private val contextRef = WeakReference(context)
    private val queryHelper = WayQueryHandler(context.contentResolver, this)
    private val prefs = PreferenceStore.getInstance(context)
    private val metricUnits = DeviceFlags.isTabletLayout(context)

    fun startLogout() {
        val logoutUri = WayContract.CONTENT_URI.buildUpon()
            .appendPath("logout")
            .build()
        queryHelper.deleteAsync(logoutUri)

        // Read before clearUserData and written back only when metricUnits is true, so in that
        // case the default speed survives logout.
        val defaultSpeed = prefs.getDefaultSpeed()
        prefs.clearUserData()

        if (metricUnits) {
            prefs.setDefaultSpeed(defaultSpeed)
        }

        val context = contextRef.get() ?: return
        SessionChangeNotifier.notifyChanged(context)

        // Runs on a background dispatcher. The profile is refreshed and UnitFormatter rebuilt only
        // after the profile table has been emptied.
        MainScope().launch(Dispatchers.Default) {
            UserProfileStore.getDatabase(context)
                .getUserProfileDao()
                .deleteAll()
            UserProfileStore.refreshUserProfile(context)
            UnitFormatter.getOrCreate(context)

            FavoriteLocationDatabase.getDatabase(context)
                .favoriteLocationDao()
                .deleteAllSynced()

            WayDatabase.getDatabase(context).getWayDao().clearAll()
        }
    }

    /**
     * This queries the logout URI rather than deleting anything, and the result arrives in
     * onQueryComplete.
     */
    fun deleteLogoutRecord() {
        val logoutUri = WayContract.CONTENT_URI.buildUpon()
            .appendPath("logout")
            .build()
        queryHelper.queryAsync(logoutUri, null)
    }

    override fun onInsertComplete(token: Int, cookie: Any?, insertUri: Uri) {
    }

    override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        // A null cursor ends the flow here, and neither the callback nor startLogout runs.
        if (cursor != null) {
            Logger.info("Logout complete")
            if (listener != null) {
                listener.onUserDataCleared(cursor.count, this)
            } else {
                startLogout()
            }
            cursor.close()
        }
    }

    override fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {
    }

    override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
        Logger.info("Delete complete")
        // Fires once the delete queued by startLogout completes, and the deleted-row count is
        // ignored.
        listener?.onLogoutComplete()
    }

    companion object {

        @JvmStatic
        fun logout(context: Context) {
            logoutUser(context)
        }

        fun logoutUser(context: Context, callback: LogoutCallback? = null) {
            val preferences = PreferenceStore.getInstance(context)
            // A stored access token equal to this literal makes logout return at once without
            // doing anything.
            if (preferences.getAccessToken() == "testAccessToken") {
                return
            }

            MainScope().launch(Dispatchers.Main) {
                try {
                    LogoutTask(context, callback).deleteLogoutRecord()
                } catch (e: Exception) {
                    Logger.error(e, "Could not log out user")
                }
            }
            ServerRegistrar(context, -1L, false)
        }
    }
}
