/*
 * Coil transformation that repaints the whole input into a rounded rectangle of the same size. The
 * corner radius is the given fraction of the bitmap height; for example, 0.5 on a 100 px high
 * image gives 50 px corners and fully rounded ends.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/**
 * Creates a rounded image (with given radius)
 */
class RoundedImageTransformation(private val radius: Float) : Transformation {

    override val cacheKey: String
        get() = "roundedImage(radius=$radius)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val paint = Paint()
        paint.shader = shader
        paint.isAntiAlias = true

        canvas.drawRoundRect(0f, 0f, input.width.toFloat(), input.height.toFloat(), radius * input.height, radius * input.height, paint)

        // The input is recycled, so callers must not reuse it after transform.
        input.recycle()
        return output
    }

}
