/*
 * Shows the messages of one team in a dialog. onCreate sets the bound layout, attaches a
 * TeamMessageAdapter to the list and starts loadMessages, which fetches the messages in the parent
 * activity's lifecycle scope. showMessages then either submits the list or passes an error text to
 * showError, which switches between the list and the error label.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.contest.TeamMessage
import app.contest2.RosterRepository
import kotlinx.coroutines.launch
import org.mibevel.lib.DrawableRes
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.DialogContestTeamMessagesBinding

class TeamMessagesDialog constructor(
    private val parentActivity: AppCompatActivity,
    private val teamId: Int
) : Dialog(parentActivity, DrawableRes.dialogTheme) {

    /**
     * Inflated at construction, so the binding already exists when onCreate calls setContentView.
     */
    private val binding: DialogContestTeamMessagesBinding =
        DialogContestTeamMessagesBinding.inflate(LayoutInflater.from(context))

    private val adapter = TeamMessageAdapter()

    private val viewModel = RosterRepository(parentActivity);

    private var errorMessage: String? = null

    private fun loadMessages() {
        parentActivity.lifecycleScope.launch {
            val messages = viewModel.loadTeamMessages(teamId)
            showMessages(messages)
        }
    }

    private fun showMessages(messages: List<TeamMessage>?) {
        // Null means loading failed and an empty list means there are no messages. Each case shows
        // its own text in place of the list.
        when {
            messages == null -> showError(context.getString(StringIds.teamMessagesError))
            messages.isEmpty() -> showError(context.getString(StringIds.noTeamMessages))
            else -> {
                adapter.submitList(messages)
                adapter.notifyDataSetChanged()
                showError(null)
            }
        }
    }

    /**
     * A null or blank error shows the list and hides the label, and any other text replaces the
     * list. The last value is kept in errorMessage.
     */
    private fun showError(error: String?) {
        errorMessage = error

        if(error.isNullOrBlank()) {
            binding.teamMessagesDialogErrorText.visibility = View.GONE
            binding.teamMessagesDialogMessagesList.visibility = View.VISIBLE

        } else {
            binding.teamMessagesDialogErrorText.text = error
            binding.teamMessagesDialogErrorText.visibility = View.VISIBLE
            binding.teamMessagesDialogMessagesList.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.teamMessagesDialogMessagesList.adapter = adapter

        binding.teamMessagesDialogCloseButton.setOnClickListener { dismiss() }

        loadMessages()
    }



}
