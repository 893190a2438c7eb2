/*
 * Drives the call-theme activity under Robolectric through one scenario. The pager shows the two
 * preview pages side by side, and tapping a preview selects its theme with a toast and an in-use
 * marker. The selection reaches the view ThemeView.getThemeViewLai builds, and clicking
 * lai_receiver_phone switches the second page. Recreated fragment views keep that page, and the
 * right button starts the setting activity. The helpers all read the activity field, so they work
 * only after the test has built it.
 */
package com.dorvodex.splashlight.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.fragment.XinxinFragement;
import com.dorvodex.splashlight.ui.fragment.YazhiFragement;
import com.dorvodex.splashlight.window.ThemeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The call-theme previews. */
@RunWith(RobolectricTestRunner.class)
public class TonghuaActivityTest {

    TonghuaActivity t;

    /**
     * Frames follow the clock, as on a device: the heart animation restarts itself when it ends,
     * which Robolectric's free-running frames would repeat without end.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Matches by isInstance, so a subclass also counts; it fails the test instead of returning
     * null when no such fragment is attached.
     */
    View page(Class<? extends Fragment> c) {
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c.getSimpleName() + " not shown");
    }

    /**
     * Only the latest toast is read, so a click that raised no toast would still pass if the
     * previous toast had the same text.
     */
    void tap(View page, String toast) {
        page.findViewById(R.id.preview_imageview).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    boolean lai(int id) {
        return ThemeView.getThemeViewLai(t).findViewById(id) != null;
    }

    @Test
    public void previewsPickTheThemeAndAnswerShowsTheOutgoingPage() {
        t = Robolectric.buildActivity(TonghuaActivity.class).setup().get();
        // With frames paused, posted work and frames run only as the looper clock moves; one
        // second lets what is due by then run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) t.findViewById(R.id.tonghua_pager);
        View xin = page(XinxinFragement.class), ya = page(YazhiFragement.class);
        assertEquals(0, pager.getCurrentItem());
        // The first page starts at the pager's left edge and the second one pager width to its
        // right, so both are laid out side by side.
        assertEquals(0, xin.getLeft());
        assertEquals(pager.getWidth(), ya.getLeft());
        assertNotNull(xin.findViewById(R.id.hua_xin));
        assertNotNull(ya.findViewById(R.id.saoshu));

        // The first theme is already in use at launch, so its tap only reports that; the second
        // shows its marker only after its own tap selects it.
        tap(xin, "当前主题正在使用中");
        View used = ya.findViewById(R.id.use_image);
        assertEquals(View.GONE, used.getVisibility());
        tap(ya, "已选择『闲情逸致』通话主题");
        assertEquals(View.VISIBLE, used.getVisibility());
        tap(ya, "当前主题正在使用中");
        // Each selection is checked by the chosen theme's view id being present in the view
        // getThemeViewLai returns.
        assertTrue(lai(R.id.saoshu));
        tap(xin, "已选择『心心相印』通话主题");
        assertTrue(lai(R.id.hua_xin));

        // The click swaps that page's content: qu_refuse appears and lai_receiver_phone is gone.
        ya.findViewById(R.id.lai_receiver_phone).performClick();
        assertNotNull(ya.findViewById(R.id.qu_refuse));
        assertNull(ya.findViewById(R.id.lai_receiver_phone));

        // Views made again (paged away and back) keep the page each preview showed.
        FragmentManager fm = t.getSupportFragmentManager();
        // Detach then attach, each committed at once, destroys and remakes every fragment view
        // synchronously, as paging away and back does.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        // A single child shows the remade view holds one page, not both, and the second page keeps
        // what the click showed.
        assertEquals(1, ((ViewGroup) page(XinxinFragement.class)).getChildCount());
        assertNotNull(page(XinxinFragement.class).findViewById(R.id.hua_xin));
        assertEquals(1, ((ViewGroup) page(YazhiFragement.class)).getChildCount());
        assertNotNull(page(YazhiFragement.class).findViewById(R.id.qu_refuse));

        // Robolectric records started activities rather than launching them, so the next started
        // intent is checked by class name.
        t.findViewById(R.id.right_btn).performClick();
        assertEquals(TonghuaPhoneSettingActivity.class.getName(),
                shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }
}
