/*
 * Drives the loading-state layout from a nullable Resource. The error text, progress bar, retry
 * button and surrounding frame each get a visibility flag derived from the resource's state, data
 * and error. Setting the resource marks bit 0x2 and requests a rebind, and executeBindings then
 * recomputes every derived value from its snapshot of the flags. The retry click listener is
 * attached on a full invalidate and looks up the current RetryCallback only when clicked, so
 * replacing the callback needs no rebind.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;
import im.zebra.store.BindsKt;

import maka.components.network.response.State;

public class StoreLayoutLoadingStateBindingImpl extends StoreLayoutLoadingStateBinding implements im.zebra.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views: all four views are reached through the slots 0 to 3
        // cast in the constructor.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public StoreLayoutLoadingStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoreLayoutLoadingStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Mapping tags are cleared once each view is held in its field.
        this.errorMsg.setTag(null);
        this.loadingRoot.setTag(null);
        this.progressBar.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new im.zebra.store.generated.callback.OnClickListener(this, 1);
        // Begins with only bit 0x4 set, enough for the first pass to both attach the click
        // listener and evaluate the resource, since 0x6 contains 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts only BR.callback and BR.resource; the home fragment binding calls the typed
        // setters directly instead of going through this method.
        if (BR.callback == variableId) {
            setCallback((im.zebra.store.RetryCallback) variable);
        }
        else if (BR.resource == variableId) {
            setResource((maka.components.network.response.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable im.zebra.store.RetryCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 and 0x4 masks, so no view changes; a click reads
            // mCallback when it happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable maka.components.network.response.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x2 is inside 0x6, so the error text and all four visibilities are recomputed on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Worked case: a FAILED resource with null data and an error without a message yields
            // the fallback text, true for errorMsg, retry and loadingRoot, and false for
            // progressBar; a null resource gives false to all but loadingRoot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        maka.components.network.response.ErrorInNetwork resourceError = null;
        boolean resourceErrorMessageNull = false;
        maka.components.network.response.State resourceGetState = null;
        boolean resourceDataNull = false;
        java.lang.Object resourceGetData = null;
        boolean resourceGetStateLOADING = false;
        java.lang.String resourceErrorMessage = null;
        im.zebra.store.RetryCallback callback = mCallback;
        boolean resourceGetStateFAILED = false;
        java.lang.String resourceErrorMessageText = null;
        maka.components.network.response.Resource resource = mResource;

        if ((dirtyFlags & 0x6L) != 0) {


                if (resource != null) {
                    // read resource.error
                    resourceError = resource.getError();
                    // read resource.data
                    resourceGetData = resource.getData();
                    // read resource.state
                    resourceGetState = resource.getState();
                }


                if (resourceError != null) {
                    // read resource.error.message
                    resourceErrorMessage = resourceError.getMessage();
                }


                // read resource.data == null
                resourceDataNull = (resourceGetData) == (null);
                // read resource.state == LOADING
                resourceGetStateLOADING = (resourceGetState) == (State.LOADING);
                // read resource.state == FAILED
                resourceGetStateFAILED = (resourceGetState) == (State.FAILED);
                // read resource.error.message == null
                resourceErrorMessageNull = (resourceErrorMessage) == (null);
                // These bits exist only in the local copy and never reach mDirtyFlags.
                if((dirtyFlags & 0x6L) != 0) {
                    if(resourceErrorMessageNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                    // fall back to a generic message when the error has none
                    resourceErrorMessageText = ((resourceErrorMessageNull) ? ("发生了未知错误") : (resourceErrorMessage));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMsg, resourceErrorMessageText);
            BindsKt.showHide(this.errorMsg, resourceGetStateFAILED);
            // The frame's flag follows data rather than state, so a loading or failed resource
            // that still carries data passes false here.
            BindsKt.showHide(this.loadingRoot, resourceDataNull);
            BindsKt.showHide(this.progressBar, resourceGetStateLOADING);
            BindsKt.showHide(this.retry, resourceGetStateFAILED);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object is fixed, so it is attached only on a full invalidate.
            this.retry.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        im.zebra.store.RetryCallback callback = mCallback;


        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.retry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): resource
        flag 2 (0x4L): null
    flag mapping end*/
}
