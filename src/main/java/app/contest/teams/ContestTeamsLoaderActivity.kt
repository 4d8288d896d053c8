package app.contest.teams

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.contest.CategoryInfo
import app.contest.CategoryType
import app.contest.ContestWrapper
import app.contest.MemberInfo
import app.contest.TeamWrapper
import app.contest2.CachedContextLoader
import app.contest2.CategoryLoader
import app.contest2.RosterRepository
import kotlinx.coroutines.launch

/**
 * Every request runs in lifecycleScope, so it is cancelled with the activity and its callback then
 * never fires. Each starts with showLoading(); hiding the indicator is left to the callbacks.
 */
abstract class ContestTeamsLoaderActivity : ContestTeamsActivity() {
    private lateinit var contestApiAdapter: CachedContextLoader
    private lateinit var contestTeamApiAdapter: RosterRepository
    private lateinit var contestCategoryApiAdapter: CategoryLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaders take the application context, so they do not hold on to this activity.
        contestApiAdapter = CachedContextLoader(applicationContext)
        contestTeamApiAdapter = RosterRepository(applicationContext)
        contestCategoryApiAdapter = CategoryLoader(applicationContext, CategoryType.TEAM_CATEGORY)
    }

    protected fun loadTeamStatus(
        contestId: Int,
        teamId: Int,
        position: Int,
    ) {
        lifecycleScope.launch {
            showLoading()
            val status = contestTeamApiAdapter.refreshMembers(contestId, teamId)
            // position is not sent with the request; it is only passed through so the callback
            // knows which row to update.
            onTeamStatusLoaded(status, position, contestId)
        }
    }

    protected fun loadTeam(contestId: Int, teamId: Int) {
        lifecycleScope.launch {
            showLoading()
            val team = contestTeamApiAdapter.loadMembers(contestId, teamId)
            onTeamLoaded(team)
        }
    }

    protected fun loadTeamMembership(teamId: Int, contestId: Int) {
        lifecycleScope.launch {
            showLoading()
            // teamId is not part of this request; it only becomes the second argument of
            // onMembershipLoaded.
            val player = contestTeamApiAdapter.refreshMatch(contestId)
            onMembershipLoaded(player, teamId)
        }
    }

    protected fun loadCategories(categoryId: Int) {
        lifecycleScope.launch {
            showLoading()
            val result =
                contestCategoryApiAdapter.loadCategoriesOrEmpty(categoryId, 0)
            onCategoriesLoaded(result.categories)
        }
    }

    protected fun loadContest(contestId: Int) {
        lifecycleScope.launch {
            showLoading()
            val contest = contestApiAdapter.loadStatus(contestId)
            onContestLoaded(contest)
        }
    }

    protected fun loadTeamList(
        pageIndex: Int,
        contestId: Int,
        categoryId: Int,
        onlyOpenRegistrations: Boolean,
    ) {
        lifecycleScope.launch {
            showLoading()
            // pageIndex is not sent to findMembers; it is only handed on to the callback.
            val teams = contestTeamApiAdapter.findMembers(
                contestId,
                categoryId,
                onlyOpenRegistrations,
            )
            // Empty terms mark a plain listing. searchTeams calls the same callback with its real
            // terms and 0 as the last argument.
            onTeamListLoaded(pageIndex, teams, "", categoryId)
        }
    }

    protected fun loadMemberList(contestId: Int, teamId: Int, pageIndex: Int, pageSize: Int) {
        lifecycleScope.launch {
            showLoading()
            val teams = contestTeamApiAdapter.loadTeams(
                contestId,
                teamId,
                pageIndex,
                pageSize
            )
            // Empty filter marks a plain listing. searchMembers passes its terms and 0 in place of
            // pageSize.
            onMemberListLoaded(pageIndex, teams, "", pageSize)
        }
    }

    protected fun searchTeams(
        pageIndex: Int,
        contestId: Int,
        terms: String,
        onlyOpenRegistrations: Boolean,
    ) {
        lifecycleScope.launch {
            showLoading()
            val teams = contestTeamApiAdapter.searchMembers(
                contestId,
                terms,
                onlyOpenRegistrations
            )
            onTeamListLoaded(pageIndex, teams, terms, 0)
        }
    }

    protected fun searchMembers(
        contestId: Int,
        teamId: Int,
        pageIndex: Int,
        terms: String
    ) {
        lifecycleScope.launch {
            showLoading()
            val teams = contestTeamApiAdapter.searchTeams(
                contestId,
                teamId,
                pageIndex,
                terms
            )
            onMemberListLoaded(pageIndex, teams, terms, 0)
        }
    }

    fun sendMessage(teamId: Int, message: String) {
        lifecycleScope.launch {
            showLoading()
            val result = contestTeamApiAdapter.checkStatus(teamId, message)
            // Failure details come only from the result; no exception is caught here.
            onMessageSent(result.success, result.errorMessage)
        }
    }

    abstract fun showLoading()
    abstract fun onTeamStatusLoaded(
        status: Boolean,
        position: Int,
        contestId: Int
    )

    abstract fun onContestLoaded(contest: ContestWrapper?)
    abstract fun onTeamLoaded(team: ContestWrapper?)
    abstract fun onMembershipLoaded(player: Boolean, contestId: Int)
    abstract fun onCategoriesLoaded(categories: List<CategoryInfo>)
    abstract fun onTeamListLoaded(
        pageIndex: Int,
        teams: List<MemberInfo>,
        terms: String,
        pageSize: Int
    )

    abstract fun onMemberListLoaded(
        pageIndex: Int,
        members: List<TeamWrapper>,
        filter: String,
        page: Int
    )

    abstract fun onMessageSent(success: Boolean, error: String)

}
