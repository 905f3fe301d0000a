/*
 * Binds UpdateUserAliaActivity's layout. The et_update_user_alia field is assigned from its view,
 * and the back and confirm views get debounced listeners that call closeUpAlia and updateUserAlia.
 * Every id must be present, or bind fails. unbind clears the field so the activity no longer
 * refers to the view.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UpdateUserAliaActivity$$ViewBinder<T extends UpdateUserAliaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_update_user_alia, "field 'et_update_user_alia'");
    // castView converts the found View to the field's EditText type.
    target.et_update_user_alia = finder.castView(view, R.id.et_update_user_alia, "field 'et_update_user_alia'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeUpAlia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeUpAlia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_update_user_alia, "method 'updateUserAlia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateUserAlia(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the listeners stay attached to their views.
    target.et_update_user_alia = null;
  }
}
