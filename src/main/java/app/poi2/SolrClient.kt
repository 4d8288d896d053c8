/*
 * Gives subclasses one blocking HTTP helper that sends a request, optionally with form-encoded
 * parameters, and returns the response body as a string. request sets up and opens the connection,
 * writes the body and requires status 200. It then reads the whole input stream and passes the
 * connection to disconnectQuietly in finally, whether it succeeds or throws.
 */
package app.poi2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import network.NameValuePair

abstract class SolrClient {
    /**
     * HttpsURLConnection extends HttpURLConnection, so both branches disconnect the same way; any
     * other URLConnection is left as is.
     */
    private fun disconnectQuietly(connection: URLConnection) {
        when (connection) {
            is HttpsURLConnection -> connection.disconnect()
            is HttpURLConnection -> connection.disconnect()
        }
    }

    protected fun request(urlString: String, post: Boolean, parameters: List<NameValuePair>?): String {
        val url = URL(urlString)
        val connection = url.openConnection()
        try {
            if (post && connection is HttpURLConnection) {
                connection.requestMethod = "POST"
                connection.doOutput = true
            }
            connection.doInput = true
            // Connecting and each read give up after 10 seconds, raising an exception from connect
            // or from the stream reads.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.useCaches = true
            connection.defaultUseCaches = true
            val osUserAgent = "Mibevel/4.x (Android App Version)"
            connection.setRequestProperty("User-Agent", osUserAgent)
            connection.connect()

            // Parameters are joined as name=value pairs separated by &, each part URL-encoded as
            // UTF-8; e.g. q=a b and rows=5 become q=a+b&rows=5.
            if (parameters != null && parameters.isNotEmpty()) {
                val buffer = ByteArrayOutputStream()
                parameters.forEachIndexed { i, parameter ->
                    val part = StringBuilder().apply {
                        if (i > 0) append("&")
                    }.append(URLEncoder.encode(parameter.name, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(parameter.value, "UTF-8"))
                        .toString()
                    buffer.write(part.toByteArray())
                }
                val output = connection.outputStream
                buffer.writeTo(output)
                buffer.close()
                output.close()
            }

            // A connection that is not an HttpURLConnection gives null here and therefore also
            // throws.
            val serverResponseCode = (connection as? HttpURLConnection)?.responseCode
            if (serverResponseCode != HttpURLConnection.HTTP_OK)
                throw IOException("Solr server returned with http error.")

            val input = connection.inputStream
            val bufferedOut = ByteArrayOutputStream()
            val bbuf = ByteArray(1024)
            var read: Int
            while (input.read(bbuf).also { read = it } != -1) {
                bufferedOut.write(bbuf, 0, read)
            }
            bufferedOut.close()
            input.close()
            // The bytes are decoded with the platform default charset.
            return bufferedOut.toString()
        } catch (e: IOException) {
            throw e
        } finally {
            disconnectQuietly(connection)
        }
    }
}
