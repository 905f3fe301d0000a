/*
 * Connects the activity's annotated views and click handlers by resource id;
 * ButterKnife.bind(this) in onCreate runs it. bind looks up each required view, casts it into the
 * target's field and attaches a listener that forwards clicks to the matching handler method.
 * unbind clears the six view fields again.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets the binder write the activity's package-visible fields directly.
 */
public class RiderToolCertificationActivity$$ViewBinder<T extends com.valvanor.BoltDelivery.rider.view.RiderToolCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string names the field for that error.
    view = (View) finder.findRequiredView(source, R.id.txt_tools, "field 'txt_tools'");
    target.txt_tools = (TextView) finder.castView(view, R.id.txt_tools, "field 'txt_tools'");
    view = (View) finder.findRequiredView(source, R.id.txt_update_drivers_license, "field 'txt_update_drivers_license'");
    target.txt_update_drivers_license = (TextView) finder.castView(view, R.id.txt_update_drivers_license, "field 'txt_update_drivers_license'");
    view = (View) finder.findRequiredView(source, R.id.txt_update_driving_license, "field 'txt_update_driving_license'");
    target.txt_update_driving_license = (TextView) finder.castView(view, R.id.txt_update_driving_license, "field 'txt_update_driving_license'");
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = (View) finder.findRequiredView(source, R.id.img_update_driving_license, "field 'img_update_driving_license' and method 'updateDrivingLicenseClick'");
    target.img_update_driving_license = (ImageView) finder.castView(view, R.id.img_update_driving_license, "field 'img_update_driving_license'");
    // The debouncing listener drops rapid repeat clicks, on top of the activity's own
    // FastClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDrivingLicenseClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_update_drivers_license, "field 'img_update_drivers_license' and method 'updateDriversLicense'");
    target.img_update_drivers_license = (ImageView) finder.castView(view, R.id.img_update_drivers_license, "field 'img_update_drivers_license'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDriversLicense(p0);
      }
    });
    // The back, choose-tool and commit views get only a listener, because the activity keeps no
    // field for them.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose_tool, "method 'chooseTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTool(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "method 'btnCommitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommitClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.txt_tools = null;
    target.txt_update_drivers_license = null;
    target.txt_update_driving_license = null;
    target.ll_root = null;
    target.img_update_driving_license = null;
    target.img_update_drivers_license = null;
  }
}
