/*
 * Reply of the price breakdown for a guest: price, distance and weight and each part of the
 * price in fen.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserPriceBean {
    private Price price;

    public Price getPrice() {
        return price;
    }

    /**
     * The money parts are floats and read 0 when never filled, so an absent part looks the same as
     * a real zero; distance and weight are text and read null instead.
     */
    public static class Price {
        private String distance;
        private String weight;
        private float basic_money;
        private float over_distance;
        private float over_weight;
        private float weather;
        private float night;
        private float add_money;
        /**
         * total is kept as delivered and is never recomputed from the parts here; turning fen into
         * yuan by dividing by 100 gives an inexact float, as 1505 / 100f is only close to 15.05,
         * so round to two decimals for display.
         */
        private float total;

        public String getDistance() {
            return distance;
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

        public float getTotal() {
            return total;
        }
    }
}
