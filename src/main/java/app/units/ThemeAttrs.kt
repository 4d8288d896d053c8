/*
 * Resolves colours and resources from the theme of a context held weakly by one shared instance,
 * and renders drawables to bitmaps. Every call to getInstance replaces the shared context
 * reference, so all later lookups, through any reference to the instance, use the context passed
 * most recently. Once that context has been collected, drawable lookups return null, attribute
 * lookups return 0 and isDarkTheme returns false. The theme-attribute getters return a resource id
 * rather than a colour value.
 */
package app.units

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.imaging.DimensionUtils
import logging.Logger
import java.lang.ref.WeakReference
import org.mibevel.lib.ColorRes
import org.mibevel.lib.R
import org.mibevel.lib.utils.shared.PreferenceStore

class ThemeAttrs private constructor() {

    /**
     * Only the width and height of rectDp are used, and each is converted from dp to pixels for
     * the context. The drawable is stretched to fill a bitmap of that size. Returns null without a
     * context; if getDrawable yields null, a blank bitmap of that size is returned.
     */
    fun getScaledIcon(resId: Int, rectDp: Rect): Bitmap? {
        return contextRef?.get()?.let { con ->
            drawToBitmap(getDrawable(resId), Rect(0, 0, DimensionUtils.dpToPx(con, rectDp.width()), DimensionUtils.dpToPx(con, rectDp.height())))
        }
    }

    /**
     * Draws the drawable at its intrinsic size, so the drawable must report a positive intrinsic
     * width and height. Bitmap.createBitmap rejects sizes of zero or less, such as the -1 that
     * drawables without an intrinsic size report. Returns null when no drawable is obtained.
     */
    fun getIconBitmap(resId: Int): Bitmap? {
        return getDrawable(resId)?.run {
            drawToBitmap(this, Rect(0, 0, intrinsicWidth, intrinsicHeight))
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap of the rect's size and ignores the rect's offset. The
     * drawable's bounds are set to the whole canvas, so the drawable is scaled to fit. A null
     * drawable leaves the bitmap fully transparent.
     */
    private fun drawToBitmap(drawable: Drawable?, rect: Rect): Bitmap {
        val bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)

        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)

        return bmp
    }

    /**
     * Loads through AppCompatResources with the weakly held context, and returns null once that
     * context is gone.
     */
    fun getDrawable(resId: Int): Drawable? {
        return contextRef?.get()?.let { con ->
            AppCompatResources.getDrawable(con, resId)
        }
    }

    /**
     * Like each attribute getter below, this resolves the attribute with references followed and
     * returns the final resource id, not the colour. The id stays 0 when there is no context, when
     * the theme lacks the attribute, or when the theme sets the attribute to a literal value
     * instead of a resource.
     */
    fun getPrimaryTextAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(android.R.attr.textColorPrimary, result, true)
        return result.resourceId
    }

    fun getTertiaryTextAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(android.R.attr.textColorTertiary, result, true)
        return result.resourceId
    }

    fun getDisabledTextAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(android.R.attr.textColorPrimaryDisableOnly, result, true)
        return result.resourceId
    }

    fun getBackgroundAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.backgroundColor, result, true)
        return result.resourceId
    }

    fun getSurfaceAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.surfaceColor, result, true)
        return result.resourceId
    }

    fun getDividerAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.dividerColor, result, true)
        return result.resourceId
    }

    fun getHighlightAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.highlightColor, result, true)
        return result.resourceId
    }

    fun getSelectionAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.selectionColor, result, true)
        return result.resourceId
    }

    fun getErrorAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.errorColor, result, true)
        return result.resourceId
    }

    fun getWarningAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.warningColor, result, true)
        return result.resourceId
    }

    fun getSuccessAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.successColor, result, true)
        return result.resourceId
    }

    fun getInfoAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.infoColor, result, true)
        return result.resourceId
    }

    fun getToolbarAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.toolbarColor, result, true)
        return result.resourceId
    }

    fun getAccentAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.accentColor, result, true)
        return result.resourceId
    }

    fun getIconAttr(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(ColorRes.iconColor, result, true)
        return result.resourceId
    }

    fun getNavigationBarColorRes(): Int {
        var result = TypedValue()
        contextRef?.get()?.theme?.resolveAttribute(android.R.attr.navigationBarColor, result, true)
        return result.resourceId
    }

    /**
     * The theme the navigation bottom buttons are drawn with.
     */
    val attrG: Int = R.style.attrG

    /**
     * The theme the navigation zoom controls are drawn with.
     */
    val attrF: Int = R.style.attrF

    /**
     * The colour resource the navigation icon buttons are tinted with.
     */
    val attrE: Int = R.color.attrE

    /**
     * The theme the favourite markers are drawn with.
     */
    val attrM: Int = R.style.attrM

    /**
     * The style resource of the current context's theme: its own theme for a themed wrapper, the
     * activity's theme from the manifest, else the application's theme; 0 without a context.
     */
    val themeResId: Int
        get() {
            val context = contextRef?.get() ?: return 0
            if (context is androidx.appcompat.view.ContextThemeWrapper) {
                return context.themeResId
            }
            if (context is Activity) {
                val activityTheme = try {
                    context.packageManager.getActivityInfo(context.componentName, 0).themeResource
                } catch (e: Exception) {
                    0
                }
                if (activityTheme != 0) {
                    return activityTheme
                }
            }
            return context.applicationInfo.theme
        }

    /**
     * Reads the night bits of the context's current resource configuration rather than the stored
     * preference, so it reports the mode the resources were loaded with.
     */
    fun isDarkTheme(): Boolean {
        return contextRef?.get()?.resources?.configuration?.let { uiConf ->
            Configuration.UI_MODE_NIGHT_YES == (uiConf.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } ?: false
    }

    /**
     * The mode is stored even when the context is already gone. A context that is not an Activity
     * ends in a logged ClassCastException. An Activity that is not an AppCompatActivity also ends
     * in a logged ClassCastException, but only after recreate has already been called.
     */
    fun setNightMode(mode: Int) {
        PreferenceStore.getInstance(contextRef?.get()).setNightMode(mode)
        val context = contextRef?.get() ?: return
        try {
            (context as Activity).recreate()
            (context as AppCompatActivity).delegate.applyDayNight()

        } catch (ex: ClassCastException) {
            Logger.error(ex, "Wrong class")
        }
    }

    companion object ThemeAttrsProvider {
        @Volatile
        private var instance: ThemeAttrs? = null
        private var contextRef: WeakReference<Context>? = null

        val smallRect = Rect(0, 0, 24, 24)
        val largeRect = Rect(0, 0, 28, 28)

        /**
         * Replaces the shared context reference on every call, then creates the instance once
         * under the companion's lock. Because the instance field is volatile, later calls can read
         * it without taking the lock.
         */
        fun getInstance(context: Context): ThemeAttrs {
            contextRef = WeakReference(context)

            return instance ?: synchronized(this@ThemeAttrsProvider) {
                instance ?: ThemeAttrs().apply {
                    instance = this
                }
            }
        }
    }
}
