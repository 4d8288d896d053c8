package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.chip.Chip
import org.mibevel.lib.ViewResourceIds

/**
 * ClosableChip is a chip that can be closed by clicking on the close button.
 *
 * @property text The text of the chip.
 * @param isClosable Whether the chip shows a close button.
 */
class ClosableChip(
  context: Context, val text: String, isClosable: Boolean
) : LinearLayout(context) {
  /**
   * If the inflated root is not a Chip, nothing is added and setOnCloseClickListener has no
   * target.
   */
  init {
    (inflate(context, ViewResourceIds.closableChip, null) as? Chip)
      ?.apply {
        setText(this@ClosableChip.text)
        isClickable = true
        isCheckable = false
        isCloseIconVisible = isClosable
      }?.let {
        addView(it)
      }
  }

  /** Sets a listener for the close button click event. */
  fun setOnCloseClickListener(listener: View.OnClickListener) {
    // Only the first Chip child gets the listener. With no Chip the call does nothing.
    children.filterIsInstance<Chip>().firstOrNull()?.let {
      it.setOnCloseIconClickListener(listener)
    }
  }
}
