package app.geodata

import android.content.Context
import java.io.File

/**
 * A file format the importer knows: the pattern that marks a file's content as this format, and
 * the import of such a file.
 */
interface FilePattern {
    val pattern: String

    suspend fun detect(file: File, context: Context): ImportResult
}
