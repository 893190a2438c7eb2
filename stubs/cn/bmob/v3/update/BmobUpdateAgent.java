// Local stand-in for the Bmob SDK's BmobUpdateAgent (not the real library): no update service
// behind it, so it never knows of a newer version than the installed one.
package cn.bmob.v3.update;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Update checks that always find the running version current. */
public final class BmobUpdateAgent {

    private static final String TAG = "BmobUpdateAgent";

    /** Would register this app's version with the update service; here only logged. */
    public static void initAppVersion(Context context) {
        Log.d(TAG, "initAppVersion: no update service, nothing registered");
    }

    /** No check goes out, over Wi-Fi or otherwise. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** Automatic check: there is never a newer version, so nothing is shown. */
    public static void update(Context context) {
        Log.d(TAG, "update: already the newest version");
    }

    /** Check the user asked for: tells the user the installed version is the newest. */
    public static void forceUpdate(Context context) {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
