/*
 * Binds the optional iv_invisible view of a WelcomeActivity to its field and clears the field on
 * unbind; findOptionalView lets the view be absent, which leaves the field null.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valvanor.BoltDelivery.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.iv_invisible, null);
    target.iv_invisible = finder.castView(view, R.id.iv_invisible, "field 'iv_invisible'");
  }

  @Override public void unbind(T target) {
    target.iv_invisible = null;
  }
}
