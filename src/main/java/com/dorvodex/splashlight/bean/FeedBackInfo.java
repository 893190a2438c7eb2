/*
 * Feedback text stored as a Bmob object, with feedContent as its only field of its own.
 */
package com.dorvodex.splashlight.bean;

import cn.bmob.v3.BmobObject;

/**
 * 用户反馈
 */
public class FeedBackInfo extends BmobObject {

	private String feedContent;

	public String getFeedContent() {
		return feedContent;
	}

	public void setFeedContent(String feedContent) {
		this.feedContent = feedContent;
	}

}
