/*
 * Maps a numeric contest error code to a string resource and shows it in a Material alert dialog
 * with one OK button; the optional callback runs on dismissal, including when OK closes the
 * dialog.
 */
package app.units

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import contest.ContestError
import org.mibevel.lib.StringIds

object ContestErrorDialog {

    /**
     * Any code other than the three listed ContestError values falls back to the generic error
     * text.
     */
    private fun getErrorMessageRes(errorCode: Int): Int {
        return when (errorCode) {
            ContestError.CONTEST_NOT_FOUND.value -> StringIds.contestNotFound
            ContestError.CONTEST_EMAIL_DOMAIN_NOT_ACCEPTED.value -> StringIds.contestEmailDomainNotAccepted
            ContestError.CONTEST_IS_FULL.value -> StringIds.contestIsFull
            else -> StringIds.genericError
        }
    }

    fun showErrorDialog(context: Context, errorCode: Int, onDismiss: (() -> Unit)? = null) {
        MaterialAlertDialogBuilder(context)
            .setMessage(getErrorMessageRes(errorCode))
            .setPositiveButton(StringIds.ok, null)
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }
}
