/*
 * Turns three kinds of broadcast into calls on the shared PhoneDisplayWindow. An outgoing-call
 * number is shown as DIALING, and a RINGING state as RINGING. OFFHOOK right after RINGING switches
 * the window to its answered state when the call theme is on, and IDLE hides the window. An SMS
 * starts the flash with the SMS frequency and count. lastState carries the previous call state
 * from one broadcast to the next.
 */
package com.dorvodex.splashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorvodex.splashlight.bean.PhoneInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.window.PhoneDisplayWindow;

/**
 * Outgoing calls, call state changes and incoming SMS. Shows and updates the call-theme window,
 * and starts the SMS flash.
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneReceiver";

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * PhoneInfo states for the window: DIALING marks an outgoing call, RINGING an incoming one.
     */
    public static final String STATE_DIALING = "com.dorvodex.telephony.monitor.action.DIALING";
    public static final String STATE_RINGING = "com.dorvodex.telephony.monitor.action.RINGING";

    /**
     * The last call state seen. Static because a new receiver is made for every broadcast, and
     * OFFHOOK means an answered call only when it follows RINGING.
     */
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive: " + action);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            // 去电
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // getStringExtra gives null when the number extra is absent, and show receives that
            // null unchanged.
            PhoneDisplayWindow.getWindow(context).show(new PhoneInfo(number, STATE_DIALING));
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                // 来电
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // As with outgoing calls, the number is null when the extra is missing and is
                // passed on as is.
                PhoneDisplayWindow.getWindow(context).show(new PhoneInfo(number, STATE_RINGING));
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                // 接听了来电
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)
                        && SharePreUtil.isTonghua(context)) {
                    // Only an answered incoming call gets here: OFFHOOK straight after IDLE, as on
                    // an outgoing call, leaves the window unchanged.
                    PhoneDisplayWindow.getWindow(context).updatePhoneState();
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                // 挂断
                PhoneDisplayWindow.getWindow(context).hideWindowManager();
            }
            // A broadcast without a state keeps the old lastState, so a later OFFHOOK is still
            // compared with the last real state.
            if (state != null) {
                lastState = state;
            }
        } else if (ACTION_SMS_RECEIVED.equals(action)) {
            if (SharePreUtil.isDuanxinSG(context)) {
                // The SMS flash reads its own frequency and count keys, e.g. "1秒/次" and "3次",
                // never the call values.
                PhoneDisplayWindow.getWindow(context).initFlash(context,
                        SharePreUtil.getMessagePinLv(context), SharePreUtil.getMessageSGCount(context));
            }
        }
    }

}
