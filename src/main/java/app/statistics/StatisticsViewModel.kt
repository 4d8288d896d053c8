/*
 * Keeps the statistics screen's state in LiveData: the selected period, the fetched statistics
 * with their min, max and name, a heatmap page URL, userToken, an error text and a loading flag.
 * Setting a period through getPeriodLiveData triggers refreshStatistics. That method checks
 * network and profile, starts an async fetch from StatisticsRepository and builds the heatmap URL
 * from the stored access token. Fetch results pass through applyStatisticsState, which also
 * chooses the error text. uploadUserFile stores the upload result as userToken and persists it in
 * the profile database.
 */
package app.statistics

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.location.FileUploader
import app.statistics.data.StatisticsRepository
import app.statistics2.Statistics
import app.units.ApiConfig
import app.units.AppUtils
import app.units.HexColorFormatter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

class StatisticsViewModel(application: Application) : AndroidViewModel(application), ImageRequest.Listener {
    /**
     * days is the timespan sent both to the repository and in the heatmap URL: Month 28, Year 365,
     * Complete 0.
     */
    enum class StatisticsPeriod(val days: Int) {
        Month(28), Year(365), Complete(0)
    }

    private val prefs: PreferenceStore = PreferenceStore.getInstance(application)
    private val repository = StatisticsRepository(application)

    /**
     * The last period acted on; the observer compares against it so that setting an equal period
     * again does not refetch.
     */
    private var period: StatisticsPeriod? = null
    /**
     * Created lazily by getPeriodLiveData; until then refreshStatistics returns early.
     */
    private var periodLiveData: MutableLiveData<StatisticsPeriod?>? = null

    /**
     * The error text starts as an empty string, is set to "" again when no profile exists, and is
     * set to null once a refresh or a fetch succeeds.
     */
    val errorMessage: MutableLiveData<String?> = MutableLiveData("")
    val valueMin: MutableLiveData<Double?> = MutableLiveData(null)
    val valueMax: MutableLiveData<Double?> = MutableLiveData(null)
    val statisticsList: MutableLiveData<List<Statistics>?> = MutableLiveData(null)
    val statisticsName: MutableLiveData<String?> = MutableLiveData(null)
    val heatmapUrl: MutableLiveData<String?> = MutableLiveData(null)
    val userToken: MutableLiveData<String?> = MutableLiveData(null)
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    val loadingLiveData: MutableLiveData<Boolean>
        get() = loading

    val errorMessageText: String?
        get() = errorMessage.value

    /**
     * Reading any of these three flags calls getPeriodLiveData, which creates the period LiveData
     * on first use and so triggers the first refresh.
     */
    val isCompletePeriod: Boolean
        get() = getPeriodLiveData()?.value == StatisticsPeriod.Complete

    val isMonthPeriod: Boolean
        get() = getPeriodLiveData()?.value == StatisticsPeriod.Month

    val isYearPeriod: Boolean
        get() = getPeriodLiveData()?.value == StatisticsPeriod.Year

    /**
     * Synchronized so two threads cannot both create the LiveData and register two observers.
     */
    @Synchronized
    fun getPeriodLiveData(): MutableLiveData<StatisticsPeriod?>? {
        if (periodLiveData == null) {
            periodLiveData = MutableLiveData()
            // observeForever is not tied to any lifecycle owner, so the observer fires on every
            // period change.
            periodLiveData?.observeForever { newPeriod ->
                if (period == null || period != newPeriod) {
                    period = newPeriod
                    refreshStatistics()
                }
            }
            // Set after the observer is registered so it fires at once with Month; the field is
            // already assigned, so refreshStatistics can read this value.
            periodLiveData?.value = StatisticsPeriod.Month
        }
        return periodLiveData
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        // postValue lets these image-load callbacks update the flag from any thread.
        loading.postValue(true)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        loading.postValue(false)
    }

    fun refreshStatistics() {
        val app = getApplication<Application>()
        // Without a network or a profile, nothing is fetched and neither the URL nor the token is
        // touched.
        if (!AppUtils.isNetworkAvailable(app)) {
            errorMessage.value = app.getString(StringIds.noNetworkConnection)
            return
        }

        if (!UserProfileStore.hasUserProfile(app)) {
            errorMessage.value = ""
            return
        }

        // Returns when no period is set yet, e.g. if called before getPeriodLiveData.
        val currentPeriod = periodLiveData?.value ?: return
        val timespanDays = currentPeriod.days
        // Entries with a null typeKey are left out of the request.
        val statisticsNames = prefs.getStatistics().mapNotNull { s -> s.typeKey }

        // The fetch runs asynchronously; the steps below continue without waiting for it.
        loadStatistics(timespanDays, statisticsNames)

        val token = prefs.getAccessToken()
        // With a blank token, the heatmap URL keeps its previous value.
        if (token.isNotBlank()) {
            val geomHexColor = HexColorFormatter.toHexString(ContextCompat.getColor(app, ColorRes2.heatmapGeometry))
            heatmapUrl.value =
                ApiConfig.onServer("https://heatmaps.example/personalheatmap/index.html") + "?api=${ApiConfig.apiRoot}/Statistics&timespan=$timespanDays&oauth=$token&geomHexColor=$geomHexColor"
        }

        // The token is read from the profile database only while none is held; the read runs on
        // the IO dispatcher, hence postValue.
        if (userToken.value.isNullOrEmpty()) {
            val dao = UserProfileStore.getDatabase(getApplication())
            viewModelScope.launch(context = Dispatchers.IO) {
                userToken.postValue(dao.getUserProfileDao().getProfileImage())
            }
        }

        // Cleared at once even though the fetch is still pending; applyStatisticsState may set an
        // error later.
        errorMessage.value = null
    }

    private fun loadStatistics(timespanDays: Int, statisticsNames: List<String>) {
        // No dispatcher is given, so this runs on viewModelScope's main dispatcher, where
        // LiveData.value may be set directly.
        viewModelScope.launch {
            val result = repository.fetchStatistics(timespanDays, statisticsNames)
            applyStatisticsState(
                statistics = result?.statistics,
                min = result?.valueMin,
                max = result?.valueMax,
                name = result?.name
            )
        }
    }

    private fun applyStatisticsState(statistics: List<Statistics>?, min: Double?, max: Double?, name: String?) {
        // A null list keeps the previous statistics shown, while name, min and max are still
        // overwritten, possibly with null.
        if (statistics != null) {
            statisticsList.value = statistics
        }

        statisticsName.value = name
        valueMin.value = min
        valueMax.value = max

        // Both bounds are required: min 0.0 with a null max still falls through to an error text.
        if (min != null && max != null) {
            errorMessage.value = null
            return
        }

        val app = getApplication<Application>()
        // Network is checked again to choose between the two messages.
        errorMessage.value = if (!AppUtils.isNetworkAvailable(app)) {
            app.getString(StringIds.noNetworkConnection)
        } else {
            app.getString(StringIds.statisticsUnavailable)
        }
    }

    private fun saveUserToken(token: String?) {
        // A non-null token is shown and persisted on the Default dispatcher; null clears it only
        // in memory.
        if (token != null) {
            userToken.value = token
            val dao = UserProfileStore.getDatabase(getApplication())
            viewModelScope.launch(context = Dispatchers.Default) {
                dao.getUserProfileDao().setProfileImage(token)
            }
        } else {
            userToken.value = null
        }
    }

    fun uploadUserFile(file: File?) {
        // A null file does nothing.
        file ?: return

        viewModelScope.launch {
            val params = FileUploader.uploadFile(getApplication(), file)
            // The upload result goes straight to saveUserToken, so a null result clears userToken.
            saveUserToken(params)
        }
    }

    companion object {
        private val FACTORY_KEY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // Reads the Application from the creation extras; checkNotNull throws
                // IllegalStateException if the extras do not carry it.
                val application = checkNotNull(this[APPLICATION_KEY])
                StatisticsViewModel(application)
            }
        }

        /**
         * Returns the same factory instance on every call.
         */
        fun getFactory(): ViewModelProvider.Factory {
            return FACTORY_KEY
        }
    }
}
