/*
 * Connects RiderMyOrderListActivity to its layout. bind looks up each required view by id from
 * source, casts it into the matching activity field, and attaches debounced click listeners that
 * call back and goSearchActivity. unbind nulls the view fields so the activity stops holding those
 * views; the click listeners stay on the views.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderMyOrderListActivity$$ViewBinder<T extends RiderMyOrderListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and castView checks that the view has the
    // field's type; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.lv_rider_order_list, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.lv_rider_order_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rg_my_order_list, "field 'rg_group'");
    target.rg_group = (RadioGroup) finder.castView(view, R.id.rg_my_order_list, "field 'rg_group'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rb_all'");
    target.rb_all = (RadioButton) finder.castView(view, R.id.rb_all, "field 'rb_all'");
    // The rb_wait_for_pay id is bound to the rb_wait_for_pick field, the same pairing the
    // activity's switch relies on.
    view = finder.findRequiredView(source, R.id.rb_wait_for_pay, "field 'rb_wait_for_pick'");
    target.rb_wait_for_pick = (RadioButton) finder.castView(view, R.id.rb_wait_for_pay, "field 'rb_wait_for_pick'");
    view = finder.findRequiredView(source, R.id.rb_wait_for_complete, "field 'rb_wait_for_complete'");
    target.rb_wait_for_complete = (RadioButton) finder.castView(view, R.id.rb_wait_for_complete, "field 'rb_wait_for_complete'");
    view = finder.findRequiredView(source, R.id.rb_already_complete, "field 'rb_already_complete'");
    target.rb_already_complete = (RadioButton) finder.castView(view, R.id.rb_already_complete, "field 'rb_already_complete'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'll_no_order'");
    target.ll_no_order = (AutoLinearLayout) finder.castView(view, R.id.ll_no_order, "field 'll_no_order'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // DebouncingOnClickListener drops clicks that follow too closely, on top of the activity's own
    // FastClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_my_order_list, "method 'goSearchActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearchActivity(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared; the presenter, adapter and list are left untouched.
    target.listView = null;
    target.rg_group = null;
    target.rb_all = null;
    target.rb_wait_for_pick = null;
    target.rb_wait_for_complete = null;
    target.rb_already_complete = null;
    target.ll_no_order = null;
    target.ll_root = null;
  }
}
