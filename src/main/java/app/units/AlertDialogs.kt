/*
 * Builds and shows a Material alert dialog. Its positive button opens WebLoginActivity when the
 * network is available, or else shows a message dialog through NotificationHelper. The optional
 * neutral button writes false to the show-log-in-dialog preference. Cancelling the dialog and the
 * neutral button both report to the caller's negative listener as BUTTON_NEGATIVE, so that one
 * listener sees every outcome except the positive one.
 */
package app.units

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.imaging.NotificationHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.WebLoginActivity
import org.mibevel.lib.utils.shared.PreferenceStore

abstract class AlertDialogs {

    companion object {

        fun createDialog(
            context: Context?,
            @StringRes title: Int? = null,
            @StringRes message: Int = StringIds.W2,
            @StringRes negativeText: Int = StringIds.e1,
            negativeListener: DialogInterface.OnClickListener? = null,
            positiveListener: DialogInterface.OnClickListener? = null,
            showNeutral: Boolean = false
        ): AlertDialog? {
            // A null context yields no dialog, so callers get null back and must handle it.
            if (context == null) {
                return null
            }
            val builder = MaterialAlertDialogBuilder(context)
            if (title != null) {
                builder.setTitle(title)
            }
            builder.setMessage(message)
            builder.setPositiveButton(StringIds.l6) { di, i ->
                onPositiveClick(context, positiveListener, di, i)
            }
            if (showNeutral) {
                builder.setNeutralButton(StringIds.q1) { di, i ->
                    onNeutralClick(context, negativeListener, di, i)
                }
            }
            builder.setNegativeButton(negativeText, negativeListener)
            builder.setCancelable(true)
            // A back press or a touch outside is routed to the negative listener, so cancelling
            // counts the same as declining.
            builder.setOnCancelListener { di ->
                onCancel(negativeListener, di)
            }
            return builder.show()
        }

        private fun onCancel(listener: DialogInterface.OnClickListener?, di: DialogInterface) {
            // The dialog argument is passed as null, so listeners must not rely on it.
            listener?.onClick(null, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onNeutralClick(
            context: Context,
            listener: DialogInterface.OnClickListener?,
            di: DialogInterface,
            i: Int
        ) {
            PreferenceStore.getInstance(context).setShowLogInDialog(false)
            listener?.onClick(null, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveClick(
            context: Context,
            listener: DialogInterface.OnClickListener?,
            di: DialogInterface,
            i: Int
        ) {
            if (AppUtils.isNetworkAvailable(context)) {
                val intent = Intent(context, WebLoginActivity::class.java)
                // An Activity launches the login screen for a result with request code 1300, so
                // the result returns to that Activity's onActivityResult; other contexts start it
                // without a result.
                if (context is Activity) {
                    context.startActivityForResult(intent, 1300)
                } else {
                    context.startActivity(intent)
                }
            } else {
                NotificationHelper.showMessageOkDialog(context)
            }
            // This runs after either branch, so the positive listener fires even when no login
            // screen was opened.
            listener?.onClick(null, DialogInterface.BUTTON_POSITIVE)
        }
    }
}
