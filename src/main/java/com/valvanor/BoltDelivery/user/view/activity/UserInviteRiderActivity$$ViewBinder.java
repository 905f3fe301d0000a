/*
 * Binds UserInviteRiderActivity to its layout. bind looks up the QR ImageView, the back view and
 * the share view, and throws if any required id is missing. It stores the image view in the
 * activity and sends clicks on the other two to back and shareClick through debouncing listeners.
 * unbind clears only the image field.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserInviteRiderActivity$$ViewBinder<T extends UserInviteRiderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_two_code, "field 'img_two_code'");
    target.img_two_code = finder.castView(view, R.id.img_two_code, "field 'img_two_code'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener drops clicks that arrive too close together, in addition to the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_share, "method 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.img_two_code = null;
  }
}
