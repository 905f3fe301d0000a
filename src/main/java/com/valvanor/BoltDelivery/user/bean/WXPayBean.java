/*
 * Reply of Pay.Wechat: wechat, the prepay parameters for WeChat Pay (app id, merchant id, nonce,
 * prepay id).
 */
package com.valvanor.BoltDelivery.user.bean;

public class WXPayBean {
    private Wechat wechat;

    public Wechat getWechat() {
        return wechat;
    }

    public static class Wechat {
        private String appid;
        private String mch_id;
        private String nonce_str;
        private String prepay_id;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
