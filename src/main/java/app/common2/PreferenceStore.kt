/*
 * Base for named SharedPreferences stores whose subclasses declare typed delegated properties.
 * initFromContext or attach must run before any read or write; until then the lateinit access
 * throws. intPref, stringPref and booleanPref build PrefDelegate objects that read through a
 * SharedPreferences getter and write through edit(), a put call and apply(). Preference instead
 * takes getter and setter functions from the subclass.
 */
package app.common2

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class PreferenceStore(private val name: String) {
    val gson = Gson()
    /**
     * Inner delegates read this field on every access rather than capturing it, so a later attach
     * switches every delegate to the new preferences.
     */
    protected lateinit var preferences: SharedPreferences

    fun initFromContext(context: Context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun attach(preferences: SharedPreferences) {
        this.preferences = preferences
    }

    protected fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    /**
     * apply updates the in-memory map at once and writes to disk later, so a following getString
     * already sees the new value.
     */
    protected fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    protected fun intPref(key: String, defValue: Int): PrefDelegate<Int> {
        return PrefDelegate(
            key = key,
            defaultValue = defValue,
            reader = SharedPreferences::getInt,
            writer = Editor::putInt,
        )
    }

    /**
     * getString returns defValue for an absent key, and defValue is non-null here, so the non-null
     * assertion holds for absent keys.
     */
    protected fun stringPref(key: String, defValue: String): PrefDelegate<String> {
        return PrefDelegate(
            key = key,
            defaultValue = defValue,
            reader = { prefs, k, v -> prefs.getString(k, v)!! },
            writer = Editor::putString,
        )
    }

    protected fun booleanPref(key: String, defValue: Boolean): PrefDelegate<Boolean> {
        return PrefDelegate(
            key = key,
            defaultValue = defValue,
            reader = SharedPreferences::getBoolean,
            writer = Editor::putBoolean,
        )
    }

    /**
     * A typed value stored under key: getter reads it (given the key and the default) and setter
     * writes it, e.g. as JSON through gson.
     */
    inner class Preference<T>(
        private val key: String,
        private val defaultValue: T,
        private val getter: (key: String, defaultValue: T) -> T,
        private val setter: (key: String, value: T) -> Unit,
    ) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = getter(key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            setter(key, value)
        }
    }

    /**
     * Bridges a typed reader/writer pair to the untyped PrefProperty interface used for
     * delegation.
     */
    inner class PrefDelegate<T>(
        private val key: String,
        private val defaultValue: T,
        private val reader: (prefs: SharedPreferences, key: String, defaultValue: T) -> T,
        private val writer: Editor.(key: String, value: T) -> Editor,
    ) : PrefProperty {
        /**
         * Reads from preferences on every call and caches nothing, so external edits are seen at
         * once.
         */
        override fun get(): T {
            return reader(preferences, key, defaultValue)
        }

        /**
         * Because of erasure, the cast checks nothing here; a wrongly typed value fails only when
         * the writer's put call receives it.
         */
        override fun set(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val typedValue = value as T
            // Each set opens a fresh editor; the writer, e.g. putInt, returns that editor so apply
            // can run on it.
            preferences.edit().writer(key, typedValue).apply()
        }
    }
}
