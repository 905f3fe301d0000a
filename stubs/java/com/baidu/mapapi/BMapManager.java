/*
 * Stand-in for the Baidu map SDK's engine manager (not the real SDK): there is no native engine
 * to start.
 */
package com.baidu.mapapi;

public class BMapManager {

    public static void init() {
    }
}
