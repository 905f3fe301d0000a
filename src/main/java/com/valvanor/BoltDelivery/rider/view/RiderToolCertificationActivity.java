/*
 * Lets a rider pick a delivery tool and, when that tool needs certification, photograph or choose
 * two licence images, upload each one to Qiniu storage and submit the returned URLs with the tool
 * id. onCreate asks the presenter for the tool list, and the presenter answers through the view
 * callbacks initToolInfo, onGetTokenSuccess, onGetToolMessageSuccess, onSubmitToolSuccess and
 * showError. A photo pick runs from showPhotoDialog through TakePhoto to takeSuccess, which caches
 * the compressed path under imgKey and requests an upload token. The upload listeners then store
 * the returned URL in picHashTable, where btnCommitClick reads it. The isLoading flag is set
 * before each request and cleared in each callback, and it gates every click handler.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderToolPopAdapter;
import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RderGetToolMSGResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitToolResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderToolCertificationContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderToolCertificationPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.QiNiuUploadManager;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * <p>Description :  骑手工具认证 </p>
 */
public class RiderToolCertificationActivity extends TakePhotoActivity implements RiderToolCertificationContact.IRiderToolCertificationView {
    /**
     * Slot for the image sent as drive_card; tapping it sets imgKey to isDriverLice (2).
     */
    @Bind(R.id.img_update_drivers_license)
    ImageView img_update_drivers_license;
    /**
     * Slot for the image sent as run_card; tapping it sets imgKey to isCarLice (1).
     */
    @Bind(R.id.img_update_driving_license)
    ImageView img_update_driving_license;
    /**
     * Shows upload progress or status for slot 2; stays hidden until an upload starts.
     */
    @Bind(R.id.txt_update_drivers_license)
    TextView txt_update_drivers_license;
    @Bind(R.id.txt_update_driving_license)
    TextView txt_update_driving_license;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    /**
     * Shows the confirmed tool's name; it is set only when that tool needs certification.
     */
    @Bind(R.id.txt_tools)
    TextView txt_tools;

    /**
     * Obtained from TakePhotoActivity in onCreate; its options are set once there, and compression
     * is reapplied before every pick.
     */
    TakePhoto takePhoto;
    /**
     * Built again on every showPickToolPop call, and dismissed from the picker buttons,
     * onGetToolMessageSuccess and the result dialog.
     */
    PopupWindow popupWindow;
    private RiderToolCertificationPresenter presenter;

    private Dialog portraitDialog;
    private ArrayList<TImage> images;//相册回调选取的图片信息

    private String ri_id;
    /**
     * Slot that the current pick belongs to (1 or 2); used as the key in both hashtables and
     * passed to the upload so callbacks can route by slot.
     */
    private int imgKey = 0;
    /**
     * Zero means no tool has been confirmed yet, and btnCommitClick refuses to submit while it is
     * zero.
     */
    private int st_id = 0;  //被骑手选中的工具id
    private final int isCarLice = 1;
    private final int isDriverLice = 2;
    /**
     * Row confirmed by the OK button; it starts at 0, so pressing OK without tapping a row picks
     * the first tool, matching the "0" seeded into index.
     */
    private int list_position = 0;


    private ArrayList<RiderToolBean.Tool> list;
    boolean isDrivers;
    boolean isDriving;
    /**
     * True while a presenter request is outstanding; every click handler returns early while it is
     * set.
     */
    private boolean isLoading;

    private LoadingDialog loadingDialog;
    private DropRiderPop pop;
    /**
     * Holds one position string that the adapter uses for the highlighted row; it stays null until
     * initToolInfo runs.
     */
    private ArrayList<String> index;//下拉listView 选中的item技术器

    /**
     * 七牛相关
     **/
    Hashtable<Integer, String> imgHashTable = new Hashtable<Integer, String>();//本地压缩图片路径缓存 Integer表示第几张图
    /**
     * Filled only by onUploadSuccess, so a slot whose upload has not finished reads as null at
     * submit time.
     */
    Hashtable<Integer, String> picHashTable = new Hashtable<Integer, String>();//七牛返回的网络图片地址
    private QiNiuUploadManager.OnUpLoadResultListener mResultListener;//七牛上传图片结果返回
    private QiNiuUploadManager.OnUpLoadProgressListener mProgressListener;//七牛上传图片过程

    /**
     * Set by initToolInfo; until then chooseTool only shows a toast instead of opening the picker.
     */
    private boolean isToolInfoPlanted;//工具info是否初始化
    private boolean isNeedCertify;//工具是否需要认证

    private boolean isSelected;
    private AlertDialog alertDialog;//骑手认证结果dialog

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // The same guard used by every handler: a pending request or a repeat tap reported by
        // FastClickUtils is ignored.
        if (isLoading || FastClickUtils.isFastClick()) return;
        finish();
    }

    @OnClick(R.id.ll_choose_tool)
    public void chooseTool(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // The picker needs list, which exists only after initToolInfo has run.
        if (isToolInfoPlanted) {
            showPickToolPop(list);
        } else {
            Toast.makeText(this, "正在初始化认证工具信息", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.img_update_driving_license)
    public void updateDrivingLicenseClick(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // Records the slot before the photo dialog opens; takeSuccess and the token callback read
        // this value later.
        imgKey = isCarLice;
        showPhotoDialog();
    }

    @OnClick(R.id.img_update_drivers_license)
    public void updateDriversLicense(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        imgKey = isDriverLice;
        showPhotoDialog();
    }

    @OnClick(R.id.btn_commit)
    public void btnCommitClick(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // A tool must be confirmed first; the images are not checked here, so missing uploads are
        // sent as null values.
        if (st_id != 0) {
            if (isNeedCertify && (picHashTable.get(isCarLice) == null || picHashTable.get(isDriverLice) == null)) {
                Toast.makeText(this, "请等待认证图片上传完成，再点提交", Toast.LENGTH_SHORT).show();
                return;
            }
            // The sorted map holds the request fields; sign and timestamp are added only after
            // makeSignString has seen the other four entries.
            TreeMap<String, String> tree = new TreeMap<>();
            tree.put("ri_id", ri_id);
            // Slot 1 goes out as run_card and slot 2 as drive_card, taken from the URLs that the
            // upload listener stored.
            tree.put("run_card", picHashTable.get(isCarLice));
            tree.put("drive_card", picHashTable.get(isDriverLice));
            tree.put("st_id", st_id + "");
            HashMap<String, String> tmpMap = RiderSignUtil.makeSignString(this, tree, "Rider.SubmitTool");
            tree.put("sign", tmpMap.get("signString"));
            tree.put("timestamp", tmpMap.get("timestamp"));
            presenter.submitRiderTool(tree);
            // Set after the request is dispatched; onSubmitToolSuccess or showError clears it.
            isLoading = true;
            loadingDialog.show();
        } else
            Toast.makeText(this, "请先选择工具，然后上传认证图片，再点提交", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_tool_certification);
        // Binding must come before any handler or callback touches the annotated views.
        ButterKnife.bind(this);
        // TakePhoto options have to be in place before the first pick can happen.
        takePhoto = getTakePhoto();
        configTakePhotoOption(takePhoto);
        loadingDialog = new LoadingDialog(this);
        presenter = new RiderToolCertificationPresenter();
        // The presenter needs this view before any request, because every result comes back
        // through the view callbacks.
        presenter.init(this);

        // The rider id is turned into a string by concatenation because the signed map holds only
        // strings.
        ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String, String> tree = new TreeMap<>();
        tree.put("ri_id", ri_id);
        HashMap<String, String> tmpMap = RiderSignUtil.makeSignString(this, tree, "Rider.GetSystemTool");
        tree.put("sign", tmpMap.get("signString"));
        tree.put("timestamp", tmpMap.get("timestamp"));
        // The tool list arrives in initToolInfo; the loading dialog stays up until then.
        presenter.getRiderToolInfo(tree);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * 工具选择弹窗
     *
     * @param list
     */
    private void showPickToolPop(final ArrayList<RiderToolBean.Tool> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tool_certification, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_tool_pop);
        Button btn_ok = (Button) view.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        // The adapter shares the index list, so replacing its single entry and calling
        // notifyDataSetChanged moves the highlight.
        final RiderToolPopAdapter adapter = new RiderToolPopAdapter(this, list,index);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                index.clear();
                index.add(position + "");
                isSelected = true;
                adapter.notifyDataSetChanged();
                list_position = position;
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tool id is recorded on confirm whichever branch follows.
                st_id = list.get(list_position).getSt_id();
                // A st_is_validate of 2 means the tool needs certification: its name is shown,
                // both licence slots become visible and the picker closes, leaving upload and
                // submit to the rider.
                if (list.get(list_position).getSt_is_validate() == 2) {  //判断工具是否需要认证
                    txt_tools.setText(list.get(list_position).getSt_name());
                    isNeedCertify = true;
                    img_update_driving_license.setVisibility(View.VISIBLE);
                    img_update_drivers_license.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                } else {
                    // With no certification needed nothing is uploaded: both branches below end in
                    // showToolMsgDialog, whose confirm button finishes the activity.
                    isNeedCertify = false;
                    //判断是否为贵重工具,如果是贵重工具，弹出提示信息,否则直接提示认证成功
                    if (list.get(list_position).getSt_is_valuable() == 2) {
                        TreeMap<String, String> tree = new TreeMap<>();
                        tree.put("ri_id", ri_id);
                        HashMap<String, String> tmpMap = RiderSignUtil.makeSignString(RiderToolCertificationActivity.this, tree, "Rider.GetToolMessage");
                        tree.put("sign", tmpMap.get("signString"));
                        tree.put("timestamp", tmpMap.get("timestamp"));
                        presenter.getRiderToolMsg(tree);
                        isLoading = true;
                        loadingDialog.show();
                    } else {
                        showToolMsgDialog("认证成功!");
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The popup is full screen and focusable, so it takes input away from the activity until
        // it is dismissed.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's own list and buttons.
                return false;
            }
        });
        popupWindow.showAtLocation(ll_root, Gravity.CENTER, -1, -1);
    }

    public void showPhotoDialog() {
        // The dialog is built once and reused; all three items share mClickListener, which tells
        // them apart by view id.
        if (portraitDialog == null) {
            portraitDialog = new Dialog(this, R.style.dialog);
            final View orderView = LayoutInflater.from(this).inflate(R.layout.fragment_order_popupwindow, null);
            orderView.findViewById(R.id.tv_cancel).setOnClickListener(mClickListener);
            orderView.findViewById(R.id.tv_take_photo).setOnClickListener(mClickListener);
            orderView.findViewById(R.id.tv_choose_album).setOnClickListener(mClickListener);

            portraitDialog.setContentView(orderView);
            portraitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitDialog.getWindow().setGravity(Gravity.BOTTOM);
            portraitDialog.getWindow().setWindowAnimations(R.style.animationStyle);
            portraitDialog.setCanceledOnTouchOutside(true);
        }
        portraitDialog.show();
    }

    public void closePortraitDialog() {
        if (portraitDialog != null && portraitDialog.isShowing())
            portraitDialog.dismiss();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closePortraitDialog();
            // A fresh, time-stamped file under external storage is the capture target; a gallery
            // pick ignores it.
            File file = new File(Environment.getExternalStorageDirectory(), "/com.valvanor.BoltDelivery/" + System.currentTimeMillis() + "SJS.jpg");
            // The folder is created on first use so the camera has a place to write.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    // Compression is configured again before each pick, so the size limit follows
                    // the current screen size.
                    configCompress(takePhoto);
                    takePhoto.onPickFromCapture(imageUri);
                    break;
                case R.id.tv_choose_album:
                    configCompress(takePhoto);
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.tv_cancel:
                    closePortraitDialog();
                    break;
            }
        }
    };

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged; the slot keeps its earlier image and URL.
        Logger.e("test", msg + result.toString());
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            // Only the first image is used, and it is stored under the slot that imgKey held when
            // the pick began.
            images = result.getImages();
            //选取照片并且压缩后的结果
            imgHashTable.put(imgKey, images.get(0).getCompressPath());
            // The upload itself starts in onGetTokenSuccess once a token has arrived.
            presenter.getQiNiuToken();
            isLoading = true;
            loadingDialog.show();
        }

    }

    /**
     * 裁剪尺寸设定
     *
     * @return
     */
    private CropOptions getCropOptions() {
        WindowManager wm = this.getWindowManager();
        // Output size matches the screen in pixels and uses the library's own crop screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * 压缩图片设定
     *
     * @param takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        WindowManager wm = RiderToolCertificationActivity.this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 1024 * 100 = 102400 is the size limit; the pixel limit is the longer screen side, so on
        // a 1080 x 1920 screen it is 1920.
        int maxSize = 1024 * 100;
        boolean showProgressBar = true;
        // The raw file is not kept after compression.
        boolean enableRawFile = false;
        CompressConfig config;
        CompressConfig.Builder builder = new CompressConfig.Builder()
                .setMaxSize(maxSize);

        config = builder.setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);

    }


    /**
     * 拍照设定
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        // The library's own gallery is used and image rotation correction is turned off.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void showError(String s) {
        Logger.e("RIder_Tool_certi", s);
        // Any error ends the pending request so the handlers accept taps again.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(s)) {
            // A message containing the signature-error text opens the dropped-login popup instead
            // of a toast.
            if (s.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetTokenSuccess(QiniuTokenResultInfo qiniuinfo) {
        String token = qiniuinfo.getToken();
        if (!ABCTextUtils.isTextEmpty(token)) {
            // The slot recorded by imgKey chooses which preview, status text and table key this
            // upload uses.
            if (imgKey == isCarLice) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_update_driving_license);
                txt_update_driving_license.setVisibility(View.VISIBLE);
                txt_update_driving_license.setText("上传进度 : 0%");
                if (!ABCTextUtils.isTextEmpty(token)) {
                    // The result listener is rebuilt and registered again for each upload, while
                    // the progress listener is built and registered only the first time.
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                    if (mProgressListener == null) {
                        initProgressListener();
                        QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                    }
                    // The slot number travels with the upload so the listener callbacks can tell
                    // the two images apart.
                    QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey), imgKey);
                }
            } else if (imgKey == isDriverLice) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_update_drivers_license);
                txt_update_drivers_license.setVisibility(View.VISIBLE);
                txt_update_drivers_license.setText("上传进度 : 0%");
                if (!ABCTextUtils.isTextEmpty(token)) {
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                }
                if (mProgressListener == null) {
                    initProgressListener();
                    QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                }
                QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey), imgKey);
            }
        }
        // The gate clears once the upload has started or the token came back empty; completion
        // is reported only through the listeners.
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * 工具list初始化
     *
     * @param toolbean
     */
    @Override
    public void initToolInfo(RiderToolBean toolbean) {
        list = toolbean.getTool();
        isToolInfoPlanted = true;
        // Seeding "0" highlights the first row, in step with list_position starting at 0.
        index = new ArrayList<String>();
        index.add("0");
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onGetToolMessageSuccess(RderGetToolMSGResultInfo info) {
        String msg = info.getMessage();
        // The picker is closed before the message dialog appears.
        popupWindow.dismiss();
        showToolMsgDialog(msg);
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onSubmitToolSuccess(RiderSubmitToolResultInfo info) {
        // The tool field is parsed as a number, and only a positive value counts as success, which
        // shows a toast and closes the screen; otherwise the screen stays open with the gate
        // cleared.
        int code = Integer.parseInt(info.getTool());
        if (code > 0) {
            Logger.e("TTT", "SUCE*CODE==" + code);
            Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * 提示贵重工具是否可以使用
     *
     * @param msg
     */
    private void showToolMsgDialog(final String msg) {
        AlertDialog.Builder alterDia = new AlertDialog.Builder(this);
        alterDia.setIcon(R.mipmap.ic_launcher_round);
        alterDia.setTitle("工具认证");
        alterDia.setMessage(msg);
        alterDia.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popupWindow.dismiss();
                alertDialog.dismiss();
                finish();
            }
        });
        // The dialog cannot be cancelled, so only the confirm button closes it, and that also
        // finishes the activity.
        alterDia.setCancelable(false);
        alertDialog = alterDia.create();
        alertDialog.show();
    }

    //骑手掉线监听
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The guard also ignores taps while the activity is finishing.
            if (isFinishing() || isLoading || FastClickUtils.isFastClick()) return;
            // The rider is logged out before the popup closes and the activity finishes.
            DropRiderLoginUtil.dropRiderLogin(RiderToolCertificationActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };

    /**
     * 七牛结果筒
     */
    private void initResultListener() {
        mResultListener = new QiNiuUploadManager.OnUpLoadResultListener() {
            @Override
            public void onUploadSuccess(int imgKey, Hashtable<Integer, String> hashMap) {
                // The returned table is keyed by slot, and only that slot's URL is copied into
                // picHashTable.
                if (null != hashMap && hashMap.size() > 0) {
                    Logger.e("test_imgll", hashMap.get(imgKey));
                    picHashTable.put(imgKey, hashMap.get(imgKey));
                }
                // The success toast appears even when the returned table is empty.
                Toast.makeText(RiderToolCertificationActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadFail(int imgKey) {
                Logger.e("QINIU FAIL", imgKey + "*//");
                // A failed upload drops any earlier URL in picHashTable for that slot, so the slot
                // must be uploaded again.
                picHashTable.remove(imgKey);
                switch (imgKey) {
                    case isCarLice:
                        txt_update_driving_license.setText("上传失败，请重试");
                        break;
                    case isDriverLice:
                        txt_update_drivers_license.setText("上传失败，请重试");
                        break;
                }
            }

            @Override
            public void onHandleViewStatus(int imgKey) {
                // Status text only; the stored URLs are not touched.
                switch (imgKey) {
                    case isCarLice:
                        txt_update_driving_license.setText("等待提交");
                        break;
                    case isDriverLice:
                        txt_update_drivers_license.setText("等待提交");
                        break;
                }
            }
        };
    }

    //七牛上传进度
    private void initProgressListener() {
        mProgressListener = new QiNiuUploadManager.OnUpLoadProgressListener() {
            @Override
            public void onProgress(int imgkey, double percent) {
                switch (imgkey) {
                    case isCarLice:
                        // The percent is a fraction scaled to whole percent and truncated, so
                        // 0.374 shows as 37%.
                        txt_update_driving_license.setText("上传进度 : " + (int) (percent * 100) + "%");
                        break;
                    case isDriverLice:
                        txt_update_drivers_license.setText("上传进度 : " + (int) (percent * 100) + "%");
                        break;
                }
            }
        };
    }
}
