package app.contest.teams

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class ContestListFragment : Fragment() {
    var pageIndex: Int = 0
        set(value) {
            field = value
        }
    /**
     * Starts empty rather than null and is replaced as a whole by updateCategories.
     */
    protected var categories: List<*> = emptyList<Any>()
        private set
    var selected: Boolean = false
    open fun onRefresh() {}
    abstract fun reload()
    open fun onMembersLoaded(
        memberList: List<*>,
        isLast: Boolean,
        page: Int
    ) {
    }

    open fun onTeamsLoaded(
        teamList: MutableList<*>,
        isLast: Boolean,
        page: Int
    ) {
    }

    fun updateCategories(categories: List<*>) {
        this.categories = categories
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the hosting activity is another type; host is null only when no
        // activity is attached.
        host = activity as ContestTeamsActivity2?
    }

    protected var host: ContestTeamsActivity2? = null
        private set
}
