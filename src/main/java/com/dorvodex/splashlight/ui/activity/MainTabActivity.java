/*
 * Hosts four screens as tabs and switches among them from a radio group. onCreate first launches
 * the intro guide once, clearing its stored flag so later starts skip it, then asks the update
 * agent to check for an update on any network. Each tab has a tag, and onCheckedChanged maps each
 * radio button ID to one tag, so a new tab needs both an addTab call and a case there. The TabHost
 * and the first radio button sit in static fields that every instance shares.
 */
package com.dorvodex.splashlight.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bmob.v3.update.BmobUpdateAgent;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.SharePreUtil;

public class MainTabActivity extends TabActivity implements
        RadioGroup.OnCheckedChangeListener {
    public static int WhichJingru = 1;
    public static TabHost mHost;

    public static RadioButton firstCheck;
    private RadioGroup radioGroup;
    private Button search;
    private TextView title;
    private RelativeLayout adContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //需要显示引导时，跳转到操作指导引页面
        if (SharePreUtil.isGuide(this)) {
            Intent startIntent = new Intent(this, GuideIntroActivity.class);
            startActivity(startIntent);
            SharePreUtil.setGuide(false, this);
        }

        BmobUpdateAgent.setUpdateOnlyWifi(false);
        BmobUpdateAgent.update(this);

        // 关掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, because window features
        // cannot be requested once content is set.
        setContentView(R.layout.main);
        // 得到TabHost的实例
        mHost = this.getTabHost();

        // Each tab's content is a whole activity started from its Intent, and each indicator text
        // equals its tag.
        Intent first = new Intent(this, SplashLightActivity.class);
        mHost.addTab(mHost.newTabSpec("Meinvshiping").setIndicator("Meinvshiping")
                .setContent(first));

        // 创建通话界面的实例
        Intent second = new Intent(this, TonghuaActivity.class);
        mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
                .setContent(second));

        Intent third = new Intent(this, RingIngActivity.class);
        mHost.addTab(mHost.newTabSpec("TWO").setIndicator("TWO")
                .setContent(third));

        Intent fourth = new Intent(this, SettingActivity.class);
        mHost.addTab(mHost.newTabSpec("THREE").setIndicator("THREE")
                .setContent(fourth));

        // 设置默认显示的TAB标签
        mHost.setCurrentTabByTag("Meinvshiping");

        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        // 设置监听事件
        radioGroup.setOnCheckedChangeListener(this);

        // 设置第一个RadioButton标签被选中
        firstCheck = (RadioButton) findViewById(R.id.radio_button_meinvshiping);

        adContent = (RelativeLayout) findViewById(R.id.adcontent);
        // If the button was not already checked, this fires onCheckedChanged, which selects the
        // first tab again.
        firstCheck.setChecked(true);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 根据button的id请求选中的TAB选项
        switch (checkedId) {

            // A checked ID with no case leaves the current tab unchanged.
            case R.id.radio_button_meinvshiping:
                mHost.setCurrentTabByTag("Meinvshiping");
                break;
            case R.id.radio_button0:
                mHost.setCurrentTabByTag("ONE");
                break;
            case R.id.radio_button1:
                mHost.setCurrentTabByTag("TWO");
                break;
            case R.id.radio_button2:
                mHost.setCurrentTabByTag("THREE");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
