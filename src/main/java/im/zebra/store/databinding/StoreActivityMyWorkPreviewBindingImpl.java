/*
 * Connects the work preview screen's layout to its typed view fields. The constructor finds every
 * id'd view once, hands the views to the base class and marks the binding dirty. The dirty flag
 * then moves through invalidateAll, hasPendingBindings and executeBindings under the binding's own
 * lock. The layout declares no variables or observed fields, so that flag is the only state that
 * changes after construction.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds store_activity_my_work_preview; its views are only looked up by id, so nothing is rebound.
 */
public class StoreActivityMyWorkPreviewBindingImpl extends StoreActivityMyWorkPreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 is kept for the
        // root, so the eight ids take slots 1 to 8.
        sViewsWithIds.put(im.zebra.store.R.id.tv_back, 1);
        sViewsWithIds.put(im.zebra.store.R.id.iv_preview, 2);
        sViewsWithIds.put(im.zebra.store.R.id.tv_edit, 3);
        sViewsWithIds.put(im.zebra.store.R.id.tv_download, 4);
        sViewsWithIds.put(im.zebra.store.R.id.tv_copy, 5);
        sViewsWithIds.put(im.zebra.store.R.id.tv_wechat_concat, 6);
        sViewsWithIds.put(im.zebra.store.R.id.tv_wechat_moment, 7);
        sViewsWithIds.put(im.zebra.store.R.id.tv_delete, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StoreActivityMyWorkPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array size: the root plus the eight id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StoreActivityMyWorkPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the base constructor's parameter order, not in slot order, so
        // the preview image at slot 2 comes before the back text at slot 1. The 0 says that no
        // fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
