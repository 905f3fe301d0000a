/*
 * Connects UserOrderListInfoActivity to its layout. bind looks up each annotated view by id, casts
 * it, and assigns it to the matching field. It also attaches the back handler to the ll_back view.
 * unbind nulls the same fields afterwards so they no longer hold views. The id, the field and the
 * description string in each pair must agree with the activity's annotations.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.widget.ListViewForScrollView;
import com.valvanor.BoltDelivery.user.widget.MapContainer;

public class UserOrderListInfoActivity$$ViewBinder<T extends UserOrderListInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a missing id stops binding with an error that quotes
     * the description string. castView then checks the view's type against the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
        target.sc = finder.castView(view, R.id.sc, "field 'sc'");
        view = finder.findRequiredView(source, R.id.lv_progress, "field 'lv_progress'");
        target.lv_progress = finder.castView(view, R.id.lv_progress, "field 'lv_progress'");
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.txt_good_type, "field 'txt_good_type'");
        target.txt_good_type = finder.castView(view, R.id.txt_good_type, "field 'txt_good_type'");
        view = finder.findRequiredView(source, R.id.txt_mark, "field 'txt_mark'");
        target.txt_mark = finder.castView(view, R.id.txt_mark, "field 'txt_mark'");
        view = finder.findRequiredView(source, R.id.txt_good_weight, "field 'txt_good_weight'");
        target.txt_good_weight = finder.castView(view, R.id.txt_good_weight, "field 'txt_good_weight'");
        view = finder.findRequiredView(source, R.id.txt_pick_time, "field 'txt_pick_time'");
        target.txt_pick_time = finder.castView(view, R.id.txt_pick_time, "field 'txt_pick_time'");
        view = finder.findRequiredView(source, R.id.txt_trans_type, "field 'txt_trans_type'");
        target.txt_trans_type = finder.castView(view, R.id.txt_trans_type, "field 'txt_trans_type'");
        view = finder.findRequiredView(source, R.id.txt_add_price, "field 'txt_add_price'");
        target.txt_add_price = finder.castView(view, R.id.txt_add_price, "field 'txt_add_price'");
        view = finder.findRequiredView(source, R.id.txt_coupon_money, "field 'txt_coupon_money'");
        target.txt_coupon_money = finder.castView(view, R.id.txt_coupon_money, "field 'txt_coupon_money'");
        view = finder.findRequiredView(source, R.id.txt_all_price, "field 'txt_all_price'");
        target.txt_all_price = finder.castView(view, R.id.txt_all_price, "field 'txt_all_price'");
        view = finder.findRequiredView(source, R.id.tv_order_num_oi, "field 'tv_order_num_oi'");
        target.tv_order_num_oi = finder.castView(view, R.id.tv_order_num_oi, "field 'tv_order_num_oi'");
        view = finder.findRequiredView(source, R.id.tv_order_status_oi, "field 'tv_order_status_oi'");
        target.tv_order_status_oi = finder.castView(view, R.id.tv_order_status_oi, "field 'tv_order_status_oi'");
        view = finder.findRequiredView(source, R.id.lv_location_order_info, "field 'lv_location'");
        target.lv_location = finder.castView(view, R.id.lv_location_order_info, "field 'lv_location'");
        view = finder.findRequiredView(source, R.id.mapcon, "field 'container'");
        target.container = finder.castView(view, R.id.mapcon, "field 'container'");
        // ll_back is not stored in a field; it only gets the click handler. The description names
        // the method it serves.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back(p0);
            }
        });
    }
    
    /**
     * Clears exactly the fields bind assigned. The back view's click listener is not removed here.
     */
    @Override public void unbind(T target) {
        target.sc = null;
        target.lv_progress = null;
        target.mapView = null;
        target.txt_good_type = null;
        target.txt_mark = null;
        target.txt_good_weight = null;
        target.txt_pick_time = null;
        target.txt_trans_type = null;
        target.txt_add_price = null;
        target.txt_coupon_money = null;
        target.txt_all_price = null;
        target.tv_order_num_oi = null;
        target.tv_order_status_oi = null;
        target.lv_location = null;
        target.container = null;
    }
}
