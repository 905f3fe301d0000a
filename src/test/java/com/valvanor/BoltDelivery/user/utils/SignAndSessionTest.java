/*
 * The rules the backend jobs rest on: the request signature of the user and of the rider (the
 * parameters with timestamp and service added, as sorted key+value pairs, then the stored secret
 * of that role, upper-case MD5), and the login session kept in SharedPreferences.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.content.Context;

import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.user.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner supplies the application Context and in-memory SharedPreferences, so the
 * signers and session utilities run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SignAndSessionTest {

    private Context context;

    /**
     * Both role secrets are stored before each test because each signer reads its own role's
     * secret from preferences. The expected digests below end with these exact strings.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SharepreferenceUtil.saveUserSECRETE(context, "userSecret");
        SharepreferenceUtil.saveRiderSECRETE(context, "riderSecret");
    }

    /**
     * Builds the expected signature independently: the MD5 of the UTF-8 bytes, each byte as two
     * upper-case hex digits. %02X keeps leading zeros, so byte 0x0A gives "0A" and the result is
     * always 32 characters.
     */
    private static String md5Upper(String text) throws Exception {
        // UTF-8 matters for the Chinese city value in userSignature, so the assertion holds only
        // if SignUtil hashes the same bytes.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void userSignature() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("u_id", "7");
        params.put("c_name", "南宁");
        HashMap<String, String> sign = SignUtil.makeSignString(context, params, "User.GetPrice");
        String timestamp = sign.get("timestamp");
        // The timestamp is taken at signing time, so the test reads it back from the result and
        // only checks its nineteen-character date-time shape.
        assertTrue(timestamp.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The request sends the same map, so it must carry the service and timestamp signed.
        assertEquals("User.GetPrice", params.get("service"));
        assertEquals(timestamp, params.get("timestamp"));
        // The keys and values are joined with no separators, in the TreeMap's key order c_name <
        // service < timestamp < u_id, and the user secret is appended last.
        assertEquals(md5Upper("c_name南宁serviceUser.GetPricetimestamp" + timestamp + "u_id7userSecret"),
                sign.get("signString"));
    }

    @Test
    public void riderSignatureUsesRiderSecret() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ri_id", "9");
        params.put("latitude", "22.8");
        HashMap<String, String> sign = RiderSignUtil.makeSignString(context, params, "Rider.Index");
        String timestamp = sign.get("timestamp");
        // The layout is the same for rider keys (latitude < ri_id < service < timestamp), but the
        // string ends with riderSecret, which shows the rider signer picks its own role's secret.
        assertEquals(md5Upper("latitude22.8ri_id9serviceRider.Indextimestamp" + timestamp + "riderSecret"),
                sign.get("signString"));
    }

    @Test
    public void loginSessionIsReadBackAndUserLogoutKeepsRider() {
        // -1 is what getUserId returns while no user id is stored.
        assertEquals(-1, LoginSharePrenceUtil.getUserId());
        LoginSharePrenceUtil.saveUserId(42);
        LoginSharePrenceUtil.saveUserPhone("13800000000");
        SharepreferenceUtil.saveRole(10);
        LoginSharePrenceUtil.saveRiderId(9);
        LoginSharePrenceUtil.saveRiderStatus("8");
        User user = new User();
        user.setU_id("42");
        LoginSharePrenceUtil.saveLoginUserInfo(user);

        assertEquals(42, LoginSharePrenceUtil.getUserId());
        assertEquals("13800000000", LoginSharePrenceUtil.getUserPhone());
        assertEquals(10, SharepreferenceUtil.getRole());
        // The secret saved in setUp is still readable after the session writes, so login data does
        // not overwrite the signing secrets.
        assertEquals("userSecret", SharepreferenceUtil.getUserSECRETE(context));

        // deleteUserInfo must clear only the user's keys: the id goes back to -1 and the phone and
        // stored user fields to null. The rider id and status saved above must survive it.
        LoginSharePrenceUtil.deleteUserInfo();
        assertEquals(-1, LoginSharePrenceUtil.getUserId());
        assertNull(LoginSharePrenceUtil.getUserPhone());
        assertNull(LoginSharePrenceUtil.getUserLoginInfo().getU_id());
        assertEquals(9, LoginSharePrenceUtil.getRiderId());
        assertEquals("8", LoginSharePrenceUtil.getRiderStatus());
    }
}
