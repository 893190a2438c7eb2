/*
 * Links GuideActivity's viewpager and alldian fields to the views with matching ids in the given
 * source. unbind clears both fields again so the target no longer holds them.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.view.ViewPagerCompat;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain both views.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPagerCompat) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.alldian, "field 'alldian'");
    target.alldian = (ViewGroup) finder.castView(view, R.id.alldian, "field 'alldian'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.alldian = null;
  }
}
