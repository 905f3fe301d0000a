/*
 * Rider jobs, part 1: the home dashboard and its status gate, the receive switch and order modes
 * with their push tags, the position upload of the location service, an order push with its
 * floating grab window, the waiting list and grabbing, the order detail with its route and
 * navigation, and the pickup code.
 */
package com.valvanor.BoltDelivery.rider;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.rider.view.RiderLoginActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.rider.view.RiderWaitingOrderListActivity;
import com.valvanor.BoltDelivery.rider.view.RiderWaitingOrderListInfoActivity;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.FolderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import backend.Records;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiderGrabJobsTest {

    /**
     * Backend created fresh for each test by AppRunner.freshStart; tests read and change its rider
     * and order records directly and count how many times each service was called.
     */
    private BackendServer server;
    /**
     * Device location property as it stood before the test, put back in tearDown because
     * locationUpload moves the device by rewriting that property.
     */
    private String here;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh app and backend with every permission granted, so no state
        // or permission prompt carries over between tests.
        server = AppRunner.freshStart();
        AppRunner.grantAll();
        here = System.getProperty("boltdelivery.location");
        // bindService creates and binds the app's own service, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
        // Reports the draw-over-other-apps permission as granted; grabWindow looks for the
        // floating grab view among the window manager's views.
        ShadowSettings.setCanDrawOverlays(true);
        // the device can play the bundled order sound
        android.net.Uri sound = android.net.Uri.parse("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.custom_message);
        // The media info gives the sound a 1000 ms length and no preparation delay, so the media
        // player shadow accepts that data source when it is played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // no alias or tags left from an earlier test's rider
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", Collections.<String>emptySet(),
                (code, alias, tags) -> { });
    }

    @After
    public void tearDown() {
        // Runs AppRunner.settle, then undoes both system properties changed by setUp and
        // locationUpload so the next test starts with real-service binding off and the original
        // device position.
        AppRunner.settle();
        System.clearProperty("robolectric.bindRealServices");
        System.setProperty("boltdelivery.location", here);
    }

    /**
     * The app starts (the welcome screen caches the city list, when asked), then the rider logs in
     * by SMS code and lands on the rider home.
     */
    private ActivityController<RiderMainActivity> riderHome(String phone, boolean cityList) throws Exception {
        // With cityList, the welcome screen is launched and the test waits up to 10 s for it to
        // start its next activity; homeDashboard passes false to see the home without a cached
        // city list.
        if (cityList) {
            Activity welcome = AppRunner.launch();
            assertTrue(AppRunner.idleUntil(() -> shadowOf(welcome).getNextStartedActivity() != null, 10000));
        }
        // The login screen is started directly with city id 37 and a fixed longitude and latitude
        // as extras; locationUpload later expects that city id on the server's rider record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderLoginActivity.class)
                .putExtra("c_id", "37").putExtra("long", "108.3352").putExtra("lati", "22.8227");
        Activity login = AppRunner.build(intent);
        AppRunner.type(login, R.id.et_rider_phone, phone);
        AppRunner.click(login, R.id.txt_send_verification_code);
        // The code is typed only after the send-success toast, because server.lastCode reads the
        // code the backend generated for this phone.
        assertTrue(AppRunner.idleUntil(() -> toasted("验证码发送成功"), 5000));
        AppRunner.type(login, R.id.et_verification_code_user_phone, server.lastCode(phone));
        // AppRunner.advance moves on 1.1 s before the login tap; the tests do the same before most
        // taps on the app's buttons.
        AppRunner.advance(1100);
        AppRunner.click(login, R.id.btn_confirm_rider_phone_login);
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        AppRunner.idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);
        assertNotNull(started[0]);
        assertEquals(RiderMainActivity.class.getName(), started[0].getComponent().getClassName());
        // Builds the home from the exact intent login started, so its extras carry over, and runs
        // it through create, start and resume with setup().
        return Robolectric.buildActivity(RiderMainActivity.class, started[0]).setup();
    }

    /** The rider home once receiving is on with both order modes (the first load turns them on). */
    private RiderMainActivity receivingHome(String phone, int riId) throws Exception {
        // Counted before the home exists, so the wait below needs at least one new position upload
        // made by this home.
        int uploads = server.calls("Rider.UpdatePosition");
        RiderMainActivity home = riderHome(phone, true).get();
        // The server's record is read live, so the wait sees accept, immediately and appointment
        // turn to "1" as the home's requests land; every condition must hold together within 10 s.
        Records.Rider r = server.riders.get(riId);
        // both order modes' replies have reached the screen (they come in either order)
        assertTrue(AppRunner.idleUntil(() -> "1".equals(r.accept) && "1".equals(r.immediately)
                && "1".equals(r.appointment) && toasted("开启实时单") && toasted("开启预约单")
                && JPushInterface.getTags().contains("预约单")
                && JPushInterface.getTags().contains("实时单") && server.calls("Rider.UpdatePosition") > uploads, 10000));
        return home;
    }

    // the rider's own requests, signed with the rider's secret (setup and other riders)

    private void asRider(int riId, String service, String... kv) throws Exception {
        // ri_id goes first, then the caller's key-value pairs in their order; AppRunner.signed
        // signs with this rider's ri_secret, so the request acts as that rider and not the one on
        // screen.
        List<String> all = new ArrayList<>(Arrays.asList("ri_id", String.valueOf(riId)));
        all.addAll(Arrays.asList(kv));
        AppRunner.signed(server.riders.get(riId).ri_secret, service, all.toArray(new String[0]));
    }

    private void grab(int riId, String code) throws Exception {
        // Grabs made outside the screens send get_distance "1" along with the order code.
        asRider(riId, "RiderOrder.RiderGrab", "code", code, "get_distance", "1");
    }

    private void pickUp(int riId, String code) throws Exception {
        // Uses the order's own get_sms from the server record, so the pickup check passes without
        // reading any screen.
        asRider(riId, "RiderOrder.VerifyGetSMS", "code", code, "sms_code", server.orders.get(code).get_sms);
    }

    private void deliver(int riId, String code) throws Exception {
        // Each drop-off stop is verified in list order with its own oga_id and code; an order with
        // no stops sends nothing.
        for (Records.Stop stop : server.orders.get(code).stops) {
            asRider(riId, "RiderOrder.VerifyGiveSMS", "code", code, "id", stop.oga_id, "sms_code", stop.oga_get_sms);
        }
    }

    // what the screens show

    private static String text(Activity a, int id) {
        // The id must exist and be a TextView, or the cast or the getText call fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Adapter adapter(ListView lv) {
        Adapter a = lv.getAdapter();
        // Unwraps a header-view wrapper so positions count data rows only; through the wrapper,
        // position 0 would be a header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView lv, int position) {
        // Builds a fresh row with no recycled view, so the row reflects the adapter's current data
        // even if the list has not laid out.
        return adapter(lv).getView(position, null, lv);
    }

    private static int count(ListView lv) {
        // A list with no adapter yet counts as empty, which lets idleUntil poll before the first
        // load sets one.
        return lv.getAdapter() == null ? 0 : adapter(lv).getCount();
    }

    private static List<String> remarks(ListView lv) {
        // Rows are built anew on each call, so polling this picks up changes after a reload.
        List<String> all = new ArrayList<>();
        for (int i = 0; i < count(lv); i++) {
            all.add(text(row(lv, i), R.id.txt_remark));
        }
        return all;
    }

    private static boolean toasted(String text) {
        // True if a toast with exactly this text was shown at any time in the test; checks that
        // need the newest toast use getTextOfLatestToast instead.
        return ShadowToast.showedToast(text);
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /** The floating grab window on screen, or null. */
    private static View grabWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        // If several attached views hold ll_pick, the last one listed is returned; null when none
        // is attached, which is how tests see a window close.
        View found = null;
        for (View v : shadow.getViews()) {
            if (v.findViewById(R.id.ll_pick) != null) found = v;
        }
        return found;
    }

    private static LatLng at(String place) {
        // Fields 3 and 4 of the place record are taken as latitude and longitude, in that order.
        String[] p = AppRunner.place(place);
        return new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
    }

    private static LatLng atAsFloat(String place) {
        String[] p = AppRunner.place(place);
        // The same place parsed through float, which rounds the coordinates;
        // orderDetailRouteAndNavigation measures the drop-offs this way and the pickup with plain
        // doubles, so swapping one for the other can change the expected metres.
        return new LatLng(Float.parseFloat(p[3]), Float.parseFloat(p[4]));
    }

    /** A route's length in metres as the route planner gives it (straight legs, whole metres). */
    private static int route(LatLng... stops) {
        // Sums straight-line distances between consecutive stops and rounds once at the end; fewer
        // than two stops give 0. Legs of 1234.4 m and 2000.3 m sum to 3234.7, which rounds to
        // 3235.
        double m = 0;
        for (int i = 1; i < stops.length; i++) {
            m += DistanceUtil.getDistance(stops[i - 1], stops[i]);
        }
        return (int) Math.round(m);
    }

    private static LatLng device() {
        // The property holds "latitude,longitude", the same form locationUpload writes.
        String[] p = System.getProperty("boltdelivery.location").split(",");
        return new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
    }

    private static String price(Records.Order o) {
        // Money fields are in cents; each is divided by 100 as a float before adding, so 1500 and
        // 300 give 15.0 + 3.0, printed as "18.0元".
        return (o.money / 100f + o.coupon_money / 100f) + "元";
    }

    @Test
    public void homeDashboard() throws Exception {
        String phone = AppRunner.newPhone();
        // certify returns the rider's ri_id, used for every server-side action below.
        int riId = AppRunner.certify(phone);
        String user = AppRunner.newPhone();
        // This order is grabbed, picked up and delivered through the rider's signed requests, so
        // it counts toward earnings and completed orders but not toward the current list.
        String done = AppRunner.paidOrder(user, "1", "2", "轻放", "朝阳广场", "南湖公园");
        grab(riId, done);
        pickUp(riId, done);
        deliver(riId, done);
        // The second order stops after grabbing and the third after pickup, giving one current
        // order in each status.
        String waiting = AppRunner.paidOrder(user, "1", "2", "轻放", "朝阳广场", "南湖公园", "万象城");
        grab(riId, waiting);
        String carrying = AppRunner.paidOrder(user, "2", "1", "轻放", "南宁火车站", "广西大学");
        grab(riId, carrying);
        pickUp(riId, carrying);

        // a fresh install: no city list cached yet, the home still loads
        ACache.get(IoConstants.CITY_LIST_FILE).clear();
        // The city list cache was just cleared and false keeps the welcome screen from refilling
        // it; the home must still load and show the toast asking for the list to be updated.
        ActivityController<RiderMainActivity> controller = riderHome(phone, false);
        RiderMainActivity home = controller.get();
        ListView lv = home.findViewById(R.id.lv_rider_main);
        // Two rows, because the delivered order is not among the current orders.
        assertTrue(AppRunner.idleUntil(() -> count(lv) == 2, 10000));
        assertTrue(toasted("请先在用户端更新城市列表信息"));
        Records.Order d = server.orders.get(done);
        // Earnings are the delivered order's money plus coupon, summed in cents before dividing by
        // 100 as a float.
        assertEquals((d.money + d.coupon_money) / 100.0f + "", text(home, R.id.txt_get_money));
        assertEquals("1", text(home, R.id.txt_complete_order_count));
        assertEquals("账号 : " + phone, text(home, R.id.txt_account_drawer));
        assertEquals("南宁市", text(home, R.id.txt_title_city));
        // the current orders, newest first: the one being carried, then the one to pick up
        View first = row(lv, 0);
        assertEquals("配送中", text(first, R.id.txt_status));
        assertEquals(price(server.orders.get(carrying)), text(first, R.id.txt_price));
        assertEquals("文件", text(first, R.id.txt_good_name));
        assertEquals("待取件", text(row(lv, 1), R.id.txt_status));
        assertEquals(price(server.orders.get(waiting)), text(row(lv, 1), R.id.txt_price));

        // Tapping the carried order's row passes its code, status "5" and isGot true to the detail
        // screen; the false default makes a missing extra fail.
        lv.performItemClick(first, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RiderWaitingOrderListInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(carrying, detail.getStringExtra("code"));
        assertEquals("5", detail.getStringExtra("status"));
        assertTrue(detail.getBooleanExtra("isGot", false));

        // the operator sends the rider back to study; back on the home, the rider is sent to certification
        server.riders.get(riId).status = 4;
        // Pausing then resuming makes the home check the rider again; with status 4 it must finish
        // itself and start certification within the time limits.
        controller.pause().resume();
        assertTrue(AppRunner.idleUntil(home::isFinishing, 10000));
        Intent[] next = new Intent[1];
        assertTrue(AppRunner.idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
        assertEquals(RiderCertificatinActivity.class.getName(), next[0].getComponent().getClassName());
        // The push alias is left empty once the rider is sent away.
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void appUpdateDownloadedAndRefusedWhenNotThisApp() throws Exception {
        // External storage is reported mounted so the update download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The published bytes are not a signed package; the home must report failure, leave no
        // sjs.apk in the download folder and start no activity.
        server.publishUpdate("PK not a signed package".getBytes("UTF-8"));
        try {
            String phone = AppRunner.newPhone();
            AppRunner.certify(phone);
            RiderMainActivity home = riderHome(phone, true).get();
            assertTrue(AppRunner.idleUntil(() -> toasted("更新失败"), 10000));
            assertFalse(new File(FolderManager.getDownloadFolder(), "sjs.apk").exists());
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // Cleared in finally so a failed assertion still withdraws the update from the server.
            server.updateUrl = null;
        }
    }

    @Test
    public void receiveSwitchAndOrderModes() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        Records.Rider r = server.riders.get(riId);
        // the first load turns receiving on (the server had it off), then both order modes
        RiderMainActivity home = receivingHome(phone, riId);
        // The push alias is built from the rider's id.
        assertEquals("RIDER_" + riId, JPushInterface.getAlias());
        // Tags after setup: the city, the receiving tag, both mode tags and the rider tag; later
        // steps see tags removed as modes turn off.
        assertEquals(set("南宁市", "接单", "实时单", "预约单", "骑手"), JPushInterface.getTags());
        assertTrue(((CompoundButton) home.findViewById(R.id.sw)).isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_curr).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_appoint).getVisibility());

        // a change within 3 s of the last one is refused
        AppRunner.advance(1100);
        // Only 1.1 s has been advanced since the modes were set, so the appointment change is
        // refused and the server field stays "1".
        AppRunner.click(home, R.id.btn_appointment);
        assertEquals("您切换抢单模式太过频繁，请稍等几秒再试", ShadowToast.getTextOfLatestToast());
        assertEquals("1", r.appointment);

        // Thread.sleep waits real time on top of the advance, so the next change comes more than 3
        // s after the previous one.
        Thread.sleep(3000);
        AppRunner.advance(1100);
        // Turning real-time orders off sets immediately to "2" on the server and drops that mode's
        // tag.
        AppRunner.click(home, R.id.button_curr);
        assertTrue(AppRunner.idleUntil(() -> toasted("不接受实时单"), 5000));
        assertEquals("2", r.immediately);
        assertTrue(AppRunner.idleUntil(() -> set("南宁市", "接单", "预约单", "骑手").equals(JPushInterface.getTags()), 5000));

        Thread.sleep(3000);
        AppRunner.advance(1100);
        // Turning the switch off sets accept to "2"; the tags then hold the not-receiving tag in
        // place of receiving and both modes, and the closed panel replaces the mode panel.
        home.findViewById(R.id.sw).performClick();
        assertTrue(AppRunner.idleUntil(() -> toasted("停止接单"), 5000));
        assertEquals("2", r.accept);
        assertTrue(AppRunner.idleUntil(() -> set("南宁市", "不可接单", "骑手").equals(JPushInterface.getTags()), 5000));
        assertFalse(((CompoundButton) home.findViewById(R.id.sw)).isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_close).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_curr).getVisibility());
    }

    @Test
    public void locationUpload() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        Records.Rider r = server.riders.get(riId);
        // Counted before the home is built, so the wait needs an upload made after login.
        int uploads = server.calls("Rider.UpdatePosition");
        RiderMainActivity home = riderHome(phone, true).get();
        // Waits for a position upload and for the address of the starting fix on screen.
        assertTrue(AppRunner.idleUntil(() -> server.calls("Rider.UpdatePosition") > uploads
                && "南宁市青秀区民族大道100号".equals(text(home, R.id.txt_location)), 10000));
        // The city id from the login extras is stored with the rider.
        assertEquals("37", r.c_id);
        assertEquals("南宁市", text(home, R.id.txt_title_city));

        // the rider rides to Chaoyang square: the next fix, 30 s on, is shown and uploaded
        String[] square = AppRunner.place("朝阳广场");
        // The device is moved by rewriting the location property; advancing 30 s then brings the
        // next fix.
        System.setProperty("boltdelivery.location", square[3] + "," + square[4]);
        AppRunner.advance(30000);
        // The server stores latitude as text; parsing and printing the place's value as a double
        // normalises it, so "22.81900" would be compared as "22.819".
        assertTrue(AppRunner.idleUntil(() -> String.valueOf(Double.parseDouble(square[3])).equals(r.lat), 5000));
        assertEquals(String.valueOf(Double.parseDouble(square[4])), r.lng);
        assertEquals("南宁市兴宁区朝阳路18号", text(home, R.id.txt_location));
        // The move stays in the same city, so the stored city id is unchanged.
        assertEquals("37", r.c_id);
    }

    @Test
    public void orderPushShowsGrabWindowAndGrabs() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        RiderMainActivity home = receivingHome(phone, riId);

        // After this order is paid, the test waits up to 10 s for the floating grab window on the
        // receiving home.
        String code = AppRunner.paidOrder(AppRunner.newPhone(), "2", "2", "轻放", "朝阳广场", "南湖公园", "万象城");
        assertTrue(AppRunner.idleUntil(() -> grabWindow() != null, 10000));
        View w = grabWindow();

        // notification, to the waiting list, and the message kept
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The newest notification is checked, as earlier ones may exist.
        Notification n = all.get(all.size() - 1);
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("附近有新订单", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the waiting list for city 37.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RiderWaitingOrderListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("37", tap.getStringExtra("c_id"));
        // The pushed message is kept in the local database, the newest row carrying this order's
        // code.
        List<RiderPushBean> kept = DataSupport.findAll(RiderPushBean.class);
        assertEquals(code, kept.get(kept.size() - 1).getOrder_code());

        // the window: price, weight, addresses, distances (route in tenths of km), countdown
        Records.Order o = server.orders.get(code);
        assertEquals(price(o), text(w, R.id.txt_pop_price));
        assertEquals("5公斤", text(w, R.id.txt_weight_pop));
        ListView loc = w.findViewById(R.id.lv_loc);
        // Five rows for this order with two drop-offs: row 0 the pickup, rows 1 and 2 the first
        // and second drop-offs, row 4 the order time.
        assertEquals(5, count(loc));
        assertEquals("朝阳广场", text(row(loc, 0), R.id.txt_content_windowutil));
        assertEquals("收件地址①", text(row(loc, 1), R.id.txt_title_windowutil));
        assertEquals("万象城", text(row(loc, 2), R.id.txt_content_windowutil));
        assertEquals("下单时间    ", text(row(loc, 4), R.id.txt_title_windowutil));
        // Pickup distance is metres from the device over 1000 with at most three decimals in the
        // default locale: 1234.5678 m gives "1.235".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(3);
        assertEquals("取件距离 : " + nf.format(DistanceUtil.getDistance(device(), at("朝阳广场")) / 1000) + "公里",
                text(w, R.id.txt_get_distance));
        // Whole metres divided by 1000f: 3235 m gives "3.235公里".
        float km = route(at("朝阳广场"), at("南湖公园"), at("万象城")) / 1000f;
        // Guards that the route is not a whole number of kilometres, so the expected text has a
        // fractional part and a truncated value on screen could not match by chance.
        assertTrue(km != (int) km);
        assertEquals("送件距离 : " + km + "公里", text(w, R.id.txt_send_distance));
        // Only the suffix is checked, since the countdown's number changes while the test runs.
        assertTrue(text(w, R.id.txt_count_seconds).endsWith("S"));

        // grab: still open, so the second confirmation; confirming takes it and opens the detail
        w.findViewById(R.id.ll_pick).performClick();
        // While the order is still open, the grab tap shows the second confirmation; confirming
        // closes the window and the order becomes this rider's with status 4.
        assertTrue(AppRunner.idleUntil(() -> w.findViewById(R.id.ll_confirm_twice).getVisibility() == View.VISIBLE, 5000));
        w.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.idleUntil(() -> grabWindow() == null, 5000));
        assertEquals(riId, o.ri_id);
        assertEquals(4, o.status);
        // The detail opened from the window gets the order's code and status "4".
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RiderWaitingOrderListInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(code, detail.getStringExtra("code"));
        assertEquals("4", detail.getStringExtra("status"));
    }

    @Test
    public void grabWindowOfATakenOrderAndItsSixtySeconds() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        receivingHome(phone, riId);

        AppRunner.paidOrder(AppRunner.newPhone(), "1", "2", "轻放", "朝阳广场", "南湖公园");
        assertTrue(AppRunner.idleUntil(() -> grabWindow() != null, 10000));
        // The close icon removes the first window at once.
        grabWindow().findViewById(R.id.img_close).performClick();
        assertNull(grabWindow());

        // 30 s later a second offer; another rider takes it first
        AppRunner.advance(30000);
        // The second offer comes 30 s after the first, so the two windows' 60 s timers end 30 s
        // apart.
        String second = AppRunner.paidOrder(AppRunner.newPhone(), "1", "1", "轻放", "南宁火车站", "广西大学");
        assertTrue(AppRunner.idleUntil(() -> grabWindow() != null, 10000));
        View w = grabWindow();
        // Another rider takes the order through the server before this rider taps, so the tap
        // shows the taken mark and no second confirmation.
        grab(AppRunner.certify(AppRunner.newPhone()), second);
        w.findViewById(R.id.ll_pick).performClick();
        assertTrue(AppRunner.idleUntil(() -> w.findViewById(R.id.img_yiqiang).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, w.findViewById(R.id.ll_confirm_twice).getVisibility());

        // the first offer's 60 s end and leave this window; its own 60 s close it
        AppRunner.advance(32000);
        // About 62 s after the first window and 32 s after the second: the first timer has run
        // out, yet the same second window must still be shown.
        assertSame(w, grabWindow());
        AppRunner.advance(30000);
        // Another 30 s puts the second window about 62 s old, so its own countdown has closed it.
        assertNull(grabWindow());
    }

    @Test
    public void waitingOrdersAndGrab() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        String user = AppRunner.newPhone();
        // Remarks include the user's phone so these rows can be told apart from any other waiting
        // orders; the wait below needs at least two rows.
        String now = AppRunner.paidOrder(user, "1", "2", "现在 " + user, "朝阳广场", "南湖公园", "万象城");
        String booked = AppRunner.paidOrder(user, "2", "1", "预约 " + user, "南宁火车站", "广西大学");
        RiderMainActivity home = receivingHome(phone, riId);

        AppRunner.advance(1100);
        AppRunner.click(home, R.id.txt_get_order_list);
        Activity list = AppRunner.next(home, 5000);
        assertEquals(RiderWaitingOrderListActivity.class, list.getClass());
        ListView lv = list.findViewById(R.id.lv_waiting);
        assertTrue(AppRunner.idleUntil(() -> count(lv) >= 2, 5000));
        // newest first: the booked order, then the one for now
        View b = row(lv, 0);
        assertEquals("预约 " + user, text(b, R.id.txt_remark));
        assertEquals(price(server.orders.get(booked)), text(b, R.id.txt_price));
        View n = row(lv, 1);
        assertEquals("现在 " + user, text(n, R.id.txt_remark));
        NumberFormat nf = NumberFormat.getNumberInstance();
        // The list shows pickup distance with at most two decimals and "km": 1234.5678 m gives
        // "1.23km".
        nf.setMaximumFractionDigits(2);
        assertEquals(nf.format(DistanceUtil.getDistance(device(), at("朝阳广场")) / 1000) + "km",
                text(n, R.id.txt_to_se));

        // a row opens the order as not yet taken
        b.performClick();
        // The row opens the order with isGot false and status "2"; the true default makes a
        // missing extra fail.
        Intent look = shadowOf(list).getNextStartedActivity();
        assertEquals(booked, look.getStringExtra("code"));
        assertFalse(look.getBooleanExtra("isGot", true));
        assertEquals("2", look.getStringExtra("status"));

        // another rider was quicker with the order for now
        grab(AppRunner.certify(AppRunner.newPhone()), now);
        n.findViewById(R.id.btn_get).performClick();
        assertTrue(AppRunner.idleUntil(() -> toasted("抢单失败"), 5000));
        PopupWindow gone = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gone.isShowing());
        // Counted before the popup's confirm, so the wait sees the list reload that confirm
        // triggers.
        int loads = server.calls("RiderOrder.WaitList");
        AppRunner.advance(1100);
        gone.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.idleUntil(() -> server.calls("RiderOrder.WaitList") > loads && !gone.isShowing(), 5000));
        // After the reload the taken order is gone and the booked order heads the list.
        assertTrue(AppRunner.idleUntil(() -> !remarks(lv).contains("现在 " + user), 5000));
        assertEquals("预约 " + user, remarks(lv).get(0));

        // grab the booked one
        row(lv, 0).findViewById(R.id.btn_get).performClick();
        // Grabbing the booked order succeeds, assigns it to this rider with status 4 and opens its
        // detail with isGot true.
        assertTrue(AppRunner.idleUntil(() -> toasted("抢单成功"), 5000));
        Records.Order o = server.orders.get(booked);
        assertEquals(riId, o.ri_id);
        assertEquals(4, o.status);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RiderWaitingOrderListInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(booked, detail.getStringExtra("code"));
        assertTrue(detail.getBooleanExtra("isGot", false));
        assertEquals("4", detail.getStringExtra("status"));
    }

    /** The detail of a taken order opened from the home's current orders, with its route drawn. */
    private Activity takenOrderDetail(String phone, int riId, String code) throws Exception {
        RiderMainActivity home = riderHome(phone, true).get();
        ListView lv = home.findViewById(R.id.lv_rider_main);
        // The rider must have exactly one current order, the one the caller grabbed.
        assertTrue(AppRunner.idleUntil(() -> count(lv) == 1, 10000));
        lv.performItemClick(row(lv, 0), 0, 0);
        Activity detail = AppRunner.next(home, 5000);
        assertEquals(RiderWaitingOrderListInfoActivity.class, detail.getClass());
        // the leg to the pickup replaces the layout's placeholder ("-- 公里") once the order is loaded
        String placeholder = detail.getString(R.string.rider_distance);
        // Both checks are needed: the text must differ from the placeholder and end with the unit,
        // so a half-loaded screen is not accepted.
        assertTrue(AppRunner.idleUntil(() -> !placeholder.equals(text(detail, R.id.txt_distance))
                && text(detail, R.id.txt_distance).endsWith("公里"), 10000));
        return detail;
    }

    @Test
    public void orderDetailRouteAndNavigation() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        String user = AppRunner.newPhone();
        String code = AppRunner.paidOrder(user, "1", "2", "轻放", "朝阳广场", "南湖公园", "万象城");
        grab(riId, code);
        Activity detail = takenOrderDetail(phone, riId, code);
        Records.Order o = server.orders.get(code);

        assertEquals(o.o_little_code, text(detail, R.id.txt_order_num));
        assertEquals("5kg", text(detail, R.id.txt_order_weight));
        assertEquals(user, text(detail, R.id.txt_order_phone));
        // Money and coupon are each turned from cents to yuan as floats before adding, the same as
        // price().
        assertEquals(((float) o.money / 100 + (float) o.coupon_money / 100) + "元", text(detail, R.id.txt_order_price));
        assertEquals("文件   轻放", text(detail, R.id.txt_order_good_name));
        assertEquals("当前位置:南宁市青秀区民族大道100号", text(detail, R.id.txt_curr_location));
        ListView stops = detail.findViewById(R.id.lv_order_info_re_loc);
        assertEquals("取件地址:朝阳广场1楼", ((TextView) row(stops, 0).findViewById(R.id.txt_rider_loc)).getText().toString());
        // "1." marks the pickup as the current stop, with the sender as its contact.
        assertEquals("1.", text(detail, R.id.cur_index));
        assertEquals("寄件人", text(detail, R.id.txt_order_name_below));
        // whole route (here, pickup, first drop-off, last drop-off) in a toast; the leg to the pickup below
        int whole = route(device(), at("朝阳广场"), atAsFloat("南湖公园"), atAsFloat("万象城"));
        // Speed is 30000 m per hour, about 8.33 m/s; a 6000 m route gives "6.0km" and 720 s, shown
        // as 12 minutes.
        assertTrue(toasted("总距离是:" + whole / 1000f + "km---预计耗时" + (int) (whole / (30000 / 3600.0)) / 60 + "分钟"));
        int leg = route(device(), at("朝阳广场"));
        // The leg is shown as metres over 1000.0: 2345 m gives "2.345公里", and 2345 / 8.33 is 281
        // s, shown as "4分".
        assertEquals(leg / 1000.0 + "公里", text(detail, R.id.txt_distance));
        assertEquals((int) (leg / (30000 / 3600.0)) / 60 + "分", text(detail, R.id.txt_minu));
        assertTrue(detail.findViewById(R.id.btn_start_navi).isEnabled());

        // too far from the pickup to type its code
        detail.findViewById(R.id.txt_pick_pwd).performClick();
        // The device is more than 500 m from this pickup, so code entry is refused with that
        // toast.
        assertEquals("距离取件地址超过500米无法验证取件密码", ShadowToast.getTextOfLatestToast());

        // the stops, one by one
        AppRunner.advance(1100);
        // The next-stop button moves the current stop on; the distance shown becomes the leg from
        // the device to the first drop-off.
        AppRunner.click(detail, R.id.txt_order_next_line);
        assertTrue(AppRunner.idleUntil(() -> text(detail, R.id.txt_distance).equals(
                route(device(), at("南湖公园")) / 1000.0 + "公里"), 5000));
        assertEquals("2.", text(detail, R.id.cur_index));
        assertEquals("收件人1", text(detail, R.id.txt_order_name_below));
        assertEquals(o.stops.get(0).oga_phone, text(detail, R.id.txt_order_phone_below));
        assertEquals("收件地址①:南湖公园1号门", ((TextView) row(stops, 0).findViewById(R.id.txt_rider_loc)).getText().toString());
        // On a drop-off stop the code label turns to the delivery code.
        assertEquals("送件密码 >>", text(detail, R.id.txt_pick_pwd));
        AppRunner.advance(1100);
        AppRunner.click(detail, R.id.txt_order_next_line);
        assertTrue(AppRunner.idleUntil(() -> "3.".equals(text(detail, R.id.cur_index)), 5000));
        assertEquals("收件人2", text(detail, R.id.txt_order_name_below));
        // At the last stop the next button is made invisible, keeping its space in the layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txt_order_next_line).getVisibility());

        // a tap on the map shows it full screen; the close icon brings the panel back
        detail.findViewById(R.id.mapview).performClick();
        // A map tap hides the content panel so the map fills the screen.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_content).getVisibility());
        AppRunner.advance(1100);
        AppRunner.click(detail, R.id.img_close);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_content).getVisibility());

        // no navigation app installed: the offer to download one, which opens its page
        AppRunner.advance(1100);
        AppRunner.click(detail, R.id.btn_start_navi);
        // With no navigation app installed, the tap opens a dialog offering a download; its
        // positive button starts an ACTION_VIEW intent for the download page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请下载百度地图进行导航", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the click's work run before the started intent is read.
        AppRunner.idle(200);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://map.baidu.com/zt/client/index/", page.getDataString());
    }

    @Test
    public void pickupCode() throws Exception {
        String phone = AppRunner.newPhone();
        int riId = AppRunner.certify(phone);
        String user = AppRunner.newPhone();
        // the pickup is where the rider stands
        String code = AppRunner.paidOrder(user, "1", "2", "轻放", "南宁市政府", "南湖公园");
        grab(riId, code);
        Activity detail = takenOrderDetail(phone, riId, code);
        Records.Order o = server.orders.get(code);
        // Before any check the label offers the pickup code.
        assertEquals("取件密码 >>", text(detail, R.id.txt_pick_pwd));

        detail.findViewById(R.id.txt_pick_pwd).performClick();
        // The code popup is found as the app's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        assertTrue(pop.isShowing());
        assertEquals("取件密码", text(v, R.id.txt_pwd_type));
        assertEquals("订单号 : " + o.o_little_code, text(v, R.id.txt_order_num_pop));
        assertEquals(user, text(v, R.id.txt_pick_phone_pop));

        // the sender is asked for the code again
        int resent = server.calls("RiderOrder.AgainGetSMS");
        AppRunner.advance(1100);
        v.findViewById(R.id.btn_resend).performClick();
        assertTrue(AppRunner.idleUntil(() -> toasted("重新发送取件密码成功"), 5000));
        // Each resend tap must reach the server exactly once.
        assertEquals(resent + 1, server.calls("RiderOrder.AgainGetSMS"));

        // three digits are not a code
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        // Only the first three of four boxes get the code's digits; with the fourth empty the
        // confirm is refused with a toast and the order stays at status 4.
        for (int i = 0; i < 3; i++) {
            ((EditText) v.findViewById(boxes[i])).setText(o.get_sms.substring(i, i + 1));
        }
        AppRunner.advance(1100);
        v.findViewById(R.id.btn_confirm).performClick();
        assertEquals("输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(4, o.status);

        ((EditText) v.findViewById(R.id.et4)).setText(o.get_sms.substring(3));
        // With the rest of the code in the fourth box the check passes: status 5, the label shows
        // it verified, and the popup is dismissed.
        AppRunner.advance(1100);
        v.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRunner.idleUntil(() -> toasted("取件密码验证成功"), 5000));
        assertEquals(5, o.status);
        assertEquals("已验证 >>", text(detail, R.id.txt_pick_pwd));
        assertFalse(pop.isShowing());
    }
}
