/*
 * Runs the app under Robolectric against the backend stand-in: starts the server once per JVM and
 * points the app at it, resolves and builds the launcher activity, idles the main looper until a
 * condition holds (with a bound), follows started activities, clicks and types into views, and
 * describes the screen on top.
 */
package com.valvanor.BoltDelivery;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.view.RiderLoginActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class AppRunner {

    private static BackendServer server;
    private static final java.util.concurrent.atomic.AtomicInteger PHONES = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * An 11-digit phone number no other test of this JVM has used: the server's users, riders and
     * orders last as long as the JVM, so every class takes its phones from here.
     */
    public static String newPhone() {
        return String.format("15%09d", PHONES.incrementAndGet());
    }

    /** The server of this JVM, started on first use; the app's settings point at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        server.useForApp();
        if (System.getProperty("boltdelivery.location") == null) {
            System.setProperty("boltdelivery.location", firstPlace());
        }
        return server;
    }

    /** name, address, city, lat, lng of a place in the location stand-in's data file. */
    public static String[] place(String name) {
        InputStream in = AppRunner.class.getResourceAsStream("/com/baidu/mapapi/places.tsv");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(name + "\t")) return line.split("\t");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException(name);
    }

    /** "lat,lng" of the first place of the location stand-in's data file (a point in a served city). */
    static String firstPlace() {
        InputStream in = AppRunner.class.getResourceAsStream("/com/baidu/mapapi/places.tsv");
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] cols = line.split("\t");
                    if (cols.length >= 5) {
                        try {
                            return Double.parseDouble(cols[3]) + "," + Double.parseDouble(cols[4]);
                        } catch (NumberFormatException header) {
                            // a header line
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return "22.817002,108.366543";
    }

    /** Grants every permission the manifest asks for. */
    public static void grantAll() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        }
    }

    /** Lets time pass on the main looper (its clock and delayed tasks), e.g. past the 1 s double-tap guard. */
    public static void advance(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Work the app's requests have scheduled (io threads, then the main looper) and not yet run. */
    private static final java.util.concurrent.atomic.AtomicInteger PENDING = new java.util.concurrent.atomic.AtomicInteger();
    private static boolean counting;

    private static rx.functions.Action0 counted(rx.functions.Action0 action) {
        PENDING.incrementAndGet();
        return () -> {
            try {
                action.call();
            } finally {
                PENDING.decrementAndGet();
            }
        };
    }

    private static synchronized void countScheduledWork() {
        if (counting) return;
        counting = true;
        rx.plugins.RxJavaHooks.setOnScheduleAction(AppRunner::counted);
        rx.android.plugins.RxAndroidPlugins.getInstance().registerSchedulersHook(new rx.android.plugins.RxAndroidSchedulersHook() {
            @Override
            public rx.functions.Action0 onSchedule(rx.functions.Action0 action) {
                return counted(action);
            }
        });
    }

    /**
     * Lets the screens of the test that ends finish the requests they sent (bounded): a reply that
     * came after the test would otherwise reach its screens in the next test, whose stored values
     * and static state it would change (e.g. the certification screen storing rider mode). Called
     * from each test class's @After.
     */
    public static void settle() {
        idleUntil(() -> PENDING.get() <= 0, 10000);
    }

    /**
     * Each test is a fresh start of the app: the server in use and the app's static state (kept by
     * the JVM across tests, unlike a new process) set back to its start.
     */
    public static BackendServer freshStart() throws Exception {
        reset(com.valvanor.BoltDelivery.app.bus.MainThreadBus.class, "bus", null);
        reset(com.valvanor.BoltDelivery.app.bus.EventListener.class, "instance", null);
        reset(com.valvanor.BoltDelivery.user.utils.FastClickUtils.class, "lastClickTime", -1000L);
        reset(com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil.class, "user", null);
        reset(com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil.class, "rider", null);
        com.valvanor.BoltDelivery.rider.utils.WindowUtils.isShown = false;
        // ButterKnife's click guard turns itself back on by a post to the main looper; a test that
        // ends before that post runs (the looper is emptied between tests) would leave every
        // @OnClick of the later tests dead
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        countScheduledWork();
        PENDING.set(0);
        for (String field : new String[]{"mView", "mWindowManager", "mContext", "context"}) {
            reset(com.valvanor.BoltDelivery.rider.utils.WindowUtils.class, field, null);
        }
        reset(com.valvanor.BoltDelivery.rider.utils.MediaManager.class, "mMediaPlayer", null);
        com.valvanor.BoltDelivery.rider.service.SendingRiderLocationService.handler = null;
        // the push registration of an earlier test's user or rider (a new install has none)
        reset(cn.jpush.android.api.JPushInterface.class, "sAlias", null);
        reset(cn.jpush.android.api.JPushInterface.class, "sTags", java.util.Collections.emptySet());
        // the city list an earlier test cached (IoConstants keeps the first test's cache folder)
        com.valvanor.BoltDelivery.user.utils.ACache.get(com.valvanor.BoltDelivery.app.constants.IoConstants.CITY_LIST_FILE).clear();
        // the file provider's roots, read from an earlier test's storage folders
        reset(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        return server();
    }

    private static void reset(Class<?> cls, String field, Object value) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Builds and shows the launcher activity named in the manifest. */
    public static Activity launch() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = pm.queryIntentActivities(main, 0).get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        return build(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or the bound passes. */
    public static boolean idleUntil(BooleanSupplier condition, long boundMillis) {
        long end = System.currentTimeMillis() + boundMillis;
        while (true) {
            ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
            main.idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            main.idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** Waits for the activity to start another and builds that one; null when none starts. */
    public static Activity next(Activity activity, long boundMillis) throws Exception {
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, boundMillis);
        return started[0] == null || started[0].getComponent() == null ? null : build(started[0]);
    }

    /** Follows the screens the app routes to until none starts within the bound; returns the top one. */
    public static Activity follow(Activity activity, long boundMillis) throws Exception {
        Activity next;
        while ((next = next(activity, boundMillis)) != null) {
            activity = next;
        }
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity class and the texts of its visible TextViews. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Moves the clock on past FastClickUtils' one-second window (running what falls due). */
    public static void later() {
        advance(1100);
    }

    /** Posts a form to the server as the app's calls do; returns the reply's data {code, msg, info}. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(String service, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "?service=" + service).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return (Map<String, Object>) new Gson().fromJson(in.useDelimiter("\\A").next(), Map.class).get("data");
        }
    }

    /** Posts a call signed as SignUtil/RiderSignUtil sign it (sorted key+value, then the secret, MD5). */
    public static Map<String, Object> signed(String secret, String service, String... kv) throws Exception {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        map.put("service", service);
        map.put("timestamp", "2024-01-01 00:00:00");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((sb + secret).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        map.put("sign", sign.toString());
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            all.add(e.getKey());
            all.add(e.getValue());
        }
        return post(service, all.toArray(new String[0]));
    }

    /** signed(), failing unless the reply's code is 200; returns the reply's data {code, msg, info}. */
    public static Map<String, Object> signedOk(String secret, String service, String... kv) throws Exception {
        Map<String, Object> data = signed(secret, service, kv);
        if (!"200".equals(data.get("code"))) throw new AssertionError(service + ": " + data.get("msg"));
        return data;
    }

    /**
     * A rider certified the way the app gets there: registered by SMS code in Nanning (c_id 37), identity
     * submitted, review passed by the operator, study and test finished (status 8). Returns ri_id.
     */
    @SuppressWarnings("unchecked")
    public static int certify(String phone) throws Exception {
        post("User.GetCode", "phone", phone);
        Map<String, Object> info = (Map<String, Object>) post("Rider.Login", "phone", phone,
                "code", server().lastCode(phone), "c_id", "37").get("info");
        Map<String, Object> rider = (Map<String, Object>) info.get("rider");
        String id = (String) rider.get("ri_id");
        String secret = (String) rider.get("ri_secret");
        signed(secret, "Rider.SubmitInfo", "ri_id", id, "name", "测试骑手", "phone", phone,
                "identity_code", "450100199001010011", "c_id", "37", "identity_first_pic", "a",
                "identity_end_pic", "b", "hold_identity_pic", "c");
        server().approveRider(Integer.parseInt(id));
        signed(secret, "Rider.FinishStudy", "ri_id", id);
        signed(secret, "Rider.FinishTest", "ri_id", id);
        return Integer.parseInt(id);
    }

    /** The home screen intent the last certifiedRider() login's callback started. */
    private static Intent riderHome;

    /**
     * A rider certified by certify(), then logged in by SMS code as the rider's login screen sends it
     * (with the device's location); the login screen's own callback stores it.
     */
    public static RiderBean certifiedRider(String phone) throws Exception {
        certify(phone);
        post("User.GetCode", "phone", phone);
        String[] location = System.getProperty("boltdelivery.location").split(",");
        Object info = post("Rider.Login", "phone", phone, "code", server().lastCode(phone), "c_id", "37",
                "platform", "2", "latitude", location[0], "longtitude", location[1]).get("info");
        RiderBean bean = new Gson().fromJson(new Gson().toJson(info), RiderBean.class);
        RiderLoginActivity login = Robolectric.buildActivity(RiderLoginActivity.class).setup().get();
        login.onRiderLoginSuccess(bean);
        riderHome = shadowOf(login).getNextStartedActivity(); // the login's own route to the rider home
        login.finish();
        return bean;
    }

    /** certifiedRider(), returning the home screen intent its login callback starts. */
    public static Intent certifiedRiderHome(String phone) throws Exception {
        certifiedRider(phone);
        return riderHome;
    }

    /**
     * An order in Nanning created and paid from the balance by a user (logged in by SMS code and
     * credited), as the home screen sends it: type "1" normal or "2" express, appointmentType "1"
     * booked (in an hour) or "2" now, the notes, then the pickup place and 1-5 drop-off places by
     * name (place()). Returns the order code.
     */
    @SuppressWarnings("unchecked")
    public static String paidOrder(String userPhone, String type, String appointmentType, String notes,
                                   String pickup, String... stops) throws Exception {
        post("User.GetCode", "phone", userPhone);
        Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) post("User.Login", "phone", userPhone,
                "code", server().lastCode(userPhone), "c_id", "37").get("info")).get("user");
        String uId = (String) user.get("u_id");
        String secret = (String) user.get("u_secret");
        server().credit(Integer.parseInt(uId), 100000);
        List<Map<String, String>> give = new ArrayList<>();
        for (String stop : stops) {
            String[] p = place(stop);
            Map<String, String> g = new java.util.LinkedHashMap<>();
            g.put("oga_longtitude", p[4]);
            g.put("oga_latitude", p[3]);
            g.put("oga_phone", newPhone());
            g.put("oga_name", "收件人" + (give.size() + 1));
            g.put("oga_address", (give.size() + 1) + "号门");
            g.put("oga_map_address", p[0]);
            give.add(g);
        }
        String[] get = place(pickup);
        long time = System.currentTimeMillis() / 1000 + ("1".equals(appointmentType) ? 3600 : 0);
        Map<String, Object> order = (Map<String, Object>) signed(secret, "Order.Create", "u_id", uId, "c_id", "37",
                "type", type, "weight", "5", "distance", "3.5", "get_address", "1楼", "get_map_address", get[0],
                "get_name", "寄件人", "get_phone", userPhone, "goods_type", "文件", "appointment_time", String.valueOf(time),
                "give_address", new Gson().toJson(give), "appointment_type", appointmentType, "give_time", "20",
                "add_money", "0", "notes", notes, "get_longtitude", get[4], "get_latitude", get[3], "platform", "1",
                "ch_id", "1", "uc_id", "0").get("info");
        String code = (String) ((Map<String, Object>) order.get("order")).get("code");
        signed(secret, "Pay.Balance", "u_id", uId, "code", code);
        return code;
    }

    /**
     * Logs a user in on the home screen as a person does: the drawer avatar opens the login popup,
     * the phone is typed, the code is sent and the one the server sent is typed and confirmed.
     */
    public static void loginUser(Activity home, String phone) {
        later();
        click(home, com.valvanor.BoltDelivery.R.id.ll_me);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(com.valvanor.BoltDelivery.R.id.et_login_phone)).setText(phone);
        later();
        pop.findViewById(com.valvanor.BoltDelivery.R.id.txt_send_verification_code).performClick();
        idleUntil(() -> server().lastCode(phone) != null, 5000);
        idle(300);
        ((EditText) pop.findViewById(com.valvanor.BoltDelivery.R.id.et_input_verification_code))
                .setText(server().lastCode(phone));
        later();
        pop.findViewById(com.valvanor.BoltDelivery.R.id.btn_confirm_mailling_dialog).performClick();
        if (!idleUntil(() -> com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil.getUserId() > 0, 5000)) {
            throw new AssertionError("login failed: " + describe(home));
        }
        idle(300);
    }

    /**
     * Lets bindService reach the app's own service as the system would (Robolectric's bindService
     * connects to nothing): creates the service and hands its binder to the connections.
     */
    public static <T extends Service> T serveBindings(Class<T> cls) {
        T service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
        return service;
    }
}
