/*
 * Logs OkHttp lines at debug level, cutting any message longer than config.maxLength to that many
 * characters followed by an ellipsis.
 */
package app.common2

import app.ble.connection.AppLogger
import okhttp3.logging.HttpLoggingInterceptor

class TruncatingLogListener(private val config: ApiConfig): HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        AppLogger.debug(if (message.length > config.maxLength) {
            message.slice(0 until config.maxLength) + "\u2026"
        } else {
            message
        })
    }
}
