/*
 * Synchronises the user's favorite locations between the local database and the remote API as a
 * background coroutine job. Each run fetches the remote list. On a full sync it copies remote
 * entries into the database and deletes synced local entries that are missing remotely. It then
 * uploads the whole local list, but only if it differs from what the server returned. The
 * companion enqueues the job under one unique name and can run a callback once the job ends, and
 * API error codes decide whether the job is retried or failed.
 */
package org.mibevel.lib.data.rest.workers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.favorite.FavoriteLocationEntity
import io.swagger.client.ApiException
import io.swagger.client.api.FavoriteLocationApi
import logging.Logger
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.userprofile.UserProfileStore

class SyncFavoriteLocationsWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * REPLACE cancels any pending or running sync under the same name, so only the newest
         * request runs. The optional callback fires on any finished state: succeeded, failed or
         * cancelled.
         */
        fun enqueueSync(context: Context, onlySyncToRemote: Boolean = false, onFinished: Runnable? = null) {
            val req = OneTimeWorkRequest.Builder(SyncFavoriteLocationsWorker::class.java)
                    .setInputData(Data.Builder().apply {
                        putBoolean("only_sync_to_remote", onlySyncToRemote)
                    }.build())
                    .build()

            val wm = WorkManager.getInstance(context)
            wm.enqueueUniqueWork("syncFavoriteLocations", ExistingWorkPolicy.REPLACE, req)

            onFinished?.let {
                val liveData = wm.getWorkInfoByIdLiveData(req.id)
                // observeForever is not tied to a lifecycle, so the observer must remove itself or
                // it stays registered.
                liveData.observeForever(WorkInfoObserver(liveData, it))
            }
        }
    }

    private class WorkInfoObserver(private val liveData: LiveData<WorkInfo?>, private val listener: Runnable) : Observer<WorkInfo?> {
        override fun onChanged(value: WorkInfo?) {
            value?.let {
                if (it.state?.isFinished == true) {
                    // The observer is removed before the listener runs, so the listener is called
                    // at most once.
                    liveData.removeObserver(this)
                    listener.run()
                }
            }
        }
    }

    private val api = FavoriteLocationApi()
    private val dao = FavoriteLocationDatabase.getDatabase(applicationContext).favoriteLocationDao()

    /**
     * Sorting is derived from list position in steps of 1000. For three favorites it gives 1000,
     * 2000 and 3000.
     */
    private fun toApiLocations(favorites: List<FavoriteLocationEntity>): List<io.swagger.client.model.FavoriteLocation> {
        val apiFavorites = mutableListOf<io.swagger.client.model.FavoriteLocation>()
        favorites.forEachIndexed { index, it ->
            apiFavorites += io.swagger.client.model.FavoriteLocation().apply {
                uuid = it.getUuid()
                favoriteName = it.getFavoriteName()
                name = it.getName()
                address = it.getAddress()
                latitude = it.getLatitude().toFloat()
                longitude = it.getLongitude().toFloat()
                sorting = (index + 1) * 1000
            }
        }
        return apiFavorites
    }

    /**
     * A size mismatch returns true without any lookups, for example 3 remote against 2 local. With
     * equal sizes, each remote uuid must exist locally with identical fields.
     */
    private suspend fun hasChanges(apiFavorites: List<io.swagger.client.model.FavoriteLocation>, favorites: List<FavoriteLocationEntity>): Boolean {
        var remoteHasChanges = apiFavorites.size != favorites.size

        if (!remoteHasChanges) {
            for (apiFavorite in apiFavorites) {

                val fav = dao.getByUuid(apiFavorite.uuid)
                if (fav == null) {
                    remoteHasChanges = true
                    break
                }

                if (isDifferent(apiFavorite, fav)) {
                    remoteHasChanges = true
                    break
                }
            }
        }
        return remoteHasChanges
    }

    private fun isDifferent(apiFavorite: io.swagger.client.model.FavoriteLocation, fav: FavoriteLocationEntity): Boolean {
        return apiFavorite.favoriteName != fav.getFavoriteName()
                || apiFavorite.name != fav.getName()
                || apiFavorite.address != fav.getAddress()
                || apiFavorite.latitude != fav.getLatitude().toFloat()
                || apiFavorite.longitude != fav.getLongitude().toFloat()
                || apiFavorite.sorting != fav.getSorting()
    }

    private suspend fun deleteLocallyRemoved(apiFavorites: List<io.swagger.client.model.FavoriteLocation>) {
        for (fav in dao.getAllFavorites()) {
            // Unsynced local entries are kept even when absent remotely, so the push that follows
            // can upload them.
            if (apiFavorites.firstOrNull { it.uuid == fav.getUuid() } == null && fav.isSynced()) {
                dao.delete(fav)
            }
        }
    }

    /**
     * Uploads the complete local list rather than a diff. If the API call throws, no local row is
     * changed.
     */
    private suspend fun pushLocalChanges(apiFavorites: List<io.swagger.client.model.FavoriteLocation>) {
        val favorites = dao.getAllFavorites()
        if (!hasChanges(apiFavorites, favorites)) {
            return
        }
        val remoteSyncItems = toApiLocations(favorites)
        api.updateFavoriteLocationsOfUser(remoteSyncItems)
        Logger.info("Sucessfully synced ${remoteSyncItems.size} items to server.")

        // Set new sort order locally
        favorites.forEachIndexed { index, it ->
            it.setSynced(true)
            it.setSorting((index+1) * 1000)
            dao.update(it)
        }
    }

    private suspend fun pullRemoteChanges(apiFavorites: List<io.swagger.client.model.FavoriteLocation>) {
        for (apiFavorite in apiFavorites) {
            // A remote uuid that is unknown locally is inserted. A known one is overwritten with
            // the remote values and marked synced.
            val fav = dao.getByUuid(apiFavorite.uuid)
            if (fav == null) {
                val newFav = FavoriteLocationEntity(uuid = apiFavorite.uuid)
                copyToEntity(apiFavorite, newFav)
                dao.insert(newFav)
            } else {
                copyToEntity(apiFavorite, newFav = fav)
                dao.update(fav)
            }
        }
    }

    /**
     * Every entry written here is marked synced, which makes it deletable by deleteLocallyRemoved
     * once it disappears remotely.
     */
    private fun copyToEntity(apiFavorite: io.swagger.client.model.FavoriteLocation, newFav: FavoriteLocationEntity) {
        newFav.setFavoriteName(apiFavorite.favoriteName)
        newFav.setLabel(apiFavorite.name)
        newFav.setAddress(apiFavorite.address)
        newFav.setLatitude(apiFavorite.latitude.toDouble())
        newFav.setLongitude(apiFavorite.longitude.toDouble())
        newFav.setSorting(apiFavorite.sorting.toInt())
        newFav.setSynced(true)
    }

    override suspend fun doWork(): Result {
        // Without a user profile the job reports success and is not retried.
        if (!UserProfileStore.hasUserProfile(applicationContext)) {
            return Result.success()
        }

        val onlySyncToRemote = inputData.getBoolean("only_sync_to_remote", false)

        try {
            val apiFavorites = api.findAllFavoriteLocationsByUser()
            Logger.info("Got ${apiFavorites.size} entries from API.")

            // Pulling and deleting local entries only happen on a full sync
            if (!onlySyncToRemote) {
                // Pull and delete run before the push, so entries removed remotely are not
                // uploaded again.
                pullRemoteChanges(apiFavorites)

                deleteLocallyRemoved(apiFavorites)
            }

            pushLocalChanges(apiFavorites)

        } catch (ex: ApiException) {
            Logger.warn(ex, "Could not load or write favorite locations on API. HTTP-Code: ${ex.code}")
            // Code 0, 401 and 429 are retried, as is any code from 500 up to 505; 404 and every other
            // code fail the work for good.
            return when {
                ex.code == 0 -> Result.retry()
                404 == ex.code -> Result.failure() // Not found
                401 == ex.code -> Result.retry() // Unauthorized
                429 == ex.code -> Result.retry() // Too many requests
                500 <= ex.code && 506 > ex.code -> Result.retry()
                else -> Result.failure()
            }
        }
        return Result.success()
    }
}
