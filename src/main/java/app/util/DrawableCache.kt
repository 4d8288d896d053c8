package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Keeps the drawables already loaded for one context, so list rows do not inflate the same vector
 * drawable again on every bind. Each call hands out its own copy, so callers may change bounds or
 * tint without affecting other rows.
 */
class DrawableCache private constructor(context: Context) {

    private val contextRef = WeakReference(context)

    private val states = HashMap<Int, Drawable.ConstantState?>()

    /**
     * Returns null for a resource id of 0 or less, or when the resource cannot be loaded.
     */
    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        if (resId <= 0) return null
        val context = contextRef.get() ?: return null
        val state = synchronized(states) {
            states.getOrPut(resId) {
                try {
                    AppCompatResources.getDrawable(context, resId)?.constantState
                } catch (e: Exception) {
                    null
                }
            }
        }
        return state?.newDrawable(context.resources)?.mutate()
    }

    companion object {
        /**
         * One cache per context, so a themed context gets drawables in its own theme. The context
         * is held weakly.
         */
        private val caches = WeakHashMap<Context, DrawableCache>()

        fun getInstance(context: Context): DrawableCache = synchronized(caches) {
            caches.getOrPut(context) { DrawableCache(context) }
        }
    }
}
