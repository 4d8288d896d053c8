/*
 * Binds a FavoriteLocationViewModel to an edit layout. The model's name, city and address fill the
 * title, subtitle and edit field, and isNamed chooses whether the label or the options layout is
 * shown. Text typed into the edit field is passed back to the model's setName through an
 * InverseBindingListener. Dirty bit 0x1 marks a new model and 0x2 a full invalidate.
 * executeBindings snapshots and clears these bits under the lock before it touches any views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.mibevel.lib.R;
import org.mibevel.lib.databinding.GroupDividerBinding;
import org.mibevel.lib.databinding.ToolbarBinding;

import favoritelocation.viewmodel.FavoriteLocationViewModel;

public class GroupEditLayoutBindingImpl extends GroupEditLayoutBinding{

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static{

        // Only the toolbar (slot 7) and content_layout (slot 11) are found by id; mapBindings
        // fills the other slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.content_layout, 11);
    }
    // views
    @NonNull private final LinearLayout rootLayout;
    /**
     * Each divider include is optional and stays null when its slot is empty.
     */
    @Nullable private final GroupDividerBinding dividerFirst;
    @Nullable private final GroupDividerBinding dividerSecond;
    @Nullable private final GroupDividerBinding dividerThird;
    @NonNull private final TextView labelView;
    @NonNull private final LinearLayout optionsLayout;
    // computed values
    private long dirtyFlags = -1L;

    public GroupEditLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root){

        // The array needs 12 slots because the constructor reads indexes 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GroupEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){

        // Slots map as follows: header is 2, title is 6, subtitle is 5, content is 11 and the edit
        // field is 1. The toolbar in slot 7 is wrapped by ToolbarBinding.bind only when it is
        // present.
        super(bindingComponent, root, 0, (LinearLayout)bindings[2], (TextView)bindings[6], (TextView)bindings[5], (LinearLayout)bindings[11],
                (EditText)bindings[1], bindings[7] != null ? ToolbarBinding.bind((View)bindings[7]) : null);

        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);

        // Slot order does not follow field order: dividerFirst comes from slot 8, dividerSecond
        // from slot 10 and dividerThird from slot 9.
        this.dividerFirst = bindings[8] != null ? GroupDividerBinding.bind((View)bindings[8]) : null;
        this.dividerSecond = bindings[10] != null ? GroupDividerBinding.bind((View)bindings[10]) : null;
        this.dividerThird = bindings[9] != null ? GroupDividerBinding.bind((View)bindings[9]) : null;

        labelView = (TextView)bindings[3];
        labelView.setTag(null);

        optionsLayout = (LinearLayout)bindings[4];
        optionsLayout.setTag(null);

        // Clears the mapping tags on the base-class views that receive bound values;
        // contentLayout, found by id, is left as is.
        headerLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        editText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override public void invalidateAll(){

        synchronized(this){
            // 0x2 is the invalidate-all bit. Together with the model bit 0x1, the mask 0x3 in
            // executeBindings covers both.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings(){

        synchronized(this){
            if(dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable){

        boolean handled = true;

        // Variable id 16 is the view model, the same id that setViewModel passes to
        // notifyPropertyChanged.
        if(16 == variableId){
            setViewModel((FavoriteLocationViewModel)variable);
        }
        else{
            handled = false;
        }

        return handled;
    }
    @Override public void setViewModel(@Nullable FavoriteLocationViewModel viewModel){

        this.mViewModel = viewModel;
        synchronized(this){
            // Bit 0x1 makes the next pass refresh every text and visibility, since each of those
            // updates tests mask 0x3.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId){

        return false;
    }
    @Override protected void executeBindings(){

        long dirtyFlags;
        String address = null;
        String name = null;
        String cityName = null;
        int labelVisibility = 0;
        FavoriteLocationViewModel viewModel;
        // variables
        int optionsVisibility = 0;

        synchronized(this){
            // Taking and clearing the flags in one locked step means a change made during this
            // pass sets fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        viewModel = this.mViewModel;
        if((dirtyFlags & 0x3L) != 0){
            // Defaults to false, so a null model shows the label (VISIBLE) and hides the options
            // (GONE). When isNamed is true, the two visibilities swap.
            boolean isFavorite = false;
            // With a null model, name, city and address stay null and the texts are set to null.
            if(viewModel != null){
                // read viewModel.address
                address = viewModel.getAddress();

                // read viewModel.name
                name = viewModel.getName();

                // read viewModel.isNamed
                isFavorite = viewModel.isNamed();

                // read viewModel.city
                cityName = viewModel.getCity();
            }
            if((dirtyFlags & 0x3L) != 0){
                dirtyFlags |= isFavorite ? 0x20L | 0x8L : 0x10L | 0x4L;
            }


            // read viewModel.isNamed ?  View.GONE : View.VISIBLE
            labelVisibility = (isFavorite) ? (View.GONE) : (View.VISIBLE);
            // read viewModel.isNamed ?  View.VISIBLE : View.GONE
            optionsVisibility = (isFavorite) ? (View.VISIBLE) : (View.GONE);
        }
        // batch finished
        if((dirtyFlags & 0x3L) != 0){
            // api target 1

            this.labelView.setVisibility(labelVisibility);
            this.optionsLayout.setVisibility(optionsVisibility);
            // TextViewBindingAdapter.setText skips the update when the text has not changed, which
            // keeps the cursor in place in editText while the user types.
            TextViewBindingAdapter.setText(this.titleText, name);
            TextViewBindingAdapter.setText(this.subtitleText, cityName);
            TextViewBindingAdapter.setText(this.editText, address);
        }
        // The watcher is installed only on a full invalidate (bit 0x2), such as at construction,
        // and not on every model change.
        if((dirtyFlags & 0x2L) != 0){
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textChangeListener);
        }
    }
    /**
     * Runs for each edit of editText. It reads the field's current text and passes it to setName,
     * and does nothing while no model is set.
     */
    private InverseBindingListener textChangeListener = new InverseBindingListener(){
        @Override public void onChange(){
            //         is viewModel.setName(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText)))
            String callbackArg0 = TextViewBindingAdapter.getTextString(editText);
            //         is viewModel.setName(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText)))

            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FavoriteLocationViewModel viewModel = GroupEditLayoutBindingImpl.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if(viewModelJavaLangObjectNull){




                viewModel.setName(callbackArg0);
            }
        }
    };
}
