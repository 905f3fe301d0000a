/*
 * The application class. It keeps itself as the instance the utilities reach through
 * getInstance(), holds the debug switch read by Logger and the presenters and the pay type chosen
 * in the pay popups, and starts the map, push and database SDKs once at launch.
 */
package com.valvanor.BoltDelivery.app;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import org.litepal.LitePal;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * 调试开关：打开后打印日志，错误提示带上接口号，推送别名和标签加 DEBUG_ 前缀
     */
    public static boolean isDebug = false;

    private static MyApplication instance;

    /**
     * 支付方式，在支付弹窗里选定后写入
     */
    public int PAY_TYPE;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 百度地图
        SDKInitializer.initialize(this);
        // 极光推送
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(this);
        // 数据库
        LitePal.initialize(this);
    }
}
