/*
 * Coil transformation that center-crops the input to a square of its shorter side. It paints that
 * square through a BitmapShader as a circle or rounded rectangle, then strokes a border of the
 * same shape on top. The cache key includes radius, border width and color, so each styling is
 * cached separately.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.min

/**
 * Creates a rounded image with a border
 */
class RoundedBorderTransformation(
    private val borderWidth: Float,
    @ColorInt private val borderColor: Int,
    private val radius: Float = -1f,
) : Transformation {

    /**
     * A negative radius, as by default, draws a circle; otherwise radius is a fraction of the
     * cropped square side.
     */
    private val isCircle = radius < 0

    override val cacheKey: String
        get() = "roundedBorder(radius=$radius, borderWidth=$borderWidth, borderColor=$borderColor)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val min = min(input.width, input.height)
        // For a 300 by 200 input, min is 200, xOffset is 50 and yOffset is 0. The shader is
        // shifted 50 px left, so the middle 200 columns fill the output.
        val xOffset = (input.width - min) / 2
        val yOffset = (input.height - min) / 2

        val output = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        if (xOffset != 0 || yOffset != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-xOffset.toFloat(), -yOffset.toFloat())
            shader.setLocalMatrix(matrix)
        }

        val paint = Paint()
        paint.shader = shader
        paint.isAntiAlias = true

        val r = min / 2f
        when (isCircle) {
            // The circle fills the whole square, and the border stroke is later drawn over its
            // rim.
            true -> canvas.drawCircle(r, r, r, paint)
            else -> canvas.drawRoundRect(
                borderWidth / 2f,
                borderWidth / 2f,
                min - borderWidth / 2f,
                min - borderWidth / 2f,
                radius * min,
                radius * min,
                paint
            )
        }

        val borderPaint = Paint()
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth
        when (isCircle) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the border inside the bitmap. For example, a 4 px border on a 200 px output is drawn
            // at radius 98.
            true -> canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint)
            else -> canvas.drawRoundRect(
                borderWidth / 2f,
                borderWidth / 2f,
                min - borderWidth / 2f,
                min - borderWidth / 2f,
                radius * min,
                radius * min,
                borderPaint
            )
        }

        // The input is recycled here, so it must not be used after transform returns.
        input.recycle()
        return output
    }

}
