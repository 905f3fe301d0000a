/*
 * Connects RiderSearchOrderListActivity's annotated fields and click handlers to views in its
 * layout. bind looks up each required view by id, casts it into the matching field, and wraps the
 * search and back clicks in debouncing listeners that call the activity's methods; unbind clears
 * the fields again. findRequiredView fails during bind if a view is missing, so every id here must
 * exist in the layout.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class RiderSearchOrderListActivity$$ViewBinder<T extends RiderSearchOrderListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'll_no_order'");
    target.ll_no_order = finder.castView(view, R.id.ll_no_order, "field 'll_no_order'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txt_search' and method 'search'");
    target.txt_search = finder.castView(view, R.id.txt_search, "field 'txt_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.search(view);
      }
    });
    // ll_back has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_no_order = null;
    target.ll_root = null;
    target.listView = null;
    target.et_input = null;
    target.txt_search = null;
  }
}
