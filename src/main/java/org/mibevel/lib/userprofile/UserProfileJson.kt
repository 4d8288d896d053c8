/*
 * Converts integer lists to and from JSON text with Gson; the TypeToken subclass keeps the
 * List<Int> type that erasure would otherwise drop.
 */
package org.mibevel.lib.userprofile

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class UserProfileJson {

    companion object {

        private class IntListTypeToken: TypeToken<List<Int>>()

        fun toJson(data: List<Int>?): String {
            return Gson().toJson(data)
        }

        fun fromJson(json: String?): List<Int>? {
            val type = IntListTypeToken().getType()
            return Gson().fromJson(json, type)
        }
    }

}
