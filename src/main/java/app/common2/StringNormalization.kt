package app.common2

import java.text.Normalizer

/**
 * After NFD the split-off marks are non-ASCII and removed. Uppercase Ä, Ö and Ü are not replaced
 * and become A, O and U.
 */
private val nonAsciiPattern = "[^\\p{ASCII}]".toRegex()

/**
 * Converts a string with diacritics (accents, umlauts, etc.) into a plain ASCII string.
 *
 * Example: "São Paulo café" → "Sao Paulo cafe"
 */
fun stripDiacritics(string: String): String {
    // Umlauts are replaced before NFD, which would otherwise split them into base letter and mark
    return Normalizer.normalize(
        string
            .replace("ä", "ae")
            .replace("ö", "oe")
            .replace("ü", "ue")
            .replace("ß", "ss")
            .replace("ł", "l")
            .replace("Ł", "L"),
        Normalizer.Form.NFD
    )
        .replace(nonAsciiPattern, "")
}
