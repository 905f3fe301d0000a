/*
 * Builds the main user screen around a map and a drawer, and fills it with location,
 * address-history and city data. onCreate does the setup in a fixed order. It resumes push,
 * registers on the event bus once, and creates the location client. It then inflates the layout,
 * requests permissions or initializes the map SDK, binds views and configures the map. Next it
 * creates the presenter, wires the address radio group, and loads cities from a file cache or asks
 * the presenter for them. Last it builds the city index and the receiving-address list. Permission
 * results and a customer-call popup are handled separately, and the popup shares the popupWindow
 * field with its button listeners.
 */
package com.valvanor.BoltDelivery.user.view.activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhl.library.FlowTagLayout;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.ReceivingLocationAdapter;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.PermissionUtils;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the listener for side-bar touches, sensor events, route and POI search
 * results and map clicks, and it is the view side of UserMainContact, so mainPresenter can call
 * back into it.
 */
public class MainActivity extends AppCompatActivity implements  OnQuickSideBarTouchListener, SensorEventListener,
        OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener,UserMainContact.IUserMainView{
    public LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private CallPhoneUtil phoneUtil;
    private SensorManager mSensorManager;
    AutoRelativeLayout rl_good_info;
    /**
     * Replaced each time showCustomerPhonePop runs; the button listeners read this field at click
     * time, so they dismiss the most recently created window.
     */
    PopupWindow popupWindow;
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.txt_account_drawer)
    TextView txt_account_drawer;
    FlowTagLayout good_flowtaglayout;
    @Bind(R.id.rg_history_switch)
    RadioGroup rg_history_switch;
    @Bind(R.id.rl_main)
     AutoRelativeLayout rl_main;
    @Bind(R.id.ll_choose_receiving_location_main)
    AutoLinearLayout ll_choose_loc_main;
    @Bind(R.id.lv_receiving_location_main)
    ListView lv_receiving_location_main;
    @Bind(R.id.rb_history_se)
    RadioButton rb_history_se;
    @Bind(R.id.rb_curr_se)
    RadioButton rb_curr_se;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    /**
     * Read by the radio-group listener: 1001 runs the checkSe methods, 1002 runs the checkRe
     * methods, and any other value makes a radio change do nothing but hide the keyboard.
     */
    private int layout_status;//当前布局
    /**
     * poi结果
     */
    private List<LocationContentModel> poi_list;
    private View.OnClickListener Citylistener;//选择城市选项的点击监听
    /**
     * mainpresenter
     */
    private UUserMainPresenter mainPresenter;

    private MyApplication app;
    private List<ReceivingContentModel> receiving_loc_list;
    private ReceivingLocationAdapter mainAdapter;
    private String s;
    /**
     * 城市信息列表展示
     */
    private ArrayList<City> cities;//城市集合
    private LoadingDialog loadingDialog;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private CityListWithHeadersAdapter adapter;
    /**
     * Becomes true only after a cached city list parses to non-null and is passed to the
     * presenter.
     */
    private boolean isCitySaved;//判断城市状态是否保存
    /**
     * Filled after the cache load only when it is still empty and str_curr_city is known, by
     * turning the presenter's id into text.
     */
    private String c_id;
    private String str_curr_city;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       //启动极光服务
        JPushInterface.resumePush(getApplicationContext());
        // The flag lives in a singleton, so a recreated MainActivity skips registering while the
        // flag is still true.
        if (!EventListener.getInstance().isRegistered()) {
            MainThreadBus.getInstance().register(this);
            EventListener.getInstance().setIsRegistered(true);
            Logger.e("setIsRegistered", "setIsRegistered(true)");
        }
        Logger.e("MAIN","ResumePush");
        //初始化定位SDK
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        setContentView(R.layout.activity_main);
        //窗口像素格式设为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //真机运行一些必要权限申请
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        PermissionUtils util = new PermissionUtils(this);
            util.showContacts();
    }else {
        //android sdk初始化
        BMapManager.init();
    }


        // These two views are looked up by hand; every @Bind field, such as drawer_layout and
        // rg_history_switch, stays null until ButterKnife.bind on the next lines runs.
        good_flowtaglayout = (FlowTagLayout) findViewById(R.id.fl_good_flow_layout);
        rl_good_info = (AutoRelativeLayout) findViewById(R.id.rl_good_info);
        ButterKnife.bind(this);
        //地图初始化
        app = (MyApplication) this.getApplication();
        mMapView = (MapView) findViewById(R.id.bmapview);
        mBaiduMap = mMapView.getMap();
        phoneUtil = new CallPhoneUtil(this);
        mBaiduMap.setOnMapClickListener(this);
        //关闭交通图
        mBaiduMap.setTrafficEnabled(false);
        //锁定左边侧拉菜单
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //定位初始化 定位到用户当前位置
        initLocation();
        // Runs only after initLocation has configured mLocationClient; the map's my-location layer
        // is switched on right afterwards.
        requestLocation();
        mBaiduMap.setMyLocationEnabled(true);
        //定位监听
        initListener();
        // 初始化方向传感器
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // true turns on the direction arrow and null keeps the SDK's default location marker.
        MyLocationConfiguration mConfig = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(mConfig);
        // Must come before the radio listener and the city loading below, since both call
        // mainPresenter.
        onInitPresenters();
        //发货历史地址和收货历史地址的切换
        rg_history_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The keyboard is hidden before the list content changes, using rl_main's window
                // token.
                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(rl_main.getWindowToken(), 0); //强制隐藏键盘
                }
                switch (checkedId) {
                    case R.id.rb_curr_se://当前地址
                        if(layout_status == 1001){
                            checkSeCurLocation(poi_list);
                        }else if(layout_status == 1002){
                            checkReCurrLocation(poi_list);
                        }
                        break;
                    case R.id.rb_history_se://历史地址
                        if(layout_status == 1001){
                            checkSeHistoryLocation();
                        }else if(layout_status == 1002){
                            checkReHistoryLocation();
                        }
                        break;
                }
            }
        });
            // A status of 1 means a city list was cached earlier; any other status goes straight
            // to the presenter's network fetch.
            if (SharepreferenceUtil.getCityStatus() == 1) {
                //直接读取城市信息
                final Type listType = new TypeToken<ArrayList<City>>(){}.getType();
                final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
                final Gson gson = new Gson();
                // The cache file is read on an IO thread and the JSON is parsed on the main
                // thread, where the fields and views are touched.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // Gson returns null for a null string, so a missing cache entry
                                // falls into the else branch and the cities are fetched again.
                                cities = gson.fromJson(s,listType);
                                if (cities != null) {
                                    Logger.e("ci909","citystatus"+SharepreferenceUtil.getCityStatus());
                                    //存入内存
                                    mainPresenter.saveCitys(cities);
                                    isCitySaved = true;
                                    Logger.e("isCitysA","isCitySaved=true");
                                    // For example, an empty c_id with str_curr_city set makes c_id
                                    // the presenter's id as text, such as 12 becoming "12"; a c_id
                                    // that is already set is kept.
                                    if (ABCTextUtils.isTextEmpty(c_id) && !ABCTextUtils.isTextEmpty(str_curr_city)){
                                        c_id = mainPresenter.getCityId(str_curr_city)+"";
                                    }
                                    // Runs after the cities are saved and c_id is resolved, so the
                                    // picker sees both.
                                    initCityPicker();
                                } else {
                                    Logger.e("CITY","NO_CITY_INFO");
                                    mainPresenter.getCityInfo();
                                }
                            }
                        });
            }else {
                Logger.e("CITY","status_NO_CITY_INFO");
                mainPresenter.getCityInfo();

            }
        loadingDialog = new LoadingDialog(this);
        good_flowtaglayout.setVisibility(View.GONE);
        //城市索引栏
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives whatever Citylistener holds at this moment; a listener assigned
        // later does not reach this adapter.
        adapter = new CityListWithHeadersAdapter(this,Citylistener);
        // The account label is set only for a positive stored user id; otherwise it keeps its
        // layout text.
        if (LoginSharePrenceUtil.getUserId() > 0 ){
            txt_account_drawer.setText("账号 : "+LoginSharePrenceUtil.getUserPhone());
        }
        //    显示历史地址
        mainAdapter = new ReceivingLocationAdapter(this,ll_choose_loc_main,receiving_loc_list);
        lv_receiving_location_main .setAdapter(mainAdapter);
    }

    /**
     * @param requestCode  请求码
     * @param permissions
     * @param grantResults 授权结果
     * @describe 权限请求响应方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 handles the call permission, 1001 only warns on denial, and any other code goes
        // to the superclass.
        switch (requestCode) {
            // 打电话
            case 100:
                // The length check covers an empty grantResults array, which the platform delivers
                // when a request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许打电话
                    phoneUtil.callPhone("4000000000");
                } else {
                    Toast.makeText(this, "没有打电话权限，请手动开启各项权限或新任此程序", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1001:
                // A grant does nothing here; only an empty or denied result shows the toast.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请手动开启各项权限或信任此程序", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 呼叫客服
     */
    private void showCustomerPhonePop(View view) {
        // Inflated without a parent, so the popup's own size parameters below decide its size.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_call_customer_service, null);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_call_cancel);
        final Button btn_call_confirm = (Button) contentView.findViewById(R.id.btn_call_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within FastClickUtils' window are ignored, so a double tap cannot
                // dismiss twice.
                if (!FastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });
        btn_call_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // The permission request is made first and the popup closes right after; the
                    // call itself depends on the permission outcome.
                    phoneUtil.requestPermission("4000000000");
                    popupWindow.dismiss();
                }
            }
        });
        // MATCH_PARENT in both directions makes the popup cover the screen, and true makes it
        // focusable so it takes input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass through to the popup's content views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // rl_sending_location only supplies the window token; Gravity.CENTER positions the popup
        // within that window.
        popupWindow.showAtLocation(rl_sending_location, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
