/*
 * Rider jobs after the pickup: the delivery code at each stop and the order's completion, calling
 * the sender or a receiver, the price breakdown, my orders by status tab and their search, calling
 * customer service and switching to the user side from the home screen, and the forced re-login
 * on a signature error. Orders are created and paid by a user through the server's API as the app
 * sends them, and grabbed (and picked up) by a certified rider the same way.
 */
package com.valvanor.BoltDelivery.rider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.rider.view.RiderInfoActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMyOrderListActivity;
import com.valvanor.BoltDelivery.rider.view.RiderPriceDetailActivity;
import com.valvanor.BoltDelivery.rider.view.RiderSearchOrderListActivity;
import com.valvanor.BoltDelivery.rider.view.RiderWaitingOrderListInfoActivity;
import com.valvanor.BoltDelivery.user.model.GiveAddressModel;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the rider screens under Robolectric against a backend that AppRunner starts fresh for
 * each test, and checks both what the screens show and what the server records. Each test builds
 * its state through the API first: paidOrder creates and pays an order, grab takes it for a rider,
 * and only then are activities opened through myOrders and openDetail. Every tap goes through tap,
 * which moves the clock past the click guard and runs the main looper, so posted work finishes
 * before the assertions. The rider's location is a system property that moveTo rewrites; setUp
 * saves it and tearDown puts it back. drainStarted empties the queue of started activities before
 * a step, so nextStarted returns only the intent that step produced.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderDeliveryJobsTest {

    // places of the stand-in's data file: the pickup (where the rider stands) and two drop-offs
    private static final String[] PICKUP = {"南宁市政府", "22.822700", "108.335200"};
    /**
     * Each place is name, latitude, longitude: paidOrder reads index 2 as longitude and 1 as
     * latitude, and moveTo joins 1 and 2 as "lat,lon".
     */
    private static final String[] STOP1 = {"朝阳广场", "22.821600", "108.321200"};
    private static final String[] STOP2 = {"南湖公园", "22.812900", "108.346700"};


    /**
     * A new server per test; tests read its orders, riders and per-method call counts directly to
     * confirm what the app sent.
     */
    private BackendServer server;
    /**
     * The location property as found before the test, restored in tearDown because moveTo
     * overwrites it.
     */
    private String home;

    @Before
    public void setUp() throws Exception {
        // The server must exist before any helper posts to it, so it is started first.
        server = AppRunner.freshStart();
        AppRunner.grantAll();
        // Saved here, before any moveTo in the test body can change it.
        home = System.getProperty("boltdelivery.location");
    }

    @After
    public void tearDown() {
        // Lets pending work finish before the location property is restored.
        AppRunner.settle();
        System.setProperty("boltdelivery.location", home);
    }

    /**
     * A fresh number from AppRunner, so each user, receiver and rider in a test is a separate
     * account.
     */
    private static String phone() {
        return AppRunner.newPhone();
    }

    /** An order of a new user with a stop per receiver place, created and paid from the balance. */
    private String paidOrder(String userPhone, String receiverPhone, String[]... stops) throws Exception {
        // The server keeps the code it issued; lastCode reads it back so the login below can
        // succeed.
        AppRunner.post("User.GetCode", "phone", userPhone);
        // The login reply holds the user's id and secret; info fails the test if the reply code is
        // not "200".
        Map<?, ?> user = (Map<?, ?>) info(AppRunner.post("User.Login", "phone", userPhone,
                "code", server.lastCode(userPhone), "c_id", "37")).get("user");
        String uId = (String) user.get("u_id");
        // The secret signs every later user call for this order.
        String secret = (String) user.get("u_secret");
        // The balance is raised before creating the order so that Pay.Balance below can be paid
        // from it.
        server.credit(Integer.parseInt(uId), 100000);
        List<GiveAddressModel> give = new ArrayList<>();
        // Receivers are numbered from 1 in stop order: two stops give names ending in 1 and 2 and
        // buildings 1 and 2, all sharing the one receiver phone.
        int n = 0;
        for (String[] stop : stops) {
            n++;
            // The constructor takes longitude, latitude, phone, name, building and place name, in
            // that order.
            give.add(new GiveAddressModel(stop[2], stop[1], receiverPhone, "收件人" + n, n + "号楼", stop[0]));
        }
        // The pickup is always PICKUP; give_address carries the stops as JSON, and the appointment
        // time is the current time in epoch seconds.
        Map<?, ?> order = (Map<?, ?>) info(AppRunner.signed(secret, "Order.Create", "u_id", uId, "c_id", "37",
                "type", "1", "weight", "3", "distance", "2.5", "get_address", "3楼", "get_map_address", PICKUP[0],
                "get_name", "寄件人", "get_phone", userPhone, "goods_type", "文件",
                "appointment_time", String.valueOf(System.currentTimeMillis() / 1000),
                "give_address", new Gson().toJson(give), "appointment_type", "2", "give_time", "15",
                "add_money", "0", "notes", "", "get_longtitude", PICKUP[2], "get_latitude", PICKUP[1],
                "platform", "1", "ch_id", "1", "uc_id", "0")).get("order");
        // This code keys the order in server.orders and in every later order call.
        String code = (String) order.get("code");
        // A paid order answers "1"; the test stops here if payment fails.
        assertEquals("1", info(AppRunner.signed(secret, "Pay.Balance", "u_id", uId, "code", code)).get("order"));
        return code;
    }

    /** The rider grabs the order, and picks it up by the sender's code when asked. */
    private void grab(Rider rider, String code, boolean pickUp) throws Exception {
        // The grab must answer "1"; the distance sent is zero.
        assertEquals("1", info(AppRunner.signed(rider.getRi_secret(), "RiderOrder.RiderGrab",
                "ri_id", rider.getRi_id(), "code", code, "get_distance", "0")).get("order"));
        if (pickUp) {
            // The sender's code comes straight from the server's record; after this the order is
            // picked up, which the tests later see as status 5.
            assertEquals("1", info(AppRunner.signed(rider.getRi_secret(), "RiderOrder.VerifyGetSMS",
                    "ri_id", rider.getRi_id(), "code", code, "sms_code", server.orders.get(code).get_sms)).get("order"));
        }
    }

    private static Map<?, ?> info(Map<?, ?> data) {
        // The server's msg becomes the failure message, so a rejected call shows why.
        assertEquals(String.valueOf(data.get("msg")), "200", data.get("code"));
        return (Map<?, ?>) data.get("info");
    }

    /** The rider's order list as reached from the home drawer, loaded. */
    private RiderMyOrderListActivity myOrders() throws Exception {
        RiderMyOrderListActivity list = Robolectric.buildActivity(RiderMyOrderListActivity.class).setup().get();
        // Waits for either rows or the empty-state view; the result is not asserted, so callers
        // check the rows themselves.
        AppRunner.idleUntil(() -> rows(list) > 0 || list.findViewById(R.id.ll_no_order).isShown(), 5000);
        return list;
    }

    private static ListView listView(Activity a) {
        // The search screen and the my-orders screen use different ids for their list.
        return (ListView) a.findViewById(a instanceof RiderSearchOrderListActivity ? R.id.listview : R.id.lv_rider_order_list);
    }

    private static int rows(Activity a) {
        ListView lv = listView(a);
        // A ListView's adapter counts headers and footers too: one header, two orders and no
        // footer give 3, and this returns 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row a person sees at the position (built by the list's adapter). */
    private static View row(Activity a, int position) {
        ListView lv = listView(a);
        // Position is shifted past the headers so 0 means the first order; a null convertView
        // makes the adapter build a fresh row.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view a second after the last tap (FastClickUtils). */
    private static void tap(View view) {
        // Moves the clock forward first so the fast-click guard does not drop this tap.
        AppRunner.later();
        view.performClick();
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Opens the order detail from the row and waits for the order and its first leg. */
    private RiderWaitingOrderListInfoActivity openDetail(Activity list, int position, String littleCode) throws Exception {
        // Tapping the row starts the detail screen; getNextStartedActivity below takes that intent
        // off the queue.
        tap(row(list, position));
        Intent intent = shadowOf(list).getNextStartedActivity();
        RiderWaitingOrderListInfoActivity detail = (RiderWaitingOrderListInfoActivity) AppRunner.build(intent);
        // The detail is ready once its order number matches the order's little code and its
        // distance field has text; the bound is 8000.
        assertTrue(AppRunner.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.txt_order_num).equals(littleCode)
                && text(detail.getWindow().getDecorView(), R.id.txt_distance).length() > 0, 8000));
        return detail;
    }

    /** The rider moves: the next location fix (30 s scan span) is at the place. */
    private static void moveTo(String[] place) {
        // The property holds "lat,lon" taken from the place array.
        System.setProperty("boltdelivery.location", place[1] + "," + place[2]);
        // Idling 31 seconds passes one full 30 second scan span, so one new fix at the place is
        // taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void typeCode(View pop, String code) {
        // One box per character; a shorter code leaves the rest empty, so "12" fills the boxes
        // with "1", "2", "" and "".
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            ((EditText) pop.findViewById(ids[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    private static boolean spinnerUp() {
        // The latest dialog serves as the loading spinner, so a showing dialog means a request is
        // still in progress.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static Intent nextStarted(Activity a) {
        // Idling first lets a start posted by the last step reach the queue before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void drainStarted(Activity a) {
        // Each call removes one queued intent, so the loop ends with the queue empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // starts made before the step under test
        }
    }

    @Test
    public void deliveryCodeAtEachStopCompletesOrder() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String code = paidOrder(phone(), phone(), STOP1, STOP2);
        grab(rider, code, true);
        Records.Order order = server.orders.get(code);
        RiderMyOrderListActivity list = myOrders();
        RiderWaitingOrderListInfoActivity detail = openDetail(list, 0, order.o_little_code);
        // After the pickup code was verified through the API, the first leg already reads as
        // verified.
        assertEquals("已验证 >>", text(detail.getWindow().getDecorView(), R.id.txt_pick_pwd));

        // stop 1: too far at the pickup, then at the drop-off the code is typed
        tap(detail, R.id.txt_order_next_line);
        // A condition that is never true makes this a fixed wait of 600 while the looper keeps
        // running.
        AppRunner.idleUntil(() -> false, 600);
        // Legs are numbered from the pickup, so "2." is the first drop-off.
        assertEquals("2.", text(detail.getWindow().getDecorView(), R.id.cur_index));
        assertEquals("送件密码 >>", text(detail.getWindow().getDecorView(), R.id.txt_pick_pwd));
        tap(detail, R.id.txt_pick_pwd);
        // The rider still stands at the starting location, which is too far from the stop, so the
        // popup does not open.
        assertEquals("距离收件地址超过500米无法验证收件密码", ShadowToast.getTextOfLatestToast());
        moveTo(STOP1);
        tap(detail, R.id.txt_pick_pwd);
        View pop = popup();
        assertEquals("送件密码", text(pop, R.id.txt_pwd_type));
        // The popup shows the phone stored for this stop on the server.
        assertEquals(order.stops.get(0).oga_phone, text(pop, R.id.txt_pick_phone_pop));
        typeCode(pop, order.stops.get(0).oga_get_sms);
        tap(pop.findViewById(R.id.btn_confirm));
        assertTrue(AppRunner.idleUntil(() -> ShadowToast.showedToast("收件密码验证成功"), 5000));
        assertEquals("已验证 >>", text(detail.getWindow().getDecorView(), R.id.txt_pick_pwd));
        // The stop is now "2", but the order stays 5 because a second stop is still open.
        assertEquals("2", order.stops.get(0).oga_status);
        assertEquals(5, order.status);

        // stop 2: the code is sent again, then typed; the order is complete and the screen closes
        tap(detail, R.id.txt_order_next_line);
        AppRunner.idleUntil(() -> false, 600);
        assertEquals("3.", text(detail.getWindow().getDecorView(), R.id.cur_index));
        moveTo(STOP2);
        tap(detail, R.id.txt_pick_pwd);
        pop = popup();
        // Counted before the tap so the check below sees exactly one resend.
        int resends = server.calls("RiderOrder.AgainGiveSMSCode");
        tap(pop.findViewById(R.id.btn_resend));
        assertTrue(AppRunner.idleUntil(() -> ShadowToast.showedToast("再次发送送件密码成功"), 5000));
        assertEquals(resends + 1, server.calls("RiderOrder.AgainGiveSMSCode"));
        // The spinner from the resend request must be gone before the code is typed.
        assertFalse(spinnerUp());
        typeCode(pop, order.stops.get(1).oga_get_sms);
        tap(pop.findViewById(R.id.btn_confirm));
        // The last verified stop completes the order and the detail screen closes itself.
        assertTrue(AppRunner.idleUntil(detail::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("订单已完成"));
        assertEquals(6, order.status);
        Records.Rider r = server.riders.get(Integer.parseInt(rider.getRi_id()));
        // On completion the rider is paid the order money plus the coupon money, and the
        // completion count goes from 0 to 1.
        assertEquals(order.money + order.coupon_money, r.money);
        assertEquals(1, r.completion);
    }

    @Test
    public void deliveryCodeShortOrWrongIsRefused() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String code = paidOrder(phone(), phone(), STOP1);
        grab(rider, code, true);
        Records.Order order = server.orders.get(code);
        RiderWaitingOrderListInfoActivity detail = openDetail(myOrders(), 0, order.o_little_code);
        tap(detail, R.id.txt_order_next_line);
        AppRunner.idleUntil(() -> false, 600);
        moveTo(STOP1);
        tap(detail, R.id.txt_pick_pwd);
        View pop = popup();

        // Only two digits: the app refuses this itself, so the toast is already there without
        // waiting.
        typeCode(pop, "12");
        tap(pop.findViewById(R.id.btn_confirm));
        assertEquals("输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
        // Picks whichever of the two codes differs from the real one, so the entry is always
        // wrong.
        String wrong = order.stops.get(0).oga_get_sms.equals("0000") ? "1111" : "0000";
        typeCode(pop, wrong);
        tap(pop.findViewById(R.id.btn_confirm));
        assertTrue(AppRunner.idleUntil(() -> ShadowToast.showedToast("收件密码错误"), 5000));
        // After a wrong code the spinner is gone and nothing changed: the leg still asks for the
        // code, the stop stays "1" and the order stays 5.
        assertFalse(spinnerUp());
        assertEquals("送件密码 >>", text(detail.getWindow().getDecorView(), R.id.txt_pick_pwd));
        assertEquals("1", order.stops.get(0).oga_status);
        assertEquals(5, order.status);
    }

    @Test
    public void callSenderOrReceiver() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String sender = phone();
        String receiver = phone();
        String code = paidOrder(sender, receiver, STOP1, STOP2);
        // Not picked up, so the first leg is still the sender's.
        grab(rider, code, false);
        RiderWaitingOrderListInfoActivity detail = openDetail(myOrders(), 0, server.orders.get(code).o_little_code);
        drainStarted(detail);
        // The server's count before the taps; only the sender call should add to it.
        int calls = server.calls("RiderOrder.CallGetPhone");

        tap(detail, R.id.txt_order_phone);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + sender, call.getDataString());
        // Calling the sender also reports to the server, which the count shows.
        assertTrue(AppRunner.idleUntil(() -> server.calls("RiderOrder.CallGetPhone") == calls + 1, 5000));

        tap(detail, R.id.txt_order_next_line);
        AppRunner.idleUntil(() -> false, 600);
        tap(detail, R.id.txt_order_phone_below);
        call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + receiver, call.getDataString());
        // Calling the receiver starts the call but sends nothing to the server, so the count stays
        // one above the start.
        assertEquals(calls + 1, server.calls("RiderOrder.CallGetPhone"));
    }

    @Test
    public void priceBreakdown() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String code = paidOrder(phone(), phone(), STOP1);
        grab(rider, code, false);
        RiderWaitingOrderListInfoActivity detail = openDetail(myOrders(), 0, server.orders.get(code).o_little_code);
        drainStarted(detail);

        tap(detail, R.id.txt_order_price_detail);
        Intent intent = nextStarted(detail);
        assertEquals(RiderPriceDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity price = AppRunner.build(intent);
        // The price map the server stored for the order is what the screen must show.
        Map<String, Object> p = server.orders.get(code).price;
        // The total shown adds the coupon money; the test formats it as a float divided by 100, so
        // 1200 and 0 read "12.0".
        long total = ((Number) p.get("total")).longValue() + ((Number) p.get("coupon_money")).longValue();
        assertTrue(AppRunner.idleUntil(() -> text(price.getWindow().getDecorView(), R.id.txt_total)
                .equals("订单总额 : " + total / 100f + "元"), 5000));
        View root = price.getWindow().getDecorView();
        assertEquals("3公里  3公斤", text(root, R.id.txt_price_per_km));
        assertEquals(((Number) p.get("basic_money")).longValue() / 100f + "元", text(root, R.id.txt_basic_money));
        assertEquals(((Number) p.get("night")).longValue() / 100f + "元", text(root, R.id.txt_night));
        assertEquals("0.0元", text(root, R.id.txt_over_distance));
        // The order was created with no coupon, so the coupon row stays hidden.
        assertFalse(root.findViewById(R.id.ll_coupon).isShown());
    }

    @Test
    public void myOrdersByStatusTab() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String waiting = paidOrder(phone(), phone(), STOP1);
        String delivering = paidOrder(phone(), phone(), STOP1, STOP2);
        grab(rider, waiting, false);
        // Only the second order is picked up, which gives one order per status.
        grab(rider, delivering, true);
        RiderMyOrderListActivity list = myOrders();

        assertEquals(2, rows(list));
        View first = row(list, 0);
        // The picked-up order is listed first.
        assertEquals(server.orders.get(delivering).o_little_code, text(first, R.id.txt_order_list_num));
        assertEquals("配送中", text(first, R.id.txt_order_list_state));
        // Its inner list holds the pickup and both drop-offs, so three entries.
        assertEquals(3, ((ListView) first.findViewById(R.id.lv_delivery_location)).getAdapter().getCount());
        assertEquals("待取件", text(row(list, 1), R.id.txt_order_list_state));

        tap(list, R.id.rb_wait_for_pay);
        // This tab lists only the order awaiting pickup; waiting for the spinner to go keeps the
        // old rows from being counted.
        assertTrue(AppRunner.idleUntil(() -> rows(list) == 1 && !spinnerUp(), 5000));
        assertEquals(server.orders.get(waiting).o_little_code, text(row(list, 0), R.id.txt_order_list_num));
        tap(list, R.id.rb_already_complete);
        // No order is complete, so the empty state replaces the list.
        assertTrue(AppRunner.idleUntil(() -> list.findViewById(R.id.ll_no_order).isShown(), 5000));
        assertFalse(listView(list).isShown());
        tap(list, R.id.rb_wait_for_complete);
        assertTrue(AppRunner.idleUntil(() -> rows(list) == 1 && listView(list).isShown(), 5000));
        assertEquals("配送中", text(row(list, 0), R.id.txt_order_list_state));

        drainStarted(list);
        tap(row(list, 0));
        Intent detail = nextStarted(list);
        assertEquals(RiderWaitingOrderListInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the order code, status "5" and isGot true because the order was picked
        // up.
        assertEquals(delivering, detail.getStringExtra("code"));
        assertEquals("5", detail.getStringExtra("status"));
        assertTrue(detail.getBooleanExtra("isGot", false));
    }

    @Test
    public void searchMyOrders() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String receiver = phone();
        String a = paidOrder(phone(), receiver, STOP1);
        String b = paidOrder(phone(), receiver, STOP2);
        grab(rider, a, false);
        grab(rider, b, true);
        // A third order with another receiver is grabbed too, so the search has to filter it out.
        grab(rider, paidOrder(phone(), phone(), STOP1), false);
        RiderMyOrderListActivity list = myOrders();
        drainStarted(list);
        tap(list, R.id.ll_search_my_order_list);
        Intent intent = nextStarted(list);
        assertEquals(RiderSearchOrderListActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = AppRunner.build(intent);

        // A six-digit input is refused by the app before any request.
        AppRunner.type(search, R.id.et_input, "137123");
        tap(search, R.id.txt_search);
        assertEquals("请输入正确的订单号或手机号", ShadowToast.getTextOfLatestToast());

        AppRunner.type(search, R.id.et_input, receiver);
        tap(search, R.id.txt_search);
        // Both orders with this receiver are found and the third is not.
        assertTrue(AppRunner.idleUntil(() -> listView(search).isShown() && rows(search) == 2, 5000));
        // The picked-up order comes first, as in the status list.
        assertEquals(server.orders.get(b).o_little_code, text(row(search, 0), R.id.txt_order_list_num));
        assertEquals("配送中", text(row(search, 0), R.id.txt_order_list_state));
        assertEquals(server.orders.get(a).o_little_code, text(row(search, 1), R.id.txt_order_list_num));
        drainStarted(search);
        tap(row(search, 0));
        Intent detail = nextStarted(search);
        assertEquals(b, detail.getStringExtra("code"));
        assertEquals("5", detail.getStringExtra("status"));

        AppRunner.type(search, R.id.et_input, "13000000000");
        tap(search, R.id.txt_search);
        assertTrue(AppRunner.idleUntil(() -> search.findViewById(R.id.ll_no_order).isShown(), 5000));
        // A number with no orders shows the empty state and hides the list.
        assertFalse(listView(search).isShown());
    }

    /** The app's start for a stored certified rider: the rider home screen. */
    private RiderMainActivity riderHome() throws Exception {
        // A stored certified rider makes the app start on the rider home.
        AppRunner.certifiedRider(phone());
        int loads = server.calls("Rider.Index");
        // Launches the app and takes the activity it starts, waiting up to 10000.
        Activity home = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(RiderMainActivity.class, home.getClass());
        // the home loads the rider's index (the clock is held: role switching stays locked)
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((server.calls("Rider.Index") == loads || spinnerUp()) && System.currentTimeMillis() < end);
        assertFalse(spinnerUp());
        // Clears starts made while loading so tests see only their own.
        drainStarted(home);
        return (RiderMainActivity) home;
    }

    @Test
    public void callCustomerServiceFromHome() throws Exception {
        RiderMainActivity home = riderHome();
        tap(home, R.id.ll_customer_telephone);
        View pop = popup();
        // Confirming in the popup starts the call and closes the popup.
        tap(pop.findViewById(R.id.btn_call_confirm));
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void switchBackToUserSide() throws Exception {
        RiderMainActivity home = riderHome();
        // The rider side is stored as role 20.
        assertEquals(20, SharepreferenceUtil.getRole());
        tap(home, R.id.ll_role_switch);
        // The first tap comes too soon after the launch and is refused with this toast.
        assertTrue(ShadowToast.showedToast("您切换用户端或骑手端过于频繁，请稍等几秒后重试"));
        // Five seconds later the switch is allowed, and the second tap shows the role chooser.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(home, R.id.ll_role_switch);
        assertTrue(home.findViewById(R.id.ll_change_role).isShown());

        tap(home, R.id.ll_i_am_user);
        // Choosing the user side stores role 10, clears the push alias, unregisters the event
        // listener and opens the user main screen in place of the rider home.
        assertEquals(10, SharepreferenceUtil.getRole());
        assertEquals("", cn.jpush.android.api.JPushInterface.getAlias());
        assertFalse(EventListener.getInstance().isRegistered());
        Activity user = AppRunner.next(home, 5000);
        assertTrue(home.isFinishing());
        assertNotNull(user);
        assertEquals(MainActivity.class, user.getClass());
    }

    @Test
    public void forcedReloginOnSignatureError() throws Exception {
        Rider rider = AppRunner.certifiedRider(phone()).getRider();
        String code = paidOrder(phone(), phone(), STOP1);
        grab(rider, code, false);
        RiderMyOrderListActivity list = myOrders();
        RiderWaitingOrderListInfoActivity detail = openDetail(list, 0, server.orders.get(code).o_little_code);
        // the rider's secret changes on the server (e.g. a login on another device)
        server.riders.get(Integer.parseInt(rider.getRi_id())).ri_secret = "changed";

        // Changing tabs sends a request signed with the old secret, and the signature error brings
        // up the logout popup on the list.
        tap(list, R.id.rb_wait_for_pay);
        assertTrue(AppRunner.idleUntil(() -> popupShowing(list), 5000));
        // A freshly opened rider info screen gets the same popup from its own request.
        Activity info = Robolectric.buildActivity(RiderInfoActivity.class).setup().get();
        assertTrue(AppRunner.idleUntil(() -> popupShowing(info), 5000));
        drainStarted(detail);
        // A call from the detail screen also reports to the server, so it fails the same way and
        // the popup appears on the detail.
        tap(detail, R.id.txt_order_phone);
        assertTrue(AppRunner.idleUntil(() -> popupShowing(detail), 5000));
        drainStarted(detail);

        // The latest popup is the detail's; confirming it closes the screen and the popup and
        // opens the user main screen.
        tap(popup().findViewById(R.id.btn_confirm));
        assertTrue(detail.isFinishing());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Intent user = nextStarted(detail);
        assertEquals(MainActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(10, SharepreferenceUtil.getRole());
        // Logging out resets the stored rider: id -1, status "1" and an empty secret, with the
        // role back to 10.
        assertEquals(-1, LoginSharePrenceUtil.getRiderId());
        assertEquals("1", LoginSharePrenceUtil.getRiderStatus());
        assertEquals("", SharepreferenceUtil.getRiderSECRETE(detail));
    }

    /** The logout popup of the screen (its btn_confirm) is the latest popup and is showing. */
    private static boolean popupShowing(Activity a) {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The context check ties the popup to this screen, so a popup shown by another screen does
        // not count.
        return w != null && w.isShowing() && w.getContentView().findViewById(R.id.btn_confirm) != null
                && w.getContentView().getContext() == a;
    }
}
