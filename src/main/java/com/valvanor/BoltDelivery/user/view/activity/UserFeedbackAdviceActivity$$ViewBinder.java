/*
 * Connects UserFeedbackAdviceActivity's annotated members to its layout. bind stores the content
 * TextView, sends clicks on the submit view to commit and sends clicks on the back row to back,
 * each through a debouncing listener. unbind clears only txt_content; the two click listeners are
 * not removed.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserFeedbackAdviceActivity$$ViewBinder<T extends UserFeedbackAdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    // The local view variable is reused for each lookup; once the previous view has been stored or
    // given a listener, it is free for the next id.
    view = finder.findRequiredView(source, R.id.txt_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.commit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txt_content = null;
  }
}
