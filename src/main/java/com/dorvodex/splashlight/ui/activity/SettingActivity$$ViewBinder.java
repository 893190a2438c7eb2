/*
 * Connects the views of the settings screen to the fields of a SettingActivity and drops them
 * again. bind fetches each of the eleven views from source by id through findRequiredView, and
 * castView gives each one its field's declared type. unbind nulls the same eleven fields. bind has
 * to run after the activity's layout is set, because every lookup is required and fails if the id
 * is missing from the inflated layout.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

/**
 * The type bound on the activity lets this class write the package-visible fields of
 * SettingActivity directly.
 */
public class SettingActivity$$ViewBinder<T extends com.dorvodex.splashlight.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and only feeds the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.night1, "field 'night1'");
    target.night1 = finder.castView(view, R.id.night1, "field 'night1'");
    view = finder.findRequiredView(source, R.id.laidian_shanguang, "field 'laidianShanguang'");
    target.laidianShanguang = finder.castView(view, R.id.laidian_shanguang, "field 'laidianShanguang'");
    view = finder.findRequiredView(source, R.id.night2, "field 'night2'");
    target.night2 = finder.castView(view, R.id.night2, "field 'night2'");
    view = finder.findRequiredView(source, R.id.tonghua_zhuti, "field 'tonghuaZhuti'");
    target.tonghuaZhuti = finder.castView(view, R.id.tonghua_zhuti, "field 'tonghuaZhuti'");
    view = finder.findRequiredView(source, R.id.night3, "field 'night3'");
    target.night3 = finder.castView(view, R.id.night3, "field 'night3'");
    view = finder.findRequiredView(source, R.id.duanxin_shanguang, "field 'duanxinShanguang'");
    target.duanxinShanguang = finder.castView(view, R.id.duanxin_shanguang, "field 'duanxinShanguang'");
    view = finder.findRequiredView(source, R.id.yijianfankui, "field 'yijianfankui'");
    target.yijianfankui = finder.castView(view, R.id.yijianfankui, "field 'yijianfankui'");
    view = finder.findRequiredView(source, R.id.yingyongpingfeng, "field 'yingyongpingfeng'");
    target.yingyongpingfeng = finder.castView(view, R.id.yingyongpingfeng, "field 'yingyongpingfeng'");
    view = finder.findRequiredView(source, R.id.jianchagengxin, "field 'jianchagengxin'");
    target.jianchagengxin = finder.castView(view, R.id.jianchagengxin, "field 'jianchagengxin'");
    view = finder.findRequiredView(source, R.id.guanyu, "field 'guanyu'");
    target.guanyu = finder.castView(view, R.id.guanyu, "field 'guanyu'");
    view = finder.findRequiredView(source, R.id.shouquan, "field 'shouquan'");
    target.shouquan = finder.castView(view, R.id.shouquan, "field 'shouquan'");
  }

  @Override public void unbind(T target) {
    // Clearing each field lets the views be collected once the activity is done with them, and any
    // use of these fields after this point sees null.
    target.night1 = null;
    target.laidianShanguang = null;
    target.night2 = null;
    target.tonghuaZhuti = null;
    target.night3 = null;
    target.duanxinShanguang = null;
    target.yijianfankui = null;
    target.yingyongpingfeng = null;
    target.jianchagengxin = null;
    target.guanyu = null;
    target.shouquan = null;
  }
}
