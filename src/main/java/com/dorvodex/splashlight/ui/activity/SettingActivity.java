/*
 * Shows a settings screen whose three switch icons each mirror a boolean stored through
 * SharePreUtil, and whose other rows open further screens or actions. onCreate inflates the
 * layout, binds the fields, wires every clickable view to this activity and then paints each icon
 * from its stored flag. After that, onClick handles all taps, either flipping a flag and its icon
 * together or starting another screen.
 */
package com.dorvodex.splashlight.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.update.BmobUpdateAgent;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.SharePreUtil;

/**
 * 来电闪光等等一系列设置
 */
public class SettingActivity extends BaseActivity {



    @Bind(R.id.guanyu)
    RelativeLayout guanyu;
    @Bind(R.id.yijianfankui)
    RelativeLayout yijianfankui;
    @Bind(R.id.yingyongpingfeng)
    RelativeLayout yingyongpingfeng;
    @Bind(R.id.jianchagengxin)
    RelativeLayout jianchagengxin;
    @Bind(R.id.shouquan)
    RelativeLayout shouquan;
    @Bind(R.id.night1)
    TextView night1;
    @Bind(R.id.laidian_shanguang)
    ImageView laidianShanguang;
    @Bind(R.id.night2)
    TextView night2;
    @Bind(R.id.tonghua_zhuti)
    ImageView tonghuaZhuti;
    @Bind(R.id.night3)
    TextView night3;
    @Bind(R.id.duanxin_shanguang)
    ImageView duanxinShanguang;

    /**
     * The order matters: bind needs the inflated layout, and initEvents and initData read the
     * bound fields, so either would hit null fields if it ran before ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initTitleBar("设置", false, false, 1);

        initEvents();
        initData();

    }

    /**
     * Sets each switch icon to set_open when its stored flag is true and to set_close otherwise,
     * so the screen starts out matching the saved preferences.
     */
    private void initData() {

        if (SharePreUtil.isLaidianSG(this)) {
            laidianShanguang.setImageResource(R.mipmap.set_open);
        } else {
            laidianShanguang.setImageResource(R.mipmap.set_close);
        }

        if (SharePreUtil.isDuanxinSG(this)) {
            duanxinShanguang.setImageResource(R.mipmap.set_open);
        } else {
            duanxinShanguang.setImageResource(R.mipmap.set_close);
        }


        if (SharePreUtil.isTonghua(this)) {
            tonghuaZhuti.setImageResource(R.mipmap.set_open);
        } else {
            tonghuaZhuti.setImageResource(R.mipmap.set_close);
        }
    }

    private void initEvents() {
        // All eight views share one listener, this activity, whose onClick dispatches on the view
        // id. The listener type comes from BaseActivity, since this class declares no interface
        // itself.
        laidianShanguang.setOnClickListener(this);
        tonghuaZhuti.setOnClickListener(this);
        duanxinShanguang.setOnClickListener(this);

        yijianfankui.setOnClickListener(this);
        yingyongpingfeng.setOnClickListener(this);
        jianchagengxin.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        shouquan.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // BaseActivity's handler runs first for every tap, then the switch below acts on the ids
        // this screen knows, and other ids fall through with nothing done here.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.laidian_shanguang:
                // Each switch reads the stored flag rather than the icon, then writes the opposite
                // icon and value: a tap from true gives set_close and false, and a tap from false
                // gives set_open and true.
                if (SharePreUtil.isLaidianSG(this)) {
                    laidianShanguang.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setLaidianSG(false, this);
                } else {
                    laidianShanguang.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setLaidianSG(true, this);
                }

                break;
            case R.id.tonghua_zhuti:
                if (SharePreUtil.isTonghua(this)) {
                    tonghuaZhuti.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setTonghua(false, this);
                } else {
                    tonghuaZhuti.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setTonghua(true, this);
                }

                break;
            case R.id.duanxin_shanguang:
                if (SharePreUtil.isDuanxinSG(this)) {
                    duanxinShanguang.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setDuanxinSG(false, this);
                } else {
                    duanxinShanguang.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setDuanxinSG(true, this);
                }
                break;
            case R.id.yijianfankui:
                Intent it2 = new Intent(this, FeedBackActivity.class);
                startActivity(it2);
                break;
            case R.id.yingyongpingfeng:
                // Opens this app's own store page through the market: scheme. NEW_TASK starts the
                // store in its own task. Without a store app a toast says so.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jianchagengxin:
                // Hands the whole update check, and any prompt it shows, to the Bmob library's
                // update agent.
                BmobUpdateAgent.forceUpdate(this);
                break;
            case R.id.shouquan:
                Intent it = new Intent(this, PhoneSettingActivity.class);
                startActivity(it);
                break;
        }
    }


}
