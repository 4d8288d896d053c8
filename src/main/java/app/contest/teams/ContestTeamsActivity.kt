/*
 * Abstract activity that inflates a data-bound contest teams layout in onCreate, titles the
 * toolbar and offers a progress bar toggle. When the options menu is created, it inflates a search
 * menu, keeps the item's SearchView and routes its query text events to this activity, whose
 * listener methods subclasses supply.
 */
package app.contest.teams

import android.app.SearchManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import org.mibevel.lib.MenuIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityContestDetailsTeamsBinding
import org.mibevel.lib.ui.BaseActivity

abstract class ContestTeamsActivity : BaseActivity(), SearchView.OnQueryTextListener {
    protected var searchView: SearchView? = null
        private set
    protected lateinit var binding: ActivityContestDetailsTeamsBinding

    /**
     * This uses binding, which is lateinit, so calling it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected fun setProgressVisible(visible: Boolean) {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ActivityContestDetailsTeamsBinding>(
                this,
                ViewResourceIds.activityContestDetailsTeams
            )
        setToolbarTitleRes(StringIds.contestTeamsTitle)
    }

    // Instance state is deliberately not saved
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuIds.searchMenu, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchMenuItem: MenuItem = menu.findItem(ResourceIdsMany.actionSearch)
        // searchView stays null until the options menu has been created, so subclasses must expect
        // null before then.
        searchView = MenuItemCompat.getActionView(searchMenuItem) as SearchView
        val sv = searchView
        sv?.let {
            // Assumes current activity is the searchable activity
            it.setIconified(true)
            it.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            it.setOnQueryTextListener(this)
        }
        return super.onCreateOptionsMenu(menu)
    }

}
