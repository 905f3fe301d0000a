/*
 * Keeps the logged-in user and rider both in Android SharedPreferences and in two static in-memory
 * copies. Full profiles go to the files user_info and rider_info. Single values such as ids, push
 * alias, rider status and phone go to the separate files myUserInfo and myRiderInfo. The save
 * methods set the cached object and write it, the get methods return the cached object or rebuild
 * one from its file, and the delete methods wipe whole files.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.user.bean.User;

/**
 * 两个SharePrence管理，一个管理用户登录信息，一个管理骑手登录信息
 */

public class LoginSharePrenceUtil {
    /**
     * Static caches shared by all callers. Once set, the profile getters return this same object
     * without reading the file again.
     */
    private static User user;
    private static Rider rider;

    /**
     * File names for the full profiles. The literals user_info and rider_info used elsewhere in
     * this class refer to these same files.
     */
    public static final String RiderLoginDataName = "rider_info";
    public static final String LoginUtilDataName = "user_info";


    /**
     * 保存登录骑手的信息
     *
     * @param riderbean
     */
    public static void saveLoginRiderInfo(Rider riderbean) {
        // The cache is replaced before writing, so the caller's own object is what later getters
        // return. riderbean must not be null, because its getters are called right away.
        rider = riderbean;
        //存入骑手信息
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(RiderLoginDataName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ri_id", rider.getRi_id());
        editor.putString("ri_name", rider.getRi_name());
        editor.putString("ri_phone", rider.getRi_phone());
        editor.putString("ri_head_pic", rider.getRi_head_pic());
        editor.putString("c_id", rider.getC_id());
        editor.putString("ri_status", rider.getRi_status());
        editor.putString("ri_start_stop_time", rider.getRi_start_stop_time());
        editor.putString("ri_end_stop_time", rider.getRi_end_stop_time());
        editor.putString("ri_stop_content", rider.getRi_stop_content());
        editor.putString("ri_secret", rider.getRi_secret());
        // commit writes synchronously on the calling thread and returns a success flag that is not
        // checked here.
        editor.commit();
    }

    /**
     * 保存登录用户的信息
     * @param userbean
     */
    public static void saveLoginUserInfo(User userbean) {
        //1.缓存User对象
        user = userbean;
        //2.获得SharedPreferences的对象
        SharedPreferences sp
                = MyApplication.getInstance().getSharedPreferences(LoginUtilDataName, Context.MODE_PRIVATE);
        //3获得Edittor对象
        SharedPreferences.Editor editor = sp.edit();
        //4.插入数据
        editor.putString("u_id", user.getU_id());
        // c_id is also a key in rider_info, but the two profiles live in different files, so the
        // keys do not clash.
        editor.putString("c_id", user.getC_id());
        editor.putString("u_phone", user.getU_phone());
        editor.putString("u_nick_name", user.getU_nick_name());
        editor.putString("u_head_pic", user.getU_head_pic());
        editor.putString("ul_id", user.getUl_id());
        editor.putString("u_credit", user.getU_credit());
        editor.putString("u_money", user.getU_money());
        editor.putString("u_secret", user.getU_secret());
        editor.commit();
    }

    /**
     * 得到骑手信息的读取
     *
     * @return 骑手信息
     */
    public static Rider getRiderLoginInfo() {

        // Never returns null. With nothing cached and nothing saved, a new Rider with every field
        // null is built and cached.
        if (rider != null) {
            return rider;
        } else {
            //从SharePrence里面得到数据
            rider = new Rider();
            SharedPreferences sp
                    = MyApplication.getInstance().getSharedPreferences("rider_info", Context.MODE_PRIVATE);
            // Each missing key reads back as null through the null default.
            rider.setRi_id(sp.getString("ri_id", null));
            rider.setRi_name(sp.getString("ri_name", null));
            rider.setRi_phone(sp.getString("ri_phone", null));
            rider.setRi_head_pic(sp.getString("ri_head_pic", null));
            rider.setC_id(sp.getString("c_id", null));
            rider.setRi_status(sp.getString("ri_status", null));
            rider.setRi_start_stop_time(sp.getString("ri_start_stop_time", null));
            rider.setRi_end_stop_time(sp.getString("ri_end_stop_time", null));
            rider.setRi_stop_content(sp.getString("ri_stop_content", null));
            rider.setRi_secret(sp.getString("ri_secret", null));

            return rider;
        }
    }

    /**
     * 得到用户信息的读取
     *
     * @return 用户信息
     */
    public static User getUserLoginInfo() {
        // Same pattern as the rider getter. After a fresh install this yields a User whose fields
        // are all null, so callers must test a field such as the id rather than the object.
        if (user != null) {
            return user;
        } else {
            user = new User();
            SharedPreferences sp
                    = MyApplication.getInstance().getSharedPreferences(LoginUtilDataName,
                    Context.MODE_PRIVATE);
            // Keys must match those written by saveLoginUserInfo. A key renamed in only one place
            // reads back as null here without any error.
            user.setU_id(sp.getString("u_id", null));
            user.setC_id(sp.getString("c_id", null));
            user.setU_phone(sp.getString("u_phone", null));
            user.setU_nick_name(sp.getString("u_nick_name", null));
            user.setU_head_pic(sp.getString("u_head_pic", null));
            user.setUl_id(sp.getString("ul_id", null));
            user.setU_credit(sp.getString("u_credit", null));
            user.setU_money(sp.getString("u_money", null));
            user.setU_secret(sp.getString("u_secret", null));

            return user;
        }
    }

    /**
     * 删除用户登录json串信息
     */
    public static void deleteUserInfo() {
        user = null;
        SharedPreferences sharepreference =
                MyApplication.getInstance().getSharedPreferences(LoginUtilDataName, Context.MODE_PRIVATE);
        // Clears every key in both user files, so the id, push alias and phone saved by the
        // single-value methods are removed too.
        sharepreference.edit().clear().commit();

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * 清除骑手登陆的json串的信息
     */
    public static void deleteRiderInfo() {
        rider = null;
        SharedPreferences sharepreference =
                MyApplication.getInstance().getSharedPreferences("rider_info", Context.MODE_PRIVATE);
        // Likewise clears rider_info and the whole myRiderInfo file, including riderStatus and
        // riderPhone.
        sharepreference.edit().clear().commit();

        //删除ID
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }


    /**
     * 第二部分操作：存放用户id，和骑手id
     *
     * @param userId
     */
    public static void saveUserId(int userId) {
        //存入UserInfo
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as an int in myUserInfo, apart from the string u_id in user_info. The two are
        // written independently.
        editor.putInt("userId", userId);
        editor.commit();
    }

    /**
     * 第二部分，保存骑手id
     *
     * @param riderId
     */
    public static void saveRiderId(int riderId) {
        //存入RiderInfo
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("riderId", riderId);
        editor.commit();
    }

    /**
     * 第二部分，获取用户的ID
     */
    public static int getUserId() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        // A result of -1 means no id was saved or the file has been cleared.
        return sp.getInt("userId", -1);
    }


    /**
     * 第二部分，获取骑手的id
     */
    public static int getRiderId() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        // Returns -1 when absent, as with the user id.
        return sp.getInt("riderId", -1);
    }

    /**
     * 第二部分，删除用户的id
     */
    public static void deleteUserId() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        // clear() empties the whole file, not only userId, so the push alias and phone stored here
        // are removed as well.
        sp.edit().clear().commit();
    }


    /**
     * 第二部分，删除骑手的ID
     */
    public static void deleteRiderId() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        // Also removes riderStatus and riderPhone, which share this file.
        sp.edit().clear().commit();
    }

    /**
     * 保存推送的别名
     *
     * @param userAliaName
     */
    public static void saveUserAlia(String userAliaName) {
        //存入UserInfo
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userAlia", userAliaName);
        editor.commit();
    }

    /**
     * 保存骑手的当前状态
     *
     * @param status
     */
    public static void saveRiderStatus(String status) {
        //存入RiderInfo
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("riderStatus", status);
        editor.commit();
    }

    /**
     * 得到推送的别名的信息
     *
     * @return 别名
     */
    public static String getUserAlia() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        // Returns null until saveUserAlia has run, or after myUserInfo has been cleared.
        return sp.getString("userAlia", null);
    }

    /**
     * 得到骑手的当前状态
     *
     * @return 骑手状态
     */
    public static String getRiderStatus() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        // Returns null if no status has been saved since myRiderInfo was last cleared.
        return sp.getString("riderStatus", null);
    }


    /**
     * 保存骑手的手机号码
     */
    public static void saveRiderPhone(String riderPhone) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("riderPhone", riderPhone);
        editor.commit();
    }


    /**
     * 保存用户的登录的手机号码
     */
    public static void saveUserPhone(String u_phone) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userPhone", u_phone);
        editor.commit();
    }

    /**
     * 得到用户的手机号
     *
     * @return 手机号
     */
    public static String getUserPhone() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myUserInfo", Context.MODE_PRIVATE);
        // Reads the separate userPhone key in myUserInfo, not u_phone from the profile file, so
        // the two values can differ when only one was saved.
        return sp.getString("userPhone", null);
    }

    /**
     * 得到骑手的手机号
     */
    public static String getRiderPhone() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("myRiderInfo", Context.MODE_PRIVATE);
        return sp.getString("riderPhone", null);
    }
}
