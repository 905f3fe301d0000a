/*
 * Wires the test screen's views into a RiderTestActivity: bind looks up each view by id in source
 * through the finder, casts it to its field's type and stores it on the target, then attaches
 * click listeners that forward to goPrevious, goNext and back. unbind later nulls the six view
 * fields so the activity stops holding them; the click listeners set in bind are left on the
 * views.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.ListViewForScrollView;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderTestActivity$$ViewBinder<T extends RiderTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports if the id is absent or has the wrong type,
    // so it names both field and method when one view serves both.
    view = (View) finder.findRequiredView(source, R.id.view_gap, "field 'gap'");
    target.gap = view;
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = (View) finder.findRequiredView(source, R.id.lv_rider_test, "field 'lv_test'");
    target.lv_test = (ListViewForScrollView) finder.castView(view, R.id.lv_rider_test, "field 'lv_test'");
    view = (View) finder.findRequiredView(source, R.id.txt_test_header, "field 'txt_test_header'");
    target.txt_test_header = (TextView) finder.castView(view, R.id.txt_test_header, "field 'txt_test_header'");
    view = (View) finder.findRequiredView(source, R.id.btn_previous, "field 'btn_pre' and method 'goPrevious'");
    target.btn_pre = (Button) finder.castView(view, R.id.btn_previous, "field 'btn_pre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPrevious(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'goNext'");
    target.btn_next = (Button) finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext(p0);
      }
    });
    // The back row has no field, only a click handler, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gap = null;
    target.ll_root = null;
    target.lv_test = null;
    target.txt_test_header = null;
    target.btn_pre = null;
    target.btn_next = null;
  }
}
