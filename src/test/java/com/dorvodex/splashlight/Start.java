/*
 * Picks the activity from the package's launch intent. If a manifest activity's name ends in "."
 * plus the wanted name, it replaces that intent, and the last such match wins. The activity is
 * built through Robolectric's lifecycle and the main looper is advanced two seconds. The decor
 * view is then walked depth-first, printing the visible non-empty texts. In native graphics mode
 * the same view is drawn into a bitmap and saved as a PNG.
 */
package com.dorvodex.splashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command, not a test (surefire runs it only when named): launches an activity declared
 * in the manifest (the launcher, or the one named by -Dactivity=Name), lets it settle, prints the
 * texts its window shows and, with -Drobolectric.graphicsMode=NATIVE, writes target/Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * JUnit entry point; any failure while resolving, building or writing is thrown out of the
     * run.
     */
    @Test
    public void start() throws Exception {
        // Frames follow the clock, as on a device, so self-restarting animations let it settle.
        ShadowChoreographer.setPaused(true);
        // Empty by default, which leaves the launch intent in place.
        String wanted = System.getProperty("activity", "");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Null if the package has no launcher activity, so in that case -Dactivity must name one.
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // Example: -Dactivity=TonghuaActivity matches
            // com.dorvodex.splashlight.ui.activity.TonghuaActivity, but "Tonghua" does not,
            // because the suffix starts at a dot.
            if (!wanted.isEmpty() && info.name.endsWith("." + wanted)) {
                intent = new Intent().setClassName(pkg, info.name);
            }
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the window is attached
        // and laid out.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Two seconds of main-looper time with frames paused: work and frames due within that span
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        print(root);
        if ("NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            // Uses the laid-out decor size; createBitmap throws if either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Resolved against the working directory, so a target folder must already exist there.
            File png = new File("target", type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote " + png.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A hidden or gone view hides its whole subtree, so its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
