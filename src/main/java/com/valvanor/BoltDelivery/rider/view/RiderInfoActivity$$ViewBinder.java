/*
 * Connects RiderInfoActivity to its layout. bind casts three required views into the activity's
 * fields and attaches a click listener to four more views, each forwarding to one annotated
 * method. unbind later clears only the three fields.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderInfoActivity$$ViewBinder<T extends RiderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all seven ids for bind to finish; the
    // string names the field or method it serves.
    view = finder.findRequiredView(source, R.id.txt_rider_phone, "field 'txt_rider_phone'");
    target.txt_rider_phone = finder.castView(view, R.id.txt_rider_phone, "field 'txt_rider_phone'");
    view = finder.findRequiredView(source, R.id.txt_user_level_user_info, "field 'txt_user_level_user_info'");
    target.txt_user_level_user_info = finder.castView(view, R.id.txt_user_level_user_info, "field 'txt_user_level_user_info'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.btn_drop_login, "method 'dropRiderLogin'");
    // The debouncing listener drops a click that arrives before the previous one has been handled;
    // the activity's own fast-click and isLoading checks still apply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropRiderLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rider_credit, "method 'goCreditAcitivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCreditAcitivity(p0);
      }
    });
    // Calls the finish(View) overload, which adds the isLoading and fast-click checks before
    // closing.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_updata_rider_phone, "method 'll_updata_rider_phoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_updata_rider_phoneClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners on the four clickable views are not removed here.
    target.txt_rider_phone = null;
    target.txt_user_level_user_info = null;
    target.rl_root = null;
  }
}
