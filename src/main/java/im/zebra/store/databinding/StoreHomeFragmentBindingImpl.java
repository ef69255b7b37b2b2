/*
 * Connects the store home screen layout to a HomeViewModel and an optional RetryCallback, and
 * shows the feed list and an included loading-state binding according to the model's floors
 * LiveData. Setters and LiveData change notices set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the lock, then updates only the
 * views whose bits are set. The included loading layout receives the current floors Resource and a
 * forwarding callback, so a retry click there reaches whichever RetryCallback is set here at the
 * moment of the click.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;
import im.zebra.store.BindsKt;
import im.zebra.store.generated.callback.RetryCallback;

import maka.components.network.response.State;

public class StoreHomeFragmentBindingImpl extends StoreHomeFragmentBinding implements RetryCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots match the count passed to mapBindings; slot 0, the root, includes
        // store_layout_loading_state, whose binding lands at index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"store_layout_loading_state"},
            new int[] {2},
            new int[] {im.zebra.store.R.layout.store_layout_loading_state});
        // Maps each view id to its slot in the bindings array, using indices 3 to 16; slots 0 to 2
        // are not id-mapped here: 0 is the root, 1 the recycler and 2 the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(im.zebra.store.R.id.appbar, 3);
        sViewsWithIds.put(im.zebra.store.R.id.cl_header, 4);
        sViewsWithIds.put(im.zebra.store.R.id.tip_title, 5);
        sViewsWithIds.put(im.zebra.store.R.id.tip_content, 6);
        sViewsWithIds.put(im.zebra.store.R.id.frame_cut, 7);
        sViewsWithIds.put(im.zebra.store.R.id.frame_puzzle, 8);
        sViewsWithIds.put(im.zebra.store.R.id.puzzle_title, 9);
        sViewsWithIds.put(im.zebra.store.R.id.puzzle_pic, 10);
        sViewsWithIds.put(im.zebra.store.R.id.frame_create, 11);
        sViewsWithIds.put(im.zebra.store.R.id.create_title, 12);
        sViewsWithIds.put(im.zebra.store.R.id.puzzle_create, 13);
        sViewsWithIds.put(im.zebra.store.R.id.toolbar, 14);
        sViewsWithIds.put(im.zebra.store.R.id.tv_search, 15);
        sViewsWithIds.put(im.zebra.store.R.id.tab_layout, 16);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    @Nullable
    private final im.zebra.store.RetryCallback mCallback3;

    /**
     * Resolves the view tree into the 17-slot array once, then hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public StoreHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoreHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 is the included loadingState binding
        // and slot 1 the model.floors LiveData, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (im.zebra.store.databinding.StoreLayoutLoadingStateBinding) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (im.zebra.store.home.FeedRootRecyclerView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Registers the include as a child binding, so its changes come back through onFieldChange
        // case 0 and its bindings run inside executeBindingsOn below.
        setContainedBinding(this.loadingState);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Tags used to locate views during mapping are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new im.zebra.store.generated.callback.RetryCallback(this, 1);
        // Starts with only bit 0x10 set, which lies inside both masks tested in executeBindings,
        // so the first pass passes the callback to the include and also reads model.floors even
        // when no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone is enough to make executeBindings
                // redo every binding.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too, so it also rebinds in full rather than only its own
        // dirty parts.
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or the include still has unapplied work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a BR id to its typed setter and returns false for ids this layout does not
        // declare, for example BR.resource; a value of the wrong type fails with
        // ClassCastException.
        if (BR.model == variableId) {
            setModel((im.zebra.store.home.HomeViewModel) variable);
        }
        else if (BR.retryCallback == variableId) {
            setRetryCallback((im.zebra.store.RetryCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable im.zebra.store.home.HomeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 falls within the 0x16 mask, so the next pass re-reads model.floors and moves
            // the LiveData observation to the new model's list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setRetryCallback(@Nullable im.zebra.store.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // Bit 0x8 is outside both masks tested in executeBindings, so no view is rebound; the
            // new callback still takes effect because _internalCallbackRetry reads mRetryCallback
            // at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.retryCallback);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner as this binding.
        loadingState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration slots, 0 for the include and 1 for the floors
        // LiveData; a true return tells the framework this binding needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState((im.zebra.store.databinding.StoreLayoutLoadingStateBinding) object, fieldId);
            case 1 :
                return onChangeModelFloors((androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.floor.data.FloorsModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingState(im.zebra.store.databinding.StoreLayoutLoadingStateBinding LoadingState, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any single-property change of the
        // include returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFloors(androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.floor.data.FloorsModel>> ModelFloors, int fieldId) {
        // A new LiveData value arrives as BR._all and sets 0x2, which is inside the 0x16 mask, so
        // the feed visibility and the loading resource are refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running meanwhile sets fresh bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.floor.data.FloorsModel>> modelFloors = null;
        im.zebra.store.home.HomeViewModel model = mModel;
        maka.components.network.response.Resource<im.zebra.store.floor.data.FloorsModel> modelFloorsGetValue = null;
        boolean modelFloorsGetStateSUCCESS = false;
        maka.components.network.response.State modelFloorsGetState = null;
        im.zebra.store.RetryCallback retryCallback = mRetryCallback;

        // Each step is null-checked, so a missing model, LiveData, value or state all end with
        // SUCCESS false; for example, a floors value in LOADING state is handed to loadingState
        // and the recycler gets false.
        if ((dirtyFlags & 0x16L) != 0) {
                if (model != null) {
                    // read model.floors
                    modelFloors = model.getFloors();
                }
                // Runs even when modelFloors is null, so slot 1 always follows whatever LiveData
                // the current model supplies, including none.
                updateLiveDataRegistration(1, modelFloors);
                if (modelFloors != null) {
                    // read model.floors.value
                    modelFloorsGetValue = modelFloors.getValue();
                }
                if (modelFloorsGetValue != null) {
                    // read model.floors.value.state
                    modelFloorsGetState = modelFloorsGetValue.getState();
                }

                // read model.floors.value.state == SUCCESS
                modelFloorsGetStateSUCCESS = (modelFloorsGetState == State.SUCCESS);
        }
        // The forwarding callback object never changes, so it is set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            this.loadingState.setCallback(mCallback3);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.loadingState.setResource(modelFloorsGetValue);
            BindsKt.showHide(this.recycler, modelFloorsGetStateSUCCESS);
        }
        // Runs the include's pending bindings in this same pass, so the resource just set is shown
        // without waiting for the include's own rebind.
        executeBindingsOn(loadingState);
    }

    @Override
    public final void _internalCallbackRetry(int sourceId ) {
        im.zebra.store.RetryCallback retryCallback = mRetryCallback;

        boolean mRetryCallbackJavaLangObjectNull = false;

        mRetryCallbackJavaLangObjectNull = (retryCallback) != (null);
        if (mRetryCallbackJavaLangObjectNull) {


            retryCallback.retry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingState
        flag 1 (0x2L): model.floors
        flag 2 (0x4L): model
        flag 3 (0x8L): retryCallback
        flag 4 (0x10L): null
    flag mapping end*/
}
