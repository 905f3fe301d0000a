/*
 * Reply of User.SystemDeposit: deposit, the recharge plans (money to pay and money given, in fen,
 * and the validity in unix seconds).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.List;

public class UserRechargeBean {
    private List<Deposit> deposit;

    public List<Deposit> getDeposit() {
        return deposit;
    }

    public static class Deposit {
        private String d_money;
        private String d_deposit_money;
        private String d_start_time;
        private String d_end_time;

        public String getD_money() {
            return d_money;
        }

        public String getD_deposit_money() {
            return d_deposit_money;
        }

        public String getD_start_time() {
            return d_start_time;
        }

        public String getD_end_time() {
            return d_end_time;
        }
    }
}
