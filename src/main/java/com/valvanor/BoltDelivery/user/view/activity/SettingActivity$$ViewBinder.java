/*
 * Connects SettingActivity's layout to its click handlers. bind looks up each row by id and gives
 * it a listener that forwards the click to the matching method on target. findRequiredView is
 * called for all five ids, so a layout without any of these rows fails during bind rather than on
 * a later click. Each handler is wrapped in DebouncingOnClickListener, which drops a second click
 * arriving before the first has finished being handled.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the handler and is used only in the error thrown when the view
    // is missing.
    view = finder.findRequiredView(source, R.id.ll_normal_problem, "method 'intoNormalProblemActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intoNormalProblemActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_give_advice, "method 'goGiveAdviceActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goGiveAdviceActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'goAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goAboutUs(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_drop_login, "method 'dropLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dropLogin(p0);
      }
    });
  }

  /**
   * Empty because no view fields were assigned; only listeners were set.
   */
  @Override public void unbind(T target) {
  }
}
