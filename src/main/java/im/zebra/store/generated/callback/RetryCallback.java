/*
 * Implements the store's RetryCallback by forwarding retry() to a Listener with the sourceId given
 * at construction, so one Listener can serve several callbacks.
 */
package im.zebra.store.generated.callback;

/**
 * A RetryCallback lambda of a layout: retry() reaches the binding that owns it, with the id of the
 * expression that made it.
 */
public final class RetryCallback implements im.zebra.store.RetryCallback {
    final Listener mListener;
    final int mSourceId;
    public RetryCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }


    @Override
    public void retry() {
        mListener._internalCallbackRetry(mSourceId );
    }

    public interface Listener {
        void _internalCallbackRetry(int sourceId );
    }
}
