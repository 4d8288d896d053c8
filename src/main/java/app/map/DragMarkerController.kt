/*
 * Shows a draggable marker on a Mapbox map together with a larger target marker that snaps to
 * route positions found by a RouteMatcher while the user drags. placeMarkers must run first: it
 * clears old symbols, creates both symbols and registers the click and drag listeners, which clear
 * removes again. During a drag, each move launches a match in the coroutine scope and stores the
 * result in resolvedPosition and resolvedZoom. When the drag finishes, the marker drops at that
 * result, or at the last given location, and the result is reported to the listener.
 * updateLocation moves the markers and discards any earlier match.
 */
package app.map

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.matching.RouteMatcher
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolDragListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragMarkerController(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val positionValidator: RouteMatcher,
    mapView: MapView,
    mapboxMap: MapboxMap,
    style: Style,
    private val notifyEnabled: Boolean,
    private var listener: ResolveListener?,
) {
    /**
     * The draggable symbol and the non-draggable target that shows where it will snap; both stay
     * null until placeMarkers runs.
     */
    private var dragSymbol: Symbol? = null
    private var targetSymbol: Symbol? = null
    private val symbolManager = SymbolManager(mapView, mapboxMap, style)
    /**
     * Last position given to placeMarkers or updateLocation, used as the drop point when no match
     * has been stored.
     */
    private var location: LatLng? = null
    /**
     * Passed unchanged to the matcher as minLimit and maxLimit, including when they are null.
     */
    var minZoom: Int? = null
    var maxZoom: Int? = null

    /**
     * Latest match from a drag; both are reset to null whenever the markers are placed or moved,
     * so an old match never applies to a new location.
     */
    private var resolvedPosition: LatLng? = null
    private var resolvedZoom: Int? = null

    private val clickListener =
        OnSymbolClickListener { _ ->
            // Consume clicks on the symbols.
            true
        }

    private val dragListener =
        object : OnSymbolDragListener {
            // Set only after a drag start with a non-null symbol, so onAnnotationDragFinished acts
            // once for each started drag.
            private var dragging = false

            override fun onAnnotationDragStarted(symbol: Symbol?) {
                if (symbol != null) {
                    Logger.debug("Drag started on $symbol")
                    dragging = true
                    listener?.onDragStarted()
                    // Hide the dragged symbol and show the target symbol instead.
                    symbol.iconOpacity = 0.0f
                    // Opacity 0 hides the dragged icon, while the target, created at opacity 0 and
                    // size 1.5, becomes visible at 0.7.
                    symbolManager.update(symbol)
                    targetSymbol?.iconOpacity = 0.7f
                    symbolManager.update(targetSymbol)
                }
            }

            override fun onAnnotationDrag(symbol: Symbol?) {
                Logger.debug("Drag on $symbol")
                // Each drag event launches its own match without waiting for earlier ones, so
                // resolvedPosition holds whichever match finished last.
                symbol?.latLng?.let { symPos ->
                    coroutineScope.launch {
                        // Find matching position the Symbol should move to
                        val match =
                            positionValidator.matchLocationSuspend(
                                symPos,
                                radius = 0.02,
                                minLimit = minZoom,
                                maxLimit = maxZoom
                            )
                        // A result without a matched point leaves the target and the resolved
                        // values untouched.
                        match.matchedPointOnSegment?.let { location ->
                            resolvedPosition = location
                            targetSymbol?.latLng = location
                            targetSymbol?.let { symbolManager.update(it) }
                            // The match's pointIndex is what gets reported as the zoom when the
                            // marker is dropped.
                            resolvedZoom = match.pointIndex
                        }
                    }
                }
            }

            override fun onAnnotationDragFinished(symbol: Symbol?) {
                if (symbol == null) return
                Logger.debug("Drag finished on $symbol")

                // If there is neither a match nor a stored location, the symbol is made visible
                // again but is neither moved nor reported.
                if (dragging) {
                    dragging = false

                    // clean up the target...
                    targetSymbol?.let {
                        it.iconOpacity = 0.0f
                        symbolManager.update(it)
                    }

                    // Drop loc to the resolved nearest route.
                    symbol.iconOpacity = 1.0f
                    (resolvedPosition ?: location)?.let { location ->
                        symbol.latLng = location
                        symbolManager.update(symbol)

                        // Reports -1 as the zoom when no match has set resolvedZoom; notifyEnabled
                        // is passed through from the constructor.
                        listener?.onPositionResolved(
                            location,
                            resolvedZoom ?: -1,
                            notifyEnabled
                        )
                    }
                }
            }
        }

    /**
     * Clear all annotations related to the [SymbolManager].
     */
    fun clear() {
        // Removing the listeners here lets placeMarkers add them again without registering them
        // twice.
        with(symbolManager) {
            removeClickListener(clickListener)
            removeDragListener(dragListener)
            deleteAll()
        }
    }

    private fun loadIcon(
        style: Style,
        @DrawableRes iconRes: Int
    ): String {
        // The name is built from the resource id, e.g. iconRes 42 gives matching_drag_icon_42, so
        // each drawable is added to the style once and then reused.
        val iconName = "matching_drag_icon_$iconRes"
        style.apply {
            if (getImage(iconName) == null) {
                // If the drawable can't be loaded nothing is added, yet the name is still
                // returned.
                ContextCompat.getDrawable(context, iconRes)?.let { addImage(iconName, it) }
            }
        }

        return iconName
    }

    fun placeMarkers(
        style: Style,
        location: LatLng,
        @DrawableRes iconRes: Int
    ) {
        val iconName = loadIcon(style, iconRes)

        val dragOptions =
            SymbolOptions()
                .withLatLng(location)
                .withIconImage(iconName)
                .withDraggable(true)

        val targetOptions =
            SymbolOptions()
                .withLatLng(location)
                .withIconImage(iconName)
                .withIconSize(1.5f)
                .withIconOpacity(0.0f)
                .withDraggable(false)

        // Runs before the new symbols are created, so only one pair exists and each listener is
        // registered once.
        clear()

        this.location = location
        resolvedPosition = null
        resolvedZoom = null

        with(symbolManager) {
            // Both symbols start at the same point, so overlap and placement checks are turned off
            // to keep both drawn.
            iconIgnorePlacement = true
            iconAllowOverlap = true

            dragSymbol = create(dragOptions)
            targetSymbol = create(targetOptions)

            addClickListener(clickListener)
            addDragListener(dragListener)
        }
    }

    /** Positions the symbols at the location provided. */
    fun updateLocation(location: LatLng) {
        this.location = location
        // Clearing the match means a drop with no new match falls back to this location.
        resolvedPosition = null
        resolvedZoom = null
        targetSymbol?.latLng = location
        dragSymbol?.latLng = location
        dragSymbol?.let { symbolManager.update(it) }
    }

    companion object {}
}
