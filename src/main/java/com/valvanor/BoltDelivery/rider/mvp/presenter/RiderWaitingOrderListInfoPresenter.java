/*
 * Presents the details of a rider's waiting order. Each public request method passes its parameter
 * map to the model and subscribes the returned stream with a NetSubscriber that reports back to
 * this presenter. onNext then routes each result to the view by its runtime type. init must run
 * first, because it sets both the view and the model that every other method uses. Failures go
 * through onError, which shows the message on the same view.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.AgainGetSMSResultInfo;
import com.valvanor.BoltDelivery.rider.bean.AgainGiveSMSCode;
import com.valvanor.BoltDelivery.rider.bean.CallGetPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderVerifyGiveSMS;
import com.valvanor.BoltDelivery.rider.bean.VerifyGetSMSBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderWaitingOrderListInfoModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderWaitingOrderListInfoPresenter extends BasePresenter
        implements RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoPresenter
{
    /**
     * Set only in init, and every callback writes to it, so a result arriving before init would
     * fail on null.
     */
    private RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoView listInfoView;
    private RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoModel model;

    /**
     * Routing is by result type alone and each check is an independent if. Any request that emits,
     * say, a RiderOrderDetailsBean reaches initOrderInfo, whatever method sent it. A type not
     * listed here is dropped without notice.
     */
    @Override
    public void onNext(Object object)
    {
        if (object instanceof RiderOrderDetailsBean) {
            listInfoView.initOrderInfo((RiderOrderDetailsBean) object);
        }
        if (object instanceof AgainGetSMSResultInfo) {
            listInfoView.onSendPickCodeAgainSuccess((AgainGetSMSResultInfo) object);
        }
        if (object instanceof VerifyGetSMSBean) {
            listInfoView.onVerifyGetSMSSuccess((VerifyGetSMSBean)object);
        }

        if (object instanceof RiderVerifyGiveSMS) {
            listInfoView.onVerifyGiveSMSSuccess((RiderVerifyGiveSMS)object);
        }
        if (object instanceof AgainGiveSMSCode) {
            listInfoView.onAgainGiveSMSCodeSuccess((AgainGiveSMSCode)object);
        }
        if (object instanceof CallGetPhoneResultInfo) {
            listInfoView.callGetPhoneSuccess((CallGetPhoneResultInfo)object);
        }
    }

    /**
     * In debug builds the request key is appended after a label, so a failed call tagged 61 shows
     * its message followed by the label and 61. Release builds show only the message.
     */
    @Override
    public void onError(String errorMsg, int reqKey)
    {
        if (MyApplication.isDebug) {
            listInfoView.showError(errorMsg + "接口号" + reqKey);
        }else {
            listInfoView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView view)
    {
        listInfoView = (RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoView) view;
        model = new RiderWaitingOrderListInfoModel();
    }

    /**
     * The second NetSubscriber argument tags the request, and each method in this presenter passes
     * its own number, which keeps the tags distinct.
     */
    @Override
    public void getOrderInfo(TreeMap<String, String> params)
    {
        toSubscribe(model.getOrderInfo(params) ,
                new NetSubscriber<>(this , 47));
    }

    @Override
    public void sendPickCodeAgain(TreeMap<String, String> params)
    {
        toSubscribe(model.sendPickCodeAgain(params), new NetSubscriber<>(this , 61));
    }

    @Override
    public void riderVerifyGetSMS(TreeMap<String, String> params)
    {
        toSubscribe(model.riderVerifyGetSMS(params) , new NetSubscriber<>(this , 62));
    }

    @Override
    public void riderGiveSMSCode(TreeMap<String, String> params)
    {
        toSubscribe(model.riderGiveSMSCode(params) , new NetSubscriber<>(this , 63));
    }

    @Override
    public void riderVerifyGiveSMS(TreeMap<String, String> params)
    {
        toSubscribe(model.riderVerifyGiveSMS(params) , new NetSubscriber<>(this , 64));
    }

    @Override
    public void getNoGotOrderInfo(TreeMap<String, String> params)
    {
        toSubscribe(model.getNoGotOrderInfo(params) , new NetSubscriber<>(this , 71));
    }

    @Override
    public void callGetPhone(TreeMap<String, String> params)
    {
        toSubscribe(model.callGetPhone(params) , new NetSubscriber<>(this , 82));
    }
}
