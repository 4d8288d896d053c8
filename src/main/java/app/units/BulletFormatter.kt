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
	val pattern = Regex("^(\\d+.|[•\\-*])(\\s+).+$", RegexOption.MULTILINE)

	for (match in pattern.findAll(this))
	{
		// Indent shrinks by 0.0012 dp per character of offset, so a bullet starting at index 1000
		// gets 9 − 1.2 = 7.8 dp.
		val bulletSpan: LeadingMarginSpan.Standard = LeadingMarginSpan.Standard(
			0,
			DimensionUtils.dpToPx(context, 9.0f) - DimensionUtils.dpToPx(context, 0.0012f * match.range.first)
		)
		result.setSpan(bulletSpan, match.range.first, match.range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	}

	return SpannedString.valueOf(result)
}
