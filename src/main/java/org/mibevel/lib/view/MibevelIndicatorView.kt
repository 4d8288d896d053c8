/*
 * Draws a row of outlined dots for pageSize pages, two here, and a filled dot that slides between
 * them following the current position plus the slide progress.
 */
package org.mibevel.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.imaging.DimensionUtils
import indicator.PageIndicatorBase
import org.mibevel.lib.ColorRes2

class MibevelIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PageIndicatorBase(context, attrs, defStyleAttr) {

    /**
     * Radius and spacing are both 3 dp, which at 3 px per dp is 9 px each, the figures used in the
     * examples below.
     */
    private val radius: Float =
        DimensionUtils.dpToPx(context, 3).toFloat()

    private val spacing: Float =
        DimensionUtils.dpToPx(context, 3).toFloat()

    var normalPaint: Paint

    var checkedPaint: Paint

    init {
        checkedPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, ColorRes2.indicatorColor)
            strokeWidth = 3f
        }
        normalPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, ColorRes2.indicatorColor)
            strokeWidth = 3f
        }
        pageSize = 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until pageSize) {
            // Dot centres sit at r + s + (2r + s)·i, which gives 18 and 45 px for the two pages,
            // all at y 18.
            canvas.drawCircle(
                radius + spacing + (2 * radius + spacing) * i,
                spacing + radius, radius, normalPaint
            )
        }
        // Position 0 with progress 0.5 puts the filled dot at 31.5, halfway between the two dots.
        canvas.drawCircle(
            radius + spacing + (currentPosition + slideProgress) * (2 * radius + spacing),
            spacing + radius, radius, checkedPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size ignores the specs from the parent: (18 + 9)·2 + 9 = 63 wide and 18 + 18 = 36
        // high.
        val width: Int = ((2 * radius + spacing) * pageSize + spacing).toInt()
        val height: Int =(2 * radius + 2 * spacing).toInt()
        setMeasuredDimension(width, height)
    }
}
