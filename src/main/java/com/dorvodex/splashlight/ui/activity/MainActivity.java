/*
 * Runs the main flashlight screen: the user picks a flash interval and a flash count from list
 * dialogs, toggles a night setting, and starts or stops a timed run of the camera torch. Both
 * choices are stored as text through SharePreUtil and parsed back when the try button is pressed,
 * so the parse depends on the list item format. A press opens the camera, then a FlashCountTimer
 * flips the torch on each tick through turnFlashOn and turnFlashOff, which share the camera,
 * parameters and isLighOn fields. A second press, the timer finishing, or onPause ends the run,
 * releasing the camera and resetting isTry and the button label. The drawer items open other
 * screens.
 */
package com.dorvodex.splashlight.ui.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.update.BmobUpdateAgent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.SplashLightUtil;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.pinlv)
    LinearLayout pinlv;
    @Bind(R.id.pinlvTv)
    TextView pinlvTv;
    @Bind(R.id.count)
    LinearLayout count;
    @Bind(R.id.countTv)
    TextView countTv;
    @Bind(R.id.night)
    TextView night;
    @Bind(R.id.night_open)
    ImageView nightOpen;
    @Bind(R.id.try_bt)
    Button tryBt;
    @Bind(R.id.item_shanguang)
    RelativeLayout item_shanguan;
    @Bind(R.id.item_tonghua)
    RelativeLayout item_tonghua;
    @Bind(R.id.item_duanxin)
    RelativeLayout item_duanxin;
    @Bind(R.id.setting)
    RelativeLayout item_setting;

    /**
     * Null while no run is active; initCamera opens it, and relaseCamera releases and clears it.
     */
    private Camera camera;
    private Camera.Parameters parameters;

    /**
     * Records whether the torch was last turned on successfully, and each timer tick chooses on or
     * off from it.
     */
    private boolean isLighOn = false;
    /**
     * True while the button offers to start a run and false while a run is active, so the try
     * button alternates between start and stop.
     */
    private boolean isTry = true;

    /**
     * Holds the one timer for the current run so that relaseCamera, onDestroy and a restart can
     * cancel it.
     */
    private FlashCountTimer fct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before initEvents and initViewData, because both use the bound views.
        ButterKnife.bind(this);

        // initToolBar sets mDrawerLayout, which the item_shanguang click later closes.
        initToolBar();
        initEvents();
        initViewData();

        // Registers with the update agent, then checks for an update on any network, not only
        // Wi-Fi.
        BmobUpdateAgent.initAppVersion(this);
        BmobUpdateAgent.setUpdateOnlyWifi(false);
        BmobUpdateAgent.update(this);
    }

    /**
     * 释放camera
     */
    void relaseCamera() {
        // The timer is cancelled first so that no tick toggles the torch on a camera that is being
        // released.
        if (fct != null)
            fct.cancel();
        if (camera != null) {
            // The torch goes off before release, then camera is set to null so later calls skip
            // this block and the next run opens a fresh camera.
            turnFlashOff();
            camera.release();
            camera = null;
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Opens the camera only when the device reports both a camera and a flash. Otherwise, or
        // when openCamera returns null, the user gets the no-flash dialog and camera stays null.
        if (SplashLightUtil.isHasCamera(MainActivity.this) && SplashLightUtil.isHasFlashLight(MainActivity.this)) {
            camera = SplashLightUtil.openCamera();
            if (camera == null) {
                showNoCameraDialog();
                return;
            }
            try {
                // A texture with name 0 gives the preview an output target without a visible view;
                // an IOException is only printed, and parameters are still read.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            parameters = camera.getParameters();
        } else
            showNoCameraDialog();
    }

    private void initViewData() {
        // Shows the stored interval and count text verbatim, and the night icon reflects the
        // stored flag.
        pinlvTv.setText(SharePreUtil.getPinLv(this));
        countTv.setText(SharePreUtil.getSGCount(this));
        if (SharePreUtil.isNightOpen(this))
            nightOpen.setImageResource(R.mipmap.set_open);
        else
            nightOpen.setImageResource(R.mipmap.set_close);
    }

    private void initEvents() {
        pinlv.setOnClickListener(this);
        count.setOnClickListener(this);
        tryBt.setOnClickListener(this);
        // All eight clickable views share this activity as listener, and onClick dispatches on the
        // view ID.
        nightOpen.setOnClickListener(this);

        item_duanxin.setOnClickListener(this);
        item_setting.setOnClickListener(this);
        item_tonghua.setOnClickListener(this);
        item_shanguan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinlv:
                showPinglvDialog();
                break;
            case R.id.count:
                showCountDialog();
                break;
            case R.id.night_open:
                // Flips the stored night flag and swaps the icon to match; only the icon and the
                // stored flag change here.
                if (SharePreUtil.isNightOpen(this)) {
                    nightOpen.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setNightOpen(false, MainActivity.this);
                } else {
                    nightOpen.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setNightOpen(true, MainActivity.this);
                }
                break;
            case R.id.try_bt:
                if (SplashLightUtil.isHasCamera(MainActivity.this) && SplashLightUtil.isHasFlashLight(MainActivity.this)) {
                    // The rate is stored with its unit, e.g. "0.5秒/次" becomes 500 ms. Any other
                    // text makes Float.parseFloat throw NumberFormatException.
                    float countDownIntervalF = Float.parseFloat(SharePreUtil.getPinLv(this).replace("秒/次", ""));
                    int countDownInterval = (int) (1000 * countDownIntervalF);
                    // The count text loses its unit and is doubled because each flash takes one on
                    // tick and one off tick. For example, "10次" gives 20 ticks, and with a 500 ms
                    // interval the timer runs 20 × 500 = 10000 ms.
                    int totalTimes = Integer.parseInt(SharePreUtil.getSGCount(this).replace("次", "")) * 2;
                    if (isTry) {
                        initCamera();
                        // A timer left from an earlier run is cancelled before it is replaced, so
                        // only one timer toggles the torch at a time.
                        if (fct == null) {
                            fct = new FlashCountTimer(countDownInterval * totalTimes, countDownInterval);
                            fct.start();
                        } else {
                            fct.cancel();
                            fct = new FlashCountTimer(countDownInterval * totalTimes, countDownInterval);
                            fct.start();
                        }
                        // The label and isTry switch together so the next press takes the stop
                        // branch.
                        tryBt.setText("停止闪光");
                        isTry = false;
                    } else {
                        if (fct != null)
                            fct.cancel();
                        tryBt.setText("开始闪光");
                        // relaseCamera also turns the torch off, so stopping leaves the flash
                        // dark.
                        relaseCamera();
                        isTry = true;
                    }
                } else
                    showNoCameraDialog();
                break;
            case R.id.item_shanguang:
                // The flash item stands for this screen, so choosing it only closes the drawer.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.item_tonghua:
                Intent intent01 = new Intent(MainActivity.this, TonghuaActivity.class);
                startActivity(intent01);
                break;
            case R.id.item_duanxin:
                Intent intent02 = new Intent(MainActivity.this, MessageSplashLightActivity.class);
                startActivity(intent02);
                break;
            case R.id.setting:
                Intent intent03 = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent03);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and cancels the timer directly here rather than through
        // relaseCamera.
        if (camera != null)
            camera.release();
        if (fct != null)
            fct.cancel();
    }

    /**
     * 显示选择频率的dialog
     */
    void showPinglvDialog() {
        new MaterialDialog.Builder(this).title("请选择闪光频率")
                .dividerColorRes(R.color.m_dialog_devider).backgroundColorRes(R.color.wh)
                .items(R.array.pinlv_list).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The picked text is shown and saved verbatim. The try button later strips the
                // unit and parses the rest, so every list item must keep that format.
                pinlvTv.setText(text);
                SharePreUtil.setPinLv(String.valueOf(text), MainActivity.this);
            }
        }).show();
    }

    /**
     * 显示选择闪光次数的dialog
     */
    void showCountDialog() {
        new MaterialDialog.Builder(this).title("请选择闪光次数")
                .dividerColorRes(R.color.m_dialog_devider).backgroundColorRes(R.color.wh)
                .items(R.array.count_list).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The same holds for the count: the saved text must be digits followed by the unit
                // that the try button removes.
                countTv.setText(text);
                SharePreUtil.setSGCount(String.valueOf(text), MainActivity.this);
            }
        }).show();
    }

    /**
     * 显示无闪光灯对话框
     */
    void showNoCameraDialog() {
        new MaterialDialog.Builder(this).title("温馨提示：").content("系统检测到您的手机没有闪光灯设备，因此无法正常使用闪光功能~").positiveText("知道了").show();
    }

    /**
     * Counts down millisInFuture in steps of countDownInterval, calling onTick on each step and
     * onFinish once at the end, both on the thread that created it.
     */
    private class FlashCountTimer extends CountDownTimer {

        public FlashCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Toggles the torch on each tick, so consecutive successful ticks give one on and one
            // off.
            if (isLighOn) {
                turnFlashOff();
            } else {
                turnFlashOn();
            }

        }

        @Override
        public void onFinish() {
            // isLighOn is reset explicitly because turnFlashOff leaves it unchanged if it fails.
            // isTry and the label return to the start state before the camera is released.
            turnFlashOff();
            isLighOn = false;
            isTry = true;
            tryBt.setText("开始闪光");
            relaseCamera();
        }

    }

    void turnFlashOn() {
        Log.i("info", "torch is turn on!");

        // A failure leaves isLighOn unchanged. This includes null parameters or a null camera,
        // because a NullPointerException is a RuntimeException.
        try {
            // The mode is set on the shared parameters and written back before the preview starts;
            // isLighOn becomes true only when all three calls succeed.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
            isLighOn = true;
        } catch (java.lang.RuntimeException ex) {
        }
    }

    void turnFlashOff() {
        // Follows the same rule as turnFlashOn: any RuntimeException, including one from a null
        // camera after release, is swallowed and isLighOn keeps its old value.
        try {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            isLighOn = false;
        } catch (java.lang.RuntimeException ex) {
        }
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);
        // Shows the navigation button, which the drawer toggle uses to open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        // syncState matches the toggle icon to the drawer's current state, and the drawer then
        // opens on launch.
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                Intent intent = new Intent(MainActivity.this, PhoneSettingActivity.class);
                startActivity(intent);
                break;
        }
        // Returns true for every item, including items no case matches.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics agent as a pair, so each period the screen is
        // visible is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releasing here frees the camera for other apps while this screen is hidden; the flags
        // and label are reset so the next press starts a fresh run.
        relaseCamera();
        isLighOn = false;
        isTry = true;
        tryBt.setText("开始闪光");
    }
}
