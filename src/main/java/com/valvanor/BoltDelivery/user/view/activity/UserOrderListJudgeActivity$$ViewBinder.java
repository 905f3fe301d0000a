/*
 * Connects the activity's annotated fields to their views by resource id, and routes the back and
 * submit clicks to closeJudge and commitJudge. unbind drops the view references when the screen is
 * torn down.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserOrderListJudgeActivity$$ViewBinder<T extends com.valvanor.BoltDelivery.user.view.activity.UserOrderListJudgeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without one of these ids makes binding fail instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.txt_order_num_order_jduge, "field 'txt_order_num'");
    target.txt_order_num = finder.castView(view, R.id.txt_order_num_order_jduge, "field 'txt_order_num'");
    view = finder.findRequiredView(source, R.id.et_judge, "field 'et_judge'");
    target.et_judge = finder.castView(view, R.id.et_judge, "field 'et_judge'");
    view = finder.findRequiredView(source, R.id.ftl_judge, "field 'judge_flowtaglayout'");
    target.judge_flowtaglayout = finder.castView(view, R.id.ftl_judge, "field 'judge_flowtaglayout'");
    view = finder.findRequiredView(source, R.id.rg_judge, "field 'rg_judge'");
    target.rg_judge = finder.castView(view, R.id.rg_judge, "field 'rg_judge'");
    view = finder.findRequiredView(source, R.id.rb_very_satisfy, "field 'rb_very_fatisfy'");
    target.rb_very_fatisfy = finder.castView(view, R.id.rb_very_satisfy, "field 'rb_very_fatisfy'");
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lv_location'");
    target.lv_location = finder.castView(view, R.id.lv_location, "field 'lv_location'");
    view = finder.findRequiredView(source, R.id.rb_satisfy, "field 'rb_satisfy'");
    target.rb_satisfy = finder.castView(view, R.id.rb_satisfy, "field 'rb_satisfy'");
    view = finder.findRequiredView(source, R.id.rb_not_satisfy, "field 'rb_not_satisfy'");
    target.rb_not_satisfy = finder.castView(view, R.id.rb_not_satisfy, "field 'rb_not_satisfy'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeJudge'");
    // The debouncing listener drops a click that follows another too quickly. This adds to the
    // FastClickUtils check in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeJudge(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit_judge, "method 'commitJudge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commitJudge(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.txt_order_num = null;
    target.et_judge = null;
    target.judge_flowtaglayout = null;
    target.rg_judge = null;
    target.rb_very_fatisfy = null;
    target.lv_location = null;
    target.rb_satisfy = null;
    target.rb_not_satisfy = null;
  }
}
