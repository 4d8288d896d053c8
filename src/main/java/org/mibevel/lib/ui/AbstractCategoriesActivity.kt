/*
 * Shows a screen of point-of-interest categories and, for a chosen category, the nearby places
 * around the device. The subclass calls loadCategories, which reads the intent extras and takes
 * one of three paths: subcategories of a parent, the top-level categories, or a location fix
 * followed by a nearby search. Categories go into poiCategories and nearby waypoints into
 * defaultItems. PoiCategoryList renders from these flows and shows the waypoint list whenever
 * poiCategories is empty. Taps go to the subclass through onItemSelected and onPoiSelected.
 */
package org.mibevel.lib.ui

import android.location.Location
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location2.LocationTracker
import messages.MessageBar
import app.poi2.NearbyPoiLoader
import app.poi2.PoiCategoryMapper
import app.poi2.Waypoint
import app.flags.OfflineMapsUnlockManager
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.databinding.ActivityWaypointSelectListBinding
import app.poi.PoiCategory
import app.poi.PoiCategoryListItem
import app.poi.PoiCategoryLoader
import app.poi.PoiCategorySettings
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineResult
import app.units.UnitFormatter
import app.ui.compose.ImageTextRow
import app.ui.compose.ListDivider
import app.ui.compose.ListPoiCategory
import app.ui.compose.ListPoiCategoryCheckbox
import app.ui.compose.ListSetting
import java.util.Locale

public abstract class AbstractCategoriesActivity : BaseActivity() {

    /**
     * Set in onCreate. onResume reads it, which relies on onCreate running first.
     */
    protected lateinit var dataBinding: ActivityWaypointSelectListBinding
    /**
     * Holds the category for the nearby search. Only the categoryId path of loadCategories sets
     * it, so loadNearbyPois does nothing on the other paths.
     */
    private var profile: PoiCategory? = null
    protected val poiCategories = MutableStateFlow<List<PoiCategoryListItem>>(emptyList())
    /**
     * Holds the selectable flag passed to updateCategoryState. When true, category rows render as
     * checkboxes.
     */
    private val isLoading = MutableStateFlow(false)

    /**
     * Starts with one waiting-for-location placeholder, so the screen shows a status row before
     * any category or location arrives.
     */
    private val defaultItems = MutableStateFlow<List<Waypoint>>(listOf(createDefaultItem()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, ViewResourceIds.activityWaypointSelectList)

        setToolbarTitleRes(StringIds.categoriesTitle)
    }

    private fun createDefaultItem(): Waypoint {
        return Waypoint().apply {
            // The placeholder is marked by storing the tag in latitude. PoiCategoryList recognises
            // it by string comparison on the first row only.
            latitude = NO_LOCATION_TAG
        }
    }

    abstract fun onItemSelected(item: PoiCategoryListItem)

    private fun getTagLabel(tag: String?): String = when (tag) {
        NO_LOCATION_TAG -> getString(StringIds.waitingForLocation)
        // The radius is formatted with zero decimals and inserted into the localized no-results
        // message.
        NO_RESULTS_TAG -> String.format(
            Locale.getDefault(),
            getString(StringIds.noResultsWithinDistance),
            UnitFormatter.getInstance(this).formatDistance(
                50.0, 0, true
            )
        )

        else -> ""
    }

    /**
     * When selectable, each item's isChecked is set by checking whether the saved selected
     * categories contain its category. Unchecked items stay false. The list is published before
     * the flag, and both updates replace the previous values.
     */
    private suspend fun updateCategoryState(list: List<PoiCategoryListItem>, selectable: Boolean) {
        if (selectable) {
            val selectedCategories = PoiCategorySettings.load(this).loadCategories(
                this
            )
            list.forEach { item ->
                item.isChecked = selectedCategories.contains(item.category)
            }
        }
        poiCategories.update { list }

        isLoading.update { selectable }
    }

    /**
     * Both extras default to -1 when missing, and a parent id takes precedence over a category id.
     * For example, an intent carrying only categoryId 7 skips the list branches and starts a
     * nearby search for category 7.
     */
    protected fun loadCategories(selectable: Boolean) {
        val parentId = intent.getLongExtra("categoryParentId", -1L)
        val categoryId = intent.getLongExtra("categoryId", -1L)

        lifecycleScope.launch(Dispatchers.Main) {
            val database = PoiCategoryLoader.initDatabase(this@AbstractCategoriesActivity)
            val categoryDao = database.getCategoryDao()

            if (parentId > -1) {
                val category = categoryDao.findById(parentId)
                // getLocalizedName yields a resource id here, the same value the rows later pass
                // to stringResource.
                setToolbarTitleRes(category.getLocalizedName(this@AbstractCategoriesActivity))

                val list = PoiCategoryLoader.loadCategoriesFrom(parentId)

                updateCategoryState(list, selectable)
            } else {
                if (categoryId > -1) {
                    val category = categoryDao.findById(categoryId)
                    setToolbarTitleRes(category.getLocalizedName(this@AbstractCategoriesActivity))

                    profile = category

                    // poiCategories is never filled on this path, so PoiCategoryList keeps showing
                    // the waypoint list, starting with the waiting placeholder.
                    triggerLocationFix()
                } else {
                    val list = PoiCategoryLoader.loadCategoriesFrom()

                    updateCategoryState(list, selectable)
                }
            }
        }
    }

    private fun triggerLocationFix() {
        LocationTracker.requestLastKnownLocation(applicationContext, object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(locationResult: LocationEngineResult?) {
                // A success callback with no last location is treated like a failure.
                locationResult
                    ?.lastLocation
                    ?.let(::loadNearbyPois)
                    ?: run {
                        MessageBar.getInstance().showMessage(StringIds.locationUnavailable, 0)
                        // Closing the screen avoids leaving the user on a list that would stay
                        // stuck on the waiting placeholder.
                        finish()
                    }
            }

            override fun onFailure(exception: Exception) {
                MessageBar.getInstance().showMessage(StringIds.locationUnavailable, 0)
                finish()
            }
        })
    }

    private fun loadNearbyPois(location: Location) {
        // Returns silently unless a category was set by the categoryId path.
        val category = profile ?: return

        lifecycleScope.launch(Dispatchers.Main) {
            val list = NearbyPoiLoader.fetchNearby(applicationContext, location, category)

            defaultItems.update {
                // An empty result is replaced by a single no-results placeholder, so the list
                // never goes blank. Each fetch replaces the whole list instead of appending.
                list.waypointList.ifEmpty {
                    listOf(
                        Waypoint().apply {
                            latitude = NO_RESULTS_TAG
                        }
                    )
                }
            }
        }
    }

    /**
     * Lets the subclass feed later location updates. Each non-null location triggers a fresh
     * nearby fetch for the stored category.
     */
    protected fun onLocationChanged(location: Location?) {
        location?.let(::loadNearbyPois)
    }

    @Composable
    protected fun PoiCategoryList() {
        val categories = poiCategories.collectAsStateWithLifecycle()

        // An empty category list selects the waypoint view. This covers both the nearby-search
        // path and the time before categories have loaded.
        if (categories.value.isEmpty()) {
            val nearbyWaypoints = defaultItems.collectAsStateWithLifecycle()

            LazyColumn(
                modifier = Modifier
                    .testTag("categoriesListTestTag")
            ) {
                itemsIndexed(nearbyWaypoints.value) { index, poi ->

                    if (index == 0
                        && (poi.latitude == NO_LOCATION_TAG
                            || poi.latitude == NO_RESULTS_TAG)
                    ) {

                        ListSetting(titleText = getTagLabel(poi.latitude))
                    } else {
                        val currentLocation = LocationTracker.getCurrentLocation()

                        val distance = if (currentLocation != null) {
                            val targetLocation = Location("").apply {
                                this.latitude = poi.latitude?.toDouble() ?: 0.0
                                this.longitude = poi.longitude?.toDouble() ?: 0.0
                            }

                            // distanceTo returns metres, so dividing by 1000 gives kilometres. For
                            // example, 2500 m becomes 2.5, which is formatted with one decimal.
                            val distanceKm = currentLocation.distanceTo(targetLocation) / 1000.0
                            UnitFormatter.getInstance(LocalContext.current)
                                .formatDistance(distanceKm, 1, true)
                        } else {
                            null
                        }

                        val categoryKey = poi.category

                        val icon = remember(categoryKey) {
                            // A zero icon id from the mapper falls back to the generic waypoint
                            // drawable. The lookup is remembered per category key.
                            PoiCategoryMapper.getCategoryIcon(categoryKey, 0).takeIf { it != 0 }
                                ?: R.drawable.ic_waypoint_poi
                        }

                        // Falls back to the category name when there is no label. A blank address
                        // shows no subtitle.
                        val title = poi.label ?: poi.categoryName.orEmpty()
                        val subtitle = poi.subLabel?.takeUnless { it.isBlank() }
                        ImageTextRow(
                            titleText = title,
                            imagePainter = painterResource(icon),
                            subtitle = subtitle,
                            supportingText = distance,
                            modifier = Modifier.clickable(onClick = { onPoiSelected(poi) })
                        )
                    }
                }
            }
        } else {
            val loading = isLoading.collectAsStateWithLifecycle()

            LazyColumn(
                modifier = Modifier
                    .testTag("categoriesListTestTag")
            ) {
                items(categories.value) { item ->
                    if (item.isSectionHeader) {
                        ListDivider()
                    }

                    item.category?.let { category ->
                        val context = LocalContext.current
                        val title = remember(category) { category.getLocalizedName(context) }
                        val isEnabled = remember(category) {
                            // Categories that are not paid are always enabled. Paid ones are
                            // enabled only when the unlock manager's country status equals 100.
                            !category.isPaidSearch || OfflineMapsUnlockManager.getInstance(context).getCountryStatus() == 100
                        }

                        // In selectable mode the row is a checkbox bound to isChecked. Otherwise
                        // it is a plain clickable row. Both forward the item to onItemSelected.
                        if (loading.value) {
                            ListPoiCategoryCheckbox(
                                titleText = stringResource(title),
                                categoryName = category.iconName,
                                enabled = isEnabled,
                                checked = item.isChecked,
                                onCheckedChange = { onItemSelected(item) }
                            )
                        } else {
                            ListPoiCategory(
                                titleText = stringResource(title),
                                categoryName = category.iconName,
                                enabled = isEnabled,
                                modifier = Modifier.clickable(onClick = { onItemSelected(item) })
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Points the shared message bar at this screen's root view each time the screen resumes,
        // so messages attach to it.
        MessageBar.getInstance().setRootView(dataBinding.root)
    }

    /**
     * Does nothing by default. A subclass overrides it to react to a tapped nearby waypoint.
     */
    open fun onPoiSelected(poi: Waypoint) {
    }

    public companion object {
        // Placeholder entry shown while no location is known yet
        private const val NO_LOCATION_TAG = "-181"

        // Placeholder entry shown when the nearby search found nothing
        private const val NO_RESULTS_TAG = "-182"
    }
}
