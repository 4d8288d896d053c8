package app.concurrent

import android.content.Context
import android.text.TextUtils
import app.model.ModelPoint
import app.model.Way2
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The file formats a way can be exported to. Each job writes the way's tracks into a file in the
 * app's cache, which the share flow then copies to the place the user chooses.
 */
enum class ExportJobs(private val extension: String, private val mimeType: String) {
    GPX("gpx", "application/gpx+xml"),
    KML("kml", "application/vnd.google-earth.kml+xml");

    /**
     * file is null when the export failed; errorMessage and errorCode then tell why.
     */
    class Result(val file: File?, val mimeType: String, val errorMessage: String, val errorCode: Int)

    /**
     * The name shown in the export sheet, for example "GPX".
     */
    fun label(): String = extension.uppercase(Locale.ROOT)

    /**
     * Runs on the IO dispatcher. A way without points gives ERROR_NO_POINTS, a failed write
     * ERROR_WRITE.
     */
    suspend fun exportTo(way: Way2, context: Context): Result = withContext(Dispatchers.IO) {
        // Ways read for a list carry only their geometry bytes; the tracks are decoded on demand.
        way.decodeWayData()
        val tracks = way.tracks.map { it.points }.filter { it.isNotEmpty() }
        if (tracks.isEmpty()) {
            return@withContext Result(null, mimeType, "Way ${way.localId} has no points", ERROR_NO_POINTS)
        }
        val title = way.title.ifBlank { way.uuid }
        val text = when (this@ExportJobs) {
            GPX -> writeGpx(title, tracks)
            KML -> writeKml(title, tracks)
        }
        try {
            val dir = File(context.cacheDir, "export")
            dir.mkdirs()
            // The part after the first hyphen keeps file names unique; the share flow cuts it off
            // again when it proposes a name.
            val file = File(dir, "${fileBaseName(title)}-${way.localId}.$extension")
            file.writeText(text, Charsets.UTF_8)
            Result(file, mimeType, "", 0)
        } catch (e: IOException) {
            Result(null, mimeType, e.message ?: "Cannot write the export file", ERROR_WRITE)
        }
    }

    private fun writeGpx(title: String, tracks: List<List<ModelPoint>>): String {
        val name = TextUtils.htmlEncode(title)
        val out = StringBuilder()
        out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        out.append("<gpx version=\"1.1\" creator=\"mibevel\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        out.append("  <metadata><name>").append(name).append("</name></metadata>\n")
        out.append("  <trk>\n    <name>").append(name).append("</name>\n")
        for (points in tracks) {
            out.append("    <trkseg>\n")
            for (p in points) {
                out.append(String.format(Locale.US, "      <trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%d</ele></trkpt>\n",
                    p.latitude, p.longitude, p.altitude))
            }
            out.append("    </trkseg>\n")
        }
        out.append("  </trk>\n</gpx>\n")
        return out.toString()
    }

    private fun writeKml(title: String, tracks: List<List<ModelPoint>>): String {
        val name = TextUtils.htmlEncode(title)
        val out = StringBuilder()
        out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        out.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n  <Document>\n")
        out.append("    <name>").append(name).append("</name>\n")
        for (points in tracks) {
            out.append("    <Placemark>\n      <name>").append(name).append("</name>\n")
            out.append("      <LineString>\n        <altitudeMode>absolute</altitudeMode>\n        <coordinates>\n")
            for (p in points) {
                // KML puts longitude first.
                out.append(String.format(Locale.US, "          %.6f,%.6f,%d\n", p.longitude, p.latitude, p.altitude))
            }
            out.append("        </coordinates>\n      </LineString>\n    </Placemark>\n")
        }
        out.append("  </Document>\n</kml>\n")
        return out.toString()
    }

    companion object {
        const val ERROR_NO_POINTS = 1
        const val ERROR_WRITE = 2

        fun all(): List<ExportJobs> = values().toList()

        /**
         * Letters, digits, blanks and underscores are kept, everything else (hyphens too) becomes
         * an underscore; "Tour: Rhein-Main" gives "Tour_ Rhein_Main".
         */
        private fun fileBaseName(title: String): String =
            title.map { c -> if (c.isLetterOrDigit() || c == ' ' || c == '_') c else '_' }
                .joinToString("").trim().ifEmpty { "way" }
    }
}
