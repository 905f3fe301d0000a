/*
 * Binds RiderBindAliPayActivity's views and click handlers. bind looks up each required view in
 * source, assigns the three fields and wires the back and commit buttons to the activity's
 * methods. unbind clears the fields afterwards.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderBindAliPayActivity$$ViewBinder<T extends RiderBindAliPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the given description, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.<AutoLinearLayout>castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.et_rider_name, "field 'et_rider_name'");
    target.et_rider_name = finder.<EditText>castView(view, R.id.et_rider_name, "field 'et_rider_name'");
    view = finder.findRequiredView(source, R.id.et_rider_account, "field 'et_rider_account'");
    target.et_rider_account = finder.<EditText>castView(view, R.id.et_rider_account, "field 'et_rider_account'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // DebouncingOnClickListener calls doClick, which forwards the clicked view to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on their views.
    target.ll_root = null;
    target.et_rider_name = null;
    target.et_rider_account = null;
  }
}
