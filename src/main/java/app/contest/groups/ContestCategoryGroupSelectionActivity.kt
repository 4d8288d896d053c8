/*
 * Supplies member categories to the group selection screen. initialize builds a CategoryLoader and
 * reads the top-level ID, the update flag and the hint from the intent. Each page load, search and
 * selection then runs as a coroutine in lifecycleScope. Results pass through appendGroups into the
 * shared list, and selection outcomes go to handleGroupResult.
 */
package app.contest.groups

import androidx.lifecycle.lifecycleScope
import app.contest.CategoryInfo
import app.contest.CategoryType
import app.contest.ContestSummary
import app.contest2.CategoryLoader
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Auswahl einer Mitglieds-Kategorie für einen Kontest.
 *
 * Nutzt [CategoryLoader] mit [contestUid]. Bei `keyContestIsCategoryUpdate` wird die
 * gewählte Kategorie aktualisiert, sonst zusammen mit `keyContestTopLevelId` angefragt.
 */
abstract class ContestCategoryGroupSelectionActivity : AbstractContestGroupSelectionActivity() {
    private lateinit var contestCategoryApiAdapter: CategoryLoader
    private var topLevelId: Int = 0
    private var categoryUpdate: Boolean = false

    override fun searchGroups(query: String) {
        lifecycleScope.launch {
            val groups = contestCategoryApiAdapter.loadCategoriesByQuery(contestUid, query)
            appendGroups(groups.categories, groups.message)
        }
    }

    override fun loadGroups(offset: Int) {
        lifecycleScope.launch {
            val groups = contestCategoryApiAdapter.loadCategoriesOrEmpty(contestUid, offset)
            appendGroups(groups.categories, groups.message)
        }
    }

    override fun selectGroup(group: ContestSummary) {
        // An update request needs only the contest UID. Otherwise joining needs a top-level ID,
        // and if neither applies no request is sent.
        if (categoryUpdate && contestUid != -1) {
            lifecycleScope.launch {
                handleGroupResult(contestCategoryApiAdapter.updateMemberCategory(contestUid, group.uid))
            }
        } else if (topLevelId != -1) {
            lifecycleScope.launch {
                handleGroupResult(contestCategoryApiAdapter.joinContest(contestUid, topLevelId, group.uid))
            }
        }
    }

    private fun appendGroups(categories: List<CategoryInfo>, standardModeErrorMessage: String?) {
        // A non-null message marks a search result, which replaces the list. A null message marks
        // a page, which is appended: 20 shown items plus a page of 10 give 30, while a search
        // returning 3 leaves 3.
        val query = standardModeErrorMessage != null
        groupListScope.update { groups ->
            val oldGroups = if (query) emptyList() else groups
            oldGroups + categories.map { ContestSummary(it, this) }
        }
        // A null or empty message re-enables paging, and the first call also hides the initial
        // progress bar.
        updateSearchState(standardModeErrorMessage)
    }

    override fun initialize() {
        contestCategoryApiAdapter = CategoryLoader(applicationContext, CategoryType.MEMBER_CATEGORY)
        topLevelId = intent.getIntExtra("keyContestTopLevelId", -1)
        categoryUpdate = intent.getBooleanExtra("keyContestIsCategoryUpdate", false)
        intent.getStringExtra("keyContestCategoryHint")?.let {
            // A blank hint is ignored and leaves categoryHint unchanged.
            val value = it.ifBlank { null }
            if (value != null) {
                categoryHint = value
            }
        }
    }
}
