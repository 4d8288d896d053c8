/*
 * Shows one type of the user's ways in a swipe-to-refresh list and passes every user action on to
 * the hosting WaysFragmentActivity. Subclasses choose the way type, onCreate builds the adapter
 * for it, and onViewCreated wires up the list, the refresher and a footer for a loading row.
 * Pull-to-refresh, per-way sync requests and reaching the end of the list all call into the
 * activity. The activity later sends results back through setItems and
 * setProgressListItemVisibility.
 */
package org.mibevel.lib.ui.ways;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.ui.AppNavigator;
import org.mibevel.lib.ui.adapter.WaysAdapter;
import org.mibevel.lib.ui.adapter.WaysListenerHolder.WaysSyncListener;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.ui.waydetails_v2.WayDetailsActivity;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

public abstract class AbstractMyWaysFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        WaysSyncListener, WaysAdapter.WaysScrollListener {
    private WaysAdapter mWaysAdapter;
    private ListSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView mEmptyListTextView;
    private WaysFragmentActivity mActivity;
    /**
     * Empty footer that stays attached to the list; only its child, the loading row, is added or
     * removed, so the footer itself never changes.
     */
    private FrameLayout mFooterWrapper;
    private View mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WaysFragmentActivity, or this cast throws; every callback below
        // depends on it.
        mActivity = (WaysFragmentActivity) getActivity();
        // Built here, before any view exists, so setItems can check it; passing this makes the
        // adapter report scrolls to onScrolledToBottom.
        mWaysAdapter = new WaysAdapter(getContext(), getWaySourceType(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.fragment_ways_my_ways, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (ListSwipeRefreshLayout) view.findViewById(AppResources.IdRes.fragment_ways_refresher);
        ListView listView = (ListView) view.findViewById(AppResources.IdRes.fragment_ways_listview);
        mEmptyListTextView = (TextView) view.findViewById(AppResources.IdRes.fragment_ways_empty_text);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(AppResources.ColorRes.swipe_refresh_color_first, AppResources.ColorRes.swipe_refresh_color_second);

        Context context = getContext();
        // Without a context no footer or loading row is created, and setProgressListItemVisibility
        // then returns without doing anything.
        if (context != null) {
            mProgressBar = LayoutInflater.from(context).inflate(AppResources.LayoutRes.group_loader_listitem, listView, false);
            mFooterWrapper = new FrameLayout(context);
            listView.addFooterView(mFooterWrapper);
        }

        // The footer is added before setAdapter, which older ListView versions require.
        listView.setAdapter(mWaysAdapter);

        listView.setOnItemClickListener(this);
        mWaysAdapter.setSyncListener(this);
    }

    /**
     *  When an item in the ListView is clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        UiUtils.hideKeyboard(adapterView);
        // ignore clicks on the footer view
        if (i >= mWaysAdapter.getCount()) {
            return;
        }
        Way way = mWaysAdapter.getItem(i);
        if (way == null) {
            return;
        }
        // The target class comes from the navigator, and its name is also passed as
        // requestActivity.
        Class wayDetailsActivityClass = AppNavigator.getInstance(mActivity).getWayDetailsActivityClass();
        Intent intent = new Intent(mActivity, wayDetailsActivityClass);
        intent.putExtra("_id", way.getId());
        intent.putExtra("requestActivity", wayDetailsActivityClass.getName());
        intent.putExtra("way_details_mode", WayDetailsActivity.WayDetailsMode.OWN_OR_BOOKMARKED);

        startActivity(intent);
    }

    /**
     * Returns the type of ways shown by this fragment.
     * @return the way source type
     */
    protected abstract Way.WayType getWaySourceType();


    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // The activity only reloads local data when no user is logged in; otherwise it fetches
        // from the server and the result comes back through setItems.
        mActivity.refreshData();
    }

    /**
     * Called when a way in the ways list should be synced.
     * @param id Database ID of a way to sync
     */
    @Override
    public void onWaysSync(long id) {
        mActivity.syncWays(id);
    }

    /**
     * Is called when the end of the list is reached (user scrolls to the bottom of the list).
     * Starts loading additional ways.
     * @param adapterItemPosition The adapter position on which the scroll ended
     */
    @Override
    public void onScrolledToBottom(int adapterItemPosition) {
        // The activity shows the footer loading row, or hides it and stops if no user is logged
        // in.
        mActivity.loadMoreWays(getWaySourceType().getCode());
    }


    /**
     * Updates the list items with the given ways.
     */
    public void setItems(List<Way> wayItems) {
        // Loader callbacks can arrive before onViewCreated has run, so they are ignored until the
        // refresher exists.
        if (null == mSwipeRefreshLayout || null == mWaysAdapter) {
            return;
        }
        // The spinner stops even when the list is unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();

        // An identical list skips the rebuild, and so also skips the empty-text update.
        if (mWaysAdapter.hasSameItems(wayItems)) {
            return;
        }
        // The sync listener is detached while rebuilding and restored afterwards; with automatic
        // notifying off, clear and addItems cause only the single notify that follows.
        mWaysAdapter.setSyncListener(null);
        mWaysAdapter.setNotifyOnChange(false);
        mWaysAdapter.clear();

        mWaysAdapter.addItems(wayItems);
        mWaysAdapter.notifyDataSetChanged();

        mWaysAdapter.setSyncListener(this);
        // The empty message appears only when zero ways remain.
        mEmptyListTextView.setVisibility(mWaysAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Calls that match the current state return early, so repeated true never adds the same row
     * twice, since addView throws for a view that already has a parent.
     */
    public void setProgressListItemVisibility(boolean visible) {
        if (mFooterWrapper == null || mProgressBar == null) {
            return;
        }
        if(visible && mFooterWrapper.getChildCount() > 0) {
            return;
        }
        if(!visible && mFooterWrapper.getChildCount() == 0) {
            return;
        }
        if (visible) {
            mFooterWrapper.addView(mProgressBar);
        } else {
            mFooterWrapper.removeAllViews();
        }
    }
}
