/*
 * Builds a payment signature. Six fields are joined as key=value in a fixed order and logged, then
 * a key is appended and the whole string is hashed to uppercase MD5.
 */
package com.valvanor.BoltDelivery.user.utils;

import com.valvanor.BoltDelivery.rider.utils.Logger;

public class WxUtils {
    /**
     * 按照散列算法生成
     */
    public static  String create_paysign(String appid, String noncestr, String packageName, String partnerid, String prepayid, String timestamp){
        String str="appid="+appid+"&noncestr="+noncestr+"&package="+packageName+"&partnerid="+partnerid+"&prepayid="+prepayid+"&timestamp="+timestamp;
        Logger.e("test",str);
        str+="&key="+"YOUR_WX_API_KEY";//商户号的密钥key
        return MD5.getMessageDigest(str.getBytes()).toUpperCase();
    }

}
