/*
 * Runs Action work on a lazily started HandlerThread and reports each outcome through a Handler
 * bound to the thread that built the worker. postDelay wraps an Action in a Subscriber, posts it
 * to the background Handler and records it in mActions under its key. The Subscriber calls at most
 * one of onResult, onError or onCancel on the result thread and then removes its key. After close,
 * posting throws until reopen starts a fresh thread.
 */
package com.garlanex.components.postereditor.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundWorker {

    /**
     * doInBackground runs on the worker thread with the posted arguments; the other three methods
     * run on the result thread.
     */
    public interface Action<Param, R> {
        public R doInBackground(Param... params) throws Exception;

        public void onResult(R result);
        public void onCancel();
        public void onError(Throwable e);
    }

    /**
     * No-op Action for subclasses that override only what they need; left as is, doInBackground
     * yields null, which is then passed to onResult.
     */
    public static class ActionAdapter<Param, R> implements Action<Param, R> {

        @Override
        public R doInBackground(Param... params) throws Exception {
            return null;
        }

        @Override
        public void onResult(R result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(Throwable e) {

        }
    }

    /**
     * Runnable for one posted Action, kept in mActions so it can be cancelled by key; as an inner
     * class it uses the worker's handlers and map.
     */
    public class Subscriber<Param, T> implements Runnable {
		private final String mKey;
		private final Action<Param, T> mAction;
		private Param[] mParams;
	
		private boolean  mCanceled;
		private T mResult;
		
		Subscriber(String key, Action<Param,T> action, Param...params) {
			mKey = key;
			mAction = action;
			mParams = params;
		}
		
		@Override
		public void run() {
			// The flag is checked before and after the background work and again on the result
			// thread, because cancel may be called from another thread at any point in between.
			if (mCanceled) {
				postCancel();
				return;
			}
			try {
				mResult = mAction.doInBackground(mParams);
			} catch (Throwable e) {
				Log.e("BackgroundWorker", "Subscriber.run:", e);
				postError(e);
				return;
			}
			
			if (mCanceled) {
				postCancel();
				return;
			}
			
			mResultHandler.post(new Runnable(){
				@Override
				public void run() {
					if (mCanceled) {
						onCanceled();
						return;
					}
					onResult(mResult);
					mResult = null;
				}
			});
		}
		
		private void postError(final Throwable e) {
			mResultHandler.post(new Runnable(){
				@Override
				public void run() {
					Log.e("BackgroundWorker", "postError", e);
					mAction.onError(e);
					mActions.remove(mKey);
				}
			});
		}
		
		private void postCancel() {
			mResultHandler.post(new Runnable(){
				@Override
				public void run() {
					onCanceled();
				}
			});
		}
		
		protected void onResult(T t) {
			mAction.onResult(t);
			mActions.remove(mKey);
		}

		protected void onCanceled() {
			Log.e("BackgroundWorker","onCanceled");
			mAction.onCancel();
			mActions.remove(mKey);
		}
		
		public void cancel() {
			// A run that has not started is removed and never executes, so no onCancel is
			// delivered for it; a run already in progress sees the flag and ends in onCanceled.
			BackgroundWorker.this.removeCallbacks(this);
			mCanceled = true;
			mActions.remove(mKey);
		}
		
		public boolean isCanceled() {
			return mCanceled;
		}
	}
	
	private boolean mClosed;
	private Handler mHandler;
	/**
	 * Built with new Handler() in the constructor, so it uses the constructing thread's Looper,
	 * which that thread must have.
	 */
	private final Handler mResultHandler;
	private Map<String, Subscriber<?,?>> mActions = new HashMap<String, Subscriber<?,?>>();

	private HandlerThread mHandlerThread;
	private String mName;

	public BackgroundWorker(String name) {
		// A null name falls back to the class name, used as the thread name and in the
		// closed-worker message.
		mName = (name == null ? this.getClass().getName() : name);
		mResultHandler = new Handler();
		ensureHandler();
	}
	
	public boolean isClosed() {
		return mClosed;
	}
	
	public void reopen() {
		if (mClosed) {
			this.mClosed = false;
		}
		ensureHandler();
	}
	
	private void postInternal(Runnable r, long delay) {
		if (mClosed) {
			throw new RuntimeException("BackgroundWorker is closed:"+mName);
		}
		ensureHandler();
		mHandler.postDelayed(r, delay);
	}
	
	private void removeCallbacks(Runnable r) {
		if (mHandler != null)
			mHandler.removeCallbacks(r);
	}
	
	private void ensureHandler() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread(mName);
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
	}
	
	public void cancel(String key) {
		// Unknown keys are ignored.
		Subscriber<?,?> remove = mActions.remove(key);
		if (remove != null) {
			remove.cancel();
			if (mHandler != null) {
				mHandler.removeCallbacks(remove);
			}
		}
	}
	
	public <Param, T> Subscriber<Param, T> postDelay(String key, Action<Param, T> action, long delay, Param...args) {
		if (key == null)
			key = action.toString();
		Subscriber<Param,T> task = new Subscriber<Param,T>(key, action, args);
		postInternal(task, delay);
		mActions.put(key, task);
		return task;
	}
	
	public <Param, T> Subscriber<Param, T> post(String key, Action<Param, T> action, Param...args) {
		return postDelay(key, action, 0, args);
	}
	
	public <Param, T> Subscriber<Param, T> post(Action<Param, T> action, Param...args) {
		return postDelay(null, action, 0, args);
	}
		
	public <Param, T> Subscriber<Param, T> postDelay(Action<Param, T> action, long delay, Param...args) {
		return postDelay(null, action, delay, args);
	}
	
	public void postOnResultThread(Runnable r) {
		if (mResultHandler != null)
			mResultHandler.post(r);
	}
	
	public void close() {
		mClosed = true;
		if (mHandlerThread != null) {
			try {
				mHandlerThread.quit();
				// Nulling both lets ensureHandler start a new thread after reopen.
				mHandlerThread = null;
				mHandler = null;
			} catch (Throwable t) {}
		}
		// Copied first because Subscriber.cancel removes its own key from mActions, which would
		// otherwise change the map during iteration.
		List<Subscriber<?, ?>> actions = new ArrayList<BackgroundWorker.Subscriber<?,?>>(mActions.values());
		for (Subscriber<?, ?> action:actions) {
			action.cancel();
		}
		actions.clear();
		mActions.clear();
	}

}
