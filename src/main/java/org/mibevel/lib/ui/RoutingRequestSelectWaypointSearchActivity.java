package org.mibevel.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.mibevel.lib.LayoutIds;
import org.mibevel.lib.MenuIds;
import org.mibevel.lib.ResourceIds;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.common.CoordinateUtils;
import org.mibevel.lib.common.database.WaypointDatabase;
import org.mibevel.lib.common.geocoding.DefaultGeocoderService;
import org.mibevel.lib.common.geocoding.GeocoderService;
import org.mibevel.lib.common.geocoding.Place;
import org.mibevel.lib.common.geocoding.SuggestionAdapter;
import org.mibevel.lib.common.location.LocationController;
import org.mibevel.lib.common.location.LocationUpdateListener;
import org.mibevel.lib.common.tracking.WayActions;
import org.mibevel.lib.contacts.Contact;
import org.mibevel.lib.contacts.ContactAdapter;
import org.mibevel.lib.contacts.provider.ContactProvider;
import org.mibevel.lib.data.routing.Waypoint;
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException;
import org.mibevel.lib.utils.ui.UiUtils;

/**
 * Searches a place by text or a contact by name and loads the pick into the target passed as
 * "routingRequestTarget". The mode comes from the launch extras. The typed query is kept in the
 * target per mode so it can be restored next time.
 */
public class RoutingRequestSelectWaypointSearchActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, LocationUpdateListener
{
    /** mode for location/geocoded search. */
    private static final int SEARCH_MODE_LOCATION = 0;
    /** mode for contacts search. */
    private static final int SEARCH_MODE_CONTACTS = 1;
    /** the currently used geocoder implementation. */
    private GeocoderService geocoder;
    /** the target waypoint into which the search result should be loaded. */
    private Waypoint target;
    /** the search view provided by the toolbar. */
    private SearchView searchView;
    /** current async task that will be used to perform a search. */
    private AsyncTask searchTask;
    /** holds the search mode detected by the intent in onCreate(). */
    private int searchMode;
    /** if contact search mode is active this adapter holds the results. */
    private ContactAdapter contactAdapter;
    /** if location search mode is active this adapter holds the results. */
    private SuggestionAdapter suggestionAdapter;
    /** location used for suggestion search. */
    private volatile Location lastLocation;
    /** enables local search on the stored waypoints list. */
    private boolean localFilterEnabled = false;
    /** all stored waypoints as suggestions for the local filter. */
    private List<Place> allSuggestions;
    /** stores the already filtered list of local suggestions. */
    private List<Place> filteredSuggestions;

    /**
     * The coordinate string is parsed into latitude (index 0) and longitude (index 1), and a
     * missing name becomes an empty string. The finish() override then saves the query into
     * this.target after the target was already put into the intent.
     */
    private void returnSelectedPlace(final Place place)
    {
        final String addr = place.getCoordinates();
        final double targetCoords[] = CoordinateUtils.parseCoordinates(addr);
        // load the place into the target.
        this.target.setName(place.getName() != null ? place.getName() : "");
        this.target.setCoordinates(addr);
        this.target.setLatitude(targetCoords[0]);
        this.target.setLongitude(targetCoords[1]);
        this.target.setAddress(place.getAddress());
        this.target.setCurrentLocation(false);
        this.target.setPlaceholder(false);
        // return the collected data to the caller.
        this.getIntent().putExtra("routingRequestTarget", this.target);
        this.setResult(Activity.RESULT_OK, this.getIntent());
        WayActions.trackSelectionDone(this, "textually");
        this.finish();
    }

    /**
     * Null until onCreateOptionsMenu has created the search view. saveQueryToTarget then stores
     * null.
     */
    private String getQueryText()
    {
        return this.searchView != null ? this.searchView.getQuery().toString() : null;
    }

    /**
     * Runs from onResume and from onCreateOptionsMenu. On first start onResume may come before the
     * menu exists, so searchView is null and nothing is set; the menu call then restores the text.
     * Setting the text fires onQueryTextChange, so a restored query is searched again.
     */
    private void restoreQueryFromTarget()
    {
        if(this.target == null)
        {
            return;
        }

        String queryText;
        if(this.searchMode == SEARCH_MODE_LOCATION)
        {
            queryText = this.target.getLocationQuery();
        }
        else
        {
            queryText = this.target.getContactQuery();
        }

        if(queryText != null)
        {
            // An empty query is still written, but the view keeps the expansion set in
            // onCreateOptionsMenu.
            if(this.searchView != null && !queryText.isEmpty())
            {
                // expand the search view for a non-empty query.
                this.searchView.setIconified(false);
            }
            // fetch the old search query and insert it into the search field.
            this.setSearchViewText(queryText);
        }
    }

    private void saveQueryToTarget()
    {
        if(this.target == null)
        {
            return;
        }
        final String queryText = this.getQueryText();
        // Location and contact queries are kept separately.
        if(this.searchMode == SEARCH_MODE_LOCATION)
        {
            this.target.setLocationQuery(queryText);
        }
        else
        {
            this.target.setContactQuery(queryText);
        }
    }

    /**
     * Starts a location or contact search.
     * @param query the textual query.
     */
    private void runSearch(final String query)
    {
        // stop the current running task if it was not already canceled.
        if(this.searchTask != null && !this.searchTask.isCancelled())
        {
            // cancel(true) also interrupts the worker. A cancelled AsyncTask never reaches
            // onPostExecute, so an older, slower search cannot overwrite newer results.
            this.searchTask.cancel(true);
        }

        if(this.searchMode == SEARCH_MODE_LOCATION)
        {
            // Local matches appear at once. The remote results later replace only the search
            // results through removeSearchResults, leaving the local entries.
            if(this.localFilterEnabled)
            {
                // local filter application if we have a local data source.
                this.filterLocalItems(query);
            }

            // define and start search task.
            this.searchTask = new SuggestionTask(this).execute(query);
        }
        else if(this.searchMode == SEARCH_MODE_CONTACTS)
        {
            // define and start search task.
            this.searchTask = new PlaceSearchTask(this).execute(query);
        }
    }

    /**
     * Case-insensitive substring match on name or address. Locale.ROOT keeps the result
     * independent of the device language. An empty query shows no local entries. && binds tighter
     * than ||, so each null check guards only its own contains call.
     */
    private void filterLocalItems(final String query)
    {
        if(this.localFilterEnabled)
        {
            this.filteredSuggestions.clear();
            if(!query.isEmpty())
            {
                final String cmpLowerCase = query.toLowerCase(Locale.ROOT);
                for(final Place entry : this.allSuggestions)
                {
                    if(entry.getName() != null && entry.getName().toLowerCase(Locale.ROOT).contains(cmpLowerCase) ||
                            entry.getAddress() != null && entry.getAddress().toLowerCase(Locale.ROOT).contains(cmpLowerCase))
                    {
                        this.filteredSuggestions.add(entry);
                    }
                }
            }
            this.suggestionAdapter.clear();
            // Index of the last local row: 3 matches give 2, and no matches give -1.
            this.suggestionAdapter.setLastLocalIndex(this.filteredSuggestions.size() - 1);
            this.suggestionAdapter.addItems(this.filteredSuggestions);
        }
    }

    /**
     * Sets the text into the search text field of the search view.
     * @param text the text which should be put into the search field.
     */
    private void setSearchViewText(final String text)
    {
        if(this.searchView != null)
        {
            // the query is only set, not submitted.
            this.searchView.setQuery(text, false);
        }
    }

    /**
     * Every keystroke starts a search, and runSearch cancels the previous one first.
     */
    @Override
    public boolean onQueryTextChange(final String newText)
    {
        // start a new search.
        this.runSearch(newText);
        return true;
    }

    /**
     * Null updates keep the last known location.
     */
    @Override
    public void onLocationUpdate(final Location lastLocation, final int accuracy, final int calculatedDirection)
    {
        if(lastLocation != null)
        {
            this.lastLocation = lastLocation;
        }
    }

    /**
     * Only called through the listener set on searchView, so searchView is non-null here.
     */
    @Override
    public boolean onQueryTextSubmit(final String s)
    {
        // we will trigger the search onQueryTextChange(), this is only to close the keyboard.
        this.searchView.clearFocus();
        return true;
    }

    /**
     * Also reached by the early exits in onCreate before the target is read. saveQueryToTarget
     * returns on a null target.
     */
    @Override
    public void finish()
    {
        // store the query which was used so it can be restored the next time.
        this.saveQueryToTarget();
        super.finish();
    }

    @Override
    public void onCreate(final Bundle icicle)
    {
        super.onCreate(icicle);

        this.setContentView(LayoutIds.routing_request_select_waypoint_search);

        // detect the search mode to initialize the right adapters.
        if(this.getIntent().getBooleanExtra("routingRequestSearchLocation", false))
        {
            // Checked first, so location mode wins when both extras are set.
            this.searchMode = SEARCH_MODE_LOCATION;
        }
        else if(this.getIntent().getBooleanExtra("routingRequestSearchContact", false))
        {
            this.searchMode = SEARCH_MODE_CONTACTS;
        }
        else
        {
            // no search mode was passed to the activity so we can't continue.
            k.a.a.d(new FinishAfterUnexpectedErrorException(2003));
            // Finishes before the adapters and geocoder exist. onDestroy checks the geocoder for
            // null.
            this.finish();
            return;
        }

        // provides the title of the action bar.
        switch(this.searchMode)
        {
            case SEARCH_MODE_LOCATION:
                this.setTitleResource(StringIds.search_address);
                break;

            case SEARCH_MODE_CONTACTS:
                this.setTitleResource(StringIds.contacts);
                break;

            default:
                this.setDefaultTitle();
        }

        // Reaching this point required one of the mode extras, so getExtras() is non-null.
        if(this.getIntent().getExtras().containsKey("routingRequestTarget"))
        {
            this.target = this.getIntent().getParcelableExtra("routingRequestTarget");
        }
        else
        {
            // no routing request target was passed to the activity so we can't continue.
            k.a.a.d(new FinishAfterUnexpectedErrorException(2002));
            this.finish();
            return;
        }

        // setup adapters and async task.
        this.suggestionAdapter = new SuggestionAdapter(this);
        this.contactAdapter = new ContactAdapter(this);

        this.geocoder = new DefaultGeocoderService(this);
        this.searchTask = null;

        // initialize the result list for a possible prediction list.
        final ListView resultList = (ListView) this.findViewById(ResourceIds.result_list);
        resultList.setAdapter(this.searchMode == SEARCH_MODE_LOCATION ? this.suggestionAdapter : this.contactAdapter);
        // get notified when the user taps on a prediction entry.
        resultList.setOnItemClickListener(this);

        // Saved waypoints become Place objects so they can share the suggestion adapter. Only
        // name, address and coordinate string are copied; returnSelectedPlace derives latitude and
        // longitude from that string.
        if(this.searchMode == SEARCH_MODE_LOCATION)
        {
            // initialization of the local waypoint source for the location mode.
            this.localFilterEnabled = true;
            this.allSuggestions = new ArrayList<>();
            this.filteredSuggestions = new ArrayList<>();

            final WaypointDatabase dbHelper = WaypointDatabase.getInstance(this);
            // fetch all stored waypoints and convert them into the internal suggestion structure.
            for(final Waypoint waypoint : dbHelper.getSavedWaypoints())
            {
                final Place internalWaypoint = new Place();
                internalWaypoint.setName(waypoint.getDisplayName());
                internalWaypoint.setAddress(waypoint.getDisplayAddress());
                internalWaypoint.setCoordinates(waypoint.getCoordinates());
                this.allSuggestions.add(internalWaypoint);
            }
        }

        // Seeds lastLocation before the first listener update. A null result is ignored. If no
        // location arrives, SuggestionTask falls back to the default location.
        LocationController.requestLastLocation(this.getApplicationContext(), new com.mapbox.android.core.location.LocationEngineCallback<com.mapbox.android.core.location.LocationEngineResult>()
        {
            @Override
            public void onSuccess(final com.mapbox.android.core.location.LocationEngineResult result)
            {
                if(result != null)
                {
                    RoutingRequestSelectWaypointSearchActivity.this.lastLocation = result.getLastLocation();
                }
            }

            @Override
            public void onFailure(final Exception e)
            {
                // the last location stays unknown.
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuInflater mot = this.getMenuInflater();

        mot.inflate(MenuIds.select_waypoint_search, menu);

        // use the system search service to link the SearchView with our activity.
        final SearchManager sm = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        // extract the search view from the menu entries.
        this.searchView = (SearchView) menu.findItem(ResourceIds.menu_search).getActionView();

        // Without SearchManager the view gets no listener, so typing starts no search.
        if(this.searchView != null && sm != null)
        {
            // collapsed for contact selection, expanded otherwise.
            this.searchView.setIconified(this.searchMode == SEARCH_MODE_CONTACTS);
            this.searchView.setSearchableInfo(sm.getSearchableInfo(this.getComponentName()));
            this.searchView.setOnQueryTextListener(this);
        }

        // The search view exists now, so the stored query can be put back.
        this.restoreQueryFromTarget();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shuts the geocoder down when this activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        // the geocoder is missing if onCreate() finished early.
        if(this.geocoder != null)
        {
            this.geocoder.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // hide the software keyboard.
        UiUtils.hideKeyboard(parent);
        switch(this.searchMode)
        {
            case SEARCH_MODE_LOCATION:
                // fetch the place which was currently selected.
                final Place place = this.suggestionAdapter.getItem(position);
                if(place != null)
                {
                    // Progress and header rows are ignored. Only real places end the search.
                    if(this.suggestionAdapter.isProgressEntry(place))
                    {
                        // progress entries can't be selected.
                    }
                    else if(this.suggestionAdapter.isHeaderEntry(place))
                    {
                        // header entries can't be selected.
                    }
                    else
                    {
                        // this is a normal location.
                        this.returnSelectedPlace(place);
                    }
                }
                break;

            case SEARCH_MODE_CONTACTS:
                // the user selected a contact
                final Contact selectedContact = this.contactAdapter.getItem(position);
                if(selectedContact == null)
                {
                    // don't continue if the given position is not within the adapter.
                    return;
                }
                // store the clicked contact address into the targetWaypoint
                this.target.setName(selectedContact.getName());
                // Name, address and flags are set before geocoding. If the lookup fails they stay
                // on the target while the activity remains open. The lookup task's non-cancelable
                // progress dialog blocks further taps until it ends.
                this.target.setAddress(selectedContact.getAddress());
                this.target.setContact(true);
                this.target.setCurrentLocation(false);
                this.target.setPlaceholder(false);
                // try to resolve the contact address to a lat/lon pair.
                new ContactLookupTask(this).execute(selectedContact.getAddress());
                break;
        }
    }

    @Override
    protected void onPause()
    {
        // lastLocation is cleared so a search after resuming uses a fresh fix or the default
        // location, not a stale one.
        super.onPause();
        // keep the current query so resuming restores it instead of an older one.
        if(this.searchView != null)
        {
            this.saveQueryToTarget();
        }
        // reset previously fetched location.
        this.lastLocation = null;
        // stop location tracking on suspend.
        LocationController.getInstance(this).removeListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.restoreQueryFromTarget();
        // start location listener again.
        LocationController.getInstance(this).addListener(this);
    }

    @Override
    public float getSmallestDisplacement()
    {
        return 10.0f;
    }

    @Override
    public long getFastestInterval()
    {
        return 5000;
    }

    @Override
    public int getLocationEnginePriority()
    {
        return 1;
    }

    @Override
    public void onStatusChanged(final int batteryStatus)
    {
        // this is currently ignored in the selectwaypoint search
    }

    /**
     * Used in contacts mode. Holds the activity weakly so a running search does not keep a
     * finished activity alive, and results are dropped if it is gone. Collections.sort sorts in
     * place, so search must return a modifiable list of Comparable contacts.
     */
    private static final class PlaceSearchTask extends AsyncTask<String, Void, List<Contact>>
    {
        final WeakReference<RoutingRequestSelectWaypointSearchActivity> activityRef;

        public PlaceSearchTask(final RoutingRequestSelectWaypointSearchActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<Contact> doInBackground(final String... queries)
        {
            // use the singleton to search the contacts.
            final List<Contact> resultContacts = ContactProvider.getInstance().search(queries[0]);
            // and sort them.
            Collections.sort(resultContacts);
            return resultContacts;
        }

        @Override
        protected void onPostExecute(final List<Contact> contacts)
        {
            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            if(activity == null)
            {
                return;
            }
            // reset the contact adapter and add the currently available contacts.
            activity.contactAdapter.clear();
            activity.contactAdapter.addItems(contacts);
        }
    }

    private static final class SuggestionTask extends AsyncTask<String, Void, List<Place>>
    {
        final WeakReference<RoutingRequestSelectWaypointSearchActivity> activityRef;

        public SuggestionTask(final RoutingRequestSelectWaypointSearchActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<Place> doInBackground(final String... newText)
        {
            // resolve the search text to places.
            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            // Runs on the worker thread and uses a default location if none is known, so
            // findSuggestions always gets a location. A collected activity yields an empty list.
            if(activity != null)
            {
                // lookup the last location - if none is available
                Location location = activity.lastLocation;
                if(location == null)
                {
                    // use a default location if no last location is known.
                    location = LocationController.getDefaultLocation();
                }
                return activity.geocoder.findSuggestions(newText[0], location);
            }
            return Collections.emptyList();
        }

        @Override
        protected void onPostExecute(final List<Place> result)
        {
            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            // removeSearchResults is used instead of clear, so local matches from filterLocalItems
            // stay in the list.
            if(activity != null)
            {
                // put all found suggestions into the list view.
                activity.suggestionAdapter.removeSearchResults();
                activity.suggestionAdapter.addItems(result);
            }
        }

        @Override
        protected void onPreExecute()
        {
            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            if(activity != null)
            {
                // show the progress entry.
                activity.suggestionAdapter.showProgress();
            }
        }
    }

    private static final class ContactLookupTask extends AsyncTask<String, Void, Place>
    {
        private ProgressDialog progressDialog;
        private WeakReference<RoutingRequestSelectWaypointSearchActivity> activityRef;

        public ContactLookupTask(final RoutingRequestSelectWaypointSearchActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
            // Created and shown on the constructing UI thread. It is non-cancelable, so the user
            // cannot start a second lookup while one runs.
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMessage(activity.getString(StringIds.resolving_address));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Place doInBackground(final String... params)
        {
            // name the thread after this task.
            Thread.currentThread().setName(ContactLookupTask.class.getName());

            // use the geocoder to resolve an address into a latLon coordinate.
            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            if(activity != null)
            {
                final List<Place> places = activity.geocoder.findPlaces(params[0]);
                // Only the first match is used. An empty list gives null, which onPostExecute
                // reports as a geocode error.
                if(!places.isEmpty())
                {
                    // get the first place in the list of possible results.
                    return places.get(0);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Place place)
        {
            // Dismissed before the activity check, so the dialog closes even when the activity is
            // gone.
            this.progressDialog.dismiss();

            final RoutingRequestSelectWaypointSearchActivity activity = this.activityRef.get();
            if(activity != null)
            {
                // Both coordinates must be present. They are parsed with Double.parseDouble, which
                // throws on non-numeric text.
                if(place != null && place.getLatitude() != null && place.getLongitude() != null)
                {
                    WayActions.trackSelectionDone(activity, "via_contacts");
                    // we got coordinates of the contact address.
                    activity.target.setCoordinates(place.getCoordinates());
                    activity.target.setLatitude(Double.parseDouble(place.getLatitude()));
                    activity.target.setLongitude(Double.parseDouble(place.getLongitude()));
                    // return the collected data to the caller.
                    activity.getIntent().putExtra("routingRequestTarget", activity.target);
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                }
                else
                {
                    // the address could not be resolved.
                    UiUtils.showMessageDialog(activity, activity.getString(StringIds.geocode_error), activity.getString(StringIds.error));
                }
            }
        }
    }
}
