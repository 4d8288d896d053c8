package account

import android.content.Context
import app.provider.WayContract
import app.unseen.UnseenWay
import io.swagger.client.api.WayApi
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Deletes a way on the server and on the device. The remote delete runs only for a positive
 * remoteId and an existing user profile. The local delete removes the content-provider row and the
 * unseen-way entry for localId.
 */
class WayDeleteRequest(
    context: Context,
    private val localId: Long,
    private val remoteId: Long
) : ApiTask(context) {

    override fun doRequest() {
        val api = WayApi()
        if (remoteId > 0) {
            if (UserProfileStore.hasUserProfile(context)) {
                api.wayDeleteIdDelete(remoteId.toInt())
            }
        }
        // Zero counts as a valid local id here, while remoteId must be above zero.
        if (localId > -1) {
            val wayUri = WayContract.WayUris.buildWayUri(localId)
            context.contentResolver.delete(wayUri, null, null)
            // runBlocking holds the calling thread until the DAO delete finishes.
            runBlocking {
                val db = WayDatabase.getDatabase(context)
                val wayDao = db.getWayDao()
                wayDao.deleteUnseenWay(UnseenWay(localId))
            }
        }
        // Reached only if no call above threw; a skipped remote delete still counts as success.
        succeeded = true
    }
}
