/*
 * Runs the app under Robolectric against the backend stand-in: starts the server once per JVM and
 * points the app at it, resolves and builds the launcher activity, idles the main looper until a
 * condition holds (with a bound), follows started activities, clicks and types into views, and
 * describes the screen on top.
 */
package com.valvanor.BoltDelivery;

import android.app.Activity;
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class AppRunner {

    private static BackendServer server;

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

    /**
     * Logs a user in on the home screen as a person does: the drawer avatar opens the login popup,
     * the phone is typed, the code is sent and the one the server sent is typed and confirmed.
     */
    public static void loginUser(Activity home, String phone) {
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(1100));
        click(home, com.valvanor.BoltDelivery.R.id.ll_me);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(com.valvanor.BoltDelivery.R.id.et_login_phone)).setText(phone);
        main.idleFor(Duration.ofMillis(1100));
        pop.findViewById(com.valvanor.BoltDelivery.R.id.txt_send_verification_code).performClick();
        idleUntil(() -> server().lastCode(phone) != null, 5000);
        idle(300);
        ((EditText) pop.findViewById(com.valvanor.BoltDelivery.R.id.et_input_verification_code))
                .setText(server().lastCode(phone));
        main.idleFor(Duration.ofMillis(1100));
        pop.findViewById(com.valvanor.BoltDelivery.R.id.btn_confirm_mailling_dialog).performClick();
        if (!idleUntil(() -> com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil.getUserId() > 0, 5000)) {
            throw new AssertionError("login failed: " + describe(home));
        }
        idle(300);
    }
}
