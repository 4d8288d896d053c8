package app.location

import account.ApiTask
import android.content.Context
import io.swagger.client.api.User2Api
import io.swagger.client.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds

object ProfileUploader {

    /**
     * Sends the edited profile to the server on the IO dispatcher. Returns whether the server took
     * it and, on failure, the string resource of the error: errorNoResponse when no answer came,
     * else null, so that the screen shows its own message.
     */
    suspend fun upload(context: Context,
                       profile: UserProfile
    ): Pair<Boolean, Int?> {
        return withContext(Dispatchers.IO) {
            val task = object : ApiTask(context) {
                override fun doRequest() {
                    User2Api().updateProfile(profile)
                    succeeded = true
                }
            }
            task.execute()
            if (task.isSuccess) {
                Pair(true, null)
            } else {
                Pair(false, if (task.statusCode == 0) StringIds.errorNoResponse else null)
            }
        }
    }

}
