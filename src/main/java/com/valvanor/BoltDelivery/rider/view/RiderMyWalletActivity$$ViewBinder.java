/*
 * Connects RiderMyWalletActivity's annotated fields and click methods to the views in its layout.
 * bind looks up each view by id, casts it and stores it in the target's field, and attaches
 * ButterKnife's debouncing listener, which forwards clicks to bind, pick, showIncomeDetail or
 * back. unbind clears the stored view fields again. The target's fields are assigned directly from
 * here, so they must not be private.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderMyWalletActivity$$ViewBinder<T extends RiderMyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every listed id
    // must exist in the layout; btn_bind and btn_pick each get both a field and a click handler
    // from the same lookup.
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'bind'");
    target.btn_bind = finder.castView(view, R.id.btn_bind, "field 'btn_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pick, "field 'btn_pick' and method 'pick'");
    target.btn_pick = finder.castView(view, R.id.btn_pick, "field 'btn_pick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
    target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
    view = finder.findRequiredView(source, R.id.txt_frozen_money, "field 'txt_frozen_money'");
    target.txt_frozen_money = finder.castView(view, R.id.txt_frozen_money, "field 'txt_frozen_money'");
    view = finder.findRequiredView(source, R.id.txt_reward_money, "field 'txt_reward_money'");
    target.txt_reward_money = finder.castView(view, R.id.txt_reward_money, "field 'txt_reward_money'");
    view = finder.findRequiredView(source, R.id.txt_avilable_money, "field 'txt_avilable_money'");
    target.txt_avilable_money = finder.castView(view, R.id.txt_avilable_money, "field 'txt_avilable_money'");
    view = finder.findRequiredView(source, R.id.txt_punish_money, "field 'txt_punish_money'");
    target.txt_punish_money = finder.castView(view, R.id.txt_punish_money, "field 'txt_punish_money'");
    // The income-detail and back rows have no fields in the activity, so they are looked up only
    // to attach listeners and are not touched by unbind.
    view = finder.findRequiredView(source, R.id.ll_income_detail, "method 'showIncomeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIncomeDetail(p0);
      }
    });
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
    // Only the field references are nulled; the click listeners set in bind stay on the views.
    target.btn_bind = null;
    target.btn_pick = null;
    target.ll_root = null;
    target.txt_money = null;
    target.txt_frozen_money = null;
    target.txt_reward_money = null;
    target.txt_avilable_money = null;
    target.txt_punish_money = null;
  }
}
