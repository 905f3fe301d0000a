/*
 * Binds UserBindPhoneActivity's layout. The two input fields and the code label are assigned from
 * their views, and the code label, confirm button and back row get debounced listeners that call
 * showSendingCode, comfirm and close. Every id must be present in the layout, or bind fails when
 * the screen is set up. unbind clears the three view fields so the activity stops referring to
 * them.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserBindPhoneActivity$$ViewBinder<T extends UserBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_bind_phone_num, "field 'et_bind_phone_num'");
    target.et_bind_phone_num = finder.castView(view, R.id.et_bind_phone_num, "field 'et_bind_phone_num'");
    view = finder.findRequiredView(source, R.id.et_verification_code_updata_phone, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_verification_code_updata_phone, "field 'et_code'");
    // The same view is both stored in a field and given a click listener, so one lookup serves
    // both and the description names both uses.
    view = finder.findRequiredView(source, R.id.txt_send_verification_code, "field 'txt_send_verification_code' and method 'showSendingCode'");
    // The field is assigned before the listener, so txt_send_verification_code is already set when
    // showSendingCode first runs.
    target.txt_send_verification_code = finder.castView(view, R.id.txt_send_verification_code, "field 'txt_send_verification_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSendingCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_update_user_phone, "method 'comfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comfirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.et_bind_phone_num = null;
    target.et_code = null;
    target.txt_send_verification_code = null;
  }
}
