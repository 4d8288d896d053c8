/*
 * Shows points of interest on a Mapbox map in two ways. DEFAULT categories are drawn by a style
 * symbol layer that is filtered by category and rank. Favorites, location goals and SPECIAL
 * categories come from PoiSource objects and are added as markers, tile by tile. Each camera idle
 * computes the visible tiles, loads missing ones on the IO dispatcher, keeps loaded batches in a
 * bounded cache and removes groups for tiles out of view, while a generation counter bumped by
 * clear() drops loads started before it. reload() fills the sources and the layer, and detach()
 * unregisters the listeners.
 */
package app.map

import android.content.Context
import android.graphics.PointF
import android.util.SparseArray
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.util.valueIterator
import androidx.lifecycle.LifecycleCoroutineScope
import app.map.camera.MapStyles
import app.poi.CategoryPoiSource
import app.poi.FavoritePoiSource
import app.poi.LocationGoalPoiSource
import app.poi.PoiCategory
import app.poi.PoiCategoryLoader
import app.poi.PoiCategorySettings
import app.poi.PoiCategorySettings.CategoryScope.DEFAULT
import app.poi.PoiCategorySettings.CategoryScope.SPECIAL
import app.poi.PoiSource
import app.poi2.PoiCategoryMapper
import app.poi2.Waypoint
import app.units.AppUtils
import app.units.DeviceFlags
import app.units.ThemeAttrs
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.concat
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.lte
import com.mapbox.mapboxsdk.style.expressions.Expression.step
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.toNumber
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconPadding
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconPitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSortKey
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.utils.shared.PreferenceStore
import logging.Logger

/**
 * The listeners are registered only once getMapAsync delivers the map, so calls made before that
 * find map null and do nothing.
 */
class PoiOverlay(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    mapView: MapView,
) : MapboxMap.OnCameraIdleListener, MapboxMap.OnMapClickListener {

    /**
     * Null until attachMap runs; every use goes through a safe call or an early return.
     */
    private var map: MapboxMap? = null
    /**
     * At most one selected marker exists: onPoiTapped removes the previous one before adding the
     * next, and clear() removes it.
     */
    private var selectedMarker: Marker? = null

    /**
     * Marker sources queried for every tile; reload() fills the list and clear() empties it, and
     * an empty list stops tile loading in both onCameraIdle and loadTile.
     */
    private val categoryList = mutableListOf<PoiSource>()

    /**
     * Ids of tiles whose load is in flight, so a tile seen again on the next camera idle is not
     * loaded twice.
     */
    private val requestedTiles = mutableListOf<Int>()
    /**
     * Captured by each load at launch; clear() increments it so that loads finishing afterwards
     * are discarded instead of adding markers from old sources.
     */
    private var generation = 0
    /**
     * Loaded marker batches keyed by tile id and capped at 200 entries, so a tile that scrolls
     * back into view is shown without querying the sources again.
     */
    private val tileCache = SparseArray<MarkerBatch>()
    /**
     * Marker groups currently on the map, keyed by tile id; it is locked on itself in
     * removeStaleTiles, addMarkersToMap and clearMarkers.
     */
    private val tileMarkers = SparseArray<MarkerGroup>()

    companion object {
        const val TILE_ZOOM = 8
    }

    init {
        mapView.getMapAsync { attachMap(it) }
    }

    private fun attachMap(map: MapboxMap?) {
        this.map = map
        this.map?.addOnCameraIdleListener(this)
        this.map?.addOnMapClickListener(this)
    }

    /**
     * Removes from the map every marker group whose hash code is not in ids, the tile ids visible
     * now.
     */
    private fun removeStaleTiles(ids: List<Int>) {
        // The values are first copied into a list, so removing entries from tileMarkers inside the
        // loop does not shift the indexes being read.
        synchronized(tileMarkers) {
            (0 until tileMarkers.size()).map { tileMarkers.valueAt(it) }.forEach { group ->
                if (ids.contains(group.hashCode()).not()) {
                    group.forEach {
                        map?.removeMarker(it)
                    }
                    // Dropping the group lets the same tile be loaded again when it comes back
                    // into view, since updateTiles loads only tiles without a group.
                    tileMarkers.remove(group.hashCode())
                }
            }
        }
    }

    /**
     * Walks every tile in the visible bounds, starts loads for tiles without a marker group, then
     * removes the groups of tiles outside the bounds.
     */
    private fun updateTiles() {
        map?.run {
            // Tiles use the camera zoom rounded to the nearest integer; for example, 12.6 gives
            // tiles at zoom 13.
            val nz = cameraPosition.zoom.toFloat().roundToInt()
            val bounds = projection.visibleRegion.latLngBounds
            val tileBottomLeft = MapStyles.latLngToTile(bounds.latSouth, bounds.lonEast, nz)
            val tileTopRight = MapStyles.latLngToTile(bounds.latNorth, bounds.lonWest, nz)

            val stillVisibleTiles = mutableListOf<Int>()

            // Taking min and max of both corners makes the loops cover the range whatever order
            // latLngToTile returns the coordinates in.
            val yMin = min(tileTopRight.y, tileBottomLeft.y)
            val yMax = max(tileTopRight.y, tileBottomLeft.y)
            val xMin = min(tileTopRight.x, tileBottomLeft.x)
            val xMax = max(tileTopRight.x, tileBottomLeft.x)
            for (y in yMin..yMax) {
                for (x in xMin..xMax) {
                    val tile = GridTileEntity(x, y, nz)
                    val tileId = tile.calcHashCode()
                    stillVisibleTiles += tileId
                    // Only tiles with no group on the map go to loadTile, which also skips tiles
                    // already requested.
                    if (tileMarkers.get(tileId) == null) {
                        loadTile(tile)
                    }
                }
            }
            removeStaleTiles(stillVisibleTiles)
        }
    }

    /**
     * getStyle runs the callback once the style is loaded, so the layer is only touched on a ready
     * style.
     */
    private fun updateStyle(categories: List<PoiCategory>) {
        map?.getStyle { style -> applyPoiLayer(categories, style) }
    }

    private fun applyPoiLayer(categories: List<PoiCategory>, style: Style) {
        // An existing layer is reconfigured in place. Otherwise a new one is built on the
        // "openmaptiles" source and placed below "poi_mibevel" in the draw order.
        var poiLayer = style.getLayerAs<SymbolLayer>("mibevel_poi")
        poiLayer?.let { configureLayer(it, categories) }
        if (poiLayer == null) {
            poiLayer = SymbolLayer(
                "mibevel_poi",
                "openmaptiles"
            )
            poiLayer.setSourceLayer("mibevel_poi")
            configureLayer(poiLayer, categories)
            style.addLayerBelow(poiLayer, "poi_mibevel")
        }
    }

    /**
     * Wraps all the categories in one CategoryPoiSource, then rescans the visible tiles so that
     * tiles without markers load without waiting for a camera move.
     */
    private fun addCategory(categories: List<PoiCategory>) {
        categoryList += CategoryPoiSource(categories, context)
        updateTiles()
    }

    /**
     * Create marker options for the given POI entries and add them to the batch.
     *
     * @param markerMap The POI entries to create markers for.
     */
    private fun addPoiMarkers(markerBatch: MarkerBatch, markerMap: List<Waypoint>) {
        // Entries that fail a check are skipped one at a time with return@forEach, so one bad
        // entry does not stop the rest.
        try {
            markerMap.forEach { poi ->
                // Determine icon
                val iconName = poi.category?.trim { it <= ' ' }
                // The category, trimmed of spaces and control characters, names the icon; empty
                // categories and "wikipedia" entries get no marker.
                if (iconName.isNullOrEmpty() || iconName == "wikipedia") {
                    return@forEach
                }
                // A result of 0 means there is no drawable for the category.
                val iconId = PoiCategoryMapper.getCategoryIcon(iconName, 1)
                if (iconId == 0) {
                    // Error
                    Logger.warn("setIcon() - Resource Id was 0. - %s", iconName)
                    return@forEach
                }

                // Set icon
                val ctx = poi.styleRes?.let { ContextThemeWrapper(context, it) } ?: context
                // A per-entry style resource wraps the context in that theme. "vw" and
                // "vw_bicycle" icons are used at their own size, all others are scaled to
                // ThemeAttrs.smallRect, and a null bitmap skips the entry.
                val icon = if (iconName == "vw" || iconName == "vw_bicycle") {
                    ThemeAttrs.getInstance(ctx).getIconBitmap(iconId)
                } else {
                    val themeAttrs = ThemeAttrs.getInstance(ctx)
                    themeAttrs.getScaledIcon(iconId, ThemeAttrs.smallRect)
                } ?: return@forEach

                // Set position
                val latitude = poi.latitude
                val longitude = poi.longitude
                // Coordinates arrive as strings; entries missing either one are skipped.
                if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {
                    return@forEach
                }
                val position = LatLng(latitude.toDouble(), longitude.toDouble())

                // Set description
                val title = poi.label
                val snippet = poi.subLabel

                // Create marker
                val marker = PoiMarkerOptions()
                    .position(position)
                    .icon(IconFactory.getInstance(context).fromBitmap(icon))
                    .title(title)
                    .snippet(snippet)
                    .withTag(poi.website)

                // Options are only collected here; they reach the map in addMarkersToMap.
                markerBatch.add(marker)
            }
        } catch (e: OutOfMemoryError) {
            // The loop stops here, and the markers already in the batch are still returned to
            // loadOverlay.
            Logger.error("Out of memory while loading poi layer.")
        }
    }

    /**
     * Puts the batch on the map as one group filed under the tile id, and caches the batch only
     * when it was freshly loaded; cache hits pass false so they are not stored twice.
     */
    private fun addMarkersToMap(markerBatch: MarkerBatch, tile: GridTileEntity, putIntoCache: Boolean) {
        map?.apply {
            val markers = addMarkers(markerBatch)
            MarkerGroup(markerBatch.hashCode()).also {
                it.addAll(markers)
                synchronized(tileMarkers) {
                    tileMarkers.put(tile.hashCode(), it)
                }
            }

            // Cache markers
            if (putIntoCache) {
                synchronized(tileCache) {
                    // At 200 entries, one entry is evicted first; SparseArray keeps its keys
                    // sorted, so keyAt(0) is the smallest tile id, not the oldest entry.
                    if (tileCache.size() >= 200) {
                        tileCache.remove(tileCache.keyAt(0))
                    }
                    tileCache.put(tile.hashCode(), markerBatch)
                }
            }
        }
    }

    /**
     * Hides the layer when there are no categories, and sets the icon look, overlap, sort order,
     * minimum zoom and the category and rank filter.
     */
    private fun configureLayer(layer: SymbolLayer, categories: List<PoiCategory>) {
        // Below zoom 16 icons may not overlap, so the map drops colliding icons; from 16 on all
        // are drawn, and the numeric "rank" property orders them.
        layer.setProperties(
            visibility(if (categories.isEmpty()) NONE else VISIBLE),
            iconSize(0.8f),
            iconPadding(2f),
            iconPitchAlignment("map"),
            iconAllowOverlap(
                step(
                    zoom(),
                    literal(false),
                    stop(16, true)
                )
            ),
            buildIconImage(),
            symbolSortKey(
                toNumber(
                    get("rank")
                )
            )
        )
        // The layer draws nothing below zoom 7.
        layer.minZoom = 7f
        layer.setFilter(buildFilter(categories))
    }

    /**
     * The image name is a prefix plus the feature's "category" property; for example, a "cafe"
     * feature in a dark theme on a phone uses "poi_night_cafe". The tablet check comes first, so
     * tablets use "poi_impulse_" in any theme.
     */
    private fun buildIconImage(): PropertyValue<Expression> {
        val iconImageExpression = concat(
            Expression.literal(
                when {
                    DeviceFlags.isTabletLayout(context) -> "poi_impulse_"
                    ThemeAttrs.getInstance(context).isDarkTheme() -> "poi_night_"
                    else -> "poi_"
                }
            ),
            get("category")
        )
        Logger.debug("Build icon image expression: $iconImageExpression")
        return iconImage(iconImageExpression)
    }

    /**
     * Below zoom 16, a budget of 4 is split across the categories to cap the shown rank. One
     * category allows rank up to 4, two allow 2, three give 4/3 = 1, and five or more give 0,
     * which max raises to 1. From zoom 16 the cap is 1000. With no categories the cap is 0, but
     * configureLayer hides the layer anyway.
     */
    private fun buildFilter(categories: List<PoiCategory>): Expression {
        // Calculate the max ranking to show POI icons per category.
        val maxRankExpressionValue =
            if (categories.isEmpty()) 0
            else max(4 / categories.size, 1)

        // Show POI icons depending on the current zoom level.
        val zoomRankExpression =
            lte(
                get("rank"),
                step(
                    zoom(),
                    literal(maxRankExpressionValue),
                    stop(16, 1000)
                )
            )

        // Create an expression in the form of: ["in", ["get", "category"], ["literal", [...]]]
        val filterExpression = all(
            Expression.`in`(
                get("category"),
                Expression.literal(categories.map { it.name }.toSet().toTypedArray())
            ),
            zoomRankExpression
        )

        Logger.debug("Build filter expression: $filterExpression")
        return filterExpression
    }

    /**
     * Removes every tile marker from the map and empties both the groups and the cache; the
     * selected marker is handled by clear().
     */
    private fun clearMarkers() {
        synchronized(tileMarkers) {
            tileMarkers.valueIterator().forEach { markerGroup ->
                markerGroup.forEach {
                    map?.removeMarker(it)
                }
            }
            tileMarkers.clear()
        }
        synchronized(tileCache) {
            tileCache.clear()
        }
    }

    /**
     * Only features of the "mibevel_poi" style layer count, and the first one returned is used.
     * The method returns true as soon as a feature and the icon are found, before the coroutine
     * fills in the marker, so the click is consumed even when no marker ends up added.
     */
    private fun onPoiTapped(clickPoint: PointF): Boolean {
        val map = map ?: return false

        return map.queryRenderedFeatures(clickPoint, "mibevel_poi")
            .takeIf { it.isNotEmpty() }
            ?.get(0)
            ?.let { markerFeature ->
                val geometry = markerFeature.geometry() ?: return@let false
                // The geometry is turned into a Point through its JSON form to read latitude and
                // longitude.
                val pointGeometry = Point.fromJson(geometry.toJson())
                val marker = PoiMarkerOptions()
                    .position(LatLng(pointGeometry.latitude(), pointGeometry.longitude()))
                val iconFactory = IconFactory.getInstance(context)
                val themeAttrs = ThemeAttrs.getInstance(context)
                val icon = themeAttrs.getScaledIcon(
                    DrawableIds.selectedPoiMarker,
                    ThemeAttrs.smallRect
                ) ?: return@let false

                // Title, snippet, tag and icon are filled in this coroutine, and the marker is
                // added only at its end.
                lifecycleScope.launch(Dispatchers.Main) {
                    val name = markerFeature.getStringProperty("name")
                    // Without a "name" property, the title falls back to the translated label of
                    // the feature's category; if the category or its translation key is missing,
                    // the coroutine ends and no marker is shown.
                    if (name == null || marker.title(name) == null) {
                        val category = markerFeature.getStringProperty("category") ?: return@launch
                        val poiCategoryDao = PoiCategoryLoader.initDatabase(context).getCategoryDao()
                        val key = poiCategoryDao.getTranslationKey(category) ?: return@launch
                        val labelStringRes = AppUtils.getStringResourceId(context, key)
                        marker.title(context.getString(labelStringRes))
                    }
                    markerFeature.getStringProperty("address")?.let {
                        marker.snippet(it)
                    }

                    // Store the website URL as marker tag.
                    markerFeature.getStringProperty("website")?.let {
                        marker.withTag(it)
                    }

                    marker.icon(iconFactory.fromBitmap(icon))
                    // The previous selection is removed first, so only one selected marker stays
                    // on the map.
                    selectedMarker?.let {
                        map.removeMarker(it)
                    }
                    selectedMarker = map.addMarker(marker)?.also {
                        map.selectMarker(it)
                    }
                }

                true
            }
            ?: false
    }

    /**
     * Queries every source for the tile on the IO dispatcher and collects their markers into one
     * batch keyed by the tile id.
     */
    private suspend fun loadOverlay(tile: GridTileEntity): MarkerBatch {
        val sources = categoryList.toList()
        return withContext(Dispatchers.IO) {
            val markerBatch = MarkerBatch(tile.hashCode())
            // The sources are copied before switching to the IO dispatcher, so clear() and
            // reload() do not change them while this loop runs.
            for (i in 0 until sources.size) {
                // A source that throws IndexOutOfBoundsException is logged and skipped, and the
                // remaining sources still run.
                try {
                    sources[i].run {
                        val markerMap = loadPois(tile)
                        addPoiMarkers(markerBatch, markerMap)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    Logger.warn(e, "Overlay with index $i is not available anymore.")
                }
            }
            return@withContext markerBatch
        }
    }

    /**
     * The lock covers the cache lookup and the requestedTiles check; the coroutine body below runs
     * later, outside it.
     */
    @Synchronized
    private fun loadTile(tile: GridTileEntity) {
        if (categoryList.isEmpty()) {
            return
        }

        val tileId = tile.hashCode()
        // A cached batch is put on the map at once and not stored again.
        val markerBatch = tileCache.get(tileId)
        if (markerBatch != null) {
            // Add from cache
            addMarkersToMap(markerBatch, tile, false)
        } else if (requestedTiles.contains(tileId).not()) {
            // Load from the POI sources
            requestedTiles += tileId
            // If clear() runs before the load returns, the numbers differ and the batch is
            // dropped; clear() has already emptied requestedTiles by then.
            val loadGeneration = generation
            lifecycleScope.launch(Dispatchers.Main) {
                loadOverlay(tile)
                    .apply {
                        if (loadGeneration == generation) {
                            addMarkersToMap(this, tile, true)
                            requestedTiles.remove(tile.hashCode())
                        }
                    }
            }
        }
    }

    /**
     * Clears everything and rebuilds the sources from preferences and category settings: favorites
     * and goals are added before the special categories, and the default categories reconfigure
     * the style layer.
     */
    fun reload() {
        clear()
        // Settings are read right away, while the sources are added later in a coroutine on the
        // main dispatcher.
        val categorySettings = PoiCategorySettings.load(context)
        // add favorite category
        lifecycleScope.launch(Dispatchers.Main) {
            if (PreferenceStore.getInstance(context).isFavoritesCategory()) {
                categoryList.add(FavoritePoiSource(context))
            }
            if (PreferenceStore.getInstance(context).isGoalsCategory()) {
                categoryList.add(LocationGoalPoiSource(context))
            }
            val specialCategories = categorySettings.loadCategories(context, SPECIAL)
            // addCategory rescans the visible tiles, so the favorites, goals and special sources
            // added so far all load together.
            addCategory(specialCategories)
            // Update the style with filtered categories
            val markerCategories = categorySettings.loadCategories(context, DEFAULT)
            // DEFAULT categories never become markers; they only set the style layer's visibility
            // and filter.
            updateStyle(markerCategories)
        }
    }

    /**
     * With no sources there is nothing to load, so camera moves are ignored until reload() adds
     * some.
     */
    override fun onCameraIdle() {
        if (categoryList.isNotEmpty()) {
            updateTiles()
        }
    }

    /**
     * Converts the tapped coordinates to a screen point for the rendered-feature query, and
     * returns false while no map is attached.
     */
    override fun onMapClick(point: LatLng): Boolean {
        return map?.run {
            val screenPoint = projection.toScreenLocation(point)
            onPoiTapped(screenPoint)
        }
            ?: false
    }

    /**
     * clear() removes the markers and bumps the generation so pending loads are dropped, then the
     * listeners are taken off the map.
     */
    fun detach() {
        clear()
        map?.removeOnCameraIdleListener(this)
        map?.removeOnMapClickListener(this)
    }

    /**
     * Only closes the info window; the selected marker stays on the map.
     */
    fun hideSelectedInfo() {
        selectedMarker?.hideInfoWindow()
    }

    /**
     * Empties the sources and the in-flight set, removes all tile markers, the cache and the
     * selected marker; the style layer is left as it is.
     */
    fun clear() {
        categoryList.clear()
        // Makes any load launched before this call fail its generation check in loadTile.
        generation++
        requestedTiles.clear()

        // Clear markers
        clearMarkers()
        selectedMarker?.let {
            map?.removeMarker(it)
            selectedMarker = null
        }
    }
}
