/*
 * Shows one way in a tabbed pager and drives what the user can do with it from the toolbar: edit,
 * re-route, save, share, export and start recording. The launch intent must carry a way id and a
 * WayDetailsMode. onCreate reads them, builds the pager, gets the WayDetailsViewModel and
 * subscribes to its routing state. The mode then decides which menu is inflated and which tooltip
 * anchors are used. Long-running steps report back as actions on the routing-state LiveData, and
 * onWayStateChanged turns each action into progress visibility, messages, page switches,
 * navigation or a mode change, with fields such as pendingRouteCalculation and editFragmentOpen
 * carrying state between these callbacks.
 */
package org.mibevel.lib.ui.waydetails;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.mibevel.lib.LayoutIds;
import org.mibevel.lib.MenuIds;
import org.mibevel.lib.ResourceIds;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.model.Waypoint;
import org.mibevel.lib.exception.FinishAfterUnexpectedErrorException;
import org.mibevel.lib.ui.ActivityFactory;
import org.mibevel.lib.ui.BaseActivity;
import org.mibevel.lib.ui.dialogs.ConfirmationDialogs;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.ui.recorder.RecorderActivity;
import org.mibevel.lib.ui.way.WayDetailsViewModel;
import org.mibevel.lib.userprofile.UserProfileUtils;
import org.mibevel.lib.util.MessageDialogs;
import org.mibevel.lib.util.PermissionUtils;
import org.mibevel.lib.util.WayTargets;
import org.mibevel.lib.util.hints.HintSettings;
import org.mibevel.lib.util.settings.AppSettings;
import org.mibevel.lib.util.share.WayShareHelper;
import org.mibevel.lib.util.way.WayActions;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.ActivityUtils;
import snackbar.SnackbarHelper;
import org.mibevel.lib.view.messages.ToastHelper;
import org.mibevel.lib.view.tabs.MibevelTabLayout;

import it.sephiroth.android.library.tooltip.Tooltip;

import timber.log.Timber;

/**
 * Listens to the pager so page changes can update menu visibility, tooltips and lazy matching. It
 * also receives the share helper's close callback, which triggers a save.
 */
public class WayDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, WayShareHelper.Callback {


    /**
     * Kept so onDestroy can dismiss the cancel-recording dialog opened from onBackPressed instead
     * of leaving it attached to a dead window.
     */
    private AlertDialog confirmDialog = null;

    /**
     * Created once by setupViewPager and null before that. The map, details and elevation page
     * positions used throughout the class are read from it.
     */
    private WayDetailsPagerAdapter pagerAdapter = null;
    private WayDetailsViewModel wayViewModel;
    private ViewPager viewPager;
    private MibevelTabLayout tabLayout;
    /**
     * The menu item fields are only assigned for the items the current mode's menu provides. The
     * others keep their previous value, null at first, which is why every use is null-checked.
     */
    private MenuItem editMenuItem = null;
    private MenuItem routingRequestMenuItem = null;
    private MenuItem saveMenuItem = null;
    private MenuItem shareMenuItem = null;
    private MenuItem recordMenuItem = null;
    private MenuItem exportMenuItem = null;
    /**
     * Cached visibility of the edit and edit-route items. They are written to and read back from
     * the saved-instance bundle, so a recreated activity keeps what the user saw.
     */
    private boolean editItemVisible = false;
    private boolean editRouteItemVisible = false;
    /**
     * -1 means not set yet. It is filled from the "_id" extra and later replaced by the loaded
     * way's id in updateWayIds.
     */
    private long wayId = -1;
    private long altWayId = -1;
    /**
     * Identity of the original way when this screen shows a re-routed version of it. Both default
     * to -1 when the extras are absent, and isRouteEdit is true exactly when the old way id is not
     * -1.
     */
    private long routeEditOldWayId = -1;
    private long routeEditOldWayServerId = -1;
    private ProgressDialog progressDialog = null;
    /**
     * Start as true so a forced tooltip pass shows nothing until a non-forced pass has set them
     * from the pending state in HintSettings.
     */
    private boolean tooltipShownForEdit = true;
    private boolean tooltipShownForRoute = true;
    /**
     * True while the edit fragment is on screen. A save in RECORD mode only leaves the screen when
     * this is false, so saving from inside the editor keeps the user here.
     */
    private boolean editFragmentOpen = false;
    /**
     * Set when a record request first starts matching. If that matching is cancelled, the record
     * flow continues; a finished or failed match clears it without recording.
     */
    private boolean pendingRouteCalculation = false;
    /**
     * Limits the details-page hint dialog to one showing per activity instance.
     */
    private boolean hintShown = false;
    private boolean isRouteEdit = false;
    private WayShareHelper shareHelper;

    /**
     * Read from the intent in onCreate. It can later switch to ROUTING_REQUEST once the way has
     * been calculated or matched.
     */
    private WayDetailsMode wayDetailsMode;

    /**
     * Observe changes in the way and adjust the edit route menu item.
     */
    private void observeWayData() {
        // Each call adds another lifecycle-bound observer. It is called from onCreate after
        // recreation, from onCreateOptionsMenu and from onPageSelected, so updateSaveMenuItem can
        // run several times for one change.
        wayViewModel.getWay().observe(this, new Observer<Way>() {
            @Override
            public void onChanged(Way way) {
                updateSaveMenuItem(way);
            }
        });
    }

    /**
     * The dialog is created lazily on first use and then reused for every show and hide; onPause
     * dismisses it without discarding the object.
     */
    private synchronized void setProgressVisible(boolean visible) {
        if (progressDialog == null) {
            progressDialog = UiUtils.createProgressDialog(this);
        }

        if (visible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void goToHome() {
        // Convenience for leaving the screen without the login reminder on the home screen.
        startHomeActivity(false);
    }

    private void startHomeActivity(boolean showReminderAboutLogin) {
        Intent homeActivityIntent = new Intent(getApplication(), ActivityFactory.getInstance(this).getHomeActivityClass());
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity to the front and clears the
        // activities above it, including this one.
        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (showReminderAboutLogin) {
            // The extra is only added when true, so the home screen sees no extra at all in the
            // false case.
            homeActivityIntent.putExtra("show_login_dialog_after_way_save", showReminderAboutLogin);
        }
        startActivity(homeActivityIntent);
    }

    /**
     * Handle the loading of a way, which might trigger a recording.
     */
    private void handleWayLoaded(Way way) {
        // Nothing happens when UiUtils reports an obstacle to recording. With routing mode 100, an
        // unmatched way outside RECORD mode is matched first, and pendingRouteCalculation marks
        // that recording should resume if that matching is cancelled. Every other case goes
        // straight to the permission check.
        if (UiUtils.getRecordingObstacle(this) == null) {
            // Ask whether user wants to adjust route.
            if (AppSettings.getInstance(this).getRoutingMode() == 100 && !way.isMatched() && wayDetailsMode != WayDetailsMode.RECORD) {
                pendingRouteCalculation = true;
                wayViewModel.requestMatching(this, true);
            } else {
                this.ensureLocationPermission();
            }
        }
    }

    private void ensureLocationPermission() {
        // Entry point of the recorder flow. Without location permission it requests it with code
        // 801, and onRequestPermissionsResult calls this method again once every requested
        // permission is granted. With no loaded way, nothing happens.
        if (PermissionUtils.hasLocationPermission(this)) {
            Way way = wayViewModel.getWay().getValue();
            if (way != null) {
                Runnable recordRunner = () -> startRecorder(way);

                String recordingProfileType = way.getRecordingProfileType();
                // A non-empty recording profile type routes the start through a hint dialog that
                // is handed the same runnable; a null or empty type starts the recorder at once.
                if (recordingProfileType != null && !recordingProfileType.isEmpty()) {
                    // Show dialog if non-standard profile should be used.
                    ConfirmationDialogs.showProfileHint(recordRunner, this);
                } else {
                    recordRunner.run();
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 801);
        }
    }



    /**
     * Store the current way IDs for further use.
     */
    private void updateWayIds() {
        // Previous ids are kept when the LiveData holds no value yet. It is called after the view
        // model is created and again on SWITCHED_TO_ALTERNATIVE_ROUTE, so getWayId and getAltWayId
        // follow the shown route.
        if (wayViewModel.getWay().getValue() != null) {
            wayId = wayViewModel.getWay().getValue().getId();
        }

        if (wayViewModel.getAltWay() != null && wayViewModel.getAltWay().getValue() != null) {
            altWayId = wayViewModel.getAltWay().getValue().getId();
        }
    }

    private void handleImmediateRouting(Bundle bundle) {
        // The "immediatelyRouting" extra acts as if the record item had been tapped. onCreate only
        // calls this on first creation, so a rotation does not start it again.
        if (bundle.getBoolean("immediatelyRouting", false)) {
            onRecordMenuClick(null);
        }
    }

    private synchronized void setupViewPager() {
        // The null check makes setup run once. Route variants use the same condition as
        // handleWayLoaded: routing mode 100 and not RECORD mode.
        if (pagerAdapter == null) {
            // Set up pager.
            boolean showRouteVariants = AppSettings.getInstance(this).getRoutingMode() == 100 && wayDetailsMode != WayDetailsMode.RECORD;
            pagerAdapter = new WayDetailsPagerAdapter(getSupportFragmentManager(), this, showRouteVariants);
            viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive while swiping, since the limit equals the page count.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.addOnPageChangeListener(this);
            tabLayout.setupWithViewPager(viewPager, false);
        }
    }

    /**
     * The toast only appears for logged-in users. For others, the home screen is asked to show the
     * login reminder instead.
     */
    private void showSavedMessageAndExit(boolean loggedIn, int message) {
        if (loggedIn) {
            ToastHelper.getInstance().show(message, 0);
        }
        startHomeActivity(!loggedIn);
    }

    /**
     * Handle the change of the way.
     */
    private void onWayStateChanged(WayDetailsViewModel.WayDetailsAction action) {
        // Null actions are ignored. Every other action is handled once per LiveData delivery, and
        // several cases rely on viewPager and pagerAdapter having been set up in onCreate.
        if (action != null) {
            switch (action) {
                case SAVED:
                case SAVED_LOCALLY:
                    boolean loggedIn = UserProfileUtils.isLoggedIn(this);
                    // The three routing-type modes always report route_saved. Otherwise, the
                    // action picks the text: for example, RECORD mode with SAVED_LOCALLY gives
                    // way_saved_locally.
                    boolean detachView = wayDetailsMode == WayDetailsMode.ROUTING_ROUNDTRIP_REQUEST || wayDetailsMode == WayDetailsMode.ROUTING_REQUEST || wayDetailsMode == WayDetailsMode.EXTERNAL;
                    int snackbarMsgId;
                    if (detachView) {
                        snackbarMsgId = StringIds.route_saved;
                    } else if (action == WayDetailsViewModel.WayDetailsAction.SAVED) {
                        snackbarMsgId = StringIds.way_saved;
                    } else {
                        snackbarMsgId = StringIds.way_saved_locally;
                    }

                    // A save in RECORD mode with the editor closed ends the screen: it registers a
                    // feedback event, then goes home, after the saved hint when logged in. All
                    // other saves stay on screen with a snackbar, or a login hint dialog when
                    // logged out.
                    if (wayDetailsMode == WayDetailsMode.RECORD && !editFragmentOpen) {
                        FeedbackFragment.registerEvent(getApplicationContext());
                        Runnable afterMsgRunner = () -> showSavedMessageAndExit(loggedIn, snackbarMsgId);
                        if (loggedIn) {
                            ConfirmationDialogs.showSavedHint(afterMsgRunner, this);
                        } else {
                            afterMsgRunner.run();
                        }
                    } else if (loggedIn) {
                        SnackbarHelper.make(viewPager, snackbarMsgId, 0)
                                .show();
                    } else {
                        MessageDialogs.show(this, StringIds.login_hint_title, StringIds.login_hint_message, StringIds.button_ok, null);
                    }

                    // Reset here because a save from the edit fragment is what ends an edit
                    // session for the RECORD-mode check above.
                    editFragmentOpen = false;
                    break;
                case DELETED:
                    // A recorded way returns to home, while other modes just close and reveal the
                    // previous screen.
                    if (wayDetailsMode == WayDetailsMode.RECORD) {
                        goToHome();
                    } else {
                        finish();
                    }
                    break;
                case HEIGHT_DATA_ERROR:
                    SnackbarHelper.make(viewPager, StringIds.height_data_error, 0)
                            .show();
                    break;
                // Every started action shows the shared progress dialog; the matching finished,
                // error or zero-length actions hide it again.
                case CALCULATE_STARTED:
                case MATCH_STARTED:
                case DB_QUERY_STARTED:
                    setProgressVisible(true);
                    break;
                case CALCULATED:
                case MATCHED:
                    // The mode changes before supportInvalidateOptionsMenu, so the rebuilt menu is
                    // inflated from the routing menu resource for the now calculated or matched
                    // way.
                    if (wayDetailsMode == WayDetailsMode.EXTERNAL
                            || wayDetailsMode == WayDetailsMode.OWN_OR_BOOKMARKED
                            || wayDetailsMode == WayDetailsMode.RECORD) {
                        // From now on the way is calculated/matched
                        // and everything can be done with it.
                        wayDetailsMode = WayDetailsMode.ROUTING_REQUEST;
                    }

                    supportInvalidateOptionsMenu();
                    setProgressVisible(false);
                    // Go to the map page on success.
                    if (viewPager != null && pagerAdapter != null) {
                        viewPager.setCurrentItem(pagerAdapter.getMapPosition(), true);
                    }

                    // Clearing the flag on success means a successful match does not continue into
                    // recording; only MATCH_CANCELLED does.
                    pendingRouteCalculation = false;
                    break;
                case ROUNDTRIP_ERROR:
                case CALCULATE_ERROR:
                    setProgressVisible(false);
                    // With no way at all there is nothing to show, so the screen closes with a
                    // toast. When a way exists, a snackbar appears and the map page is shown
                    // instead.
                    if (wayViewModel != null && wayViewModel.getWay().getValue() == null) {
                        // Show error and close.
                        ToastHelper.getInstance().show(StringIds.calculate_error, 0);
                        finish();
                    } else {
                        SnackbarHelper.make(viewPager, StringIds.calculate_error, 0)
                                .show();
                        if (viewPager != null && pagerAdapter != null) {
                            viewPager.setCurrentItem(pagerAdapter.getMapPosition(), true);
                        }
                    }
                    break;
                case MATCH_ERROR:
                    SnackbarHelper.make(viewPager, StringIds.match_error, 0)
                            .show();
                    setProgressVisible(false);
                    if (viewPager != null && pagerAdapter != null) {
                        viewPager.setCurrentItem(pagerAdapter.getMapPosition(), true);
                    }
                    pendingRouteCalculation = false;
                    break;
                case MATCH_CANCELLED:
                    // A cancel that interrupted the record flow continues recording with the
                    // unmatched way. Any other cancel just returns to the map page.
                    if (pendingRouteCalculation) {
                        // Continue with recording.
                        pendingRouteCalculation = false;
                        ensureLocationPermission();
                    } else {
                        if (viewPager != null && pagerAdapter != null) {
                            viewPager.setCurrentItem(pagerAdapter.getMapPosition(), true);
                        }
                    }
                    break;
                case DB_QUERY_FINISHED:
                    setProgressVisible(false);
                    // Roundtrip mode skips the tooltips in onCreateOptionsMenu, so they are shown
                    // here once the query has finished.
                    if (wayDetailsMode == WayDetailsMode.ROUTING_ROUNDTRIP_REQUEST) {
                        updateTooltipsDelayed(false);
                    }
                    break;
                case ZERO_LENGTH_ROUTE_RECEIVED:
                    setProgressVisible(false);
                    // In routing modes, a zero-length result without a way closes the screen. In
                    // the other modes, or when a way exists, only the progress dialog is hidden.
                    if (wayDetailsMode == WayDetailsMode.ROUTING_REQUEST || wayDetailsMode == WayDetailsMode.ROUTING_ROUNDTRIP_REQUEST) {
                        if (wayViewModel != null && wayViewModel.getWay().getValue() == null) {
                            // Show error and close.
                            ToastHelper.getInstance().show(StringIds.calculate_error, 0);
                            finish();
                        }
                    }
                    break;
                case SWITCHED_TO_ALTERNATIVE_ROUTE:
                    updateWayIds();
                    break;
            }
        }
    }

    /**
     * The discard has been confirmed, and super.onBackPressed pops the edit fragment off the back
     * stack.
     */
    private void onConfirmBackClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        WayDetailsActivity.super.onBackPressed();
        editFragmentOpen = false;
    }

    /**
     * The cancel-recording dialog's option that keeps the recording. Its outcome comes back as a
     * SAVED or SAVED_LOCALLY action.
     */
    private void onCancelDiscardClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        wayViewModel.saveWay();
    }

    /**
     * Leaves without saving and reports RESULT_CANCELED to any caller waiting for a result.
     */
    private void onExitClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void exportWay(Way way) {
        // The export itself is started through the view model. Tracking is called with false here,
        // while onSaveMenuClick passes true.
        wayViewModel.prepareExport();
        WayActions.trackWayAction(this, false, way);
    }

    /**
     * Called if user wants to save route with a new name.
     */
    private void saveWayWithNewName(Way way) {
        // Way needs a new name.
        way.setTitle(String.format("%s %s", way.getTitle(), getString(StringIds.new_way_name_suffix)));
        // The suffix is appended with a space: a title "Lake loop" becomes "Lake loop " followed
        // by the suffix string. The way is pushed into the LiveData before saveWay so the save
        // reads the renamed value.
        wayViewModel.getWay().setValue(way);
        // Save it as a completely new way.
        wayViewModel.saveWay();
    }

    /**
     * Saves the edited route under the original way's ids.
     */
    private void saveAsNewWay(Way way) {
        // Keep original way id.

        way.setId(routeEditOldWayId);
        // The ids come from the routeEditOldWay extras, so the edited route takes over the
        // identity of the way it was derived from.
        way.setServerId(routeEditOldWayServerId);
        // Version has to be set to 1.
        way.setVersion(1);
        // The old id is handed to the view model before saveWay runs, so the save has it
        // available.
        wayViewModel.setOldWayId(routeEditOldWayId);
        wayViewModel.getWay().setValue(way);
        wayViewModel.saveWay();
    }

    /**
     * Show or hide the edit route item.
     */
    private void updateSaveMenuItem(Way way) {
        // The item is visible only when all of these hold: the map page is current, the mode is
        // OWN_OR_BOOKMARKED or this is a route edit, a way exists, its state is not
        // CALCULATED_MATCHED, and it has at least one waypoint. For example, an own way viewed on
        // the details page hides it.
        editRouteItemVisible = viewPager.getCurrentItem() == pagerAdapter.getMapPosition()
                && (this.wayDetailsMode == WayDetailsMode.OWN_OR_BOOKMARKED || isRouteEdit)
                && way != null && way.getState() != Way.State.CALCULATED_MATCHED.getValue() && way.getWaypoints() != null && !way.getWaypoints().isEmpty();
        if (this.routingRequestMenuItem != null) {
            routingRequestMenuItem.setVisible(editRouteItemVisible);
            // Tooltips are refreshed because the visibility change can add or remove their anchor
            // views in the toolbar.
            updateTooltipsDelayed(false);
        }
    }

    private void showTooltips(boolean force) {
        View editView = null;
        View routeView = null;

        // Chooses the anchor per mode: the save item for EXTERNAL and RECORD, and the record item
        // of the matching menu for routing and own ways. An anchor that findViewById cannot find
        // skips that tooltip.
        switch (wayDetailsMode) {
            case EXTERNAL:
            case RECORD:
                routeView = findViewById(ResourceIds.action_save_record);
                break;
            case ROUTING_REQUEST:
            case ROUTING_ROUNDTRIP_REQUEST:
                editView = findViewById(ResourceIds.action_record_routing);
                break;
            case OWN_OR_BOOKMARKED:
                editView = findViewById(ResourceIds.action_record_own);
                break;
            default:
                // Nothing to do.
                break;
        }
        // UI hint for editing functionality and route request functionality.
        HintSettings hintSettings = HintSettings.getInstance(this);

        // A non-forced pass shows the hint while it is pending in HintSettings, marks it shown
        // there, and sets tooltipShownForEdit to false. Forced passes from onPageSelected then
        // show it again until the user closes it. For example, a first menu build shows it, a
        // swipe shows it again, and a user close stops both.
        if (editView != null && (hintSettings.isRecordHintPending() || (force && !tooltipShownForEdit))) {
            if (!force) {
                tooltipShownForEdit = !hintSettings.isRecordHintPending();
                hintSettings.setRecordHintShown();
            }
            ActivityUtils.showTooltip(this, editView, StringIds.tooltip_record, new Tooltip.Callback() {
                @Override
                public void a(Tooltip.TooltipView view) {

                }

                @Override
                public void c(Tooltip.TooltipView view) {

                }

                @Override
                public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
                    // Only a close the user triggers counts, so automatic dismissals such as
                    // hideTooltips on the next refresh keep the hint eligible for forced passes.
                    if (fromUser) {
                        tooltipShownForEdit = true;
                    }
                }

                @Override
                public void d(Tooltip.TooltipView view) {

                }
            });
        }

        // Same scheme as the record hint above, using the save-hint state and
        // tooltipShownForRoute.
        if (routeView != null && (hintSettings.isSaveHintPending() || (force && !tooltipShownForRoute))) {
            if (!force) {
                tooltipShownForRoute = !hintSettings.isSaveHintPending();
                hintSettings.setSaveHintShown();
            }
            ActivityUtils.showTooltip(this, routeView, StringIds.tooltip_save, new Tooltip.Callback() {
                @Override
                public void a(Tooltip.TooltipView view) {

                }

                @Override
                public void c(Tooltip.TooltipView view) {

                }

                @Override
                public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
                    if (fromUser) {
                        tooltipShownForRoute = true;
                    }
                }

                @Override
                public void d(Tooltip.TooltipView view) {

                }
            });
        }
    }

    private void startRecorder(Way way) {
        // The recorder receives the way id under the same "_id" key this activity reads, and the
        // recording-started flag is set right after the activity is launched.
        Intent recorderActivityIntent = new Intent(getApplicationContext(), RecorderActivity.class);
        recorderActivityIntent.putExtra("_id", way.getId());
        startActivity(recorderActivityIntent);
        WayActions.setRecordingStarted(getApplicationContext(), true);
    }

    private void observeRoutingState() {
        // Registered once in onCreate. LiveData delivers its latest value when the observer
        // becomes active, so after recreation onWayStateChanged also receives the action that was
        // current.
        wayViewModel.getRoutingState().observe(this, new Observer<WayDetailsViewModel.WayDetailsAction>() {
            @Override
            public void onChanged(WayDetailsViewModel.WayDetailsAction state) {
                onWayStateChanged(state);
            }
        });
    }

    public boolean onEditMenuClick(MenuItem item) {
        // The fragment is added over the whole content view and put on the back stack. A non-empty
        // back stack is what onBackPressed uses to detect edit mode.
        WayDetailsEditFragment fragment = ActivityFactory.getInstance(this).createWayDetailsEditFragmentInstance();
        editFragmentOpen = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, fragment);
        ft.addToBackStack(null);
        ft.commit();
        return true;
    }

    /**
     * Passes the current targets and the current way's id, server id and title under the same
     * routeEditOldWay keys that onCreate reads to enter route-edit mode. The targets are copied
     * into an ArrayList, a concrete Serializable type that putExtra accepts.
     */
    public boolean onRoutingRequestClick(MenuItem item) {
        Way way = wayViewModel.getWay().getValue();
        if (way != null) {
            Intent routingRequestIntent = new Intent(this, ActivityFactory.getInstance(this).getRoutingRequestActivityClass());
            ArrayList<Waypoint> targets = new ArrayList<>(WayTargets.getTargets(way));
            routingRequestIntent.putExtra("routingProfile", way.getRoutingProfile());
            routingRequestIntent.putExtra("targets", targets);
            routingRequestIntent.putExtra("routeEditOldWayId", wayId);
            routingRequestIntent.putExtra("routeEditOldWayServerId", way.getServerId());
            routingRequestIntent.putExtra("routeEditOldWayTitle", way.getTitle());
            startActivity(routingRequestIntent);
        }
        return true;
    }

    public boolean onSaveMenuClick(MenuItem item) {
        Way way = wayViewModel.getWay().getValue();
        if (way != null) {
            // An empty title blocks saving. In a route edit, the user chooses between saving a
            // renamed copy and replacing the original. The tracking call runs right away, before
            // the choice is made or any save result arrives.
            if (way.getTitle().isEmpty()) {
                // Show error.
                SnackbarHelper.make(viewPager, StringIds.title_missing, 0).show();
            } else {
                if (isRouteEdit) {
                    // Request user intention.
                    UiUtils.showTwoOptionDialog(this,
                            StringIds.save_edited_route_title,
                            StringIds.save_as_new_way,
                            () -> saveWayWithNewName(way),
                            StringIds.replace_original_way, () -> saveAsNewWay(way));
                } else {
                    wayViewModel.saveWay();
                }
                WayActions.trackWayAction(this, true, way);
            }
        }
        return true;
    }

    public boolean onShareMenuClick(MenuItem item) {
        Way way = wayViewModel.getWay().getValue();
        if (way != null) {
            // The helper is kept in a field because activity result 200 and permission result 806
            // are forwarded to it later, and onShareClosed saves the way.
            shareHelper = new WayShareHelper(this, way);
            shareHelper.share();
        }
        return true;
    }

    public boolean onRecordMenuClick(MenuItem item) {
        Way way = wayViewModel.getWay().getValue();
        // Before the way is loaded, a one-shot observeForever waits for the first value. It
        // removes itself on that first delivery even when the value is null, in which case nothing
        // else happens.
        if (way == null) {
            // The way has not been loaded yet.
            wayViewModel.getWay().observeForever(new Observer<Way>() {
                @Override
                public void onChanged(Way way) {
                    wayViewModel.getWay().removeObserver(this);
                    if (way != null) {
                        handleWayLoaded(way);
                    }
                }
            });
        } else {
            handleWayLoaded(way);
        }
        return true;
    }

    public void showLocationOnMap(LatLng latLng, double zoomLevel) {
        // Requires setupViewPager to have run. It switches to the map page first, then lets the
        // map fragment move to the location.
        int mapPagerItem = pagerAdapter.getMapPosition();
        viewPager.setCurrentItem(mapPagerItem, true);
        pagerAdapter.getMapFragment().showLocation(latLng, zoomLevel);
    }

    public void updateTooltipsDelayed(boolean force) {
        // Existing tooltips are hidden first. Posting to a main-thread Handler runs showTooltips
        // after the pending menu and layout work, when the anchor views can be found.
        ActivityUtils.hideTooltips(this);
        // Show after the pending UI updates.
        new Handler().post(()-> showTooltips(force));
    }

    /**
     * Returns -1 until an alternative way id arrives from the intent or from the view model.
     */
    public long getAltWayId() {
        return altWayId;
    }

    public WayDetailsMode getWayDetailsMode() {
        return wayDetailsMode;
    }

    /**
     * The shown way's id, which updateWayIds keeps current after the view model loads or switches
     * routes.
     */
    public long getWayId() {
        return wayId;
    }

    @Override
    public void onShareClosed() {
        // Saves the way once sharing has finished.
        wayViewModel.saveWay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 belongs to the share flow and is only forwarded when a helper exists.
        switch (requestCode) {
            case 200:
                if (shareHelper != null) {
                    shareHelper.onActivityResult(resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ask for confirmation before app exit but ONLY in recording or edit mode.
        Way way = wayViewModel.getWay().getValue();
        // Without a loaded way there is nothing to protect, so the back press proceeds normally.
        if (way == null) {
            super.onBackPressed();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        int stackSize = fragmentManager.getBackStackEntryCount();
        // A non-empty back stack means the edit fragment is open. Unsaved changes ask for
        // confirmation; without changes, the fragment is popped directly.
        if (stackSize > 0) {
            // User is in edit mode:
            // Save changes or not?
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof WayDetailsEditFragment) {
                    if (((WayDetailsEditFragment) fragment).hasChanges()) {
                        UiUtils.showDiscardChangesDialog(this, (dialogInterface, i) -> onConfirmBackClick(dialogInterface, i));
                    } else {
                        // No changes.
                        super.onBackPressed();
                        editFragmentOpen = false;
                    }
                    return;
                }
            }
        } else {
            // Not in edit mode:
            // Only ask if recording.
            if (this.wayDetailsMode == WayDetailsMode.RECORD && way.getServerId() < 1) {
                DialogInterface.OnClickListener onDiscardClick = (dialogInterface, i) -> dialogInterface.dismiss();
                DialogInterface.OnClickListener onCancelDiscardClick = (dialogInterface, i) -> onCancelDiscardClick(dialogInterface, i);
                confirmDialog = UiUtils.showCancelRecordingDialog(this, (dialogInterface, i) -> onExitClick(dialogInterface, i), onCancelDiscardClick, onDiscardClick, false);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_way_details);
        setupToolbar("");
        viewPager = findViewById(ResourceIds.pager);
        tabLayout = findViewById(ResourceIds.tabs);

        Bundle extras = getIntent().getExtras();
        // The intent must carry "_id" and "way_details_mode". A missing mode throws, while a
        // missing id or missing extras is logged and the screen closes.
        if (extras != null && extras.containsKey("_id")) {
            wayId = extras.getLong("_id");
            altWayId = extras.getLong("alt_way_id", -1);

            if (!extras.containsKey("way_details_mode")) {
                throw new RuntimeException("You have to set the way details mode!");
            }

            wayDetailsMode = (WayDetailsMode) extras.getSerializable("way_details_mode");
            if (wayDetailsMode == WayDetailsMode.ROUTING_REQUEST) {
                // Registered on every creation in ROUTING_REQUEST mode, including recreation.
                FeedbackFragment.registerEvent(this);
            }

            // Set up pager and prepare views.
            setupViewPager();

            // The factory keys the view model to the way id. ViewModelProvider returns the same
            // instance after recreation, so the loaded way and routing state survive rotation.
            WayDetailsViewModel.Factory viewModelFactory = new WayDetailsViewModel.Factory(getApplication(), wayId);
            wayViewModel = new ViewModelProvider(this, viewModelFactory).get(WayDetailsViewModel.class);

            // Runs after the view model exists, so wayId can be replaced by the loaded way's id if
            // it is already available.
            updateWayIds();

            // Subscribed before the immediate-routing and roundtrip requests below are started.
            observeRoutingState();

            if (extras.containsKey("routingRequestAllTargets")) {
                // User has created a routeEdit request with several targets.
                wayViewModel.setAllTargets(extras.getParcelableArrayList("routingRequestAllTargets"));
            }

            if (savedInstanceState == null) {
                // First time only.
                handleImmediateRouting(extras);
            }

            // Missing extras give -1 for both ids, which makes isRouteEdit false.
            routeEditOldWayId = extras.getLong("routeEditOldWayId", -1);
            routeEditOldWayServerId = extras.getLong("routeEditOldWayServerId", -1);
            isRouteEdit = routeEditOldWayId != -1;

            // The roundtrip request starts only on first creation, since the retained view model
            // already holds the request after recreation. A missing distance is passed as -1.
            if (savedInstanceState == null && wayDetailsMode == WayDetailsMode.ROUTING_ROUNDTRIP_REQUEST) {
                Waypoint target = getIntent().getParcelableExtra("routingRequestTarget");
                int roundTripDistance = getIntent().getIntExtra("routingRequestRoundTripDistance", -1);
                String profileType = getIntent().getStringExtra("routingRequestProfileType");
                wayViewModel.requestRoundTrip(target, roundTripDistance, profileType);
            }
            if (savedInstanceState != null) {
                // The restored flags are applied when onCreateOptionsMenu rebuilds the items.
                editItemVisible = savedInstanceState.getBoolean("edit_item_visible");
                editRouteItemVisible = savedInstanceState.getBoolean("edit_route_item_visible");
                observeWayData();
            }

            WayDetailsViewModel.WayDetailsAction state = wayViewModel.getRoutingState().getValue();
            // A calculation or match still running after recreation gets its progress dialog back,
            // because the previous instance dismissed it in onPause.
            if (state == WayDetailsViewModel.WayDetailsAction.CALCULATE_STARTED || state == WayDetailsViewModel.WayDetailsAction.MATCH_STARTED) {
                setProgressVisible(true);
            }
        } else {
            Timber.d(new FinishAfterUnexpectedErrorException(2000));
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The mode picks the menu resource and the item ids. In routing modes, the edit-route item
        // is looked up only for a route edit; in own mode it is always looked up.
        switch (wayDetailsMode) {
            case EXTERNAL:
            case ROUTING_REQUEST:
            case ROUTING_ROUNDTRIP_REQUEST:
                getMenuInflater().inflate(MenuIds.way_details_routing, menu);
                editMenuItem = menu.findItem(ResourceIds.action_edit_routing);
                if (isRouteEdit) {
                    this.routingRequestMenuItem = menu.findItem(ResourceIds.action_edit_route_routing);
                }
                saveMenuItem = menu.findItem(ResourceIds.action_save_routing);
                shareMenuItem = menu.findItem(ResourceIds.action_share_routing);
                recordMenuItem = menu.findItem(ResourceIds.action_record_routing);
                break;
            case RECORD:
                getMenuInflater().inflate(MenuIds.way_details_record, menu);
                editMenuItem = menu.findItem(ResourceIds.action_edit_record);
                saveMenuItem = menu.findItem(ResourceIds.action_save_record);
                shareMenuItem = menu.findItem(ResourceIds.action_share_record);
                exportMenuItem = menu.findItem(ResourceIds.action_export_record);
                break;
            case OWN_OR_BOOKMARKED:
                getMenuInflater().inflate(MenuIds.way_details_own, menu);
                editMenuItem = menu.findItem(ResourceIds.action_edit_own);
                this.routingRequestMenuItem = menu.findItem(ResourceIds.action_edit_route_own);
                shareMenuItem = menu.findItem(ResourceIds.action_share_own);
                recordMenuItem = menu.findItem(ResourceIds.action_record_own);
                exportMenuItem = menu.findItem(ResourceIds.action_export_own);
                break;
        }

        if (editMenuItem != null) {
            // The edit item uses the cached flag: false at first, or the restored value.
            // onPageSelected later shows it on the details page.
            editMenuItem.setVisible(editItemVisible);
            editMenuItem.setOnMenuItemClickListener(this::onEditMenuClick);
        }

        // When the edit-route item exists, its visibility and the tooltips follow the way
        // observer. Otherwise, tooltips are shown now, except in roundtrip mode, where
        // DB_QUERY_FINISHED shows them.
        if (routingRequestMenuItem != null) {
            observeWayData();
            routingRequestMenuItem.setOnMenuItemClickListener(this::onRoutingRequestClick);
        } else if (wayDetailsMode != WayDetailsMode.ROUTING_ROUNDTRIP_REQUEST) {
            updateTooltipsDelayed(false);
        }

        if (shareMenuItem != null) {
            shareMenuItem.setOnMenuItemClickListener(this::onShareMenuClick);
        }

        if (recordMenuItem != null) {
            recordMenuItem.setOnMenuItemClickListener(this::onRecordMenuClick);
        }

        if (saveMenuItem != null) {
            saveMenuItem.setOnMenuItemClickListener(this::onSaveMenuClick);
        }

        if (exportMenuItem != null) {
            exportMenuItem.setOnMenuItemClickListener(this::onExportMenuClick);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setupViewPager and closes a cancel-recording dialog
        // that is still showing.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }

        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int pageId) {
        Way way = wayViewModel.getWay().getValue();
        // The edit item shows only on the details page for a loaded way whose external id is 0 or
        // less. For example, a way with external id 5 keeps it hidden.
        editItemVisible = pageId == pagerAdapter.getDetailsPosition() && way != null && way.getExternalId() <= 0;
        if (editMenuItem != null) {
            editMenuItem.setVisible(editItemVisible);
        }

        if (routingRequestMenuItem != null) {
            observeWayData();
        }

        updateTooltipsDelayed(true);
        // Moving to the elevation page triggers matching for an unmatched way.
        if (way != null && !way.isMatched() && pagerAdapter.getElevationPosition() == pageId) {
            wayViewModel.requestMatching(this, false);
        }

        // The details-page hint appears on the first visit to that page per activity instance.
        if (!hintShown && pageId == pagerAdapter.getDetailsPosition()) {
            hintShown = true;
            ConfirmationDialogs.showDetailsPageHint(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tooltips and the progress dialog are removed while paused. The dialog object is kept, so
        // setProgressVisible can show it again.
        ActivityUtils.hideTooltips(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission abandons the whole request; only a full grant continues the
        // record flow (801) or the share flow (806).
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                // Do nothing.
                return;
            }
        }
        switch (requestCode) {
            case 801:
                // RecorderActivity flow starts here.
                this.ensureLocationPermission();
                break;
            case 806:
                if (shareHelper != null) {
                    shareHelper.onPermissionGranted();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the items' current visibility so the bundle stores what the user actually saw, not
        // only the cached flags.
        if (editMenuItem != null) {
            editItemVisible = editMenuItem.isVisible();
        }
        if (routingRequestMenuItem != null) {
            editRouteItemVisible = routingRequestMenuItem.isVisible();
        }
        outState.putBoolean("edit_item_visible", editItemVisible);
        outState.putBoolean("edit_route_item_visible", editRouteItemVisible);
    }

    public boolean onExportMenuClick(MenuItem item) {
        Way way = wayViewModel.getWay().getValue();
        if (way != null) {
            // Export runs only after the user confirms it, and only when a way is loaded.
            UiUtils.showConfirmDialog(this, StringIds.export_confirm, () -> exportWay(way));
        }

        return true;
    }

    /**
     * Set by the launching screen through the "way_details_mode" extra. EXTERNAL,
     * OWN_OR_BOOKMARKED and RECORD turn into ROUTING_REQUEST after a successful calculation or
     * match.
     */
    public enum WayDetailsMode {
        ROUTING_ROUNDTRIP_REQUEST,
        ROUTING_REQUEST,
        RECORD,
        OWN_OR_BOOKMARKED,
        EXTERNAL
    }
}
