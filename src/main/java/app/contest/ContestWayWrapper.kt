/*
 * Wraps a generated ContestWay model for the contest screens, turning its raw numbers into Int,
 * Float and Date values and reading title, validity and selection straight from the model. The
 * comma-separated validation error codes are parsed once at construction into errorCodes, and the
 * creation date is fixed then too.
 */
package app.contest

import io.swagger.client.model.ContestWay
import logging.Logger
import java.io.Serializable
import java.util.Date

class ContestWayWrapper(private val way: ContestWay) : Serializable {
    val creationDate = Date(way.crdate.toInt() * 1000L)

    val uid: Int
        get() = way.uid.toInt()

    val title: String
        get() = way.title

    val kmInsideBoundary: Float
        get() = way.kmInsideBoundary.toFloat()

    val isValid: Boolean
        get() = way.isValid()

    val errorCodes: MutableSet<Int> = HashSet()

    fun isSelected(): Boolean {
        // A missing selection flag counts as selected.
        return way.isSelected() ?: true
    }

    fun setSelected(selected: Boolean) {
        way.setSelected(selected)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ContestWayWrapper

        if (way != that.way) return false
        if (uid != that.uid) return false
        return isSelected() == that.isSelected()
    }

    override fun hashCode(): Int {
        // Includes the selection flag, so calling setSelected changes the hash; avoid that while
        // the wrapper sits in a hash-based set.
        var result = way.hashCode()
        result = 31 * result + uid
        result = 31 * result + isSelected().hashCode()
        return result
    }

    /**
     * Must stay below the errorCodes declaration, since initializers run in order and
     * parseErrorCodes adds to that set.
     */
    init {
        parseErrorCodes()
    }

    private fun parseErrorCodes() {
        val validationErrorCodes = way.validationErrorCodes
        if (validationErrorCodes != null && validationErrorCodes.isNotEmpty()) {
            // "3,7," yields 3 and 7, because trailing empty tokens are dropped; a token such as "
            // 7" fails toInt, is logged and skipped.
            for (token in validationErrorCodes.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {
                try {
                    errorCodes.add(token.toInt())
                } catch (e: NumberFormatException) {
                    Logger.error(e, "cannot parse error code")
                }
            }
        }
    }

    companion object {}
}
