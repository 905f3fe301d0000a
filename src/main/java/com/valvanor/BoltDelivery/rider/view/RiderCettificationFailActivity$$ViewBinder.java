package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;

import com.valvanor.BoltDelivery.R;

public class RiderCettificationFailActivity$$ViewBinder<T extends RiderCettificationFailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.txt_content = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'"), R.id.txt_content, "field 'txt_content'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
        target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    }

    @Override
    public void unbind(T target) {
        target.txt_content = null;
        target.txt_time = null;
        target.ll_root = null;
    }
}
