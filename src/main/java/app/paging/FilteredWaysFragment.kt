/*
 * Shows the user's ways as a paged, searchable, sortable and filterable list, drawn with Compose
 * inside a data-binding layout. Search text goes into the view model's pagingLiveData, while
 * filter and sort changes are saved to PreferenceStore; every such change refreshes the
 * LazyPagingItems captured during composition. While the view model reports loading, a modal
 * progress dialog blocks the screen. Tapping a way opens the details activity through
 * PlanningContract, and an "edited" result or a swipe-delete invalidates the paging source so the
 * list reloads. When the fragment is destroyed, the way table is cleared.
 */
package app.paging

import app.analytics.FirebaseEvents
import android.app.Activity
import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.ui.compose.LazyPagingItemsColumn
import app.ui.compose.ListProgressIndicator
import app.ui.compose.SwipeToDeleteContainer
import app.ui.compose.ListWay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.model.Way2
import app.model.Way2.SortOrder
import app.model.Way2.WayScope
import app.route.WayEditViewModel
import app.route.WayPlanningAndDetailsActivity
import org.mibevel.lib.R
import org.mibevel.lib.data.way.WayDatabase
import org.mibevel.lib.databinding.FragmentFilteredWaysBinding
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import snackbar.SnackbarHelper
import app.ui.theme.AppTheme
import app.ui.theme.emptyListText

class FilteredWaysFragment : Fragment(), SearchView.OnQueryTextListener {
    /**
     * Created on first access, which is onCreateView assigning it to the binding, and scoped to
     * this fragment through WayListViewModel.FACTORY.
     */
    private val viewModel: WayListViewModel by lazy {
        ViewModelProvider(this, WayListViewModel.FACTORY)[WayListViewModel::class.java]
    }

    /**
     * Set during composition in showWaysList, so it stays null until the Compose content first
     * runs; observers that fire earlier skip the refresh through the safe call.
     */
    private var pagingAdapter: LazyPagingItems<Way2>? = null

    /**
     * Registered in a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; every result is passed to onRefreshChanged.
     */
    private val activityResultLauncher = registerForActivityResult(PlanningContract(), ::onRefreshChanged)

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: FragmentFilteredWaysBinding

    /**
     * Holds at most one dialog, because showProgress dismisses the previous one before creating
     * another.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Read only by openWayDetails, which logs its value with the selection event.
     */
    private var sortOption: WayScope = WayScope.ALL_WAYS

    /**
     * Last query pushed to the view model, kept so setQuery can skip repeats.
     */
    private var queryText: String? = null

    /*
    | Query update using ViewModel
    */
    fun setQuery(query: String?) {
        // Skips unchanged queries: if "ab" is reported twice in a row, only the first call posts
        // it, so the list is refreshed only once.
        if (queryText != query) {
            queryText = query
            // Setting the LiveData value fires the pagingLiveData observer in onViewCreated, which
            // refreshes the paged list.
            viewModel.pagingLiveData.value = query
        }
    }

    /*
    | New query when the text field changes
    */
    override fun onQueryTextChange(query: String?): Boolean {
        setQuery(query)
        // Returning true marks the change as handled by this listener.
        return true
    }

    /*
    | Clear the focus when the user submits the query
    */
    override fun onQueryTextSubmit(query: String?): Boolean {
        // The query has already been applied by onQueryTextChange, so submitting only drops focus,
        // which normally hides the keyboard.
        searchView?.clearFocus()
        return true
    }

    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same fragment instance is kept across activity recreation, so fields such as
        // queryText and sortOption keep their values.
        retainInstance = true
        /*
        | Announce that the action menu in the parent activity will be configured from this fragment.
        */
        setHasOptionsMenu(true)
    }

    /*
    | Add the search menu item to the toolbar
    */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items added by the activity or other fragments, so the toolbar shows only the
        // search menu.
        menu.clear()
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = activity?.getSystemService(Activity.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.menu_search).actionView as SearchView
        /*
        | Start with the search view collapsed
        */
        searchView?.isIconified = true

        // Looks up the searchable configuration registered for the hosting activity's component.
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        searchView?.setOnQueryTextListener(this)
        // Fires when the collapsed search icon is expanded, and is used only to log the search
        // event.
        searchView?.setOnSearchClickListener() { view ->
            onSearchClick(view)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // parent itself.
        dataBinding =
            DataBindingUtil.inflate<FragmentFilteredWaysBinding>(inflater, R.layout.fragment_filtered_ways, parent, false)
        /*
        | Specifying that the binding should use the current view as lifecycle owner
        */
        dataBinding.lifecycleOwner = viewLifecycleOwner
        /*
        | Assign the view model to the binding object (will be used for 2-way-binding)
        */
        dataBinding.viewModel = viewModel

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Compose content is set only after the view exists, so it can read the inflated compose
        // view from the binding.
        dataBinding.waysComposeView.setContent {
            AppTheme {
                showWaysList()
            }
        }
        // True shows a blocking dialog; false dismisses it and refreshes the list so freshly
        // loaded ways appear.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showProgress(R.string.loading_title, R.string.loading_message)
            } else {
                dismissProgress()
                pagingAdapter?.refresh()
            }
        }
        // Without a context the method returns here, so the query, filter, sort and error
        // observers below are not registered.
        val context = context ?: return
        viewModel.pagingLiveData.observe(viewLifecycleOwner) {
            pagingAdapter?.refresh()
        }
        // Filters are saved before refreshing, so the saved choice survives the fragment.
        viewModel.filterLiveData.observe(viewLifecycleOwner) { filters ->
            PreferenceStore.getInstance(context).setWayFilter(filters)
            pagingAdapter?.refresh()
        }
        // searchQuery carries the sort key, as the SortOrder lookups below show, and is saved as
        // the way sort.
        viewModel.searchQuery.observe(viewLifecycleOwner) { sort ->
            PreferenceStore.getInstance(context).setWaySort(sort)
            pagingAdapter?.refresh()
        }
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            /*
            | Show each message once and reset it afterwards
            */
            viewModel.errorMessage.collect { message ->
                if (message != null && !message.isBlank()) {
                    // Null and blank messages are ignored.
                    SnackbarHelper.make(dataBinding.waysComposeView, message, Snackbar.LENGTH_SHORT).show()
                    // Resetting to null lets a later identical message be shown again, since a
                    // state flow drops a value equal to its current one.
                    viewModel.errorMessage.update { null }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = context ?: return
        // MainScope is not tied to this fragment, so the clearing can still finish after
        // destruction, using the context captured above.
        MainScope().launch {
            /*
            |  Clear database table with all unseen ways
            */
            WayDatabase.getDatabase(context).getWayDao().clearAll()
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes any progress dialog so it does not stay on screen after the fragment stops.
        dismissProgress()
    }

    @Composable
    private fun showSortAndFilterHeaderPrivate() {
        val scrollState = rememberScrollState()
        // Scrolls horizontally so the sort buttons and all three chips stay reachable on narrow
        // screens.
        Row(
            Modifier
                .background(AppTheme.colors.surfaceVariant)
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(
                    horizontal = AppTheme.spacing.horizontal,
                    vertical = AppTheme.spacing.vertical
                )
        ) {
            // Shared height keeps the sort buttons and filter chips aligned in one row.
            val buttonHeight = 32.dp
            showSortButtons(buttonHeight)
            showFilterChips(buttonHeight)
        }
    }

    @Composable
    private fun showWaysList() {
        val pagingAdapter = viewModel.pagingFlow.collectAsLazyPagingItems()
        // Stored in the field so observers outside Compose can call refresh; each recomposition
        // stores it again.
        this.pagingAdapter = pagingAdapter
        // A count of zero covers both the first load and an empty result, and the else branch
        // tells them apart.
        if (pagingAdapter.itemCount > 0) {
            /*
            | Show a progress indicator below the list while more ways are loaded
            */
            val footer: (@Composable () -> Unit)? =
                if (pagingAdapter.loadState.append is LoadState.Loading) {
                    { ListProgressIndicator() }
                } else {
                    null
                }
            LazyPagingItemsColumn(
                modifier = Modifier.testTag("waysListTestTag"),
                lazyPagingItems = pagingAdapter,
                headerContent = { showSortAndFilterHeaderPrivate() },
                footerContent = footer,
                content = { way ->
                    SwipeToDeleteContainer(
                        item = way,
                        onDelete = { deleteWay(way) }
                    ) { item ->
                        ListWay(
                            way,
                            viewModel.searchQuery.value,
                            { viewModel.refreshWays(item.localId) },
                            Modifier.clickable { openWayDetails(item) }
                        )
                    }
                }
            )
        } else {
            Column {
                // The header stays visible when the list is empty, so the user can change filters
                // to get results back.
                showSortAndFilterHeaderPrivate()
                // For example, if the filters match no ways, refresh is not Loading and itemCount
                // is 0, so the "no ways found" text is shown.
                if (pagingAdapter.loadState.refresh is LoadState.Loading) {
                    ListProgressIndicator()
                } else {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(AppTheme.spacing.medium),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.no_ways_found),
                            style = MaterialTheme.typography.emptyListText,
                            color = AppTheme.colors.onSurfaceVariant,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun showSortButtons(buttonHeight: Dp) {
        /*
        | The sort order is set in the view model.
        | The buttons are only shown for a known sort order.
        */
        val sort: String? by viewModel.searchQuery.observeAsState()

        // A null or unknown sort key hides both sort buttons, but showFilterChips still runs
        // because the header calls it separately.
        val currentSortOrder = SortOrder.entries.firstOrNull { it.key == sort }
        if (currentSortOrder == null)
            return

        val fabElevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp)
        // The first button shows the current order's icon, with its name as content description,
        // and delegates the change to selectSortOption.
        FloatingActionButton(
            onClick = { viewModel.selectSortOption() },
            modifier = Modifier
                .height(buttonHeight)
                .padding(0.dp),
            shape = FilterChipDefaults.shape,
            containerColor = AppTheme.colors.surface,
            elevation = fabElevation
        ) {
            Image(
                painterResource(currentSortOrder.iconResId),
                stringResource(currentSortOrder.nameResId)
            )
        }
        // The second button opens showSortDialog to choose among orders with the same direction.
        FloatingActionButton(
            onClick = { showSortDialog() },
            modifier = Modifier.height(buttonHeight),
            shape = FilterChipDefaults.shape,
            containerColor = AppTheme.colors.surface,
            elevation = fabElevation
        ) {
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
    }

    @Composable
    private fun showFilterChips(buttonHeight: Dp) {
        val chipModifier = Modifier
            .height(buttonHeight)
            .padding(start = AppTheme.spacing.small)
        val chipColors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = AppTheme.colors.secondary,
            selectedLabelColor = AppTheme.colors.onSecondary,
            labelColor = AppTheme.colors.secondary
        )

        // The local state is initialised once from the view model; onClick toggles the view
        // model's current value, not the local one, and then copies the result back so the chip
        // redraws.
        var filterMySelected by remember { mutableStateOf(viewModel.isRecordedMySelected()) }
        FilterChip(
            selected = filterMySelected,
            onClick = {
                val selected = !viewModel.isRecordedMySelected()
                viewModel.setRecordedMyFilter(selected)
                filterMySelected = selected
            },
            label = { Text(stringResource(R.string.filter_recorded_mine)) },
            modifier = chipModifier,
            colors = chipColors,
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = filterMySelected,
                borderColor = AppTheme.colors.secondary
            )
        )

        var filterOthersSelected by remember { mutableStateOf(viewModel.isRecordedOthersSelected()) }
        FilterChip(
            selected = filterOthersSelected,
            onClick = {
                val selected = !viewModel.isRecordedOthersSelected()
                viewModel.setRecordedOthersFilter(selected)
                filterOthersSelected = selected
            },
            label = { Text(stringResource(R.string.filter_recorded_others)) },
            modifier = chipModifier,
            colors = chipColors,
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = filterOthersSelected,
                borderColor = AppTheme.colors.secondary
            )
        )

        // Uses the same toggle pattern as the two chips above.
        var filterRecommendations by remember { mutableStateOf(viewModel.isRoutedAllSelected()) }
        FilterChip(
            selected = filterRecommendations,
            onClick = {
                val selected = !viewModel.isRoutedAllSelected()
                viewModel.setRoutedAllFilter(selected)
                filterRecommendations = selected
            },
            label = { Text(stringResource(R.string.filter_routed_all)) },
            modifier = chipModifier.padding(end = AppTheme.spacing.small),
            colors = chipColors,
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = filterRecommendations,
                borderColor = AppTheme.colors.secondary
            )
        )
    }

    private fun deleteWay(way: Way2) {
        val context = context ?: return
        // Deletion is handed to the way with the "deleteWay" work tag; invalidating the paging
        // source then reloads the list, and the reload is skipped if no source exists yet.
        way.delete(context, workTag = "deleteWay")
        viewModel.pagingSource?.invalidate()
    }

    /*
    | Dismiss the progress dialog if it is showing.
    */
    private fun dismissProgress() {
        // dismiss can throw if the dialog's window is already gone; the error is logged and the
        // reference is cleared in every case.
        try {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
        catch (e: Exception) {
            Logger.error(e, "cannot dismiss dialog")
        }
        finally {
            progressDialog = null
        }
    }

    private fun onSearchClick(view: View) {
        val context = context ?: return
        /*
        | Log event for a way search
        */
        FirebaseEvents.logWaySearch(
            context = context,
            searchMethod = "textually",
            wayFilter = viewModel.filterLiveData.value,
            waySort = viewModel.searchQuery.value)
    }

    /*
    | Open the details of a way and log the event
    */
    private fun openWayDetails(way: Way2) {
        val context = context ?: return
        // Opens the details screen for the way's localId; its result comes back to
        // onRefreshChanged.
        activityResultLauncher.launch(way.localId)
        FirebaseEvents.logWaySelect(context, sortOption.value)
    }

    private fun showProgress(title: Int, message: Int) {
        // Clears any earlier dialog first, so only one is ever shown.
        dismissProgress()
        val context = context ?: return
        /*
        show the progress in a dialog
        */
        progressDialog = ProgressDialog(context).apply {
            this.isIndeterminate = true
            this.setTitle(title)
            this.setMessage(getString(message))
            this.setCancelable(false)
            this.show()
        }
    }

    /*
    | Shows the sort dialog according to the current sort option and value
    */
    private fun showSortDialog() {
        val sortValue = viewModel.searchQuery.value
        val selectedSortOption = SortOrder.entries.find { it.key == sortValue }
        // The list holds only orders in the current direction: if the sort key is DATE_ASC the
        // ascending list is used and item 0 is checked; a null, unknown or descending key gives
        // the descending list.
        val sortedSortOptions = if (selectedSortOption?.isAscending == true) {
            arrayOf( SortOrder.DATE_ASC, SortOrder.DATE_LAST_CHANGE_ASC, SortOrder.LENGTH_ASC )
        }
        else {
            arrayOf( SortOrder.DATE_DESC, SortOrder.DATE_LAST_CHANGE_DESC, SortOrder.LENGTH_DESC )
        }
        // Becomes -1 when the current key is not in the list, and the dialog then shows no checked
        // item.
        var selectedOption = sortedSortOptions.indexOfFirst { it.key == sortValue }
        selectedOption = when {
            selectedOption < 0 -> -1
            else -> selectedOption
        }
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
        .setTitle(R.string.sort_dialog_title)
        .setSingleChoiceItems(
            sortedSortOptions.map { getString(it.nameResId) }.toTypedArray(),
            selectedOption
        ) { dialog, which ->
            if (which in sortedSortOptions.indices) {
                // Setting the sort key fires the searchQuery observer, which saves the sort and
                // refreshes the list.
                viewModel.searchQuery.value = sortedSortOptions[which].key
            }
            dialog.dismiss()
        }
        .show()
    }

    private fun onRefreshChanged(isChanged: Boolean) {
        /*
        | Reload the list when a way was edited in the details screen
        */
        if (isChanged)
            // pagingSource may be null when no source exists yet; the reload is then
            // skipped.
            viewModel.pagingSource?.invalidate()
    }

    /*
    | Contract for the planning activity
    */
    private class PlanningContract : ActivityResultContract<Long, Boolean>() {
        /**
         * The activity class comes from AbstractActivityFactory, and the extras open it in details
         * mode for an own or bookmarked way.
         */
        override fun createIntent(context: Context, wayId: Long): Intent {
            val planningActivity = AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass()
            return Intent(context, planningActivity).apply {
                this.putExtra("_id", wayId)
                this.putExtra("way_planning_details_starting_mode", WayPlanningAndDetailsActivity.StartingMode.DETAILS)
                this.putExtra("way_details_mode", WayEditViewModel.WayOrigin.OWN_OR_BOOKMARKED)
            }
        }
        /*
        | Whether the way was edited in the details screen
        */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // The result code is not checked: any result intent carrying "edited_local_way" set to
            // true counts as edited, and a null intent gives false.
            intent?.let { data ->
                return data.getBooleanExtra("edited_local_way", false)
            }
            return false
        }
    }
    companion object {}
}
