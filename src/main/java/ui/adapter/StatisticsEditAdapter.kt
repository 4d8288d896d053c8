/*
 * List adapter for choosing and ordering statistics. In drag mode, each row shows a handle,
 * touching the handle starts a drag through the callback, and tapping the row removes it.
 * Otherwise the title uses the default colour and tapping the row adds it. moveItem reorders a
 * copy of the current list by adjacent swaps, rewrites the position field across the moved range,
 * and submits the copy. ListAdapter then diffs it against the old list by typeKey.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.statistics2.Statistics
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.databinding.ListItemStatisticsEditBinding
import org.mibevel.lib.view.mytraffic.StatisticsChartPreviewView
import java.util.Collections

class StatisticsEditAdapter(
    private val callback: StatisticsEditCallback,
    private val showDragHandle: Boolean,
) : ListAdapter<Statistics, StatisticsEditAdapter.StatisticsViewHolder>(diffCallback) {

    class StatisticsViewHolder(
        private val binding: ListItemStatisticsEditBinding,
        private val callback: StatisticsEditCallback?,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(statistics: Statistics, showDragHandle: Boolean) {
            // Title and chart preview
            statistics.type?.let { type ->
                binding.editStatisticsTitleTextView.setText(binding.root.context.getString(type.titleResId))
                binding.editStatisticsTitleTextView.visibility = View.VISIBLE

                // A new preview view is built on every bind and replaces whatever the container
                // held, so recycled rows don't stack charts. It is marked selected exactly when
                // drag mode is on.
                val chartPreviewView = StatisticsChartPreviewView(binding.root.context, type.chartType, true)
                chartPreviewView.chartSelected = showDragHandle
                binding.editStatisticsChartPreviewLayout.removeAllViews()
                binding.editStatisticsChartPreviewLayout.addView(chartPreviewView)

            }

            // In drag mode a tap removes the item and the handle is shown. Otherwise a tap adds
            // the item.
            if (showDragHandle) {
                binding.editStatisticsTitleTextView.setTextColor(ResourcesCompat.getColor(binding.root.resources, ColorRes2.selectedTitle, null))
                // The drag starts on ACTION_DOWN, not after a long press. Returning false leaves
                // the touch unconsumed, so the view's own touch handling still runs.
                binding.editStatisticsDragView.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        callback?.onDragStart(this)
                    }
                    false
                }
                // The callback is nullable in the holder, so with no callback set, taps and
                // touches do nothing.
                binding.editStatisticsListItemLayout.setOnClickListener { callback?.onItemRemove(statistics) }
                binding.editStatisticsDragView.visibility = View.VISIBLE
            } else {
                binding.editStatisticsTitleTextView.setTextColor(ResourcesCompat.getColor(binding.root.resources, ColorRes2.defaultTitle, null))
                binding.editStatisticsListItemLayout.setOnClickListener { callback?.onItemAdd(statistics) }
                binding.editStatisticsDragView.visibility = View.GONE
            }
        }

        fun hide() {
            binding.editStatisticsTitleTextView.visibility = View.GONE
            binding.editStatisticsDragView.visibility = View.GONE
        }
    }

    interface StatisticsEditCallback {
        fun onItemRemove(item: Statistics)
        fun onItemAdd(item: Statistics)
        fun onDragStart(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * Example with [A,B,C,D]: moving from 1 to 3 swaps 1↔2 and then 2↔3, giving [A,C,D,B]. Moving
     * from 3 to 1 swaps 3↔2 and then 2↔1, giving [A,D,B,C]. Equal positions swap nothing, but the
     * list is still resubmitted.
     */
    fun moveItem(prevPos: Int, curPos: Int) {
        // Works on a copy because currentList is read-only and ListAdapter ignores a resubmitted
        // instance that is identical to the current one.
        val statistics: MutableList<Statistics> = currentList.toMutableList()
        if (prevPos < curPos) {
            for (i in prevPos until curPos) {
                Collections.swap(statistics, i, i + 1)
            }
        } else if (curPos + 1 <= prevPos) {
            for (i in prevPos downTo curPos + 1) {
                Collections.swap(statistics, i, i - 1)
            }
        }
        // Update positions
        for (i in minOf(prevPos, curPos)..maxOf(prevPos, curPos)) {
            statistics[i].position = i
        }
        submitList(statistics)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsViewHolder {
        val binding = ListItemStatisticsEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatisticsViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: StatisticsViewHolder, position: Int) {
        val statistics = getItem(position)
        if (statistics != null) holder.bind(statistics, showDragHandle) else holder.hide()
    }

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<Statistics> = object : DiffUtil.ItemCallback<Statistics>() {
            override fun areItemsTheSame(old: Statistics, new: Statistics): Boolean {
                // Rows are identified by typeKey alone, so two entries with the same typeKey are
                // treated as the same row when diffing.
                return old.typeKey == new.typeKey
            }

            override fun areContentsTheSame(old: Statistics, new: Statistics): Boolean {
                // Contents count as unchanged only when typeKey matches and Statistics equality
                // also holds.
                return old.typeKey == new.typeKey && old == new
            }
        }
    }
}
