/*
 * Logs the rider out completely. It clears the stored user session and the rider session and
 * deletes saved push records of both kinds. It then posts a RiderDropLoginBean marked yes on the
 * main-thread bus so subscribers can react, and finally opens MainActivity from the given
 * activity.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.app.Activity;
import android.content.Intent;

import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.RiderDropLoginBean;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.litepal.crud.DataSupport;

public class DropRiderLoginUtil
{

    public static void dropRiderLogin( Activity activity)
    {
        LoginSharePrenceUtil.deleteUserId();
        SharepreferenceUtil.saveRole(0);
        LoginSharePrenceUtil.saveUserPhone(null);
        LoginSharePrenceUtil.deleteUserInfo();

        SharepreferenceUtil.clearAllUserData(activity);
        SharepreferenceUtil.saveUserSECRETE(activity, null);
        SharepreferenceUtil.saveUserRole(0);
        // Push records are removed from the LitePal database, not just from preferences, so old
        // messages do not outlive the session.
        DataSupport.deleteAll(UserPushBean.class);

        LoginSharePrenceUtil.deleteRiderInfo();
        LoginSharePrenceUtil.deleteRiderId();
        SharepreferenceUtil.saveRiderRole(0);
        SharepreferenceUtil.saveRole(10);
        SharepreferenceUtil.saveRiderSECRETE(activity, null);
        LoginSharePrenceUtil.saveRiderStatus("1");
        SharepreferenceUtil.clearAllRiderData(activity);
        LoginSharePrenceUtil.saveRiderPhone(null);
        DataSupport.deleteAll(RiderPushBean.class);
        // The event is posted before MainActivity starts, so listeners learn of the logout ahead
        // of the new screen.
        RiderDropLoginBean riderDropLoginBean = new RiderDropLoginBean();
        riderDropLoginBean.setDropLogin("yes");
        MainThreadBus.getInstance().myPost(riderDropLoginBean);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }


}
