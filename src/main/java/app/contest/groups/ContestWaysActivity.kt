package app.contest.groups

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.contest.ContestWayWrapper
import app.contest.ContestWrapper
import app.contest2.ContestApiDataSource
import app.ui.compose.LazyPagingItemsColumn
import app.ui.compose.ListContestWay
import app.ui.compose.ListInfoBox
import app.ui.theme.ContentScaffold
import app.units.AppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestWaysBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.ui.BaseActivity
import timber.log.Timber

/**
 * Presents a searchable list of the ways of a contest, which can be selected or deselected.
 */
abstract class ContestWaysActivity : BaseActivity(), SearchView.OnQueryTextListener {
    /**
     * Data binding
     */
    protected lateinit var dataBinding: ActivityContestWaysBinding

    /**
     * Search view of the options menu
     */
    private var searchView: SearchView? = null

    /**
     * Current search query
     */
    private var searchQuery: String? = null

    /**
     * The ID of the contest
     */
    private var contestId = 0

    /**
     * The contest wrapper contains the selection info of this user
     */
    private lateinit var contest: ContestWrapper

    /**
     *  (Remote) Data source for API
     */
    private lateinit var contestWayApiAdapter: ContestApiDataSource

    private var pagingItems: LazyPagingItems<ContestWayWrapper>? = null

    /**
     * Data source for paging
     */
    private val pagingFlow by lazy {
        // The factory runs again on every refresh, so each new paging source picks up the current
        // searchQuery. Being lazy, the flow is built on first composition, after onCreate has set
        // contestId.
        Pager(
            config = PagingConfig(pageSize = 20, initialLoadSize = 20),
            pagingSourceFactory = { ContestGroupPagingSource(this@ContestWaysActivity, contestId, searchQuery) }
        ).flow
    }

    @Composable
    private fun renderWayList() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            val lazyPagingItems = pagingFlow.collectAsLazyPagingItems()

            // save paging items for refreshing on search
            pagingItems = lazyPagingItems

            // show empty text
            val refreshState = lazyPagingItems.loadState.refresh
            // The empty-contest text shows only when there is no search query and nothing is
            // loading. An empty search result shows an empty column instead.
            if (lazyPagingItems.itemCount < 1 && searchQuery.isNullOrBlank() && refreshState !is LoadState.Loading) {
                ListInfoBox(infoText = stringResource(StringIds.contest_ways_empty))
            } else {
                LazyPagingItemsColumn(
                    lazyPagingItems = lazyPagingItems
                ) { way ->
                    ListContestWay(
                        contest = contest,
                        contestWay = way,
                        onSwitchCheckedChange = { onWayCheckedChange(way, it) },
                        onWarningClick = { showWayInfoDialog(way) }
                    )
                }
            }
        }
    }

    /**
     * Logs an unexpected error and finishes the activity.
     */
    private fun finishWithError(errorCode: Int) {
        Timber.d(FinishAfterUnexpectedErrorException(errorCode))
        finish()
    }

    private fun onWayCheckedChange(way: ContestWayWrapper, isCheckedState: MutableState<Boolean>) {
        val wayIsChecked = isCheckedState.value
        // The target state is the opposite of what is currently shown.
        val isChecked = !wayIsChecked

        // When reselection is not allowed, a checked way can only be deselected after
        // confirmation, and tapping an unchecked way does nothing.
        if (!contest.isReselectionOfWays) {
            if (wayIsChecked) {
                // confirm deselect
                MaterialAlertDialogBuilder(this)
                    .setMessage(StringIds.contest_way_deselect_message)
                    .setNegativeButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(StringIds.contest_way_deselect) { dialog, _ ->
                        dialog.dismiss()
                        updateWayChecked(way, isChecked = false, isCheckedState = isCheckedState)
                    }
                    .show()
            }
        } else {
            updateWayChecked(way, isChecked = isChecked, isCheckedState = isCheckedState)
        }
    }

    /**
     * Shows an information dialog about the way
     */
    private fun showWayInfoDialog(way: ContestWayWrapper) {
        val layoutInflater = LayoutInflater.from(this)
        val dialogView = layoutInflater.inflate(ViewResourceIds.dialog_contest_way_info, null)

        val alertDialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(StringIds.contest_way_info_title)
            .setView(dialogView)
            .setCancelable(false)
            .setPositiveButton(getString(StringIds.ok), null)

        // build exclusions list as span text
        val flagTextList = mutableListOf<String>()
        way.errorCodes.forEach {
            // Each error code maps to a string key, e.g. code 12 gives "MibevelException.12.msg".
            // Codes without a matching string resource (id 0) are left out of the list.
            val resourceKey = String.format("MibevelException.%s.msg", it)
            val resourceId = AppUtils.getStringResourceId(this, resourceKey)

            if (resourceId != 0) {
                flagTextList.add(getString(resourceId))
            }
        }

        if (flagTextList.isNotEmpty()) {
            var spanText: CharSequence = ""
            var first = true

            flagTextList.forEach {
                val spannable = SpannableString(it)
                // The bullet span covers the whole entry, with a gap width of 25 px.
                spannable.setSpan(BulletSpan(25), 0, it.length, 0)
                // The newline goes only between entries, so the text has no leading or trailing
                // blank line.
                spanText = if (first) {
                    TextUtils.concat(spanText, spannable)
                } else {
                    TextUtils.concat(spanText, "\n", spannable)
                }
                first = false
            }

            // set the message on the text view
            val exclusionsText = dialogView.findViewById<TextView>(ResourceIdsMany.contest_way_exclusions)!!
            exclusionsText.visibility = View.VISIBLE
            exclusionsText.text = spanText
        }

        // Does the contest have a help page?
        if (contest.rulesPageLink.isNotBlank()) {
            val helpTextView = dialogView.findViewById<TextView>(ResourceIdsMany.contest_way_rules_link)!!

            val spanText = String.format(
                "<a href='%s'>%s</a>",
                contest.rulesPageLink,
                getString(StringIds.contest_rules)
            )

            helpTextView.text = HtmlCompat.fromHtml(spanText, 0)
            helpTextView.visibility = View.VISIBLE
            // Without LinkMovementMethod the link from fromHtml is shown but cannot be clicked.
            helpTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        alertDialogBuilder.create().show()
    }

    /**
     * Set way to selected or deselected state
     */
    private fun updateWayChecked(way: ContestWayWrapper, isChecked: Boolean, isCheckedState: MutableState<Boolean>) {
        // The checkbox changes only after the API reports success, so a failed call leaves it as
        // it was. The coroutine is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // the API sets the way to selected/deselected ...
            val success = contestWayApiAdapter.setWaySelected(way.uid, isChecked)

            // ...we only need to toggle the checked status on success
            if (success) {
                isCheckedState.value = isChecked
            }
        }
    }

    /**
     * Called when the user changes input in the search view
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchQuery = newText

        // This is null until the list has been composed once. Refreshing makes the factory build a
        // new source with the updated query.
        pagingItems?.refresh()

        return true
    }

    /**
     * Called when the user clicks the submit button on the keyboard
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // Hide the keyboard
        searchView?.clearFocus()
        // Returning true marks the submit as handled, so SearchView does not start a search
        // through the searchable info.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activity_contest_ways)

        setToolbarTitleRes(StringIds.contest_ways_title)

        // Check if we were called correctly, with the correct data
        contest = intent.getSerializableExtra("keyContest") as ContestWrapper?
            ?: return finishWithError(2005)

        // A contest without a selection has no contest ID and logs code 2006. The ID must be set
        // before the paging flow is first read.
        contestId = contest.selection?.uid
            ?: return finishWithError(2006)

        // Create data source for remote API
        contestWayApiAdapter = ContestApiDataSource(applicationContext)

        dataBinding.listComposeView.setContent {
            ContentScaffold {
                renderWayList()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(MenuIds.menu_contest_ways, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // If the menu item has no SearchView action view, searchView stays null and no search is
        // available.
        searchView = MenuItemCompat.getActionView(menu.findItem(ResourceIdsMany.action_search)) as SearchView

        if (searchView != null) {
            // The search view starts collapsed to its icon.
            searchView!!.isIconified = true
            searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            searchView!!.setOnQueryTextListener(this)
        }

        return super.onCreateOptionsMenu(menu)
    }
}
