/*
 * Generated ButterKnife binder for the order search screen. bind looks up each required view by
 * id, casts it into the activity's field, and attaches debounced click listeners that call
 * searchClick and closeSearch. findRequiredView throws if a view is missing, and the string
 * argument names the field or method in that error. unbind sets the five bound view fields back to
 * null.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

public class UserOrderListSearchActivity$$ViewBinder<T extends UserOrderListSearchActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_no_order, "field 'll_no_order'");
        target.ll_no_order = (AutoLinearLayout) finder.castView(view, R.id.ll_no_order, "field 'll_no_order'");
        view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'mListView'");
        target.mListView = (XListView) finder.castView(view, R.id.xlistview, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
        target.et_input = (EditText) finder.castView(view, R.id.et_input, "field 'et_input'");

        // txt_search needs both a field and a click handler, so one lookup serves both, and the
        // description names both for the error message.
        view = (View) finder.findRequiredView(source, R.id.txt_search, "field 'txt_search' and method 'searchClick'");
        target.txt_search = (TextView) finder.castView(view, R.id.txt_search, "field 'txt_search'");
        // DebouncingOnClickListener ignores further clicks until its reset, posted to the main
        // thread, has run, so a double tap calls searchClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.searchClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = (AutoLinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");

        // ll_back has no field and is looked up only to attach the closeSearch handler.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'closeSearch'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.closeSearch(p0);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Each view field filled in bind is cleared here, so the activity keeps no view references
        // after unbinding.
        target.ll_no_order = null;
        target.mListView = null;
        target.et_input = null;
        target.txt_search = null;
		target.ll_root = null;
    }
}
