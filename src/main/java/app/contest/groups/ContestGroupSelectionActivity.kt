/*
 * Drives top-level group selection for a contest. Groups are loaded page by page, or by search,
 * into the shared groupListScope flow. Picking a group either asks its control question first or
 * proceeds directly. A correct answer, or no question at all, leads either to starting the
 * category activity for a result or to joining the contest through the repository, depending on an
 * intent flag. The repository is assigned in initialize, so loading, searching or joining before
 * that call would touch an uninitialised lateinit property.
 */
package app.contest.groups

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.contest.ContestSummary
import app.contest.TopLevelInfo
import app.contest2.TopLevelRepository
import app.imaging.NotificationHelper
import app.imaging.NotificationHelper.InputCallback
import snackbar.SnackbarHelper
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.AbstractActivityFactory
import java.util.Locale

/**
 * This activity implements the abstract methods for the communication with the group API and
 * takes over user interaction to display and select contest top level groups, as well as search
 * groups and answer control questions.
 *
 * If member categories are available, it opens the contest category selection activity.
 */
abstract class ContestGroupSelectionActivity : AbstractContestGroupSelectionActivity(), InputCallback {
    /**
     * Group picked by the user, kept while the control-question dialog is open and cleared on
     * cancel or on a wrong answer.
     */
    private var selectedGroup: ContestSummary? = null
    private lateinit var contestTopLevelApiAdapter: TopLevelRepository
    private var memberCategoryAvailable: Boolean = false
    private var isUserCreated: Boolean = false

    /**
     * Both sides are lowercased in the default locale and trimmed of edge characters up to the
     * space code point, so " Yes\n" matches "yes".
     */
    private fun isSameAnswer(first: String, second: String): Boolean {
        val locale = Locale.getDefault()
        // Case-insensitive, ignoring leading and trailing characters up to ' '
        return first.lowercase(locale).trim { it <= ' ' } == second.lowercase(locale).trim { it <= ' ' }
    }

    private fun openCategorySelection() {
        // Without a selected group nothing is started and only the progress bar is hidden.
        selectedGroup?.let { group ->
            if (memberCategoryAvailable) {
                //Open the CategorySelectionActivity
                val categorySelectionActivityClass =
                    AbstractActivityFactory.getInstance(this).getContestCategoryActivityClass()
                Intent(this, categorySelectionActivityClass).apply {
                    // The extras carry the contest id and the chosen group id, mark this as a
                    // first selection rather than a category update, and forward the category hint
                    // received by this activity.
                    putExtra("keyContestUid", contestUid)
                    putExtra("keyContestTopLevelId", group.uid)
                    putExtra("keyContestIsCategoryUpdate", false)
                    putExtra("keyContestCategoryHint",
                        intent.getStringExtra("keyContestCategoryHint"))
                    startActivityForResult(this, 104)
                }
            } else {
                //Select Group
                lifecycleScope.launch {
                    // Runs in the lifecycle scope, so the join is cancelled if the activity is
                    // destroyed.
                    val result =
                        contestTopLevelApiAdapter.joinContest(contestUid, group.uid)
                    handleGroupResult(result)
                }
            }

        } ?: run {
            dataBinding.contestGroupSelectionProgressBar.isVisible = false
        }
    }

    private fun appendGroups(groups: List<TopLevelInfo>,  currentTerm: String?) {
        // A non-null term means search results, which replace the list. Paged loads pass null and
        // append to the existing list.
        val replaceList = currentTerm != null
        groupListScope.let { flow ->
            var oldValue: List<ContestSummary>?
            var newList: MutableList<ContestSummary>
            // Compare-and-set loop: if the flow value changed between the read and the write, the
            // list is rebuilt from the fresh value, so concurrent appends are not lost. For
            // example, with 20 groups shown and 10 loaded, the flow ends with 30.
            do {
                oldValue = flow.value
                newList = if (replaceList) mutableListOf() else oldValue.toMutableList()
                newList.addAll(groups.map { ContestSummary(it, this@ContestGroupSelectionActivity) })
            } while (!flow.compareAndSet(oldValue, newList))
        }
        updateSearchState(currentTerm)
    }

    override fun onCancel() {
        selectedGroup = null
        dataBinding.contestGroupSelectionProgressBar.isVisible = false
    }

    override fun initialize() {
        contestTopLevelApiAdapter = TopLevelRepository(applicationContext)
        memberCategoryAvailable = intent.getBooleanExtra("keyContestMemberCategoryAvailable", false)
        isUserCreated = intent.getBooleanExtra("keyContestIsUserCreated", false)
        // Only a non-blank hint replaces the inherited categoryHint.
        intent.getStringExtra("keyContestTopLevelHint")?.let { hint ->
            if (hint.isNotBlank()) {
                categoryHint = hint
            }
        }
    }

    override fun loadGroups(offset: Int) {
        lifecycleScope.launch {
            val response = contestTopLevelApiAdapter.getTopLevels(contestUid, offset)
            appendGroups(response, null)
        }
    }

    override fun selectGroup(groupSelection: ContestSummary) {
        //Remember the selected group
        selectedGroup = groupSelection

        // A group with a control question waits for the text dialog, whose answer arrives in
        // onTextConfirmed. For user-created contests a fixed prompt replaces the group's own
        // question text.
        groupSelection.controlQuestion?.let { question ->
            //check control question
            val msg = if (isUserCreated) {
                this.getString(StringIds.contestUserCreatedControlQuestion)
            } else {
                question.question
            }

            NotificationHelper.showSimpleTextInputDialog(this,
                null,
                msg,
                this.getString(StringIds.contestControlQuestionHint),
                this)
        } ?: run {
            //Open the CategorySelectionActivity
            openCategorySelection()
        }
    }

    override fun searchGroups(searchText: String) {
        lifecycleScope.launch {
            val response = contestTopLevelApiAdapter.searchTopLevels(contestUid, searchText)
            appendGroups(response, searchText)
        }
    }

    override fun onTextConfirmed(inputText: String) {
        selectedGroup?.let { group ->
            group.controlQuestion?.let { question ->
                val userInput = inputText
                // A wrong answer drops the selection and shows a snackbar. With no selected group,
                // or a group without a question, the input is ignored.
                if (isSameAnswer(userInput, question.answer)) {
                    //Open the CategorySelectionActivity
                    openCategorySelection()
                } else {
                    selectedGroup = null
                    dataBinding.contestGroupSelectionProgressBar.isVisible = false
                    SnackbarHelper.make(dataBinding.listComposeView,
                        this.getString(StringIds.contestWrongControlAnswer),
                        0).show()
                }
            }
        }
    }
}
