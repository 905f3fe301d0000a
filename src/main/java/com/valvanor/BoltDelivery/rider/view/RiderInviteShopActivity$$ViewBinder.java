/*
 * Connects RiderInviteShopActivity to its layout. bind fills the QR and root view fields and sends
 * taps on the share and back views to shareShop and back. unbind releases the fields.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderInviteShopActivity$$ViewBinder<T extends RiderInviteShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the given description, so the layout and
        // fields must stay in step.
        view = finder.findRequiredView(source, R.id.img_two_code_r, "field 'img_two_code'");
        target.img_two_code = finder.castView(view, R.id.img_two_code_r, "field 'img_two_code'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.txt_share_shop, "method 'shareShop'");
        // The debouncing listener drops a repeated tap in quick succession, before the activity's
        // own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareShop(p0);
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
        // Clears the view references only; the listeners set in bind remain.
        target.img_two_code = null;
        target.ll_root = null;
    }
}
