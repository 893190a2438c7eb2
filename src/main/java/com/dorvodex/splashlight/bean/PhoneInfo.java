package com.dorvodex.splashlight.bean;

/**
 * A number and the call state it was seen in, e.g.
 * "com.dorvodex.telephony.monitor.action.RINGING".
 */
public class PhoneInfo {

	public String phoneNumber;
	private String phoneState;

	public PhoneInfo(String phoneNumber, String phoneState) {
		this.phoneNumber = phoneNumber;
		this.phoneState = phoneState;
	}

	public String getPhoneState() {
		return phoneState;
	}

}
