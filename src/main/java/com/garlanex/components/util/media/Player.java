/*
 * Wraps an Android MediaPlayer that streams audio from a URL. initPlay must run before playUrl,
 * because playUrl uses the player without a null check. Preparation is asynchronous: onPrepared
 * notifies the listener, starts playback and clears the error counter, while onError retries the
 * last URL before it shows a toast. stop releases the player and nulls the field, so initPlay is
 * needed again before the next playUrl.
 */
package com.garlanex.components.util.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.io.IOException;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "Player";
	private MediaPlayer mMediaPlayer;
	private OnPlayerStatusListener mPlayerStatusListener;
	private String mUrl;

	/**
	 * Retries already spent on the current URL. onError retries only while this is below 2, and
	 * onPrepared sets it back to 0.
	 */
	int errorTimes = 0;

	// 初始化
	public void initPlay() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnCompletionListener(this);
		}
	}

	// 播放
	public void playUrl(String uri) {
		this.mUrl = uri;
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(uri);
			// Returns at once; onPrepared starts playback when the source is ready, or onError is
			// called if preparation fails.
			mMediaPlayer.prepareAsync();
		} catch (NullPointerException | IllegalArgumentException | IOException | IllegalStateException | SecurityException e) {
			e.printStackTrace();
		}
	}

	// 继续播放
	public void play() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
		} catch (NullPointerException | IllegalStateException ignored) {
			ignored.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return (mMediaPlayer != null && mMediaPlayer.isPlaying());
	}

	// 暂停
	public void pause() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.pause();
			} catch (NullPointerException | IllegalStateException ignored) {
				ignored.printStackTrace();
			}
		}
	}

	// 停止
	public void stop() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				// Nulling the field lets initPlay build a new MediaPlayer and makes the other
				// methods skip the released one.
				mMediaPlayer = null;
			}
		} catch (NullPointerException | IllegalStateException ignored) {
			ignored.printStackTrace();
		}
	}

	// 获取当前音乐的总长度
	public int getDuration() {
		// Returns 0 when no player exists or when the call is illegal in the player's current
		// state; getCurrentPositon follows the same rule.
		int duration = 0;
		try {
			if (mMediaPlayer != null) {
				duration = mMediaPlayer.getDuration();
			}
		} catch (NullPointerException | IllegalStateException ignored) {
			ignored.printStackTrace();
		}
		return duration;
	}

	// 获取当前播放的位置
	public int getCurrentPositon() {
		int position = 0;
		try {
			if (mMediaPlayer != null) {
				position = mMediaPlayer.getCurrentPosition();
			}
		} catch (NullPointerException | IllegalStateException ignored) {
			ignored.printStackTrace();
		}
		return position;
	}

	/**
	 * Set through setOnPlayerStatusListener; onPrepared is called just before playback starts.
	 */
	public interface OnPlayerStatusListener {
		void onPrepared();

		void onPlayCompleted();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer paramMediaPlayer, int percent) {
		Lg.d(TAG, "music play on progress, percent = " + percent);
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		if (mPlayerStatusListener != null) {
			mPlayerStatusListener.onPlayCompleted();
		}
		Lg.d(TAG, "music play completed");
	}

	@Override
	public void onPrepared(MediaPlayer paramMediaPlayer) {
		Lg.d(TAG, "music play prepared");
		if (mPlayerStatusListener != null) {
			mPlayerStatusListener.onPrepared();
		}
		paramMediaPlayer.start();
		errorTimes = 0;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// The URL is retried while errorTimes is 0 or 1, so a URL that fails three times in a row
		// shows the toast on the third error.
		if (errorTimes < 2) {
			try {
				errorTimes++;
				mediaPlayer.reset();
				playUrl(mUrl);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else {
			ToastUtil.showNormalMessage("音乐播放失败，请换一首试试");
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	public void setOnPlayerStatusListener(OnPlayerStatusListener listener) {
		this.mPlayerStatusListener = listener;
	}
}
