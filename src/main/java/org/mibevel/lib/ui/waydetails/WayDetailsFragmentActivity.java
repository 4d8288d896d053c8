/*
 * Shows the way details as swipeable pages in a ViewPager with a tab strip. The way, its JSON and
 * its load status are inherited from the base activity. setUpPages builds a
 * WayDetailsFragmentAdapter from the way type, online availability and route data. refreshPage
 * pushes way data into a page when setUpPages runs and when a swipe settles. Fragments call back
 * through getWay, getWayJson and showOnMap. Button handlers hand storing, deleting, discarding,
 * routing and sharing to inherited methods or ShareHelper. Back presses with status 401 ask first
 * instead of leaving.
 */
package org.mibevel.lib.ui.waydetails;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.json.JSONArray;
import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.loader.RouteCursorLoader;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.utils.share.ShareHelper;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.tabs.MibevelTabLayout;
import org.osmdroid.util.GeoPoint;

public class WayDetailsFragmentActivity extends WayDetailsBaseActivity
  implements ViewPager.OnPageChangeListener, ShareHelper.ShareListener {

    /**
     * The pager adapter that provides the fragments for each of the sections.
     */
    private WayDetailsFragmentAdapter adapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager                 pager;

    /**
     * Bound to the pager in setUpPages, so its tabs follow whatever pages the current adapter has.
     */
    private MibevelTabLayout tabLayout;

    /**
     * Only looks up the pager and tab views. adapter stays null until setUpPages runs, so
     * refreshPage does nothing before then.
     */
    @Override
    @SuppressWarnings({"unchecked", "RestrictTo", "AccessStaticViaInstance"})
    protected void onCreate(final Bundle savedInstanceState) {
        // first, call parent
        super.onCreate(savedInstanceState);

        this.setContentView(AppResources.LayoutRes.fragment_waydetails);

        this.pager = (ViewPager) this.findViewById(AppResources.IdRes.activity_waydetails_viewpager);
        this.tabLayout = (MibevelTabLayout) this.findViewById(AppResources.IdRes.activity_waydetails_sliding_tabs);

        this.adapter = null;

    }

    /**
     * Builds a new adapter on every call, so it can run again after the way changes. The current
     * page is read first and restored afterward. In isMineOrBookmarked, && binds tighter than ||,
     * so the member check applies only to bookmarks: own ways always qualify, and bookmarks
     * qualify only with at least one member.
     */
    @Override
    @SuppressWarnings({"unchecked", "broadcast", "WeakerAccess"})
    protected void setUpPages() {
        // get current page to keep after reinit
        int currentPageId = 0;
        if (this.pager != null) {
            currentPageId = this.pager.getCurrentItem();
        }

        // valid types?
        final boolean isMineOrBookmarked =
          this.way.getType() == Way.WayType.BOOKMARKS.getValue() && !this.way.getMembers().isEmpty()
            || this.way.getType() == Way.WayType.MY_WAYS.getValue();
        // online available?
        final boolean onlineAvailable = this.isOnlineAvailable();
        // summary available?
        final boolean formatedInstructionsAvailable = this.way.getRouteData() != null;

        // create pager adapter
        this.adapter =
          new WayDetailsFragmentAdapter(this.getSupportFragmentManager(), this, isMineOrBookmarked, onlineAvailable,
            formatedInstructionsAvailable);

        // attach to pager view
        this.pager.setAdapter(this.adapter);
        // Keeps every page alive offscreen, e.g. with 4 pages the limit is 4. Swiping therefore
        // never destroys a page fragment along with the data it has loaded.
        this.pager.setOffscreenPageLimit(this.adapter.getCount());
        // Removed before adding, so repeated setUpPages calls never register this activity twice.
        this.pager.removeOnPageChangeListener(this);
        this.pager.addOnPageChangeListener(this);
        this.tabLayout.setupWithPager(this.pager, false);

        // A status of 400 bumps the feedback tool counter each time the pages are set up, not just
        // once.
        if (this.status == 400) {
            FeedbackFragment.increaseFeedbackToolCounter(getApplicationContext());
        }

        // reselect current page and refresh its data
        if (currentPageId > 0) {
            // With a remembered page such as 2, page 2 is selected and given data. With page 0,
            // only a refresh is needed because the new adapter already starts there.
            this.selectPage(currentPageId);
            this.refreshPage(currentPageId);
        } else {
            this.refreshPage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
    }

    @Override
    protected void selectPage(final int id) {
        // switch to the given page
        this.pager.setCurrentItem(id, true);
    }

    @Override
    protected View getPagerView() {
        return this.pager;
    }

    /**
     * Does nothing before setUpPages has created the adapter, or for ids past the page count, e.g.
     * id 3 when there are 3 pages.
     */
    private void refreshPage(final int id) {
        if (this.adapter == null || id >= this.adapter.getCount()) {
            return;
        }
        this.adapter.setPageData(this.way, this.status, id);
    }

    public Way getWay() {
        return this.way;
    }

    public JSONArray getWayJson() {
        return this.wayJson;
    }

    /**
     * Needs setUpPages to have run, since it reads the adapter directly. The map page is refreshed
     * before it is selected, so it holds current way data when the point is handed to the
     * adapter's map fragment.
     */
    public void showOnMap(GeoPoint geoPoint) {
        int pagePosition = adapter.getMapPage();

        refreshPage(pagePosition);
        selectPage(pagePosition);

        this.adapter.getMapFragment().showPointOnMap(geoPoint);
    }

    /**
     * Data is pushed only when a swipe settles to idle, not on every scroll step.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // when swiping finished
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // refresh pager
            if (this.pager != null) {
                refreshPage(this.pager.getCurrentItem());
            }
        }
    }

    @Override
    public void onPageScrolled(final int i, final float v, final int i1) {

    }

    /**
     * Selection handling is left to the inherited updatePage; data refresh waits for the idle
     * scroll state.
     */
    @Override
    public void onPageSelected(final int id) {
        this.updatePage(id);
    }

    /**
     * Clears the changed flag before reloading the way and passes the loader callback through.
     */
    @Override
    public void onWayLoadFinished(final RouteCursorLoader.UpdateCallback callback) {
        this.changed = false;

        this.loadWay(false, callback);
    }

    @SuppressWarnings({"unchecked", "broadcast"})
    public void onRoutingClick(View currentView) {
        UiUtils.blockDoubleClick(currentView);
        this.startRouting();
    }

    /**
     * With status 401, back does not leave. A three-way dialog offers delete, save via
     * storeRecord(false), or just closing the dialog and staying. Any other status leaves as
     * usual.
     */
    @SuppressWarnings({"unchecked", "broadcast"})
    @Override
    public void onBackPressed() {
        if (this.status == 401) {
            DialogInterface.OnClickListener dontSaveListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // just close the dialog
                      dialog.dismiss();
                  }
              };
            DialogInterface.OnClickListener saveListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // save
                      dialog.dismiss();
                      WayDetailsFragmentActivity.this.storeRecord(false);
                  }
              };
            DialogInterface.OnClickListener deleteListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // delete
                      dialog.dismiss();
                      WayDetailsFragmentActivity.this.deleteRecord();
                  }
              };
            UiUtils.showYesNoDialog(this, deleteListener, saveListener, dontSaveListener, false);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bookmarks only when the tapped view is a Button whose label equals the GlobalBookmark
     * string. Any other view stores without marking.
     */
    @SuppressWarnings({"unchecked", "broadcast", "UnusedParameters"})
    public void onStoreRecordClick(View currentView) {
        UiUtils.blockDoubleClick(currentView);
        boolean mark =
          currentView instanceof Button && ((Button) currentView).getText().equals(this.getString(AppResources.StringRes.GlobalBookmark));
        this.storeRecord(mark);
    }

    /**
     * Ends with RESULT_CANCELED and stores nothing.
     */
    @SuppressWarnings({"unchecked", "broadcast"})
    public void onDiscardRecordClick(View currentView) {
        UiUtils.blockDoubleClick(currentView);
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @SuppressWarnings({"unchecked", "broadcast", "UnusedParameters"})
    public void onDeleteRecordClick(View currentView) {
        UiUtils.blockDoubleClick(currentView);
        this.deleteRecord();
    }

    /**
     * Each share click builds a fresh ShareHelper for the current way, with this activity as its
     * listener.
     */
    public void onShareFacebookClick(final View v) {
        UiUtils.blockDoubleClick(v);
        new ShareHelper(this, this, this.way).shareFacebook();
    }

    public void onShareGoogleClick(final View v) {
        UiUtils.blockDoubleClick(v);
        new ShareHelper(this, this, this.way).shareGoogle();
    }

    public void onShareTwitterClick(final View v) {
        UiUtils.blockDoubleClick(v);
        new ShareHelper(this, this, this.way).shareTwitter();
    }
}
