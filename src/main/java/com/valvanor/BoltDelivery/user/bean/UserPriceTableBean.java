/*
 * Reply of the tariff page request: price, the city's tariff (money in fen, the base weight and
 * distance, and the night hours).
 */
package com.valvanor.BoltDelivery.user.bean;

/**
 * This only carries the tariff; nothing here computes a price from it.
 */
public class UserPriceTableBean {
    private Price price;

    public Price getPrice() {
        return price;
    }

    public static class Price {
        private float cp_standard_money;
        private float cp_valuable_money;
        /**
         * cp_weight and cp_distance are text, while the cp_each_ amounts next to them are floats,
         * so any arithmetic that mixes them needs a parse first, and that parse fails on null or
         * non-numeric text.
         */
        private String cp_weight;
        private String cp_distance;
        private float cp_each_weight;
        private float cp_each_distance;
        /**
         * The night hours are text in the reply's own format and are neither parsed nor checked
         * here; cp_night_money reads 0 when never filled.
         */
        private String cp_night_start_time;
        private String cp_night_end_time;
        private float cp_night_money;

        public float getCp_standard_money() {
            return cp_standard_money;
        }

        public float getCp_valuable_money() {
            return cp_valuable_money;
        }

        public String getCp_weight() {
            return cp_weight;
        }

        public String getCp_distance() {
            return cp_distance;
        }

        public float getCp_each_weight() {
            return cp_each_weight;
        }

        public float getCp_each_distance() {
            return cp_each_distance;
        }

        public String getCp_night_start_time() {
            return cp_night_start_time;
        }

        public String getCp_night_end_time() {
            return cp_night_end_time;
        }

        public float getCp_night_money() {
            return cp_night_money;
        }
    }
}
