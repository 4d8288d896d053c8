package app.coupon

/**
 * Outcome of a coupon redemption: value is null when it succeeded, otherwise the message to show.
 */
interface ResultCallback {
    fun onResult(value: String?)
}
