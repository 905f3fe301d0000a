/*
 * Connects RiderPriceDetailActivity to its layout. bind looks up each annotated view id in source,
 * casts the view to the field's type, stores it on the activity, and attaches the back handler.
 * unbind drops those field references again. Each lookup uses findRequiredView, so a layout
 * lacking any of these ids makes binding fail instead of leaving a null field behind.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderPriceDetailActivity$$ViewBinder<T extends RiderPriceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are assigned in declaration order. Each description string names the field or method, so
   * a failed lookup reports which binding was missing.
   */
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
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.txt_price_detail, "field 'txt_price_detail'");
    target.txt_price_detail = finder.castView(view, R.id.txt_price_detail, "field 'txt_price_detail'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
    target.ll_coupon = finder.castView(view, R.id.ll_coupon, "field 'll_coupon'");
    // ll_back is bound only as a click target and is not stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // DebouncingOnClickListener drops clicks that follow too closely after the previous one, then
    // forwards the view to back. This works on top of the activity's own FastClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listener set on ll_back stays on that view.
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
    target.ll_root = null;
    target.txt_price_detail = null;
    target.ll_coupon = null;
  }
}
