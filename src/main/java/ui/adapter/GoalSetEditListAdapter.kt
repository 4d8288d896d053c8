/*
 * Shows GoalResponse items as Compose-rendered rows inside a RecyclerView. ListAdapter diffs each
 * submitted list using diffCallback. Every holder's content observes the single deletionEnabled
 * LiveData, so changing it switches all bound rows between read-only and removable without a
 * rebind. While it is on, clicking a row hands that goal to the listener for removal.
 */
package ui.adapter

import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.compose.ListGoal
import app.ui.theme.ContentScaffold
import io.swagger.client.model.GoalResponse

class GoalSetEditListAdapter(private val listener: GoalAddListener?) :
    ListAdapter<GoalResponse, GoalSetEditListAdapter.GoalViewHolder>(diffCallback) {

    object diffCallback : DiffUtil.ItemCallback<GoalResponse>() {
        override fun areItemsTheSame(oldItem: GoalResponse, newItem: GoalResponse): Boolean {
            // Rows are matched by uid alone, so a goal whose fields change keeps its row and is
            // only rebound.
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: GoalResponse, newItem: GoalResponse): Boolean {
            // Contents count as unchanged only when equals holds and each of the listed fields
            // also matches.
            return oldItem == newItem &&
                    oldItem.uid == newItem.uid &&
                    oldItem.progress == newItem.progress &&
                    oldItem.quantitativeGoal == newItem.quantitativeGoal &&
                    oldItem.latitude == newItem.latitude &&
                    oldItem.longitude == newItem.longitude
        }
    }

    /**
     * Starts false. Every holder gets this same instance, so one value change reaches every row.
     */
    val deletionEnabled = MutableLiveData(false)

    class GoalViewHolder(
        private val composeView: ComposeView,
        private val listener: GoalAddListener?,
        private val deletionEnabled: LiveData<Boolean>
    ) : RecyclerView.ViewHolder(composeView) {
        fun bindGoal(goal: GoalResponse) {
            composeView.apply {
                // setContent replaces the previous composition, so a recycled holder shows only
                // the goal passed to this bind.
                setContent {
                    ContentScaffold {
                        val isDeletionEnabled by
                            deletionEnabled.observeAsState(false)

                        val onDelete: (() -> Unit)? =
                            { listener?.onGoalRemove(goal) }
                        ListGoal(
                            goal = goal,
                            isCompact = false,
                            isEditable = isDeletionEnabled,
                            onClick = if (isDeletionEnabled) onDelete else null
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        val composeView = ComposeView(parent.context)
        return GoalViewHolder(composeView, listener, deletionEnabled)
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        getItem(position)?.let { holder.bindGoal(it) }
    }
}
