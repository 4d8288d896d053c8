/*
 * Holds the filter, sort and search state for a paged list of Way2 items, seeded from
 * PreferenceStore, and exposes a Pager flow whose factory builds a new WayPagingSource from the
 * current values each time the pager needs a source. The last source built is kept in pagingSource
 * so that finished "deleteWay" work and reloadPagingSource can reach it. A long-lived
 * WayListPresenter, with this view model as its callback, uploads single ways, and onWayStored
 * reports the result through loadingState and errorMessage. The presenter's receiver is registered
 * in init and unregistered in onCleared.
 */
package app.paging

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.work.WorkManager
import logging.Logger
import app.model.Way2
import app.ways.WayListPresenter
import app.ways.WayLoadCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

class WayListViewModel(application: Application) :
    AndroidViewModel(application),
    WayLoadCallback {

    /**
     * Points at the source the pager factory built most recently; it stays null until pagingFlow
     * is first collected and the factory runs.
     */
    var pagingSource: WayPagingSource? = null
        private set

    private val preferences: PreferenceStore = PreferenceStore.getInstance(application.applicationContext)
    /**
     * Read once at construction; when false, new sources query only locally and refreshWays
     * returns at once.
     */
    private val featureEnabled =
        UserProfileStore.hasUserProfile(application.applicationContext)
    private val wayRepository: WayListPresenter = WayListPresenter(
        application.applicationContext,
        this,
        viewModelScope
    )

    /**
     * Its current value becomes the search text of each new source, so a change only applies once
     * the current source is invalidated.
     */
    val pagingLiveData = MutableLiveData<String?>()
    val errorMessage = MutableStateFlow<String?>(null)
    val loadingState = MutableLiveData(false)
    /**
     * Despite the name this holds the sort key, seeded from the stored sort preference and flipped
     * by selectSortOption.
     */
    val searchQuery = MutableLiveData(preferences.getWaySort())
    val filterLiveData = MutableLiveData(preferences.getWayFilter())

    private fun getWayFilter() = filterLiveData.value ?: preferences.getWayFilter()

    private fun getWaySort() = searchQuery.value ?: preferences.getWaySort()

    /**
     * Lazy, so only one Pager exists; the factory reads sort, filter and search each time it runs,
     * and cachedIn keeps loaded pages for new collectors while viewModelScope lives.
     */
    val pagingFlow: Flow<PagingData<Way2>> by lazy {
        Pager(
            PagingConfig(
                pageSize = 20,
                initialLoadSize = 20
            )
        ) {
            WayPagingSource(
                getApplication(),
                viewModelScope,
                getWaySort(),
                getWayFilter(),
                pagingLiveData.value,
                !featureEnabled
            ).also { pagingSource = it }
        }.flow.cachedIn(viewModelScope)
    }

    init {
        wayRepository.registerReceiver()
        viewModelScope.launch {
            WorkManager.getInstance(application.applicationContext)
                .getWorkInfosByTagFlow("deleteWay")
                .collect { value ->
                    // All items must be finished before we can continue.
                    if (value.all { it.state.isFinished }) {
                        // Invalidating makes the pager call the factory again, which picks up the
                        // current sort, filter and search.
                        pagingSource?.invalidate()
                    }
                }
        }
    }

    fun isRecordedOthersSelected(): Boolean {
        // A null filter list counts as not selected.
        return filterLiveData.value?.contains(Way2.WayFilter.RECORDED_OTHERS.value) == true
    }

    fun isRecordedMySelected(): Boolean {
        return filterLiveData.value?.contains(Way2.WayFilter.RECORDED_MY.value) == true
    }

    fun isRoutedAllSelected(): Boolean {
        return filterLiveData.value?.contains(Way2.WayFilter.ROUTED_ALL.value) == true
    }

    /**
     * Example: count 5 and next count 3 gives true; count 3 and next count 3 gives false.
     */
    fun hasPendingUploads(): Boolean =
        preferences.getFeedbackCount() > 0 && preferences.getFeedbackCount() > preferences.getFeedbackNextCount()

    /**
     * Does not invalidate anything; it raises the current source's loadedCount so the offsets of
     * later pages move back by one.
     */
    fun reloadPagingSource() {
        pagingSource?.incrementLoadedCount()
    }

    fun setRecordedOthersFilter(on: Boolean) {
        // The list is changed in place and the same instance is set again so observers are
        // notified; with a null value nothing happens, and adding only when absent keeps entries
        // unique.
        filterLiveData.value?.let {
            if (on) {
                if (!isRecordedOthersSelected()) {
                    it.add(Way2.WayFilter.RECORDED_OTHERS.value)
                    filterLiveData.value = it
                }
            } else {
                it.remove(Way2.WayFilter.RECORDED_OTHERS.value)
                filterLiveData.value = it
            }
        }
    }

    fun setRecordedMyFilter(on: Boolean) {
        filterLiveData.value?.let {
            if (on) {
                if (!isRecordedMySelected()) {
                    it.add(Way2.WayFilter.RECORDED_MY.value)
                    filterLiveData.value = it
                }
            } else {
                it.remove(Way2.WayFilter.RECORDED_MY.value)
                filterLiveData.value = it
            }
        }
    }

    fun setRoutedAllFilter(on: Boolean) {
        filterLiveData.value?.let {
            if (on) {
                if (!isRoutedAllSelected()) {
                    it.add(Way2.WayFilter.ROUTED_ALL.value)
                    filterLiveData.value = it
                }
            } else {
                it.remove(Way2.WayFilter.ROUTED_ALL.value)
                filterLiveData.value = it
            }
        }
    }

    /**
     * postValue lets this run off the main thread; onWayStored clears the flag again.
     */
    fun refreshWays(wayId: Long) {
        if (!featureEnabled) return

        loadingState.postValue(true)
        wayRepository.uploadWay(wayId)
    }

    fun selectSortOption() {
        // If the current key matches no SortOrder entry, or is null, the sort stays unchanged.
        searchQuery.value?.let { query ->
            Way2.SortOrder.entries.firstOrNull {
                it.key == query
            }?.let { option ->
                searchQuery.value = option.getOpposite().key
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        wayRepository.unregisterReceiver()
    }

    override fun onWayStored(success: Boolean, serverId: Long, errorMsg: String?) {
        Logger.debug("pagingtest onServerWayStored success=$success serverId=$serverId errorMsg=$errorMsg")
        // Only failures with a non-blank message reach errorMessage, while the loading flag is
        // cleared in every case.
        if (!success && !errorMsg.isNullOrBlank()) {
            errorMessage.update { errorMsg }
        }
        loadingState.postValue(false)
    }

    override fun onWaysLoaded(sourceType: Int, ways: List<Way2>) {
        // Nothing
    }

    override fun onServerLoaded(
        success: Boolean,
        originWayFilter: List<String>,
        originWaySort: String,
        search: String?,
        offset: Int?
    ) {
        // Nothing
    }

    companion object Factory {
        const val DEFAULT_SPAN = 8

        /**
         * The getter builds a new factory on each access, and checkNotNull throws
         * IllegalStateException when the creation extras lack the application.
         */
        val FACTORY: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer {
                    WayListViewModel(
                        application = checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                    )
                }
            }
    }
}
