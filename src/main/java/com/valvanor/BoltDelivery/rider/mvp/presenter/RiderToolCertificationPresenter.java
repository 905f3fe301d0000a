/*
 * Handles certification of a rider's delivery tool. It issues four requests through
 * RiderToolCertificationModel: fetching an upload token (with no parameters), loading tool info,
 * loading a tool message, and submitting the tool. Every reply returns to onNext, which forwards
 * it to a view method chosen by the reply's type. The presenter itself imposes no order on these
 * requests; any sequence, such as getting the token before submitting, is left to the view. init
 * must be called before any of them.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RderGetToolMSGResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitToolResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderToolCertificationContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderToolCertificationModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderToolCertificationPresenter extends BasePresenter implements RiderToolCertificationContact.IRiderToolCertificationPresenter {
    private RiderToolCertificationContact.IRiderToolCertificationView toolCertificationView;
    private RiderToolCertificationContact.IRiderToolCertificationModel model;

    @Override
    public void onNext(Object object) {
        if (object instanceof QiniuTokenResultInfo) {
            toolCertificationView.onGetTokenSuccess((QiniuTokenResultInfo) object);
        }
        if (object instanceof RiderToolBean) {
            this.toolCertificationView.initToolInfo((RiderToolBean) object);
        }
        if (object instanceof RderGetToolMSGResultInfo) {
            this.toolCertificationView.onGetToolMessageSuccess((RderGetToolMSGResultInfo) object);
        }
        if (object instanceof RiderSubmitToolResultInfo) {
            this.toolCertificationView.onSubmitToolSuccess((RiderSubmitToolResultInfo) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // The request code is appended to the message only in debug builds, because otherwise a
        // failure gives no hint of which of the four requests it came from.
        if (MyApplication.isDebug) {
            this.toolCertificationView.showError(string + "接口号" + reqCode);
        } else {
            this.toolCertificationView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The model is created before the view is cast and stored; if the cast throws, the model
        // is already set but the view is not.
        this.model = new RiderToolCertificationModel();
        this.toolCertificationView = (RiderToolCertificationContact.IRiderToolCertificationView) view;
    }

    @Override
    public void getQiNiuToken() {
        // The only request here without a parameter map; its QiniuTokenResultInfo reply goes to
        // onGetTokenSuccess.
        toSubscribe(this.model.getQiNiuToken(), new NetSubscriber<QiniuTokenResultInfo>(this, 30));
    }

    @Override
    public void getRiderToolInfo(TreeMap<String, String> treeMap) {
        toSubscribe(this.model.getRiderToolInfo(treeMap), new NetSubscriber<RiderToolBean>(this, 48));
    }

    @Override
    public void getRiderToolMsg(TreeMap<String, String> treeMap) {
        toSubscribe(this.model.getRiderToolmsg(treeMap), new NetSubscriber<RderGetToolMSGResultInfo>(this, 50));
    }

    @Override
    public void submitRiderTool(TreeMap<String, String> treeMap) {
        // The submission reply arrives as a RiderSubmitToolResultInfo and is passed to
        // onSubmitToolSuccess.
        toSubscribe(this.model.submitRiderTool(treeMap), new NetSubscriber<RiderSubmitToolResultInfo>(this, 51));
    }

}
