/*
 * Concrete user-report binding that copies a waypoint's name, address and hint from the view
 * model's LiveData into three TextViews, and shows or hides the hint view from a Boolean LiveData.
 * Calling setViewModel, or a change in either observed LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and re-reads
 * only the LiveData whose own bit, the view-model bit or the full bit is set. It re-registers that
 * LiveData in its local field slot, so later changes arrive through onFieldChange, and writes the
 * results to the views. The included divider layout is bound separately when its view exists.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.Waypoint;

import org.mibevel.lib.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SheetViewUserReportBindingImpl extends SheetViewUserReportBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 6 to 11. Slots 0 to 5 hold the root, the inner layout, the hint text, the
    // two address texts and the included divider, which are found without an id entry here.
    sViewsWithIds.put(R.id.grabberSpacing, 6);
    sViewsWithIds.put(R.id.grabberView, 7);
    sViewsWithIds.put(R.id.descriptionTextView, 8);
    sViewsWithIds.put(R.id.locationView, 9);
    sViewsWithIds.put(R.id.reportTextInputLayout, 10);
    sViewsWithIds.put(R.id.reportEditText, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @Nullable
  private final GroupDividerLineBinding mboundView11;
  @NonNull
  private final TextView mboundView2;

  public SheetViewUserReportBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots cover indices 0 through 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private SheetViewUserReportBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local field slots: 0 for the waypoint LiveData and 1 for the hint-visibility LiveData,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.view.View) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (com.google.android.material.textfield.TextInputEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        );
    this.addressSubtitle.setTag(null);
    this.addressTitle.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // The divider view may be absent from the inflated tree, in which case mboundView11 stays
    // null.
    this.mboundView11 = bindings[5] != null ? GroupDividerLineBinding.bind((android.view.View) bindings[5]) : null;
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x8 rather than OR-ing it in, which drops any narrower bits. 0x8 lies in both
        // the 0xd and 0xe masks, so every view is rewritten on the next pass, including the first
        // one triggered by the constructor.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is handled; any other id returns false and leaves the binding
    // unchanged.
    if (org.mibevel.lib.BR.viewModel == variableId) {
      setViewModel((org.mibevel.lib.ui.userreport.UserReportViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable org.mibevel.lib.ui.userreport.UserReportViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 lies in both the 0xd and 0xe masks. A new view model therefore refreshes the texts
      // and the hint visibility, and re-registers both LiveData.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(org.mibevel.lib.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers are those passed to updateLiveDataRegistration in executeBindings. An unknown
    // slot is ignored and reported as no change by returning false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLocationWaypointLiveData((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeViewModelIsHintVisibleLiveData((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocationWaypointLiveData(MutableLiveData ViewModelLocationWaypointLiveData,
      int fieldId) {
    // Only the _all field id marks the binding dirty. Bit 0x1 then limits the next rebind to the
    // three waypoint texts, and returning true tells the base class a rebind is needed.
    if (fieldId == org.mibevel.lib.BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsHintVisibleLiveData(MutableLiveData ViewModelIsHintVisibleLiveData,
      int fieldId) {
    // Same rule for slot 1, setting 0x2 so that only the hint visibility is rewritten. For
    // example, flags 0x2 pass the 0xe mask (0x2 & 0xe = 0x2) but fail 0xd (0x2 & 0xd = 0).
    if (fieldId == org.mibevel.lib.BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags inside the lock means a change arriving while the views are
      // being written sets fresh bits for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelLocationWaypointLiveDataNameString = null;
    LiveData viewModelLocationWaypointLiveData = null;
    Waypoint viewModelLocationWaypointLiveDataGetValue = null;
    int viewModelIsHintVisibleLiveDataViewVISIBLEViewGONE = 0;
    java.lang.String viewModelLocationWaypointLiveDataAddressString = null;
    LiveData viewModelIsHintVisibleLiveData = null;
    java.lang.String viewModelLocationWaypointLiveDataHint = null;
    org.mibevel.lib.ui.userreport.UserReportViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelIsHintVisibleLiveDataGetValue = null;

    // 0xf is the union of all four bits. 0xd covers waypoint, view model and full rebind; 0xe
    // covers hint visibility, view model and full rebind.
    if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // With a null view model the LiveData stays null, and the three texts are
                        // later set to null.
                        viewModelLocationWaypointLiveData = viewModel.getReportData();
                    }
                    // Registers the LiveData read just now. Swapping the view model thus moves
                    // observation to the new LiveData, whose changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelLocationWaypointLiveData);

                    if (viewModelLocationWaypointLiveData != null) {
                        viewModelLocationWaypointLiveDataGetValue = (Waypoint) viewModelLocationWaypointLiveData.getValue();
                    }

                    // A LiveData with no value yet leaves the name, address and hint null, which
                    // clears all three texts.
                    if (viewModelLocationWaypointLiveDataGetValue != null) {
                        viewModelLocationWaypointLiveDataNameString = viewModelLocationWaypointLiveDataGetValue.getNameString();
                        viewModelLocationWaypointLiveDataAddressString = viewModelLocationWaypointLiveDataGetValue.getAddressString();
                        viewModelLocationWaypointLiveDataHint = viewModelLocationWaypointLiveDataGetValue.getHint();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelIsHintVisibleLiveData = viewModel.getNoLocation();
                    }
                    updateLiveDataRegistration(1, viewModelIsHintVisibleLiveData);

                    if (viewModelIsHintVisibleLiveData != null) {
                        viewModelIsHintVisibleLiveDataGetValue = (java.lang.Boolean) viewModelIsHintVisibleLiveData.getValue();
                    }
                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // unset LiveData hides the hint.
                    boolean viewModelIsHintVisibleLiveDataGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsHintVisibleLiveDataGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsHintVisibleLiveDataGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // true gives VISIBLE and false gives GONE, so a hidden hint takes no space in
                    // the layout.
                    viewModelIsHintVisibleLiveDataViewVISIBLEViewGONE = ((viewModelIsHintVisibleLiveDataGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
    }
    // Views are written only after all flags are evaluated. For example, dirty 0x1 writes the
    // texts (0x1 & 0xd = 0x1) but leaves visibility alone (0x1 & 0xe = 0).
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.addressSubtitle, viewModelLocationWaypointLiveDataAddressString);
        TextViewBindingAdapter.setText(this.addressTitle, viewModelLocationWaypointLiveDataNameString);
        TextViewBindingAdapter.setText(this.mboundView2, viewModelLocationWaypointLiveDataHint);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Visibility is applied to the same TextView that shows the waypoint hint.
        this.mboundView2.setVisibility(viewModelIsHintVisibleLiveDataViewVISIBLEViewGONE);
    }
  }

  // dirty bits: 0x1 waypoint data, 0x2 hint visibility, 0x4 view model, 0x8 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
