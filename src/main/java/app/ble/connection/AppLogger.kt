/*
 * Builds a tag from the calling class and hands tag, level and message to one LogWriter. The four
 * level helpers and logThrowable all go through log.
 */
package app.ble.connection

import android.util.Log

object AppLogger {

    /**
     * Stack frames from this class are skipped. A call from
     * app.ble.connection.DisplayController$Inner therefore gets the tag DisplayController.
     */
    private val qualifiedName = AppLogger::class.qualifiedName

    /**
     * The default writer ignores tag, level and message, so nothing is printed through it.
     */
    private var writer = LogWriter { _, _, _ -> }

    enum class LogLevel(private val value: Int) {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        WARNING(Log.WARN),
        ERROR(Log.ERROR)
    }

    // The tag is the simple name of the first calling class outside this logger.
    fun log(level: LogLevel, message: String) = writer.write(
        Throwable().stackTrace.map { it.className }
            .first { it != qualifiedName }.substringAfterLast('.').substringBefore('$'),
        level, message
    )

    fun verbose(message: String) = log(LogLevel.VERBOSE, message)

    fun debug(message: String) = log(LogLevel.DEBUG, message)

    fun warning(message: String) = log(LogLevel.WARNING, message)

    fun error(message: String) = log(LogLevel.ERROR, message)

    /**
     * The whole stack trace, causes included, goes out as one ERROR message.
     */
    fun logThrowable(throwable: Throwable) {
        error(throwable.stackTraceToString())
    }

    fun interface LogWriter {
        fun write(tag: String, level: LogLevel, message: String)
    }
}
