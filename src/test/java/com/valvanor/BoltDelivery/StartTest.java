/*
 * The start reaches the user home screen with the city list fetched from the server and cached,
 * and a second start reads that cache and routes by the stored role.
 */
package com.valvanor.BoltDelivery;

import android.app.Activity;

import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        RiderBean bean = AppRunner.certifiedRider(AppRunner.newPhone());
        assertEquals("8", bean.getRider().getRi_status());
        assertEquals(20, SharepreferenceUtil.getRole());

        Activity second = AppRunner.next(AppRunner.launch(), 10000);
        assertNotNull(second);
        assertEquals(RiderMainActivity.class, second.getClass());
        assertEquals(cityCalls + 1, server.calls("City.GetList"));
    }
}
