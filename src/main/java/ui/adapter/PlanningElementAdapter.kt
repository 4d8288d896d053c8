/*
 * Renders a route plan in which each element is either a Waypoint or a RouteTracker (a way). Every
 * row inflates one layout that holds a waypoint sublayout and a way sublayout, and only the
 * matching one is shown. onBindViewHolder passes the holder the list size, the index of the first
 * RouteTracker and the adapter's hint strings. The holder uses them to set titles, hints, position
 * icons, drag handles and remove buttons. setHints and clearHints change the hints and rebind
 * every row. Taps, removals and drag starts go out through PlanningListener.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.instruction.InstructionStrings
import app.model.RouteTracker
import app.model.Waypoint
import app.route.PlanningElement
import app.units.UnitFormatter
import java.util.Locale
import org.mibevel.lib.databinding.ListItemPlanningElementBinding
import org.mibevel.lib.databinding.ListItemPlanningWayBinding
import org.mibevel.lib.databinding.ListItemPlanningWaypointBinding

class PlanningElementAdapter(
    private val listener: PlanningListener
) :
    ListAdapter<PlanningElement, PlanningElementAdapter.PlanningViewHolder>(diffCallback) {
    /**
     * Both checks return false, so DiffUtil treats every element of a new list as removed and
     * re-inserted, and all rows are rebound on each submitList.
     */
    object diffCallback : DiffUtil.ItemCallback<PlanningElement>() {

        override fun areItemsTheSame(oldItem: PlanningElement, newItem: PlanningElement): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: PlanningElement, newItem: PlanningElement): Boolean {
            return false
        }
    }

    override fun onBindViewHolder(holder: PlanningViewHolder, position: Int) {
        getItem(position)?.let {
            // findWayIndex scans the whole list again for every row that is bound.
            holder.bind(
                planningElement = it, itemCount, findWayIndex(),
                additionalHint = additionalHint,
                subHint = subHint
            )
        }
    }

    fun setHints(
        additionalHint: String,
        subHint: String
    ) {
        // The hints only appear on the last waypoint row, but notifyDataSetChanged rebinds every
        // row.
        this.additionalHint = additionalHint
        this.subHint = subHint
        notifyDataSetChanged()
    }

    fun clearHints() {
        additionalHint = null
        subHint = null
        notifyDataSetChanged()
    }

    private var additionalHint: String? = null
    private var subHint: String? = null

    /**
     * Returns the index of the first RouteTracker, or -1 if there is none. For [Waypoint,
     * Waypoint, RouteTracker, Waypoint] it returns 2.
     */
    private fun findWayIndex(): Int {
        for (i in 0 until currentList.size)
            if (currentList[i] is RouteTracker) return i
        return -1
    }

    class PlanningViewHolder(
        private val binding: ListItemPlanningElementBinding,
        private val listener: PlanningListener
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        // Shared by the drag handles of both layouts
        private val touchListener = View.OnTouchListener { v, event -> onTouch(v, event) }

        fun bind(
            planningElement: PlanningElement, count: Int,
            wayIndex: Int = -1,
            additionalHint: String? = null,
            subHint: String? = null
        ) {
            // The sublayout visibility is set before the bind calls because bindButtons reads each
            // root's visibility to decide which drag handle and remove button to show. An element
            // of any other type leaves the holder as its previous bind left it.
            if (planningElement is Waypoint) {
                binding.wayLayout.root.visibility = View.GONE
                binding.waypointLayout.root.visibility = View.VISIBLE
                bindWaypoint(
                    waypoint = planningElement,
                    count = count,
                    wayIndex,
                    additionalHint,
                    subHint
                )
            } else if (planningElement is RouteTracker) {
                binding.wayLayout.root.visibility = View.VISIBLE
                binding.waypointLayout.root.visibility = View.GONE
                bindWay(planningElement, count)
            }
        }

        /**
         * The position icons come from layoutPosition, not from the element.
         */
        private fun bindWay(way: RouteTracker, itemCount: Int) {
            val wayLayout = binding.wayLayout

            bindButtons(way, itemCount)

            bindPositionIcons(
                position = layoutPosition,
                count = itemCount,
                binding = wayLayout
            )

            // Title start
            wayLayout.startTitleTextView.setBoldHtml(way.startLabel)
            // A null or blank address hides the subtitle, so a recycled row shows no address from
            // an earlier element.
            if (!way.startAddress.isNullOrBlank()) {
                wayLayout.startSubtitleTextView.visibility = View.VISIBLE
                wayLayout.startSubtitleTextView.text = way.startAddress
            } else {
                wayLayout.startSubtitleTextView.visibility = View.GONE
            }

            // Title way
            wayLayout.wayTitleTextView.text = way.wayName
            wayLayout.wayTitleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, way.stepCount, 0)

            // Title end
            wayLayout.endTitleTextView.setBoldHtml(way.endLabel)
            if (!way.endAddress.isNullOrBlank()) {
                wayLayout.endSubtitleTextView.visibility = View.VISIBLE
                wayLayout.endSubtitleTextView.text = way.endAddress
            } else {
                wayLayout.endSubtitleTextView.visibility = View.GONE
            }
        }

        private fun bindWaypoint(
            waypoint: Waypoint,
            count: Int, wayIndex: Int,
            additionalHint: String?,
            subHint: String?
        ) {
            val waypointLayout = binding.waypointLayout
            // Define click listener for the ViewHolder's View
            waypointLayout.positionImageView.setOnClickListener { view ->  onPositionClicked(waypoint, view) }
            waypointLayout.textLayout.setOnClickListener { view ->  onTextClicked(waypoint, view) }
            val title = waypoint.nameString
            val subtitle = waypoint.addressString

            // layoutPosition can be -1 when the holder has no layout position yet. bindTitle
            // treats that case as the start row.
            val position = layoutPosition
            bindTitle(position, wayIndex, waypoint, count, additionalHint, waypointLayout)
                bindButtons(waypoint, count)
            // The current position gets a fixed title, and its subtitle shows the accuracy only
            // when it is above zero.
            if (waypoint.type == Waypoint.WaypointType.CURRENT_POSITION) {
                // Title
                val string = binding.root.context.getString(org.mibevel.lib.StringIds.current_position)
                waypointLayout.titleTextView.setBoldHtml(string)

                val distance = waypoint.accuracy

                // Distance text
                waypointLayout.subtitleTextView.setDistanceText(distance)

            } else {

                // Title
               waypointLayout.titleTextView.setBoldHtml(subtitle)

                // Distance text
                waypointLayout.subtitleTextView.visibility = View.GONE

                // Subtitle
                if (title.isNotBlank()) {
                    waypointLayout.titleTextView.setBoldHtml(title) // Title

                    val subTextView = waypointLayout.subtitleTextView
                    // Subtitle
                    if (subtitle.isBlank()) subTextView.visibility = View.GONE
                    else {
                        subTextView.text=(subtitle)
                        subTextView.visibility = View.VISIBLE
                    }
                }

                // subHint goes only on the last row with a blank name. A TextView shows its hint
                // only while its text is empty.
                if (subHint != null && subHint.isNotBlank() && position == count - 1 && title.isBlank()) {
                    waypointLayout.subtitleTextView.hint = subHint
                    waypointLayout.subtitleTextView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Tapping the icon and tapping the text both report the same waypoint.
         */
        private fun onPositionClicked(waypoint: Waypoint, view: View) {
            listener.onWaypointClicked(waypoint)
        }

        private fun onTextClicked(waypoint: Waypoint, view: View) {
            listener.onWaypointClicked(waypoint)
        }

        /**
         * The controls of both sublayouts are set on every bind, and those in the hidden sublayout
         * end up GONE. A drag handle needs more than one element and a remove button needs more
         * than two, so with count 2 the handle shows but the remove button does not.
         */
        private fun bindButtons(planningElement: PlanningElement, count: Int) {
            // Listeners
            val waypointLayout = binding.waypointLayout
            waypointLayout.dragHandleImageView.setOnTouchListener(touchListener)
            waypointLayout.dragHandleImageView.visibility =
                if (waypointLayout.root.visibility == View.VISIBLE && count > 1) View.VISIBLE else View.GONE

            waypointLayout.removeImageButton.setOnClickListener { view ->
                onWaypointRemoveClicked(planningElement, view)
            }
            waypointLayout.removeImageButton.visibility =
                if (waypointLayout.root.visibility == View.VISIBLE && count > 2) View.VISIBLE else View.GONE

            val wayLayout = binding.wayLayout
            wayLayout.dragHandleImageView.setOnTouchListener(touchListener)
            wayLayout.dragHandleImageView.visibility =
                if (wayLayout.root.visibility == View.VISIBLE && count > 1) View.VISIBLE else View.GONE

            wayLayout.removeImageButton.setOnClickListener { view ->
                onWayRemoveClicked(planningElement, view)
            }
            wayLayout.removeImageButton.visibility =
                if (wayLayout.root.visibility == View.VISIBLE && count > 2) View.VISIBLE else View.GONE
        }

        private fun onWayRemoveClicked(planningElement: PlanningElement, view: View) {
            listener.onElementRemoved(planningElement)
        }

        private fun onWaypointRemoveClicked(planningElement: PlanningElement, view: View) {
            listener.onElementRemoved(planningElement)
        }

        /**
         * Row 0 gets the start icon, and its end icon is the destination when the list has one
         * element or the first-stop icon otherwise. The last row starts with the exit-number icon
         * for its position and ends with the destination. A middle row uses numbers for both ends,
         * so with count 4 and position 2 it uses getExitNumberResId(2) and getExitNumberResId(3).
         */
        private fun bindPositionIcons(
            position: Int,
            count: Int,
            binding: ListItemPlanningWayBinding
        ) {
            if (position == 0) {
                binding.startPositionImageView.setImageResource(org.mibevel.lib.DrawableIds.ic_waypoint_start)
                binding.endPositionImageView.setImageResource(
                    if (count == 1) org.mibevel.lib.DrawableIds.ic_waypoint_destination else org.mibevel.lib.DrawableIds.ic_waypoint_first_stop
                )
            } else if (position == count - 1) {
                binding.startPositionImageView.setImageResource(InstructionStrings.getExitNumberResId(position))
                binding.endPositionImageView.setImageResource(org.mibevel.lib.DrawableIds.ic_waypoint_destination)
            } else {
                binding.startPositionImageView.setImageResource(InstructionStrings.getExitNumberResId(position))
                binding.endPositionImageView.setImageResource(InstructionStrings.getExitNumberResId(position + 1))
            }
        }

        private fun bindTitle(
            position: Int,
            wayIndex: Int,
            waypoint: Waypoint,
            count: Int,
            additionalHint: String?,
            binding: ListItemPlanningWaypointBinding
        ) {
            val context = itemView.context
            // The chosen hint is stored on the waypoint itself, so the model keeps the text last
            // shown.
            if (position == -1 || position == 0) {
                val hint = context.getString(org.mibevel.lib.StringIds.waypoint_start_hint)
                waypoint.hint = hint
                binding.positionImageView.setImageResource(org.mibevel.lib.DrawableIds.ic_waypoint_start)
            } else if (position == count - 1) {
                // additionalHint is appended in parentheses only when it is non-blank.
                var hint = context.getString(org.mibevel.lib.StringIds.waypoint_destination_hint)
                if (additionalHint != null && additionalHint.isNotBlank()) {
                    hint += " (${additionalHint})"
                }
                waypoint.hint = hint

                binding.positionImageView.setImageResource(org.mibevel.lib.DrawableIds.ic_waypoint_destination)
            } else {
                val hint = context.getString(org.mibevel.lib.StringIds.waypoint_stop_hint)
                waypoint.hint = hint

                // Stops after the way row are shifted by one. With wayIndex 1, position 3 uses
                // number 4, and position 1 keeps 1 because the test is strictly greater.
                val realPosition = if (wayIndex > -1 && position > wayIndex) (position + 1)
                else position
                val resId =
                    InstructionStrings.getExitNumberResId(realPosition)
                binding.positionImageView.setImageResource(resId)
            }
            // The hint is parsed as HTML, like the titles.
            binding.titleTextView.setHintHtml(waypoint.hint)
        }

        /**
         * The flag-taking fromHtml overload only exists from API 24 (N), so older devices use the
         * single-argument form.
         */
        private fun TextView.setHintHtml(string: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                setHint(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT))
            else setHint(Html.fromHtml(string))
        }

        /**
         * The string is wrapped in a bold tag without escaping, so any markup in the label is
         * rendered as HTML.
         */
        private fun TextView.setBoldHtml(string: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                text = Html.fromHtml("<b>${string}</b>", Html.FROM_HTML_MODE_COMPACT)
            else text = Html.fromHtml("<b>${string}</b>")
        }

        /**
         * The accuracy is formatted through UnitFormatter and inserted into the accuracy_format
         * string. When distance is zero or below, the text and visibility are left as they were.
         */
        private fun TextView.setDistanceText(distance: Float) {
            if (distance > 0) {
                val context = itemView.context
                val unit = UnitFormatter.getOrCreate(context).formatEnergy(
                    distance.toDouble(),
                    0, true, true
                )
                val accuracy = String.format(
                    Locale.getDefault(),
                    itemView.context.getText(org.mibevel.lib.StringIds.accuracy_format).toString(), unit
                )
                text = (accuracy)
                visibility = View.VISIBLE
            }
        }

        /**
         * performClick keeps accessibility click handling for the drag handle. Returning false
         * leaves the event unconsumed, and only ACTION_DOWN reports a drag start.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun onTouch(
            v: View,
            event: MotionEvent?
        ): Boolean {
            v.performClick()
            if (event?.action == MotionEvent.ACTION_DOWN) {
                listener.onDragStarted(this)
            }
            return false
        }
    }

    /**
     * There is a single view type, so every holder carries both sublayouts and bind picks which
     * one to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanningViewHolder {
        val binding = ListItemPlanningElementBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return PlanningViewHolder(
            binding,
            listener
        )
    }

    /**
     * onWaypointClicked comes from taps on a waypoint's icon or text, onElementRemoved from either
     * remove button, and onDragStarted from touch-down on a drag handle.
     */
    interface PlanningListener {
        fun onWaypointClicked(waypoint: PlanningElement)
        fun onElementRemoved(element: PlanningElement)
        fun onDragStarted(holder: RecyclerView.ViewHolder)
    }
}
