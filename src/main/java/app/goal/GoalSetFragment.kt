/*
 * Shows the user's goal sets as a paged Compose list inside a data-bound layout. It opens create,
 * browse and detail screens by replacing the activity's content view. Create and browse come from
 * an options menu that is inflated only when a user profile exists, and creating first waits on a
 * goal-set limit check behind a progress bar. The edit and detail screens get this fragment as
 * their listener and call onGoalSetsChanged. That cancels the view model's search, rebuilds the
 * menu and may show one pending tooltip anchored to a menu item.
 */
package app.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import app.statistics2.GoalFormatter
import app.ui.compose.LazyPagingItemsColumn
import app.ui.compose.ListGoalSet
import app.ui.dialog.TooltipManager
import app.ui.theme.ContentScaffold
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.AnimIds
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentGoalsBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * Lists the user's goal sets and opens the create, browse and detail screens; those screens report
 * changes back through GoalCallback.
 */
class GoalSetFragment : Fragment(), GoalCallback {

    // <editor-fold default="collapsed" desc="view components">

    private var binding: FragmentGoalsBinding? = null
    /**
     * Holds the tooltip counters that showPendingFeedback reads and increments.
     */
    private val preferences = PreferenceStore.getInstance(context)
    /**
     * Mirrors the progress bar state, set only through setLoading.
     */
    private var loading = false

    // </editor-fold>

    // <editor-fold default="collapsed" desc="data items">

    private var viewModel: SearchViewModel? = null

    // </editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // With retainInstance, the fragment instance and its viewModel field survive configuration
        // changes instead of being recreated.
        retainInstance = true

        val activity = activity
        if (activity != null && activity is MyTrafficActivity) {
            // Unlike the goal selection screen, this view model is scoped to this fragment. It
            // stays null when the host is not a MyTrafficActivity, and then no list is drawn.
            val viewModelFactory: ViewModelProvider.Factory = SearchViewModel.createFactory(false)
            viewModel = ViewModelProvider(this, viewModelFactory).get(
                SearchViewModel::class.java
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()

        context?.let {
            // Without a stored user profile the menu stays empty. Create and browse then cannot be
            // chosen, and their tooltips find no anchor.
            if (UserProfileStore.hasUserProfile(it)) {
                menuInflater.inflate(MenuIds.goalSets, menu)
            }
        }

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Collects the view model's paging flow into state that recomposes as pages load, and each row
     * opens the detail screen for its goal set when tapped.
     */
    @Composable
    private fun showGoalSetList() {
        // searchActive is reset on every recomposition and is true only while no items are loaded.
        // For example, 0 items gives true and 3 items give false.
        viewModel?.pagedResults?.let { resultsFlow ->
            resultsFlow.collectAsLazyPagingItems().let { resultsState ->
                viewModel?.searchActive = resultsState.itemCount < 1
                LazyPagingItemsColumn(
                    lazyPagingItems = resultsState,
                    headerContent = {},
                    content = {
                        ListGoalSet(
                            modifier = Modifier
                                .clickable(
                                    onClick = { openGoalSetDetail(it) }),
                            goalSet = it,
                            compact = true
                        )
                    })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, ViewResourceIds.fragmentGoals, container, false)
        binding?.apply {
            // The binding follows the view lifecycle rather than the fragment's, so its LiveData
            // observers end with the view.
            lifecycleOwner = this@GoalSetFragment.viewLifecycleOwner
            viewModel = this@GoalSetFragment.viewModel
        }
        return binding?.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIdsMany.createGoalSet -> {
                // The progress bar stays visible until checkGoalSetLimit calls back. A true result
                // opens the edit screen with this fragment as listener, so it can report back
                // through onGoalSetsChanged. A false result only hides the bar.
                setLoading(true)
                GoalFormatter.checkGoalSetLimit(context, lifecycleScope) {
                    setLoading(false)
                    if (it) {
                        val goalSetEditFragment = GoalSetEditFragment()
                        goalSetEditFragment.setListener(this)
                        openFragment(goalSetEditFragment)
                    }
                }
            }

            ResourceIdsMany.browseGoalSets -> {
                // Unlike the edit and detail screens, the browser is opened without setListener.
                openFragment(GoalSetBrowserFragment())
            }
        }
        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Compose list is placed in the layout's composeView only after the view exists,
        // wrapped in ContentScaffold.
        binding?.composeView?.setContent {
            ContentScaffold { showGoalSetList() }
        }
    }

    // Called by child fragments when the goal sets have changed
    override fun onGoalSetsChanged() {
        // Child screens call this when the goal sets have changed.
        refreshGoalSets()
    }

    /**
     * Replacing android.R.id.content swaps the activity's whole content for the new screen, and
     * the back-stack entry named after its class lets Back return here. Nothing happens for a null
     * fragment or when no activity is attached.
     */
    private fun openFragment(fragment: Fragment?) {
        fragment?.let { fragment ->
            activity?.let { activity ->
                activity.supportFragmentManager.commit {
                    setCustomAnimations(
                        AnimIds.enter,
                        AnimIds.exit,
                        AnimIds.popEnter,
                        AnimIds.popExit
                    )
                    replace(android.R.id.content, fragment)
                    addToBackStack(fragment.javaClass.name)
                }
            }
        }
    }

    /**
     * Uses the same transaction as openFragment, but the goal set is passed to the detail screen's
     * constructor and this fragment becomes its listener.
     */
    private fun openGoalSetDetail(item: GoalSetResponse) {
        activity?.let { activity ->
            val fragment = GoalSetDetailsFragment(item).apply {
                setListener(this@GoalSetFragment)
            }
            activity.supportFragmentManager.commit {
                setCustomAnimations(
                    AnimIds.enter,
                    AnimIds.exit,
                    AnimIds.popEnter,
                    AnimIds.popExit
                )
                replace(android.R.id.content, fragment)
                addToBackStack(GoalSetDetailsFragment::class.java.name)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        this.loading = loading
        // With no binding, only the flag changes.
        binding?.fragmentGoalsLoadingProgressBar?.let {
            it.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows at most one tooltip per call, with create taking priority over browse. The chosen
     * counter is incremented before showing, even if no anchor is found and nothing appears.
     */
    private fun showPendingFeedback() {
        if (preferences.shouldShowGoalsetCreateTooltip()) {
            preferences.incrementDialogGoalsetCreateTooltipCount()
            showSnackbar(ResourceIdsMany.createGoalSet, StringIds.goalSetCreateTooltip)
        } else if (preferences.shouldShowGoalsetBrowseTooltip()) {
            preferences.incrementDialogGoalsetBrowseTooltipCount()
            showSnackbar(ResourceIdsMany.browseGoalSets, StringIds.goalSetBrowseTooltip)
        }
    }

    private fun showSnackbar(defaultMenuId: Int, @StringRes message: Int) {
        activity?.let {
            // The anchor is the view the activity has under that menu item id. If that item is not
            // on screen, for example because the menu was not inflated, no tooltip is shown;
            // otherwise the balloon appears after a 100 ms delay.
            it.findViewById<View>(defaultMenuId)?.let { anchor ->
                TooltipManager.showBalloonAfter(requireContext(), this, anchor, message, delayMillis = 100L)
            }
        }
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so the profile check is redone
     * before a pending tooltip may be shown.
     */
    fun refreshGoalSets() {
        viewModel?.cancelSearch()
        activity?.invalidateOptionsMenu()
        showPendingFeedback()
    }

}
