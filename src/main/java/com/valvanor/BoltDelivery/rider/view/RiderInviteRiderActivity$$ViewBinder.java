/*
 * Connects RiderInviteRiderActivity to its layout. bind looks up the QR image and root layout by
 * id and sends clicks on the share and back views to shareShop and back. unbind clears the view
 * fields.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderInviteRiderActivity$$ViewBinder<T extends RiderInviteRiderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so the
        // ids and the activity's fields must match.
        view = finder.findRequiredView(source, R.id.img_two_code_r, "field 'img_two_code'");
        target.img_two_code = finder.castView(view, R.id.img_two_code_r, "field 'img_two_code'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.txt_share_shop, "method 'shareShop'");
        // DebouncingOnClickListener drops a quick second click, and the activity also runs its own
        // FastClickUtils check.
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
        // Only the view fields are cleared; the click listeners stay on their views.
        target.img_two_code = null;
        target.ll_root = null;
    }
}
