package org.mibevel.lib.ui.ways;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.rest.ways.WaysLoader;
import org.mibevel.lib.ui.MibevelBaseActivity;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.utils.settings.AppSettings;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.tracking.ListViewTracker;
import org.mibevel.lib.view.tabs.MibevelTabLayout;

/**
 * Hosts the ways pages and routes loader results to the page fragment for each source type code.
 */
public class WaysFragmentActivity extends MibevelBaseActivity implements WaysLoader.WaysLoadListener {
    /**
     * The pager widget holding the ways pages.
     */
    private ViewPager viewPager;

    private WaysPagerAdapter pagerAdapter;
    private WaysLoader waysLoader;
    private FeedbackFragment feedbackFragment;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new WaysPagerAdapter(this.getSupportFragmentManager(), this.getApplicationContext());
        waysLoader = new WaysLoader(getApplicationContext(), this);
        // A user id above 0 counts as logged in. It is read only once here, so a login change
        // during this activity's lifetime is not seen.
        loggedIn = AppSettings.getInstance(this).getUserId() > 0L;
        viewPager = (ViewPager) findViewById(AppResources.IdRes.activity_ways_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps neighbouring page fragments alive, so loads for a page not in view still have a
        // fragment to deliver to.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        MibevelTabLayout slidingTabs = (MibevelTabLayout) findViewById(AppResources.IdRes.activity_ways_sliding_tabs);
        slidingTabs.setViewPager(viewPager, true);

        if (FeedbackFragment.canShowFeedbackTool(this.getApplicationContext())) {
            feedbackFragment = new FeedbackFragment();

            Bundle args = new Bundle();
            args.putBoolean("pref_feedback_track_interaction_", true);
            feedbackFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.fragment_feedback, feedbackFragment).commit();
            feedbackFragment.enableCloseButton();
        }
        // load ways from local data store
        waysLoader.init();

        // sync ways
        loadInitialWays();
    }

    /**
     * Nothing is stored and super is not called; data is reloaded from the loader in onStart.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Override
    protected void onDestroy() {
        // The loader is released before the activity tears down.
        waysLoader.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads local ways for the visible page each time the activity becomes visible.
        reloadData();
    }

    @Override
    protected void onStop() {
        // The progress dialog is closed before stopping so it does not outlive the visible
        // activity.
        hideProgressDialog();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListViewTracker.getInstance().track(viewPager);
    }

    /**
     * Logged-out users see only locally stored ways. Both types are synced once at creation.
     */
    private void loadInitialWays() {
        if (!loggedIn) {
            return;
        }
        // sync server ways:
        waysLoader.syncServerWays(Way.WayType.MY_WAYS.getCode());
        waysLoader.syncServerWays(Way.WayType.BOOKMARKS.getCode());
    }

    @Override
    protected void reloadData() {
        reloadPage(currentSourceType());
    }

    private void reloadPage(int sourceType) {
        String query = getSearchQuery();
        waysLoader.loadLocalWays(sourceType, query);
    }

    private int currentSourceType() {
        return pagerAdapter.getWayType(viewPager.getCurrentItem()).getCode();
    }

    /**
     * Provides the {@link android.support.v4.app.Fragment} or page fragment for the given source type.
     * @param sourceType the {@link Way.WayType#getCode() } value
     * @return the Fragment handling interaction for the given source type
     */
    private AbstractMyWaysFragment fragmentForSource(int sourceType) {
        // Any code other than MY_WAYS maps to the bookmarks page.
        return sourceType == Way.WayType.MY_WAYS.getCode() ? pagerAdapter.getMyWaysFragment() : pagerAdapter.getBookmarksFragment();
    }

    @Override
    protected void refreshData() {
        // Without a login, a swipe refresh only reloads local data.
        if (!loggedIn) {
            reloadData();
            return;
        }
        int sourceType = currentSourceType();
        String query = getSearchQuery();
        waysLoader.loadServerWays(sourceType, query, false);
    }

    /**
     * Sync changes of/to the given way
     * @param id the ID of the way
     */
    public void syncWays(long id) {
        if (!loggedIn) {
            return;
        }
        // The dialog is closed in onWaySynced on failure, or on success through refreshData and
        // then onServerWaysLoaded.
        showProgressDialog(AppResources.StringRes.GlobalSave, AppResources.StringRes.GlobalWait);
        waysLoader.syncWay(id);
    }

    public void loadMoreWays(int sourceType) {
        if (!loggedIn) {
            // Logged out, nothing will load, so a progress row that may be showing is removed.
            fragmentForSource(sourceType).setProgressListItemVisibility(false);
            return;
        }
        String query = getSearchQuery();
        waysLoader.loadServerWays(sourceType, query, true);

        // show progress item in ListView
        fragmentForSource(sourceType).setProgressListItemVisibility(true);
    }

    /**
     * Callback when a set of ways has been loaded.
     *
     * @param sourceType the way type code
     * @param data the loaded ways
     */
    @Override
    public void onWaysLoaded(int sourceType, List<Way> data) {
        // setItems ignores the data if that page has no view yet.
        fragmentForSource(sourceType).setItems(data);
    }

    /**
     * Callback when load ways from server completed
     *
     * @param success Flag indicating if the request was successful
     * @param hasMoreData second flag reported by the loader
     * @param sourceType the way type code
     * @param searchQuery The query string with which ways were synced
     */
    @Override
    public void onServerWaysLoaded(boolean success, boolean hasMoreData, int sourceType, String searchQuery) {
        hideProgressDialog();
        String currentQuery = getSearchQuery();

        // Results for a superseded search are dropped, leaving any progress row as it is. If
        // either query is null, the results are accepted.
        if (null != searchQuery && null != currentQuery && !searchQuery.equals(currentQuery)) {
            // query has changed, so discard current results
            return;
        }

        // Both branches reload from the local store and remove the progress row.
        if (!success) {
            reloadPage(sourceType);
            fragmentForSource(sourceType).setProgressListItemVisibility(false);

            Log.d(this.getClass().getName(), "OnServerWaysLoaded failed.");
        } else {
            reloadPage(sourceType);
            fragmentForSource(sourceType).setProgressListItemVisibility(false);
        }
    }

    @Override
    public void onWaySynced(boolean success, long id, String errorMessage) {
        if (!success) {
            hideProgressDialog();
            showErrorDialog(this.getString(AppResources.StringRes.GlobalError), errorMessage);
        } else {
            // A successful sync refetches the current page from the server, whose callback closes
            // the dialog.
            refreshData();
        }
    }

    /**
     * feedbackFragment exists only if the feedback tool could be shown in onCreate.
     */
    public void onFeedBackYesClick(View view) {
        UiUtils.hideKeyboard(view);
        feedbackFragment.onFeedBackYesClick();
    }

    public void onFeedBackNoClick(View view) {
        UiUtils.hideKeyboard(view);
        feedbackFragment.onFeedBackNoClick();
    }

    public void onFeedBackCloseClick(View view) {
        UiUtils.hideKeyboard(view);
        feedbackFragment.onFeedBackCloseClick();
    }
}
