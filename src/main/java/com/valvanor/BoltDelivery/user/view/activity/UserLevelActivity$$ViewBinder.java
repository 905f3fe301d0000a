/*
 * Binds UserLevelActivity to its layout. bind looks up the level list, the max-points text and the
 * level-name text, and stores them in the activity's fields; it throws if any required id is
 * missing. Clicks on the back view go to closeUserLevel through a debouncing listener. unbind
 * nulls the three view fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

public class UserLevelActivity$$ViewBinder<T extends UserLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_level, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_level, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_max_points, "field 'txt_max_points'");
    target.txt_max_points = finder.castView(view, R.id.txt_max_points, "field 'txt_max_points'");
    view = finder.findRequiredView(source, R.id.txt_user_level, "field 'txt_user_level'");
    target.txt_user_level = finder.castView(view, R.id.txt_user_level, "field 'txt_user_level'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'closeUserLevel'");
    // Consecutive clicks are debounced here, before the activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeUserLevel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.txt_max_points = null;
    target.txt_user_level = null;
  }
}
