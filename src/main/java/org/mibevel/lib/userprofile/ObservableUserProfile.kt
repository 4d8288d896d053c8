package org.mibevel.lib.userprofile

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import org.mibevel.lib.BindingVariables
import kotlin.math.roundToInt

/**
 * The profile as the profile screen edits it: an observable view of one stored [UserProfile] row.
 * Every change is written into [stored], so the row can be saved as it is; the edits the screen
 * checks are announced with their BindingVariables ids.
 */
class ObservableUserProfile(val stored: UserProfile) : BaseObservable() {

    /**
     * The profile as the server sent it; fields the server does not know stay null.
     */
    constructor(source: io.swagger.client.model.UserProfile) : this(
        UserProfile(
            uid = source.uid ?: 0,
            userName = source.username,
            mailAddress = source.emailAddress,
            profileImage = source.profileImage,
            dateOfBirth = source.dateOfBirth,
            gender = source.gender,
            bodyWeight = source.bodyWeight,
            bodySize = source.bodySize,
            averageSpeed = source.averageSpeed,
            subscribedToNewsletter = source.isNewsletter,
            lengthUnit = source.lengthUnit,
            energyUnit = source.energyUnit,
            co2EmissionsPerKm = source.individualCo2PerKm,
            carCostsInMainCurrencyPerKm = source.carCostsCurrencyPerKm,
            currencyCode = source.currencyCode,
            bikeType = source.bikeType,
            publishedProfile = source.isProfilePublic,
            publishedWays = null,
            wayPrivacy = source.wayPrivacy,
            showLocationBasedUserInput = source.isShowLocationBasedUserInput,
            contests = source.contests?.let { UserProfileJson.toJson(it) },
        )
    )

    /**
     * Metric or imperial units, as a code (10 or 20, see UnitFormatter.localeCode).
     */
    var lengthUnit: Int?
        get() = stored.lengthUnit
        set(value) {
            stored.lengthUnit = value
            notifyChange()
        }

    val genderCode: Int?
        get() = stored.gender

    fun setGenderCode(code: Int?) {
        stored.gender = code
        notifyChange()
    }

    /**
     * The average speed in km/h, as the text of a whole number.
     */
    val averageSpeed: String?
        get() = stored.averageSpeed?.toString()

    /**
     * Text that is no whole number clears the speed.
     */
    fun setAverageSpeed(value: String) {
        stored.averageSpeed = value.toIntOrNull()
        notifyPropertyChanged(BindingVariables.age)
    }

    /**
     * Energy unit as a code: 10 for the default unit, 20 for the alternative one.
     */
    val energyUnitCode: Int?
        get() = stored.energyUnit

    fun setEnergyUnitCode(code: Int) {
        stored.energyUnit = code
        notifyChange()
    }

    val vehicleTypeCode: Int?
        get() = stored.bikeType

    fun setVehicleTypeCode(code: Int?) {
        stored.bikeType = code
        notifyChange()
    }

    /**
     * A [transport.Visibility] code, the privacy of new ways.
     */
    val visibilityCode: Int?
        get() = stored.wayPrivacy

    fun setVisibilityCode(code: Int?) {
        stored.wayPrivacy = code
        notifyChange()
    }

    /**
     * Date of birth in seconds since 1970.
     */
    val birthday: Int?
        get() = stored.dateOfBirth

    fun setBirthday(value: Int?) {
        stored.dateOfBirth = value
        notifyPropertyChanged(BindingVariables.birthday)
    }

    val mailAddress: String?
        get() = stored.mailAddress

    fun setMailAddress(value: String) {
        stored.mailAddress = value
        notifyPropertyChanged(BindingVariables.email)
    }

    val userName: String?
        get() = stored.userName

    /**
     * Body size in cm, as the text of a whole number.
     */
    val bodySize: String?
        get() = stored.bodySize?.toString()

    fun setBodySize(value: String) {
        stored.bodySize = value.toDoubleOrNull()?.roundToInt()
        notifyPropertyChanged(BindingVariables.height)
    }

    /**
     * Body weight in kg, as the text of a whole number.
     */
    val bodyWeight: String?
        get() = stored.bodyWeight?.toString()

    fun setBodyWeight(value: String) {
        stored.bodyWeight = value.toDoubleOrNull()?.roundToInt()
        notifyPropertyChanged(BindingVariables.weight)
    }

    /**
     * CO2 emissions of the replaced car trips in g/km.
     */
    val co2EmissionsPerKm: String?
        get() = stored.co2EmissionsPerKm?.toString()

    fun setCo2EmissionsPerKm(value: String) {
        stored.co2EmissionsPerKm = value.toDoubleOrNull()
        notifyPropertyChanged(BindingVariables.duration)
    }

    /**
     * Car costs per km in cents of the main currency, as the text of a whole number.
     */
    val carCostsPerKm: String?
        get() = stored.carCostsInMainCurrencyPerKm?.let { (it * 100).roundToInt().toString() }

    /**
     * Text that is no whole number of cents clears the costs.
     */
    fun setCarCostsPerKm(value: String) {
        stored.carCostsInMainCurrencyPerKm = value.toIntOrNull()?.let { it / 100.0 }
        notifyPropertyChanged(BindingVariables.speed)
    }

    /**
     * The address of the profile image.
     */
    val profileImageUrl: String?
        get() = stored.profileImage

    /**
     * Sets the address of the profile image.
     */
    fun setProfileImageUrl(imageUrl: String) {
        stored.profileImage = imageUrl
        notifyChange()
    }

    /**
     * True while the user's ways are not published.
     */
    val anonymous: Boolean?
        get() = stored.publishedWays?.not()

    fun setAnonymous(anonymous: Boolean) {
        stored.publishedWays = !anonymous
        notifyChange()
    }

    var isSubscribedToNewsLetter: Boolean?
        get() = stored.subscribedToNewsletter
        set(value) {
            stored.subscribedToNewsletter = value
            notifyChange()
        }

    val isProfilePublic: Boolean?
        get() = stored.publishedProfile

    fun setProfilePublic(published: Boolean) {
        stored.publishedProfile = published
        notifyChange()
    }

    /**
     * Calls [listener] with the id of every change: a BindingVariables id, or
     * BindingVariables.ALL when more than one field may have changed.
     */
    fun addOnFieldChangedListener(listener: (Int) -> Unit) {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                listener(propertyId)
            }
        })
    }

    /**
     * The profile in the form the server takes.
     */
    fun toUserProfile(): io.swagger.client.model.UserProfile = io.swagger.client.model.UserProfile().apply {
        uid = stored.uid
        username = stored.userName
        emailAddress = stored.mailAddress
        profileImage = stored.profileImage
        dateOfBirth = stored.dateOfBirth
        gender = stored.gender
        bodyWeight = stored.bodyWeight
        bodySize = stored.bodySize
        averageSpeed = stored.averageSpeed
        setNewsletter(stored.subscribedToNewsletter)
        lengthUnit = stored.lengthUnit
        energyUnit = stored.energyUnit
        individualCo2PerKm = stored.co2EmissionsPerKm
        carCostsCurrencyPerKm = stored.carCostsInMainCurrencyPerKm
        currencyCode = stored.currencyCode
        bikeType = stored.bikeType
        setProfilePublic(stored.publishedProfile)
        wayPrivacy = stored.wayPrivacy
        setShowLocationBasedUserInput(stored.showLocationBasedUserInput)
        contests = UserProfileJson.fromJson(stored.contests)
    }
}
