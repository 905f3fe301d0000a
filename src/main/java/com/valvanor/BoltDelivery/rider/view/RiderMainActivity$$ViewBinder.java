/*
 * Connects RiderMainActivity to its inflated layout by looking up each view by resource id,
 * storing it in the matching activity field and wiring click handlers to the activity's methods.
 * bind walks the ids in a fixed sequence, reusing one local `view`: each lookup is cast into its
 * field, and if a handler exists, a listener is attached before the next lookup replaces `view`.
 * Every lookup is required, so a layout missing any of these ids makes bind throw instead of
 * leaving a null field. unbind reverses only the field assignments, so the activity's view fields
 * are expected to be used between a bind and its unbind.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvanor.BoltDelivery.R;

/**
 * castView's generic return type is inferred from each target field's type, so the casts can't be
 * checked by the compiler and the unchecked warning is silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public class RiderMainActivity$$ViewBinder<T extends com.valvanor.BoltDelivery.rider.view.RiderMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must directly follow the
    // findRequiredView it belongs to.
    View view;
    // The description string is used only to build the error message when the id is absent or the
    // view has the wrong type, e.g. naming "field 'll_root'".
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    // The description names both the field and the method because this single view feeds
    // change_role_layout and also routes clicks to changerolepoint.
    view = finder.findRequiredView(source, R.id.ll_change_role, "field 'change_role_layout' and method 'changerolepoint'");
    target.change_role_layout = finder.castView(view, R.id.ll_change_role, "field 'change_role_layout'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been re-enabled on the next main-thread pass, and that flag is shared by all such listeners,
    // so two bound views can't both fire in the same pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changerolepoint(p0);
      }
    });
    // The RecyclerView, the quick side bar and its tips view are only stored here; any adapter or
    // touch wiring between them has to be done by the activity after bind returns.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_city_layout, "field 'll_city_layout' and method 'cityoutpoint'");
    target.ll_city_layout = finder.castView(view, R.id.ll_city_layout, "field 'll_city_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityoutpoint(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quickSideBarView, "field 'quickSideBarView'");
    target.quickSideBarView = finder.castView(view, R.id.quickSideBarView, "field 'quickSideBarView'");
    view = finder.findRequiredView(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    target.quickSideBarTipsView = finder.castView(view, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'");
    // The order count and earnings text views get no listeners; they are display-only from this
    // binder's point of view.
    view = finder.findRequiredView(source, R.id.txt_complete_order_count, "field 'txt_complete_order_count'");
    target.txt_complete_order_count = finder.castView(view, R.id.txt_complete_order_count, "field 'txt_complete_order_count'");
    view = finder.findRequiredView(source, R.id.txt_get_money, "field 'txt_get_money'");
    target.txt_get_money = finder.castView(view, R.id.txt_get_money, "field 'txt_get_money'");
    view = finder.findRequiredView(source, R.id.current_city_tv, "field 'current_city_tv'");
    target.current_city_tv = finder.castView(view, R.id.current_city_tv, "field 'current_city_tv'");
    view = finder.findRequiredView(source, R.id.txt_drawer_menu, "field 'txt_drawer_menu'");
    target.txt_drawer_menu = finder.castView(view, R.id.txt_drawer_menu, "field 'txt_drawer_menu'");
    view = finder.findRequiredView(source, R.id.txt_account_drawer, "field 'txt_account_drawer'");
    target.txt_account_drawer = finder.castView(view, R.id.txt_account_drawer, "field 'txt_account_drawer'");
    view = finder.findRequiredView(source, R.id.ll_call_customer_service, "field 'll_call_customer_service'");
    target.ll_call_customer_service = finder.castView(view, R.id.ll_call_customer_service, "field 'll_call_customer_service'");
    // R.id.drawer_layout is a different id from R.id.drawerLayout further down; the first is
    // stored as a field, the second only gets a click handler.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    // The view is cast to whatever type btn_refresh_location is declared as, so changing that
    // field's type without changing the layout element makes castView throw.
    view = finder.findRequiredView(source, R.id.btn_refresh_location, "field 'btn_refresh_location' and method 'refreshLocation'");
    target.btn_refresh_location = finder.castView(view, R.id.btn_refresh_location, "field 'btn_refresh_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tool_certification, "field 'll_tool_certification' and method 'toolCertification'");
    target.ll_tool_certification = finder.castView(view, R.id.ll_tool_certification, "field 'll_tool_certification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolCertification(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_rider_main, "field 'lv_rider_main'");
    target.lv_rider_main = finder.castView(view, R.id.lv_rider_main, "field 'lv_rider_main'");
    // The field keeps the short name sw; only the field's declared type decides what castView
    // checks here.
    view = finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.sw = finder.castView(view, R.id.sw, "field 'sw'");
    view = finder.findRequiredView(source, R.id.btn_appointment, "field 'btn_appointment' and method 'appointClick'");
    target.btn_appointment = finder.castView(view, R.id.btn_appointment, "field 'btn_appointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointClick(p0);
      }
    });
    // The resource id button_curr and the field btn_curr have different names, so renaming either
    // side must keep this pairing in step.
    view = finder.findRequiredView(source, R.id.button_curr, "field 'btn_curr' and method 'currClick'");
    target.btn_curr = finder.castView(view, R.id.button_curr, "field 'btn_curr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currClick(p0);
      }
    });
    // ll_appoint, ll_curr and ll_close are plain containers with no handlers here.
    view = finder.findRequiredView(source, R.id.ll_appoint, "field 'll_appoint'");
    target.ll_appoint = finder.castView(view, R.id.ll_appoint, "field 'll_appoint'");
    view = finder.findRequiredView(source, R.id.ll_curr, "field 'll_curr'");
    target.ll_curr = finder.castView(view, R.id.ll_curr, "field 'll_curr'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'll_close'");
    target.ll_close = finder.castView(view, R.id.ll_close, "field 'll_close'");
    // Another case where id and field names differ: R.id.txt_title_city lands in txt_city and its
    // clicks go to showCityView.
    view = finder.findRequiredView(source, R.id.txt_title_city, "field 'txt_city' and method 'showCityView'");
    target.txt_city = finder.castView(view, R.id.txt_title_city, "field 'txt_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCityView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_get_order_list, "field 'txt_get_order_list' and method 'goOrderListActivity'");
    target.txt_get_order_list = finder.castView(view, R.id.txt_get_order_list, "field 'txt_get_order_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOrderListActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txt_location'");
    target.txt_location = finder.castView(view, R.id.txt_location, "field 'txt_location'");
    // From here on, the views are bound for their click handlers only, so no field receives them
    // and unbind has nothing to clear for them; the lookup is still required and will throw if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.drawerLayout, "method 'drawerPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawerPoint(p0);
      }
    });
    // The two invitation entries, for riders here and for shops at the end of bind, route to
    // separate methods even though both are plain click targets.
    view = finder.findRequiredView(source, R.id.ll_invitation_rider, "method 'inviteRider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteRider(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_role_switch, "method 'showChangeRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeRole(p0);
      }
    });
    // ll_i_am_user and ll_i_am_rider feed changeUser and changeRider, separate from showChangeRole
    // and closeRole, which open and dismiss the role chooser.
    view = finder.findRequiredView(source, R.id.ll_i_am_user, "method 'changeUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_i_am_rider, "method 'changeRider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRider(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_role_change, "method 'closeRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRole(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_msg_main, "method 'showWM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWM(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_order_list_drawer, "method 'myOrderListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderListClick(p0);
      }
    });
    // The title avatar opens the drawer through showRiderDrawer, while the header image inside the
    // drawer leads to goRiderInfoActivity.
    view = finder.findRequiredView(source, R.id.img_title_me, "method 'showRiderDrawer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRiderDrawer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_telephone, "method 'callCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustomer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_rider_header_drawer, "method 'goRiderInfoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRiderInfoActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_wallet, "method 'myWalletClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWalletClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "method 'settingActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingActivity(p0);
      }
    });
    // This is the last lookup; once bind returns, every field below is non-null, because each
    // required lookup either succeeded or threw.
    view = finder.findRequiredView(source, R.id.ll_invitation_shop, "method 'inviteShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteShop(p0);
      }
    });
  }

  /**
   * unbind only resets the fields that bind assigned, one line per field, so adding a field
   * binding in bind needs a matching line here; the click listeners set on the views are not
   * removed.
   */
  @Override
  public void unbind(T target) {
    // After these assignments any activity code that reads these fields will see null, so callers
    // must stop touching the views once unbind has run.
    target.ll_root = null;
    target.change_role_layout = null;
    target.recyclerView = null;
    target.ll_city_layout = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;
    target.txt_complete_order_count = null;
    target.txt_get_money = null;
    target.current_city_tv = null;
    target.txt_drawer_menu = null;
    target.txt_account_drawer = null;
    target.ll_call_customer_service = null;
    target.drawer_layout = null;
    target.btn_refresh_location = null;
    target.ll_tool_certification = null;
    target.lv_rider_main = null;
    target.sw = null;
    target.btn_appointment = null;
    target.btn_curr = null;
    target.ll_appoint = null;
    target.ll_curr = null;
    target.ll_close = null;
    target.txt_city = null;
    target.txt_get_order_list = null;
    target.txt_location = null;
  }
}
