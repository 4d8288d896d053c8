/*
 * Shows and edits a way's description and privacy and, on tablets, its bicycle type and purpose of
 * trip. Changes go straight into the activity's way and are saved through the activity. The
 * description is copied into the way on every text change but saved only when the field loses
 * focus and the way reports the description as changed; radio selections are stored and saved at
 * once. Views are looked up in onViewCreated, which onWayLoaded depends on. View mode 401 turns
 * auto-save off for the rest of the fragment's life, because only onCreate sets the flag back to
 * true.
 */
package org.mibevel.lib.ui.waydetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.mibevel.lib.AppResources.IdRes;
import org.mibevel.lib.AppResources.LayoutRes;
import org.mibevel.lib.AppResources.StringRes;
import org.mibevel.lib.data.loader.RouteCursorLoader;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.utils.DeviceUtils;
import org.mibevel.lib.view.MibevelRadioButtonLayout;

public class DescriptionFragment extends AbstractWayDetailsFragment implements View.OnFocusChangeListener,
        MibevelRadioButtonLayout.OnItemSelectedListener {

    private EditText mDescriptionText;
    private View mBycicleTypeView;
    private View mPrivacyView;
    private View mPurposeOfTripView;
    private MibevelRadioButtonLayout mBycicleTypeRadioButton;
    private MibevelRadioButtonLayout mPrivacyRadioButton;
    private MibevelRadioButtonLayout mPurposeOfTripRadioButton;

    /**
     * When false, autoSave returns at once; it is set true in onCreate and false only by view mode
     * 401.
     */
    private boolean mAutoSaveEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoSaveEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_way_description, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDescriptionText = (EditText) findViewById(IdRes.description);
        // The fragment itself listens for focus loss, which is what triggers the description save.
        mDescriptionText.setOnFocusChangeListener(this);
        mBycicleTypeView = findViewById(IdRes.way_bycicle_type_view);
        mPurposeOfTripView = findViewById(IdRes.way_purpose_of_trip_view);
        mPrivacyView = findViewById(IdRes.way_privacy_view);
        initRadioButtons();
    }

    /**
     * Item positions are the stored values: onWayLoaded passes way fields to setSelectedIndex and
     * onItemSelected writes positions back, so the order of each list must stay fixed. For
     * privacy, position 0 is the public string and 1 the private string.
     */
    private void initRadioButtons() {
        mPrivacyRadioButton = (MibevelRadioButtonLayout) findViewById(IdRes.way_privacy_layout);
        ArrayList<String> privacyItems = new ArrayList<>();
        privacyItems.add(getString(StringRes.WayDetailsDescriptionPublic));
        privacyItems.add(getString(StringRes.WayDetailsDescriptionPrivate));
        mPrivacyRadioButton.setItems(privacyItems);
        mPrivacyRadioButton.setOnItemSelectedListener(this);

        // Show tablet-only sections
        if (DeviceUtils.isTablet(getContext())) {

            // Type of bicycle
            mBycicleTypeRadioButton = (MibevelRadioButtonLayout) findViewById(IdRes.way_bycicle_type_layout);
            // On phones this field and the purpose field stay null, so onWayLoaded uses them only
            // behind the same tablet check.
            ArrayList<String> bycicleTypeItems = new ArrayList<>();
            bycicleTypeItems.add(getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedOwnedBike));
            bycicleTypeItems.add(getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedOwnedEbike));
            bycicleTypeItems.add(getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedSharedBike));
            bycicleTypeItems.add(getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedSharedEbike));
            // This last entry, index 4, is the not-available choice; the purpose list below uses
            // the same index for it.
            bycicleTypeItems.add(getString(StringRes.GlobalNotAvailable));
            mBycicleTypeRadioButton.setItems(bycicleTypeItems);
            mBycicleTypeRadioButton.setOnItemSelectedListener(this);

            // Purpose of trip
            mPurposeOfTripRadioButton =
                    (MibevelRadioButtonLayout) findViewById(IdRes.way_purpose_of_trip_layout);
            ArrayList<String> purposeOfTripItems = new ArrayList<>();
            purposeOfTripItems.add(getString(StringRes.WayDetailsDescriptionPurposeOfTripHomeToWork));
            purposeOfTripItems.add(getString(StringRes.WayDetailsDescriptionPurposeOfTripHomeToSchool));
            purposeOfTripItems.add(getString(StringRes.WayDetailsDescriptionPurposeOfTripLeisure));
            purposeOfTripItems.add(getString(StringRes.WayDetailsDescriptionPurposeOfTripOther));
            purposeOfTripItems.add(getString(StringRes.GlobalNotAvailable));
            mPurposeOfTripRadioButton.setItems(purposeOfTripItems);
            mPurposeOfTripRadioButton.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onWayLoaded(Way way, int viewMode) {
        // Returns without informing the base class when either the activity or its way is missing.
        if (mActivity == null || mActivity.getWay() == null) {
            return;
        }
        super.onWayLoaded(way, viewMode);
        if (viewMode == 401) {
            mAutoSaveEnabled = false;
        }
        // On a first load the text is set before any watcher is attached, so the loaded
        // description is not copied back into the way; editing needs both an own way and an
        // editable activity.
        mDescriptionText.setText(way.getDescription());
        if (way.getType() == Way.WayType.MY_WAYS.getValue() && mActivity.isEditable()) {
            setDescriptionBoxEditable();
        }

        // Privacy
        if (way.getType() == Way.WayType.MY_WAYS.getValue()) {
            // The privacy and tablet sections are made visible only for the user's own ways; for
            // other ways they keep their layout visibility.
            mPrivacyView.setVisibility(View.VISIBLE);
            mPrivacyRadioButton.setSelectedIndex(way.getPrivacy());
            if (DeviceUtils.isTablet(getContext())) {

                // Display controls for tablets
                mBycicleTypeView.setVisibility(View.VISIBLE);
                mPurposeOfTripView.setVisibility(View.VISIBLE);
                // Way values index straight into the lists built in initRadioButtons, e.g. a
                // bicycle type of 4 selects the not-available entry.
                mBycicleTypeRadioButton.setSelectedIndex(way.getBicycleType());
                mPurposeOfTripRadioButton.setSelectedIndex(way.getPurposeOfTrip());
            }
        }
    }

    /**
     * On focus Changed, auto save Description
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mActivity == null) {
            return;
        }

        // Only losing focus with a changed description saves, so moving through an untouched field
        // saves nothing.
        if (!hasFocus && mActivity.getWay().isFieldChanged("description")) {
            autoSave();
        }
    }


    private void setDescriptionBoxEditable() {
        mDescriptionText.setEnabled(true);
        mDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit replaces the way's description in memory; writing it to storage waits
                // for focus loss.
                mActivity.getWay().setDescription(editable.toString());
            }
        });
    }

    private void autoSave() {
        if (mActivity == null || !mAutoSaveEnabled) {
            return;
        }

        final Way way = mActivity.getWay();
        mActivity.saving = false;
        // The callback marks the captured way as updated once the activity reports the save as
        // done.
        mActivity.saveWay(false, new RouteCursorLoader.UpdateCallback() {
            @Override
            public void onUpdated() {
                way.markUpdated();
                Log.i(getClass().getName(), "Updated way.");
            }
        });
    }

    @Override
    public void onItemSelected(int itemPosition, int viewId) {
        // The view id tells which list fired; the position is stored unchanged, and an unknown id
        // returns without saving.
        if (viewId == IdRes.way_purpose_of_trip_layout) {
            mActivity.getWay().setPurposeOfTrip(itemPosition);
        } else if (viewId == IdRes.way_bycicle_type_layout) {
            mActivity.getWay().setBicycleType(itemPosition);
        } else if (viewId == IdRes.way_privacy_layout) {
            mActivity.getWay().setPrivacy(itemPosition);
        } else {
            return;
        }
        autoSave();
    }
}
