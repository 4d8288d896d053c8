package app.common2

import app.http.ClientBuilder
import app.http.logging.LogLevel
import app.rest.RestClientBuilder
import com.google.gson.GsonBuilder

/**
 * Only logLevel and clientConfigurer can be reassigned; configurers default to lambdas that do
 * nothing.
 */
class ApiConfig(val url: String) {
    val authProvider: (() -> String)? = null
    var logLevel: LogLevel = LogLevel.NONE
    val requestConfigurer: (RestClientBuilder.() -> Unit) = {}
    val gsonConfigurer: GsonBuilder.() -> Unit = {}
    var clientConfigurer: ClientBuilder.() -> Unit = {}
    val maxLength: Int = 0
}
