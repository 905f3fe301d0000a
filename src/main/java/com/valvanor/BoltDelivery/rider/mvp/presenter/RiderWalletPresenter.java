/*
 * Fetches a rider's wallet data. getRiderWalletBean sends the parameters through the model, and
 * the result comes back to onNext, which hands a RiderWalletBean to the view and ignores other
 * objects. Errors show on the same view, with the request key added only in debug builds. init
 * must be called first to set the model and the view.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderWalletBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWalletContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderWalletModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderWalletPresenter extends BasePresenter implements RiderWalletContact.IRiderWalletPresenter
{
   /**
    * Both fields stay null until init runs, so a request or callback before it would fail.
    */
   private RiderWalletContact.IRiderWalletModel model;
   private RiderWalletContact.IRiderWalletView walletView;

    @Override
    public void onNext(Object object)
    {
        if (object instanceof RiderWalletBean) {
            walletView.initRiderWalletInfo((RiderWalletBean)object);
        }
    }

    @Override
    public void onError(String errorMsg, int reqKey)
    {
        if (MyApplication.isDebug) {
            walletView.showError(errorMsg + "接口号" + reqKey);
        }else {
            walletView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView view)
    {
        model = new RiderWalletModel();
        walletView = (RiderWalletContact.IRiderWalletView) view;
    }

    @Override
    public void getRiderWalletBean(TreeMap<String, String> params)
    {
        toSubscribe(model.getRiderWalletBean(params) , new NetSubscriber<>(this , 49));
    }
}
