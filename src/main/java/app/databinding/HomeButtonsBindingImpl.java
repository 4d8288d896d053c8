/*
 * Maps the six buttons into the base class fields and keeps one dirty flag that records whether a
 * binding pass is pending. The constructor maps the root views and clears their tags, then calls
 * invalidateAll, which sets the flag and requests a rebind. executeBindings later resets the flag,
 * and hasPendingBindings then returns false.
 */
package app.databinding;

import android.view.View;

/**
 * Binds the merge layout activity_home_buttons for the app's home screen. Its six root buttons are
 * found by their root tags layout/activity_home_buttons_0 to _5, in the order first to sixth.
 */
public class HomeButtonsBindingImpl extends HomeButtonsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public HomeButtonsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View[] root) {
        // 6 is the slot count passed to mapBindings, so bindings holds indexes 0 to 5, one per
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The base constructor takes the buttons in alphabetical parameter order, so slot 4 goes first
     * as fifthButton and slot 0 goes second as firstButton.
     */
    private HomeButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] serves as the binding root.
        super(bindingComponent, root[0], 0
            , (org.mibevel.lib.view.HomeButton) bindings[4]
            , (org.mibevel.lib.view.HomeButton) bindings[0]
            , (org.mibevel.lib.view.HomeButton) bindings[3]
            , (org.mibevel.lib.view.HomeButton) bindings[1]
            , (org.mibevel.lib.view.HomeButton) bindings[5]
            , (org.mibevel.lib.view.HomeButton) bindings[2]
            );
        // Clears the layout tag left on each button once it is mapped.
        this.fifthButton.setTag(null);
        this.firstButton.setTag(null);
        this.fourthButton.setTag(null);
        this.secondButton.setTag(null);
        this.sixthButton.setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables are declared, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
