/*
 * Connects the eight views of the flash test screen to a SplashLightActivity and releases them
 * again. bind looks up each view by id with findRequiredView, which stops with an error naming the
 * field when the id is absent, and castView gives the view the field's type. unbind sets all eight
 * fields back to null. bind has to run after the activity's layout is in place.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

/**
 * The type bound lets this class assign the package-visible fields of SplashLightActivity
 * directly.
 */
public class SplashLightActivity$$ViewBinder<T extends com.dorvodex.splashlight.ui.activity.SplashLightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.pinlv, "field 'pinlv'");
    target.pinlv = finder.castView(view, R.id.pinlv, "field 'pinlv'");
    view = finder.findRequiredView(source, R.id.pinlvTv, "field 'pinlvTv'");
    target.pinlvTv = finder.castView(view, R.id.pinlvTv, "field 'pinlvTv'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.countTv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.countTv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.night, "field 'night'");
    target.night = finder.castView(view, R.id.night, "field 'night'");
    view = finder.findRequiredView(source, R.id.night_open, "field 'nightOpen'");
    target.nightOpen = finder.castView(view, R.id.night_open, "field 'nightOpen'");
    view = finder.findRequiredView(source, R.id.try_bt, "field 'tryBt'");
    target.tryBt = finder.castView(view, R.id.try_bt, "field 'tryBt'");
  }

  @Override public void unbind(T target) {
    // After this, any use of these fields in the activity sees null.
    target.imageView = null;
    target.pinlv = null;
    target.pinlvTv = null;
    target.count = null;
    target.countTv = null;
    target.night = null;
    target.nightOpen = null;
    target.tryBt = null;
  }
}
