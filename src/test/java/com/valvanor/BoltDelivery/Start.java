/*
 * The start: runs the app under Robolectric against the backend stand-in (mvn -q test -Dtest=Start).
 * It starts the server, points the app at it, grants the permissions, runs the launcher activity,
 * follows the screens it routes to and prints the screen on top and what it shows.
 */
package com.valvanor.BoltDelivery;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = AppRunner.server();
        System.out.println("backend: " + server.baseUrl() + "  location: " + System.getProperty("boltdelivery.location"));
        AppRunner.grantAll();
        Activity top = AppRunner.follow(AppRunner.launch(), 5000);
        AppRunner.idle(2000);
        System.out.println("on top: " + AppRunner.describe(top));
    }
}
