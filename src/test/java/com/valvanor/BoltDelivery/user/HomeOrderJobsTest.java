/*
 * The order jobs of the user home screen (MainActivity): price detail and price table, the coupon
 * picker, creating the order, paying it on the home screen, the customer-service call, drawer, top
 * bar and back-key navigation, the switch to the rider side, and the push alias, notifications and
 * logout. Each test logs in and fills the home screen's own panels as a person does.
 */
package com.valvanor.BoltDelivery.user;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.view.activity.PriceDetialActivity;
import com.valvanor.BoltDelivery.user.view.activity.PriceTableActivity;
import com.valvanor.BoltDelivery.user.view.activity.SettingActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCouponActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMessageActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMyOrderListActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMyWalletActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserOrderListInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;
import backend.Records;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from a fresh app and backend, then drives the home screen through the shared
 * helpers below. The `home` and `server` fields are set anew for every test and read by those
 * helpers, so `loggedInHome` must run before any helper that taps the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderJobsTest {


    /**
     * The in-process backend returned by `freshStart`. Tests read its orders, coupons, users and
     * riders directly and change them through calls such as `credit`.
     */
    private BackendServer server;
    /**
     * Set by `loggedInHome`. It stays null until then, and every `tap(home, ...)`, `fillOrder` or
     * `confirmOrder` call depends on it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Gives each test its own backend state, so counts such as `server.orders.size()` or
        // `server.coupons.size()` start from what this start leaves.
        server = AppRunner.freshStart();
        // Grants the runtime permissions up front. `callCustomerService` later revokes the call
        // permission itself to reach the refusal path.
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        // Runs once per test after its assertions, whether the test passed or failed.
        AppRunner.settle();
    }

    @Test
    public void priceDetailAndCityPriceTable() throws Exception {
        // Takes the city record for id "37", the city the home screen is in after login. Its price
        // fields are expected on both price screens, divided by 100 where shown as yuan.
        Records.City city = Records.city("37");
        loggedInHome();
        fillOrder("李四");
        // Read before the detail screen opens, so the detail total can be checked against the
        // price the home screen showed.
        String normal = text(home, R.id.txt_normal_price);

        tap(home, R.id.ll_delivery_price_info);
        Activity detail = AppRunner.next(home, 3000);
        assertEquals(PriceDetialActivity.class, detail.getClass());
        // The detail screen receives the city id and type "1" as extras. The assertions below only
        // hold for that city's record.
        assertEquals("37", detail.getIntent().getStringExtra("c_id"));
        assertEquals("1", detail.getIntent().getStringExtra("type"));
        // The detail screen fills its texts from a server reply, so the test waits until the total
        // has text before comparing.
        AppRunner.idleUntil(() -> text(detail, R.id.txt_total).length() > 0, 5000);
        // Float division yields texts such as "12.0元" for a standard of 1200, matching how the
        // screen formats the value.
        assertEquals(city.standard / 100f + "元", text(detail, R.id.txt_basic_money));
        // No coupon was picked on the home screen, so the deduction shows as minus zero.
        assertEquals("-0.0元", text(detail, R.id.txt_coupon_money));
        assertEquals("订单总额 : " + normal, text(detail, R.id.txt_total));

        tap(detail, R.id.txt_price_detail);
        Activity table = AppRunner.next(detail, 3000);
        assertEquals(PriceTableActivity.class, table.getClass());
        AppRunner.idleUntil(() -> text(table, R.id.txt_normal_price).length() > 0, 5000);
        assertEquals(city.standard / 100f + "元", text(table, R.id.txt_normal_price));
        assertEquals(city.valuable / 100f + "元", text(table, R.id.txt_respected_price));
        assertEquals(city.cp_weight + "KG", text(table, R.id.txt_weight));
        assertEquals(city.cp_distance + "KM", text(table, R.id.txt_distance));
        assertEquals(city.each_distance / 100f + "元", text(table, R.id.txt_over_1_km_price));
        assertEquals(city.night_start + ":00", text(table, R.id.txt_night_start_time));
        assertEquals(city.night / 100f + "元", text(table, R.id.txt_night_price));

        // the drawer's price table of the home city
        tap(home, R.id.ll_me);
        // Here the drawer only records the started intent; the table screen is not built. The
        // check is therefore limited to the target class and the city extra.
        tap(home, R.id.ll_price_table);
        Intent drawerTable = shadowOf(home).getNextStartedActivity();
        assertEquals(PriceTableActivity.class.getName(), drawerTable.getComponent().getClassName());
        assertEquals("37", drawerTable.getStringExtra("c_id"));
    }

    @Test
    public void pickCouponForOrder() throws Exception {
        loggedInHome();
        // The user id stored by the login. The three coupons looked at here all belong to this
        // user.
        int uId = LoginSharePrenceUtil.getUserId();
        // Type "2" coupon worth 800 that needs an order of 100000 in the same hundredths as
        // `money`. A test order stays far below that, so picking it must be refused.
        Records.Coupon full = coupon(uId, "2", 800, 100000, "1");
        // Status "2" marks this coupon as already used. The picker shows it with the used label
        // and refuses it.
        Records.Coupon used = coupon(uId, "1", 300, 0, "2");
        Records.Coupon welcome = null;
        // Finds the welcome coupon the server gave the new user at login. Its code is the fixed
        // name checked here, and picking it is expected to give 5.0.
        for (Records.Coupon c : server.coupons.values()) {
            if (c.u_id == uId && c.ct_code.equals("新用户专享券")) welcome = c;
        }
        String welcomeCode = welcome.ct_code;
        fillOrder("李四");
        String normal = text(home, R.id.txt_normal_price);

        tap(home, R.id.ll_add_coupon);
        // The coupon picker is started for a result. The shadow captures the intent and request
        // code rather than running the activity.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserCouponActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);
        // Builds the picker from the captured intent, so it runs as the home screen would have
        // started it.
        Activity picker = AppRunner.build(request.intent);
        ListView list = (ListView) picker.findViewById(R.id.lv_coupon);
        // The picker's list fills from a server reply. The test waits until both coupons it taps
        // later are laid out as rows.
        AppRunner.idleUntil(() -> rowOf(list, welcomeCode) > 0 && rowOf(list, used.ct_code) > 0, 5000);

        // The first refusal: the order is below this coupon's minimum, so a toast explains it and
        // the picker stays open.
        tapRow(list, rowOf(list, full.ct_code));
        assertEquals("未达到满减金额，请重新选取优惠券", ShadowToast.getTextOfLatestToast());
        // `rowOf` returns a list position, and `getChildAt` needs a child index. Subtracting the
        // first visible position converts one to the other.
        View usedRow = list.getChildAt(rowOf(list, used.ct_code) - list.getFirstVisiblePosition());
        assertEquals("已使用", ((TextView) usedRow.findViewById(R.id.txt_use)).getText().toString());
        tapRow(list, rowOf(list, used.ct_code));
        assertEquals("请选择可用的优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tapRow(list, rowOf(list, welcomeCode));
        // Only the usable coupon finishes the picker, with result code 100 and the coupon's amount
        // as a string extra.
        assertTrue(picker.isFinishing());
        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("5.0", result.getStringExtra("coupon_money"));

        // Hands the picker's result back to the home screen, as the system would after the picker
        // closes. This is what updates the coupon label and the price.
        shadowOf(home).receiveResult(request.intent, 100, result);
        assertEquals("优惠券(5.0元)", text(home, R.id.txt_coupon));
        assertEquals("优惠5.0元", text(home, R.id.txt_normal_discut));
        float before = Float.parseFloat(normal.replace("元", ""));
        // Worked example: a price text of "12.0元" gives 12.0, and the expected text becomes "7.0元"
        // after 5 is subtracted and the float is concatenated.
        assertEquals((before - 5) + "元", text(home, R.id.txt_normal_price));

        // the order is created with the coupon: the server takes 5 yuan off
        Records.Order order = confirmOrder();
        // The server links the order to the same coupon record the test found above.
        assertEquals(welcome, order.coupon);
        assertEquals(500, order.coupon_money);
        // Continuing the example: 12.0 becomes 1200 after rounding, so the stored money would be
        // 1200 minus 500, that is 700.
        assertEquals(Math.round(before * 100) - 500, order.money);
    }

    @Test
    public void createOrder() throws Exception {
        loggedInHome();
        int uId = LoginSharePrenceUtil.getUserId();
        // Fills the steps one by one instead of using `fillOrder`, so a second stop can be added.
        // The empty goods type can then be tried before `commitPanel`.
        sendingAddress("张三", "13800001111", "3楼301");
        receivingAddress(1, "李四", "13800002222", "5楼");
        // Adds a second stop. The next receiving address goes to row 2 of the place list and
        // becomes the second entry of the list below the map.
        tap(home, R.id.ll_add_re_location);
        receivingAddress(2, "王五", "13800003333", "6楼");
        ListView main = (ListView) home.findViewById(R.id.lv_receiving_location_main);
        assertEquals(2, main.getAdapter().getCount());
        goodsPanel();
        // Confirming the goods panel before a goods type is entered must be refused with a toast.
        // The panel stays open for `commitPanel`.
        tap(home, R.id.btn_confirm_good_info);
        assertEquals("请输入物品类型", ShadowToast.getTextOfLatestToast());
        commitPanel();
        // The weight label shows its default range, since the test never changes the weight.
        assertEquals("< 5kg", text(home, R.id.txt_weight_commit));
        // Kept to check that the server's stored money, shown in yuan, matches the price the
        // commit panel showed.
        String price = text(home, R.id.txt_normal_price);

        Records.Order order = confirmOrder();
        assertEquals("订单创建完成", ShadowToast.getTextOfLatestToast());
        assertEquals(uId, order.u_id);
        // Status 1 is the state before payment. `payOrderByBalance` shows it move to 2 once paid.
        assertEquals(1, order.status);
        assertEquals("37", order.c_id);
        assertEquals("张三", order.get_name);
        assertEquals("13800001111", order.get_phone);
        assertEquals("3楼301", order.get_address);
        assertEquals("文件", order.goods_type);
        // Appointment type "2" is the immediate order this form sends without a chosen time.
        assertEquals("2", order.appointment_type);
        // an immediate order keeps the time the app sends, shown on the rider screens
        assertTrue(Math.abs(Long.parseLong(order.appointment_time) - System.currentTimeMillis() / 1000) < 600);
        // The stops keep the order they were entered in: the first stop is the row-1 contact, the
        // second carries the row-2 floor.
        assertEquals(2, order.stops.size());
        assertEquals("李四", order.stops.get(0).oga_name);
        assertEquals("13800002222", order.stops.get(0).oga_phone);
        assertEquals("6楼", order.stops.get(1).oga_address);
        assertEquals(price, order.money / 100f + "元");
        // the form is reset (the list below the map lays out again) and the pay choice shows the amount
        assertTrue(home.findViewById(R.id.rl_main).isShown());
        // The list of stops is emptied with the rest of the form once the order exists.
        assertEquals(0, main.getAdapter().getCount());
        // Measuring and laying out the emptied list at a full screen size checks that it lays out
        // with no stops left.
        main.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        main.layout(0, 0, 1080, main.getMeasuredHeight());
        assertEquals("", text(home, R.id.txt_se_name_main));
        // The latest popup is now the pay choice shown after creation. Its amount is the order
        // money divided by 100, for example "7.0" for 700.
        View pay = popup().getContentView();
        assertEquals(order.money / 100f + "", ((TextView) pay.findViewById(R.id.txt_money_pay)).getText().toString());
        // Paying from the balance is the choice already ticked when the popup opens.
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_user_account_balance)).isChecked());
    }

    @Test
    public void payOrderByBalance() throws Exception {
        loggedInHome();
        int uId = LoginSharePrenceUtil.getUserId();
        fillOrder("李四");
        Records.Order order = confirmOrder();
        View pay = popup().getContentView();
        // A freshly registered user has no balance, so the label shows zero and the first attempt
        // must fail.
        assertEquals("余额支付(0.0元)", ((TextView) pay.findViewById(R.id.txt_user_account)).getText().toString());
        tap(pay.findViewById(R.id.btn_confirm_pay_type));
        AppRunner.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The refused payment leaves the order unpaid on the server.
        assertEquals(1, order.status);

        // Credits the user 5000 so the second attempt can pay. Any order priced at 5000 or less is
        // then covered.
        server.credit(uId, 5000);
        tap(pay.findViewById(R.id.btn_confirm_pay_type));
        // A successful payment moves on to the order list for the home city.
        Activity list = AppRunner.next(home, 5000);
        assertEquals(UserMyOrderListActivity.class, list.getClass());
        assertEquals("37", list.getIntent().getStringExtra("c_id"));
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(2, order.status);
        // The balance drops by exactly the order money, and one consume record carries that amount
        // as a string.
        assertEquals(5000 - order.money, server.users.get(uId).money);
        assertEquals(String.valueOf(order.money), server.users.get(uId).consume.get(0).get("opl_paid_charge"));
        // The pay popup is dismissed after the payment succeeds.
        assertFalse(popup().isShowing());
    }

    @Test
    public void payOrderByAlipayOrWechatStaysUnpaid() throws Exception {
        loggedInHome();
        fillOrder("李四");
        Records.Order order = confirmOrder();
        // Counts taken before tapping, since other calls to the same server names may have
        // happened earlier. Only the increase by one per tap is checked.
        int ali = server.calls("Pay.Ali");
        int wechat = server.calls("Pay.Wechat");
        View pay = popup().getContentView();

        // Tapping the row ticks its checkbox, which switches the pay choice before confirming.
        tap(pay.findViewById(R.id.ll_ali_pay));
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
        tap(pay.findViewById(R.id.btn_confirm_pay_type));
        // The payment that goes through the Pay.Ali server call ends in a failure toast.
        assertTrue(AppRunner.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(ali + 1, server.calls("Pay.Ali"));

        tap(pay.findViewById(R.id.ll_wechat_pay));
        tap(pay.findViewById(R.id.btn_confirm_pay_type));
        // The choice behind the Pay.Wechat call ends in a toast about the missing app after its
        // server call.
        assertTrue(AppRunner.idleUntil(() -> "没有安装微信，无法支付".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(wechat + 1, server.calls("Pay.Wechat"));

        // Neither attempt pays the order or leaves the home screen, and the pay popup stays up for
        // another try.
        assertEquals(1, order.status);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(popup().isShowing());
    }

    @Test
    public void callCustomerService() throws Exception {
        loggedInHome();
        tap(home, R.id.ll_me);
        // Opens the confirmation popup for the service call. Cancelling it must start nothing.
        tap(home, R.id.ll_customer_telephone);
        View call = popup().getContentView();
        tap(call.findViewById(R.id.btn_call_cancel));
        assertFalse(popup().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(home, R.id.ll_customer_telephone);
        tap(popup().getContentView().findViewById(R.id.btn_call_confirm));
        // With the permission granted, confirming starts a direct call intent to the service
        // number.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(popup().isShowing());

        // without the call permission the app asks for it; a refusal is told
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(home, R.id.ll_customer_telephone);
        tap(popup().getContentView().findViewById(R.id.btn_call_confirm));
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, ask.requestCode);
        // Simulates the user refusing in the system dialog by feeding the result back with the
        // same request code.
        home.onRequestPermissionsResult(100, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有打电话权限，请手动开启各项权限或新任此程序", ShadowToast.getTextOfLatestToast());
        // After the refusal no call intent may have been started. A null intent also satisfies
        // this check.
        Intent none = shadowOf(home).getNextStartedActivity();
        assertFalse(Intent.ACTION_CALL.equals(none == null ? null : none.getAction()));
    }

    @Test
    public void drawerTopBarAndBackKeyNavigation() throws Exception {
        // The phone used to log in, expected in the drawer's account text.
        String phone = loggedInHome();
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) home.findViewById(R.id.drawer_layout);
        tap(home, R.id.ll_me);
        // `frame` advances the drawer's slide on each poll, so the open state can be reached while
        // the looper idles.
        assertTrue(AppRunner.idleUntil(() -> frame(drawer) && drawer.isDrawerOpen(Gravity.START), 3000));
        assertTrue(text(home, R.id.txt_account_drawer).contains(phone));
        tap(home, R.id.ll_my_order_list_drawer);
        // Each drawer entry only records its start. The next started intent names the screen.
        assertStarted(UserMyOrderListActivity.class).getStringExtra("c_id");
        tap(home, R.id.ll_my_wallet);
        assertEquals("37", assertStarted(UserMyWalletActivity.class).getStringExtra("city"));
        tap(home, R.id.ll_settings);
        assertStarted(SettingActivity.class);
        tap(home, R.id.img_title_news);
        assertStarted(UserMessageActivity.class);
        // After the message screen starts, the drawer finishes closing; `frame` again drives its
        // slide.
        assertTrue(AppRunner.idleUntil(() -> frame(drawer) && !drawer.isDrawerVisible(Gravity.START), 3000));

        // back from the address panels (its own back, the key), the city panel and the role overlay
        tap(home, R.id.ll_current_location_main);
        assertTrue(home.findViewById(R.id.rl_sending_location).isShown());
        tap(home, R.id.txt_cancle_location);
        assertFalse(home.findViewById(R.id.rl_sending_location).isShown());
        assertTrue(home.findViewById(R.id.rl_main).isShown());
        tap(home, R.id.ll_choose_receiving_location_main);
        assertTrue(home.findViewById(R.id.rl_sending_location).isShown());
        // The back key closes the same panel, this time opened for a receiving address.
        back();
        assertFalse(home.findViewById(R.id.rl_sending_location).isShown());
        assertTrue(home.findViewById(R.id.rl_main).isShown());
        tap(home, R.id.ll_current_city_title);
        assertTrue(home.findViewById(R.id.ll_city_layout).isShown());
        back();
        assertFalse(home.findViewById(R.id.ll_city_layout).isShown());
        // Lets five seconds of main-looper time pass before the role switch is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        tap(home, R.id.ll_role_switch);
        assertTrue(home.findViewById(R.id.ll_change_role).isShown());
        back();
        assertFalse(home.findViewById(R.id.ll_change_role).isShown());
        // The zoom-back button leaves the main panel and the sending marker shown.
        tap(home, R.id.img_zoom_back);
        assertTrue(home.findViewById(R.id.rl_main).isShown());
        assertTrue(home.findViewById(R.id.img_sending).isShown());

        // back from the order panels: commit -> goods -> home; once more asks before leaving
        fillOrder("李四");
        // `fillOrder` ends on the commit panel. Each back key then steps one panel back.
        assertTrue(home.findViewById(R.id.rl_commit_order).isShown());
        back();
        assertTrue(home.findViewById(R.id.rl_good_info).isShown());
        assertFalse(home.findViewById(R.id.rl_commit_order).isShown());
        back();
        assertFalse(home.findViewById(R.id.rl_good_info).isShown());
        assertTrue(home.findViewById(R.id.rl_main).isShown());
        // On the main panel, a single back only shows a toast; the screen does not finish.
        back();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void switchToRiderSide() throws Exception {
        String phone = loggedInHome();
        tap(home, R.id.ll_me);
        // Lets five seconds of main-looper time pass after the drawer opens, before the role
        // switch is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        tap(home, R.id.ll_role_switch);
        assertTrue(home.findViewById(R.id.ll_change_role).isShown());
        tap(home, R.id.ll_i_am_rider);
        // Picking the rider role starts the rider certification screen with status 1 and finishes
        // the home screen.
        Activity rider = AppRunner.next(home, 5000);
        assertNotNull(rider);
        assertEquals(RiderCertificatinActivity.class, rider.getClass());
        assertEquals(1, rider.getIntent().getIntExtra("status", 0));
        assertTrue(home.isFinishing());
        // The server now holds a rider registered with the user's phone and home city. Its id is
        // stored on the device.
        Records.Rider r = server.riders.get(LoginSharePrenceUtil.getRiderId());
        assertEquals(phone, r.ri_phone);
        assertEquals("37", r.c_id);
        // The stored role becomes 20, and the rider status is saved as "1" beside the intent
        // extra.
        assertEquals(20, SharepreferenceUtil.getRole());
        assertEquals("1", LoginSharePrenceUtil.getRiderStatus());
    }

    @Test
    public void pushAliasTagsNotificationAndLogout() throws Exception {
        loggedInHome();
        int uId = LoginSharePrenceUtil.getUserId();
        // Login sets the push alias from the user id, for example "USER_12" for id 12. It also
        // sets two tags.
        assertEquals("USER_" + uId, JPushInterface.getAlias());
        assertEquals(new HashSet<>(Arrays.asList("用户", "南宁市")), JPushInterface.getTags());

        // a paid order is grabbed by a rider: the server pushes to the user, the phone notifies with its sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, android.net.Uri.parse("android.resource://"
                + home.getPackageName() + "/" + R.raw.push_default)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Funds the balance so the order below can be paid. The push is only sent once the order
        // reaches status 2.
        server.credit(uId, 5000);
        fillOrder("李四");
        Records.Order order = confirmOrder();
        tap(popup().getContentView().findViewById(R.id.btn_confirm_pay_type));
        // Waits for the server to mark the order paid before a rider may grab it.
        AppRunner.idleUntil(() -> order.status == 2, 5000);
        // A separately certified rider grabs the order through the signed server call. This makes
        // the server push to the user.
        riderGrabs(order.o_code);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must appear. The registered media info lets the shadow media
        // player load the notification sound.
        assertTrue(AppRunner.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 5000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("骑手已接单", shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().contains(order.o_little_code));
        // Tapping the notification would open the order's detail screen, with the order code as
        // extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UserOrderListInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(order.o_code, open.getStringExtra("code"));
        // The push is also stored locally. The last stored record carries the same title.
        List<UserPushBean> saved = DataSupport.findAll(UserPushBean.class);
        assertEquals("骑手已接单", saved.get(saved.size() - 1).getTitle());

        // logout in the settings clears the alias
        tap(home, R.id.ll_me);
        tap(home, R.id.ll_settings);
        Activity settings = AppRunner.next(home, 3000);
        // Logging out asks for confirmation first. The positive button of the latest dialog
        // confirms.
        tap(settings, R.id.ll_drop_login);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the logout's queued work time to run before its results are checked.
        AppRunner.idle(300);
        assertEquals("", JPushInterface.getAlias());
        // Logout clears the stored user id, so it is no longer positive.
        assertTrue(LoginSharePrenceUtil.getUserId() <= 0);
        assertTrue(settings.isFinishing());
    }

    // ---- the home screen's own panels, as a person fills them ----

    /** Starts the app, reaches the home screen and logs in through its login popup; the phone. */
    private String loggedInHome() throws Exception {
        // Each call makes a new phone, so every test registers a new user and gets that user's
        // welcome coupons.
        String phone = AppRunner.newPhone();
        // Launches the app and waits up to ten seconds for the first screen after the launch,
        // which must be the home screen.
        Activity first = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(MainActivity.class, first.getClass());
        home = (MainActivity) first;
        // Waits until the current location text is set before the test taps anything.
        AppRunner.idleUntil(() -> text(home, R.id.txt_curr_location_main).length() > 0, 5000);
        // Logged out, tapping the account entry opens the login popup.
        tap(home, R.id.ll_me);
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.et_login_phone)).setText(phone);
        // Asks the server for a code. The wait below lasts until the server holds a code for this
        // phone and no loading dialog is up.
        tap(pop.findViewById(R.id.txt_send_verification_code));
        AppRunner.idleUntil(() -> server.lastCode(phone) != null && idle(), 5000);
        ((EditText) pop.findViewById(R.id.et_input_verification_code)).setText(server.lastCode(phone));
        // Confirms the login. `getUserId` turns positive once the reply is stored.
        tap(pop.findViewById(R.id.btn_confirm_mailling_dialog));
        AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0 && idle(), 5000);
        // the welcome coupons of a new user are shown; closed
        tap(popup().getContentView().findViewById(R.id.img_close_coupon));
        // The caller uses the phone to check the account text or the rider record.
        return phone;
    }

    /** Sending address, one receiving address, goods type: the home screen shows the commit panel. */
    private void fillOrder(String receiver) {
        // The sending address always takes row 0 of the place list and the first receiving address
        // row 1. The sender details are fixed.
        sendingAddress("张三", "13800001111", "3楼301");
        receivingAddress(1, receiver, "13800002222", "5楼");
        goodsPanel();
        commitPanel();
    }

    private void sendingAddress(String name, String phone, String floor) {
        // Row 0 of the place list is used for the sending address.
        address(R.id.ll_current_location_main, 0, name, phone, floor);
    }

    private void receivingAddress(int row, String name, String phone, String floor) {
        // The row is passed through, so `createOrder` can pick a different place for a second
        // stop.
        address(R.id.ll_choose_receiving_location_main, row, name, phone, floor);
    }

    /** Opens an address panel, picks a place of its list and fills the contact popup. */
    private void address(int opener, int row, String name, String phone, String floor) {
        // Both openers show the same place list. Which address is filled depends only on the
        // opener.
        tap(home, opener);
        ListView list = (ListView) home.findViewById(R.id.lv_location);
        // The place list fills asynchronously. The wait needs more rows than the chosen index.
        AppRunner.idleUntil(() -> list.getCount() > row, 5000);
        tapRow(list, row);
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.et_u_name)).setText(name);
        ((EditText) pop.findViewById(R.id.et_phone_sending_content)).setText(phone);
        ((EditText) pop.findViewById(R.id.et_floor_sending_content)).setText(floor);
        // Confirming the contact popup may show a loading dialog, so the helper waits until none
        // is up.
        tap(pop.findViewById(R.id.btn_confirm_sending_content));
        AppRunner.idleUntil(HomeOrderJobsTest::idle, 3000);
    }

    /** Confirms the addresses: the goods panel with its labels and the city price. */
    private void goodsPanel() {
        // Confirms the addresses. The goods panel then loads its labels and the city price from
        // the server.
        tap(home, R.id.btn_confirm_main);
        android.view.ViewGroup tags = (android.view.ViewGroup) home.findViewById(R.id.fl_good_flow_layout);
        // The flow layout gets its label views only after the reply, so an empty layout means not
        // yet loaded.
        AppRunner.idleUntil(() -> idle() && tags.getChildCount() > 0, 5000);
        assertTrue(home.findViewById(R.id.rl_good_info).isShown());
    }

    /** Picks a goods label and confirms: the commit panel, priced along the route. */
    private void commitPanel() {
        ((EditText) home.findViewById(R.id.et_input_good_type)).setText("文件");
        // With a goods type entered, confirming prices the route and opens the commit panel.
        tap(home, R.id.btn_confirm_good_info);
        // the city price's reply, not only the first of the panel's replies (they share one loading dialog)
        assertTrue(AppRunner.idleUntil(() -> idle() && text(home, R.id.txt_normal_price).endsWith("元"), 5000));
        // The commit panel must be shown once a price text ending in "元" is present.
        assertTrue(home.findViewById(R.id.rl_commit_order).isShown());
    }

    /** Taps "confirm order"; the order the server then holds. */
    private Records.Order confirmOrder() {
        // The count before the tap lets the wait below tell when the new order exists.
        int before = server.orders.size();
        tap(home, R.id.btn_confirm_to_pay);
        // Waits for the new order, no loading dialog, and the pay popup. That popup must be the
        // one with the pay button, not an earlier popup.
        AppRunner.idleUntil(() -> server.orders.size() > before && idle() && popup().isShowing()
                && popup().getContentView().findViewById(R.id.btn_confirm_pay_type) != null, 5000);
        // Picks the current user's order with the highest numeric little code, taken as the
        // newest. The little code must parse as an int.
        Records.Order last = null;
        for (Records.Order o : server.orders.values()) {
            if (o.u_id == LoginSharePrenceUtil.getUserId()
                    && (last == null || Integer.parseInt(o.o_little_code) > Integer.parseInt(last.o_little_code))) {
                last = o;
            }
        }
        // Null only if the server holds no order of the logged-in user.
        return last;
    }

    private void back() {
        // Spaces this key from the previous tap by more than a second, as with taps.
        later();
        // Only the key-down event is sent, and the looper is then run so its effects show before
        // the next assertion.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent assertStarted(Class<?> cls) {
        // Takes the next recorded start from the shadow's queue, so each call consumes one start
        // in the order they happened.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return started;
    }

    private Records.Coupon coupon(int uId, String type, long money, long orderMoney, String status) {
        Records.Coupon c = new Records.Coupon();
        // Ids are the next count of the server's coupon map. With, say, three coupons stored, this
        // coupon gets "4" and the code "测试券4".
        c.uc_id = String.valueOf(server.coupons.size() + 1);
        c.ct_id = "9";
        c.ct_code = "测试券" + c.uc_id;
        c.ct_coupon_type = type;
        c.u_id = uId;
        c.ct_money = money;
        c.ct_order_money = orderMoney;
        // Valid from one minute ago to 86400 seconds, one day, after that start. Validity is
        // therefore not what rejects it.
        c.start = System.currentTimeMillis() / 1000 - 60;
        c.end = c.start + 86400;
        c.uc_status = status;
        // Stored straight into the server's map, so the picker's list reply includes it.
        server.coupons.put(c.uc_id, c);
        return c;
    }

    /** The list position of the coupon row that shows the code. */
    private static int rowOf(ListView list, String code) {
        // Only laid-out children are searched. A coupon scrolled out of view yields -1, like a
        // missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView num = (TextView) list.getChildAt(i).findViewById(R.id.txt_coupon_num);
            // `contentEquals` compares against the view's text, whatever CharSequence type it is.
            if (num != null && code.contentEquals(num.getText())) return list.getFirstVisiblePosition() + i;
        }
        return -1;
    }

    // ---- a certified rider, as the rider's screens call the server ----

    private void riderGrabs(String code) throws Exception {
        // Registers and certifies a separate rider with a new phone. Its secret signs the grab
        // call.
        int riId = AppRunner.certify(AppRunner.newPhone());
        // The grab is sent with a distance of "1.0" and must succeed; `signedOk` checks the reply.
        AppRunner.signedOk(server.riders.get(riId).ri_secret, "RiderOrder.RiderGrab", "ri_id", String.valueOf(riId),
                "code", code, "get_distance", "1.0");
    }

    // ---- small view helpers ----

    /** No loading dialog is up. */
    private static boolean idle() {
        // Only the latest dialog is checked, so an earlier dialog still showing is not seen.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    /** The drawer's slide runs on the frames the screen draws. */
    private static boolean frame(android.support.v4.widget.DrawerLayout drawer) {
        // Advances the drawer's scroll each time a poll condition is tested. It always returns
        // true so it can open an `&&` chain.
        drawer.computeScroll();
        return true;
    }

    private static PopupWindow popup() {
        // Popups are tracked on the application, so this returns the latest one shown by any
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lets more than a second pass, so that the next tap is not taken for a double tap. */
    private static void later() {
        // Advances the looper's clock, running whatever is due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    private static void tap(Activity a, int id) {
        // Fails with a NullPointerException if the id is not in the activity's layout.
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        later();
        // The click is synchronous, and the idle afterwards runs what it posted. Work that waits
        // on server replies still needs `idleUntil`.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, int position) {
        later();
        // Passes the child view, position and item id as a real tap would. The row must be visible
        // for `getChildAt` to find it.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Assumes the view is a TextView and returns its current text as a String.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
