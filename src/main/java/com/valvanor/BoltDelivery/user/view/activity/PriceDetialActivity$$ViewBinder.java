/*
 * Links PriceDetialActivity's @Bind fields and @OnClick methods to views of its inflated layout;
 * ButterKnife.bind(this) in BaseActivity.onCreate calls bind after setContentView. Each field is
 * looked up with findRequiredView, which fails when the id is missing from the layout, and is then
 * cast to the field's type. The description string names the field or method in that failure
 * message. unbind clears the same fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class PriceDetialActivity$$ViewBinder<T extends PriceDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_price_per_km, "field 'txt_price_per_km'");
    target.txt_price_per_km = finder.castView(view, R.id.txt_price_per_km, "field 'txt_price_per_km'");
    view = finder.findRequiredView(source, R.id.txt_basic_money, "field 'txt_basic_money'");
    target.txt_basic_money = finder.castView(view, R.id.txt_basic_money, "field 'txt_basic_money'");
    view = finder.findRequiredView(source, R.id.txt_over_distance, "field 'txt_over_distance'");
    target.txt_over_distance = finder.castView(view, R.id.txt_over_distance, "field 'txt_over_distance'");
    view = finder.findRequiredView(source, R.id.txt_over_weight, "field 'txt_over_weight'");
    target.txt_over_weight = finder.castView(view, R.id.txt_over_weight, "field 'txt_over_weight'");
    view = finder.findRequiredView(source, R.id.txt_weather, "field 'txt_weather'");
    target.txt_weather = finder.castView(view, R.id.txt_weather, "field 'txt_weather'");
    view = finder.findRequiredView(source, R.id.txt_night, "field 'txt_night'");
    target.txt_night = finder.castView(view, R.id.txt_night, "field 'txt_night'");
    view = finder.findRequiredView(source, R.id.txt_add_price, "field 'txt_add_price'");
    target.txt_add_price = finder.castView(view, R.id.txt_add_price, "field 'txt_add_price'");
    view = finder.findRequiredView(source, R.id.txt_coupon_money, "field 'txt_coupon_money'");
    target.txt_coupon_money = finder.castView(view, R.id.txt_coupon_money, "field 'txt_coupon_money'");
    view = finder.findRequiredView(source, R.id.txt_user_level_money, "field 'txt_user_level_money'");
    target.txt_user_level_money = finder.castView(view, R.id.txt_user_level_money, "field 'txt_user_level_money'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txt_total'");
    target.txt_total = finder.castView(view, R.id.txt_total, "field 'txt_total'");
    // txt_price_detail is both a bound field and the click target of showPriceDetail, so one
    // lookup serves both and its description names both.
    view = finder.findRequiredView(source, R.id.txt_price_detail, "field 'txt_price_detail' and method 'showPriceDetail'");
    target.txt_price_detail = finder.castView(view, R.id.txt_price_detail, "field 'txt_price_detail'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled; this is separate from the FastClickUtils and isLoading checks inside
    // showPriceDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPriceDetail(p0);
      }
    });
    // ll_back has only a click method and no field, so it is neither cast nor stored, and unbind
    // leaves it alone.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.txt_price_per_km = null;
    target.txt_basic_money = null;
    target.txt_over_distance = null;
    target.txt_over_weight = null;
    target.txt_weather = null;
    target.txt_night = null;
    target.txt_add_price = null;
    target.txt_coupon_money = null;
    target.txt_user_level_money = null;
    target.txt_total = null;
    target.txt_price_detail = null;
  }
}
