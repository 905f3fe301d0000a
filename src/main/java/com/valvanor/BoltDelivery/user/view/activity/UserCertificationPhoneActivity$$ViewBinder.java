/*
 * Connects UserCertificationPhoneActivity to its layout: each view is looked up by id, cast and
 * stored in the matching package-visible field, and the send-code, confirm and back views get
 * click listeners that call the activity's handler methods. unbind clears the stored view fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserCertificationPhoneActivity$$ViewBinder<T extends UserCertificationPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout without one of these views stops binding here.
        view = (View) finder.findRequiredView(source, R.id.txt_phone_num_c, "field \'txt_phone_num\'");
        target.txt_phone_num = (TextView) finder.castView(view, R.id.txt_phone_num_c, "field \'txt_phone_num\'");
        view = (View) finder.findRequiredView(source, R.id.et_verification_code_updata_phone, "field \'et_code\'");
        target.et_code = (EditText) finder.castView(view, R.id.et_verification_code_updata_phone, "field \'et_code\'");
        // This single view is both stored in a field and wired to showSendingCode, so the
        // description names both uses.
        view = (View) finder.findRequiredView(source, R.id.txt_send_verification_code, "field \'txt_send_verification_code\' and method \'showSendingCode\'");
        target.txt_send_verification_code = (TextView) finder.castView(view, R.id.txt_send_verification_code, "field \'txt_send_verification_code\'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, on top of the activity's own isLoading and fast-click checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSendingCode(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_confirm_update_user_phone, "method \'comfirm\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.comfirm(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_back, "method \'close\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay on the views.
        target.txt_phone_num = null;
        target.et_code = null;
        target.txt_send_verification_code = null;
    }
}
