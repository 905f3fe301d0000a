/*
 * Butter Knife binder for UserMessageActivity that fills its two view fields and routes four
 * buttons to its click methods. bind looks up each id with findRequiredView, casts the views that
 * go into fields, and wraps each handler in a DebouncingOnClickListener that passes the clicked
 * view on. unbind only clears the fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserMessageActivity$$ViewBinder<T extends UserMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_bar = finder.castView(view, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    view = finder.findRequiredView(source, R.id.lv_user_msg, "field 'lv_msg'");
    target.lv_msg = finder.castView(view, R.id.lv_user_msg, "field 'lv_msg'");
    // The edit, select-all, delete and back views only get listeners; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_edit_msg, "method 'editMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_select_all, "method 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_select_delete, "method 'deleteSelection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay attached to their views.
    target.ll_bottom_bar = null;
    target.lv_msg = null;
  }
}
