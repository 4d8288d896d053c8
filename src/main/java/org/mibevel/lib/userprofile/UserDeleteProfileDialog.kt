package org.mibevel.lib.userprofile

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.theme.ContentScaffold
import org.mibevel.lib.databinding.DialogDeleteUserProfileBinding

class UserDeleteProfileDialog (
	private val listener: OnDeleteConfirmedListener? = null
): AppCompatDialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(activity)
		// Get the layout inflater
		val inflater = activity?.layoutInflater
		val binding = inflater?.let { DialogDeleteUserProfileBinding.inflate(it) }

		binding?.dialogDeleteUserProfileCancel?.setOnClickListener {
			dismiss()
		}
		binding?.dialogDeleteUserProfileSubmit?.setOnClickListener {
			// isUnconfirmed() is false only after the Switch was turned on, so submit acts only
			// then.
			if (!isUnconfirmed()) {
				// The dialog is dismissed before the listener runs.
				dismiss()
				(listener ?: activity as? OnDeleteConfirmedListener)?.onDeleteConfirmed()
			}
		}
		// Checked state and the submit button's enabled state both mirror the negation of
		// unconfirmed.
		binding?.switchConfirm?.setContent {
			ContentScaffold {
				Switch(
					checked = isUnconfirmed().not(),
					onCheckedChange = {
						setUnconfirmed(isUnconfirmed().not())
						binding.dialogDeleteUserProfileSubmit.isEnabled = isUnconfirmed().not()
					},
					modifier = Modifier
						.padding(AppTheme.spacing.small)
				)
			}
		}

		// With no activity, the binding is null and no view is set.
		builder.setView(binding?.root)

		return builder.create()
	}

	/**
	 * Observable UI state for the confirmation Switch.
	 * True by default; while true, submitting is ignored and the Switch is shown unchecked.
	 */
	private val unconfirmed: MutableState<Boolean> = mutableStateOf(true)

	private fun isUnconfirmed(): Boolean = unconfirmed.value
	private fun setUnconfirmed(value: Boolean) { unconfirmed.value = value }

	/** Callback interface for delete-confirmation events. */
	interface OnDeleteConfirmedListener {
		/** Called when user confirms deletion. */
		fun onDeleteConfirmed()
	}
}
