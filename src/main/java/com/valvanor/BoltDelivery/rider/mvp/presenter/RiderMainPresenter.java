/*
 * Drives the rider main screen. Each request method passes its parameter map to RiderMainModel and
 * subscribes through toSubscribe, using a NetSubscriber bound to this presenter. The reply comes
 * back to onNext, which routes it to the view by its runtime type. init must be called before any
 * request, because both the view and the model stay null until then. The presenter also registers
 * and clears the rider's push alias and tags, retrying registration every ten seconds while it
 * fails. It keeps a city list for looking up a city id by name, plus a flag that callers use to
 * track event-bus registration.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.EditAppointmentOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditImmediatelyOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderEditGrabStatus;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.UpdatePosionResultInfo;
import com.valvanor.BoltDelivery.rider.model.RiderPushSetBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMainContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderMainModel;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public class RiderMainPresenter extends BasePresenter implements RiderMainContact.IUserMainPresenter {
    private RiderMainContact.IUserMainModel model;
    private RiderMainContact.RiderMainView riderMainView;
    /**
     * Starts as an empty list, so getCityId returns 0 instead of failing if it is called before
     * saveCitys.
     */
    private ArrayList<City> citys = new ArrayList<>();
    /**
     * Only stored and returned here; nothing in this class reads it, so keeping it accurate is up
     * to the caller.
     */
    private boolean isBusResisted;
    private CountDownTimer jpushRetryTimer;
    private volatile int jpushAliasVersion;

    @Override
    public void onNext(Object object) {
        if (object instanceof RiderIndexBean) {
            this.riderMainView.initRiderMainInfo((RiderIndexBean) object);
        }
        if (object instanceof UpdatePosionResultInfo) {
            this.riderMainView.onUpdatePositionSuccess((UpdatePosionResultInfo) object);
        }
        if (object instanceof RiderOrderDetailsBean) {
            this.riderMainView.initNoGotOrderInfo((RiderOrderDetailsBean) object);
        }
        if (object instanceof EditImmediatelyOrderResultInfo) {
            this.riderMainView.onEditImmediatelyOrderSuccess((EditImmediatelyOrderResultInfo) object);
        }
        if (object instanceof EditAppointmentOrderResultInfo) {
            this.riderMainView.onEditAppointmentOrderSuccess((EditAppointmentOrderResultInfo) object);
        }
        if (object instanceof RiderEditGrabStatus) {
            riderMainView.onEditGrabStatusSuccess((RiderEditGrabStatus) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        this.riderMainView.showError(string);
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view does not implement RiderMainView.
        this.riderMainView = (RiderMainContact.RiderMainView) view;
        this.model = new RiderMainModel();
    }

    @Override
    public void getRiderMainInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getRiderMainInfo(treeMap), new NetSubscriber<RiderIndexBean>(this, 43));
    }

    @Override
    public void updatePositionResultInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.updatePostionResultInfo(treeMap), new NetSubscriber<UpdatePosionResultInfo>(this, 44));
    }


    @Override
    public void getRiderStatuInfo(TreeMap<String, String> treeMap) {
        // The subscriber's type is inferred from what the model returns. Its reply reaches the
        // view only if that type matches one of the branches in onNext.
        toSubscribe(model.getRiderStatusInfo(treeMap), new NetSubscriber<>(this, 34));
    }


    @Override
    public void riderEditGrabStatus(TreeMap<String, String> treeMap) {
        toSubscribe(model.riderEditGrabStatus(treeMap), new NetSubscriber<RiderEditGrabStatus>(this, 75));
    }

    @Override
    public void getNoGotOrderInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getNoGotOrderInfo(treeMap), new NetSubscriber<RiderOrderDetailsBean>(this, 71));
    }

    @Override
    public void riderEditImmediatelyOrder(TreeMap<String, String> treemap) {
        toSubscribe(model.riderEditImmediatelyOrder(treemap), new NetSubscriber<EditImmediatelyOrderResultInfo>(this, 81));
    }

    @Override
    public void riderEditAppointmentOrder(TreeMap<String, String> treemap) {
        toSubscribe(model.riderEditAppointmentOrder(treemap), new NetSubscriber<EditAppointmentOrderResultInfo>(this, 80));
    }

    @Override
    public void initJPushTag(Context context, String ri_id, final Set tags) {
        final Context appContext = context.getApplicationContext();
        final int aliasVersion = jpushAliasVersion;
        // The alias is the rider id with a prefix chosen by the debug flag, which keeps debug and
        // release registrations apart: id 15 becomes DEBUG_RIDER_15 in a debug build and RIDER_15
        // otherwise.
        String ri_alia;
        if (MyApplication.isDebug) {
            ri_alia = "DEBUG_RIDER_" + ri_id;
        } else {
            ri_alia = "RIDER_" + ri_id;
        }

        Log.e("alia", ri_alia);
        JPushInterface.setAliasAndTags(context, ri_alia, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Result code 0 means success, and only then is a RiderPushSetBean posted on the
                // main-thread bus for listeners that wait on push setup.
                if (i == 0) {
                    Log.e("INITALLTAG", "设置骑手别名标签成功Tags" + tags.toString());
                    MainThreadBus.getInstance().myPost(new RiderPushSetBean("success"));
                } else {
                    Log.e("INITALLTAG", "设置骑手别名标签失败" + i);
                    // Retry after 10 seconds
                    final CountDownTimer timer = new CountDownTimer(10 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (aliasVersion == jpushAliasVersion) {
                                initJPushTag(appContext, ri_id, tags);
                            }
                        }
                    };
                    jpushRetryTimer = timer;
                    timer.start();
                }
            }
        });
    }

    public void clearJPushAliaTag(Context context) {
        jpushAliasVersion++;
        if (jpushRetryTimer != null) {
            jpushRetryTimer.cancel();
            jpushRetryTimer = null;
        }
        // An empty alias with null tags clears what initJPushTag set. The outcome is only logged:
        // there is no retry and nothing is posted to the bus.
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    Log.e("INITALLTAG", "清除骑手别名标签成功");
                } else {
                    Log.e("INITALLTAG", "清除骑手别名标签失败" + i);
                }
            }
        });
    }

    public void saveCitys(ArrayList<City> cs) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getCityId. Passing null makes the next getCityId call throw.
        citys = cs;
    }

    public int getCityId(String cityname) {
        // A linear scan with no break, so the last entry whose name matches wins: with entries (A,
        // 3) and (A, 7), looking up A gives 7. No match or an empty list gives 0. A null name
        // throws NullPointerException, and a non-numeric c_id throws NumberFormatException.
        int cid = 0;
        for (int i = 0; i < citys.size(); i++) {
            if (cityname.equals(citys.get(i).getC_name())) {
                cid = Integer.parseInt(citys.get(i).getC_id());
            }
        }
        return cid;
    }

    public boolean isBusResisted() {
        return isBusResisted;
    }

    public void setBusResisted(boolean busResisted) {
        isBusResisted = busResisted;
    }
}
