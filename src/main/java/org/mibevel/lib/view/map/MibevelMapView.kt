/*
 * Wraps a Mapbox MapView in a RelativeLayout, together with a centered loading spinner and a
 * navigation controls layer. It draws onto the map the route lines, alternative routes, planning
 * segments, markers and the travelled path. Construction reads the XML attributes and builds the
 * map options, then the map and its style load asynchronously. Most public methods therefore
 * either use the cached MapboxMap or queue the same work through getMapAsync until it exists.
 * Lines go through two LineManagers bound to layers that redrawPaths creates. Markers are replaced
 * as a whole under markerMutex, and the growing path's line options change under pathMutex. The
 * MapView receives its lifecycle events only through the forwarding methods restoreMapState,
 * onMapStart, onMapResume, onMapPause, onMapStop, saveMapState and onMapDestroy.
 */
package org.mibevel.lib.view.map

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper as AppCompatThemeWrapper
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.maps.widgets.CompassView
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.mapbox.pluginscalebar.ScaleBarOptions
import com.mapbox.pluginscalebar.ScaleBarPlugin
import com.mapbox.pluginscalebar.ScaleBarWidget
import app.imaging.DimensionUtils
import app.instruction.Instruction
import app.instruction.InstructionStrings
import java.lang.reflect.Field
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.location2.LocationListener
import app.location2.LocationTracker
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineResult
import logging.Logger
import app.map.camera.MapCameraController
import app.map.camera.MapInfoWindowAdapter
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.map.camera.applyLocale
import app.map.DirectionMarkers
import app.map.DragMarkerController
import app.map.ResolveListener
import app.map.NodeMarker
import app.map.ParcelableMarkerOptions
import app.map.PlanningPathOverlay
import app.map.PoiMarker
import app.map.SimpleMarker
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.RouteTracker
import app.model.Way2
import app.model.Waypoint
import app.navigation.NavigationControlsLayout
import org.mibevel.lib.R
import org.mibevel.lib.utils.shared.PreferenceStore
import app.units.ThemeAttrs
import app.units.TrackUtils
import app.units.UnitFormatter
import app.units.applyScaleBarStyle
import android.database.Cursor
import android.net.Uri
import com.google.gson.JsonArray
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.provider.WayQueryHandler

/**
 * @param context Context to be used for this [MibevelMapView]
 * @param attrs Attributes set from xml defined attributes or attributes set in code
 */
class MibevelMapView constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), LocationListener {

    /**
     * Set through setLifecycleScope. While it is null, coroutingeScope hands out a new MainScope
     * on each access, and CameraListener hides the scale bar at once instead of after its delay.
     */
    private var lifecycleScope: CoroutineScope? = null
    /**
     * Created only when the autoMapControl attribute is true. It is seeded with target locations,
     * speed and top padding. Its presence also decides in redrawPaths whether the
     * alternative-route manager is created.
     */
    var autoMapController: MapCameraController? = null
        private set
    /**
     * The controls layer's mode value gates which location and speed updates reach the camera
     * controller in onLocationChanged, setLocation and setSpeed.
     */
    lateinit var mapViewControl: NavigationControlsLayout
        private set
    lateinit var mapView: MapView
        private set
    /**
     * Null until getMapAsync first delivers the map in readAttributes. Many methods check it and
     * otherwise repeat their work through getMapAsync.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * Minimum padding per side in pixels, converted from 20 dp. It is used when fitting bounds and
     * as the default for animateCameraBounds.
     */
    val defaultCameraPadding = DimensionUtils.dpToPx(context, 20)
    /**
     * The markers on the map, as addMarkers returns them: removeMarker needs these, since
     * ParcelableMarkerOptions.getMarker builds a new marker on each call. All marker changes happen
     * under markerMutex; the synchronized list additionally guards single reads from other threads.
     */
    private val markers: MutableList<Marker> =
        Collections.synchronizedList(ArrayList<Marker>())
    /**
     * Kotlin's coroutine Mutex is not reentrant, so code already holding markerMutex must not call
     * clearMarkers, which locks it again.
     */
    private val markerMutex = Mutex()
    /**
     * Guards pathOptions against concurrent appends from setLocationAndCenter and
     * drawPlanningWayAsync, which both run on Dispatchers.Default.
     */
    private val pathMutex = Mutex()
    private var loadingBar: ProgressBar? = null
    private lateinit var mibevelLocationManager: LocationTracker
    /**
     * The last known position. It comes from setLocation, from the last-known-location lookup in
     * centerOnLocation, or from the saved state. It is written to the bundle by saveMapState.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Line options of the travelled path, which grow point by point. They are null after a reset
     * and recreated from createDefaultLineOptions on the next append.
     */
    private var pathOptions: LineOptions? = null
    /**
     * The drawn travelled-path line from updatePathLine. redrawPaths recreates it on the new
     * manager only if one existed before.
     */
    private var pathLine: Line? = null
    /**
     * Hashes of the last drawn main tracks, alternative tracks and planning segments. An equal
     * hash makes the matching draw method return early unless forceRedraw is set. Null, set by
     * restoreMapState, redrawPaths and the clear methods, forces the next draw.
     */
    private var lastPathHash: Int? = null
    private var lastAlternativeHash: Int? = null
    private var lastPlanningHash: Int? = null
    /**
     * Both managers stay null until redrawPaths creates them, so earlier deleteAll or create calls
     * through the safe calls do nothing. alternativeLineManager is only created when there is no
     * autoMapController.
     */
    private var pathLineManager: LineManager? = null
    private var alternativeLineManager: LineManager? = null
    private var planningPathOverlay: PlanningPathOverlay? = null
    private lateinit var directionOverlay: DirectionMarkers
    /**
     * Camera position written by saveMapState and reapplied by restoreMapState once the map is
     * ready.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * Set from the attribute and by setScaleBarEnabled. The padding and ratio setters for the
     * scale bar return without effect while it is false.
     */
    private var scaleBarEnabled = false
    private var scaleBarPlugin: ScaleBarPlugin? = null
    private var scaleBarView: ScaleBarWidget? = null
    /**
     * When true, onMapResume registers CameraListener for move and idle events, and onMapPause
     * removes it again.
     */
    private var cameraListenerEnabled = false
    private var cameraListener: CameraListener? = null
    /**
     * Switched on once a way with route instructions is drawn. onMapResume reapplies the
     * speedometer-based offset using this flag.
     */
    private var speedometerOffsetEnabled = false
    /**
     * Read from the alternativeColors attribute. Combined with a dark theme, it picks the
     * alternative style variant. It also makes my-way routes use the ordinary route color.
     */
    private var alternativeColorEnabled = false

    /**
     * All child views, the map and the location tracker are created here during construction. The
     * lateinit properties are therefore set before any public method can run.
     */
    init {
        this.readAttributes(attrs)
    }

    /**
     * Jobs launched on the fallback MainScope are not cancelled together with any host lifecycle.
     */
    private val coroutingeScope: CoroutineScope
        get() = lifecycleScope ?: MainScope()

    /**
     * Reads the XML flags, then adds the children in order: MapView, loading bar, then the
     * controls layer. Views added later draw above earlier ones. Style setup and the scale bar
     * plugin run only once getMapAsync delivers the map.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MibevelMapView)
        val showLocationButton: Boolean
        val showZoomButtons: Boolean
        val showModeButton: Boolean
        val autoMapControlEnabled: Boolean
        val compassEnabled: Boolean
        val compassFadesWhenFacingNorth: Boolean
        val showControls: Boolean
        // Attributes must be read before recycle in the finally block. Every flag defaults to
        // false except showControls, which defaults to true.
        try {
            showLocationButton = typedArray.getBoolean(R.styleable.MibevelMapView_showLocationButton, false)
            alternativeColorEnabled = typedArray.getBoolean(R.styleable.MibevelMapView_alternativeColors, false)
            showZoomButtons = typedArray.getBoolean(R.styleable.MibevelMapView_showZoomButtons, false)
            showModeButton = typedArray.getBoolean(R.styleable.MibevelMapView_showModeButton, false)
            autoMapControlEnabled = typedArray.getBoolean(R.styleable.MibevelMapView_autoMapControl, false)
            compassEnabled = typedArray.getBoolean(R.styleable.MibevelMapView_compassEnabled, false)
            compassFadesWhenFacingNorth =
                typedArray.getBoolean(R.styleable.MibevelMapView_compassFadesWhenFacingNorth, false)
            showControls = typedArray.getBoolean(R.styleable.MibevelMapView_showControls, true)
            scaleBarEnabled = typedArray.getBoolean(R.styleable.MibevelMapView_scaleBarEnabled, false)
            cameraListenerEnabled = typedArray.getBoolean(R.styleable.MibevelMapView_cameraListenerEnabled, false)
        } finally {
            typedArray.recycle()
        }

        // Shared location tracker. activateLocationComponent uses it for the engine request, and
        // setLocationTracking registers this view with it.
        mibevelLocationManager = LocationTracker.getOrCreate(context)
        val mapType = MapType.fromId(PreferenceStore.getInstance(context).getMapType())
        val mapDetailsEnabled = PreferenceStore.getInstance(context).isBikePathsHighlighted()
        // Initial camera at a fixed target, zoom 4 and no tilt. It stays until a location, saved
        // state or way moves the camera.
        val position = CameraPosition.Builder().target(LatLng(50.0, 4.0)).zoom(4.0).tilt(0.0).build()
        val compassMargin = DimensionUtils.dpToPx(context, 10)
        // Attribution and logo are hidden, and zoom is limited to 1 through 18 (the maxZoomLevel
        // getter falls back to the same 18). The compass gets an equal 10 dp margin on all four
        // sides.
        val options = MapboxMapOptions()
            .attributionEnabled(false)
            .logoEnabled(false)
            .compassEnabled(compassEnabled)
            .compassFadesWhenFacingNorth(compassFadesWhenFacingNorth)
            .compassMargins(intArrayOf(compassMargin, compassMargin, compassMargin, compassMargin))
            .camera(position)
            .minZoomPreference(1.0)
            .maxZoomPreference(18.0)
        // Below API 24 the compass icon is passed as a themed drawable, from 24 on as a resource
        // id. onStyleLoaded makes the same choice again on the map's UI settings.
        if (Build.VERSION.SDK_INT < 24) {
            options.compassImage(ThemeAttrs.getInstance(context).getDrawable(R.drawable.ic_compass))
        } else {
            options.compassImageResource(R.drawable.ic_compass)
        }
        // The MapView is built in code from these options, so every option has to be set before
        // this line.
        mapView = MapView(context, options)
        // Caches the map, then loads a style built from the stored map type, the highlight
        // preference, and whether dark theme and alternative colors are both on. onStyleLoaded
        // runs only after that style has finished loading.
        mapView.getMapAsync { map ->
            mapboxMap = map
            map.setStyle(
                MapStyles.createStyleBuilder(
                    mapType,
                    mapDetailsEnabled,
                    ThemeAttrs.getInstance(context).isDarkTheme() && alternativeColorEnabled
                )
            ) { style ->
                onStyleLoaded(style)
            }
            // setScaleBarEnabled may already have created the plugin through its own getMapAsync
            // path, so it is created here only if still missing.
            if (scaleBarPlugin == null) {
                scaleBarPlugin = ScaleBarPlugin(mapView, map)
            }
            setScaleBarEnabled(scaleBarEnabled)
        }
        addView(
            mapView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        // The spinner starts hidden and is 60 dp square, centered in the layout. setLoadingVisible
        // toggles it, and isLoadingVisible reads it back.
        val bar = ProgressBar(context)
        bar.visibility = View.GONE
        bar.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(bar.context, R.color.loading_indicator))
        loadingBar = bar
        val loadingSize = DimensionUtils.dpToPx(context, 60)
        val loadingParams = RelativeLayout.LayoutParams(loadingSize, loadingSize)
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        loadingBar?.let { addView(it, loadingParams) }

        mapViewControl = NavigationControlsLayout(
            context,
            showLocationButton,
            alternativeColorEnabled,
            showModeButton,
            showZoomButtons,
            showControls
        )
        // In landscape the controls sit right of the view with id speedometer, in portrait they
        // align to the left edge. The orientation is checked only here, at construction.
        val controlParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlParams.addRule(RelativeLayout.RIGHT_OF, R.id.speedometer)
        } else {
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        addView(mapViewControl, controlParams)

        // With automatic camera control, the new controller is seeded with the last known location
        // if there is one. A failure is ignored and the camera keeps its initial position.
        if (autoMapController == null && autoMapControlEnabled) {
            autoMapController = MapCameraController(context, this)
            LocationTracker.requestLastKnownLocation(
                context, object : LocationEngineCallback<LocationEngineResult> {
                    override fun onSuccess(result: LocationEngineResult?) {
                        result?.lastLocation?.let { location ->
                            autoMapController?.setTargetLocation(LatLng(location))
                        }
                    }

                    override fun onFailure(exception: Exception) {
                    }
                }
            )
        }
        // drawWayPath, setDirectionOverlayVisible, onMapDestroy and refreshDirectionOverlay rely
        // on this overlay.
        directionOverlay = DirectionMarkers(mapView)
    }

    /**
     * Style-dependent setup belongs here because activateLocationComponent returns early unless
     * the style is fully loaded. Localized labels are applied only when that preference is set.
     */
    private fun onStyleLoaded(style: Style) {
        if (PreferenceStore.getInstance(context).isMapLocalizeLabels()) {
            style.applyLocale()
        }
        activateLocationComponent(style)
        // Returning true consumes the click, so the map skips its default info window for that
        // marker.
        mapboxMap?.setOnMarkerClickListener { marker -> isMarkerClickConsumed(marker) }
        mapboxMap?.setInfoWindowAdapter(MapInfoWindowAdapter(context))
        if (Build.VERSION.SDK_INT < 24) {
            val drawable = ThemeAttrs.getInstance(context).getDrawable(R.drawable.ic_compass)
            if (drawable != null) {
                mapboxMap?.uiSettings?.setCompassImage(drawable)
            }
        } else {
            mapboxMap?.uiSettings?.setCompassImageResource(R.drawable.ic_compass)
        }
    }

    /** Consumes clicks on node markers without info window */
    private fun isMarkerClickConsumed(marker: Marker): Boolean {
        val nodeMarker = marker as? NodeMarker
        // Example: a NodeMarker whose hasInfoWindow() is false is consumed, unless it is also a
        // PoiMarker or SimpleMarker. Every other marker returns false and keeps the default
        // handling.
        val consumed = nodeMarker != null && !nodeMarker.hasInfoWindow()
        return marker !is PoiMarker && marker !is SimpleMarker && consumed
    }

    /**
     * Without a plugin it waits for the map, creates the plugin and calls itself again. Each
     * enabling call creates a new widget, metric unless the unit formatter is imperial.
     * scaleBarView keeps the newest widget for the setters.
     */
    private fun setScaleBarEnabled(enabled: Boolean) {
        scaleBarEnabled = enabled
        if (scaleBarPlugin == null) {
            mapView.getMapAsync { map ->
                scaleBarPlugin = ScaleBarPlugin(mapView, map)
                setScaleBarEnabled(enabled)
            }
            return
        }
        if (enabled) {
            val useMetricUnits = !UnitFormatter.getOrCreate(context).isImperial
            scaleBarView = scaleBarPlugin?.create(
                ScaleBarOptions(context).applyScaleBarStyle(context, useMetricUnits)
            )
        }
        scaleBarPlugin?.setEnabled(enabled)
    }

    /**
     * The top margin is the given pixels plus 10 dp, and the other sides get 10 dp. Example: if 10
     * dp converts to 20 px, top 120 gives a top margin of 140 and 20 elsewhere.
     */
    fun setCompassPaddingTop(top: Int) {
        val padding = DimensionUtils.dpToPx(this.context, 10)
        val offsetTop = top + padding
        val uiSettings = mapboxMap?.uiSettings

        if (uiSettings != null) {
            uiSettings.setCompassMargins(padding, offsetTop, padding, padding)
        } else {
            mapView.getMapAsync {
                it.uiSettings.setCompassMargins(padding, offsetTop, padding, padding)
            }
        }
    }

    /**
     * Reads MapView's private compassView field by reflection. Any failure, such as a missing
     * field or a different type, is logged and returns null.
     */
    fun getCompassView(): CompassView? {
        return try {
            val field: Field = MapView::class.java.getDeclaredField("compassView")
            field.isAccessible = true
            field[mapView] as CompassView
        } catch (err: Exception) {
            Logger.error(err)
            null
        }
    }

    /**
     * Draws a way's tracks as lines on pathLineManager, rebuilds its markers and direction
     * overlay, and can fit the camera afterward. Line creation waits for the style, while markers
     * are placed in a separate coroutine by drawWayAsyncSetup, so the two may finish in either
     * order.
     */
    fun drawWayPath(
        way: Way2?,
        fitInAnimate: Boolean,
        fitDelay: Long? = null,
        paddingBottomOffset: Int? = null,
        animateCamera: Boolean = true,
        forceRedraw: Boolean = false,
        hiddenViaIndex: Int? = null,
        draggableViaMarkers: Boolean = false,
    ) {
        if (way == null) return
        val tracks = way.tracks
        if (tracks.isEmpty()) return

        // The hash is stored before any drawing starts. A draw that does not complete still makes
        // an identical later call return early, until forceRedraw or a reset clears the hash.
        val hashCode = tracks.hashCode()
        if (!forceRedraw) {
            val lastPath = lastPathHash
            if (lastPath != null && lastPath == hashCode) return
        }
        lastPathHash = hashCode
        // Only calculated ways pass their first track to the direction overlay; other ways pass
        // null.
        val endPlacedMarker =
            if (way.isCalculated) {
                tracks.first()
            } else {
                null
            }

        coroutingeScope.launch {
            directionOverlay.setRoute(endPlacedMarker)
        }

        drawWayAsyncSetup(way, hiddenViaIndex, draggableViaMarkers)

        val options = mutableListOf<LineOptions>()
        for (track in tracks) {
            val latLngList = mutableListOf<LatLng>()
            for (point in track.points) {
                latLngList.add(LatLng(point.latitude, point.longitude))
            }
            // My-way routes get their own color unless alternative colors are on. All tracks share
            // width 8, opacity 0.7 and round joins.
            val lineColor = if (way.isMyWay() && !alternativeColorEnabled) {
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        context, R.color.my_way_route
                    )
                )
            } else {
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        context, R.color.route
                    )
                )
            }
            val lineOptions = LineOptions()
                .withLatLngs(latLngList)
                .withLineColor(lineColor)
                .withLineWidth(8f)
                .withLineOpacity(0.7f)
                .withLineJoin("round")
            options.add(lineOptions)
        }
        // Waiting for the style ensures that the manager's layer exists before lines are created
        // on it.
        mapView.getMapAsync { map ->
            map.getStyle {
                drawWayPathOnMap(
                    options,
                    fitInAnimate,
                    fitDelay,
                    way,
                    map,
                    animateCamera,
                    paddingBottomOffset
                )
            }
        }
    }

    /**
     * Replaces every main-path line with the new options. If deleteAll leaves annotations behind,
     * it logs and keeps the old lines rather than drawing over them. The camera fit runs afterward
     * in a coroutine, whether or not lines were created.
     */
    private fun drawWayPathOnMap(
        options: List<LineOptions>,
        fitInAnimate: Boolean,
        fitDelay: Long?,
        way: Way2,
        map: MapboxMap,
        animateCamera: Boolean,
        paddingBottomOffset: Int?
    ) {
        // The travelled-path line from updatePathLine lives on the same manager, so deleteAll
        // removes it too.
        pathLineManager?.deleteAll()
        val nLeft = pathLineManager?.annotations
        if (nLeft != null && !nLeft.isEmpty()) {
            Logger.error("Something went wrong deleting old annotations")
        } else {
            pathLineManager?.create(options)
        }
        if (fitInAnimate) {
            coroutingeScope.launch {
                fitDelay?.let { delay(it) }
                fitCameraToWay(way, map, animateCamera, paddingBottomOffset)
            }
        }
    }

    /** Places the via and instruction markers of [way] */
    private fun drawWayAsyncSetup(way: Way2, hiddenViaIndex: Int?, draggableViaMarkers: Boolean) {
        // Without a cached map this method retries through getMapAsync. With one, it rebuilds the
        // whole marker set on the main thread under markerMutex.
        val map = mapboxMap
        if (map != null) {
            coroutingeScope.launch(Dispatchers.Main) {
                markerMutex.withLock {
                    // markers holds the Marker instances that addMarkers returned, so exactly
                    // those are taken off the map.
                    for (marker in markers) {
                        map.removeMarker(marker)
                    }
                    markers.clear()
                    val options = mutableListOf<ParcelableMarkerOptions>()
                    val routeInstructions = way.routeInstructions
                    try {
                        // Without instructions, it shows via points (none for round trips) plus a
                        // start and an end icon at each track's first and last point. With
                        // instructions, it enables the speedometer offset and builds instruction
                        // markers.
                        if (routeInstructions.isBlank()) {
                            if (way.tracks.isNotEmpty()) {
                                if (!way.isRoundtrip()) {
                                    options.addAll(parseLatLngList(way.viaPoints, hiddenViaIndex))
                                }
                                for (track in way.tracks) {
                                    val trackPoints = track.points
                                    if (trackPoints.isNotEmpty()) {
                                        options.add(
                                            createActionMarker(
                                                trackPoints[0],
                                                Instruction.TurnAction.START_AT_END_OF_STREET
                                            )
                                        )
                                        options.add(
                                            createActionMarker(
                                                trackPoints[trackPoints.size - 1],
                                                Instruction.TurnAction.REACHED_YOUR_DESTINATION
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // Set before the markers are built, so the offset stays enabled even
                            // if parsing then fails.
                            speedometerOffsetEnabled = true
                            setHeightOffsetDependingOnSpeedometer(true)
                            options.addAll(buildInstructionMarkers(way, hiddenViaIndex, draggableViaMarkers))
                        }
                    } catch (e: Exception) {
                        Logger.error(e, "cannot parse instructions")
                        return@withLock
                    }
                    // The coroutine was launched on Dispatchers.Main, so addMarkers runs on the
                    // main thread. Only the parsing in buildInstructionMarkers moved to Default.
                    markers.addAll(map.addMarkers(options))
                }
            }
        } else {
            mapView.getMapAsync {
                drawWayAsyncSetup(way, hiddenViaIndex, draggableViaMarkers)
            }
        }
    }

    /**
     * Parses routeInstructions on Dispatchers.Default. It must be a JSON array whose elements are
     * arrays accepted by Instruction.fromJson. Via markers come first, then one marker per
     * instruction, each given the instruction that follows it (null for the last) so its icon can
     * depend on it.
     */
    private suspend fun buildInstructionMarkers(
        way: Way2,
        hiddenViaIndex: Int?,
        draggableViaMarkers: Boolean
    ): List<ParcelableMarkerOptions> =
        withContext(Dispatchers.Default) {
            val result = mutableListOf<ParcelableMarkerOptions>()
            result.addAll(parseLatLngList(way.viaPoints, hiddenViaIndex, draggableViaMarkers))
            // Only the first track is used. Each instruction's locationIndex must lie inside it,
            // otherwise the lookup throws and drawWayAsyncSetup catches the exception.
            val track = way.tracks.first()
            val instructions = JsonParser.parseString(way.routeInstructions).asJsonArray
                .map { Instruction.fromJson(it.asJsonArray, way.isRoundtrip()) }
            instructions.forEachIndexed { index, instruction ->
                result.add(createInstructionMarker(track, instruction, instructions.getOrNull(index + 1)))
            }
            result
        }

    /**
     * If the camera is tilted or rotated, it first levels it with an immediate move. It then fits
     * the way's bounds, with each side padded at least defaultCameraPadding and the bottom
     * increased by paddingBottomOffset.
     */
    private fun fitCameraToWay(way: Way2, map: MapboxMap, animate: Boolean, paddingBottomOffset: Int?) {
        val cameraPosition = map.cameraPosition
        if (cameraPosition.tilt != 0.0 || cameraPosition.bearing != 0.0) {
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(cameraPosition.target)
                        .zoom(cameraPosition.zoom)
                        .padding(cameraPosition.padding)
                        .tilt(0.0)
                        .bearing(0.0)
                        .build()
                )
            )
        }
        // The padding comes from the position read before the leveling move. That move copies the
        // same padding, so the values still match the current camera.
        val padding = cameraPosition.padding
        val update = if (padding.size == 4) {
            // Example: current padding [0, 150.4, 0, 300], defaultCameraPadding 40 and offset 60
            // give left 40, top 150, right 40 and bottom 360.
            val left = maxOf(padding[0].roundToInt(), defaultCameraPadding)
            val top = maxOf(cameraPosition.padding[1].roundToInt(), defaultCameraPadding)
            val right = maxOf(cameraPosition.padding[2].roundToInt(), defaultCameraPadding)
            val bottom = maxOf(cameraPosition.padding[3].roundToInt(), defaultCameraPadding)
            val bottomWithOffset = if (paddingBottomOffset != null) bottom + paddingBottomOffset else bottom
            CameraUpdateFactory.newLatLngBounds(TrackUtils.getBounds(way), left, top, right, bottomWithOffset)
        } else {
            // A padding array of any other length falls back to the same default padding on all
            // four sides.
            CameraUpdateFactory.newLatLngBounds(TrackUtils.getBounds(way), defaultCameraPadding)
        }
        if (animate) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }

    /** Removes all markers from the map */
    private suspend fun clearMarkers(map: MapboxMap) {
        // Waits for any running marker rebuild, since the same lock guards every change to
        // markers.
        markerMutex.withLock {
            for (marker in markers) {
                map.removeMarker(marker)
            }
            markers.clear()
        }
    }

    /**
     * With customIcon, the icon is scaled to ThemeAttrs.largeRect under the CustomWaypointMarker
     * style; otherwise the plain themed icon is used. A null bitmap leaves the marker's default
     * icon.
     */
    private fun createWaypointMarker(latLng: LatLng, iconRes: Int, customIcon: Boolean): ParcelableMarkerOptions {
        val bitmap = if (customIcon) {
            ThemeAttrs.getInstance(AppCompatThemeWrapper(context, R.style.CustomWaypointMarker))
                .getScaledIcon(iconRes, ThemeAttrs.largeRect)
        } else {
            ThemeAttrs.getInstance(context).getIconBitmap(iconRes)
        }
        val marker = ParcelableMarkerOptions()
        marker.setMarkerPosition(latLng)
        if (bitmap != null) {
            marker.setMarkerIcon(IconFactory.getInstance(context).fromBitmap(bitmap))
        }
        return marker
    }

    /**
     * The icon comes from the turn action's resource. A null bitmap returns the marker with its
     * default icon.
     */
    private fun createActionMarker(point: ModelPoint, action: Instruction.TurnAction): ParcelableMarkerOptions {
        val bitmap = ThemeAttrs.getInstance(context)
            .getIconBitmap(InstructionStrings.getInstructionIconResId(action))
        val marker = ParcelableMarkerOptions().position(LatLng(point.latitude, point.longitude))
        if (bitmap != null) {
            return marker.icon(IconFactory.getInstance(context).fromBitmap(bitmap))
        }
        return marker
    }

    /**
     * Throws if instruction.locationIndex is outside track.points. buildInstructionMarkers relies
     * on its caller catching that.
     */
    internal fun createInstructionMarker(
        track: ModelTrack,
        instruction: Instruction,
        nextInstruction: Instruction? = null,
        draggable: Boolean = false
    ): ParcelableMarkerOptions {
        return createInstructionMarkerAt(track.points[instruction.locationIndex], instruction, nextInstruction, draggable)
    }

    private fun createInstructionMarkerAt(
        point: ModelPoint,
        instruction: Instruction,
        nextInstruction: Instruction?,
        draggable: Boolean
    ): ParcelableMarkerOptions {
        // The chosen icon can depend on the next instruction, which is null for the last one.
        val bitmap = ThemeAttrs.getInstance(context)
            .getIconBitmap(InstructionStrings.getInstructionResIdWithNext(instruction, nextInstruction))
        val marker = ParcelableMarkerOptions(draggable).position(LatLng(point.latitude, point.longitude))
        if (bitmap != null) {
            return marker.icon(IconFactory.getInstance(context).fromBitmap(bitmap))
        }
        return marker
    }

    /**
     * Index 0 gets the start icon, the last index the end icon, and the others a numbered icon.
     * Example: with size 4, index 0 is start and never draggable, 1 and 2 are numbered, and 3 is
     * the end. When draggable is requested, 1, 2 and 3 can be dragged.
     */
    private fun createViaMarker(
        latitude: Double,
        longitude: Double,
        index: Int,
        size: Int,
        draggable: Boolean
    ): ParcelableMarkerOptions {
        val latLng = LatLng(latitude, longitude)
        val isDraggable = draggable && index > 0 && size > 2
        val marker = ParcelableMarkerOptions(isDraggable, index, size).position(latLng)
        val iconRes = if (index == 0) {
            R.drawable.ic_waypoint_start
        } else if (index == size - 1) {
            R.drawable.ic_waypoint_end
        } else {
            InstructionStrings.getExitNumberResId(index)
        }
        val bitmap = ThemeAttrs.getInstance(context).getIconBitmap(iconRes)
            ?: return marker
        return marker.icon(IconFactory.getInstance(context).fromBitmap(bitmap))
    }

    /** Creates the via markers of a JSON array of coordinates, skipping the segment at [hiddenIndex] */
    private fun parseLatLngList(
        viaPoints: String?,
        hiddenIndex: Int?,
        draggable: Boolean = false
    ): List<ParcelableMarkerOptions> {
        // Every element must be a two-value array, read as latitude at 0 and longitude at 1.
        // Malformed JSON throws to the caller, which in drawWayAsyncSetup is caught.
        val result = mutableListOf<ParcelableMarkerOptions>()
        if (!viaPoints.isNullOrBlank()) {
            val jsonArray = JsonParser.parseString(viaPoints).asJsonArray
            val size = jsonArray.size()
            for (i in 0 until size) {
                // Hiding drops the points at hiddenIndex and hiddenIndex + 1, unless there are two
                // or fewer points. Example: size 5 with hiddenIndex 1 keeps 0, 3 and 4, and icons
                // still use the full size, so 4 keeps the end icon.
                if (hiddenIndex == null || size <= 2 || i != hiddenIndex && i != hiddenIndex + 1) {
                    result.add(
                        createViaMarker(
                            jsonArray[i].asJsonArray[0].asDouble,
                            jsonArray[i].asJsonArray[1].asDouble,
                            i,
                            size,
                            draggable
                        )
                    )
                }
            }
        }
        return result
    }

    /**
     * Appends the fix to the travelled path and redraws it; resetPath true discards the path
     * instead.
     */
    suspend fun setLocationAsync(location: Location, resetPath: Boolean) {
        setLocationAndCenter(
            LatLng(location), resetPath = resetPath, drawLine = true
        )
    }

    /** Add polyline for actual location */
    suspend fun setLocationAndCenter(latLng: LatLng, resetPath: Boolean, drawLine: Boolean) {
        // Only the path options change here; no camera call is made.
        withContext(Dispatchers.Default) {
            pathMutex.withLock {
                if (resetPath) {
                    pathOptions = null
                } else {
                    // Appends to the existing options in place, or to fresh default options after
                    // a reset.
                    pathOptions = (pathOptions ?: createDefaultLineOptions()).addLatLngToOptions(latLng)

                    // The redraw moves to the main thread while the lock is still held, so no
                    // other append can slip in between the change and its drawing.
                    if (drawLine) {
                        withContext(Dispatchers.Main) {
                            updatePathLineStyle(true)
                        }
                    }
                }
            }
        }
    }

    /** Adds [points] to the current path line */
    suspend fun drawPlanningWayAsync(points: List<ModelPoint>, drawLine: Boolean) {
        withContext(Dispatchers.Default) {
            pathMutex.withLock {
                // Same flow as setLocationAndCenter, but for a batch of points and with no reset
                // option.
                pathOptions = (pathOptions ?: createDefaultLineOptions()).addLatLngsToOptions(points)
                if (drawLine) {
                    withContext(Dispatchers.Main) {
                        updatePathLineStyle(true)
                    }
                }
            }
        }
    }

    /**
     * Adds to the list returned by latLngs and passes it back through withLatLngs, so each call
     * grows the options' point list by one.
     */
    private fun LineOptions.addLatLngToOptions(latLng: LatLng): LineOptions {
        val latLngs = this.latLngs
        latLngs.add(latLng)
        return this.withLatLngs(latLngs)
    }

    /**
     * Batch form of the above: each ModelPoint is converted with toLatLng and appended in order.
     */
    private fun LineOptions.addLatLngsToOptions(points: List<ModelPoint>): LineOptions {
        val latLngs = this.latLngs
        for (point in points) {
            latLngs.add(point.toLatLng())
        }
        return this.withLatLngs(latLngs)
    }

    /**
     * Activates the component first if needed and switches it only when its state differs. It then
     * asks the camera controller to update in both cases.
     */
    fun setLocationEnabledAsync(enabled: Boolean) {
        this.mapView.getMapAsync { map ->
            map.getStyle { style ->
                val locationComponent = map.locationComponent
                if (!locationComponent.isLocationComponentActivated) {
                    activateLocationComponent(style)
                }
                if (enabled) {
                    if (!locationComponent.isLocationComponentEnabled) {
                        locationComponent.isLocationComponentEnabled = true
                    }
                } else if (locationComponent.isLocationComponentEnabled) {
                    locationComponent.isLocationComponentEnabled = false
                }
                autoMapController?.updateCamera()
            }
        }
    }

    /**
     * Needs a fully loaded style and a cached map, otherwise it returns without activating. The
     * tracker supplies the location request. Camera mode NONE keeps the component from moving the
     * camera, and COMPASS render mode shows the heading.
     */
    fun activateLocationComponent(style: Style) {
        if (!style.isFullyLoaded) {
            Logger.warn("Cannot activate location component, style is not fully loaded.")
            return
        }
        val map = mapboxMap ?: return
        val options = LocationComponentActivationOptions.builder(context, style)
            .locationEngineRequest(mibevelLocationManager.createLocationRequest())
            .useSpecializedLocationLayer(true)
            .styleRes(R.style.LocationComponentStyle)
            .build()
        map.locationComponent.activateLocationComponent(options)
        map.locationComponent.cameraMode = CameraMode.NONE
        map.locationComponent.renderMode = RenderMode.COMPASS
    }

    fun setLoadingVisible(isVisible: Boolean) {
        loadingBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun isLoadingVisible(): Boolean {
        return loadingBar?.visibility == View.VISIBLE
    }

    fun getLocationComponent(): LocationComponent? {
        return mapboxMap?.locationComponent
    }

    val currentCameraPosition: CameraPosition?
        get() = mapboxMap?.cameraPosition

    /**
     * Before the map exists, zoom reports 4.0, matching the initial camera, and max zoom reports
     * 18.0, matching maxZoomPreference.
     */
    val zoomLevel: Double
        get() = mapboxMap?.cameraPosition?.zoom ?: 4.0

    val maxZoomLevel: Double
        get() = mapboxMap?.maxZoomLevel ?: 18.0

    /**
     * Relative zoom animated over 600 ms. It does nothing before the map exists, unlike most
     * camera methods here, which wait for the map.
     */
    private fun zoomByAnimated(zoomBy: Double) {
        val cameraUpdate = CameraUpdateFactory.zoomBy(zoomBy)
        val animateDuration = 600
        mapboxMap?.animateCamera(cameraUpdate, animateDuration)
    }

    fun zoomIn() {
        zoomByAnimated(1.0)
    }

    fun zoomOut() {
        zoomByAnimated(-1.0)
    }

    /**
     * Applies the padding immediately without animation, or retries once the map is ready.
     */
    fun setCameraPadding(left: Double, top: Double, right: Double, bottom: Double) {
        mapboxMap?.let {
            val update = CameraUpdateFactory.paddingTo(left, top, right, bottom)
            it.moveCamera(update)
        } ?: run {
            mapView.getMapAsync {
                setCameraPadding(left, top, right, bottom)
            }
        }
    }

    /**
     * With a known position and a zoom, it animates to that point at that zoom; without a zoom,
     * only the target changes. With no position, it stores the last known location and calls
     * itself again. If none is returned, nothing happens.
     */
    fun centerOnLocation(zoom: Double? = null, animate: Boolean = true) {
        currentLatLng?.let { location ->
            zoom?.let {
                animateCameraToPoint(location, zoom, animate, null)
            } ?: run {
                mapboxMap?.let { map ->
                    moveCameraToLatLng(map, location, animate)
                } ?: run {
                    mapView.getMapAsync {
                        moveCameraToLatLng(it, location, animate)
                    }
                }
            }
        } ?: run {
            LocationTracker.requestLastKnownLocation(
                context, object : LocationEngineCallback<LocationEngineResult> {
                    override fun onSuccess(result: LocationEngineResult?) {
                        result?.lastLocation?.let { location ->
                            currentLatLng = LatLng(location)
                            centerOnLocation(zoom, animate)
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        Logger.error(exception, "Cannot center mapview")
                    }
                }
            )
        }
    }

    /**
     * Prefers the tracker's current location, otherwise the last known one. Unlike
     * centerOnLocation, it does not store the result in currentLatLng.
     */
    fun zoomToLocation(zoom: Double, animate: Boolean = false) {
        LocationTracker.getCurrentLocation()?.let {
            animateCameraToPoint(LatLng(it), zoom, animate, null)
        } ?: run {
            LocationTracker.requestLastKnownLocation(
                context,
                object : LocationEngineCallback<LocationEngineResult> {
                    override fun onSuccess(result: LocationEngineResult?) {
                        result?.lastLocation?.let {
                            animateCameraToPoint(LatLng(it), zoom, animate, null)
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        Logger.error(exception, "Cannot get location")
                    }
                }
            )
        }
    }

    /**
     * Always runs on the main thread. With animate, the move takes 1600 ms and reports to
     * callback. Without it, the camera jumps and callback is never called.
     */
    fun animateCameraToPoint(
        point: LatLng,
        zoom: Double,
        animate: Boolean = true,
        callback: MapboxMap.CancelableCallback? = null
    ) {
        coroutingeScope.launch(Dispatchers.Main) {
            val map = mapboxMap
            if (map != null) {
                animateCameraToLatLng(map, point, zoom, animate, callback)
            } else {
                mapView.getMapAsync {
                    animateCameraToLatLng(it, point, zoom, animate, callback)
                }
            }
        }
    }

    /**
     * Changes only the target and keeps zoom, tilt and bearing. It runs on the main thread and
     * waits for the map if needed.
     */
    fun moveCameraToPoint(point: LatLng, animate: Boolean) {
        coroutingeScope.launch(Dispatchers.Main) {
            val map = mapboxMap
            if (map != null) {
                moveCameraToLatLng(map, point, animate)
            } else {
                mapView.getMapAsync {
                    moveCameraToLatLng(it, point, animate)
                }
            }
        }
    }

    /**
     * The color comes from the theme attribute routeLineColor, which must resolve to a color
     * resource id. Width, opacity and join match the route lines.
     */
    private fun createDefaultLineOptions(): LineOptions {
        val resId = TypedValue()
        context.theme.resolveAttribute(R.attr.routeLineColor, resId, true)
        return LineOptions()
            .withLineColor(
                ColorUtils.colorToRgbaString(
                    ContextCompat.getColor(
                        context, resId.resourceId
                    )
                )
            )
            .withLineWidth(8f)
            .withLineOpacity(0.7f)
            .withLineJoin("round")
    }

    /**
     * Called from onMapStart and onMapStop, so this view receives location updates only between
     * those two calls.
     */
    private fun setLocationTracking(enabled: Boolean) {
        if (enabled) {
            mibevelLocationManager.addListener(this)
        } else {
            mibevelLocationManager.removeListener(this)
        }
    }

    override fun getLocationEnginePriority(): Int = LocationEngineRequest.PRIORITY_BALANCED_POWER_ACCURACY

    override fun getSmallestDisplacement(): Float = 50f

    override fun getFastestInterval(): Long = 10_000L

    /**
     * Updates are used only when the controls' mode is 1000. setLocation passes positions on to
     * the camera controller only in mode 2000, so here only currentLatLng changes.
     */
    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        if (mapViewControl.mode == 1000) {
            setLocation(LatLng(location))
        }
    }

    /**
     * Sets target and zoom together. The animated form takes 1600 ms and reports to the callback.
     */
    private fun animateCameraToLatLng(
        map: MapboxMap, latLng: LatLng, zoom: Double, animate: Boolean, callback: MapboxMap.CancelableCallback?
    ) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        if (animate) {
            map.animateCamera(cameraUpdate, 1600, callback)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    /** Restore map state */
    fun restoreMapState(savedInstanceState: Bundle?) {
        // Deletes drawn lines and clears all three hashes so the next draw calls start fresh. It
        // restores location and camera from the keys saveMapState writes, then forwards the bundle
        // to MapView.onCreate.
        pathLineManager?.deleteAll()
        alternativeLineManager?.deleteAll()
        lastPathHash = null
        lastAlternativeHash = null
        lastPlanningHash = null
        if (savedInstanceState != null) {
            currentLatLng = savedInstanceState.getParcelable("stateCurrentLocation")
            cameraPosition = savedInstanceState.getParcelable("stateLastCameraPosition")

            currentLatLng?.let {
                autoMapController?.setTargetLocation(it)
            }

            // The saved camera is applied once the map is ready, which can be after onCreate below
            // has run.
            cameraPosition?.let { position ->
                mapView.getMapAsync { map ->
                    map.cameraPosition = position
                }
            }
        }

        this.mapView.onCreate(savedInstanceState)
    }

    /**
     * Each scale bar setter does nothing while the scale bar is disabled. If the widget does not
     * exist yet, it retries after the map is ready. Margins add 10 dp to the given pixels.
     */
    fun setScaleBarPaddingTop(top: Int) {
        if (!scaleBarEnabled) return
        val scaleBarView = scaleBarView
        if (scaleBarView != null) {
            scaleBarView.setMarginTop((DimensionUtils.dpToPx(context, 10) + top).toFloat())
            scaleBarView.invalidate()
        } else {
            mapView.getMapAsync {
                setScaleBarPaddingTop(top)
            }
        }
    }

    /**
     * Passes the ratio to the widget and redraws it; same disabled and retry rules as the margin
     * setters.
     */
    fun setScaleBarMaxWidthRatio(ratio: Float) {
        if (!scaleBarEnabled) return
        val scaleBarView = scaleBarView
        if (scaleBarView != null) {
            scaleBarView.setRatio(ratio)
            scaleBarView.invalidate()
        } else {
            mapView.getMapAsync {
                setScaleBarMaxWidthRatio(ratio)
            }
        }
    }

    fun setScaleBarPaddingStart(start: Int) {
        if (!scaleBarEnabled) return
        val scaleBarView = scaleBarView
        if (scaleBarView != null) {
            scaleBarView.setMarginLeft((DimensionUtils.dpToPx(context, 10) + start).toFloat())
            scaleBarView.invalidate()
        } else {
            mapView.getMapAsync {
                setScaleBarPaddingStart(start)
            }
        }
    }

    /**
     * Changes only the target; the animated form takes 1600 ms and has no callback.
     */
    private fun moveCameraToLatLng(
        map: MapboxMap, latLng: LatLng, animate: Boolean
    ) {
        val cameraUpdate = CameraUpdateFactory.newLatLng(latLng)
        if (animate) {
            map.animateCamera(cameraUpdate, 1600)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    /**
     * Resumes the MapView, seeds the controller with the last location and reapplies the
     * speedometer offset. If enabled, it registers one reused CameraListener instance for move and
     * idle events.
     */
    fun onMapResume() {
        this.mapView.onResume()
        currentLatLng?.let {
            autoMapController?.setTargetLocation(it)
        }

        setHeightOffsetDependingOnSpeedometer(speedometerOffsetEnabled)

        if (cameraListenerEnabled) {
            if (cameraListener == null) {
                cameraListener = CameraListener()
            }
            mapView.getMapAsync { map ->
                cameraListener?.let {
                    map.addOnCameraMoveListener(it)
                    map.addOnCameraIdleListener(it)
                }
            }
        }
    }

    /** Save map state */
    fun saveMapState(outState: Bundle) {
        // The live camera wins. Without a map, the position restored earlier is saved again.
        this.mapboxMap?.let {
            cameraPosition = it.cameraPosition
        }
        outState.putParcelable("stateCurrentLocation", currentLatLng)
        outState.putParcelable("stateLastCameraPosition", cameraPosition)
        this.mapView.onSaveInstanceState(outState)
    }

    /**
     * Removes the same listener instance that onMapResume added, so move and idle events stop
     * reaching it while paused.
     */
    fun onMapPause() {
        this.mapView.onPause()
        autoMapController?.onPause()
        if (cameraListenerEnabled) {
            mapView.getMapAsync { map ->
                cameraListener?.let {
                    map.removeOnCameraMoveListener(it)
                    map.removeOnCameraIdleListener(it)
                }
            }
        }
    }

    /**
     * Disables the location component once the map responds, destroys both line managers, then
     * destroys the MapView.
     */
    fun onMapDestroy() {
        this.setLocationEnabledAsync(false)
        this.pathLineManager?.onDestroy()
        this.alternativeLineManager?.onDestroy()
        this.mapView.onDestroy()
        directionOverlay.registerIdleListener()
    }

    fun onMapLowMemory() {
        this.mapView.onLowMemory()
    }

    /**
     * Location listening follows start and stop, not resume and pause.
     */
    fun onMapStop() {
        this.mapView.onStop()
        this.setLocationTracking(false)
    }

    fun onMapStart() {
        this.mapView.onStart()
        this.setLocationTracking(true)
    }

    /**
     * Each side defaults to defaultCameraPadding. The update is built right away but applied on
     * the main thread once the map is ready.
     */
    fun animateCameraBounds(
        bounds: LatLngBounds,
        left: Int = defaultCameraPadding,
        top: Int = defaultCameraPadding,
        right: Int = defaultCameraPadding,
        bottom: Int = defaultCameraPadding,
    ) {
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, left, top, right, bottom)
        coroutingeScope.launch(Dispatchers.Main) {
            mapView.getMapAsync { it.animateCamera(cameraUpdate) }
        }
    }

    /**
     * Resets only the main-path hash and removes markers in a coroutine. It also deletes every
     * line on the main-path manager, including the travelled path. Alternative routes and planning
     * layers stay.
     */
    fun clearAnnotations() {
        mapView.getMapAsync { map ->
            lastPathHash = null
            coroutingeScope.launch {
                clearMarkers(map)
            }
            pathLineManager?.deleteAll()
            val annotations = pathLineManager?.annotations
            if (annotations != null && !annotations.isEmpty()) {
                Logger.error("Something went wrong deleting old annotations")
            }
        }
    }

    /**
     * Draws the alternative routes of [path]
     * @param forceRedraw - True, to draw even if the routes did not change
     */
    fun drawAlternativeRoutes(path: Way2?, forceRedraw: Boolean = false) {
        // A null way or empty track list returns without touching existing alternative lines.
        val tracks = path?.tracks ?: return
        if (tracks.isEmpty()) return

        val hashCode = tracks.hashCode()
        if (!forceRedraw) {
            if (lastAlternativeHash != null && lastAlternativeHash == hashCode) return
        }
        lastAlternativeHash = hashCode
        val options = mutableListOf<LineOptions>()
        for (track in tracks) {
            val latLngList = ArrayList<LatLng>()
            for (point in track.points) {
                latLngList.add(LatLng(point.latitude, point.longitude))
            }
            // Each line carries custom data alt_path = true, which isAlternativeRouteAt filters
            // on.
            val property = JsonObject()
            property.addProperty("alt_path", true)
            val lineOptions = LineOptions()
                .withLatLngs(latLngList)
                .withLineColor(
                    ColorUtils.colorToRgbaString(
                        ContextCompat.getColor(
                            context, R.color.alternative_route
                        )
                    )
                )
                .withLineWidth(8f)
                .withLineOpacity(0.7f)
                .withLineJoin("round")
                .withData(property)
            options.add(lineOptions)
        }
        // Replaces all alternative lines. If old ones remain after deleteAll, it logs and draws
        // nothing. Before redrawPaths, or whenever an auto camera controller exists, the manager
        // is null and nothing is drawn.
        mapView.getMapAsync { map ->
            map.getStyle {
                alternativeLineManager?.deleteAll()
                val annotations = alternativeLineManager?.annotations
                if (annotations != null && !annotations.isEmpty()) {
                    Logger.error("Something went wrong deleting old annotations (alternative routes)")
                    return@getStyle
                }
                alternativeLineManager?.create(options)
            }
        }
    }

    /**
     * Clearing the hash first lets the same routes be drawn again later.
     */
    fun clearAlternativeRoutes() {
        lastAlternativeHash = null
        mapView.getMapAsync {
            alternativeLineManager?.deleteAll()
            val annotations = alternativeLineManager?.annotations
            if (annotations != null && !annotations.isEmpty()) {
                Logger.error("Something went wrong deleting old annotations (alternative routes)")
            }
        }
    }

    /** Checks whether an alternative route is drawn at [point] */
    fun isAlternativeRouteAt(point: LatLng): Boolean {
        // Matches rendered features whose custom_data object has alt_path true, as set in
        // drawAlternativeRoutes. Returns false before the map exists.
        return queryFeaturesAround(
            point,
            Expression.eq(Expression.get("alt_path", Expression.get("custom_data")), true)
        ).isNotEmpty()
    }

    /**
     * Searches a 20 by 20 pixel square centered on the point's screen position, reaching 10 px
     * each way.
     */
    private fun queryFeaturesAround(latLng: LatLng, filter: Expression): List<Feature> {
        val map = mapboxMap ?: return ArrayList()
        val screenPoint = map.projection.toScreenLocation(latLng)
        val radius = 10f
        return map.queryRenderedFeatures(
            RectF(screenPoint.x - radius, screenPoint.y - radius, screenPoint.x + radius, screenPoint.y + radius),
            filter
        )
    }

    /** Add listener for map click */
    fun addMapClickListener(listener: MapboxMap.OnMapClickListener) {
        mapView.getMapAsync {
            it.addOnMapClickListener(listener)
        }
    }

    /** Add listener for map long click */
    fun addMapLongClickListener(listener: MapboxMap.OnMapLongClickListener) {
        mapView.getMapAsync { it.addOnMapLongClickListener(listener) }
    }

    /** Remove listener for map click */
    fun removeMapClickListener(listener: MapboxMap.OnMapClickListener) {
        mapView.getMapAsync { it.removeOnMapClickListener(listener) }
    }

    /** Remove listener for map long click */
    fun removeMapLongClickListener(listener: MapboxMap.OnMapLongClickListener) {
        mapView.getMapAsync { it.removeOnMapLongClickListener(listener) }
    }

    /** Clean up memory */
    fun releasePlanningWay(planningWay: RouteTracker) {
        // Clears the controllers stored by drawPlanningWayMarkersOnStyle. The references
        // themselves stay on the RouteTracker.
        planningWay.startListener?.clear()
        planningWay.endListener?.clear()
    }

    /** Move camera with animation */
    fun animateToLocationTilted(location: LatLng, bearing: Double) {
        // Keeps the current padding and animates to zoom 18 with a 60 degree tilt over 1000 ms.
        // Does nothing before the map exists.
        val padding = mapboxMap?.cameraPosition?.padding ?: return
        val cameraPositionOverride = CameraPosition.Builder().padding(padding).target(location)
            .bearing(bearing).zoom(18.0).tilt(60.0).build()

        mapboxMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPositionOverride), 1000
        )
    }

    /**
     * Both line layers share one GeoJSON source. The alternative layer sits above the style layer
     * "route_mibevel", and the main path layer sits above the alternatives, so the active route is
     * drawn over them. The source and layers are removed first because an id can be added to a
     * style only once.
     */
    fun redrawPaths(mapboxMap: MapboxMap, style: Style) {
        // Old lines are deleted and the hashes cleared, so the next draw calls render onto the new
        // managers.
        pathLineManager?.deleteAll()
        alternativeLineManager?.deleteAll()
        lastPathHash = null
        lastAlternativeHash = null
        lastPlanningHash = null
        style.removeLayer(ROUTE_POLYLINES_ALT_LAYER_ID)
        style.removeLayer(ROUTE_POLYLINES_LAYER_ID)
        style.removeSource(ROUTE_POLYLINES_SRC_ID)
        style.addSource(GeoJsonSource(ROUTE_POLYLINES_SRC_ID))
        style.addLayerAbove(
            LineLayer(
                ROUTE_POLYLINES_ALT_LAYER_ID, ROUTE_POLYLINES_SRC_ID
            ), "route_mibevel"
        )
        style.addLayerAbove(
            LineLayer(
                ROUTE_POLYLINES_LAYER_ID, ROUTE_POLYLINES_SRC_ID
            ), ROUTE_POLYLINES_ALT_LAYER_ID
        )

        // With an auto camera controller, alternativeLineManager is left as it was and not rebound
        // to the new layer.
        if (autoMapController == null) {
            alternativeLineManager?.onDestroy()
            alternativeLineManager =
                LineManager(mapView, mapboxMap, style, ROUTE_POLYLINES_ALT_LAYER_ID)
        }

        // The old manager is destroyed before a new one is bound to the recreated main layer.
        pathLineManager?.onDestroy()
        val lineManager = LineManager(mapView, mapboxMap, style, ROUTE_POLYLINES_LAYER_ID)
        pathLineManager = lineManager
        // Only a path line that existed before is recreated, from the current pathOptions.
        if (pathLine != null) {
            val options = pathOptions
            if (options != null) {
                pathLine = lineManager.create(options)
            }
        }
        autoMapController?.updateCamera()
    }

    fun setDirectionOverlayVisible(isVisible: Boolean) {
        directionOverlay.refreshMarkers(isVisible)
    }

    /** Creates the path line or updates it with the current path options */
    fun updatePathLineStyle(mode: Boolean) {
        // Does nothing before the map is cached; otherwise it waits for the style.
        mapboxMap?.let { map ->
            map.getStyle {
                updatePathLine(mode)
            }
        }
    }

    /**
     * With mode true, more than two points update the existing line in place, and fewer than two
     * leave it alone. Exactly two points, or mode false, create a new line. Example: the second
     * fix creates the line, and each later fix moves it.
     */
    private fun updatePathLine(mode: Boolean) {
        val options = pathOptions ?: return
        val latLngs = options.latLngs ?: return
        val size = latLngs.size
        if (mode && size != 2) {
            if (size > 2) {
                val line = pathLine
                if (line != null) {
                    line.latLngs = options.latLngs
                    pathLineManager?.update(line)
                }
            }
        } else {
            pathLine = pathLineManager?.create(options)
        }
    }

    /**
     * Waits for the next layout of the view with id speedometer. Only when enabled and in portrait
     * does it shift compass and scale bar down by that view's height; otherwise the offset is 0.
     * The listener removes itself, so it runs once per call.
     */
    fun setHeightOffsetDependingOnSpeedometer(enabled: Boolean) {
        val speedometerView = findViewById<View>(R.id.speedometer)
        if (speedometerView != null) {
            val orientation = context.resources.configuration.orientation
            speedometerView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        speedometerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val offset = if (enabled && orientation == Configuration.ORIENTATION_PORTRAIT) {
                            speedometerView.height
                        } else {
                            0
                        }
                        setCompassPaddingTop(offset)
                        setScaleBarPaddingTop(offset)
                    }
                }
            )
        }
    }

    /** Draws the drag markers at the start and, unless [skipEndMarker], the end of the planning segment */
    fun drawPlanningWayMarkers(planningWay: RouteTracker, skipEndMarker: Boolean, listener: ResolveListener?) {
        // Retries after the map is ready when no map is cached yet.
        val map = mapboxMap
        if (map != null) {
            map.getStyle { style ->
                drawPlanningWayMarkersOnStyle(planningWay, skipEndMarker, map, listener, style)
            }
        } else {
            mapView.getMapAsync {
                drawPlanningWayMarkers(planningWay, skipEndMarker, listener)
            }
        }
    }

    /**
     * A start marker is placed only for segments after the first, numbered by index; the end
     * marker is numbered index + 1. Each replaces the controller stored for that end after
     * clearing the previous one.
     */
    private fun drawPlanningWayMarkersOnStyle(
        planningWay: RouteTracker,
        skipEndMarker: Boolean,
        map: MapboxMap,
        listener: ResolveListener?,
        style: Style
    ) {
        if (planningWay.index > 0) {
            val start = planningWay.startPoint
            if (start != null) {
                planningWay.startListener?.clear()
                // For a reversed segment the callbacks are swapped: the start marker reports as
                // the end and the end marker as the start.
                val controller = DragMarkerController(
                    context, coroutingeScope, planningWay.matcher, mapView, map, style, !planningWay.isReversed, listener
                )
                controller.placeMarkers(style, start, InstructionStrings.getExitNumberResId(planningWay.index, true))
                planningWay.startListener = controller
            }
        }
        if (!skipEndMarker) {
            val end = planningWay.endPoint
            if (end != null) {
                planningWay.endListener?.clear()
                val controller = DragMarkerController(
                    context, coroutingeScope, planningWay.matcher, mapView, map, style, planningWay.isReversed, listener
                )
                controller.placeMarkers(style, end, InstructionStrings.getExitNumberResId(planningWay.index + 1, true))
                planningWay.endListener = controller
            }
        }
    }

    /**
     * Draws the start and end markers of each planning segment
     * @param planningWay - Planning way whose segments are drawn
     */
    fun drawPlanningWay(planningWay: RouteTracker, forceRedraw: Boolean = false) {
        // Only the first segment is checked here. first() and last() below need every segment to
        // have at least one point.
        if (planningWay.segments.isEmpty() || planningWay.segments.first().points.isEmpty()) {
            return
        }
        val hashCode = planningWay.segments.hashCode()
        if (!forceRedraw) {
            if (lastPlanningHash != null && lastPlanningHash == hashCode) return
        }
        lastPlanningHash = hashCode

        // Two point features per segment, at its start and end, all drawn with one icon.
        val features = mutableListOf<Feature>()
        for (track in planningWay.segments) {
            val points = track.points
            val startPoint = points.first()
            val endPoint = points.last()
            features.add(Feature.fromGeometry(Point.fromLngLat(startPoint.longitude, startPoint.latitude)))
            features.add(Feature.fromGeometry(Point.fromLngLat(endPoint.longitude, endPoint.latitude)))
        }

        val layer = SymbolLayer(WAYPOINTS_LAYER, WAYPOINTS_SOURCE).withProperties(
            PropertyFactory.iconImage(WAYPOINTS_ICON_ID),
            PropertyFactory.iconAllowOverlap(true)
        )

        // The overlay is created once and reused. It receives the current segments before the
        // symbol layer is rebuilt.
        if (planningPathOverlay == null) {
            planningPathOverlay = PlanningPathOverlay(mapView)
        }
        planningPathOverlay?.update(planningWay.segments)
        planningPathOverlay?.draw()

        mapView.getMapAsync { map ->
            map.getStyle { style ->
                if (style.getImage(WAYPOINTS_ICON_ID) == null) {
                    val bitmap = ThemeAttrs.getInstance(AppCompatThemeWrapper(context, R.style.PlanningPathMarker))
                        .getScaledIcon(R.drawable.ic_planning_path_marker, Rect(0, 0, 20, 20))
                    if (bitmap != null) {
                        style.addImage(WAYPOINTS_ICON_ID, bitmap)
                    }
                }
                // Layer and source are removed before being added again because a style accepts
                // each id only once. The layer goes below the annotation points layer, so markers
                // draw above the symbols.
                style.removeLayer(WAYPOINTS_LAYER)
                style.removeSource(WAYPOINTS_SOURCE)
                style.addSource(GeoJsonSource(WAYPOINTS_SOURCE, FeatureCollection.fromFeatures(features)))
                style.addLayerBelow(layer, "com.mapbox.annotations.points")
            }
        }
    }

    /**
     * Negative speeds are ignored, and the speed reaches the controller only in mode 2000.
     */
    fun setSpeed(currentSpeed: Float) {
        if (currentSpeed >= 0 && mapViewControl.mode == 2000) {
            autoMapController?.onSpeedChanged(currentSpeed)
        }
    }

    /**
     * Applies immediately without animation, or after the map is ready.
     */
    fun setCameraPosition(cameraPosition: CameraPosition) {
        this.mapboxMap?.let {
            it.cameraPosition = cameraPosition
        } ?: run {
            mapView.getMapAsync {
                setCameraPosition(cameraPosition)
            }
        }
    }

    /**
     * Jumps to the zoom without animation. Does nothing before the map exists.
     */
    fun setZoom(zoom: Double) {
        this.mapboxMap?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    /**
     * Clearing the hash lets the same segments be drawn again. Overlay, symbol layer and source
     * are removed, while the registered icon image stays in the style.
     */
    fun clearPlanningPathState() {
        lastPlanningHash = null
        planningPathOverlay?.clear()
        mapView.getMapAsync { map ->
            map.getStyle { style ->
                style.removeLayer(WAYPOINTS_LAYER)
                style.removeSource(WAYPOINTS_SOURCE)
            }
        }
    }

    /** Sets the waypoint markers */
    fun setWaypoints(waypointList: List<Waypoint>, routeAllMarkers: Int = -1) {
        // Marker options are built synchronously; only the swap on the map runs in a coroutine.
        val newWaypoints = mutableListOf<ParcelableMarkerOptions>()
        waypointList.size.let { maxIndex ->
            waypointList.forEachIndexed { i, waypoint ->
                val lat = waypoint.latitude
                val lon = waypoint.longitude
                // A positive routeAllMarkers serves as the icon resource for every waypoint and
                // selects the custom scaled icon. Otherwise the first waypoint gets start, the
                // last end, and the others a number by index.
                val isAll = routeAllMarkers > 0
                val drawableRes = if (isAll) {
                    routeAllMarkers
                } else if (i == 0) {
                    R.drawable.ic_waypoint_start
                } else if (i == maxIndex - 1) {
                    R.drawable.ic_waypoint_end
                } else {
                    InstructionStrings.getExitNumberResId(i)
                }
                // Waypoints with a coordinate equal to Double.MAX_VALUE are skipped, but the icon
                // indices still count them. Example: for three waypoints with the last skipped,
                // the first shows start and the second a number.
                if (lat != Double.MAX_VALUE && lon != Double.MAX_VALUE) {
                    newWaypoints.add(createWaypointMarker(
                        LatLng(lat, lon),
                        drawableRes,
                        isAll
                    ))
                }
            }
        }
        // An empty result leaves the current markers in place. Otherwise the whole set is replaced
        // under markerMutex.
        if (newWaypoints.isNotEmpty()) {
            coroutingeScope.launch(Dispatchers.Main) {
                markerMutex.withLock {
                    for (marker in markers) {
                        mapboxMap?.removeMarker(marker)
                    }
                    markers.clear()
                    mapboxMap?.addMarkers(newWaypoints)?.let { markers.addAll(it) }
                }
            }
        }
    }

    /**
     * Only with auto dim enabled. The broadcast goes through LocalBroadcastManager, so it stays
     * inside this app's process.
     */
    fun sendDimBroadcast() {
        if (PreferenceStore.getInstance(context).isTbtAutoDim()) {
            val intent = Intent(INTENT_DIM_TIMER)
            intent.putExtra(KEY_DIM_TIMER, true)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Coroutines launched after this call use the given scope. Earlier ones each ran on their own
     * MainScope.
     */
    fun setLifecycleScope(lifecycleScope: CoroutineScope) {
        this.lifecycleScope = lifecycleScope
    }

    /**
     * A null location is ignored and the previous value kept. The controller is updated only in
     * mode 2000.
     */
    fun setLocation(location: LatLng?) {
        currentLatLng = location ?: return
        if (mapViewControl.mode == 2000) {
            autoMapController?.setTargetLocation(location)
        }
    }

    /** Shows the scale bar while zooming and hides it after the camera came to rest */
    private inner class CameraListener
        : MapboxMap.OnCameraMoveListener, MapboxMap.OnCameraIdleListener {

        // The pending hide job. A new zoom change cancels it so the bar stays visible.
        private var idleJob: Job? = null
        // Zoom changes within 0.05 of the last recorded zoom, as during a pure pan, do not show
        // the bar.
        private val zoomThreshold = 0.05
        private val idleDelayMs = 500L
        // Read once, when onMapResume first creates this listener.
        private var lastZoom: Double = this@MibevelMapView.zoomLevel

        override fun onCameraMove() {
            scaleBarView?.let { view ->
                val currentZoom = this@MibevelMapView.zoomLevel
                // Example: with lastZoom 12.00, a move to 12.03 changes nothing. A move to 12.06
                // cancels the hide job, records 12.06 and shows the bar.
                if (currentZoom > lastZoom + zoomThreshold ||
                    currentZoom < lastZoom - zoomThreshold) {
                    idleJob?.cancel()
                    lastZoom = currentZoom
                    view.visibility = View.VISIBLE
                }
            }
        }

        // Schedules a hide 500 ms after the camera stops. Without a lifecycle scope, the bar is
        // hidden at once.
        override fun onCameraIdle() {
            lifecycleScope?.let {
                idleJob = it.launch {
                    delay(idleDelayMs)
                    scaleBarView?.visibility = View.INVISIBLE
                }
            } ?: run {
                scaleBarView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Passes the visibility to the map and the controls layer only. This layout's own visibility
     * and the loading bar stay as they were.
     */
    override fun setVisibility(visibility: Int) {
        mapView.visibility = visibility
        mapViewControl.visibility = visibility
    }

    /**
     * Ids of the shared route source and its two layers, of the planning waypoint source, layer
     * and icon, and of the dim broadcast action and extra. redrawPaths and drawPlanningWay remove
     * and re-add items under these ids.
     */
    companion object {
        private const val ROUTE_POLYLINES_SRC_ID = "mibevel-map-view-path-polylines-source-id"
        private const val ROUTE_POLYLINES_LAYER_ID = "mibevel-map-view-path-polylines-layer-id"
        private const val ROUTE_POLYLINES_ALT_LAYER_ID = "mibevel-map-view-path-alt-polylines-layer-id"
        private const val WAYPOINTS_SOURCE = "mibevel-map-view-planning-path-source-id"
        private const val WAYPOINTS_LAYER = "mibevel-map-view-planning-path-layer-id"
        private const val WAYPOINTS_ICON_ID = "mibevel-map-view-planning-path-marker-id"
        private const val INTENT_DIM_TIMER = "mibevel_dim_action"
        private const val KEY_DIM_TIMER = "mibevel_dim_timer"
    }

    /**
     * Waits the given delay on the calling coroutine, then fits the camera to the way with
     * fitCameraToWay.
     */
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
        fitCameraToWay(way, map, animate, padding)
    }

    /**
     * Redraws the travelled path through updatePathLineStyle with mode true.
     */
    private fun activateFlagCoroutine() = updatePathLineStyle(true)
    /**
     * Refreshes the overlay's route first, then removes all markers under markerMutex.
     */
    private suspend fun refreshDirectionOverlay(map: MapboxMap) {
        directionOverlay.refreshRoute()
        clearMarkers(map)
    }

    /**
     * Adds one default-styled line per track to the main-path manager without deleting existing
     * lines. Unless skipQuery, it then loads the stored way points into the travelled path through
     * CursorResultCallback.
     */
    private suspend fun drawRoutesTask(tracks: List<ModelTrack>?, skipQuery: Boolean) {
        val lineOptions = ArrayList<LineOptions>()
        tracks?.forEach { track ->
            val lineOption = createDefaultLineOptions().addLatLngsToOptions(track.points)
            lineOptions.add(lineOption)
        }
        mapView.getMapAsync { map ->
            addLinesToMap(lineOptions, map)
        }
        // The query handler is created and started on the main thread. Its result arrives later
        // through the callback.
        if (!skipQuery) {
            val waypointUri = WayContract.CONTENT_URI
                .buildUpon()
                .appendPath("point").build()
            withContext(Dispatchers.Main) {
                // The callback receives this coroutine's scope, so its appends run only while that
                // scope is active.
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

    /**
     * Runs from getStyle, so lines are created only after the style has loaded. With no manager
     * yet, nothing is created.
     */
    private fun createLines(
        links: ArrayList<LineOptions>,
        style: Style
    ) {
        for (linkOption in links) {
            pathLineManager?.create(linkOption)
        }
    }


    /**
     * Reads columns 1 and 2 of each row as latitude and longitude and appends them to the path
     * without drawing. After the last row, it creates the path line once with mode false. A null
     * cursor is ignored, and an empty one is just closed.
     */
    private class CursorResultCallback(
        private val scope: CoroutineScope,
        private val view: MibevelMapView
    ) : WayQueryHandler.Listener {

        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {

            if (cursor != null) {
                scope.launch {
                    if (cursor.moveToFirst()) {
                        do {
                            val rawLatitude =
                                cursor.getDouble(1)
                            val rawLongitude =
                                cursor.getDouble(2)

                            val latLng = LatLng(rawLatitude, rawLongitude)
                            // drawLine false defers drawing until all rows are appended, so one
                            // line is created for the whole batch.
                            view.setLocationAndCenter(latLng, false, false)

                        } while (cursor.moveToNext())
                        view.updatePathLineStyle(false)
                    }
                    if (!cursor.isClosed) {
                        cursor.close()
                    }
                }
            }

        }

        override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri) {}
        override fun onUpdateComplete(token: Int, cookie: Any?, result: Int) {}

        override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {}
    }

    /**
     * One-shot layout listener; it removes itself from topView's observer after the first pass, so
     * it must be added to that observer. Example: type 1, topView 200 px and an instruction view
     * of 80 px with addSubViewHeight set give the controls 200 and the compass and controller 280.
     */
    class LayoutPaddingListener(
        private val type: Int,
        private val topView: View,
        private val view: MibevelMapView,
        private val addSubViewHeight: Boolean
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Only type 1 uses topView's measured height; any other type gives zero top padding.
            val paddingTop: Int =
                if (type == 1) topView.measuredHeight else 0
            view.mapViewControl.setPaddingTop(paddingTop)
            var compassPaddingTop: Int = paddingTop
            if (addSubViewHeight) {
                val subViewHeight = view.mapViewControl.instructionViewHeight
                compassPaddingTop += subViewHeight
            }
            view.setCompassPaddingTop(compassPaddingTop)
            view.autoMapController?.setTopPadding(compassPaddingTop)
            val viewTreeObserver = topView.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }
}
