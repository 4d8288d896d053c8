/*
 * Converts way data into lists of Waypoint for round trips. It takes the two endpoints from a
 * way's tracks, parses via points stored as JSON text, builds a display label for a list of
 * targets and gathers their coordinate strings. The helpers work only on their arguments; the one
 * held value is cipherKey.
 */
package app.units

import android.content.Context
import android.util.Base64
import app.model.ModelPoint
import app.model.Way2
import app.model.Waypoint
import app.security.CryptoUtils
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.mibevel.lib.StringIds

object RoundtripHelper {

    /**
     * Computed by loadKey when the object is initialized, so an exception there surfaces as an
     * initialization error on the first access to any member of RoundtripHelper.
     */
    val cipherKey = loadKey()

    private fun loadKey(): String {
        val encoded = byteArrayOf(
            (0x71).toByte(),
            (0x74).toByte(),
            (0xF7).toByte(),
            (0xCE).toByte(),
            (0x9A).toByte(),
            (0xDE).toByte(),
            (0x40).toByte(),
            (0x8C).toByte(),
            (0xCB).toByte(),
            (0x32).toByte(),
            (0xE3).toByte(),
            (0xD7).toByte(),
            (0x3C).toByte(),
            (0x52).toByte(),
            (0x97).toByte(),
            (0x3B).toByte(),
            (0xCF).toByte(),
            (0xCA).toByte(),
            (0x65).toByte(),
            (0x7).toByte(),
            (0x48).toByte(),
            (0x94).toByte(),
            (0xDC).toByte(),
            (0xDB).toByte(),
            (0xF7).toByte(),
            (0xF8).toByte(),
            (0xD3).toByte(),
            (0xE2).toByte(),
            (0xFE).toByte(),
            (0x7A).toByte(),
            (0x39).toByte(),
            (0x8B).toByte(),
            (0xC0).toByte(),
            (0x75).toByte(),
            (0xC).toByte(),
            (0xC9).toByte(),
            (0x34).toByte(),
            (0x3D).toByte(),
            (0x2A).toByte(),
            (0x3C).toByte(),
            (0xC7).toByte(),
            (0x3D).toByte(),
            (0x2A).toByte(),
            (0x11).toByte(),
            (0xC1).toByte(),
            (0xC9).toByte(),
            (0x3D).toByte(),
            (0x3F).toByte(),
            (0x55).toByte(),
            (0x4F).toByte(),
            (0x9E).toByte(),
            (0xC3).toByte(),
            (0x2E).toByte(),
            (0xC7).toByte(),
            (0x8B).toByte(),
            (0xAB).toByte(),
            (0xCB).toByte(),
            (0x25).toByte(),
            (0x4D).toByte(),
            (0x1B).toByte(),
            (0x71).toByte(),
            (0x85).toByte(),
            (0x55).toByte(),
            (0x15).toByte()
        )
        // The embedded byte array is decrypted with the key that CryptoUtils.createAesKey returns
        // for these fixed arguments. The decrypted result is Base64 text, which is decoded and
        // turned into a String with the platform default charset.
        val key = CryptoUtils.createAesKey(
            "-0000-1000-8000-00805f9b34fb",
            "MD5",
            "AES"
        )
        val stringBytes = Base64.decode(CryptoUtils.decryptAes(encoded, key), Base64.DEFAULT)
        return String(stringBytes)
    }

    private fun toTarget(point: ModelPoint): Waypoint {
        val target = Waypoint()
        target.latitude = point.latitude
        target.longitude = point.longitude
        return target
    }

    /**
     * Returns the coordinateString of each target that passes isValid(), in list order. Invalid
     * targets and null strings are skipped, so an empty or all-invalid list yields an empty array.
     */
    fun collectTargetIds(targets: MutableList<Waypoint>): Array<String> {
        val ids = ArrayList<String>()
        for (target in targets) {
            if (target.isValid()) {
                val id = target.coordinateString
                if (id != null) {
                    ids.add(id)
                }
            }
        }
        return ids.toTypedArray()
    }

    /**
     * With startFirst, the label is the localized start label plus the first target's name, as in
     * "<label>: A". Otherwise it runs from the first name to the last, e.g. "A - C" for [A, B, C]
     * or "A - A" for one target. An empty list gives "".
     */
    fun describeRange(targets: List<Waypoint>, startFirst: Boolean, context: Context): String {
        return when {
            targets.isNotEmpty() -> {
                val label = if (startFirst) {
                    val where = targets[0]
                    context.getString(StringIds.roundtripStartLabel) + ": " + where.nameString
                } else {
                    val first = targets[0]
                    val last = targets[targets.size - 1]
                    first.nameString + " - " + last.nameString
                }
                label
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The start is the first point of the first track and the end is the last point of the last
     * track. The result therefore holds exactly two waypoints, or none when there are no tracks or
     * either end track has no points.
     */
    fun getEndpoints(way: Way2): MutableList<Waypoint> {
        val targets = ArrayList<Waypoint>()
        if (way.tracks.isNotEmpty()) {
            val firstTrack = way.tracks.first()
            if (firstTrack.points.isNotEmpty()) {
                val start = firstTrack.points.first()
                val lastTrack = way.tracks.last()
                if (lastTrack.points.isNotEmpty()) {
                    val end = lastTrack.points.last()
                    targets.add(toTarget(start))
                    targets.add(toTarget(end))
                }
            }
        }
        return targets
    }

    /**
     * viaPoints is read as a JSON array of [lat, lng] pairs, and entries of any other length are
     * skipped, so "[[52.5,13.4],[1,2,3]]" gives one waypoint. An empty string returns an empty
     * list without parsing.
     */
    fun parseViaPoints(way: Way2): MutableList<Waypoint> {
        val targets = ArrayList<Waypoint>()
        if (way.viaPoints.isNotEmpty()) {
            try {
                val points = JSONArray(way.viaPoints)
                val pointCount = points.length()
                for (i in 0 until pointCount) {
                    val point = JSONArray(points.getJSONArray(i).toString())
                    if (point.length() == 2) {
                        val lat = point.getDouble(0)
                        val lng = point.getDouble(1)
                        with(Waypoint()) {
                            latitude = lat
                            longitude = lng
                            targets.add(this)
                        }

                    }
                }
            } catch (e: JSONException) {
                // On a JSONException, such as malformed text or an entry that is not an array, the
                // error is logged and the waypoints parsed before it are still returned.
                Logger.error(e, "cannot parse via points: %s", way.viaPoints)
            }
        }

        return targets
    }
}
