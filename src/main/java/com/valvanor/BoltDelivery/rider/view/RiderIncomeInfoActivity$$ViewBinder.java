/*
 * Connects RiderIncomeInfoActivity to its layout. bind looks up each annotated view by id, casts
 * it into the matching field and wires the back row to the activity's back method. unbind clears
 * the view fields again.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderIncomeInfoActivity$$ViewBinder<T extends RiderIncomeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires each id to be present in the inflated layout; the description
    // string names the field it was meant for.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
    target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txt_type'");
    target.txt_type = finder.castView(view, R.id.txt_type, "field 'txt_type'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_order, "field 'txt_order'");
    target.txt_order = finder.castView(view, R.id.txt_order, "field 'txt_order'");
    view = finder.findRequiredView(source, R.id.txt_mark, "field 'txt_mark'");
    target.txt_mark = finder.castView(view, R.id.txt_mark, "field 'txt_mark'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled; back then applies its own isLoading and fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener set on ll_back is left on that view.
    target.ll_root = null;
    target.txt_money = null;
    target.txt_type = null;
    target.txt_time = null;
    target.txt_order = null;
    target.txt_mark = null;
  }
}
