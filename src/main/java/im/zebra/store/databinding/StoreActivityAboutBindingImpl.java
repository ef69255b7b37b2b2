/*
 * Tracks changed inputs in a bit mask, mDirtyFlags, guarded by synchronized(this): setIsLogin sets
 * 0x1, invalidateAll sets 0x2, and requestRebind schedules executeBindings. executeBindings takes
 * and clears the mask under the lock, then, if either bit is set, passes the current isLogin to
 * BindsKt.showHide for the logout button. hasPendingBindings reports whether any bit is still set.
 * The constructor calls invalidateAll, so the first pass applies the initial false value.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;
import im.zebra.store.BindsKt;

/**
 * Binds store_activity_about: the logout button (binding_1) shows only while isLogin is true; the
 * other views are only looked up by id.
 */
public class StoreActivityAboutBindingImpl extends StoreActivityAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids are placed at these indexes of the bindings array; index 0 (the root) and
        // 1 (the logout button) are found by their layout tags instead.
        sViewsWithIds.put(im.zebra.store.R.id.tv_back, 2);
        sViewsWithIds.put(im.zebra.store.R.id.tv_app_version, 3);
        sViewsWithIds.put(im.zebra.store.R.id.tv_agreement, 4);
        sViewsWithIds.put(im.zebra.store.R.id.tv_privacy, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StoreActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root, the logout button and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoreActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout tag that was used to locate the button, now that it is mapped.
        this.btLogout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.isLogin == variableId) {
            // Unboxing cast: a null or non-Boolean variable for this id throws.
            setIsLogin((boolean) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLogin(boolean IsLogin) {
        this.mIsLogin = IsLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLogin);
        // The field is written before the rebind is requested, so the pending executeBindings
        // reads the new value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; the dirty mask alone decides whether the value is applied.
        boolean isLogin = mIsLogin;

        // 0x3 is isLogin (0x1) or full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            BindsKt.showHide(this.btLogout, isLogin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
