/*
 * Displays team messages in a RecyclerView list. onCreateViewHolder inflates one row binding per
 * holder, and onBindViewHolder passes the item at each position to its holder, which formats the
 * timestamp and fills the date line and the content text. ListAdapter compares each newly
 * submitted list with the previous one through DIFF_CALLBACK, so only changed rows are rebound.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contest.TeamMessage
import app.units.UnitFormatter
import java.util.Date
import org.mibevel.lib.databinding.ListItemContestTeamMessageBinding

class TeamMessageAdapter : ListAdapter<TeamMessage, TeamMessageAdapter.TeamMessageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMessageViewHolder {
        val binding = ListItemContestTeamMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TeamMessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TeamMessageViewHolder, position: Int) {
        bindMessage(holder, position)
    }

    private fun bindMessage(holder: TeamMessageViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        } else {
            // Item is null, hide its views
            holder.clear()
        }
    }

    companion object {
        /**
         * Rows are matched by uid and count as unchanged when their content is equal, so a change
         * only to the date or the creator name does not rebind that row.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TeamMessage>() {
            override fun areContentsTheSame(oldItem: TeamMessage, newItem: TeamMessage): Boolean {
                return oldItem.content == newItem.content
            }

            override fun areItemsTheSame(oldItem: TeamMessage, newItem: TeamMessage): Boolean {
                return oldItem.uid == newItem.uid
            }
        }
    }

    class TeamMessageViewHolder(private val dataBinding: ListItemContestTeamMessageBinding) :
        RecyclerView.ViewHolder(dataBinding.root) {

        /**
         * Created once per holder and reused for every bind.
         */
        private val unitFormatter: UnitFormatter = UnitFormatter.getOrCreate(dataBinding.root.context)

        fun bind(message: TeamMessage) {
            // crDate is in seconds while Date expects milliseconds, so a crDate of 90 becomes
            // 90000.
            val date = Date(message.crDate * 1000L)
            val dateStyleStr = unitFormatter.formatDateStyle(date, false)
            val dateTime2Str = unitFormatter.formatTimeOnly(dataBinding.root.context, date)
            // The line reads the date, then the time, then " - " and the creator name.
            dataBinding.teamMessageDate.text = "$dateStyleStr $dateTime2Str - ${message.creatorMemberName}"
            dataBinding.teamMessageDate.visibility = View.VISIBLE
            dataBinding.teamMessageContent.text = message.content
            dataBinding.teamMessageContent.visibility = View.VISIBLE
        }

        fun clear() {
            // Hide the views when data is null
            dataBinding.teamMessageDate.visibility = View.INVISIBLE
            dataBinding.teamMessageContent.visibility = View.INVISIBLE
        }


    }
}
