/*
 * Builds placehold.co image URLs whose colors come from theme attributes and whose text is a short
 * form of a label, and loads them into an ImageView with Coil. buildPlaceholderUrl resolves the
 * config's two color attributes to hex, shortens the text, and fills the format string passed
 * through ApiConfig.onServer. loadPlaceholder only enqueues that URL with the view as target.
 */
package app.imaging

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.AttrRes
import app.units.ApiConfig
import app.units.resolveThemeData
import coil.Coil
import coil.request.ImageRequest
import org.mibevel.lib.ColorRes

/**
 * Placeholder images creator
 */
object PlaceholderImageLoader {

    data class Config(
        val width: Int,
        val height: Int,
        @AttrRes private val backgroundColorAttr: Int,
        @AttrRes private val foregroundColorAttr: Int,
        val format: String
    ) {
        /**
         * For an opaque color 0xFF336699, toString(16) gives ff336699 and the hex returned is
         * 336699.
         */
        fun backgroundHex(context: Context): String = context.resolveThemeData(backgroundColorAttr).toHex()
        fun foregroundHex(context: Context): String = context.resolveThemeData(foregroundColorAttr).toHex()

        // Unsigned hex form of the color without its first two digits (the alpha byte)
        private fun Int.toHex(): String = toUInt().toString(16).substring(2)

        companion object {
            // Gives a 500 by 500 png using the placeholder color attributes.
            val default = Config(500, 500, ColorRes.placeholderBackgroundColor, ColorRes.placeholderForegroundColor, "png")
        }
    }

    fun loadPlaceholder(
        context: Context,
        forText: String,
        view: ImageView,
        config: Config = Config.default
    ) {
        val url = buildPlaceholderUrl(context, forText, config)
        Coil.imageLoader(view.context).enqueue(
            ImageRequest.Builder(view.context).data(url).target(view).build()
        )
    }

    fun buildPlaceholderUrl(
        context: Context,
        forText: String,
        config: Config = Config.default
    ): String {
        val splitText = arrayOf(" ", "-")
        val texts = forText.split(*splitText).toMutableList()
        // last() does not throw here, because split always returns at least one piece, even for an
        // empty label.
        val last = texts.last()
        // a trailing number is kept whole, the other words are reduced to their first character
        val nr = if (TextUtils.isDigitsOnly(last)) texts.removeLast() else ""
        // For "Main Hall-12", the pieces are Main, Hall and 12. The 12 is kept whole and the rest
        // give MH, so the text is MH12. Empty pieces from repeated separators add nothing. A
        // trailing empty piece counts as digits-only, so it is removed.
        val text = Uri.encode(texts.mapNotNull { it.firstOrNull() }.joinToString(separator = "") + nr)
        return ApiConfig.onServer("https://placehold.co/%dx%d/%s/%s.%s?text=%s").format(
            config.width,
            config.height,
            config.backgroundHex(context),
            config.foregroundHex(context),
            config.format,
            text
        )
    }
}
