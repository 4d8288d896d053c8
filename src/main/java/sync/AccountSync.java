package sync;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.mibevel.lib.data.rest.workers.SyncFavoriteLocationsWorker;
import org.mibevel.lib.data.rest.workers.UpdateUserProfileWorker;

/**
 * Starts the account's sync work again, e.g. after a token refresh: the user profile and the
 * favourite locations are fetched once more as soon as a network connection is available.
 */
public final class AccountSync {

    private static final String WORK_NAME = "account_sync_update_user_profile";

    private AccountSync() {
    }

    public static void triggerSync(Context context) {
        Context appContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UpdateUserProfileWorker.class)
                .setConstraints(constraints)
                .build();
        // REPLACE: a sync still waiting from an earlier refresh is superseded by this one.
        WorkManager.getInstance(appContext).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        SyncFavoriteLocationsWorker.Companion.enqueueSync(appContext, false, null);
    }
}
