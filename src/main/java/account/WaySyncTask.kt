/*
 * Uploads one locally stored way to the server and writes the server's identifiers back. The way
 * is read by its row ID, given a UUID if it has none, and converted with toWay. It is inserted
 * when it has no server ID yet, and updated by that ID otherwise. Only a response carrying server
 * ID, creation date and timestamp leads to the local row being updated and succeeded being set.
 */
package account

import android.content.Context
import app.provider.WayContract
import io.swagger.client.api.WayApi
import io.swagger.client.model.WayPutResponse
import org.mibevel.lib.userprofile.UserProfileStore
import java.util.UUID

class WaySyncTask(context: Context, private val wayId: Long) : WayTask(context) {

    /**
     * The server ID of the object.
     */
    var serverId = -1L
        /**
         * Set as soon as the response has a server ID, so it can hold a value even though a
         * missing date later stops the task with succeeded false.
         */
        private set

    override fun doRequest() {
        // Without a user profile the task returns without sending anything.
        if (!UserProfileStore.hasUserProfile(context))
            return

        val routeRecord = queryById(wayId) ?: return

        //fix uuid
        if (routeRecord.uuid.isBlank()) {
            // The generated UUID is written to the row before upload, so it persists even if the
            // upload fails.
            routeRecord.uuid = UUID.randomUUID().toString()
            context.contentResolver.update(
                    WayContract.WayUris.buildWayUri(wayId),
                    routeRecord.toContentValues(), null, null)
            context.contentResolver.notifyChange(WayContract.WayUris.buildWayUri(wayId), null)
        }

        // A server ID of 0 or below means the way was never uploaded.
        val response: WayPutResponse = if (routeRecord.serverId <= 0 ) {
            //upload because serverId <= 0
            routeRecord.startPlace = "and"
            routeRecord.endPlace = context.applicationContext.packageName
            val r = WayApi()
            val way = toWay(routeRecord)
            r.wayInsertPut(way)

        } else {
            //Already uploaded -> update
            val r = WayApi()
            val way = toWay(routeRecord)
            r.wayUpdateIdPut(routeRecord.serverId.toInt(), way)
        }

        if (null != response.serverId) {
            serverId = response.serverId.toLong()
        } else {
            return
        }

        // Each missing field ends the task without writing anything back, leaving the local row
        // unchanged apart from a new UUID.
        if (null != response.crdate) {
            routeRecord.createdDate = response.crdate.toLong()
        } else {
            return
        }

        if (null != response.tstamp) {
            routeRecord.changeTimestamp = response.tstamp.toLong()
        } else {
            return
        }

        routeRecord.serverId = serverId

        //Update record
        routeRecord.updateModified(0)
        routeRecord.hidden = 0
        routeRecord.locked = 0

        //write back route
        context.contentResolver.update(
                WayContract.WayUris.buildWayUri(wayId),
                routeRecord.toContentValues(), null, null)
        context.contentResolver.notifyChange(WayContract.WayUris.buildWayUri(wayId), null)
        succeeded = true
    }
}
