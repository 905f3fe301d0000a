/*
 * Carries a pricing configuration and a user-level adjustment side by side. Price holds distance,
 * weight and money values, night and weather values, a status, and the start and end times of the
 * night and weather windows; User holds a discount, a decrease and a type. Every number is a
 * float, int or long that defaults to 0, so a missing value reads as zero, and nothing here
 * computes a price from them.
 */
package com.valvanor.BoltDelivery.user.bean;

public class PriceBean {
    private Price price;
    /**
     * Null until set; getUser then returns null, so callers must check it before reading the
     * discount.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    /**
     * Non-static inner class; ul_type is text, and no rule here decides whether ul_discount or
     * ul_decrease applies.
     */
    public class User {
        private float ul_discount;
        private float ul_decrease;
        private String ul_type;

        public String getUl_type() {
            return ul_type;
        }

        public void setUl_type(String ul_type) {
            this.ul_type = ul_type;
        }

        public float getUl_discount() {
            return ul_discount;
        }

        public void setUl_discount(float ul_discount) {
            this.ul_discount = ul_discount;
        }

        public float getUl_decrease() {
            return ul_decrease;
        }

        public void setUl_decrease(float ul_decrease) {
            this.ul_decrease = ul_decrease;
        }
    }

    /**
     * Non-static inner class, so creating a Price needs a PriceBean instance.
     */
    public class Price {

        private float cp_distance;
        private float cp_standard_money;
        private float cp_each_distance;
        private float cp_weight;
        private float cp_valuable_money;
        private float cp_each_weight;
        private float night;
        private float weather;
        /**
         * A plain int with no fixed set of values enforced; when unset it reads as 0.
         */
        private int cp_status;
        /**
         * The night window bounds are longs while the weather window bounds below are floats, so
         * code comparing the two windows must convert one side.
         */
        private long cp_night_start_time;
        private long cp_night_end_time;

        public float getCp_weather_end_time() {
            return cp_weather_end_time;
        }

        public void setCp_weather_end_time(float cp_weather_end_time) {
            this.cp_weather_end_time = cp_weather_end_time;
        }

        public float getCp_weather_start_time() {
            return cp_weather_start_time;
        }

        public void setCp_weather_start_time(float cp_weather_start_time) {
            this.cp_weather_start_time = cp_weather_start_time;
        }

        /**
         * Declared after their accessors; Java allows fields anywhere in the class body, so this
         * placement does not change behaviour.
         */
        private float cp_weather_end_time;
        private float cp_weather_start_time;

        public long getCp_night_end_time() {
            return cp_night_end_time;
        }

        public void setCp_night_end_time(long cp_night_end_time) {
            this.cp_night_end_time = cp_night_end_time;
        }

        public long getCp_night_start_time() {
            return cp_night_start_time;
        }

        public void setCp_night_start_time(long cp_night_start_time) {
            this.cp_night_start_time = cp_night_start_time;
        }

        /**
         * Overload taking an int. A call like setCp_night_start_time(5) resolves here because the
         * literal is an int, and the value is widened to 5L before it is stored. Passing 5L picks
         * the long overload above and stores the same 5L.
         */
        public void setCp_night_start_time(int cp_night_start_time) {
            this.cp_night_start_time = cp_night_start_time;
        }

        public int getCp_status() {
            return cp_status;
        }

        public void setCp_status(int cp_status) {
            this.cp_status = cp_status;
        }

        public float getNight() {
            return night;
        }

        public void setNight(float night) {
            this.night = night;
        }

        public float getWeather() {
            return weather;
        }

        public void setWeather(float weather) {
            this.weather = weather;
        }

        public float getCp_valuable_money() {
            return cp_valuable_money;
        }

        public void setCp_valuable_money(float cp_valuable_money) {
            this.cp_valuable_money = cp_valuable_money;
        }

        public float getCp_each_weight() {
            return cp_each_weight;
        }

        public void setCp_each_weight(float cp_each_weight) {
            this.cp_each_weight = cp_each_weight;
        }

        public float getCp_each_distance() {
            return cp_each_distance;
        }

        public void setCp_each_distance(float cp_each_distance) {
            this.cp_each_distance = cp_each_distance;
        }

        public float getCp_weight() {
            return cp_weight;
        }

        public void setCp_weight(float cp_weight) {
            this.cp_weight = cp_weight;
        }

        public float getCp_distance() {
            return cp_distance;
        }

        public void setCp_distance(float cp_distance) {
            this.cp_distance = cp_distance;
        }

        public float getCp_standard_money() {
            return cp_standard_money;
        }

        public void setCp_standard_money(float cp_standard_money) {
            this.cp_standard_money = cp_standard_money;
        }
    }
}
