package network

/**
 * The request methods the app's API requests use; only POST sends a body.
 */
enum class HttpMethod {
    GET,
    POST
}
