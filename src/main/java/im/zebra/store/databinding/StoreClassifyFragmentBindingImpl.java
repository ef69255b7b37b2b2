/*
 * Concrete binding for the classify fragment layout. It maps the inflated views into slots, holds
 * the included loading-state binding, and keeps that binding supplied with the model's classifies
 * resource and a retry listener. Setters and LiveData changes only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits and pushes the values into
 * the loading-state binding. A retry from the loading state reaches _internalCallbackRetry, which
 * forwards to whichever RetryCallback is current at that moment.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;

public class StoreClassifyFragmentBindingImpl extends StoreClassifyFragmentBinding implements im.zebra.store.generated.callback.RetryCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots. Slot 0 is the root, slot 1 is the included loading-state layout
        // placed inside the root, and slots 2 to 6 are the views with ids listed below. The
        // constructor casts each slot to its view type.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"store_layout_loading_state"},
            new int[] {1},
            new int[] {im.zebra.store.R.layout.store_layout_loading_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(im.zebra.store.R.id.toolbar, 2);
        sViewsWithIds.put(im.zebra.store.R.id.tv_search, 3);
        sViewsWithIds.put(im.zebra.store.R.id.scroller, 4);
        sViewsWithIds.put(im.zebra.store.R.id.indicator, 5);
        sViewsWithIds.put(im.zebra.store.R.id.recycler, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final im.zebra.store.RetryCallback retryCallbackListener;

    public StoreClassifyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a seven-entry array by these slot
        // numbers before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StoreClassifyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: the classifies LiveData, which executeBindings registers under
        // id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.loadingStateBinding = (im.zebra.store.databinding.StoreLayoutLoadingStateBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.loadingStateBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        retryCallbackListener = new im.zebra.store.generated.callback.RetryCallback(this, 1);
        // Marks everything pending, so the first executeBindings reads the model and installs the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x8 bit alone makes executeBindings both set the
                // listener and reload the resource, and the assignment replaces the all-ones start
                // value.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so its views are refreshed on the next
        // pass.
        loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the setters use, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than retryCallback and model, telling callers this layout
        // has no such variable. A value of the wrong type fails its cast with ClassCastException.
        if (BR.retryCallback == variableId) {
            setRetryCallback((im.zebra.store.RetryCallback) variable);
        }
        else if (BR.model == variableId) {
            setModel((im.zebra.store.classify.ClassifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable im.zebra.store.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // This bit makes hasPendingBindings report work, but executeBindings never tests it.
            // The fixed listener reads mRetryCallback when a retry happens, so a new callback
            // takes effect without rebinding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.retryCallback);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable im.zebra.store.classify.ClassifyViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // For example, setModel(vm) sets 0x4, which falls inside the 0xd mask. The next
            // executeBindings therefore reads vm.getClassifies() and passes its current value on.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so the LiveData it observes follows the same
        // lifecycle.
        loadingStateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the classifies LiveData. Any other id is not tracked here and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelClassifies((androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelClassifies(androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel>> ModelClassifies, int fieldId) {
        // Only a whole-value change (BR._all) is acted on. Setting bit 0x1 and returning true
        // reports the change, so the next pass re-reads the value.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during binding
            // then sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel>> modelClassifies = null;
        im.zebra.store.RetryCallback retryCallback = mRetryCallback;
        im.zebra.store.classify.ClassifyViewModel model = mModel;
        maka.components.network.response.Resource<?> modelClassifiesGetValue = null;
        maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel> modelClassifiesGetValueCast = null;

        // The mask 0xd combines model.classifies (0x1), model (0x4) and the invalidate bit (0x8).
        // A change to retryCallback alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.classifies
                    modelClassifies = model.getClassifies();
                }
                // Runs even when the model is null, so the registration at id 0 always matches
                // either the current model's LiveData or null.
                updateLiveDataRegistration(0, modelClassifies);

                if (modelClassifies != null) {
                    // read model.classifies.getValue()
                    modelClassifiesGetValue = modelClassifies.getValue();
                }
            // A null model, a null LiveData or a LiveData with no value each leave the cast result
            // null, and that null is still passed to the loading-state binding.
            if (modelClassifiesGetValue != null) {
                // read (maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel>)model.classifies.getValue()
                modelClassifiesGetValueCast = (maka.components.network.response.Resource<im.zebra.store.classify.data.ClassifiesModel>)modelClassifiesGetValue;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only when the invalidate bit is set, that is at construction or after an
            // explicit invalidateAll, because the listener object never changes.
            this.loadingStateBinding.setCallback(retryCallbackListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingStateBinding.setResource(modelClassifiesGetValueCast);
        }
        // Runs the included binding's pending work in the same pass, so it shows the resource that
        // was just set.
        executeBindingsOn(loadingStateBinding);
    }

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // localize variables for thread safety
        // retryCallback != null
        boolean retryCallbackJavaLangObjectNull = false;
        // The callback is read once into a local, so another thread setting it to null between the
        // check and the call cannot cause a NullPointerException.
        im.zebra.store.RetryCallback retryCallback = mRetryCallback;

        retryCallbackJavaLangObjectNull = (retryCallback) != (null);
        if (retryCallbackJavaLangObjectNull) {
            retryCallback.retry();
        }
    }

    @Nullable
    private final im.zebra.store.databinding.StoreLayoutLoadingStateBinding loadingStateBinding;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.classifies
        flag 1 (0x2L): retryCallback
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
