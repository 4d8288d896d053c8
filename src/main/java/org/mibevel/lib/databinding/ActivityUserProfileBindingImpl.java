/*
 * Connects the user profile screen's views to a ProfileViewModel in both directions. Values flow
 * out of the view model's LiveData fields and the current ObservableUserProfile into text fields,
 * dropdowns, error hints, checkboxes and the profile image. Edits flow back through inverse
 * listeners that write into the same LiveData or profile object. One bit set, mDirtyFlags, links
 * the two halves: setViewModel, invalidateAll and the onFieldChange handlers only set bits and ask
 * for a rebind. executeBindings later takes and clears those bits, rereads only the sources they
 * select and updates only the affected views, while click listeners forward taps to view model
 * methods.
 */
package org.mibevel.lib.databinding;

import app.imaging.ViewBindingAdapters;
import app.profile.ProfileViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;
import org.mibevel.lib.userprofile.ObservableUserProfile;

/**
 * Holds the cast view references that mapBindings found, the inverse listeners and the dirty bits.
 * The superclass receives the toolbar and advertising nested bindings, the two checkboxes and the
 * linear layout from slot 1.
 */
public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding  {

    /**
     * sIncludes stays null, so mapBindings gets no include table. The toolbar, advertising and
     * divider bindings are instead created in the constructor by calling bind on whatever view
     * lands in their slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by tag; each id maps to a fixed slot in the array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        // Slot 33 receives the toolbar view and slot 34 the advertising layout. The constructor
        // reads exactly these indices, so the numbers here and there must change together.
        sViewsWithIds.put(R.id.toolbar, 33);
        sViewsWithIds.put(R.id.advertising_layout, 34);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Divider bindings like this one are nullable because the constructor binds them only when
     * their slot in the bindings array holds a view.
     */
    @Nullable
    private final GroupDividerLineBinding mboundView1;
    /**
     * Error display for the body weight entry; its edit text is mboundView111, not mboundView11.
     */
    @NonNull
    private final TextInputLayout mboundView10;
    @Nullable
    private final GroupDividerLineBinding mboundView11;
    @Nullable
    private final GroupDividerLineBinding mboundView110;
    @NonNull
    private final TextInputEditText mboundView111;
    @Nullable
    private final GroupDividerLineBinding mboundView112;
    @Nullable
    private final GroupDividerLineBinding mboundView113;
    @Nullable
    private final GroupDividerLineBinding mboundView114;
    @Nullable
    private final GroupDividerLineBinding mboundView115;
    /**
     * Error display for the body size entry, whose edit text is mboundView13.
     */
    @NonNull
    private final TextInputLayout mboundView12;
    @NonNull
    private final TextInputEditText mboundView13;
    /**
     * Takes both a hint and an error for the average speed entry, from two separate LiveData
     * sources.
     */
    @NonNull
    private final TextInputLayout mboundView14;
    @NonNull
    private final TextInputEditText mboundView15;
    @Nullable
    private final GroupDividerLineBinding mboundView16;
    @NonNull
    private final RelativeLayout mboundView161;
    @Nullable
    private final GroupDividerLineBinding mboundView17;
    /**
     * Length unit dropdown, filled from createYesNoAdapter and synced with getLengthUnitText.
     */
    @NonNull
    private final AutoCompleteTextView mboundView18;
    /**
     * Energy unit dropdown, filled from createUnitAdapter and synced with getEnergyUnitText.
     */
    @NonNull
    private final AutoCompleteTextView mboundView19;
    /**
     * Clickable container that forwards taps to onProfileImageClicked.
     */
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final TextInputLayout mboundView20;
    @NonNull
    private final TextInputEditText mboundView21;
    @NonNull
    private final TextInputLayout mboundView22;
    @NonNull
    private final TextInputEditText mboundView23;
    /**
     * Vehicle type dropdown, filled from createProfileTypeAdapter and synced with
     * getVehicleTypeText.
     */
    @NonNull
    private final AutoCompleteTextView mboundView24;
    /**
     * Clickable row that forwards taps to onTogglePublic.
     */
    @NonNull
    private final RelativeLayout mboundView25;
    /**
     * Privacy dropdown, filled from createVisibilityAdapter and synced with getVisibilityText.
     */
    @NonNull
    private final AutoCompleteTextView mboundView27;
    @NonNull
    private final TextView mboundView28;
    @NonNull
    private final TextView mboundView29;
    /**
     * Only its visibility is bound; it is hidden or shown depending on whether a profile image URL
     * exists.
     */
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView30;
    @NonNull
    private final Button mboundView31;
    @NonNull
    private final TextView mboundView32;
    /**
     * Receives the profile image through ViewBindingAdapters.loadImage.
     */
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    /**
     * Error display for the mail address entry, whose edit text is mboundView7.
     */
    @NonNull
    private final TextInputLayout mboundView6;
    @NonNull
    private final TextInputEditText mboundView7;
    @NonNull
    private final AutoCompleteTextView mboundView8;
    /**
     * Birthday field, bound three ways: its text, an inverse text watcher and a click listener to
     * onDateOfBirthClicked.
     */
    @NonNull
    private final TextInputEditText mboundView9;

    // listeners
    private OnClickListenerImpl6 mViewModelOnDateOfBirthClickedAndroidViewViewOnClickListener;
    /**
     * Click listener instances are created lazily in executeBindings and then kept. Later rebinds
     * only repoint them at the current view model through setValue instead of allocating new
     * objects.
     */
    private OnClickListenerImpl5 mViewModelOnDeleteProfileClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mViewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnLogoutButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mViewModelOnProfileImageClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener;

    // inverse binding: viewModel.userProfile.value.bodyWeight
    private InverseBindingListener mboundView111androidTextAttrChanged = new InverseBindingListener() {
        // Called whenever the body weight field's text changes, through the text watcher that
        // executeBindings installs on the full-rebind pass.
        @Override
        public void onChange() {
            // Reads the current text as a String before walking the model chain.
            String text = TextViewBindingAdapter.getTextString(mboundView111);
            ProfileViewModel viewModel = mViewModel;
            // Each link (view model, profile LiveData, current profile value) is checked in turn.
            // If any is null the edit is dropped, so typing before a view model and profile are
            // present changes nothing in the model.
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // Writing into the profile object closes the loop. If the object then
                        // reports bodyWeight as changed, onChangeViewModelUserProfileGetValue sets
                        // bit 0x100000 and executeBindings writes the same text back, which
                        // TextViewBindingAdapter.setText skips when the content is unchanged.
                        viewModelUserProfileGetValue.setBodyWeight(text);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.bodySize
    private InverseBindingListener mboundView13androidTextAttrChanged = new InverseBindingListener() {
        // Same path as the body weight listener, but it reads mboundView13 and stores through
        // setBodySize.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView13);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // A body size change reported by the profile sets bit 0x200000, so the
                        // next pass refreshes only this field among the profile properties.
                        viewModelUserProfileGetValue.setBodySize(text);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userAverageSpeedConvertedString
    private InverseBindingListener mboundView15androidTextAttrChanged = new InverseBindingListener() {
        // Unlike the profile listeners, this one writes into a view model MutableLiveData, with
        // only two null checks on the way.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView15);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserAverageSpeedConvertedString = viewModel.getAverageSpeedText();
                if (viewModelUserAverageSpeedConvertedString != null) {
                    // setValue must run on the main thread, which holds for text watcher
                    // callbacks. When the LiveData is observed as field 2, the change sets bit 0x4
                    // and the text is set back into mboundView15.
                    viewModelUserAverageSpeedConvertedString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userLengthUnitString
    private InverseBindingListener mboundView18autoCompleteTextAttrChanged = new InverseBindingListener() {
        // Dropdown fields read their text through ViewBindingAdapters.textOf and receive this
        // listener through bindItemClick rather than a text watcher.
        @Override
        public void onChange() {
            String text = ViewBindingAdapters.textOf(mboundView18);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserLengthUnitString = viewModel.getLengthUnitText();
                if (viewModelUserLengthUnitString != null) {
                    // An observed change here comes back as field 11, bit 0x800, and reaches
                    // mboundView18 again through setTextWithoutFilter.
                    viewModelUserLengthUnitString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userEnergyUnitString
    private InverseBindingListener mboundView19autoCompleteTextAttrChanged = new InverseBindingListener() {
        // Energy unit counterpart of the length unit listener: it reads mboundView19 and, once
        // observed, returns through field 10, bit 0x400.
        @Override
        public void onChange() {
            String text = ViewBindingAdapters.textOf(mboundView19);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserEnergyUnitString = viewModel.getEnergyUnitText();
                if (viewModelUserEnergyUnitString != null) {
                    viewModelUserEnergyUnitString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.co2EmissionsPerKm
    private InverseBindingListener mboundView21androidTextAttrChanged = new InverseBindingListener() {
        // Carries the CO2 emissions entry from mboundView21 into setCo2EmissionsPerKm, stored as
        // text rather than parsed.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView21);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // If the profile reports co2EmissionsPerKm, bit 0x800000 reruns only the
                        // 0x4814100 read and write for this field.
                        viewModelUserProfileGetValue.setCo2EmissionsPerKm(text);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.carCostsPerKm
    private InverseBindingListener mboundView23androidTextAttrChanged = new InverseBindingListener() {
        // Carries the car cost entry from mboundView23 into setCarCostsPerKm as text.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView23);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // The matching refresh bit is 0x1000000, checked through mask 0x5014100.
                        viewModelUserProfileGetValue.setCarCostsPerKm(text);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userBikeTypeString
    private InverseBindingListener mboundView24autoCompleteTextAttrChanged = new InverseBindingListener() {
        // Dropdown listener for the vehicle type field, mboundView24. It writes to
        // getVehicleTypeText, which is observed as field 4, bit 0x10.
        @Override
        public void onChange() {
            String text = ViewBindingAdapters.textOf(mboundView24);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserBikeTypeString = viewModel.getVehicleTypeText();
                if (viewModelUserBikeTypeString != null) {
                    viewModelUserBikeTypeString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userWayPrivacyString
    private InverseBindingListener mboundView27autoCompleteTextAttrChanged = new InverseBindingListener() {
        // Dropdown listener for the privacy field, mboundView27. It writes to getVisibilityText,
        // which is observed as field 15, bit 0x8000.
        @Override
        public void onChange() {
            String text = ViewBindingAdapters.textOf(mboundView27);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserWayPrivacyString = viewModel.getVisibilityText();
                if (viewModelUserWayPrivacyString != null) {
                    viewModelUserWayPrivacyString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.mailAddress
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        // Carries the mail address entry from mboundView7 into the current profile object.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView7);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // A mailAddress report from the profile sets bit 0x80000, which mask
                        // 0x4094100 turns back into a setText on mboundView7.
                        viewModelUserProfileGetValue.setMailAddress(text);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userGenderString
    private InverseBindingListener mboundView8autoCompleteTextAttrChanged = new InverseBindingListener() {
        // Dropdown listener for the gender field, mboundView8. It writes to getGenderText, which
        // is observed as field 6, bit 0x40.
        @Override
        public void onChange() {
            String text = ViewBindingAdapters.textOf(mboundView8);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserGenderString = viewModel.getGenderText();
                if (viewModelUserGenderString != null) {
                    viewModelUserGenderString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userDateOfBirthString
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        // Although mboundView9 also opens the date of birth action on click, any text change in it
        // is still written to getBirthdayText, field 0, bit 0x1.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView9);
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelUserDateOfBirthString = viewModel.getBirthdayText();
                if (viewModelUserDateOfBirthString != null) {
                    viewModelUserDateOfBirthString.setValue(text);
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.subscribedToNewsLetter
    private InverseBindingListener userProfileNewsletterCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Reached through CompoundButtonBindingAdapter.setListeners whenever the newsletter
        // checkbox toggles.
        @Override
        public void onChange() {
            // The state comes straight from isChecked, so it can never be null, unlike the Boolean
            // read from the profile in executeBindings.
            boolean checked = userProfileNewsletterCheckbox.isChecked();
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // A reported subscribedToNewsLetter change sets bit 0x400000 and
                        // re-applies the same checked state through mask 0x4414100.
                        viewModelUserProfileGetValue.setSubscribedToNewsLetter(checked);
                    }
                }
            }
        }
    };
    // inverse binding: viewModel.userProfile.value.profilePublic
    private InverseBindingListener userProfilePublicCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same flow as the newsletter checkbox, for the profile public checkbox and
        // setProfilePublic.
        @Override
        public void onChange() {
            boolean checked = userProfilePublicCheckbox.isChecked();
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<ObservableUserProfile> viewModelUserProfile = viewModel.getProfileLiveData();
                if (viewModelUserProfile != null) {
                    ObservableUserProfile viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                    if (viewModelUserProfileGetValue != null) {
                        // The matching refresh bit is 0x2000000, checked through mask 0x6014100.
                        viewModelUserProfileGetValue.setProfilePublic(checked);
                    }
                }
            }
        }
    };

    /**
     * Starts as all ones so the binding counts as pending until the constructor's invalidateAll
     * replaces it with 0x4000000. Bits 0x1 to 0x8000 match local field ids 0 to 15. 0x10000 is the
     * view model variable, 0x20000 to 0x2000000 are single profile properties, and 0x4000000 means
     * a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 44 slots from the tagged views and the two id-mapped views. The private
     * constructor then casts each slot to its view type.
     */
    public ActivityUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Slots cast and then tagged without a null check must be filled by the layout, or setTag
     * throws a NullPointerException. Slots 33 to 43 hold nested layouts and are bound only when
     * present.
     */
    private ActivityUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the number of local field ids, matching cases 0 to 15 in
        // onFieldChange. The ternaries keep the toolbar and advertising bindings null when their
        // views are absent.
        super(bindingComponent, root, 16
            , (bindings[34] != null) ? AdvertisingLayoutBinding.bind((View) bindings[34]) : null
            , (bindings[33] != null) ? ToolbarBinding.bind((View) bindings[33]) : null
            , (CheckBox) bindings[17]
            , (CheckBox) bindings[26]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view; each
        // bound view below is cleared the same way.
        this.mboundView0.setTag(null);
        Object view35 = bindings[35];
        // mboundView1 is a divider binding from slot 35, not the view in slot 1. Likewise
        // mboundView11, mboundView16 and mboundView17 come from slots 36, 37 and 38, so the views
        // in slots 11 and 16 are held by mboundView111 and mboundView161.
        this.mboundView1 = view35 == null ? null : GroupDividerLineBinding.bind((View) view35);
        this.mboundView10 = (TextInputLayout) bindings[10];
        this.mboundView10.setTag(null);
        Object view36 = bindings[36];
        this.mboundView11 = view36 == null ? null : GroupDividerLineBinding.bind((View) view36);
        Object view39 = bindings[39];
        // Dividers mboundView110 through mboundView115 take slots 39 to 43 in order.
        this.mboundView110 = view39 == null ? null : GroupDividerLineBinding.bind((View) view39);
        this.mboundView111 = (TextInputEditText) bindings[11];
        this.mboundView111.setTag(null);
        Object view40 = bindings[40];
        this.mboundView112 = view40 == null ? null : GroupDividerLineBinding.bind((View) view40);
        Object view41 = bindings[41];
        this.mboundView113 = view41 == null ? null : GroupDividerLineBinding.bind((View) view41);
        Object view42 = bindings[42];
        this.mboundView114 = view42 == null ? null : GroupDividerLineBinding.bind((View) view42);
        Object view43 = bindings[43];
        this.mboundView115 = view43 == null ? null : GroupDividerLineBinding.bind((View) view43);
        this.mboundView12 = (TextInputLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextInputEditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextInputLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextInputEditText) bindings[15];
        this.mboundView15.setTag(null);
        Object view37 = bindings[37];
        this.mboundView16 = view37 == null ? null : GroupDividerLineBinding.bind((View) view37);
        this.mboundView161 = (RelativeLayout) bindings[16];
        this.mboundView161.setTag(null);
        Object view38 = bindings[38];
        this.mboundView17 = view38 == null ? null : GroupDividerLineBinding.bind((View) view38);
        this.mboundView18 = (AutoCompleteTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (AutoCompleteTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextInputLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextInputEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextInputLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextInputEditText) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (AutoCompleteTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (AutoCompleteTextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (Button) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (AutoCompleteTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        // The checkboxes and root layout belong to the superclass fields set by the super call
        // above, so their tags are cleared here too.
        this.userProfileNewsletterCheckbox.setTag(null);
        this.userProfilePublicCheckbox.setTag(null);
        this.userProfileRootLayout.setTag(null);
        // Links the root view back to this binding so lookups on the root find it.
        setRootTag(root);
        // Marks everything dirty and requests the first pass, which is also the pass that installs
        // the text watchers and checkbox listeners guarded by the full-rebind bit.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, dropping any finer bits. This is enough because 0x4000000 is part
     * of every mask in executeBindings, so it already selects every read and every view update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any set bit, including the initial
        // all-ones value, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is accepted. For any other id nothing changes, and false
        // tells the caller the id does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that consumes the bit reads the
        // new model from mViewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10000 is part of every mask except the one that installs listeners. A new view
            // model therefore rereads every source, moves every observer to the new model's
            // LiveData, and repoints all click listeners and adapters.
            mDirtyFlags |= 0x10000L;
        }
        // Observers of this binding hear that viewModel changed before the rebind has run.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a source registered under localFieldId reports a change. The id selects the
     * handler and the cast, so these ids must match those passed to updateLiveDataRegistration and
     * updateRegistration in executeBindings. A true result requests a rebind; unknown ids return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserDateOfBirthString((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserBodyWeightError((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelUserAverageSpeedConvertedString((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserBodySizeError((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelUserBikeTypeString((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelUserCO2EmissionsPerKmError((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelUserGenderString((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelUserAverageSpeedTitle((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelUserProfileGetValue((ObservableUserProfile) object, fieldId);
            case 9 :
                return onChangeViewModelUserMailAddressError((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelUserEnergyUnitString((MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangeViewModelUserLengthUnitString((MutableLiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewModelUserAverageSpeedError((MutableLiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelUserCarCostsPerKmError((MutableLiveData<Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelUserProfile((MutableLiveData<ObservableUserProfile>) object, fieldId);
            case 15 :
                return onChangeViewModelUserWayPrivacyString((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all, so each single-bit handler reacts to that id only. For
     * example, a new birthday text sets 0x1, and only the two 0x4010001 blocks in executeBindings
     * rerun.
     */
    private boolean onChangeViewModelUserDateOfBirthString(MutableLiveData<String> ViewModelUserDateOfBirthString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns the body weight error read and the setErrorRes call on mboundView10.
     */
    private boolean onChangeViewModelUserBodyWeightError(MutableLiveData<Integer> ViewModelUserBodyWeightError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 rereads getAverageSpeedText and sets it into mboundView15.
     */
    private boolean onChangeViewModelUserAverageSpeedConvertedString(MutableLiveData<String> ViewModelUserAverageSpeedConvertedString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the error shown on mboundView12.
     */
    private boolean onChangeViewModelUserBodySizeError(MutableLiveData<Integer> ViewModelUserBodySizeError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the vehicle type text in mboundView24.
     */
    private boolean onChangeViewModelUserBikeTypeString(MutableLiveData<String> ViewModelUserBikeTypeString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the CO2 error on mboundView20.
     */
    private boolean onChangeViewModelUserCO2EmissionsPerKmError(MutableLiveData<Integer> ViewModelUserCO2EmissionsPerKmError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the gender text in mboundView8.
     */
    private boolean onChangeViewModelUserGenderString(MutableLiveData<String> ViewModelUserGenderString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the hint on mboundView14, independently of its error bit 0x1000.
     */
    private boolean onChangeViewModelUserAverageSpeedTitle(MutableLiveData<String> ViewModelUserAverageSpeedTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The profile object, unlike the LiveData sources, can report single properties. BR._all marks
     * 0x100, which every profile mask includes, while a named property marks only its own bit. A
     * userName report sets 0x40000, so mask 0x7ff4100 rereads the profile and only the 0x4054100
     * branch reads getUserName and updates mboundView5.
     */
    private boolean onChangeViewModelUserProfileGetValue(ObservableUserProfile ViewModelUserProfileGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.mailAddress) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.bodyWeight) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.bodySize) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.subscribedToNewsLetter) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.co2EmissionsPerKm) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.carCostsPerKm) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.profilePublic) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // Property ids not listed above are ignored and cause no rebind.
        return false;
    }
    /**
     * Bit 0x200 refreshes the mail address error on mboundView6.
     */
    private boolean onChangeViewModelUserMailAddressError(MutableLiveData<Integer> ViewModelUserMailAddressError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the energy unit text in mboundView19.
     */
    private boolean onChangeViewModelUserEnergyUnitString(MutableLiveData<String> ViewModelUserEnergyUnitString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the length unit text in mboundView18.
     */
    private boolean onChangeViewModelUserLengthUnitString(MutableLiveData<String> ViewModelUserLengthUnitString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes the error on mboundView14.
     */
    private boolean onChangeViewModelUserAverageSpeedError(MutableLiveData<Integer> ViewModelUserAverageSpeedError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the car cost error on mboundView22.
     */
    private boolean onChangeViewModelUserCarCostsPerKmError(MutableLiveData<Integer> ViewModelUserCarCostsPerKmError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new value in the profile LiveData sets 0x4000, which every profile mask contains. All
     * profile-backed views then refresh, and the object registration under id 8 moves to the new
     * value.
     */
    private boolean onChangeViewModelUserProfile(MutableLiveData<ObservableUserProfile> ViewModelUserProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 refreshes the privacy text in mboundView27.
     */
    private boolean onChangeViewModelUserWayPrivacyString(MutableLiveData<String> ViewModelUserWayPrivacyString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the pass that requestRebind schedules. It first reads every selected source into
     * locals and then updates the views, so a view is written only when a bit in its mask was set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, false, 0) when the view model or a value is missing.
        // With no view model, the selected fields therefore receive null, the checkboxes are
        // unchecked and the click listeners are removed.
        ProfileViewModel viewModel = mViewModel;
        int viewModelUserProfileImageUrlVisibility = 0;
        String viewModelUserDateOfBirthStringGetValue = null;
        boolean viewModelUserProfileProfilePublicUnboxed = false;
        String viewModelUserGenderStringGetValue = null;
        String viewModelUserAverageSpeedTitleGetValue = null;
        Integer viewModelUserAverageSpeedErrorGetValue = null;
        boolean viewModelUserProfileSubscribedToNewsLetterUnboxed = false;
        String viewModelUserProfileMailAddress = null;
        String viewModelUserProfileCo2EmissionsPerKm = null;
        String viewModelUserProfileCarCostsPerKm = null;
        String viewModelUserProfileImageUrl = null;
        String viewModelUserWayPrivacyStringGetValue = null;
        OnClickListenerImpl1 viewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener = null;
        ArrayAdapter viewModelUserBikeTypeAdapter = null;
        ArrayAdapter viewModelUserEnergyUnitAdapter = null;
        Integer viewModelUserCO2EmissionsPerKmErrorGetValue = null;
        Integer viewModelUserMailAddressErrorGetValue = null;
        String viewModelUserProfileUserName = null;
        OnClickListenerImpl viewModelOnLogoutButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 viewModelOnProfileImageClickedAndroidViewViewOnClickListener = null;
        Integer viewModelUserBodyWeightErrorGetValue = null;
        String viewModelUserAverageSpeedConvertedStringGetValue = null;
        Integer viewModelUserBodySizeErrorGetValue = null;
        String viewModelUserLengthUnitStringGetValue = null;
        OnClickListenerImpl6 viewModelOnDateOfBirthClickedAndroidViewViewOnClickListener = null;
        ArrayAdapter viewModelUserGenderAdapter = null;
        ArrayAdapter viewModelUserLengthUnitAdapter = null;
        String viewModelUserProfileBodyWeight = null;
        String viewModelUserBikeTypeStringGetValue = null;
        String viewModelUserEnergyUnitStringGetValue = null;
        OnClickListenerImpl5 viewModelOnDeleteProfileClickedAndroidViewViewOnClickListener = null;
        ArrayAdapter viewModelUserWayPrivacyAdapter = null;
        Integer viewModelUserCarCostsPerKmErrorGetValue = null;
        String viewModelUserProfileBodySize = null;
        OnClickListenerImpl8 viewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener = null;

        // 0x7ffffff covers bits 0 to 26, so the read phase is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x7ffffffL) != 0) {
            // Each read block fires on its own bit, the view model bit 0x10000 or the full bit
            // 0x4000000; here the own bit is 0x1 for the birthday text.
            if ((dirtyFlags & 0x4010001L) != 0) {
                LiveData<String> viewModelUserDateOfBirthString = null;
                if (viewModel != null) {
                    // read viewModel.userDateOfBirthString
                    viewModelUserDateOfBirthString = viewModel.getBirthdayText();
                }
                // Registering on every read moves the observer for id 0 to whatever LiveData the
                // current model returns, and drops it when that is null. LiveData observation in
                // data binding only takes effect once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelUserDateOfBirthString);
                if (viewModelUserDateOfBirthString != null) {
                    // read viewModel.userDateOfBirthString.value
                    viewModelUserDateOfBirthStringGetValue = viewModelUserDateOfBirthString.getValue();
                }
            }
            // Adapters and click listeners depend only on the view model, so they refresh just on
            // a new model or a full rebind. The create methods are called again on each such pass.
            if ((dirtyFlags & 0x4010000L) != 0) {
                if (viewModel != null) {
                    viewModelUserBikeTypeAdapter = viewModel.createProfileTypeAdapter();
                    // Each listener is created once and cached in its field, then setValue points
                    // it at this view model. Because viewModel is non-null here, setValue returns
                    // the listener itself.
                    viewModelOnLogoutButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnLogoutButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnLogoutButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnLogoutButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // createYesNoAdapter feeds the length unit dropdown mboundView18 and
                    // createUnitAdapter the energy unit dropdown mboundView19, as the update phase
                    // shows.
                    viewModelUserLengthUnitAdapter = viewModel.createYesNoAdapter();
                    viewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener = (((mViewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelUserWayPrivacyAdapter = viewModel.createVisibilityAdapter();
                    viewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener = (((mViewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener = (((mViewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelUserEnergyUnitAdapter = viewModel.createUnitAdapter();
                    viewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener = (((mViewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelOnDeleteProfileClickedAndroidViewViewOnClickListener = (((mViewModelOnDeleteProfileClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnDeleteProfileClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnDeleteProfileClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelOnDateOfBirthClickedAndroidViewViewOnClickListener = (((mViewModelOnDateOfBirthClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnDateOfBirthClickedAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnDateOfBirthClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelUserGenderAdapter = viewModel.createGenderAdapter();
                    viewModelOnProfileImageClickedAndroidViewViewOnClickListener = (((mViewModelOnProfileImageClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnProfileImageClickedAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mViewModelOnProfileImageClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener = (((mViewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mViewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x4010002L) != 0) {
                LiveData<Integer> viewModelUserBodyWeightError = null;
                if (viewModel != null) {
                    // read viewModel.userBodyWeightError
                    viewModelUserBodyWeightError = viewModel.getBodyWeightError();
                }
                // Registered as id 1, so a new error value comes back through
                // onChangeViewModelUserBodyWeightError.
                updateLiveDataRegistration(1, viewModelUserBodyWeightError);
                if (viewModelUserBodyWeightError != null) {
                    viewModelUserBodyWeightErrorGetValue = viewModelUserBodyWeightError.getValue();
                }
            }
            if ((dirtyFlags & 0x4010004L) != 0) {
                LiveData<String> viewModelUserAverageSpeedConvertedString = null;
                if (viewModel != null) {
                    // read viewModel.userAverageSpeedConvertedString
                    viewModelUserAverageSpeedConvertedString = viewModel.getAverageSpeedText();
                }
                updateLiveDataRegistration(2, viewModelUserAverageSpeedConvertedString);
                if (viewModelUserAverageSpeedConvertedString != null) {
                    viewModelUserAverageSpeedConvertedStringGetValue = viewModelUserAverageSpeedConvertedString.getValue();
                }
            }
            if ((dirtyFlags & 0x4010008L) != 0) {
                LiveData<Integer> viewModelUserBodySizeError = null;
                if (viewModel != null) {
                    // read viewModel.userBodySizeError
                    viewModelUserBodySizeError = viewModel.getBodySizeError();
                }
                updateLiveDataRegistration(3, viewModelUserBodySizeError);
                if (viewModelUserBodySizeError != null) {
                    viewModelUserBodySizeErrorGetValue = viewModelUserBodySizeError.getValue();
                }
            }
            if ((dirtyFlags & 0x4010010L) != 0) {
                LiveData<String> viewModelUserBikeTypeString = null;
                if (viewModel != null) {
                    // read viewModel.userBikeTypeString
                    viewModelUserBikeTypeString = viewModel.getVehicleTypeText();
                }
                // Registered as id 4; the value read here is written with setTextWithoutFilter
                // only if bit 0x10 or a broader bit was set.
                updateLiveDataRegistration(4, viewModelUserBikeTypeString);
                if (viewModelUserBikeTypeString != null) {
                    viewModelUserBikeTypeStringGetValue = viewModelUserBikeTypeString.getValue();
                }
            }
            if ((dirtyFlags & 0x4010020L) != 0) {
                LiveData<Integer> viewModelUserCO2EmissionsPerKmError = null;
                if (viewModel != null) {
                    // read viewModel.userCO2EmissionsPerKmError
                    viewModelUserCO2EmissionsPerKmError = viewModel.getCo2EmissionsPerKmError();
                }
                updateLiveDataRegistration(5, viewModelUserCO2EmissionsPerKmError);
                if (viewModelUserCO2EmissionsPerKmError != null) {
                    viewModelUserCO2EmissionsPerKmErrorGetValue = viewModelUserCO2EmissionsPerKmError.getValue();
                }
            }
            if ((dirtyFlags & 0x4010040L) != 0) {
                LiveData<String> viewModelUserGenderString = null;
                if (viewModel != null) {
                    // read viewModel.userGenderString
                    viewModelUserGenderString = viewModel.getGenderText();
                }
                updateLiveDataRegistration(6, viewModelUserGenderString);
                if (viewModelUserGenderString != null) {
                    viewModelUserGenderStringGetValue = viewModelUserGenderString.getValue();
                }
            }
            if ((dirtyFlags & 0x4010080L) != 0) {
                LiveData<String> viewModelUserAverageSpeedTitle = null;
                if (viewModel != null) {
                    // read viewModel.userAverageSpeedTitle
                    viewModelUserAverageSpeedTitle = viewModel.getAverageSpeedHint();
                }
                // The average speed hint LiveData is read through getAverageSpeedHint and
                // registered as id 7.
                updateLiveDataRegistration(7, viewModelUserAverageSpeedTitle);
                if (viewModelUserAverageSpeedTitle != null) {
                    viewModelUserAverageSpeedTitleGetValue = viewModelUserAverageSpeedTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x4010200L) != 0) {
                LiveData<Integer> viewModelUserMailAddressError = null;
                if (viewModel != null) {
                    // read viewModel.userMailAddressError
                    viewModelUserMailAddressError = viewModel.getEmailError();
                }
                updateLiveDataRegistration(9, viewModelUserMailAddressError);
                if (viewModelUserMailAddressError != null) {
                    viewModelUserMailAddressErrorGetValue = viewModelUserMailAddressError.getValue();
                }
            }
            if ((dirtyFlags & 0x4010400L) != 0) {
                LiveData<String> viewModelUserEnergyUnitString = null;
                if (viewModel != null) {
                    // read viewModel.userEnergyUnitString
                    viewModelUserEnergyUnitString = viewModel.getEnergyUnitText();
                }
                updateLiveDataRegistration(10, viewModelUserEnergyUnitString);
                if (viewModelUserEnergyUnitString != null) {
                    viewModelUserEnergyUnitStringGetValue = viewModelUserEnergyUnitString.getValue();
                }
            }
            if ((dirtyFlags & 0x4010800L) != 0) {
                LiveData<String> viewModelUserLengthUnitString = null;
                if (viewModel != null) {
                    // read viewModel.userLengthUnitString
                    viewModelUserLengthUnitString = viewModel.getLengthUnitText();
                }
                updateLiveDataRegistration(11, viewModelUserLengthUnitString);
                if (viewModelUserLengthUnitString != null) {
                    viewModelUserLengthUnitStringGetValue = viewModelUserLengthUnitString.getValue();
                }
            }
            if ((dirtyFlags & 0x4011000L) != 0) {
                LiveData<Integer> viewModelUserAverageSpeedError = null;
                if (viewModel != null) {
                    // read viewModel.userAverageSpeedError
                    viewModelUserAverageSpeedError = viewModel.getAverageSpeedError();
                }
                updateLiveDataRegistration(12, viewModelUserAverageSpeedError);
                if (viewModelUserAverageSpeedError != null) {
                    viewModelUserAverageSpeedErrorGetValue = viewModelUserAverageSpeedError.getValue();
                }
            }
            if ((dirtyFlags & 0x4012000L) != 0) {
                LiveData<Integer> viewModelUserCarCostsPerKmError = null;
                if (viewModel != null) {
                    // read viewModel.userCarCostsPerKmError
                    viewModelUserCarCostsPerKmError = viewModel.getCarCostsPerKmError();
                }
                updateLiveDataRegistration(13, viewModelUserCarCostsPerKmError);
                if (viewModelUserCarCostsPerKmError != null) {
                    viewModelUserCarCostsPerKmErrorGetValue = viewModelUserCarCostsPerKmError.getValue();
                }
            }
            // The profile is read through two levels: the LiveData, registered as id 14, and its
            // current ObservableUserProfile, registered as id 8 so its property reports reach
            // onChangeViewModelUserProfileGetValue.
            if ((dirtyFlags & 0x7ff4100L) != 0) {
                LiveData<ObservableUserProfile> viewModelUserProfile = null;
                ObservableUserProfile viewModelUserProfileGetValue = null;
                if (viewModel != null) {
                    // read viewModel.userProfile
                    viewModelUserProfile = viewModel.getProfileLiveData();
                }
                updateLiveDataRegistration(14, viewModelUserProfile);
                if (viewModelUserProfile != null) {
                    // read viewModel.userProfile.value
                    viewModelUserProfileGetValue = viewModelUserProfile.getValue();
                }
                // Passing null when the LiveData or its value is missing drops the earlier
                // object's registration, so an old profile stops driving this screen.
                updateRegistration(8, viewModelUserProfileGetValue);
                // Each property read has its own bit plus 0x100, 0x4000, 0x10000 and 0x4000000;
                // here 0x4414100 adds 0x400000 for subscribedToNewsLetter.
                if ((dirtyFlags & 0x4414100L) != 0) {
                    Boolean viewModelUserProfileSubscribedToNewsLetter = null;
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileSubscribedToNewsLetter = viewModelUserProfileGetValue.isSubscribedToNewsLetter();
                    }
                    // safeUnbox turns a null Boolean, including the no-profile case, into false,
                    // so the checkbox ends up unchecked instead of failing on unboxing.
                    viewModelUserProfileSubscribedToNewsLetterUnboxed = ViewDataBinding.safeUnbox(viewModelUserProfileSubscribedToNewsLetter);
                }
                if ((dirtyFlags & 0x4094100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileMailAddress = viewModelUserProfileGetValue.getMailAddress();
                    }
                }
                if ((dirtyFlags & 0x4814100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileCo2EmissionsPerKm = viewModelUserProfileGetValue.getCo2EmissionsPerKm();
                    }
                }
                if ((dirtyFlags & 0x5014100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileCarCostsPerKm = viewModelUserProfileGetValue.getCarCostsPerKm();
                    }
                }
                if ((dirtyFlags & 0x4214100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileBodySize = viewModelUserProfileGetValue.getBodySize();
                    }
                }
                // The image block also responds to 0x20000, which both the profile object and the
                // profile LiveData handler set for profileImageUrl.
                if ((dirtyFlags & 0x4034100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileImageUrl = viewModelUserProfileGetValue.getProfileImageUrl();
                    }
                    boolean viewModelUserProfileImageUrlIsNull = viewModelUserProfileImageUrl == null;
                    if ((dirtyFlags & 0x4034100L) != 0) {
                        if (viewModelUserProfileImageUrlIsNull) {
                            dirtyFlags |= 0x10000000L;
                        }
                        else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }
                    // the image view placeholder is hidden while no image url is set
                    viewModelUserProfileImageUrlVisibility = viewModelUserProfileImageUrlIsNull ? View.GONE : View.VISIBLE;
                }
                // 0x6014100 is the profilePublic read, built from bit 0x2000000 plus the shared
                // profile bits.
                if ((dirtyFlags & 0x6014100L) != 0) {
                    Boolean viewModelUserProfileProfilePublic = null;
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileProfilePublic = viewModelUserProfileGetValue.isProfilePublic();
                    }
                    viewModelUserProfileProfilePublicUnboxed = ViewDataBinding.safeUnbox(viewModelUserProfileProfilePublic);
                }
                if ((dirtyFlags & 0x4114100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileBodyWeight = viewModelUserProfileGetValue.getBodyWeight();
                    }
                }
                if ((dirtyFlags & 0x4054100L) != 0) {
                    if (viewModelUserProfileGetValue != null) {
                        viewModelUserProfileUserName = viewModelUserProfileGetValue.getUserName();
                    }
                }
            }
            // The privacy text is read independently of the profile; bit 0x8000 plus the shared
            // view model and full bits select it.
            if ((dirtyFlags & 0x4018000L) != 0) {
                LiveData<String> viewModelUserWayPrivacyString = null;
                if (viewModel != null) {
                    // read viewModel.userWayPrivacyString
                    viewModelUserWayPrivacyString = viewModel.getVisibilityText();
                }
                updateLiveDataRegistration(15, viewModelUserWayPrivacyString);
                if (viewModelUserWayPrivacyString != null) {
                    viewModelUserWayPrivacyStringGetValue = viewModelUserWayPrivacyString.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4010002L) != 0) {
            // setErrorRes receives the Integer as read, which is null when the error LiveData or
            // its value is missing.
            ViewBindingAdapters.setErrorRes(this.mboundView10, viewModelUserBodyWeightErrorGetValue);
        }
        if ((dirtyFlags & 0x4114100L) != 0) {
            // When the user's own edit caused this pass, the text already matches, and
            // TextViewBindingAdapter.setText leaves the field and its cursor alone.
            TextViewBindingAdapter.setText(this.mboundView111, viewModelUserProfileBodyWeight);
        }
        // Text watchers, dropdown item hooks and checkbox listeners are installed only on the full
        // bit. That bit is set on the first pass and on any later invalidateAll, not on ordinary
        // rebinds.
        if ((dirtyFlags & 0x4000000L) != 0) {
            // The null arguments leave the before, on and after text callbacks unset, so only the
            // inverse listener hears each change.
            TextViewBindingAdapter.setTextWatcher(this.mboundView111, null, null, null, mboundView111androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView13, null, null, null, mboundView13androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, null, null, null, mboundView15androidTextAttrChanged);
            // Dropdowns get their inverse listener through ViewBindingAdapters.bindItemClick
            // instead of a text watcher.
            ViewBindingAdapters.bindItemClick(this.mboundView18, mboundView18autoCompleteTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.mboundView19, mboundView19autoCompleteTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView21, null, null, null, mboundView21androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView23, null, null, null, mboundView23androidTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.mboundView24, mboundView24autoCompleteTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.mboundView27, mboundView27autoCompleteTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, mboundView7androidTextAttrChanged);
            ViewBindingAdapters.bindItemClick(this.mboundView8, mboundView8autoCompleteTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, mboundView9androidTextAttrChanged);
            // The null argument means no separate checked-change listener is set; only the inverse
            // listener runs when the box toggles.
            CompoundButtonBindingAdapter.setListeners(this.userProfileNewsletterCheckbox, null, userProfileNewsletterCheckboxandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.userProfilePublicCheckbox, null, userProfilePublicCheckboxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x4010008L) != 0) {
            ViewBindingAdapters.setErrorRes(this.mboundView12, viewModelUserBodySizeErrorGetValue);
        }
        if ((dirtyFlags & 0x4214100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelUserProfileBodySize);
        }
        if ((dirtyFlags & 0x4010080L) != 0) {
            // One TextInputLayout is driven by two independent sources here: the hint under bit
            // 0x80 and, just below, the error under bit 0x1000.
            this.mboundView14.setHint(viewModelUserAverageSpeedTitleGetValue);
        }
        if ((dirtyFlags & 0x4011000L) != 0) {
            ViewBindingAdapters.setErrorRes(this.mboundView14, viewModelUserAverageSpeedErrorGetValue);
        }
        if ((dirtyFlags & 0x4010004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, viewModelUserAverageSpeedConvertedStringGetValue);
        }
        // Click listeners and adapters are applied under the same 0x4010000 mask that computed
        // them. With a null view model every listener local is null, so setOnClickListener removes
        // the earlier handlers.
        if ((dirtyFlags & 0x4010000L) != 0) {
            this.mboundView161.setOnClickListener(viewModelOnIsSubscribedToNewsLetterClickedAndroidViewViewOnClickListener);
            // setAdapterIfPresent receives a null adapter whenever there is no view model.
            ViewBindingAdapters.setAdapterIfPresent(this.mboundView18, viewModelUserLengthUnitAdapter);
            ViewBindingAdapters.setAdapterIfPresent(this.mboundView19, viewModelUserEnergyUnitAdapter);
            this.mboundView2.setOnClickListener(viewModelOnProfileImageClickedAndroidViewViewOnClickListener);
            ViewBindingAdapters.setAdapterIfPresent(this.mboundView24, viewModelUserBikeTypeAdapter);
            this.mboundView25.setOnClickListener(viewModelOnIsProfilePublicClickedAndroidViewViewOnClickListener);
            ViewBindingAdapters.setAdapterIfPresent(this.mboundView27, viewModelUserWayPrivacyAdapter);
            this.mboundView28.setOnClickListener(viewModelOnSetAllWaysPublicClickedAndroidViewViewOnClickListener);
            this.mboundView29.setOnClickListener(viewModelOnSetAllWaysSharedClickedAndroidViewViewOnClickListener);
            this.mboundView30.setOnClickListener(viewModelOnSetAllWaysPrivateClickedAndroidViewViewOnClickListener);
            this.mboundView31.setOnClickListener(viewModelOnLogoutButtonClickedAndroidViewViewOnClickListener);
            this.mboundView32.setOnClickListener(viewModelOnDeleteProfileClickedAndroidViewViewOnClickListener);
            ViewBindingAdapters.setAdapterIfPresent(this.mboundView8, viewModelUserGenderAdapter);
            this.mboundView9.setOnClickListener(viewModelOnDateOfBirthClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x4010800L) != 0) {
            // Dropdown text is set after the adapter block above, within the same pass.
            ViewBindingAdapters.setTextWithoutFilter(this.mboundView18, viewModelUserLengthUnitStringGetValue);
        }
        if ((dirtyFlags & 0x4010400L) != 0) {
            ViewBindingAdapters.setTextWithoutFilter(this.mboundView19, viewModelUserEnergyUnitStringGetValue);
        }
        if ((dirtyFlags & 0x4010020L) != 0) {
            ViewBindingAdapters.setErrorRes(this.mboundView20, viewModelUserCO2EmissionsPerKmErrorGetValue);
        }
        if ((dirtyFlags & 0x4814100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView21, viewModelUserProfileCo2EmissionsPerKm);
        }
        if ((dirtyFlags & 0x4012000L) != 0) {
            ViewBindingAdapters.setErrorRes(this.mboundView22, viewModelUserCarCostsPerKmErrorGetValue);
        }
        if ((dirtyFlags & 0x5014100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView23, viewModelUserProfileCarCostsPerKm);
        }
        if ((dirtyFlags & 0x4010010L) != 0) {
            ViewBindingAdapters.setTextWithoutFilter(this.mboundView24, viewModelUserBikeTypeStringGetValue);
        }
        if ((dirtyFlags & 0x4018000L) != 0) {
            ViewBindingAdapters.setTextWithoutFilter(this.mboundView27, viewModelUserWayPrivacyStringGetValue);
        }
        // mboundView3's visibility and mboundView4's image load share mask 0x4034100, so both
        // follow the same URL read.
        if ((dirtyFlags & 0x4034100L) != 0) {
            this.mboundView3.setVisibility(viewModelUserProfileImageUrlVisibility);
            // Both drawable arguments are the same placeholder, looked up through
            // AppCompatResources on every image refresh; the URL passed on may be null.
            ViewBindingAdapters.loadImage(this.mboundView4, viewModelUserProfileImageUrl,
                    AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.profile_image_placeholder),
                    AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.profile_image_placeholder),
                    Boolean.TRUE, null);
        }
        if ((dirtyFlags & 0x4054100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelUserProfileUserName);
        }
        if ((dirtyFlags & 0x4010200L) != 0) {
            ViewBindingAdapters.setErrorRes(this.mboundView6, viewModelUserMailAddressErrorGetValue);
        }
        if ((dirtyFlags & 0x4094100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelUserProfileMailAddress);
        }
        if ((dirtyFlags & 0x4010040L) != 0) {
            ViewBindingAdapters.setTextWithoutFilter(this.mboundView8, viewModelUserGenderStringGetValue);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            // Uses the plain text setter rather than setTextWithoutFilter because mboundView9 is
            // an edit text, not a dropdown.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelUserDateOfBirthStringGetValue);
        }
        if ((dirtyFlags & 0x4414100L) != 0) {
            // The newsletter value is false both when the profile says so and when no profile is
            // loaded.
            CompoundButtonBindingAdapter.setChecked(this.userProfileNewsletterCheckbox, viewModelUserProfileSubscribedToNewsLetterUnboxed);
        }
        // Same rule for the public checkbox, using the profilePublic bit 0x2000000.
        if ((dirtyFlags & 0x6014100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.userProfilePublicCheckbox, viewModelUserProfileProfilePublicUnboxed);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Holds the view model that this listener forwards to; executeBindings sets it through
         * setValue and keeps the instance across rebinds.
         */
        private ProfileViewModel value;
        /**
         * Returns null for a null model, which would attach no listener, and otherwise returns
         * this so the result can go straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on the button mboundView31. value is dereferenced directly; the
            // listener is attached to a view only in passes where setValue got a non-null model.
            this.value.onLogoutClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl1 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on the newsletter row mboundView161 to the view model.
            this.value.onIsSubscribedToNewsLetterClicked(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl2 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on mboundView28 to onPublicClicked.
            this.value.onPublicClicked(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl3 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on mboundView30 to onPrivateClicked.
            this.value.onPrivateClicked(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl4 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on mboundView29 to onSharedClicked.
            this.value.onSharedClicked(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl5 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on mboundView32 to onDeleteClicked.
            this.value.onDeleteClicked(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl6 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on the birthday field mboundView9.
            this.value.onDateOfBirthClicked(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl7 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on the image container mboundView2.
            this.value.onProfileImageClicked(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private ProfileViewModel value;
        public OnClickListenerImpl8 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards taps on the row mboundView25 to onTogglePublic.
            this.value.onTogglePublic(arg0);
        }
    }
}
