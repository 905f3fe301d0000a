/*
 * The upload result QiNiuUploadManager reads from a Qiniu upload reply: ret, true when stored,
 * and data.url, the address of the uploaded image.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class UploadQINiu {
    private boolean ret;
    private Data data;

    public boolean isRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
