/*
 * Lets the user choose which statistics are shown and in what order. One list holds the chosen
 * entries sorted by position, and the other offers every StatisticType not yet chosen. Each add,
 * remove or drag goes through EditCallback or ReorderCallback. These read the stored list from
 * PreferenceStore, change it and pass it to saveStatistics, which writes it back, raises the
 * modified flag and rebuilds both lists from storage. Storage, not the adapters, is therefore what
 * both lists are refilled from after every edit.
 */
package app.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.statistics2.Statistics
import app.statistics2.StatisticType
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.FragmentStatisticsEditBinding
import org.mibevel.lib.utils.shared.PreferenceStore
import ui.adapter.StatisticsEditAdapter

class StatisticsEditFragment : Fragment() {

    private val prefs = PreferenceStore.getInstance(context)

    private lateinit var dataBinding: FragmentStatisticsEditBinding

    /**
     * Latest position-sorted copy of the stored statistics; updateAdapters replaces it on every
     * call and uses it to decide which types still belong in the unselected list.
     */
    private var selectedStatistics: ArrayList<Statistics> = ArrayList()

    /**
     * A single drag helper is shared: ReorderCallback sets its rules, EditCallback.onDragStart
     * starts drags on it, and it is attached only to the selected list, so only chosen entries can
     * be reordered.
     */
    private val itemTouchHelper = ItemTouchHelper(ReorderCallback())

    /**
     * Both adapters report to their own EditCallback instance; they differ only in the boolean
     * passed, true for the chosen list and false for the rest.
     */
    private val selectedAdapter = StatisticsEditAdapter(EditCallback(), true)
    private val unselectedAdapter = StatisticsEditAdapter(EditCallback(), false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object across configuration changes, so the adapters, drag helper
        // and snapshot fields are not rebuilt.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Empties the menu, so this screen adds no option items; navigation relies on the
        // toolbar's up arrow.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = FragmentStatisticsEditBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read dataBinding, so they must run after onCreateView has assigned it.
        setupToolbar()
        setupRecyclerViews()
    }

    /**
     * Reloads both lists from whatever PreferenceStore currently holds.
     */
    fun refreshStatistics() {
        selectedStatistics = ArrayList(prefs.getStatistics().sortedBy { it.position })
        updateAdapters()
    }

    private fun setupToolbar() {
        (activity as? AppCompatActivity)?.let { act ->
            dataBinding.toolbar?.root?.let { tb ->
                tb.setTitle(StringIds.statisticsEditTitle)
                act.setSupportActionBar(tb)
            }
            // Runs even when the binding has no toolbar, so any action bar the activity already
            // has still shows the up arrow.
            act.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRecyclerViews() {
        // Local copy of the nullable context lets the null check smart-cast; when it is null, only
        // the dividers are skipped and the adapters are still attached.
        val context = context
        if (context != null) {
            val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable cannot be found, the decoration keeps its default divider.
            ContextCompat.getDrawable(context, DrawableIds.listDivider)?.let { drawable ->
                dividerDecoration.setDrawable(drawable)
            }
            dataBinding.selectedStatsRecyclerView.addItemDecoration(dividerDecoration)
            dataBinding.unselectedStatsRecyclerView.addItemDecoration(dividerDecoration)
        }
        dataBinding.selectedStatsRecyclerView.adapter = selectedAdapter
        dataBinding.unselectedStatsRecyclerView.adapter = unselectedAdapter
        // Drag handling goes only on the selected list, so unselected entries can only be added,
        // not moved.
        itemTouchHelper.attachToRecyclerView(dataBinding.selectedStatsRecyclerView)
    }

    private fun updateAdapters() {
        selectedStatistics = ArrayList(
            prefs.getStatistics().sortedBy { it.position }
        )
        selectedAdapter.submitList(selectedStatistics)

        // Each StatisticType becomes a new Statistics built from its key alone. The contains check
        // depends on how Statistics defines equality: with three types and one equal entry stored,
        // two remain offered.
        val allStatistics: List<Statistics> = StatisticType.values().map { s -> Statistics(s.key) }
        unselectedAdapter.submitList(allStatistics.filter { s -> !selectedStatistics.contains(s) })
    }

    /**
     * With updatePosition, positions are renumbered 0..n-1 in list order; e.g. removing the middle
     * of positions 0,1,2 leaves 0,1. Without it, positions are saved as given.
     */
    private fun saveStatistics(list: List<Statistics>, updatePosition: Boolean = false) {
        if (updatePosition) {
            list.forEachIndexed { index, s ->
                s.position = index
            }
        }
        prefs.setStatistics(ArrayList(list))
        // The modified flag is raised on every save, whatever changed.
        prefs.setStatisticsModified(true)
        // Rebuilds both lists from storage so they show exactly what was just written.
        updateAdapters()
    }

    private inner class ReorderCallback : ItemTouchHelper.Callback() {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Only drag-to-reorder is supported; swiping does nothing.
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never
            // triggered.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Moves the row in the adapter, then applies the same move to a freshly read,
            // position-sorted copy of storage. E.g. dragging index 0 to 2 in A,B,C: removeAt(0)
            // leaves B,C, add(2, A) gives B,C,A, saved as positions 0,1,2.
            selectedAdapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
            val list = ArrayList(prefs.getStatistics().sortedBy { it.position })
            // Adapter indices match this list's indices because the selected list is always
            // submitted sorted by the same position field.
            val statistic = list.removeAt(viewHolder.adapterPosition)
            list.add(target.adapterPosition, statistic)
            saveStatistics(list, updatePosition = true)
            // Returning true tells ItemTouchHelper the move was applied, so it keeps calling
            // onMove for each further step of the drag.
            return true
        }
    }

    private inner class EditCallback : StatisticsEditAdapter.StatisticsEditCallback {
        override fun onItemAdd(statistic: Statistics) {
            val list = ArrayList(prefs.getStatistics())
            // The new entry takes the current count as its position, e.g. with 3 stored it gets 3,
            // so it lands last without any renumbering.
            statistic.position = list.size
            list.add(statistic)
            saveStatistics(list)
        }

        override fun onItemRemove(statistic: Statistics) {
            val list = ArrayList(prefs.getStatistics())
            // Removal matches by equality; if nothing equal is stored, the list is still saved
            // unchanged, with positions renumbered.
            list.remove(statistic)
            saveStatistics(list, updatePosition = true)
        }

        override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
            // Starts a drag of that row through the shared helper; each step of it then arrives in
            // ReorderCallback.onMove.
            itemTouchHelper.startDrag(viewHolder)
        }
    }
}
