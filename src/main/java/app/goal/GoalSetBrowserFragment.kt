/*
 * Shows a searchable, paged list of goal sets in a Compose view and opens detail or edit screens
 * for them. Text typed into the toolbar SearchView is written into the view model's suggestions
 * value; the view model is only created when the host is MyTrafficActivity, so otherwise search,
 * reload and the list all do nothing. Tapping a row opens the details screen, while the onClick
 * handed to ListGoalSet first runs a goal set limit check and then opens the edit screen. Both
 * child screens receive this fragment as their listener, and their onGoalSetsChanged callback
 * leads to reload, which cancels the current search.
 */
package app.goal

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import app.statistics2.GoalFormatter
import app.ui.compose.LazyPagingItemsColumn
import app.ui.compose.ListGoalSet
import app.ui.theme.ContentScaffold
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.AnimIds
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.FragmentGoalsetBrowserBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.InformationTableRow

class GoalSetBrowserFragment : Fragment(), SearchView.OnQueryTextListener, GoalCallback {

    /**
     * Null until onCreateView; every use goes through a safe call, so calls made before the view
     * exists do nothing.
     */
    private var binding: FragmentGoalsetBrowserBinding? = null
    /**
     * Left null unless the host activity is MyTrafficActivity when onCreate runs.
     */
    private var viewModel: SearchViewModel? = null

    private var searchView: SearchView? = null

    private var isLoading = false

    /**
     * Reloading here only means cancelling the view model's search.
     */
    private fun reload() {
        this.viewModel?.cancelSearch()
    }

    /**
     * Both submit and every text change route here, so each keystroke replaces the suggestions
     * value.
     */
    private fun search(s: String) {
        this.viewModel?.suggestions?.value = s
    }

    /**
     * Returns without doing anything for a null fragment or a host that is not a FragmentActivity.
     */
    private fun replaceFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        (activity as? FragmentActivity)?.let { activity ->
            activity.supportFragmentManager.apply {
                beginTransaction().apply {
                    setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit)
                    // Replaces the activity's whole content area rather than a container in this
                    // layout.
                    replace(android.R.id.content, fragment)
                    // Added to the back stack under the class name, so Back returns to this list.
                    addToBackStack(fragment.javaClass.name)
                    commit()
                }
            }
        }
    }

    private fun editGoalSet(goalSet: GoalSetResponse) {
        setLoading(true)
        // The progress bar stays visible until the callback arrives; it is hidden whether or not
        // the check succeeds, and on failure no screen opens.
        GoalFormatter.checkGoalSetLimit(context, lifecycleScope) { success: Boolean ->
            setLoading(false)
            if (success) {
                GoalSetEditFragment(goalSet, true).apply {
                    setListener(this@GoalSetBrowserFragment)
                    replaceFragment(this)
                }
            }
        }
    }

    private fun openGoalSet(goalSet: GoalSetResponse) {
        GoalSetDetailsFragment(goalSet).apply {
            setListener(this@GoalSetBrowserFragment)
            replaceFragment(this)
        }
    }

    private fun onInfoCloseClicked(row: InformationTableRow, view: View) {
        // Saves the choice to hide the info row, then forces the binding to re-run all its
        // expressions.
        PreferenceStore.getInstance(row.context).setShowPublishedGoalsetInfoRow(false)
        binding?.invalidateAll()
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding?.goalSetBrowserLoadingProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onGoalSetsChanged() {
        reload()
    }

    override fun onQueryTextSubmit(s: String): Boolean {
        search(s)
        // Returning true marks the query as handled, so the SearchView skips its default submit
        // action.
        return true
    }

    override fun onQueryTextChange(s: String): Boolean {
        search(s)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance, and the fields above, across configuration changes.
        setRetainInstance(true)

        if (this.activity != null) {
            if (this.activity is MyTrafficActivity) {
                this.viewModel = ViewModelProvider(this, SearchViewModel.createFactory(true))
                    .get(SearchViewModel::class.java)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by the activity or other fragments so only this screen's menu shows.
        menu.clear()
        inflater.inflate(MenuIds.goalSetBrowser, menu)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(ResourceIdsMany.search)
        val searchView: SearchView = searchMenuItem.actionView as SearchView
        searchView.isIconified = true
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        // Routes query submit and change events to the overrides above.
        searchView.setOnQueryTextListener(this)
        this.searchView = searchView
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentGoalsetBrowserBinding>(
            inflater,
            ViewResourceIds.fragmentGoalsetBrowser,
            container, false
        )?.apply {
            // Using the view's lifecycle rather than the fragment's stops bound observers when the
            // view is destroyed.
            lifecycleOwner = this@GoalSetBrowserFragment.viewLifecycleOwner
            viewModel = this@GoalSetBrowserFragment.viewModel
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity
        if (activity is AppCompatActivity) {
            binding?.toolbar?.root?.let {
                it.title = getString(StringIds.goalSetBrowserTitle)
                activity.setSupportActionBar(it)
            }
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // The list is drawn by Compose inside the data-bound layout.
        binding?.composeView?.setContent {
            ContentScaffold {
                goalSetList()
            }
        }

        // Register any close button behaviour.
        binding?.publicGoalSetInfoTableRow?.let { toggleButtonRow ->
            toggleButtonRow.setInfoText(StringIds.publicGoalSetInfo)
            // The close button hides the row through onInfoCloseClicked.
            toggleButtonRow.setOnCloseClickListener { view -> onInfoCloseClicked(toggleButtonRow, view) }
        }
    }

    @Composable
    fun goalSetList() {
        // With no view model this is null and nothing is drawn.
        val goalSetResult = this.viewModel?.pagedResults?.collectAsLazyPagingItems()
        goalSetResult?.run {
            // Each goal set row gets two handlers: the clickable modifier opens details, and the
            // onClick passed to ListGoalSet goes through editGoalSet.
            LazyPagingItemsColumn(
                lazyPagingItems = this,
                content = { goalSet ->
                    ListGoalSet(
                        modifier = Modifier.clickable(onClick = { this@GoalSetBrowserFragment.openGoalSet(goalSet) }),
                        goalSet = goalSet,
                        onClick = { this@GoalSetBrowserFragment.editGoalSet(goalSet) }
                    )
                }
            )
        }
    }
}
