/*
 * Lazily creates one Player and reuses it across calls. Each new URL stops and releases the
 * previous MediaPlayer, builds a fresh one with initPlay, then starts asynchronous preparation
 * with playUrl.
 */
package com.garlanex.components.util.media;

/**
 * 网络
 * 
 */
public class OnlinePlayerMusic {
	private Player mPlayer = null;

	public void player(String uri) {
		getPlayer().stop();// 实例化之前进行判断
		getPlayer().initPlay();
		getPlayer().playUrl(uri);// 设置进来
	}

	public void setOnPlayerStatusListener(Player.OnPlayerStatusListener listener) {
		getPlayer().setOnPlayerStatusListener(listener);
	}

	public Player getPlayer() {
		if (mPlayer == null) {
			mPlayer = new Player();
		}
		return mPlayer;
	}
}
