/*
 * Reply of RiderOrder.GetPriceDetail: price, the breakdown of an order's price (distance, weight,
 * and each part in fen).
 */
package com.valvanor.BoltDelivery.rider.bean;

/**
 * A plain holder read through getters only: callers reach every amount through getPrice() and then
 * the nested getter. With no setters, every value is filled from outside this class's own methods.
 */
public class RiderPriceBean {
    /**
     * No initializer, so getPrice returns null until the field is filled.
     */
    private OrderPrice price;

    public OrderPrice getPrice() {
        return price;
    }

    public static class OrderPrice {
        private String give_distance;
        private String weight;
        /**
         * Amounts are floats, and whole fen values are exact only up to 16,777,216 (2^24). Above
         * that, neighbouring values round together.
         */
        private float basic_money;
        private float over_distance;
        private float over_weight;
        private float weather;
        private float night;
        private float add_money;
        private float coupon_money;
        private float user_level_money;
        /**
         * total is kept as stored; nothing here sums the parts.
         */
        private float total;

        public String getGive_distance() {
            return give_distance;
        }

        public String getWeight() {
            return weight;
        }

        public float getBasic_money() {
            return basic_money;
        }

        public float getOver_distance() {
            return over_distance;
        }

        public float getOver_weight() {
            return over_weight;
        }

        public float getWeather() {
            return weather;
        }

        public float getNight() {
            return night;
        }

        public float getAdd_money() {
            return add_money;
        }

        public float getCoupon_money() {
            return coupon_money;
        }

        public float getUser_level_money() {
            return user_level_money;
        }

        public float getTotal() {
            return total;
        }
    }
}
