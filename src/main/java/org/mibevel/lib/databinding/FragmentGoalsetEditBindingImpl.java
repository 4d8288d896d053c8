/*
 * Fills FragmentGoalsetEditBinding from the edit layout and pushes GoalViewModel state into its
 * views. The constructor maps 25 slots and hands thirteen views to the base class. It also keeps
 * the root, three LinearLayout sections and a footer, and wraps six included divider layouts.
 * Assigning a model sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock; when either bit is set, it reads nine
 * values from the model and writes two texts, one image and six visibilities.
 */
package org.mibevel.lib.databinding;

import app.imaging.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.goal.GoalViewModel;

import com.google.android.material.chip.ChipGroup;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;
import org.mibevel.lib.view.InformationFooterLinearLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentGoalsetEditBindingImpl extends FragmentGoalsetEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * Each of the six divider fields is wrapped in GroupDividerBinding only when its slot, one of
     * 13–18, holds a view; otherwise it stays null.
     */
    @Nullable
    private final GroupDividerBinding mboundView101;
    @Nullable
    private final GroupDividerBinding mboundView11;
    @NonNull
    private final InformationFooterLinearLayout mboundView111;
    @Nullable
    private final GroupDividerBinding mboundView12;
    @Nullable
    private final GroupDividerBinding mboundView4;
    @NonNull
    private final LinearLayout mboundView7;
    @Nullable
    private final GroupDividerBinding mboundView71;
    @Nullable
    private final GroupDividerBinding mboundView8;

    static {
        // The divider layouts are bound by hand in the constructor rather than through an includes
        // table.
        sIncludes = null;
        // Only the views with no expressions are listed, at slots 12 and 19–24; mapBindings finds
        // the remaining slots from tags on the views themselves.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.editGoalSetTitleLayout, 19);
        sViewsWithIds.put(R.id.editGoalSetGoalsRecyclerView, 20);
        sViewsWithIds.put(R.id.editGoalSetTimespanComposeView, 21);
        sViewsWithIds.put(R.id.editGoalSetTimespanInfo, 22);
        sViewsWithIds.put(R.id.editGoalSetSearchTagsChipGroup, 23);
        sViewsWithIds.put(R.id.editGoalSetVisibilityComposeView, 24);
    }

    public FragmentGoalsetEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots, indices 0 through 24, matching the highest listed index, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentGoalsetEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 6 is
        // the add-goal button, slot 3 the title field and slot 2 the logo image.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[20]
            , (ChipGroup) bindings[23]
            , (EditText) bindings[9]
            , (LinearLayout) bindings[8]
            , (ComposeView) bindings[21]
            , (InformationFooterLinearLayout) bindings[22]
            , (LinearLayout) bindings[19]
            , (EditText) bindings[3]
            , (ComposeView) bindings[24]
            , (bindings[12] != null) ? ToolbarBinding.bind((View) bindings[12]) : null
            );
        // Removes the mapping tags from the bound views once they are located, so the tags do not
        // linger on the views.
        this.editGoalSetAddGoalButton.setTag(null);
        this.editGoalSetDescriptionEditText.setTag(null);
        this.editGoalSetDescriptionLayout.setTag(null);
        this.editGoalSetGoalLogoImageView.setTag(null);
        this.editGoalSetSearchTagsEditText.setTag(null);
        this.editGoalSetTagsLayout.setTag(null);
        this.editGoalSetTitleTextView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        // The field suffixes do not follow slot numbers: mboundView101 comes from slot 18 and
        // mboundView11 from slot 13, so match fields by slot when changing them.
        this.mboundView101 = (bindings[18] != null) ? GroupDividerBinding.bind((View) bindings[18]) : null;
        this.mboundView11 = (bindings[13] != null) ? GroupDividerBinding.bind((View) bindings[13]) : null;
        this.mboundView111 = (InformationFooterLinearLayout) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView12 = (bindings[15] != null) ? GroupDividerBinding.bind((View) bindings[15]) : null;
        this.mboundView4 = (bindings[14] != null) ? GroupDividerBinding.bind((View) bindings[14]) : null;
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (bindings[16] != null) ? GroupDividerBinding.bind((View) bindings[16]) : null;
        this.mboundView8 = (bindings[17] != null) ? GroupDividerBinding.bind((View) bindings[17]) : null;
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Ensures the first executeBindings writes every view; with no model yet, the writes use
        // the defaults described in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping a pending 0x1, but either bit alone makes
                // executeBindings refresh every view, so nothing is lost.
                mDirtyFlags = 0x2l;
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
        if (BR.viewModel == variableId) {
            setViewModel((GoalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GoalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets 0x1 under the same lock executeBindings uses to read and clear the flags. A model
        // set after that snapshot therefore stays flagged for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that viewModel changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags, then clears them. Anything flagged while the views are
        // being written leads to a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleTextString = null;
        int viewModelIsNewGoalBooleanViewVISIBLEViewGONE = 0;
        int viewModelIsUnsavedBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelIsVisiblePublicBoolean = false;
        int viewModelIsVisiblePublicBooleanViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDescriptionTextString = null;
        boolean viewModelHasFewSearchTagsBoolean = false;
        int viewModelCanAddGoalBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelCanEditBoolean = false;
        // Read once into a local, so every getter below works on the same model even if
        // setViewModel runs meanwhile.
        GoalViewModel viewModel = mViewModel;
        int viewModelLogoUrlInt = 0;
        boolean viewModelIsNewGoalBoolean = false;
        boolean viewModelIsUnsavedBoolean = false;
        boolean viewModelCanAddGoalBoolean = false;
        int viewModelHasFewSearchTagsBooleanViewVISIBLEViewGONE = 0;
        int viewModelCanEditBooleanViewGONEViewVISIBLE = 0;

        // 0x3 covers both 0x1 (model replaced) and 0x2 (invalidateAll); either one means every
        // value is re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, each value keeps its default: both texts null, the logo int
                // 0, and all six booleans false.
                if (viewModel != null) {
                    // read viewModel.isVisiblePublic
                    viewModelIsVisiblePublicBoolean = viewModel.isVisiblePublic();
                    // read viewModel.canAddGoal
                    viewModelCanAddGoalBoolean = viewModel.canAddGoal();
                    // read viewModel.canEdit
                    viewModelCanEditBoolean = viewModel.canEdit();
                    // read viewModel.hasFewSearchTags
                    viewModelHasFewSearchTagsBoolean = viewModel.hasFewSearchTags();
                    // read viewModel.titleText
                    viewModelTitleTextString = viewModel.getTitleText();
                    // read viewModel.descriptionText
                    viewModelDescriptionTextString = viewModel.getDescriptionText();
                    // read viewModel.isNewGoal
                    viewModelIsNewGoalBoolean = viewModel.isNewGoal();
                    // read viewModel.logoUrl
                    viewModelLogoUrlInt = viewModel.getLogoUrl();
                    // read viewModel.isUnsaved
                    viewModelIsUnsavedBoolean = viewModel.isUnsaved();
                }
            // Following the flag mapping at the end, each boolean ORs one bit of a pair into the
            // local copy, the higher bit for true. For example, isVisiblePublic true adds 0x8 and
            // false adds 0x4. The writes below test only 0x3.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsVisiblePublicBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelCanAddGoalBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelCanEditBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasFewSearchTagsBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsNewGoalBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsUnsavedBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.isVisiblePublic ? View.VISIBLE : View.GONE
                viewModelIsVisiblePublicBooleanViewVISIBLEViewGONE = (viewModelIsVisiblePublicBoolean) ? View.VISIBLE : View.GONE;
                // read viewModel.canAddGoal ? View.VISIBLE : View.GONE
                viewModelCanAddGoalBooleanViewVISIBLEViewGONE = (viewModelCanAddGoalBoolean) ? View.VISIBLE : View.GONE;
                // read viewModel.canEdit ? View.GONE : View.VISIBLE
                viewModelCanEditBooleanViewGONEViewVISIBLE = (viewModelCanEditBoolean) ? View.GONE : View.VISIBLE;
                // read viewModel.hasFewSearchTags ? View.VISIBLE : View.GONE
                viewModelHasFewSearchTagsBooleanViewVISIBLEViewGONE = (viewModelHasFewSearchTagsBoolean) ? View.VISIBLE : View.GONE;
                // read viewModel.isNewGoal ? View.VISIBLE : View.GONE
                viewModelIsNewGoalBooleanViewVISIBLEViewGONE = (viewModelIsNewGoalBoolean) ? View.VISIBLE : View.GONE;
                // read viewModel.isUnsaved ? View.VISIBLE : View.GONE
                viewModelIsUnsavedBooleanViewVISIBLEViewGONE = (viewModelIsUnsavedBoolean) ? View.VISIBLE : View.GONE;
        }
        // Worked case with a null model: canEdit false makes footer mboundView111 VISIBLE, because
        // that mapping is inverted, and the other five visibilities become GONE. Both texts are
        // set to null and the image gets 0.
        if ((dirtyFlags & 0x3L) != 0) {

            this.editGoalSetAddGoalButton.setVisibility(viewModelCanAddGoalBooleanViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText returns early when the field already shows the same
            // characters, so a rebind does not reset text the user is editing.
            TextViewBindingAdapter.setText(this.editGoalSetDescriptionEditText, viewModelDescriptionTextString);
            // Passes the int read from getLogoUrl to ViewBindingAdapters.setImageRes.
            ViewBindingAdapters.setImageRes(this.editGoalSetGoalLogoImageView, viewModelLogoUrlInt);
            // The search-tag input is shown only while hasFewSearchTags is true.
            this.editGoalSetSearchTagsEditText.setVisibility(viewModelHasFewSearchTagsBooleanViewVISIBLEViewGONE);
            // The whole tags section is shown only when the goal set is public.
            this.editGoalSetTagsLayout.setVisibility(viewModelIsVisiblePublicBooleanViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.editGoalSetTitleTextView, viewModelTitleTextString);
            // The section in slot 10 is shown only while isUnsaved is true.
            this.mboundView10.setVisibility(viewModelIsUnsavedBooleanViewVISIBLEViewGONE);
            // Inverted mapping: the footer appears when canEdit is false and is hidden when
            // editing is allowed.
            this.mboundView111.setVisibility(viewModelCanEditBooleanViewGONEViewVISIBLE);
            // The section in slot 7 is shown only for a new goal.
            this.mboundView7.setVisibility(viewModelIsNewGoalBooleanViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): viewModel.isVisiblePublic
        flag 3 (0x8L): viewModel.isVisiblePublic
        flag 4 (0x10L): viewModel.isNewGoal
        flag 5 (0x20L): viewModel.isNewGoal
        flag 6 (0x40L): viewModel.hasFewSearchTags
        flag 7 (0x80L): viewModel.hasFewSearchTags
        flag 8 (0x100L): viewModel.canEdit
        flag 9 (0x200L): viewModel.canEdit
        flag 10 (0x400L): viewModel.canAddGoal
        flag 11 (0x800L): viewModel.canAddGoal
        flag 12 (0x1000L): viewModel.isUnsaved
        flag 13 (0x2000L): viewModel.isUnsaved
    flag mapping end*/
}
