/*
 * Runs one HTTP call on behalf of a subclass: addParams fills parameters and headers, buildUrl
 * sets uriBuilder, and parseResponse reads responseBytes after an HTTP 200. execute wraps
 * performRequest and turns any Exception into a logged failure with its message in statusMessage.
 * performRequest resets all per-call state, so an instance can be run again. It opens and
 * configures the connection, sends form-encoded POST data, then hands control to parseResponse,
 * onRedirect or onHttpError by status code. Only subclasses set succeeded to true; this class only
 * clears it.
 */
package account

import android.content.Context
import android.net.Uri
import android.os.Build
import logging.Logger
import network.HttpMethod
import network.NameValuePair
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder

abstract class ApiRequest(context: Context) {

    protected var apiKey: String? = null

    /**
     * Keeps the application context rather than the passed one, so a request does not hold on to a
     * shorter-lived context such as an Activity.
     */
    protected val context: Context = context.applicationContext

    companion object {}

    /**
     * Must be set by buildUrl; if it stays null the URL string becomes "null", the URL constructor
     * throws, and execute records a failure.
     */
    protected var uriBuilder: Uri.Builder? = null
    /**
     * Cleared at the start of each performRequest and on exceptions in execute; a subclass sets it
     * to true, usually in parseResponse.
     */
    var succeeded: Boolean = false
        protected set
    private var connection: URLConnection? = null
    /**
     * Only POST enables output on the connection and sends a request body.
     */
    protected var method: HttpMethod = HttpMethod.POST
    /**
     * Filled through addParameter during addParams and cleared at the start of every
     * performRequest, so parameters never carry over between runs.
     */
    private val postParams = mutableListOf<NameValuePair>()
    protected val headers = mutableListOf<NameValuePair>()
    var statusMessage: String = "unknown"
        protected set
    /**
     * Only holds data while parseResponse runs after an HTTP 200, because performRequest resets it
     * to an empty array before returning.
     */
    var responseBytes: ByteArray = ByteArray(0)
        private set

    protected abstract fun addParams()

    fun addHeader(key: String, value: String) {
        headers.add(NameValuePair(key, value))
    }

    protected abstract fun buildUrl()

    fun addParameter(key: String, value: String) {
        postParams.add(NameValuePair(key, value))
    }

    private fun writeBody(baos: ByteArrayOutputStream?) {
        // With no buffer or no connection nothing is written and the connection is left as is.
        baos ?: return
        val os = this.connection?.getOutputStream() ?: return
        baos.writeTo(os)
        baos.flush()
        baos.close()
        os.flush()
        os.close()
    }

    @Suppress("SpellCheckingInspection")
    private fun configureConnection() {
        val conn = connection ?: return

        // doOutput must be true before getOutputStream in writeBody can be used for the POST body.
        if (method == HttpMethod.POST) {
            conn.doOutput = true
            conn.doInput = true
        }
        // Both timeouts are 60 seconds, given in milliseconds.
        conn.readTimeout = 60_000

        conn.connectTimeout = 60_000

        conn.useCaches = false
        conn.defaultUseCaches = false
        conn.setRequestProperty("Cache-Control", "no-cache")
        // The key header is sent only when a subclass has set apiKey.
        val key = this.apiKey
        if (key != null) {
            conn.setRequestProperty("X-API-KEY", key)
        }
    }

    protected abstract fun parseResponse()

    protected open fun onHttpError() {
    }

    protected open fun onRedirect() {
    }

    /**
     * Execute entire request.
     * Usually calls two subroutines:
     *   1) performRequest()
     *   2) parseResponse()
     */
    open fun execute() {
        // Only Exception is caught, so Errors pass through; statusMessage keeps its previous text
        // when the exception has no message.
        try {
            performRequest()
        } catch (e: Exception) {
            Logger.error(e, "Error in REST call")
            e.message?.let {
                statusMessage = it
            }
            succeeded = false
        }
    }

    protected fun performRequest() {
        // State is reset first because addParams and buildUrl append to these lists and a reused
        // instance would otherwise send old values.
        postParams.clear()
        headers.clear()
        succeeded = false
        this.connection = null
        statusMessage = "unknown"

        // addParams runs before buildUrl, so buildUrl can read the parameters and headers it
        // added.
        addParams()
        buildUrl()

        val url = URL(uriBuilder?.build().toString())
        connection = url.openConnection()
        // A non-HTTP connection keeps its default method and later skips all response handling.
        val httpConnection = connection as? HttpURLConnection
        if (httpConnection != null) {
            httpConnection.requestMethod = this.method.toString()
        }
        configureConnection()

        val fingerPrint = Build.FINGERPRINT
        // On builds whose fingerprint contains "generic", an empty Accept-Encoding header is set
        // before connecting.
        if (fingerPrint.contains("generic")) {
            connection?.setRequestProperty("Accept-Encoding", "");
        }

        connection?.connect()
        if (this.method == HttpMethod.POST) {
            // Write data if it's POST
            var baos: ByteArrayOutputStream? = null
            // Example: parameters (a, "x y") and (b, "1") encode to "a=x+y&b=1", because
            // URLEncoder turns a space into "+".
            if (postParams.isNotEmpty()) {
                var isFirst = true
                // Build parameter string
                baos = ByteArrayOutputStream()

                val sb = StringBuffer()
                for (param in postParams) {
                    val name = URLEncoder.encode(param.name, "UTF-8")
                    val value = URLEncoder.encode(param.value, "UTF-8")

                    if (isFirst) {
                        isFirst = false
                    } else {
                        sb.append("&")
                    }
                    sb.append(name)
                    sb.append("=")
                    sb.append(value)
                }
                val parameterString: String = sb.toString()

                val parameterBuffer: ByteArray = parameterString.toByteArray(Charsets.UTF_8)

                baos.write(parameterBuffer)
            }

            // With no parameters baos stays null, so a POST is sent without a body.
            writeBody(baos)
        }

        val httpRes = connection as? HttpURLConnection

        if (httpRes != null) {
            statusMessage = httpRes.responseMessage
            val responseCode = httpRes.responseCode
            when (responseCode) {
                // Only status 200 reads the body; other 2xx codes go to the else branch and
                // onHttpError.
                HttpURLConnection.HTTP_OK -> {
                    val inputStream: InputStream? = httpRes.inputStream
                    responseBytes = inputStream?.use {
                        it.readBytes()
                    } ?: ByteArray(0)
                    inputStream?.close()
                    parseResponse()
                }
                // Only 302 calls onRedirect; 301, 303 and 307 are treated as errors.
                HttpURLConnection.HTTP_MOVED_TEMP -> onRedirect()
                else -> {
                    Logger.warn(
                        "Response was not HTTP 200/OK. Code: %s",
                        responseCode
                    )
                    Logger.warn(
                        "Error message: %s",
                        statusMessage
                    )
                    onHttpError()
                }
            }
        }
        // Clears the body after dispatch, so callers cannot read it after performRequest returns.
        responseBytes = ByteArray(0)
    }
}
