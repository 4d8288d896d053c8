/*
 * Maps visibility levels to stored integer codes and localized labels, resolvable back from
 * either.
 */
package transport

import android.content.Context
import org.mibevel.lib.StringIds

enum class Visibility(val code: Int) {
    PUBLIC(0),
    PRIVATE(1),
    SHARED(2);

    companion object VisibilityLookup {
        /**
         * Codes here equal the ordinals, but lookup reads code, so reordering constants keeps
         * stored values valid.
         */
        fun byCode(code: Int?) = values().find { it.code == code }
        fun byLabel(label: String?, c: Context) =
            values().find { c.getString(it.labelRes) == label }
    }

    val labelRes: Int
        get() = when (this) {
            PUBLIC -> StringIds.visibility_public
            PRIVATE -> StringIds.visibility_private
            SHARED -> StringIds.visibility_shared
        }
}
