package messages

import android.view.View
import androidx.annotation.StringRes
import snackbar.SnackbarHelper
import java.lang.ref.WeakReference

/**
 * Shows short messages as snackbars on the view of the screen in front. A screen hands over its
 * root view when it resumes; the view is held weakly, so a closed screen is not kept alive.
 * Without a view the message is dropped.
 */
class MessageBar private constructor() {

    private var rootView: WeakReference<View>? = null

    fun setRootView(view: View) {
        rootView = WeakReference(view)
    }

    fun showMessage(@StringRes messageResId: Int, duration: Int) {
        val view = rootView?.get() ?: return
        SnackbarHelper.make(view, messageResId, duration).show()
    }

    companion object {
        private val instance = MessageBar()

        @JvmStatic
        fun getInstance(): MessageBar = instance
    }
}
