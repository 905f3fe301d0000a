/*
 * Butter Knife binder for UserMyWalletActivity that fills its three TextView fields and routes
 * four click targets to its navigation methods. Each view is found with findRequiredView, so a
 * layout without one of these ids fails during bind rather than later. Every listener is a
 * DebouncingOnClickListener that forwards the clicked view to the matching activity method. unbind
 * nulls the fields and leaves the listeners in place.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserMyWalletActivity$$ViewBinder<T extends UserMyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_user_account, "field 'txt_user_account'");
    target.txt_user_account = finder.castView(view, R.id.txt_user_account, "field 'txt_user_account'");
    view = finder.findRequiredView(source, R.id.txt_coupon_num, "field 'txt_coupon_num'");
    target.txt_coupon_num = finder.castView(view, R.id.txt_coupon_num, "field 'txt_coupon_num'");
    // This view is both a field and a click target, so the same lookup is cast into
    // txt_recharge_account_money and then given the listener below.
    view = finder.findRequiredView(source, R.id.txt_recharge_account_money, "field 'txt_recharge_account_money' and method 'intoRechargeActivity'");
    target.txt_recharge_account_money = finder.castView(view, R.id.txt_recharge_account_money, "field 'txt_recharge_account_money'");
    // view still refers to the recharge view here, so this listener calls intoRechargeActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoRechargeActivity(p0);
      }
    });
    // The transaction detail, coupon and back views are looked up only to attach listeners; no
    // field keeps them.
    view = finder.findRequiredView(source, R.id.ll_transcation_details, "method 'intoTranscationDetailsActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoTranscationDetailsActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'intoUserCouponActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoUserCouponActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWallet(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all three bound fields, including the recharge view that also has a listener.
    target.txt_user_account = null;
    target.txt_coupon_num = null;
    target.txt_recharge_account_money = null;
  }
}
