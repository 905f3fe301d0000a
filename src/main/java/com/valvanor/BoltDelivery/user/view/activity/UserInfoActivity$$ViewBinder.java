/*
 * Connects UserInfoActivity's annotated members to its layout. bind looks up each view by id,
 * stores the three TextViews and the logout button in the activity's fields, and attaches
 * debouncing click listeners that call dropLogin, updateUserAlia, showUserLevel, closeUserInfo and
 * updateUserPhone. unbind nulls the four stored fields and leaves the listeners attached.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the inflated layout, so every id used here
    // must exist in activity_user_info.
    view = finder.findRequiredView(source, R.id.txt_user_alia_user_info, "field 'txt_user_info'");
    target.txt_user_info = finder.castView(view, R.id.txt_user_alia_user_info, "field 'txt_user_info'");
    view = finder.findRequiredView(source, R.id.txt_user_phone_user_info, "field 'txt_user_phone'");
    target.txt_user_phone = finder.castView(view, R.id.txt_user_phone_user_info, "field 'txt_user_phone'");
    view = finder.findRequiredView(source, R.id.txt_user_level_user_info, "field 'txt_user_level'");
    target.txt_user_level = finder.castView(view, R.id.txt_user_level_user_info, "field 'txt_user_level'");
    // The logout button is both a stored field and a click target, so a single lookup serves both
    // uses, and the description string names both for the lookup's error message.
    view = finder.findRequiredView(source, R.id.btn_drop_login_user_info, "field 'btn_drop_login_user_info' and method 'dropLogin'");
    target.btn_drop_login_user_info = finder.castView(view, R.id.btn_drop_login_user_info, "field 'btn_drop_login_user_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.dropLogin(p0);
      }
    });
    // The remaining rows are only click targets, so each found view gets a listener but is not
    // kept in a field.
    view = finder.findRequiredView(source, R.id.ll_user_name_user_info, "method 'updateUserAlia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.updateUserAlia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_level_user_user_info, "method 'showUserLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showUserLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.closeUserInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_updata_user_phone_user_info, "method 'updateUserPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.updateUserPhone(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txt_user_info = null;
    target.txt_user_phone = null;
    target.txt_user_level = null;
    target.btn_drop_login_user_info = null;
  }
}
