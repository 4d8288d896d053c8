/*
 * Supplies a two-page pager: goal location selection, then quantitative goal configuration, each
 * page built once in init and reused. Hiding the last tab lowers the count without removing that
 * page.
 */
package app.goal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.pager.Page
import org.mibevel.lib.StringIds

class GoalPagerAdapter(fm: FragmentManager, context: Context): FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var hideLastTab: Boolean = false

    private val tabs: ArrayList<Page> = ArrayList()

    init {
        tabs.add(Page(context.getString(StringIds.selectGoal), GoalLocationSelectionFragment()))
        tabs.add(Page(context.getString(StringIds.finishConfiguration), QuantitativeGoalFragment()))
    }

    fun setHideLastTab(hideLastTab: Boolean) {
        this.hideLastTab = hideLastTab
    }

    override fun getCount(): Int {
        // With two pages, hiding gives a count of 1, so only the location selection page is
        // reachable.
        return if(hideLastTab) tabs.size - 1 else tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].title
    }

    override fun getItem(position: Int): Fragment {
        // Returns the instance made in init rather than a new fragment per call.
        return tabs[position].fragment
    }
}
