/*
 * The user's order jobs against the backend stand-in: the order list by tab with refresh and load
 * more, paying, cancelling and refunding from a row, the order detail with the rider on the map and
 * the call, rating a delivered order, searching orders, and the messages inbox of received pushes.
 * The user logs in through the server and the test stores what the app's login callback stores;
 * orders are created with the signed request the app sends, and the rider's steps go through the
 * rider's signed requests.
 */
package com.valvanor.BoltDelivery.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.Gson;
import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.user.bean.User;
import com.valvanor.BoltDelivery.user.bean.UserBean;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMessageActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMyOrderListActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserOrderListInfoActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserOrderListJudgeActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserOrderListSearchActivity;
import com.valvanor.BoltDelivery.user.widget.XListViewFooter;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Records;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises the user's order screens with the login done straight against the server: login()
 * posts the code login and saves the same preferences the app's login callback saves, order() and
 * payByServer() create and pay orders with signed requests, and rider() and deliver() move an
 * order through the rider's steps. Screens are built from intents carrying c_id "37" and read
 * through their ListViews, with row() and footer() forcing a measure and layout so the needed rows
 * exist. Before each click later() runs pending work and moves the system clock 1.1 s so the app's
 * one-second click guard lets it through. The fields server and user are shared by all helpers, so
 * login must come before order, payByServer and user().
 */
@RunWith(RobolectricTestRunner.class)
public class UserOrderJobsTest {

    /**
     * The sender's coordinates; receiver i, counted from 0, sits at LAT + 0.01 × (i + 1) and LNG +
     * 0.01 × (i + 1), so the first is near 22.827002, 108.376543.
     */
    private static final double LAT = 22.817002, LNG = 108.366543;

    /**
     * A new server from setUp for each test; its orders, users and riders maps are read to check
     * what each screen did.
     */
    private BackendServer server;
    /**
     * The User bean parsed from the login reply; its id and secret sign every request this test
     * sends.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshStart();
    }

    @After
    public void tearDown() {
        AppRunner.settle();
    }

    // ---- jobs

    @Test
    public void myOrdersByTabWithRefreshAndLoadMore() throws Exception {
        login();
        // Eleven orders, one more than a page, so the list needs a load-more; the oldest is paid
        // and the rest stay unpaid.
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            codes.add(order(phone()));
        }
        payByServer(codes.get(0));
        UserMyOrderListActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_my_order_list);

        // all: the first page of 10, newest first, with more to load
        assertEquals(10, rows(lv));
        assertEquals("待支付", text(row(lv, 0), R.id.txt_order_list_state));
        // Newest first: row 0 is the last order created, codes[10].
        assertEquals(server.orders.get(codes.get(10)).o_little_code + " >", text(row(lv, 0), R.id.txt_order_list_num));
        View footer = footer(lv);
        // The footer is shown because more rows are left on the server.
        assertTrue(footer.isShown());
        footer.performClick();
        // The wait is not asserted itself; the next assertion checks its result.
        AppRunner.idleUntil(() -> rows(lv) == 11, 5000);
        assertEquals(11, rows(lv));
        // After the second page, row 10 is the oldest order, the paid one, shown as waiting for a
        // rider.
        assertEquals("待接单", text(row(lv, 10), R.id.txt_order_list_state));

        // tabs: unpaid, in delivery, cancelled (empty)
        tab(list, R.id.rb_wait_for_pay);
        // The unpaid tab holds the ten orders left unpaid.
        AppRunner.idleUntil(() -> rows(lv) == 10, 5000);
        assertEquals("待支付", text(row(lv, 9), R.id.txt_order_list_state));
        tab(list, R.id.rb_wait_for_complete);
        AppRunner.idleUntil(() -> rows(lv) == 1, 5000);
        assertEquals("待接单", text(row(lv, 0), R.id.txt_order_list_state));
        assertEquals(server.orders.get(codes.get(0)).o_little_code + " >", text(row(lv, 0), R.id.txt_order_list_num));
        tab(list, R.id.rb_already_cancel);
        // No cancelled orders: the empty view replaces the hidden list.
        AppRunner.idleUntil(() -> list.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, lv.getVisibility());

        // back to delivery; another order is paid meanwhile; pulling down shows it
        tab(list, R.id.rb_wait_for_complete);
        AppRunner.idleUntil(() -> rows(lv) == 1, 5000);
        payByServer(codes.get(5));
        // The call count before pulling; the pull must cost exactly one more Order.GetUserList
        // request.
        int calls = server.calls("Order.GetUserList");
        pullDown(lv);
        AppRunner.idleUntil(() -> rows(lv) == 2, 5000);
        assertEquals(calls + 1, server.calls("Order.GetUserList"));
        // codes[5] is newer than codes[0], so the newly paid order heads the delivery tab.
        assertEquals(server.orders.get(codes.get(5)).o_little_code + " >", text(row(lv, 0), R.id.txt_order_list_num));
    }

    /**
     * From a row the user pays from the balance, Alipay or WeChat, cancels, and refunds after a
     * confirm; each step is checked on the row and on the server.
     */
    @Test
    public void payCancelOrRefundAnOrderFromItsRow() throws Exception {
        login();
        String first = order(phone());
        String second = order(phone());
        String third = order(phone());
        Records.Order paid = server.orders.get(third);
        UserMyOrderListActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_my_order_list);
        // Three unpaid orders, one per row.
        assertEquals(3, rows(lv));

        // pay the newest from the balance: a tab tap during the wallet fetch is ignored
        int listCalls = server.calls("Order.GetUserList");
        row(lv, 0).findViewById(R.id.btn_lv_order_list_pay).performClick();
        // The clock moves first so the tab click is not dropped by the click guard; an unchanged
        // list call count then shows the pending wallet fetch itself kept the tab from reloading.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        list.findViewById(R.id.rb_already_cancel).performClick();
        PopupWindow pop = payPopup(list);
        assertEquals(listCalls, server.calls("Order.GetUserList"));
        assertEquals(3, rows(lv));
        View content = pop.getContentView();
        // A new user's balance, shown in the pay popup as 0.0.
        assertEquals("余额支付(0.0元)", text(content, R.id.txt_user_account));
        // The popup shows the order's cents divided by 100: a money of 1250 would show as 12.5.
        assertEquals(String.valueOf(paid.money / 100f), text(content, R.id.txt_money_pay));

        // an empty balance: the server's refusal is shown and the row stays unpaid
        later();
        content.findViewById(R.id.btn_confirm_pay_type).performClick();
        AppRunner.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(row(lv, 0), R.id.txt_order_list_state));
        // Status 1 is the server's value for the unpaid state shown as 待支付.
        assertEquals(1, paid.status);

        // the operator tops the balance up; paying again succeeds
        server.credit(user(), paid.money + 500);
        later();
        content.findViewById(R.id.btn_confirm_pay_type).performClick();
        AppRunner.idleUntil(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(pop.isShowing());
        assertEquals("待接单", text(row(lv, 0), R.id.txt_order_list_state));
        // Status 2 goes with the waiting-for-rider state.
        assertEquals(2, paid.status);
        assertEquals(500, server.users.get(user()).money);

        // Alipay and WeChat leave the second order unpaid
        later();
        row(lv, 1).findViewById(R.id.btn_lv_order_list_pay).performClick();
        pop = payPopup(list);
        pop.getContentView().findViewById(R.id.ll_ali_pay).performClick();
        later();
        pop.getContentView().findViewById(R.id.btn_confirm_pay_type).performClick();
        // The Alipay attempt ends with the payment-failed toast and leaves the order unpaid.
        AppRunner.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        later();
        row(lv, 1).findViewById(R.id.btn_lv_order_list_pay).performClick();
        pop = payPopup(list);
        pop.getContentView().findViewById(R.id.ll_wechat_pay).performClick();
        later();
        pop.getContentView().findViewById(R.id.btn_confirm_pay_type).performClick();
        AppRunner.idleUntil(() -> "没有安装微信，无法支付".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("没有安装微信，无法支付", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(row(lv, 1), R.id.txt_order_list_state));
        assertEquals(1, server.orders.get(second).status);
        pop.getContentView().findViewById(R.id.btn_cancle_pay_type).performClick();
        assertFalse(EventListener.getInstance().isRegistered());

        // cancel the oldest
        later();
        // Row 2 is the oldest order, first.
        row(lv, 2).findViewById(R.id.btn_lv_order_cancel).performClick();
        AppRunner.idleUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("已取消", text(row(lv, 2), R.id.txt_order_list_state));
        // Status 8 goes with the cancelled state.
        assertEquals(8, server.orders.get(first).status);

        // refund the paid one after confirming
        later();
        row(lv, 0).findViewById(R.id.btn_lv_order_refund).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退款", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idleUntil(() -> "退款成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("已退款", text(row(lv, 0), R.id.txt_order_list_state));
        assertEquals(10, paid.status);
        // The refund returns the order's price, so the balance is back to the price plus the 500
        // left over.
        assertEquals(paid.money + 500, server.users.get(user()).money);
    }

    /**
     * A paid order with two receivers and a rider who has updated his position and taken it; the
     * detail screen shows status, map, fields, timeline and the rider's call.
     */
    @Test
    public void orderDetailTimelineRiderOnMapAndCallRider() throws Exception {
        login();
        String code = order(phone(), phone());
        payByServer(code);
        String[] rider = rider();
        // The rider's position is set before he takes the order; the detail map is checked against
        // these coordinates.
        AppRunner.signedOk(rider[1], "Rider.UpdatePosition", "ri_id", rider[0], "latitude", "22.82", "longtitude", "108.37",
                "c_id", "37");
        AppRunner.signedOk(rider[1], "RiderOrder.RiderGrab", "ri_id", rider[0], "code", code, "get_distance", "500");
        UserMyOrderListActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_my_order_list);

        later();
        row(lv, 0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(UserOrderListInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(code, started.getStringExtra("code"));
        // The detail screen is built from the intent the row click started, so it gets the order
        // code the row sent.
        UserOrderListInfoActivity info = (UserOrderListInfoActivity) AppRunner.build(started);
        TextView state = info.findViewById(R.id.tv_order_status_oi);
        AppRunner.idleUntil(() -> "待取件".equals(state.getText().toString()), 5000);
        // The map centre is read only after the status text shows, once the reply has been
        // handled.
        MapStatus centre = centre(((TextureMapView) info.findViewById(R.id.map)).getMap());

        // status, the rider on the map, the order's fields
        assertEquals("待取件", state.getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.map).getVisibility());
        // The map is centred on the rider's last position, not on the sender's address.
        assertEquals(22.82, centre.target.latitude, 1e-9);
        assertEquals(108.37, centre.target.longitude, 1e-9);
        Records.Order o = server.orders.get(code);
        assertEquals("订单号 : " + o.o_little_code, text(info, R.id.tv_order_num_oi));
        // The total is the order's cents divided by 100, with the yuan sign appended.
        assertEquals(o.money / 100f + "元", text(info, R.id.txt_all_price));
        // The weight sent in order() as "3" shows as 3kg.
        assertEquals("3kg", text(info, R.id.txt_good_weight));

        // the timeline: submitted, paid, rider card; the addresses: sender and two receivers
        ListView timeline = info.findViewById(R.id.lv_progress);
        assertEquals(3, timeline.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // A timeline row carries its title in either txt_title or txt_title_pwd; text() takes
            // the first of the two that the row has.
            titles.add(text(timeline.getChildAt(i), R.id.txt_title, R.id.txt_title_pwd));
        }
        assertEquals("[订单已提交, 订单已支付, 骑手已接单]", titles.toString());
        View card = timeline.getChildAt(2);
        Records.Rider r = server.riders.get(Integer.parseInt(rider[0]));
        assertEquals(r.ri_name, text(card, R.id.txt_rider_name));
        assertEquals(r.ri_phone, text(card, R.id.txt_rider_phone));
        // Three addresses: the sender and both receivers.
        assertEquals(3, ((ListView) info.findViewById(R.id.lv_location_order_info)).getAdapter().getCount());

        // calling the rider asks for the permission first, then dials once it is granted
        card.findViewById(R.id.txt_rider_phone).performClick();
        // The first click only asks for CALL_PHONE, with request code 100.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(100, shadowOf(info).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is set on the application and then reported to the screen by calling its
        // callback directly with the same request code.
        info.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + r.ri_phone, call.getDataString());
    }

    /**
     * Rating a delivered order stores the score, the chosen tags and the comment on the rider, and
     * leaves the other order as it was.
     */
    @Test
    public void rateAnOrderWithTagsAndComment() throws Exception {
        login();
        String other = order(phone());
        String code = order(phone());
        String[] rider = deliver(code);
        UserMyOrderListActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_my_order_list);
        tab(list, R.id.rb_already_complete);
        // Only the delivered order is complete; the other stays unpaid.
        AppRunner.idleUntil(() -> rows(lv) == 1, 5000);
        assertEquals("待评价", text(row(lv, 0), R.id.txt_order_list_state));

        later();
        row(lv, 0).findViewById(R.id.btn_lv_order_list_judge).performClick();
        UserOrderListJudgeActivity judge = (UserOrderListJudgeActivity) AppRunner.next(list, 3000);
        ViewGroup tags = judge.findViewById(R.id.ftl_judge);
        // The tag layout is filled from the server's reply; five tags mark it loaded.
        AppRunner.idleUntil(() -> tags.getChildCount() == 5, 5000);
        Records.Order o = server.orders.get(code);
        assertEquals(o.o_little_code, text(judge, R.id.txt_order_num_order_jduge));
        // Two addresses: the sender and the single receiver.
        assertEquals(2, ((ListView) judge.findViewById(R.id.lv_location)).getAdapter().getCount());
        // The screen opens with this prompt toast.
        assertEquals("请评价满意度，并填写评价", ShadowToast.getTextOfLatestToast());

        // two tags, "satisfied", a comment
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        judge.findViewById(R.id.rb_satisfy).performClick();
        AppRunner.type(judge, R.id.et_judge, "很快，谢谢");
        later();
        judge.findViewById(R.id.btn_commit_judge).performClick();
        AppRunner.idleUntil(judge::isFinishing, 5000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, o.status);
        Map<String, Object> comment = server.riders.get(Integer.parseInt(rider[0])).comments.get(0);
        // The satisfied choice is stored as score 3.
        assertEquals(3, comment.get("score"));
        // Tag names are joined with a comma in the order they were tapped: tag 0, then tag 2.
        assertEquals(firstText(tags.getChildAt(0)) + "," + firstText(tags.getChildAt(2)), comment.get("l_name"));
        assertEquals("很快，谢谢", comment.get("co_content"));
        // The other order is still unpaid.
        assertEquals(1, server.orders.get(other).status);
    }

    /**
     * Two orders share a receiver's phone and the second is delivered; search by phone finds both,
     * search by code finds one, and cancel or rate work from result rows.
     */
    @Test
    public void searchMyOrdersByCodeOrPhone() throws Exception {
        login();
        String receiver = phone();
        String first = order(receiver);
        String second = order(receiver, phone());
        String lone = order(phone());
        deliver(second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderListSearchActivity.class);
        intent.putExtra("c_id", "37");
        UserOrderListSearchActivity search = (UserOrderListSearchActivity) AppRunner.build(intent);
        ListView lv = search.findViewById(R.id.xlistview);

        // too short
        int calls = server.calls("Order.Search");
        // Five characters are refused on the screen with no Order.Search request.
        searchFor(search, "12345");
        assertEquals("请输入正确的订单号或手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls("Order.Search"));

        // by a receiver's phone: both of its orders; by a code: that order alone
        searchFor(search, receiver);
        AppRunner.idleUntil(() -> rows(lv) == 2, 5000);
        assertEquals("待支付", text(row(lv, 1), R.id.txt_order_list_state));
        // Newest first: the delivered second order on top, then the unpaid first one.
        assertEquals("待评价", text(row(lv, 0), R.id.txt_order_list_state));
        searchFor(search, lone);
        AppRunner.idleUntil(() -> rows(lv) == 1, 5000);
        assertEquals(server.orders.get(lone).o_little_code + " >", text(row(lv, 0), R.id.txt_order_list_num));
        // An unknown number brings the no-result toast and the empty view.
        searchFor(search, "19999999999");
        AppRunner.idleUntil(() -> "查无此订单".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_order).getVisibility());

        // cancel from a result row; the results reload
        searchFor(search, receiver);
        AppRunner.idleUntil(() -> rows(lv) == 2, 5000);
        // Row 1 is the first order, still unpaid, so it can be cancelled.
        row(lv, 1).findViewById(R.id.btn_lv_order_cancel).performClick();
        // the reload empties the list before the reply refills it (reading a row runs the looper)
        AppRunner.idleUntil(() -> rows(lv) == 2 && cancelled(row(lv, 1)), 5000);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, server.orders.get(first).status);

        // rate from a result row: the rating screen gets the order
        row(lv, 0).findViewById(R.id.btn_lv_order_list_judge).performClick();
        UserOrderListJudgeActivity judge = (UserOrderListJudgeActivity) AppRunner.next(search, 3000);
        AppRunner.idleUntil(() -> text(judge, R.id.txt_order_num_order_jduge).equals(server.orders.get(second).o_little_code), 5000);
        assertEquals(server.orders.get(second).o_little_code, text(judge, R.id.txt_order_num_order_jduge));
        // Three addresses: the sender and the second order's two receivers.
        assertEquals(3, ((ListView) judge.findViewById(R.id.lv_location)).getAdapter().getCount());
    }

    /**
     * Pushes for the rider's steps are stored as UserPushBean rows, shown newest first, and
     * removed through the inbox's edit mode one at a time or all together.
     */
    @Test
    public void messagesInboxOfReceivedPushes() throws Exception {
        login();
        // Permissions are granted here, after the login and before the home screen is launched.
        AppRunner.grantAll();
        String code = order(phone());
        payByServer(code);
        // the device can play the push sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/"
                        + R.raw.push_default)), new ShadowMediaPlayer.MediaInfo());
        Activity main = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(MainActivity.class, main.getClass());
        // The push alias is USER_ followed by the user id; waiting for it ties this device to the
        // user.
        String alias = "USER_" + user();
        AppRunner.idleUntil(() -> alias.equals(JPushInterface.getAlias()), 5000);
        assertEquals(alias, JPushInterface.getAlias());

        // the rider takes the order and picks it up: two pushes arrive and are kept
        String[] rider = rider();
        AppRunner.signedOk(rider[1], "RiderOrder.RiderGrab", "ri_id", rider[0], "code", code, "get_distance", "500");
        // Each push is awaited until stored, so the two arrive in order.
        AppRunner.idleUntil(() -> stored() >= 1, 5000);
        AppRunner.signedOk(rider[1], "RiderOrder.VerifyGetSMS", "ri_id", rider[0], "code", code,
                "sms_code", server.orders.get(code).get_sms);
        AppRunner.idleUntil(() -> stored() >= 2, 5000);

        later();
        main.findViewById(R.id.img_title_news).performClick();
        UserMessageActivity inbox = (UserMessageActivity) AppRunner.next(main, 3000);
        ListView lv = (ListView) inbox.findViewById(R.id.lv_user_msg);
        AppRunner.idle(300);
        int kept = stored();
        assertEquals(kept, lv.getAdapter().getCount());
        // Newest first: the pickup push on top, the take push at the bottom.
        assertEquals("配送中", text(lv.getChildAt(0), R.id.txt_lv_title_msg));
        assertEquals("骑手已接单", text(lv.getChildAt(kept - 1), R.id.txt_lv_title_msg));

        // edit: nothing selected, then select the newest and delete it
        later();
        inbox.findViewById(R.id.txt_edit_msg).performClick();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.ll_bottom_bar).getVisibility());
        later();
        inbox.findViewById(R.id.txt_select_delete).performClick();
        assertEquals("请选择要删除的项目", ShadowToast.getTextOfLatestToast());
        AppRunner.idle(300);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("选中0项", ShadowToast.getTextOfLatestToast());
        AppRunner.idle(300);
        // The tapped row's checkbox is ticked.
        assertTrue(((CheckBox) lv.getChildAt(0).findViewById(R.id.cb_msg)).isChecked());
        later();
        inbox.findViewById(R.id.txt_select_delete).performClick();
        AppRunner.idle(300);
        assertEquals(kept - 1, stored());
        assertEquals(kept - 1, lv.getAdapter().getCount());
        // Deleting leaves edit mode, hiding the bottom bar.
        assertEquals(View.GONE, inbox.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals("骑手已接单", text(lv.getChildAt(kept - 2), R.id.txt_lv_title_msg));

        // select all, leave edit mode, come back: nothing is ticked; select all and delete
        later();
        inbox.findViewById(R.id.txt_edit_msg).performClick();
        later();
        inbox.findViewById(R.id.txt_select_all).performClick();
        later();
        inbox.findViewById(R.id.txt_edit_msg).performClick();
        later();
        inbox.findViewById(R.id.txt_edit_msg).performClick();
        AppRunner.idle(300);
        // Leaving edit mode cleared the ticks set by select all.
        assertFalse(((CheckBox) lv.getChildAt(0).findViewById(R.id.cb_msg)).isChecked());
        later();
        inbox.findViewById(R.id.txt_select_all).performClick();
        AppRunner.idle(300);
        assertTrue(((CheckBox) lv.getChildAt(0).findViewById(R.id.cb_msg)).isChecked());
        later();
        inbox.findViewById(R.id.txt_select_delete).performClick();
        AppRunner.idle(300);
        // Deleting all selected rows empties both the database and the list.
        assertEquals(0, stored());
        assertEquals(0, lv.getAdapter().getCount());
    }

    // ---- screens

    private UserMyOrderListActivity openList() throws Exception {
        // c_id "37" is the city id the orders were created with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMyOrderListActivity.class);
        intent.putExtra("c_id", "37");
        UserMyOrderListActivity list = (UserMyOrderListActivity) AppRunner.build(intent);
        ListView lv = list.findViewById(R.id.lv_my_order_list);
        // Waits for a first reply, either rows or the empty view, then idles 300 ms more so later
        // replies are handled too.
        AppRunner.idleUntil(() -> rows(lv) > 0 || list.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE, 5000);
        AppRunner.idle(300);
        return list;
    }

    private void tab(Activity list, int id) {
        // later() first so the tab click is not taken as a repeat.
        later();
        list.findViewById(id).performClick();
    }

    private void searchFor(Activity search, String text) {
        // The text is typed before the clock jump, then the search button is pressed as a new
        // click.
        AppRunner.type(search, R.id.et_input, text);
        later();
        search.findViewById(R.id.txt_search).performClick();
    }

    private static PopupWindow payPopup(Activity activity) {
        // A one-slot array lets the lambda keep the popup it found.
        PopupWindow[] pop = new PopupWindow[1];
        AppRunner.idleUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing(), 5000);
        assertNotNull(pop[0]);
        assertTrue(pop[0].isShowing());
        return pop[0];
    }

    /** Moves the clock past FastClickUtils' one second. */
    private static void later() {
        // Pending main-looper work runs at the current time, then the system clock jumps 1.1 s,
        // past the one-second guard.
        AppRunner.idle(0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    }

    private static int rows(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // Header and footer views are dropped by unwrapping, so the count is data rows only; no
        // adapter counts as 0.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row of a data position, scrolled into view. */
    private static View row(ListView lv, int position) {
        // A data position plus the header count gives the list position: with one header, data row
        // 0 is list position 1.
        int pos = position + lv.getHeaderViewsCount();
        // Scrolls only when the position is off screen or nothing is laid out yet.
        if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition() || lv.getChildCount() == 0) {
            lv.setSelection(pos);
        }
        layout(lv);
        // The child index is relative to the first visible position.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    private static void layout(ListView lv) {
        AppRunner.idle(0);
        // Measuring and laying out at the list's current size and bounds makes it create the child
        // views now, without waiting for a frame.
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
    }

    private static View footer(ListView lv) {
        // scrolled to the last row (the footer itself can't be selected)
        lv.setSelection(lv.getCount() - 2);
        layout(lv);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (lv.getChildAt(i) instanceof XListViewFooter) return lv.getChildAt(i);
        }
        // Fails when no XListViewFooter is among the laid-out children.
        throw new AssertionError("no footer on screen");
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView lv) {
        // Down at y 5, ten moves of 40 px each 10 ms apart to y 405, then up at 405 after 120 ms:
        // a 400 px pull from the top.
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f;
        lv.setSelection(0);
        AppRunner.idle(0);
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 405, 0));
    }

    private static String firstText(View view) {
        // Depth first: the first TextView found wins, even with empty text; null when the view
        // holds none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean cancelled(View row) {
        // A missing row counts as not cancelled.
        return row != null && "已取消".equals(text(row, R.id.txt_order_list_state));
    }

    private static String text(View view, int... ids) {
        // Tries each id in turn; the first view found supplies the text, and none found fails the
        // test.
        for (int id : ids) {
            View v = view.findViewById(id);
            if (v != null) return ((TextView) v).getText().toString();
        }
        throw new AssertionError("no view");
    }

    /** Where the map stand-in is centred (it has no accessor: the app never asks). */
    private static MapStatus centre(BaiduMap map) throws Exception {
        // Reads the private mMapStatus field by reflection.
        java.lang.reflect.Field field = BaiduMap.class.getDeclaredField("mMapStatus");
        field.setAccessible(true);
        return (MapStatus) field.get(map);
    }

    private static int stored() {
        // Counts every stored push row in the LitePal database.
        return DataSupport.findAll(UserPushBean.class).size();
    }

    // ---- server side: login, orders, the rider

    private String phone() {
        return AppRunner.newPhone();
    }

    private int user() {
        // The user id as the int that the server's maps are keyed by.
        return Integer.parseInt(user.getU_id());
    }

    /** Logs in through the server and stores what MainActivity's login callback stores. */
    private void login() throws Exception {
        String phone = phone();
        // GetCode makes the server issue a code, which the login then sends back from
        // server.lastCode.
        AppRunner.post("User.GetCode", "phone", phone);
        Map<String, Object> reply = AppRunner.post("User.Login", "phone", phone, "code", server.lastCode(phone), "c_id", "37",
                "platform", "android", "login_model", "robolectric", "login_version", "1");
        // The reply's info is a generic map, so it is turned back into JSON and parsed as a
        // UserBean.
        UserBean bean = new Gson().fromJson(new Gson().toJson(reply.get("info")), UserBean.class);
        user = bean.getUser();
        // The same values the app saves on login: info, id, the two role values, secret, nickname
        // and phone, so screens built later act as logged in.
        LoginSharePrenceUtil.saveLoginUserInfo(user);
        LoginSharePrenceUtil.saveUserId(Integer.parseInt(user.getU_id()));
        SharepreferenceUtil.saveUserRole(1);
        SharepreferenceUtil.saveRole(10);
        SharepreferenceUtil.saveUserSECRETE(RuntimeEnvironment.getApplication(), user.getU_secret());
        LoginSharePrenceUtil.saveUserAlia(user.getU_nick_name());
        LoginSharePrenceUtil.saveUserPhone(user.getU_phone());
    }

    /** An order to the given receivers, sent as the home screen sends it. */
    private String order(String... receivers) throws Exception {
        StringBuilder give = new StringBuilder("[");
        for (int i = 0; i < receivers.length; i++) {
            // A comma goes before every entry but the first.
            if (i > 0) give.append(',');
            // Receiver i, counted from 0, is named with i + 1 and gets building i + 1 and map
            // address 10 × (i + 1); two receivers get 10号 and 20号.
            give.append("{\"oga_name\":\"收件人").append(i + 1).append("\",\"oga_phone\":\"").append(receivers[i])
                    .append("\",\"oga_address\":\"").append(i + 1).append("号楼\",\"oga_map_address\":\"民族大道")
                    .append(10 * (i + 1)).append("号\",\"oga_latitude\":\"").append(LAT + 0.01 * (i + 1))
                    .append("\",\"oga_longtitude\":\"").append(LNG + 0.01 * (i + 1)).append("\"}");
        }
        give.append(']');
        // Signed with the user's secret; weight 3 and distance 2.5 are the values the detail and
        // judge screens show.
        Map<?, ?> info = (Map<?, ?>) AppRunner.signedOk(user.getU_secret(), "Order.Create", "u_id", user.getU_id(), "c_id", "37",
                "type", "1", "weight", "3", "distance", "2.5", "appointment_type", "0", "appointment_time", "0",
                "give_time", "30", "goods_type", "文件", "notes", "轻放", "add_money", "0",
                "get_name", "寄件人", "get_phone", user.getU_phone(), "get_address", "2单元",
                "get_map_address", "朝阳广场", "get_latitude", String.valueOf(LAT), "get_longtitude", String.valueOf(LNG),
                "give_address", give.toString()).get("info");
        // The code is read from the order inside the reply's info.
        return (String) ((Map<?, ?>) info.get("order")).get("code");
    }

    private void payByServer(String code) throws Exception {
        // Exactly the order's price is credited, so paying it leaves the balance where it was.
        server.credit(user(), server.orders.get(code).money);
        AppRunner.signedOk(user.getU_secret(), "Pay.Balance", "u_id", user.getU_id(), "code", code);
    }

    /** A certified rider: {ri_id, ri_secret}. */
    private String[] rider() throws Exception {
        // certify returns the new rider's id; the secret comes from the server's rider record.
        int id = AppRunner.certify(phone());
        return new String[]{String.valueOf(id), server.riders.get(id).ri_secret};
    }

    /** Paid, taken, picked up and handed to every receiver: the order waits for its rating. */
    private String[] deliver(String code) throws Exception {
        payByServer(code);
        String[] rider = rider();
        Records.Order o = server.orders.get(code);
        AppRunner.signedOk(rider[1], "RiderOrder.RiderGrab", "ri_id", rider[0], "code", code, "get_distance", "500");
        // The pickup code the server stored on the order is what the rider sends to confirm the
        // pickup.
        AppRunner.signedOk(rider[1], "RiderOrder.VerifyGetSMS", "ri_id", rider[0], "code", code, "sms_code", o.get_sms);
        // Every stop must get its own code before the order counts as delivered.
        for (Records.Stop stop : o.stops) {
            AppRunner.signedOk(rider[1], "RiderOrder.VerifyGiveSMS", "ri_id", rider[0], "code", code, "id", stop.oga_id,
                    "sms_code", stop.oga_get_sms);
        }
        // Status 6 goes with the awaiting-rating state shown as 待评价.
        assertEquals(6, o.status);
        return rider;
    }
}
