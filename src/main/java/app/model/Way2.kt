/*
 * Models one way as a mutable, Parcelable record and moves it between the content provider,
 * Parcels, the local database and background deletion work. The readers fill properties from fixed
 * cursor column positions, toContentValues writes them back by column name, and writeToParcel and
 * WayCreator must keep one shared field order. setRoundtrip and most update methods call
 * markModified, which records changed field names in the comma-separated modifiedFields and sets
 * modified to 1; clearModified resets both only for a way that has a server id. Geometry and the
 * speed, pulse and cadence series are stored as UTF-8 JSON arrays of encoded strings, one per
 * track; decodeWayData expands them into tracks and encodeWayData writes tracks back.
 * computeSpeedFactor scales the route-instruction total by a factor taken from the user profile or
 * from the routing server's limit.
 */
package app.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.os.StrictMode
import android.text.TextUtils
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.workers.DeleteWayWorker
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.RoutingServerRegistry
import app.ixnenia.PolylineCodec
import app.units.DeviceFlags
import app.units.TrackUtils
import app.instruction.InstructionUtils
import app.provider.WayContract
import app.provider.WayQueryHandler
import app.unseen.UnseenWay
import transport.TripPurpose
import transport.VehicleType
import logging.Logger
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Defaults describe a new, unsaved way: a localId and serverId of -1 fail the localId > -1 and
 * serverId > 0 checks in delete and clearModified, and each new instance gets a random uuid until
 * a cursor or a parcel replaces it. Parameters declared without var only seed the privately
 * settable properties below, so outside code changes those through the update methods.
 */
class Way2(
    var localId:Long = -1,     // this is the local id in the database
    var serverId:Long = -1,
    var feUserId:Long = -1,
    var uuid:String= UUID.randomUUID().toString(),
    var changeTimestamp:Long = 0,
    var createdDate:Long = 0,
    var length:Double=0.0,
    var duration:Long=0,
    var startPlace:String?=null,
    var endPlace:String?=null,
    var deleted:Int = 0,
    var hidden:Int=0,
    var locked:Int=0,
    var waySource:Int=0,
    var wayType:Int=-1,
    var accuracy:Double=0.0,
    var roundtripValue:Int=0,
    var osmRelationsId:Long=0,
    var geom:ByteArray?=null,
    var heightProfile:ByteArray?=null,
    private var isRoundtrip:Int=0,
    modified:Int=0,
    privateWay:Int = 0,
    title:String="",
    description:String="",
    var modifiedFields:String="",
    routeInstructions:String="",
    viaPoints:String="",
    viaIndices:String="",
    profile:String="",
    pulseAndTime:ByteArray? = null,
    cadenceAndTime:ByteArray?=null,
    timeOfGeom:ByteArray?=null,
    speedAndTime:ByteArray?=null,
    tracks:MutableList<ModelTrack> = ArrayList(),
    var premiumWayValue:Int=0,
    purposeOfTrip:Int= TripPurpose.NOT_AVAILABLE.code,
    typeOfBicycleUsed:Int=VehicleType.NOT_AVAILABLE.code,
    var referenceAltitudeAtStart:Int=0,
    middleTrafficFlow:Int=0,
    environment:Int=0,
    specialUsage:  Int=0,
    surface: Int=0,
    var listType:Int=0): Parcelable {

    /**
     * Set to 1 by markModified; isModified counts any value above 0. Only updateModified,
     * clearModified, readFromCursor and readShortFromCursor set it to anything else.
     */
    var modified: Int = modified
        private set

    var privateWay: Int = privateWay
        private set

    /**
     * updateTitle keeps at most 256 characters, but readFromCursor and the parcel creator store
     * whatever length they are given.
     */
    var title: String = title
        private set

    /**
     * updateDescription keeps at most 2048 characters; the cursor and parcel paths apply no such
     * limit.
     */
    var description: String = description
        private set

    var routeInstructions: String = routeInstructions
        private set

    var viaPoints: String = viaPoints
        private set

    var viaIndices: String = viaIndices
        private set

    /**
     * Filled from the constructor parameter named profile, but persisted and parcelled under the
     * name routingProfile.
     */
    var routingProfile: String = profile
        private set

    /**
     * This blob and the other three below hold UTF-8 JSON arrays of encoded strings, one entry per
     * track, written by encodeWayData; applyTrackData reads the speed, pulse and cadence ones.
     */
    var pulseAndTime: ByteArray? = pulseAndTime
        private set

    var cadenceAndTime: ByteArray? = cadenceAndTime
        private set

    var timeOfGeom: ByteArray? = timeOfGeom
        private set

    var speedAndTime: ByteArray? = speedAndTime
        private set

    /**
     * Filled by decodeWayData or addTrack and read by encodeWayData. The cursor readers and
     * toContentValues leave it out; only the parcel carries it directly.
     */
    var tracks: MutableList<ModelTrack> = tracks
        private set

    var purposeOfTrip: Int = purposeOfTrip
        private set

    var typeOfBicycleUsed: Int = typeOfBicycleUsed
        private set

    var middleTrafficFlow: Int = middleTrafficFlow
        private set

    var environment: Int = environment
        private set

    var specialUsage: Int = specialUsage
        private set

    var surface: Int = surface
        private set

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Way2> = WayCreator()
    }

    /**
     * These values are compared with waySource, as isMyWay does.
     */
    enum class WayScope(val value: Int) {
        ALL_WAYS(0),
        MY_WAYS(1),
        BOOKMARKS(10)
    }

    /**
     * Codes stored in wayType; isCalculated, isMatched, isRecorded, isMyWay and setRoundtrip
     * compare against or assign these values.
     */
    enum class WayType(val value: Int) {
        RECORDED(0),
        CALCULATED_START_TARGET(1),
        UPLOADED(2),
        DRAWN(3),
        CALCULATED_ROUNDTRIP(4),
        CALCULATED_MATCHED(5),
        OSM_IMPORTED(7)
    }

    /**
     * The six entries form three criterion pairs, each with an ascending and a descending
     * direction. Each key is the string form of its entry.
     */
    enum class SortOrder(val key:String) {
        DATE_DESC("crdateDesc"),
        DATE_LAST_CHANGE_DESC("tstampDesc"),
        LENGTH_DESC("kmDesc"),
        DATE_ASC("crdateAsc"),
        DATE_LAST_CHANGE_ASC("tstampAsc"),
        LENGTH_ASC("kmAsc");

        /**
         * Keeps the criterion and flips the direction, e.g. LENGTH_DESC gives LENGTH_ASC; applying
         * it twice returns the starting entry.
         */
        fun getOpposite(): SortOrder {
            return when(this){
                DATE_LAST_CHANGE_DESC -> DATE_LAST_CHANGE_ASC
                DATE_LAST_CHANGE_ASC -> DATE_LAST_CHANGE_DESC
                LENGTH_DESC -> LENGTH_ASC
                LENGTH_ASC -> LENGTH_DESC
                DATE_DESC -> DATE_ASC
                DATE_ASC -> DATE_DESC
            }
        }

        /**
         * Ascending entries show the up arrow and descending ones the down arrow, so getOpposite
         * always changes the icon.
         */
        val iconResId: Int
            get() = when (this) {
                DATE_LAST_CHANGE_ASC,
                LENGTH_ASC,
                DATE_ASC,
                -> R.drawable.arrow_drop_up

                DATE_LAST_CHANGE_DESC,
                LENGTH_DESC,
                DATE_DESC,
                -> R.drawable.arrow_drop_down

            }

        /**
         * Both directions of a criterion share one label, so only the icon tells them apart.
         */
        val nameResId: Int
            get() = when (this) {
                DATE_LAST_CHANGE_DESC,
                DATE_LAST_CHANGE_ASC -> R.string.sortOrderLastChange

                LENGTH_ASC,
                LENGTH_DESC -> R.string.sortOrderLength

                DATE_ASC,
                DATE_DESC -> R.string.sortOrderDate
            }

        /**
         * True for exactly the entries that iconResId shows with the up arrow.
         */
        val isAscending: Boolean
            get() {
                return when (this) {
                    DATE_LAST_CHANGE_DESC,
                    LENGTH_DESC,
                    DATE_DESC,
                        -> false
                    DATE_LAST_CHANGE_ASC,
                    LENGTH_ASC,
                    DATE_ASC,
                        -> true
                }
            }
    }

    enum class WayFilter(val value: String) {
        ROUTED_ALL("routedAll"),
        RECORDED_MY("recordedMy"),
        RECORDED_OTHERS("recordedOthers");

        companion object {
            /**
             * Matches without regard to case, so "RECORDEDMY" gives RECORDED_MY; an unknown or
             * empty string falls back to ROUTED_ALL instead of failing.
             */
            fun fromValue(value: String): WayFilter {
                return entries.find { value.equals(it.value, ignoreCase = true) } ?: ROUTED_ALL

            }


        }
    }

    /**
     * True for codes 1, 4 and 5 only; recorded, uploaded, drawn and imported ways, and the default
     * -1, are not calculated.
     */
    val isCalculated: Boolean
        get() = wayType == WayType.CALCULATED_START_TARGET.value
                || wayType == WayType.CALCULATED_ROUNDTRIP.value
                || wayType == WayType.CALCULATED_MATCHED.value

    val isMatched: Boolean
        get() = wayType == WayType.CALCULATED_MATCHED.value


    /**
     * Deletes in two independent steps. The server copy is targeted only when a user profile
     * exists and serverId is above 0, by enqueuing a DeleteWayWorker whose input "serverId"
     * carries the id, tagged with workTag if that is not blank. The local row and its unseen-way
     * entry are removed whenever localId is 0 or more. The listener goes only to the local delete,
     * so for a way with localId -1 this method never passes it on.
     */
    fun delete(context:Context,listener: WayQueryHandler.Listener?=null,workTag:String?=null){


        val isTabletEnabled=UserProfileStore.hasUserProfile(context)

        val serverId=this.serverId

        if(isTabletEnabled && serverId > 0){
            val data = Data.Builder()
                .putLong("serverId", serverId)
                .build()

            val workBuilder = OneTimeWorkRequest.Builder(DeleteWayWorker::class.java).setInputData(data)

            if(workTag?.isNotBlank()==true)
                workBuilder.addTag(workTag)

            // Enqueueing returns at once and the worker runs later under WorkManager, so its
            // outcome does not reach the listener through this method.
            WorkManager.getInstance(context).enqueue(
                workBuilder.build()
            )
        }

        val localId = this.localId
        if(localId >-1) {
            // delete the local copy anyway
            val deleteLocalUri = WayContract.WayUris.buildWayUri(localId)
            // The row is addressed by a URI built from localId, through the application context's
            // content resolver.
            WayQueryHandler(context.applicationContext.contentResolver, listener).deleteAsync(deleteLocalUri)

            //delete from Unseen-ways
            MainScope().launch {
                // Runs in its own MainScope coroutine, apart from the content-resolver delete
                // above, so the order in which the two removals finish is not fixed.
                WayDatabase.getDatabase(context).getWayDao().deleteUnseenWay(UnseenWay(localId))
            }
        }
    }

    /**
     * true also sets wayType to CALCULATED_ROUNDTRIP (4); false clears only the flag and leaves
     * wayType as it was. Both cases flag isRoundtrip as modified, even when the value does not
     * change.
     */
    fun setRoundtrip(roundtrip:Boolean){
        if(roundtrip) {
            this.isRoundtrip = 1
            this.wayType=WayType.CALCULATED_ROUNDTRIP.value
        } else {
            this.isRoundtrip=0
        }
        markModified("isRoundtrip")
    }

    fun isRoundtrip():Boolean{
        return this.isRoundtrip==1
    }

    /**
     * Does not call markModified, so changing only this leaves modified and modifiedFields as they
     * were.
     */
    fun setPremiumWay(isPremiumWay:Boolean){
        this.premiumWayValue=if(isPremiumWay) 1 else 0
    }

    fun isModified():Boolean{
        return modified > 0
    }

    fun hasOsmRelationsId():Boolean{
        return osmRelationsId > 0
    }

    /**
     * True only for waySource 1 (MY_WAYS) together with wayType 0 (recorded) or 2 (uploaded); a
     * drawn way (3) from the same source does not count.
     */
    fun isMyWay():Boolean{
        return waySource == WayScope.MY_WAYS.value
                && ( wayType == WayType.RECORDED.value
                || wayType == WayType.UPLOADED.value)
    }



    fun isPremiumWay():Boolean{
        return this.premiumWayValue==1
    }

    fun isRecorded():Boolean{
        return this.wayType==WayType.RECORDED.value
    }

    fun hasRouteInstructions(): Boolean = routeInstructions.isNotBlank()

    // values other than 1 drop the recorded field changes
    fun updateModified(modified: Int) {
        this.modified = modified
        if (modified != 1) {
            modifiedFields = ""
        }
    }

    /**
     * Returns before markModified when the value is unchanged, so setting the same value again
     * does not flag the way. The trip purpose, bicycle type, traffic flow, environment, special
     * usage and surface updates below use the same guard.
     */
    fun updatePrivateWay(privateWay: Int) {
        if (this.privateWay == privateWay) return
        markModified("privateWay")
        this.privateWay = privateWay
    }

    fun updateTitle(title: String) {
        if (this.title == title) return
        markModified("title")
        this.title = title.take(256)
    }

    /**
     * A null description is treated as empty and cut to 2048 characters before the comparison, so
     * passing the same over-long text twice flags it only the first time.
     */
    fun updateDescription(description: String?) {
        val newDescription = (description ?: "").take(2048)
        if (this.description == newDescription) return
        markModified("description")
        this.description = newDescription
    }

    /**
     * The value is always stored, but an empty string is not flagged; a non-empty one goes through
     * markModified and so sets modified to 1. The via points, via indices, routing profile and the
     * four byte-array setters below follow the same rule.
     */
    fun updateRouteInstructions(routeInstructions: String) {
        this.routeInstructions = routeInstructions
        if (routeInstructions.isNotEmpty()) {
            markModified("routeInstructions")
        }
    }

    fun updateViaPoints(viaPoints: String) {
        this.viaPoints = viaPoints
        if (viaPoints.isNotEmpty()) {
            markModified("viaPoints")
        }
    }

    fun updateViaIndices(viaIndices: String) {
        this.viaIndices = viaIndices
        if (viaIndices.isNotEmpty()) {
            markModified("viaIndices")
        }
    }

    fun updateRoutingProfile(profile: String) {
        this.routingProfile = profile
        if (profile.isNotEmpty()) {
            markModified("routingProfile")
        }
    }

    /**
     * An empty array is stored without being flagged. encodeWayData writes its series blobs
     * through these setters, so those writes are flagged whenever the bytes are non-empty.
     */
    fun updatePulseAndTime(pulseAndTime: ByteArray) {
        this.pulseAndTime = pulseAndTime
        if (pulseAndTime.isNotEmpty()) {
            markModified("pulseAndTime")
        }
    }

    fun updateCadenceAndTime(cadenceAndTime: ByteArray) {
        this.cadenceAndTime = cadenceAndTime
        if (cadenceAndTime.isNotEmpty()) {
            markModified("cadenceAndTime")
        }
    }

    fun updateTimeOfGeom(timeOfGeom: ByteArray) {
        this.timeOfGeom = timeOfGeom
        if (timeOfGeom.isNotEmpty()) {
            markModified("timeOfGeom")
        }
    }

    fun updateSpeedAndTime(speedAndTime: ByteArray) {
        this.speedAndTime = speedAndTime
        if (speedAndTime.isNotEmpty()) {
            markModified("speedAndTime")
        }
    }

    /**
     * A list that passes the MutableList check is kept as it is, so this way and the caller share
     * it; any other list is copied. Neither case is flagged as modified.
     */
    fun updateTracks(tracks: List<ModelTrack>) {
        this.tracks = if (tracks is MutableList<ModelTrack>) tracks else tracks.toMutableList()
    }

    fun updatePurposeOfTrip(purposeOfTrip: Int) {
        if (this.purposeOfTrip == purposeOfTrip) return
        markModified("purposeOfTrip")
        this.purposeOfTrip = purposeOfTrip
    }

    fun updateTypeOfBicycleUsed(typeOfBicycleUsed: Int) {
        if (this.typeOfBicycleUsed == typeOfBicycleUsed) return
        markModified("typeOfBicycleUsed")
        this.typeOfBicycleUsed = typeOfBicycleUsed
    }

    fun updateMiddleTrafficFlow(middleTrafficFlow: Int) {
        if (this.middleTrafficFlow == middleTrafficFlow) return
        markModified("middleTrafficFlow")
        this.middleTrafficFlow = middleTrafficFlow
    }

    fun updateEnvironment(environment: Int) {
        if (this.environment == environment) return
        markModified("environment")
        this.environment = environment
    }

    fun updateSpecialUsage(specialUsage: Int) {
        if (this.specialUsage == specialUsage) return
        markModified("specialUsage")
        this.specialUsage = specialUsage
    }

    fun updateSurface(surface: Int) {
        if (this.surface == surface) return
        markModified("surface")
        this.surface = surface
    }

    /**
     * Picks the blob for the given type, parses it as a JSON array of strings and decodes each
     * entry with PolylineCodec into the matching series of the track at the same index. A null
     * blob or one of four bytes or fewer is skipped. A JsonSyntaxException is logged and leaves
     * the tracks unchanged.
     */
    private fun applyTrackData(type: ModelTrackingData.ModelTrackingDataType, gson: Gson) {
        val src = when (type) {
            ModelTrackingData.ModelTrackingDataType.SPEED -> speedAndTime
            ModelTrackingData.ModelTrackingDataType.PULSE -> pulseAndTime
            ModelTrackingData.ModelTrackingDataType.CADENCE -> cadenceAndTime
        }

        if (src == null || src.size <= 4) return

        try {
            val srcAsJsonArray = gson.fromJson(
                String(src, Charsets.UTF_8),
                Array<String>::class.java
            )

            // Entry i belongs to tracks[i], so three tracks and a two-entry array assign nothing
            // at all rather than a partial match; only the warning is logged.
            if (tracks.size == srcAsJsonArray.size) {
                srcAsJsonArray.forEachIndexed { index, encodedTrack ->
                    @Suppress("UNCHECKED_CAST")
                    val decodedTrack = PolylineCodec.decodePolyline(encodedTrack) as List<ModelTrackingData>
                    tracks[index].apply {
                        when (type) {
                            ModelTrackingData.ModelTrackingDataType.SPEED -> speeds = decodedTrack
                            ModelTrackingData.ModelTrackingDataType.PULSE -> pulses = decodedTrack
                            ModelTrackingData.ModelTrackingDataType.CADENCE -> cadences = decodedTrack
                        }

                    }
                }
            } else {
                Logger.warn("Cannot add tracking data of type $type: array has another size than geom")
            }
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "Cannot decode tracking data of type $type. Json: $src")
        }
    }

    /**
     * Appends without re-encoding; geom and the series blobs change only when encodeWayData runs.
     */
    fun addTrack(track:ModelTrack){
        this.tracks.add(track)
    }

    /**
     * Synchronized on this way, like decodeWayData and encodeWayData. For a serverId of 0 or -1
     * the call does nothing, so pending flags survive.
     */
    @Synchronized
    fun clearModified() {
        // only reset once the way exists on the server
        if (serverId > 0){
            modifiedFields = ""
            modified=0
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is a contract with WayCreator.createFromParcel, which reads the same fields
     * in the same order. Adding, removing or reordering a field here needs the same change there,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(localId)
        out.writeLong(serverId)
        out.writeLong(feUserId)

        out.writeString(uuid)
        out.writeLong(changeTimestamp)
        out.writeLong(createdDate)
        out.writeDouble(length)

        out.writeLong(duration)
        out.writeString(startPlace)
        out.writeString(endPlace)

        out.writeInt(deleted)

        out.writeInt(hidden)
        out.writeInt(locked)
        out.writeInt(waySource)
        out.writeInt(wayType)
        out.writeDouble(accuracy)
        out.writeInt(roundtripValue)
        out.writeLong(osmRelationsId)

        out.writeByteArray(geom)
        out.writeByteArray(heightProfile)
        out.writeInt(isRoundtrip)
        out.writeInt(modified)
        out.writeInt(privateWay)

        out.writeString(title)
        out.writeString(description)
        out.writeString(modifiedFields)
        out.writeString(routeInstructions)
        out.writeString(viaPoints)
        out.writeString(viaIndices)
        out.writeString(routingProfile)
        out.writeByteArray(pulseAndTime)
        out.writeByteArray(cadenceAndTime)
        out.writeByteArray(timeOfGeom)
        out.writeByteArray(speedAndTime)


        // Write the number of tracks, then each track
        out.writeInt(tracks.size)
        tracks.forEach { track ->
            track.writeToParcel(out, flags)
        }

        out.writeInt(premiumWayValue)
        out.writeInt(purposeOfTrip)
        out.writeInt(typeOfBicycleUsed)
        out.writeInt(referenceAltitudeAtStart)
        out.writeInt(middleTrafficFlow)
        out.writeInt(environment)
        out.writeInt(specialUsage)
        out.writeInt(surface)
        out.writeInt(listType)
    }

    /**
     * Keeps modifiedFields as a comma-separated set of names. For example, "title,description,"
     * splits into title, description and a trailing empty string, which dropLastWhile removes;
     * adding "surface" then gives three names. An empty modifiedFields splits into one empty
     * string and becomes an empty set. The names pass through a HashSet, so their order in the
     * joined string is not fixed. Every call sets modified to 1.
     */
    fun markModified(modifiedField: String) {
        //remove possibly empty entry as last
        val arr = this.modifiedFields
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()



        // make sure that the field is only set once. Prevent adding it twice
        val hashSet:MutableSet<String?> = HashSet<String?>(listOf<String>(*arr))
        hashSet.add(modifiedField)

        this.modifiedFields = TextUtils.join(",", hashSet.toTypedArray<String?>())
        this.modified = 1
    }



    /**
     * Builds tracks from geom and then attaches the speed, pulse and cadence series. The series
     * come second because applyTrackData matches them to existing tracks by index. Nothing happens
     * once tracks is non-empty, so a second call neither duplicates nor overwrites tracks, and a
     * null or empty geom skips the series too. StrictMode.noteSlowCall only reports the call when
     * a slow-call policy is active.
     */
    @Synchronized
    fun decodeWayData() {
        StrictMode.noteSlowCall("decodeWayData")

        if (tracks.isNotEmpty()) return

        // Decode geom
        val geom2 = geom ?: return
        if (geom2.isEmpty()) return

        val gson = Gson()
        // If the geom JSON cannot be parsed, no track is added and the error is logged; the three
        // series steps below still run.
        try {
            val tracksAsJson = gson.fromJson(
                String(geom2, Charsets.UTF_8),
                Array<String>::class.java
            )

            for (trackJson in tracksAsJson) {
                addTrack(TrackUtils.decodeTrack(trackJson))
            }
        } catch (e: JsonSyntaxException) {
            Logger.error(e, "cannot decode geom json: ")
        }

        applyTrackData(ModelTrackingData.ModelTrackingDataType.SPEED, gson)
        applyTrackData(ModelTrackingData.ModelTrackingDataType.PULSE, gson)
        applyTrackData(ModelTrackingData.ModelTrackingDataType.CADENCE, gson)
    }


    /**
     * Rebuilds geom, speedAndTime and, when data exists, cadenceAndTime and pulseAndTime from
     * tracks. geom is assigned directly and not flagged, while the series go through the update
     * setters. A track whose series is empty after removeCollinearPoints adds no entry, so a
     * series array can hold fewer entries than geom.
     */
    @Synchronized
    fun encodeWayData() {
        StrictMode.noteSlowCall("encodeWayData")

        val encodedGeomArray = tracks
            .map { TrackUtils.encodeTrack(it) }
            .toMutableList()

        val encodedSpeedArray = mutableListOf<String>()
        val encodedCadenceArray = mutableListOf<String>()
        val encodedPulseArray = mutableListOf<String>()

        // Cadence and pulse are cut at this way's duration with truncateAfter before collinear
        // points are removed; speed is not cut.
        for (i in tracks.indices) {
            PolylineCodec.removeCollinearPoints(tracks[i].speeds).takeIf { it.isNotEmpty() }?.let {
                encodedSpeedArray.add(PolylineCodec.encodePolyline(it))
            }
            PolylineCodec.removeCollinearPoints(PolylineCodec.truncateAfter(tracks[i].cadences, duration)).takeIf { it.isNotEmpty() }?.let {
                encodedCadenceArray.add(PolylineCodec.encodePolyline(it))
            }
            PolylineCodec.removeCollinearPoints(PolylineCodec.truncateAfter(tracks[i].pulses, duration)).takeIf { it.isNotEmpty() }?.let {
                encodedPulseArray.add(PolylineCodec.encodePolyline(it))
            }
        }

        val gson = Gson()

        // --- GEOM
        val geomJson = gson.toJson(encodedGeomArray)
        this.geom = geomJson.toByteArray(Charsets.UTF_8)

        // --- Speed
        val speedJson = gson.toJson(encodedSpeedArray)
        // Written even when empty: with no speed data Gson gives "[]", two bytes that are not
        // empty, so speedAndTime is still flagged, while applyTrackData later skips a blob that
        // short.
        updateSpeedAndTime(speedJson.toByteArray(Charsets.UTF_8))

        // --- Cadence
        if (encodedCadenceArray.isNotEmpty()) {
            // Skipped when no track has cadence, so an earlier cadenceAndTime blob stays in place
            // instead of being cleared; pulse below behaves the same way.
            val cadenceJson = gson.toJson(encodedCadenceArray)
            updateCadenceAndTime(cadenceJson.toByteArray(Charsets.UTF_8))
        }

        // --- Pulse
        if (encodedPulseArray.isNotEmpty()) {
            val pulseJson = gson.toJson(encodedPulseArray)
            updatePulseAndTime(pulseJson.toByteArray(Charsets.UTF_8))
        }
    }


    /**
     * Reads by fixed column position, so it depends on the exact column order of the query behind
     * the cursor; title is column 3 here but column 2 in readShortFromCursor. Only description is
     * checked for SQL NULL, keeping its current value in that case. startPlace, endPlace and
     * tracks are not read and keep what this object already held.
     */
    fun readFromCursor(cursor: Cursor) {
        localId = cursor.getLong(0)
        serverId = cursor.getLong(1)
        feUserId = cursor.getLong(2)
        changeTimestamp = cursor.getLong(4)
        createdDate = cursor.getLong(5)
        title = cursor.getString(3)
        if(!cursor.isNull(6))
            description = cursor.getString(6)

        modifiedFields = cursor.getString(19)
        geom = cursor.getBlob(14)
        heightProfile = cursor.getBlob(15)
        modified = cursor.getInt(17)
        privateWay = cursor.getInt(8)
        deleted = cursor.getInt(10)
        hidden = cursor.getInt(11)
        middleTrafficFlow = cursor.getInt(21)
        environment = cursor.getInt(12)
        specialUsage = cursor.getInt(18)
        surface = cursor.getInt(13)
        locked = cursor.getInt(16)
        waySource = cursor.getInt(9)

        wayType = cursor.getInt(32)
        purposeOfTrip = cursor.getInt(34)
        typeOfBicycleUsed = cursor.getInt(35)
        listType = cursor.getInt(20)
        length = cursor.getDouble(7)
        accuracy = cursor.getDouble(31)
        routeInstructions = cursor.getString(22)
        viaPoints = cursor.getString(23)
        viaIndices = cursor.getString(24)
        routingProfile = cursor.getString(25)
        isRoundtrip = cursor.getInt(26)

        speedAndTime = cursor.getBlob(30)
        cadenceAndTime = cursor.getBlob(28)
        pulseAndTime = cursor.getBlob(27)
        timeOfGeom = cursor.getBlob(29)

        duration=cursor.getLong(33)

        uuid=cursor.getString(36)
        referenceAltitudeAtStart = cursor.getInt(37)
        roundtripValue = cursor.getInt(38)
        osmRelationsId=cursor.getLong(39)

        premiumWayValue = cursor.getInt(40)
    }

    /**
     * Fills only positions 0 to 12 of the shorter projection; every other property, including geom
     * and the series blobs, keeps its current value, so decodeWayData on a new way loaded this way
     * finds no geom to decode.
     */
    fun readShortFromCursor(cursor: Cursor) {
        localId = cursor.getLong(0)
        serverId = cursor.getLong(1)
        title = cursor.getString(2)

        changeTimestamp = cursor.getLong(3)
        createdDate=cursor.getLong(4)
        length = cursor.getDouble(5)
        duration=cursor.getLong(7)

        modified = cursor.getInt(6)
        uuid=cursor.getString(8)
        waySource = cursor.getInt(9)
        wayType=cursor.getInt(10)
        osmRelationsId=cursor.getLong(11)
        premiumWayValue = cursor.getInt(12)
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. The non-null strings are
     * asserted with !!, which holds for parcels written by writeToParcel because those properties
     * are non-null; startPlace and endPlace may be null.
     */
    class WayCreator : Parcelable.Creator<Way2> {
        override fun createFromParcel(parcel: Parcel): Way2 {
            val localId = parcel.readLong()
            val serverId= parcel.readLong()

            val feUserId=parcel.readLong()
            val uuid=parcel.readString()
            val changeTimestamp=parcel.readLong()
            val createdDate = parcel.readLong()
            val length = parcel.readDouble()

            val duration=parcel.readLong()
            val startPlace=parcel.readString()
            val endPlace=parcel.readString()

            val deleted=parcel.readInt()
            val hidden=parcel.readInt()
            val locked=parcel.readInt()
            val waySource=parcel.readInt()
            val wayType=parcel.readInt()
            val accuracy=parcel.readDouble()
            val roundtripValue=parcel.readInt()
            val osmRelationsId=parcel.readLong()

            val geom = parcel.createByteArray()
            val heightProfile = parcel.createByteArray()
            val isRoundtrip=parcel.readInt()
            val modified=parcel.readInt()
            val privateWay=parcel.readInt()

            val title=parcel.readString()
            val description=parcel.readString()
            val modifiedFields=parcel.readString()
            val routeInstructions=parcel.readString()
            val viaPoints=parcel.readString()
            val viaIndices=parcel.readString()
            val routingProfile=parcel.readString()
            val pulseAndTime=parcel.createByteArray()
            val cadenceAndTime= parcel.createByteArray()
            val timeOfGeom=parcel.createByteArray()
            val speedAndTime=parcel.createByteArray()

            // The count written before the tracks sets the list capacity and how many ModelTrack
            // records are read.
            val tracksSize=parcel.readInt()
            val tracks=ArrayList<ModelTrack>(tracksSize)
            repeat(tracksSize){
                tracks.add(ModelTrack.CREATOR.createFromParcel(parcel))
            }
            val premiumWayValue=parcel.readInt()
            val purposeOfTrip = parcel.readInt()
            val typeOfBicycleUsed=parcel.readInt()

            val referenceAltitudeAtStart=parcel.readInt()
            val middleTrafficFlow=parcel.readInt()
            val environment = parcel.readInt()
            val specialUsage=parcel.readInt()
            val surface=parcel.readInt()
            val listType=parcel.readInt()

            // Arguments are positional, so their order must follow the constructor's parameter
            // list; routingProfile fills the profile parameter.
            return Way2(localId, serverId,feUserId,uuid!!,changeTimestamp,createdDate,length,
                duration,startPlace,endPlace,deleted,hidden,locked,waySource,wayType,accuracy,
                roundtripValue,osmRelationsId,geom,heightProfile,isRoundtrip,modified,privateWay,
                title!!,description!!,modifiedFields!!,
                routeInstructions!!,viaPoints!!,viaIndices!!,routingProfile!!,
                pulseAndTime,cadenceAndTime,timeOfGeom,speedAndTime,tracks,
                premiumWayValue,purposeOfTrip,typeOfBicycleUsed,referenceAltitudeAtStart,
                middleTrafficFlow,environment,specialUsage,surface,listType)
        }

        override fun newArray(size: Int): Array<Way2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Column names differ from some property names: length goes to "km", changeTimestamp to
     * "tstamp", createdDate to "crdate" and feUserId to "feUserid". localId, startPlace, endPlace
     * and tracks are not included, so tracks reach these values only as the geom and series blobs
     * left by encodeWayData.
     */
    fun toContentValues(): ContentValues {
            val values = ContentValues()
            values.put("serverId", serverId)
            values.put("feUserid", feUserId)
            values.put("tstamp", changeTimestamp)

            values.put("crdate", createdDate)
            values.put("uuid", uuid)
            values.put("title", title)
            values.put("description", description)

            values.put("modifiedFields", modifiedFields)
            values.put("modified", modified)
            values.put("privateWay", privateWay)
            values.put("deleted", deleted)

            values.put("hidden", hidden)
            values.put("middleTrafficFlow",middleTrafficFlow)
            values.put("environment",environment)
            values.put("specialUsage", specialUsage)
            values.put("surface", surface)
            values.put("locked", locked)
            values.put("waySource", waySource)
            values.put("wayType", wayType)
            values.put("purposeOfTrip", purposeOfTrip)
            values.put("typeOfBicycleUsed",typeOfBicycleUsed)
            values.put("km", length)

            values.put("duration", duration)
            values.put("accuracy",accuracy)

            values.put("geom", geom)
            values.put("heightProfile", heightProfile)
            values.put("listType", listType)
            values.put("routeInstructions", routeInstructions)
            values.put("viaPoints", viaPoints)

            values.put("viaIndices", viaIndices)
            values.put("routingProfile", routingProfile)
            values.put("isRoundtrip",isRoundtrip )

            values.put("pulseAndTime", pulseAndTime)
            values.put("cadenceAndTime", cadenceAndTime)
            values.put("timeOfGeom",timeOfGeom )
            values.put("speedAndTime", speedAndTime)
            values.put("referenceAltitudeAtStart",referenceAltitudeAtStart)

            values.put("roundtripValue",roundtripValue)
            values.put("osmRelationsId",osmRelationsId)
            values.put("premiumWayValue", premiumWayValue)
            return values
        }


    /**
     * Returns null when no instructions are passed and routeInstructions is empty or not a JSON
     * array. Otherwise the result is the instructions' time in seconds divided by a speed factor.
     * For example, 3600 s with a server limit of 40 gives a factor of 40 / 20 = 2 and a result of 1800.
     */
    suspend fun computeSpeedFactor(
        context: Context,
        serverKey: String,
        routingInstructionArray: JsonArray? = null
    ): Int? {
        // Instructions als JsonArray – entweder direkt übergeben oder aus String parsen
        val instructions = routingInstructionArray ?: run {
            // A passed array is used as it is; otherwise routeInstructions is parsed, and any
            // failure, including valid JSON that is not an array, gives null so the method returns
            // null.
            if (routeInstructions.isNotEmpty()) {
                try {
                    JsonParser.parseString(routeInstructions).asJsonArray
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
        } ?: return null

        val distanceInKm = InstructionUtils.getTotalDistance(instructions)

        // Dividing by 20 turns a speed or limit into a factor: 20 gives 1, 30 gives 1.5 and 40
        // gives 2. A profile average of 0 or below falls back to 1.
        val factorMaxSpeed = when {
            // 1) Tablet/Profil => ignore server/app limit
            UserProfileStore.hasUserProfile(context) || DeviceFlags.isTabletLayout(context) -> {
                (UserProfileStore.fetchAverageSpeed(context) / 20.0f).takeIf { it > 0 } ?: 1.0f
            }

            else -> {
                // The server is looked up by serverKey on each call, and only its limit is used.
                val routingEngine = RoutingServerRegistry
                    .getInstance(context)
                    .findServerByKey(serverKey)

                if (routingEngine != null) {
                    // servers without a limit count as 20
                    val limit = if (routingEngine.limit > 0) routingEngine.limit.toFloat() else 20.0f
                    (limit / 20.0f).takeIf { it > 0 } ?: 1.0f
                } else {
                    // An unknown server key uses a factor of 1, so the result is just the rounded
                    // time.
                    1.0f
                }
            }
        }

        // The total from getTotalDistance is multiplied by 1 / factorMaxSpeed and rounded to the
        // nearest Int: 45 with a factor of 1.5 gives 30, and 10 with 1.5 gives 6.67, which rounds
        // to 7.
        return (distanceInKm * (1.0f / factorMaxSpeed)).roundToInt()
    }
}
