package snackbar

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's snackbars. They are material snackbars whose text may run over up to five
 * lines, so longer messages are not cut off after two. The caller shows the result.
 */
object SnackbarHelper {

    private const val MAX_TEXT_LINES = 5

    /**
     * duration is one of Snackbar.LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or a time in ms.
     */
    @JvmStatic
    fun make(view: View, text: CharSequence, duration: Int): Snackbar {
        return Snackbar.make(view, text, duration).setTextMaxLines(MAX_TEXT_LINES)
    }

    @JvmStatic
    fun make(view: View, @StringRes resId: Int, duration: Int): Snackbar {
        return make(view, view.resources.getText(resId), duration)
    }
}
