/*
 * Reply of the upload-token request: token, the Qiniu upload token for photos.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class QiniuTokenResultInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
