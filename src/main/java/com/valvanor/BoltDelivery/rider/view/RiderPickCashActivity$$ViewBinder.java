/*
 * Connects RiderPickCashActivity's annotated views and its confirm and back handlers to the views
 * in its layout. bind resolves each id with findRequiredView, casts the view into the target field
 * and wraps clicks in ButterKnife's debouncing listener. unbind clears the five view fields.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderPickCashActivity$$ViewBinder<T extends RiderPickCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.txt_account, "field 'txt_account'");
    target.txt_account = finder.castView(view, R.id.txt_account, "field 'txt_account'");
    view = finder.findRequiredView(source, R.id.et_pick_money, "field 'et_pick_money'");
    target.et_pick_money = finder.castView(view, R.id.et_pick_money, "field 'et_pick_money'");
    view = finder.findRequiredView(source, R.id.txt_ava, "field 'txt_ava'");
    target.txt_ava = finder.castView(view, R.id.txt_ava, "field 'txt_ava'");
    // One lookup serves both the btn_confirm field and the confirm handler, so the field and the
    // listener always refer to the same view.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // ll_back has only a handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_root = null;
    target.txt_account = null;
    target.et_pick_money = null;
    target.txt_ava = null;
    target.btn_confirm = null;
  }
}
