package com.dorvodex.splashlight.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One MediaPlayer shared by the whole app, so starting a ring stops whatever played before.
 */
public class Player {

	private static Player INSTANCE;

	private MediaPlayer mediaPlayer;

	private Player() {
		mediaPlayer = new MediaPlayer();
	}

	public static synchronized Player getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new Player();
		}
		return INSTANCE;
	}

	/**
	 * 播放本地文件. Returns false when the file cannot be read or prepared.
	 */
	public boolean play(String path) {
		try {
			// reset stops the previous sound and returns the player to the idle state that
			// setDataSource needs.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			return true;
		} catch (IOException e) {
			Log.e("Player", "play failed: " + path, e);
			return false;
		}
	}

	/**
	 * 暂停, only while something plays.
	 */
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Called when a sound plays to its end. A later call replaces the earlier listener.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mediaPlayer.setOnCompletionListener(listener);
	}

}
