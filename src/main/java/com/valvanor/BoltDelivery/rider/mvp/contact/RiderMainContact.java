/*
 * Contracts for the rider home screen: index data, position reports, order-taking switches,
 * order details and push tags; the model and presenter interfaces keep the IUserMain names
 * their classes implement.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import android.content.Context;

import com.valvanor.BoltDelivery.rider.bean.EditAppointmentOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditImmediatelyOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderEditGrabStatus;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.bean.UpdatePosionResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.Set;
import java.util.TreeMap;

import rx.Observable;

/**
 * Seven request operations are each mirrored across the three interfaces: the presenter method
 * starts the matching model call, which returns an rx Observable. The view then receives the
 * emitted bean in the callback for that operation. Names differ slightly between layers, such as
 * updatePostionResultInfo in the model against updatePositionResultInfo in the presenter, and
 * getRiderStatusInfo against getRiderStatuInfo, so pair them by order and return type when wiring.
 * The presenter has one extra method, initJPushTag, with no model or view counterpart.
 */
public class RiderMainContact {
    public interface IUserMainModel {
        Observable<RiderIndexBean> getRiderMainInfo(TreeMap<String, String> treeMap);
        /**
         * Position reports return UpdatePosionResultInfo, which the view gets in
         * onUpdatePositionSuccess.
         */
        Observable<UpdatePosionResultInfo> updatePostionResultInfo(TreeMap<String, String> treeMap);
        Observable<RiderStatusBean> getRiderStatusInfo(TreeMap<String, String> treeMap);
        Observable<RiderEditGrabStatus> riderEditGrabStatus(TreeMap<String, String> treeMap);
        Observable<RiderOrderDetailsBean> getNoGotOrderInfo(TreeMap<String, String> treeMap);
        /**
         * Immediate and appointment orders use separate calls with separate result types, each
         * with its own view callback.
         */
        Observable<EditImmediatelyOrderResultInfo> riderEditImmediatelyOrder(TreeMap<String, String> treeMap);
        Observable<EditAppointmentOrderResultInfo> riderEditAppointmentOrder(TreeMap<String, String> treeMap);
    }
    public interface RiderMainView extends IBaseView {
        void initRiderMainInfo(RiderIndexBean bean);
        void onUpdatePositionSuccess(UpdatePosionResultInfo info);
        void initRiderStatusInfo(RiderStatusBean bean);
        void onEditGrabStatusSuccess(RiderEditGrabStatus info);
        void initNoGotOrderInfo(RiderOrderDetailsBean bean);
        void onEditImmediatelyOrderSuccess(EditImmediatelyOrderResultInfo info);
        void onEditAppointmentOrderSuccess(EditAppointmentOrderResultInfo info);
    }
    public interface IUserMainPresenter extends IBasePresenter {
        void getRiderMainInfo(TreeMap<String, String> treeMap);
        void updatePositionResultInfo(TreeMap<String, String> treeMap);
        void getRiderStatuInfo(TreeMap<String, String> treeMap);
        void riderEditGrabStatus(TreeMap<String, String> treeMap);
        void getNoGotOrderInfo(TreeMap<String, String> treeMap);
        void riderEditImmediatelyOrder(TreeMap<String, String> treeMap);
        void riderEditAppointmentOrder(TreeMap<String, String> treeMap);
        /**
         * Takes a Context and a raw Set, so the tag element type is not checked at compile time.
         * It returns void and has no Observable in the model.
         */
        void initJPushTag(Context context, String ri_id, Set tags);
    }
}
