package com.dorvodex.splashlight.bean;

import cn.bmob.v3.BmobObject;

/**
 * 铃声. Field names are the Bmob column names; queries filter on "isVisible".
 */
public class Ring extends BmobObject {

	private String name;
	// 铃声文件地址
	private String url;
	private Boolean isVisible;

	public Ring() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

}
