/*
 * Builds the Mapbox info window for each clicked marker, choosing among three layouts by marker
 * kind: visit confirmation for a selected PoiMarker, a delete-waypoint button for a NodeMarker,
 * and otherwise a title with route-point buttons plus the POI description and link. The visibility
 * fields and the listener are read when a window is built, so setters must be called before the
 * marker opens its window. Each button reports to the Listener and then closes the marker's info
 * window.
 */
package app.map.camera

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.imaging.DimensionUtils
import app.map.NodeMarker
import app.map.PoiMarker
import app.units.AppUtils
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.MapInfowindowBinding

class MapInfoWindowAdapter(private val context: Context) : MapboxMap.InfoWindowAdapter {
    /**
     * When null, windows show no action buttons. Most builders copy it into a local at build time,
     * so their buttons keep the listener that was set then.
     */
    private var listener: Listener? = null

    /**
     * These hold View.VISIBLE, View.GONE or View.INVISIBLE and set which route-point buttons
     * appear. Any value other than View.VISIBLE counts as hidden for dividers and padding.
     */
    private var startVisible: Int = View.VISIBLE
    private var nextViaVisible: Int = View.GONE
    private var viaVisible: Int = View.VISIBLE
    private var targetVisible: Int = View.VISIBLE

    /**
     * A fresh binding is inflated on every call, so no view state carries over between windows.
     * Only a selected PoiMarker gets the confirm layout; an unselected PoiMarker falls through to
     * the default window.
     */
    override fun getInfoWindow(marker: Marker): View {
        val binding = MapInfowindowBinding.inflate(LayoutInflater.from(context), null, false)
        if (marker is PoiMarker && marker.isSelected) {
            showConfirmGoalWindow(binding, marker)
        } else if (marker is NodeMarker) {
            showWaypointWindow(binding, marker)
        } else {
            showDefaultWindow(binding, marker)
        }
        return binding.root
    }

    private fun showConfirmGoalWindow(binding: MapInfowindowBinding, marker: Marker) {
        val listener = listener
        if (listener != null) {
            binding.infoWindowConfirmGoalLayout.visibility = View.VISIBLE
            binding.infoWindowSelectLocationLayout.visibility = View.GONE
            // The title is hidden only when the confirm buttons are shown; without a listener its
            // visibility stays as inflated.
            binding.infoWindowTitle.visibility = View.GONE
            binding.infoWindowBottomPadding.visibility = View.VISIBLE
            binding.infoWindowConfirmGoalAsVisited.setOnClickListener {
                onConfirmVisitedClick(
                    listener,
                    marker,
                    it
                )
            }
            binding.infoWindowConfirmGoalAsNotVisited.setOnClickListener {
                onConfirmNotVisitedClick(
                    listener,
                    marker,
                    it
                )
            }
        } else {
            // With no listener, neither button group can act, so both are hidden and only the
            // bottom padding is kept.
            binding.infoWindowSelectLocationLayout.visibility = View.GONE
            binding.infoWindowConfirmGoalLayout.visibility = View.GONE
            binding.infoWindowBottomPadding.visibility = View.VISIBLE
        }
    }

    /**
     * The marker's window is hidden after the callback, so a tap both reports and dismisses.
     */
    private fun onConfirmVisitedClick(listener: Listener, marker: Marker, view: View) {
        listener.onConfirmVisit(marker, true)
        marker.hideInfoWindow()
    }

    private fun onConfirmNotVisitedClick(listener: Listener, marker: Marker, view: View) {
        listener.onConfirmVisit(marker, false)
        marker.hideInfoWindow()
    }

    private fun showDefaultWindow(binding: MapInfowindowBinding, marker: Marker) {
        // A null or empty title hides the title view, leaving only the buttons and POI extras.
        if (marker.title.isNullOrEmpty()) {
            binding.infoWindowTitle.visibility = View.GONE
        } else {
            binding.infoWindowTitle.text = marker.title
            binding.infoWindowTitle.visibility = View.VISIBLE
        }
        showSelectLocationWindow(binding, marker)
        // Description and link stay at their inflated visibility when empty, so only non-empty
        // values are shown.
        if (marker is PoiMarker) {
            val description = (marker as PoiMarker).snippet
            if (!description.isNullOrEmpty()) {
                binding.infoWindowDescription.text =
                    HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.infoWindowDescription.visibility = View.VISIBLE
            }
            val link = (marker as PoiMarker).label
            if (!link.isNullOrEmpty()) {
                val button = binding.infoWindowLink
                button.text = link
                // The flag is added to the existing flags rather than replacing them.
                button.paintFlags = button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                button.setOnClickListener { openLink(button, link, it) }
                button.visibility = View.VISIBLE
            }
        }
    }

    private fun openLink(textView: TextView, link: String, view: View) =
        AppUtils.openLink(textView.context, link)

    /**
     * Lays out up to four buttons top to bottom: start, next via, via, target. Each of the lower
     * three has a divider above it that shows only when some button above is visible. The topmost
     * visible button gets 10 dp of top padding.
     */
    private fun showSelectLocationWindow(binding: MapInfowindowBinding, marker: Marker) {
        val listener = listener
        if (listener != null) {
            binding.infoWindowSelectLocationLayout.visibility = View.VISIBLE
            binding.infoWindowConfirmGoalLayout.visibility = View.GONE
            binding.infoWindowBottomPadding.visibility = View.GONE
            binding.infoWindowSelectLocationAsStart.visibility = startVisible
            binding.infoWindowSelectLocationAsStart.setOnClickListener {
                onStartClick(
                    listener,
                    marker,
                    it
                )
            }
            // When start is the only button shown, it also gets 10 dp of bottom padding.
            if ((nextViaVisible != View.VISIBLE) and (viaVisible != View.VISIBLE) and (targetVisible != View.VISIBLE)) {
                val button = binding.infoWindowSelectLocationAsStart
                button.setPadding(
                    button.paddingLeft,
                    button.paddingTop,
                    button.paddingRight,
                    DimensionUtils.dpToPx(context, 10)
                )
            }
            // Start has no divider, so this is the first divider and follows start's visibility
            // alone.
            binding.infoWindowSelectLocationAsNextViaDivider.visibility =
                if (startVisible == View.VISIBLE) nextViaVisible else View.GONE
            binding.infoWindowSelectLocationAsNextVia.visibility = nextViaVisible
            binding.infoWindowSelectLocationAsNextVia.setOnClickListener {
                onNextViaClick(
                    listener,
                    marker,
                    it
                )
            }
            // This padding is applied even when next via is itself hidden.
            if (startVisible != View.VISIBLE) {
                val button = binding.infoWindowSelectLocationAsNextVia
                button.setPadding(
                    button.paddingLeft,
                    DimensionUtils.dpToPx(context, 10),
                    button.paddingRight,
                    button.paddingBottom
                )
            }
            // For example, with start and next via hidden and via visible, this divider is GONE
            // and via gets the top padding below.
            binding.infoWindowSelectLocationAsViaDivider.visibility =
                if ((startVisible != View.VISIBLE) and (nextViaVisible != View.VISIBLE)) View.GONE else viaVisible
            binding.infoWindowSelectLocationAsVia.visibility = viaVisible
            binding.infoWindowSelectLocationAsVia.setOnClickListener {
                onViaClick(
                    listener,
                    marker,
                    it
                )
            }
            if ((startVisible != View.VISIBLE) and (nextViaVisible != View.VISIBLE)) {
                val button = binding.infoWindowSelectLocationAsVia
                button.setPadding(
                    button.paddingLeft,
                    DimensionUtils.dpToPx(context, 10),
                    button.paddingRight,
                    button.paddingBottom
                )
            }
            // True when no entry above the target is visible
            val onlyTarget = (startVisible != View.VISIBLE) and
                (nextViaVisible != View.VISIBLE) and
                (viaVisible != View.VISIBLE)
            // For example, with start, next via and via all hidden, target has nothing above it,
            // so its divider is GONE.
            binding.infoWindowSelectLocationAsTargetDivider.visibility =
                if (onlyTarget) View.GONE else targetVisible
            binding.infoWindowSelectLocationAsTarget.visibility = targetVisible
            binding.infoWindowSelectLocationAsTarget.setOnClickListener {
                onTargetClick(
                    listener,
                    marker,
                    it
                )
            }
            // This reads the visibility just set from targetVisible, so the padding is added only
            // when target is actually shown alone.
            if ((binding.infoWindowSelectLocationAsTarget.visibility == View.VISIBLE) and onlyTarget) {
                val button = binding.infoWindowSelectLocationAsTarget
                button.setPadding(
                    button.paddingLeft,
                    DimensionUtils.dpToPx(context, 10),
                    button.paddingRight,
                    button.paddingBottom
                )
            }
        } else {
            // Same fallback as the confirm window: no listener, no buttons.
            binding.infoWindowSelectLocationLayout.visibility = View.GONE
            binding.infoWindowConfirmGoalLayout.visibility = View.GONE
            binding.infoWindowBottomPadding.visibility = View.VISIBLE
        }
    }

    private fun onNextViaClick(listener: Listener, marker: Marker, view: View) {
        listener.onWaypointSelected(marker, WaypointType.NEXT_VIA)
        marker.hideInfoWindow()
    }

    private fun onViaClick(listener: Listener, marker: Marker, view: View) {
        listener.onWaypointSelected(marker, WaypointType.VIA)
        marker.hideInfoWindow()
    }

    private fun onTargetClick(listener: Listener, marker: Marker, view: View) {
        listener.onWaypointSelected(marker, WaypointType.TARGET)
        marker.hideInfoWindow()
    }

    private fun onStartClick(listener: Listener, marker: Marker, view: View) {
        listener.onWaypointSelected(marker, WaypointType.START)
        marker.hideInfoWindow()
    }

    private fun showWaypointWindow(binding: MapInfowindowBinding, marker: NodeMarker) {
        binding.infoWindowTitle.visibility = View.GONE
        // Without both index and count the waypoint layout keeps its inflated visibility and no
        // delete button is wired.
        val index = marker.index ?: return
        val count = marker.count ?: return
        binding.infoWindowWaypointLayout.visibility = View.VISIBLE
        // The last waypoint is labelled as the target: with count 3, index 2 gets the target text
        // and indices 0 and 1 the waypoint text.
        binding.infoWindowDeleteWaypoint.text =
            if (index == count - 1) context.getText(StringIds.info_window_delete_target) else context.getText(
                StringIds.info_window_delete_waypoint
            )
        binding.infoWindowDeleteWaypoint.setOnClickListener {
            onDeleteWaypointClick(this, marker, index, count, it)
        }
    }

    private fun onDeleteWaypointClick(adapter: MapInfoWindowAdapter, marker: NodeMarker, index: Int, count: Int, view: View) {
        // Unlike the other handlers, this reads the adapter's current listener at click time, so a
        // listener cleared after the window opened makes the tap only close the window.
        adapter.listener?.onWaypointDelete(marker, index, count)
        marker.hideInfoWindow()
    }

    /**
     * Affects only windows built after this call.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Each visibility setter takes a View visibility constant and takes effect on the next window
     * built.
     */
    fun setNextViaVisible(visibility: Int) {
        nextViaVisible = visibility
    }

    fun setStartVisible(visibility: Int) {
        startVisible = visibility
    }

    fun setTargetVisible(visibility: Int) {
        targetVisible = visibility
    }

    fun setViaVisible(visibility: Int) {
        viaVisible = visibility
    }

    enum class WaypointType {
        START,
        NEXT_VIA,
        VIA,
        TARGET
    }

    /**
     * Only onWaypointSelected must be implemented; delete and visit confirmation default to doing
     * nothing.
     */
    interface Listener {
        fun onWaypointSelected(marker: Marker, type: WaypointType)
        fun onWaypointDelete(marker: Marker, index: Int, count: Int) {}
        fun onConfirmVisit(marker: Marker, confirmed: Boolean) {}
    }

    companion object {}
}
