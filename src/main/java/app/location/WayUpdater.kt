/*
 * Uploads a way update on the IO dispatcher and returns whether the upload succeeded. Without a
 * stored user profile, nothing is sent and the result is false.
 */
package app.location

import account.WayUploadTask
import android.content.Context
import app.provider.WayContentUtil
import io.swagger.client.model.WayUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.userprofile.UserProfileStore

object WayUpdater {

    suspend fun update(context: Context,
                       update: WayUpdate
    ) : Boolean {
        return withContext(Dispatchers.IO) {

            val profileEnabled = UserProfileStore.hasUserProfile(context)

            var result = false

            if (profileEnabled) {

                val task = WayUploadTask(context, update)

                task.execute()

                // Local state is reset only after a successful upload, in this order: logout,
                // clearing every row of the way table, then storing the update's privateWay as an
                // int.
                if (task.isSuccess) {

                    result = task.isSuccess
                    WayContentUtil.logout(context)
                    WayDatabase.getDatabase(context).getWayDao().clearAll()
                    WayContentUtil.setPrivateWay(context, update.privateWay.toInt())
                }

            }
            result
        }
    }
}
