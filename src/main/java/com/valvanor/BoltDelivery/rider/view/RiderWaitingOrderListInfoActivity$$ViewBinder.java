/*
 * Connects the order-details screen's layout views to its fields and click methods. bind looks up
 * each id once and casts it to the field's type; for ids tied to a method it also sets a
 * DebouncingOnClickListener that forwards the tap. Some ids, such as the back area, the title and
 * the two content regions, only get a click handler and are never stored. unbind nulls every
 * stored field, so afterwards the screen's fields no longer refer to views.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

// Generated code from Butter Knife. Do not modify!
public class RiderWaitingOrderListInfoActivity$$ViewBinder<T extends RiderWaitingOrderListInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local variable is reused for every lookup, and each listener is set on the view found
   * just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view_white is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_white, "field 'view_white'");
    target.view_white = view;
    view = finder.findRequiredView(source, R.id.txt_order_name_below, "field 'txt_order_name_below'");
    target.txt_order_name_below = (TextView) finder.castView(view, R.id.txt_order_name_below, "field 'txt_order_name_below'");
    // lv_order_info_re_loc is cast to ListView; if the layout has a view of another type under
    // this id, castView fails.
    view = finder.findRequiredView(source, R.id.lv_order_info_re_loc, "field 'lv_order_info_re_loc'");
    target.lv_order_info_re_loc = (ListView) finder.castView(view, R.id.lv_order_info_re_loc, "field 'lv_order_info_re_loc'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = (AutoFrameLayout) finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = (AutoRelativeLayout) finder.castView(view, R.id.rl_content, "field 'rl_content'");
    // img_close is both stored and wired to exitFullScreen, so the same lookup serves the field
    // and the click.
    view = finder.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'exitFullScreen'");
    target.img_close = (ImageView) finder.castView(view, R.id.img_close, "field 'img_close'");
    // DebouncingOnClickListener drops taps that arrive in quick succession and then hands the
    // tapped view to the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exitFullScreen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_curr_location, "field 'txt_curr_location'");
    target.txt_curr_location = (TextView) finder.castView(view, R.id.txt_curr_location, "field 'txt_curr_location'");
    view = finder.findRequiredView(source, R.id.txt_order_weight, "field 'txt_order_weight'");
    target.txt_order_weight = (TextView) finder.castView(view, R.id.txt_order_weight, "field 'txt_order_weight'");
    view = finder.findRequiredView(source, R.id.txt_order_name, "field 'txt_order_name'");
    target.txt_order_name = (TextView) finder.castView(view, R.id.txt_order_name, "field 'txt_order_name'");
    // Taps on the phone text go to callPhone, with the tapped view passed along.
    view = finder.findRequiredView(source, R.id.txt_order_phone, "field 'txt_order_phone' and method 'callPhone'");
    target.txt_order_phone = (TextView) finder.castView(view, R.id.txt_order_phone, "field 'txt_order_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'txt_order_time'");
    target.txt_order_time = (TextView) finder.castView(view, R.id.txt_order_time, "field 'txt_order_time'");
    view = finder.findRequiredView(source, R.id.txt_order_price_detail, "field 'txt_order_price_detail' and method 'goPriceDetailActivity'");
    target.txt_order_price_detail = (TextView) finder.castView(view, R.id.txt_order_price_detail, "field 'txt_order_price_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPriceDetailActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order_price, "field 'txt_order_price'");
    target.txt_order_price = (TextView) finder.castView(view, R.id.txt_order_price, "field 'txt_order_price'");
    view = finder.findRequiredView(source, R.id.txt_order_good_name, "field 'txt_order_good_name'");
    target.txt_order_good_name = (TextView) finder.castView(view, R.id.txt_order_good_name, "field 'txt_order_good_name'");
    // The lower phone text has its own handler, callPhoneBelow, separate from callPhone.
    view = finder.findRequiredView(source, R.id.txt_order_phone_below, "field 'txt_order_phone_below' and method 'callPhoneBelow'");
    target.txt_order_phone_below = (TextView) finder.castView(view, R.id.txt_order_phone_below, "field 'txt_order_phone_below'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callPhoneBelow(p0);
      }
    });
    // txt_minu and txt_distance are display-only fields with no click handler.
    view = finder.findRequiredView(source, R.id.txt_minu, "field 'txt_minu'");
    target.txt_minu = (TextView) finder.castView(view, R.id.txt_minu, "field 'txt_minu'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txt_distance'");
    target.txt_distance = (TextView) finder.castView(view, R.id.txt_distance, "field 'txt_distance'");
    // prevClick receives the tapped view, while its partner nextClick below is called with no
    // argument, so the two target signatures differ.
    view = finder.findRequiredView(source, R.id.txt_order_prev_line, "field 'txt_order_prev_line' and method 'prevClick'");
    target.txt_order_prev_line = (TextView) finder.castView(view, R.id.txt_order_prev_line, "field 'txt_order_prev_line'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.prevClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order_next_line, "field 'txt_order_next_line' and method 'nextClick'");
    target.txt_order_next_line = (TextView) finder.castView(view, R.id.txt_order_next_line, "field 'txt_order_next_line'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // nextClick takes no parameters, so p0 is not passed on.
        target.nextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_pick_pwd, "field 'txt_pick_pwd'");
    target.txt_pick_pwd = (TextView) finder.castView(view, R.id.txt_pick_pwd, "field 'txt_pick_pwd'");
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txt_order_num'");
    target.txt_order_num = (TextView) finder.castView(view, R.id.txt_order_num, "field 'txt_order_num'");
    // btn_start_navi is stored as a Button and forwards taps to startNavi.
    view = finder.findRequiredView(source, R.id.btn_start_navi, "field 'btn_start_navi' and method 'startNavi'");
    target.btn_start_navi = (Button) finder.castView(view, R.id.btn_start_navi, "field 'btn_start_navi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startNavi(p0);
      }
    });
    // The field txt_cur_index is filled from id cur_index, not from an id of the same name.
    view = finder.findRequiredView(source, R.id.cur_index, "field 'txt_cur_index'");
    target.txt_cur_index = (TextView) finder.castView(view, R.id.cur_index, "field 'txt_cur_index'");
    // From here on the views only get click handlers; no field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "method 'titleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    // top_content and ll_bottom_content forward taps to topcontentClick and llbottomClick.
    view = finder.findRequiredView(source, R.id.top_content, "method 'topcontentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topcontentClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_content, "method 'llbottomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llbottomClick(p0);
      }
    });
  }

  /**
   * Nulls the 23 stored fields in the order bind set them; the listeners set in bind stay attached
   * to their views.
   */
  @Override public void unbind(T target) {
    target.view_white = null;
    target.txt_order_name_below = null;
    target.lv_order_info_re_loc = null;
    target.fl = null;
    target.rl_content = null;
    target.img_close = null;
    target.txt_curr_location = null;
    target.txt_order_weight = null;
    target.txt_order_name = null;
    target.txt_order_phone = null;
    target.txt_order_time = null;
    target.txt_order_price_detail = null;
    target.txt_order_price = null;
    target.txt_order_good_name = null;
    target.txt_order_phone_below = null;
    target.txt_minu = null;
    target.txt_distance = null;
    target.txt_order_prev_line = null;
    target.txt_order_next_line = null;
    target.txt_pick_pwd = null;
    target.txt_order_num = null;
    target.btn_start_navi = null;
    target.txt_cur_index = null;
  }
}
