/*
 * Adds no behaviour. Both constructors pass straight through to ViewPager; the two-argument one
 * lets layouts inflate it.
 */
package com.dorvodex.splashlight.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used by the guide screen.
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
