/*
 * Holds the settings for one HTTP client: a base URL, an optional bearer-token source, a logging
 * level, a truncation length for logged messages, and builder hooks for requests, Gson and OkHttp.
 */
package app.common2

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class ApiConfig(val url: String) {
    val authProvider: (() -> String)? = null
    var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE
    val requestConfigurer: (Request.Builder.() -> Unit) = {}
    val gsonConfigurer: GsonBuilder.() -> Unit = {}
    var clientConfigurer: OkHttpClient.Builder.() -> Unit = {}
    val maxLength: Int = 0
}
