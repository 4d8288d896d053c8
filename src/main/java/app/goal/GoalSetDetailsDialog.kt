package app.goal

import android.os.Bundle
import android.widget.Toast
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.R

/**
 * The goal set editor as opened from the goal set details. With confirm the goal set is reviewed
 * and published as a copy others can take over; with report it is sent as it stands and the user
 * leaves it; otherwise it is simply edited.
 */
class GoalSetDetailsDialog(
    goalSet: GoalSetResponse? = null,
    private val confirm: Boolean = false,
    private val report: Boolean = false,
) : GoalSetEditFragment(goalSet, false) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (confirm) {
            viewModel?.setPublished(true)
        }
    }

    override fun saveTextRes(): Int = when {
        confirm -> R.string.goalset_edit_publish
        report -> R.string.goalset_edit_report
        else -> super.saveTextRes()
    }

    override fun sendGoalSet(viewModel: GoalViewModel) {
        when {
            confirm -> viewModel.publishCopy()
            report -> viewModel.closeGoal()
            else -> super.sendGoalSet(viewModel)
        }
    }

    /**
     * A published copy is confirmed with a toast, since the editor closes at once.
     */
    override fun onGoalSetShared(success: Boolean?, finished: Boolean, errorCode: Int?) {
        if (confirm && success == true) {
            context?.let { Toast.makeText(it, R.string.goalset_share_success, Toast.LENGTH_SHORT).show() }
        }
        super.onGoalSetShared(success, finished, errorCode)
    }

    /**
     * Leaving has no save answer, so the editor closes once the lists were told.
     */
    override fun onGoalSetsChanged() {
        super.onGoalSetsChanged()
        if (report && isAdded) {
            parentFragmentManager.popBackStack()
        }
    }
}
