package app.common2

import app.ble.connection.AppLogger
import app.http.logging.LogListener

/**
 * Forwards every HTTP log line to the logger at debug level.
 */
class LogListenerAdapter(private val logger: AppLogger) : LogListener {
    override fun log(message: String) {
        logger.debug(message)
    }
}
