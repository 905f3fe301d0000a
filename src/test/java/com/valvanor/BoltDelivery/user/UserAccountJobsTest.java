/*
 * The account jobs of a logged-in user, reached from the home screen's drawer after a login through
 * the home screen's popup against the backend stand-in: profile and levels, nickname, phone change,
 * wallet, recharge, records, coupons, invites, settings, logout and WeChat's pay result page.
 */
package com.valvanor.BoltDelivery.user;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvanor.BoltDelivery.user.view.activity.SettingActivity;
import com.valvanor.BoltDelivery.user.view.activity.UpdateUserAliaActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserAboutUsActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserBindPhoneActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCertificationPhoneActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCouponActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCouponDetailActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserFeedbackAdviceActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserInfoActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserInviteRiderActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserInviteShopActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserLevelActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserMyWalletActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserNormalProblemActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserRechargeAccountActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserTransactiondetailsActivity;
import com.valvanor.BoltDelivery.wxapi.WXPayEntryActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Drives each account job of a logged-in user end to end under Robolectric. Every test first logs
 * in through the home screen's popup with the SMS code read back from the BackendServer, then
 * opens a screen, mostly from the drawer, and checks its texts, toasts and dialogs against the
 * server's records. The fields server, home and user are set by setUp and login and shared by the
 * helpers, so login must run before fromDrawer, signed or paidOrder. Taps go through tap, which
 * first moves the main looper past the app's one-second click guard and clears old toasts, so a
 * toast check sees only what the last tap produced. Balances and coupons are written straight into
 * the server's maps to set up a case.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountJobsTest {


    /**
     * A new server comes from setUp for each test; tests read its users, coupons, feedback and
     * per-service call counters, and credit balances into it.
     */
    private BackendServer server;
    /**
     * Set by login; fromDrawer opens the drawer on this screen and taps its entries.
     */
    private MainActivity home;
    /**
     * The server's record of the logged-in user, looked up by the id the app saved. Tests read its
     * fields again after an action, such as u_nick_name or u_phone, to see what the server stored.
     */
    private Records.User user;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshStart();
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        AppRunner.settle();
    }

    /** A fresh 11-digit phone number for this test. */
    private static String newPhone() {
        return AppRunner.newPhone();
    }

    /** Moves the clock past FastClickUtils' one-second window. */
    private static void later() {
        // idleFor runs the main looper's due tasks while moving its clock 1100 ms, 100 ms past the
        // one-second window, so the next click is not taken as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Taps a view a second after the last tap; toasts from before are forgotten. */
    private static void tap(Activity activity, int id) {
        later();
        // The reset comes after the wait, so toasts shown by tasks that ran during the wait are
        // dropped too.
        ShadowToast.reset();
        AppRunner.click(activity, id);
    }

    /** Starts the app, logs in with an SMS code through the home screen's popup, returns home. */
    private MainActivity login(String phone) throws Exception {
        // next waits up to 10 s for the screen the launcher starts and takes it as the home
        // screen.
        home = (MainActivity) AppRunner.next(AppRunner.launch(), 10000);
        // The login is held back until the home screen has set its private c_id field, read here
        // by reflection because it has no accessor.
        final java.lang.reflect.Field cId = MainActivity.class.getDeclaredField("c_id");
        cId.setAccessible(true);
        assertTrue(AppRunner.idleUntil(() -> get(cId, home) != null, 10000));
        // With no user logged in, tapping ll_me shows the login popup, taken as the application's
        // latest popup window.
        tap(home, R.id.ll_me);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View login = pop.getContentView();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        // Each button press is preceded by later(), because a press inside the click window would
        // be ignored.
        later();
        login.findViewById(R.id.txt_send_verification_code).performClick();
        // Both conditions must hold: the server has issued a code for this phone and the
        // send-success toast has appeared; the code is then typed from server.lastCode.
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(phone) != null
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((TextView) login.findViewById(R.id.et_input_verification_code)).setText(server.lastCode(phone));
        later();
        login.findViewById(R.id.btn_confirm_mailling_dialog).performClick();
        // The login counts as done once the saved user id is positive and the saved phone equals
        // the typed one; the logout tests show the id going back to -1.
        assertTrue(AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0
                && phone.equals(LoginSharePrenceUtil.getUserPhone()), 10000));
        user = server.users.get(LoginSharePrenceUtil.getUserId());
        assertEquals(phone, user.u_phone);
        return home;
    }

    /** The invite's QR code (built from the server's reply) has replaced the layout's placeholder image. */
    private static boolean qrCode(ImageView view) {
        // True only once an image is set and it was not created from the user_qr_code resource, so
        // the layout's placeholder never passes.
        return view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.user_qr_code;
    }

    /**
     * Wraps the checked IllegalAccessException so the reflective read can be used inside an
     * idleUntil lambda.
     */
    private static Object get(java.lang.reflect.Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a drawer entry on the home screen and builds the screen it starts. */
    private Activity fromDrawer(int id) throws Exception {
        // The first tap opens the drawer and the second taps the entry; both go through tap, so
        // each clears the click window first.
        tap(home, R.id.ll_me);
        tap(home, id);
        // Waits up to 5 s for the activity the entry starts; a null result fails the test here
        // rather than later.
        Activity next = AppRunner.next(home, 5000);
        assertNotNull(next);
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a toast with this text was shown since the last tap. */
    private static boolean toast(String text) {
        // showedToast looks at every toast since the last reset, not just the latest, so a screen
        // that shows two toasts after one tap still passes either check.
        return ShadowToast.showedToast(text);
    }

    /** The texts of each row of a list, without its header and footer. */
    private static List<String> rows(ListView list) {
        // Header and footer views sit in a HeaderViewListAdapter; unwrapping it makes the loop
        // count data rows only.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet gives an empty result.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // getView with a null convertView builds each row afresh from the adapter's data, so
            // rows off screen are read too.
            collect(adapter.getView(i, null, list), texts);
            // Texts are joined with single spaces in view order, which is why the expected rows
            // hold spaces between the label, the separator and the rule.
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Anything not VISIBLE, invisible or gone, is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out so they add no extra spaces to the joined row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The confirm or cancel button of the dialog on top. */
    private static void dialogButton(int which) {
        // Assumes the dialog on top is the support AlertDialog, as the logout and phone-binding
        // dialogs are here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        later();
        dialog.getButton(which).performClick();
        // Running the looper lets the work posted by the button finish before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed request of the logged-in user, as the app's screens sign them; returns data.info. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> signed(String service, String... kv) throws Exception {
        // Builds u_id and the user's id first, then the caller's pairs; kv must hold key and value
        // pairs. For signed("Pay.Balance", "code", c) the form is u_id, id, code, c.
        String[] form = new String[kv.length + 2];
        form[0] = "u_id";
        form[1] = String.valueOf(user.u_id);
        System.arraycopy(kv, 0, form, 2, kv.length);
        // The form is signed with the user's u_secret; only the reply's info entry goes back.
        return (Map<String, Object>) AppRunner.signedOk(user.u_secret, service, form).get("info");
    }

    /** An order created and paid from the balance as the home screen sends it; returns its code. */
    @SuppressWarnings("unchecked")
    private String paidOrder() throws Exception {
        // give_address is a JSON array with one receiver, given a fresh phone each time.
        String give = "[{\"oga_name\":\"收件人\",\"oga_phone\":\"" + AppRunner.newPhone() + "\",\"oga_address\":\"1号\","
                + "\"oga_map_address\":\"民族大道\",\"oga_latitude\":\"22.82\",\"oga_longtitude\":\"108.37\"}]";
        Map<String, Object> order = (Map<String, Object>) signed("Order.Create", "c_id", user.c_id, "type", "1",
                "appointment_type", "0", "appointment_time", "0", "weight", "1", "distance", "2", "give_time", "30",
                "goods_type", "文件", "get_name", "寄件人", "get_phone", user.u_phone, "get_address", "2号",
                "get_map_address", "朝阳广场", "get_latitude", "22.81", "get_longtitude", "108.36",
                "give_address", give).get("order");
        // The code is read from the order object inside the reply's info.
        String code = (String) order.get("code");
        // The balance pays the order, so callers credit enough first: transactionRecordsInFourTabs
        // credits 5000 and 8000, and each paid order then shows as 10.0.
        signed("Pay.Balance", "code", code);
        return code;
    }

    /**
     * A new user's profile shows the lowest level, and the level screen lists the server's three
     * tiers.
     */
    @Test
    public void profileAndLevelList() throws Exception {
        login(newPhone());
        Activity info = fromDrawer(R.id.img_user_header_drawer);
        assertEquals(UserInfoActivity.class, info.getClass());
        assertTrue(AppRunner.idleUntil(() -> text(info, R.id.txt_user_level_user_info).equals("用户等级: 普通会员"), 10000));
        assertEquals(user.u_phone, text(info, R.id.txt_user_phone_user_info));

        tap(info, R.id.ll_level_user_user_info);
        Activity levels = AppRunner.next(info, 5000);
        assertEquals(UserLevelActivity.class, levels.getClass());
        ListView list = levels.findViewById(R.id.lv_level);
        // Waiting for three rows waits for the server's reply to fill the list.
        assertTrue(AppRunner.idleUntil(() -> rows(list).size() == 3, 10000));
        assertEquals("普通会员", text(levels, R.id.txt_user_level));
        assertEquals("上月订单量 : 小于10单(不包含取消单)", text(levels, R.id.txt_max_points));
        assertEquals(Arrays.asList("普通会员 : 用户积分≧0分且≦10分  暂无优惠", "白银会员 : 用户积分≧10分且≦30分  享95折",
                "黄金会员 : 用户积分≧30分且≦100000分  减免3.0元"), rows(list));
    }

    @Test
    public void changeNickname() throws Exception {
        login(newPhone());
        tap(home, R.id.ll_me);
        tap(home, R.id.img_user_header_drawer);
        // The info screen is built here with setup() instead of through fromDrawer so its
        // controller is kept and can be paused and resumed later.
        ActivityController<UserInfoActivity> infoScreen = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        UserInfoActivity info = infoScreen.get();
        tap(info, R.id.ll_user_name_user_info);
        Activity alia = AppRunner.next(info, 5000);
        assertEquals(UpdateUserAliaActivity.class, alia.getClass());

        // an empty name is not sent
        int edits = server.calls("User.EditNickName");
        tap(alia, R.id.btn_confirm_update_user_alia);
        // 500 ms gives a request time to reach the server had one been sent.
        AppRunner.idle(500);
        assertEquals(edits, server.calls("User.EditNickName"));

        AppRunner.type(alia, R.id.et_update_user_alia, "小闪");
        tap(alia, R.id.btn_confirm_update_user_alia);
        // A successful edit closes the nickname screen.
        assertTrue(AppRunner.idleUntil(alia::isFinishing, 10000));
        assertTrue(toast("修改昵称成功"));
        assertEquals("小闪", user.u_nick_name);
        // The info screen is paused and resumed, as on returning to it, before the shown name is
        // read.
        infoScreen.pause().resume();
        assertEquals("小闪", text(info, R.id.txt_user_alia_user_info));
    }

    @Test
    public void changePhoneVerifyOldBindNew() throws Exception {
        String old = newPhone();
        String fresh = newPhone();
        login(old);
        Activity info = fromDrawer(R.id.img_user_header_drawer);
        tap(info, R.id.ll_updata_user_phone_user_info);
        Activity verify = AppRunner.next(info, 5000);
        assertEquals(UserCertificationPhoneActivity.class, verify.getClass());
        assertEquals(old, text(verify, R.id.txt_phone_num_c));
        // The code from the login is kept so a newly issued code can be told apart by inequality.
        String loginCode = server.lastCode(old);
        tap(verify, R.id.txt_send_verification_code);
        assertTrue(AppRunner.idleUntil(() -> !loginCode.equals(server.lastCode(old)) && toast("验证码发送成功"), 10000));
        // After sending, the button shows a countdown ending in the resend text instead of its
        // label.
        assertTrue(text(verify, R.id.txt_send_verification_code).endsWith("秒后可重发"));

        // a code of the wrong length is caught on the screen
        AppRunner.type(verify, R.id.et_verification_code_updata_phone, "12");
        tap(verify, R.id.btn_confirm_update_user_phone);
        assertTrue(toast("验证码输入错误"));

        AppRunner.type(verify, R.id.et_verification_code_updata_phone, server.lastCode(old));
        // The click goes straight to performClick here, so the toast reset has to be done by hand
        // after the wait.
        later();
        ShadowToast.reset();
        // a reply of sms 0 (code refused) ends the loading state before the real reply comes
        verify.findViewById(R.id.btn_confirm_update_user_phone).performClick();
        ((UserCertificationPhoneActivity) verify).verifyCodeSuccess(new UpdatePhoneResultInfo());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server's reply to the click still opens the bind screen within 10 s and finishes the
        // verify screen.
        Activity bind = AppRunner.next(verify, 10000);
        assertEquals(UserBindPhoneActivity.class, bind.getClass());
        assertTrue(toast("验证当前账户手机号成功"));
        assertTrue(verify.isFinishing());

        AppRunner.type(bind, R.id.et_bind_phone_num, fresh);
        tap(bind, R.id.txt_send_verification_code);
        // The new number gets its own code on the server, which is typed below.
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(fresh) != null && toast("验证码发送成功"), 10000));
        AppRunner.type(bind, R.id.et_verification_code_updata_phone, server.lastCode(fresh));
        tap(bind, R.id.btn_confirm_update_user_phone);
        // the reply's message dialog (not the loading dialog shown while the server answers)
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && fresh.equals(user.u_phone), 10000));
        assertEquals("绑定新手机号成功",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Confirming the message dialog finishes the bind screen; the new number must then be in
        // both the saved phone and the saved login info.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bind.isFinishing());
        assertEquals(fresh, LoginSharePrenceUtil.getUserPhone());
        assertEquals(fresh, LoginSharePrenceUtil.getUserLoginInfo().getU_phone());
    }

    /**
     * A new user holds one coupon, so the count reads 1.
     */
    @Test
    public void walletOverview() throws Exception {
        login(newPhone());
        // Balances are in cents: 12550 shows as 125.5 once divided by 100, with no trailing zero.
        server.credit(user.u_id, 12550);
        Activity wallet = fromDrawer(R.id.ll_my_wallet);
        assertEquals(UserMyWalletActivity.class, wallet.getClass());
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_user_account).equals("125.5"), 10000));
        assertEquals("1 张 ", text(wallet, R.id.txt_coupon_num));
    }

    @Test
    public void rechargeByOfferOrTypedAmount() throws Exception {
        login(newPhone());
        Activity wallet = fromDrawer(R.id.ll_my_wallet);
        // A new user's balance shows 0.0.
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_user_account).equals("0.0"), 10000));
        tap(wallet, R.id.txt_recharge_account_money);
        Activity recharge = AppRunner.next(wallet, 5000);
        assertEquals(UserRechargeAccountActivity.class, recharge.getClass());
        // Each offer button shows the amount, a blank line and the bonus; waiting on the third
        // waits for the server's offers.
        assertTrue(AppRunner.idleUntil(() -> text(recharge, R.id.rb_three).equals("500.0\n\n送100.0"), 10000));
        assertEquals("100.0\n\n送10.0", text(recharge, R.id.rb_one));
        assertEquals("200.0\n\n送30.0", text(recharge, R.id.rb_two));
        assertEquals(user.u_phone, text(recharge, R.id.txt_phone_rechanger));

        // With no amount and no offer chosen, confirming only shows a toast.
        tap(recharge, R.id.btn_confirm_recharge);
        assertTrue(toast("请输入金额或选中一种充值方案"));
        // an offer tapped within a second of the last click is not taken, nor shown as taken
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRunner.click(recharge, R.id.rb_one);
        assertFalse(((RadioButton) recharge.findViewById(R.id.rb_one)).isChecked());
        tap(recharge, R.id.rb_two);
        tap(recharge, R.id.btn_confirm_recharge);
        assertTrue(toast("请选择支付方式"));
        // Again inside the window: rb_two must stay the chosen offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRunner.click(recharge, R.id.rb_one);
        assertTrue(((RadioButton) recharge.findViewById(R.id.rb_two)).isChecked());

        // an offer by Alipay: the billing stand-in answers unpaid
        int ali = server.calls("Pay.Ali");
        tap(recharge, R.id.cb_alipay);
        tap(recharge, R.id.btn_confirm_recharge);
        assertTrue(AppRunner.idleUntil(() -> toast("支付失败"), 10000));
        // Exactly one Pay.Ali call was made for the Alipay attempt.
        assertEquals(ali + 1, server.calls("Pay.Ali"));

        // a typed amount by WeChat, which is not installed here
        int wechat = server.calls("Pay.Wechat");
        // The amount field accepts digits only.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((TextView) recharge.findViewById(R.id.et_money)).getInputType());
        AppRunner.type(recharge, R.id.et_money, "30");
        tap(recharge, R.id.cb_wechat_pay);
        // Choosing WeChat clears the Alipay box; the two payment choices exclude each other.
        assertTrue(!((CheckBox) recharge.findViewById(R.id.cb_alipay)).isChecked());
        tap(recharge, R.id.btn_confirm_recharge);
        assertTrue(AppRunner.idleUntil(() -> toast("没有安装微信，无法支付"), 10000));
        assertEquals(wechat + 1, server.calls("Pay.Wechat"));
        // Neither payment attempt credited the balance.
        assertEquals(0, user.money);
    }

    /**
     * Each of the four record tabs shows its own rows from the server.
     */
    @Test
    public void transactionRecordsInFourTabs() throws Exception {
        login(newPhone());
        // 5000 and 8000 cents give 130 yuan, enough for the two orders paid and refunded below.
        server.credit(user.u_id, 5000);
        server.credit(user.u_id, 8000);
        signed("Order.Refund", "code", paidOrder());
        signed("Order.Refund", "code", paidOrder());
        Activity wallet = fromDrawer(R.id.ll_my_wallet);
        // This wait is not asserted; it only lets the wallet load before its records entry is
        // tapped.
        AppRunner.idleUntil(() -> !text(wallet, R.id.txt_user_account).isEmpty(), 10000);
        tap(wallet, R.id.ll_transcation_details);
        Activity records = AppRunner.next(wallet, 5000);
        assertEquals(UserTransactiondetailsActivity.class, records.getClass());
        ListView list = records.findViewById(R.id.lv_transcation_detail);

        // consumption: two orders paid from the balance (time, pay type, yuan)
        assertTrue(AppRunner.idleUntil(() -> rows(list).size() == 2, 10000));
        for (String row : rows(list)) {
            // Each consumption row starts with the balance pay type text, has two more fields and
            // ends with 10.0, the cost of each order.
            assertTrue(row, row.matches("余额 \\S+ \\S+ 10\\.0"));
        }
        tap(records, R.id.rb_recharge_record);
        // Recharges are listed newest first: 80.0 from the second credit, then 50.0 from the
        // first.
        assertTrue(AppRunner.idleUntil(() -> rows(list).size() == 2 && rows(list).get(0).endsWith(" 80.0"), 10000));
        assertTrue(rows(list).get(1).endsWith(" 50.0"));
        tap(records, R.id.rb_refund_record);
        // The refund tab shows the list again after it was hidden, with both refunded orders at
        // 10.0.
        assertTrue(AppRunner.idleUntil(() -> list.getVisibility() == View.VISIBLE && rows(list).size() == 2, 10000));
        assertTrue(rows(list).get(0).endsWith(" 10.0"));
        tap(records, R.id.rb_punishment);
        // Also waiting for the penalties request to reach the server makes the empty state come
        // from that reply.
        assertTrue(AppRunner.idleUntil(() -> records.findViewById(R.id.txt_no_refund_record).getVisibility() == View.VISIBLE
                && server.calls("User.GetPenalties") > 0, 10000));
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The wallet counts the granted coupon, and the coupon list and rules page show both coupons
     * and the server's rules page.
     */
    @Test
    public void myCouponsAndCouponRules() throws Exception {
        login(newPhone());
        // the operator grants a second coupon: 10 yuan off orders of 50 yuan
        Records.Coupon coupon = new Records.Coupon();
        // uc_id is the key in the server's coupon map, so prefixing the user id keeps it apart
        // from other users' grants.
        coupon.uc_id = "op" + user.u_id;
        coupon.ct_id = "2";
        coupon.ct_code = "满减券";
        coupon.ct_coupon_type = "2";
        coupon.u_id = user.u_id;
        // Amounts are in cents: 1000 shows as ¥10.0 and the 5000 threshold as 满50.0元.
        coupon.ct_money = 1000;
        coupon.ct_order_money = 5000;
        // Times are in seconds: the coupon started a minute ago and ends 86400 s, one day, after
        // that.
        coupon.start = System.currentTimeMillis() / 1000 - 60;
        coupon.end = coupon.start + 86400;
        server.coupons.put(coupon.uc_id, coupon);

        Activity wallet = fromDrawer(R.id.ll_my_wallet);
        assertTrue(AppRunner.idleUntil(() -> text(wallet, R.id.txt_coupon_num).equals("2 张 "), 10000));
        tap(wallet, R.id.ll_coupon);
        Activity coupons = AppRunner.next(wallet, 5000);
        assertEquals(UserCouponActivity.class, coupons.getClass());
        ListView list = coupons.findViewById(R.id.lv_coupon);
        assertTrue(AppRunner.idleUntil(() -> rows(list).size() == 2, 10000));
        String all = rows(list).toString();
        assertTrue(all, all.contains("¥5.0 新用户专享券") && all.contains("¥10.0 满减券") && all.contains("满50.0元 未使用"));

        tap(coupons, R.id.ll_coupon_title);
        Activity rules = AppRunner.next(coupons, 5000);
        assertEquals(UserCouponDetailActivity.class, rules.getClass());
        WebView web = rules.findViewById(R.id.webview);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // The rules URL is the server's base URL with its /2.1/ segment swapped for
        // /pages/coupon_rule.
        assertEquals(server.baseUrl().replace("/2.1/", "/pages/coupon_rule"), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Both invite screens replace the placeholder with a QR code from the server's reply, and
     * sharing shows the cancelled toast.
     */
    @Test
    public void inviteRiderAndMerchant() throws Exception {
        login(newPhone());
        Activity rider = fromDrawer(R.id.ll_invitation_rider);
        assertEquals(UserInviteRiderActivity.class, rider.getClass());
        ImageView riderCode = rider.findViewById(R.id.img_two_code);
        assertTrue(AppRunner.idleUntil(() -> qrCode(riderCode), 10000));
        tap(rider, R.id.txt_share);
        assertTrue(AppRunner.idleUntil(() -> toast("分享已取消"), 5000));
        rider.finish();

        Activity shop = fromDrawer(R.id.ll_invitation_shop);
        assertEquals(UserInviteShopActivity.class, shop.getClass());
        ImageView shopCode = shop.findViewById(R.id.img_two_code);
        assertTrue(AppRunner.idleUntil(() -> qrCode(shopCode), 10000));
        // The merchant invite's QR code follows at least one User.InviteMerchant request.
        assertTrue(server.calls("User.InviteMerchant") > 0);
        tap(shop, R.id.txt_share_shop);
        assertTrue(AppRunner.idleUntil(() -> toast("分享已取消"), 5000));
    }

    /**
     * The settings screen leads to feedback, common problems and about us; each is checked against
     * what the server stores or serves.
     */
    @Test
    public void settingsFeedbackProblemsAboutUs() throws Exception {
        login(newPhone());
        Activity settings = fromDrawer(R.id.ll_settings);
        assertEquals(SettingActivity.class, settings.getClass());

        tap(settings, R.id.ll_give_advice);
        Activity advice = AppRunner.next(settings, 5000);
        assertEquals(UserFeedbackAdviceActivity.class, advice.getClass());
        tap(advice, R.id.txt_commit);
        // An empty feedback is refused on the screen with a toast.
        assertTrue(toast("请填写反馈内容"));
        ((TextView) advice.findViewById(R.id.txt_content)).setText("希望增加夜间配送");
        tap(advice, R.id.txt_commit);
        assertTrue(AppRunner.idleUntil(advice::isFinishing, 10000));
        assertTrue(toast("我们已收到您的意见和建议，非常感谢"));
        // The newest feedback is the last entry of the server's list.
        Map<String, String> last = server.feedback.get(server.feedback.size() - 1);
        assertEquals("希望增加夜间配送", last.get("content"));
        // The feedback is sent with the user's phone in its name field.
        assertEquals(user.u_phone, last.get("name"));

        tap(settings, R.id.ll_normal_problem);
        Activity problems = AppRunner.next(settings, 5000);
        assertEquals(UserNormalProblemActivity.class, problems.getClass());
        WebView web = problems.findViewById(R.id.webview_normal_problem);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // Built like the coupon rules URL, with /pages/problem in place of /2.1/.
        assertEquals(server.baseUrl().replace("/2.1/", "/pages/problem"), shadowOf(web).getLastLoadedUrl());

        tap(settings, R.id.ll_about_us);
        Activity about = AppRunner.next(settings, 5000);
        assertEquals(UserAboutUsActivity.class, about.getClass());
        assertTrue(AppRunner.idleUntil(() -> !text(about, R.id.txt_about_us_open_city).isEmpty(), 10000));
        // The opened cities come from the server's reply, joined in the order given.
        assertEquals("已开通城市 : 北京市、广州市、南宁市、上海市", text(about, R.id.txt_about_us_open_city));
        assertTrue(text(about, R.id.txt_about_us_version).startsWith("版本号 : "));
    }

    /**
     * Cancelling the logout dialog keeps the user logged in; confirming clears the saved id and
     * phone, finishes settings, restarts the home screen and clears the push alias.
     */
    @Test
    public void logOutFromSettings() throws Exception {
        login(newPhone());
        Activity settings = fromDrawer(R.id.ll_settings);
        tap(settings, R.id.ll_drop_login);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(LoginSharePrenceUtil.getUserId() > 0);

        tap(settings, R.id.ll_drop_login);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast("注销用户成功"));
        assertTrue(settings.isFinishing());
        assertEquals(-1, LoginSharePrenceUtil.getUserId());
        assertEquals(null, LoginSharePrenceUtil.getUserPhone());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The alias is cleared after the logout screen has finished, so it is awaited rather than
        // read at once.
        assertTrue(AppRunner.idleUntil(() -> "".equals(JPushInterface.getAlias()), 5000));
    }

    /**
     * The profile screen's logout button leads to the same logout as settings.
     */
    @Test
    public void logOutFromProfile() throws Exception {
        login(newPhone());
        Activity info = fromDrawer(R.id.img_user_header_drawer);
        tap(info, R.id.btn_drop_login_user_info);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast("注销用户成功"));
        assertTrue(info.isFinishing());
        assertEquals(-1, LoginSharePrenceUtil.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** The intent WeChat starts the pay result page with. */
    private static Intent weChatResult(int errCode) {
        // The PayResp's errCode is written into the bundle by toBundle, which becomes the intent's
        // extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // content and sdk are kept in locals because the same values go both into their own extras
        // and into the checksum extra's call.
        String content = "weixin://sendresp?appid=wxlocal";
        int sdk = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    /**
     * Each errCode gives its own text on the pay result page, and the page finishes itself; only
     * the paid result reaches the home screen.
     */
    @Test
    public void weChatPayResultPostedOnBus() throws Exception {
        login(newPhone());
        // the home screen below is the registered subscriber: it hears a paid result
        ShadowToast.reset();
        Activity paid = AppRunner.build(weChatResult(0));
        // 300 ms lets the page's posted work and the event to the home screen run.
        AppRunner.idle(300);
        assertEquals("微信支付成功", text(paid, R.id.txt_wx_result));
        assertTrue(paid.isFinishing());
        assertTrue(toast("微信支付成功"));
        // The second toast is the home screen's, heard from the bus after the page's own.
        assertTrue(toast("付款成功"));

        ShadowToast.reset();
        Activity cancelled = AppRunner.build(weChatResult(-2));
        AppRunner.idle(300);
        assertEquals("用户取消支付", text(cancelled, R.id.txt_wx_result));
        assertTrue(cancelled.isFinishing());
        // A cancelled payment produces no toast from the home screen.
        assertTrue(!toast("付款成功"));

        Activity failed = AppRunner.build(weChatResult(-1));
        AppRunner.idle(300);
        assertEquals("微信支付错误,请重试", text(failed, R.id.txt_wx_result));
    }
}
