/*
 * Decodes an image from a Uri with Coil, scaled to fit within size pixels, and writes it to a new
 * temp file at the given quality. The file is lossy WebP on API 30 (R) and later and JPEG before
 * that. The work runs on the IO dispatcher. The result is null when the loaded drawable is not a
 * BitmapDrawable, when the coroutine was cancelled after loading, or when any exception is logged.
 */
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import logging.Logger
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

object ImageFileWriter {

    suspend fun saveToTempFile(
        inputUri: Uri,
        size: Int,
        quality: Int,
        context: Context
    ): File? = withContext(Dispatchers.IO) {
        var outputFile: File? = null
        try {
            val request = ImageRequest
                .Builder(context)
                .data(inputUri)
                .size(size)
                .scale(Scale.FIT)
                .build()

            val result = Coil.imageLoader(context).execute(request)
            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return@withContext null
            // The check comes after the load, so a cancelled caller gets no temp file created.
            if (!isActive) return@withContext null
            outputFile = File.createTempFile(
                "temp_image_",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ".webp" else ".jpg"
            )
            FileOutputStream(outputFile).use {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, quality, it)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                }
            }
            // The caller owns the returned file, and nothing here deletes it on success.
            return@withContext outputFile
        } catch (e: Exception) {
            Logger.error(e, "cannot open image")
            // A partly written file is only marked for deletion when the VM exits. It is not
            // removed now.
            outputFile?.deleteOnExit()
            return@withContext null
        }
    }
}
