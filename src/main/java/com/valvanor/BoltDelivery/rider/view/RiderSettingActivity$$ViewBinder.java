/*
 * Attaches RiderSettingActivity's five click handlers to their views: bind finds each required
 * view by id and sets a debouncing listener that forwards the click to the matching activity
 * method. No fields are bound, so unbind has nothing to reset.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderSettingActivity$$ViewBinder<T extends RiderSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the id is absent from the layout, so each of these ids must exist
    // in activity_rider_setting.
    view = finder.findRequiredView(source, R.id.ll_normal_problem, "method 'intoNormalProblemActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoNormalProblemActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_give_advice, "method 'goGiveAdviceActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goGiveAdviceActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'goAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goAboutUs(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_drop_login, "method 'dropLogin'");
    // The logout click reaches dropLogin through the same debouncing wrapper, which filters out
    // repeated taps in quick succession even though the method itself has no fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.dropLogin(view);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
