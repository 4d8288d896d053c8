/*
 * Turns the grid tiles of unlocked areas in one continent into a single GeoJSON MultiLineString of
 * tile borders. loadGridLines reads tiles from the database, splits each tile into four edges and
 * passes them through addEdge into two maps, keyed by a shared latitude or longitude, that hold
 * flat lists of start/end coordinates. Duplicate edges from neighbouring tiles are skipped as they
 * arrive, simplifyEdges merges segments that touch, and toFeatureCollection pairs what remains
 * into lines. The maps are never cleared, so each load needs a fresh builder.
 */
package app.listener

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import offlinemaps.areas.AreaUnlocker
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity

/**
 * Helper class to draw lines for given GridTiles.
 */
class GridLineBuilder {

    /**
     * This map saves the y-Values of horizontal lines as HashMap keys. The
     * x-Value of start/end points are saved inside a list.
     */
    private val horizontalLines = HashMap<Double, MutableList<Double>>()

    /**
     * This map saves the x-Values of vertical lines as HashMap keys. The
     * y-Value of start/end points are saved inside a list.
     */
    private val verticalLines = HashMap<Double, MutableList<Double>>()

    /**
     * Stores the edge as a longitude pair under its latitude. It skips the edge when the same pair
     * already sits at an odd position after sorting, as happens when two tiles share a border.
     */
    private fun addHorizontalEdge(start: Point, end: Point) {
        // first ensure that start always lies on the left side of end
        var left = start
        var right = end
        if (start.longitude() > end.longitude()) {
            left = end
            right = start
        }

        val x = left.latitude()
        val lines = horizontalLines[x] ?: ArrayList()

        // Sorting first lets indexOf find a stored segment end. New values are appended after the
        // sort, so the order holds only up to the last insert.
        lines.sort()

        val index = lines.indexOf(right.longitude())

        // does the line overlap with an existing line?
        if (index > 0 && index % 2 != 0) {
            // Example: with lines [0, 1], an edge from 0 to 1 gives index 1 and lines[0] == 0, so
            // nothing is added. An edge from 1 to 2 gives index -1, and the list becomes [0, 1, 1,
            // 2].
            if (lines[index - 1] != left.longitude()) {
                lines.add(left.longitude())
                lines.add(right.longitude())
            }
        } else {
            lines.add(left.longitude())
            lines.add(right.longitude())
        }

        horizontalLines[x] = lines
    }

    /**
     * Mirrors addHorizontalEdge, with latitude pairs stored under the shared longitude.
     */
    private fun addVerticalEdge(start: Point, end: Point) {
        // first ensure that start always has the lower latitude
        var top = start
        var bottom = end
        if (start.latitude() > end.latitude()) {
            top = end
            bottom = start
        }

        val x = top.longitude()
        val lines = verticalLines[x] ?: ArrayList()

        lines.sort()

        val index = lines.indexOf(bottom.latitude())

        // does the line overlap with an existing line?
        if (index > 0 && index % 2 != 0) {
            if (lines[index - 1] != top.latitude()) {
                lines.add(top.latitude())
                lines.add(bottom.latitude())
            }
        } else {
            lines.add(top.latitude())
            lines.add(bottom.latitude())
        }

        verticalLines[x] = lines
    }

    /**
     * Edges that are neither horizontal nor vertical are dropped, and a zero-length edge counts as
     * horizontal.
     */
    private fun addEdge(start: Point, end: Point) {
        if (start.latitude() == end.latitude()) {
            addHorizontalEdge(start, end)
        } else if (start.longitude() == end.longitude()) {
            addVerticalEdge(start, end)
        }
    }

    private fun toFeatureCollection(): FeatureCollection {
        val lineList: MutableList<List<Point>> = ArrayList()

        var i: Int
        for (key in horizontalLines) {
            i = 0
            val y = key.key
            var lastX = 0.0
            for (value in key.value) {
                // Values are read in pairs: each even count closes a segment opened by the
                // previous value, and an unpaired last value produces no line.
                i++

                if (i % 2 == 0) {
                    lineList.add(listOf(Point.fromLngLat(lastX, y), Point.fromLngLat(value, y)))
                }
                lastX = value
            }
        }

        for (key in verticalLines) {
            i = 0
            val x = key.key
            var lastY = 0.0
            for (value: Double in key.value) {
                i++

                if (i % 2 == 0) {
                    lineList.add(listOf(Point.fromLngLat(x, lastY), Point.fromLngLat(x, value)))
                }
                lastY = value
            }
        }

        // All segments go into one MultiLineString inside a single feature.
        val sourceGeoJson = MultiLineString.fromLngLats(lineList)
        val feature = Feature.fromGeometry(sourceGeoJson)

        return FeatureCollection.fromFeature(feature)
    }

    // removes values that appear twice in a row, joining adjoining segments
    private fun removeDegenerateSegments(lines: MutableList<Double>): MutableList<Double> {
        // Example: in [0, 1, 1, 2], lines[1] == lines[2], so both 1s go and [0, 2] remains, one
        // line across two tiles. The limit means the last pair is never compared, and removeAll
        // drops every copy of a marked value.
        var i = 0
        val limit = lines.size - 2
        val toRemove = ArrayList<Double>()
        while (i < limit) {
            if (lines[i] == lines[i + 1]) {
                toRemove.add(lines[i])
                toRemove.add(lines[i + 1])
            }
            i++
        }

        lines.removeAll(toRemove)

        return lines
    }

    /**
     * Must run after all tiles are added and before toFeatureCollection, so that joins across
     * every area's tiles are seen.
     */
    private fun simplifyEdges() {
        for (key in horizontalLines) {
            horizontalLines[key.key] = removeDegenerateSegments(key.value)
        }

        for (key in verticalLines) {
            verticalLines[key.key] = removeDegenerateSegments(key.value)
        }
    }

    suspend fun loadGridLines(context: Context, code: ContinentCode): FeatureCollection? =
        withContext(Dispatchers.Default) {
            val db = DatabaseProvider.getDatabase(context)
            // An unknown continent code ends the load with null.
            val continent = db.getContinentDao().getContinentWithAreas(code.codeString)
                ?: return@withContext null

            for (gridArea in continent.areas) {
                // Locked areas, and areas whose tile record is missing, contribute no lines.
                if (!AreaUnlocker.isAreaUnlocked(gridArea.isoCode)) continue
                val gridAreaWithTiles =
                    db.getGridAreaDao().getGridAreaWithTiles(gridArea.isoCode)
                        ?: continue

                for (tile in gridAreaWithTiles.tiles) {
                    val tileLatMin = GridTileEntity.calcLatMin(tile)
                    val tileLatMax = GridTileEntity.calcLatMax(tile)
                    val tileLonMin = GridTileEntity.calcLonMin(tile)
                    val tileLonMax = GridTileEntity.calcLonMax(tile)

                    // create the four edges
                    val topLeft = Point.fromLngLat(tileLonMax, tileLatMax)
                    val topRight = Point.fromLngLat(tileLonMin, tileLatMax)
                    val bottomRight = Point.fromLngLat(tileLonMin, tileLatMin)
                    val bottomLeft = Point.fromLngLat(tileLonMax, tileLatMin)

                    // The first and third edges share a latitude and go to horizontalLines; the
                    // other two go to verticalLines.
                    addEdge(topLeft, topRight)
                    addEdge(topRight, bottomRight)
                    addEdge(bottomRight, bottomLeft)
                    addEdge(bottomLeft, topLeft)
                }
            }

            // when done with all grid areas, simplify edges
            simplifyEdges()

            return@withContext toFeatureCollection()
        }

}
