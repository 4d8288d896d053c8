/*
 * Keeps the goal-set browser views in step with a SearchViewModel through three dirty bits: 0x1
 * when the observed errorMessage LiveData changes, 0x2 when a new model is set, and 0x4 for a full
 * refresh. executeBindings shows the error layout and text while errorMessage holds a non-null
 * value, and shows the public info row when isLocationAvailable() returns true. Only errorMessage
 * is observed. isLocationAvailable is read only on the 0x2 or 0x4 path, so a change in it shows
 * only after setViewModel or invalidateAll.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.goal.SearchViewModel;

import org.mibevel.lib.BR;
import org.mibevel.lib.ResourceIdsMany;

public class FragmentGoalsetBrowserBindingImpl extends FragmentGoalsetBrowserBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts go through sIncludes; the toolbar is wrapped separately in the
    // constructor.
    sIncludes = null;
    // Slots 4 to 6 are found by view id; slots 0 to 3 are the views that take bound values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.toolbar, 4);
    sViewsWithIds.put(ResourceIdsMany.composeView, 5);
    sViewsWithIds.put(ResourceIdsMany.goalSetBrowserLoadingProgressBar, 6);
  }

  private final LinearLayout mboundView0;

  // fields
  private long mDirtyFlags;

  public FragmentGoalsetBrowserBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 7 slots, one more than the highest index used, which is 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentGoalsetBrowserBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: only errorMessage is observed, in slot 0. Slot 4 holds the root view of
    // the included toolbar, which is wrapped with ToolbarBinding.bind, or null if it is absent.
    super(bindingComponent, root, 1, (androidx.compose.ui.platform.ComposeView) bindings[5], (android.widget.FrameLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ProgressBar) bindings[6], (org.mibevel.lib.view.InformationTableRow) bindings[1], bindings[4] != null ? ToolbarBinding.bind((android.view.View) bindings[4]) : null);
    // Starts with all bits set, but invalidateAll below replaces this with 0x4.
    this.mDirtyFlags = -1L;
    this.goalSetBrowserErrorStatusLayout.setTag(null);
    this.goalSetBrowserErrorStatusTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.publicGoalSetInfoTableRow.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies in both masks 0x7 and 0x6, so the next pass updates every bound view.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(SearchViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return onChangeViewModelErrorStatusString((androidx.lifecycle.MutableLiveData) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Marks 0x1 only for BR._all; with 0x1 alone, mask 0x6 is zero, so the info row keeps its
   * visibility.
   */
  private boolean onChangeViewModelErrorStatusString(MutableLiveData object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so changes that arrive during this pass
    // trigger another one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchViewModel viewModel = mViewModel;
    LiveData<String> viewModelErrorMessage = null;
    String viewModelErrorMessageGetValue = null;
    boolean viewModelIsLocationAvailable = false;
    int viewModelIsLocationAvailableVisiblePublicGoalSetInfoTableRow = 0;
    boolean viewModelErrorMessageIsErrorStatus = false;
    int viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout = 0;

    if ((dirtyFlags & 0x7L) != 0L) {
        // 0x6 means a new model or a full refresh; a bare errorMessage change (0x1) skips the
        // isLocationAvailable call, and the flag stays false.
        if ((dirtyFlags & 0x6L) != 0L) {
            if (viewModel != null) {
                // viewModel.isLocationAvailable()
                viewModelIsLocationAvailable = viewModel.isLocationAvailable();
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (viewModelIsLocationAvailable) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // viewModel.isLocationAvailable() ? View.VISIBLE : View.GONE
            viewModelIsLocationAvailableVisiblePublicGoalSetInfoTableRow = ((viewModelIsLocationAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // errorMessage is fetched from the model again on every pass, including one caused only by
        // 0x1.
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.errorMessage
                viewModelErrorMessage = viewModel.getErrorMessage();
            }
        }
        // Binds slot 0 to the current LiveData, which is null without a model, so its emissions
        // reach onFieldChange with id 0.
        updateLiveDataRegistration(0, viewModelErrorMessage);

        // A null LiveData and a null value both count as no error.
        if (viewModelErrorMessage != null) {
            // read viewModel.errorMessage.getValue()
            viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
        }

        // viewModel.errorMessage.getValue() != null
        viewModelErrorMessageIsErrorStatus = (viewModelErrorMessageGetValue) != (null);
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModelErrorMessageIsErrorStatus) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        // viewModel.errorMessage.getValue() != null ? View.VISIBLE : View.GONE
        viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout = ((viewModelErrorMessageIsErrorStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Any set bit refreshes the error layout and text, and the text is written even when null.
    if ((dirtyFlags & 0x7L) != 0L) {

        this.goalSetBrowserErrorStatusLayout.setVisibility(viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout);
        TextViewBindingAdapter.setText(this.goalSetBrowserErrorStatusTextView, viewModelErrorMessageGetValue);
    }
    // The info row is written only on a new model or a full refresh.
    if ((dirtyFlags & 0x6L) != 0L) {

        this.publicGoalSetInfoTableRow.setVisibility(viewModelIsLocationAvailableVisiblePublicGoalSetInfoTableRow);
    }
  }
}
