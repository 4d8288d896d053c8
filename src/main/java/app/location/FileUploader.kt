/*
 * Uploads a profile image on the IO dispatcher by running UploadProfileImageTask synchronously. It
 * returns the response's url only when the task reports success and produced a response; otherwise
 * it returns null.
 */
package app.location

import account.UploadProfileImageTask
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object FileUploader {

    suspend fun uploadFile (context: Context,
                            profileImage: File
    ): String? {
        return withContext(Dispatchers.IO) {
            val task = UploadProfileImageTask(context, profileImage)
            task.execute()
            val uploadResponse = task.uploadResponse
            if (task.isSuccess && uploadResponse != null) {
                uploadResponse.url
            } else {
                null
            }

        }
    }

}
