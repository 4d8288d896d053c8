package app.ui.dialog

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import app.imaging.BottomSheetContentDialog
import app.ui.compose.AutoRecordingNotice
import app.units.PermissionHelper
import org.mibevel.lib.ui.IntentResultActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import recording.RecordingController

/**
 * AutoRecordingBottomSheetDialog is a bottom sheet dialog that allows the user to enable automatic recording.
 *
 * @param activity The activity that hosts the dialog.
 */
class AutoRecordingBottomSheetDialog(activity: ComponentActivity) : BottomSheetContentDialog(
  activity,
) {

  /**
   * Starts unchecked; it only becomes true when every permission is found already granted, not
   * after the permission screen returns.
   */
  private val recordingEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

  /**
   * Created while the dialog is constructed, so the launcher exists before SheetContent can start
   * a request.
   */
  private val permissionLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
    IntentResultActivity.PassThroughContract(),
  ) {
    onPermissionResult(granted = it)
  }

  @Composable
  override fun RenderContent() {
    // The initial value matches the field's starting value, so the first frame shows the switch
    // off.
    val isChecked = recordingEnabled.observeAsState(initial = false)
    AutoRecordingNotice(
      onActivateClick = { requestRecordingPermissions() },
      onCancelClick = { dismiss() },
      isRecording = isChecked.value,
    )
  }

  /**
   * Both outcomes are stored, so a denial switches automatic recording off in preferences. The
   * controller is refreshed only on a grant, and the sheet closes either way.
   */
  private fun onPermissionResult(granted: Boolean) {
    // store the result of the permission request
    PreferenceStore.getInstance(context).setAutoRecording(granted)
    if (granted) RecordingController.startRecording(context)
    dismiss()
  }

  // This function requests the recording permissions from the user.
  private fun requestRecordingPermissions() {
    // All three permissions are required for automatic recording.
    val hasActivityRecPermission = PermissionHelper.hasActivityRecognition(context)
    val hasLocPermission = PermissionHelper.hasFineLocation(context)
    val hasBgLocPermission = PermissionHelper.hasBackgroundLocation(context)
    // Only when all three are held is the setting enabled directly. The sheet is not dismissed
    // here; onComplete closes it.
    if (hasActivityRecPermission && hasLocPermission && hasBgLocPermission) {
      // All permissions are already granted.
      PreferenceStore.getInstance(context).setAutoRecording(true)
      RecordingController.startRecording(context)
      recordingEnabled.postValue(true)
    } else {
      // Launch explicit activity here
      Intent(context, IntentResultActivity::class.java)
        .putExtra("actRecMissing", !hasActivityRecPermission)
        .putExtra("locMissing", !hasLocPermission)
        .putExtra("bgLocMissing", !hasBgLocPermission).let {
        // Each extra is true only for a permission not yet held. The outcome comes back through
        // onPermissionResult.
        permissionLauncher.launch(it)
      }
    }
  }
}
