/*
 * Connects UserCouponActivity to its layout: the coupon list is looked up, cast to XListView and
 * stored in mListView, and the title and back views get click listeners that call
 * intoCouponDetailActivity and closeCoupon.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;

public class UserCouponActivity$$ViewBinder<T extends UserCouponActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding fails here with this description if the layout has no lv_coupon view, before
        // initView can use the list.
        view = (View) finder.findRequiredView(source, R.id.lv_coupon, "field \'mListView\'");
        target.mListView = (XListView) finder.castView(view, R.id.lv_coupon, "field \'mListView\'");
        view = (View) finder.findRequiredView(source, R.id.ll_coupon_title, "method \'intoCouponDetailActivity\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.intoCouponDetailActivity(p0);
            }
        });
        // The back view passes through the debouncing listener before reaching closeCoupon, which
        // also checks isLoading.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "method \'closeCoupon\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeCoupon(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the list field is cleared; the title and back listeners stay on their views.
        target.mListView = null;
    }
}
