package contest

/**
 * Error codes the server sends in the code field of an error response.
 */
enum class ContestError(val value: Int) {
    NOT_ALLOWED(403),
    WAY_DOES_NOT_EXIST(404),
    CONTEST_NOT_FOUND(404),
    CONTEST_EMAIL_DOMAIN_NOT_ACCEPTED(403),
    CONTEST_IS_FULL(409),
    USER_NOT_FOUND(404)
}
