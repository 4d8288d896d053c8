/*
 * Lets the user pick a contact and resolve its address into the waypoint passed in the launching
 * intent, then returns that waypoint as the activity result. Typing in the options-menu search
 * view cancels earlier searches and runs a contact lookup on the IO dispatcher. Each lookup's
 * result replaces the contents of a StateFlow that the Compose list collects. Tapping a row
 * geocodes the contact's address behind a progress dialog and fills the waypoint from the first
 * match. The query is stored on the waypoint at finish and reapplied once the menu exists and on
 * every resume.
 */
package org.mibevel.lib.ui.waypoint

import app.analytics.FirebaseEvents
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.compose.ImageTextRow
import app.contact.Contact
import android.app.ProgressDialog
import app.imaging.NotificationHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.poi2.TextWaypointFinder
import app.registry.ContactsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.model.Waypoint
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivityWaypointSelectListBinding
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException
import org.mibevel.lib.ui.BaseActivity
import app.ui.theme.ContentScaffold

internal class WaypointSelectContactActivity : BaseActivity(), SearchView.OnQueryTextListener {
    private lateinit var dataBinding: ActivityWaypointSelectListBinding
    /**
     * The extra Job becomes the parent of coroutines launched here, so cancelling its children
     * stops only contact searches, not coroutines launched directly on lifecycleScope such as
     * contact selection.
     */
    private val scope = lifecycleScope + Job()

    private var waypoint: Waypoint? = null
    private var searchView: SearchView? = null

    private val defaultLabel by lazy {
        getString(R.string.contact_dialog_title)
    }

    private fun currentQuery(): String? {
        return searchView?.query?.toString()
    }

    private fun restoreQuery() {
        // The search view is expanded only for a non-empty saved query, but applyQuery still runs
        // for an empty one. Before onCreateOptionsMenu has run, searchView is null and every call
        // here does nothing.
        if (waypoint?.getLastContactQueryString()?.isNotEmpty() == true) {
            searchView?.isIconified = false
        }
        waypoint?.getLastContactQueryString()?.let { applyQuery(it) }
    }

    private fun saveQuery() {
        waypoint?.setLastContactQueryString(currentQuery())
    }

    private fun onQueryChanged(query: String) {
        // Drop any search still running for the previous query
        scope.coroutineContext[Job]?.cancelChildren()
        // A search runs on every keystroke, so typing "ann" starts three searches and at most the
        // last one is left running.
        searchContacts(query)
    }

    private val contactsFlow = MutableStateFlow(emptyList<Contact>())

    private fun searchContacts(query: String) {
        scope.launch {
            // A search cancelled before this withContext returns never reaches the update below,
            // so stale results are not published.
            val contacts = withContext(Dispatchers.IO) { ContactsSource(this@WaypointSelectContactActivity).find(query) }
            // The whole list is replaced, not merged, so an empty result clears the rows.
            contactsFlow.update {
                contacts
            }
        }
    }

    private fun applyQuery(query: String) {
        searchView?.setQuery(query, false)
    }

    private suspend fun onContactSelected(contact: Contact) {
        val progressDialog = ProgressDialog(this)
        // This observer dismisses the dialog if the activity is destroyed during geocoding. It is
        // removed once the search returns so it cannot act later.
        val dismissOnDestroy = NotificationHelper.dismissOnDestroy(lifecycle, progressDialog)
        progressDialog.show()
        val searchResult = withContext(Dispatchers.IO) {
            TextWaypointFinder(this@WaypointSelectContactActivity).searchWaypoints(contact.address, null)
        }
        // Only the first match is used, and an empty list gives null.
        val result = searchResult.waypointList.firstOrNull()
        lifecycle.removeObserver(dismissOnDestroy)
        progressDialog.dismiss()
        // If either label is missing the activity stays open with a message, and the waypoint is
        // left unchanged.
        if (result?.label == null || result.subLabel == null) {
            NotificationHelper.showMessageDialog(
                this,
                getString(R.string.contact_dialog_title),
                getString(R.string.contact_location_not_found)
            )
        } else {
            FirebaseEvents.logPlaceSelect(
                this,
                "via_contacts"
            )
            waypoint?.apply {
                setLabel(contact.name)
                setAddress(contact.address)
                this.type = Waypoint.WaypointType.CONTACT
                // A missing or unparsable coordinate becomes 0.0. For example, "12.5" gives 12.5
                // but "abc" gives 0.0.
                latitude = result.latitude?.toDoubleOrNull() ?: 0.0
                longitude = result.longitude?.toDoubleOrNull() ?: 0.0
            }
            // The result is the activity's own launch intent, with its "waypoint" extra
            // overwritten by the updated object.
            intent.putExtra("waypoint", waypoint)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    @Composable
    fun ContactList() {
        val contacts by contactsFlow.collectAsStateWithLifecycle()
        LazyColumn {
            items(contacts) { contact ->
                ImageTextRow(
                    Modifier.clickable(
                        onClick = {
                            NotificationHelper.hideKeyboard(this@WaypointSelectContactActivity)
                            lifecycleScope.launch {
                                onContactSelected(contact)
                            }
                        }
                    ),
                    titleText = contact.name,
                    imagePainter = painterResource(R.drawable.ic_contact),
                    subtitle = contact.address
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        // This also runs on the missing-extra path in onCreate, where waypoint is null and nothing
        // is saved.
        saveQuery()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        onQueryChanged(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting only hides the keyboard, because results already follow every text change.
        searchView?.clearFocus()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_waypoint_select_list)
        setToolbarTitleRes(R.string.select_contact_title)
        // Without a "waypoint" extra, the error is logged with its code and the activity closes
        // before any content is set.
        if (intent.extras == null || !intent.extras!!.containsKey("waypoint")) {
            Logger.error(FinishAfterUnexpectedErrorException(2002))
            finish()
        } else {
            waypoint = intent.getParcelableExtra("waypoint")
            dataBinding.waypointListComposeView.setContent {
                ContentScaffold {
                    ContactList()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        val search: MenuItem? = menu.findItem(R.id.search)
        searchView = search?.actionView as SearchView?
        searchView?.apply {
            // The view starts collapsed, and restoreQuery below expands it when a saved query
            // exists.
            isIconified = true
            setSearchableInfo(searchManager?.getSearchableInfo(componentName))
            setOnQueryTextListener(this@WaypointSelectContactActivity)
        }
        restoreQuery()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        restoreQuery()
    }

    companion object {}
}
