/*
 * Lets the user pick a flash interval and a flash count, toggle a stored flag, and run a test that
 * blinks the camera torch. The chosen texts appear in two TextViews and are stored through
 * SharePreUtil. The try button parses them back into milliseconds and a tick count, opens the
 * camera and starts a FlashCountTimer whose ticks alternate turnFlashOn and turnFlashOff, while
 * isTry records whether the button starts or stops a run. A stop tap, the timer ending and onPause
 * all go through relaseCamera.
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

public class SplashLightActivity extends BaseActivity implements View.OnClickListener {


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

    private boolean isLighOn = false;
    private boolean isTry = true;

    private FlashCountTimer fct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_light);
        ButterKnife.bind(this);
        initTitleBar("来电闪光", false, true, R.mipmap.duanxinshandian_select);
        initEvents();
        initViewData();
    }

        /**
         * camera starts out null, and relaseCamera sets it back to null, so a second release skips
         * the camera calls.
         */
        private Camera camera;
        private Camera.Parameters parameters;

        /**
         * Opens the camera only when both SplashLightUtil checks pass; if either check fails or
         * openCamera returns null, it shows the no-flash dialog instead.
         */
        private void initCamera() {
            // 先判断是否有闪光灯
            if (SplashLightUtil.isHasCamera(this) && SplashLightUtil.isHasFlashLight(this)) {
                // 获取Camera实例
                camera = SplashLightUtil.openCamera();
                if (camera == null) {
                    showNoCameraDialog();
                    return;
                }
                try {
                    // startPreview in turnFlashOn needs a preview target, and an offscreen
                    // SurfaceTexture supplies one without any visible view; a failure here is only
                    // printed.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                parameters = camera.getParameters();
            } else {
                // 没有闪光灯
                showNoCameraDialog();
            }
        }

        private void initViewData() {
            // Shows the stored interval and count texts unchanged, and these are the same strings
            // the try button later parses.
            pinlvTv.setText(SharePreUtil.getPinLv(this));
            countTv.setText(SharePreUtil.getSGCount(this));
            if (SharePreUtil.isNightOpen(this)) {
                nightOpen.setImageResource(R.mipmap.set_open);
            } else {
                nightOpen.setImageResource(R.mipmap.set_close);
            }
        }

        private void initEvents() {
            pinlv.setOnClickListener(this);
            count.setOnClickListener(this);
            tryBt.setOnClickListener(this);
            nightOpen.setOnClickListener(this);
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
                    // Like the other switches, the stored flag decides the new state and the icon
                    // follows it.
                    if (SharePreUtil.isNightOpen(this)) {
                        nightOpen.setImageResource(R.mipmap.set_close);
                        SharePreUtil.setNightOpen(false, this);
                    } else {
                        nightOpen.setImageResource(R.mipmap.set_open);
                        SharePreUtil.setNightOpen(true, this);
                    }
                    break;
                case R.id.try_bt:
                    if (SplashLightUtil.isHasCamera(this) && SplashLightUtil.isHasFlashLight(this)) {
                        String pinlv = SharePreUtil.getPinLv(this);
                        //频率
                        float countDownIntervalF = Float.parseFloat(pinlv.replace("秒/次", ""));
                        int countDownInterval = (int)(1000*countDownIntervalF);

                        String count = SharePreUtil.getSGCount(this);
                        // Each flash takes two ticks, one on and one off, so a count text of 5次
                        // gives totalTimes 10, and with a 500 ms interval the timer runs for 5000
                        // ms.
                        int totalTimes = Integer.parseInt(count.replace("次", ""))*2;

                        if(isTry){//准备开始操作

                            initCamera();
                            // Any earlier timer is cancelled before a new one replaces it, so an
                            // old timer does not keep toggling the torch alongside the new one.
                            if(fct == null) {
                                fct = new FlashCountTimer(countDownInterval*totalTimes , countDownInterval);
                                fct.start();
                            } else {
                                fct.cancel();
                                fct = new FlashCountTimer(countDownInterval *totalTimes, countDownInterval);
                                fct.start();
                            }

                            tryBt.setText("停止闪光");
                            isTry = false;
                        }
                        else{//准备停止操作
                            // Stopping also goes through relaseCamera, which turns the torch off
                            // and frees the camera for the next run's initCamera.
                            if(fct != null) {
                                fct.cancel();
                            }
                            tryBt.setText("开始闪光");
                            relaseCamera();
                            isTry = true;
                        }


                    } else {
                        showNoCameraDialog();
                    }
                    break;
                case R.id.right_btn:
                    //短信闪光
                    Intent it = new Intent(this, MessageSplashLightActivity.class);
                    startActivity(it);
                    break;
            }
        }

        @Override
        public void onPause() {
            super.onPause();

            relaseCamera();
            isLighOn = false;
            isTry = true;
            tryBt.setText("开始闪光");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (camera != null) {
                camera.release();
            }
            if(fct != null) {
                fct.cancel();
            }
        }

        /**
         * Cancelling the timer first keeps a late tick from reaching a released camera. The torch
         * is switched off before release, and the field is cleared so that later calls leave the
         * camera alone.
         */
        void relaseCamera() {
            if(fct != null) {
                fct.cancel();
            }

            if (camera != null) {
                turnFlashOff();
                camera.release();
                camera = null;
            }
        }

        /**
         * The tapped item's text is both displayed and stored, so the entries of pinlv_list must
         * keep the number-plus-suffix format that the try button parses.
         */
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
                            SharePreUtil.setPinLv(String.valueOf(text), SplashLightActivity.this);
                        }
                    })

                    .show();
        }

        /**
         * Works like the interval dialog; each entry of count_list must be a whole number followed
         * by 次 for the parse in the try button.
         */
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
                            SharePreUtil.setSGCount(String.valueOf(text), SplashLightActivity.this);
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

        /**
         * The icon changes before the camera calls, and any RuntimeException from those calls is
         * dropped, so isLighOn becomes true only when both the torch mode and the preview went
         * through.
         */
        void turnFlashOn() {
            Log.i("info", "torch is turn on!");
            imageView.setImageResource(R.mipmap.phone_shan);
            try {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
                isLighOn = true;
            } catch (RuntimeException runtime) {

            }
        }

        /**
         * Mirrors turnFlashOn: it sets the flash mode to off and stops the preview, dropping any
         * RuntimeException in the same way.
         */
        void turnFlashOff() {
            imageView.setImageResource(R.mipmap.phone_normal);
            try {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                isLighOn = false;
            } catch (RuntimeException runtime) {

            }
        }


    /**
     * Counts down the whole run and flips the torch on each tick. isLight is this timer's own
     * phase flag and starts false, so the first tick turns the torch on.
     */
    private class FlashCountTimer extends CountDownTimer {
        private boolean isLight = false;
        public FlashCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(isLight) {
                turnFlashOff();
                isLight = false;
                Log.d("FlashCountTimer", "闪光");
            } else {
                turnFlashOn();
                isLight = true;
                Log.d("FlashCountTimer", "不闪光");
            }
        }

        @Override
        public void onFinish() {
            //关掉闪光
            turnFlashOff();
            isLighOn = false;
            isTry = true;
            tryBt.setText("开始闪光");
            relaseCamera();
        }
    }
}
