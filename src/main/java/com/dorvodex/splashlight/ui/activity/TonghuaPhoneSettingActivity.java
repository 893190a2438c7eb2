/*
 * Shows a local HTML page, chosen by the device maker, in a WebView with a matching title. The
 * maker string is compared against four names, ignoring case, and any other maker leaves the
 * WebView unloaded and the title empty.
 */
package com.dorvodex.splashlight.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

/**
 * 按手机品牌显示权限设置说明
 */
public class TonghuaPhoneSettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.about_webview)
    WebView aboutWebview;
    private String title = "";
    private TextView loginName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_phone_setting);
        ButterKnife.bind(this);
        // This is the same view that ButterKnife bound into aboutWebview.
        final WebView wView = (WebView)findViewById(R.id.about_webview);
        // 获取设置对象
        WebSettings wSet = wView.getSettings();
        // 设置wView能够执行Javascript脚本
        wSet.setJavaScriptEnabled(true);
        //自适应屏幕
        wSet.setLoadWithOverviewMode(true);
        // A wide viewport combined with overview mode lets pages written for a wider screen scale
        // down to fit.
        wSet.setUseWideViewPort(true);

        String phoneName = Build.MANUFACTURER;
        if("Xiaomi".equalsIgnoreCase(phoneName)) {
            wView.loadUrl("file:///android_asset/xiaomitonghua.html");
            title = "小米手机权限设置";
        } else if("OPPO".equalsIgnoreCase(phoneName)) {
            wView.loadUrl("file:///android_asset/oppotonghua.html");
            title = "Oppo手机权限设置";
        }else if("vivo".equalsIgnoreCase(phoneName)) {
            title = "Vivo手机权限设置";
            wView.loadUrl("file:///android_asset/vivotonghua.html");
        }else if("huawei".equalsIgnoreCase(phoneName)) {
            title = "华为手机权限设置";
            wView.loadUrl("file:///android_asset/huaweitonghua.html");
        }

        // Called after the branches so the title reflects the matched maker, or stays empty when
        // no maker matched.
        initTitleBar(title, true, false, 1);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back id is handled here, after BaseActivity's own handling has run.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
