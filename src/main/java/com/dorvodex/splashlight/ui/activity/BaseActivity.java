/*
 * Shared base screen that fills a title bar in the subclass layout and reports each resume and
 * pause to the Umeng analytics agent. The title-bar helpers look up views by id, so they work only
 * after a layout holding R.id.title, R.id.back and R.id.right_btn has been set. Both helpers make
 * this activity the click listener for the buttons they set up.
 */
package com.dorvodex.splashlight.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorvodex.splashlight.R;

/**
 * BaseActivity
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener{

    public TextView right_btn;


    /**
     * onCreate
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化头部工具条
     */
    public void initTitleBar(String titleText, boolean back_exit, boolean right, int rightResid) {

        ((TextView) findViewById(R.id.title)).setText(titleText);
        ImageButton back_btn = (ImageButton) findViewById(R.id.back);
        back_btn.setOnClickListener(this);
        // When back_exit is false the back button is hidden with INVISIBLE, which keeps its space
        // in the layout so the title does not shift.
        if (!back_exit) {
            back_btn.setVisibility(View.INVISIBLE);
        }
        ImageButton right_btn = (ImageButton) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        // rightResid is read only when right is true, so any value may be passed otherwise.
        if (right) {
            right_btn.setImageResource(rightResid);
            right_btn.setVisibility(View.VISIBLE);
        } else {
            right_btn.setVisibility(View.INVISIBLE);
        }

    }
    public void initTitleBarWithRightText(String titleText, boolean back_exit, String rightTitle) {

        ((TextView) findViewById(R.id.title)).setText(titleText);
        ImageButton back_btn = (ImageButton) findViewById(R.id.back);
        back_btn.setOnClickListener(this);
        if (!back_exit) {
            back_btn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume report to the analytics agent is paired with the pause report in onPause,
        // which lets it time each visit to this screen.
        MobclickAgent.onResume(this);
        Log.d("BaseActivity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("BaseActivity", "onPause");
    }

}
