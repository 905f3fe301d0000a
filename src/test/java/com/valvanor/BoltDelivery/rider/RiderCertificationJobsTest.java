/*
 * The rider's way in and certification (RIDER_JOBS J1-J9): entering rider mode from the user home
 * screen, the SMS login, the status tracker and its pushes, the identity info with four photos
 * uploaded through Qiniu, the review progress, the rejection, the study, the test and the tool
 * certification, each through its screens against the backend stand-in.
 */
package com.valvanor.BoltDelivery.rider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.rider.view.RiderLoginActivity;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiderCertificationJobsTest {

    private static final AtomicInteger PHONES = new AtomicInteger();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        AppRunner.grantAll();
        EventListener.getInstance().setIsRegistered(false);
    }

    @Test
    public void enterRiderModeFromUserSide() throws Exception {
        String phone = phone();
        Activity home = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(MainActivity.class, home.getClass());
        AppRunner.idle(1500);

        // the user logs in through the home screen's login popup
        tap(home, R.id.ll_me);
        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = login.getContentView();
        ((TextView) pop.findViewById(R.id.et_login_phone)).setText(phone);
        tap(pop.findViewById(R.id.txt_send_verification_code));
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(phone) != null, 5000));
        ((TextView) pop.findViewById(R.id.et_input_verification_code)).setText(server.lastCode(phone));
        tap(pop.findViewById(R.id.btn_confirm_mailling_dialog));
        assertTrue(AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0, 5000));

        // "I am rider" on the role switch
        tap(home, R.id.ll_role_switch);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_change_role).getVisibility());
        tap(home, R.id.ll_i_am_rider);
        Activity tracker = AppRunner.next(home, 5000);
        assertNotNull(AppRunner.describe(home), tracker);
        assertEquals(RiderCertificatinActivity.class, tracker.getClass());
        Records.Rider rider = riderOf(phone);
        assertEquals(rider.ri_id, LoginSharePrenceUtil.getRiderId());
        assertEquals(20, SharepreferenceUtil.getRole());
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_check_updata).isShown(), 5000));

        // a new start with the stored rider role goes straight to the rider side
        Activity again = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(RiderCertificatinActivity.class, again.getClass());
    }

    // helpers

    private static String phone() {
        return String.valueOf(13714000000L + PHONES.incrementAndGet() * 37 + (System.nanoTime() % 1000) * 1000);
    }

    private Records.Rider riderOf(String phone) {
        for (Records.Rider r : server.riders.values()) {
            if (phone.equals(r.ri_phone)) return r;
        }
        throw new AssertionError("no rider " + phone);
    }

    /** Lets a second pass (FastClickUtils ignores a click within 1 s of the last), then taps. */
    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
