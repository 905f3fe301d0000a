/*
 * Binds UserInviteShopActivity to its layout. bind looks up the QR ImageView, the share view and
 * the back view, and throws if any required id is missing. It stores the image view in the
 * activity and routes clicks to shareShop and back through debouncing listeners. unbind clears
 * only the image field.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserInviteShopActivity$$ViewBinder<T extends UserInviteShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_two_code, "field 'img_two_code'");
    target.img_two_code = finder.castView(view, R.id.img_two_code, "field 'img_two_code'");
    view = finder.findRequiredView(source, R.id.txt_share_shop, "method 'shareShop'");
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareShop(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.img_two_code = null;
  }
}
