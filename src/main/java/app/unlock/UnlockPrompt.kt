package app.unlock

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.extras.ExtrasActivity

/**
 * Tells the user that a feature needs the offline maps extra, which unlocks the longer statistics
 * periods and more goal sets.
 */
object UnlockPrompt {

    /**
     * With showExtras the dialog offers a button that opens the extras screen; otherwise it only
     * informs. onDismiss runs whenever the dialog goes away, whichever way.
     */
    fun unlockOfflineMaps(onDismiss: DialogInterface.OnDismissListener?, context: Context, showExtras: Boolean) {
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(StringIds.extrasOfflineMapsTitle)
            .setMessage(R.string.unlock_offline_maps_message)
            .setOnDismissListener(onDismiss)
        if (showExtras) {
            builder.setPositiveButton(R.string.unlock_offline_maps_show_extras) { dialog, _ ->
                dialog.dismiss()
                context.startActivity(Intent(context, ExtrasActivity::class.java))
            }
            builder.setNegativeButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
        } else {
            builder.setPositiveButton(StringIds.ok) { dialog, _ -> dialog.dismiss() }
        }
        builder.show()
    }
}
