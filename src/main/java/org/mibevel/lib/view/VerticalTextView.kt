/*
 * Text view that draws its text turned a quarter turn, reading top to bottom unless bottom gravity
 * was set.
 */
package org.mibevel.lib.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    var topDown: Boolean

    init {
        if (Gravity.isVertical(gravity) && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            // Bottom gravity is swapped for top, keeping the horizontal part, and selects
            // bottom-to-top drawing instead.
            setGravity(gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP)
            topDown = false
        } else {
            topDown = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing the layout directly skips TextView's own drawing, so the paint's colour and
        // state are set here.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        if (topDown) {
            // Translating and then rotating puts the text origin at the top right for top-down
            // drawing, or at the bottom left for bottom-up.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures with the specs swapped and then swaps the result, so text measuring 300 × 50
        // ends up 50 × 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }


}
