/*
 * Favorites category: its flag is kept in PreferenceStore, no user profile is needed, and the
 * dialog appears only when no favorites are saved yet. Confirming enables the category and opens
 * the add-favorite activity class that AbstractActivityFactory supplies.
 */
package app.poi.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.poi.CategoryType
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore

class FavoritesCategory(
    context: Context,
) : BaseCategory(context, CategoryType.FAVORITES_CATEGORY) {

    private val messageResId = StringIds.favoritesCategoryMessage
    private val positiveButtonResId = StringIds.favoritesCategoryPositiveButton

    override fun isEnabled(): Boolean {
        return PreferenceStore.getInstance(getContext()).isFavoritesCategory()
    }

    override fun setEnabled(value: Boolean) {
        PreferenceStore.getInstance(getContext()).setFavoritesCategory(value)
    }

    override fun createIntent(): Intent {
        return Intent(
            getContext(),
            AbstractActivityFactory.getInstance(getContext()).getAddFavoriteActivityClass()
        )
    }

    /**
     * Loads every saved favorite through the application context, and an empty list returns true.
     * For example, with zero favorites the dialog offers to add one; with any favorites the
     * category is enabled at once.
     */
    override suspend fun shouldPrompt(activity: Activity?): Boolean {
        val allFavorites = getContext().applicationContext.let { context ->
            FavoriteLocationDatabase.getDatabase(context).favoriteLocationDao()
                .getAllFavorites()
        }
        return allFavorites.isEmpty()
    }

    /**
     * Skips the profile check in handleSelection, so users without a profile can toggle this
     * category.
     */
    override fun requiresLogin(): Boolean = false

    override fun getMessageResId(): Int = messageResId
    override fun getPositiveButtonResId(): Int = positiveButtonResId

}
