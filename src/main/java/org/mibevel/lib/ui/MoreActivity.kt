/*
 * Provides the base "more" menu screen. Subclasses supply the layout and the snackbar root view,
 * and this class builds a Compose list whose header depends on a locally stored user profile. The
 * profile is read from the database on every resume into a LiveData that the list observes, so the
 * header switches between a profile row and a login row. Tapping the profile row enqueues a
 * background sync. Its WorkManager status then drives a blocking progress dialog, a snackbar,
 * navigation to the profile screen, or a logout that runs through the LogoutTask callbacks.
 */
package org.mibevel.lib.ui

import account.LogoutTask
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.FirebaseEvents
import app.imaging.NotificationHelper
import logging.Logger
import app.ui.compose.ListDivider
import app.ui.compose.ListSetting
import app.ui.compose.ListUserProfile
import app.units.AppUtils
import app.units.DeviceFlags
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.workers.UpdateUserProfileWorker
import org.mibevel.lib.databinding.FragmentFeedbackContainerBinding
import org.mibevel.lib.userprofile.UserProfile
import org.mibevel.lib.userprofile.UserProfileStore
import java.util.concurrent.TimeUnit

abstract class MoreActivity : BaseAdActivity(), LogoutTask.LogoutCallback {

    /**
     * Holds the last profile read from the database; null means none was returned, and the list
     * then shows the login row in place of the profile header.
     */
    private val profileData = MutableLiveData<UserProfile?>()

    /**
     * Setup content.
     */
    protected abstract fun setupMoreContent()

    /**
     * Return the root view where the snackbar should appear.
     */
    protected abstract fun getRootView(): View

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupMoreContent()
        setToolbarTitleRes(R.string.more)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Analytics user properties are reported when the screen is destroyed, so they include any
        // login, logout or sync started from it.
        FirebaseEvents.logUserProperties(applicationContext)
    }


    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets the header pick up a login finished in WebLoginActivity
        // without this screen tracking that activity.
        loadUserProfile()
    }

    @Composable
    @Suppress("unused")
    protected fun MoreItemContent() {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())
            .testTag("moreListTestTag")) {
            // The initial state is the LiveData's current value, which is null before the first
            // load, so the login row shows until loadUserProfile assigns a profile.
            val profile by profileData.observeAsState()
            profile?.let { userProfile: UserProfile ->
                ListUserProfile(
                    userProfile = userProfile, modifier =
                    Modifier.clickable(onClick = { forwardSyncProfile() })
                )
                ListDivider()
            } ?: ListSetting(
                modifier = Modifier.clickable(onClick = { forwardWebLogin() }),
                titleText = stringResource(id = R.string.login)
            )
            // Contest and news rows appear only in tablet layout; elsewhere the list runs profile
            // or login, settings, help, feedback, app info.
            if (DeviceFlags.isTabletLayout(this@MoreActivity)) {
                ListSetting(
                    modifier = Modifier.clickable(onClick = { forwardContestList() }),
                    titleText = stringResource(id = R.string.contests)
                )
            }
            ListSetting(modifier = Modifier.clickable(onClick = { forwardSettings() }),
                titleText = stringResource(id = R.string.settings))
            if (DeviceFlags.isTabletLayout(this@MoreActivity)) {
                ListSetting(
                    modifier = Modifier.clickable(onClick = { forwardNews() }),
                    titleText = stringResource(id = R.string.news)
                )
            }
            ListSetting(modifier = Modifier.clickable(onClick = { forwardHelp() }),
                titleText = stringResource(id = R.string.help))
            // The feedback section is a classic View layout inflated inside the Compose column,
            // between the help and app info rows.
            AndroidViewBinding(FragmentFeedbackContainerBinding::inflate)
            ListSetting(modifier = Modifier.clickable(onClick = { forwardMoreAppInfo() }),
                titleText = stringResource(id = R.string.app_info))
        }
    }

    private fun forwardUserProfile() {
        // Called only from the SUCCEEDED branch of the sync observer.
        startActivity(Intent(this, (AbstractActivityFactory.getInstance(this).getUserProfileActivityClass())))
    }

    private fun loadUserProfile() {
        // lifecycleScope runs on the main thread, so assigning value directly is allowed, and the
        // work is dropped if the activity is destroyed first.
        lifecycleScope.launch {
            profileData.value =
                (UserProfileStore.getDatabase(this@MoreActivity).getUserProfileDao().getUserProfile())

        }
    }

    private fun forwardSyncProfile() {
        synchronizeProfile()
    }

    private fun synchronizeProfile() {
        if (AppUtils.isNetworkAvailable(this@MoreActivity)) {
            val workRequest =
                OneTimeWorkRequest.Builder(UpdateUserProfileWorker::class.java).apply {
                    // Linear backoff with a 3-second base spaces the worker's retries; the
                    // observer below gives up once the attempt count passes 2.
                    setBackoffCriteria(BackoffPolicy.LINEAR, 3, TimeUnit.SECONDS)
                }.build()

            val progressBuilder = MaterialAlertDialogBuilder(this@MoreActivity)
                .setMessage(R.string.updating_profile)
                .setCancelable(false)
            val dialog = progressBuilder.show()

            val workManager = WorkManager.getInstance(this.application)
            workManager.enqueue(workRequest)
            // observe work status to update UI
            workManager.getWorkInfoByIdLiveData(workRequest.id)
                .observe(this) { workInfo: WorkInfo? ->
                    val workState = workInfo?.state
                    when (workState) {
                        WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> {
                            // While the work waits to run or retry, a lost connection or too many
                            // attempts ends it. For example, after three failed runs
                            // runAttemptCount is 3, 3 > 2, so the work is cancelled and the
                            // snackbar shown.
                            if (!AppUtils.isNetworkAvailable(this@MoreActivity)
                                || workInfo.runAttemptCount > 2
                            ) {
                                dialog.dismiss()
                                showConnectionStatus()
                                // Cancelling moves the work to CANCELLED, so the observer fires
                                // again through the FAILED/CANCELLED branch.
                                WorkManager.getInstance(this.application).cancelWorkById(workRequest.id)
                                return@observe
                            }
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            dialog.dismiss()
                            forwardUserProfile()
                        }
                        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                            val message: String? =
                                workInfo.outputData.getString("REASON")
                            if (message == "USER_NOT_FOUND") {
                                // This activity is both context and callback, so logout continues
                                // in onUserDataCleared and ends in onLogoutComplete.
                                LogoutTask.logoutUser(this@MoreActivity, this@MoreActivity)
                            }
                            dialog.dismiss()
                        }
                        else -> {}
                    }
                }
        } else {
            showConnectionStatus()
        }
    }

    private fun showConnectionStatus() {
        val rootView: View = getRootView()
        // The message depends on connectivity at display time: with a connection the failure is
        // shown as a sync failure, otherwise as no connection.
        if (AppUtils.isNetworkAvailable(this@MoreActivity)) {
            Snackbar.make(rootView, R.string.profile_sync_failed, Snackbar.LENGTH_LONG).show()
        } else {
            Snackbar.make(rootView, R.string.no_connection, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun forwardMoreAppInfo() {
        startActivity(Intent(this, AbstractActivityFactory.getInstance(this).getMoreAppInfoActivityClass()))
    }

    private fun forwardContestList() {
        if (AppUtils.isNetworkAvailable(this@MoreActivity)) {
            val intent = Intent(this, (AbstractActivityFactory.getInstance(this).getContestListActivityClass()))
            startActivity(intent)
        } else {
            Snackbar.make(getRootView(), R.string.no_connection, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun forwardSettings() {
        val intent = Intent(this, (AbstractActivityFactory.getInstance(this).getSettingsActivityClass()))
        startActivity(intent)
    }

    private fun forwardWebLogin() {
        val applicationContext: Context = applicationContext
        // Unlike the other connectivity checks, a missing connection here shows an OK dialog
        // rather than a snackbar.
        if (AppUtils.isNetworkAvailable(applicationContext)) {
            val intent = Intent(this, WebLoginActivity::class.java)
            startActivity(intent)
        } else {
            NotificationHelper.showMessageOkDialog(this)
        }
    }

    private fun forwardHelp() {
        BaseWebActivity.openHelpChat(this)
    }

    private fun forwardNews() {
        BaseWebActivity.openNews(this)
    }

    override fun onUserDataCleared(wayCount: Int, logoutTask: LogoutTask) {
        // wayCount is only logged; logout proceeds whatever its value, including above zero.
        Logger.debug("Found $wayCount synchronized but modified ways.")
        logoutTask.startLogout()
    }

    override fun onLogoutComplete() {
        // Reloading refreshes the header from whatever the database now returns, which shows the
        // login row again if no profile remains.
        loadUserProfile()
    }

}
