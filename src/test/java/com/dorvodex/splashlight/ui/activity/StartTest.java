/*
 * Robolectric tests for the first-launch flow. The tab activity opens the intro only on the first
 * run, and its radio buttons switch tabs. The intro finishes through its next, done or skip
 * buttons. The paged guide's dots follow the current page, and its last page opens the tab
 * activity. Views are found by id or by visible text through text(). Launches are read from the
 * shadow's started-activity queue.
 */
package com.dorvodex.splashlight.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.view.ViewPagerCompat;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the first view in the whole window that findViewsWithText reports for s, or null, so
     * a null result shows the text is not on screen.
     */
    private static View text(Activity a, String s) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return out.isEmpty() ? null : out.get(0);
    }

    @Test
    public void firstRunOpensGuideOnceAndRadiosSwitchTabs() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(GuideIntroActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TabHost host = a.getTabHost();
        int[] radios = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button_meinvshiping};
        String[] tags = {"ONE", "TWO", "THREE", "Meinvshiping"};
        Class<?>[] screens = {TonghuaActivity.class, RingIngActivity.class, SettingActivity.class, SplashLightActivity.class};
        // Each radio must select its tag, and that tab's content intent must name the matching
        // screen.
        for (int i = 0; i < 4; i++) {
            a.findViewById(radios[i]).performClick();
            assertEquals(tags[i], host.getCurrentTabTag());
            Intent tab = shadowOf(shadowOf(host).getSpecByTag(tags[i])).getContentAsIntent();
            assertEquals(screens[i].getName(), tab.getComponent().getClassName());
        }
        // A second instance in the same test opens no intro, so the first-run mark outlives the
        // first instance.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void introShowsThreeSlidesAndNextOrSkipFinishes() {
        GuideIntroActivity a = Robolectric.buildActivity(GuideIntroActivity.class).setup().get();
        assertNotNull(text(a, a.getString(R.string.title_guide_one)));
        assertNotNull(text(a, a.getString(R.string.description_guide_one)));
        // Two presses of next reach the third slide; the activity stays open until done is
        // pressed.
        text(a, "下一步").performClick();
        assertNotNull(text(a, "通话主题"));
        text(a, "下一步").performClick();
        assertNotNull(text(a, "短信闪光"));
        assertFalse(a.isFinishing());
        text(a, "完成").performClick();
        assertTrue(a.isFinishing());

        GuideIntroActivity b = Robolectric.buildActivity(GuideIntroActivity.class).setup().get();
        // Skip works from the first slide and finishes at once.
        text(b, "跳过").performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void pagerGuideDotsFollowPageAndLastPageOpensMain() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPagerCompat pager = a.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup dots = a.findViewById(R.id.alldian);
        // Only the dot at the current index shows the focused image; the other two show the
        // unfocused one.
        pager.setCurrentItem(1);
        for (int i = 0; i < 3; i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            assertEquals(i == 1 ? R.mipmap.guide_fouse : R.mipmap.guide_unfouse,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        pager.setCurrentItem(2);
        // Lets the page change settle before the next button on the last page is clicked.
        ShadowLooper.idleMainLooper();
        pager.findViewById(R.id.next).performClick();
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
