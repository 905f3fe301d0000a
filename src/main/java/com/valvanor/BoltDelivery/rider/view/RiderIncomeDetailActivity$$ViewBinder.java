/*
 * Binds the income screen's root layout, range label and list into the target's fields. It routes
 * clicks on the range row to showTimePicker and on the back row to back, both through debouncing
 * listeners. unbind nulls the three fields but does not remove those listeners.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderIncomeDetailActivity$$ViewBinder<T extends RiderIncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    // The target field is listView even though the layout id is lv_income_details; the description
    // string uses the field name.
    view = finder.findRequiredView(source, R.id.lv_income_details, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_income_details, "field 'listView'");
    // The range row has no field of its own; it is looked up only so the click handler can be
    // attached, reusing the view variable.
    view = finder.findRequiredView(source, R.id.ll_init_time, "method 'showTimePicker'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables on the next main-thread
    // pass. This happens before the activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTimePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the list adapter and the listeners stay as they were.
   */
  @Override public void unbind(T target) {
    target.ll_root = null;
    target.txt_time = null;
    target.listView = null;
  }
}
