/*
 * Keeps the error views of the goal-set list in step with a SearchViewModel. Bit 0x1 marks a new
 * value from the observed errorMessage LiveData, 0x2 a new model and 0x4 a full refresh. All three
 * lie in mask 0x7, so any set bit reruns the single error path. executeBindings reads errorMessage
 * and shows the error layout with its message when the value is non-null, hiding it otherwise. The
 * RecyclerView and refresh layout are only mapped and handed to the base class.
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

public class FragmentGoalsetBrowserGoalsetsBindingImpl extends FragmentGoalsetBrowserGoalsetsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 are found by view id; slots 0 to 2 are the views that take bound values.
    sViewsWithIds.put(ResourceIdsMany.goalSetBrowserRefreshLayout, 3);
    sViewsWithIds.put(ResourceIdsMany.goalSetBrowserRecyclerView, 4);
  }

  private final LinearLayout mboundView0;

  // fields
  private long mDirtyFlags;

  public FragmentGoalsetBrowserGoalsetsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 5 slots, one more than the highest index used, which is 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentGoalsetBrowserGoalsetsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 1: errorMessage is observed in slot 0, the id that onFieldChange handles.
    super(bindingComponent, root, 1, (android.widget.FrameLayout) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[4], (org.mibevel.lib.view.ListSwipeRefreshLayout) bindings[3]);
    // Starts with all bits set, but invalidateAll below replaces this with 0x4.
    this.mDirtyFlags = -1L;
    this.goalSetBrowserErrorStatusLayout.setTag(null);
    this.goalSetBrowserErrorStatusTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
        // 0x4 falls within mask 0x7, so the next pass refreshes both error views.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than BR.viewModel returns false and changes nothing.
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
    // A null model leads the next pass to clear the error text and hide the error layout.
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
   * Marks 0x1 only for a change reported as BR._all; any other fieldId returns false and requests
   * nothing.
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
    // The flags are copied and cleared under the lock, so a change during the pass is kept for the
    // next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchViewModel viewModel = mViewModel;
    LiveData<String> viewModelErrorMessage = null;
    String viewModelErrorMessageGetValue = null;
    boolean viewModelErrorMessageIsErrorStatus = false;
    int viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout = 0;

    if ((dirtyFlags & 0x7L) != 0L) {
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.errorMessage
                viewModelErrorMessage = viewModel.getErrorMessage();
            }
        }
        // Binds slot 0 to the current errorMessage LiveData, which is null when there is no model,
        // so its emissions come back through onFieldChange with id 0.
        updateLiveDataRegistration(0, viewModelErrorMessage);

        // A null LiveData and a null value both count as no error: the layout becomes GONE.
        if (viewModelErrorMessage != null) {
            // read viewModel.errorMessage.getValue()
            viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
        }

        // viewModel.errorMessage.getValue() != null
        viewModelErrorMessageIsErrorStatus = (viewModelErrorMessageGetValue) != (null);
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModelErrorMessageIsErrorStatus) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        // viewModel.errorMessage.getValue() != null ? View.VISIBLE : View.GONE
        viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout = ((viewModelErrorMessageIsErrorStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The text is written even when null, which clears a message shown earlier.
    if ((dirtyFlags & 0x7L) != 0L) {

        this.goalSetBrowserErrorStatusLayout.setVisibility(viewModelErrorMessageIsErrorStatusVisibleGoalSetBrowserErrorStatusLayout);
        TextViewBindingAdapter.setText(this.goalSetBrowserErrorStatusTextView, viewModelErrorMessageGetValue);
    }
  }
}
