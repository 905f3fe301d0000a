/*
 * Where the app keeps its files: the ACache folder holding the city list JSON, the key it is
 * stored under, and the folder prefix for the QR images saved for sharing.
 */
package com.valvanor.BoltDelivery.app.constants;

import android.os.Environment;

import com.valvanor.BoltDelivery.app.MyApplication;

import java.io.File;

public class IoConstants {

    /**
     * 城市列表缓存的文件夹，在应用的缓存目录下
     */
    public static final File CITY_LIST_FILE = new File(MyApplication.getInstance().getCacheDir(), "city_list");

    /**
     * 城市列表 json 在缓存里的 key
     */
    public static final String CITY_FILE_NAME = "city_json";

    /**
     * 分享用二维码图片的保存路径，后面接文件名
     */
    public static final String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/BoltDelivery/image/";
}
