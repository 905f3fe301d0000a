/*
 * Binds RiderStudyActivity's confirm button, root layout and study list to its fields by view id,
 * and routes the confirm and back clicks through debouncing listeners to confirmClick and back.
 * unbind clears the three bound fields; ll_back has only a handler, so there is nothing to clear
 * for it. Every id must exist in the layout, since findRequiredView fails otherwise.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderStudyActivity$$ViewBinder<T extends RiderStudyActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirmClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.confirmClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.lv_rider_study, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_rider_study, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_confirm = null;
    target.ll_root = null;
    target.listView = null;
  }
}
