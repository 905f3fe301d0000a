/*
 * Binds CommitRiderInfoActivity's views and handlers in the ButterKnife ViewBinder form. bind
 * looks up each required view by id in source, casts it into the matching field of the target, and
 * wires click or touch listeners to the activity's methods; unbind nulls the fields again. The
 * description given to findRequiredView names the field, the method or both, and is what
 * ButterKnife reports when the view is absent. bind must run before the activity reads any bound
 * view, which onCreate ensures by calling ButterKnife.bind right after setContentView.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic in T, so the binder can serve CommitRiderInfoActivity or a subclass. Because it assigns
 * fields directly, every bound field must stay non-private in the activity.
 */
public class CommitRiderInfoActivity$$ViewBinder<T extends CommitRiderInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it only carries the current view from the find to the cast or
        // listener call.
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.quickSideBarView, "field 'quickSideBarView'");
        target.quickSideBarView = finder.castView(view, R.id.quickSideBarView, "field 'quickSideBarView'");
        view = finder.findRequiredView(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
        target.quickSideBarTipsView = finder.castView(view, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
        view = finder.findRequiredView(source, R.id.ll_current_city, "field 'll_current_city'");
        target.ll_current_city = finder.castView(view, R.id.ll_current_city, "field 'll_current_city'");
        view = finder.findRequiredView(source, R.id.current_city_tv, "field 'current_city_tv'");
        target.current_city_tv = finder.castView(view, R.id.current_city_tv, "field 'current_city_tv'");
        view = finder.findRequiredView(source, R.id.ll_city_layout, "field 'll_city_layout'");
        target.ll_city_layout = finder.castView(view, R.id.ll_city_layout, "field 'll_city_layout'");
        view = finder.findRequiredView(source, R.id.txt_face_progress, "field 'txt_face_progress'");
        target.txt_face_progress = finder.castView(view, R.id.txt_face_progress, "field 'txt_face_progress'");
        // The layout id is txt_b while the field is txt_back_progress; the description names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.txt_b, "field 'txt_back_progress'");
        target.txt_back_progress = finder.castView(view, R.id.txt_b, "field 'txt_back_progress'");
        view = finder.findRequiredView(source, R.id.txt_person_progress, "field 'txt_person_progress'");
        target.txt_person_progress = finder.castView(view, R.id.txt_person_progress, "field 'txt_person_progress'");
        view = finder.findRequiredView(source, R.id.txt_healthy_progress, "field 'txt_healthy_progress'");
        target.txt_healthy_progress = finder.castView(view, R.id.txt_healthy_progress, "field 'txt_healthy_progress'");
        view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
        target.sc = finder.castView(view, R.id.sc, "field 'sc'");
        // The description names both the field and the method, because this view is stored and
        // also made clickable.
        view = finder.findRequiredView(source, R.id.img_id_card_face, "field 'img_id_card_face' and method 'openPhotoDialog'");
        target.img_id_card_face = finder.castView(view, R.id.img_id_card_face, "field 'img_id_card_face'");
        // DebouncingOnClickListener collapses rapid repeat clicks across the debounced views, and
        // most activity methods add their own FastClickUtils check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPhotoDialog(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_id_card_back, "field 'img_id_card_back' and method 'cardBackClick'");
        target.img_id_card_back = finder.castView(view, R.id.img_id_card_back, "field 'img_id_card_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardBackClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_person_id_card, "field 'img_person_id_card' and method 'personIdCardClick'");
        target.img_person_id_card = finder.castView(view, R.id.img_person_id_card, "field 'img_person_id_card'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.personIdCardClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_healthy_card, "field 'img_healthy_card' and method 'healthyCardClick'");
        target.img_healthy_card = finder.castView(view, R.id.img_healthy_card, "field 'img_healthy_card'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.healthyCardClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_rider_name, "field 'll_rider_name' and method 'nameClick'");
        target.ll_rider_name = finder.castView(view, R.id.ll_rider_name, "field 'll_rider_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_rider_phone, "field 'll_rider_phone'");
        target.ll_rider_phone = finder.castView(view, R.id.ll_rider_phone, "field 'll_rider_phone'");
        view = finder.findRequiredView(source, R.id.ll_id_card_num, "field 'll_id_card_num'");
        target.ll_id_card_num = finder.castView(view, R.id.ll_id_card_num, "field 'll_id_card_num'");
        // The city row gets a click handler that opens the picker panel; the panel's own list
        // clicks are handled by the adapter, not here.
        view = finder.findRequiredView(source, R.id.ll_rider_city, "field 'll_rider_city' and method 'initCity'");
        target.ll_rider_city = finder.castView(view, R.id.ll_rider_city, "field 'll_rider_city'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_rider_name, "field 'et_rider_name'");
        target.et_rider_name = finder.castView(view, R.id.et_rider_name, "field 'et_rider_name'");
        view = finder.findRequiredView(source, R.id.txt_rider_phone, "field 'txt_rider_phone'");
        target.txt_rider_phone = finder.castView(view, R.id.txt_rider_phone, "field 'txt_rider_phone'");
        view = finder.findRequiredView(source, R.id.txt_rider_city, "field 'txt_rider_city'");
        target.txt_rider_city = finder.castView(view, R.id.txt_rider_city, "field 'txt_rider_city'");
        view = finder.findRequiredView(source, R.id.et_id_card_num, "field 'et_id_card_num'");
        target.et_id_card_num = finder.castView(view, R.id.et_id_card_num, "field 'et_id_card_num'");
        view = finder.findRequiredView(source, R.id.et_input_city, "field 'et_input_city' and method 'inputCity'");
        target.et_input_city = finder.castView(view, R.id.et_input_city, "field 'et_input_city'");
        // A plain touch listener with no debouncing, so every touch event on the field, not just a
        // tap, reaches inputCity. Its false result is returned unchanged, so the field still
        // receives the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.inputCity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        // Views bound only for a method get no field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_back_city_choose, "method 'cityChooseBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cityChooseBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit_info, "method 'commitInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitInfo(p0);
            }
        });
    }

    /**
     * Clears only the fields that bind set; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.quickSideBarView = null;
        target.quickSideBarTipsView = null;
        target.ll_current_city = null;
        target.current_city_tv = null;
        target.ll_city_layout = null;
        target.txt_face_progress = null;
        target.txt_back_progress = null;
        target.txt_person_progress = null;
        target.txt_healthy_progress = null;
        target.sc = null;
        target.img_id_card_face = null;
        target.img_id_card_back = null;
        target.img_person_id_card = null;
        target.img_healthy_card = null;
        target.ll_rider_name = null;
        target.ll_rider_phone = null;
        target.ll_id_card_num = null;
        target.ll_rider_city = null;
        target.et_rider_name = null;
        target.txt_rider_phone = null;
        target.txt_rider_city = null;
        target.et_id_card_num = null;
        target.et_input_city = null;
        target.ll_root = null;
    }
}
