/*
 * Converts genders between integer codes, enum constants and localized labels; the label lookup
 * resolves each constant's string resource and compares it with the given text.
 */
package org.mibevel.lib.userprofile

import android.content.Context
import org.mibevel.lib.StringIds

enum class Gender(val code: Int) {
	NONE(-1),
	MALE(0),
	FEMALE(1),
	DIVERSE(2)
	;

	companion object {
		fun fromCode(code: Int?): Gender? {
			// A null or unknown code yields null, not NONE.
			return values().find { it.code == code }
		}

		fun fromLabel(label: String?, context: Context): Gender? {
			return values().find { context.getString(it.getLabelResId()) == label }
		}
	}

	fun getLabelResId(): Int {
		return when (this) {
			NONE -> StringIds.genderNone
			MALE -> StringIds.genderMale
			FEMALE -> StringIds.genderFemale
			DIVERSE -> StringIds.genderDiverse
		}
	}
}
