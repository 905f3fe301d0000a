/*
 * Wraps a single payment order summary holding money, weight and give_distance as floats.
 */
package com.valvanor.BoltDelivery.user.bean;

public class GetPayInfo {
    private OrderObject order;

    public OrderObject getOrder() {
        return order;
    }

    public void setOrder(OrderObject order) {
        this.order = order;
    }

    /**
     * Inner, non-static class whose float fields start at 0, so an unset amount reads as 0 rather
     * than missing; nothing here computes money from weight or distance.
     */
    public class OrderObject{
        private float money;
        private float weight;
        private float give_distance;

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public float getGive_distance() {
            return give_distance;
        }

        public void setGive_distance(float give_distance) {
            this.give_distance = give_distance;
        }
    }
}
