/*
 * Forwards each line from OkHttp's logging interceptor to the given AppLogger at debug level.
 */
package app.common2

import app.ble.connection.AppLogger
import okhttp3.logging.HttpLoggingInterceptor

class LogListenerAdapter(private val logger: AppLogger) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        logger.debug(message)
    }
}
