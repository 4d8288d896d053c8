/*
 * Goals category: its flag is kept in PreferenceStore, and the dialog appears only when the goal
 * API returns an empty goal set. Confirming opens MyTrafficActivity with the goals view requested.
 * Offline use or an API failure returns false, so handleSelection then enables the category
 * without asking.
 */
package app.poi.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logger
import app.poi.CategoryType
import app.units.AppUtils
import com.google.android.material.snackbar.Snackbar
import io.swagger.client.ApiException
import io.swagger.client.api.GoalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore

class GoalsCategory(
    context: Context,
) : BaseCategory(context, CategoryType.GOALS_CATEGORY) {

    private val messageResId = StringIds.goalsCategoryMessage
    private val positiveButtonResId = StringIds.goalsCategoryPositiveButton

    override fun isEnabled(): Boolean {
        return PreferenceStore.getInstance(getContext()).isGoalsCategory()
    }

    override fun setEnabled(value: Boolean) {
        PreferenceStore.getInstance(getContext()).setPersonalCategoryGoals(value)
    }

    override fun createIntent(): Intent {
        // The application context is used for this intent, and BaseCategory starts it from its own
        // context.
        return Intent(getContext().applicationContext, MyTrafficActivity::class.java).apply {
            putExtra("showGoalsFragmentInitially", true)
        }
    }

    override suspend fun shouldPrompt(activity: Activity?): Boolean {
        // Without a network the goal set cannot be checked; if an activity is given, a long
        // Snackbar is shown on its root view, and the result is false so the category is enabled
        // without the dialog.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            if (activity != null) {
                val snack = Snackbar.make(
                    activity.window.decorView.rootView, StringIds.noNetworkConnection, Snackbar.LENGTH_LONG
                )
                snack.show()
            }
            return false
        }
        try {
            // The network call runs on the IO dispatcher so the calling coroutine's thread is not
            // blocked; an empty goals list returns true and shows the dialog.
            return withContext(Dispatchers.IO) {
                GoalApi().goalsFindMyLocationGoalSetsGet().goals.isEmpty()
            }
        } catch (e: ApiException) {
            Logger.error(e, "Cannot load location goals")
            return false
        }
    }

    override fun getMessageResId(): Int = messageResId
    override fun getPositiveButtonResId(): Int = positiveButtonResId

}
