/*
 * Reply of Order.Create: order.code, the new order's code, and price.total, the amount to pay in
 * fen.
 */
package com.valvanor.BoltDelivery.user.bean;

public class OrderResultInfo {
    private Order order;
    private Price price;

    public Order getOrder() {
        return order;
    }

    public Price getPrice() {
        return price;
    }

    public static class Order {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Price {
        private String total;

        public String getTotal() {
            return total;
        }
    }
}
