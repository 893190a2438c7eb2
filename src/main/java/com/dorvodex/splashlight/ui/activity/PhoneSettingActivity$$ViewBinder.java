/*
 * Binds PhoneSettingActivity's single WebView field to the view with id about_webview, failing
 * while binding if the layout lacks that id. The field is cleared on unbind.
 */
package com.dorvodex.splashlight.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorvodex.splashlight.R;

public class PhoneSettingActivity$$ViewBinder<T extends PhoneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_webview, "field 'aboutWebview'");
    target.aboutWebview = finder.castView(view, R.id.about_webview, "field 'aboutWebview'");
  }

  @Override public void unbind(T target) {
    target.aboutWebview = null;
  }
}
