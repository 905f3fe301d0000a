/*
 * Locates, and creates on demand, the app's folders on external storage: a root folder plus photo,
 * Glide cache, download and media subfolders. Each getter resolves the root again, so a folder
 * deleted meanwhile is recreated on the next call. Any getter returns null when storage is not
 * mounted or the folder could not be made, so callers must check for null.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 描述：管理应用所有文件夹的类
 */


public class FolderManager {

    /**
     * Built once at class load and never created here, unlike the folders returned by the getters.
     */
    public static final String TEMP_FILE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "com.nnhgj";

    /**
     * 应用名字对应的文件夹名称
     */
    private static final String APP_FOLDER_NAME = "com.nnhgj.user";
    private static final String PHOTO_FOLDER_NAME = "photo";
    private static final String Glide_FOLDER_NAME = "glide";
    private static final String Media_FOLDER_NAME = "Media";
    private static final String DOWNLOAD_FOLDER_NAME = "app";
    // Context
    private Context mContext;

    /**
     * 得到自己应用的根目录
     *
     * @return 根目录，外部存储不可用时为空
     */
    public static File getAppFolder() {
        File file = null;
        // Only the mounted state counts, so read-only, removed or unmounted storage makes every
        // getter return null.
        boolean haveSdCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (haveSdCard) {
            file = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
            file = createOnNotFound(file);
        }
        return file;
    }

    /**
     * 得到自己应用保存图片的目录
     *
     * @return 图片目录，可能为空
     */
    public static File getPhotoFolder() {
        File file = null;
        File appRoot = getAppFolder();
        if (appRoot != null) {
            file = new File(appRoot, PHOTO_FOLDER_NAME);
            file = createOnNotFound(file);
        }
        return file;
    }

    /**
     * 得到Glide图片缓存的地址
     *
     * @return Glide缓存目录，可能为空
     */
    public static File getGlideFolder() {
        File file = null;
        File appRoot = getAppFolder();
        if (appRoot != null) {
            file = new File(appRoot, Glide_FOLDER_NAME);
            file = createOnNotFound(file);
        }
        return file;
    }

    /**
     * 新版本下载文件夹
     */
    public static File getDownloadFolder() {
        File file = null;
        File appRoot = getAppFolder();
        if (appRoot != null) {
            file = new File(appRoot, DOWNLOAD_FOLDER_NAME);
            file = createOnNotFound(file);
        }
        return file;
    }

    /**
     * 得到录音存放的目录
     */
    public static File getMediaFolder() {
        File file = null;
        File appRoot = getAppFolder();
        if (appRoot != null) {
            file = new File(appRoot, Media_FOLDER_NAME);
            file = createOnNotFound(file);
        }
        return file;
    }
    /**
     * 工具方法,根据获取的文件判断在系统中是否存在,不存在则创建
     *
     * @param file 要判断的文件夹或文件
     * @return 根据传入的File类型返回一个File，可能为空
     */
    private static File createOnNotFound(File file) {
        if (file == null) {
            return null;
        } else {
            if (!file.exists()) {
                file.mkdirs();
            }
            // Checking again after mkdirs catches a failed creation, since the boolean result of
            // mkdirs is not used. Callers then get null rather than a path that does not exist.
            if (!file.exists()) {
                file = null;
            }
            return file;
        }
    }

}
