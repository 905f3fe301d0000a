/*
 * Reply of Rider.WithdrawDeposit (withdrawal request): deposit, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class WithdrawDeposit {
    private String deposit;

    public String getDeposit() {
        return deposit;
    }
}
