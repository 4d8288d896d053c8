/*
 * Shows favorite locations as Compose items, each hosted in its own ComposeView holder, and keeps
 * its own mutable list as the source of positions. setItems replaces the list, while removeItem
 * and moveItem change it and send the matching notify call. updatePositions writes sorting values
 * from the current list order, so it reflects moves only when called after them. Selection mode is
 * passed into every bind. When it is on, each item gets remove and drag handlers, and when it is
 * off those handlers are null.
 */
package ui.adapter

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.favorite.FavoriteLocationEntity
import app.ui.compose.FavoriteItem
import app.ui.theme.ContentScaffold
import java.util.Collections

class FavoritesSelectWaypointAdapter(
    private val callback: FavoritesSelectListener,
    private var selectionMode: Boolean
) : RecyclerView.Adapter<FavoritesSelectWaypointAdapter.FavoriteSelectViewHolder>() {

    private val items = mutableListOf<FavoriteLocationEntity>()

    interface FavoritesSelectListener {
        fun onFavoriteDragged(viewHolder: RecyclerView.ViewHolder)
        fun onFavoriteRemoveClick(favorite: FavoriteLocationEntity)
        fun onFavoriteClick(favorite: FavoriteLocationEntity)
    }

    class FavoriteSelectViewHolder(
        private val composeView: ComposeView,
        private val callback: FavoritesSelectListener?
    ) : RecyclerView.ViewHolder(composeView) {
        /**
         * setContent replaces the composition on every bind, so a reused holder shows only the new
         * favorite. The callback is nullable, and when it is null the safe calls do nothing.
         */
        fun bind(favorite: FavoriteLocationEntity, selectionMode: Boolean) {
            composeView.setContent {
                ContentScaffold(
                ) {
                    FavoriteItem(
                        Modifier.clickable {
                            callback?.onFavoriteClick(favorite)
                        },
                        favorite,
                        if (selectionMode) {
                            { callback?.onFavoriteRemoveClick(favorite) }
                        } else null,
                        if (selectionMode) {
                            { callback?.onFavoriteDragged(this@FavoriteSelectViewHolder) }
                        } else null
                    )
                }
            }
        }
    }

    /**
     * Gives sorting values 1000 apart in list order, so three items get 1000, 2000 and 3000.
     */
    fun updatePositions() {
        items.forEachIndexed() { index, item ->
            item.setSorting((index + 1) * 1000)
        }
    }

    /**
     * The lookup uses equals, so an item that is not in the list is ignored and no notify call is
     * sent.
     */
    fun removeItem(item: FavoriteLocationEntity) {

        val pos = items.indexOf(item)
        if(pos >= 0) {
            items.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    /**
     * Rows are rebound only when the mode really changes, so every visible holder receives the new
     * flag.
     */
    fun setSelectionMode(selected: Boolean) {
        if (selectionMode != selected) {
            selectionMode = selected
            notifyItemRangeChanged(0, items.size)
        }
    }

    fun setItems(newItems: List<FavoriteLocationEntity>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Adjacent swaps shift the items in between by one. Moving index 1 to 3 turns [A,B,C,D] into
     * [A,C,D,B], which matches the single notifyItemMoved. When fromPos equals toPos, neither loop
     * swaps anything.
     */
    fun moveItem(fromPos: Int, toPos: Int) {
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPos downTo toPos + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPos, toPos);
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FavoriteSelectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, selectionMode)
    }

    /**
     * Each holder gets a fresh ComposeView with no inflated layout, and viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteSelectViewHolder {
        val composeView = ComposeView(parent.context)
        return FavoriteSelectViewHolder(composeView, callback)
    }
}
