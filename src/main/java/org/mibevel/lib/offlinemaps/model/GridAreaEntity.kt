package org.mibevel.lib.offlinemaps.model

import android.content.Context

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Locale

import app.units.AppUtils

import org.mibevel.lib.StringIds

/**
 * [Room entity](https://developer.android.com/training/data-storage/room/defining-data) describing a
 * single area of offline map data which can be downloaded by the client.
 *
 * Areas correspond to individual countries, and each area is identified by its ISO country code.
 */
@Entity
data class GridAreaEntity(
        @PrimaryKey @ColumnInfo(name = "iso_code") var isoCode: String,
        var name: String
) {
    /**
     * Returns the country's name localized, if at all possible.
     * New Zealand and Canada use dedicated string resources. For other areas, a string resource
     * named after the [isoCode] is looked up; if none exists, [name] is returned.
     */
    fun getLocalizedName(context: Context): String {
        // "NZ" and "CA" are matched first, so the generated resource lookup below never applies to
        // them.
        return when (isoCode) {
            "NZ" -> context.getString(StringIds.newZealandAreaName)
            "CA" -> context.getString(StringIds.canadaAreaName)
            else -> AppUtils.run {
                // Locale.US keeps the resource name stable on devices whose locale changes case
                // mapping, such as Turkish.
                val resourceId = getStringResourceId(context, "OfflineMapsLoadCountriesIso${isoCode.uppercase(Locale.US)}")
                // A resource id of 0 is treated as not found, falling back to the stored name.
                if (resourceId == 0) {
                    name
                } else {
                    context.getString(resourceId)
                }
            }
        }
    }
}
