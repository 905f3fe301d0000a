/*
 * Backs the rider vehicle or tool certification screen with four stateless requests. It can fetch
 * an upload token for Qiniu, read the current tool record, read a related message, and submit the
 * tool data. Each request forwards its parameters unchanged to HttpRetrofitService and returns
 * through the inherited flatMapToObservable. No state is kept between calls.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RderGetToolMSGResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitToolResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderToolCertificationContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderToolCertificationModel extends BaseModel implements RiderToolCertificationContact.IRiderToolCertificationModel {


    @Override
    public Observable<QiniuTokenResultInfo> getQiNiuToken() {
        // The only call in this group that takes no parameters; the request carries nothing from
        // the caller.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getQiniuToken());
    }

    @Override
    public Observable<RiderToolBean> getRiderToolInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderToolInfo(params));
    }

    @Override
    public Observable<RderGetToolMSGResultInfo> getRiderToolmsg(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderToolMsg(params));
    }

    @Override
    public Observable<RiderSubmitToolResultInfo> submitRiderTool(TreeMap<String, String> params) {
        // The submission is sent exactly as the caller built params; nothing here adds the token
        // or uploaded file details, so those must already be in the map.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .submitRiderTool(params));
    }


}
