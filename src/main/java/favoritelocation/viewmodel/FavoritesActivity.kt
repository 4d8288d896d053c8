/*
 * Base screen that lists saved favorite locations and either returns one as a waypoint or lets the
 * user add, edit, delete and reorder them. onCreate builds the view model, reads the incoming
 * waypoint and lets the subclass build its views before any observer runs. The observers keep the
 * adapter, spinner and menu in line with the view model. Item clicks go through the adapter's
 * listener, and drags go through an ItemTouchHelper callback that saves the new order once a drag
 * ends. A sync worker is queued on creation, and its callback refreshes the list.
 */
package favoritelocation.viewmodel

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FirebaseEvents
import app.favorite.FavoriteLocationEntity
import app.imaging.NotificationHelper
import app.model.Waypoint
import snackbar.SnackbarHelper
import org.mibevel.lib.ItemIds
import org.mibevel.lib.MenuIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.rest.workers.SyncFavoriteLocationsWorker
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.view.ListSwipeRefreshLayout
import ui.adapter.FavoritesSelectWaypointAdapter

abstract class FavoritesActivity : BaseActivity() {

    protected lateinit var viewModel: FavoriteViewModel
    /**
     * Stays null when the launching intent carries no waypoint extra. In that case, clicks outside
     * selection mode do nothing.
     */
    private var waypoint: Waypoint? = null
    /**
     * Protected so subclasses can read it. It is updated on every non-null list emission.
     */
    protected var hasFavorites = false

    /**
     * Reorders items by drag only. onFavoriteDragged also starts drags manually through this
     * helper.
     */
    protected val itemTouchHelper = ItemTouchHelper(SwipeDragCallback())
    /**
     * The adapter starts in selection mode. The selectionMode observer then replaces this with the
     * view model's value.
     */
    protected val adapter = FavoritesSelectWaypointAdapter(
        callback = FavoriteActionListener(),
        selectionMode = true
        )

    /**
     * Must be usable by the time onCreate registers observers, because they toggle its spinner,
     * and result snackbars attach to it.
     */
    protected abstract val refreshLayout: ListSwipeRefreshLayout

    /**
     * Called in onCreate after viewModel and waypoint are set and before any observer is
     * registered.
     */
    protected abstract fun setupViews()

    companion object {
        private const val REQUEST_CODE_EDIT_FAVORITE = 2300
        private const val EXTRA_WAYPOINT = "waypoint"
        private const val RESULT_ADDED_FAVORITE_FAVORITES_POI_LIST = "addedNewFavorite"
        private const val REQUEST_ADD_OR_EDIT_FAVORITE = "requestAddOrEditFavorit"
    }

    /**
     * The callback given to the worker refreshes the view model so the list reloads from its
     * source.
     */
    private fun enqueueSync() {
        SyncFavoriteLocationsWorker.enqueueSync(this) {
            viewModel.refresh()
        }
    }

    /**
     * Reacts only to OK results for the edit request code that carry the added flag. If the flag
     * is true, the added message is shown; if false, the saved message is shown. Without the key,
     * nothing is shown and nothing is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_EDIT_FAVORITE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val extra = data.extras
                    if (extra != null && extra.containsKey(RESULT_ADDED_FAVORITE_FAVORITES_POI_LIST)) {
                        val strInfoId = if (extra.getBoolean(RESULT_ADDED_FAVORITE_FAVORITES_POI_LIST, false))
                            StringIds.favoriteAdded
                        else StringIds.favoriteSaved

                        SnackbarHelper.make(refreshLayout, strInfoId, 0).show()

                        viewModel.refresh()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, FavoriteViewModel.Factory.create())[FavoriteViewModel::class.java]

        waypoint = intent?.getParcelableExtra(EXTRA_WAYPOINT)

        setupViews()

        setToolbarTitleRes(StringIds.favoritesTitle)

        // The Add item's visibility depends on selection mode, so every change rebuilds the menu.
        viewModel.selectionMode.observe(this) {
            invalidateOptionsMenu()
            adapter.setSelectionMode(it)
        }

        // A null list is treated as still loading. An empty list forces selection mode on, so the
        // Add item appears for creating a first entry.
        viewModel.favorites.observe(this) { favorites ->
            if (favorites != null) {
                adapter.setItems(favorites)
                refreshLayout.isRefreshing = false
                hasFavorites = favorites.isNotEmpty()
                if (favorites.isEmpty()) {
                    viewModel.selectionMode.value = true
                }
            } else {
                refreshLayout.isRefreshing = true
            }
            invalidateOptionsMenu()
        }

        enqueueSync()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated invalidations from stacking duplicate items.
        menu.clear()
        menuInflater.inflate(MenuIds.favorites, menu)
        menu.findItem(ItemIds.menuNavigate)?.isVisible = false
        // A null selection mode counts as off.
        menu.findItem(ItemIds.menuAdd)?.isVisible = viewModel.selectionMode.value == true
        menu.findItem(ItemIds.menuSelect)?.isVisible = false
        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ItemIds.menuAdd) {
            // The limit is 100 entries: at 100 a dialog is shown, and at 99 the add screen opens.
            if (adapter.itemCount >= 100) {
                NotificationHelper.showMessageDialog(this, "", getString(StringIds.favoritesLimitReached))
            } else {
                val addIntent =
                    Intent(this, AbstractActivityFactory.getInstance(this).getAddFavoriteActivityClass())
                startActivityForResult(addIntent, REQUEST_CODE_EDIT_FAVORITE)
            }
            return true

        }
        return super.onOptionsItemSelected(item)
    }

    private inner class FavoriteActionListener : FavoritesSelectWaypointAdapter.FavoritesSelectListener {
        override fun onFavoriteClick(favorite: FavoriteLocationEntity) {
            if (viewModel.selectionMode.value == true) {
                val addIntent = Intent(
                    this@FavoritesActivity,
                    AbstractActivityFactory.getInstance(this@FavoritesActivity).getAddFavoriteActivityClass()
                )
                // The editor receives the favorite's id under this key, whereas the Add menu sends
                // no id.
                addIntent.putExtra(REQUEST_ADD_OR_EDIT_FAVORITE, favorite.getId())
                startActivityForResult(addIntent, REQUEST_CODE_EDIT_FAVORITE)
            } else {
                val waypoint = this@FavoritesActivity.waypoint ?: return
                val waypointFavorite = favorite.toWaypoint(applicationContext)
                // Keeps the original waypoint's index on the returned waypoint.
                waypointFavorite.index = waypoint.index
                FirebaseEvents.logPlaceSelect(
                    this@FavoritesActivity,
                    "via_favorites"
                )

                // The activity's own launching intent is reused as the result, with its waypoint
                // extra overwritten.
                intent.putExtra(EXTRA_WAYPOINT, waypointFavorite)
                setResult(RESULT_OK, intent)

                finish()
            }
        }

        override fun onFavoriteDragged(itemViewHolder: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(itemViewHolder)
        }

        override fun onFavoriteRemoveClick(favorite: FavoriteLocationEntity) {
            // The row is removed locally first, so the list updates before the view model deletes
            // the entry.
            adapter.removeItem(favorite)
            viewModel.delete(favorite)
        }
    }

    private inner class SwipeDragCallback : ItemTouchHelper.Callback() {
        /**
         * Set by onMove and cleared after saving, so ending a selection without movement saves
         * nothing.
         */
        private var moved = false

        // Persist the new order once a drag has finished.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Continues only once the helper returns to idle after at least one move.
            if (!moved || actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                return
            }
            moved = false
            // The adapter's positions are updated before the view model saves the order.
            adapter.updatePositions()
            viewModel.saveOrder()
        }

        /**
         * Left empty because getMovementFlags allows no swipe directions.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Up and down are allowed for dragging, and 0 disables swiping.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            adapter.moveItem(fromPosition, toPosition)
            moved = true
            // Returning true reports the move as done, so the helper keeps tracking the drag from
            // the new position.
            return true
        }
    }
}
