package favoritelocation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.favorite.FavoriteLocationEntity
import kotlinx.coroutines.launch
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.data.rest.workers.SyncFavoriteLocationsWorker

/**
 * The list of favourite locations in their sort order. Deleting and reordering are written to the
 * database at once and then pushed to the server.
 */
class FavoriteViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = FavoriteLocationDatabase.getDatabase(application).favoriteLocationDao()

    /** Null while the list is loading. */
    val favorites = MutableLiveData<List<FavoriteLocationEntity>?>(null)

    /**
     * In selection mode a tap edits a favourite and the add item shows. The favourites list starts
     * in it; the waypoint picker leaves it in its onCreate.
     */
    val selectionMode = MutableLiveData(true)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            favorites.value = dao.getAllFavorites().sortedBy { it.getSorting() }
        }
    }

    fun delete(favorite: FavoriteLocationEntity) {
        viewModelScope.launch {
            dao.delete(favorite)
            refresh()
            // Only the push: a full sync would pull the deleted favourite back from the server.
            SyncFavoriteLocationsWorker.enqueueSync(getApplication(), true)
        }
    }

    /** Stores the sorting the list adapter gave the favourites after a drag. */
    fun saveOrder() {
        val list = favorites.value ?: return
        viewModelScope.launch {
            list.forEach { dao.update(it) }
            SyncFavoriteLocationsWorker.enqueueSync(getApplication(), true)
        }
    }

    object Factory {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                FavoriteViewModel(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }
    }
}
