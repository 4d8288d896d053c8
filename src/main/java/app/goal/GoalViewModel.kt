/*
 * Holds one goal set for a screen in goalLiveData and derives display text, limits and permission
 * checks from its current value. Local edits change the set and set it again so observers fire.
 * Saving, bookmarking, deleting and publishing go through GoalSetRepository in viewModelScope,
 * then notify listener and dialogListener. The publishing flag, set through setPublished, changes
 * canEdit, isVisiblePublic and what saveGoal sends. Instances come from Initializer, which reads
 * the Application from the creation extras.
 */
package app.goal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.flags.OfflineMapsUnlockManager
import app.goals.GoalSetRepository
import app.statistics2.GoalFormatter
import app.statistics2.GoalType
import app.units.UnitFormatter
import io.swagger.client.model.GoalMetaData
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import java.math.RoundingMode
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore

class GoalViewModel(application: Application) : AndroidViewModel(application) {
	private val formatter: UnitFormatter
	private val repository = GoalSetRepository(application)
	/**
	 * The observer is registered on the first access of goalLiveData. It is never removed, so
	 * every non-null value that is set or posted recomputes timeValue, timeUnit and downloadCount
	 * before readers use them.
	 */
	val goalLiveData by lazy {
		MutableLiveData<GoalSetResponse?>().apply {
			// keep timeValue, timeUnit and downloadCount in sync with goalSet
			observeForever { goal ->
				if (goal == null) return@observeForever
				updateTimeAndDownloads(goal)
			}
		}
	}
	private val metaDataLiveData = MutableLiveData<GoalMetaData?>(null)
	/**
	 * Set from outside. While true, it blocks adding goals and editing, and it changes the
	 * visibility and new-goal checks.
	 */
	var busy = false
	private var publishing = false
	var timeValue: String? = null
		private set
	var timeUnit: String? = null
		private set
	private var downloadCount: String? = null
	var listener: GoalCallback? = null
	var dialogListener: DialogListener? = null

	init {
		formatter = UnitFormatter.getInstance(application)
	}

	private fun updateTimeAndDownloads(goal: GoalSetResponse) {
		val endTimestamp = goal.endTimestamp
		if (endTimestamp != null) {
			// Seconds left until the end, both sides in epoch seconds. Integer division truncates
			// toward zero, so a past end gives no positive unit and ends in the expired branch.
			// For example, -59 seconds gives 0 minutes.
			val secs = endTimestamp.toInt() - System.currentTimeMillis() / 1000
			val minutes = secs / 60L
			val hours = minutes / 60L
			val days = hours / 24L
			val years = days / 365L
			if (years > 0) {
				// The leftover days as a fraction of a year. 400 days gives 1 year and 35/365,
				// about 0.096, so "1 year". 420 days gives 55/365, about 0.15, so years plus diff
				// is floored to one decimal as "1.1" years.
				val diff = (days - years * 365).toDouble() / 365
				val timeUnitId: Int
				if (diff >= 0.1 && diff < 1) {
					timeValue = formatter.formatNumber(years + diff, 1, RoundingMode.FLOOR)
					timeUnitId = StringIds.years
				} else {
					timeValue = years.toString()
					timeUnitId = if (years > 1) StringIds.years else StringIds.year
				}
				timeUnit = getApplication<Application>().getString(timeUnitId)
			} else if (days > 0) {
				val timeUnitId = if (days > 1) StringIds.days else StringIds.day
				timeUnit = getApplication<Application>().getString(timeUnitId)
				timeValue = days.toString()
			} else if (hours > 0 || minutes > 0) {
				timeUnit = getApplication<Application>().getString(StringIds.hours)
				timeValue = formatter.formatDuration(minutes.toInt())
			} else {
				// No time is left, so the value is cleared and only the expired label is shown.
				timeValue = null
				timeUnit = getApplication<Application>().getString(StringIds.expired)
			}
		}
		val downloads = goal.downloadCount
		// The previous download text is kept when the response has no count.
		if (downloads != null) {
			downloadCount = downloads.toInt().toString()
		}
	}

	private fun formatTimestamp(timestamp: Int?): String {
		if (timestamp != null) {
			val value = timestamp.toInt()
			// Only positive epoch seconds become a formatted date. Null or non-positive values
			// return formatter.temperatureUnit instead.
			if (value > 0) {
				val date = Date(value * 1000L)
				return formatter.formatDateStyle(date, true)
			}
		}
		return formatter.temperatureUnit
	}

	private fun dispatchState(success: Boolean, created: Boolean?, remaining: Int?) {
		listener?.onGoalSetsChanged()
		// The listener is refreshed whether or not the save succeeded. A null created flag is
		// passed as false.
		dialogListener?.onGoalSetShared(success, created == true, remaining)
	}

	private fun calculateProgress(): Int {
		val goal = goalLiveData.value ?: return 0
		val summary = GoalFormatter.computeGoalSummary(goal)
		return if (summary != null) {
			// The summary's progress is rounded to the nearest Int. With no set or no summary, the
			// result is 0.
			summary.progress.roundToInt()
		} else 0
	}

	fun removeGoal(goalResponse: GoalResponse) {
		val goalSet = goalLiveData.value
		if (goalSet != null) {
			goalSet.goals?.remove(goalResponse)
			// The same instance is set again so observers run after the in-place list change.
			// Because this uses setValue, it must be called on the main thread.
			goalLiveData.value = goalSet
		}
	}

	fun loadFuelSaving() {
		viewModelScope.launch {
			val result = repository.getGoalMetaData(GoalType.FuelSaving)
			metaDataLiveData.setValue(result)
		}
	}

	fun saveGoal() {
		val goalSet = goalLiveData.value ?: return
		viewModelScope.launch {
			// The current publishing flag is sent with the set, so setPublished must run first
			// when the save should publish.
			val saveResult = repository.saveGoalSet(goalSet, publishing)
			dispatchState(saveResult.isSuccess, saveResult.isCreated, saveResult.remainToPublish)
		}
	}

	fun addGoal(goalResponse: GoalResponse) {
		val goalSet = goalLiveData.value
		if (goalSet != null) {
			goalSet.goals?.add(goalResponse)
			goalLiveData.value = goalSet
		}
	}

	fun closeGoal() {
		val goalSet = goalLiveData.value ?: return
		viewModelScope.launch {
			repository.bookmarkGoalSet(goalSet)
			listener?.onGoalSetsChanged()
		}
	}

	fun updateGoalProgress(goal: GoalResponse, completed: Boolean) {
		val goalSet = goalLiveData.value ?: return
		// The change is made on a copy off the main thread. Every goal with a matching uid becomes
		// 1f or 0f. The copy is posted first so the UI updates before the save finishes.
		viewModelScope.launch(Dispatchers.IO) {
			val goalSetCopy = copyGoalSet(goalSet)
			for (copiedGoal in goalSetCopy.goals ?: emptyList()) {
				if (copiedGoal.uid == goal.uid) {
					copiedGoal.progress = if (completed) 1f else 0f
				}
			}
			goalLiveData.postValue(goalSetCopy)
			val saveResult = repository.saveGoalSet(goalSetCopy)
			// notify the listeners on the main thread
			launch(Dispatchers.Main) {
				dispatchState(saveResult.isSuccess, saveResult.isCreated, saveResult.remainToPublish)
			}
		}
	}

	fun deleteGoal() {
		val goalSet = goalLiveData.value ?: return
		viewModelScope.launch {
			repository.deleteGoalSet(goalSet)
			listener?.onGoalSetsChanged()
		}
	}

	fun canAddGoal(): Boolean {
		// The limit is 50 goals when the offline unlock status equals 100, otherwise 5.
		val limit = if (hasFullAccess()) 50 else 5
		return (!busy && (goalLiveData.value?.goals?.size ?: 0) < limit)
	}

	fun hasGoalTypes(): Boolean {
		return !goalTypes.isEmpty()
	}

	fun hasFewSearchTags(): Boolean {
		return (goalLiveData.value?.searchTags?.size ?: 0) < 3
	}

	fun canEdit(): Boolean {
		return (!busy && !publishing && !hasContactLocationGoal())
	}

	fun isVisiblePublic(): Boolean {
		return (isPublished() && !busy) || publishing
	}

	fun isNewGoal(): Boolean {
		return !(isPublished() && !busy) || (goalLiveData.value?.uid == null)
	}

	val isPublishing: Boolean get() = publishing

	fun setPublished(isPublished: Boolean) {
		// Only true marks the set itself as published. False clears the flag but leaves the set's
		// published state as it is.
		publishing = isPublished
		if (isPublished) {
			goalLiveData.value?.apply {
				setIsPublished(isPublished)
				goalLiveData.value = this
			}
		}
	}

	fun hasContactLocationGoal(): Boolean {
		// True only when the set has goals and at least one type name maps to ContactLocation.
		return goalLiveData.value?.goals?.any { GoalType.fromName(it.typeOfGoal) == GoalType.ContactLocation } == true
	}

	fun getDescriptionText(): String {
		return goalLiveData.value?.description ?: ""
	}

	fun getDownloadCountText(): String? {
		return downloadCount
	}

	fun getEndTimeText(): String {
		return formatTimestamp(goalLiveData.value?.endTimestamp)
	}

	fun getLiveData(): MutableLiveData<GoalSetResponse?> {
		return goalLiveData
	}

	fun getMetaDataLiveData(): MutableLiveData<GoalMetaData?> {
		return metaDataLiveData
	}

	fun getProgress(): Int {
		return calculateProgress()
	}

	fun getLogoUrl(): Int {
		return GoalFormatter.lookupValue(goalLiveData.value?.logo)
	}

	fun getTitleText(): String {
		return goalLiveData.value?.title ?: ""
	}

	fun getStartTimeText(): String {
		return formatTimestamp(goalLiveData.value?.startTimestamp)
	}

	fun hasSearchTags(): Boolean {
		return ((goalLiveData.value?.searchTags?.size ?: 0) > 0 && isPublished())
	}

	val goalTypes: MutableList<GoalType>
		get() {
			// Each read starts from GoalType.defaultTypes and removes every type already used by a
			// goal. Types are matched by lowerCamelName against typeOfGoal, so hasGoalTypes is
			// false once all types are taken.
			val list = GoalType.defaultTypes
			val goalSet = goalLiveData.value
			if (goalSet != null) {
				for (goal in goalSet.goals ?: emptyList()) {
					if (goal != null) {
						goal.typeOfGoal?.let { typeOfGoal ->
							list.removeAll { it.lowerCamelName == typeOfGoal }
						}
					}
				}
			}
			return list
		}

	fun isAuthor(): Boolean {
		val goalSet = goalLiveData.value ?: return false
		val userId = UserProfileStore.getUserProfileId(getApplication())
		// The profile id must be positive. An id of zero or less never counts as the author.
		return userId > 0 && goalSet.authorFeUserid == userId
	}

	fun isPublished(): Boolean {
		return goalLiveData.value?.isIsPublished == true
	}

	fun isUnsaved(): Boolean {
		// A missing uid counts as 0, so a set that has never been saved reports as unsaved.
		return (goalLiveData.value?.uid ?: 0) <= 0
	}

	private fun hasFullAccess(): Boolean {
		return OfflineMapsUnlockManager.getInstance(getApplication()).getOfflineStatus() == 100
	}

	fun isOwner(): Boolean {
		val goalSet = goalLiveData.value ?: return false
		val userId = UserProfileStore.getUserProfileId(getApplication())
		// Ownership checks feUserid, while isAuthor checks authorFeUserid, so the two can differ
		// for a downloaded set.
		return userId > 0 && goalSet.feUserid == userId
	}

	fun isBusy(): Boolean {
		return busy
	}

	fun publishCopy() {
		val goalSet = goalLiveData.value ?: return
		// A new response is built for publishing. It resets the download count to 0 and clears
		// both timestamps, and it is always saved with publish true, whatever the publishing flag
		// says.
		val descriptive = GoalSetResponse().apply {
			uid = goalSet.uid
			title = goalSet.title
			description = goalSet.description
			goals = goalSet.goals
			logo = goalSet.logo
			setIsPublished(true)
			downloadCount = 0
			startTimestamp = null
			endTimestamp = null
		}
		viewModelScope.launch {
			val result = repository.saveGoalSet(descriptive, true)
			dispatchState(result.isSuccess, result.isCreated, result.remainToPublish)
		}
	}

	companion object {
		val Initializer = viewModelFactory {
			initializer {
				// Creation fails with IllegalStateException if the extras carry no application.
				val application = checkNotNull(this[APPLICATION_KEY])
				GoalViewModel(application)
			}
		}
	}
}
