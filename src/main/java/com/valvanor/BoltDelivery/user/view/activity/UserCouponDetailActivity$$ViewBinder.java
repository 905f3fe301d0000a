/*
 * Connects UserCouponDetailActivity's annotated members to its layout. bind looks up the WebView
 * and the back row by id, stores the WebView in the activity and sends back-row clicks to
 * closeCouponDetail through a debouncing listener. unbind clears only the WebView field; the click
 * listener stays on its view.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserCouponDetailActivity$$ViewBinder<T extends UserCouponDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeCouponDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.closeCouponDetail(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
