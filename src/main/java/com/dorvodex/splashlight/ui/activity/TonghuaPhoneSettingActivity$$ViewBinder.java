/*
 * Connects the single WebView of a TonghuaPhoneSettingActivity by id, failing with an error that
 * names the field if it is absent, and clears that field in unbind.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

public class TonghuaPhoneSettingActivity$$ViewBinder<T extends com.dorvodex.splashlight.ui.activity.TonghuaPhoneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_webview, "field 'aboutWebview'");
    target.aboutWebview = finder.castView(view, R.id.about_webview, "field 'aboutWebview'");
  }

  @Override public void unbind(T target) {
    target.aboutWebview = null;
  }
}
