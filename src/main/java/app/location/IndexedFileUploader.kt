/*
 * Uploads an image for the given team id on the IO dispatcher by running UploadTeamImageTask
 * synchronously inside withContext. The caller gets the response's url when the task succeeded
 * with a non-null response, and null in every other case.
 */
package app.location

import android.content.Context
import app.contest2.UploadTeamImageTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object IndexedFileUploader {
    suspend fun uploadFileWithId (context: Context,
                                    teamId: Int,
                                    file: File
    ): String? {
        return withContext(Dispatchers.IO) {
            val task = UploadTeamImageTask(context, teamId, file)
            task.execute()
            val uploadResponse = task.response
            if (task.isSuccess && uploadResponse != null) {
                uploadResponse.url
            } else {
                null
            }

        }
    }

}
