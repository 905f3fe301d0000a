/*
 * Reply of Rider.InviteUser: user.sc_content, the "invite a merchant" link.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderInviteShopBean {
    private Invite user;

    public Invite getUser() {
        return user;
    }

    public static class Invite {
        private String sc_content;

        public String getSc_content() {
            return sc_content;
        }
    }
}
