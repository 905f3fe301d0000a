/*
 * Reply of the nearby-rider request: debug, update (is: 2 when a new apk must be installed,
 * android_url), and the box and count (minLat, maxLat, minLng, maxLng, num) for the next request.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserMainRiderLocationBean {
    private String debug;
    private Update update;
    private String minLat;
    private String maxLat;
    private String minLng;
    private String maxLng;
    private String num;

    public String getDebug() {
        return debug;
    }

    public Update getUpdate() {
        return update;
    }

    public String getMinLat() {
        return minLat;
    }

    public String getMaxLat() {
        return maxLat;
    }

    public String getMinLng() {
        return minLng;
    }

    public String getMaxLng() {
        return maxLng;
    }

    public String getNum() {
        return num;
    }

    public static class Update {
        private int is;
        private String android_url;

        public int getIs() {
            return is;
        }

        public String getAndroid_url() {
            return android_url;
        }
    }
}
