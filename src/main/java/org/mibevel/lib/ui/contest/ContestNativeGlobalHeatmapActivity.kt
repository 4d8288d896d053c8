/*
 * Shows a contest's global heatmap, with optional clustered ranking markers on top. The map starts
 * from the heatmap style URL; whenever the heatmap style is applied, the contest's vector tiles
 * are drawn as a faint line layer, and rankings are loaded if the intent asked for markers.
 * Rankings are fetched in a coroutine and turned into a clustered GeoJSON source with one symbol
 * layer for clusters and one for single markers. The `rankings` list filled while building the
 * features is what `onMapClick` searches to open a ranking dialog. Once the map finishes loading,
 * the camera is fitted to the bounds of the contest ways found in the loaded tiles.
 */
package org.mibevel.lib.ui.contest

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.contest.ContestState
import app.contest.StatMetric
import app.contest.StatisticsType
import app.contest.TopLevelInfo
import app.contest2.RankingRepository
import app.map.camera.applyLocale
import app.units.ApiConfig
import dialogs.RankingDetailsDialog
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textJustify
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.VectorSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.mapboxsdk.utils.ColorUtils
import io.swagger.client.model.ContestRankingType
import kotlinx.coroutines.launch
import offlinemaps.areas.DatabaseProvider
import org.mibevel.lib.R
import org.mibevel.lib.contest.ContestEntry
import org.mibevel.lib.ui.MibevelMapActivity
import org.mibevel.lib.utils.shared.PreferenceStore

class ContestNativeGlobalHeatmapActivity : MibevelMapActivity(),
    MapboxMap.OnMapClickListener,
    MapView.OnDidFinishLoadingMapListener {
    companion object {}

    /**
     * Id of the vector source holding the contest ways. `applyHeatmapStyle` adds it, and
     * `onDidFinishLoadingMap` looks it up again to compute camera bounds.
     */
    private val contestSourceId = "contest"
    private val contestWaysLayerId = "contest_ways"
    /**
     * Source-layer inside the vector tiles. It is used both for drawing the line layer and for
     * querying features to fit the camera.
     */
    private val sourceLayerName = "path"
    /**
     * The contest line layer is inserted below this style layer, so that layer and everything
     * above it draw over the ways.
     */
    private val belowLayerId = "highway_name_other"

    // for marker
    private val markerSourceId = "marker-source"
    private val markerIconId = "marker-icon"
    private val clusterIconId = "cluster-icon"
    private val markerLayerId = "marker-layer"
    private val clusterLayerId = "cluster-layer"
    /**
     * Mapbox adds these properties only to cluster features. Whether `point_count` is present is
     * what splits features between the cluster layer and the marker layer.
     */
    private val pointCountKey = "point_count"
    private val pointCountAbbreviatedKey = "point_count_abbreviated"
    private val fontName = "Noto Sans Bold"

    /**
     * Per-rank sizes are copied into each feature's `TextSize`/`IconSize` properties by
     * `buildFeatures` and read back by data-driven expressions in `createMarkerLayer`.
     */
    private val topRankTextSize: Int = 28
    private val secondRankTextSize: Double = 23.5
    private val thirdRankTextSize: Double = 18.5
    private val otherRankTextSize: Double = 15.5

    private val topRankIconSize: Double = 0.9
    private val secondRankIconSize: Double = 0.75
    private val thirdRankIconSize: Double = 0.6
    private val otherRankIconSize: Double = 0.5

    private val boundsPadding = 30

    /**
     * Text offsets are in ems. The negative Y lifts the rank label up from the bottom-anchored
     * marker icon onto the icon's body.
     */
    private val topTextOffsetX: Float = -0.02f
    private val markerTextOffsetY: Float = -1.95f

    /**
     * Compared against the loaded style's URI in `refreshMapStyle` to decide between a full style
     * reload and re-applying layers to the current style.
     */
    private var styleUrl = ApiConfig.onServer("https://heatmaps.example/styles/heatmap/style.json")
    /**
     * Stays -1 when the intent carries no contest uid, and is then used as-is in the contest data
     * URL.
     */
    private var contestUid: Int = -1
    private var rankingSort: StatMetric = StatMetric.KM_PER_PEOPLE
    private var rankingLevel: StatisticsType = StatisticsType.TOP_LEVEL
    private var showGlobalHeatmapMarkers = false

    // Store ranking data
    private val rankings = ArrayList<TopLevelInfo>()

    override fun getNightMode(): Int = AppCompatDelegate.MODE_NIGHT_YES

    /**
     * If the current style came from a different URI, the cache is reset and the style reloaded,
     * with the heatmap layers applied in the load callback. Otherwise the layers are re-applied to
     * the existing style.
     */
    override fun refreshMapStyle() {
        mibevelMapView.mapView.getMapAsync { mapboxMap: MapboxMap ->
            mapboxMap.getStyle { style ->
                if (style.uri != styleUrl) {
                    DatabaseProvider.resetCache(this)
                    // reload heatmap (style url have to be different)
                    mapboxMap.setStyle(Style.Builder().fromUri(styleUrl)) { innerStyle ->
                        this.applyHeatmapStyle(innerStyle)
                    }
                } else {
                    this.applyHeatmapStyle(style)
                }
            }
        }
    }

    /**
     * Only sets the base style here; the contest layers come later through `applyHeatmapStyle`.
     * Registering the finish-loading listener is what triggers the camera fit in
     * `onDidFinishLoadingMap`.
     */
    override fun initMapView(savedInstanceState: Bundle?) {
        super.initMapView(savedInstanceState)
        val mapView = mibevelMapView.mapView
        mapView.getMapAsync { mapboxMap: MapboxMap ->
            mapboxMap.setStyle(Style.Builder().fromUri(styleUrl))
        }
        mapView.addOnDidFinishLoadingMapListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_contest_native_global_heatmap)
        trackingEnabled = false
        initMapView(savedInstanceState)
        setToolbarTitleRes(R.string.contest_global_heatmap_activity_title)
        // `contestUid` and the marker flag are read after map setup has started. They must be in
        // place before `applyHeatmapStyle` builds the data URL and checks whether to load
        // rankings.
        contestUid = intent.getIntExtra("keyContestUid", -1)
        showGlobalHeatmapMarkers = intent.getBooleanExtra("keyContestGlobalHeatmapMarkers", false)
    }

    /**
     * `querySourceFeatures` only sees features in tiles that are already loaded, so the fitted
     * bounds cover those ways, not necessarily the whole contest.
     */
    override fun onDidFinishLoadingMap() {
        mibevelMapView.mapView.getMapAsync { mapboxMap: MapboxMap ->
            mapboxMap.getStyle { style ->
                val contestWays = style.getSource(contestSourceId) as? VectorSource?
                val features = contestWays?.querySourceFeatures(arrayOf(sourceLayerName), null)

                var maxLat = -90.0
                var minLat = 90.0
                var maxLng = -180.0
                var minLng = 180.0

                // Geometries that are not `LineString` cast to null, and their null coordinates
                // are skipped by the emptiness check.
                features?.map { it.geometry() as? LineString }?.forEach {
                    val coordinates = it?.coordinates()
                    if (coordinates.isNullOrEmpty().not()) {
                        maxLat = maxOf(coordinates!!.maxOf { it.latitude() }, maxLat)
                        maxLng = maxOf(coordinates.maxOf { it.longitude() }, maxLng)
                        minLat = minOf(coordinates.minOf { it.latitude() }, minLat)
                        minLng = minOf(coordinates.minOf { it.longitude() }, minLng)
                    }
                }

                if (maxLat >= minLat && maxLng >= minLng) {
                    // The arguments are north, east, south, west. For example, ways spanning lat
                    // 47.1–47.3 and lng 8.5–8.6 give the box N 47.3, E 8.6, S 47.1, W 8.5.
                    val bounds = LatLngBounds.from(maxLat, maxLng, minLat, minLng)
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding)

                    mapboxMap.animateCamera(cameraUpdate)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        DatabaseProvider.resetCache(this)
    }

    override fun onResume() {
        super.onResume()

        // Marks Mapbox as online so that tiles and the remote style are fetched over the network.
        Mapbox.setConnected(true)
    }

    override fun onStart() {
        super.onStart()
        // Hides the standard map controls on this screen.
        mibevelMapView.mapViewControl.visibility = View.GONE
    }

    /**
     * Can run repeatedly on the same style, so any existing contest layer and source are removed
     * before being added again.
     */
    private fun applyHeatmapStyle(style: Style) {
        // Localize the map if localization of map labels is enabled
        if (PreferenceStore.getInstance(this).isMapLocalizeLabels()) {
            style.applyLocale()
        }

        // remove source & layer first if exists
        style.removeLayer(contestWaysLayerId)
        // The layer is removed before its source, because Mapbox does not remove a source that a
        // layer still uses.
        style.removeSource(contestSourceId)

        // add new source + layer
        val url = String.format(ApiConfig.onServer("https://heatmaps.example/data/contest_%d.json"), contestUid)
        style.addSource(VectorSource(contestSourceId, url))

        val layer = LineLayer(contestWaysLayerId, contestSourceId)
        layer.sourceLayer = sourceLayerName
        layer.setProperties(
            lineCap(Property.LINE_CAP_ROUND),
            lineJoin(Property.LINE_JOIN_ROUND),
            lineColor(ColorUtils.colorToRgbaString(ContextCompat.getColor(this, R.color.mapbox_outdoor_heatmap))),
            lineOpacity(0.05f),
            lineWidth(2f)
        )

        style.addLayerBelow(layer, belowLayerId)

        // Load rankings if markers should be shown
        if (showGlobalHeatmapMarkers) {
            // Runs on every style application, so markers are refetched each time the heatmap
            // style is re-applied.
            loadRankings()
        }
    }

    /**
     * Requests rankings with the same sort and level that `showRankingDialog` later passes to the
     * dialog. The request runs in `lifecycleScope`, so it is cancelled when the activity is
     * destroyed.
     */
    private fun loadRankings() {
        val rankingRepository = RankingRepository(this)
        val rankingType = ContestRankingType()
        rankingType.sort = rankingSort.key
        rankingType.level = rankingLevel.value

        lifecycleScope.launch {
            val contests = rankingRepository.getRankings(contestUid, 0, rankingType = rankingType)
            renderMarkers(contests)
        }
    }

    /**
     * Builds the marker features and both layers up front, then installs them on whichever style
     * is current when the map is ready.
     */
    private fun renderMarkers(contests: List<ContestEntry>) {
        val features = buildFeatures(contests.map { it.topLevel })

        val geoJsonFeatureCollection = FeatureCollection.fromFeatures(features)

        // Nearby points are merged into clusters within a 32-pixel radius up to zoom 14; above
        // that zoom, every ranking shows as its own marker.
        val mapClusterOptions = GeoJsonOptions()
            .withCluster(true)
            .withClusterMaxZoom(14)
            .withClusterRadius(32)

        val markerSource = GeoJsonSource(markerSourceId, geoJsonFeatureCollection, mapClusterOptions)

        val markerLayer = createMarkerLayer(markerSource)
        val clusterLayer = createClusterLayer(markerSource)

        mibevelMapView.mapView.getMapAsync { mapboxMap: MapboxMap ->
            mapboxMap.getStyle { style: Style ->
                // Add the marker images to map
                BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.contest_marker,
                        null
                    )
                )?.let { style.addImage(markerIconId, it) }
                // Both icons must be registered in the style before the symbol layers that
                // reference them by id are drawn.
                BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.contest_cluster,
                        null
                    )
                )?.let { style.addImage(clusterIconId, it) }

                // The previous marker layers and source are removed before the new source is
                // added, so repeated renders replace rather than duplicate them.
                style.removeLayer(markerLayerId)
                style.removeLayer(clusterLayerId)

                style.removeSource(markerSourceId)

                style.addSource(markerSource)
                style.addLayer(clusterLayer)
                // The marker layer is added after the cluster layer, so single markers draw above
                // clusters.
                style.addLayer(markerLayer)
            }

            // Add map click listener
            mapboxMap.addOnMapClickListener(this)
        }
    }

    /**
     * Resets `this.rankings` and refills it from the non-null entries. Entries without both
     * coordinates go into the list but get no map feature.
     */
    private fun buildFeatures(rankings: List<TopLevelInfo?>): List<Feature> {
        val features = ArrayList<Feature>()

        this.rankings.clear()

        rankings.forEach {
            it?.let { topLevel ->
                // Add to our rankings list
                this.rankings.add(topLevel)

                val lat = topLevel.mapLatitude
                val lng = topLevel.mapLongitude

                if (lat != null && lng != null) {
                    // Coordinates pass through `Float` before becoming `Double`, so they carry
                    // only single-precision accuracy.
                    val feature = Feature.fromGeometry(Point.fromLngLat(lng.toFloat().toDouble(), lat.toFloat().toDouble()))
                    feature.addNumberProperty("Uid", topLevel.uid)
                    feature.addNumberProperty("Rank", topLevel.rank)

                    // The rank decides the style properties. For example, rank 2 gets IconSize
                    // 0.75 and TextSize 23.5, while rank 7 falls to `else` with 0.5 and 15.5.
                    when (topLevel.rank) {
                        1 -> {
                            feature.addNumberProperty("IconSize", topRankIconSize)
                            feature.addNumberProperty("TextSize", topRankTextSize)
                        }
                        2 -> {
                            feature.addNumberProperty("IconSize", secondRankIconSize)
                            feature.addNumberProperty("TextSize", secondRankTextSize)
                        }
                        3 -> {
                            feature.addNumberProperty("IconSize", thirdRankIconSize)
                            feature.addNumberProperty("TextSize", thirdRankTextSize)
                        }
                        else -> {
                            feature.addNumberProperty("IconSize", otherRankIconSize)
                            feature.addNumberProperty("TextSize", otherRankTextSize)
                        }
                    }
                    features.add(feature)
                }
            }
        }
        return features
    }

    /**
     * Draws only unclustered features, each sized and labelled from its own `IconSize`, `Rank` and
     * `TextSize` properties.
     */
    private fun createMarkerLayer(markerSource: Source): Layer {
        val markerLayer = SymbolLayer(markerLayerId, markerSource.id)
        markerLayer.setFilter(Expression.not(Expression.has(pointCountKey)))
        markerLayer.setProperties(
            iconImage(markerIconId),
            iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            iconAllowOverlap(true),
            iconIgnorePlacement(true),
            iconSize(Expression.get("IconSize")),
            textField(Expression.get("Rank")),
            textSize(Expression.get("TextSize")),
            textOffset(arrayOf(topTextOffsetX, markerTextOffsetY)),
            textFont(arrayOf(fontName)),
            textColor(ResourcesCompat.getColor(resources, org.mibevel.lib.R.color.c_white, null)),
            textAllowOverlap(true)
        )
        return markerLayer
    }

    /**
     * Draws only cluster features, at a fixed size, labelled with the abbreviated point count that
     * Mapbox supplies.
     */
    private fun createClusterLayer(markerSource: Source): Layer {
        val clusterLayer = SymbolLayer(clusterLayerId, markerSource.id)
        clusterLayer.setFilter(Expression.has(pointCountKey))
        clusterLayer.setProperties(
            iconImage(clusterIconId),
            iconAnchor(Property.ICON_ANCHOR_CENTER),
            iconAllowOverlap(true),
            iconIgnorePlacement(true),
            iconSize(0.4f),
            textField(Expression.get(pointCountAbbreviatedKey)),
            textAnchor(Property.TEXT_ANCHOR_CENTER),
            textJustify(Property.TEXT_JUSTIFY_CENTER),
            textSize(20f),
            textOffset(arrayOf(topTextOffsetX, 0f)),
            textFont(arrayOf(fontName)),
            textColor(ResourcesCompat.getColor(resources, org.mibevel.lib.R.color.c_black, null))
        )
        return clusterLayer
    }

    /**
     * Always returns true, consuming every map click. The hit tests run later, inside the
     * `getMapAsync` callback.
     */
    override fun onMapClick(point: LatLng): Boolean {

        mibevelMapView.mapView.getMapAsync { mapboxMap: MapboxMap ->
            val screenPoint = mapboxMap.projection.toScreenLocation(point)
            val clusterFeatures = mapboxMap.queryRenderedFeatures(screenPoint, clusterLayerId)

            if (clusterFeatures.isNotEmpty()) {
                // A cluster hit zooms in by two levels, centred on the tapped point, over 1500 ms
                // — for example from zoom 10 to zoom 12. This is often enough to split the
                // cluster.
                val cameraPosition = mapboxMap.cameraPosition
                val animateCameraPosition = CameraPosition.Builder(cameraPosition)
                    .zoom(cameraPosition.zoom + 2).target(point).build()
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(animateCameraPosition), 1500)
                return@getMapAsync
            }

            // Check if user clicked on a ranking marker
            val markerFeatures = mapboxMap.queryRenderedFeatures(screenPoint, markerLayerId)
            // Opens the dialog for the first tapped marker whose `Uid` matches an entry in
            // `rankings`. Markers with no match are skipped.
            for (feature in markerFeatures) {
                val uid = feature.getNumberProperty("Uid")
                uid?.let { markerUid ->
                    // Find the ranking entry with this uid
                    val topLevel = rankings.find { it.uid == markerUid.toInt() }
                    topLevel?.let {
                        showRankingDialog(it)
                        return@getMapAsync
                    }
                }
            }
        }

        return true
    }

    /**
     * Builds the dialog with the same sort and level used when loading the rankings. `hasEnded`
     * and the metric's proportional flag together choose the footnote.
     */
    private fun showRankingDialog(topLevelInfo: TopLevelInfo) {
        val contestEntry = ContestEntry(this, topLevelInfo)
        val rankingType = ContestRankingType()
        rankingType.sort = rankingSort.key
        rankingType.level = rankingLevel.value
        val hasEnded = contestEntry.status == ContestState.NOT_ACTIVE_ALREADY_FINISHED

        val dialog = RankingDetailsDialog(
            this,
            rankingType,
            null,
            false,
            false
        )

        dialog.loadRanking(contestEntry, null)
        dialog.setTimePeriod(contestEntry.createTimePeriod())
        dialog.setFootnote(hasEnded, rankingSort.isProportional)
        dialog.show()
    }
}
