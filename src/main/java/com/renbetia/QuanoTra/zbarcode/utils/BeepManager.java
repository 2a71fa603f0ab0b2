/*
 * Plays a bundled beep sound once through a single MediaPlayer and uses the completion and error
 * callbacks to record when playback has ended, so callers can poll isComplete.
 */
package com.renbetia.QuanoTra.zbarcode.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.renbetia.QuanoTra.R;

public class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private MediaPlayer mMediaPlayer;
	/**
	 * Set by either callback and never cleared afterwards.
	 */
	private boolean isComplete = false;

	public BeepManager(Context context) {
		this.mMediaPlayer = MediaPlayer.create(context, R.raw.beep);
		mMediaPlayer.setLooping(false);// 只播放一次
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
	}

	/**
	 * 获取播放的时长
	 */
	public int getTimeDuration() {
		return mMediaPlayer.getDuration();
	}

	public boolean isComplete() {
		return isComplete;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}

		isComplete = true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		isComplete = true;

		// Returning false makes MediaPlayer also call onCompletion, which then finds the player
		// already null and only sets the flag.
		return false;
	}

	/**
	 * 释放声音资源
	 */
	public void releaseRing() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}
	
	/**
	 * 开始播放
	 */
	public void startRing() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

}
