/*
 * Reply of Rider.InviteRider: rider.sc_content, the "invite a rider" link.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderInviteRiderBean {
    private Invite rider;

    public Invite getRider() {
        return rider;
    }

    public static class Invite {
        private String sc_content;

        public String getSc_content() {
            return sc_content;
        }
    }
}
