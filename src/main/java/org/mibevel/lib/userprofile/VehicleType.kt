/*
 * Maps vehicle types between integer codes, enum constants and localized labels, comparing each
 * constant's resolved string resource when looking up by label.
 */
package org.mibevel.lib.userprofile

import android.content.Context
import org.mibevel.lib.StringIds

enum class VehicleType(val code: Int) {
	BIKE(0),
	EBIKE(1),
	SPEDELEC(2)
	;

	companion object {
		fun fromCode(code: Int?): VehicleType? {
			// Returns null for a null or unmatched code.
			return VehicleType.values().find { it.code == code }
		}

		fun fromLabel(label: String?, context: Context): VehicleType? {
			return VehicleType.values().find { context.getString(it.getLabelResId()) == label }
		}
	}

	fun getLabelResId(): Int {
		return when (this) {
			BIKE -> StringIds.vehicleBike
			EBIKE -> StringIds.vehicleEbike
			SPEDELEC -> StringIds.vehicleSpedelec
		}
	}
}
