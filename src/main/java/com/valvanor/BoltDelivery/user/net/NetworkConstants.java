/*
 * Shared network settings: the base address for requests, a prefix string, and three timeouts of
 * 30 whose unit is set by their readers.
 */
package com.valvanor.BoltDelivery.user.net;

/**
 * Network相关常量类
 */

public class NetworkConstants {

    public static final String BASE_URL = "https://api.delivery.example/2.1/";
    public static final String DEBUG_PUSH = "DEBUG_";

    /** Network timeout */
    public static final int READ_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    public static final int CONNECT_TIMEOUT = 30;

}
