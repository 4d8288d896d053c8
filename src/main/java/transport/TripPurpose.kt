/*
 * Maps trip purposes to stored integer codes and localized labels; both lookups scan every
 * constant and return null when nothing matches.
 */
package transport

import android.content.Context
import org.mibevel.lib.StringIds

enum class TripPurpose(val code: Int) {
    HOME_TO_WORK(0), HOME_TO_SCHOOL(1), LEISURE(2), OTHER(3), NOT_AVAILABLE(4), HOME_TO_UNIVERSITY(
        5
    );

    companion object TripPurposeLookup {
        /**
         * Matches the code, not the ordinal: byCode(5) gives HOME_TO_UNIVERSITY, while null or 6
         * gives null.
         */
        fun byCode(code: Int?) = values().find { it.code == code }
        /**
         * Compares against the label resolved in the Context's current locale.
         */
        fun byLabel(label: String?, c: Context) =
            values().find { c.getString(it.labelRes) == label }
    }

    val labelRes: Int
        get() = when (this) {
            HOME_TO_WORK -> StringIds.trip_purpose_home_to_work
            HOME_TO_SCHOOL -> StringIds.trip_purpose_home_to_school
            LEISURE -> StringIds.trip_purpose_leisure
            OTHER -> StringIds.trip_purpose_other
            NOT_AVAILABLE -> StringIds.not_available
            HOME_TO_UNIVERSITY -> StringIds.trip_purpose_home_to_university
        }
}
