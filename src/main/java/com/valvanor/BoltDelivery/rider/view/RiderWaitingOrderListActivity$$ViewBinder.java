/*
 * Connects the list screen's layout views to its fields and click handlers: the empty-state
 * layout, the list and the root layout are stored, taps on the empty state go to noOrderClick, and
 * taps on the back area go to back.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

// Generated code from Butter Knife. Do not modify!
public class RiderWaitingOrderListActivity$$ViewBinder<T extends RiderWaitingOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every id
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'll_no_order' and method 'noOrderClick'");
    target.ll_no_order = (AutoLinearLayout) finder.castView(view, R.id.ll_no_order, "field 'll_no_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noOrderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_waiting, "field 'lv_waiting'");
    target.lv_waiting = (XListView) finder.castView(view, R.id.lv_waiting, "field 'lv_waiting'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Clears only the stored view fields; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ll_no_order = null;
    target.lv_waiting = null;
    target.ll_root = null;
  }
}
