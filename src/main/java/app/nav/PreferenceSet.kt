/*
 * Keeps an on/off state for each preference resource id given to the constructor, and every state
 * starts as on. flipMismatched brings these states in line with NavigationLayoutPreferences, which
 * is looked up by each id's string. applyCommands then puts each id's display elements into the
 * command's hidden list when its state is off, or into the shown list otherwise. Subclasses supply
 * the elements for each id and the HUD listener for each id, and getActiveListeners drops any
 * listener that is the shared no-op one.
 */
package app.nav

import android.content.Context
import app.ble.connection.NavigationLayoutPreferences
import app.proto.DisplayElement
import app.proto.RecordDsl
import app.proto.VisibilityDsl
import hud.HudState

abstract class PreferenceSet(
    protected val context: Context,
    vararg prefs: Int,
) {
    /**
     * Duplicate ids collapse into one key, and every state stays true until flipMismatched reads
     * the stored preferences.
     */
    protected val prefStates = prefs.associateWith { true }.toMutableMap()

    fun getPrefIds(): List<Int> = prefStates.keys.toList()

    /**
     * The check is by identity, so a subclass skips an id by returning defaultListener from
     * createListener.
     */
    open fun getActiveListeners(): List<HudState> =
        prefStates.filterValues { it }
            .keys
            .map { createListener(it) }
            .filterNot { it === noOpListener }

    fun applyCommands(command:VisibilityDsl, prefs: List<Int>) {
        prefs.forEach {
            val items = this.getItemsFor(it)
            if (items.isNotEmpty()) {
                with(command) {
                    // An id that is not a key gives null, which falls to else, so its elements are
                    // shown.
                    when (prefStates[it]) {
                        false -> command.hidden.addAll(items)
                        else -> command.shown.addAll(items)
                    }
                }
            }
        }
    }

    protected abstract fun getItemsFor(key: Int): List<DisplayElement>

    protected open fun isEnabledByResource(resid: Int): Boolean =
        NavigationLayoutPreferences.isPrefEnabled(context.getString(resid))

    // Syncs the states with the stored preferences and returns the keys that changed.
    fun flipMismatched(): List<Int> {
        // filter builds a separate map before any write, so the updates in the next loop do not
        // change what is iterated.
        val mismatched = prefStates.filter { isEnabledByResource(it.key) != it.value }
        mismatched.forEach { prefStates[it.key] = !it.value }
        return mismatched.keys.toList()
    }

    protected abstract fun createListener(key: Int): HudState

    companion object {
        /**
         * Shared listener that fills nothing and always reports no change.
         */
        private val noOpListener: HudState = object: HudState(HudState.UpdateType.CHANGE) {
            override fun fill(message: RecordDsl) {

            }

            override fun hasChanged(): Boolean = false


            override fun reset() {

            }
        }

        @JvmStatic
        protected val defaultListener get() = noOpListener
    }
}
