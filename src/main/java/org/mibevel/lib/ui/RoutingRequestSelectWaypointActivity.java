package org.mibevel.lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.mibevel.lib.DrawableIds;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.categories.Category;
import org.mibevel.lib.categories.CategoryListEntry;
import org.mibevel.lib.common.CoordinateUtils;
import org.mibevel.lib.common.FeatureFlags;
import org.mibevel.lib.common.LoginDialogs;
import org.mibevel.lib.common.PermissionUtils;
import org.mibevel.lib.common.database.WaypointDatabase;
import org.mibevel.lib.common.geocoding.Place;
import org.mibevel.lib.common.location.LocationController;
import org.mibevel.lib.common.location.LocationUpdateListener;
import org.mibevel.lib.common.settings.AppSettings;
import org.mibevel.lib.common.tracking.WayActions;
import org.mibevel.lib.data.routing.Waypoint;
import org.mibevel.lib.ui.adapters.CategoryAdapter;
import org.mibevel.lib.ui.adapters.SelectWaypointMenuAdapter;
import org.mibevel.lib.ui.adapters.WaypointAdapter;
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity;
import org.mibevel.lib.userprofile.UserProfileManager;
import org.mibevel.lib.utils.ui.UiUtils;

/**
 * Activity to let the user set/change the target for a navigation to start.
 */
public class RoutingRequestSelectWaypointActivity extends CategoryListActivity implements LocationUpdateListener, AdapterView.OnItemClickListener
{
    /** provides location updates in the default mode. */
    private LocationController locationProvider;
    /** defines if we are in the main menu mode (if true) */
    private boolean mainMenuMode;
    /** defines if we are in the last-waypoints menu mode (if true). */
    private boolean lastWaypointsMode;
    /** defines if the activity is not started with one of the predefined modes. */
    private boolean defaultMode;
    /** used in main menu mode (if we are in this mode). */
    private SelectWaypointMenuAdapter menuAdapter;
    /** used in last waypoints mode (if we are in this mode). */
    private WaypointAdapter categoryAdapter;
    /** the target into which the selected data should be loaded. */
    private Waypoint target;
    /** optional list of already selected waypoints. */
    private ArrayList<Waypoint> selectedTargets;
    /** the optional image res passed on to the map selection. */
    private int goalSetImageRes = -1;

    /**
     * Writes the target into this activity's own launch intent and returns that intent as the
     * result. Any other extra the caller needs back, such as the reverse-geocode flag, must be put
     * on getIntent() before this runs.
     */
    private void finishWithTarget()
    {
        this.getIntent().putExtra("routingRequestTarget", this.target);
        this.setResult(Activity.RESULT_OK, this.getIntent());
        this.finish();
    }

    /**
     * Opens the search activity in contact search mode.
     */
    private void startContactSearch()
    {
        // All sub-selections use request code 1000. onActivityResult accepts any result with that
        // code that carries a target.
        final Intent intent = new Intent(this, ActivityFactory.getInstance(this).getRoutingRequestSelectWaypointSearchActivityClass());
        intent.putExtra("routingRequestTarget", this.target);
        intent.putExtra("routingRequestSearchContact", true);
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Opens the activity to select a waypoint on a map.
     */
    private void startMapSelection()
    {
        final Intent intent = new Intent(this, ActivityFactory.getInstance(this).getRoutingRequestSelectWaypointMapActivityClass());
        intent.putExtra("routingRequestTarget", this.target);
        // The selected targets and the goal-set image go along only with a non-empty list, so the
        // image res is never forwarded on its own.
        if(this.selectedTargets != null && !this.selectedTargets.isEmpty())
        {
            intent.putParcelableArrayListExtra("routingRequestSelectedTargets", this.selectedTargets);
            intent.putExtra("routingRequestGoalSetImageRes", this.goalSetImageRes);
        }
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Opens the activity to select a POI.
     */
    private void startPoiSelection()
    {
        // Starts a new instance without mode extras, so the child runs in default mode and shows
        // the category list.
        final Intent intent = new Intent(this, RoutingRequestSelectWaypointActivity.class);
        intent.putExtra("routingRequestTarget", this.target);
        this.startActivityForResult(intent, 1000);
    }

    @Override
    public void onLocationUpdate(final Location location, final int accuracy, final int calculatedDirection)
    {
        // simply forward the calculated new position.
        this.updatePosition(location);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Whether to finish depends on the target extra, not on resultCode. Every nested instance
        // does the same, so a pick deep in a chain (main menu, POI, subcategory) unwinds all
        // instances back to the first caller.
        if(data != null && requestCode == 1000)
        {
            final Bundle extras = data.getExtras();
            if(extras != null && extras.containsKey("routingRequestTarget"))
            {
                this.target = data.getParcelableExtra("routingRequestTarget");
                // detect if we need to reverse geocode this waypoint.
                final boolean rvGeo = data.getBooleanExtra("routingRequestReverseGeocodeTarget", false);
                // Copied onto our own intent because that intent becomes our result. A child that
                // omits the flag yields false, which replaces any value this activity was started
                // with.
                this.getIntent().putExtra("routingRequestReverseGeocodeTarget", rvGeo);
                this.finishWithTarget();
            }
        }
    }

    @Override
    public void onCreate(final Bundle state)
    {
        super.onCreate(state);

        // setup an optional context menu.
        this.registerForContextMenu(this.listView);

        // Read without a null check. The main-menu title and every selection handler use the
        // target, so callers must always pass it.
        this.target = this.getIntent().getParcelableExtra("routingRequestTarget");
        if(this.getIntent().hasExtra("routingRequestSelectedTargets"))
        {
            // is there also a list with selected waypoints?
            this.selectedTargets = this.getIntent().getParcelableArrayListExtra("routingRequestSelectedTargets");
        }
        // Set to -1 when absent. It is passed on only together with a non-empty selected-targets
        // list.
        this.goalSetImageRes = this.getIntent().getIntExtra("routingRequestGoalSetImageRes", -1);

        // maybe this activity was also started to select the last used waypoint.
        this.mainMenuMode = this.getIntent().getBooleanExtra("routingRequestMainMenu", false);
        this.lastWaypointsMode = this.getIntent().getBooleanExtra("routingRequestLastWaypoints", false);

        // use the default-mode if both other mode-flags are false.
        this.defaultMode = !this.mainMenuMode && !this.lastWaypointsMode;

        // should the main menu include the "goal sets" entry?
        final boolean includeGoalSets = this.getIntent().getBooleanExtra("routingRequestIncludeGoalSets", true) && FeatureFlags.isGoalSetsEnabled(this);

        // don't show the favorites entry if it is not wanted.
        final boolean includeFavoridte = this.getIntent().getBooleanExtra("routingRequestIncludeFavorites", true);

        // If both mode flags are set, main-menu mode wins here and defaultMode is false. The
        // goal-sets entry needs both its extra (default true) and the feature flag.
        if(this.mainMenuMode)
        {
            // setup the activityTitle.
            this.setTitleText(this.target.getLabel());

            // The first argument is the action id. onItemClick switches on view.getId() with these
            // same values 0 to 7, so ids and cases must stay in sync. The list order only sets the
            // display order.
            final List<SelectWaypointMenuAdapter.Entry> entries = new ArrayList<>();
            entries.add(new SelectWaypointMenuAdapter.Entry(2, StringIds.current_position, DrawableIds.ic_current_position));
            entries.add(new SelectWaypointMenuAdapter.Entry(1, StringIds.search_address, DrawableIds.ic_search));
            entries.add(new SelectWaypointMenuAdapter.Entry(0, StringIds.contacts, DrawableIds.ic_contacts));
            entries.add(new SelectWaypointMenuAdapter.Entry(3, StringIds.map, DrawableIds.ic_map));
            entries.add(new SelectWaypointMenuAdapter.Entry(4, StringIds.poi, DrawableIds.ic_poi));
            entries.add(new SelectWaypointMenuAdapter.Entry(5, StringIds.last_waypoints, DrawableIds.ic_last_used));
            if(includeGoalSets)
            {
                // only if it was not disabled we add this entry.
                entries.add(new SelectWaypointMenuAdapter.Entry(6, StringIds.goal_sets, DrawableIds.ic_goal_sets));
            }
            if(includeFavoridte)
            {
                // only if it was not disabled we add this entry.
                entries.add(new SelectWaypointMenuAdapter.Entry(7, StringIds.favorites, DrawableIds.ic_favorites));
            }
            this.menuAdapter = new SelectWaypointMenuAdapter(this, entries);
            this.listView.setAdapter(this.menuAdapter);
        }
        else if(this.lastWaypointsMode)
        {
            this.setTitleResource(StringIds.last_waypoints);

            // show the last used waypoints.
            final List<Waypoint> lastWaypoints = WaypointDatabase.getInstance(this).getLastWaypoints();
            this.categoryAdapter = new WaypointAdapter(this, lastWaypoints);
            this.listView.setAdapter(this.categoryAdapter);
        }
        else if(this.defaultMode)
        {
            // The location controller exists only in default mode. onResume and onPause register
            // and remove the listener only when it is set.
            this.locationProvider = LocationController.getInstance(this.getApplicationContext());
            this.loadCategories(false);
        }

        // One listener serves every mode. onItemClick branches on the same flags, then on
        // poiAdapter.
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // hide the software keyboard.
        UiUtils.hideKeyboard(parent);
        if(this.mainMenuMode)
        {
            switch(view.getId())
            {
                // Without the contacts permission only the request is made.
                // onRequestPermissionsResult starts the contact search once READ_CONTACTS is
                // granted. The start is tracked either way.
                case 0:
                    // from the contacts
                    if(!PermissionUtils.hasContactsPermission(this))
                    {
                        // permission isn't currently granted so request it.
                        PermissionUtils.requestContactsPermission(this);
                    }
                    else
                    {
                        this.startContactSearch();
                    }
                    WayActions.trackSelectionStart(this, "via_contacts");
                    break;

                case 1:
                    // textually
                    final Intent intent = new Intent(this, ActivityFactory.getInstance(this).getRoutingRequestSelectWaypointSearchActivityClass());
                    intent.putExtra("routingRequestTarget", this.target);
                    intent.putExtra("routingRequestSearchLocation", true);
                    this.startActivityForResult(intent, 1000);
                    WayActions.trackSelectionStart(this, "textually");
                    break;

                // finish() only schedules closing, so the tracking calls after it still run.
                // Request code 802 makes onRequestPermissionsResult finish with the current
                // location once permission is granted.
                case 2:
                    // current position
                    if(PermissionUtils.hasLocationPermission(this))
                    {
                        this.target.setCurrentLocation(true);
                        this.finishWithTarget();
                        WayActions.trackSelectionDone(this, "current");
                    }
                    else
                    {
                        // permissions are missing so request them.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 802);
                    }
                    WayActions.trackSelectionStart(this, "current");
                    break;

                case 3:
                    // from the map
                    this.startMapSelection();
                    WayActions.trackSelectionStart(this, "via_map");
                    break;

                // Request code 804 makes onRequestPermissionsResult open the POI selection once
                // location is granted.
                case 4:
                    // from the POI list
                    if(PermissionUtils.hasLocationPermission(this))
                    {
                        this.startPoiSelection();
                    }
                    else
                    {
                        // permissions are missing so request them.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 804);
                    }
                    WayActions.trackSelectionStart(this, "via_poi");
                    break;

                // Opens a child instance in last-waypoints mode. Its pick returns through
                // onActivityResult and finishes this instance too.
                case 5:
                    // from the last used
                    final Intent lastWaypointsIntent = new Intent(this, RoutingRequestSelectWaypointActivity.class);
                    lastWaypointsIntent.putExtra("routingRequestTarget", this.target);
                    lastWaypointsIntent.putExtra("routingRequestLastWaypoints", true);
                    this.startActivityForResult(lastWaypointsIntent, 1000);
                    WayActions.trackSelectionStart(this, "last_used");
                    break;

                // Without login only the dialog is shown, and no selection start is tracked.
                case 6:
                    // from the goal sets
                    if(UserProfileManager.isLoggedIn(this))
                    {
                        // the user has access to this so take him there.
                        final Intent goalIntent = new Intent(this, RoutingRequestSelectWaypointGoalActivity.class);
                        goalIntent.putExtra("routingRequestTarget", this.target);
                        this.startActivityForResult(goalIntent, 1000);
                        WayActions.trackSelectionStart(this, "goals");
                    }
                    else
                    {
                        LoginDialogs.showLoginRequired(this);
                    }
                    break;

                case 7:
                    // from the favorites
                    final Intent favoriteIntent = new Intent(this, ActivityFactory.getInstance(this).getRoutingRequestSelectWaypointFavoriteActivityClass());
                    favoriteIntent.putExtra("routingRequestTarget", this.target);
                    this.startActivityForResult(favoriteIntent, 1000);
                    WayActions.trackSelectionStart(this, "favorites");
                    break;

                default:
                    // do nothing here.
                    break;
            }
        }
        else if(this.lastWaypointsMode)
        {
            // Tracked as done and finished even when getItem returns null. In that case the caller
            // receives the target unchanged.
            WayActions.trackSelectionDone(this, "last_used");
            // we are in "last used" mode.
            final Waypoint entry = this.categoryAdapter.getItem(position);
            if(entry != null)
            {
                this.target.setAddress(entry.getAddress());
                this.target.setName(entry.getName());
                this.target.setCoordinates(entry.getCoordinates());
                // Index 0 is used as latitude and index 1 as longitude. The raw coordinate string
                // is stored as well.
                final double[] coords = CoordinateUtils.parseCoordinates(entry.getCoordinates());
                this.target.setLatitude(coords[0]);
                this.target.setLongitude(coords[1]);
                this.target.setContact(entry.isContact());
                this.target.setCurrentLocation(false);
                this.target.setPlaceholder(false);
            }
            this.finishWithTarget();
        }
        else if(this.poiAdapter != null)
        {
            WayActions.trackSelectionDone(this, "via_poi");
            // POI adapter is set, so this is the POI mode.
            final Place entry = this.poiAdapter.getItem(position);
            if(entry != null)
            {
                this.target.setName(entry.getName());
                this.target.setAddress(entry.getAddress());
                this.target.setCoordinates(entry.getCoordinates());
                // A null latitude or longitude leaves the target's previous value in place. A
                // non-numeric string makes Double.parseDouble throw NumberFormatException.
                final String lat = entry.getLatitude();
                if(lat != null)
                {
                    this.target.setLatitude(Double.parseDouble(lat));
                }
                final String lon = entry.getLongitude();
                if(lon != null)
                {
                    this.target.setLongitude(Double.parseDouble(lon));
                }
                this.target.setCurrentLocation(false);
                this.target.setPlaceholder(false);
            }
            this.finishWithTarget();
        }
        else
        {
            // Default mode showing categories. The CategoryAdapter cast below holds because this
            // branch's list uses that adapter.
            if(this.listView == null)
            {
                // don't continue if there is no list view.
                return;
            }
            // category mode without POI support.
            final CategoryListEntry entry = ((CategoryAdapter) this.listView.getAdapter()).getItem(position);
            if(entry != null)
            {
                // is it a header entry?
                if(entry.isHeader())
                {
                    // don't process further so headers can't be clicked.
                    return;
                }
                final Category category = entry.getCategory();
                // Premium categories open only at purchase level exactly 100. Every other level
                // leads to the extras screen.
                if(category != null)
                {
                    // check the place selection is allowed for the app (users purchases).
                    if(category.isPremium() && AppSettings.getInstance(this.getApplicationContext()).getPurchaseLevel() != 100)
                    {
                        // premium category without the purchase, so show the extras screen.
                        ExtrasDetailsActivity.show(this, ActivityFactory.getInstance(this.getApplicationContext()).getPurchaseManager().getExtrasProduct());
                    }
                    else
                    {
                        // is it a category with subcategories or a leaf.
                        final Intent intent = new Intent(this, RoutingRequestSelectWaypointActivity.class);
                        intent.putExtra("routingRequestTarget", this.target);
                        // A category with subcategories opens the next level by parent id, and a
                        // leaf opens by its own id. Either child's result comes back through
                        // onActivityResult.
                        if(category.hasSubcategories())
                        {
                            intent.putExtra("routingRequestCategoryParentId", category.getId());
                        }
                        else
                        {
                            intent.putExtra("routingRequestCategoryId", category.getId());
                        }
                        this.startActivityForResult(intent, 1000);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Mirrors onResume, where the listener is registered only in default mode.
        if(this.defaultMode)
        {
            if(this.locationProvider != null)
            {
                this.locationProvider.removeListener(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contacts are matched by permission name regardless of request code. Location grants are
        // told apart by request code: 802 for current position, 804 for POIs. Denied entries are
        // ignored.
        for(int i = 0; i < grantResults.length; i++)
        {
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
            {
                // there are some listeners which have to do an action when permissions are granted.
                if(Manifest.permission.READ_CONTACTS.equals(permissions[i]))
                {
                    // selected contact permission is granted so open the selection dialog.
                    this.startContactSearch();
                }
                else if(requestCode == 802)
                {
                    // use the current location as target.
                    this.target.setCurrentLocation(true);
                    this.finishWithTarget();
                }
                else if(requestCode == 804)
                {
                    // location is granted so open the POI selection dialog.
                    this.startPoiSelection();
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Only the adapter of the active mode is non-null. It is refreshed on every return,
        // including from a child activity.
        if(this.menuAdapter != null)
        {
            // refresh the adapter.
            this.menuAdapter.notifyDataSetChanged();
        }

        if(this.categoryAdapter != null)
        {
            // refresh the adapter.
            this.categoryAdapter.notifyDataSetChanged();
        }

        if(this.defaultMode)
        {
            // start the location listener again if this is the default mode.
            if(this.locationProvider != null)
            {
                this.locationProvider.addListener(this);
            }
        }
    }

    /**
     * Location tuning for this listener. The search screen uses the same 10.0 displacement but
     * 5000 instead of 20000 as fastest interval, so this list accepts updates at most a quarter as
     * often.
     */
    @Override
    public float getSmallestDisplacement()
    {
        return 10.0f;
    }

    @Override
    public long getFastestInterval()
    {
        return 20000;
    }

    @Override
    public int getLocationEnginePriority()
    {
        return 1;
    }

    @Override
    public void onStatusChanged(final int batteryStatus)
    {
        // do nothing here.
    }
}
