/*
 * Keeps a dirty mask guarded by synchronized(this): bit 0x1 means the works LiveData changed, 0x2
 * that a new view model was set, 0x4 a full invalidation. setViewModel and onFieldChange set bits,
 * and rebinding runs executeBindings, which clears the mask, reads viewModel.works, re-registers
 * the observer on that LiveData under local field 0, follows value, data and total with null
 * checks, and passes the total to bindWorksPageNum. Any null along the chain leaves the total at
 * 0.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;

/**
 * Binds store_activity_my_work: the count of works (binding_1, "共N个作品") follows
 * viewModel.works; the list and the no-work panel are only looked up by id.
 */
public class StoreActivityMyWorkBindingImpl extends StoreActivityMyWorkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids go to indexes 2 to 5; 0 (the root) and 1 (the count text) are found by
        // layout tag.
        sViewsWithIds.put(im.zebra.store.R.id.tv_back, 2);
        sViewsWithIds.put(im.zebra.store.R.id.rv_works, 3);
        sViewsWithIds.put(im.zebra.store.R.id.ll_no_work, 4);
        sViewsWithIds.put(im.zebra.store.R.id.tv_create_work, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public StoreActivityMyWorkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StoreActivityMyWorkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: 0 is the viewModel.works LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: the 0x7 mask test in executeBindings treats it like a
                // change to every input.
                mDirtyFlags = 0x4L;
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
            // A wrong type throws ClassCastException; null is accepted.
            setViewModel((im.zebra.store.user.mywork.MyWorkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable im.zebra.store.user.mywork.MyWorkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Setting a model marks bit 0x2, which makes the next pass register the observer on the
        // new model's works LiveData.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed object, registered by
                // updateLiveDataRegistration in executeBindings.
                return onChangeViewModelWorks((androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWorks(androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>> ViewModelWorks, int fieldId) {
        // Marks the works bit only for _all; a true return tells the base class to schedule a
        // rebind.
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
        // Taking and zeroing the mask under the lock means a change that arrives during the pass
        // sets a fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        im.zebra.store.user.mywork.MyWorkViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>> viewModelWorks = null;
        maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel> viewModelWorksGetValue = null;
        im.zebra.store.work.data.WorksModel viewModelWorksGetValueData = null;
        // Stays 0 when the model, the LiveData, its value or its data is null, e.g. while the
        // LiveData holds no value yet.
        int viewModelWorksGetValueDataTotal = 0;

        // 0x7 is viewModel.works (0x1), viewModel (0x2) or full invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.works
                    viewModelWorks = viewModel.getWorks();
                }
                // Called even when viewModelWorks is null, so setting a null model, or one with
                // another LiveData, moves the observer off the old LiveData.
                updateLiveDataRegistration(0, viewModelWorks);

                if (viewModelWorks != null) {
                    // read viewModel.works.getValue()
                    viewModelWorksGetValue = viewModelWorks.getValue();
                }
                if (viewModelWorksGetValue != null) {
                    // read viewModel.works.getValue().data
                    viewModelWorksGetValueData = viewModelWorksGetValue.getData();
                }
                if (viewModelWorksGetValueData != null) {
                    // read viewModel.works.getValue().data.total
                    viewModelWorksGetValueDataTotal = viewModelWorksGetValueData.getTotal();
                }
        }
        // Same mask test as above, so the text is rewritten on every pass that had any bit set;
        // with a null model it is passed 0.
        if ((dirtyFlags & 0x7L) != 0) {
            im.zebra.store.user.UserBindsKt.bindWorksPageNum(this.mboundView1, viewModelWorksGetValueDataTotal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.works
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
