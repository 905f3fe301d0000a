/*
 * Binds the credit screen's views. bind looks up the WebView and the root layout, casts them into
 * the target's fields, and routes clicks on the back row to back through a debouncing listener.
 * unbind clears the two fields but leaves the click listener attached.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderCreditDetailActivity$$ViewBinder<T extends RiderCreditDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, using the description string
    // to name the missing field.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.ll_root = null;
  }
}
