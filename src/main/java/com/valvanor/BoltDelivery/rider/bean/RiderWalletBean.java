/*
 * Reply of Rider.Wallet: rider, the wallet summary (money, frozen money, penalties and rewards in
 * fen, and is_alipay, "1" when a payout account is bound).
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderWalletBean {
    private Wallet rider;

    public Wallet getRider() {
        return rider;
    }

    public static class Wallet {
        private float money;
        private float freeza_money;
        private float punish_money;
        private float reward_money;
        private String is_alipay;

        public float getMoney() {
            return money;
        }

        public float getFreeza_money() {
            return freeza_money;
        }

        public float getPunish_money() {
            return punish_money;
        }

        public float getReward_money() {
            return reward_money;
        }

        public String getIs_alipay() {
            return is_alipay;
        }
    }
}
