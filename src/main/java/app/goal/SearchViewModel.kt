/*
 * Drives a paged goal search. Each change to suggestions invalidates the current GoalPagingSource,
 * and Pager then builds a new one with the latest suggestion and the fullSearch flag. Each source
 * reports through validationHandler whether anything was found, which posts an error text or
 * clears it. searchEnabled combines searchActive with that error state.
 */
package app.goal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.units.AppUtils
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

class SearchViewModel(
    application: Application,
    private val fullSearch: Boolean
) : AndroidViewModel(application) {

    /**
     * fullSearch has to reach the constructor, so a factory is built for each value instead of one
     * shared instance.
     */
    companion object Factory {
        fun createFactory(fullSearch: Boolean): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = checkNotNull(this[APPLICATION_KEY])
                SearchViewModel(application, fullSearch)
            }
        }
    }

    private val preferences = PreferenceStore.getInstance(application)

    // Search is only enabled while active and no error message is shown
    var searchActive: Boolean = false
        set(active) {
            // searchEnabled is recomputed only here, so an error posted later takes effect at the
            // next assignment; an empty message counts as no error.
            field = active
            searchEnabled.value = active && errorMessage.value.isNullOrBlank()
        }

    /**
     * On first access with no user profile the message is empty, leaving search to follow
     * searchActive; with no network, search is disabled and the message is shown.
     */
    val errorMessage: MutableLiveData<String?> by lazy {
        val liveData = MutableLiveData<String?>()
        if (!UserProfileStore.hasUserProfile(getApplication())) {
            liveData.value = ""
            searchEnabled.value = searchActive
        } else if (!AppUtils.isNetworkAvailable(getApplication())) {
            searchEnabled.value = false
            liveData.value = getApplication<Application>().getString(StringIds.noNetworkConnection)
        }
        liveData
    }

    val pagedResults by lazy {
        Pager(PagingConfig(pageSize = 20)) {
            // Each new source gets the suggestion that is current when it is created, and it is
            // remembered so it can be invalidated later.
            GoalPagingSource(getApplication(), fullSearch, suggestions.value, validationHandler).apply {
                autoCompleter = this
            }
        }.flow
    }

    val suggestions = MutableLiveData<String>()

    val searchEnabled = MutableLiveData(searchActive)

    private var autoCompleter: GoalPagingSource? = null

    /**
     * Uses postValue so paging loads running on background threads can report results.
     */
    private val validationHandler: (found: Boolean) -> Unit = { found: Boolean ->
        if (found) {
            errorMessage.postValue(null)
        } else {
            if (!UserProfileStore.hasUserProfile(getApplication())) {
                errorMessage.postValue("")
            } else if (!AppUtils.isNetworkAvailable(getApplication())) {
                errorMessage.postValue(getApplication<Application>().getString(StringIds.noNetworkConnection))
            } else {
                errorMessage.postValue(getApplication<Application>().getString(StringIds.noSearchResults))
            }
        }
    }

    init {
        suggestions.observeForever {
            autoCompleter?.invalidate()
        }
    }

    fun cancelSearch() {
        autoCompleter?.invalidate()
    }

    fun isLocationAvailable(): Boolean {
        return (UserProfileStore.hasUserProfile(getApplication()) &&
                preferences.shouldShowPublishedGoalsetInfoRow())
    }
}
