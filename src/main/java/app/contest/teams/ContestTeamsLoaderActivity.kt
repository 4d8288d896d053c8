/*
 * Each load, search and send method launches a coroutine in lifecycleScope, calls showLoading,
 * awaits one call on a repository built in onCreate and passes the result to an abstract callback
 * that a subclass implements. The repositories are lateinit, so no request may start before this
 * class's onCreate has run. Coroutines in lifecycleScope run on the main thread and are cancelled
 * when the activity is destroyed, so a callback never arrives after that. Listings and searches
 * share onMemberListLoaded and onTeamListLoaded, and the search key and offset they pass tell them
 * apart.
 */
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

abstract class ContestTeamsLoaderActivity : ContestTeamsActivity() {
    private lateinit var contestApiAdapter: CachedContextLoader
    private lateinit var contestTeamApiAdapter: RosterRepository
    private lateinit var contestCategoryApiAdapter: CategoryLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three get the application context, so they keep no reference to this activity.
        contestApiAdapter = CachedContextLoader(applicationContext)
        contestTeamApiAdapter = RosterRepository(applicationContext)
        // Category requests from this loader are always of the team category type.
        contestCategoryApiAdapter = CategoryLoader(applicationContext, CategoryType.TEAM_CATEGORY)
    }

    protected fun loadTeamStatus(
        teamId: Int,
        memberId: Int,
        categoryId: Int,
    ) {
        lifecycleScope.launch {
            showLoading()
            val status = contestTeamApiAdapter.confirmMembership(teamId, memberId)
            // categoryId is not sent with the request; it is only passed through so the callback
            // knows which page to update.
            onTeamStatusLoaded(status, categoryId, teamId)
        }
    }

    /**
     * The request made is joinTeam, and its nullable ContestWrapper result goes to onTeamLoaded
     * unchanged.
     */
    protected fun loadTeam(teamId: Int, contestId: Int) {
        lifecycleScope.launch {
            showLoading()
            val contest = contestTeamApiAdapter.joinTeam(teamId, contestId)
            onTeamLoaded(contest)
        }
    }

    /**
     * The request made is leaveTeam, and its Boolean result reaches onMembershipLoaded.
     */
    protected fun loadTeamMembership(categoryId: Int, teamId: Int) {
        lifecycleScope.launch {
            showLoading()
            // categoryId is not part of this request; it only becomes the second argument of
            // onMembershipLoaded.
            val left = contestTeamApiAdapter.leaveTeam(teamId)
            onMembershipLoaded(left, categoryId)
        }
    }

    protected fun loadCategories(contestId: Int) {
        lifecycleScope.launch {
            showLoading()
            val result =
                contestCategoryApiAdapter.loadCategoriesOrEmpty(contestId, 0)
            onCategoriesLoaded(result.categories)
        }
    }

    protected fun loadContest(contestId: Int) {
        lifecycleScope.launch {
            showLoading()
            // findContest may yield null, which onContestLoaded receives as is.
            val contest = contestApiAdapter.findContest(contestId)
            onContestLoaded(contest)
        }
    }

    /**
     * The offset goes to the request and back to the callback unchanged: offset 20 yields
     * onMemberListLoaded(categoryId, members, "", 20).
     */
    protected fun loadMemberList(
        categoryId: Int,
        teamId: Int,
        offset: Int,
        includeInactive: Boolean,
    ) {
        lifecycleScope.launch {
            showLoading()
            // categoryId is not sent to findMembers; it is only handed on to the callback.
            val members = contestTeamApiAdapter.findMembers(
                teamId,
                offset,
                includeInactive,
            )
            // Empty terms mark a plain listing. searchMembers calls the same callback with its real
            // terms and 0 as the last argument.
            onMemberListLoaded(categoryId, members, "", offset)
        }
    }

    protected fun loadTeamList(contestId: Int, topLevelId: Int, categoryId: Int, offset: Int) {
        lifecycleScope.launch {
            showLoading()
            val teams = contestTeamApiAdapter.loadTeams(
                contestId,
                topLevelId,
                categoryId,
                offset
            )
            // Empty filter marks a plain listing. searchTeams passes its terms and 0 in place of
            // offset.
            onTeamListLoaded(categoryId, teams, "", offset)
        }
    }

    /**
     * A search and the first plain page both arrive with offset 0, so only a non-empty searchKey
     * tells them apart; blank terms here would look like a first plain page.
     */
    protected fun searchMembers(
        categoryId: Int,
        teamId: Int,
        terms: String,
        includeInactive: Boolean,
    ) {
        lifecycleScope.launch {
            showLoading()
            val members = contestTeamApiAdapter.searchMembers(
                teamId,
                terms,
                includeInactive
            )
            onMemberListLoaded(categoryId, members, terms, 0)
        }
    }

    protected fun searchTeams(
        contestId: Int,
        topLevelId: Int,
        categoryId: Int,
        terms: String
    ) {
        lifecycleScope.launch {
            showLoading()
            val teams = contestTeamApiAdapter.searchTeams(
                contestId,
                topLevelId,
                categoryId,
                terms
            )
            onTeamListLoaded(categoryId, teams, terms, 0)
        }
    }

    /**
     * Unlike the other requests this one is public, and it splits the result into its success flag
     * and error message.
     */
    fun sendMessage(teamId: Int, message: String) {
        lifecycleScope.launch {
            showLoading()
            val result = contestTeamApiAdapter.sendMessage(teamId, message)
            onMessageSent(result.success, result.errorMessage)
        }
    }

    /**
     * This is called first in every request. Nothing here ends the loading state, so each callback
     * is where a subclass would clear it.
     */
    abstract fun showLoading()
    abstract fun onTeamStatusLoaded(
        success: Boolean,
        categoryId: Int,
        teamId: Int
    )

    abstract fun onContestLoaded(contest: ContestWrapper?)
    abstract fun onTeamLoaded(contest: ContestWrapper?)
    abstract fun onMembershipLoaded(success: Boolean, categoryId: Int)
    abstract fun onCategoriesLoaded(categories: List<CategoryInfo>)
    abstract fun onMemberListLoaded(
        categoryId: Int,
        members: List<MemberInfo>,
        searchKey: String,
        offset: Int
    )

    abstract fun onTeamListLoaded(
        categoryId: Int,
        teams: List<TeamWrapper>,
        searchKey: String,
        offset: Int
    )

    abstract fun onMessageSent(success: Boolean, error: String)

}
