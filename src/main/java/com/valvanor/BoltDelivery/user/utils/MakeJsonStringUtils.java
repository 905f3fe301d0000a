/*
 * Serializes an order's delivery destinations into a JSON array string, with one object per
 * receiving address.
 */
package com.valvanor.BoltDelivery.user.utils;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.model.GiveAddressModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    创建Json串的工具类
 */

public class MakeJsonStringUtils {

    /**
     * 获取给用户的收货地址
     *
     * @return 收货地址的json串
     */
    public static String getGiveAddress(OrderListModel orderListModel) {
        List<GiveAddressModel> gives = new ArrayList<>();
        List<GiveAddressModel> gi_models = new ArrayList<>();
        // The cast requires the model's list to be an actual ArrayList, otherwise it throws
        // ClassCastException. An empty list yields "[]".
        ArrayList<ReceivingContentModel> re_models = (ArrayList<ReceivingContentModel>) orderListModel.getReceivingContentModel_list();
        for (int i = 0; i < re_models.size(); i++) {
            // Coordinates become strings by concatenation, longitude first and then latitude, e.g.
            // 113.25 becomes "113.25". A null LatLng throws a NullPointerException.
            GiveAddressModel mo = new GiveAddressModel("" + re_models.get(i).getLatLng().longitude
                    , "" + re_models.get(i).getLatLng().latitude
                    , re_models.get(i).getPhone()
                    , re_models.get(i).getRe_user_name()
                    , re_models.get(i).getFloor()
                    , re_models.get(i).getContent());
            gi_models.add(mo);
        }
        Gson gson = new Gson();
        // Gson writes each GiveAddressModel's fields as JSON members named after those fields.
        String give_address = gson.toJson(gi_models);
        Logger.e("GIVE_ADD_PARA", give_address);
        return give_address;
    }

}
