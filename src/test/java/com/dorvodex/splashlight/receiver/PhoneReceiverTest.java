/*
 * Sends real broadcasts to PhoneReceiver under Robolectric, then inspects three things: the views
 * added to the WindowManager shadow, the camera PhoneDisplayWindow holds, and the counters in the
 * Telecom shadow. setUp resets the static state that would leak between tests, namely the window
 * singleton and lastState, and grants camera features and READ_PHONE_STATE. Every broadcast is
 * followed by 20 ms of looper time. Flash timing is checked by stepping the paused clock in fixed
 * amounts. The last test checks the area table's longest-prefix lookup together with
 * PhoneDisplayWindow.processPhoneNumber.
 */
package com.dorvodex.splashlight.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.activity.FlashScreensTest;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.window.PhoneDisplayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneReceiverTest.Telecom.class)
public class PhoneReceiverTest {

    /** Records what the app asks of the telecom service. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static so the tests read them without reaching the shadow instance; setUp sets both back
         * to zero.
         */
        static int accepted, ended;

        @Implementation
        protected void acceptRingingCall() {
            // Counts the request instead of answering anything.
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            ended++;
            // Reports success, as an endCall that ended a call would.
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The call pages animate forever: frames must not move the clock on their own.
        ShadowChoreographer.setPaused(true);
        // A fresh PhoneDisplayWindow per test, so no page, camera or flash from an earlier test
        // carries over.
        ReflectionHelpers.setStaticField(PhoneDisplayWindow.class, "INSTANCE", null);
        // lastState is static in PhoneReceiver; a leftover RINGING would make this test's first
        // OFFHOOK count as an answered call.
        ReflectionHelpers.setStaticField(PhoneReceiver.class, "lastState", TelephonyManager.EXTRA_STATE_IDLE);
        Telecom.accepted = Telecom.ended = 0;
        // Declares a camera with flash on the shadow device for the flash paths.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    private void send(String action, String key, String value) {
        // Every broadcast carries the same incoming number, so a RINGING state shows 010-12345678;
        // other actions ignore the extra.
        app.sendBroadcast(new Intent(action).putExtra(key, value)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "010-12345678"));
        // Past the next frame: a shown page holds the queue (traversal barrier) until then.
        tick(20);
    }

    private void state(String s) {
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.EXTRA_STATE, s);
    }

    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<View> windows() {
        // The views currently added through the WindowManager, that is, the call pages on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View page() {
        // Asserts exactly one page, so a duplicate page from repeated events fails here.
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private Camera camera() {
        // Reads the window's camera field directly; null while no camera is held.
        return PhoneDisplayWindow.getWindow(app).camera;
    }

    private static String mode(Camera c) {
        // "torch" while lit, "off" while dark.
        return c.getParameters().getFlashMode();
    }

    @Test
    public void ringingCallShowsThemePageAndBlinksUntilAnsweredOrIdle() {
        // With fresh prefs both switches are off, so ringing shows no page and opens no camera.
        state(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(windows().isEmpty());
        assertNull(camera());
        // Back to IDLE, so the next RINGING starts from a clean lastState.
        state(TelephonyManager.EXTRA_STATE_IDLE);

        SharePreUtil.setTonghua(true, app);
        SharePreUtil.setLaidianSG(true, app);
        SharePreUtil.setThemeSelect("themetwo", app);
        // The light stays on 1.5 s, then off 1.5 s. Counting the 20 ms after the broadcast, the
        // checks below fall at 20, 1420, 1520 and 3020 ms: on, on, off, on.
        SharePreUtil.setPinLv("1.5秒/次", app);
        state(TelephonyManager.EXTRA_STATE_RINGING);
        // themetwo selects the layout that has saoshu and lacks hua_xin.
        assertNotNull(page().findViewById(R.id.saoshu));
        assertNull(page().findViewById(R.id.hua_xin));
        assertEquals("010-12345678", text(R.id.name));
        assertEquals("010-12345678", text(R.id.phonenumber));
        // 北京 comes from the area table for this number.
        assertEquals("北京", text(R.id.phoneplace));
        Camera cam = camera();
        assertEquals("torch", mode(cam));
        tick(1400);
        assertEquals("torch", mode(cam));
        tick(100);
        assertEquals("off", mode(cam));
        tick(1500);
        assertEquals("torch", mode(cam));

        // The answer button only asks TelecomManager to accept; the page changes when OFFHOOK
        // arrives.
        page().findViewById(R.id.lai_receiver_phone).performClick();
        assertEquals(1, Telecom.accepted);
        // OFFHOOK after RINGING, with the theme on, switches the page to its in-call layout and
        // stops the flash, releasing the camera.
        state(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertNotNull(page().findViewById(R.id.qu_refuse));
        assertNull(page().findViewById(R.id.lai_receiver_phone));
        assertTrue(shadowOf(cam).isReleased());
        assertEquals("off", mode(cam));
        state(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(windows().isEmpty());

        state(TelephonyManager.EXTRA_STATE_RINGING);
        // Rejecting ends the call and closes the page at once, without waiting for IDLE.
        page().findViewById(R.id.lai_refuse_phone).performClick();
        assertEquals(1, Telecom.ended);
        assertTrue(windows().isEmpty());

        // lastState is still RINGING here, yet a second RINGING shows a fresh page and takes a new
        // camera.
        state(TelephonyManager.EXTRA_STATE_RINGING);
        cam = camera();
        assertEquals("torch", mode(cam));
        // IDLE alone closes the page, turns the light off and releases the camera.
        state(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(windows().isEmpty());
        assertEquals("off", mode(cam));
        assertTrue(shadowOf(cam).isReleased());
    }

    @Test
    public void outgoingCallPageTogglesSpeakerAndCloses() {
        SharePreUtil.setTonghua(true, app);
        // An outgoing call needs only the theme switch; the number comes from EXTRA_PHONE_NUMBER.
        send(Intent.ACTION_NEW_OUTGOING_CALL, Intent.EXTRA_PHONE_NUMBER, "02112345678");
        assertEquals("02112345678", text(R.id.phonenumber));
        assertEquals("上海", text(R.id.phoneplace));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each click on mianti flips the speakerphone: on first, then off.
        page().findViewById(R.id.mianti).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        page().findViewById(R.id.mianti).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        // The keyboard button closes the page.
        page().findViewById(R.id.keyboard).performClick();
        assertTrue(windows().isEmpty());
    }

    /**
     * With FlashScreensTest's BusyCamera shadow no camera is obtained, yet the page still shows
     * and IDLE still closes it.
     */
    @Test
    @Config(shadows = FlashScreensTest.BusyCamera.class)
    public void busyCameraStillShowsTheCallPage() {
        SharePreUtil.setTonghua(true, app);
        SharePreUtil.setLaidianSG(true, app);
        state(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(camera());
        assertEquals("010-12345678", text(R.id.phonenumber));
        state(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void repeatedCallEventsKeepOnePageThatIdleCloses() {
        SharePreUtil.setTonghua(true, app);
        state(TelephonyManager.EXTRA_STATE_RINGING);
        // A repeated RINGING must not add a second page; page() asserts exactly one.
        state(TelephonyManager.EXTRA_STATE_RINGING);
        page();
        // An outgoing call while the ringing page is up switches that one page to the outgoing
        // layout.
        send(Intent.ACTION_NEW_OUTGOING_CALL, Intent.EXTRA_PHONE_NUMBER, "02112345678");
        assertNotNull(page().findViewById(R.id.qu_refuse));
        state(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void backKeyClosesCallPagesOtherKeysDoNot() {
        SharePreUtil.setTonghua(true, app);
        SharePreUtil.setLaidianSG(true, app);
        state(TelephonyManager.EXTRA_STATE_RINGING);
        Camera cam = camera();
        // Keys other than back are not consumed, and the flash keeps running.
        assertFalse(page().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("torch", mode(cam));
        // Back is consumed, closes the page and releases the camera with the light off.
        assertTrue(page().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(cam).isReleased());
        assertEquals("off", mode(cam));
        // Brings lastState back to IDLE before the outgoing-call case.
        state(TelephonyManager.EXTRA_STATE_IDLE);

        send(Intent.ACTION_NEW_OUTGOING_CALL, Intent.EXTRA_PHONE_NUMBER, "02112345678");
        assertTrue(page().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void smsBlinksTheSmsFlashCountAtTheSmsFrequency() {
        String sms = "android.provider.Telephony.SMS_RECEIVED";
        // With the SMS switch off, an SMS takes no camera.
        send(sms, "x", "y");
        assertNull(camera());

        SharePreUtil.setDuanxinSG(true, app);
        // One second on, one second off, three times, so the light should come on at 0, 2000 and
        // 4000 ms.
        SharePreUtil.setMessagePinLv("1秒/次", app);
        SharePreUtil.setMessageSGCount("3次", app);
        send(sms, "x", "y");
        Camera cam = camera();
        StringBuilder ons = new StringBuilder();
        boolean on = false;
        // Samples the flash every 250 ms for 8 s and records each change from off to on.
        for (int t = 0; t <= 8000; t += 250) {
            boolean now = "torch".equals(mode(cam));
            if (now && !on) {
                ons.append(t).append(' ');
            }
            on = now;
            tick(250);
        }
        // Exactly three blinks two seconds apart, and none once the count is used up.
        assertEquals("0 2000 4000 ", ons.toString());
        assertFalse(on);
        // Like the activities' timers, the flash gives the camera back when it ends.
        assertTrue(shadowOf(cam).isReleased());
    }

    @Test
    public void areaLookupTakesLongestKnownPrefix() {
        JavaTelArea area = JavaTelArea.getInstance();
        area.init(app);
        // 深圳 comes from the longest table prefix that starts this number.
        assertEquals("深圳", area.searchTel("075512345678"));
        assertEquals("上海", area.searchTel("02112345678"));
        // No prefix of this mobile number is in the table.
        assertNull(area.searchTel("13800138000"));
        assertNull(area.searchTel("9"));
        // After processPhoneNumber, the spaced number with its leading 17951 group resolves to 北京.
        assertEquals("北京", area.searchTel(PhoneDisplayWindow.processPhoneNumber("17951 010 1234 5678")));
        // A +86 mobile number, once processed, still matches no area.
        assertNull(area.searchTel(PhoneDisplayWindow.processPhoneNumber("+86 138 0013 8000")));
        assertNull(area.searchTel("10086"));
    }
}
