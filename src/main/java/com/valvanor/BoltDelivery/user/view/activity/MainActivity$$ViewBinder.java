/*
 * Connects MainActivity to its layout: bind looks up each view id under source, stores it in the
 * matching field on the target activity, and attaches click or touch handlers that forward to the
 * activity's methods. unbind clears those fields again. Every lookup is required, so the layout
 * must contain all the listed ids and each view must fit its field's type. Otherwise bind throws
 * partway through and leaves the later fields unset. bind must run after the activity's views
 * exist and before any code reads the fields.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

/**
 * The binder is typed on T extends MainActivity, so the same binder also serves subclasses. It
 * writes the activity's fields and calls its handler methods directly, so those members must be
 * visible from this package rather than private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids, and target is final because every anonymous
   * listener below captures it and forwards to it long after bind returns. Steps run strictly in
   * order, so the first missing id or wrong view type aborts everything after it while earlier
   * assignments stay in place.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to whatever view it holds at
    // that moment, and the handler's own view parameter shadows it.
    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // absent under source. A layout edit that drops the id therefore fails here, at bind time,
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.txt_coupon, "field 'txt_coupon'");
    // castView casts to the field's declared type and reports a mismatch with the same
    // description. Changing a widget's class in the layout without changing the field fails here.
    target.txt_coupon = finder.castView(view, R.id.txt_coupon, "field 'txt_coupon'");
    view = finder.findRequiredView(source, R.id.txt_drawer_menu, "field 'txt_drawer_menu'");
    target.txt_drawer_menu = finder.castView(view, R.id.txt_drawer_menu, "field 'txt_drawer_menu'");
    view = finder.findRequiredView(source, R.id.txt_account_drawer, "field 'txt_account_drawer'");
    target.txt_account_drawer = finder.castView(view, R.id.txt_account_drawer, "field 'txt_account_drawer'");
    view = finder.findRequiredView(source, R.id.txt_se_name_main, "field 'txt_se_name_main'");
    target.txt_se_name_main = finder.castView(view, R.id.txt_se_name_main, "field 'txt_se_name_main'");
    // view_white is stored without castView because its field accepts the plain View returned by
    // the lookup, so no type mismatch can occur for it.
    view = finder.findRequiredView(source, R.id.view_white, "field 'view_white'");
    target.view_white = view;
    view = finder.findRequiredView(source, R.id.ll_pink, "field 'll_pink'");
    target.ll_pink = finder.castView(view, R.id.ll_pink, "field 'll_pink'");
    view = finder.findRequiredView(source, R.id.rg_history_switch, "field 'rg_history_switch'");
    target.rg_history_switch = finder.castView(view, R.id.rg_history_switch, "field 'rg_history_switch'");
    view = finder.findRequiredView(source, R.id.rb_curr_se, "field 'rb_curr_se'");
    target.rb_curr_se = finder.castView(view, R.id.rb_curr_se, "field 'rb_curr_se'");
    view = finder.findRequiredView(source, R.id.rb_history_se, "field 'rb_history_se'");
    target.rb_history_se = finder.castView(view, R.id.rb_history_se, "field 'rb_history_se'");
    // When one id backs both a field and a handler, the description names both, so a missing-view
    // error points at every member that depends on that id.
    view = finder.findRequiredView(source, R.id.ll_change_role, "field 'll_change_role' and method 'changeRoleGetPoint'");
    target.ll_change_role = finder.castView(view, R.id.ll_change_role, "field 'll_change_role'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click's
    // reset is still pending on the main thread, so a rapid double tap calls the handler once. Its
    // guard is shared by all debounced listeners, so taps on two different views in the same
    // instant also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The view passed in is the clicked view, the same object now held in ll_change_role.
      @Override public void doClick(View view) {
        target.changeRoleGetPoint(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_sending, "field 'img_sending'");
    target.img_sending = finder.castView(view, R.id.img_sending, "field 'img_sending'");
    view = finder.findRequiredView(source, R.id.ll_time_to_arrive, "field 'll_time_to_arrive'");
    target.ll_time_to_arrive = finder.castView(view, R.id.ll_time_to_arrive, "field 'll_time_to_arrive'");
    view = finder.findRequiredView(source, R.id.ll_floor_and_phone, "field 'll_floor_and_phone'");
    target.ll_floor_and_phone = finder.castView(view, R.id.ll_floor_and_phone, "field 'll_floor_and_phone'");
    // ll_title_main is both stored and clickable. The handler receives the row itself, so
    // titleMain can work on it without going through the field.
    view = finder.findRequiredView(source, R.id.ll_title_main, "field 'll_title_main' and method 'titleMain'");
    target.ll_title_main = finder.castView(view, R.id.ll_title_main, "field 'll_title_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.titleMain(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_receiving_location_main, "field 'lv_receiving_location_main'");
    target.lv_receiving_location_main = finder.castView(view, R.id.lv_receiving_location_main, "field 'lv_receiving_location_main'");
    view = finder.findRequiredView(source, R.id.txt_curr_location_floor_main, "field 'txt_curr_location_floor_main'");
    target.txt_curr_location_floor_main = finder.castView(view, R.id.txt_curr_location_floor_main, "field 'txt_curr_location_floor_main'");
    view = finder.findRequiredView(source, R.id.txt_curr_location_phone_main, "field 'txt_curr_location_phone_main'");
    target.txt_curr_location_phone_main = finder.castView(view, R.id.txt_curr_location_phone_main, "field 'txt_curr_location_phone_main'");
    view = finder.findRequiredView(source, R.id.txt_title_city, "field 'txt_title_city'");
    target.txt_title_city = finder.castView(view, R.id.txt_title_city, "field 'txt_title_city'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    // zoomBack is reached only through this debounced listener, and rapid repeats of the tap are
    // dropped rather than queued.
    view = finder.findRequiredView(source, R.id.img_zoom_back, "field 'img_zoom_back' and method 'zoomBack'");
    target.img_zoom_back = finder.castView(view, R.id.img_zoom_back, "field 'img_zoom_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.zoomBack(view);
      }
    });
    // The id and the field differ here: the id carries an ll_ prefix while the field is
    // current_location_main. The pairing lives only in these two lines, and the description quotes
    // the field name for error messages.
    view = finder.findRequiredView(source, R.id.ll_current_location_main, "field 'current_location_main' and method 'currentLocation'");
    target.current_location_main = finder.castView(view, R.id.ll_current_location_main, "field 'current_location_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.currentLocation(view);
      }
    });
    // Again the id and the field differ, ll_choose_receiving_location_main against
    // ll_choose_loc_main. Renaming either side must keep both lines in step.
    view = finder.findRequiredView(source, R.id.ll_choose_receiving_location_main, "field 'll_choose_loc_main' and method 'recLocationMain'");
    target.ll_choose_loc_main = finder.castView(view, R.id.ll_choose_receiving_location_main, "field 'll_choose_loc_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.recLocationMain(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_title_me, "field 'img_title_me'");
    target.img_title_me = finder.castView(view, R.id.img_title_me, "field 'img_title_me'");
    // img_title_news keeps a field and also forwards its clicks to intoMassageActivity through the
    // same debounced path.
    view = finder.findRequiredView(source, R.id.img_title_news, "field 'img_title_news' and method 'intoMassageActivity'");
    target.img_title_news = finder.castView(view, R.id.img_title_news, "field 'img_title_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoMassageActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_current_city_title, "field 'll_current_city_title' and method 'showCityLayout'");
    target.ll_current_city_title = finder.castView(view, R.id.ll_current_city_title, "field 'll_current_city_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showCityLayout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.ll_city_layout, "field 'll_city_layout'");
    target.ll_city_layout = finder.castView(view, R.id.ll_city_layout, "field 'll_city_layout'");
    view = finder.findRequiredView(source, R.id.txt_curr_location_main, "field 'txt_curr_location_main'");
    target.txt_curr_location_main = finder.castView(view, R.id.txt_curr_location_main, "field 'txt_curr_location_main'");
    // The id is spelled sending while the field is spelled senindg. Both spellings must stay
    // exactly as the resource and the target declare them, or this assignment stops compiling.
    view = finder.findRequiredView(source, R.id.txt_city_sending_location, "field 'txt_city_senindg_location'");
    target.txt_city_senindg_location = finder.castView(view, R.id.txt_city_sending_location, "field 'txt_city_senindg_location'");
    view = finder.findRequiredView(source, R.id.ll_city_xiala, "field 'll_city_xiala' and method 'switchCity'");
    target.ll_city_xiala = finder.castView(view, R.id.ll_city_xiala, "field 'll_city_xiala'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.switchCity(view);
      }
    });
    // This EditText gets a touch listener rather than a debounced click, so inputSending sees
    // touch events without the shared click guard.
    view = finder.findRequiredView(source, R.id.et_input_your_sending_location, "field 'et_input_sending' and method 'inputSending'");
    target.et_input_sending = finder.castView(view, R.id.et_input_your_sending_location, "field 'et_input_sending'");
    // The MotionEvent is not passed on, so the handler runs for each event of a gesture alike
    // (down, any moves and up) and cannot tell which one it is.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean goes back to the framework. True marks the event consumed, so the EditText's
        // own handling, such as focusing and placing the cursor, is skipped. False lets that
        // handling proceed after the handler ran.
        return target.inputSending(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cancle_location, "field 'txt_cancle_location' and method 'backToMain'");
    target.txt_cancle_location = finder.castView(view, R.id.txt_cancle_location, "field 'txt_cancle_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backToMain(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_location, "field 'lv_location'");
    target.lv_location = finder.castView(view, R.id.lv_location, "field 'lv_location'");
    view = finder.findRequiredView(source, R.id.rl_sending_location, "field 'rl_sending_location'");
    target.rl_sending_location = finder.castView(view, R.id.rl_sending_location, "field 'rl_sending_location'");
    // et_input_city follows the same pattern as et_input_sending: a stored field plus a touch
    // listener whose result decides whether the field's own touch handling still runs.
    view = finder.findRequiredView(source, R.id.et_input_city, "field 'et_input_city' and method 'inputCity'");
    target.et_input_city = finder.castView(view, R.id.et_input_city, "field 'et_input_city'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.inputCity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_back_city_choose, "field 'txt_back_city_choose' and method 'cityChooseBack'");
    target.txt_back_city_choose = finder.castView(view, R.id.txt_back_city_choose, "field 'txt_back_city_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cityChooseBack(view);
      }
    });
    // This text view reaches etSendingCity by a debounced click, unlike the edit fields above,
    // which use touch listeners.
    view = finder.findRequiredView(source, R.id.txt_input_sending_in_city, "field 'txt_input_sending_in_city' and method 'etSendingCity'");
    target.txt_input_sending_in_city = finder.castView(view, R.id.txt_input_sending_in_city, "field 'txt_input_sending_in_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.etSendingCity(view);
      }
    });
    // The list, side index and tips views are only stored here. Any wiring between them is left to
    // the target, which finds them set once bind returns.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.quickSideBarView, "field 'quickSideBarView'");
    target.quickSideBarView = finder.castView(view, R.id.quickSideBarView, "field 'quickSideBarView'");
    view = finder.findRequiredView(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    target.quickSideBarTipsView = finder.castView(view, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    view = finder.findRequiredView(source, R.id.current_city_tv, "field 'current_city_tv'");
    target.current_city_tv = finder.castView(view, R.id.current_city_tv, "field 'current_city_tv'");
    view = finder.findRequiredView(source, R.id.txt_remark_count, "field 'txt_remark_count'");
    target.txt_remark_count = finder.castView(view, R.id.txt_remark_count, "field 'txt_remark_count'");
    // et_good_info_remark_content is both stored and given a touch listener. remarkTouch's return
    // value again decides whether the edit field keeps its normal touch behaviour.
    view = finder.findRequiredView(source, R.id.et_good_info_remark_content, "field 'et_good_info_remark_content' and method 'remarkTouch'");
    target.et_good_info_remark_content = finder.castView(view, R.id.et_good_info_remark_content, "field 'et_good_info_remark_content'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.remarkTouch(view);
      }
    });
    // et_input_good_type gets the same touch wiring. Because touch handlers fire on every event of
    // a gesture, work in inputType can run several times per tap.
    view = finder.findRequiredView(source, R.id.et_input_good_type, "field 'et_input_good_type' and method 'inputType'");
    target.et_input_good_type = finder.castView(view, R.id.et_input_good_type, "field 'et_input_good_type'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.inputType(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_commit_order, "field 'rl_commit_order'");
    target.rl_commit_order = finder.castView(view, R.id.rl_commit_order, "field 'rl_commit_order'");
    // ll_order_time, ll_order_weight and ll_add_price are each a stored row plus a debounced click
    // handler. The text fields txt_order_time_commit, txt_add_price_commit and txt_weight_commit
    // are bound further down as plain fields.
    view = finder.findRequiredView(source, R.id.ll_order_time, "field 'll_order_time' and method 'showTimePicker'");
    target.ll_order_time = finder.castView(view, R.id.ll_order_time, "field 'll_order_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showTimePicker(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_weight, "field 'll_order_weight' and method 'initWeight'");
    target.ll_order_weight = finder.castView(view, R.id.ll_order_weight, "field 'll_order_weight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.initWeight(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_price, "field 'll_add_price' and method 'addPrice'");
    target.ll_add_price = finder.castView(view, R.id.ll_add_price, "field 'll_add_price'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addPrice(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delivery_price_info, "field 'll_delivery_info' and method 'showPriceDetail'");
    target.ll_delivery_info = finder.castView(view, R.id.ll_delivery_price_info, "field 'll_delivery_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showPriceDetail(view);
      }
    });
    // btn_confirm_to_pay forwards to onPayClick. A second tap that lands before the shared guard
    // resets does not call onPayClick again, though taps spaced further apart each call it.
    view = finder.findRequiredView(source, R.id.btn_confirm_to_pay, "field 'btn_confirm_to_pay' and method 'onPayClick'");
    target.btn_confirm_to_pay = finder.castView(view, R.id.btn_confirm_to_pay, "field 'btn_confirm_to_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPayClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view = finder.findRequiredView(source, R.id.txt_order_time_commit, "field 'txt_order_time_commit'");
    target.txt_order_time_commit = finder.castView(view, R.id.txt_order_time_commit, "field 'txt_order_time_commit'");
    view = finder.findRequiredView(source, R.id.txt_add_price_commit, "field 'txt_add_price_commit'");
    target.txt_add_price_commit = finder.castView(view, R.id.txt_add_price_commit, "field 'txt_add_price_commit'");
    view = finder.findRequiredView(source, R.id.txt_weight_commit, "field 'txt_weight_commit'");
    target.txt_weight_commit = finder.castView(view, R.id.txt_weight_commit, "field 'txt_weight_commit'");
    // The two delivery choices are bound as parallel groups: a clickable row followed by its
    // stored text fields, normal first and respected second. The text fields come in a different
    // order in each group, which has no effect because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.ll_nomal_delivery, "field 'll_nomal_delivery' and method 'nomalDeliveryClick'");
    target.ll_nomal_delivery = finder.castView(view, R.id.ll_nomal_delivery, "field 'll_nomal_delivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.nomalDeliveryClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_normal_discut, "field 'txt_normal_discut'");
    target.txt_normal_discut = finder.castView(view, R.id.txt_normal_discut, "field 'txt_normal_discut'");
    view = finder.findRequiredView(source, R.id.txt_normal_de, "field 'txt_normal_de'");
    target.txt_normal_de = finder.castView(view, R.id.txt_normal_de, "field 'txt_normal_de'");
    view = finder.findRequiredView(source, R.id.txt_normal_price, "field 'txt_normal_price'");
    target.txt_normal_price = finder.castView(view, R.id.txt_normal_price, "field 'txt_normal_price'");
    view = finder.findRequiredView(source, R.id.ll_respected_delivery, "field 'll_respected_delivery' and method 'respectedDeliveryClick'");
    target.ll_respected_delivery = finder.castView(view, R.id.ll_respected_delivery, "field 'll_respected_delivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.respectedDeliveryClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_respected_de, "field 'txt_respected_de'");
    target.txt_respected_de = finder.castView(view, R.id.txt_respected_de, "field 'txt_respected_de'");
    view = finder.findRequiredView(source, R.id.txt_respected_price, "field 'txt_respected_price'");
    target.txt_respected_price = finder.castView(view, R.id.txt_respected_price, "field 'txt_respected_price'");
    view = finder.findRequiredView(source, R.id.txt_respected_discut, "field 'txt_respected_discut'");
    target.txt_respected_discut = finder.castView(view, R.id.txt_respected_discut, "field 'txt_respected_discut'");
    // From here on, ids are bound only for their handlers. No field is assigned, so the target
    // holds no reference to these views and unbind has nothing to clear for them. The description
    // names only the method.
    view = finder.findRequiredView(source, R.id.ll_add_coupon, "method 'addCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addCoupon(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_re_location, "method 'addReLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addReLocation(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "method 'showSettingActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showSettingActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_price_table, "method 'showPriceTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showPriceTable(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invitation_rider, "method 'inviteRider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.inviteRider(view);
      }
    });
    // ll_role_switch and img_close_role_change forward to showRoleLayout and closeRoleChange. Taps
    // on both in the same instant pass only the first through the shared debounce guard.
    view = finder.findRequiredView(source, R.id.ll_role_switch, "method 'showRoleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showRoleLayout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_role_change, "method 'closeRoleChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.closeRoleChange(view);
      }
    });
    // InitUser and InitRider keep their capitalised names as declared on the target. Each call
    // compiles only if a method of exactly that name taking a View exists there.
    view = finder.findRequiredView(source, R.id.ll_i_am_user, "method 'InitUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.InitUser(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_i_am_rider, "method 'InitRider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.InitRider(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_telephone, "method 'showCustomer_telephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showCustomer_telephone(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invitation_shop, "method 'intoInviteShopActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoInviteShopActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_wallet, "method 'intoMyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoMyWallet(view);
      }
    });
    // drawerLayout is a different id from drawer_layout, which was bound earlier as a field. Both
    // must exist in the layout, and this one is used only for its click handler.
    view = finder.findRequiredView(source, R.id.drawerLayout, "method 'drawerlayoutgetPoit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.drawerlayoutgetPoit(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_order_list_drawer, "method 'intoMyOrderActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoMyOrderActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_main, "method 'mainConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.mainConfirm(view);
      }
    });
    // ll_me forwards to showDrawerLayout, while the drawer view itself is held in the
    // drawer_layout field bound above.
    view = finder.findRequiredView(source, R.id.ll_me, "method 'showDrawerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showDrawerLayout(view);
      }
    });
    // ll_current_city is a separate id from ll_current_city_title, whose click goes to
    // showCityLayout. This one forwards to addFocus instead.
    view = finder.findRequiredView(source, R.id.ll_current_city, "method 'addFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addFocus(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_user_header_drawer, "method 'intoUserInfoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.intoUserInfoActivity(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_good_info, "method 'goodInfoConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goodInfoConfirm(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back_good_info, "method 'goodInfoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goodInfoBack(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back_commit_order, "method 'backToGoodInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backToGoodInfo(view);
      }
    });
    // This is the last binding. If this id is missing, the exception comes after every earlier
    // field and listener has already been set.
    view = finder.findRequiredView(source, R.id.ll_commit_orderlist_layout, "method 'll_commit_orderlist_layout_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_commit_orderlist_layout_click(view);
      }
    });
  }

  /**
   * Clears each field bound above, in the same order, so the target no longer holds these views.
   * Method-only bindings had no field and are skipped. Listeners set in bind stay attached to
   * their views, and through them the views still point back at target.
   */
  @Override public void unbind(T target) {
    // Assigning null never throws, so unbind completes even if bind had failed partway and some
    // fields were never set.
    target.txt_coupon = null;
    target.txt_drawer_menu = null;
    target.txt_account_drawer = null;
    target.txt_se_name_main = null;
    target.view_white = null;
    target.ll_pink = null;
    target.rg_history_switch = null;
    target.rb_curr_se = null;
    target.rb_history_se = null;
    target.ll_change_role = null;
    target.img_sending = null;
    target.ll_time_to_arrive = null;
    target.ll_floor_and_phone = null;
    target.ll_title_main = null;
    target.lv_receiving_location_main = null;
    target.txt_curr_location_floor_main = null;
    target.txt_curr_location_phone_main = null;
    target.txt_title_city = null;
    target.drawer_layout = null;
    target.img_zoom_back = null;
    target.current_location_main = null;
    target.ll_choose_loc_main = null;
    target.img_title_me = null;
    target.img_title_news = null;
    target.ll_current_city_title = null;
    target.rl_main = null;
    target.ll_city_layout = null;
    target.txt_curr_location_main = null;
    target.txt_city_senindg_location = null;
    target.ll_city_xiala = null;
    target.et_input_sending = null;
    target.txt_cancle_location = null;
    target.lv_location = null;
    target.rl_sending_location = null;
    target.et_input_city = null;
    target.txt_back_city_choose = null;
    target.txt_input_sending_in_city = null;
    target.recyclerView = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;
    target.current_city_tv = null;
    target.txt_remark_count = null;
    target.et_good_info_remark_content = null;
    target.et_input_good_type = null;
    target.rl_commit_order = null;
    target.ll_order_time = null;
    target.ll_order_weight = null;
    target.ll_add_price = null;
    target.ll_delivery_info = null;
    target.btn_confirm_to_pay = null;
    target.ll_login = null;
    target.txt_order_time_commit = null;
    target.txt_add_price_commit = null;
    target.txt_weight_commit = null;
    target.ll_nomal_delivery = null;
    target.txt_normal_discut = null;
    target.txt_normal_de = null;
    target.txt_normal_price = null;
    target.ll_respected_delivery = null;
    target.txt_respected_de = null;
    target.txt_respected_price = null;
    // This is the last field cleared. Any field added to bind needs a matching line here, or it
    // keeps its view after unbind.
    target.txt_respected_discut = null;
  }
}
