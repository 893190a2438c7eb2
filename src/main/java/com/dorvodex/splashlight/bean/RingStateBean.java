package com.dorvodex.splashlight.bean;

/**
 * Play state of one ring row, kept at the same index as its Ring.
 */
public class RingStateBean {

	private boolean isPlay = false;

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

}
