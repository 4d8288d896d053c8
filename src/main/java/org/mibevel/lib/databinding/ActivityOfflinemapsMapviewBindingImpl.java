/*
 * Connects an offline-maps screen to an OfflineMapsDownloadViewModel and copies the model's
 * progress and download text into a progress bar and a text view. The constructor collects the
 * view tree into a nine-slot array, hands the slots to the superclass and then invalidates
 * everything. Each change sets a bit in mDirtyFlags while holding the instance lock.
 * executeBindings takes and clears those bits, writes the view-model values when the view-model
 * bit or the invalidate-all bit is set, and then runs the included legend binding. The legend is
 * registered as a contained binding, so its changes, invalidation and lifecycle owner follow this
 * binding.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;
import org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityOfflinemapsMapviewBindingImpl extends ActivityOfflinemapsMapviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total; the legend layout is included inside the view at slot 1, and its
        // binding goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"activity_offlinemaps_mapview_legend"},
            new int[] {5},
            new int[] {R.layout.activity_offlinemaps_mapview_legend});
        // These views are found by resource ID and placed at the given slot indices, which the
        // constructor reads back by number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.offlinemaps_button_layout, 6);
        sViewsWithIds.put(R.id.offlinemaps_map_view, 7);
        sViewsWithIds.put(R.id.offlinemaps_button, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    // 0x1: mapLegend, 0x2: viewModel, 0x4: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOfflinemapsMapviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a nine-element array that uses the slot
        // layout from sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOfflinemapsMapviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is passed, and onFieldChange treats it as the legend at index 0; if slot
        // 4 is empty, the toolbar binding is null.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (org.mibevel.lib.databinding.ActivityOfflinemapsMapviewLegendBinding) bindings[5]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[7]
            , bindings[4] != null ? ToolbarBinding.bind((View) bindings[4]) : null
            );
        // Clearing the tags that mapBindings used to find these bound views leaves them untagged
        // once the binding exists.
        this.downloadProgressBar.setTag(null);
        this.downloadText.setTag(null);
        // Registering the legend as local field 0 routes its change notifications into
        // onFieldChange.
        setContainedBinding(this.mapLegend);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes every bound value, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with the invalidate-all bit alone, then
                // cascades the invalidation to the legend.
                mDirtyFlags = 0x4L;
        }
        mapLegend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported when this binding has bits set or when the legend still has
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapLegend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable recognised here; any other ID returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((OfflineMapsDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OfflineMapsDownloadViewModel ViewModel) {
        // The field is stored before the dirty bit is set, so the next executeBindings reads the
        // new model, including null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The legend gets the same lifecycle owner, so both bindings observe under one lifecycle.
        mapLegend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapLegend((org.mibevel.lib.databinding.ActivityOfflinemapsMapviewLegendBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapLegend(org.mibevel.lib.databinding.ActivityOfflinemapsMapviewLegendBinding MapLegend, int fieldId) {
        // Only a whole-binding change of the legend marks bit 0x1; other field IDs return false
        // and leave the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means changes that arrive during this pass
        // set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDownloadText = null;
        org.mibevel.lib.offlinemaps.model.OfflineMapsDownloadViewModel viewModel = mViewModel;
        int viewModelProgress = 0;

        // 0x6 combines the view-model bit (0x2) and the invalidate-all bit (0x4); with flags of
        // 0x1 only, 0x1 & 0x6 is 0 and the views are left as they are. A null model writes
        // progress 0 and null text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.downloadText
                    viewModelDownloadText = viewModel.getDownloadText();
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.downloadProgressBar.setProgress(viewModelProgress);
            TextViewBindingAdapter.setText(this.downloadText, viewModelDownloadText);
        }
        // After its own views are updated, the legend runs its pending bindings.
        executeBindingsOn(mapLegend);
    }
}
