/*
 * Pairs a success flag with an error code; EMPTY is false, -1.
 */
package app.units

data class ApiResponseStatus constructor(val isSuccess: Boolean, val errorCode: Int) {
    companion object {
        val EMPTY = ApiResponseStatus(false, -1)
    }
}
