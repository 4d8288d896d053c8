package billing

import android.app.Activity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.data.rest.workers.UpdateUserProfileWorker
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Debug menu behind a long press on the contest banner, offered only while ApiConfig.debug is
 * set. It shows the contests stored with the user profile and can refresh the profile from the
 * server once. It reads and changes no purchase or licence state.
 */
class ContestDebugMenu(private val activity: Activity, scope: CoroutineScope) {

    init {
        scope.launch {
            val contests = withContext(Dispatchers.IO) {
                UserProfileStore.getDatabase(activity).getUserProfileDao().getUserProfile()?.contests
            }
            // The screen may have closed while the profile was read.
            if (activity.isFinishing) {
                return@launch
            }
            MaterialAlertDialogBuilder(activity)
                .setTitle("Contest debug")
                .setMessage(if (contests.isNullOrEmpty()) "No contests stored" else contests)
                .setPositiveButton("Refresh profile") { _, _ ->
                    WorkManager.getInstance(activity.applicationContext)
                        .enqueue(OneTimeWorkRequest.from(UpdateUserProfileWorker::class.java))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
