/*
 * The rider's account jobs (inventory/RIDER_JOBS.md J22-J34): wallet, income log and record,
 * withdrawal, Alipay binding, profile, reviews and credit rules, invites, settings, message centre,
 * and the refresh-location screen, each reached from the certified rider's home screen.
 */
package com.valvanor.BoltDelivery.rider;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.rider.service.SendingRiderLocationService;
import com.valvanor.BoltDelivery.rider.view.RiderCreditActivity;
import com.valvanor.BoltDelivery.rider.view.RiderCreditDetailActivity;
import com.valvanor.BoltDelivery.rider.view.RiderInfoActivity;
import com.valvanor.BoltDelivery.rider.view.RiderInviteRiderActivity;
import com.valvanor.BoltDelivery.rider.view.RiderInviteShopActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMSGActivity;
import com.valvanor.BoltDelivery.rider.view.RiderRefreshLocationActivity;
import com.valvanor.BoltDelivery.rider.view.RiderSettingActivity;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserAboutUsActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserBindPhoneActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCertificationPhoneActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserFeedbackAdviceActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserNormalProblemActivity;
import com.valvanor.BoltDelivery.rider.view.RiderBindAliPayActivity;
import com.valvanor.BoltDelivery.rider.view.RiderIncomeDetailActivity;
import com.valvanor.BoltDelivery.rider.view.RiderIncomeInfoActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMyWalletActivity;
import com.valvanor.BoltDelivery.rider.view.RiderPickCashActivity;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Records;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each rider account screen in Robolectric against a fresh backend per test: every test logs
 * a certified rider in, opens the home screen through home() and steps to the screen under test
 * with open(), checking both the app's views and the server's records. Orders, deliveries and
 * reviews are made straight through signed server calls, so the screens only have to show what the
 * server already holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderAccountJobsTest {

    /**
     * The backend for the running test, replaced in setUp; rider() and the assertions on orders,
     * feedback and call counts read its records.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh start per test, so riders, orders and stored preferences from earlier tests do
        // not leak into the counts and balances checked here.
        server = AppRunner.freshStart();
        AppRunner.grantAll();
        // pushes go to this test's rider only; the device plays the order sound
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, "");
        // Gives every media data source an empty media info, so the order sound the app plays has
        // something to load under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        // Lets pending work drain before the home screens are finished.
        AppRunner.settle();
        // home screens of this test stop taking bus events (pushes, location) in later tests
        for (Activity home : homes) {
            home.finish();
        }
    }

    /**
     * Every home screen built by home() in this test, kept so tearDown can finish each of them.
     */
    private final List<Activity> homes = new ArrayList<>();

    private static String phone() {
        // Each call asks AppRunner for a new number, so every rider and user in a test gets its
        // own account on the server.
        return AppRunner.newPhone();
    }

    /** A certified rider logged in: the home screen intent the login callback starts. */
    private Intent login() throws Exception {
        // Only logs in and returns the intent; the home screen is built later by home(), so orders
        // delivered in between are already counted when it first loads.
        return AppRunner.certifiedRiderHome(phone());
    }

    /** The home screen, located and loaded. */
    private Activity home(Intent intent) throws Exception {
        // Lets the home screen bind the location-sending service; the bind is answered before the
        // screen is built.
        AppRunner.serveBindings(SendingRiderLocationService.class);
        Activity home = AppRunner.build(intent);
        homes.add(home);
        // The layout shows this placeholder in the income field until the server's reply fills it,
        // so its replacement marks the first load as done.
        String none = home.getString(R.string.rider_money_none);
        // Waits up to ten seconds for that reply; the assertion fails the test if the field still
        // holds the placeholder.
        assertTrue(AppRunner.idleUntil(() -> !none.equals(text(home, R.id.txt_get_money)), 10000));
        // it then turns receiving on, with both kinds of order
        assertTrue(receiving(home));
        return home;
    }

    /** Taps a view a second after the last tap and builds the screen it opens. */
    private static Activity open(Activity from, int id) throws Exception {
        // The clock moves a second before each tap, so successive taps stay a second apart on the
        // app's clock.
        AppRunner.advance(1000);
        AppRunner.click(from, id);
        // Returns whatever screen the tap started, built and brought up; callers check its class
        // themselves.
        return AppRunner.next(from, 5000);
    }

    /** Taps a view a second after the last tap, before any pending reply is handled. */
    private static void press(Activity activity, int id) {
        // Moves the clock without idling the main looper, unlike tap(), so a loading dialog shown
        // by the click can still be seen before the reply is handled.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void tap(Activity activity, int id) {
        AppRunner.advance(1000);
        AppRunner.click(activity, id);
    }

    /** The screen under comes back on top: paused and resumed as on return. */
    private static void backTo(Activity screen) {
        // Pause then resume runs the screen's resume code again, which is where the wallet and
        // profile screens re-read their data after a screen above them closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toastSays(String text) {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // count once a newer one has appeared.
        return AppRunner.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private Records.Rider rider() {
        // The server's record for the rider id the app stored at login.
        return server.riders.get(LoginSharePrenceUtil.getRiderId());
    }

    private static String riderSecret() {
        // The rider secret stored by the login screen; the signed server calls in deliveredOrder
        // and the tests use it.
        return SharepreferenceUtil.getRiderSECRETE(RuntimeEnvironment.getApplication());
    }

    /**
     * A paid order grabbed, picked up and delivered by the logged-in rider with the codes the server
     * issued. Returns the order code.
     */
    private String deliveredOrder() throws Exception {
        // Each delivered order starts as a new user's paid order, so two calls give two distinct
        // orders and two incomes.
        String code = paidOrder();
        String riId = String.valueOf(LoginSharePrenceUtil.getRiderId());
        Records.Order order = server.orders.get(code);
        // Grab, pickup check and delivery check are made in that order, each signed with the
        // rider's secret; the pickup code comes from the order record and the delivery code from
        // its first and only stop.
        AppRunner.signedOk(riderSecret(), "RiderOrder.RiderGrab", "ri_id", riId, "code", code, "get_distance", "1");
        AppRunner.signedOk(riderSecret(), "RiderOrder.VerifyGetSMS", "ri_id", riId, "code", code, "sms_code", order.get_sms);
        Records.Stop stop = order.stops.get(0);
        AppRunner.signedOk(riderSecret(), "RiderOrder.VerifyGiveSMS", "ri_id", riId, "code", code, "id", stop.oga_id,
                "sms_code", stop.oga_get_sms);
        // The server's order record must read status 6 after these three calls before the code is
        // handed back.
        assertEquals(6, order.status);
        return code;
    }

    /** A new user's order in the rider's city, paid from a credited balance. Returns the order code. */
    private String paidOrder() throws Exception {
        String phone = phone();
        // Login below needs the code the server issued for this number, read back with lastCode.
        AppRunner.post("User.GetCode", "phone", phone);
        Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) AppRunner.post("User.Login", "phone", phone, "code", server.lastCode(phone),
                "c_id", "37").get("info")).get("user");
        String uId = (String) user.get("u_id");
        String secret = (String) user.get("u_secret");
        // Credits the new user's balance on the server so Pay.Balance below has funds.
        server.credit(Integer.parseInt(uId), 10000);
        // One delivery stop; deliveredOrder reads its id and code from order.stops.get(0).
        String give = "[{\"oga_name\":\"收件人\",\"oga_phone\":\"" + AppRunner.newPhone() + "\",\"oga_address\":\"3楼\","
                + "\"oga_map_address\":\"朝阳广场\",\"oga_latitude\":\"22.8216\",\"oga_longtitude\":\"108.3212\"}]";
        // The order code is taken from the reply's info.order.code; a missing key ends in a
        // NullPointerException here.
        String code = (String) ((Map<?, ?>) ((Map<?, ?>) AppRunner.signedOk(secret, "Order.Create",
                "u_id", uId, "c_id", "37", "type", "1", "weight", "1",
                "distance", "2", "get_address", "1楼", "get_map_address", "南宁市政府", "get_name", "寄件人",
                "get_phone", phone, "goods_type", "文件", "appointment_time", "0", "give_address", give,
                "appointment_type", "2", "give_time", "30", "add_money", "0", "notes", "",
                "get_longtitude", "108.3352", "get_latitude", "22.8227", "platform", "1", "ch_id", "1")
                .get("info")).get("order")).get("code");
        AppRunner.signedOk(secret, "Pay.Balance", "u_id", uId, "code", code);
        // Remembers who placed the order, so comment() can review it later as that user.
        userSecrets.put(code, new String[]{uId, secret});
        return code;
    }

    /**
     * Order code to the user id (index 0) and user secret (index 1) that placed it, filled by
     * paidOrder.
     */
    private final Map<String, String[]> userSecrets = new java.util.HashMap<>();

    private static String yuan(long fen) {
        // Float division of the amount by 100 with the unit appended: 210 gives "2.1元", 0 gives
        // "0.0元" and 1550 gives "15.5元", matching what the screens show.
        return (float) fen / 100 + "元";
    }

    @Test
    public void wallet() throws Exception {
        Intent login = login();
        // Both orders are delivered before the home screen is built, so its first load already
        // sees their income.
        String first = deliveredOrder();
        String second = deliveredOrder();
        Activity home = home(login);
        // The rider's balance on the server is the sum of the two orders' money, and the wallet
        // must show the same sum.
        long money = server.orders.get(first).money + server.orders.get(second).money;
        assertEquals(money, rider().money);

        Activity wallet = open(home, R.id.ll_my_wallet);
        assertEquals(RiderMyWalletActivity.class, wallet.getClass());
        // The balance label keeps its layout text until the reply comes, so its prefix marks the
        // wallet as loaded.
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_money).startsWith("余额"), 5000));
        assertEquals("余额 " + yuan(money), text(wallet, R.id.txt_money));
        assertEquals("0.0元", text(wallet, R.id.txt_frozen_money));
        assertEquals(yuan(money), text(wallet, R.id.txt_avilable_money));
        assertEquals("0.0元", text(wallet, R.id.txt_punish_money));
        assertEquals("0.0元", text(wallet, R.id.txt_reward_money));
        // no Alipay account bound yet: withdrawal is off
        assertFalse(wallet.findViewById(R.id.btn_pick).isEnabled());
        assertEquals(RiderIncomeDetailActivity.class, open(wallet, R.id.ll_income_detail).getClass());
        // The bind button opens the Alipay screen even while withdrawal is off.
        assertEquals(RiderBindAliPayActivity.class, open(wallet, R.id.btn_bind).getClass());
    }

    @Test
    public void incomeLogWithDateRangeAndOneRecord() throws Exception {
        Intent login = login();
        String first = deliveredOrder();
        String second = deliveredOrder();
        Activity home = home(login);
        Activity wallet = open(home, R.id.ll_my_wallet);
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_money).startsWith("余额"), 5000));
        Activity income = open(wallet, R.id.ll_income_detail);
        ListView list = (ListView) income.findViewById(R.id.lv_income_details);
        // Four rows are the two income records plus a header and a footer; a range with no records
        // leaves two.
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 4, 5000)); // header and footer
        // newest first: the second order's income, then the first's
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("订单", ((TextView) row.findViewById(R.id.txt_type)).getText().toString());
        assertEquals(yuan(server.orders.get(second).money), ((TextView) row.findViewById(R.id.txt_money)).getText().toString());

        // a range of two days last week: nothing
        tap(income, R.id.ll_init_time);
        // Wheels are listed in layout order, taken here as start day first and end day second.
        List<NumberPicker> wheels = wheels(income.getWindow().getDecorView());
        // The end wheel's top value is taken as today.
        int last = wheels.get(1).getMaxValue();
        // If that top value is 30, the start becomes 22 and the end 23, a range ending a week back
        // that holds neither order.
        pick(wheels.get(0), last - 8);
        pick(wheels.get(1), last - 7);
        clickText(income.getWindow().getDecorView(), "确定");
        // Only header and footer left: no income in that range.
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 2, 5000));
        assertTrue(text(income, R.id.txt_time).matches("\\d{4}-\\d{2}-\\d{2}至\\d{4}-\\d{2}-\\d{2}"));
        // from last week to today: both orders again
        tap(income, R.id.ll_init_time);
        // The picker list found at the first opening is reused, so the reopened dialog must show
        // the same wheel views; only the end moves back to today, and the start stays eight days
        // back.
        pick(wheels.get(1), last);
        clickText(income.getWindow().getDecorView(), "确定");
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 4, 5000));
        assertTrue(text(income, R.id.txt_time).endsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

        // the older record
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Activity record = AppRunner.next(income, 5000);
        assertEquals(RiderIncomeInfoActivity.class, record.getClass());
        // the record's order replaces the layout's placeholder once the reply is in
        String none = record.getString(R.string.rider_none);
        // The record screen shows the layout's placeholder until the reply fills in the order
        // code.
        assertTrue(AppRunner.idleUntil(() -> !none.equals(text(record, R.id.txt_order)), 5000));
        assertEquals(first, text(record, R.id.txt_order));
        assertEquals(yuan(server.orders.get(first).money), text(record, R.id.txt_money));
        assertEquals("订单", text(record, R.id.txt_type));
        assertEquals("订单收入", text(record, R.id.txt_mark));
    }

    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> found = new ArrayList<>();
        // A visible picker is taken as a whole and its own children are not searched; hidden
        // pickers are skipped.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(wheels(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Turns a wheel to a value as a person's swipe does (the value-change listener runs). */
    private static void pick(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // setValue alone does not notify the value-change listener, so the listener the shadow
        // holds is called by hand with the old and new values.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static boolean clickText(View view, String text) {
        // The first shown TextView whose text matches exactly, searched depth-first; after the
        // click the main looper is idled so the dialog's button handling runs.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            view.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // False if no shown view has that text; the callers here ignore the result.
        return false;
    }

    @Test
    public void withdrawToTheBoundAlipayAccount() throws Exception {
        Intent login = login();
        String order = deliveredOrder();
        Activity home = home(login);
        long money = server.orders.get(order).money;
        String riId = String.valueOf(LoginSharePrenceUtil.getRiderId());
        // Binds the account on the server before the wallet opens, so its first load already sees
        // an account and turns withdrawal on.
        AppRunner.signedOk(riderSecret(), "Rider.EditAliPayInfo", "ri_id", riId, "account", "rider@pay.example", "name", "测试骑手");
        Activity wallet = open(home, R.id.ll_my_wallet);
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_money).startsWith("余额"), 5000));
        assertTrue(wallet.findViewById(R.id.btn_pick).isEnabled());
        Activity pick = open(wallet, R.id.btn_pick);
        assertEquals(RiderPickCashActivity.class, pick.getClass());
        assertEquals("可用余额 : " + yuan(money), text(pick, R.id.txt_ava));
        assertTrue(AppRunner.idleUntil(() -> "rider@pay.example".equals(text(pick, R.id.txt_account)), 5000));

        // Refused for precision: the amount is finer than the unit the screen accepts.
        AppRunner.type(pick, R.id.et_pick_money, "1.55");
        tap(pick, R.id.btn_confirm);
        assertEquals("提现金额单位必须大于角", ShadowToast.getTextOfLatestToast());
        // Whole yuan of the balance plus one: for money 850, 850 / 100 + 1 = 9, more than 8.5
        // available.
        AppRunner.type(pick, R.id.et_pick_money, String.valueOf(money / 100 + 1));
        tap(pick, R.id.btn_confirm);
        assertEquals("可用余额必须大于提现金额", ShadowToast.getTextOfLatestToast());
        // 2.1 yuan is taken on the server as 210 in freeze, so the order's money must reach at
        // least 210 for the request to pass.
        AppRunner.type(pick, R.id.et_pick_money, "2.1");
        tap(pick, R.id.btn_confirm);
        assertTrue(toastSays("申请提现成功"));
        assertTrue(pick.isFinishing());
        assertEquals(210, rider().freeze);
        // The newest money log entry is the withdrawal request.
        assertEquals("2", rider().moneyLog.get(0).get("rml_type"));

        // back on the wallet, the frozen amount is shown
        backTo(wallet);
        assertTrue(AppRunner.idleUntil(() -> "2.1元".equals(text(wallet, R.id.txt_frozen_money)), 5000));
        // Available is the balance less the frozen 210.
        assertEquals(yuan(money - 210), text(wallet, R.id.txt_avilable_money));
    }

    @Test
    public void withdrawWithNothingAvailableIsRefused() throws Exception {
        Activity home = home(login());
        String riId = String.valueOf(LoginSharePrenceUtil.getRiderId());
        // An account is bound but nothing is delivered, so the button is on while the available
        // amount is zero.
        AppRunner.signedOk(riderSecret(), "Rider.EditAliPayInfo", "ri_id", riId, "account", "rider@pay.example", "name", "测试骑手");
        Activity wallet = open(home, R.id.ll_my_wallet);
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_money).startsWith("余额"), 5000));
        assertTrue(wallet.findViewById(R.id.btn_pick).isEnabled());
        assertEquals("0.0元", text(wallet, R.id.txt_avilable_money));
        tap(wallet, R.id.btn_pick);
        // The tap is refused by a toast and starts no screen.
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
        assertEquals("可用余额必须大于0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAnAlipayAccount() throws Exception {
        Activity home = home(login());
        Activity wallet = open(home, R.id.ll_my_wallet);
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_money).startsWith("余额"), 5000));
        assertFalse(wallet.findViewById(R.id.btn_pick).isEnabled());
        Activity bind = open(wallet, R.id.btn_bind);
        // Name is checked before the account: an empty form reports the name first.
        tap(bind, R.id.btn_commit);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        AppRunner.type(bind, R.id.et_rider_name, "测试骑手");
        tap(bind, R.id.btn_commit);
        assertEquals("请填写账户", ShadowToast.getTextOfLatestToast());
        AppRunner.type(bind, R.id.et_rider_account, "13716000001");
        tap(bind, R.id.btn_commit);
        assertTrue(toastSays("绑定支付宝成功"));
        assertEquals("13716000001", rider().account);
        assertEquals("测试骑手", rider().accountName);
        // the same account again
        tap(bind, R.id.btn_commit);
        // Sending the same account again is refused by the server and the screen stays open.
        assertTrue(toastSays("您提交的账户信息相同,请确认后重试"));
        assertFalse(bind.isFinishing());

        // back on the wallet, withdrawal is on
        tap(bind, R.id.ll_back);
        assertTrue(bind.isFinishing());
        // The wallet re-reads the rider on resume, which turns withdrawal on now that an account
        // is bound.
        backTo(wallet);
        assertTrue(AppRunner.idleUntil(() -> wallet.findViewById(R.id.btn_pick).isEnabled(), 5000));
    }

    private void comment(String code, int score, String tags, String content) throws Exception {
        // Only orders made by paidOrder in this test are known here; another code gives null and
        // the next line fails.
        String[] user = userSecrets.get(code);
        // With null tags the request carries no name field; otherwise the tags go as one
        // comma-separated value.
        if (tags == null) {
            AppRunner.signedOk(user[1], "Order.Comment", "u_id", user[0], "code", code, "score", "" + score, "content", content);
        } else {
            AppRunner.signedOk(user[1], "Order.Comment", "u_id", user[0], "code", code, "score", "" + score, "name", tags,
                    "content", content);
        }
    }

    /** Presses a button of the dialog on top. */
    private static void pressDialog(int which) {
        // The latest dialog shown anywhere must be open and an AlertDialog, or the assertion or
        // the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idles so the button's handler and anything it posts have run before the caller checks
        // results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the latest dialog, whatever screen showed it.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The reply of a screen that loads on open has come (its loading dialog is gone). */
    private static boolean loaded(Activity screen) {
        // True once no dialog has been shown or the latest one is hidden, within five seconds; it
        // looks at the latest dialog anywhere, not at the given screen's own.
        return AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000);
    }

    @Test
    public void profileScoreChangePhoneAndLogOut() throws Exception {
        Intent login = login();
        // The number stored at login, which the profile and phone-check screens should show.
        String phone = LoginSharePrenceUtil.getRiderPhone();
        // Two reviews, scores 5 and 3, are on the server before the home screen loads.
        comment(deliveredOrder(), 5, null, "很快");
        comment(deliveredOrder(), 3, null, "");
        Activity home = home(login);
        Activity info = open(home, R.id.img_rider_header_drawer);
        assertEquals(RiderInfoActivity.class, info.getClass());
        assertEquals(phone, text(info, R.id.txt_rider_phone));
        // The score comes from the server's record for this rider after the two reviews above.
        assertTrue(AppRunner.idleUntil(() -> "信誉分: 80分".equals(text(info, R.id.txt_user_level_user_info)), 5000));

        // change phone: the old number's code, then the new number's
        Activity check = open(info, R.id.ll_updata_rider_phone);
        assertEquals(UserCertificationPhoneActivity.class, check.getClass());
        assertEquals(phone, text(check, R.id.txt_phone_num_c));
        tap(check, R.id.txt_send_verification_code);
        assertTrue(toastSays("验证码发送成功"));
        // The code the server issued for the old number.
        AppRunner.type(check, R.id.et_verification_code_updata_phone, server.lastCode(phone));
        AppRunner.advance(1000);
        // a reply of phone 0 (code refused) ends the loading state before the real reply comes
        check.findViewById(R.id.btn_confirm_update_user_phone).performClick();
        ((UserCertificationPhoneActivity) check).onVerifyRiderSuccess(new RiderUpdatePhoneResultInfo());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The real reply then opens the screen for the new number.
        Activity bind = AppRunner.next(check, 5000);
        assertEquals(UserBindPhoneActivity.class, bind.getClass());
        String newPhone = phone();
        AppRunner.type(bind, R.id.et_bind_phone_num, newPhone);
        tap(bind, R.id.txt_send_verification_code);
        assertTrue(toastSays("验证码发送成功"));
        AppRunner.type(bind, R.id.et_verification_code_updata_phone, server.lastCode(newPhone));
        tap(bind, R.id.btn_confirm_update_user_phone);
        // Success here is shown as an AlertDialog, not a toast, so the wait is for that dialog to
        // be on top and open.
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("绑定新手机号成功", dialogMessage());
        // Confirming closes the bind screen; the server then holds the new number.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bind.isFinishing());
        assertEquals(newPhone, rider().ri_phone);
        backTo(info);
        // Resume on the profile screen re-reads the rider, so the new number is shown.
        assertEquals(newPhone, text(info, R.id.txt_rider_phone));

        // log out
        loaded(info);
        tap(info, R.id.btn_drop_login);
        // Confirms the log-out dialog.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("注销骑手成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // Log out finishes the profile and starts the user home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, LoginSharePrenceUtil.getRiderId());
        // The stored rider id becomes -1 and the role goes back to 10, the values a user without a
        // rider login has.
        assertEquals(10, SharepreferenceUtil.getRole());
        // the home screen hears of it: the push alias is cleared
        assertTrue(AppRunner.idleUntil(() -> "".equals(JPushInterface.getAlias()), 5000));
    }

    @Test
    public void reviewsAndCreditRules() throws Exception {
        Intent login = login();
        // Four reviews: two at 5 (the first tagged with two tags), one at 3 with no content and
        // one at 1 tagged once.
        comment(deliveredOrder(), 5, "准时送达,态度好", "很快");
        comment(deliveredOrder(), 5, null, "包装完好");
        comment(deliveredOrder(), 3, null, "");
        comment(deliveredOrder(), 1, "态度差", "太慢了");
        Activity home = home(login);
        Activity info = open(home, R.id.img_rider_header_drawer);
        loaded(info);
        Activity credit = open(info, R.id.ll_rider_credit);
        assertEquals(RiderCreditActivity.class, credit.getClass());
        ListView list = (ListView) credit.findViewById(R.id.lv_credit);
        // The score text marks the first list as loaded; the loading dialog must then be closed.
        assertTrue(AppRunner.idleUntil(() -> "70分".equals(text(credit, R.id.txt_score)), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 非常满意: two reviews, newest first; the older one has two tags
        assertEquals(4, list.getAdapter().getCount()); // header and footer
        assertEquals("包装完好", rowText(list, 1, R.id.txt_judge));
        // The older review carries the tags "准时送达,态度好", split into two tag views.
        View tagged = list.getAdapter().getView(2, null, list);
        assertEquals("很快", ((TextView) tagged.findViewById(R.id.txt_judge)).getText().toString());
        com.hhl.library.FlowTagLayout tags = (com.hhl.library.FlowTagLayout) tagged.findViewById(R.id.flowtag);
        assertEquals(2, tags.getChildCount());
        assertEquals("准时送达", ((TextView) tags.getChildAt(0).findViewById(R.id.txt_tag_none_select)).getText().toString());

        // the list loads under the loading dialog (S13)
        press(credit, R.id.rb_normal_satisfy);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The one score-3 review; its empty content is shown as the screen's stock text for a
        // review with no words.
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 3
                && "这个用户很懒,没有填写任何评价内容".equals(rowText(list, 1, R.id.txt_judge)), 5000));
        // The score-1 review, its content as sent.
        tap(credit, R.id.rb_not_satisfy);
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 3
                && "太慢了".equals(rowText(list, 1, R.id.txt_judge)), 5000));

        // The last list must be done loading so its dialog is gone before the next screen opens.
        loaded(credit);
        Activity rules = open(credit, R.id.ll_rider_credit_detail);
        assertEquals(RiderCreditDetailActivity.class, rules.getClass());
        WebView web = (WebView) rules.findViewById(R.id.webView);
        // The page address is set after the screen opens, so the wait is for any load at all
        // before the path is checked.
        assertTrue(AppRunner.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/credit_rule"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row with no recycled view, so what is read is the adapter's current data
        // for that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void inviteRidersAndShops() throws Exception {
        Activity home = home(login());
        int riId = LoginSharePrenceUtil.getRiderId();
        Activity riders = open(home, R.id.ll_invitation_rider);
        assertEquals(RiderInviteRiderActivity.class, riders.getClass());
        ImageView code = (ImageView) riders.findViewById(R.id.img_two_code_r);
        // The QR image is made from the link in the server's reply, so the reply must be in first.
        assertTrue(loaded(riders));
        assertTrue(isQrCode(riders, code));
        assertSharedAndCleaned(riders);

        Activity shops = open(home, R.id.ll_invitation_shop);
        assertEquals(RiderInviteShopActivity.class, shops.getClass());
        ImageView shopCode = (ImageView) shops.findViewById(R.id.img_two_code_r);
        assertTrue(loaded(shops));
        assertTrue(isQrCode(shops, shopCode));
        assertSharedAndCleaned(shops);
        // Both invite screens must have asked the server for their links.
        assertTrue(server.calls("Rider.InviteRider") > 0 && server.calls("Rider.InviteUser") > 0);
        assertTrue(riId > 0);
    }

    /** The image shows the QR code made for the server's link: half the screen wide. */
    private static boolean isQrCode(Activity screen, ImageView image) {
        // Half the screen width in pixels: a 480-pixel wide screen expects a 240-pixel wide
        // bitmap.
        int width = screen.getResources().getDisplayMetrics().widthPixels / 2;
        return image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width;
    }

    /** Share: the QR image is written, the share sheet answers (cancelled) and the image is removed. */
    private void assertSharedAndCleaned(Activity screen) {
        // Share writes the QR image, the share sheet reports cancel, and the image should then be
        // gone from the folder.
        tap(screen, R.id.txt_share_shop);
        assertTrue(toastSays("分享已取消"));
        File folder = new File(IoConstants.IMAGE_FILE_PATH);
        // folder.list returns null for a missing folder, so the folder must exist before counting
        // what is left in it.
        assertTrue(folder.isDirectory());
        String[] left = folder.list((dir, name) -> name.endsWith(".png"));
        assertEquals(0, left.length);
    }

    @Test
    public void settingsFaqFeedbackAboutAndLogOut() throws Exception {
        Activity home = home(login());
        String phone = LoginSharePrenceUtil.getRiderPhone();
        Activity settings = open(home, R.id.ll_settings);
        assertEquals(RiderSettingActivity.class, settings.getClass());

        // Each settings entry opens its own screen above settings; settings itself stays open for
        // the later steps.
        Activity faq = open(settings, R.id.ll_normal_problem);
        assertEquals(UserNormalProblemActivity.class, faq.getClass());
        WebView web = (WebView) faq.findViewById(R.id.webview_normal_problem);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // Only the path is checked; the host is the backend's base address.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/problem"));

        Activity advice = open(settings, R.id.ll_give_advice);
        assertEquals(UserFeedbackAdviceActivity.class, advice.getClass());
        // An empty form is refused before anything is sent.
        tap(advice, R.id.txt_commit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        AppRunner.type(advice, R.id.txt_content, "希望增加夜间订单");
        tap(advice, R.id.txt_commit);
        assertTrue(toastSays("我们已收到您的意见和建议，非常感谢"));
        assertTrue(advice.isFinishing());
        // The latest feedback the server stored.
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals(String.valueOf(LoginSharePrenceUtil.getRiderId()), sent.get("ri_id"));
        // The rider's phone is sent as the name.
        assertEquals(phone, sent.get("name"));
        assertEquals("希望增加夜间订单", sent.get("content"));

        Activity about = open(settings, R.id.ll_about_us);
        assertEquals(UserAboutUsActivity.class, about.getClass());
        // The open cities come from the server, so the wait is for the reply to fill them in.
        assertTrue(AppRunner.idleUntil(() -> text(about, R.id.txt_about_us_open_city).contains("南宁市"), 5000));
        assertTrue(text(about, R.id.txt_about_us_version).startsWith("版本号 : "));

        // Log out from settings ends the same way as from the profile screen, and also clears the
        // stored rider secret and the stored pushes.
        tap(settings, R.id.ll_drop_login);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("注销骑手成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, LoginSharePrenceUtil.getRiderId());
        assertEquals(10, SharepreferenceUtil.getRole());
        assertTrue(android.text.TextUtils.isEmpty(SharepreferenceUtil.getRiderSECRETE(settings)));
        // No stored pushes remain in the local database.
        assertEquals(0, DataSupport.findAll(RiderPushBean.class).size());
        assertTrue(AppRunner.idleUntil(() -> "".equals(JPushInterface.getAlias()), 5000));
    }

    /** The home screen has turned receiving on, both kinds of order drawn on (white text). */
    private boolean receiving(Activity home) {
        // Both order-kind buttons switch to white text once receiving is on; getColor with no
        // theme gives the plain colour resource.
        int white = home.getResources().getColor(R.color.white);
        // True only when the server has receiving on for this rider, both buttons are white and no
        // loading dialog is showing, all within five seconds.
        return AppRunner.idleUntil(() -> "1".equals(rider().accept)
                && ((Button) home.findViewById(R.id.button_curr)).getCurrentTextColor() == white
                && ((Button) home.findViewById(R.id.btn_appointment)).getCurrentTextColor() == white
                && loaded(home), 5000);
    }

    /** A user's order paid in the rider's city: the server pushes it to the receiving rider. */
    private void paidOrderPushed() throws Exception {
        // Counts the pushes already stored, so only a new one counts as arrived.
        int before = DataSupport.findAll(RiderPushBean.class).size();
        // A new user's paid order; the server then pushes it to riders who are receiving.
        paidOrder();
        // The push has arrived once a new row is stored.
        assertTrue(AppRunner.idleUntil(() -> DataSupport.findAll(RiderPushBean.class).size() > before, 5000));
    }

    @Test
    public void messageCentre() throws Exception {
        Activity home = home(login());
        paidOrderPushed();
        paidOrderPushed();
        // Every stored push becomes one row, with no header or footer in this list.
        int stored = DataSupport.findAll(RiderPushBean.class).size();
        Activity msg = open(home, R.id.ll_msg_main);
        assertEquals(RiderMSGActivity.class, msg.getClass());
        ListView list = (ListView) msg.findViewById(R.id.lv_msg);
        assertEquals(stored, list.getAdapter().getCount());
        assertEquals("新订单", rowText(list, 0, R.id.txt_lv_title_msg));
        assertEquals("附近有新订单", rowText(list, 1, R.id.txt_lv_content_msg));
        View bar = msg.findViewById(R.id.ll_bottom_bar);
        // The delete bar only shows in edit mode.
        assertEquals(View.GONE, bar.getVisibility());

        // edit: tick the first row, leave edit mode, come back: nothing is ticked (S27)
        tap(msg, R.id.txt_edit_msg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A row click ticks that row in edit mode.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_msg)).isChecked());
        tap(msg, R.id.txt_edit_msg);
        assertEquals(View.GONE, bar.getVisibility());
        tap(msg, R.id.txt_edit_msg);
        // Leaving edit mode clears the ticks, so the reopened list starts with none ticked.
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_msg)).isChecked());
        tap(msg, R.id.txt_select_delete);
        // Delete with nothing ticked is refused by a toast.
        assertEquals("请选择要删除的项目", ShadowToast.getTextOfLatestToast());

        // delete one row
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        tap(msg, R.id.txt_select_delete);
        assertEquals(stored - 1, list.getAdapter().getCount());
        assertEquals(stored - 1, DataSupport.findAll(RiderPushBean.class).size());
        assertEquals(View.GONE, bar.getVisibility());

        // select all and delete
        tap(msg, R.id.txt_edit_msg);
        // Select all ticks every row, so delete empties the list and the table.
        tap(msg, R.id.txt_select_all);
        tap(msg, R.id.txt_select_delete);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, DataSupport.findAll(RiderPushBean.class).size());
    }

    @Test
    public void refreshLocationWhitelistAndPushTest() throws Exception {
        Activity home = home(login());
        int riId = LoginSharePrenceUtil.getRiderId();
        // The address the home screen shows from its last location, which the refresh screen
        // repeats.
        String address = text(home, R.id.txt_location);
        Activity refresh = open(home, R.id.btn_refresh_location);
        assertEquals(RiderRefreshLocationActivity.class, refresh.getClass());
        assertEquals(address, text(refresh, R.id.txt_loc));

        tap(refresh, R.id.btn_refresh_loc);
        // The first toast is checked right away; the success toast follows after the update
        // completes.
        assertEquals("正在更新定位，请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(toastSays("更新成功"));
        // The same location is reported again, so the shown address does not change.
        assertEquals(address, text(refresh, R.id.txt_loc));

        tap(refresh, R.id.btn_notification);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the system details page for this app, with its package as the data.
        Intent settings = shadowOf(refresh).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + refresh.getPackageName(), settings.getDataString());

        // no battery, Huawei or Xiaomi page resolves here: the app's details page opens
        tap(refresh, R.id.btn_white);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(refresh).getNextStartedActivity().getAction());

        // push test: the alias and tags are set anew and the notice pops up
        tap(refresh, R.id.btn_test);
        // The latest popup shown anywhere in the app.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertEquals(refresh.getString(R.string.rider_push_test_notice), firstText(notice.getContentView()));
        // The alias is rebuilt from the rider id, replacing the empty alias set in setUp.
        assertEquals("RIDER_" + riId, JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().toString(), JPushInterface.getTags().containsAll(java.util.Arrays.asList("南宁市", "接单", "实时单", "预约单", "骑手")));
        // The screen sets result 1060 for the screen that opened it.
        assertEquals(1060, shadowOf(refresh).getResultCode());
        notice.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(notice.isShowing());
        // The test time is stored when the notice is confirmed; the next test within ten minutes
        // reads it.
        assertTrue(refresh.getSharedPreferences("test", 0).getLong("checkTime", 0) > 0);
        // a push from the server reaches the app
        paidOrderPushed();
        // within ten minutes: the wait notice
        tap(refresh, R.id.btn_test);
        PopupWindow wait = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(wait.isShowing());
        assertEquals(refresh.getString(R.string.rider_push_test_time_notice), firstText(wait.getContentView()));
    }

    private static String firstText(View view) {
        // Buttons are TextViews too, so they are skipped to reach the notice text rather than the
        // confirm button.
        if (view instanceof TextView && !(view instanceof Button)) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        // Null when no text view other than a button is found.
        return null;
    }
}
