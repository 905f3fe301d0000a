/*
 * Wires UserTransactiondetailsActivity to its layout: bind looks up each required view by id,
 * casts it to the field's type and assigns it, then routes clicks on ll_back to closeDetail;
 * unbind clears the same fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;

public class UserTransactiondetailsActivity$$ViewBinder<T extends UserTransactiondetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a missing view fails with a message saying
        // which binding could not be made.
        view = finder.findRequiredView(source, R.id.lv_transcation_detail, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_transcation_detail, "field 'listView'");
        view = finder.findRequiredView(source, R.id.rg_transaction, "field 'rg_transaction'");
        target.rg_transaction = finder.castView(view, R.id.rg_transaction, "field 'rg_transaction'");
        view = finder.findRequiredView(source, R.id.rb_punishment, "field 'rb_punishment'");
        target.rb_punishment = finder.castView(view, R.id.rb_punishment, "field 'rb_punishment'");
        view = finder.findRequiredView(source, R.id.rb_detail, "field 'rb_detail'");
        target.rb_detail = finder.castView(view, R.id.rb_detail, "field 'rb_detail'");
        view = finder.findRequiredView(source, R.id.rb_recharge_record, "field 'rb_recharge_record'");
        target.rb_recharge_record = finder.castView(view, R.id.rb_recharge_record, "field 'rb_recharge_record'");
        view = finder.findRequiredView(source, R.id.rb_refund_record, "field 'rb_refund_record'");
        target.rb_refund_record = finder.castView(view, R.id.rb_refund_record, "field 'rb_refund_record'");
        view = finder.findRequiredView(source, R.id.txt_transcation_type, "field 'txt_transcation_type'");
        target.txt_transcation_type = finder.castView(view, R.id.txt_transcation_type, "field 'txt_transcation_type'");
        view = finder.findRequiredView(source, R.id.txt_no_refund_record, "field 'txt_no_refund_record'");
        target.txt_no_refund_record = finder.castView(view, R.id.txt_no_refund_record, "field 'txt_no_refund_record'");
        // ll_back is looked up only to attach a listener, so no field receives it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'closeDetail'");
        // The debouncing listener drops a click that follows another too closely, before
        // closeDetail applies its own loading and fast-click checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDetail(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the eight view fields set in bind; the listener on ll_back is left attached to
        // that view.
        target.listView = null;
        target.rg_transaction = null;
        target.rb_punishment = null;
        target.rb_detail = null;
        target.rb_recharge_record = null;
        target.rb_refund_record = null;
        target.txt_transcation_type = null;
        target.txt_no_refund_record = null;
    }
}
