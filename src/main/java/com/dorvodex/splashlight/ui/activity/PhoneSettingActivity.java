/*
 * Shows a page of phone permission instructions, chosen from local asset HTML files by the device
 * maker reported in Build.MANUFACTURER. The maker is compared without regard to case against four
 * known names, and the title bar text is chosen by the same branch. An unrecognised maker gets the
 * huawei page under a generic title. The back id finishes the screen.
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

public class PhoneSettingActivity extends BaseActivity implements View.OnClickListener{


    private TextView loginName;
    private String title = "";
    @Bind(R.id.about_webview)
    WebView aboutWebview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_setting);
        // Binding must follow setContentView, because the finder looks up views in the layout that
        // is already set.
        ButterKnife.bind(this);
        // Looks up the same view that ButterKnife bound to aboutWebview.
        WebView wView = (WebView) findViewById(R.id.about_webview);


        WebSettings wSet = wView.getSettings();
        // JavaScript is turned on, and the overview and wide viewport settings fit the local page
        // to the screen width.
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setUseWideViewPort(true);
        String phoneName = Build.MANUFACTURER;//手机厂商名
        // The comparison ignores case, so "xiaomi" and "XIAOMI" both match. Calling
        // equalsIgnoreCase on the literal also keeps a null maker out of the call's receiver.
        if ("Xiaomi".equalsIgnoreCase(phoneName)) {//小米
            wView.loadUrl("file:///android_asset/xiaomi.html");
            title = "小米手机权限设置";
        } else if ("OPPO".equalsIgnoreCase(phoneName)) {
            wView.loadUrl("file:///android_asset/oppo.html");
            title = "Oppo手机权限设置";

        } else if ("vivo".equalsIgnoreCase(phoneName)) {
            title = "Vivo手机权限设置";
            wView.loadUrl("file:///android_asset/vivo.html");
        } else if ("huawei".equalsIgnoreCase(phoneName)) {
            title = "华为手机权限设置";
            wView.loadUrl("file:///android_asset/huawei.html");
        }else{
            // Makers not listed above share the huawei page and differ only in the title.
            title = "手机权限设置";
            wView.loadUrl("file:///android_asset/huawei.html");
        }

        // Runs after the branch because it needs the title that the branch chose.
        initTitleBar(title, true, false, 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }


}
