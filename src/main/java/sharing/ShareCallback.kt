package sharing

import java.io.File

/**
 * Receives the steps of a way export started from [ExportBottomSheetDialog].
 */
interface ShareCallback {

    /**
     * The export started; the file is being written.
     */
    fun showProgress()

    /**
     * The way was written to wayFile, a file of the given mime type.
     */
    fun onFileCreated(wayFile: File, mimeType: String)

    /**
     * The export failed; errorCode tells the cause (see ExportJobs).
     */
    fun onError(errorMessage: String, errorCode: Int)
}
