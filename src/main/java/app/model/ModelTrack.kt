/*
 * Holds a recorded track of points plus speed, cadence and pulse samples, parcels it, and
 * simplifies its points with the Douglas-Peucker method. simplify marks both end points as kept in
 * a BooleanArray. simplifySegment then recursively keeps the farthest interior point of each
 * segment while its distance exceeds the tolerance, with distances measured in integer
 * micro-degree coordinates. The kept points are copied in order into a new track. Parceling writes
 * each list as a count followed by its elements, then id and wayId, and CREATOR reads them back in
 * exactly that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

data class ModelTrack(var points: MutableList<ModelPoint> = arrayListOf(),
                      var speeds: List<ModelTrackingData> = arrayListOf(),
                      var cadences: List<ModelTrackingData> = arrayListOf(),
                      var pulses: List<ModelTrackingData> = arrayListOf(),
                      var id: Long = -1,
                      var wayId: Long = -1 ) : Parcelable{

    companion object {

        // simplifies with tolerance - larger tolerance means less points
        fun simplify(track: ModelTrack, tolerance : Double) : ModelTrack {
            val points = track.points
            val count = points.size
            // Non-positive tolerance or fewer than three points returns the same instance, not a
            // copy.
            if(tolerance <= 0.0 || count < 3) return track

            val selector = BooleanArray(count)

            for(i in 1 until count-1) {
                selector[i] = false
            }
            val lastIdx = count - 1
            selector[lastIdx] = true
            selector[0] = true

            // Tolerance is compared against distances in E6 units, so a tolerance of 10 means
            // about 0.00001 degree.
            simplifySegment(points, selector, tolerance, 0, lastIdx)

            // apply selection
            return LinkedList<ModelPoint>().apply {
                for( i in 0 until count) {
                    if(selector[i]) add(points[i])
                }
            }.let { simplified ->
                // return new track
                ModelTrack(simplified, track.speeds, track.cadences, track.pulses, track.id, track.wayId)
            }
        }

        /**
         * Expects start and end to be already selected; it marks only points strictly between
         * them.
         */
        private fun simplifySegment(points: List<ModelPoint>, selector: BooleanArray, tolerance: Double, start: Int, end: Int) {

            if(end <= (start+1) ) return

            val segmentStart = points[start]
            val segmentEnd = points[end]

            var maxDistance = 0.0
            // maxIdx is only read when maxDistance exceeds a positive tolerance, which requires
            // some interior distance to have set it.
            var maxIdx = 0
            for(i in (start+1) until end) {
                val dist = perpendicularDistance(points[i], segmentStart, segmentEnd)
                // Strict comparison keeps the first index on ties.
                if(dist > maxDistance) {
                    maxIdx = i
                    maxDistance = dist
                }
            }

            // Otherwise every interior point of this segment stays unselected; recursion depth can
            // grow with the number of points.
            if(maxDistance > tolerance) {
                selector[maxIdx] = true
                simplifySegment(points, selector, tolerance, start, maxIdx)
                simplifySegment(points, selector, tolerance, maxIdx, end)
            }
        }

        private fun perpendicularDistance(point: ModelPoint, lineStart: ModelPoint, lineEnd: ModelPoint): Double {
            // A segment whose ends share E6 coordinates has no direction, so the plain Euclidean
            // distance to that end is used.
            return if(lineStart.latitudeE6 == lineEnd.latitudeE6 && lineStart.longitudeE6 == lineEnd.longitudeE6) {
                // same point
                sqrt((point.latitudeE6 - lineEnd.latitudeE6).toDouble().pow(2.0) + ((point.longitudeE6 - lineEnd.longitudeE6).toDouble().pow(2.0)) )
            } else {
                // area of the triangle spanned by the segment and the point
                val area2 = abs(
                    (lineStart.latitudeE6 * 1.0 * lineEnd.longitudeE6)
                    + (lineEnd.latitudeE6 * 1.0 * point.longitudeE6)
                    + (point.latitudeE6 * 1.0 * lineStart.longitudeE6)
                    - (lineEnd.latitudeE6 * 1.0 * lineStart.longitudeE6)
                    - (point.latitudeE6 * 1.0 * lineEnd.longitudeE6)
                    - (lineStart.latitudeE6 * 1.0 * point.longitudeE6)
                ) / 2.0

                // height of the triangle over the segment as its base
                area2 * 2.0 / hypot((lineStart.latitudeE6 - lineEnd.latitudeE6).toDouble(), (lineStart.longitudeE6 - lineEnd.longitudeE6).toDouble())
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelTrack> {
            override fun createFromParcel(parcel: Parcel): ModelTrack {
                val pointCount = parcel.readInt()
                val points = ArrayList<ModelPoint>(pointCount)
                for (idx in 0 until pointCount) {
                    points.add(ModelPoint.CREATOR.createFromParcel(parcel))
                }
                val speedCount = parcel.readInt()
                val speeds = ArrayList<ModelTrackingData>(speedCount)
                for (idx in 0 until speedCount) {
                    speeds.add(ModelTrackingData.CREATOR.createFromParcel(parcel))
                }
                val cadenceCount = parcel.readInt()
                val cadences = ArrayList<ModelTrackingData>(cadenceCount)
                for (idx in 0 until cadenceCount) {
                    cadences.add(ModelTrackingData.CREATOR.createFromParcel(parcel))
                }
                val pulseCount = parcel.readInt()
                val pulses = ArrayList<ModelTrackingData>(pulseCount)
                for (idx in 0 until pulseCount) {
                    pulses.add(ModelTrackingData.CREATOR.createFromParcel(parcel))
                }
                // Arguments evaluate left to right, so id is read before wayId, matching the write
                // order.
                return ModelTrack(points, speeds, cadences, pulses, parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<ModelTrack?> {
                return arrayOfNulls(size)
            }
        }
    }



    override fun describeContents():Int{
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        /* Write points, speeds, cadences and pulses separately */
        out.writeInt(points.size)
        for(p in points){
            p.writeToParcel(out, flags)
        }

        out.writeInt(speeds.size)
        for(s in speeds){
            s.writeToParcel(out, flags)
        }

        out.writeInt(cadences.size)
        for(c in cadences){
            c.writeToParcel(out, flags)
        }

        out.writeInt(pulses.size)
        for(p in pulses){
            p.writeToParcel(out, flags)
        }

        out.writeLong(id)
        out.writeLong(wayId)
    }
}
