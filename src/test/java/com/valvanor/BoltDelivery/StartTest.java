/*
 * The start reaches the user home screen with the city list fetched from the server and cached,
 * and a second start reads that cache and routes by the stored role.
 */
package com.valvanor.BoltDelivery;

import android.app.Activity;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.view.RiderLoginActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppRunner.settle();
    }

    @Test
    public void startReachesHomeAndRoutesByStoredRole() throws Exception {
        BackendServer server = AppRunner.freshStart();
        AppRunner.grantAll();
        int cityCalls = server.calls("City.GetList");

        Activity first = AppRunner.next(AppRunner.launch(), 10000);
        assertNotNull(first);
        assertEquals(MainActivity.class, first.getClass());
        assertEquals(1, SharepreferenceUtil.getCityStatus());
        assertNotNull(ACache.get(IoConstants.CITY_LIST_FILE).getAsString(IoConstants.CITY_FILE_NAME));
        assertEquals(cityCalls + 1, server.calls("City.GetList"));

        // a certified rider logs in through the server; the login screen stores the rider
        String phone = AppRunner.newPhone();
        post(server, "User.GetCode", "phone", phone);
        Map<?, ?> rider = (Map<?, ?>) ((Map<?, ?>) data(post(server, "Rider.Login", "phone", phone,
                "code", server.lastCode(phone), "c_id", "37")).get("info")).get("rider");
        int riId = Integer.parseInt((String) rider.get("ri_id"));
        certify(server, riId, (String) rider.get("ri_secret"), phone);
        String reply = post(server, "Rider.Login", "phone", phone, "code", server.lastCode(phone), "c_id", "37");
        RiderBean bean = new Gson().fromJson(new Gson().toJson(data(reply).get("info")), RiderBean.class);
        assertEquals("8", bean.getRider().getRi_status());
        Robolectric.buildActivity(RiderLoginActivity.class).setup().get().onRiderLoginSuccess(bean);
        assertEquals(20, SharepreferenceUtil.getRole());

        Activity second = AppRunner.next(AppRunner.launch(), 10000);
        assertNotNull(second);
        assertEquals(RiderMainActivity.class, second.getClass());
        assertEquals(cityCalls + 1, server.calls("City.GetList"));
    }

    /** The certification steps as the rider's screens send them, and the operator's review. */
    private static void certify(BackendServer server, int riId, String secret, String phone) throws Exception {
        signed(server, secret, "Rider.SubmitInfo", "ri_id", String.valueOf(riId), "name", "测试骑手", "phone", phone,
                "identity_code", "450100199001010011", "c_id", "37", "identity_first_pic", "a",
                "identity_end_pic", "b", "hold_identity_pic", "c");
        server.approveRider(riId);
        signed(server, secret, "Rider.FinishStudy", "ri_id", String.valueOf(riId));
        signed(server, secret, "Rider.FinishTest", "ri_id", String.valueOf(riId));
    }

    private static void signed(BackendServer server, String secret, String service, String... kv) throws Exception {
        java.util.TreeMap<String, String> map = new java.util.TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        map.put("service", service);
        map.put("timestamp", "2024-01-01 00:00:00");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        byte[] digest = java.security.MessageDigest.getInstance("MD5")
                .digest((sb + secret).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02X", b));
        }
        map.put("sign", sign.toString());
        String[] all = new String[map.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> e : map.entrySet()) {
            all[i++] = e.getKey();
            all[i++] = e.getValue();
        }
        assertEquals("200", data(post(server, service, all)).get("code"));
    }

    private static Map<?, ?> data(String reply) {
        return (Map<?, ?>) new Gson().fromJson(reply, Map.class).get("data");
    }

    private static String post(BackendServer server, String service, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "?service=" + service).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            String reply = in.useDelimiter("\\A").next();
            assertTrue(reply, reply.startsWith("{"));
            return reply;
        }
    }
}
