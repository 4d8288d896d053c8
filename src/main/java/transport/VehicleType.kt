/*
 * Maps bike kinds to stored integer codes and localized labels; byCode and byLabel scan all five
 * constants and return null on no match.
 */
package transport

import android.content.Context
import org.mibevel.lib.StringIds

enum class VehicleType(val code: Int) {
    OWNED_BIKE(0),
    OWNED_EBIKE(1),
    SHARED_BIKE(2),
    SHARED_EBIKE(3),
    NOT_AVAILABLE(4);

    companion object VehicleTypeLookup {
        fun byCode(code: Int?) = values().find { it.code == code }
        /**
         * Resolves each label through the given Context, so text in another locale matches
         * nothing.
         */
        fun byLabel(label: String?, c: Context) =
            values().find { c.getString(it.labelRes) == label }
    }

    val labelRes: Int
        get() = when (this) {
            OWNED_BIKE -> StringIds.vehicle_owned_bike
            OWNED_EBIKE -> StringIds.vehicle_owned_ebike
            SHARED_BIKE -> StringIds.vehicle_shared_bike
            SHARED_EBIKE -> StringIds.vehicle_shared_ebike
            NOT_AVAILABLE -> StringIds.not_available
        }
}
