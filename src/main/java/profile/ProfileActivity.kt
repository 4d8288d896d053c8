package profile

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.profile.ProfileViewModel
import com.google.android.material.snackbar.Snackbar
import org.mibevel.lib.R
import org.mibevel.lib.ui.BaseAdActivity
import org.mibevel.lib.userprofile.UserDeleteProfileDialog
import transport.Visibility
import java.util.Calendar

/**
 * The user profile screen. Subclasses set the content and the view model in setupUserProfile; this
 * class answers the view model's requests (date picker, delete dialog, logout, results).
 */
abstract class ProfileActivity : BaseAdActivity(), ProfileViewModel.Listener,
    UserDeleteProfileDialog.OnDeleteConfirmedListener {

    lateinit var viewModel: ProfileViewModel

    /**
     * The view that snackbars are shown on.
     */
    protected abstract val rootView: View

    /**
     * Sets the content view and assigns viewModel.
     */
    protected abstract fun setupUserProfile()

    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        viewModel.uploadPhoto(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUserProfile()
        // Leaving the screen saves the edits; onUserProfileUpdated closes it once they are stored.
        onBackPressedDispatcher.addCallback(this) { viewModel.saveProfile() }
    }

    /**
     * A saved profile closes the screen; a failed upload shows its error and keeps the edits.
     */
    override fun onUserProfileUpdated(success: Boolean, errorRes: Int?) {
        if (success) {
            finish()
        } else {
            Snackbar.make(rootView, errorRes ?: R.string.profile_sync_failed, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Picks the birthday; start, min and max are in milliseconds, the profile keeps seconds.
     */
    override fun onRangeSelected(start: Long, min: Long, max: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = start }
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance().apply {
                    clear()
                    set(year, month, dayOfMonth)
                }
                viewModel.profileLiveData.value?.setBirthday((picked.timeInMillis / 1000).toInt())
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.minDate = min
        dialog.datePicker.maxDate = max
        dialog.show()
    }

    override fun onCancel() {
        finish()
    }

    /**
     * The logout entry was tapped.
     */
    override fun onDefaultAction() {
        viewModel.startLogout()
    }

    /**
     * The delete entry was tapped; the view model deletes the profile once the user confirms.
     */
    override fun onVisibilityChange() {
        UserDeleteProfileDialog(viewModel).show(supportFragmentManager, "deleteUserProfile")
    }

    /**
     * A delete dialog restored after a recreation has lost its listener and confirms here.
     */
    override fun onDeleteConfirmed() = viewModel.onDeleteConfirmed()

    override fun onLoggedOut() {
        finish()
    }

    override fun onVisibilitySelected(visibility: Visibility) {
        viewModel.visibilityText.value = getString(visibility.labelRes)
    }

    /**
     * The profile was deleted on the server, so the local account is logged out too.
     */
    override fun onRefresh() {
        viewModel.startLogout()
    }

    /**
     * The profile image was tapped; the picked image is uploaded as the new profile image.
     */
    override fun onPickProfileImage() {
        pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
