package com.dorvodex.splashlight.receiver;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorvodex.splashlight.App;

/**
 * 通话控制, through the public TelecomManager, TelephonyManager and AudioManager APIs only.
 */
public class PhoneUtils {

    private static final String TAG = "PhoneUtils";

    /**
     * True while a call is ringing. False without READ_PHONE_STATE or before the app is created.
     */
    public static boolean isRinging() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING;
        } catch (Exception e) {
            Log.e(TAG, "isRinging failed", e);
            return false;
        }
    }

    /**
     * 接听. True once the request is made; false without ANSWER_PHONE_CALLS or on any other
     * failure.
     */
    public static boolean answerRingingCall(Context context) {
        try {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            tm.acceptRingingCall();
            return true;
        } catch (SecurityException e) {
            Log.e(TAG, "answerRingingCall not permitted", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "answerRingingCall failed", e);
            return false;
        }
    }

    /**
     * 挂断. Returns what TelecomManager.endCall returns, or false on failure.
     */
    public static boolean endCall() {
        try {
            TelecomManager tm = (TelecomManager) App.getInstance()
                    .getSystemService(Context.TELECOM_SERVICE);
            return tm.endCall();
        } catch (Exception e) {
            Log.e(TAG, "endCall failed", e);
            return false;
        }
    }

    /**
     * 打开免提
     */
    public static void OpenSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 关闭免提
     */
    public static void CloseSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
    }

}
