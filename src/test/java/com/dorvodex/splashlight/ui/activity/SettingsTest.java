/*
 * Robolectric tests for the settings switches and rows, the feedback form and the permission guide
 * pages. They reuse FlashScreensTest's start, img and next helpers. Feedback saving is checked by
 * reading FeedBackInfo objects back with BmobQuery. A failed save is forced by writing non-JSON
 * text into bmob/FeedBackInfo.json. The guide test changes the static Build.MANUFACTURER, so
 * restoreMaker puts back the value captured when the test instance was built.
 */
package com.dorvodex.splashlight.ui.activity;

import static com.dorvodex.splashlight.ui.activity.FlashScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.FeedBackInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final String maker = Build.MANUFACTURER;

    @After
    public void restoreMaker() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
    }

    @Test
    public void switchesAreStoredAndRowsAct() {
        // Each switch starts off, turns on when clicked, and must be read back through
        // SharePreUtil and by a new instance.
        int[] ids = {R.id.laidian_shanguang, R.id.tonghua_zhuti, R.id.duanxin_shanguang};
        SettingActivity a = start(SettingActivity.class);
        for (int id : ids) {
            assertEquals(R.mipmap.set_close, img(a, id));
            a.findViewById(id).performClick();
            assertEquals(R.mipmap.set_open, img(a, id));
        }
        assertTrue(SharePreUtil.isLaidianSG(a) && SharePreUtil.isTonghua(a) && SharePreUtil.isDuanxinSG(a));
        a = start(SettingActivity.class);
        for (int id : ids) {
            assertEquals(R.mipmap.set_open, img(a, id));
            a.findViewById(id).performClick();
            assertEquals(R.mipmap.set_close, img(a, id));
        }
        assertFalse(SharePreUtil.isLaidianSG(a) || SharePreUtil.isTonghua(a) || SharePreUtil.isDuanxinSG(a));

        a.findViewById(R.id.yijianfankui).performClick();
        next(a, FeedBackActivity.class);
        a.findViewById(R.id.yingyongpingfeng).performClick();
        // The rating row opens a view intent with a market URI naming the app's own package.
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorvodex.splashlight", market.getDataString());
        // From now on, starting an activity with no resolving target fails, so the second click
        // takes the no-market branch and toasts.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.yingyongpingfeng).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.jianchagengxin).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // shouquan leads to the same permission screen as the drawer's settings menu item.
        a.findViewById(R.id.shouquan).performClick();
        next(a, PhoneSettingActivity.class);
    }

    private static List<String> feedback(Context c) {
        // Collects the feedContent of every saved FeedBackInfo; the listener runs when the main
        // looper idles, and any query error fails the test with its message.
        final List<String> found = new ArrayList<>();
        new BmobQuery<FeedBackInfo>().findObjects(c, new FindListener<FeedBackInfo>() {
            @Override
            public void onSuccess(List<FeedBackInfo> list) {
                for (FeedBackInfo f : list) found.add(f.getFeedContent());
            }

            @Override
            public void onError(int code, String msg) {
                fail(msg);
            }
        });
        ShadowLooper.idleMainLooper();
        return found;
    }

    @Test
    public void feedbackNeedsTextThenIsSavedAndCloses() throws Exception {
        FeedBackActivity a = start(FeedBackActivity.class);
        // Empty text must toast, keep the form open and store nothing.
        a.findViewById(R.id.publish_huati).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("亲，请输入您的意见或者建议哦", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(feedback(a).isEmpty());

        ((EditText) a.findViewById(R.id.huati_title)).setText("闪光太慢");
        // The corrupt store makes the save fail; the publish button must be enabled again so the
        // user can retry.
        File store = new File(a.getFilesDir(), "bmob/FeedBackInfo.json");
        store.getParentFile().mkdirs();
        Files.write(store.toPath(), "{not json".getBytes());
        a.findViewById(R.id.publish_huati).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("提交失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.publish_huati).isEnabled());

        // Deleting the store lets the save succeed. Exactly one object is found afterwards, so the
        // failed attempt saved nothing.
        store.delete();
        a.findViewById(R.id.publish_huati).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("谢谢您的反馈，我们会及时处理", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        List<String> saved = feedback(a);
        assertEquals(1, saved.size());
        assertEquals("闪光太慢", saved.get(0));
    }

    @Test
    public void permissionGuidesFollowMaker() throws Exception {
        // Each entry is a maker value, a page stem and a title prefix. A null stem is the unlisted
        // case: it reuses the fourth entry's page and gets an empty prefix.
        String[][] makers = {{"Xiaomi", "xiaomi", "小米"}, {"OPPO", "oppo", "Oppo"},
                {"vivo", "vivo", "Vivo"}, {"HUAWEI", "huawei", "华为"}, {"Samsung", null, ""}};
        for (String[] m : makers) {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", m[0]);
            for (String kind : new String[] {"", "tonghua"}) {
                // The unlisted maker is checked only on the plain permission screen.
                if (m[1] == null && !kind.isEmpty()) continue;
                Activity a = kind.isEmpty() ? start(PhoneSettingActivity.class) : start(TonghuaPhoneSettingActivity.class);
                String page = (m[1] == null ? "huawei" : m[1]) + kind + ".html";
                // Opening the asset proves the page exists in assets before checking that the
                // WebView loaded it.
                a.getAssets().open(page).close();
                assertEquals("file:///android_asset/" + page,
                        shadowOf((WebView) a.findViewById(R.id.about_webview)).getLastLoadedUrl());
                assertEquals(m[2] + "手机权限设置", ((TextView) a.findViewById(R.id.title)).getText().toString());
            }
        }
    }
}
