/*
 * Abstract fragment base that keeps a category id, a category list replaced wholesale by
 * updateCategories, a selected flag and empty overridable hooks, and caches its host activity in
 * onCreate.
 */
package app.contest.teams

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.contest.CategoryInfo
import app.contest.MemberInfo
import app.contest.TeamWrapper

abstract class ContestListFragment : Fragment() {
    var categoryId: Int = 0
        set(value) {
            field = value
        }
    protected var categories: List<CategoryInfo> = emptyList()
        private set
    var selected: Boolean = false
    open fun onRefresh() {}
    abstract fun reload()
    open fun onMembersLoaded(
        memberList: List<MemberInfo>,
        searching: Boolean,
        offset: Int
    ) {
    }

    open fun onTeamsLoaded(
        teamList: List<TeamWrapper>,
        searching: Boolean,
        offset: Int
    ) {
    }

    fun updateCategories(categories: List<CategoryInfo>) {
        this.categories = categories
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a nullable type stores null when no activity is attached, but throws
        // ClassCastException if the host is another activity type.
        teamsActivity = activity as ContestTeamsPagerActivity?
    }

    protected var teamsActivity: ContestTeamsPagerActivity? = null
        private set
}
