/*
 * Builds the local database queries and server requests behind a way list and passes their results
 * to one WayLoadCallback. queryWays and loadMyWays build SQL selections for queryHandler, and
 * onQueryComplete turns each finished cursor into Way2 objects through WayCursorReader before
 * calling onWaysLoaded with the query token. Server loads and uploads go through wayLoader, tagged
 * with action names that resultReceiver listens for, so registerReceiver must run before those
 * answers can reach the listener.
 */
package app.ways

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler
import app.routing2.RoutingRequestLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Interfaces between the UI and pending transactions (loading from network, database).
 *
 * The token passed to queryHandler.startQuery() identifies the query in the callback.
 */
class WayListPresenter(
    context: Context,
    private val listener: WayLoadCallback,
    private val coroutineScope: CoroutineScope
) : WayQueryHandler.Listener {
    private val resultReceiver: WayResultReceiver = WayResultReceiver(listener)
    /**
     * Held weakly so this field does not keep the context alive; the receiver methods do nothing
     * once it has been collected.
     */
    private val contextRef: WeakReference<Context>

    private val queryHandler: WayQueryHandler
    private val wayLoader: RoutingRequestLauncher

    init {
        this.contextRef = WeakReference(context)
        this.queryHandler = WayQueryHandler(context.contentResolver, this)
        this.wayLoader = RoutingRequestLauncher(context)
    }

    /**
     * Maps one filter value to a parenthesised SQL condition, and queryWays joins several of these
     * with OR. Locale.ROOT keeps the formatted numbers in ASCII digits whatever the device locale.
     */
    private fun whereFor(filterValue: String): String {
        val filter = Way2.WayFilter.fromValue(filterValue)
        return when (filter) {
            // Bookmarked ways that are not relations (osmRelationsId <= 0) and have one of the
            // five listed types.
            Way2.WayFilter.ROUTED_ALL -> String.format(
                Locale.ROOT,
                "(%s = %d AND %s <= 0 AND %s IN (%d, %d, %d, %d, %d))",
                "waySource", Way2.WayScope.BOOKMARKS.value, "osmRelationsId",
                "wayType", Way2.WayType.CALCULATED_START_TARGET.value, Way2.WayType.DRAWN.value, Way2.WayType.CALCULATED_ROUNDTRIP.value,
                Way2.WayType.CALCULATED_MATCHED.value,
                Way2.WayType.OSM_IMPORTED.value
            )

            Way2.WayFilter.RECORDED_MY -> String.format(
                Locale.ROOT,
                "(%s = %d AND %s <= 0 AND %s IN (%d, %d))",
                "waySource", Way2.WayScope.MY_WAYS.value, "osmRelationsId",
                "wayType", Way2.WayType.RECORDED.value, Way2.WayType.UPLOADED.value
            )

            // Any relation (osmRelationsId > 0), or a bookmarked way that was recorded, uploaded
            // or imported.
            Way2.WayFilter.RECORDED_OTHERS -> String.format(
                Locale.ROOT,
                "(%s > 0 OR (%s = %d AND %s IN (%d, %d, %d)))",
                "osmRelationsId",
                "waySource", Way2.WayScope.BOOKMARKS.value,
                "wayType", Way2.WayType.RECORDED.value,
                Way2.WayType.UPLOADED.value, Way2.WayType.OSM_IMPORTED.value
            )
        }
    }

    /**
     * Asks the server for one page of ways; no cursor is involved. The answer arrives as a
     * broadcast with the select action, which WayResultReceiver passes to onServerLoaded.
     */
    fun loadWays(
        wayFilter: ArrayList<String>,
        waySort: String,
        keyword: String?,
        offset: Int = 0,
        limit: Int = 20
    ) {
        wayLoader.requestWayList(
            wayFilter,
            waySort,
            offset,
            limit,
            keyword,
            "org.mibevel.rest.onSelectComplete"
        )
    }

    fun uploadWay(rec: Long) {
        // The store action makes WayResultReceiver call onWayStored with the server id or an error
        // message.
        wayLoader.requestWayDetails(rec, "org.mibevel.rest.onStoreComplete")
    }

    fun loadMyWays() {
        // The scope value is both the query token and the id in the URI. With no cookie,
        // onQueryComplete reads every row.
        val myWaysScope = Way2.WayScope.MY_WAYS.value
        // Keeps the user's own ways that are neither deleted nor hidden and have no server id yet.
        val whereClause =
            (("waySource = " + myWaysScope) + " AND "
                    + "deleted = 0 AND "
                    + "hidden = 0 AND "
                    + "serverId < 1"
                    )
        queryHandler.startQuery(
            myWaysScope,
            null,
            WayContract.WaysUris.buildWayUriById(myWaysScope),
            WayDatabaseHelper.WaySummaryColumns.PROJECTION,
            whereClause,
            null,
            "crdate DESC"
        )
    }

    /**
     * @param cookie offset, to know where to start querying
     */
    fun queryWays(
        wayFilter: List<String>,
        waySort: String,
        keyword: String?,
        cookie: Int?
    ) {
        // The conditions are joined with AND, and the filter part is one OR group, so a way
        // matches when any chosen filter fits it.
        val whereBuilder = StringBuilder()

        // hardcode: only show not hidden/deleted stuff
        whereBuilder.append(String.format(Locale.US, "%s = 0 AND %s = 0", "deleted", "hidden"))

        // append keyword search, if applicable
        if (keyword != null && keyword.isNotEmpty()) {
            whereBuilder.append(String.format(Locale.US, " AND %s LIKE ", "title"))
            // Doubling single quotes keeps the keyword inside the SQL literal, and the % on both
            // sides makes it a substring match: Bob's becomes '%Bob''s%'.
            whereBuilder.append("'%${keyword.replace("'", "''")}%'")
        }

        // append filter to where clause
        val filterBuilder = StringBuilder()
        for (value in wayFilter) {
            val filter = whereFor(value)
            if (filterBuilder.isNotEmpty()) {
                filterBuilder.append(" OR ")
            }
            filterBuilder.append(filter)
        }

        whereBuilder.append(String.format(Locale.US, " AND (%s)", filterBuilder))


        // The cookie travels unchanged to onQueryComplete, where an Int selects a page starting
        // at that row.
        queryHandler.startQuery(
            Way2.WayScope.ALL_WAYS.value,
            cookie,
            WayContract.WaysUris.buildWaysUri(),
            WayDatabaseHelper.WaySummaryColumns.PROJECTION,
            whereBuilder.toString(),
            null,
            WayContract.WaysUris.toSortOrder(waySort)
        )
    }

    fun registerReceiver() {
        // If the context has been collected, no receiver is registered and server answers are not
        // delivered.
        val context = contextRef.get()
        if (context != null) LocalBroadcastManager.getInstance(context)
            .registerReceiver(resultReceiver, resultReceiver.createFilter())
    }

    fun unregisterReceiver() {
        val context = contextRef.get()
        if (context != null) LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(resultReceiver)
    }

    /**
     * A null cursor produces no callback. An Int cookie reads a page of 20 rows starting at that
     * row, so cookie 40 moves to row 39 and then reads rows 40 to 59. Any other cookie, such as
     * the null from loadMyWays, reads every row. WayCursorReader reads on the IO dispatcher and
     * closes the cursor, and the listener is called on the main thread.
     */
    override fun onQueryComplete(queryToken: Int, cookie: Any?, c: Cursor?) {
        if (c == null) return
        if (cookie is Int) coroutineScope.launch(Dispatchers.Main) {
            val list = WayCursorReader.readWays(c, cookie, 20)
            listener.onWaysLoaded(queryToken, list)
        } else coroutineScope.launch(Dispatchers.Main) {
            val list = WayCursorReader.readWays(c, null, null)
            listener.onWaysLoaded(queryToken, list)
        }
    }

    /**
     * Only queries are started here, so these callbacks have nothing to do.
     */
    override fun onUpdateComplete(queryToken: Int, cookie: Any?, c: Int) {}
    override fun onDeleteComplete(queryToken: Int, cookie: Any?, c: Int) {}
    override fun onInsertComplete(queryToken: Int, cookie: Any?, uri: Uri) {}

    companion object {}
}
