/*
 * Reuses the favorites list to pick a waypoint. It starts out of selection mode, and the menu
 * items shown are switched by the view model's selectionMode.
 */
package eu.torvatia.impulse.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import eu.torvatia.impulse.R

class ImpulseRoutingRequestSelectWaypointFavoriteActivity : ImpulseEditFavoriteActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so it overrides whatever selectionMode the base setup
        // left.
        viewModel.selectionMode.value = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared first so that the inflated items replace any earlier entries and are
        // not added twice.
        menu.clear()
        menuInflater.inflate(R.menu.menu_favorites_select, menu)

        val selectMenuItem = menu.findItem(R.id.menu_favorites_select)
        // A null editMode counts as not editing, so select shows and delete and select-all hide.
        // Select-all additionally needs hasFavorites.
        selectMenuItem?.isVisible = viewModel.selectionMode.value != true
        val deleteMenuItem = menu.findItem(R.id.menu_favorites_delete)
        deleteMenuItem?.isVisible = viewModel.selectionMode.value == true
        val selectAllMenuItem = menu.findItem(R.id.menu_favorites_select_all)
        selectAllMenuItem?.isVisible = viewModel.selectionMode.value == true && hasFavorites

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Select turns selectionMode on. Any item not matched here is handed to the
            // superclass.
            R.id.menu_favorites_select -> viewModel.selectionMode.value = true
            R.id.menu_favorites_select_all -> viewModel.selectionMode.value = false
            else -> return super.onOptionsItemSelected(item)
        }
        // Returns true to mark the matched item as handled.
        return true;
    }
}
