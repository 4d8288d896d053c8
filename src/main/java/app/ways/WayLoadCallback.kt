package app.ways

import app.model.Way2

/**
 * Receives the results that [WayListPresenter] collects: the answer of an upload, the answer of a
 * server list request, and the ways read from the local provider.
 */
interface WayLoadCallback {

    /**
     * An upload finished. serverId is -1 when the server sent none; errorMsg is set only on failure.
     */
    fun onWayStored(success: Boolean, serverId: Long, errorMsg: String?)

    /**
     * The server answered a list request and its ways are stored locally. The filter, sort, search
     * and offset are those of the request, so a listener can tell its own answer from others.
     */
    fun onServerLoaded(
        success: Boolean,
        originWayFilter: List<String>,
        originWaySort: String,
        search: String?,
        offset: Int?
    )

    /**
     * The ways of a local query; sourceType is the token the query was started with.
     */
    fun onWaysLoaded(sourceType: Int, ways: List<Way2>)
}
