/*
 * Turns description text into Android Spanned text. The text is filtered through an HTML
 * allowlist, its newlines become <br> tags, and the result is parsed as legacy-mode HTML. linkify
 * is the entry point, and with extraLinkification it can also put URLSpans on plain URLs. getUrlAt
 * reads back the URL at a character offset, and mapCursorPosition moves a raw-text offset using
 * the lengths linkify produces. The only shared state is the sanitizer and the URL pattern, both
 * fixed at creation.
 */
package app.units

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import androidx.core.text.HtmlCompat
import logging.Logger
import org.owasp.html.HtmlPolicyBuilder
import org.owasp.html.PolicyFactory

object DescriptionFormatter {

    private fun toSpanned(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Runs after sanitize, so the tags it inserts are read by fromHtml and not by the allowlist.
     */
    private fun toHtmlLineBreaks(text: String) = text.replace("\n", "<br>")

    // Allowlist of the elements, attributes and URL protocols kept in descriptions
    private val sanitizer: PolicyFactory = HtmlPolicyBuilder()
            .allowElements(
                    "a",
                    "b",
                    "blockquote",
                    "br",
                    "cite",
                    "code",
                    "dd",
                    "dl",
                    "dt",
                    "em",
                    "u",
                    "i",
                    "p",
                    "pre",
                    "q",
                    "small",
                    "span",
                    "strike",
                    "strong",
                    "sub",
                    "sup")
            .allowAttributes("href").onElements("a")
            .allowAttributes("cite").onElements("blockquote", "q")
            .allowUrlProtocols("href", "ftp", "http", "https", "mailto")
            .requireRelNofollowOnLinks()
            .toFactory()

    private fun sanitize(text: String) = sanitizer.sanitize(text)

    /**
     * Matches http, https or ftp URLs with an optional port, path and query, or a mailto: address.
     */
    private val URL_PATTERN = Regex(
            "\\b(?:https?|ftp)://[-\\w.]+(?::\\w+)?(?:/\\S*)?(?:\\?\\S*)?|(mailto:[\\w@.,%+-]+)\\b"
    )

    /**
     * Returns the URL of the first URLSpan whose range holds off, with both ends counted. For a
     * span over 5..10, off 10 matches and 11 does not. Other ClickableSpans are skipped, and the
     * result is null if nothing matches.
     */
    fun getUrlAt(off: Int, spanned: Spanned): String? {
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
        for (span in link) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            if (off <= end && start <= off && span is URLSpan) {
                return span.url.toString()
            }
        }
        return null
    }

    /**
     * Shifts cursorPos by the gap between cursorPos and the linkified length of the raw prefix.
     * For example, cursorPos 4 with a prefix that linkifies to 3 chars gives 4 - 3 + 4 = 5. A
     * negative position gives 0, and a position past either text is returned unchanged after a
     * debug log.
     */
    fun mapCursorPosition(rawDescription: String, cursorPos: Int): Int {
        val spanned = linkify(rawDescription).toString()

        if (cursorPos < 0) {
            return 0
        } else if (rawDescription.length < cursorPos) {
            Logger.debug("Raw description string with length ${rawDescription.length} is " +
                    "shorter than cursor position, which is $cursorPos")
            return cursorPos
        } else if (spanned.length < cursorPos) {
            Logger.debug("Spanned of raw description string with length ${spanned.length} is " +
                    "shorter than cursor position, which is $cursorPos")
            return cursorPos
        }

        // Because of the checks above, this always has length cursorPos.
        val substr0 = spanned.substring(0, cursorPos)
        val substr1 = rawDescription.substring(0, cursorPos)
        val substr1Spanned = linkify(substr1).toString()

        val newCursorPos = substr0.length - substr1Spanned.length + cursorPos
        // Falls back to the old position when the shifted one would pass the end of the raw text.
        return if (rawDescription.length >= newCursorPos) newCursorPos else cursorPos
    }

    /**
     * Sanitizes [string], turns its line breaks into `<br>` and builds a spanned text from the HTML.
     *
     * With [extraLinkification], when the spanned text differs in length from [string], a [URLSpan]
     * is set on the first occurrence of each URL found in the spanned text.
     */
    fun linkify(string: String, extraLinkification: Boolean = false): Spanned {
        val spanned = toSpanned(toHtmlLineBreaks(sanitize(string)))

        var builder: SpannableStringBuilder? = null

        // Runs only when parsing changed the text's length. With equal lengths, the parsed text is
        // returned as is.
        if (extraLinkification && spanned.length != string.length) {
            builder = SpannableStringBuilder(spanned)
            for (match in URL_PATTERN.findAll(spanned)) {
                val url = match.value
                val span = URLSpan(url)
                // indexOf finds the first occurrence, so a repeated URL gets its span set on that
                // same range each time.
                val matchStart = spanned.indexOf(url)
                val matchEnd = matchStart + url.length
                // INCLUSIVE_EXCLUSIVE makes text typed at the span's start join it, but not text
                // typed at its end.
                builder.setSpan(span, matchStart, matchEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        return builder ?: spanned
    }
}
