/*
 * Links PriceTableActivity's @Bind fields and its back method to views of the inflated layout;
 * BaseActivity.onCreate triggers bind through ButterKnife.bind. Each field is found with
 * findRequiredView, which fails with the given description when the id is missing, and is then
 * cast to TextView. unbind sets the same ten fields back to null.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class PriceTableActivity$$ViewBinder<T extends PriceTableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are looked up in declaration order; a layout missing any of these ids stops binding
    // at that field.
    view = finder.findRequiredView(source, R.id.txt_night_delivery_price, "field 'txt_night_delivery_price'");
    target.txt_night_delivery_price = finder.castView(view, R.id.txt_night_delivery_price, "field 'txt_night_delivery_price'");
    view = finder.findRequiredView(source, R.id.txt_normal_price, "field 'txt_normal_price'");
    target.txt_normal_price = finder.castView(view, R.id.txt_normal_price, "field 'txt_normal_price'");
    view = finder.findRequiredView(source, R.id.txt_respected_price, "field 'txt_respected_price'");
    target.txt_respected_price = finder.castView(view, R.id.txt_respected_price, "field 'txt_respected_price'");
    view = finder.findRequiredView(source, R.id.txt_weight, "field 'txt_weight'");
    target.txt_weight = finder.castView(view, R.id.txt_weight, "field 'txt_weight'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txt_distance'");
    target.txt_distance = finder.castView(view, R.id.txt_distance, "field 'txt_distance'");
    view = finder.findRequiredView(source, R.id.txt_over_1_kg_price, "field 'txt_over_1_kg_price'");
    target.txt_over_1_kg_price = finder.castView(view, R.id.txt_over_1_kg_price, "field 'txt_over_1_kg_price'");
    view = finder.findRequiredView(source, R.id.txt_over_1_km_price, "field 'txt_over_1_km_price'");
    target.txt_over_1_km_price = finder.castView(view, R.id.txt_over_1_km_price, "field 'txt_over_1_km_price'");
    view = finder.findRequiredView(source, R.id.txt_night_price, "field 'txt_night_price'");
    target.txt_night_price = finder.castView(view, R.id.txt_night_price, "field 'txt_night_price'");
    view = finder.findRequiredView(source, R.id.txt_night_start_time, "field 'txt_night_start_time'");
    target.txt_night_start_time = finder.castView(view, R.id.txt_night_start_time, "field 'txt_night_start_time'");
    view = finder.findRequiredView(source, R.id.txt_night_end_time, "field 'txt_night_end_time'");
    target.txt_night_end_time = finder.castView(view, R.id.txt_night_end_time, "field 'txt_night_end_time'");
    // ll_back is not a field, so its view is used only to attach the back click listener.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener drops a second click that comes before the first has been handled;
    // back still performs its own isLoading and FastClickUtils checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the listener on ll_back stays on that view.
   */
  @Override public void unbind(T target) {
    target.txt_night_delivery_price = null;
    target.txt_normal_price = null;
    target.txt_respected_price = null;
    target.txt_weight = null;
    target.txt_distance = null;
    target.txt_over_1_kg_price = null;
    target.txt_over_1_km_price = null;
    target.txt_night_price = null;
    target.txt_night_start_time = null;
    target.txt_night_end_time = null;
  }
}
