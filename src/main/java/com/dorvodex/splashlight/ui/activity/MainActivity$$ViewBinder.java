/*
 * Copies each required view of a MainActivity layout into the matching field of the activity, and
 * clears those fields again on unbind. bind looks up every ID in the given source with
 * findRequiredView, which fails when a view is missing. castView then converts the view to the
 * field's declared type, and the string names the field for error messages. unbind is meant to
 * follow bind and sets each of the twelve fields back to null, so the activity no longer holds the
 * views.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view, and the lookup must come first because castView
   * takes the view it found. A missing ID stops binding at that field, so the fields after it stay
   * unset.
   */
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
    // The ID item_shanguang fills the field item_shanguan, and the description string uses the
    // field name rather than the ID.
    view = finder.findRequiredView(source, R.id.item_shanguang, "field 'item_shanguan'");
    target.item_shanguan = finder.castView(view, R.id.item_shanguang, "field 'item_shanguan'");
    view = finder.findRequiredView(source, R.id.item_tonghua, "field 'item_tonghua'");
    target.item_tonghua = finder.castView(view, R.id.item_tonghua, "field 'item_tonghua'");
    view = finder.findRequiredView(source, R.id.item_duanxin, "field 'item_duanxin'");
    target.item_duanxin = finder.castView(view, R.id.item_duanxin, "field 'item_duanxin'");
    // Likewise the setting ID fills the field item_setting, so the string and the ID differ here
    // too.
    view = finder.findRequiredView(source, R.id.setting, "field 'item_setting'");
    target.item_setting = finder.castView(view, R.id.setting, "field 'item_setting'");
  }

  /**
   * Nulls the same twelve fields that bind set, one for one, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.pinlv = null;
    target.pinlvTv = null;
    target.count = null;
    target.countTv = null;
    target.night = null;
    target.nightOpen = null;
    target.tryBt = null;
    target.item_shanguan = null;
    target.item_tonghua = null;
    target.item_duanxin = null;
    target.item_setting = null;
  }
}
