/*
 * Connects RiderLoginActivity's annotated view fields and click methods to the views in its
 * layout. bind looks up each id, casts the view to its field's type, and gives the three clickable
 * ids a debouncing listener that calls sendingCode, checkLogin or back. unbind only sets the view
 * fields back to null; the listeners stay on the views.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderLoginActivity$$ViewBinder<T extends RiderLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the message names the field.
    // Every id listed here must therefore stay in activity_rider_login.
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = (ImageView) finder.castView(view, R.id.img_back, "field 'img_back'");
    view = (View) finder.findRequiredView(source, R.id.et_rider_phone, "field 'et_rider_phone'");
    target.et_rider_phone = (EditText) finder.castView(view, R.id.et_rider_phone, "field 'et_rider_phone'");
    view = (View) finder.findRequiredView(source, R.id.et_verification_code_user_phone, "field 'et_verification_code'");
    target.et_verification_code = (EditText) finder.castView(view, R.id.et_verification_code_user_phone, "field 'et_verification_code'");
    view = (View) finder.findRequiredView(source, R.id.txt_send_verification_code, "field 'txt_send_verification_code' and method 'sendingCode'");
    target.txt_send_verification_code = (TextView) finder.castView(view, R.id.txt_send_verification_code, "field 'txt_send_verification_code'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself, before checks
    // such as FastClickUtils even run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendingCode(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_confirm_rider_phone_login, "field 'btn_confirm' and method 'checkLogin'");
    target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm_rider_phone_login, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkLogin(p0);
      }
    });
    // ll_back binds only a click method and has no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so no handler that touches them may run after that.
    target.ll_root = null;
    target.img_back = null;
    target.et_rider_phone = null;
    target.et_verification_code = null;
    target.txt_send_verification_code = null;
    target.btn_confirm = null;
  }
}
