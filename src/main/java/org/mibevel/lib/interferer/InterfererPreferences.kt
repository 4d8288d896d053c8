/*
 * Sets the "interfererLastRefresh" value in the private "interfererPreferences" file to zero;
 * apply() writes the change to disk asynchronously.
 */
package org.mibevel.lib.interferer

import android.content.Context

abstract class InterfererPreferences {
    companion object {
        internal fun resetLastRefresh(context: Context) {
            val prefs =
                context.getSharedPreferences(
                    "interfererPreferences",
                    Context.MODE_PRIVATE
                )
            val edit =
                prefs.edit()
            edit.putLong("interfererLastRefresh", 0L)
            edit.apply()
        }
    }
}
