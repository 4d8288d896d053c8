package org.mibevel.lib.view.map

import android.database.Cursor
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import app.instruction.Instruction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler

internal class MibevelMapView {
    private suspend fun showWayDelayed(
        delayMillis: Long?,
        way: Way2,
        map: MapboxMap,
        animate: Boolean,
        padding: Int?
    ) {
        // A missing or non-positive delay shows the way right away
        if (delayMillis != null && delayMillis > 0L) {
            delay(delayMillis)
        }
        showWay(way, map, animate, padding)
    }

    private fun activateFlagCoroutine() = updatePathLineStyle(true)
    private fun routeLineBuilder(
        way: Way2,
        view: MibevelMapView,
        width: Int?,
        highlight: Boolean
    ): ArrayList<LineOptions> {
        val lineOptionsList: ArrayList<LineOptions> = ArrayList<LineOptions>()
        val routeInstructions: JsonArray =
            JsonParser.parseString(way.routeInstructions).asJsonArray
        val tracks: List<ModelTrack> = way.tracks
        // Lines are only built for a way with exactly one track; otherwise the returned list is
        // empty.
        if (tracks.size == 1) {
            val track = tracks[0]
            val instructionsSize = routeInstructions.size()
            if (!way.isRoundtrip) {
                val latLngList = view.createViaPointLines(way.viaPoints, width, highlight)
                lineOptionsList.addAll(latLngList)
            } else {
                // Round trips take the start instruction from the last entry and the end
                // instruction from the first, so at least one instruction must be present.
                val startPointInstruction: Instruction =
                    Instruction.fromJson(routeInstructions[instructionsSize - 1].asJsonArray)
                val endPointInstruction: Instruction =
                    Instruction.fromJson(routeInstructions[0].asJsonArray)
                val endPointLine =
                    view.createLine(track, endPointInstruction)
                lineOptionsList.add(endPointLine)
                val isRoundtrip = way.isRoundtrip
                if (!isRoundtrip) {
                    val startPointLine =
                        view.createLine(track, startPointInstruction)
                    lineOptionsList.add(startPointLine)
                } else {
                    // A round trip only gets its closing line when the track does not end where it starts
                    val trackPoints: List<ModelPoint> = track.points
                    // The track needs at least one point; first and last are compared exactly, so
                    // only an identical coordinate counts as closed.
                    val startPoint: ModelPoint = trackPoints[0]
                    val trackPointsSize = trackPoints.size
                    val endPoint: ModelPoint = trackPoints[trackPointsSize - 1]
                    if (startPoint.longitude != endPoint.longitude ||
                        startPoint.latitude != endPoint.latitude
                    ) {
                        lineOptionsList.add(view.createLine(track, startPointInstruction))
                    }
                }
            }
        }
        return lineOptionsList
    }

    private suspend fun refreshDirectionOverlay(map: MapboxMap) {
        directionOverlay.refreshRoute()
        clearMarkersAsync(map)
    }

    private suspend fun drawRoutesTask(tracks: List<ModelTrack>?, skipQuery: Boolean) {
        val lineOptions = ArrayList<LineOptions>()
        // Null tracks draw nothing, but the waypoint query still runs unless skipped.
        tracks?.forEach { track ->
            val lineOption = getDefaultLineOptions().addLatLngsToOptions(track.points)
            lineOptions.add(lineOption)
        }
        // Lines are added once the map and its style are ready, independent of the query below.
        mapView.getMapAsync { map ->
            addLinesToMap(lineOptions, map)
        }
        if (!skipQuery) {
            val waypointUri = WayContract.CONTENT_URI
                .buildUpon()
                .appendPath("point").build()
            withContext(Dispatchers.Main) {
                WayQueryHandler(
                    context.contentResolver,
                    CursorResultCallback(this, this@MibevelMapView)
                ).queryAsync(waypointUri, WayDatabaseHelper.WayPointColumns.PROJECTION)
            }
        }
    }

    private fun addLinesToMap(
        lineOptions: ArrayList<LineOptions>,
        map: MapboxMap
    ) = map.getStyle { createLines(lineOptions, it) }

    private fun createLines(
        links: ArrayList<LineOptions>,
        style: Style
    ) {
        for (linkOption in links) {
            // With no line manager the lines are dropped.
            pathLineManager?.create(linkOption)
        }
    }


    /**
     * Turns finished waypoint queries into map centring; other results are ignored.
     */
    private class CursorResultCallback(
        private val scope: CoroutineScope,
        private val view: MibevelMapView
    ) : WayQueryHandler.Listener {

        override fun onQueryComplete2(token: Int, cookie: Any?, cursor: Cursor?) {

            if (cursor != null) {
                // Rows are read in a coroutine, and the cursor is closed afterwards even when it
                // has no rows.
                scope.launch {
                    if (cursor.moveToFirst()) {
                        do {
                            // Columns are read by position, 1 as latitude and 2 as longitude, so
                            // they must match the order in PROJECTION.
                            val rawLatitude =
                                cursor.getDouble(1)
                            val rawLongitude =
                                cursor.getDouble(2)

                            val latLng = LatLng(rawLatitude, rawLongitude)
                            // Each point recentres the map, so the view ends on the last row.
                            view.setLocationAndCenter(latLng, false, false)

                        } while (cursor.moveToNext())
                        // The line style is reset only after at least one point was read.
                        view.updatePathLineStyle(false)
                    }
                    if (!cursor.isClosed) {
                        cursor.close()
                    }
                }
            }

        }

        override fun onInsertComplete2(token: Int, cookie: Any?, uri: Uri) {}
        override fun onUpdateComplete2(token: Int, cookie: Any?, result: Int) {}

        override fun onDeleteComplete2(token: Int, cookie: Any?, result: Int) {}
    }

    class LayoutPaddingListener(
        private val type: Int,
        private val topView: View,
        private val view: MibevelMapView,
        private val addSubViewHeight: Boolean
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val paddingTop: Int =
                if (type == 1) topView.measuredHeight else 0
            view.mapViewControl.setPaddingTop(paddingTop)
            var compassPaddingTop: Int = paddingTop
            if (addSubViewHeight) {
                val subViewHeight = view.mapViewControl.instructionViewHeight
                // The compass and auto controller sit below the instruction view as well when
                // requested.
                compassPaddingTop += subViewHeight
            }
            view.setCompassPaddingTop(compassPaddingTop)
            view.autoMapController?.setTopPadding(compassPaddingTop)
            val viewTreeObserver = topView.viewTreeObserver
            // Unregistering here makes the padding run once, after the first layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }
}
