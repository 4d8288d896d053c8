/*
 * Provides the shared screen for picking a contest group. onCreate reads the contest UID, lets the
 * subclass initialize, mounts a Compose list fed by groupListScope and requests the first page.
 * Subclasses fill groupListScope from loadGroups and searchGroups. They report a selection's
 * outcome through handleGroupResult, which closes the screen on success or after the error dialog
 * is dismissed. Typing in the search view marks search as active, which stops end-of-list paging
 * until updateSearchState receives a null or empty value.
 */
package app.contest.groups

import android.app.Activity.RESULT_OK
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.contest.ContestSummary
import logging.Logger
import app.ui.compose.EndlessLazyColumn
import app.ui.compose.ListContestGroupSelection
import app.ui.compose.ListDivider
import app.ui.compose.ListInfoBox
import app.ui.theme.ContentScaffold
import app.units.ApiResponseStatus
import app.units.ContestErrorDialog
import kotlinx.coroutines.flow.MutableStateFlow
import org.mibevel.lib.MenuIds
import org.mibevel.lib.R
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.databinding.ActivityContestGroupSelectionBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.ui.BaseActivity

/**
 * Gemeinsamer Rumpf für Kontest-Gruppenauswahl-Listen.
 *
 * Hält die Gruppenliste mit Nachladen am Listenende, den optionalen Hinweistext über der Liste
 * und die SearchView. Unterklassen laden, suchen und wählen die Gruppen.
 */
abstract class AbstractContestGroupSelectionActivity : BaseActivity(), SearchView.OnQueryTextListener {
    /** Kontest-UID aus dem Start-Intent; Werte kleiner 1 beenden die Activity ([onCreate]). */
    protected var contestUid: Int = 0
        private set
    private var searchView: SearchView? = null

    /** Optionaler Hinweistext über der Liste. */
    protected var categoryHint: String? = null

    /** Suche aktiv: unterdrückt das Nachladen am Listenende. */
    @Volatile
    private var searchActive: Boolean = false

    /** Fortschrittsanzeige des Erstladens noch sichtbar. */
    @Volatile
    private var progressVisible: Boolean = false

    /**
     * Bound in onCreate. The click handler, updateSearchState and handleGroupResult all write to
     * its progress bar, so none of them may run before onCreate.
     */
    protected lateinit var dataBinding: ActivityContestGroupSelectionBinding

    /** Sichtbare Gruppenliste. */
    protected val groupListScope: MutableStateFlow<List<ContestSummary>> = MutableStateFlow(emptyList())

    @Composable
    private fun ComposeGroupList() {
        // Collected with the lifecycle, so the list recomposes whenever a subclass replaces the
        // flow's value.
        val groups = groupListScope.collectAsStateWithLifecycle()

        EndlessLazyColumn(
            items = groups.value,
            itemKey = { it.uid },
            header = {
                categoryHint?.let {
                    // A blank hint draws neither the info box nor the divider.
                    if (it.isNotBlank()) {
                        ListInfoBox(infoText = it)
                        ListDivider()
                    }
                }
            },
            loadMore = {
                if (!isSearchActive()) {
                    // The current item count is the offset for the next page, so 40 shown items
                    // request loadGroups(40). While a search is active nothing is requested, so
                    // search results are not extended with unfiltered pages.
                    loadGroups(groups.value.size)
                }
            },
            content = { summary ->
                ListContestGroupSelection(
                    modifier = Modifier.clickable {
                        // The progress bar is shown before the subclass takes over;
                        // handleGroupResult hides it again when the outcome arrives.
                        dataBinding.contestGroupSelectionProgressBar.visibility = View.VISIBLE
                        selectGroup(summary)
                    },
                    groupSelectionWrapper = summary,
                )
            }
        )
    }

    protected fun isSearchActive(): Boolean = searchActive

    protected fun updateSearchState(query: String?) {
        // Only a null or empty value ends search mode; any other value leaves paging disabled.
        if (query.isNullOrEmpty()) searchActive = false
        // The initial progress indicator is hidden only on the first call, by whichever load or
        // search reaches here first.
        if (progressVisible) {
            progressVisible = false
            dataBinding.contestGroupSelectionProgressBar.visibility = View.GONE
        }
    }

    protected fun handleGroupResult(apiResponse: ApiResponseStatus) {
        dataBinding.contestGroupSelectionProgressBar.visibility = View.GONE
        if (apiResponse.isSuccess) {
            finish()
        } else {
            // On failure the screen stays open until the error dialog is dismissed, then closes
            // through finish as well.
            ContestErrorDialog.showErrorDialog(this, apiResponse.errorCode, onDismiss = { this.finish() })
        }
    }

    /** Lädt weitere Gruppen, [position] ist die aktuelle Listenlänge (Paginierung). */
    abstract fun loadGroups(offset: Int)
    /** Wird beim Antippen von [group] aufgerufen. */
    abstract fun selectGroup(group: ContestSummary)
    /** Sucht Gruppen passend zu [query]. */
    abstract fun searchGroups(query: String)
    /** Wird in [onCreate] vor dem ersten Laden aufgerufen. */
    abstract fun initialize()

    override fun finish() {
        // Every close that goes through here reports RESULT_OK, including the invalid-UID exit in
        // onCreate and the error-dialog dismissal.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Set before searching so that an end-of-list callback firing in the meantime does not
        // append an unfiltered page.
        searchActive = true
        searchGroups(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Results are already loaded on each text change, so submitting only clears focus from the
        // search field.
        searchView?.clearFocus()
        return true
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 104 closes this screen too.
        if (resultCode == RESULT_OK && requestCode == 104) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_contest_group_selection)
        // Reset so that each creation starts in paging mode, with the initial progress indicator
        // counted as visible.
        searchActive = false
        progressVisible = true
        // A missing extra yields -1, which falls into the error branch below.
        contestUid = intent.getIntExtra("keyContestUid", -1)

        setToolbarTitleRes(StringIds.groupSelectionTitle)

        // Runs before the list is composed and before the first load, so subclasses can set
        // categoryHint and create their loaders here.
        initialize()
        dataBinding.listComposeView.setContent {
            ContentScaffold {
                ComposeGroupList()
            }
        }

        if (contestUid >= 1) {
            // If the search view has no query or does not exist yet, the first page is loaded from
            // offset 0.
            if (searchView?.query.isNullOrEmpty()) {
                loadGroups(0)
            }
        } else {
            // Logs the error and closes the screen without loading anything.
            Logger.error(FinishAfterUnexpectedErrorException(2004))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.search, menu)
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?

        searchView = (menu.findItem(ResourceIdsMany.searchItem)?.actionView as SearchView?)?.apply {
            isIconified = true
            setSearchableInfo(manager?.getSearchableInfo(componentName))
            setOnQueryTextListener(this@AbstractContestGroupSelectionActivity)
        }
        return super.onCreateOptionsMenu(menu)
    }
}
