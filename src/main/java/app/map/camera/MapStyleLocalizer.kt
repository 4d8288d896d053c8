package app.map.camera

import logging.Logger
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import java.util.Locale

/**
 * Rewrites the text-field expressions of symbol layers so labels show the name in the locale's language,
 * falling back to the Latin or non-Latin name.
 */
object MapStyleLocalizer {
    // Languages written in a non-Latin script; for these the non-Latin name is the fallback.
    private val NON_LATIN_LANGUAGES = setOf("am", "ar", "hy", "be", "bg", "zh", "ka", "el", "he", "ja", "ja_kana", "kn", "kk", "ko", "mk", "ru", "sr", "th", "uk")

    // Match ["to-string", ["get", "name|name_en|name_de|name_int|name:latin|name:nonlatin"]]
    private val NAME_TO_STRING_PATTERN = """\["to-string",\s*\["get",\s*"(name|name_en|name_de|name_int|name:latin|name:nonlatin)"]]""".toRegex()

    // Match ["concat", ["get", "name:latin|name:nonlatin"], " ", ["get", "name:latin|name:nonlatin"]]
    private val CONCAT_SPACE_PATTERN = """\["concat",\s*\["get",\s*"(name:latin|name:nonlatin)"],\s*" ",\s*\["get",\s*"(name:latin|name:nonlatin)"]]""".toRegex()

    // Match ["concat", ["get", "name:latin|name:nonlatin"], "\n", ["get", "name:latin|name:nonlatin"]]
    private val CONCAT_NEWLINE_PATTERN = """\["concat",\s*\["get",\s*"(name:latin|name:nonlatin)"],\s*"\n",\s*\["get",\s*"(name:latin|name:nonlatin)"]]""".toRegex()

    // Build: ["concat", coalesce(name:LANG, name:latin), "\n", name:nonlatin] (Latin script) or ["concat", coalesce(name:LANG, name:nonlatin), "\n", name:latin] (non-Latin)
    private fun buildNewlineNameExpression(language: String, isLatin: Boolean): String {
        // For Latin languages, the localized or Latin name comes first and the non-Latin name
        // follows. For non-Latin languages the two are swapped.
        return if (isLatin) {
            Expression.concat(
                Expression.coalesce(Expression.get("name:$language"), Expression.get("name:latin")),
                Expression.literal("\n"),
                Expression.get("name:nonlatin")
            ).toString()
        } else {
            Expression.concat(
                Expression.coalesce(Expression.get("name:$language"), Expression.get("name:nonlatin")),
                Expression.literal("\n"),
                Expression.get("name:latin")
            ).toString()
        }
    }

    // Build: ["concat", coalesce(name:LANG, name:latin), " ", name:nonlatin] (Latin script) or ["concat", coalesce(name:LANG, name:nonlatin), " ", name:latin] (non-Latin)
    private fun buildSpaceNameExpression(language: String, isLatin: Boolean): String {
        return if (isLatin) {
            Expression.concat(
                Expression.coalesce(Expression.get("name:$language"), Expression.get("name:latin")),
                Expression.literal(" "),
                Expression.get("name:nonlatin")
            ).toString()
        } else {
            Expression.concat(
                Expression.coalesce(Expression.get("name:$language"), Expression.get("name:nonlatin")),
                Expression.literal(" "),
                Expression.get("name:latin")
            ).toString()
        }
    }

    // Build: ["coalesce", ["get", "name:LANG"], fallback]. Fallback = name:latin for Latin script, else name:nonlatin.
    private fun buildCoalescedName(language: String, isLatin: Boolean): String {
        return if (isLatin) {
            Expression.coalesce(
                Expression.get("name:$language"),
                Expression.get("name:latin")
            ).toString()
        } else {
            Expression.coalesce(
                Expression.get("name:$language"),
                Expression.get("name:nonlatin")
            ).toString()
        }
    }

    /**
     * Membership in NON_LATIN_LANGUAGES is the only test. Any code not listed, including unknown
     * ones, counts as Latin and falls back to name:latin.
     */
    private fun isLatinLanguage(language: String): Boolean {
        return language !in NON_LATIN_LANGUAGES
    }

    // Applies the given locale's language to the text fields of all symbol layers.
    fun applyLocalizedTextFields(style: Style, locale: Locale) {
        // Only the language part of the locale is used. Country and script are ignored, so "de-AT"
        // and "de-DE" give the same labels.
        val language = when (locale.language) {
            "iw" -> "he"
            "in" -> "id"
            "ji" -> "yi"
            else -> locale.language
        }
        val isLatin = isLatinLanguage(language)

        // Each layer is fetched again by id, so its properties are set on the style's own layer. A
        // layer no longer found is skipped.
        style.layers.filterIsInstance<SymbolLayer>().forEach { symbolLayer ->
            val layer = style.getLayerAs<SymbolLayer>(symbolLayer.id) ?: return@forEach
            // A text field with no expression, such as constant text, is left untouched.
            val textFieldExpression = layer.textField.expression?.toString() ?: return@forEach

            // Replace full name fields with localized name or fallback
            val withCoalescedNames = NAME_TO_STRING_PATTERN.replace(
                textFieldExpression,
                buildCoalescedName(language, isLatin)
            )
            // Replace concat with space fallback so " " separator uses localized pair
            val withSpaceSeparator = CONCAT_SPACE_PATTERN.replace(
                withCoalescedNames,
                buildSpaceNameExpression(language, isLatin)
            )
            // Replace concat with newline fallback so "\n" separator uses localized pair
            val newExpression = CONCAT_NEWLINE_PATTERN.replace(
                withSpaceSeparator,
                buildNewlineNameExpression(language, isLatin)
            )

            // The three patterns work on the Expression.toString() text, so they only match when
            // that rendering has the quoted form shown in the patterns. None of the replacements
            // matches another pattern, so the passes do not rewrite each other's output. A layer
            // with no matching name field is set again to an equivalent expression. Example:
            // locale "de" turns ["to-string", ["get", "name"]] into ["coalesce", ["get",
            // "name:de"], ["get", "name:latin"]].
            val expression = Expression.Converter.convert(newExpression)
            // Logs every symbol layer, with both the original and the rewritten expression.
            Logger.debug("Layer: ${layer.id} textFieldExpression: $textFieldExpression newExpression: $expression")
            layer.setProperties(PropertyFactory.textField(expression))
        }
    }
}
