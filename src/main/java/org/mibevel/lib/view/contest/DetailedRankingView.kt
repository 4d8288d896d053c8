/*
 * Shows one row of a contest's detailed ranking: an image, a place label, a value, a
 * value-until-place text and a hint. The views come from the inflated binding, and callers fill
 * them through the setters. Each setter is independent, so they can be called in any order.
 * loadImage and setPlaceText return early on empty input, which leaves whatever the views showed
 * before.
 */
package org.mibevel.lib.view.contest

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import coil.load
import app.imaging.RoundedBorderTransformation
import app.units.ThemeAttrs
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ListItemContestDetailedRankingBinding

class DetailedRankingView(context: Context?, attributes: AttributeSet?) :
    LinearLayout(context, attributes) {

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * LinearLayout, so the binding and the view share one hierarchy.
     */
    private val binding: ListItemContestDetailedRankingBinding =
        ListItemContestDetailedRankingBinding.inflate(LayoutInflater.from(context), this, true)

    fun loadImage(imageUrl: String?, isRoundImage: Boolean = false) {
        // A null or empty URL starts no load, so the image view keeps its previous content.
        if (!imageUrl.isNullOrEmpty()) {
            val topThreeRankingColor = ContextCompat.getColor(context, R.color.topThreeRanking)

            binding.imageView.load(imageUrl) {
                if (isRoundImage) {
                    // The round variant draws a border of width 5 in the topThreeRanking color
                    // around the loaded image.
                    transformations(RoundedBorderTransformation(5f, topThreeRankingColor))
                }
            }
        }
    }

    fun setPlaceText(placeText: String?, placeColor: Int) {
        // Null or blank text leaves the current place text untouched.
        if (!placeText.isNullOrBlank()) {
            val spannable = SpannableStringBuilder(placeText)
            // Text equal to the personal ranking title is only tinted, with no resizing.
            if (placeText == context.getString(R.string.personal_ranking_title_detailed_ranking)) {
                spannable.setSpan(ForegroundColorSpan(placeColor), 0, placeText.length, 0)

                binding.placeTextView.text = spannable
            } else {
                // The text splits on single spaces, so "Place 12" gives ["Place", "12"].
                val splitSpaces = placeText.split(" ")

                // A single word matches no branch, and the text view keeps its old text.
                if (splitSpaces.size > 1) {
                    // Enlarge the second word (the place number)
                    val numberIndex = splitSpaces.first().length + 1

                    spannable.setSpan(
                        RelativeSizeSpan(3f),
                        numberIndex,
                        numberIndex + splitSpaces[1].length,
                        0,
                    )

                    spannable.setSpan(ForegroundColorSpan(placeColor), 0, placeText.length, 0)
                    // The check runs on the last character of the whole builder, so "Place 21"
                    // qualifies as well as "Place 1".
                    if (spannable.last() == '1') {
                        spannable.append("\u00a0")
                        spannable.setSpan(ScaleXSpan(-2f), spannable.length - 1, spannable.length, 0)
                    }

                    binding.placeTextView.text = spannable
                }
            }
        }
    }

    fun setValueText(value: String?) {
        binding.valueTextView.text = value
    }

    fun setValueUntilPlaceText(value: String?) {
        binding.valueUntilPlaceTextView.text = value
    }

    /**
     * The color is reapplied on every call. INVISIBLE keeps the hint's space in the layout, unlike
     * GONE.
     */
    fun setHintVisible(isVisible: Boolean) {
        binding.hintTextView.setTextColor(ContextCompat.getColor(context, R.color.black150))
        binding.hintTextView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    public fun getImageView(): ImageView {
        return binding.imageView
    }

    fun setImageResource(resourceId: Int) {
        // The drawable is resolved through ThemeAttrs under a context themed with
        // R.style.DetailedRankingView, not this view's own context.
        binding.imageView.setImageDrawable(
            ThemeAttrs.getInstance(
                ContextThemeWrapper(context, R.style.DetailedRankingView),
            ).getDrawable(resourceId),
        )
    }

    fun setImageViewClickListener(clickListener: View.OnClickListener?) {
        // Passing null replaces any earlier listener.
        binding.imageView.setOnClickListener(clickListener)
    }
}
