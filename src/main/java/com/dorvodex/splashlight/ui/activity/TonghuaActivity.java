/*
 * onCreate sets the layout and title bar, then fills a ViewPager with two theme fragments through
 * a FragmentPagerAdapter that reads the fragments list. Clicks go first to BaseActivity's handler;
 * only the right button gets extra handling here.
 */
package com.dorvodex.splashlight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.fragment.XinxinFragement;
import com.dorvodex.splashlight.ui.fragment.YazhiFragement;

import java.util.ArrayList;

/**
 * 通话主题: one page per theme preview. The right button opens the permission guide for the
 * call screen.
 */
public class TonghuaActivity extends BaseActivity {

    private ViewPager tonghuaPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonghua);
        initTitleBar("通话主题", false, true, R.mipmap.gantanhao);

        // Page order follows list order: XinxinFragement is page 0 and YazhiFragement is page 1.
        fragments = new ArrayList<>();
        fragments.add(new XinxinFragement());
        fragments.add(new YazhiFragement());

        tonghuaPager = (ViewPager) findViewById(R.id.tonghua_pager);
        tonghuaPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position yet, so each list entry is added at most once.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, and the right-button case is added on top of it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_btn:
                // Other ids fall through, and nothing more is done here.
                Intent intent = new Intent(this, TonghuaPhoneSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

}
