/*
 * Turns incoming Uris into local files and sends files back out through Uris and view intents.
 * resolveFile uses a file Uri's path directly, while a content Uri goes through copyUriToCache.
 * copyUriToCache names the copy after the provider's display name. When that name is missing or
 * the type is application/octet-stream, it reads the first three lines with readFirstLines and
 * matches them with matchMimeType to build a name. copyFileToUri writes a file back to a Uri, and
 * createViewChooser builds an "open with" chooser that leaves out this app's own activities.
 */
package fileimport

import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.OpenableColumns
import app.geodata.FormatRegistry
import com.google.common.io.ByteStreams
import com.google.common.io.Files
import logging.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object UriFileCopier {
    private fun copyUriToCache(uri: Uri, context: Context): File? {
        val displayName = getDisplayName(uri, context)
        var baseName = displayName
        val mimeType: String? = context.contentResolver.getType(uri)
        // An empty or null name, or the generic binary type, cannot tell which format the content
        // is. A registry key k found in the first lines gives the name import_k_<yyyyMMdd>.k. No
        // match returns null and nothing is copied.
        if (baseName.isNullOrEmpty() || "application/octet-stream" == mimeType) {
            // Derive the extension from the first lines of the content
            val extension = matchMimeType(readFirstLines(uri, context, 3))
            if (extension != null && extension.isNotEmpty()) {
                val ts: String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                baseName = "import_${extension}_$ts.$extension"
            } else {
                return null
            }
        }
        val outFile = File(context.cacheDir, baseName)
        try {
            // Comparing canonical paths against the cache directory plus a separator rejects
            // display names that resolve outside the cache. A name such as ../x, for example, is
            // refused with null.
            val cachePath = context.cacheDir.canonicalPath + File.separator
            if (!outFile.canonicalPath.startsWith(cachePath)) {
                return null
            }
            context.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream != null) {
                    FileOutputStream(outFile).use { out -> ByteStreams.copy(inputStream, out) }
                }
            }
        } catch (e: FileNotFoundException) {
            Logger.error(e, "File "+outFile.name+" not found")
            return null
        } catch (e: IOException) {
            Logger.error(e, "Cannot copy input stream")
            return null
        }
        return outFile
    }

    /**
     * Drops the extension, then cuts at the first hyphen. For example, "track-2-b.gpx" becomes
     * "track-2-b", and then "track". After the first cut no hyphen is left, so the loop ends after
     * one pass.
     */
    fun getBaseName(wayFile: File): String {
        var baseName = Files.getNameWithoutExtension(wayFile.name)
        var posPlusExtension: Int
        while (baseName.indexOf('-').also { posPlusExtension = it } != -1) {
            baseName = baseName.substring(0, posPlusExtension)
        }
        return baseName
    }

    /**
     * Mode "wt" opens the target for writing and truncates it, so earlier content is replaced. The
     * whole file is read into memory before writing. The method returns false when no descriptor
     * is returned or any IOException occurs, and true otherwise.
     */
    fun copyFileToUri(wayFile: File, uri: Uri, context: Context): Boolean {
        try {
            val pfd: ParcelFileDescriptor? = context.applicationContext
                .contentResolver.openFileDescriptor(uri, "wt")
            if (pfd == null) {
                return false
            }
            pfd.use { parcelFileDescriptor ->
                FileOutputStream(parcelFileDescriptor.getFileDescriptor()).use { fileOutputStream ->
                    fileOutputStream.write(wayFile.readBytes())
                }
            }
        } catch (e: IOException) {
            Logger.error(e, "failed to copy file")
            return false
        }
        return true
    }

    /**
     * Non-content schemes, a null cursor or an empty cursor all leave the initial empty string. A
     * row whose display-name cell is null falls back to the Uri's last path segment, which may
     * itself be null.
     */
    fun getDisplayName(uri: Uri, context: Context): String? {
        var fileName: String? = ""
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                try {
                    if (cursor.moveToFirst()) {
                        val nameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        fileName =
                            if (cursor.isNull(nameColumnIndex)) null else cursor.getString(
                                nameColumnIndex
                            )
                        if (fileName == null) {
                            fileName = uri.lastPathSegment
                        }
                    }
                }
                catch (e: CursorIndexOutOfBoundsException) {
                    Logger.error(e, "cannot get filename")
                }
            }
        }
        return fileName
    }

    /**
     * A null Uri, a file Uri without a path, or any scheme other than content or file gives null.
     * A content Uri yields null whenever copyUriToCache does.
     */
    fun resolveFile(mInputUri: Uri?, context: Context): File? {
        var wayFile: File? = null
        if (mInputUri != null && mInputUri.scheme == "content") {
            wayFile = copyUriToCache(mInputUri, context)
        } else if (mInputUri != null && mInputUri.scheme == "file" && mInputUri.path != null) {
            wayFile = File(mInputUri.path!!)
        }
        return wayFile
    }

    /**
     * Queries every activity that can VIEW the Uri with the given type and skips those belonging
     * to this app. The first remaining activity becomes the chooser's target, and the rest are
     * passed as initial intents. When no outside activity exists, the result is null.
     */
    fun createViewChooser(
        fileUri: Uri,
        callerActivity: Activity,
        mime: String?
    ): Intent? {
        val myPackagename = callerActivity.packageName

        // Specific Intent List with given MimeType
        val baseIntent: Intent = Intent(Intent.ACTION_VIEW)
        baseIntent.setDataAndType(fileUri, mime)
        baseIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        // Retrieve all activities for given File Uri and MimeType
        val packageManager = callerActivity.packageManager
        val activitiesResolveInfo: List<ResolveInfo> =
            packageManager.queryIntentActivities(baseIntent, 0)

        // Collect the activities that don't belong to this app
        val extraIntents = ArrayList<Parcelable>()
        if (!activitiesResolveInfo.isEmpty()) {
            for (resResolveInfo in activitiesResolveInfo) {
                val packagename = resResolveInfo.activityInfo.packageName
                // The test is a substring match on the lowercased package name. Any package whose
                // name contains the caller's package name, such as one with an added suffix, is
                // skipped as well.
                if (!packagename
                        .lowercase(Locale.ROOT)
                        .contains(myPackagename)
                ) {
                    val packageSpecificIntent = Intent()
                    packageSpecificIntent.component =
                        ComponentName(packagename, resResolveInfo.activityInfo.name)
                    packageSpecificIntent.setPackage(packagename)
                    packageSpecificIntent.action = Intent.ACTION_VIEW
                    // NEW_TASK together with the read grant lets the target activity start in its
                    // own task while still opening the Uri.
                    packageSpecificIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    packageSpecificIntent.setDataAndType(fileUri, mime)
                    extraIntents.add(packageSpecificIntent)
                }
            }
        }
        var chooserIntent: Intent? = null

        // Check if we have at least one Intent
        if (!extraIntents.isEmpty()) {
            // Now create the 'Open with' Chooser
            chooserIntent = Intent.createChooser(extraIntents.removeAt(0) as Intent, null)

            // If no other activity remains, offer returning to this app
            if (extraIntents.isEmpty()) {
                // With just one outside activity, an intent back to the calling activity is added
                // as a second choice. SINGLE_TOP keeps an existing instance at the top from being
                // duplicated.
                val intentBackToOurApp = Intent(callerActivity, callerActivity.javaClass)
                intentBackToOurApp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                extraIntents.add(intentBackToOurApp)
            }

            // Here we create the Intent with ExtraIntent Parcelable Array
            chooserIntent!!.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                extraIntents.toTypedArray<Parcelable>()
            )
        }

        return chooserIntent
    }

    /**
     * Returns the key of the first registry format whose pattern is found anywhere in the content,
     * ignoring case. When several formats match, the registry's iteration order decides which
     * wins. Each pattern is compiled again on every call.
     */
    private fun matchMimeType(content: String): String? {
        if(content.isEmpty()) {
            return null
        }
        for ((key, format) in FormatRegistry.formats) {
            val pattern: Pattern = Pattern.compile(format.pattern, Pattern.CASE_INSENSITIVE)
            if(pattern.matcher(content).find()) {
                return key
            }
        }
        return null
    }

    /**
     * Joins up to max lines with no separator in between, so patterns meet the lines run together.
     * A missing or unreadable stream yields an empty string, which makes matchMimeType return
     * null.
     */
    private fun readFirstLines(uri: Uri, context: Context, max: Int): String {
        val stringBuilder = StringBuilder()
        try {
            context.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream != null) {
                    BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
                        .use { reader ->
                            var line: String? = reader.readLine()
                            var i = 0
                            // The post-increment lets i take 0, 1 and 2 when max is 3, so three
                            // lines are appended. The loop also stops early at end of input.
                            while (line != null && i++ < max) {
                                stringBuilder.append(line)
                                line = reader.readLine()
                            }
                        }
                }
            }
        } catch (e: FileNotFoundException) {
            Logger.error(e)
            return ""
        } catch (e: IOException) {
            Logger.error(e, "cannot get file content")
            return ""
        }
        return stringBuilder.toString()
    }
}
