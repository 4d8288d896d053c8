package org.mibevel.lib.userprofile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored user profile, one row of user_profile. The constructor order is the column order
 * that UserProfileDaoImpl reads and binds. wayPrivacy holds a [transport.Visibility] code.
 */
@Entity(tableName = "user_profile")
data class UserProfile(
    @PrimaryKey val uid: Int,
    @ColumnInfo(name = "user_name") var userName: String?,
    @ColumnInfo(name = "mail_address") var mailAddress: String?,
    @ColumnInfo(name = "profile_image") var profileImage: String?,
    @ColumnInfo(name = "date_of_birth") var dateOfBirth: Int?,
    var gender: Int?,
    @ColumnInfo(name = "body_weight") var bodyWeight: Int?,
    @ColumnInfo(name = "body_size") var bodySize: Int?,
    @ColumnInfo(name = "average_speed") var averageSpeed: Int?,
    @ColumnInfo(name = "subscribed_to_newsletter") var subscribedToNewsletter: Boolean?,
    @ColumnInfo(name = "length_unit") var lengthUnit: Int?,
    @ColumnInfo(name = "energy_unit") var energyUnit: Int?,
    @ColumnInfo(name = "co2_emissions_per_km") var co2EmissionsPerKm: Double?,
    @ColumnInfo(name = "car_costs_in_main_currency_per_km") var carCostsInMainCurrencyPerKm: Double?,
    @ColumnInfo(name = "currency_code") var currencyCode: String?,
    @ColumnInfo(name = "bike_type") var bikeType: Int?,
    @ColumnInfo(name = "published_profile") var publishedProfile: Boolean?,
    @ColumnInfo(name = "published_ways") var publishedWays: Boolean?,
    @ColumnInfo(name = "way_privacy") var wayPrivacy: Int?,
    @ColumnInfo(name = "show_location_based_user_input") var showLocationBasedUserInput: Boolean?,
    var contests: String?,
)
