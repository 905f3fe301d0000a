/*
 * Receives the push service's custom messages (action cn.jpush.android.intent.MESSAGE_RECEIVED).
 * The message is a JSON object with the keys of the push beans (title, message, content_type,
 * order_code, extra); the title may come as the push title instead. A rider logged in (role 20)
 * gets a RiderPushBean, anyone else a UserPushBean, posted on the main-thread bus: the screen that
 * subscribes stamps, saves and shows it.
 */
package com.valvanor.BoltDelivery.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        Logger.e(TAG, "message: " + message);
        if (ABCTextUtils.isTextEmpty(message)) {
            return;
        }
        JsonObject json = new JsonParser().parse(message).getAsJsonObject();
        if (!json.has("title") && !ABCTextUtils.isTextEmpty(title)) {
            json.addProperty("title", title);
        }
        Gson gson = new Gson();
        // roles 0 and 10 are the user side, 20 the rider side (see WelcomeActivity)
        if (SharepreferenceUtil.getRole() == 20) {
            MainThreadBus.getInstance().myPost(gson.fromJson(json, RiderPushBean.class));
        } else {
            MainThreadBus.getInstance().myPost(gson.fromJson(json, UserPushBean.class));
        }
    }
}
