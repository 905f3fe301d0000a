/*
 * The rows and fixed tables of the backend stand-in: a small in-memory stand-in for the delivery
 * platform's API server, which can't be had. Users, riders, orders with their stops, coupons, and
 * the cities with their price tables and the user levels.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Records {

    public static class City {
        public String c_id, c_name, c_abbreviate, c_area_code, c_first_abbreviate, c_hot, c_phonetic;
        // price table, money in fen, distances in km, weights in kg, hours
        public int standard = 1000, valuable = 2000, each_distance = 200, each_weight = 100, night = 500;
        public int cp_distance = 3, cp_weight = 5, night_start = 22, night_end = 6;
        public int weather = 0;
        public long weather_start = 0, weather_end = 0;
        // recharge offers: pay, bonus (fen)
        public int[][] deposits = {{10000, 1000}, {20000, 3000}, {50000, 10000}};

        City(String id, String name, String abbreviate, String areaCode, String phonetic, boolean hot) {
            c_id = id;
            c_name = name;
            c_abbreviate = abbreviate;
            c_area_code = areaCode;
            c_first_abbreviate = abbreviate.substring(0, 1).toUpperCase();
            c_hot = hot ? "2" : "1";
            c_phonetic = phonetic;
        }
    }

    // level: ul_id, name, type (0 none, 1 discount, 2 reduction), discount (percent paid), decrease (fen),
    // orders of last month from / to
    public static class Level {
        public String ul_id, ul_name, ul_type, ul_discount, ul_decrease;
        public int min, max;

        Level(String id, String name, String type, String discount, String decrease, int min, int max) {
            ul_id = id;
            ul_name = name;
            ul_type = type;
            ul_discount = discount;
            ul_decrease = decrease;
            this.min = min;
            this.max = max;
        }
    }

    public static final List<City> CITIES = new ArrayList<>();
    public static final List<Level> LEVELS = new ArrayList<>();

    static {
        CITIES.add(new City("1", "北京市", "bj", "010", "beijing", true));
        CITIES.add(new City("2", "上海市", "sh", "021", "shanghai", true));
        CITIES.add(new City("3", "广州市", "gz", "020", "guangzhou", false));
        CITIES.add(new City("37", "南宁市", "nn", "0771", "nanning", false));
        LEVELS.add(new Level("1", "普通会员", "0", "100", "0", 0, 10));
        LEVELS.add(new Level("2", "白银会员", "1", "95", "0", 10, 30));
        LEVELS.add(new Level("3", "黄金会员", "2", "95", "300", 30, 100000));
    }

    public static City city(String cId) {
        for (City c : CITIES) {
            if (c.c_id.equals(cId)) return c;
        }
        return null;
    }

    public static class User {
        public int u_id;
        public String u_phone, u_nick_name = "", u_secret, c_id;
        public long money;
        public boolean couponsShown;
        public final List<Map<String, Object>> consume = new ArrayList<>();
        public final List<Map<String, Object>> recharge = new ArrayList<>();
        public final List<Map<String, Object>> refund = new ArrayList<>();
        public final List<Map<String, Object>> penalties = new ArrayList<>();
    }

    public static class Rider {
        public int ri_id;
        public String ri_phone, ri_secret, c_id, ri_name = "", identity_code;
        public int status = 1;
        public Map<String, String> info;
        public String verify_time = "0", refuse_time = "0", refuse_content = "";
        public String st_id, run_card, drive_card;
        public String lat, lng;
        public String accept = "2", immediately = "2", appointment = "2";
        public long money, freeze, punish, reward;
        public String account, accountName;
        public int completion;
        public final List<Map<String, Object>> comments = new ArrayList<>();
        public final List<Map<String, Object>> moneyLog = new ArrayList<>();
    }

    public static class Coupon {
        public String uc_id, ct_id, ct_code, ct_coupon_type;
        public int u_id;
        public long ct_money, ct_order_money, start, end;
        public String uc_status = "1";
        // offered on the home screen (or at login) already
        public boolean shown;
    }

    public static class Stop {
        public String oga_id, oga_name, oga_phone, oga_address, oga_map_address, oga_latitude, oga_longtitude;
        public String oga_get_sms, oga_status = "1";
    }

    public static class Order {
        public String o_code, o_little_code, c_id;
        public int u_id, ri_id;
        public int status = 1;
        public String type, appointment_type, appointment_time, goods_type, notes, give_time;
        public int weight, add_money;
        public double distance;
        public String get_name, get_phone, get_address, get_map_address, get_lat, get_lng;
        public String get_sms, get_time = "0", get_distance = "0";
        public Coupon coupon;
        // price breakdown (fen): basic_money, over_distance, over_weight, weather, night, add_money,
        // coupon_money, user_level_money, total
        public Map<String, Object> price;
        public long money, coupon_money;
        public String pay_type;
        public long create_time;
        public final List<Stop> stops = new ArrayList<>();
        public final List<Map<String, Object>> process = new ArrayList<>();
    }
}
