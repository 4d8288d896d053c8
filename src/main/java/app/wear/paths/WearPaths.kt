/*
 * Holds Data Layer path strings derived from one base path. Each property stays unset until
 * setBasePath runs with a non-null value, and reading one before then throws.
 */
package app.wear.paths

object WearPaths {

    lateinit var assetPrefix: String

    lateinit var lastTargetsPath: String

    lateinit var searchTargetsPath: String

    lateinit var selectedLastTargetPath: String

    lateinit var selectedSearchTargetPath: String

    lateinit var requestLastTargetsPath: String

    lateinit var searchTargetPath : String

    lateinit var startRecordingPath : String

    private var prefixHash = 0

    /**
     * A null path returns early and keeps any earlier values, while "wear" gives assetPrefix
     * "/wear/" and lastTargetsPath "/wear/lasttargets".
     */
    fun setBasePath(path: String?) {
        if (path == null) {
            return
        }
        assetPrefix = "/$path/"
        lastTargetsPath = "${assetPrefix}lasttargets"
        searchTargetsPath = "${assetPrefix}searchtargets"
        requestLastTargetsPath = "${assetPrefix}background/request/lasttargets"
        selectedSearchTargetPath = "${assetPrefix}background/selected/searchtarget"
        selectedLastTargetPath = "${assetPrefix}background/selected/lasttarget"
        searchTargetPath = "${assetPrefix}background/search/target"
        startRecordingPath = "${assetPrefix}background/start/recording"
        prefixHash = assetPrefix.hashCode()
    }
}
