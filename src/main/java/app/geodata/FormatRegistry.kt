package app.geodata

/**
 * Very simple map which allows to match file types with regular expression
 * patterns and detectors (currently one fixed universal parser).
 */
object FormatRegistry {

    /**
     * Keys are lowercase format names. Lookups are exact and case-sensitive, and registering a
     * format again replaces its detector.
     */
    val formats: MutableMap<String, FilePattern> = HashMap()

    init {
        register("gpx", RegexFormatDetector("<gpx"))
        register("kml", RegexFormatDetector("<kml"))
        register("tcx", RegexFormatDetector("<TrainingCenterDatabase"))
        register("kmz", RegexFormatDetector("\\.kml"))
        register("ovl", RegexFormatDetector("\\[Symbol\\s*[\\d]\\]"))
        register("fit", RegexFormatDetector("\\x2e\\x46\\x49\\x54"))
    }

    private fun register(format: String, detector: FilePattern) {
        formats[format] = detector
    }

    /**
     * Returns null for unregistered formats.
     */
    fun findDetector(format: String): FilePattern? {
        return formats[format]
    }
}
