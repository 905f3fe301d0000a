/*
 * Attaches RiderRefreshLocationActivity to its layout. bind finds each annotated view in source,
 * casts it, stores it in the activity's fields, and sets click listeners that forward to the
 * activity's handlers. unbind clears the stored fields. findRequiredView makes binding fail if any
 * of these ids is absent from the layout.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderRefreshLocationActivity$$ViewBinder<T extends RiderRefreshLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_notice, "field 'txt_notice'");
    target.txt_notice = finder.castView(view, R.id.txt_notice, "field 'txt_notice'");
    view = finder.findRequiredView(source, R.id.txt_loc, "field 'txt_loc'");
    target.txt_loc = finder.castView(view, R.id.txt_loc, "field 'txt_loc'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    // btn_refresh_loc is both stored as a field and given the refreshLoc click handler, so one
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_refresh_loc, "field 'btn_refresh_loc' and method 'refreshLoc'");
    target.btn_refresh_loc = finder.castView(view, R.id.btn_refresh_loc, "field 'btn_refresh_loc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.refreshLoc(p0);
      }
    });
    // btn_white, ll_back, btn_notification and btn_test are bound only as click targets and are
    // kept in no field.
    view = finder.findRequiredView(source, R.id.btn_white, "method 'whiteList'");
    // Each DebouncingOnClickListener drops clicks that come too soon after another, then forwards
    // the view to the matching activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.whiteList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_notification, "method 'notificationRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.notificationRequest(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test, "method 'test'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.test(p0);
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.txt_notice = null;
    target.txt_loc = null;
    target.ll_root = null;
    target.btn_refresh_loc = null;
  }
}
