package app.contest.teams

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.contest.CategoryInfo
import app.contest.ContestWrapper
import app.contest.MemberInfo
import app.contest.TeamWrapper

/**
 * Adapter to paging the contest team list
 */
class ContestPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val contest: ContestWrapper,
    private val categoryList: List<CategoryInfo>
) : FragmentStatePagerAdapter(fragmentManager) {

    private var pages: Array<ContestListFragment?>
    private val teams = contest.selection?.teams?.toMutableList() ?: mutableListOf()
    /**
     * Must stay below teams, because filterCategories reads teams while the properties are being
     * initialised.
     */
    private val visibleCategories = filterCategories()

    /**
     * True if team categories are available
     */
    val isGrouped =
        visibleCategories.isNotEmpty() && contest.isTeamCategoriesAvailable

    init {
        // Sized to match getCount: one slot per visible category, or a single slot when ungrouped.
        pages = arrayOfNulls(if (isGrouped) visibleCategories.size else 1)
    }

    /**
     * Reloads the page at the given position
     */
    fun refreshPage(position: Int) {
        pages[position]?.reload()
    }

    /**
     * Sets the teams
     */
    fun setTeams(teams: List<TeamWrapper>) {
        this.teams.clear()
        this.teams.addAll(teams)
        notifyDataSetChanged()
    }

    /**
     * Refreshes the team member pages
     */
    fun refreshTeamPages() {
        pages.filterIsInstance<ContestTeamMemberFragment>().forEach {
            it.onRefresh()
        }
    }

    /**
     * Removes the team of the given category from the list
     */
    fun removeTeam(categoryId: Int) {
        // When ungrouped, the first team is removed whatever its category.
        teams.firstOrNull {
            it.categoryId == categoryId || !isGrouped
        }?.let {
            teams.remove(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Updates the team member list
     */
    fun updateMembers(
        categoryId: Int,
        memberList: List<MemberInfo>,
        searching: Boolean,
        offset: Int
    ) {
        // Only member pages whose category matches, or every member page when ungrouped, receive
        // the members.
        pages.map {
            if (it is ContestTeamMemberFragment) {
                if (it.categoryId == categoryId || !isGrouped) it else null
            } else null
        }.forEach {
            it?.onMembersLoaded(memberList, searching, offset)
        }
    }

    /**
     * Updates the team list
     */
    fun updateTeams(
        categoryId: Int,
        teamList: List<TeamWrapper>,
        searching: Boolean,
        offset: Int
    ) {
        pages.map {
            if (it?.categoryId == categoryId || !isGrouped) it else null
        }.forEach {
            it?.onTeamsLoaded(teamList, searching, offset)
        }
    }

    override fun getCount(): Int {
        return if (isGrouped) visibleCategories.size else 1
    }

    override fun getItemPosition(item: Any): Int {
        return if (!isGrouped) {
            // The single ungrouped page is always rebuilt on a data change.
            PagerAdapter.POSITION_NONE
        } else if (item is ContestTeamListFragment) {
            // A list page is dropped once its category gets a team or disappears.
            findMemberPosition(item)
        } else if (item is ContestTeamMemberFragment) {
            // A member page is kept only while a team of its category still exists.
            findTeamPosition(item)
        } else super.getItemPosition(item)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (isGrouped) {
            visibleCategories[position].getTitle(context)
        } else null
    }

    override fun notifyDataSetChanged() {
        visibleCategories.clear()
        visibleCategories.addAll(filterCategories())
        // Pages the pager keeps (POSITION_UNCHANGED) stay in their slots, as the pager asks getItem
        // only for new pages; the others are discarded, so create builds fresh entries.
        pages = Array(if (isGrouped) visibleCategories.size else 1) { i ->
            pages.getOrNull(i)?.takeIf { getItemPosition(it) == PagerAdapter.POSITION_UNCHANGED }
        }
        // Runs last, so the pager records the new count and judges positions against the new
        // categories and teams.
        super.notifyDataSetChanged()
    }

    /**
     * Creates fragment at position
     */
    private fun create(position: Int, categoryId: Int) {
        // The last matching team wins
        var team: TeamWrapper? = null
        // Ungrouped pages use -1 as the category, so every team matches.
        teams.filter {
            !isGrouped || categoryId == it.categoryId
        }.forEach {
            team = it
            // Only ends this iteration, so later matches overwrite team.
            return@forEach
        }
        val item = pages[position]
        if (item == null) {
            if (team != null) {
                ContestTeamMemberFragment().apply {
                    this.categoryId = categoryId
                    updateCategories(visibleCategories)
                    selected = contest.isTeamCaptainJoinMemberConfirmation
                    // team is a captured var changed in a lambda, so it cannot be smart cast.
                    setTeamAndContest(team!!, contest)
                }.also {
                    pages[position] = it
                }
            } else {
                ContestTeamListFragment().apply {
                    this.categoryId = categoryId
                    updateCategories(visibleCategories)
                    selected = contest.isTeamCaptainJoinMemberConfirmation
                    createEnabled = contest.isOpenForTeams
                    editable = contest.isTeamModificationAllowed
                }.also {
                    pages[position] = it
                }
            }
        } else if (team != null && item !is ContestTeamMemberFragment) {
            ContestTeamMemberFragment().apply {
                this.categoryId = categoryId
                updateCategories(visibleCategories)
                selected = contest.isTeamCaptainJoinMemberConfirmation
                setTeamAndContest(team!!, contest)
            }.also {
                pages[position] = it
            }
        } else if (team == null && item !is ContestTeamListFragment) {
            ContestTeamListFragment().apply {
                this.categoryId = categoryId
                updateCategories(visibleCategories)
                selected = contest.isTeamCaptainJoinMemberConfirmation
                createEnabled = contest.isOpenForTeams
                editable = contest.isTeamModificationAllowed
            }.also {
                pages[position] = it
            }
        }
    }

    /**
     * Filters the categories
     */
    private fun filterCategories(): MutableList<CategoryInfo> {
        // With no categories or no teams, every category is shown. Otherwise, e.g. categories 1,
        // 2, 3 with teams only in 2 leave just category 2.
        return if (categoryList.isEmpty() || teams.isEmpty()) {
            categoryList.toMutableList()
        } else {
            categoryList.filter { p ->
                teams.any { p.uid == it.categoryId }
            }.toMutableList()
        }
    }

    /**
     * Finds the item index for this fragment
     */
    private fun findMemberPosition(fragment: ContestTeamListFragment): Int {
        val categoryId = fragment.categoryId
        return if (teams.any { it.categoryId == categoryId }) {
            PagerAdapter.POSITION_NONE // We have a team
        } else if (visibleCategories.any { it.uid == categoryId }) {
            PagerAdapter.POSITION_UNCHANGED // We need a list
        } else {
            PagerAdapter.POSITION_NONE // Item does not exist anymore
        }
    }

    /**
     * Finds the item index for this fragment
     */
    private fun findTeamPosition(fragment: ContestTeamMemberFragment): Int {
        val categoryId = fragment.categoryId
        return if (teams.any { it.categoryId == categoryId }) {
            PagerAdapter.POSITION_UNCHANGED // We have a team
        } else {
            PagerAdapter.POSITION_NONE // Item does not exist anymore
        }
    }

    override fun getItem(position: Int): Fragment {
        // -1 marks the single ungrouped page.
        create(position, if (isGrouped) {
            visibleCategories[position].uid
        } else -1)
        return pages[position] ?: Fragment()
    }
}
