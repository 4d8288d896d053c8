package app.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date
import org.mibevel.lib.ColorRes

/**
 * A fragment for selecting a date.
 *
 * @param dateListener the listener for the date set
 * @param initialDate the initial date to display
 * @param minDate the minimum selectable date
 * @param maxDate the maximum selectable date
 *
 * The defaults give the no-argument constructor that the fragment manager uses when it recreates
 * the fragment after a rotation or a process restore.
 */
class DatePickerFragment(
  private val dateListener: DatePickerDialog.OnDateSetListener? = null,
  private val initialDate: Long? = null,
  private val minDate: Long? = null,
  private val maxDate: Long? = null,
) : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A recreated picker has lost the caller's listener, so it closes instead of taking a date.
    if (dateListener == null) dismiss()
  }

  /**
   * Sets the text color of the negative and positive buttons of the [DatePickerDialog].
   *
   * Called from the [DialogInterface.OnShowListener] of the dialog, because the buttons only
   * exist once the dialog is shown.
   *
   * @param dialog The [DatePickerDialog] instance whose buttons need to be themed.
   * @param di The [DialogInterface] provided by the [DialogInterface.OnShowListener] callback.
   */
  private fun themeButtons(dialog: DatePickerDialog, di: DialogInterface?) {
    val rvThemeColor = ResourcesCompat.getColor(
      resources, ColorRes.datePickerButton, null
    )
    // The safe calls matter because getButton yields null for a button the dialog does not have.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(rvThemeColor)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(rvThemeColor)
  }

  /**
   * Creates and returns the date picker dialog.
   *
   * @param savedInstanceState the saved instance state
   * @return the created dialog
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val calendar = Calendar.getInstance()
    // Without initialDate the picker opens on today, as seen in the default time zone.
    initialDate?.let { calendar.time = Date(it) }

    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, with January as 0. DatePickerDialog expects the same, so no
    // offset is added.
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // With no attached context this falls back to the plain DialogFragment dialog. That dialog has
    // no picker, limits or listener.
    return context?.let {
      DatePickerDialog(it, dateListener, year, month, day).apply {
        // Set minimum date if provided
        minDate?.let { datePicker.minDate = it }
        // Set maximum date if provided
        maxDate?.let { datePicker.maxDate = it }
        this@DatePickerFragment.isCancelable = false
        // OnShowListener to get the actual buttons and change their color AFTER the dialog is created
        setOnShowListener {
          // The buttons exist only once the dialog is shown, so the colour is applied here and not
          // in apply.
          themeButtons(this, it)
        }
      }
    } ?: super.onCreateDialog(savedInstanceState)
  }
}
