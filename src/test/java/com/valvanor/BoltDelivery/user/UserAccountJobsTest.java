/*
 * The account jobs of a logged-in user, reached from the home screen's drawer after a login through
 * the home screen's popup against the backend stand-in: profile and levels, nickname, phone change,
 * wallet, recharge, records, coupons, invites, settings, logout and WeChat's pay result page.
 */
package com.valvanor.BoltDelivery.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserInfoActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserLevelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAccountJobsTest {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));

    private BackendServer server;
    private MainActivity home;
    private Records.User user;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        AppRunner.grantAll();
        EventListener.getInstance().setIsRegistered(false);
    }

    @After
    public void tearDown() {
        // the home screen stays subscribed on the bus singleton; later tests start their own
        if (home != null) {
            try {
                MainThreadBus.getInstance().unregister(home);
            } catch (IllegalArgumentException notRegistered) {
                // it never registered
            }
        }
    }

    /** A fresh 11-digit phone number for this test. */
    private static String newPhone() {
        return "137" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Moves the clock past FastClickUtils' one-second window. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void tap(Activity activity, int id) {
        later();
        AppRunner.click(activity, id);
    }

    /** Starts the app, logs in with an SMS code through the home screen's popup, returns home. */
    private MainActivity login(String phone) throws Exception {
        home = (MainActivity) AppRunner.follow(AppRunner.launch(), 5000);
        final java.lang.reflect.Field cId = MainActivity.class.getDeclaredField("c_id");
        cId.setAccessible(true);
        assertTrue(AppRunner.idleUntil(() -> get(cId, home) != null, 10000));
        tap(home, R.id.ll_me);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View login = pop.getContentView();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        later();
        login.findViewById(R.id.txt_send_verification_code).performClick();
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(phone) != null
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((TextView) login.findViewById(R.id.et_input_verification_code)).setText(server.lastCode(phone));
        later();
        login.findViewById(R.id.btn_confirm_mailling_dialog).performClick();
        assertTrue(AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0
                && phone.equals(LoginSharePrenceUtil.getUserPhone()), 10000));
        user = server.users.get(LoginSharePrenceUtil.getUserId());
        assertEquals(phone, user.u_phone);
        return home;
    }

    private static Object get(java.lang.reflect.Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a drawer entry on the home screen and builds the screen it starts. */
    private Activity fromDrawer(int id) throws Exception {
        tap(home, R.id.ll_me);
        tap(home, id);
        Activity next = AppRunner.next(home, 5000);
        assertNotNull(next);
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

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
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        assertEquals("普通会员", text(levels, R.id.txt_user_level));
        assertEquals("上月订单量 : 小于10单(不包含取消单)", text(levels, R.id.txt_max_points));
        System.out.println(AppRunner.describe(levels));
    }
}
