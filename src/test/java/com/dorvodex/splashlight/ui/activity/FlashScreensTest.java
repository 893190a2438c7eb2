/*
 * Robolectric tests for the call, message and drawer flash screens. Each test drives a screen by
 * clicking view ids, reads back labels and drawable resource ids, and advances the main looper by
 * set amounts of milliseconds to walk through the torch blink timeline. Tests that need the torch
 * call flash() before starting the activity. Without it, pressing try shows the notice dialog, as
 * the second test's first block checks. tryOn reads the screen's private camera field by
 * reflection. SettingsTest statically imports these helpers, so changing their signatures affects
 * that file too.
 */
package com.dorvodex.splashlight.ui.activity;

import static android.content.pm.PackageManager.FEATURE_CAMERA;
import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvodex.splashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The flash settings screens and their torch preview. */
@RunWith(RobolectricTestRunner.class)
public class FlashScreensTest {

    /**
     * Runs the activity through setup() and returns the live instance. Calling it again for the
     * same class gives a new instance, which is how these tests check that settings were stored
     * and not just held in views.
     */
    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Reports both camera features as present for the rest of the test. Call it before starting a
     * screen whose try button should reach the torch.
     */
    static void flash() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.setSystemFeature(FEATURE_CAMERA, true);
        pm.setSystemFeature(FEATURE_CAMERA_FLASH, true);
    }

    /**
     * Moves the main looper clock forward by ms and runs the tasks that come due in that span.
     * This is what fires blink ticks and delayed label resets.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The cast means the id must name a TextView or a subclass, such as the try button.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Compares by the resource id the drawable was created from, so checks use R.mipmap ids
     * instead of bitmaps.
     */
    static int img(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so consecutive calls check
     * launches in the order they happened.
     */
    static void next(Activity a, Class<?> c) {
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a settings row and chooses the item of that text in the dialog's list. */
    static void pick(Activity a, int row, String item) {
        click(a, row);
        // dialog() returns the newest dialog, so the list comes from the one this click opened.
        ListView lv = dialog().getListView();
        for (int i = 0; i < lv.getCount(); i++) {
            if (item.equals(String.valueOf(lv.getItemAtPosition(i)))) {
                // getView builds a fresh row view for position i, and the position is also passed
                // as the item id.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                // Only pinlv has its own label id; any other row id is checked against countTv.
                assertEquals(item, text(a, row == R.id.pinlv ? R.id.pinlvTv : R.id.countTv));
                return;
            }
        }
        fail("no item " + item);
    }

    /** Presses try and returns the camera the screen opened; the torch is on after the first tick. */
    static Camera tryOn(Activity a) {
        click(a, R.id.try_bt);
        // The label changes on the click itself, before any looper tick runs.
        assertEquals("停止闪光", text(a, R.id.try_bt));
        // One millisecond lets the first posted tick run; the torch is only checked after it.
        idle(1);
        // Reads the activity's private field named camera, so renaming that field breaks every
        // torch test.
        Camera c = ReflectionHelpers.getField(a, "camera");
        torch(c, true);
        return c;
    }

    /**
     * On means flash mode torch with the preview running; off means flash mode off with no
     * preview.
     */
    static void torch(Camera c, boolean on) {
        assertEquals(on ? "torch" : "off", c.getParameters().getFlashMode());
        assertEquals(on, shadowOf(c).isPreviewing());
    }

    /** Another app holds the camera: opening it throws. */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraGetsTheNoFlashDialog() {
        flash();
        for (Class<? extends Activity> c : Arrays.asList(SplashLightActivity.class,
                MessageSplashLightActivity.class, MainActivity.class)) {
            Activity a = start(c);
            // Saving the dialog that was shown before the click proves the assertion sees a new
            // dialog, not one left over from the previous screen in the loop.
            Dialog before = ShadowDialog.getLatestDialog();
            click(a, R.id.try_bt);
            assertNotSame(before, dialog());
            assertEquals("温馨提示：", dialog().getTitleView().getText().toString());
            // After 6000 ms of looper time the try label must be back to its idle text.
            idle(6000);
            assertEquals("开始闪光", text(a, R.id.try_bt));
        }
    }

    @Test
    public void callFlashSettingsAreStoredAndTheTryButtonBlinks() {
        SplashLightActivity a = start(SplashLightActivity.class);
        click(a, R.id.try_bt);
        assertEquals("温馨提示：", dialog().getTitleView().getText().toString());
        pick(a, R.id.pinlv, "1秒/次");
        pick(a, R.id.count, "3次");
        click(a, R.id.night_open);
        assertEquals(R.mipmap.set_open, img(a, R.id.night_open));

        // With the features on, a new instance must show the rate, count and night switch picked
        // above.
        flash();
        a = start(SplashLightActivity.class);
        assertEquals("1秒/次", text(a, R.id.pinlvTv));
        assertEquals("3次", text(a, R.id.countTv));
        assertEquals(R.mipmap.set_open, img(a, R.id.night_open));
        click(a, R.id.night_open);
        assertEquals(R.mipmap.set_close, img(a, R.id.night_open));

        Camera c = tryOn(a);
        assertEquals(R.mipmap.phone_shan, img(a, R.id.imageView));
        // At 1 s per flash the state flips every 1000 ms: on at t=1, off at t=1001, on at t=2001.
        idle(1000);
        torch(c, false);
        assertEquals(R.mipmap.phone_normal, img(a, R.id.imageView));
        idle(1000);
        torch(c, true);
        // At t=5501 the label still shows the running text; the next 500 ms reach t=6001, after
        // six ticks, when the run ends.
        idle(3500);
        assertEquals("停止闪光", text(a, R.id.try_bt));
        idle(500); // 3 flashes x 2 ticks x 1 s
        assertEquals("开始闪光", text(a, R.id.try_bt));
        assertTrue(shadowOf(c).isReleased());
        assertEquals(R.mipmap.phone_normal, img(a, R.id.imageView));

        c = tryOn(a);
        // Pressing try while running stops at once: torch off and camera released without waiting
        // for a tick.
        click(a, R.id.try_bt);
        assertEquals("开始闪光", text(a, R.id.try_bt));
        torch(c, false);
        assertTrue(shadowOf(c).isReleased());
        // Three more seconds check that no leftover tick brings the flashing picture back.
        idle(3000);
        assertEquals(R.mipmap.phone_normal, img(a, R.id.imageView));

        click(a, R.id.right_btn);
        next(a, MessageSplashLightActivity.class);
    }

    @Test
    public void smsFlashKeepsItsOwnValues() {
        Activity call = start(SplashLightActivity.class);
        pick(call, R.id.pinlv, "1秒/次");
        pick(call, R.id.count, "3次");
        // The message screen shows its own default rate, not the value just stored for calls.
        Activity sms = start(MessageSplashLightActivity.class);
        assertEquals("0.5秒/次", text(sms, R.id.pinlvTv));
        pick(sms, R.id.pinlv, "0.2秒/次");
        pick(sms, R.id.count, "1次");
        click(sms, R.id.night_open);

        // Restarting both screens checks that each reads back only its own rate, count and night
        // switch.
        call = start(SplashLightActivity.class);
        assertEquals("1秒/次", text(call, R.id.pinlvTv));
        assertEquals("3次", text(call, R.id.countTv));
        assertEquals(R.mipmap.set_close, img(call, R.id.night_open));
        sms = start(MessageSplashLightActivity.class);
        assertEquals("0.2秒/次", text(sms, R.id.pinlvTv));
        assertEquals("1次", text(sms, R.id.countTv));
        assertEquals(R.mipmap.set_open, img(sms, R.id.night_open));

        flash();
        Camera c = tryOn(sms);
        // At 0.2 s per flash and one flash: on at t=1, off at t=201, finished by t=401.
        idle(200);
        torch(c, false);
        assertEquals("停止闪光", text(sms, R.id.try_bt));
        idle(200); // 1 flash x 2 ticks x 0.2 s
        assertEquals("开始闪光", text(sms, R.id.try_bt));
        assertTrue(shadowOf(c).isReleased());

        click(sms, R.id.back);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void drawerScreenOpensTheOtherScreensAndBlinks() {
        flash();
        MainActivity m = start(MainActivity.class);
        click(m, R.id.item_tonghua);
        next(m, TonghuaActivity.class);
        click(m, R.id.item_duanxin);
        next(m, MessageSplashLightActivity.class);
        click(m, R.id.setting);
        next(m, SettingActivity.class);
        // Earlier next() calls emptied the queue, so null here means this item started nothing.
        click(m, R.id.item_shanguang);
        assertNull(shadowOf(m).getNextStartedActivity());
        assertTrue(shadowOf(m).clickMenuItem(R.id.action_settings));
        next(m, PhoneSettingActivity.class);

        Camera c = tryOn(m);
        // The torch is already off at t=501, so this screen's first off tick comes within 500 ms
        // by default.
        idle(500);
        torch(c, false);
        click(m, R.id.try_bt);
        assertEquals("开始闪光", text(m, R.id.try_bt));
        assertTrue(shadowOf(c).isReleased());
    }
}
