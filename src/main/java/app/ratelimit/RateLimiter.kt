package app.ratelimit

/**
 * Hands out at most maxRequests permits over its lifetime; once they are used up, every further
 * request is refused.
 */
class RateLimiter(private val maxRequests: Int) {

    private var used = 0

    /**
     * Takes one permit if one is left; returns false once the limit is reached.
     */
    @Synchronized
    fun tryAcquire(): Boolean {
        if (used >= maxRequests) {
            return false
        }
        used++
        return true
    }
}
