/*
 * Sends a geo file to the server through GeoFileTask on the IO dispatcher. On success it turns the
 * returned geometry, name and length into a hidden, uploaded bookmark Way2 and inserts it through
 * the content resolver. Either way the outcome is wrapped in an ImportResult.
 */
package app.geodata

import android.content.Context
import app.model.Way2
import app.provider.WayContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.mibevel.lib.userprofile.UserProfileStore
import java.io.File

object GeoImporter {

    suspend fun importGeoFile(context: Context, file: File) = withContext(Dispatchers.IO)
    {
        val task = GeoFileTask(context, file)
        task.execute()

        if (task.isSuccess) {
            val data = task.geodata
            // A missing geometry becomes an empty JSON array, so the stored geom bytes are "[]"
            // rather than null.
            val geom = JSONArray(data?.geom ?: listOf<String>())
            val name = data?.name
            val km = data?.km ?: 0.0

            val way = Way2().apply {
                this.geom = geom.toString().toByteArray()
                if (name != null) {
                    updateTitle(name)
                }
                this.length = km
                // Epoch seconds; createdDate copies this same value, so both timestamps match on a
                // fresh import.
                changeTimestamp = System.currentTimeMillis() / 1000
                createdDate = changeTimestamp
                waySource = Way2.WayScope.BOOKMARKS.value
                wayType = Way2.WayType.UPLOADED.value
                hidden = 1
                updatePrivateWay(UserProfileStore.loadWayPrivacy(context))
                // This runs last, after every field is set, so the inserted row carries them all;
                // the returned URI is turned back into the local id.
                localId = WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI, this.toContentValues()))
            }

            // Success is marked by an empty message and code 0.
            ImportResult(way, "", 0)
        } else {
            ImportResult(null, task.errorMessage, task.serverCode)
        }
    }
}
