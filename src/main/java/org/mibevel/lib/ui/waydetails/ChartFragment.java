/*
 * Shows a way's height chart and statistics, or an error snackbar when they cannot be built. Every
 * load path goes through init. init needs an attached activity and a visible fragment, and stops
 * with a connection error when offline. It draws from the way's segments when there are any, and
 * otherwise starts a HeightDataTask whose callback calls init again. mErrorMessage keeps the last
 * error shown, so that when the page becomes visible again a height-service error is shown again
 * and a connection error triggers a new attempt.
 */
package org.mibevel.lib.ui.waydetails;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.AppResources.IdRes;
import org.mibevel.lib.AppResources.LayoutRes;
import org.mibevel.lib.AppResources.StringRes;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.rest.height.HeightDataTask;
import org.mibevel.lib.ui.helper.ActivityHelper;
import org.mibevel.lib.utils.ConnectivityUtils;
import snackbar.SnackbarHelper;

public class ChartFragment extends AbstractChartFragment implements HeightDataTask.HeightDataListener {

    /**
     * Text of the last error shown, or empty when there is none; setUserVisibleHint compares it
     * with the two error strings to decide whether to show it again or retry.
     */
    private String mErrorMessage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting empty means the visibility check matches neither error until one has actually
        // happened.
        mErrorMessage = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_way_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All four height labels get the formatter's height unit and the top-speed label gets its
        // speed unit, once per created view.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findViewById(IdRes.way_minheight_unit)).setText(mLocaleFormatter.getHeightUnit());
        ((TextView) findViewById(IdRes.way_heightdiff_unit)).setText(mLocaleFormatter.getHeightUnit());
        ((TextView) findViewById(IdRes.way_maxheight_unit)).setText(mLocaleFormatter.getHeightUnit());
        ((TextView) findViewById(IdRes.way_heightdiff_down_unit)).setText(mLocaleFormatter.getHeightUnit());
        ((TextView) findViewById(IdRes.way_vmax_unit)).setText(mLocaleFormatter.getSpeedUnit());
    }


    @Override
    public void onWayLoaded(Way way, int viewMode) {
        // A way can arrive before the fragment has an activity; then nothing is drawn and the base
        // class is not told either.
        if (mActivity == null) {
            return;
        }
        super.onWayLoaded(way, viewMode);

        // Statistics are always requested here, and the action bar is refreshed even when init
        // returns early.
        init(true);
        ActivityHelper.refreshActionBar(mActivity);
    }

    private void init(boolean withStatistics) {
        // While detached or hidden the call is simply dropped; nothing is queued for later.
        if (mActivity == null || !isVisible()) {
            return;
        }
        Way way = mActivity.getWay();
        // Offline is checked first, so an offline device never starts a height request; the chart
        // area is hidden and the message is kept for a retry.
        if (!ConnectivityUtils.isConnected(getContext())) {
            clearView();
            mErrorMessage = getString(StringRes.GlobalConnectionNotAvailableDlgMsg);
            showErrorMessage(mErrorMessage);
            return;
        }

        // A way with at least one segment is charted directly; null or empty segments fall through
        // to the download branch.
        if (way.getSegments() != null && way.getSegments().length > 0) {
            mPelbeTorHelper.setWay(way);
            if (withStatistics) {
                // A failure while computing statistics is only logged, so the chart is still
                // initialised and the error text cleared.
                try {
                    initStatisticViews(mPelbeTorHelper.getStatistics());
                } catch (Exception e) {
                    Log.d(getClass().getName(), "Error occoured: ", e);
                }
                initView();
                mErrorMessage = "";
            }
        } else {
            // The task reports back through onHeightDataLoaded with the same withStatistics flag;
            // until then the spinners and the distance/time switch stay hidden.
            new HeightDataTask(way, getContext(), this, withStatistics).execute();

            mSpinnerLeft.setVisibility(View.GONE);
            mSpinnerRight.setVisibility(View.GONE);
            findViewById(IdRes.segmented_control_distance_time).setVisibility(View.GONE);
            mTimeButton.setVisibility(View.GONE);
            mDistanceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeightDataLoaded(Way way, byte[] heightData, boolean withStatistics) {
        // Non-null data re-enters init, which again checks the activity, visibility, connectivity
        // and segments; null means the height service failed.
        if (heightData != null) {
            init(withStatistics);
        } else {
            // The callback can arrive after the fragment was detached; getString needs it
            // attached, so the error is dropped then.
            if (isAdded()) {
                clearView();
                mErrorMessage = getString(AppResources.StringRes.HeightServiceUnavailable);
                showErrorMessage(mErrorMessage);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getString needs an attached fragment, so hints that come before attachment are ignored.
        if (mErrorMessage == null || !isAdded()) {
            return;
        }
        // Example: after a height-service failure, returning to this page shows the same snackbar
        // again; after a connection failure the chart area is made visible and init retries, which
        // shows the connection error again if the device is still offline.
        if (isVisibleToUser && mErrorMessage.equals(getString(StringRes.HeightServiceUnavailable))) {
            showErrorMessage(mErrorMessage);
        } else if (isVisibleToUser && mErrorMessage.equals(getString(StringRes.GlobalConnectionNotAvailableDlgMsg))) {
            findViewById(IdRes.chartScrollView).setVisibility(View.VISIBLE);
            init(true);
        }
    }

    private void clearView() {
        View view = findViewById(IdRes.chartScrollView);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showErrorMessage(final String message) {
        SnackbarHelper.make(getView(), message, 0).show();
    }
}
