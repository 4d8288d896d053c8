/*
 * Gives list lines a hanging indent. Each line starting with digits or a bullet symbol, then
 * whitespace and text, gets a margin span, and an immutable copy is returned.
 */
package app.units

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.LeadingMarginSpan
import app.imaging.DimensionUtils

fun String.buildBulletList(context: Context): Spanned
{
	val result: SpannableStringBuilder = SpannableStringBuilder().append(this)
	// MULTILINE makes ^ and $ match per line, so each list line is its own match.
	val pattern = Regex("^(\\d+.|[•\\-*])(\\s+).+$", RegexOption.MULTILINE)

	for (match in pattern.findAll(this))
	{
		// Indent is a constant 9 dp for every bullet, wherever it starts in the text.
		val bulletSpan: LeadingMarginSpan.Standard = LeadingMarginSpan.Standard(
			0,
			DimensionUtils.dpToPx(context, 9.0f)
		)
		result.setSpan(bulletSpan, match.range.first, match.range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	}

	return SpannedString.valueOf(result)
}
