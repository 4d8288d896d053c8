/*
 * Shows a way's title, length and estimated duration, and sets up action buttons according to the
 * view mode. onWayLoaded fills in the title and length, shows buttons for modes 400 to 403 and in
 * some cases makes the title editable, then picks a speed for the duration. The speed is the
 * route's stored average for qualifying bookmarks. Otherwise it comes from the preferences, and a
 * ProfileTask is started; a successful profile update redraws the duration from the preferences
 * again. Title edits are written into the activity's way as they are typed.
 */
package org.mibevel.lib.ui.waydetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.mibevel.lib.AppResources.IdRes;
import org.mibevel.lib.AppResources.LayoutRes;
import org.mibevel.lib.AppResources.StringRes;
import org.mibevel.lib.data.model.Route;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.rest.profile.ProfileTask;
import org.mibevel.lib.utils.UnitFormatter;
import org.mibevel.lib.utils.storage.AppSettings;
import org.mibevel.lib.utils.storage.RouteRepository;

public class OverviewFragment extends AbstractWayDetailsFragment implements ProfileTask.ProfileListener {

    /**
     * Settings read for the stored update time and the default speed.
     */
    private AppSettings mPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = AppSettings.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_way_overview, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UnitFormatter formatter = UnitFormatter.getInstance(getContext());
        ((TextView) findViewById(IdRes.way_duration15kmh_unit)).setText(formatter.getDurationUnit());
        ((TextView) findViewById(IdRes.way_length_unit)).setText(formatter.getLengthUnit());
    }

    @Override
    public void onWayLoaded(Way way, int viewMode) {
        if (mActivity == null) {
            return;
        }
        super.onWayLoaded(way, viewMode);

        String formattedWayLength = UnitFormatter.getInstance(getContext()).formatDistance(way.getLength(), 1, false);
        ((TextView) findViewById(IdRes.way_length)).setText(formattedWayLength);
        ((EditText) findViewById(IdRes.way_title)).setText(way.getTitle());

        // Any other mode shows no mode-specific buttons and does not enable the title; the share
        // bar and duration are set up for every mode.
        switch (viewMode) {
            case 400:
                findViewById(IdRes.onRoutingBtn).setVisibility(View.VISIBLE);
                ((Button) findViewById(IdRes.onStoreRecordBtn)).setText(StringRes.GlobalBookmark);
                findViewById(IdRes.onStoreRecordBtn).setVisibility(View.VISIBLE);
                enableElements();
                break;
            case 401:
                findViewById(IdRes.onDiscardRecordBtn).setVisibility(View.VISIBLE);
                ((Button) findViewById(IdRes.onStoreRecordBtn)).setText(StringRes.GlobalSave);
                findViewById(IdRes.onStoreRecordBtn).setVisibility(View.VISIBLE);
                enableElements();
                break;
            case 402:
                findViewById(IdRes.onRoutingBtn).setVisibility(View.VISIBLE);
                findViewById(IdRes.onDeleteRecordBtn).setVisibility(View.VISIBLE);

                // Store is offered only when the way's id is below 1 or equals the stored update
                // time; e.g. id 7 with an update time of 3 breaks here, leaving only routing and
                // delete.
                if ((mPreferences.getUpdateTime() != way.getId()) && way.getId() >= 1) {
                    break;
                }

                ((Button) findViewById(IdRes.onStoreRecordBtn)).setText(StringRes.GlobalSave);
                findViewById(IdRes.onStoreRecordBtn).setVisibility(View.VISIBLE);
                enableElements();
                break;
            case 403:
                findViewById(IdRes.onRoutingBtn).setVisibility(View.VISIBLE);
                ((Button) findViewById(IdRes.onStoreRecordBtn)).setText(StringRes.GlobalSave);
                findViewById(IdRes.onStoreRecordBtn).setVisibility(View.VISIBLE);
                findViewById(IdRes.onDeleteRecordBtn).setVisibility(View.VISIBLE);
                enableElements();
                break;
            default:
                break;
        }

        findViewById(IdRes.shareWithSocialBar).setVisibility(View.VISIBLE);
        readAndSetDefaultSpeed(way);
    }

    private void enableElements() {
        findViewById(IdRes.way_title).setEnabled(true);
        ((EditText) findViewById(IdRes.way_title)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change writes the whole title into the activity's way.
                mActivity.getWay().setTitle(s.toString());
            }
        });
    }

    protected void readAndSetDefaultSpeed(Way way) {
        Route route = RouteRepository.getInstance(mActivity).getRoute(way.getRouteId());
        long updateTime = mPreferences.getUpdateTime();
        // An update time below 1 counts as no stored settings.
        boolean notExistsInAppSettings = (updateTime < 1);
        boolean validRoutesSpeed = route != null && route.getAverageSpeed() > 0;
        boolean isBookmark = way.getType() == Way.WayType.BOOKMARKS.getValue();

        // Example: a bookmark whose route averages 18 with an update time of 0 shows 18; the same
        // way with an update time of 5 shows the preference speed and starts a profile fetch.
        if (notExistsInAppSettings && validRoutesSpeed && isBookmark) {
            // Use the route's stored average speed
            setupDefaultSpeed(route.getAverageSpeed(), way);
        } else {
            // Use the current default preference speed value
            setupDefaultSpeed(mPreferences.getDefaultSpeed(), way);

            // The fragment is the listener, so a successful fetch comes back to
            // onUpdatedUserProfile.
            new ProfileTask(getContext(), this).execute();
        }
    }

    protected void setupDefaultSpeed(float speed, Way way) {
        // It is possible for the way to be null or fragment no longer visible and for this method
        // to still be called asynchonously.
        if (way == null || !isVisible()) {
            return;
        }

        UnitFormatter formatter = UnitFormatter.getInstance(getContext());
        String formattedSpeed = formatter.formatSpeed(speed, 1, true);

        // The speed, formatted with one decimal, is inserted into the duration title with the
        // default locale.
        String durationFormat = String.format(Locale.getDefault(),
                mActivity.getString(StringRes.WayDetailsOverviewDurationBy15kmh),
                formattedSpeed);

        // Length divided by speed, times 60; e.g. length 30 at speed 15 gives 120, truncated to
        // int before formatting.
        double duration = way.getLength() / (double) speed * 60.0;

        findViewById(IdRes.way_duration_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(IdRes.way_duration15kmh_title)).setText(durationFormat);
        ((TextView) findViewById(IdRes.way_duration15kmh)).setText(formatter.formatDuration((int)
                duration));
    }

    @Override
    public void onUpdatedUserProfile(boolean success) {
        // A failed update leaves the duration computed from the earlier speed.
        if (success) {
            // The activity's current way is passed as it is; if it is null, setupDefaultSpeed
            // returns without drawing.
            setupDefaultSpeed(mPreferences.getDefaultSpeed(), mActivity.getWay());
        }
    }
}
