/*
 * Backs a screen that shows and edits one stored way. It loads the way through an asynchronous
 * content query, mirrors its editable fields into LiveData and writes changes back. reloadWay or
 * selectWay stores an id in routeCache and starts a query, and onQueryComplete decodes the row on
 * an IO coroutine and posts it to currentWay or savedWayId. Each new currentWay value refills the
 * label LiveData and reparses the route instructions that the paging source turns into roadbook
 * rows. The label observers push user edits into that same Way2 instance, and saveWay writes it
 * back and may queue an upload worker, reporting progress and outcomes through status.
 */
package app.route

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.widget.ArrayAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler
import app.ixnenia.ActivityStats
import app.ixnenia.IxneNiaTracker
import app.instruction.InstructionListener.ArrowDirection
import app.instruction.Instruction
import app.instruction.InstructionStrings
import app.instruction.SimpleInstruction
import app.units.AppUtils
import app.units.DeviceFlags
import app.units.DualTimer
import app.units.SingleEventLiveData
import app.units.TrackUtils
import app.analytics.FirebaseEvents
import app.flags.OfflineMapsUnlockManager
import logging.Logger
import app.devices2.DeviceManager
import transport.TripPurpose
import transport.Visibility
import transport.VehicleType
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import org.mibevel.lib.data.rest.workers.PutWayWorker
import java.util.ArrayList

/**
 * Receives database results as a WayQueryHandler listener and route results from the tracker held
 * in wayStore; both kinds of callback feed currentWay, status and properties.
 */
class WayEditViewModel(application: Application) : AndroidViewModel(application),
    WayQueryHandler.Listener, IxneNiaTracker.Listener {

    /**
     * The Way2 held here is changed in place by the label observers, so observers of this LiveData
     * hear about edits only when the instance is set or posted again, as saveWay and
     * initPrivacyStatus do.
     */
    private val currentWay: MutableLiveData<Way2?> = MutableLiveData<Way2?>().apply { value = null }
    /**
     * Despite its name, this holds a whole Way2, loaded under token 200 for the row chosen by
     * selectWay; it is null for a negative row id or when the query finds no row.
     */
    private val savedWayId: MutableLiveData<Way2?> = MutableLiveData<Way2?>().apply { value = null }
    /**
     * setValue is used by callers on the main thread, and postValue by IO coroutines and the
     * update callback.
     */
    private val status = SingleEventLiveData<EditStatus>().apply { value = EditStatus.UNKNOWN }
    /**
     * Filled only by onResultReady.
     */
    private val properties: MutableLiveData<ActivityStats> = MutableLiveData()

    /**
     * Read only once in this class, by the initial value of canEdit.
     */
    private val originSource: MutableLiveData<WayOrigin> = MutableLiveData()

    /**
     * The bridge works both ways: applyWayLabels writes the way's title here, and this observer
     * copies a differing value back into the way, so loading a way does not call updateTitle with
     * the title it already has.
     */
    private val name = MutableLiveData<String>().apply {
        observeForever {
            if (it != currentWay.value?.title) {
                currentWay.value?.updateTitle(it)
            }
        }
    }
    private val description = MutableLiveData<String?>().apply {
        observeForever {
            if (it != currentWay.value?.description) {
                currentWay.value?.updateDescription(it)
            }
        }
    }

    /**
     * Maps the spinner label back to a visibility code, with PUBLIC for a null or unknown label;
     * when no way is loaded, the condition passes but the null-aware call does nothing.
     */
    private val visibilityLabel = MutableLiveData<String?>().apply {
        observeForever { label ->
            val newValue = Visibility.byLabel(label, context) ?: Visibility.PUBLIC
            if (currentWay.value == null || newValue.code != currentWay.value?.privateWay) {
                currentWay.value?.updatePrivateWay(newValue.code)
            }
        }
    }
    /**
     * Same mapping for trip purpose, falling back to NOT_AVAILABLE when TripPurpose.byLabel finds
     * no match.
     */
    private val tripPurposeLabel = MutableLiveData<String?>().apply {
        observeForever { label ->
            val newValue = TripPurpose.byLabel(label, context) ?: TripPurpose.NOT_AVAILABLE
            if (currentWay.value == null || newValue.code != currentWay.value?.purposeOfTrip) {
                currentWay.value?.updatePurposeOfTrip(newValue.code)
            }
        }
    }
    /**
     * Same mapping for the vehicle type, falling back to NOT_AVAILABLE.
     */
    private val bikeTypeLabel = MutableLiveData<String?>().apply {
        observeForever { label ->
            val newValue = VehicleType.byLabel(label, context) ?: VehicleType.NOT_AVAILABLE
            if (currentWay.value == null || newValue.code != currentWay.value?.typeOfBicycleUsed) {
                currentWay.value?.updateTypeOfBicycleUsed(newValue.code)
            }
        }
    }

    /**
     * Gives 0 while no way is loaded.
     */
    private val wayStatusCodeLive: LiveData<Int> =
        currentWay.map { e -> if (e != null) TrackUtils.getWayIcon(e) else 0 }
    /**
     * The first matching test wins, in the order premium, OSM relation, own way, calculated; for
     * example, a way that is both premium and own gets the premium hint.
     */
    private val wayStatusHintLive: LiveData<Int> = currentWay.map { e ->
        when {
            e?.isPremiumWay() == true -> StringIds.wayStatusPremiumHint
            e?.hasOsmRelationsId() == true -> StringIds.wayStatusOsmRelationHint
            e?.isMyWay() == true -> StringIds.wayStatusMyWayHint
            e?.isCalculated == true -> StringIds.wayStatusCalculatedHint
            else -> StringIds.emptyText
        }
    }

    /**
     * primary holds the current way's row id, set by reloadWay, and secondary holds the saved
     * way's id, set by selectWay; the query helpers read their default ids from here.
     */
    private val routeCache = DualTimer()

    /**
     * Parsed instructions of the current way; null when the way has none or they fail to parse.
     * The paging source reads this on every load.
     */
    private var routeInstructions: JsonArray? = null
    /**
     * Set when instructions change before any paging source exists, so that instructionPages
     * invalidates a source once one is there.
     */
    private var pendingRefresh = false
    /**
     * Latest source created by the instructionPages pager; the currentWay observer invalidates it
     * on every way change.
     */
    private var instructionSource: RouteInstructionSource? = null

    /**
     * The tracker gets this ViewModel as its listener; setRoute in the currentWay observer hands
     * it each new way and its instructions.
     */
    private val wayStore = IxneNiaTracker(application.applicationContext, this)

    /**
     * Created on first use, so the content resolver is fetched only when a query or update first
     * runs.
     */
    private val contentLoader: WayQueryHandler by lazy {
        WayQueryHandler(getApplication<Application>().contentResolver, this)
    }

    init {
        // Starts a device scan that lasts as long as the ViewModel; onCleared stops navigation on
        // the same manager.
        DeviceManager.getInstance(getApplication<Application>()).startScan(getApplication<Application>())

        // Runs for every way set or posted, including the same instance posted again after a save
        // or a privacy fetch.
        currentWay.observeForever { way: Way2? ->
            if (way != null) {
                applyWayLabels(way)
                val instructions: String = way.routeInstructions
                // Both an empty string and JSON that is not an array leave routeInstructions null;
                // asJsonArray throws for a non-array, and that exception is caught and logged
                // here.
                this.routeInstructions = if (instructions.isNotEmpty()) try {
                    JsonParser.parseString(instructions).asJsonArray
                } catch (e: Exception) {
                    Logger.error(e, "cannot parse route instructions")
                    null
                } else null

                // If a paging source exists, invalidating it makes the pager rebuild rows from the
                // new instructions; otherwise the refresh waits for instructionPages.
                instructionSource?.invalidate() ?: run { pendingRefresh = true }

                this.wayStore.setRoute(viewModelScope, way, this.routeInstructions)
                // Each way that is shown overwrites the stored routing profile.
                PreferenceStore.getInstance(getApplication<Application>().applicationContext)
                    .setRoutingProfile(way.routingProfile) // remember the profile
            }
        }
    }

    /**
     * originSource holds no value at construction, so this starts false; onQueryComplete and
     * saveWay post the real value later.
     */
    private val canEdit = MutableLiveData<Boolean>().apply {
        value = originSource.value == WayOrigin.OWN_OR_BOOKMARKED
    }
    private val isSaved = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The navigation status is read once here; updateRecordingFlags recomputes both flags later.
     */
    private val showRouteFinished = MutableLiveData<Boolean>().apply {
        val navigationStatus = OfflineMapsUnlockManager.getInstance(getApplication<Application>()).getNavigationStatus()
        value = navigationStatus == 200 || navigationStatus == 400
    }
    private val showRouteRecording = MutableLiveData<Boolean>().apply {
        value = OfflineMapsUnlockManager.getInstance(getApplication<Application>()).getNavigationStatus() == 100
    }
    /**
     * This is recomputed only when canEdit changes, reading currentWay at that moment, so a change
     * of way alone does not re-evaluate it.
     */
    private val canEditLive: LiveData<Boolean> = canEdit.map { editable ->
        editable && (currentWay.value?.isPremiumWay() == true
                || currentWay.value?.hasOsmRelationsId() == true
                || currentWay.value?.isMyWay() == true
                || currentWay.value?.isCalculated == true)
    }

    val routeCacheValue: DualTimer
        get() = routeCache

    private val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Loads the way whose id selectWay stored as secondary; the result goes to savedWayId under
     * token 200.
     */
    private fun querySavedWay() {
        queryWayById(200, routeCache.secondary)
    }

    // token 100 loads the current way, token 200 the saved way
    private fun queryWayById(token: Int = 100, id: Long = routeCache.primary) {
        // Ids below zero start no query and leave status unchanged; reloadWay and selectWay clear
        // the LiveData for them instead.
        if (id > -1) {
            status.setValue(EditStatus.DB_QUERY_STARTED)
            // The row arrives in onQueryComplete together with this token.
            contentLoader.queryAsync(
                token,
                WayContract.WayUris.buildWayUri(id),
                WayDatabaseHelper.WayColumns.PROJECTION
            )
        }
    }

    /**
     * Replacing the value reruns the currentWay observer, which relabels the screen and reparses
     * the instructions.
     */
    override fun onMapReady(way: Way2) {
        currentWay.value = way
    }

    override fun onResultReady(properties: ActivityStats) {
        this.properties.value = properties
    }

    /**
     * Ends the device session that init started with startScan.
     */
    override fun onCleared() {
        super.onCleared()
        DeviceManager.getInstance(getApplication<Application>()).stopNavigation()
    }

    /**
     * Keys are positions in routeInstructions. Rows are built from the JSON on each load and are
     * not stored, so invalidating the source is enough to show new instructions.
     */
    private inner class RouteInstructionSource : PagingSource<Int, SimpleInstruction>() {
        /**
         * Synchronized on the source instance because load calls it from the paging coroutine.
         */
        @Synchronized
        private fun getInstructionCount(): Int {
            return routeInstructions?.size() ?: 0
        }

        /**
         * With no refresh key, a refresh after invalidate restarts at key 0, the top of the list.
         */
        override fun getRefreshKey(state: PagingState<Int, SimpleInstruction>): Int? {
            return null
        }

        /**
         * Builds rows for positions startPosition through endPosition inclusive. Each row also
         * looks at the following instruction to detect roundabouts, so the loop carries instr2
         * over as the next instr1 instead of parsing it twice. Any exception stops the loop, and
         * the rows built so far are returned.
         */
        private fun buildInstructions(
            startPosition: Int,
            endPosition: Int
        ): List<SimpleInstruction> {
            val out: MutableList<SimpleInstruction> = ArrayList()
            val context = getApplication<Application>().applicationContext
            val way = currentWay.value
            val instructionsArray = this@WayEditViewModel.routeInstructions
            // Without a way or parsed instructions, the result is an empty list.
            if (context != null && instructionsArray != null && way != null) {
                val instrStr = InstructionStrings(context)
                val isRoundtrip = way.isRoundtrip()
                var lastStartPosition = startPosition
                var lastEndPosition = endPosition
                try {
                    // Example: five instructions and a request for 0..19 clamp the end to 4, so
                    // the loop yields rows 0 through 4.
                    val lastPosition = instructionsArray.size() - 1
                    lastEndPosition =
                        if (lastEndPosition > lastPosition) lastPosition else lastEndPosition
                    // Parsed before the range check, so a start beyond the array throws; the catch
                    // below then returns an empty page.
                    var instr1: Instruction? = Instruction.fromJson(
                        instructionsArray
                            .get(
                                lastStartPosition
                            ).asJsonArray, isRoundtrip
                    )
                    if (lastStartPosition <= lastEndPosition) {
                        var viaPointCount = 0
                        while (true) {
                            var instr2: Instruction? = null
                            // The last instruction has no successor, so instr2 stays null for it.
                            if (lastStartPosition < instructionsArray.size() - 1) instr2 =
                                Instruction.fromJson(
                                    instructionsArray.get(lastStartPosition + 1).asJsonArray,
                                    isRoundtrip
                                )

                            // A null from fromJson produces no row, but the position still
                            // advances.
                            if (instr1 != null) {
                                val index = instr1.locationIndex
                                val distance = instr1.distance
                                val arrowDirection = InstructionStrings.getRoundaboutAction(
                                    instr1,
                                    instr2
                                )
                                val instrText: String
                                // A roundabout action other than EXIT that has a following
                                // instruction gets the roundabout text alone, without a street
                                // name.
                                if (arrowDirection != null
                                    && arrowDirection != ArrowDirection.EXIT
                                    && instr2 != null
                                ) {
                                    instrText = instrStr.getRoundaboutText(arrowDirection)
                                } else {
                                    val actionType = instr1.action
                                    // The count starts at zero on every page, so via points on
                                    // earlier pages are not counted.
                                    if (actionType == Instruction.TurnAction.REACH_VIA_POINT) viaPointCount++

                                    val directionText = if (arrowDirection == ArrowDirection.EXIT)
                                        instrStr.getRoundaboutText(ArrowDirection.EXIT) + " "
                                    else
                                        instrStr.getActionText(actionType) + " "

                                    val nameText = instrStr.translateWayName(instr1.wayname)
                                    // The final row takes its name from element 1 of the previous
                                    // entry's array instead of its own way name.
                                    instrText = if (lastStartPosition == lastPosition)
                                        instrStr
                                            .translateWayName(
                                                instructionsArray
                                                    .get(lastStartPosition - 1)
                                                    .asJsonArray[1]
                                                    .asString
                                            )
                                    else if (actionType == Instruction.TurnAction.REACH_VIA_POINT)
                                        instrStr.translateWayName(instr1.wayname)
                                    else if (nameText.isNotEmpty())
                                        // Example: the action text and a space, then the localized
                                        // onto string, a space and the translated name.
                                        directionText + context.getString(StringIds.instructionOnto) + " " + nameText
                                    else directionText
                                }

                                // The icon depends on the next instruction and on the via-point
                                // count so far.
                                val resId = InstructionStrings.getInstructionResIdWithNext(instr1, instr2, viaPointCount)
                                val bearing = instr1.bearingBefore
                                val si =
                                    SimpleInstruction(resId, instrText, distance, index, bearing)
                                out.add(si)
                            }
                            // The only normal exit of the loop, taken right after the end position
                            // has been handled.
                            if (lastStartPosition == lastEndPosition) return out
                            lastStartPosition += 1
                            instr1 = instr2
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // Only JSON syntax errors are logged as errors; any other exception, such as
                    // an index out of range, is logged at info level.
                    Logger.error(e, "cannot parse instructions")
                } catch (e: Exception) {
                    Logger.info("Skip loading instructions")
                }
            }
            return out
        }

        /**
         * Example: with 45 instructions, key null and loadSize 60, start is 0 and end is 44;
         * nextKey is null because 45 is not greater than 45. With key 20 and loadSize 20, end is
         * 39 and nextKey is 40.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SimpleInstruction> {
            val startPosition = (params.key ?: 0)
            val lastEndPosition =
                (if (getInstructionCount() > (params.loadSize + startPosition)) params.loadSize + startPosition else getInstructionCount()) - 1

            val data =
                if (getInstructionCount() == 0) emptyList()
                else buildInstructions(startPosition, lastEndPosition)

            // One below the start, or null at position 0.
            val prevKey = if (startPosition < 1) null else startPosition - 1
            // An empty page also ends appending, even if instructions remain.
            val nextKey =
                if ((data.isNotEmpty()) && ((getInstructionCount() > lastEndPosition + 1)))
                    lastEndPosition + 1
                else null
            Logger.debug("Loaded instructions from $startPosition to $lastEndPosition prevKey $prevKey nextKey $nextKey")
            return LoadResult.Page(data, prevKey, nextKey)
        }
    }

    /**
     * Each read builds a new Pager and LiveData, cached in viewModelScope. The factory lambda
     * records every source it creates, so the currentWay observer can invalidate the latest one.
     */
    val instructionPages: LiveData<PagingData<SimpleInstruction>>
        get() {
            // Pages of 20 items; Paging's initial load defaults to three pages.
            val data = Pager(PagingConfig(20)) {
                RouteInstructionSource().also { instructionSource = it }
            }.liveData

            // instructions arrived before a source existed
            if (pendingRefresh) {
                instructionSource?.invalidate()
                // Cleared here, so the deferred invalidation is attempted only once.
                pendingRefresh = false
            }

            return data.cachedIn(viewModelScope)
        }

    /**
     * Label order sets the spinner positions. A chosen label returns through bikeTypeLabel and
     * VehicleType.byLabel, so these strings must be the labelRes texts of the enum values.
     */
    val vehicleTypeAdapter: ArrayAdapter<String?>
        get() {
            val out = arrayOfNulls<String>(5)
            val context = getApplication<Application>().applicationContext
            out[0] = context.getString(VehicleType.OWNED_BIKE.labelRes)
            out[1] = context.getString(VehicleType.OWNED_EBIKE.labelRes)
            out[2] = context.getString(VehicleType.SHARED_BIKE.labelRes)
            out[3] = context.getString(VehicleType.SHARED_EBIKE.labelRes)
            out[4] = context.getString(VehicleType.NOT_AVAILABLE.labelRes)

            return ArrayAdapter<String?>(context, ViewResourceIds.spinnerItem, out.asList())
        }

    /**
     * Six trip purpose labels, ending with NOT_AVAILABLE; a chosen label maps back through
     * tripPurposeLabel and TripPurpose.byLabel.
     */
    val tripPurposeAdapter: ArrayAdapter<String?>
        get() {
            val out = arrayOfNulls<String>(6)
            val context = getApplication<Application>().applicationContext
            out[0] = context.getString(TripPurpose.HOME_TO_SCHOOL.labelRes)
            out[1] = context.getString(TripPurpose.HOME_TO_UNIVERSITY.labelRes)
            out[2] = context.getString(TripPurpose.HOME_TO_WORK.labelRes)
            out[3] = context.getString(TripPurpose.LEISURE.labelRes)
            out[4] = context.getString(TripPurpose.OTHER.labelRes)
            out[5] = context.getString(TripPurpose.NOT_AVAILABLE.labelRes)

            return ArrayAdapter<String?>(context, ViewResourceIds.spinnerItem, out.asList())
        }

    /**
     * These labels come from StringIds, while applyWayLabels and updateVisibilityLabel write
     * Visibility.labelRes texts. The two must resolve to the same strings for the spinner to show
     * the stored choice.
     */
    val privacyAdapter: ArrayAdapter<String?>
        get() {
            val out = arrayOfNulls<String>(3)
            val context = getApplication<Application>().applicationContext
            out[0] = context.getString(StringIds.visibilityPublic)
            out[1] = context.getString(StringIds.visibilityRestricted)
            out[2] = context.getString(StringIds.visibilityPrivate)

            return ArrayAdapter<String?>(context, ViewResourceIds.spinnerItem, out.asList())
        }

    fun getStatus(): SingleEventLiveData<EditStatus> {
        return status
    }

    fun getProperties(): MutableLiveData<ActivityStats> {
        return properties
    }

    fun getOriginSource(): MutableLiveData<WayOrigin> {
        return originSource
    }

    fun getVisibilityLabel(): MutableLiveData<String?> {
        return visibilityLabel
    }

    fun getBikeTypeLabel(): MutableLiveData<String?> {
        return bikeTypeLabel
    }

    fun getTripPurposeLabel(): MutableLiveData<String?> {
        return tripPurposeLabel
    }

    fun getName(): MutableLiveData<String> {
        return name
    }

    fun getDescription(): MutableLiveData<String?> {
        return description
    }

    fun getSavedWayId(): MutableLiveData<Way2?> {
        return savedWayId
    }

    /**
     * True for ways with an OSM relation id or premium ways, the same kinds saveWay refuses.
     */
    fun isPendingUpload(): Boolean {
        return currentWay.value?.hasOsmRelationsId() == true || currentWay.value?.isPremiumWay() == true
    }

    /**
     * Fetches the profile's privacy default in a coroutine and posts the same way instance back,
     * so the currentWay observer rewrites visibilityLabel from the new code.
     */
    fun initPrivacyStatus() {
        val way = currentWay.value
        if (way == null) {
            Logger.debug("Cannot set initial privacy status, because current way is null.")
        } else {
            viewModelScope.launch {
                val privacyStatus: Int = UserProfileStore.fetchWayPrivacy(getApplication<Application>().applicationContext)
                way.updatePrivateWay(privacyStatus)
                currentWay.postValue(way)
            }
        }
    }

    /**
     * Receives token 100 or 200 from queryWayById; any other token is ignored inside the
     * coroutine.
     */
    override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
        // load way data from DB
        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is read and closed inside the IO coroutine, after this callback has
            // returned.
            viewModelScope.launch(Dispatchers.IO) {
                val wayField: MutableLiveData<Way2?> = when (token) {
                    100 -> currentWay
                    200 -> savedWayId
                    else -> return@launch
                }
                val way = Way2()
                way.readFromCursor(cursor)
                if (!cursor.isClosed) cursor.close()
                way.decodeWayData()
                // DB_QUERY_FINISHED is posted before the length check. A way whose length is
                // exactly 0.0 then gets ZERO_LENGTH_ROUTE_RECEIVED and is not posted to either
                // field.
                status.postValue(EditStatus.DB_QUERY_FINISHED)
                if (way.length == 0.0) {
                    status.postValue(EditStatus.ZERO_LENGTH_ROUTE_RECEIVED)
                } else {
                    wayField.postValue(way)

                    // Only the current way decides editability: a row that is neither deleted nor
                    // hidden can be edited.
                    if (wayField == currentWay) {
                        canEdit.postValue(way.deleted == 0 && way.hidden == 0)
                    }
                }
            }
        } else { // no data
            // With no row, status still finishes; only token 200 clears its field, and currentWay
            // keeps its previous way.
            status.postValue(EditStatus.DB_QUERY_FINISHED)
            if (token == 200) {
                savedWayId.postValue(null)
            }
            if (cursor != null && !cursor.isClosed) cursor.close()
        }
    }

    fun saveWay() {
        val way: Way2? = this@WayEditViewModel.currentWay.getValue()
        if (way != null) {
            // OSM relation and premium ways are refused before anything is written.
            if (way.hasOsmRelationsId() || way.isPremiumWay()) {
                status.setValue(EditStatus.SAVE_ERROR)
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                // Increments the count of saved recordings for recorded ways only.
                if (way.isRecorded())
                    PreferenceStore
                        .getInstance(getApplication<Application>().applicationContext)
                        .let { it.setRecordingsSaved(it.getRecordingsSaved() + 1) }
                // Timestamp in whole seconds since the epoch.
                way.changeTimestamp = System.currentTimeMillis() / 1000
                way.locked = 0
                way.hidden = 0
                // The result arrives in onUpdateComplete, which posts SAVED or SAVED_LOCALLY.
                contentLoader.updateAsync(
                    WayContract.WayUris.buildWayUri(way.localId),
                    way.toContentValues()
                )
                val ctx = getApplication<Application>().applicationContext
                // An upload is queued only for a user with a profile and a modified way. The
                // modified flag is cleared after the row values were taken, so saving again
                // without changes queues nothing.
                if (UserProfileStore.hasUserProfile(ctx) && way.isModified()) {
                    way.clearModified()
                    // The worker receives the local row id under the key "wayId".
                    val data = Data.Builder().putLong("wayId", way.localId).build()
                    val request = OneTimeWorkRequestBuilder<PutWayWorker>().setInputData(data).build()
                    WorkManager.getInstance(getApplication<Application>()).enqueue(request)
                }

                // Posting the same instance reruns the currentWay observers and derived values;
                // canEdit becomes true whatever it was before.
                this@WayEditViewModel.currentWay.postValue(way)
                canEdit.postValue(true)
            }
        } else {
            // With no way loaded, there is nothing to save.
            status.setValue(EditStatus.SAVE_ERROR)
        }
    }

    /**
     * The id is stored in every case; a negative id clears savedWayId without a query.
     */
    fun selectWay(rowId: Long) {
        this.routeCache.secondary = rowId
        if (rowId < 0) {
            this.savedWayId.value = null
        } else {
            querySavedWay()
        }
    }

    /**
     * With refresh false, the id is only stored and the shown way stays; a negative id clears
     * currentWay either way.
     */
    fun reloadWay(wayId: Long, refresh: Boolean) {
        this.routeCache.primary = wayId
        if (wayId < 0) {
            this.currentWay.value = null
        } else if ((refresh)) {
            queryWayById(id = wayId)
        }
    }

    fun getCurrentWay(): MutableLiveData<Way2?> {
        return currentWay
    }

    override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri) {
    }

    /**
     * SAVED versus SAVED_LOCALLY reflects connectivity at the moment the update finishes, not
     * whether the upload worker has run. The status is posted, as saveWay's update may answer on
     * its IO thread.
     */
    override fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {
        if (AppUtils.isNetworkAvailable(getApplication<Application>().applicationContext)) {
            status.postValue(EditStatus.SAVED)
        } else {
            status.postValue(EditStatus.SAVED_LOCALLY)
        }
        currentWay.getValue()?.let {
            FirebaseEvents.logWaySaved(getApplication<Application>().applicationContext, true, it)
        }
    }

    override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
        // setValue requires the main thread, so this callback has to arrive there; the analytics
        // event is logged with false, against true after an update.
        status.setValue(EditStatus.DELETED)
        currentWay.getValue()?.let {
            FirebaseEvents.logWaySaved(getApplication<Application>().applicationContext, false, it)
        }
    }

    fun deleteWay() {
        val way = currentWay.getValue()
        if (way != null) {
            // The way deletes itself and reports back through onDeleteComplete on this listener.
            way.delete(getApplication<Application>().applicationContext, this, "deleteWay")
        } else {
            status.setValue(EditStatus.DELETE_ERROR)
        }
    }

    override fun onMapUnavailable() {
        status.setValue(EditStatus.HEIGHT_DATA_ERROR)
    }

    /**
     * Uses the same priority order as wayStatusHintLive, and feeds wayStatusTextLive.
     */
    fun getStatusTextResId(): Int {
        return when {
            currentWay.value?.isPremiumWay() == true -> StringIds.wayStatusPremium
            currentWay.value?.hasOsmRelationsId() == true -> StringIds.wayStatusOsmRelation
            currentWay.value?.isMyWay() == true -> StringIds.wayStatusMyWay
            currentWay.value?.isCalculated == true -> StringIds.wayStatusCalculated
            else -> StringIds.emptyText
        }
    }

    fun getWayStatusCodeLive(): LiveData<Int> {
        return wayStatusCodeLive
    }

    fun getWayStatusHintLive(): LiveData<Int> {
        return wayStatusHintLive
    }

    /**
     * Rereads the navigation status and posts both flags, so it can run off the main thread.
     */
    fun updateRecordingFlags() {
        val context = getApplication<Application>().applicationContext
        val offlineMapManager = OfflineMapsUnlockManager.getInstance(context)
        val state = offlineMapManager.getNavigationStatus()
        showRouteFinished.postValue(state == 200 || state == 400)
        showRouteRecording.postValue(state == 100)
    }

    fun getIsSaved() = isSaved
    fun getShowRouteRecording() = showRouteRecording
    fun getShowRouteFinished() = showRouteFinished
    fun getCanEdit() = canEdit
    fun getCanEditLive() = canEditLive

    fun updateVisibilityLabel() {
        // Returns without change when no way is loaded or its code matches no Visibility.
        val visibility = Visibility.byCode(currentWay.value?.privateWay) ?: return
        val context = getApplication<Application>().applicationContext
        visibilityLabel.postValue(context.getString(visibility.labelRes))
    }

    /**
     * Requires an own way, a MY_WAYS source, and the phone layout.
     */
    fun canUploadWay(): Boolean {
        val way = currentWay.value
        return (way != null && DeviceFlags.isPhoneLayout(getApplication<Application>())
                && way.waySource == Way2.WayScope.MY_WAYS.value)
    }

    fun isMyWay(): Boolean {
        val way = currentWay.value
        return way != null && way.waySource == Way2.WayScope.MY_WAYS.value
    }

    /**
     * Example: an editable way with a non-blank description, a source other than MY_WAYS, no
     * profile and a tablet layout can still be saved, because hasNonBlankName is true.
     */
    fun canSaveWay(): Boolean {
        return (canEdit.value == true) && (isAutoSaveEnabled() || hasNonBlankName() || canUploadWay())
    }

    /**
     * Auto-save needs a user profile, a way that is not hidden, and a way that is neither premium
     * nor tied to an OSM relation.
     */
    fun isAutoSaveEnabled(): Boolean {
        val way = currentWay.value ?: return false
        val context = getApplication<Application>().applicationContext
        return (UserProfileStore.hasUserProfile(context) && way.hidden == 0
                && !isPendingUpload())
    }

    /**
     * Despite the name, this tests the description, not the title: it is true for own ways or for
     * ways with a non-blank description.
     */
    fun hasNonBlankName(): Boolean {
        return (currentWay.value?.waySource == Way2.WayScope.MY_WAYS.value
                || !currentWay.value?.description.isNullOrBlank())
    }

    /** The text resource naming the way's type, as [getStatusTextResId] gives it. */
    private val wayStatusTextLive: LiveData<Int> = currentWay.map { getStatusTextResId() }

    fun getWayStatusTextLive(): LiveData<Int> = wayStatusTextLive

    /** The type line shows only for ways that have a type text. */
    private val wayTypeLineVisible: LiveData<Boolean> = wayStatusTextLive.map { it != StringIds.emptyText }

    fun isWayTypeLineVisible(): LiveData<Boolean> = wayTypeLineVisible

    /** The roadbook lists the route instructions; without any, a disabled button shows instead. */
    private val roadbookButtonVisible: LiveData<Boolean> = currentWay.map { it?.hasRouteInstructions() == true }
    /**
     * Both flags are false while no way is loaded; with a way, exactly one of the two is true.
     */
    private val roadbookDisabledButtonVisible: LiveData<Boolean> =
        currentWay.map { it != null && !it.hasRouteInstructions() }
    /**
     * Starts hidden; only holders of the MutableLiveData returned below change it.
     */
    private val roadbookVisible = MutableLiveData(false)

    fun getRoadbookButtonVisible(): LiveData<Boolean> = roadbookButtonVisible

    fun getRoadbookDisabledButtonVisible(): LiveData<Boolean> = roadbookDisabledButtonVisible

    fun isRoadbookVisible(): MutableLiveData<Boolean> = roadbookVisible

    /**
     * The plain getters below are read when the sheet binding is invalidated, which the screen
     * does whenever the way changes.
     */
    fun isInfoLineVisible(): Boolean = currentWay.value != null

    /**
     * The title is read-only unless canEdit is true, which includes the time before canEdit has a
     * value.
     */
    fun isTitleReadOnly(): Boolean = canEdit.value != true

    fun isAdditionalInfoVisible(): Boolean = canEdit.value == true

    /** Visibility can be chosen for own ways only. */
    fun isPrivacyVisible(): Boolean = canEdit.value == true && isMyWay()

    /** Trip purpose and bike type describe a recorded ride. */
    fun isTripDetailsVisible(): Boolean = canEdit.value == true && currentWay.value?.isRecorded() == true

    /**
     * Only OWN_OR_BOOKMARKED is compared in this class.
     */
    enum class WayOrigin {
        ROUTING_REQUEST, RECORD, OWN_OR_BOOKMARKED, EXTERNAL
    }

    /** Progress and outcome of the database and save operations, delivered once each. */
    enum class EditStatus {
        /**
         * UNKNOWN is only the initial value; every other value is set by a query, save, delete or
         * tracker callback.
         */
        UNKNOWN, DB_QUERY_STARTED, DB_QUERY_FINISHED, ZERO_LENGTH_ROUTE_RECEIVED, SAVE_ERROR, SAVED,
        SAVED_LOCALLY, DELETED, DELETE_ERROR, HEIGHT_DATA_ERROR
    }

    /**
     * Each assignment triggers the matching label observer, which compares it with the same way
     * and normally writes nothing back. A privateWay code unknown to Visibility.byCode shows the
     * PUBLIC label, though, and the observer then writes PUBLIC's code into the way.
     */
    private fun applyWayLabels(way: Way2) {
        val context = this.context
        name.value = (way.title)
        description.value = way.description
        val visibility = Visibility.byCode(way.privateWay) ?: Visibility.PUBLIC
        visibilityLabel.value = context.getString(visibility.labelRes)
        val bike = VehicleType.byCode(way.typeOfBicycleUsed) ?: VehicleType.NOT_AVAILABLE
        bikeTypeLabel.value = context.getString(bike.labelRes)
        val trip = TripPurpose.byCode(way.purposeOfTrip) ?: TripPurpose.NOT_AVAILABLE
        tripPurposeLabel.value = context.getString(trip.labelRes)
    }

    companion object {

        /**
         * Reads the Application from the creation extras; checkNotNull throws
         * IllegalStateException if none was supplied.
         */
        private val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                WayEditViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }

        fun getViewModelFactory(): ViewModelProvider.Factory {
            return factory
        }
    }
}
