/*
 * Shows one level of map POI categories and lets the user check or uncheck leaf categories.
 * Tapping a category that has children opens another instance of this activity for that level.
 * Tapping a leaf flips its checked state in the poiCategories flow and adds or removes it in
 * PoiCategorySettings under the key built for that level. The settings are loaded in onCreate and
 * written back in onPause.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.flags.OfflineMapsUnlockManager
import app.imaging.NotificationHelper
import kotlinx.coroutines.flow.update
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import app.poi.PoiCategoryListItem
import app.poi.PoiCategorySettings
import app.ui.theme.ContentScaffold
import app.units.DeviceFlags

class MapSettingsChooseCategoryActivity : AbstractCategoriesActivity() {
    /**
     * Built level by level: a child screen gets this value plus "_" plus the tapped category's
     * translationKey, so "root" and "food" give "root_food"; while it is null, taps change the
     * list but not the settings.
     */
    private var parentCategoryKey: String? = null
    /**
     * Assigned in onCreate before any item can be selected or the activity paused, since both
     * onItemSelected and saveSettings use it.
     */
    private lateinit var categorySettings: PoiCategorySettings

    private fun saveSettings() {
        categorySettings.save(applicationContext)
    }

    /**
     * Despite the name, this flips isChecked: it copies the list, finds the item by equality and
     * puts a copy with the flag inverted at the same index, so [A, B(false), C] becomes [A,
     * B(true), C]; when the item is absent it returns an unchanged copy.
     */
    private fun toggleExpanded(
        list: List<PoiCategoryListItem>,
        item: PoiCategoryListItem,
    ): List<PoiCategoryListItem> {
        val newList = list.toMutableList()
        val index = newList.indexOf(item)
        if (index > -1) {
            newList.removeAt(index)
            newList.add(index, item.copy(isChecked = !item.isChecked))
        }
        return newList
    }

    override fun onItemSelected(item: PoiCategoryListItem) {
        if (item.isSectionHeader) return
        val category = item.category
        // A paid overlay is blocked whenever getCountryStatus returns anything other than 100: a
        // purchase or premium screen opens instead and the checked state is left untouched.
        if (category != null &&
            category.isPaidOverlay &&
            OfflineMapsUnlockManager
                .getInstance(applicationContext)
                .getCountryStatus() != 100
        ) {
            if (!DeviceFlags.isTabletLayout(this)) {
                ExtrasDetailsActivity.startPremiumDetails(this)
            } else {
                val purchaseManager =
                    AbstractActivityFactory
                        .getInstance(this)
                        .getPurchaseManager()
                ExtrasDetailsActivity.showPurchaseDetails(this, purchaseManager.getPremiumProductId())
            }
            return
        }
        if (category != null && category.hasChildren) {
            // The recording flag is forwarded so every nested level picks the same night mode as
            // the first one.
            val isForRecording = intent.getBooleanExtra("intentMapSettingsForRecording", false)
            val categoryIntent = Intent(this, MapSettingsChooseCategoryActivity::class.java)
            categoryIntent.putExtra("intentMapSettingsForRecording", isForRecording)
            categoryIntent.putExtra("categoryParentId", category.id)
            categoryIntent.putExtra(
                "keyParentCategoryKey",
                parentCategoryKey + "_" + category.translationKey,
            )
            startActivity(categoryIntent)
        } else {
            // Unchecking is always allowed; only checking is subject to the limit test below.
            if (item.isChecked) {
                poiCategories.update { currentItems ->
                    toggleExpanded(currentItems, item)
                }
                parentCategoryKey?.let { key ->
                    category?.let { cat ->
                        categorySettings.removeCategory(key, cat)
                    }
                }
            } else {
                // When the limit is reached, a dialog is shown and neither the list nor the
                // settings change.
                if (categorySettings.hasReachedLimit(this)) {
                    showInfoDialog(this)
                    return
                }
                // update applies the lambda to the current value, so the toggle acts on the latest
                // list.
                poiCategories.update { currentItems ->
                    toggleExpanded(currentItems, item)
                }
                parentCategoryKey?.let { key ->
                    category?.let { cat ->
                        categorySettings.addCategory(key, cat)
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        categorySettings = PoiCategorySettings.load(applicationContext)
        parentCategoryKey = intent.getStringExtra("keyParentCategoryKey")
        loadCategories(true)
        dataBinding.waypointListComposeView.setContent {
            ContentScaffold {
                PoiCategoryList()
            }
        }
    }

    override fun getNightMode(): Int {
        // The stored night-mode preference is used only when the screen was opened for recording;
        // otherwise the fixed value 1 is returned.
        val isForRecording = intent.getBooleanExtra("intentMapSettingsForRecording", false)
        return if (isForRecording) {
            PreferenceStore.getInstance(this).getNightMode()
        } else {
            1
        }
    }

    override fun onPause() {
        super.onPause()
        // Settings are written on every pause, which includes opening a child level on top of this
        // one.
        saveSettings()
    }

    companion object {
        /**
         * Shows only a message with no title, and it is placed in the companion object so it can
         * be called with any Activity.
         */
        fun showInfoDialog(activityContext: Activity) {
            NotificationHelper.showMessageDialog(
                activityContext,
                null,
                activityContext.getString(StringIds.category_limit_reached),
            )
        }
    }
}
