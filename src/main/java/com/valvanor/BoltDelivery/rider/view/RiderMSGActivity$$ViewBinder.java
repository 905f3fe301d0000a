/*
 * Connects RiderMSGActivity's bottom bar, message list and four click methods to views in its
 * layout. bind looks up each required id, fills the two view fields, and gives each clickable id a
 * debouncing listener that calls the matching method. unbind clears only the two fields.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RiderMSGActivity$$ViewBinder<T extends RiderMSGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from activity_rider_msg, so every id listed
    // here must stay in that layout.
    view = (View) finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_bar = (AutoLinearLayout) finder.castView(view, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    view = (View) finder.findRequiredView(source, R.id.lv_msg, "field 'lv_msg'");
    target.lv_msg = (ListView) finder.castView(view, R.id.lv_msg, "field 'lv_msg'");
    // txt_edit_msg, txt_select_all, txt_select_delete and ll_back bind only methods and have no
    // fields, so unbind leaves them alone.
    view = (View) finder.findRequiredView(source, R.id.txt_edit_msg, "method 'editMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.editMessage(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_select_all, "method 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectAll(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_select_delete, "method 'deleteSelection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deleteSelection(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Any handler that runs after this would find ll_bottom_bar and lv_msg null.
   */
  @Override public void unbind(T target) {
    target.ll_bottom_bar = null;
    target.lv_msg = null;
  }
}
