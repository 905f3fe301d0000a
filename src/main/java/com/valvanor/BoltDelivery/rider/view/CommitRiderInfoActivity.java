/*
 * Collects a rider's real name, ID number, city and up to four document photos, uploads each photo
 * as soon as it is picked, and then submits one signed request through the presenter. Tapping a
 * photo sets imgKey (1 face, 2 back, 3 hand-held, 4 health certificate) and opens a bottom dialog.
 * TakePhotoActivity then calls takeSuccess, which stores the compressed local path and asks the
 * presenter for an upload token. onGetTokenSuccess previews the image and hands the path to
 * QiNiuUploadManager, whose callbacks record the reported value per key in picHashTable and update
 * the matching progress text. A city list read from ACache feeds a sticky-header picker, a letter
 * side bar and a text filter.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitResultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RCommitRiderInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RCommitRiderInfoPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.QiNiuUploadManager;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.DividerDecoration;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives photo results through the TakePhotoActivity callbacks and presenter results through the
 * IRCommitRiderInfoView methods, so both flows end in methods of this class.
 */
public class CommitRiderInfoActivity extends TakePhotoActivity implements RCommitRiderInfoContact.IRCommitRiderInfoView {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.ll_current_city)
    AutoLinearLayout ll_current_city;
    @Bind(R.id.current_city_tv)
    TextView current_city_tv;
    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;
    @Bind(R.id.txt_face_progress)
    TextView txt_face_progress;
    @Bind(R.id.txt_b)
    TextView txt_back_progress;
    @Bind(R.id.txt_person_progress)
    TextView txt_person_progress;
    @Bind(R.id.txt_healthy_progress)
    TextView txt_healthy_progress;
    @Bind(R.id.sc)
    ScrollView sc;
    @Bind(R.id.img_id_card_face)
    ImageView img_id_card_face;
    @Bind(R.id.img_id_card_back)
    ImageView img_id_card_back;
    @Bind(R.id.img_person_id_card)
    ImageView img_person_id_card;
    @Bind(R.id.img_healthy_card)
    ImageView img_healthy_card;
    @Bind(R.id.ll_rider_name)
    AutoLinearLayout ll_rider_name;
    @Bind(R.id.ll_rider_phone)
    AutoLinearLayout ll_rider_phone;
    @Bind(R.id.ll_id_card_num)
    AutoLinearLayout ll_id_card_num;
    @Bind(R.id.ll_rider_city)
    AutoLinearLayout ll_rider_city;
    @Bind(R.id.et_rider_name)
    EditText et_rider_name;
    @Bind(R.id.txt_rider_phone)
    TextView txt_rider_phone;
    @Bind(R.id.txt_rider_city)
    TextView txt_rider_city;
    @Bind(R.id.et_id_card_num)
    EditText et_id_card_num;
    @Bind(R.id.et_input_city)
    AutoCompleteTextView et_input_city;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    /**
     * Bottom dialog offering take photo, album and cancel. It is built once in showPhotoDialog and
     * reused for all four photo slots, so it carries no slot of its own; imgKey says which slot it
     * serves.
     */
    private Dialog portraitDialog;
    TakePhoto takePhoto;
    /**
     * Result of the latest pick. onGetTokenSuccess reads images.get(0) for the preview, so it must
     * still hold the image that takeSuccess stored under the current imgKey.
     */
    ArrayList<TImage> images;
    private RCommitRiderInfoPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Registered with the QiNiuUploadManager singleton the first time a token arrives, and never
     * replaced after that.
     */
    private QiNiuUploadManager.OnUpLoadProgressListener mProgressListener;
    /**
     * Rebuilt and re-registered with the manager on every successful token, before each upload
     * starts.
     */
    private QiNiuUploadManager.OnUpLoadResultListener mResultListener;
    /**
     * Read from LoginSharePrenceUtil in onCreate, shown read-only, and sent as the phone parameter
     * on submit.
     */
    private String rider_phone;
    private CityListWithHeadersAdapter adapter;
    private ArrayList<City> cities;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * True while a token request or a submit is pending. It blocks photo taps, submit, name focus
     * and the re-login confirm. It is cleared in onGetTokenSuccess, in showError and in
     * onSubmitSuccess.
     */
    private boolean isLoading;
    private DropRiderPop pop;
    /**
     * Set once the cached city list has been parsed. initCityPicker checks it together with a null
     * cities field to pick its reload branch.
     */
    private boolean isCitySaved;

    //身份证正面
    private int isFaceIDCard = 1;
    //身份证反面
    private int isBackIDCard = 2;
    //手持身份证
    private int isPersonIdCard = 3;
    //健康证
    private int isHealthyCard = 4;
    /**
     * Set only by a tap in the city list. commitInfo refuses to submit while it is null or empty,
     * and resolves it to an id through the presenter.
     */
    private String city;
    /**
     * Slot that the current pick and upload belong to. The photo tap handlers set it, and
     * takeSuccess and onGetTokenSuccess read it later. A new tap before a token arrives sends the
     * earlier image to the new slot.
     */
    private int imgKey = 0;
    /**
     * Slot key to compressed local file path, written in takeSuccess and read for the upload. A
     * repeat pick for the same slot overwrites the old path.
     */
    private Hashtable<Integer, String> imgHashTable = new Hashtable<Integer, String>();
    /**
     * Slot key to the value QiNiuUploadManager reports after a successful upload. This is the only
     * table commitInfo checks: keys 1 to 3 are required and key 4 is optional.
     */
    private Hashtable<Integer, String> picHashTable = new Hashtable<Integer, String>();
    /**
     * City names for the AutoCompleteTextView adapter, rebuilt on each list refresh.
     */
    private List<String> city_name_list;
    /**
     * First letter mapped to the position of the first city with that letter in the list shown.
     * For example, a list [Anqing, Anshan, Beijing] gives {A:0, B:2}. It is cleared and rebuilt on
     * every refresh.
     */
    HashMap<String, Integer> letters = new HashMap<String, Integer>();

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Both the finishing check and the fast-click check must pass, so a double tap cannot call
        // finish twice.
        if (!isFinishing() && !FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @OnClick(R.id.txt_back_city_choose)
    public void cityChooseBack(View view) {
        ll_city_layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_exit));
        // Hides the city panel without changing city, so the earlier choice, if any, is kept.
        ll_city_layout.setVisibility(View.GONE);
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //身份证正面照
    @OnClick(R.id.img_id_card_face)
    public void openPhotoDialog(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            // The key must be set before the dialog opens, because the later takeSuccess and
            // onGetTokenSuccess callbacks both read it to route the picked image.
            imgKey = isFaceIDCard;
            showPhotoDialog();
        }

    }

    //身份证反面照
    @OnClick(R.id.img_id_card_back)
    public void cardBackClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {

            imgKey = isBackIDCard;
            showPhotoDialog();
        }
    }

    //本人手持身份证照
    @OnClick(R.id.img_person_id_card)
    public void personIdCardClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            imgKey = isPersonIdCard;
            showPhotoDialog();
        }
    }

    //健康证
    @OnClick(R.id.img_healthy_card)
    public void healthyCardClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            imgKey = isHealthyCard;
            showPhotoDialog();
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing toast: a non-empty name of at
     * most 12 characters, an ID number of at least 13 characters, a chosen city, then uploaded
     * photos for keys 1, 2 and 3. For example, a 14-character name stops at the length toast even
     * if no photo is present. Only when every check passes is the request built, signed and sent.
     */
    @OnClick(R.id.btn_commit_info)
    public void commitInfo(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            String name = et_rider_name.getText().toString().trim();
            String iDcard = et_id_card_num.getText().toString().trim();
            if (name == null || ABCTextUtils.isTextEmpty(name)) {
                Toast.makeText(this, "请输入正确的真实姓名", Toast.LENGTH_SHORT).show();
            } else {
                if (name.length() > 12) {
                    Toast.makeText(this, "真实的姓名长度不应大于12个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // Only length and emptiness are checked here, so any text of 13 or more
                    // characters passes this step.
                    if (iDcard == null || ABCTextUtils.isTextEmpty(iDcard) || iDcard.length() < 13) {
                        Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    } else {


                        if (city == null || ABCTextUtils.isTextEmpty(city)) {
                            Toast.makeText(this, "请输入正确的城市名", Toast.LENGTH_SHORT).show();
                        } else {
                            // The check uses picHashTable, not imgHashTable, so a photo that was
                            // picked but whose upload has not reported success still blocks
                            // submission.
                            if (picHashTable.get(1) == null || picHashTable.get(2) == null || picHashTable.get(3) == null) {
                                Toast.makeText(this, "身份证正反面照片和手持身份证照片是必须上传的", Toast.LENGTH_SHORT).show();
                            } else {
                                // Resolves the name through the list handed to the presenter by
                                // setCites in onCreate.
                                int cityId = presenter.getCityId(city);
                                //组装签名参数 涉及sign,timestamp
                                String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                                // The same map is passed to RiderSignUtil.makeSignString, so every
                                // parameter added before that call is part of its input. sign and
                                // timestamp are added only after the call.
                                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                                treeMap.put("ri_id", ri_id);
                                treeMap.put("name", name);
                                treeMap.put("phone", rider_phone);
                                treeMap.put("identity_code", iDcard);
                                treeMap.put("c_id", cityId + "");
                                //正面
                                treeMap.put("identity_first_pic", picHashTable.get(1));
                                //反面
                                treeMap.put("identity_end_pic", picHashTable.get(2));
                                //手持
                                treeMap.put("hold_identity_pic", picHashTable.get(3));
                                //健康证不是必须上传的
                                if (picHashTable.size() == 4) {
                                    // With keys 1 to 3 already confirmed and slot keys limited to
                                    // 1 to 4, a size of 4 means the health photo uploaded too.
                                    treeMap.put("health_front_pic", picHashTable.get(4));
                                }
                                //拼接签名字符串
                                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.SubmitInfo");
                                treeMap.put("sign", hashMap.get("signString"));
                                treeMap.put("timestamp", hashMap.get("timestamp"));
                                presenter.submitRiderInfo(treeMap);
                                // The flag and the dialog are set after the request is issued, and
                                // onSubmitSuccess clears them.
                                isLoading = true;
                                loadingDialog.show();

                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.ll_rider_name)
    public void nameClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            et_rider_name.requestFocus();
        }
    }

    /**
     * True until the cached-list branch of initCityPicker first runs. It keeps the sticky-header
     * decoration from being added again on later refreshes.
     */
    private boolean isFirstCIty = true;

    @OnClick(R.id.ll_rider_city)
    public void initCity(View view) {
        Logger.e("ss", "CITI CLICK");

        ll_city_layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
        // Shows the city panel only; the list itself is filled by initCityPicker after the cache
        // loads.
        ll_city_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the three buttons of the photo dialog. The dialog closes first for every button. A
     * capture file named after the current time in milliseconds is prepared each time, under a
     * folder on external storage, though only the take-photo button uses it.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLoading || FastClickUtils.isFastClick()) {
                return;
            }

            closePortraitDialog();

            File file = new File(Environment.getExternalStorageDirectory(), "/com.valvanor.BoltDelivery" + "/" + System.currentTimeMillis() + "SJS" + ".jpg");
            // Creates the folder on first use so the camera has somewhere to write.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            switch (v.getId()) {
                case R.id.tv_take_photo://拍照
                    // Compression is configured again before each capture or gallery pick, so
                    // every image passes through configCompress before takeSuccess.
                    configCompress(takePhoto);
                    takePhoto.onPickFromCapture(imageUri);
                    break;
                case R.id.tv_choose_album://获取本地图片
                    configCompress(takePhoto);
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.tv_cancel:
                    closePortraitDialog();
                    break;
            }
        }
    };

    /**
     * Order matters: views are bound before any are used, the TakePhoto options are set before a
     * pick can occur, and the presenter is initialised before any token or submit call. The city
     * adapter is created with Citylistener before the cached list arrives asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_rider_info);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadingDialog = new LoadingDialog(this);
        takePhoto = getTakePhoto();
        configTakePhotoOption(takePhoto);
        presenter = new RCommitRiderInfoPresenter();
        presenter.init(this);
        rider_phone = LoginSharePrenceUtil.getRiderPhone();
        txt_rider_phone.setText(rider_phone);
        adapter = new CityListWithHeadersAdapter(this, Citylistener);
        Type listType = new TypeToken<ArrayList<City>>() {
        }.getType();
        //第一次、从acache里拿出缓存字符串
        ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
        Gson gson = new Gson();
        // Reads the cached JSON string on an io thread and parses it on the main thread, because
        // initCityPicker touches views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                //Gson解析处理
                cities = gson.fromJson(s, listType);
                // When nothing is cached, Gson yields null and the picker stays empty. commitInfo
                // then cannot pass the city check, because no city can be tapped.
                if (cities != null) {
                    isCitySaved = true;
                    initCityPicker();
                    // Gives the presenter the same list so getCityId can resolve the name chosen
                    // in the picker.
                    presenter.setCites(cities);
                } else {
                    Logger.e("sss","cities==null");
                }
            }
        });


    }

    /**
     * 显示选择照片对话框
     */
    public void showPhotoDialog() {
        // Builds the dialog on the first call only. It is full width and anchored to the bottom,
        // and a touch outside closes it.
        if (portraitDialog == null) {
            portraitDialog = new Dialog(this, R.style.dialog);
            View root = LayoutInflater.from(this).inflate(R.layout.fragment_order_popupwindow, null);

            root.findViewById(R.id.tv_cancel).setOnClickListener(mClickListener);
            root.findViewById(R.id.tv_take_photo).setOnClickListener(mClickListener);
            root.findViewById(R.id.tv_choose_album).setOnClickListener(mClickListener);
            portraitDialog.setContentView(root);
            portraitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            portraitDialog.getWindow().setGravity(Gravity.BOTTOM);
            portraitDialog.getWindow().setWindowAnimations(R.style.animationStyle);
            portraitDialog.setCanceledOnTouchOutside(true);
        }

        portraitDialog.show();
    }

    public void closePortraitDialog() {
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
    }

    @Override
    public void takeCancel() {
        Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.e("test", msg + result.toString());
        Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses only the first image of the result. The path is filed under the current imgKey, and the
     * loading state starts until a token arrives.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            images = result.getImages();
            imgHashTable.put(imgKey, images.get(0).getCompressPath());
            Logger.e("imgpath", images.get(0).getCompressPath());
            //向七牛云请求token
            presenter.getQiniuToken();
            isLoading = true;
            loadingDialog.show();
        }
    }

    /**
     * Builds crop options whose output matches the display size, for example 1080 by 1920 on such
     * a screen, using the library's own crop screen.
     */
    private CropOptions getCropOptions() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }


    /**
     * Sets the compression limits for the next pick. The maximum pixel size is the larger screen
     * side, so a 1080 by 1920 display gives 1920. The raw file is not kept, and the library's
     * progress bar is shown while it compresses.
     */
    private void configCompress(TakePhoto takePhoto) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int maxSize = Integer.parseInt("102400");
        boolean showProgressBar = true;
        boolean enableRawFile = false;
        CompressConfig.Builder builder = new CompressConfig.Builder().setMaxSize(maxSize);
        // 取屏幕宽高中较大的一边作为最大像素
        int maxPiex = width > height ? width : height;
        CompressConfig config = builder.setMaxPixel(maxPiex).enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar); //设置为需要压缩
    }


    /**
     * Uses the library's own gallery and turns off its image correction step; called once from
     * onCreate.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Empty messages are logged only. A message containing the signature-error text opens a
     * re-login pop anchored on ll_root, and any other message is shown as a toast.
     */
    @Override
    public void showError(String s) {
        Logger.e("COMMIT_RIDER_INFO", s);
        isLoading = false;
        loadingDialog.disMiss();
        if (!ABCTextUtils.isTextEmpty(s)) {
            if (s.contains("签名错误")) {
                //弹出重新登录的pop
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty token is logged, and isLoading and the dialog are cleared. Otherwise the branch for
     * the current imgKey previews the image, resets its progress
     * text to 0%, registers listeners and starts the upload with imgKey, so every later callback
     * can name its slot.
     */
    @Override
    public void onGetTokenSuccess(QiniuTokenResultInfo info) {
        String token = info.getToken();
        if (ABCTextUtils.isTextEmpty(token)) {
            Logger.e("token-null", "token==--");
            isLoading = false;
            loadingDialog.disMiss();
        } else {
            Logger.e("TOKEN==", token);
            if (imgKey == isFaceIDCard) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_id_card_face);
                txt_face_progress.setVisibility(View.VISIBLE);
                txt_face_progress.setText("上传进度 : " + 0 + "%");
                //图片上传七牛云
                if (!ABCTextUtils.isTextEmpty(token)) {
                    // The result listener is rebuilt and registered for every upload, while the
                    // progress listener below is created and registered only once.
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                }
                if (mProgressListener == null) {
                    initProgressListener();
                    QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                }
                // Passes imgKey along so the manager's callbacks report which slot they concern.
                QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey),imgKey);
            } else if (imgKey == isBackIDCard) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_id_card_back);
                txt_back_progress.setVisibility(View.VISIBLE);
                txt_back_progress.setText("上传进度 : " + 0 + "%");
                //图片上传七牛云
                if (!ABCTextUtils.isTextEmpty(token)) {
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                }
                if (mProgressListener == null) {
                    initProgressListener();
                    QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                }
                QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey),imgKey);
            } else if (imgKey == isPersonIdCard) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_person_id_card);
                txt_person_progress.setVisibility(View.VISIBLE);
                txt_person_progress.setText("上传进度 : " + 0 + "%");
                //图片上传七牛云
                if (!ABCTextUtils.isTextEmpty(token)) {
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                }
                if (mProgressListener == null) {
                    initProgressListener();
                    QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                }
                QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey),imgKey);
            } else if (imgKey == isHealthyCard) {
                Glide.with(this).load(images.get(0).getCompressPath()).asBitmap().into(img_healthy_card);
                txt_healthy_progress.setVisibility(View.VISIBLE);
                txt_healthy_progress.setText("上传进度 : " + 0 + "%");
                //图片上传七牛云
                if (!ABCTextUtils.isTextEmpty(token)) {
                    initResultListener();
                    QiNiuUploadManager.getInstance().setUploadResultListener(mResultListener);
                }
                if (mProgressListener == null) {
                    initProgressListener();
                    QiNiuUploadManager.getInstance().setUpLoadProgressListener(mProgressListener);
                }

                QiNiuUploadManager.getInstance().upLoadFile(token, imgHashTable.get(imgKey),imgKey);
            }
            // Cleared as soon as the upload starts, not when it finishes, so the user can act
            // again while the progress text is still moving.
            isLoading = false;
            loadingDialog.disMiss();
        }
    }

    @Override
    public void onSubmitSuccess(RiderSubmitResultInfo info) {
        // Any count above zero is treated as success and closes the screen. Zero or less keeps the
        // form open for another try.
        int response = info.getRider();
        if (response > 0) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }


    /**
     * 七牛云上传图片的结果回调结果处理
     */
    private void initResultListener() {
        // Routes upload outcomes by slot key. On success, the value reported for that key is
        // copied into picHashTable, which is what commitInfo checks.
        mResultListener = new QiNiuUploadManager.OnUpLoadResultListener() {
            @Override
            public void onUploadSuccess(int imgKey,Hashtable<Integer, String> hashTable) {
                // A null or empty table copies nothing, so the slot stays unconfirmed and
                // commitInfo will still ask for it.
                if (hashTable != null && hashTable.size() > 0) {
                    Logger.e("test_imgll", hashTable.get(imgKey));
                    picHashTable.put(imgKey,hashTable.get(imgKey));
                }
            }

            @Override
            public void onUploadFail(int imgKey) {
                // Failure is logged (QiNiuUploadManager shows it), and any value stored earlier
                // for that slot in picHashTable is dropped so the slot must be uploaded again.
                Logger.e("QINIU FAIL", imgKey + "*//");
                picHashTable.remove(imgKey);
            }

            @Override
            public void onHandleViewStatus(int imgKey) {
                // Swaps the progress text of the given slot for the waiting-to-submit label. Keys
                // outside 1 to 4 are ignored.
                switch (imgKey) {
                    case 1:
                        txt_face_progress.setText("等待提交");
                        break;

                    case 2:
                        txt_back_progress.setText("等待提交");
                        break;
                    case 3:
                        txt_person_progress.setText("等待提交");
                        break;
                    case 4:
                        txt_healthy_progress.setText("等待提交");
                        break;
                }
            }
        };
    }

    /**
     * 七牛云上传图片的进度回调
     */
    private void initProgressListener() {
        // Converts the fraction to a whole percent by truncation. For example, 0.456 gives 45.6,
        // which the int cast turns into 45, shown as 45%.
        mProgressListener = new QiNiuUploadManager.OnUpLoadProgressListener() {
            @Override
            public void onProgress(int imgkey, double percent) {
                switch (imgkey) {
                    case 1:
                        txt_face_progress.setText("上传进度 : " + (int) (100 * percent) + "%");
                        break;

                    case 2:
                        txt_back_progress.setText("上传进度 : " + (int) (100 * percent) + "%");
                        break;
                    case 3:
                        txt_person_progress.setText("上传进度 : " + (int) (100 * percent) + "%");
                        break;
                    case 4:
                        txt_healthy_progress.setText("上传进度 : " + (int) (100 * percent) + "%");
                        break;
                }
            }
        };
    }


    private boolean isCityWatcherAdded;

    /**
     * Runs on each touch of the search box and returns false, so the touch is not consumed and the
     * field still handles it normally.
     */
    @OnTouch(R.id.et_input_city)
    public boolean inputCity(View view) {
        et_input_city.requestFocus();

        if (isCityWatcherAdded) {
            return false;
        }
        isCityWatcherAdded = true;
        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input rebuilds the full list through initCityPicker. Any other input
                // filters the cached cities field and refreshes the adapter and side bar with the
                // matches.
                String input = s.toString();
                if (ABCTextUtils.isTextEmpty(input)) {
                    initCityPicker();
                    Logger.e("重新加载所有城市", "输入空，加载所有城市");
                } else {
                    //根据输入匹配城市
                    ArrayList<City> searchCities = new ArrayList<City>();
                    for (int i = 0; cities != null && i < cities.size(); i++) {
                        //先匹配拼音，再匹配汉字
                        if (cities.get(i).getC_phonetic().contains(input.toLowerCase())) {
                            searchCities.add(cities.get(i));
                            Logger.e("CITYENGLISH", "多字符英文" + cities.get(i).getC_name());
                        } else if (cities.get(i).getC_name().contains(input)) {
                            searchCities.add(cities.get(i));
                            Logger.e("CITYENGLISH", "多字符汉字" + cities.get(i).getC_name());
                        }
                    }


                    ArrayList<String> customLetters = new ArrayList<String>();
                    int position = 0;
                    letters.clear();
                    city_name_list = new ArrayList<>();
                    if (searchCities != null) {
                        for (int i = 0; i < searchCities.size(); i++) {
                            if (searchCities.get(i).getC_name() != null) {
                                String city_name = searchCities.get(i).getC_name();
                                city_name_list.add(city_name);
                            }
                        }

                        //组装首字母值，对应cities的index
                        for (City city : searchCities) {
                            String letter = city.getC_first_abbreviate();
                            if (!letters.containsKey(letter)) {
                                letters.put(letter, position);
                                customLetters.add(letter);
                            }
                            position++;
                        }
                    }
                    // The side bar, the adapter contents and the name list are replaced together
                    // so they describe the same filtered list.
                    quickSideBarView.setLetters(customLetters);

                    adapter.clear();
                    adapter.addAll(searchCities);
                    adapter.notifyDataSetChanged();
                    //重新构造AutoCompleteTextView
                    arrayAdapter = new ArrayAdapter<String>(CommitRiderInfoActivity.this, android.R.layout.simple_list_item_1, city_name_list);

                }

            }

        });

        return false;
    }

    /**
     * 城市列表点击监听
     */
    private View.OnClickListener Citylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_city_item:
                    TextView textView = (TextView) v.findViewById(R.id.tv_city_item);
                    city = textView.getText().toString();
                    Toast.makeText(CommitRiderInfoActivity.this, "您选择的城市是" + textView.getText().toString(), Toast.LENGTH_SHORT).show();
                    ll_city_layout.startAnimation(AnimationUtils.loadAnimation(CommitRiderInfoActivity.this, R.anim.dialog_exit));
                    ll_city_layout.setVisibility(View.GONE);
                    txt_rider_city.setText(city);

                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    break;
            }
        }
    };

    //签名错误时弹出的重新登录确认监听
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing when the screen is finishing, a request is pending or the tap is too
            // fast.
            if (isFinishing() || isLoading || FastClickUtils.isFastClick()) {

            } else {
                // Clears the rider login first, then dismisses the pop and closes this screen.
                DropRiderLoginUtil.dropRiderLogin(CommitRiderInfoActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    /**
     * Fills the city picker from one of two sources. When the list had been parsed but the cities
     * field is now null, it re-reads the cache asynchronously. Otherwise it builds from the cities
     * field directly. Both paths rebuild the name list, letters and side bar before filling the
     * adapter.
     */
    private void initCityPicker() {
        ll_current_city.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.clear();
        // Both conditions are needed: isCitySaved shows the cache once held a list, and a null
        // cities field means that list is not in memory.
        if (isCitySaved && cities == null) {
            Type listType = new TypeToken<ArrayList<City>>() {
            }.getType();
            ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
            Gson gson = new Gson();
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    ArrayList<City> list = gson.fromJson(s, listType);
                    ArrayList<City> cityList = gson.fromJson(s, listType);
                    ArrayList<String> customLetters = new ArrayList<String>();
                    int position = 0;
                    city_name_list = new ArrayList<>();
                    if (cityList != null) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getC_name() != null) {
                                String city_name = cityList.get(i).getC_name();
                                if (city_name_list != null && city_name_list.size() > 0) {
                                    city_name_list.clear();
                                }
                                city_name_list.add(city_name);

                            }
                        }

                        // Letter positions come from cityList in its cached order, so they line up
                        // with the adapter rows filled just below.
                        letters.clear();
                        //组装首字母值，对应cities的index
                        for (City city : cityList) {
                            String letter = city.getC_first_abbreviate();
                            if (!letters.containsKey(letter)) {
                                letters.put(letter, position);
                                customLetters.add(letter);
                            }
                            position++;
                        }
                    }
                    quickSideBarView.setLetters(customLetters);

                    adapter.addAll(cityList);
                    // This path attaches a new sticky-header decoration and divider decoration
                    // each time it runs.
                    recyclerView.setAdapter(adapter);
                    StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                    recyclerView.addItemDecoration(headersDecor);
                    DividerDecoration divider = new DividerDecoration(CommitRiderInfoActivity.this);
                    recyclerView.addItemDecoration(divider);
                    Logger.e("重新", "重新获取城市");
                }
            });

        } else {
            //组装右侧的索引栏
            ArrayList<String> customLetters = new ArrayList<String>();
            int position = 0;
            city_name_list = new ArrayList<>();
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getC_name() != null) {
                        String city_name = cities.get(i).getC_name();
                        city_name_list.add(city_name);

                    }
                }

                // Rebuilt from scratch so letter positions match the full list that is about to be
                // shown.
                letters.clear();
                //组装首字母值，对应cities的index
                for (City city : cities) {
                    String letter = city.getC_first_abbreviate();
                    if (!letters.containsKey(letter)) {
                        letters.put(letter, position);
                        customLetters.add(letter);
                    }
                    position++;
                }
            }
            quickSideBarView.setLetters(customLetters);

            adapter.addAll(cities);
            recyclerView.setAdapter(adapter);

            // The sticky-header decoration is added only on the first pass through this branch, so
            // later refreshes reuse the one already attached.
            if (isFirstCIty) {
                arrayAdapter = new ArrayAdapter<String>(CommitRiderInfoActivity.this, android.R.layout.simple_list_item_1, city_name_list);
                StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                recyclerView.addItemDecoration(headersDecor);
                isFirstCIty = false;
            }
        }
        Logger.e("ttte", "已有城市列表");


    }

}
