/*
 * Pages a fixed list of ready-made views. instantiateItem adds the view at a position to the pager
 * and returns that view as the page key. destroyItem removes it again, so it can be re-added
 * later.
 */
package com.dorvodex.splashlight.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页适配器: one page per view, in list order.
 */
public class GuideAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private Context context;

    public GuideAdapter(ArrayList<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the view still has a parent, which is why destroyItem must remove it
        // first.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
