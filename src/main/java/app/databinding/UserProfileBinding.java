/*
 * Keeps a profile-editing screen's views in step with a presenter's LiveData values and an
 * ObservableUserProfile, in both directions. The constructor takes each view from the array built
 * by mapBindings, then invalidateAll schedules executeBindings. That pass reads the presenter's
 * LiveData and the profile's getters and pushes text, error resources, adapters, check states and
 * click listeners onto the views. Change callbacks from those observables reach onFieldChange,
 * which sets one bit per source in mDirtyFlags, so the next pass updates only the views whose
 * masks share a set bit. The InverseBindingListener fields carry what the user types, picks or
 * checks back into the same LiveData values or into the current profile.
 */
package app.databinding;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import app.imaging.ViewBindingAdapters;
import app.profile.ProfileViewModel;
import app.tracking.ToggleViewModel;
import org.mibevel.lib.R;
import org.mibevel.lib.userprofile.ObservableUserProfile;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.mibevel.lib.databinding.AdvertisingLayoutBinding;
import org.mibevel.lib.databinding.GroupDividerLineBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

/**
 * The presenter field, the three check boxes firstCheckBox, secondCheckBox and thirdCheckBox, and
 * contentLayout are inherited from AdvertisingOptionsBinding, whose constructor receives the views
 * from the private constructor below; everything else this class reads or writes is declared here.
 */
public class UserProfileBinding extends AdvertisingOptionsBinding {

  /**
   * Passed to mapBindings as the table of included layouts; null means none are declared through
   * it.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids that carry no binding expression to fixed slots in the bindings array: the
   * toolbar goes to slot 36 and the advertising layout to slot 37, and the private constructor
   * reads both slots back by those indices.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 36);
    sViewsWithIds.put(R.id.advertising_layout, 37);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  @NonNull
  private final android.widget.ScrollView scrollView;

  /**
   * Two-way bound to the presenter's getBirthdayText LiveData through dateOfBirthWatcher; its
   * layout, dateOfBirthLayout, shows the error resource from getBodyWeightError.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText dateOfBirthInput;

  @NonNull
  private final com.google.android.material.textfield.TextInputLayout dateOfBirthLayout;

  /**
   * Two-way bound to the profile's getBodyWeight and setBodyWeight through firstNameWatcher;
   * firstNameLayout shows the error from getBodySizeError.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText firstNameInput;

  @NonNull
  private final com.google.android.material.textfield.TextInputLayout firstNameLayout;

  /**
   * Two-way bound to the profile's getBodySize and setBodySize through lastNameWatcher;
   * lastNameLayout takes its hint from getAverageSpeedHint and its error from
   * getAverageSpeedError.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText lastNameInput;

  @NonNull
  private final com.google.android.material.textfield.TextInputLayout lastNameLayout;

  /**
   * Two-way bound to the presenter's getAverageSpeedText LiveData through emailWatcher.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText emailInput;

  @NonNull
  private final android.widget.RelativeLayout emailContainer;

  /**
   * Shows getLengthUnitText and receives the adapter from createYesNoAdapter; a picked item is
   * written back to getLengthUnitText by zipWatcher.
   */
  @NonNull
  private final android.widget.AutoCompleteTextView genderDropdown;

  /**
   * Set from slot 38 only when that slot holds a view, otherwise null; the other divider bindings
   * follow the same rule with slots 39 to 46.
   */
  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding genderDivider;

  /**
   * Shows getEnergyUnitText with the adapter from createUnitAdapter; picks go back to the same
   * LiveData through cityWatcher.
   */
  @NonNull
  private final android.widget.AutoCompleteTextView countryDropdown;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding countryDivider;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding lastDivider;

  /**
   * Shows the error resource from getCo2EmissionsPerKmError; the text itself lives in zipInput.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout zipLayout;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding zipLayoutDivider;

  /**
   * Two-way bound to the profile's getCo2EmissionsPerKm and setCo2EmissionsPerKm through
   * heightWatcher.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText zipInput;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding zipInputDivider;

  /**
   * Shows the error resource from getCarCostsPerKmError; the text itself lives in heightInput.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout cityLayout;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding cityDivider;

  /**
   * Two-way bound to the profile's getCarCostsPerKm and setCarCostsPerKm through weightWatcher.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText heightInput;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding heightDivider;

  /**
   * Shows getVehicleTypeText with the adapter from createProfileTypeAdapter; picks go back through
   * countryWatcher.
   */
  @NonNull
  private final android.widget.AutoCompleteTextView unitDropdown;

  @NonNull
  private final android.widget.RelativeLayout unitContainer;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding unitDivider;

  @NonNull
  private final android.widget.RelativeLayout languageContainer;

  @Nullable
  private final org.mibevel.lib.databinding.GroupDividerLineBinding languageDivider;

  @NonNull
  private final android.widget.RelativeLayout phoneContainer;

  /**
   * Shows getVisibilityText with the adapter from createVisibilityAdapter; picks go back through
   * languageWatcher.
   */
  @NonNull
  private final android.widget.AutoCompleteTextView languageDropdown;

  @NonNull
  private final android.widget.TextView saveLabel;

  @NonNull
  private final android.widget.TextView cancelLabel;

  @NonNull
  private final android.widget.TextView deleteLabel;

  @NonNull
  private final android.widget.Button saveButton;

  @NonNull
  private final android.widget.TextView logoutLabel;

  /**
   * Its visibility follows whether the profile's getProfileImageUrl returns null, and it changes
   * together with arrowIcon2.
   */
  @NonNull
  private final android.widget.ImageView arrowIcon1;

  /**
   * Receives the profile image URL through ViewBindingAdapters.loadImage whenever bit 0x40000 or a
   * shared bit is set.
   */
  @NonNull
  private final android.widget.ImageView arrowIcon2;

  /**
   * One-way only: shows the profile's getUserName, and no watcher writes its text back.
   */
  @NonNull
  private final android.widget.TextView hintLabel;

  /**
   * Shows the error resource from the presenter's getEmailError; the text itself lives in
   * phoneInput.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout phoneLayout;

  /**
   * Two-way bound to the profile's getMailAddress and setMailAddress through phoneWatcher.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText phoneInput;

  /**
   * Shows getGenderText with the adapter from createGenderAdapter; picks go back through
   * genderWatcher.
   */
  @NonNull
  private final android.widget.AutoCompleteTextView languageInput;

  // listeners
  @Nullable
  private ActionClickListener7 clickListener7;

  /**
   * Like every clickListener field, created lazily in executeBindings and then reused, so a
   * presenter change only repoints its value instead of allocating a new listener.
   */
  @Nullable
  private ActionClickListener8 clickListener8;

  @Nullable
  private ActionClickListener9 clickListener9;

  @Nullable
  private ActionClickListener2 clickListener2;

  @Nullable
  private ActionClickListener4 clickListener4;

  @Nullable
  private ActionClickListener5 clickListener5;

  @Nullable
  private ActionClickListener3 clickListener3;

  @Nullable
  private ActionClickListener6 clickListener6;

  @Nullable
  private ActionClickListener1 clickListener1;

  @Nullable
  private ActionClickListener10 clickListener10;

  /**
   * Fires after dateOfBirthInput's text changes, through the TextWatcher installed on a full
   * rebind, and stores the text in getBirthdayText. It reads presenter when it fires, so it
   * follows presenter changes without being reinstalled; with no presenter or a null LiveData the
   * edit stays only in the view.
   */
  @NonNull
  private InverseBindingListener dateOfBirthWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userDateOfBirthString = null;
      // Get the String included in EditText
      userDateOfBirthString = TextViewBindingAdapter.getTextString(dateOfBirthInput);

      // The field is copied once so the null check and the use below see the same presenter.
      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserDateOfBirth = viewModel.getBirthdayText();
        if (viewModelUserDateOfBirth != null) {
          // Setting the LiveData reports slot 0, which sets bit 0x1 and makes the next pass write
          // the same text back; TextViewBindingAdapter.setText returns early when the text has not
          // changed, so the user's cursor is left alone.
          viewModelUserDateOfBirth.setValue(userDateOfBirthString);
        }
      }
    }
  };
  /**
   * Copies firstNameInput's text into the current profile with setBodyWeight. The profile is
   * looked up through getProfileLiveData on each change, so edits go to whichever profile the
   * LiveData holds at that moment; with no presenter, LiveData or profile the text is not stored.
   */
  @NonNull
  private InverseBindingListener firstNameWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userFirstNametoString = null;
      // Get the String included in EditText
      userFirstNametoString = TextViewBindingAdapter.getTextString(firstNameInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            // If the profile then reports property 4, onFieldChange sets bit 0x200000 and the next
            // pass rereads getBodyWeight into firstNameInput.
            profile.setBodyWeight(userFirstNametoString);
          }
        }
      }
    }
  };
  /**
   * Same pattern as firstNameWatcher, storing lastNameInput's text with setBodySize; a property-3
   * callback from the profile rebinds it through bit 0x400000.
   */
  @NonNull
  private InverseBindingListener lastNameWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userLastNametoString = null;
      // Get the String included in EditText
      userLastNametoString = TextViewBindingAdapter.getTextString(lastNameInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setBodySize(userLastNametoString);
          }
        }
      }
    }
  };
  /**
   * Stores emailInput's text in getAverageSpeedText, the same LiveData that executeBindings reads
   * into averageSpeedString for this view, so the round trip goes through slot 2 and bit 0x4.
   */
  @NonNull
  private InverseBindingListener emailWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userMailAddressString = null;
      // Get the String included in EditText
      userMailAddressString = TextViewBindingAdapter.getTextString(emailInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserMailAddress = viewModel.getAverageSpeedText();
        if (viewModelUserMailAddress != null) {
          viewModelUserMailAddress.setValue(userMailAddressString);
        }
      }
    }
  };
  /**
   * Installed as the item-click handler of genderDropdown; reads its text with
   * ViewBindingAdapters.textOf and stores it in getLengthUnitText, which slot 6 and bit 0x40 feed
   * back.
   */
  @NonNull
  private InverseBindingListener zipWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userGenderString = null;
      // Get the String included in Autocomplete
      userGenderString = ViewBindingAdapters.textOf(genderDropdown);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserGender = viewModel.getLengthUnitText();
        if (viewModelUserGender != null) {
          viewModelUserGender.setValue(userGenderString);
        }
      }
    }
  };
  /**
   * Installed on countryDropdown; stores its text in getEnergyUnitText, which slot 12 and bit
   * 0x1000 feed back.
   */
  @NonNull
  private InverseBindingListener cityWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userBikeTypeString = null;
      // Get the String included in Autocomplete
      userBikeTypeString = ViewBindingAdapters.textOf(countryDropdown);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserBikeType = viewModel.getEnergyUnitText();
        if (viewModelUserBikeType != null) {
          viewModelUserBikeType.setValue(userBikeTypeString);
        }
      }
    }
  };
  /**
   * Copies zipInput's text into the profile with setCo2EmissionsPerKm; a property-6 callback
   * rebinds zipInput through bit 0x1000000.
   */
  @NonNull
  private InverseBindingListener heightWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userFirstNametoString = null;
      // Get the String included in EditText
      userFirstNametoString = TextViewBindingAdapter.getTextString(zipInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setCo2EmissionsPerKm(userFirstNametoString);
          }
        }
      }
    }
  };
  /**
   * Copies heightInput's text into the profile with setCarCostsPerKm; a property-5 callback
   * rebinds heightInput through bit 0x2000000.
   */
  @NonNull
  private InverseBindingListener weightWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String viewModelUserWeightToString = null;
      // Get the String included in EditText
      viewModelUserWeightToString = TextViewBindingAdapter.getTextString(heightInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setCarCostsPerKm(viewModelUserWeightToString);
          }
        }
      }
    }
  };
  /**
   * Installed on unitDropdown; stores its text in getVehicleTypeText, which slot 3 and bit 0x8
   * feed back.
   */
  @NonNull
  private InverseBindingListener countryWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userProfileTypeString = null;
      // Get the String included in Autocomplete
      userProfileTypeString = ViewBindingAdapters.textOf(unitDropdown);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserProfileType = viewModel.getVehicleTypeText();
        if (viewModelUserProfileType != null) {
          viewModelUserProfileType.setValue(userProfileTypeString);
        }
      }
    }
  };
  /**
   * Installed on languageDropdown; stores its text in getVisibilityText, which slot 7 and bit 0x80
   * feed back.
   */
  @NonNull
  private InverseBindingListener languageWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userWayPrivacyString = null;
      // Get the String included in Autocomplete
      userWayPrivacyString = ViewBindingAdapters.textOf(languageDropdown);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserWayPrivacy = viewModel.getVisibilityText();
        if (viewModelUserWayPrivacy != null) {
          viewModelUserWayPrivacy.setValue(userWayPrivacyString);
        }
      }
    }
  };
  /**
   * Copies phoneInput's text into the profile with setMailAddress; a property-9 callback rebinds
   * phoneInput through bit 0x100000.
   */
  @NonNull
  private InverseBindingListener phoneWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String userFirstNametoString = null;
      // Get the String included in EditText
      userFirstNametoString = TextViewBindingAdapter.getTextString(phoneInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setMailAddress(userFirstNametoString);
          }
        }
      }
    }
  };
  /**
   * Installed on languageInput; stores its text in getGenderText, which slot 9 and bit 0x200 feed
   * back.
   */
  @NonNull
  private InverseBindingListener genderWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      String viewModelUserGenderToString = null;
      // Get the String included in Autocomplete
      viewModelUserGenderToString = ViewBindingAdapters.textOf(languageInput);

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserGender = viewModel.getGenderText();
        if (viewModelUserGender != null) {
          viewModelUserGender.setValue(viewModelUserGenderToString);
        }
      }
    }
  };
  /**
   * Installed as the inverse listener of firstCheckBox; stores its checked state in
   * getEnabledLiveData, which slot 13 and bit 0x2000 feed back into the box.
   */
  @NonNull
  private InverseBindingListener privacyCheckWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      boolean viewModelUserCheckedStateBoolean = false;
      // Get the boolean included in Checkbox
      viewModelUserCheckedStateBoolean = firstCheckBox.isChecked();

      ToggleViewModel viewModel = presenter;
      if (viewModel != null) {
        MutableLiveData viewModelUserCheckedState = viewModel.getEnabledLiveData();
        if (viewModelUserCheckedState != null) {
          viewModelUserCheckedState.setValue(viewModelUserCheckedStateBoolean);
        }
      }
    }
  };
  /**
   * Copies secondCheckBox's state into the profile with setSubscribedToNewsLetter; a property-14
   * callback rebinds the box through bit 0x800000.
   */
  @NonNull
  private InverseBindingListener newsletterCheckWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      boolean viewModelUserCheckedOneBoolean = false;
      // Get the boolean included in Checkbox
      viewModelUserCheckedOneBoolean = secondCheckBox.isChecked();

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setSubscribedToNewsLetter(viewModelUserCheckedOneBoolean);
          }
        }
      }
    }
  };
  /**
   * Copies thirdCheckBox's state into the profile with setProfilePublic; a property-12 callback
   * rebinds the box through bit 0x4000000.
   */
  @NonNull
  private InverseBindingListener marketingCheckWatcher = new InverseBindingListener() {

    @Override
    public void onChange() {

      boolean viewModelUserCheckedTwoBoolean = false;
      // Get the boolean included in Checkbox
      viewModelUserCheckedTwoBoolean = thirdCheckBox.isChecked();

      ProfileViewModel viewModel = presenter;
      if (viewModel != null) {
        LiveData profileLiveData = viewModel.getProfileLiveData();
        if (profileLiveData != null) {
          ObservableUserProfile profile = (ObservableUserProfile) profileLiveData.getValue();
          if (profile != null) {
            profile.setProfilePublic(viewModelUserCheckedTwoBoolean);
          }
        }
      }
    }
  };

  /**
   * Bit 1<<n marks a change in registration slot n for n from 0 to 16, where slot 5 is the profile
   * object and slot 16 the LiveData holding it; 0x20000 marks a new presenter, 0x40000 to
   * 0x4000000 single profile properties, and 0x8000000 a full rebind. Read and cleared in
   * executeBindings under the object lock. Starting at -1 marks everything pending until the
   * constructor's invalidateAll replaces it with 0x8000000.
   */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks root into a 47-slot array, with slots 36 and 37 placed through
   * sViewsWithIds; the private constructor reads every other slot by fixed index, so the indices
   * must stay in step with the layout.
   */
  public UserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }

  /**
   * Hands the superclass 17, the number of observable slots onFieldChange handles (0 to 16), along
   * with the advertising and toolbar bindings, the three check boxes from slots 27, 18 and 29, and
   * the content layout from slot 2.
   */
  private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 17,
        bindings[37] != null ? AdvertisingLayoutBinding.bind((View) bindings[37]) : null,
        bindings[36] != null ? ToolbarBinding.bind((View) bindings[36]) : null,
        (CheckBox) bindings[27], (CheckBox) bindings[18], (CheckBox) bindings[29], (LinearLayout) bindings[2]);
    rootLayout = (RelativeLayout) bindings[0];
    // Clearing the tag removes the binding marker that mapBindings used to find the view, leaving
    // the tag free; each bound view below is cleared the same way.
    rootLayout.setTag(null);
    scrollView = (ScrollView) bindings[1];
    scrollView.setTag(null);
    dateOfBirthInput = (TextInputEditText) bindings[10];
    dateOfBirthInput.setTag(null);
    dateOfBirthLayout = (TextInputLayout) bindings[11];
    dateOfBirthLayout.setTag(null);
    firstNameInput = (TextInputEditText) bindings[12];
    firstNameInput.setTag(null);
    firstNameLayout = (TextInputLayout) bindings[13];
    firstNameLayout.setTag(null);
    lastNameInput = (TextInputEditText) bindings[14];
    lastNameInput.setTag(null);
    lastNameLayout = (TextInputLayout) bindings[15];
    lastNameLayout.setTag(null);
    emailInput = (TextInputEditText) bindings[16];
    emailInput.setTag(null);
    emailContainer = (RelativeLayout) bindings[17];
    emailContainer.setTag(null);
    genderDropdown = (AutoCompleteTextView) bindings[19];
    genderDropdown.setTag(null);
    // Divider includes are optional: an empty slot leaves the field null instead of failing,
    // unlike the plain views, whose setTag call needs the slot to hold a view.
    genderDivider = bindings[38] != null ? GroupDividerLineBinding.bind((View) bindings[38]) : null;
    countryDropdown = (AutoCompleteTextView) bindings[20];
    countryDropdown.setTag(null);
    countryDivider = bindings[39] != null ? GroupDividerLineBinding.bind((View) bindings[39]) : null;
    lastDivider = bindings[46] != null ? GroupDividerLineBinding.bind((View) bindings[46]) : null;
    zipLayout = (TextInputLayout) bindings[21];
    zipLayout.setTag(null);
    zipLayoutDivider = bindings[40] != null ? GroupDividerLineBinding.bind((View) bindings[40]) : null;
    zipInput = (TextInputEditText) bindings[22];
    zipInput.setTag(null);
    zipInputDivider = bindings[41] != null ? GroupDividerLineBinding.bind((View) bindings[41]) : null;
    cityLayout = (TextInputLayout) bindings[23];
    cityLayout.setTag(null);
    cityDivider = bindings[42] != null ? GroupDividerLineBinding.bind((View) bindings[42]) : null;
    heightInput = (TextInputEditText) bindings[24];
    heightInput.setTag(null);
    heightDivider = bindings[43] != null ? GroupDividerLineBinding.bind((View) bindings[43]) : null;
    unitDropdown = (AutoCompleteTextView) bindings[25];
    unitDropdown.setTag(null);
    unitContainer = (RelativeLayout) bindings[26];
    unitContainer.setTag(null);
    unitDivider = bindings[44] != null ? GroupDividerLineBinding.bind((View) bindings[44]) : null;
    languageContainer = (RelativeLayout) bindings[28];
    languageContainer.setTag(null);
    languageDivider = bindings[45] != null ? GroupDividerLineBinding.bind((View) bindings[45]) : null;
    phoneContainer = (RelativeLayout) bindings[3];
    phoneContainer.setTag(null);
    languageDropdown = (AutoCompleteTextView) bindings[30];
    languageDropdown.setTag(null);
    saveLabel = (TextView) bindings[31];
    saveLabel.setTag(null);
    cancelLabel = (TextView) bindings[32];
    cancelLabel.setTag(null);
    deleteLabel = (TextView) bindings[33];
    deleteLabel.setTag(null);
    saveButton = (Button) bindings[34];
    saveButton.setTag(null);
    logoutLabel = (TextView) bindings[35];
    logoutLabel.setTag(null);
    arrowIcon1 = (ImageView) bindings[4];
    arrowIcon1.setTag(null);
    arrowIcon2 = (ImageView) bindings[5];
    arrowIcon2.setTag(null);
    hintLabel = (TextView) bindings[6];
    hintLabel.setTag(null);
    phoneLayout = (TextInputLayout) bindings[7];
    phoneLayout.setTag(null);
    phoneInput = (TextInputEditText) bindings[8];
    phoneInput.setTag(null);
    languageInput = (AutoCompleteTextView) bindings[9];
    languageInput.setTag(null);
    // The inherited check boxes and content layout have their markers cleared here too.
    firstCheckBox.setTag(null);
    secondCheckBox.setTag(null);
    thirdCheckBox.setTag(null);
    contentLayout.setTag(null);
    // Ties this binding to root so a lookup on the root view finds it again.
    setRootTag(root);
    // Schedules the first full pass with mDirtyFlags set to 0x8000000, which every mask in
    // executeBindings contains.
    invalidateAll();
  }

  /**
   * Applies pending changes in one pass: locals start at null, false or 0, each block reads a
   * source only when its mask overlaps the snapshot, and each view setter runs only for the bits
   * that feed it. For example, a birthdayText change alone leaves 0x1 set, so only the 0x8020001
   * read and the setText on dateOfBirthInput run.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so a change arriving during the pass sets fresh bits for
    // the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every source below is reached through the presenter, so with none, all values keep their
    // defaults and each registration is replaced with null.
    ToggleViewModel viewModel = presenter;
    String averageSpeedString = null;
    boolean newsletterSubscribed = false;
    ArrayAdapter unitAdapter = null;
    ArrayAdapter profileTypeAdapter = null;
    boolean marketingOptIn = false;
    ArrayAdapter genderAdapter = null;
    String zip = null;
    String vehicleTypeText = null;
    String visibilityText = null;
    int photoPlaceholderVisibility = 0;
    Integer mailAddressError = null;
    String energyUnitText = null;
    boolean enabled = false;
    Integer averageSpeedError = null;
    String phone = null;
    String height = null;
    String lastName = null;
    String firstName = null;
    String birthdayText = null;
    ActionClickListener3 cancelClickListener = null;
    ArrayAdapter visibilityAdapter = null;
    Integer bodyWeightError = null;
    String lengthUnitText = null;
    Integer bodySizeError = null;
    String email = null;
    ActionClickListener2 deleteClickListener = null;
    ActionClickListener6 saveButtonClickListener = null;
    ActionClickListener10 languageContainerClickListener = null;
    String genderText = null;
    ArrayAdapter yesNoAdapter = null;
    Integer carCostsPerKmError = null;
    ActionClickListener1 saveClickListener = null;
    Integer co2EmissionsPerKmError = null;
    String averageSpeedTitle = null;
    String photoUrl = null;
    ActionClickListener7 emailContainerClickListener = null;
    ActionClickListener4 logoutClickListener = null;
    ActionClickListener5 phoneContainerClickListener = null;
    ActionClickListener8 toggleClickListener = null;
    ActionClickListener9 firstNameClickListener = null;

    // Skips all reads unless one of bits 0 to 27 is set.
    if ((dirtyFlags & 0xfffffffL) != 0) {

      // Each LiveData block also runs on the presenter bit 0x20000 or the full-rebind bit
      // 0x8000000, because the LiveData instance itself may then be a different one.
      if ((dirtyFlags & 0x8020001L) != 0) {
        LiveData birthdayTextLiveData = null;
        if (viewModel != null) {
          birthdayTextLiveData = viewModel.getBirthdayText();
        }
        // Called even with null: it moves the observer in slot 0 to the current LiveData or drops
        // it, so a replaced LiveData stops feeding this binding.
        updateLiveDataRegistration(0, birthdayTextLiveData);
        if (birthdayTextLiveData != null) {
          birthdayText = (String) birthdayTextLiveData.getValue();
        }
      }

      // Adapters and click listeners depend only on the presenter, so they are rebuilt on 0x20000
      // or 0x8000000 and skipped when there is no presenter, which leaves every listener and
      // adapter variable null.
      if ((dirtyFlags & 0x8020000L) != 0 && viewModel != null) {
        profileTypeAdapter = viewModel.createProfileTypeAdapter();
        visibilityAdapter = viewModel.createVisibilityAdapter();
        // setValue returns null for a null presenter, so a view never receives a listener holding
        // no presenter.
        if (clickListener7 == null) {
          clickListener7 = new ActionClickListener7();
        }
        emailContainerClickListener = clickListener7.setValue(viewModel);
        if (clickListener8 == null) {
          clickListener8 = new ActionClickListener8();
        }
        toggleClickListener = clickListener8.setValue(viewModel);
        if (clickListener9 == null) {
          clickListener9 = new ActionClickListener9();
        }
        firstNameClickListener = clickListener9.setValue(viewModel);
        if (clickListener2 == null) {
          clickListener2 = new ActionClickListener2();
        }
        deleteClickListener = clickListener2.setValue(viewModel);
        genderAdapter = viewModel.createGenderAdapter();
        if (clickListener4 == null) {
          clickListener4 = new ActionClickListener4();
        }
        logoutClickListener = clickListener4.setValue(viewModel);
        if (clickListener5 == null) {
          clickListener5 = new ActionClickListener5();
        }
        phoneContainerClickListener = clickListener5.setValue(viewModel);
        yesNoAdapter = viewModel.createYesNoAdapter();
        if (clickListener3 == null) {
          clickListener3 = new ActionClickListener3();
        }
        cancelClickListener = clickListener3.setValue(viewModel);
        unitAdapter = viewModel.createUnitAdapter();
        if (clickListener6 == null) {
          clickListener6 = new ActionClickListener6();
        }
        saveButtonClickListener = clickListener6.setValue(viewModel);
        if (clickListener1 == null) {
          clickListener1 = new ActionClickListener1();
        }
        saveClickListener = clickListener1.setValue(viewModel);
        if (clickListener10 == null) {
          clickListener10 = new ActionClickListener10();
        }
        languageContainerClickListener = clickListener10.setValue(viewModel);
      }

      if ((dirtyFlags & 0x8020002L) != 0) {
        LiveData bodyWeightErrorLiveData = null;
        if (viewModel != null) {
          bodyWeightErrorLiveData = viewModel.getBodyWeightError();
        }
        // Slot 1 must match case 1 in onFieldChange and the bit 0x2 it sets; every block below
        // pairs its slot and bit the same way.
        updateLiveDataRegistration(1, bodyWeightErrorLiveData);
        if (bodyWeightErrorLiveData != null) {
          bodyWeightError = (Integer) bodyWeightErrorLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020004L) != 0) {
        LiveData averageSpeedStringLiveData = null;
        if (viewModel != null) {
          averageSpeedStringLiveData = viewModel.getAverageSpeedText();
        }
        updateLiveDataRegistration(2, averageSpeedStringLiveData);
        if (averageSpeedStringLiveData != null) {
          averageSpeedString = (String) averageSpeedStringLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020008L) != 0) {
        LiveData vehicleTypeTextLiveData = null;
        if (viewModel != null) {
          vehicleTypeTextLiveData = viewModel.getVehicleTypeText();
        }
        updateLiveDataRegistration(3, vehicleTypeTextLiveData);
        if (vehicleTypeTextLiveData != null) {
          vehicleTypeText = (String) vehicleTypeTextLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020010L) != 0) {
        LiveData co2EmissionsPerKmErrorLiveData = null;
        if (viewModel != null) {
          co2EmissionsPerKmErrorLiveData = viewModel.getCo2EmissionsPerKmError();
        }
        updateLiveDataRegistration(4, co2EmissionsPerKmErrorLiveData);
        if (co2EmissionsPerKmErrorLiveData != null) {
          co2EmissionsPerKmError = (Integer) co2EmissionsPerKmErrorLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020040L) != 0) {
        LiveData lengthUnitTextLiveData = null;
        if (viewModel != null) {
          lengthUnitTextLiveData = viewModel.getLengthUnitText();
        }
        updateLiveDataRegistration(6, lengthUnitTextLiveData);
        if (lengthUnitTextLiveData != null) {
          lengthUnitText = (String) lengthUnitTextLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020080L) != 0) {
        LiveData visibilityTextLiveData = null;
        if (viewModel != null) {
          visibilityTextLiveData = viewModel.getVisibilityText();
        }
        updateLiveDataRegistration(7, visibilityTextLiveData);
        if (visibilityTextLiveData != null) {
          visibilityText = (String) visibilityTextLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020100L) != 0) {
        LiveData bodySizeErrorLiveData = null;
        if (viewModel != null) {
          bodySizeErrorLiveData = viewModel.getBodySizeError();
        }
        updateLiveDataRegistration(8, bodySizeErrorLiveData);
        if (bodySizeErrorLiveData != null) {
          bodySizeError = (Integer) bodySizeErrorLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020200L) != 0) {
        LiveData genderTextLiveData = null;
        if (viewModel != null) {
          genderTextLiveData = viewModel.getGenderText();
        }
        updateLiveDataRegistration(9, genderTextLiveData);
        if (genderTextLiveData != null) {
          genderText = (String) genderTextLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020400L) != 0) {
        LiveData averageSpeedTitleLiveData = null;
        if (viewModel != null) {
          averageSpeedTitleLiveData = viewModel.getAverageSpeedHint();
        }
        updateLiveDataRegistration(10, averageSpeedTitleLiveData);
        if (averageSpeedTitleLiveData != null) {
          averageSpeedTitle = (String) averageSpeedTitleLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8020800L) != 0) {
        LiveData mailAddressErrorLiveData = null;
        if (viewModel != null) {
          mailAddressErrorLiveData = viewModel.getEmailError();
        }
        updateLiveDataRegistration(11, mailAddressErrorLiveData);
        if (mailAddressErrorLiveData != null) {
          mailAddressError = (Integer) mailAddressErrorLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8021000L) != 0) {
        LiveData energyUnitTextLiveData = null;
        if (viewModel != null) {
          energyUnitTextLiveData = viewModel.getEnergyUnitText();
        }
        updateLiveDataRegistration(12, energyUnitTextLiveData);
        if (energyUnitTextLiveData != null) {
          energyUnitText = (String) energyUnitTextLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8022000L) != 0) {
        LiveData enabledLiveData = null;
        if (viewModel != null) {
          enabledLiveData = viewModel.getEnabledLiveData();
        }
        updateLiveDataRegistration(13, enabledLiveData);
        // safeUnbox turns a missing LiveData or a null value into false, so firstCheckBox ends up
        // unchecked in those cases.
        enabled = ViewDataBinding.safeUnbox(enabledLiveData != null ? (Boolean) enabledLiveData.getValue() : null);
      }

      if ((dirtyFlags & 0x8024000L) != 0) {
        LiveData averageSpeedErrorLiveData = null;
        if (viewModel != null) {
          averageSpeedErrorLiveData = viewModel.getAverageSpeedError();
        }
        updateLiveDataRegistration(14, averageSpeedErrorLiveData);
        if (averageSpeedErrorLiveData != null) {
          averageSpeedError = (Integer) averageSpeedErrorLiveData.getValue();
        }
      }

      if ((dirtyFlags & 0x8028000L) != 0) {
        LiveData carCostsPerKmErrorLiveData = null;
        if (viewModel != null) {
          carCostsPerKmErrorLiveData = viewModel.getCarCostsPerKmError();
        }
        updateLiveDataRegistration(15, carCostsPerKmErrorLiveData);
        if (carCostsPerKmErrorLiveData != null) {
          carCostsPerKmError = (Integer) carCostsPerKmErrorLiveData.getValue();
        }
      }

      // 0xfff0020 joins the profile-object bit 0x20, the profile-LiveData bit 0x10000, the
      // presenter and full-rebind bits, and every single-property bit from 0x40000 to 0x4000000.
      if ((dirtyFlags & 0xfff0020L) != 0) {
        LiveData profileLiveData = null;
        if (viewModel != null) {
          profileLiveData = viewModel.getProfileLiveData();
        }
        // Slot 16 watches the LiveData holding the profile while slot 5 watches the profile
        // itself; re-registering slot 5 on each pass moves the observer whenever the LiveData
        // starts holding a different profile.
        updateLiveDataRegistration(16, profileLiveData);
        ObservableUserProfile profile = null;
        if (profileLiveData != null) {
          profile = (ObservableUserProfile) profileLiveData.getValue();
        }
        updateRegistration(5, profile);

        // Each property is read only when its own bit or a shared bit (0x20, 0x10000, 0x20000,
        // 0x8000000) is set; here the own bit is 0x800000, set by profile property 14, and a null
        // profile gives false through safeUnbox.
        if ((dirtyFlags & 0x8830020L) != 0) {
          newsletterSubscribed = ViewDataBinding.safeUnbox(profile != null ? profile.isSubscribedToNewsLetter() : null);
        }
        if ((dirtyFlags & 0x8130020L) != 0 && profile != null) {
          phone = profile.getMailAddress();
        }
        if ((dirtyFlags & 0xa030020L) != 0 && profile != null) {
          height = profile.getCarCostsPerKm();
        }
        if ((dirtyFlags & 0x8430020L) != 0 && profile != null) {
          lastName = profile.getBodySize();
        }
        // Bit 0x40000 comes from property 11 reported by either the profile or its LiveData.
        long photoFlags = dirtyFlags & 0x8070020L;
        if (photoFlags != 0) {
          if (profile != null) {
            photoUrl = profile.getProfileImageUrl();
          }
          boolean photoUrlMissing = photoUrl == null;
          if (photoFlags != 0) {
            // Records in the local flags which side of the null test was taken.
            dirtyFlags |= photoUrlMissing ? 0x20000000L : 0x10000000L;
          }
          // the first icon is hidden while there is no photo
          photoPlaceholderVisibility = photoUrlMissing ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x9030020L) != 0 && profile != null) {
          zip = profile.getCo2EmissionsPerKm();
        }
        // Own bit 0x4000000 comes from profile property 12; a null profile gives false through
        // safeUnbox.
        if ((dirtyFlags & 0xc030020L) != 0) {
          marketingOptIn = ViewDataBinding.safeUnbox(profile != null ? profile.isProfilePublic() : null);
        }
        if ((dirtyFlags & 0x8230020L) != 0 && profile != null) {
          firstName = profile.getBodyWeight();
        }
        // Own bit 0x80000 comes from profile property 15; the user name goes to hintLabel.
        if ((dirtyFlags & 0x80b0020L) != 0 && profile != null) {
          email = profile.getUserName();
        }
      }
    }
    // Only a full rebind installs the watchers, so they are attached once per invalidateAll and
    // not on each presenter change; they look up presenter when they fire. The scroll view's
    // background alpha is set to 0.4 in the same pass.
    if ((dirtyFlags & 0x8000000L) != 0) {
      ViewBindingAdapters.setBackgroundAlpha(scrollView, 0.4F);
      TextViewBindingAdapter.setTextWatcher(dateOfBirthInput, null, null, null, dateOfBirthWatcher);
      TextViewBindingAdapter.setTextWatcher(firstNameInput, null, null, null, firstNameWatcher);
      TextViewBindingAdapter.setTextWatcher(lastNameInput, null, null, null, lastNameWatcher);
      TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailWatcher);
      // Dropdowns get their InverseBindingListener through ViewBindingAdapters.bindItemClick
      // instead of a TextWatcher, each paired with the watcher that writes its LiveData.
      ViewBindingAdapters.bindItemClick(genderDropdown, zipWatcher);
      ViewBindingAdapters.bindItemClick(countryDropdown, cityWatcher);
      TextViewBindingAdapter.setTextWatcher(zipInput, null, null, null, heightWatcher);
      TextViewBindingAdapter.setTextWatcher(heightInput, null, null, null, weightWatcher);
      ViewBindingAdapters.bindItemClick(unitDropdown, countryWatcher);
      ViewBindingAdapters.bindItemClick(languageDropdown, languageWatcher);
      TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, phoneWatcher);
      ViewBindingAdapters.bindItemClick(languageInput, genderWatcher);
      // A null first listener installs only the inverse listener that reports checked-state
      // changes.
      CompoundButtonBindingAdapter.setListeners(firstCheckBox, null, privacyCheckWatcher);
      CompoundButtonBindingAdapter.setListeners(secondCheckBox, null, newsletterCheckWatcher);
      CompoundButtonBindingAdapter.setListeners(thirdCheckBox, null, marketingCheckWatcher);
    }
    // Runs on a presenter change or a full rebind; a null listener passed to setOnClickListener
    // removes any listener the view had.
    if ((dirtyFlags & 0x8020000L) != 0) {
      dateOfBirthInput.setOnClickListener(saveClickListener);
      emailContainer.setOnClickListener(cancelClickListener);
      ViewBindingAdapters.setAdapterIfPresent(genderDropdown, yesNoAdapter);
      ViewBindingAdapters.setAdapterIfPresent(countryDropdown, unitAdapter);
      ViewBindingAdapters.setAdapterIfPresent(unitDropdown, profileTypeAdapter);
      unitContainer.setOnClickListener(saveButtonClickListener);
      languageContainer.setOnClickListener(languageContainerClickListener);
      phoneContainer.setOnClickListener(logoutClickListener);
      ViewBindingAdapters.setAdapterIfPresent(languageDropdown, visibilityAdapter);
      saveLabel.setOnClickListener(emailContainerClickListener);
      cancelLabel.setOnClickListener(firstNameClickListener);
      deleteLabel.setOnClickListener(toggleClickListener);
      saveButton.setOnClickListener(phoneContainerClickListener);
      logoutLabel.setOnClickListener(deleteClickListener);
      ViewBindingAdapters.setAdapterIfPresent(languageInput, genderAdapter);
    }
    if ((dirtyFlags & 0x8020001L) != 0) {
      TextViewBindingAdapter.setText(dateOfBirthInput, birthdayText);
    }
    if ((dirtyFlags & 0x8020002L) != 0) {
      // Passes the Integer from getBodyWeightError as it is, null included.
      ViewBindingAdapters.setErrorRes(dateOfBirthLayout, bodyWeightError);
    }
    if ((dirtyFlags & 0x8230020L) != 0) {
      TextViewBindingAdapter.setText(firstNameInput, firstName);
    }
    if ((dirtyFlags & 0x8020100L) != 0) {
      ViewBindingAdapters.setErrorRes(firstNameLayout, bodySizeError);
    }
    if ((dirtyFlags & 0x8430020L) != 0) {
      TextViewBindingAdapter.setText(lastNameInput, lastName);
    }
    if ((dirtyFlags & 0x8020400L) != 0) {
      // The hint and the error of lastNameLayout have separate bits, 0x400 and 0x4000, so either
      // can change without the other being rewritten.
      lastNameLayout.setHint(averageSpeedTitle);
    }
    if ((dirtyFlags & 0x8024000L) != 0) {
      ViewBindingAdapters.setErrorRes(lastNameLayout, averageSpeedError);
    }
    if ((dirtyFlags & 0x8020004L) != 0) {
      TextViewBindingAdapter.setText(emailInput, averageSpeedString);
    }
    if ((dirtyFlags & 0x8020040L) != 0) {
      // genderDropdown's shown text comes from getLengthUnitText and is written with
      // setTextWithoutFilter.
      ViewBindingAdapters.setTextWithoutFilter(genderDropdown, lengthUnitText);
    }
    if ((dirtyFlags & 0x8021000L) != 0) {
      ViewBindingAdapters.setTextWithoutFilter(countryDropdown, energyUnitText);
    }
    if ((dirtyFlags & 0x8020010L) != 0) {
      ViewBindingAdapters.setErrorRes(zipLayout, co2EmissionsPerKmError);
    }
    if ((dirtyFlags & 0x9030020L) != 0) {
      TextViewBindingAdapter.setText(zipInput, zip);
    }
    if ((dirtyFlags & 0x8028000L) != 0) {
      ViewBindingAdapters.setErrorRes(cityLayout, carCostsPerKmError);
    }
    if ((dirtyFlags & 0xa030020L) != 0) {
      TextViewBindingAdapter.setText(heightInput, height);
    }
    if ((dirtyFlags & 0x8020008L) != 0) {
      ViewBindingAdapters.setTextWithoutFilter(unitDropdown, vehicleTypeText);
    }
    if ((dirtyFlags & 0x8020080L) != 0) {
      ViewBindingAdapters.setTextWithoutFilter(languageDropdown, visibilityText);
    }
    // Bit 0x40000 drives both arrowIcon1's visibility and the load into arrowIcon2, so the two
    // always change together; the same drawable resource, looked up from arrowIcon2's context on
    // each load, is passed in both drawable positions.
    if ((dirtyFlags & 0x8070020L) != 0) {
      arrowIcon1.setVisibility(photoPlaceholderVisibility);
      ViewBindingAdapters.loadImage(arrowIcon2, photoUrl,
          AppCompatResources.getDrawable(arrowIcon2.getContext(), 2131230972),
          AppCompatResources.getDrawable(arrowIcon2.getContext(), 2131230972),
          Boolean.TRUE, null);
    }
    if ((dirtyFlags & 0x80b0020L) != 0) {
      TextViewBindingAdapter.setText(hintLabel, email);
    }
    if ((dirtyFlags & 0x8020800L) != 0) {
      ViewBindingAdapters.setErrorRes(phoneLayout, mailAddressError);
    }
    if ((dirtyFlags & 0x8130020L) != 0) {
      TextViewBindingAdapter.setText(phoneInput, phone);
    }
    if ((dirtyFlags & 0x8020200L) != 0) {
      ViewBindingAdapters.setTextWithoutFilter(languageInput, genderText);
    }
    if ((dirtyFlags & 0x8022000L) != 0) {
      // CompoundButtonBindingAdapter.setChecked touches the box only when its state differs, so
      // echoing a state the user just set does not fire the watcher again.
      CompoundButtonBindingAdapter.setChecked(firstCheckBox, enabled);
    }
    if ((dirtyFlags & 0x8830020L) != 0) {
      CompoundButtonBindingAdapter.setChecked(secondCheckBox, newsletterSubscribed);
    }
    if ((dirtyFlags & 0xc030020L) != 0) {
      CompoundButtonBindingAdapter.setChecked(thirdCheckBox, marketingOptIn);
    }
  }
  // Listener Stub Implementations

  public static class ActionClickListener7 implements android.view.View.OnClickListener{
    /**
     * Holds the presenter handed over by setValue; onClick uses it directly, and executeBindings
     * attaches a listener only through setValue, which returns null in place of this when the
     * presenter is null. Every ActionClickListener class below follows the same contract.
     */
    private ToggleViewModel value;
    /**
     * Returns this so the result can go straight to setOnClickListener, or null so no listener is
     * attached when there is no presenter.
     */
    public ActionClickListener7 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on saveLabel arrive here.
      this.value.onPublicClicked(arg0);
    }
  }
  public static class ActionClickListener8 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener8 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on deleteLabel arrive here.
      this.value.onPrivateClicked(arg0);
    }
  }
  public static class ActionClickListener9 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener9 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on cancelLabel arrive here.
      this.value.onSharedClicked(arg0);
    }
  }
  public static class ActionClickListener2 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener2 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on logoutLabel arrive here.
      this.value.onDeleteClicked(arg0);
    }
  }
  public static class ActionClickListener4 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener4 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on phoneContainer arrive here.
      this.value.onProfileImageClicked(arg0);
    }
  }
  public static class ActionClickListener5 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener5 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on saveButton arrive here.
      this.value.onLogoutClicked(arg0);
    }
  }
  public static class ActionClickListener3 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener3 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on emailContainer arrive here.
      this.value.onIsSubscribedToNewsLetterClicked(arg0);
    }
  }
  public static class ActionClickListener6 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener6 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on unitContainer arrive here.
      this.value.onToggleClicked(arg0);
    }
  }
  public static class ActionClickListener1 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener1 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on dateOfBirthInput arrive here.
      this.value.onDateOfBirthClicked(arg0);
    }
  }
  public static class ActionClickListener10 implements android.view.View.OnClickListener{
    private ToggleViewModel value;
    public ActionClickListener10 setValue(ToggleViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Clicks on languageContainer arrive here.
      this.value.onTogglePublic(arg0);
    }
  }

  /**
   * Stores the presenter, sets bit 0x20000 so every presenter-dependent block reruns, reports
   * property 16 to observers of this binding, and schedules executeBindings. Only the flag update
   * is inside the lock; the field write is not.
   */
  @Override
  public void setPresenter(@Nullable ToggleViewModel presenter) {
    this.presenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x20000L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  /**
   * True while any bit is set, including the -1 start value and the 0x8000000 left by
   * invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Replaces the pending bits with 0x8000000 instead of adding to them; because every mask in
   * executeBindings includes that bit, the next pass rereads every source and reinstalls every
   * watcher.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8000000L;
    }
    requestRebind();
  }

  /**
   * Receives change callbacks from registered observables: localFieldId is the slot given to
   * updateLiveDataRegistration or updateRegistration, and the result tells the caller whether a
   * rebind is needed. An unknown slot returns false and leaves the flags unchanged.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUserDateOfBirthString((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeViewModelUserBodyWeightError((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeViewModelUserAverageSpeedConvertedString((MutableLiveData) object, fieldId);
      case 3 :
        return onChangeViewModelUserBikeTypeString((MutableLiveData) object, fieldId);
      case 4 :
        return onChangeViewModelUserCO2EmissionsPerKmError((MutableLiveData) object, fieldId);
      case 5 :
        return onChangeViewModelUserProfileGetValue((ObservableUserProfile) object, fieldId);
      case 6 :
        return onChangeViewModelUserLengthUnitString((MutableLiveData) object, fieldId);
      case 7 :
        return onChangeViewModelUserWayPrivacyString((MutableLiveData) object, fieldId);
      case 8 :
        return onChangeViewModelUserBodySizeError((MutableLiveData) object, fieldId);
      case 9 :
        return onChangeViewModelUserGenderString((MutableLiveData) object, fieldId);
      case 10 :
        return onChangeViewModelUserAverageSpeedTitle((MutableLiveData) object, fieldId);
      case 11 :
        return onChangeViewModelUserMailAddressError((MutableLiveData) object, fieldId);
      case 12 :
        return onChangeViewModelUserEnergyUnitString((MutableLiveData) object, fieldId);
      case 13 :
        return onChangeViewModelUserCheckedState((MutableLiveData) object, fieldId);
      case 14 :
        return onChangeViewModelUserAverageSpeedError((MutableLiveData) object, fieldId);
      case 15 :
        return onChangeViewModelUserCarCostsPerKmError((MutableLiveData) object, fieldId);
      case 16 :
        return onChangeViewModelUserProfile((MutableLiveData) object, fieldId);
    }
    return false;
  }

  /**
   * fieldId 0 is the whole-object change id that LiveData callbacks report; it sets bit 0x1, which
   * feeds dateOfBirthInput's text. Each LiveData handler below accepts only id 0 and returns false
   * for any other.
   */
  private boolean onChangeViewModelUserDateOfBirthString(MutableLiveData ViewModelUserDateOfBirthString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 feeds the error on dateOfBirthLayout.
   */
  private boolean onChangeViewModelUserBodyWeightError(MutableLiveData ViewModelUserBodyWeightError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 feeds emailInput's text.
   */
  private boolean onChangeViewModelUserAverageSpeedConvertedString(MutableLiveData ViewModelUserAverageSpeedConvertedString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 feeds unitDropdown's text.
   */
  private boolean onChangeViewModelUserBikeTypeString(MutableLiveData ViewModelUserBikeTypeString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 feeds the error on zipLayout.
   */
  private boolean onChangeViewModelUserCO2EmissionsPerKmError(MutableLiveData ViewModelUserCO2EmissionsPerKmError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Maps the profile's property ids to the bits of the views they feed: 4 to 0x200000 for
   * firstNameInput, 3 to 0x400000 for lastNameInput, 9 to 0x100000 for phoneInput, 5 to 0x2000000
   * for heightInput, 6 to 0x1000000 for zipInput, 11 to 0x40000 for both image views, 14 to
   * 0x800000 for secondCheckBox, 12 to 0x4000000 for thirdCheckBox and 15 to 0x80000 for
   * hintLabel. Id 0 sets 0x20, which refreshes all of them; any other id returns false.
   */
  private boolean onChangeViewModelUserProfileGetValue(ObservableUserProfile ViewModelUserProfileGetValue, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized (this) {
        mDirtyFlags |= 0x40000L;
      }
      return true;
    }
    else if (fieldId == 15) {
      synchronized (this) {
        mDirtyFlags |= 0x80000L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized (this) {
        mDirtyFlags |= 0x100000L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized (this) {
        mDirtyFlags |= 0x200000L;
      }
      return true;
    }
    else if (fieldId == 3) {
      synchronized (this) {
        mDirtyFlags |= 0x400000L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized (this) {
        mDirtyFlags |= 0x800000L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized (this) {
        mDirtyFlags |= 0x1000000L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized (this) {
        mDirtyFlags |= 0x2000000L;
      }
      return true;
    }
    else if (fieldId == 12) {
      synchronized (this) {
        mDirtyFlags |= 0x4000000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x40 feeds genderDropdown's text.
   */
  private boolean onChangeViewModelUserLengthUnitString(MutableLiveData ViewModelUserLengthUnitString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x80 feeds languageDropdown's text.
   */
  private boolean onChangeViewModelUserWayPrivacyString(MutableLiveData ViewModelUserWayPrivacyString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x100 feeds the error on firstNameLayout.
   */
  private boolean onChangeViewModelUserBodySizeError(MutableLiveData ViewModelUserBodySizeError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x200 feeds languageInput's text.
   */
  private boolean onChangeViewModelUserGenderString(MutableLiveData ViewModelUserGenderString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x400 feeds the hint on lastNameLayout.
   */
  private boolean onChangeViewModelUserAverageSpeedTitle(MutableLiveData ViewModelUserAverageSpeedTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x800 feeds the error on phoneLayout.
   */
  private boolean onChangeViewModelUserMailAddressError(MutableLiveData ViewModelUserMailAddressError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x1000 feeds countryDropdown's text.
   */
  private boolean onChangeViewModelUserEnergyUnitString(MutableLiveData ViewModelUserEnergyUnitString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2000 feeds firstCheckBox's checked state.
   */
  private boolean onChangeViewModelUserCheckedState(MutableLiveData ViewModelUserCheckedState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4000 feeds the error on lastNameLayout.
   */
  private boolean onChangeViewModelUserAverageSpeedError(MutableLiveData ViewModelUserAverageSpeedError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8000 feeds the error on cityLayout.
   */
  private boolean onChangeViewModelUserCarCostsPerKmError(MutableLiveData ViewModelUserCarCostsPerKmError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Id 0 sets bit 0x10000, which rereads the profile from the LiveData and re-registers slot 5; id
   * 11 sets the same bit 0x40000 as the profile's own property 11, refreshing both image views.
   */
  private boolean onChangeViewModelUserProfile(MutableLiveData UserProfile, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized (this) {
        mDirtyFlags |= 0x40000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Accepts only variable id 16, the same id setPresenter reports, and casts the value to
   * ToggleViewModel, so a non-null value of another type throws ClassCastException; any other id
   * returns false and changes nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (16 == variableId) {
        setPresenter((ToggleViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }
}
