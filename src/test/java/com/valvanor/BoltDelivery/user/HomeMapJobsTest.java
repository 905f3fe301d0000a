/*
 * The user home screen (MainActivity), part 1: locate me with the address and nearby riders and the
 * home coupons, the app update, the city choice, the sending and receiving addresses, the SMS login
 * popup, the goods step and the delivery options with the live price. Each test starts from the
 * app's start against the backend stand-in and taps the views a person taps.
 */
package com.valvanor.BoltDelivery.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.utils.FolderManager;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the home screen end to end under Robolectric: setUp gets a server from
 * AppRunner.freshStart, each test opens MainActivity through home(), then acts only through the
 * helpers below before reading texts, toasts, popups and server records. tapView and pickRow first
 * advance the main looper by 1.1 seconds and afterwards idle 400 ms, so every click lands at least
 * that far after the one before and its posted work has run before the next assertion. popup()
 * reads the latest PopupWindow of the whole application, so a test checks a popup before anything
 * opens another. Tests that add riders or publish an update undo that in a finally block.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapJobsTest {

    /**
     * Computed once when the class loads, as System.nanoTime() modulo 100000; the first test adds
     * it to 900000 to get a rider id that differs from run to run.
     */
    private static int phones = (int) (System.nanoTime() % 100000);
    /**
     * Replaced in every setUp; tests read its call counters and records and change its riders,
     * coupons and updateUrl.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so tests can count calls, read records and seed data.
        server = AppRunner.freshStart();
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        AppRunner.settle();
    }

    @Test
    public void homeMapLocatesMeShowsAddressRidersAndCoupons() throws Exception {
        // a rider on duty next to the spot the device reports
        String[] here = System.getProperty("boltdelivery.location").split(",");
        // The device location property is read as "lat,lng"; if it were "10.0,20.0" the rider
        // would sit at 10.001,20.001.
        Records.Rider rider = new Records.Rider();
        rider.ri_id = 900000 + phones;
        rider.lat = String.valueOf(Double.parseDouble(here[0]) + 0.001);
        rider.lng = String.valueOf(Double.parseDouble(here[1]) + 0.001);
        server.riders.put(rider.ri_id, rider);
        try {
            // Counting before the launch means the later check proves this home screen itself
            // called User.RiderLocation, whatever ran earlier.
            int guestCalls = server.calls("User.RiderLocation");
            MainActivity home = home();
            assertEquals("南宁市", text(home, R.id.txt_title_city));
            assertEquals("南宁市政府", text(home, R.id.txt_curr_location_main));
            // Rider markers arrive asynchronously, so the test polls up to 5 s for at least one
            // overlay on the map.
            assertTrue(AppRunner.idleUntil(() -> overlays(home) > 0, 5000));
            assertTrue(server.calls("User.RiderLocation") > guestCalls);

            // a user logs in; later the operator grants a coupon, which the home screen shows once
            String phone = newPhone();
            // The user id stored by the login is the owner of the coupon granted next.
            AppRunner.loginUser(home, phone);
            int uId = LoginSharePrenceUtil.getUserId();
            Records.Coupon coupon = server.grantCoupon(uId, 800);
            int index = server.calls("User.Index");
            // A second launch after login must call User.Index again; that call is what brings the
            // new coupon to the screen.
            MainActivity again = home();
            assertTrue(server.calls("User.Index") > index);
            // The latest popup must be the coupon popup; a grant of 800 is expected to show as 8.0
            // in its single row.
            View pop = popup();
            assertNotNull(pop.findViewById(R.id.lv_coupon_main));
            ListView list = (ListView) pop.findViewById(R.id.lv_coupon_main);
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(texts(list).toString(), texts(list).toString().contains("8.0"));
            // The server's shown flag on the coupon record confirms the app reported it as
            // displayed.
            assertTrue(server.coupons.get(coupon.uc_id).shown);
            assertTrue(overlays(again) > 0);
        } finally {
            // Removes the seeded rider whether or not the assertions passed.
            server.riders.remove(rider.ri_id);
        }
    }

    @Test
    public void appUpdateDownloadsAndOpensInstaller() throws Exception {
        // Set before home() so the storage state already holds when the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These bytes are published, then compared against the file the app saves.
        byte[] apk = "PK new version".getBytes("UTF-8");
        server.publishUpdate(apk);
        try {
            MainActivity home = home();
            Intent[] started = new Intent[1];
            // A one-slot array lets the lambda store the intent it polls for;
            // getNextStartedActivity removes the intent from Robolectric's queue, so it must be
            // kept on the poll that finds it.
            assertTrue(AppRunner.idleUntil(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null, 8000));
            assertEquals(Intent.ACTION_VIEW, started[0].getAction());
            // The installer is opened through a content URI of the app's FileProvider authority
            // with the APK MIME type, not through a file URI.
            assertEquals("content", started[0].getData().getScheme());
            assertEquals("com.valvanor.BoltDelivery.fileprovider", started[0].getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", started[0].getType());
            File saved = new File(FolderManager.getDownloadFolder(), "sjs.apk");
            assertTrue(started[0].getData().getPath().endsWith("/sjs.apk"));
            assertEquals("PK new version", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            // Clears the published update even when an assertion failed.
            server.updateUrl = null;
        }
    }

    @Test
    public void chooseCityFromListSideBarAndSearch() throws Exception {
        MainActivity home = home();
        tap(home, R.id.ll_current_city_title);
        assertTrue(visible(home, R.id.ll_city_layout));
        RecyclerView cities = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Rows with c_hot "2" appear twice in the list; with 10 cities of which 3 are hot, the
        // adapter must hold 13 rows.
        int hot = 0;
        for (Records.City c : Records.CITIES) {
            if ("2".equals(c.c_hot)) hot++;
        }
        // every city, the hot ones once more at the top
        assertEquals(Records.CITIES.size() + hot, cities.getAdapter().getItemCount());

        // the side bar: a touch on the last letter shows its tip
        View bar = home.findViewById(R.id.quickSideBarView);
        // The touch lands one pixel above the bar's bottom edge, where the last letter sits.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
        assertTrue(visible(home, R.id.quickSideBarTipsView));
        // The matching ACTION_UP ends the gesture started above.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, bar.getHeight() - 1, 0));

        // the search by pinyin, then by name
        touch(home, R.id.et_input_city);
        AppRunner.type(home, R.id.et_input_city, "Shang");
        assertEquals(2, cities.getAdapter().getItemCount()); // 上海市, hot and under S
        AppRunner.type(home, R.id.et_input_city, "广州");
        assertEquals(1, cities.getAdapter().getItemCount());
        // Without a layout pass the RecyclerView has created no view holders and
        // findViewHolderForAdapterPosition returns null.
        layout(cities);
        TextView city = (TextView) cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city_item);
        assertEquals("广州市", city.getText().toString());
        // This click bypasses tapView, so the same 1.1 s wait is done by hand first.
        waitASecond();
        city.performClick();
        // Gives the city switch, its toast and its map move time to run before the checks.
        AppRunner.idle(1000);
        assertFalse(visible(home, R.id.ll_city_layout));
        assertEquals("广州市", text(home, R.id.txt_title_city));
        assertEquals("您选择的城市是广州市", ShadowToast.getTextOfLatestToast());
        // the map moves to the city's hall and the address follows it
        assertTrue(AppRunner.idleUntil(() -> "广州市政府".equals(text(home, R.id.txt_curr_location_main)), 5000));
    }

    @Test
    public void sendingAddressNearbyHistoryAndSearch() throws Exception {
        MainActivity home = home();
        tap(home, R.id.ll_current_location_main);
        assertTrue(visible(home, R.id.rl_sending_location));
        // The panel's list of places is reused later for history and search results.
        ListView places = (ListView) home.findViewById(R.id.lv_location);
        assertTrue(places.getAdapter().getCount() > 1);
        List<String> nearby = texts(places);
        // The first nearby row carries the address the home screen located.
        assertTrue(nearby.toString(), nearby.get(0).contains("南宁市政府"));

        // a nearby place, with a mistake first (no name), then the sender's details
        pickRow(places, 1);
        View form = popup();
        String picked = ((TextView) form.findViewById(R.id.txt_baidu_loc)).getText().toString();
        assertTrue(nearby.get(1).contains(picked));
        // An empty name must be refused; the form stays open, so the same popup view is filled
        // again.
        fill(form, "", "3楼301", "13800000001");
        tapView(form.findViewById(R.id.btn_confirm_sending_content));
        assertEquals("请正确地完善各项地址信息", ShadowToast.getTextOfLatestToast());
        fill(form, "张三", "3楼301", "13800000001");
        tapView(form.findViewById(R.id.btn_confirm_sending_content));
        assertFalse(visible(home, R.id.rl_sending_location));
        // After confirming, the main screen shows the picked place and the sender details on
        // separate views.
        assertEquals(picked, text(home, R.id.txt_curr_location_main));
        assertEquals("张三", text(home, R.id.txt_se_name_main));
        assertEquals("3楼301", text(home, R.id.txt_curr_location_floor_main));
        assertEquals("13800000001", text(home, R.id.txt_curr_location_phone_main));

        // editing it: the location row reopens the panel; history holds the sender, search finds others
        tap(home, R.id.ll_current_location_main);
        View edit = popup();
        // With a sender set, the location row opens an edit popup; its location line reopens the
        // places panel.
        tapView(edit.findViewById(R.id.ll_baidu_location));
        assertTrue(visible(home, R.id.rl_sending_location));
        tapView(home.findViewById(R.id.rb_history_se));
        List<String> history = texts(places);
        // History holds exactly one entry, the sender just saved.
        assertEquals(history.toString(), 1, places.getAdapter().getCount());
        assertTrue(history.get(0).contains(picked));
        touch(home, R.id.et_input_your_sending_location);
        AppRunner.type(home, R.id.et_input_your_sending_location, "广场");
        // Search results arrive asynchronously, so the list is polled for up to 3 s.
        assertTrue(AppRunner.idleUntil(() -> texts(places).toString().contains("朝阳广场"), 3000));
        pickRow(places, 0);
        View again = popup();
        assertEquals("朝阳广场", ((TextView) again.findViewById(R.id.txt_baidu_loc)).getText().toString());
        // The name entered for the sender is carried into the form of the newly picked place.
        assertEquals("张三", ((EditText) again.findViewById(R.id.et_u_name)).getText().toString());
        tapView(again.findViewById(R.id.btn_confirm_sending_content));
        assertEquals("朝阳广场", text(home, R.id.txt_curr_location_main));
    }

    @Test
    public void receivingAddressesAddEditDeleteHistory() throws Exception {
        MainActivity home = home();
        ListView stops = (ListView) home.findViewById(R.id.lv_receiving_location_main);
        // Pass 0 uses the "send to" row inside addStop; passes 1 to 4 first open the add entry.
        // Nearby place i and phone "1390000000"+i give five distinct stops, 13900000000 to
        // 13900000004.
        for (int i = 0; i < 5; i++) {
            if (i > 0) tap(home, R.id.ll_add_re_location);
            addStop(home, i, "收件人" + i, "1390000000" + i);
            assertEquals(i + 1, stops.getAdapter().getCount());
        }
        assertEquals(texts(stops).toString(), "收件人4", rowText(stops, 4, R.id.txt_rec_location_se_name_main));
        tap(home, R.id.ll_add_re_location);
        // A sixth stop is refused with the five-address toast.
        assertEquals("收件地址最多填写5个,请确认", ShadowToast.getTextOfLatestToast());

        // edit the second stop's receiver
        pickRow(stops, 1);
        View edit = popup();
        ((EditText) edit.findViewById(R.id.et_u_name)).setText("王五");
        tapView(edit.findViewById(R.id.btn_confirm_sending_content));
        assertEquals("王五", rowText(stops, 1, R.id.txt_rec_location_se_name_main));

        // delete the first: four remain and the add entry shows again
        layout(stops);
        tapView(stops.getChildAt(0).findViewById(R.id.img_delete_location));
        assertEquals(4, stops.getAdapter().getCount());
        // The stop edited at index 1 moves up to index 0 after the first stop is removed.
        assertEquals("王五", rowText(stops, 0, R.id.txt_rec_location_se_name_main));
        assertTrue(visible(home, R.id.ll_choose_receiving_location_main));

        // history: the receivers saved so far, newest first
        tap(home, R.id.ll_choose_receiving_location_main);
        tapView(home.findViewById(R.id.rb_history_se));
        ListView places = (ListView) home.findViewById(R.id.lv_location);
        // Five rows are expected after five additions, one edit and one deletion.
        assertEquals(5, places.getAdapter().getCount());
    }

    @Test
    public void loginWithSmsCodeFromLoginPopup() throws Exception {
        MainActivity home = home();
        String phone = newPhone();
        // After freshStart no user is stored, so the "me" entry opens the login popup.
        tap(home, R.id.ll_me);
        View login = popup();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        tapView(login.findViewById(R.id.txt_send_verification_code));
        assertTrue(AppRunner.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server keeps the code it generated for this phone; a null here means the send never
        // reached it.
        String code = server.lastCode(phone);
        assertNotNull(code);

        // a wrong code: the server's error
        ((EditText) login.findViewById(R.id.et_input_verification_code)).setText(code.equals("1111") ? "2222" : "1111");
        tapView(login.findViewById(R.id.btn_confirm_mailling_dialog));
        assertTrue(AppRunner.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A failed verification leaves the stored user id at -1.
        assertEquals(-1, LoginSharePrenceUtil.getUserId());

        ((EditText) login.findViewById(R.id.et_input_verification_code)).setText(code);
        tapView(login.findViewById(R.id.btn_confirm_mailling_dialog));
        // Login completes asynchronously; a positive stored id marks success.
        assertTrue(AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0, 5000));
        Records.User user = server.users.get(LoginSharePrenceUtil.getUserId());
        assertEquals(phone, user.u_phone);
        assertEquals("37", user.c_id);
        assertEquals("登录成功 ！", ShadowToast.getTextOfLatestToast());
        // the registration coupon pops up once
        ListView coupons = (ListView) popup().findViewById(R.id.lv_coupon_main);
        assertEquals(1, coupons.getAdapter().getCount());
        assertTrue(texts(coupons).toString(), texts(coupons).toString().contains("5.0"));
    }

    @Test
    public void goodsInfoTagsAndRemark() throws Exception {
        MainActivity home = home();
        // The goods step needs at least one receiving stop and a sender before the main confirm
        // button is tapped.
        addStop(home, 0, "李四", "13900000009");
        plantSender(home);
        tap(home, R.id.btn_confirm_main);
        // The goods tags load asynchronously, so the test polls for the tag layout.
        assertTrue(AppRunner.idleUntil(() -> visible(home, R.id.fl_good_flow_layout), 5000));
        assertTrue(visible(home, R.id.rl_good_info));

        // no goods type yet
        tap(home, R.id.btn_confirm_good_info);
        assertEquals("请输入物品类型", ShadowToast.getTextOfLatestToast());

        ViewGroup tags = (ViewGroup) home.findViewById(R.id.fl_good_flow_layout);
        assertTrue(tags.getChildCount() > 1);
        // The tag at index 1 is expected to fill the goods type field with its own text.
        tapView(tags.getChildAt(1));
        assertEquals("食品", ((EditText) home.findViewById(R.id.et_input_good_type)).getText().toString());
        touch(home, R.id.et_good_info_remark_content);
        AppRunner.type(home, R.id.et_good_info_remark_content, "请轻拿轻放");
        // The remark has five characters, so the counter reads 5 out of a 20-character limit.
        assertEquals("5/20", text(home, R.id.txt_remark_count));
        tap(home, R.id.btn_confirm_good_info);
        assertTrue(visible(home, R.id.rl_commit_order));
        assertFalse(visible(home, R.id.rl_good_info));
    }

    @Test
    public void deliveryTypeRouteOptionsAndLivePrice() throws Exception {
        MainActivity home = home();
        // The second stop uses nearby place 3 so the two stops differ.
        addStop(home, 0, "李四", "13900000009");
        tap(home, R.id.ll_add_re_location);
        addStop(home, 3, "赵六", "13900000008");
        plantSender(home);
        tap(home, R.id.btn_confirm_main);
        assertTrue(AppRunner.idleUntil(() -> visible(home, R.id.fl_good_flow_layout), 5000));
        AppRunner.type(home, R.id.et_input_good_type, "文件");
        tap(home, R.id.btn_confirm_good_info);
        // The price view shows a number ending in 元 only once the quote arrives; price() needs
        // that form.
        assertTrue(AppRunner.idleUntil(() -> text(home, R.id.txt_normal_price).endsWith("元"), 5000));
        float normal = price(text(home, R.id.txt_normal_price));
        assertEquals("点击查看价格", text(home, R.id.txt_respected_price));

        // tip 5 yuan and 2 kg over the start weight: +5 and +2 yuan
        tap(home, R.id.ll_add_price);
        choose(home, "5");
        assertEquals("加价5元", text(home, R.id.txt_add_price_commit));
        tap(home, R.id.ll_order_weight);
        choose(home, "7");
        assertEquals("7 kg", text(home, R.id.txt_weight_commit));
        // Compared within 0.01: a first price of 20.00 must now read 27.00.
        assertEquals(normal + 7f, price(text(home, R.id.txt_normal_price)), 0.01f);

        // a booked time tomorrow
        tap(home, R.id.ll_order_time);
        // Labels are matched to visible wheels in view-tree order: day, hour, minute.
        choose(home, "明天", "10时", "30分");
        assertEquals("明天10时30分", text(home, R.id.txt_order_time_commit));
        // Booking a time keeps a normal price on screen.
        assertTrue(text(home, R.id.txt_normal_price).endsWith("元"));

        // express: one driving route through both stops, priced from the valuable base
        tap(home, R.id.ll_respected_delivery);
        assertTrue(AppRunner.idleUntil(() -> text(home, R.id.txt_respected_price).endsWith("元"), 5000));
        // Only the selected delivery type shows a price; the other falls back to the placeholder
        // text.
        assertEquals("点击查看价格", text(home, R.id.txt_normal_price));
        assertTrue(price(text(home, R.id.txt_respected_price)) > 10f);
        tap(home, R.id.ll_nomal_delivery);
        // Switching back must fetch a normal price again.
        assertTrue(AppRunner.idleUntil(() -> text(home, R.id.txt_normal_price).endsWith("元"), 5000));
    }

    // ---- the steps a person takes on the home screen

    private MainActivity home() throws Exception {
        // Launches the app and expects MainActivity within 10 s; a test may call this again to
        // relaunch.
        Activity a = AppRunner.next(AppRunner.launch(), 10000);
        assertEquals(MainActivity.class, a.getClass());
        MainActivity home = (MainActivity) a;
        // The home screen counts as ready once the location text is filled, then idles 600 ms more
        // for follow-up work.
        assertTrue(AppRunner.idleUntil(() -> text(home, R.id.txt_curr_location_main).length() > 0, 8000));
        AppRunner.idle(600);
        return home;
    }

    /** Adds a receiving stop: the "send to" row (first) or the open add entry, then the i-th nearby place. */
    private void addStop(MainActivity home, int place, String name, String phone) {
        // The place index picks the nearby row and also shapes the floor text, "2单元" plus the
        // index.
        tap(home, R.id.ll_choose_receiving_location_main);
        assertTrue(visible(home, R.id.rl_sending_location));
        pickRow((ListView) home.findViewById(R.id.lv_location), place);
        View form = popup();
        fill(form, name, "2单元" + place, phone);
        tapView(form.findViewById(R.id.btn_confirm_sending_content));
        assertFalse(visible(home, R.id.rl_sending_location));
    }

    /**
     * Sets a fixed sender from nearby row 0, then idles 600 ms so the main screen updates before
     * the next step.
     */
    private void plantSender(MainActivity home) {
        tap(home, R.id.ll_current_location_main);
        pickRow((ListView) home.findViewById(R.id.lv_location), 0);
        View form = popup();
        fill(form, "张三", "3楼", "13800000001");
        tapView(form.findViewById(R.id.btn_confirm_sending_content));
        AppRunner.idle(600);
    }

    /**
     * Empty strings are written as given, which is how the validation case is triggered.
     */
    private static void fill(View form, String name, String floor, String phone) {
        ((EditText) form.findViewById(R.id.et_u_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_floor_sending_content)).setText(floor);
        ((EditText) form.findViewById(R.id.et_phone_sending_content)).setText(phone);
    }

    /** Turns the visible picker's wheels to the rows showing the given labels and taps its confirm text. */
    private void choose(MainActivity home, String... labels) {
        // Walks the activity window only, so the picker must belong to the activity's own view
        // tree, not a separate window.
        List<View> all = new ArrayList<>();
        collect(home.getWindow().getDecorView(), all);
        int w = 0;
        View confirm = null;
        for (View v : all) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE && w < labels.length) {
                NumberPicker wheel = (NumberPicker) v;
                // The index in the displayed values is used as the wheel value, which assumes the
                // wheel's minimum value is 0.
                int row = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(labels[w++]);
                assertTrue(labels[w - 1], row >= 0);
                int old = wheel.getValue();
                wheel.setValue(row);
                // NumberPicker.setValue does not notify its listener, so the listener is called by
                // hand with the old and new values.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
            } else if (v instanceof TextView && ("确定".equals(((TextView) v).getText().toString())
                    || v.getId() == R.id.tv_finish)) {
                // The last matching confirm text in tree order wins.
                confirm = v;
            }
        }
        // Fails unless every label found its own visible wheel.
        assertEquals(labels.length, w);
        tapView(confirm);
    }

    /**
     * Collects the view and its descendants in pre-order, parents before children.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Strips the 元 suffix, so "23.5元" gives 23.5; placeholder text would throw
     * NumberFormatException.
     */
    private static float price(String text) {
        return Float.parseFloat(text.replace("元", ""));
    }

    private static String newPhone() {
        return AppRunner.newPhone();
    }

    // ---- views

    private static void waitASecond() {
        // Advances the main looper clock by 1.1 s, running whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void tap(Activity a, int id) {
        tapView(a.findViewById(id));
    }

    /**
     * Waits 1.1 s, clicks, then idles 400 ms so the click's posted work has run before the caller
     * asserts.
     */
    private static void tapView(View v) {
        waitASecond();
        v.performClick();
        AppRunner.idle(400);
    }

    /**
     * A down and up pair with the same timestamp at point (1,1) inside the view.
     */
    private static void touch(Activity a, int id) {
        View v = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * getView with a null convertView builds a fresh row for the click; the position doubles as
     * the item id.
     */
    private static void pickRow(ListView list, int position) {
        waitASecond();
        layout(list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRunner.idle(400);
    }

    /**
     * A fixed 1080 by 4000 pixel layout, tall enough for the lists here to lay out their rows as
     * children.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Builds a fresh row from the adapter, so it reflects adapter data rather than what is drawn.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The texts of each row of a list, joined per row. */
    private static List<String> texts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<View> all = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), all);
            StringBuilder sb = new StringBuilder();
            for (View v : all) {
                if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
            }
            rows.add(sb.toString().trim());
        }
        return rows;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        // isShown is false if the view or any ancestor is not visible.
        return a.findViewById(id).isShown();
    }

    private static View popup() {
        // Application-wide, so whichever popup opened last is returned, and it must still be
        // showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** What the map draws: the number of overlays on the home map. */
    private static int overlays(MainActivity home) {
        // Reads the map's private mOverlays list by reflection; any reflection failure becomes an
        // AssertionError so the test fails instead of erroring.
        try {
            BaiduMap map = ((MapView) home.findViewById(R.id.bmapview)).getMap();
            Field f = BaiduMap.class.getDeclaredField("mOverlays");
            f.setAccessible(true);
            return ((List<?>) f.get(map)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
