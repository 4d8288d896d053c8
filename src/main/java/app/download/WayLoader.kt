/*
 * Merges, simplifies and encodes a way's tracks, then runs an ElevationRequest keyed by the way's
 * localId on the IO dispatcher. On failure it returns null and leaves heightProfile unchanged.
 */
package app.download

import account.ElevationRequest
import android.content.Context
import app.model.Way2
import app.units.TrackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WayLoader {

    // Requests the elevation profile for the way's simplified track and stores it on the way.
    suspend fun loadWays(context: Context, way: Way2): ByteArray? = withContext(Dispatchers.IO) {
        val mergedTrack = TrackUtils.mergeTracks(way.tracks)
        // The merged track is simplified with the argument 512 before encoding, so the request
        // carries the simplified points, not the full track.
        val simplifiedTrack = TrackUtils.simplifyTrack(mergedTrack, 512)
        val encodeTrack = TrackUtils.encodeTrack(simplifiedTrack)
        val locationRequest = ElevationRequest(context, way.localId, encodeTrack)
        locationRequest.execute()
        return@withContext if (locationRequest.succeeded) {
            way.heightProfile = locationRequest.result
            locationRequest.result
        } else {
            null
        }
    }
}
