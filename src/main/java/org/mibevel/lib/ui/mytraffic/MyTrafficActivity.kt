/*
 * Hosts the ways list, goals and statistics screens. On phone layouts all three fragments are
 * added once into one container and kept there, and the bottom navigation switches between them by
 * hiding and showing. Coroutines load badges for unseen ways and unconfirmed goals. On tablet
 * layouts only the ways fragment is added and the navigation bar is hidden. The visible fragment
 * is refreshed after resume, back presses, back-stack changes and tab switches. The statistics and
 * goals tabs show an upgrade dialog when there is no user profile.
 */
package org.mibevel.lib.ui.mytraffic

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.TooltipManager
import app.goal.GoalSetEditFragment
import app.goal.GoalSetFragment
import app.goals.GoalSetRepository
import app.imaging.NotificationHelper
import kotlinx.coroutines.launch
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.databinding.ActivityMyTrafficBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseAdActivity
import org.mibevel.lib.userprofile.UserProfileStore
import app.paging.FilteredWaysFragment
import app.statistics.StatisticsEditFragment
import app.statistics.StatisticsFragment
import app.units.AlertDialogs
import app.units.DeviceFlags

class MyTrafficActivity : BaseAdActivity() {

    /**
     * Start tab read from the intent; null leaves the ways fragment visible.
     */
    enum class Tab {
        GOALS,
        STATISTICS
    }

    private lateinit var dataBinding: ActivityMyTrafficBinding
    /**
     * Queried only from coroutines in lifecycleScope to count unconfirmed goals.
     */
    private val goalRepository = GoalSetRepository(this)
    /**
     * Set by the upgrade dialog's second callback; while there is still no profile, each resume
     * then selects the ways tab.
     */
    private var dismissedUpsell = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityMyTraffic)

        if (DeviceFlags.isPhoneLayout(this)) {
            // -1 marks a count the caller did not pass. Any count of 0 or more is shown directly
            // instead of querying goalRepository.
            val cachedCount: Int = intent.getIntExtra("unconfirmedGoalsCount", -1)
            if (cachedCount >= 0) {
                updateBadge(ResourceIdsMany.navigationGoals, cachedCount)
            } else {
                loadGoalsBadge()
            }

            setToolbarTitleRes(StringIds.myTrafficTitle)

            // The goals extra wins over the "activities" action; with neither, the start tab is
            // null.
            val startTab = when {
                intent.getBooleanExtra("showGoalsFragmentInitially", false) -> Tab.GOALS
                "activities" == intent.action -> Tab.STATISTICS
                else -> null
            }

            // showFragments already shows the start tab. setupNavigation then installs the
            // listener before selecting the matching item, so that selection also runs the
            // listener.
            showFragments(startTab)
            setupNavigation(startTab)
        } else if (DeviceFlags.isTabletLayout(this)) {
            setToolbarTitleRes(StringIds.myTrafficAlternativeTitle)
            showFragments(null)
        }
    }

    override fun onResume() {
        super.onResume()
        loadWayCountBadge()

        // After the upgrade dialog was declined, go back to the ways tab
        if (dismissedUpsell && !UserProfileStore.hasUserProfile(this)) {
            dataBinding.myTrafficBottomNavigationView.selectedItemId = ResourceIdsMany.navigationWays
        } else {
            // Refresh the visible fragment, then the goals badge
            refreshCurrentFragment()
            loadGoalsBadge()
        }
    }

    /**
     * Only the last fragment in the manager is checked. If it is a GoalSetEditFragment with
     * unsaved changes, the back press is consumed and a confirm dialog appears; its title depends
     * on whether a set is being created or edited. Otherwise the default back runs and the visible
     * fragment is refreshed.
     */
    override fun onBackPressed() {
        val fragmentCount = supportFragmentManager.fragments.lastOrNull()
        if (fragmentCount is GoalSetEditFragment && fragmentCount.hasUnsavedChanges()) {
            val titleResId = if (fragmentCount.getMode() == GoalSetEditFragment.EditMode.Creating) {
                StringIds.discardNewGoalSetTitle
            } else {
                StringIds.discardGoalSetChangesTitle
            }
            NotificationHelper.showConfirmDialog(
                    this,
                    titleResId,
                    StringIds.discardGoalSetMessage,
                    Runnable { discardFragmentChanges(fragmentCount) },
                    StringIds.discardGoalSetConfirm,
                    null
            )
            return
        }
        super.onBackPressed()
        refreshCurrentFragment()
    }

    private fun setupNavigation(startTab: Tab?) {
        // Every item first switches by tag, and the statistics and goals items also show the
        // upgrade dialog. Returning true keeps the tapped item selected.
        dataBinding.myTrafficBottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val id = item.itemId

            if (id == ResourceIdsMany.navigationWays) {
                switchFragment(FilteredWaysFragment::class.java.name)
            } else if (id == ResourceIdsMany.navigationStatistics) {
                switchFragment(StatisticsFragment::class.java.name)
                showUpgradeDialog()
            } else if (id == ResourceIdsMany.navigationGoals) {
                switchFragment(GoalSetFragment::class.java.name)
                showUpgradeDialog()
            }
            true
        }
        if (startTab != null) {
            when (startTab) {
                Tab.GOALS -> dataBinding.myTrafficBottomNavigationView.selectedItemId = ResourceIdsMany.navigationGoals
                Tab.STATISTICS -> dataBinding.myTrafficBottomNavigationView.selectedItemId = ResourceIdsMany.navigationStatistics
            }
        }
    }

    /**
     * A value of 0 or less removes the badge instead of showing zero; e.g. 3 unseen ways shows a
     * badge with 3.
     */
    private fun updateBadge(id: Int, value: Int) {
        if (value > 0) {
            val badge = dataBinding.myTrafficBottomNavigationView.getOrCreateBadge(id)
            badge.backgroundColor = ResourcesCompat.getColor(resources, ColorRes2.badgeBackground, null)
            badge.badgeTextColor = ResourcesCompat.getColor(resources, ColorRes2.badgeText, null)
            badge.number = value
        } else {
            dataBinding.myTrafficBottomNavigationView.removeBadge(id)
        }
    }

    /**
     * Tooltips are dismissed even when finishing. The last fragment that is neither hidden nor
     * being removed gets its own refresh call, e.g. a pushed StatisticsEditFragment above the
     * tabs; other fragment types are left alone.
     */
    private fun refreshCurrentFragment() {
        TooltipManager.dismissAll()
        if (isFinishing) return

        val currentFragment = supportFragmentManager.fragments.lastOrNull { fragment ->
            !fragment.isHidden && !fragment.isRemoving
        } ?: return

        when (currentFragment) {
            is StatisticsFragment -> currentFragment.reload()
            is StatisticsEditFragment -> currentFragment.refreshStatistics()
            is GoalSetFragment -> currentFragment.refreshGoalSets()
        }
    }

    private fun showUpgradeDialog() {
        if (!UserProfileStore.hasUserProfile(this)) {
            AlertDialogs.createDialog(
                    this, null, StringIds.upgradeDialogText, StringIds.upgradeDialogButton,
                    { _, _ -> dataBinding.myTrafficBottomNavigationView.selectedItemId = ResourceIdsMany.navigationWays },
                    { _, _ -> dismissedUpsell = true }
            )
        }
    }

    private fun loadWayCountBadge() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the badge update is cancelled along with the coroutine if
            // the activity is destroyed first.
            val ways = WayDatabase.getDatabase(applicationContext).getWayDao().getUnseenCount()
            updateBadge(ResourceIdsMany.navigationWays, ways)
        }
    }

    private fun loadGoalsBadge() {
        lifecycleScope.launch {
            val goals = goalRepository.getUnconfirmedCount()
            // A null count clears the badge just as 0 does.
            updateBadge(ResourceIdsMany.navigationGoals, goals ?: 0)
        }
    }

    /**
     * Each fragment is added only when its tag is missing, so instances restored after recreation
     * are reused. base is non-null only when the ways fragment was added in this call; otherwise a
     * newly added tab fragment starts hidden.
     */
    private fun showFragments(startTab: Tab?) {
        val fm = supportFragmentManager
        var base: FilteredWaysFragment? = null
        if (fm.findFragmentByTag(FilteredWaysFragment::class.java.name) == null) {
            // Uses the activity factory to get specialized fragment implementations.
            base = AbstractActivityFactory.getInstance(this).getFilteredWaysFragmentClass().newInstance() as FilteredWaysFragment
            fm.beginTransaction().add(ResourceIdsMany.fragmentContainer, base, FilteredWaysFragment::class.java.name).commit()
        }

        if (DeviceFlags.isPhoneLayout(this)) {
            if (fm.findFragmentByTag(GoalSetFragment::class.java.name) == null) {
                val goals = GoalSetFragment()
                val transaction = fm.beginTransaction().add(ResourceIdsMany.fragmentContainer, goals, GoalSetFragment::class.java.name)
                if (startTab == Tab.GOALS && base != null) transaction.hide(base).show(goals) else transaction.hide(goals)
                transaction.commit()
            }

            if (fm.findFragmentByTag(StatisticsFragment::class.java.name) == null) {
                val stats = StatisticsFragment()
                val transaction = fm.beginTransaction().add(ResourceIdsMany.fragmentContainer, stats, StatisticsFragment::class.java.name)
                if (startTab == Tab.STATISTICS && base != null) transaction.hide(base).show(stats) else transaction.hide(stats)
                transaction.commit()
            }
        } else {
            dataBinding.myTrafficBottomNavigationView.visibility = View.GONE
        }
        // A back-stack change, such as leaving an edit screen, may change which fragment is
        // visible and how many goals are unconfirmed.
        fm.addOnBackStackChangedListener {
            refreshCurrentFragment()
            loadGoalsBadge()
        }
    }

    /**
     * Hides the first visible fragment and shows the tagged one. commitNow applies this before
     * refreshCurrentFragment looks for the visible fragment. With an unknown tag, the empty
     * transaction still commits and the toolbar and refresh still run.
     */
    private fun switchFragment(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val target = supportFragmentManager.findFragmentByTag(tag)
        if (target != null) {
            supportFragmentManager.fragments.firstOrNull { !it.isHidden }?.let { transaction.hide(it) }
            transaction.show(target)
        }
        transaction.commitNow()
        setupToolbar()
        refreshCurrentFragment()
    }

    /**
     * Confirm action of the back-press dialog: restores the edit fragment's draft.
     */
    private fun discardFragmentChanges(fragment: GoalSetEditFragment) = fragment.restoreDraft()

    companion object {}
}
