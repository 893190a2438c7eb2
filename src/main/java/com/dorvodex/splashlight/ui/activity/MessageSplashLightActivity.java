/*
 * Runs a timed flash pattern for message alerts. The user picks an interval and a flash count from
 * list dialogs, and both are saved through SharePreUtil as display strings. The try button parses
 * them into a FlashCountTimer, and each tick of that timer toggles the torch. The Camera is opened
 * on start and freed by relaseCamera, which also cancels the timer, on a stop press, timer finish,
 * back, pause, stop and destroy. isTry and isLighOn are shared by the click handler, the timer and
 * the lifecycle callbacks to track the button label and the torch state.
 */
package com.dorvodex.splashlight.ui.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.SplashLightUtil;

import java.io.IOException;

public class MessageSplashLightActivity extends BaseActivity implements View.OnClickListener {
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

    /**
     * Non-null only between initCamera and relaseCamera. It stays null when the camera could not
     * be opened.
     */
    private Camera camera = null;
    /**
     * Fetched once per opened camera and reused by every toggle. The flash mode is changed on this
     * object and then pushed back to the camera with setParameters.
     */
    private Camera.Parameters parameters = null;

    /**
     * Whether the last toggle lit the torch. onTick reads it to choose the next toggle, and it
     * changes only when the camera calls succeed.
     */
    private boolean isLighOn = false;
    /**
     * True while the try button offers to start. Each press flips it, and onPause and onFinish set
     * it back to true.
     */
    private boolean isTry = true;
    /**
     * The running timer, kept so that a new start, a stop press or relaseCamera can cancel it.
     * Null until the first start.
     */
    private FlashCountTimer fct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up its views. bind must run before
        // initEvents and initViewData, because both use the bound fields.
        setContentView(R.layout.activity_splash_light);

        initTitleBar("短信闪光", true, false, R.mipmap.gantanhao);
        ButterKnife.bind(this);
        initEvents();
        initViewData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera while the screen is hidden and resets the flags and label, so returning
        // to the screen shows a stopped state.
        relaseCamera();
        isLighOn = false;
        isTry = true;
        tryBt.setText("开始闪光");
    }

    /**
     * Opens the camera only when the device reports both a camera and a flash. Otherwise camera
     * and parameters stay null, as they do, after the no-flash dialog, when the camera cannot be
     * opened (another app holds it, or there is no back camera).
     */
    private void initCamera() {

        if (!SplashLightUtil.isHasCamera(this) || !SplashLightUtil.isHasFlashLight(this)) {
            showNoCameraDialog();
        } else {
            camera = SplashLightUtil.openCamera();
            if (camera == null) {
                showNoCameraDialog();
                return;
            }
            try {
                // startPreview in turnFlashOn needs a preview target, and a SurfaceTexture that is
                // never displayed provides one.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            parameters = camera.getParameters();
        }
    }

    private void initViewData() {
        // Shows the saved strings exactly as stored, so the labels keep the unit suffixes that the
        // try button strips before parsing.
        pinlvTv.setText(SharePreUtil.getMessagePinLv(this));
        countTv.setText(SharePreUtil.getMessageSGCount(this));
        if (SharePreUtil.isMessageNightOpen(this)) {
            nightOpen.setImageResource(R.mipmap.set_open);
        } else {
            nightOpen.setImageResource(R.mipmap.set_close);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any running pattern and frees the camera as the screen is left.
        relaseCamera();
        finish();
    }


    private void initEvents() {

        pinlv.setOnClickListener(this);
        count.setOnClickListener(this);
        tryBt.setOnClickListener(this);
        nightOpen.setOnClickListener(this);


    }

    @Override
    protected void onStop() {
        super.onStop();
        relaseCamera();
        Log.d("MessageSplashLightActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        relaseCamera();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.back:
                relaseCamera();
                finish();
                break;

            case R.id.pinlv:
                showPinglvDialog();
                break;

            case R.id.count:
                showCountDialog();
                break;

            case R.id.night_open:
                // The toggle follows the stored flag rather than the icon, and the icon is then
                // set to match the new value.
                if (SharePreUtil.isMessageNightOpen(this)) {
                    nightOpen.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setMessageNightOpen(false, this);
                } else {
                    nightOpen.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setMessageNightOpen(true, this);
                }
                break;

            case R.id.try_bt:

                // Checked on every press, so a device without a camera or flash only gets the
                // dialog and never reaches the parsing below.
                if (SplashLightUtil.isHasCamera(this) && SplashLightUtil.isHasFlashLight(this)) {

                    // The stored interval reads "<seconds>秒/次". Removing the suffix leaves the
                    // number, so "0.5秒/次" gives 0.5 and then 500 ms. Any other form makes
                    // parseFloat throw NumberFormatException.
                    float countDownIntervalF = Float.parseFloat(SharePreUtil.getMessagePinLv(this).replace("秒/次",""));
                    int countDownInterval = (int)(countDownIntervalF*1000);
                    // Doubled because each flash takes two ticks, one on and one off. For example,
                    // "3次" gives 6, and with a 500 ms interval the timer then runs 6 × 500 = 3000
                    // ms.
                    int totalTimes = Integer.parseInt(SharePreUtil.getMessageSGCount(this).replace("次",""))*2;
                    if(isTry){
                        initCamera();
                        if(fct==null){
                            fct = new FlashCountTimer(countDownInterval * totalTimes, countDownInterval);
                            fct.start();
                        }else{
                            // The old timer is cancelled before it is replaced, so two timers
                            // never toggle the same torch.
                            fct.cancel();
                            fct= new FlashCountTimer(countDownInterval * totalTimes, countDownInterval);
                            fct.start();
                        }

                        tryBt.setText("停止闪光");
                        isTry = false;
                    }else{
                        if(fct!=null){
                            fct.cancel();
                        }

                        tryBt.setText("开始闪光");
                        // Stopping mid-run frees the camera at once, and relaseCamera turns the
                        // torch off first in case the last tick left it lit.
                        relaseCamera();
                        isTry =true;
                    }

                } else {
                    showNoCameraDialog();
                }

                break;

            case R.id.right_btn:
                Intent intent = new Intent(this, PhoneSettingActivity.class);
                startActivity(intent);
                break;

        }
    }


    void showPinglvDialog() {
        new MaterialDialog.Builder(this)
                .title("请选择闪光频率")
                .dividerColorRes(R.color.m_dialog_devider)
                .backgroundColorRes(R.color.wh)
                .items(R.array.pinlv_list)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        pinlvTv.setText(text);
                        // The chosen text is saved as is, so the list entries must keep the
                        // "<number>秒/次" form that the try button parses.
                        SharePreUtil.setMessagePinLv(text + "", MessageSplashLightActivity.this);
                    }
                })
                .show();


    }

    void showCountDialog() {
        new MaterialDialog.Builder(this)
                .title("请选择闪光次数")
                .dividerColorRes(R.color.m_dialog_devider)
                .backgroundColorRes(R.color.wh)
                .items(R.array.count_list)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        countTv.setText(text);
                        // Saved as is; the try button expects the form "<number>次".
                        SharePreUtil.setMessageSGCount(text + "", MessageSplashLightActivity.this);
                    }
                })
                .show();
    }

    void showNoCameraDialog() {
        new MaterialDialog.Builder(this)
                .title("温馨提示：")
                .content("系统检测到您的手机没有闪光灯设备，因此无法正常使用闪光功能~")
                .positiveText("知道了")
                .show();
    }

    void turnFlashOn() {
        imageView.setImageResource(R.mipmap.phone_shan);
        try {
            Log.i("info", "torch is turn on!");
            // Torch mode keeps the flash lit until the mode is set back to off. Any
            // RuntimeException from these calls is swallowed and leaves isLighOn false.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview(); // 开启预览
            isLighOn = true;
        } catch (RuntimeException ex) {

        }
    }

    void turnFlashOff() {
        imageView.setImageResource(R.mipmap.phone_normal);
        try {
            // If these calls throw, isLighOn keeps its old value, so the next tick tries again to
            // turn the torch off.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            isLighOn = false;
        } catch (RuntimeException ex) {

        }
    }

    /**
     * 闪光灯计时器
     */
    private class FlashCountTimer extends CountDownTimer {
        public FlashCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick flips the torch, so the ticks alternate between on and off, starting from
            // the state that isLighOn records.
            if (isLighOn) {
                turnFlashOff();
            } else {
                turnFlashOn();

            }
        }

        @Override
        public void onFinish() {

            // Once the pattern has run its full length, the camera is freed and the same state as
            // in onPause is restored.
            relaseCamera();
            isLighOn = false;
            isTry = true;
            tryBt.setText("开始闪光");
        }
    }


    /**
     * 释放camera
     */
    void relaseCamera() {
        // The timer is cancelled first, so no further tick touches the camera after it is
        // released.
        if (fct != null) {
            fct.cancel();
        }
        if (camera != null) {
            turnFlashOff();
            camera.release();
            // Nulling the field makes later calls from other lifecycle callbacks skip the release,
            // so only the timer cancel repeats.
            camera = null;
        }
    }
}
