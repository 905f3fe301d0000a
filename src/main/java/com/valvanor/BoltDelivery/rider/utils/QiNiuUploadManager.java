/*
 * Uploads local files to Qiniu storage through a process-wide singleton and reports outcomes per
 * caller-chosen image key. Each upLoadFile call builds a fresh completion handler and progress
 * handler bound to its imgKey, so progress and results of several uploads stay tagged with their
 * own key. On success, the data.info.upload string is parsed into UploadQINiu and its URL is
 * stored in a shared table keyed by imgKey. The whole table goes to onUploadSuccess, followed by
 * onHandleViewStatus. Every other outcome calls onUploadFail and shows a toast.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.UploadQINiu;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUploadManager {
    private OnUpLoadResultListener mResultListener;
    private OnUpLoadProgressListener progressListener;

    /**
     * Only one result listener is kept; setting another also replaces it for uploads already
     * running, because callbacks read the field when they fire.
     */
    public interface OnUpLoadResultListener {
        void onUploadFail(int imgKey);

        void onHandleViewStatus(int imgKey);

        void onUploadSuccess(int imgKey, Hashtable<Integer, String> hashTable);
    }

    public interface OnUpLoadProgressListener {

        void onProgress(int key, double percent);
    }


    private UpProgressHandler upProcessHandler;
    private QiNiuUploadManager() {
    }

    /**
     * Holder class: the instance is created when getInstance first loads this class, which the JVM
     * does once.
     */
    private static class QiNiuUploadManagerHelper {
        static QiNiuUploadManager manager = new QiNiuUploadManager();
    }

    public static QiNiuUploadManager getInstance() {
        return QiNiuUploadManagerHelper.manager;
    }

    // 按图片key存储上传后的地址
    private Hashtable<Integer, String> hashTable = new Hashtable<>();

    /**
     * Uploads are configured for Zone.zone1, and the UploadManager built from this configuration
     * is shared by every upload.
     */
    private Configuration config = new Configuration.Builder().zone(Zone.zone1).build();
    private final UploadManager upLoadManager = new UploadManager(config);
    /**
     * Taken from the application object when the singleton is created, so toasts use the
     * application context rather than an activity.
     */
    private Context context = MyApplication.getInstance().getApplicationContext();

    public void upLoadFile(String token, String filePath, final int imgKey) {
        // An empty token or path returns silently, without any listener callback or toast.
        if (ABCTextUtils.isTextEmpty(token) || ABCTextUtils.isTextEmpty(filePath)) {
            return;
        }
        // The handlers are built before put, which receives them by reference; rebuilding the
        // fields for a later upload does not change the handlers already given to an earlier put.
        initCompletionHandler(imgKey);
        initUpLoadOptions(imgKey);
        upLoadManager.put(filePath, null, token, upCompletionHandler, upLoadOptions);
    }


    private void initUpLoadOptions(int imgKey) {
        initProcessHandler(imgKey);
        // Only the progress handler is set in the options; the other arguments are null or false.
        upLoadOptions = new UploadOptions(null, null,
                false, upProcessHandler, null);
    }

    private void initProcessHandler(int imgKey) {
        upProcessHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (progressListener != null) {
                    progressListener.onProgress(imgKey, percent);
                }
            }
        };
    }

    private UploadOptions upLoadOptions;

    private void initCompletionHandler(final int imgKey) {
        final Gson gson = new Gson();//解析json需要用到的
        upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("test", key + info.toString() + response);
                if (response != null) {
                    try {
                        // The JSON must hold ret equal to "200" and a data.info.upload string. A
                        // missing key throws JSONException, which is handled as a failure.
                        if (!response.getString("ret").equals("200")) {
                            uploadFail(imgKey);
                        } else {
                            String uploadInfo = response.getJSONObject("data").getJSONObject("info").getString("upload");
                            UploadQINiu temp = gson.fromJson(uploadInfo, UploadQINiu.class);
                            if (temp.isRet()) {
                                // URLs accumulate for the lifetime of the singleton, and uploading
                                // again with the same imgKey replaces its entry.
                                hashTable.put(imgKey, temp.getData().getUrl());
                                uploadSuccess(imgKey, hashTable);
                                handleViewState(imgKey);
                            } else {
                                uploadFail(imgKey);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadFail(imgKey);
                    }
                } else {
                    uploadFail(imgKey);
                }
            }
        };
    }

    private UpCompletionHandler upCompletionHandler;

    public void setUploadResultListener(OnUpLoadResultListener listener) {
        this.mResultListener = listener;
    }

    public void setUpLoadProgressListener(OnUpLoadProgressListener listener){
        this.progressListener = listener;
    }

    private void uploadFail(int imgKey) {
        if (mResultListener != null) {
            mResultListener.onUploadFail(imgKey);
        }
        // The toast is shown on every failure, even when no listener is set.
        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
    }

    private void uploadSuccess(int imgKey, Hashtable<Integer, String> hashTable) {
        if (mResultListener != null) {
            mResultListener.onUploadSuccess(imgKey, hashTable);
        }
    }


    private void handleViewState(int key) {
        if (mResultListener != null) {
            mResultListener.onHandleViewStatus(key);
        }
    }
}
