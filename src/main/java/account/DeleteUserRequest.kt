/*
 * Deletes the user profile on the server through UserApi, using the profile id held by
 * UserProfileStore. When the stored access token is "testAccessToken" it returns at once without
 * touching succeeded. succeeded becomes true only if deleteProfile returns; any exception is
 * logged and swallowed.
 */
package account

import android.content.Context
import logging.Logger
import io.swagger.client.api.UserApi
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

class DeleteUserRequest(context: Context) : ApiTask(context) {

    public override fun doRequest() {
        val settings = PreferenceStore.getInstance(context)
        val accessToken = settings.getAccessToken()
        if (accessToken == "testAccessToken") {
            // Nothing is deleted for the test access token.
            return
        }

        try {
            val api = UserApi()
            val cachedCount = UserProfileStore.getUserProfileId(context)
            api.deleteProfile(cachedCount)
            succeeded = true
        } catch (e: Exception) {
            Logger.error(e,"Cannot delete user.")
        }
    }
}
