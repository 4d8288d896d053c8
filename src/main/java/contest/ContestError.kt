package contest

/**
 * Error codes the server sends in the code field of an error response.
 */
enum class ContestError(val value: Int) {
    NOT_ALLOWED(403),
    WAY_DOES_NOT_EXIST(404)
}
