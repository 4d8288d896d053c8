/*
 * Toggles a point-of-interest category on or off when the user selects it, while subclasses supply
 * the stored flag, the follow-up screen and whether to ask first. handleSelection checks in a
 * fixed order: it requires a user profile unless requiresLogin is overridden, stops when the
 * category is off and PoiCategorySettings reports its limit, and turns an enabled category
 * straight off. Otherwise it enables the category directly or shows a confirmation dialog whose
 * callbacks set the flag.
 */
package app.poi.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.poi.CategoryType
import app.poi.PoiCategorySettings
import app.units.AlertDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.MapSettingsChooseCategoryActivity
import org.mibevel.lib.userprofile.UserProfileStore

abstract class BaseCategory(private val context: Context, private val category: CategoryType) : SensorConfig {

    fun getCategory(): CategoryType {
        return category
    }

    fun getContext(): Context {
        return context
    }

    protected fun checkEnabled(): Boolean {
        return isEnabled()
    }

    protected open fun requiresLogin(): Boolean {
        return true
    }

    suspend fun handleSelection(activity: Activity?) {
        // Without a profile, an AlertDialogs dialog is shown and the method returns without
        // toggling; only its negative button is wired here, and it disables the category.
        if (requiresLogin() && !UserProfileStore.hasUserProfile(context)) {
            AlertDialogs.createDialog(
                context,
                negativeListener = { _, _ ->
                    onDeclined()
                }
            )
            return
        }

        // Only a category that is currently off is checked against the limit, so turning a
        // category off is never blocked.
        if (false == checkEnabled()) {
            if (true == PoiCategorySettings.load(context).hasReachedLimit(context)) {
                MapSettingsChooseCategoryActivity.showInfoDialog(context as Activity)
                return
            }
        }
        // An enabled category is disabled here, because !checkEnabled() is false, and the prompt
        // is skipped.
        if (checkEnabled()) {
            updateEnabled(!checkEnabled())
            return
        }
        // From here on the category is off, so updateEnabled(!checkEnabled()) turns it on without
        // a dialog.
        if (shouldPrompt(activity)) {
            showDialog()
        } else {
            updateEnabled(!checkEnabled())
        }
    }

    protected fun updateEnabled(enable: Boolean) {
        setEnabled(enable)
    }

    abstract fun isEnabled(): Boolean

    abstract fun setEnabled(value: Boolean)

    protected abstract fun createIntent(): Intent

    protected abstract suspend fun shouldPrompt(activity: Activity?): Boolean

    protected abstract fun getMessageResId(): Int

    protected abstract fun getPositiveButtonResId(): Int

    private fun showDialog() {
        MaterialAlertDialogBuilder(context)
            .setMessage(getMessageResId())
            .setPositiveButton(getPositiveButtonResId()) { _, _ -> onConfirmed() }
            .setNegativeButton(StringIds.cancel) { dialog, _ -> onDialogCancelled(dialog) }
            .setOnCancelListener { _ -> onCancelled() }
            .show()
    }

    /**
     * The flag is set before the activity starts, so the category stays enabled even when the user
     * leaves that screen.
     */
    private fun onConfirmed() {
        updateEnabled(true)
        context.startActivity(createIntent())
    }

    /**
     * DialogInterface.cancel() fires the OnCancelListener, so the Cancel button and a back press
     * or outside tap all end in onCancelled and disable the category.
     */
    private fun onDialogCancelled(dialog: DialogInterface) {
        dialog.cancel()
    }

    private fun onCancelled() {
        updateEnabled(false)
    }

    private fun onDeclined() {
        updateEnabled(false)
    }
}
