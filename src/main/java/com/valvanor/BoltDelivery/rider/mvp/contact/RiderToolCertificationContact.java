/*
 * Contracts for rider tool certification, covering four requests: loading tool info, submitting
 * tool data, fetching an upload token and fetching a tool message. Each model Observable has its
 * own view callback for the result, and only the token call takes no parameter map.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RderGetToolMSGResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitToolResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 *骑手工具认证
 *
 */
public class RiderToolCertificationContact {
    public interface IRiderToolCertificationModel{
        Observable<RiderToolBean> getRiderToolInfo(TreeMap<String, String> treeMap);

        Observable<RiderSubmitToolResultInfo> submitRiderTool(TreeMap<String, String> treeMap);

        /**
         * Takes no arguments, unlike the other three calls; its result reaches the view through
         * onGetTokenSuccess.
         */
        Observable<QiniuTokenResultInfo> getQiNiuToken();

        Observable<RderGetToolMSGResultInfo> getRiderToolmsg(TreeMap<String, String> treeMap);

    }
    public interface IRiderToolCertificationView extends IBaseView {
        void initToolInfo(RiderToolBean riderToolBean);

        void onSubmitToolSuccess(RiderSubmitToolResultInfo submitToolResultInfo);

        void onGetTokenSuccess(QiniuTokenResultInfo qiniuTokenResultInfo);

        void onGetToolMessageSuccess(RderGetToolMSGResultInfo riderSubmitToolResultInfo);


    }
    public interface IRiderToolCertificationPresenter extends IBasePresenter {
        void getRiderToolInfo(TreeMap<String, String> treeMap);

        void submitRiderTool(TreeMap<String, String> treeMap);

        void getQiNiuToken();

        /**
         * The presenter spells this getRiderToolMsg while the model uses getRiderToolmsg, so match
         * the exact name when implementing each side.
         */
        void getRiderToolMsg(TreeMap<String, String> treeMap);

    }
}
