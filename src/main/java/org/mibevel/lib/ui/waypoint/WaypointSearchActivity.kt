/*
 * Lets the user pick a waypoint and hands it back as the "waypoint" extra of this activity's OK
 * result. onCreate requires a Waypoint in the launching intent, copies it and several menu flags
 * into WaypointViewModel, and then composes a search bar above a menu of other sources. Each
 * source either returns at once, first asks for a permission, or starts a picker activity through
 * an ActivityResultContract whose OK result ends in handleResult. A text search result without
 * coordinates is geocoded in resolveWaypointLocation before it is returned. Every path works on
 * viewModel.currentWaypoint, which is replaced or changed in place before it is written into the
 * result.
 */
package org.mibevel.lib.ui.waypoint

import app.analytics.FirebaseEvents
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.ui.compose.ImageTextRow
import app.ui.compose.ListInfoBox
import app.ui.compose.WaypointItem
import app.imaging.NotificationHelper
import android.app.ProgressDialog
import app.poi2.WaypointFinderResult
import app.poi2.TextWaypointFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.mibevel.lib.R
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.userprofile.UserProfileStore
import app.ui.theme.AppTheme
import app.ui.theme.ContentScaffold
import app.units.AlertDialogs
import app.units.DeviceFlags
import app.units.PermissionHelper
import app.units.ThemeAttrs
import app.map.picker.WaypointViewModel
import app.model.Waypoint

/**
 * Request code for the location permission asked by onLocationClicked; once granted,
 * onRequestPermissionsResult marks the waypoint as the current position and returns it.
 */
private const val WAYPOINT_SELECT_CURRENT_LOCATION = 802
/**
 * Request code for the location permission asked by onPoiClicked; once granted,
 * onRequestPermissionsResult opens the POI picker.
 */
private const val WAYPOINT_SELECT_POI_LOCATION = 804

class WaypointSearchActivity : BaseActivity() {
    companion object {}

    /**
     * ViewModelProvider scopes the model to this activity, so its state outlives configuration
     * changes, but onCreate still overwrites the waypoint and flags from the intent each time it
     * runs.
     */
    private val viewModel: WaypointViewModel by lazy {
        ViewModelProvider(this)[WaypointViewModel::class.java]
    }

    /**
     * Launchers are created as fields because registerForActivityResult must be called before the
     * activity is started. Each contract turns a non-OK result into null, so a cancelled picker
     * leaves this screen open, and only a returned intent reaches handleResult. This one opens the
     * contact picker.
     */
    private val waypointLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(ContactContract()) { result -> result?.let(::handleResult) }

    /**
     * Started directly from onPoiClicked, or later from onRequestPermissionsResult once location
     * access is granted.
     */
    private val poiLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(PoiContract()) { result -> result?.let(::handleResult) }

    /**
     * Its contract also forwards the search results and selected index taken from the intent in
     * onCreate.
     */
    private val mapLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(MapContract()) { result -> result?.let(::handleResult) }

    /**
     * Opens the last-used picker; any OK result is returned through handleResult like the other
     * sources.
     */
    private val lastUsedLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(LastUsedContract()) { result -> result?.let(::handleResult) }

    /**
     * Launched only from onGoalSetClicked, and only when a user profile exists.
     */
    private val goalLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(GoalContract()) { result -> result?.let(::handleResult) }

    /**
     * Opens the favorites picker, which the menu shows only while isRouteReady is set.
     */
    private val favoriteLauncher: ActivityResultLauncher<Waypoint> =
        registerForActivityResult(FavoriteContract()) { result -> result?.let(::handleResult) }

    /**
     * Reuses the launching intent as the result, so every extra the caller sent, plus any
     * "reverseGeocodeWaypoint" flag set by handleResult, goes back with the waypoint. Call it only
     * once currentWaypoint holds its final value, because finish() closes the screen.
     */
    private fun returnWaypoint() {
        intent.putExtra("waypoint", viewModel.currentWaypoint)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * isSearchActive drives the status bar colours, the top bar's visibility and the search bar
     * padding. The status bar colour is set during composition, so it is reapplied on every
     * recomposition. Example: an active search in a debug build uses status_bar_search_debug with
     * true, while an inactive search in a release build uses status_bar with false.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SearchScreen() {
        val isSearchActive by viewModel.isSearchActive.collectAsStateWithLifecycle()
        val query by viewModel.queryFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val isDebugVersion = remember { DeviceFlags.isDebugVersion(context) }
        if (isSearchActive) {
            if (isDebugVersion) {
                setStatusBarColorAndAppearance(
                    ContextCompat.getColor(this@WaypointSearchActivity, R.color.status_bar_search_debug),
                    true
                )
            } else {
                setStatusBarColorAndAppearance(
                    ContextCompat.getColor(this@WaypointSearchActivity, R.color.status_bar_search),
                    false
                )
            }

            // LaunchedEffect(Unit) runs each time this branch enters composition. The textual
            // search event is therefore logged once per activation of the search bar, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                FirebaseEvents.logPlaceSearch(this@WaypointSearchActivity, "textually")
            }
        } else {
            if (isDebugVersion) {
                setStatusBarColorAndAppearance(
                    ContextCompat.getColor(this@WaypointSearchActivity, R.color.status_bar_debug),
                    true
                )
            } else {
                setStatusBarColorAndAppearance(
                    ContextCompat.getColor(this@WaypointSearchActivity, R.color.status_bar),
                    false
                )
            }
        }
        val backgroundColor = AppTheme.colors.background
        // Debug builds draw the theme's background image behind the screen
        val screenModifier = if (isDebugVersion) {
            Modifier.background(AppTheme.colors.primaryContainer)
        } else {
            Modifier
        }

        // The top bar collapses upward and fades while the search is active, so the expanded
        // search bar gets the space it leaves.
        Scaffold(
            modifier = screenModifier,
            topBar = {
                AnimatedVisibility(
                    visible = !isSearchActive,
                    exit = shrinkVertically(shrinkTowards = Alignment.Top) + slideOutVertically() + fadeOut()
                ) {
                    // Debug builds invert the top bar, with a primary container and onPrimary
                    // content. Release builds use the background colour with primary content.
                    val containerColor =
                        if (isDebugVersion) AppTheme.colors.primary else AppTheme.colors.background
                    val contentColor =
                        if (isDebugVersion) AppTheme.colors.onPrimary else AppTheme.colors.primary
                    // The title shows the name of the waypoint being edited, which is the one
                    // passed in with the intent until a source replaces it.
                    TopAppBar(
                        title = { Text(viewModel.currentWaypoint.nameString) },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = containerColor,
                            navigationIconContentColor = contentColor,
                            titleContentColor = contentColor,
                            actionIconContentColor = contentColor,
                        ),
                    )
                }
            },
            containerColor = backgroundColor,
        ) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // The horizontal padding animates from medium spacing to zero as the bar expands,
                // so the open search reaches the screen edges.
                val searchBarPadding by animateDpAsState(
                    if (isSearchActive) 0.dp else AppTheme.spacing.medium,
                    label = "SearchBarPaddingAnimation"
                )
                val searchBarColors = SearchBarDefaults.colors(
                    containerColor = if (isDebugVersion) {
                        AppTheme.colors.primaryContainer
                    } else {
                        AppTheme.colors.secondaryContainer
                    }
                )
                // The text and expanded state live in the view model. Typing, submitting and
                // expanding are passed on to it, and the lambda content below is shown only while
                // the bar is expanded.
                SearchBar(
                    inputField = {
                        SearchBarDefaults.InputField(
                            query = query,
                            onQueryChange = viewModel::onQueryChanged,
                            onSearch = viewModel::onSearchSubmitted,
                            expanded = isSearchActive,
                            onExpandedChange = { viewModel.setSearchActive(it) },
                            placeholder = { Text(stringResource(R.string.waypoint_search_placeholder)) },
                            leadingIcon = {
                                if (isSearchActive) {
                                    // While searching, the leading arrow only collapses the
                                    // search. The top bar's arrow is what finishes the activity.
                                    IconButton(onClick = { viewModel.setSearchActive(false) }) {
                                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                    }
                                } else {
                                    Icon(Icons.Default.Search, stringResource(R.string.search))
                                }
                            },
                            trailingIcon = {
                                if (query.isNotEmpty()) {
                                    // Clearing goes through the same onQueryChanged path as
                                    // typing, so the results react to an empty query exactly as
                                    // they would to deleted text.
                                    IconButton(onClick = { viewModel.onQueryChanged("") }) {
                                        Icon(Icons.Default.Close, contentDescription = null)
                                    }
                                }
                            },
                        )
                    },
                    expanded = isSearchActive,
                    onExpandedChange = { viewModel.setSearchActive(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background)
                        .padding(horizontal = searchBarPadding),
                    colors = searchBarColors,
                ) {
                    ContentScaffold {
                        Box {
                            // The waypoint list starts empty until waypointsFlow emits. A null
                            // errorFlow value means no info box is shown.
                            val waypoints by viewModel.waypointsFlow.collectAsStateWithLifecycle(emptyList())
                            val infoMessage by viewModel.errorFlow.collectAsStateWithLifecycle()
                            LazyColumn {
                                items(waypoints) { waypoint ->
                                    val itemColor = if (isDebugVersion) {
                                        AppTheme.colors.primaryContainer
                                    } else {
                                        AppTheme.colors.background
                                    }
                                    // A click hides the keyboard, makes the tapped waypoint
                                    // current, and then either returns it or geocodes its address
                                    // first.
                                    WaypointItem(
                                        waypoint,
                                        Modifier.clickable {
                                            NotificationHelper.hideKeyboard(this@WaypointSearchActivity)
                                            viewModel.replaceCurrentWaypoint(waypoint)
                                            // Waypoints without coordinates are geocoded before returning
                                            if (!viewModel.currentWaypoint.hasValidCoordinates() &&
                                                viewModel.currentWaypoint.type != Waypoint.WaypointType.CURRENT_POSITION
                                            ) {
                                                // The lookup runs in lifecycleScope, so it is
                                                // cancelled if the activity is destroyed. A
                                                // CURRENT_POSITION waypoint is returned even without
                                                // valid coordinates.
                                                lifecycleScope.launch { resolveWaypointLocation() }
                                            } else {
                                                returnWaypoint()
                                            }
                                            // Logged whichever branch ran, because finish() does
                                            // not stop this handler. The label is "last_used" when
                                            // no query was typed and "textually" otherwise.
                                            FirebaseEvents.logPlaceSelect(
                                                this@WaypointSearchActivity,
                                                if (query.isEmpty()) "last_used" else "textually"
                                            )
                                        },
                                        itemColor
                                    )
                                }
                                // The message is added as the last list item, after the results,
                                // so it scrolls with them.
                                infoMessage?.let { message ->
                                    item {
                                        ListInfoBox(infoText = message, backgroundColor = AppTheme.colors.secondaryContainer)
                                    }
                                }
                            }
                            // routeFlow is read here as a Boolean loading flag. While it is true,
                            // a thin progress bar sits at the top of the results box.
                            val isLoading by viewModel.routeFlow.collectAsStateWithLifecycle()
                            // Drawn over the top of the list inside the Box while loading. The
                            // column's AnimatedVisibility cannot be called from the box inside it.
                            if (isLoading) {
                                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                            }
                        }
                    }
                }
                // The source menu follows the search bar in the column.
                ContentScaffold {
                    MenuItems()
                }
            }
        }
    }

    /**
     * The current position, contacts, POI and last-used rows always appear. The map, goal-set and
     * favorites rows depend on plain view model fields that onCreate sets before setContent, so
     * they are fixed for the first composition.
     */
    @Composable
    fun MenuItems() {
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            Spacer(
                modifier = Modifier
                    .height(AppTheme.spacing.small)
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
            )
            ImageTextRow(
                titleText = stringResource(R.string.waypoint_current_position),
                imagePainter = painterResource(R.drawable.ic_current_position),
                modifier = Modifier.clickable { onLocationClicked() }
            )
            ImageTextRow(
                titleText = stringResource(R.string.waypoint_from_contacts),
                imagePainter = painterResource(R.drawable.ic_contacts),
                modifier = Modifier.clickable { onContactsClicked() }
            )

            // isWaypointSaved comes from the "selectFromMap" extra, which defaults to false, so
            // the map row appears only when the caller asks for it.
            if (viewModel.isWaypointSaved) {
                ImageTextRow(
                    titleText = stringResource(R.string.waypoint_from_map),
                    imagePainter = painterResource(R.drawable.ic_map),
                    modifier = Modifier.clickable { onMapClicked() }
                )
            }
            ImageTextRow(
                titleText = stringResource(R.string.waypoint_poi),
                imagePainter = painterResource(R.drawable.ic_poi),
                modifier = Modifier.clickable { onPoiClicked() }
            )
            ImageTextRow(
                titleText = stringResource(R.string.waypoint_last_used),
                imagePainter = painterResource(R.drawable.ic_last_used),
                modifier = Modifier.clickable { onLastUsedClicked() }
            )

            if (viewModel.includeGoalSets) {
                // The icon is loaded through a ContextThemeWrapper built on the theme resource
                // returned by getPrimaryTextAttr, so the drawable's theme attributes resolve
                // against that theme rather than the activity's.
                ImageTextRow(
                    titleText = stringResource(R.string.waypoint_goal_sets),
                    imagePainter = rememberDrawablePainter(
                        ThemeAttrs.getInstance(
                            ContextThemeWrapper(
                                LocalContext.current,
                                ThemeAttrs.getInstance(
                                    LocalContext.current
                                ).getPrimaryTextAttr()
                            )
                        ).getDrawable(R.drawable.ic_goal_sets)
                    ),
                    modifier = Modifier.clickable { onGoalSetClicked() }
                )
            }

            // isRouteReady is set from the "includeFavorites" extra, which defaults to true.
            if (viewModel.isRouteReady) {
                ImageTextRow(
                    titleText = stringResource(R.string.waypoint_favorites),
                    imagePainter = rememberDrawablePainter(
                        ThemeAttrs.getInstance(
                            ContextThemeWrapper(
                                LocalContext.current,
                                ThemeAttrs.getInstance(
                                    LocalContext.current
                                ).getPrimaryTextAttr()
                            )
                        ).getDrawable(R.drawable.ic_favorites)
                    ),
                    modifier = Modifier.clickable { onFavoritesClicked() }
                )
            }
        }
    }

    /**
     * The launching intent must carry a "waypoint" Parcelable, or the activity throws a
     * RuntimeException before any UI is shown. All flags are read before setContent, so the first
     * composition already sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getParcelableExtra<Waypoint>("waypoint")?.also {
            viewModel.currentWaypoint = it
        } ?: run {
            throw RuntimeException("waypoint not set")
        }

        // Initialize state from intent extras
        viewModel.isWaypointSaved = intent.getBooleanExtra("selectFromMap", false)
        // Both conditions must hold. Example: a phone layout launched with includeGoalSets=true
        // still gets false, while a tablet with the extra absent gets true.
        viewModel.includeGoalSets =
            DeviceFlags.isTabletLayout(this) && intent.getBooleanExtra("includeGoalSets", true)
        viewModel.isRouteReady = intent.getBooleanExtra("includeFavorites", true)

        // Without the extra, searchResults is left as the model already holds it. MapContract
        // forwards it only when it is non-null and non-empty.
        if (intent.hasExtra("selectedWaypoints")) {
            viewModel.searchResults = intent.getParcelableArrayListExtra("selectedWaypoints")
        }
        // Defaults to -1 when absent. It is sent to the map picker as "goalSetImageRes" together
        // with the selected waypoints.
        viewModel.selectedIndex = intent.getIntExtra("goalSetImageRes", -1)

        setContent {
            ContentScaffold() {
                SearchScreen()
            }
        }
    }

    /**
     * Only granted entries act, so a denial leaves the user on this screen. A READ_CONTACTS grant
     * opens the contact picker whatever the request code, and other grants are dispatched by
     * request code. Example: location granted with 802 returns the current position, while with
     * 804 it opens the POI picker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (i in grantResults.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.READ_CONTACTS == permissions[i]) {
                    waypointLauncher.launch(viewModel.currentWaypoint)
                } else if (requestCode == WAYPOINT_SELECT_CURRENT_LOCATION) {
                    viewModel.currentWaypoint.type = Waypoint.WaypointType.CURRENT_POSITION
                    returnWaypoint()
                } else if (requestCode == WAYPOINT_SELECT_POI_LOCATION) {
                    poiLauncher.launch(viewModel.currentWaypoint)
                }
            }
        }
    }

    /**
     * A returned intent without a "waypoint" extra is ignored and the screen stays open. The
     * "reverseGeocodeWaypoint" flag, false when absent, is copied into this activity's own intent
     * so returnWaypoint passes it on to the caller.
     */
    private fun handleResult(data: Intent) {
        val waypoint = data.getParcelableExtra<Waypoint>("waypoint") ?: return
        viewModel.currentWaypoint = waypoint
        val reverseGeocodeWaypoint = data.getBooleanExtra("reverseGeocodeWaypoint", false)
        getIntent().putExtra("reverseGeocodeWaypoint", reverseGeocodeWaypoint)
        returnWaypoint()
    }

    /**
     * Without the permission, only the request is made here, and the picker opens later from
     * onRequestPermissionsResult once READ_CONTACTS is granted. The search event is logged in both
     * cases.
     */
    private fun onContactsClicked() {
        if (!PermissionHelper.hasReadContacts(this)) {
            PermissionHelper.requestReadContacts(this)
        } else {
            waypointLauncher.launch(viewModel.currentWaypoint)
        }
        FirebaseEvents.logPlaceSearch(this, "via_contacts")
    }

    /**
     * With fine location, the waypoint is marked CURRENT_POSITION and returned without
     * coordinates, and a select event is logged. The search event "current" is logged on every
     * click, including when the permission is only requested.
     */
    private fun onLocationClicked() {
        if (PermissionHelper.hasFineLocation(this)) {
            viewModel.currentWaypoint.type = Waypoint.WaypointType.CURRENT_POSITION
            returnWaypoint()
            FirebaseEvents.logPlaceSelect(this, "current")
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                WAYPOINT_SELECT_CURRENT_LOCATION
            )
        }
        FirebaseEvents.logPlaceSearch(this, "current")
    }

    /**
     * Opens the favorites picker with the current waypoint and logs the search; any OK result is
     * handled by handleResult.
     */
    private fun onFavoritesClicked() {
        favoriteLauncher.launch(viewModel.currentWaypoint)
        FirebaseEvents.logPlaceSearch(this, "via_favorites")
    }

    /**
     * Goal sets need a stored user profile. Without one, AlertDialogs.createDialog is called
     * instead, nothing is launched and no event is logged.
     */
    private fun onGoalSetClicked() {
        if (UserProfileStore.hasUserProfile(this)) {
            goalLauncher.launch(viewModel.currentWaypoint)
            FirebaseEvents.logPlaceSearch(this, "via_goal")
        } else {
            AlertDialogs.createDialog(this)
        }
    }

    /**
     * Opens the last-used picker with the current waypoint, and the search event is logged every
     * time.
     */
    private fun onLastUsedClicked() {
        lastUsedLauncher.launch(viewModel.currentWaypoint)
        FirebaseEvents.logPlaceSearch(this, "last_used")
    }

    /**
     * The map picker also receives the stored search results through MapContract.
     */
    private fun onMapClicked() {
        mapLauncher.launch(viewModel.currentWaypoint)
        FirebaseEvents.logPlaceSearch(this, "via_map")
    }

    /**
     * Works like the contacts entry but asks for fine location under WAYPOINT_SELECT_POI_LOCATION,
     * and logs the event whether or not the picker opens.
     */
    private fun onPoiClicked() {
        if (PermissionHelper.hasFineLocation(this)) {
            poiLauncher.launch(viewModel.currentWaypoint)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                WAYPOINT_SELECT_POI_LOCATION
            )
        }
        FirebaseEvents.logPlaceSearch(this, "via_poi")
    }

    // Looks up the current waypoint's address and returns it with the found coordinates
    private suspend fun resolveWaypointLocation() {
        // The dialog is tied to the lifecycle so it is dismissed if the activity is destroyed
        // mid-lookup. The observer is removed again once the lookup has finished.
        val progress = ProgressDialog(this)
        val dismissOnDestroy = NotificationHelper.dismissOnDestroy(lifecycle, progress)
        progress.show()
        val waypoint = viewModel.currentWaypoint
        // The text lookup runs on Dispatchers.IO so the main thread stays responsive while the
        // dialog is shown. It searches by the waypoint's address string, with null as the second
        // argument.
        val addresses = withContext(Dispatchers.IO) {
            TextWaypointFinder(this@WaypointSearchActivity).searchWaypoints(waypoint.addressString, null)
        }

        var result: app.poi2.Waypoint? = null
        // Only the first match is used, and any further matches are dropped.
        if (addresses.waypointList.isNotEmpty()) {
            result = addresses.waypointList[0]
        }
        lifecycle.removeObserver(dismissOnDestroy)
        progress.dismiss()
        // Both coordinate strings must be present. Otherwise an error dialog is shown and the
        // activity stays open, so the user can pick another entry.
        if (result != null && result.latitude != null && result.longitude != null) {
            // A coordinate that does not parse is written as Double.MAX_VALUE.
            waypoint.latitude = result.latitude?.toDoubleOrNull() ?: Double.MAX_VALUE
            waypoint.longitude = result.longitude?.toDoubleOrNull() ?: Double.MAX_VALUE
            // waypoint is the same object as currentWaypoint, so the updated coordinates are
            // written into the result intent. Example: "48.1" becomes 48.1, while "abc" becomes
            // Double.MAX_VALUE.
            intent.putExtra("waypoint", waypoint)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            NotificationHelper.showMessageDialog(
                this,
                this.getString(R.string.error_title),
                this.getString(R.string.waypoint_not_found)
            )
        }
    }

    /**
     * Each contract sends the current waypoint as "waypoint". parseResult returns the picker's
     * data intent only for RESULT_OK and null otherwise, and null results never reach
     * handleResult. Here the target class comes from AbstractActivityFactory rather than being
     * fixed.
     */
    private inner class ContactContract : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            return Intent(
                context,
                AbstractActivityFactory.getInstance(context).getWaypointSelectContactActivityClass()
            ).putExtra("waypoint", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }

    /**
     * As with contacts, the favorites picker class is looked up through AbstractActivityFactory at
     * launch time.
     */
    private inner class FavoriteContract() : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            return Intent(
                context,
                AbstractActivityFactory.getInstance(context).getWaypointSelectFavoriteActivityClass()
            ).putExtra("waypoint", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }

    /**
     * Opens WaypointSelectGoalActivity with the waypoint, and a non-OK result is turned into null
     * like the other contracts.
     */
    private inner class GoalContract() : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            return Intent(context, WaypointSelectGoalActivity::class.java)
                .putExtra("waypoint", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }

    /**
     * Opens WaypointSelectLastActivity with the waypoint, and a non-OK result is turned into null
     * like the other contracts.
     */
    private inner class LastUsedContract() : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            return Intent(context, WaypointSelectLastActivity::class.java)
                .putExtra("waypoint", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }

    /**
     * Besides the waypoint, the map picker also gets "selectedWaypoints" and "goalSetImageRes",
     * but only when the view model holds a non-empty list. Example: three stored waypoints and
     * index 2 send both extras, while an empty or null list sends neither.
     */
    private inner class MapContract : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            val intent =
                Intent(
                    context,
                    AbstractActivityFactory.getInstance(context).getWaypointSelectFromMapActivityClass()
                )
            intent.putExtra("waypoint", input)
            // As an inner class, the contract reads the view model at launch time, so it sends
            // whatever onCreate last stored.
            val selectedWaypoints = viewModel.searchResults
            if (selectedWaypoints != null && selectedWaypoints.isNotEmpty()) {
                intent.putParcelableArrayListExtra("selectedWaypoints", selectedWaypoints)
                intent.putExtra("goalSetImageRes", viewModel.selectedIndex)
            }
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }

    /**
     * Opens WaypointSelectPoiActivity, and the callers launch it only after fine location access
     * is confirmed.
     */
    private inner class PoiContract() : ActivityResultContract<Waypoint, Intent?>() {
        override fun createIntent(context: Context, input: Waypoint): Intent {
            return Intent(context, WaypointSelectPoiActivity::class.java)
                .putExtra("waypoint", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent
            }
        }
    }
}
