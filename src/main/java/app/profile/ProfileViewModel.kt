/*
 * Backs a profile editing screen. It loads the stored user profile from the local database into
 * profileLiveData and mirrors its coded fields into display-text LiveData for spinners and fields.
 * Observers on those texts turn the chosen labels back into codes on the same profile.
 * Field-change listeners check the entered values and store error resource ids, which
 * hasPendingErrors reads. saveProfile uploads the profile when it differs from the stored copy or
 * a local write has happened, and on success writes it locally. Clicks, logout, deletion and photo
 * uploads go to the optional Listener or run in background coroutines.
 */
package app.profile

import account.DeleteUserRequest
import account.LogoutTask
import android.app.Application
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.imaging.ImageFileWriter
import app.location.FileUploader
import app.location.ProfileUploader
import app.imaging.NotificationHelper
import app.units.UnitFormatter
import io.swagger.client.model.UserProfile
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import notifications.NotificationSetup
import org.mibevel.lib.BindingVariables
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.data.rest.workers.ShortcutWorker
import org.mibevel.lib.userprofile.Gender
import org.mibevel.lib.userprofile.UserDeleteProfileDialog
import org.mibevel.lib.userprofile.ObservableUserProfile
import org.mibevel.lib.userprofile.UserProfileDatabase
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.userprofile.VehicleType
import transport.Visibility

/**
 * Abstract view model that is also the callback for LogoutTask and for the delete confirmation
 * dialog. The listener is nullable, so with no listener every forwarded click and result is
 * dropped silently.
 */
abstract class ProfileViewModel(
    context: Application,
    private val listener: Listener?
) : AndroidViewModel(context), LogoutTask.LogoutCallback,
    UserDeleteProfileDialog.OnDeleteConfirmedListener {

    /**
     * Host callbacks. saveProfile and onDeleteConfirmed invoke theirs on the main thread, and the
     * click handlers call theirs from the click itself.
     */
    interface Listener {
        /**
         * errorRes is only passed on failure and carries whatever resource id ProfileUploader
         * returned.
         */
        fun onUserProfileUpdated(success: Boolean, errorRes: Int? = null)
        /**
         * All three values are in milliseconds: the current birthday, and the earliest and latest
         * allowed dates.
         */
        fun onRangeSelected(start: Long, min: Long, max: Long)
        fun onCancel()
        fun onDefaultAction()
        fun onVisibilityChange()
        fun onLoggedOut()
        fun onVisibilitySelected(visibility: Visibility)
        fun onRefresh()
        fun onPickProfileImage()
    }

    // Set once the edited profile has been written to the local database
    private var isSyncing: Boolean = false

    /**
     * Inclusive bounds for the validators below. Body size and weight also accept 0 outside these
     * ranges.
     */
    private val bodySizeRange = IntRange(80, 240)
    private val bodyWeightRange = IntRange(10, 180)
    private val averageSpeedRange = IntRange(4, 100)
    /**
     * Used only as picker bounds in years, not as a validator.
     */
    private val ageYearsRange = IntRange(2, 110)
    private val co2EmissionsPerKmRange = IntRange(0, 1000)
    private val carCostsPerKmRange = IntRange(0, 500)
    /**
     * A var because updateLocalUserProfile replaces it after each database write, so any
     * formatting done later uses the new instance.
     */
    private var unitFormatter: UnitFormatter = UnitFormatter.getOrCreate(context)
    private val profileDatabase: UserProfileDatabase =
        UserProfileStore.getDatabase(getApplication())

    /**
     * Stays null until the database read in the first init completes, and stays null if no profile
     * is stored. Every writer below checks for null and does nothing then.
     */
    val profileLiveData: MutableLiveData<ObservableUserProfile?> = MutableLiveData<ObservableUserProfile?>(null)
    /**
     * Each error LiveData holds a string resource id, or null when the value is accepted or has
     * not been checked yet.
     */
    val emailError: MutableLiveData<Int?> = MutableLiveData<Int?>(null)
    val bodyWeightError = MutableLiveData<Int?>(null)
    val bodySizeError = MutableLiveData<Int?>(null)
    val averageSpeedError = MutableLiveData<Int?>(null)
    val co2EmissionsPerKmError = MutableLiveData<Int?>(null)
    val carCostsPerKmError = MutableLiveData<Int?>(null)

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // The read runs on Dispatchers.Default, so postValue is required. The profile reaches
            // the main thread later, where the observer in the second init block fills the display
            // texts.
            profileLiveData.postValue(profileDatabase.getUserProfileDao().getUserProfile()?.let { ObservableUserProfile(it) })
        }
    }

    val averageSpeedHint = MutableLiveData<String?>(null)
    val birthdayText = MutableLiveData<String?>(null)
    /**
     * Constructed with "" so the observer runs at once. profileLiveData has no value yet, so that
     * first call writes nothing.
     */
    val genderText = MutableLiveData<String?>("").apply {
        observeForever {
            // The label is mapped back to a Gender and its code. A label that maps to nothing
            // writes a null code.
            profileLiveData.value?.setGenderCode(computeGender()?.code)
        }
    }
    /**
     * Any text that is not a number counts as 0.0. The converted speed is cut to an Int by toInt
     * before it is stored as a string.
     */
    val averageSpeedText = MutableLiveData<String?>(null).apply {
        observeForever { text ->
            val amount = text?.toDoubleOrNull() ?: 0.0
            // Converts the entered value back from the display unit before storing it
            val converted = unitFormatter.fromSpeed(amount).toInt()
            // This also runs when the profile observer sets the formatted speed, so the value is
            // converted back and written to the profile again.
            profileLiveData.value?.setAverageSpeed(converted.toString())
        }
    }
    val lengthUnitText = MutableLiveData<String?>(null).apply {
        observeForever { text ->
            if (averageSpeedHint.value.isNullOrBlank()) {
                // Fill the unit hint the first time any value arrives, even a null one, so the speed
                // field shows its unit before the first write.
                averageSpeedHint.value = String.format(
                    getApplication<Application>().getString(StringIds.unitHintFormat),
                    unitFormatter.speedUnit
                )
            }
            if (text != null) {
                // The profile observer sets this text from the stored code. When the label already
                // matches that code, returning here skips a needless database write.
                if (profileLiveData.value?.lengthUnit == getLengthUnitCode()) {
                    return@observeForever
                }
                // The yes label stores 10 and any other text stores 20, following
                // getLengthUnitCode.
                profileLiveData.value?.lengthUnit = getLengthUnitCode()
                // The database write replaces unitFormatter with a new formatter. The callback then
                // runs on the main thread, so the hint and the speed text are formatted again with
                // that formatter.
                updateLocalUserProfile {
                    averageSpeedHint.value = String.format(
                        getApplication<Application>().getString(StringIds.unitHintFormat),
                        unitFormatter.speedUnit
                    )
                    val averageSpeed = profileLiveData.value?.averageSpeed
                    if (averageSpeed != null) {
                        // Speed is formatted with zero decimals in the new unit. Setting the text
                        // runs the averageSpeedText observer, which writes the converted value
                        // back.
                        averageSpeedText.value = unitFormatter.formatSpeed(averageSpeed.toDouble(), 0, false)
                    }
                }
            }
        }
    }
    val energyUnitText = MutableLiveData<String?>(null).apply {
        observeForever {
            // Same pattern as the gender text: label to code via computeEnergyUnitCode, so any
            // text other than the default label stores 20.
            profileLiveData.value?.setEnergyUnitCode(computeEnergyUnitCode())
        }
    }
    val vehicleTypeText = MutableLiveData<String?>(null).apply {
        observeForever {
            // The vehicle type label is turned back into its code. An unmatched label writes null.
            profileLiveData.value?.setVehicleTypeCode(computeVehicleType()?.code)
        }
    }
    val visibilityText = MutableLiveData<String?>(null).apply {
        observeForever {
            // The visibility label is turned back into its code through Visibility.byLabel.
            profileLiveData.value?.setVisibilityCode(computeVisibility()?.code)
        }
    }

    init {
        // Runs for each profile object delivered, including the initial null. Setting each text
        // here fires that text's observer, which writes the matching code back into the same
        // profile.
        profileLiveData.observeForever { profile ->
            birthdayText.value = formatBirthday(profile?.birthday)
            // A gender code with no matching Gender leaves the text null.
            genderText.value = Gender.fromCode(profile?.genderCode)
                ?.let { getApplication<Application>().getString(it.getLabelResId()) }
            vehicleTypeText.value = VehicleType.fromCode(profile?.vehicleTypeCode)
                ?.let { getApplication<Application>().getString(it.getLabelResId()) }
            visibilityText.value = Visibility.byCode(profile?.visibilityCode)
                ?.let { getApplication<Application>().getString(it.labelRes) }
            // Code 10 shows "yes" and any other code, including null, shows "no". getLengthUnitCode
            // maps the label back to 10 or 20.
            val lengthUnitLabel = if (profile?.lengthUnit == 10) StringIds.yes else StringIds.no
            lengthUnitText.value = getApplication<Application>().getString(lengthUnitLabel)
            // Code 10 selects the default label and anything else selects the alternative.
            // computeEnergyUnitCode reverses this by comparing label text.
            val energyUnitLabel = if (profile?.energyUnitCode == 10) {
                StringIds.rideTypeDefaultLabel
            } else {
                StringIds.rideTypeAlternativeLabel
            }
            energyUnitText.value = getApplication<Application>().getString(energyUnitLabel)
            val averageSpeed = profile?.averageSpeed
            if (averageSpeed != null) {
                // A null speed leaves the previous speed text as it was.
                averageSpeedText.value = unitFormatter.formatSpeed(averageSpeed.toDouble(), 0, false)
            }
            if (profile != null) {
                // Validates each profile field as soon as it changes
                profile.addOnFieldChangedListener { fieldId ->
                    when (fieldId) {
                        BindingVariables.email -> {
                            val email = profileLiveData.value?.mailAddress
                            // A null address leaves any earlier error in place. Otherwise the
                            // whole address must match Patterns.EMAIL_ADDRESS.
                            if (email != null) {
                                emailError.value = if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                    StringIds.invalidEmailError
                                } else {
                                    null
                                }
                            }
                        }
                        BindingVariables.birthday -> birthdayText.value = formatBirthday(profile.birthday)
                        BindingVariables.height -> {
                            val bodySize = profileLiveData.value?.bodySize
                            if (bodySize != null) {
                                val value = bodySize.toInt()
                                // Example: 50 is below 80 and not 0, so the height error is set. 0
                                // and 175 both clear it.
                                bodySizeError.value = if (value !in bodySizeRange && value != 0) {
                                    StringIds.invalidHeightError
                                } else {
                                    null
                                }
                            }
                        }
                        BindingVariables.weight -> {
                            val bodyWeight = profileLiveData.value?.bodyWeight
                            if (bodyWeight != null) {
                                val value = bodyWeight.toInt()
                                // Example: 200 is above 180, so the weight error is set. 0 clears
                                // it.
                                bodyWeightError.value = if (value !in bodyWeightRange && value != 0) {
                                    StringIds.invalidWeightError
                                } else {
                                    null
                                }
                            }
                        }
                        BindingVariables.age -> {
                            val averageSpeed = profileLiveData.value?.averageSpeed
                            if (averageSpeed != null) {
                                val value = averageSpeed.toInt()
                                // Unlike body size and weight, speed has no zero exemption: 0 lies
                                // outside 4..100 and is flagged.
                                averageSpeedError.value = if (value !in averageSpeedRange) StringIds.invalidAgeError else null
                            }
                        }
                        BindingVariables.duration -> {
                            val co2EmissionsPerKm = profileLiveData.value?.co2EmissionsPerKm
                            if (co2EmissionsPerKm != null) {
                                val value = co2EmissionsPerKm.toDouble()
                                // The emissions are rounded before the range check. 1000.4 passes,
                                // while 1000.5 rounds to 1001 and fails.
                                co2EmissionsPerKmError.value = if (value.roundToInt() !in co2EmissionsPerKmRange) {
                                    StringIds.outOfRangeError
                                } else {
                                    null
                                }
                            }
                        }
                        BindingVariables.speed -> {
                            val carCostsPerKm = profileLiveData.value?.carCostsPerKm
                            if (carCostsPerKm != null) {
                                val value = carCostsPerKm.toInt()
                                // Checked without rounding, unlike emissions: 500 passes and 501
                                // fails.
                                carCostsPerKmError.value = if (value !in carCostsPerKmRange) StringIds.outOfRangeError else null
                            }
                        }
                    }
                }
            }
        }
    }

    fun onDateOfBirthClicked(view: View) {
        // Every click handler passes the clicked view to NotificationHelper.disableViewBriefly
        // before acting.
        NotificationHelper.disableViewBriefly(view)
        // The birthday is held in seconds and is sent on in milliseconds. The earliest date
        // allowed is ageYearsRange.last years ago (110) and the latest is ageYearsRange.first
        // years ago (2). No birthday means no picker.
        val birthday = profileLiveData.value?.birthday?.toLong() ?: return
        val latest = Calendar.getInstance()
            .apply { add(Calendar.YEAR, -ageYearsRange.first) }
        val earliest = Calendar.getInstance()
            .apply { add(Calendar.YEAR, -ageYearsRange.last) }
        // Example: a birthday of 946684800 seconds is passed as 946684800000 ms. The earliest and
        // latest dates come from the current time.
        listener?.onRangeSelected(
            birthday * 1000,
            earliest.timeInMillis,
            latest.timeInMillis
        )
    }

    /**
     * The listener picks an image, which comes back through uploadPhoto.
     */
    fun onProfileImageClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // Only asks the host to pick an image. The result must then be handed to uploadPhoto.
        listener?.onPickProfileImage()
    }

    fun onCancelClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        listener?.onCancel()
    }

    private fun updateProfileImageUrl(imageUrl: String?) {
        // A null URL keeps the current image. Without a loaded profile nothing is changed either.
        if (imageUrl != null) {
            profileLiveData.value?.setProfileImageUrl(imageUrl)
        }
    }

    /**
     * Part of LogoutTask.LogoutCallback. The count is only logged, and the logout always goes
     * ahead.
     */
    override fun onUserDataCleared(
        wayCount: Int,
        task: LogoutTask
    ) {
        Logger.debug("Found $wayCount synchronized but modified ways.")
        task.startLogout()
    }

    /**
     * Compares label text, not position. Example: with the yes label selected the result is 10,
     * while the no label or a null text gives 20.
     */
    private fun getLengthUnitCode(): Int = if (lengthUnitText.value == getApplication<Application>().getString(
            StringIds.yes
        )
    ) {
        10
    } else {
        20
    }

    /**
     * Same scheme as getLengthUnitCode: only the default ride type label gives 10.
     */
    private fun computeEnergyUnitCode(): Int = if (energyUnitText.value == getApplication<Application>().getString(
            StringIds.rideTypeDefaultLabel
        )
    ) {
        10
    } else {
        20
    }

    private fun computeGender(): Gender? = Gender.fromLabel(genderText.value, getApplication())

    private fun computeVehicleType(): VehicleType? = VehicleType.fromLabel(vehicleTypeText.value, getApplication())

    private fun computeVisibility(): Visibility? = Visibility.byLabel(visibilityText.value, getApplication())

    /**
     * The timestamp is in seconds. Multiplying by 1000L makes the product a Long, because
     * 1_000_000_000 seconds times 1000 would overflow an Int.
     */
    private fun formatBirthday(timestamp: Int?): String? {
        if (timestamp != null) {
            val date = java.util.Date(timestamp * 1000L)
            return unitFormatter.formatDateOnly(date)
        } else {
            return null
        }
    }

    /**
     * The optional task runs on the main thread after the write, so it may set LiveData values
     * directly.
     */
    private fun updateLocalUserProfile(task: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Default) {
            // Without a profile nothing is written and the task is not run.
            val profile = profileLiveData.value ?: return@launch
            // The flag is not cleared anywhere here, so after the first local write every
            // saveProfile call uploads.
            isSyncing = true
            // Stores the profile's stored form, replacing any earlier row.
            profileDatabase.getUserProfileDao().insertOrReplaceProfile(profile.stored)
            unitFormatter = UnitFormatter.reset(getApplication())
            withContext(Dispatchers.Main) {
                task?.invoke()
            }
        }
    }

    /**
     * True when any of the six validators has set an error id.
     */
    fun hasPendingErrors(): Boolean = emailError.value != null || bodyWeightError.value != null || bodySizeError.value != null || averageSpeedError.value != null || co2EmissionsPerKmError.value != null || carCostsPerKmError.value != null

    /**
     * The order matches computeEnergyUnitCode: the first entry is the label that maps to 10.
     */
    fun createUnitAdapter(): ArrayAdapter<String> {
        val entries =
            listOf(
                getApplication<Application>().getString(StringIds.rideTypeDefaultLabel),
                getApplication<Application>().getString(StringIds.rideTypeAlternativeLabel)
            )
        return ArrayAdapter<String>(
            getApplication<Application>(),
            ViewResourceIds.spinnerItem,
            entries
        )
    }

    /**
     * The entries are Gender labels. A selection flows back through genderText and
     * Gender.fromLabel.
     */
    fun createGenderAdapter(): ArrayAdapter<String> {
        val entries = listOf<String>(
            getApplication<Application>().getString(Gender.MALE.getLabelResId()),
            getApplication<Application>().getString(Gender.FEMALE.getLabelResId()),
            getApplication<Application>().getString(Gender.DIVERSE.getLabelResId())
        )
        return ArrayAdapter<String>(
            getApplication<Application>(),
            ViewResourceIds.spinnerItem,
            entries
        )
    }

    /**
     * The yes entry maps to length unit code 10 and the no entry to 20.
     */
    fun createYesNoAdapter(): ArrayAdapter<String> {
        val entries =
            listOf(getApplication<Application>().getString(StringIds.yes), getApplication<Application>().getString(StringIds.no))
        return ArrayAdapter<String>(
            getApplication<Application>(),
            ViewResourceIds.spinnerItem,
            entries
        )
    }

    /**
     * The entries match the labels that Visibility.byLabel reads back in computeVisibility.
     */
    fun createVisibilityAdapter(): ArrayAdapter<String> {
        val entries =
            listOf<String>(
                getApplication<Application>().getString(Visibility.PUBLIC.labelRes),
                getApplication<Application>().getString(Visibility.SHARED.labelRes),
                getApplication<Application>().getString(Visibility.PRIVATE.labelRes)
            )
        return ArrayAdapter<String>(
            getApplication<Application>(),
            ViewResourceIds.spinnerItem,
            entries
        )
    }

    /**
     * The entries are VehicleType labels, read back by computeVehicleType.
     */
    fun createProfileTypeAdapter(): ArrayAdapter<String> {
        val entries =
            listOf<String>(
                getApplication<Application>().getString(VehicleType.BIKE.getLabelResId()),
                getApplication<Application>().getString(VehicleType.EBIKE.getLabelResId()),
                getApplication<Application>().getString(VehicleType.SPEDELEC.getLabelResId())
            )
        return ArrayAdapter<String>(
            getApplication<Application>(),
            ViewResourceIds.spinnerItem,
            entries
        )
    }

    fun startLogout() {
        // Passes this view model as the callback, so LogoutTask reports back through
        // onUserDataCleared and onLogoutComplete.
        LogoutTask.logoutUser(getApplication(), this)
    }

    fun onToggleAnonymous(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // With no profile or a null flag the click does nothing, unlike the newsletter toggle,
        // which treats null as false.
        val reversed = profileLiveData.value?.anonymous ?: return
        profileLiveData.value?.setAnonymous(!reversed)
    }

    fun onTogglePublic(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // Flips the public flag. It has the same null handling as the anonymous toggle.
        val reversed = profileLiveData.value?.isProfilePublic ?: return
        profileLiveData.value?.setProfilePublic(!reversed)
    }

    fun onIsSubscribedToNewsLetterClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // An unset flag counts as not subscribed, so the first click subscribes.
        val subscribed = profileLiveData.value?.isSubscribedToNewsLetter ?: false
        profileLiveData.value?.isSubscribedToNewsLetter = !subscribed
    }

    fun onDeleteClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // Only notifies the host. The server deletion itself runs in onDeleteConfirmed.
        listener?.onVisibilityChange()
    }

    fun onLogoutClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // Only notifies the host. The logout is started through startLogout.
        listener?.onDefaultAction()
    }

    fun onPrivateClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        listener?.onVisibilitySelected(Visibility.PRIVATE)
    }

    fun onPublicClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        listener?.onVisibilitySelected(Visibility.PUBLIC)
    }

    fun onSharedClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        listener?.onVisibilitySelected(Visibility.SHARED)
    }

    /**
     * After logout, the host is told first, then shortcuts and notification setup are refreshed
     * for the new state.
     */
    override fun onLogoutComplete() {
        listener?.onLoggedOut()
        ShortcutWorker.refresh(getApplication())
        NotificationSetup.initialize(getApplication())
    }

    fun saveProfile() {
        viewModelScope.launch(Dispatchers.Default) {
            // The database copy is read on Dispatchers.Default so it can be compared with the
            // edited profile.
            val storedProfile = profileDatabase.getUserProfileDao().getUserProfile()
            val profile = profileLiveData.value ?: return@launch
            // When nothing differs from the stored row and no local write has happened, success is
            // reported without any upload.
            if (profile.stored == storedProfile && !isSyncing) {
                withContext(Dispatchers.Main) {
                    listener?.onUserProfileUpdated(success = true)
                }
                return@launch
            }
            val apiProfile: UserProfile = profile.toUserProfile()
            // The upload returns a success flag and an error resource id. The id is forwarded only
            // when the upload fails.
            val (success, errorRes) = ProfileUploader.upload(getApplication(), apiProfile)
            withContext(Dispatchers.Main) {
                if (success) {
                    // This only launches the local write, so the listener can hear of success
                    // before the write has finished.
                    updateLocalUserProfile()
                    listener?.onUserProfileUpdated(success = true)
                } else {
                    listener?.onUserProfileUpdated(success = false, errorRes = errorRes)
                }
            }
        }
    }

    fun uploadPhoto(uri: Uri?) {
        // A null uri, as when picking is cancelled, is ignored.
        if (uri == null) return
        viewModelScope.launch(Dispatchers.Default) {
            // If the temp file cannot be written, the coroutine stops and nothing is reported.
            val file = ImageFileWriter.saveToTempFile(
                uri,
                1_024,
                80,
                getApplication()
            ) ?: return@launch
            val url = FileUploader.uploadFile(getApplication(), file)
            withContext(Dispatchers.Main) {
                // A null URL leaves the profile image unchanged.
                updateProfileImageUrl(url)
            }
        }
    }

    override fun onDeleteConfirmed() {
        // Launched on viewModelScope's default main dispatcher, so the listener call below runs on
        // the main thread.
        viewModelScope.launch {
            // The profile is deleted on the server off the main thread.
            val result = withContext(Dispatchers.IO) {
                DeleteUserRequest(getApplication()).let { request ->
                    request.execute()
                    // The success flag is read only after execute has returned.
                    request.isSuccess
                }
            }
            // The listener is refreshed only when the deletion succeeds. Otherwise nothing is
            // reported.
            if (result) {
                listener?.onRefresh()
            }
        }
    }
}
