package app.imaging

import android.view.View
import app.units.AppUtils

/**
 * Opens the link in a browser when the view is clicked.
 */
class LinkClickListener(private val link: String) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtils.openLink(view.context, link)
    }
}
