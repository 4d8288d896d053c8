/*
 * OkHttp interceptor that calls the token provider on every request and adds an Authorization
 * Bearer header; when the token is empty, the request goes on unchanged.
 */
package app.common2

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokenProvider: () -> String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val bearerToken = tokenProvider()
        if (bearerToken.isNotEmpty()) {
            requestBuilder.addHeader("Authorization", "Bearer $bearerToken")
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
