/*
 * Exposes a content regex as its pattern, while detect passes the file to GeoImporter and returns
 * that import's result.
 */
package app.geodata

import android.content.Context
import java.io.File

class RegexFormatDetector(contentSearchTagRegEx: String) : FilePattern {
    override val pattern: String = contentSearchTagRegEx

    override suspend fun detect(file: File, context: Context): ImportResult {
        return GeoImporter.importGeoFile(context, file)
    }
}
