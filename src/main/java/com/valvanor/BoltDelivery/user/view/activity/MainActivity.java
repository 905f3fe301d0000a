/*
 * Holds the state of the user's main screen as an Android activity: view references injected by
 * ButterKnife, Baidu map and location objects, search clients, pickers, popups and the flags that
 * track which layer or step is showing. The activity is itself the callback target for sensor
 * readings, route-plan and POI search results, map taps and side-bar letter touches. It also
 * implements the view side of the UserMainContact contract that UUserMainPresenter calls back
 * into. Every callback works on the same fields, so the flags and lists below carry state from one
 * event to the next. All of them last only as long as this activity instance, except the one
 * static flag.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.MyOptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.bean.WxBusEvent;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.MediaManager;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.DividerDecoration;
import com.valvanor.BoltDelivery.user.adapter.LocationAdapter;
import com.valvanor.BoltDelivery.user.adapter.ReceivingLocationAdapter;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;
import com.valvanor.BoltDelivery.user.adapter.overlay.BikingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.DrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.MyDrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.CouponMain;
import com.valvanor.BoltDelivery.user.bean.GoodLabel;
import com.valvanor.BoltDelivery.user.bean.GoodsLabelBean;
import com.valvanor.BoltDelivery.user.bean.OrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.PriceBean;
import com.valvanor.BoltDelivery.user.bean.User;
import com.valvanor.BoltDelivery.user.bean.UserBean;
import com.valvanor.BoltDelivery.user.bean.UserDropLogin;
import com.valvanor.BoltDelivery.user.bean.UserMainIndexBean;
import com.valvanor.BoltDelivery.user.bean.UserMainRiderLocationBean;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.SendingContentModel;
import com.valvanor.BoltDelivery.user.model.WeightBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.net.download.DownloadAPI;
import com.valvanor.BoltDelivery.user.net.download.DownloadProgressListener;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.CheckPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.FolderManager;
import com.valvanor.BoltDelivery.user.utils.InputTypeUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.MakeJsonStringUtils;
import com.valvanor.BoltDelivery.user.utils.PayResult;
import com.valvanor.BoltDelivery.user.utils.PermissionUtils;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.utils.WxUtils;
import com.valvanor.BoltDelivery.user.widget.CouponPop;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.valvanor.BoltDelivery.user.widget.PayTypePop;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.litepal.crud.DataSupport;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implementing all of these listener interfaces on the activity means this one instance can be
 * registered wherever such a callback is needed, and every callback then reads and writes the same
 * fields below.
 */
public class MainActivity extends AppCompatActivity
        implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
    /**
     * ======================================语音播放=========================================
     */
    // 定义通知的ID
    private int notifyId = 0;
    FlowTagLayout good_flowtaglayout;

    TextView tv_show_option;

    /**
     * Final field: nothing can reassign it after its initialiser.
     */
    private final String CUMSTOM_PHONE_NUM = "4000000000";

    /**
     * Set true by a 5-second timer started in every onResume.
     */
    private boolean isReadyToRider = false;

    private AlertDialog dialog;

    /**
     * Replaced each time showCustomerPhonePop runs; the button listeners read this field at click
     * time, so they dismiss the most recently created window.
     *
     * Holds whichever popup was opened last, because both methods overwrite it. Every button
     * dismisses through this field, so a dismiss always closes the most recent popup.
     */
    PopupWindow popupWindow;

    /**
     * One-shot flag: when true, the next reverseLat call only clears it and does no geocoding.
     */
    private boolean isSePlanted = false;
    private boolean disabledCity;

    @Bind(R.id.txt_add_price_commit)
    TextView txt_add_price_commit;

    @Bind(R.id.et_input_good_type)
    EditText et_input_good_type;

    //UI-Me
    @Bind(R.id.img_title_me)
    ImageView img_title_me;
    @Bind(R.id.txt_title_city)
    TextView txt_title_city;
    @Bind(R.id.img_title_news)
    ImageView img_title_news;
    @Bind(R.id.ll_title_main)
    AutoRelativeLayout ll_title_main;
    @Bind(R.id.ll_current_location_main)
    AutoLinearLayout current_location_main;
    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;
    @Bind(R.id.txt_curr_location_floor_main)
    TextView txt_curr_location_floor_main;
    @Bind(R.id.txt_curr_location_phone_main)
    TextView txt_curr_location_phone_main;
    @Bind(R.id.ll_order_time)
    AutoLinearLayout ll_order_time;
    @Bind(R.id.ll_order_weight)
    AutoLinearLayout ll_order_weight;
    @Bind(R.id.ll_choose_receiving_location_main)
    AutoLinearLayout ll_choose_loc_main;
    @Bind(R.id.lv_receiving_location_main)
    ListView lv_receiving_location_main;
    @Bind(R.id.ll_delivery_price_info)
    AutoLinearLayout ll_delivery_info;

    @Bind(R.id.txt_order_time_commit)
    TextView txt_order_time_commit;
    /**
     * Show the chosen weight, extra charge and order time; the picker callbacks write their labels
     * here.
     */
    @Bind(R.id.txt_weight_commit)
    TextView txt_weight_commit;
    @Bind(R.id.btn_confirm_to_pay)
    Button btn_confirm_to_pay;

    //主界面定位的城市
    @Bind(R.id.current_city_tv)
    TextView current_city_tv;


    //UI-City
    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;
    //返回层叠层
    @Bind(R.id.txt_back_city_choose)
    TextView txt_back_city_choose;
    @Bind(R.id.view_white)
    View view_white;
    @Bind(R.id.et_input_city)
    EditText et_input_city;
    /**
     * Opened from `showDrawerLayout` only for a logged-in user, and closed by each drawer entry
     * before it starts another activity.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.txt_drawer_menu)
    TextView txt_drawer_menu;

    //实现弹出城市选择菜单层
    @Bind(R.id.ll_city_xiala)
    AutoLinearLayout ll_city_xiala;

    @Bind(R.id.ll_current_city_title)
    AutoLinearLayout ll_current_city_title;
    @Bind(R.id.txt_account_drawer)
    TextView txt_account_drawer;

    @Bind(R.id.lv_location)
    ListView lv_location;
    /**
     * Both counters start at zero for each new activity instance and are not kept across
     * instances.
     *
     * Reset to 0 each time normal delivery is chosen, before a new biking route search starts.
     *
     * Counts biking legs already handled, whether they failed or succeeded; zero marks the first
     * leg, whose success resets the totals.
     *
     * Index of the biking leg to plan next. It is reset to 0 once it equals the number of
     * receiving stops.
     */
    private int bikingCount = 0;
    private int debugCount = 0;

    //UI-City-end

    //UI-Order
    //发件人地址主页面
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;

    @Bind(R.id.rl_commit_order)
    AutoRelativeLayout rl_commit_order;//底部提交条
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.txt_cancle_location)
    TextView txt_cancle_location;
    @Bind(R.id.img_sending)
    ImageView img_sending;

    //主页面输入收件地址的矩形控件
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.et_input_your_sending_location)
    EditText et_input_sending;

    /**
     * Goods-info panel that `showGoodLayout` makes visible while it turns `rl_main` invisible.
     *
     * Not bound here either; onKeyDown passes it to goodInfoBack in state 1004.
     */
    AutoRelativeLayout rl_good_info;

    @Bind(R.id.txt_input_sending_in_city)
    TextView txt_input_sending_in_city;
    @Bind(R.id.txt_city_sending_location)
    TextView txt_city_senindg_location;

    //物件备注
    @Bind(R.id.et_good_info_remark_content)
    EditText et_good_info_remark_content;
    @Bind(R.id.txt_remark_count)
    TextView txt_remark_count;
    @Bind(R.id.ll_pink)
    AutoLinearLayout ll_pink;

    /**
     * As a public static final int, this is a compile-time constant that is inlined into any code
     * that reads it.
     */
    public static final int PERMISSION_REQUEST = 1003;
    
    private CallPhoneUtil phoneUtil;

    /**
     * Being static, this flag belongs to the class rather than to one activity instance. It keeps
     * its value when the activity is recreated, for as long as the process lives, and a new
     * process starts it at false again.
     */
    private static boolean isPermissionRequested = false;
    private LoadingDialog loadingDialog;
    //UI-Order-end

    private AudioManager audioMgr = null;// Audio管理器，用了控制音量

    //订单页
    //Bind页面控件
    @Bind(R.id.txt_normal_discut)
    TextView txt_normal_discut;
    @Bind(R.id.txt_respected_discut)
    TextView txt_respected_discut;
    @Bind(R.id.txt_normal_price)
    TextView txt_normal_price;
    @Bind(R.id.txt_respected_price)
    TextView txt_respected_price;
    @Bind(R.id.txt_normal_de)
    TextView txt_normal_de;
    @Bind(R.id.txt_respected_de)
    TextView txt_respected_de;
    @Bind(R.id.ll_respected_delivery)
    AutoLinearLayout ll_respected_delivery;
    @Bind(R.id.ll_nomal_delivery)
    AutoLinearLayout ll_nomal_delivery;
    @Bind(R.id.txt_se_name_main)
    TextView txt_se_name_main;

    @Bind(R.id.ll_floor_and_phone)
    AutoLinearLayout ll_floor_and_phone;//收货地址层楼层和电话
    @Bind(R.id.txt_coupon)
    TextView txt_coupon;//优惠券

    @Bind(R.id.img_zoom_back)
    ImageView img_zoom_back;//缩小刷新试图
    @Bind(R.id.ll_time_to_arrive)
    AutoLinearLayout ll_time_to_arrive;//到件时间页面标题

    /**
     * When true and the user is logged in, the price-detail screen also receives the coupon id
     * uc_id.
     */
    private boolean isCouponEnable = false;//是否使用优惠券
    //支付方式
    private PayTypePop payTypePop;

    /**
     * Tracks which panel is showing: 1000 when the main layout is back (city chosen or payment
     * done), 1001 when the input asks for the sending address and 1002 when it asks for a
     * receiving address.
     *
     * Other values set here are 1001 for the sending panel, 1003 for the city panel, 1004 for the
     * goods panel and 1006 for the role switch; `closeRoleChange` resets it to 1000.
     *
     * Read by the radio-group listener: 1001 runs the checkSe methods, 1002 runs the checkRe
     * methods, and any other value makes a radio change do nothing but hide the keyboard.
     *
     * Chooses the confirm branch in showInputSendingContent. 1001 fills the sending fields of
     * orderListModel, 1002 adds or replaces a receiving entry, and a confirm resets it to 1000.
     *
     * 地址选择中的状态
     *
     * Only the value 1000 makes updateMapState request page data after reverse geocoding.
     *
     * Which panel is showing: 1000 is the main screen and 1001 to 1006 each map to a panel-closing
     * method in onKeyDown.
     */
    //1000为最底层的主页面
    //记录当前页面显示的内容 1000 main,1001 sending,1002 receiving,1003 city choose
    // screen state: 1000 main map, 1004 good info, 1005 commit order
    //当前布局
    private int layout_status = 1000;


    //城市选择第一个字母在列表中的位置
    /**
     * Maps a first-letter abbreviation to the list index of the first city carrying it, so a side
     * bar letter can jump to that row.
     *
     * Maps each first-abbreviation letter to the list index of the first city carrying it;
     * onLetterChanged reads it to scroll.
     */
    //字母对应集合的位置
    HashMap<String, Integer> letters = new HashMap<>();
    //登录界面
    private LoginPop loginPop;
    /**
     * Extra-charge labels "0" to "20" in yuan, rebuilt on each initAddPricePicker call.
     */
    private List<String> price_list = new ArrayList<>();

    //消息处理
    /**
     * Created when the activity is built, so it handles messages on the main thread and may touch
     * views directly; msg.obj carries the pay SDK's result map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked: an obj that is not a Map fails here with
                    // ClassCastException.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();//同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the order screen is torn down: the pay popup closes, the
                        // commit panel hides, the main layout returns with layout_status 1000,
                        // both discount labels go back to zero and map overlays are cleared before
                        // the order list opens.
                        Toast.makeText(MainActivity.this , "支付成功" , Toast.LENGTH_SHORT).show();
                        payTypePop.dismiss_pop();
                        rl_commit_order.setVisibility(View.INVISIBLE);
                        rl_main.setVisibility(View.VISIBLE);
                        layout_status = 1000;
                        img_sending.setVisibility(View.VISIBLE);
                        ll_time_to_arrive.setVisibility(View.VISIBLE);
                        txt_normal_discut.setText("优惠0元");
                        txt_respected_discut.setText("优惠0元");
                        Intent intent = new Intent(MainActivity.this, UserMyOrderListActivity.class);
                        mBaiduMap.clear();
                        // c_id is only added as an extra when it is non-empty, so the order list
                        // may receive no city id.
                        if(!ABCTextUtils.isTextEmpty(c_id))intent.putExtra("c_id" , c_id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this , "支付失败" , Toast.LENGTH_SHORT).show();
                    }
                    break;
                }


                default:
                    break;
            }
        }

        ;
    };

    //MVP
    /*************************************************************************/
    /**
     * Role-switch overlay; `showRoleLayout` shows it only while `isReadyToRider` is true, and the
     * customer, rider, close and phone handlers hide it again.
     */
    @Bind(R.id.ll_change_role)
    AutoLinearLayout ll_change_role;
    @Bind(R.id.ll_login)
    AutoLinearLayout ll_login;

    /**
     * The presenter is the other half of the IUserMainView contract. It starts null, so no
     * presenter call can be made until it has been created.
     *
     * mainpresenter
     */
    private UUserMainPresenter mainPresenter;


    /* *************************************************************************/
    //地图
    // 地图View
    private MapView mMapView = null;

    private BaiduMap mBaiduMap = null;
    /**
     * Rebuilt on each driving search and passed as the pass-by list.
     */
    // 地址驿站
    private List<PlanNode> planNodes;
    /**
     * Gate for reverse-geocode results; callbacks that arrive while it is false change nothing.
     */
    private boolean isReadytoReverse = false;
    private boolean isFirstLoc = true;//第一次定位


    /**
     * Public, so other classes holding a reference to this activity can reach the location client
     * directly.
     *
     * Stopped in onDestroy before the map is torn down.
     */
    public LocationClient mLocationClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private float mCurrentAccracy;
    /**
     * Copied into `orderListModel` as the sending coordinates whenever the sending name is
     * replaced with the current location text.
     *
     * Last map centre that was actually sent for reverse geocoding.
     */
    private LatLng currLatlng;
    private MyLocationData locData;
    /**
     * `InitRider` treats a negative latitude or longitude as a failed location.
     *
     * Passed to navigateTo at the end of initCityPicker.
     */
    private BDLocation currLocation;

    /**
     * Primitive doubles default to 0.0, so until a location is stored these describe latitude 0,
     * longitude 0 rather than an unknown position.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    // 当前方向信息
    private int mCurrentDirection = 0;
    /**
     * Boxed Double that starts at 0.0.
     *
     * Previous orientation reading; the sensor callback compares against it and overwrites it on
     * every event.
     */
    private Double lastX = 0.0;
    private SensorManager mSensorManager;

    //关键字查找
    //触摸地图坐标中心点移动后的百度地图的查询类
    private PoiSearch mPoiSearch;
    /**
     * PoiSearch and RoutePlanSearch deliver their results asynchronously through the
     * OnGetPoiSearchResultListener and OnGetRoutePlanResultListener interfaces that this activity
     * implements.
     */
    private RoutePlanSearch routePlanSearch;

    /**
     * Set to true when the form is closed so the user can pick a new location, and to false when
     * the form is cancelled or saved.
     */
    //需要刷新的判断
    boolean isMainPopChange = false;
    /**
     * City id sent with login and pay requests and passed to the order list screen. Login is
     * refused while it is empty, while the Alipay and WeChat requests fall back to "37".
     *
     * City id held as a decimal string: empty until it is resolved, "-1" when `getCityId` finds no
     * served city; several handlers call `Integer.parseInt` on it.
     *
     * Filled after the cache load only when it is still empty and str_curr_city is known, by
     * turning the presenter's id into text.
     *
     * Parsed with Integer.parseInt in updateMapState, so it must hold digits; empty or
     * non-positive counts as no city.
     */
    // 当前城市的id
    private String c_id;//城市代码

    //接收地址
    /**
     * `mainConfirm` refuses to continue until this list holds at least one entry.
     *
     * Receiving entries shown on the main pop-up; index_lv_main picks the one being edited.
     */
    //收件地址列表
    private List<ReceivingContentModel> receiving_loc_list = new ArrayList<>();
    private ReceivingLocationAdapter mainAdapter;
    /**
     * Position of the receiving row being edited, taken from the list click. Tapping the third row
     * stores 2, so a later confirm rewrites receiving_loc_list.get(2).
     */
    private int index_lv_main = 0;
    //是否在修改接收地址
    /**
     * Within pop-up edit mode, true means the receiving entry at index_lv_main is being edited,
     * and false means the sending address held in orderListModel.
     *
     * True while a row of receiving_loc_list is being edited. The list item click sets it; cancel
     * and a successful save clear it. The confirm handlers read it at click time to choose between
     * editing a receiving row and handling the sending point.
     */
    private boolean is_change_rec_location = false;
    /**
     * Cleared once a search result is picked, so the next click reads the list that was passed in.
     *
     * 地址中的是否在搜索状态
     *
     * Cleared just before the signed index request is sent.
     */
    //当前是一直在进行地点搜索的状态
    //是否正在显示关键字搜索的结果
    private boolean is_searching_loc = false;
    /**
     * Named like a constant, but it is neither final nor static: a mutable per-instance int that
     * starts at 0.
     *
     * Set to POI_CITY_GO just before the city centre search in Citylistener, marking that search
     * as the one started by a city choice.
     *
     * When it equals POI_CITY_GO, the next POI result moves the map instead of filling the list;
     * it is set back to 0 once that result is used.
     */
    private int POI_SEARCH_PARAM = 0;

    /*************************************************************************/
    //OrderActivity
    public TagAdapter<String> good_tag_adapter;
    private String sending_phone_num = null;
    private String floor = null;
    /**
     * Location text picked from search. showInputSendingContent shows it in the form and copies it
     * into the saved model.
     *
     * Shown in the location label instead of a reverse-geocoded name when isJumpToSending is set.
     */
    //选择的发件地点
    //发件人地址在listview中选择的信息
    private String str_choosen_location = null;
    /**
     * Set together with str_choosen_location from the tapped row and passed on when the pop-up is
     * reopened.
     */
    //选择的发件路名字
    private String str_choosen_street = null;
    /**
     * Declares two String fields in one statement; both start null.
     */
    private String this_start_place, this_start_street;
    /**
     * Same pattern as POI_SEARCH_PARAM: a mutable instance int that starts at 121, despite its
     * constant-style name.
     */
    private int POI_CITY_GO = 121;
    //切换城市的layout标记
    private boolean is_to_sendding = false;
    /**
     * This flag and is_to_sendding record which address panel opened the city chooser. switchCity
     * sets them, etSendingCity consumes them and cityChooseBack clears them.
     */
    private boolean is_to_receiving = false;

    private String pinCode;

    private Intent intent;
    private String weightPay;
    private String distancePay;
    private BikingRouteOverlay bikingRouteOverlay;

    private DrivingRouteOverlay drivingOverlay;

    /**
     * Explicitly 0.0f, which is also the default for a float field.
     *
     * Distance added to the order total in place of a biking leg that failed.
     *
     * Straight-line distance of the most recently searched biking leg, in kilometres, scaled by
     * 1.2. For example, 2500 m gives 2500 * 1.2 / 1000 = 3.0.
     */
    private float strLineDistance = 0.0f;//直线距离

    /**
     * City picked in the chooser, preferred by searchPoi over str_curr_city; dismiss resets it to
     * an empty string so later searches fall back to the located city.
     */
    // 当前定位城市的city
    private String search_city;
    private boolean isSearchCity;
    // 自定义条件选择器
    private MyOptionsPickerView pvCustomOptions;

    private int curVolume;//当前音量值
    private int maxVolume;//最大音量
    //重量
    /**
     * Weight entries: index 0 is the "<start" entry and index n is start weight plus n.
     */
    private List<WeightBean> weight_list = new ArrayList<>();
    /**
     * Another final field, so nothing can reassign it. Unlike
     * PERMISSION_REQUEST, it is an instance field, not static.
     *
     * Value of Message.what that mHandler reads as a pay SDK result.
     */
    private final int SDK_PAY_FLAG = 1;

    // 订单时间
    /**
     * The three cascade levels of the time picker: the day labels, then options2Items.get(d) with
     * the hour labels for day d, then options3Items.get(d).get(h) with the minute labels for that
     * hour; the selection callback reads them back by index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Shared by the price picker and the time picker; each init method replaces it, so it refers
     * only to the one opened last.
     */
    private OptionsPickerView pvOptions;

    /**
     * Set when a verification code or login request starts; while true, LoginListner ignores every
     * click, so only one request runs at a time.
     *
     * Set to true each time `loadingDialog` is shown for a presenter request.
     *
     * Set true together with the loading dialog when a normal-delivery route search or order
     * creation starts. While it is true, goodInfoConfirm and both delivery-type handlers return
     * without acting.
     *
     * True while a route search is in flight and the loading dialog is showing.
     */
    boolean isLoading = false;

    private MyApplication app = null;
    private String s = "";
    /**
     * Formats dates as year and month only.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");

    /**
     * Order number sent as the "code" field of every balance, WeChat and Alipay pay request.
     */
    private String orderCode;


    /**
     * Read by the list item click only while `is_searching_loc` is true and the list is non-empty,
     * and in that case the clicked position indexes this list.
     *
     * Replaced by a new list on each successful non-city POI result and shown in lv_location.
     */
    //在百度地图中搜索出来的指定地点
    //通过搜索选择的地址列表
    private List<LocationContentModel> search_poi_list;

    /*************************************************************************/
    //城市选择-控件
    //城市列表
    /**
     * Full city list that inputCity filters; the side bar letters and city_name_list are rebuilt
     * from the filtered subset.
     *
     * 城市信息列表展示
     *
     * In-memory city list; when it is null and isCitySaved is true, initCityPicker reads the list
     * from the cache file instead.
     */
    //城市集合
    private ArrayList<City> cities;

    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    //侧边导航
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;

    /**
     * Cleared and refilled on every initCityPicker call, and also supplies the header ids for the
     * sticky header decoration.
     */
    private CityListWithHeadersAdapter adapter;
    private ArrayAdapter<String> arrayAdapter;

    /**
     * City names taken from the list that is currently shown, rebuilt on each initCityPicker call
     * and used for arrayAdapter.
     */
    //get city datas from arrarlist<City> and save as city_name_list
    private List<String> city_name_list;
    /**
     * Located city name; when it is empty, `mainConfirm`, `InitRider` and `showDrawerLayout` all
     * treat city location as failed.
     *
     * City name used as a JPush tag; while it is empty, initUserJPushTag only shows a toast.
     */
    private String str_curr_city;//当前定位城市
    /**
     * Accumulates the sending name, coordinates and contact fields, the receiving list, the city
     * id, the distance and the coupon fields that the goods step uses.
     *
     * Supplies the stored sending address fields when returning to the sending pop-up.
     *
     * Single order draft shared by all handlers, so values written by one step carry into later
     * requests. Examples are the trans type set on confirm, the timestamp defaulted in price
     * detail and the weight defaulted from the city price.
     *
     * Shared by both route callbacks: biking results add to its distance and time, driving results
     * overwrite them, and addOverLay reads its sending point and receiving list.
     *
     * 订单数据
     *
     * The order being built: every picker callback writes into it, and setPriceView reads its
     * price, user price and trans type.
     */
    private OrderListModel orderListModel = new OrderListModel();
    //选择城市成功与否
    /**
     * `InitRider` refuses to log a rider in until this is true, and `showDrawerLayout` resolves
     * `c_id` only when it is set.
     *
     * Gates inputCity: until this is true, touching the city field only shows a toast and the
     * touch is consumed.
     *
     * Becomes true only after a cached city list parses to non-null and is passed to the
     * presenter.
     */
    //是否保存好城市
    //判断城市状态是否保存
    private boolean isCitySaved;
    // Each field's text watcher is added on its first touch only.
    private boolean isSendingWatcherAdded;
    private boolean isCityWatcherAdded;
    private boolean isRemarkWatcherAdded;
    private boolean isTypeWatcherAdded;

    private String moneyPay;

    //返回键的时间
    /**
     * Time in ms of the last back press in state 1000, used for the two-second double-press exit.
     */
    private long first_time = 0;

    //当前页面
    private boolean isInMainActivity = false;
    /**
     * Its first entry supplies the fallback coordinates and street when `mainConfirm` opens the
     * sending popup.
     *
     * poi结果
     */
    // poi检索的位置列表（供选择的列表）
    //接收到的百度地图的poi信息（当前listview中显示的数据）,,history:数据库中存储的历史记录数据
    //search_poi_list:根据关键字进行poi搜索之后返回的数据
    //当前选择点的地址列表
    private List<LocationContentModel> poi_list;
    /**
     * Rebuilt from the local database on every `checkSeHistoryLocation` call.
     */
    private List<LocationContentModel> se_history_poi_list = new ArrayList<>();

    //历史收件人
    /**
     * Rebuilt in place by checkReHistoryLocation, so it must already exist before that method
     * first runs, because the method begins by calling clear on it.
     */
    private List<LocationContentModel> re_history_poi_list = new ArrayList<>();

    /**
     * One-shot flag consumed by updateMapState to show str_choosen_location once instead of
     * geocoding.
     */
    private boolean isJumpToSending = false;
    /**
     * Stays true while a newly opened receiving address is still incomplete; addReLocation refuses
     * to open another until it becomes false.
     */
    private boolean isAddedRell = true; // 是不是刚刚增加了一个地址
    @Bind(R.id.rb_history_se)
    RadioButton rb_history_se;
    //发件地址页面 切换历史记录和查找城市 的radiobutton
    @Bind(R.id.rg_history_switch)
    RadioGroup rg_history_switch;
    @Bind(R.id.rb_curr_se)
    RadioButton rb_curr_se;
    private boolean isCityLayout = false;

    private boolean isCommitOrderLogin = false;//是否登录进入下单界面

    /**
     * Set to true once any biking leg comes back without a usable route.
     */
    private boolean isBikingRouteDisable = false;//是否可依据骑行规划

    /**
     * Both start null; a notification needs the builder to describe it and the manager to post it,
     * together with an id such as the int notifyId, which starts at 0.
     */
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;

    //自定义配送费
    @Bind(R.id.ll_add_price)
    AutoLinearLayout ll_add_price;

    /**
     * Handles the login popup's two buttons. Sending a code checks the phone number and then calls
     * getCodeInfo. Confirming checks the phone number, a non-empty code and a known c_id before
     * calling userLogin with the device brand plus model, "2" and the system version. Both set
     * isLoading and show the loading dialog.
     *
     * Passed to `LoginPop` when a user who is not logged in opens the side menu.
     *
     * Handed to LoginPop when an unregistered user tries to pay.
     */
    private View.OnClickListener LoginListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isFinishing())return;
            if(!isLoading&&!FastClickUtils.isFastClick()){
                switch (v.getId()){
                    case R.id.txt_send_verification_code:
                        if(CheckPhoneUtil.isMobile(loginPop.getEt_phone_num())){
                            //点击了发送验证码
                            if(loginPop!=null){
                                mainPresenter.getCodeInfo(loginPop.getEt_phone_num());
                                isLoading = true;
                                loadingDialog.show();

                            }
                        }else{
                            Toast.makeText(MainActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btn_confirm_mailling_dialog:
                        //登录接口

                        if(CheckPhoneUtil.isMobile(loginPop.getEt_phone_num())){
                            String codeaa = loginPop.getEt_input_verification_code();
                            if(ABCTextUtils.isTextEmpty(codeaa)){
                                Toast.makeText(MainActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                            }else{
                                // Brand and model are joined with no separator.
                                String login_model = SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel();
                                if(!ABCTextUtils.isTextEmpty(c_id)){
                                    Logger.e("LOGIN_CID=" , "LOGINCID" + c_id);
                                    mainPresenter.userLogin(loginPop.getEt_phone_num() , codeaa , c_id + "" , "2" , login_model , SystemUtil.getSystemVersion());
                                    isLoading = true;
                                    loadingDialog.show();
                                }else{
                                    Toast.makeText(MainActivity.this , "百度地图定位当前城市失败,请重试或手动选择城市" , Toast.LENGTH_SHORT).show();
                                }

                            }
                        }else{
                            Toast.makeText(MainActivity.this , "请输入正确的手机号" , Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    };
    //支付方式点击方法
    /**
     * Confirm stores the chosen pay type in app.PAY_TYPE and builds a request for it; cancel
     * closes the popup, recentres the map on currLocation and clears its overlays.
     */
    private View.OnClickListener PayTypeListener = new View.OnClickListener(){
        public void onClick(View v) {
            if(FastClickUtils.isFastClick())return;
            switch (v.getId()) {
                case R.id.btn_confirm_pay_type:
                    //确定微信、支付宝、余额支付
                    if(payTypePop!=null){
                        app.PAY_TYPE = payTypePop.getPay_type();
                        switch (app.PAY_TYPE){
                            case 3003:
                                //支付宝支付
                                TreeMap<String,String> treeMap2 = new TreeMap<String, String>();//按字典ASCII升序排序
                                String u_id2 = LoginSharePrenceUtil.getUserId() + "";

                                treeMap2.put("u_id", u_id2);//用户id
                                treeMap2.put("code", orderCode);//订单号
                                treeMap2.put("type", "1");
                                if(!ABCTextUtils.isTextEmpty(c_id)){
                                    treeMap2.put("c_id" , c_id);
                                }else{
                                    treeMap2.put("c_id" , "37");
                                }

                                // The "Pay.Ali" call signs the map before "sign" and "timestamp"
                                // are put into it, so those two are not part of what was signed.
                                HashMap<String, String> resultsString = SignUtil.makeSignString(MainActivity.this, treeMap2, "Pay.Ali");
                                treeMap2.put("sign", resultsString.get("signString"));
                                treeMap2.put("timestamp",resultsString.get("timestamp"));

                                mainPresenter.getAliPayInfo(treeMap2);

                                break;
                            case 3002:
                                //微信支付

                                TreeMap<String,String> treeMap1 = new TreeMap<String, String>();//按字典ASCII升序排序
                                String u_id1 = LoginSharePrenceUtil.getUserId() + "";

                                treeMap1.put("u_id", u_id1);//用户id
                                treeMap1.put("code", orderCode);//订单号
                                treeMap1.put("type", "1");
                                treeMap1.put("platform", "APP");//平台标识
                                if(!ABCTextUtils.isTextEmpty(c_id)){
                                    treeMap1.put("c_id",c_id);
                                }else{
                                    treeMap1.put("c_id" , "37");
                                }

                                // Same order as the Alipay branch, with the extra "platform" field
                                // included in the signed parameters.
                                HashMap<String, String> resultsToString = SignUtil.makeSignString(MainActivity.this, treeMap1, "Pay.Wechat");
                                treeMap1.put("sign",resultsToString.get("signString"));
                                treeMap1.put("timestamp",resultsToString.get("timestamp"));

                                mainPresenter.getWXPayInfo(treeMap1);

                                break;
                            case 3001:
                                //余额支付

                                TreeMap<String,String> treeMap = new TreeMap<>();//按字典ASCII升序排序
                                String u_id = LoginSharePrenceUtil.getUserId() + "";

                                treeMap.put("u_id", u_id);//用户id
                                treeMap.put("code", orderCode);//订单号

                                // The balance request signs only u_id and code, then passes them
                                // to userAccountPay one by one instead of as a map.
                                HashMap<String, String> resultString = SignUtil.makeSignString(MainActivity.this, treeMap, "Pay.Balance");
                                String sign = resultString.get("signString");
                                String timestamp = resultString.get("timestamp");//时间戳
                                mainPresenter.userAccountPay(u_id , orderCode , sign , timestamp);

                                break;
                        }
                    }
                    break;
                case R.id.btn_cancle_pay_type:
                    //取消支付 关闭dialog
                    payTypePop.dismiss_pop();
                    navigateTo(currLocation);
                    mBaiduMap.clear();
                    break;


            }
        }

    };
    /**
     * Handles a tap on a city in the city list, in one of three modes. If a receiving or sending
     * address is being entered, the city only sets search_city, the address input reopens and a
     * POI search runs. Otherwise the tap changes the current city, and c_id is updated from the
     * presenter when isCitySaved is true. Every tap then hides the soft keyboard.
     */
    //选择城市选项的点击监听
    private View.OnClickListener Citylistener = new View.OnClickListener() {
        public void onClick(View v) {
            if(FastClickUtils.isFastClick())return;
            disabledCity = false;//可以切换城市
            switch (v.getId()) {
                case R.id.tv_city_item:
                    TextView textView = (TextView) v.findViewById(R.id.tv_city_item);
                    // The receiving case is checked first and breaks out, so if both flags are
                    // set, receiving wins and is_to_sendding stays true.
                    if(is_to_receiving){
                        //点击的时收件地址  出现选择收件地址列表
                        search_city = textView.getText().toString().trim();
                        // The title keeps showing str_curr_city, because choosing a city for an
                        // address search does not change the current city.
                        current_city_tv.setText(str_curr_city);
                        txt_title_city.setText(str_curr_city);
                        txt_city_senindg_location.setText(search_city);
                        ll_city_layout.setVisibility(View.GONE);
                        et_input_sending.setVisibility(View.VISIBLE);
                        layout_status = 1002;
                        et_input_sending.setHint("您的收件地址");
                        rl_sending_location.setVisibility(View.VISIBLE);
                        searchPoi();
                        is_to_receiving = false;
                        break;
                    }
                    if(is_to_sendding){
                        //点击了发件要跳转到发件地址
                        search_city = textView.getText().toString().trim();
                        current_city_tv.setText(str_curr_city);
                        txt_title_city.setText(str_curr_city);
                        txt_city_senindg_location.setText(search_city);
                        ll_city_layout.setVisibility(View.GONE);
                        et_input_sending.setVisibility(View.VISIBLE);
                        layout_status = 1001;
                        et_input_sending.setHint("您的寄件地址");
                        rl_sending_location.setVisibility(View.VISIBLE);
                        searchPoi();
                        is_to_sendding = false;
                    }else{
                        str_curr_city = textView.getText().toString().trim();
                        if(isCitySaved){
                            c_id =""+ mainPresenter.getCityId(str_curr_city);
                        }else{
                            Logger.e("CILISTEN" , str_curr_city);
                        }
                        current_city_tv.setText(str_curr_city);
                        txt_title_city.setText(str_curr_city);
                        Animation anim_back = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
                        ll_city_layout.setAnimation(anim_back);
                        ll_city_layout.setVisibility(View.GONE);
                        rl_main.setVisibility(View.VISIBLE);
                        layout_status = 1000;
                        // Marks the next search, a search for "市政府" in the chosen city, as the
                        // city change search.
                        POI_SEARCH_PARAM = POI_CITY_GO;
                        searchPoi(str_curr_city , "市政府");
                        Toast.makeText(MainActivity.this , "您选择的城市是" + textView.getText().toString().trim() , Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs for every click that passes the fast click check, using the clicked view's
            // window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };

    //报错警报
    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        // Releases the shared player on any playback error. Returning false tells MediaPlayer the
        // error was not handled, so it also calls the completion listener.
        @Override
        public boolean onError( MediaPlayer me, int what, int extra) {
            MediaManager.release();
            return false;
        }
    };
    //播放完成的警报
    private MediaPlayer.OnCompletionListener mComplationListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion( MediaPlayer mp) {
            // Frees the player once a clip finishes, so each play starts from a fresh MediaManager
            // state.
            MediaManager.release();

        }
    };

    /*
     * Runs the user's main screen: a Baidu map with a side drawer, where the user picks a city,
     * sending and receiving addresses and a coupon, logs in through a popup and pays for an order.
     * Clicks bound with ButterKnife, and the anonymous listeners above, change shared fields such as
     * layout_status, is_to_sendding, is_to_receiving, c_id and orderCode. Network work goes to
     * UUserMainPresenter, which answers through the IUserMainView contract. Pay SDK results come back
     * as messages on mHandler, which returns the screen to its main layout on success. Login cannot
     * start until c_id holds a city id, and every pay request sends orderCode, so the order number
     * must already be stored before the pay popup's confirm button is pressed.
     *
     * The activity itself is registered as the listener for map clicks, route and POI search results,
     * sensor events and quick side bar touches, so those callbacks all share the fields above.
     */

    /**
     * Needs a logged-in user (id above 0) and a computed order price. It sends the order's normal
     * price as "order_money" and waits for a result under request code 100. Without a login it
     * opens the login popup instead of the coupon screen.
     */
    @OnClick(R.id.txt_add_coupon)
    public void addCoupon(View view){
        if(FastClickUtils.isFastClick())return;
        if(LoginSharePrenceUtil.getUserId() > 0){
            if(!ABCTextUtils.isTextEmpty(orderListModel.getOrder_price())){
                Intent intent = new Intent(MainActivity.this,UserCouponActivity.class);
                intent.putExtra("order_money" , ""+orderListModel.getNormal_price());
                startActivityForResult(intent,100);
            }else
                Toast.makeText(this , "订单价格计算失败，无法选择优惠券",Toast.LENGTH_SHORT).show();

        }else{
            //进入login界面
            loginPop = new LoginPop(MainActivity.this , LoginListner , rl_sending_location);
            loginPop.show_pop();
        }
    }

    @OnClick(R.id.img_add_loc)
    public void addReLocation(View view){
        if(FastClickUtils.isFastClick())return;
        int space = receiving_loc_list.size() + 1;
        // While the last opened address is unfinished, the toast names its number, e.g. "收3" for
        // the example above, or "收1" when none is saved yet.
        if(isAddedRell){

            if(receiving_loc_list.isEmpty()){
                Toast.makeText(this , "请完善收1地址详细信息" , Toast.LENGTH_SHORT).show();
            }else
                Toast.makeText(this , "请完善收" + space + "地址详细信息" , Toast.LENGTH_SHORT).show();
        }else{
            // space below 6 means at most 4 are saved, so the list tops out at 5. With 5 saved,
            // space is 6 and the request is refused.
            if(space < 6){
                ll_choose_loc_main.setVisibility(View.VISIBLE);
                isAddedRell = true;
            }else
                Toast.makeText(this , "收件地址最多填写5个,请确认" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the drawer first, so it is not left open when the user comes back from settings.
     */
    @OnClick(R.id.img_user_setting)
    public void showSettingActivity(View view) {
        if(FastClickUtils.isFastClick())return;
        drawer_layout.closeDrawers();
        Intent intent = new Intent(MainActivity.this , SettingActivity.class);
        startActivity(intent);
    }

    /*
     * The user-side home screen: side-drawer entries open other activities, a sending-address panel
     * lists nearby POI or locally saved history locations, a city panel and a rider role switch sit
     * over the map, and a confirm step moves into the goods and price step. The handlers share state:
     * `layout_status` records which panel is showing, `c_id` is resolved from `str_curr_city` through
     * `mainPresenter.getCityId`, and `orderListModel` collects the sending and receiving data.
     * Confirming requires a non-empty receiving list and a served city, and it must fill
     * `orderListModel` before the price request in `showGoodLayout`.
     *
     * Implements the listener and view-contract interfaces so that map, search, route-planning and
     * presenter callbacks come back to this activity; almost every click handler first checks
     * `FastClickUtils.isFastClick()` and does nothing on a repeated click.
     */

    /**
     * 拨打客服电话（位于侧边栏的客服电话入口）
     * @param view 被点击的控件
     */
    @OnClick(R.id.ll_customer_telephone)
    public void showCustomer_telephone(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            showCustomerPhonePop(view);
            // Also hides the role-switch overlay in case it is still showing when the phone popup
            // opens.
            ll_change_role.setVisibility(View.GONE);
        }
    }

    /**
     * 邀请商户
     * @param view
     */
    @OnClick(R.id.ll_invite_shop)
    public void intoInviteShopActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserInviteShopActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 我的钱包
     * @param view
     */
    @OnClick(R.id.ll_my_wallet)
    public void intoMyWallet(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserMyWalletActivity.class);
            // The city id comes from the saved location city, not from `c_id`, and is turned into
            // a string with `""+`, so a -1 result is sent as "-1".
            String lc_id=""+mainPresenter.getCityId(SharepreferenceUtil.getLocationCity());
            intent.putExtra("city",lc_id);
            startActivity(intent);
        }
    }

    /**
     * 我的订单
     * @param view
     */
    @OnClick(R.id.ll_my_order)
    public void intoMyOrderActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserMyOrderListActivity.class);

            // The extra is added only after `c_id` has been resolved; otherwise the order list
            // opens without it.
            if (!ABCTextUtils.isTextEmpty(c_id))
            {
                intent.putExtra("c_id",c_id);
            }


            startActivity(intent);
        }

    }

    /**
     * 确认并选择寄件地址
     */
    @OnClick(R.id.txt_confirm)
    public void mainConfirm(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // The first check stops confirmation at once when no receiving address has been added.
            if (receiving_loc_list.isEmpty())
            {//如果收件地址列表为空

                Toast.makeText(MainActivity.this,getResources().getString(R.string.input_receving_location_at_least),Toast.LENGTH_SHORT).show();

            }else if (!orderListModel.is_sending_loc_planted()&&!ABCTextUtils.isTextEmpty(orderListModel.getSending_loc_name()))
            {

                String lo=txt_curr_location_main.getText().toString().trim();
                Logger.e("LOLO",lo);
                orderListModel.setSending_loc_name(lo);
                orderListModel.setSending_latlng(currLatlng);
                // Without at least one POI there are no coordinates or street for the popup, so a
                // location-failure toast is shown in both the null case and the empty case.
                if (poi_list!=null)
                {
                    if (poi_list.size()>0)
                    {

                        showPopMain("请填写寄件地址信息", txt_curr_location_main.getText().toString().trim(), null, null, null, poi_list.get(0).getLatLng(), poi_list.get(0).getStreet());
                    }else {

                        Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                }



            }else if (receiving_loc_list.size()>0) {
                // From here on the receiving addresses are attached to the order, whichever branch
                // follows.
                orderListModel.setReceivingContentModel_list(receiving_loc_list);

                // Resolves `c_id` lazily from the located city name; if both are empty, the method
                // returns before anything else is changed.
                if (ABCTextUtils.isTextEmpty(c_id))
                {
                    if (ABCTextUtils.isTextEmpty(str_curr_city))
                    {
                        Toast.makeText(MainActivity.this,"百度地图定位当前城市失败,请重试或手动选择城市",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    c_id=""+mainPresenter.getCityId(str_curr_city);
                }
                // A value of -1 from `getCityId` means the city is not served, and the flow stops
                // with a toast.
                if (Integer.parseInt(c_id)==-1)
                {
                    Toast.makeText(MainActivity.this,"抱歉，您所在的城市暂未开通服务",Toast.LENGTH_SHORT).show();
                }else {

                    String lo=txt_curr_location_main.getText().toString().trim();
                    Logger.e("LOLO",lo);
                    if (ABCTextUtils.isTextEmpty(orderListModel.getSending_loc_name())){//如果没有选择发件地址就到选择的页面，否则就到商品类型当页面


                        // No sending name and no current-location text: the main layout is zoomed
                        // back and the user is asked to pick a sending address again.
                        if (ABCTextUtils.isTextEmpty(txt_curr_location_main.getText().toString().trim()))
                        {
                            zoomBack(rl_main);
                            Toast.makeText(MainActivity.this,"请重新选择寄件地址",Toast.LENGTH_SHORT).show();

                        }else {

                            showPopMain("请填写寄件地址信息", txt_curr_location_main.getText().toString().trim(), null, null, null, poi_list.get(0).getLatLng(), poi_list.get(0).getStreet());
                        }

                    }else {//如果有选择过寄件地址

                        // A previously chosen sending name is overwritten when it differs from the
                        // text now shown. For example, a stored name "A" and a shown text "B"
                        // store "B" together with `currLatlng`.
                        if (!orderListModel.getSending_loc_name().equals(lo))//如果选择的地址跟当前的地址不一样就替换
                        {
                            orderListModel.setSending_loc_name(lo);
                            orderListModel.setSending_latlng(currLatlng);

                        }

                        // Order of steps: store the city id, request the goods labels, reset the
                        // distance to 0 so that the route search started by `bikingRouteSearch`
                        // supplies it, clear the map before drawing the overlays, then switch to
                        // the goods panel, which requests prices.
                        orderListModel.setCity_id(Integer.parseInt(c_id));
                        mainPresenter.getGoodsLabel("1", "50");//获取商品标签，默认第一页
                        orderListModel.setDistance(0);//将距离设置为0
                        bikingRouteSearch();//路径规划,获得距离数据
                        mBaiduMap.clear();
                        addOverLay();
                        showGoodLayout(rl_main);

                    }
                }

            }else {

                Toast.makeText(MainActivity.this,getResources().getString(R.string.input_receving_location_at_least),Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 缩小刷新视图: the main layer shows again and the map goes back to the current location at
     * the default zoom with its overlays cleared; navigateTo then reverse-geocodes the centre into
     * the location label and reloads the page data. No fast-click check here: the binder's listener
     * already debounces taps, and mainConfirm calls it right after its own check.
     */
    @OnClick(R.id.img_zoom_back)
    public void zoomBack(View view) {
        rl_main.setVisibility(View.VISIBLE);
        img_sending.setVisibility(View.VISIBLE);
        ll_time_to_arrive.setVisibility(View.VISIBLE);
        layout_status = 1000;
        mBaiduMap.clear();
        navigateTo(currLocation);
    }

    /**
     * 城市列表
     * @param view
     */
    @OnClick(R.id.ll_city_title)
    public void showCityLayout(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            showCityLayout();
        }
    }

    private void showCityLayout()
    {
        // Marks the city panel as the current layer before it is animated in over the hidden
        // `rl_main`.
        layout_status=1003;
        Animation anim_in= AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        ll_city_layout.setAnimation(anim_in);
        rl_main.setVisibility(View.GONE);
        ll_city_layout.setVisibility(View.VISIBLE);

        // When the city is unknown, `current_city_tv` keeps whatever text it already had.
        if (!ABCTextUtils.isTextEmpty(str_curr_city))
        {
            current_city_tv.setText(str_curr_city);

        }

    }

    /**
     * 左上角查看个人信息，弹出侧边栏
     */
    @OnClick(R.id.ll_left_personal)
    public void showDrawerLayout(View view)
    {

        if (!FastClickUtils.isFastClick())
        {
            // A stored user id greater than 0 counts as logged in.
            if (LoginSharePrenceUtil.getUserId()>0)
            {//如果登录过了，就打开侧边栏

                drawer_layout.openDrawer(Gravity.START);

            }else if (ABCTextUtils.isTextEmpty(str_curr_city)||ABCTextUtils.isTextEmpty(c_id)||Integer.parseInt(c_id)<0)
            {
                showCityLayout();

            }else {//如果没登录过就跳出登录界面

                loginPop=new LoginPop(this,LoginListner,rl_sending_location);
                loginPop.show_pop();
                // `c_id` is filled from the located city only when the city list has been saved
                // and no id is held yet.
                if (isCitySaved&&c_id==null&&str_curr_city!=null)
                {
                    c_id=""+mainPresenter.getCityId(str_curr_city);
                }

            }


        }

    }

    /**
     * 打开侧边栏获取积分入口
     * @param view
     */
    @OnClick(R.id.ll_left_point)
    public void drawerlayoutgetPoit(View view)
    {

    }

    @OnClick(R.id.ll_custom_get_point)
    public void changeRoleGetPoint(View view)
    {

    }

    /**
     *中间标题
     * @param view
     */
    @OnClick(R.id.txt_manual_title)
    public void titleMain(View view)
    {

    }

    /**
     * 显示切换身份界面
     * @param view
     */
    @OnClick(R.id.ll_change_role)
    public void showRoleLayout(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // While `isReadyToRider` is false the overlay stays hidden, and a toast asks the user
            // to wait before switching again.
            if (isReadyToRider)
            {
                ll_change_role.setVisibility(View.VISIBLE);
                drawer_layout.closeDrawers();

                layout_status=1006;

            }else {

                Toast.makeText(MainActivity.this, "您切换用户端或骑手端过于频繁，请稍等几秒后重试",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 关闭切换身份界面
     */
    @OnClick(R.id.btn_change)
    public void closeRoleChange(View view)
    {
        if (!FastClickUtils.isFastClick())
        {

            ll_change_role.setVisibility(View.GONE);
            // Closing the overlay returns the status to the bottom main page.
            layout_status=1000;

        }
    }

    /**
     * 为用户
     * @param view
     */
    @OnClick(R.id.cv_customer)
    public void InitUser(View view)
    {
        if (!FastClickUtils.isFastClick())
        {

            ll_change_role.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this,"用户登录",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * 为骑手
     * @param view
     */
    @OnClick(R.id.cv_rider)
    public void InitRider(View view)
    {

        if (!FastClickUtils.isFastClick())
        {

            // Rider login needs the saved city list, because `getCityId` resolves the city through
            // the presenter.
            if (!isCitySaved)
            {//如果没有存储好城市列表
                ll_change_role.setVisibility(View.GONE);
                Logger.e("rider","city saved false");
                Toast.makeText(MainActivity.this,"请等待城市列表加载完毕",Toast.LENGTH_SHORT).show();
                return;
            }

            if (!ABCTextUtils.isTextEmpty(str_curr_city))
            {
                // `c_id` is recomputed from the located city on every rider attempt.
                c_id=""+mainPresenter.getCityId(str_curr_city);
                // A negative latitude or longitude is treated as a location failure, and no login
                // request is sent.
                if (currLocation.getLatitude()<0||currLocation.getLongitude()<0)
                {
                    Logger.e("rider","lat lng=-1");
                    Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能是否开启",Toast.LENGTH_SHORT).show();

                }else {
                    Logger.e("rider","rider login ====id=="+LoginSharePrenceUtil.getRiderId());

                    // A stored rider id below 1 means no rider session exists yet, so a login
                    // request is built; `TreeMap` keeps the parameter keys in sorted order.
                    if (LoginSharePrenceUtil.getRiderId()<1)
                    {



                        String band=SystemUtil.getDeviceBrand();
                        String model=SystemUtil.getSystemModel();

                        TreeMap<String, String> tree_map = new TreeMap<String, String>();
                        tree_map.put("phone", LoginSharePrenceUtil.getUserPhone());
                        tree_map.put("c_id",c_id);
                        tree_map.put("platform", "2");//手机端默认为2
                        tree_map.put("login_model",model);//手机型号
                        tree_map.put("login_version",band);//手机品牌
                        tree_map.put("longtitude",""+currLocation.getLongitude());//登录的时候经度
                        tree_map.put("latitude",""+currLocation.getLatitude());//登陆的时候纬度
                        mainPresenter.riderLogin(tree_map);
                        // The loading dialog stays up until the presenter reports the login
                        // result.
                        isLoading=true;
                        loadingDialog.show();


                    }else {


                        ll_change_role.setVisibility(View.GONE);
                        String rider_status=LoginSharePrenceUtil.getRiderStatus();
                        // With a stored rider status the activity switches straight to the rider
                        // side through the presenter, without a new login.
                        if (!ABCTextUtils.isTextEmpty(rider_status))
                        {
                            // Unregisters from `MainThreadBus` only when the registration flag is
                            // set, then clears the flag so the unregister is not repeated.
                            if (EventListener.getInstance().isRegistered()) {

                                MainThreadBus.getInstance().unregister(MainActivity.this);
                                EventListener.getInstance().setIsRegistered(false);
                                Logger.e("setIsRegistered","setIsRegistered(false)");
                            }

                            mainPresenter.riderTurnSwitch(this,rider_status);
                        }

                    }
                }

            }else {

                Logger.e("rider","str_curr_city == null");
                Toast.makeText(MainActivity.this, "百度地图定位当前城市失败,请重试或手动选择城市",Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * 侧边栏 邀请骑手
     * @param view
     */
    @OnClick(R.id.ll_invite_rider)
    public void inviteRider(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserInviteRiderActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 查看价格表
     * @param view
     */
    @OnClick(R.id.ll_price_table)
    public void showPriceTable(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // `c_id` must be present and greater than 0; the empty check runs first so that
            // `parseInt` never sees an empty string.
            if (ABCTextUtils.isTextEmpty(c_id)||Integer.parseInt(c_id)<=0){
                Toast.makeText(MainActivity.this,"百度地图定位城市失败,请检查网络和定位功能是否开启",Toast.LENGTH_SHORT).show();
            }else {

                drawer_layout.closeDrawers();
                Intent intent=new Intent(this,PriceTableActivity.class);
                intent.putExtra("c_id",c_id);
                startActivity(intent);
            }

        }


    }

    /**
     * 进入消息界面
     * @param view
     */
    @OnClick(R.id.rl_right_message)
    public void intoMassageActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            Intent intent=new Intent(this, UserMessageActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 货物界面
     * @param view
     */
    public void showGoodLayout(View view)
    {
        // Marks the goods panel as the current layer.
        layout_status=1004;
        //展示货物数据界面
        rl_main.setVisibility(View.INVISIBLE);

        rl_good_info.setVisibility(View.VISIBLE);

        img_sending.setVisibility(View.GONE);

        ll_time_to_arrive.setVisibility(View.GONE);


        // A logged-in user's price request also carries `u_id`; a guest's request carries only
        // `c_id`, and the coupon id and amount are reset to 0 with "no discount" shown on both
        // labels.
        if (LoginSharePrenceUtil.getUserId()>0)
        {
            String u_id=""+LoginSharePrenceUtil.getUserId();

            TreeMap<String, String> map_city_price = new TreeMap<String, String>();
            map_city_price.put("c_id", c_id);
            map_city_price.put("u_id", u_id);
            Log.e("u_id",u_id);
            mainPresenter.getCityPrice(map_city_price);
            isLoading=true;
            loadingDialog.show();

        }else {

            TreeMap<String, String> map_city_price = new TreeMap<String, String>();
            map_city_price.put("c_id", c_id);
            mainPresenter.getCityPrice(map_city_price);
            isLoading=true;
            loadingDialog.show();

            orderListModel.setUc_id(0);
            orderListModel.setCoupon_money(0);

            txt_normal_discut.setText("暂无优惠");
            txt_respected_discut.setText("暂无优惠");

        }

    }

    /**
     *选择历史地址或寄件地址等改变选择
     * @param view
     */
    @OnClick(R.id.rg_history_switch)
    public void addFocus(View view)
    {

    }

    /**
     * 选择寄件地址
     * @param view
     */
    @OnClick(R.id.rl_sending_location)
    public void currentLocation(View view)
    {

        if (!FastClickUtils.isFastClick())
        {
            // Once a sending address is set, the popup reopens pre-filled with the stored floor,
            // name, phone, coordinates and street; otherwise the sending-address panel opens.
            if (orderListModel.is_sending_loc_planted())
            {//如果寄件地址已设置，就修改寄件地址信息

                showPopMain("请修改寄件地址信息", txt_curr_location_main.getText().toString().trim(),orderListModel.getSending_floor(), orderListModel.getU_se_name(), orderListModel.getSending_phone(), orderListModel.getSending_latlng(), orderListModel.getSending_loc_street());
            }else {
                showSeLayout();
            }
        }

    }

    private void showSeLayout()
    {
        // Marks the sending panel as the current layer, slides it in over the hidden main layout,
        // selects the current-location tab and lists the nearby POI.
        layout_status=1001;
        Animation anim_in= AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        rl_sending_location.setAnimation(anim_in);
        rl_main.setVisibility(View.GONE);
        rl_sending_location.setVisibility(View.VISIBLE);
        et_input_sending.setHint("您的寄件地址");

        txt_city_senindg_location.setText(str_curr_city);
        rg_history_switch.check(R.id.rb_curr_se);
        checkSeCurLocation(poi_list);
    }

    /**
     * 查找历史地址
     */
    private void checkSeHistoryLocation()
    {
        // The list is cleared first, so repeated calls do not duplicate entries.
        se_history_poi_list.clear();

        List<SendingContentModel> listS=DataSupport.findAll(SendingContentModel.class);
        if (listS!=null)
        {
            if (listS.size()>0)
            {
                // Walks the rows from last to first, so the list shows them in the reverse of the
                // order `findAll` returned them; each row is tagged "history" and its latitude and
                // longitude are wrapped into a `LatLng`.
                for (int i=listS.size()-1;i>=0;i--)
                {
                    LocationContentModel model=new LocationContentModel();
                    model.setStreet(listS.get(i).getStreet());
                    model.setContent(listS.get(i).getContent());
                    model.setFloor(listS.get(i).getFloor());
                    model.setHistory("history");
                    model.setLatLng(new LatLng(listS.get(i).getLat(),listS.get(i).getLng()));
                    model.setPhone(listS.get(i).getPhone());
                    model.setU_name(listS.get(i).getU_name());
                    se_history_poi_list.add(model);
                }
            }
        }
        // History entries reuse the same list and click handling as nearby POI.
        checkSeCurLocation(se_history_poi_list);
    }

    /**
     * 查找寄件地址列表
     */
    private void checkSeCurLocation(final List<LocationContentModel> poi_list_in)
    {

        // A new adapter and click listener are installed on each call, and the listener captures
        // the list that was passed in.
        LocationAdapter adapter=new LocationAdapter(MainActivity.this,poi_list_in);
        lv_location.setAdapter(adapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                if (!FastClickUtils.isFastClick())
                {
                    // Search results take priority over the passed-in list while searching is
                    // active and results exist; `position` then indexes `search_poi_list`.
                    if (is_searching_loc&&parent.getAdapter()!=adapter&&search_poi_list!=null&&position<search_poi_list.size())
                    {//当前在搜索状态，且search_poi_list不为空
                        str_choosen_location=search_poi_list.get(position).getContent();//选择的地址名称
                        str_choosen_street=search_poi_list.get(position).getStreet();//选择的地址街道名
                        LatLng latLng=search_poi_list.get(position).getLatLng();
                        is_searching_loc=false;
                        SeLayoutToPopMain(latLng,search_poi_list,position);

                    }else if (poi_list_in!=null)
                    {//如果当前点击的时候poi_list不为空


                        str_choosen_location=poi_list_in.get(position).getContent();//选择的地址名称
                        str_choosen_street=poi_list_in.get(position).getStreet();//选择的地址街道名
                        LatLng latLng=poi_list_in.get(position).getLatLng();

                        SeLayoutToPopMain(latLng,poi_list_in,position);
                        // After a pick from the passed-in list, the search input is emptied; a
                        // search-result pick leaves it as it is.
                        et_input_sending.setText("");

                    }else {
                        // Reached only when the passed-in list is null and no search results
                        // apply.
                        Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    /*
     * Runs the user's main screen by switching among a main panel, one address-entry panel shared by
     * sending and receiving addresses, and a city chooser. It does this by toggling view visibility
     * and recording the active panel in layout_status. The address list lv_location is filled from
     * poi_list, from receiving history read through LitePal, or from Baidu keyword POI searches whose
     * results come back through the listener interfaces the class implements. A picked row either
     * opens address input for that spot or, when isMainPopChange is set, closes the panel and reopens
     * the main pop-up prefilled from receiving_loc_list or orderListModel. The city chooser filters
     * the cities list by pinyin or by name and rebuilds the side bar letters.
     *
     * The activity is itself the listener for map clicks, sensor events, side bar touches and POI and
     * route results; searchPoi registers it as the POI result listener on each new PoiSearch.
     */

    /**
     * In pop-up edit mode the panel closes and the pop-up reopens with the picked content, street
     * and latLng. Otherwise the input area is filled with the phone, floor and name stored on row
     * position of poi_list_in, the same list the tapped adapter shows.
     */
    private void SeLayoutToPopMain(LatLng latLng, List<LocationContentModel> poi_list_in, int position) {
        if (isMainPopChange) {
            if (is_change_rec_location) {
                dismissSeLocationLayout(str_choosen_location, latLng, str_choosen_street);
            } else {
                //return to sending loc
                dismissSeLocationLayout(str_choosen_location, latLng, str_choosen_street);
            }
        } else {
            showInputSendingContent(rl_sending_location, latLng, poi_list_in.get(position).getPhone(),
                    poi_list_in.get(position).getFloor(), poi_list_in.get(position).getU_name());
        }
    }

    //下单
    @OnClick(R.id.txt_accept_deliver)
    public void recLocationMain(View view) {
        // A tap that FastClickUtils.isFastClick flags is ignored, so a quick double tap cannot
        // switch panels twice.
        if (!FastClickUtils.isFastClick()) {
            showReLoayout();
        }
    }

    //显示填写收件地址的布局
    private void showReLoayout() {
        //标记当前页面状态
        layout_status = 1002;
        //接收显示动画
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        // setAnimation only attaches the enter animation; it plays when the view turns visible
        // below.
        rl_sending_location.setAnimation(anim_in);
        //主页面消失
        rl_main.setVisibility(View.GONE);
        rl_sending_location.setVisibility(View.VISIBLE);
        // The same EditText serves sending and receiving, so the hint and layout_status are the
        // only signs of the current mode.
        et_input_sending.setHint("您的收件地址");
        //显示当前定位城市
        txt_city_senindg_location.setText(str_curr_city);
        //init interface
        rg_history_switch.check(R.id.rb_curr_se);
        // Each opening resets the list to poi_list and checks the first radio button to match.
        checkReCurrLocation(poi_list);
    }

    //check history location for receiving
    private void checkReHistoryLocation() {
        // Cleared first so that repeated visits do not append the same records again.
        re_history_poi_list.clear();
        List<ReceivingContentModel> listR = DataSupport.findAll(ReceivingContentModel.class);
        if (listR != null && listR.size() > 0) {
            //最新的记录倒叙显示
            for (int i = listR.size() - 1; i >= 0; i--) {
                LocationContentModel model = new LocationContentModel();
                model.setStreet(listR.get(i).getStreet());
                // A record is kept only if content, floor, phone and receiver name are all
                // non-empty and both coordinates are above zero. The first missing field is logged
                // and the record is skipped, so a row with latitude 0.0 never appears.
                if (ABCTextUtils.isTextEmpty(listR.get(i).getContent())) {
                    Logger.e("HISTORY_ERROR", "getContent==NULL");
                } else {
                    model.setContent(listR.get(i).getContent());
                    if (ABCTextUtils.isTextEmpty(listR.get(i).getFloor())) {
                        Logger.e("HISTORY_ERROR", "getFloor==NULL");
                    } else {
                        model.setFloor(listR.get(i).getFloor());
                        if (ABCTextUtils.isTextEmpty(listR.get(i).getPhone())) {
                            Logger.e("HISTORY_ERROR", "getPhone==NULL");
                        } else {
                            model.setPhone(listR.get(i).getPhone());
                            if (ABCTextUtils.isTextEmpty(listR.get(i).getRe_user_name())) {
                                Logger.e("HISTORY_ERROR", "getRe_user_name==NULL");
                            } else {
                                model.setU_name(listR.get(i).getRe_user_name());
                                if (!(listR.get(i).getLat() <= 0.0) && !(listR.get(i).getLng() <= 0.0)) {
                                    model.setLatLng(new LatLng(listR.get(i).getLat(),
                                            listR.get(i).getLng()));
                                    //标记为历史记录数据
                                    model.setHistory("history");
                                    re_history_poi_list.add(model);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The filtered history becomes the adapter data, and the click listener closes over this
        // same list.
        checkReCurrLocation(re_history_poi_list);
    }

    /**
     * Installs a new adapter and a new click listener together, so the list the listener reads
     * always matches the rows on screen.
     */
    private void checkReCurrLocation(final List<LocationContentModel> re_poi_list) {
        final LocationAdapter reAdapter = new LocationAdapter(this, re_poi_list);
        lv_location.setAdapter(reAdapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastClickUtils.isFastClick()) {
                    // While is_searching_loc is set, the rows are keyword results, so the lookup
                    // uses search_poi_list instead of re_poi_list; the flag is cleared once a row
                    // is picked.
                    if (is_searching_loc && parent.getAdapter() != reAdapter && search_poi_list != null
                            && position < search_poi_list.size()) {
                        //从关键字搜索结果中选择
                        str_choosen_location = search_poi_list.get(position).getContent();
                        str_choosen_street = search_poi_list.get(position).getStreet();
                        LatLng latLng = search_poi_list.get(position).getLatLng();
                        is_searching_loc = false;
                        SeLayoutToPopMain(latLng, search_poi_list, position);
                    } else {
                        // A null list means no location data arrived, so the tap only shows a
                        // toast.
                        if (re_poi_list != null) {
                            str_choosen_location = re_poi_list.get(position).getContent();
                            str_choosen_street = re_poi_list.get(position).getStreet();
                            LatLng latLng = re_poi_list.get(position).getLatLng();
                            SeLayoutToPopMain(latLng, re_poi_list, position);
                        } else {
                            Toast.makeText(MainActivity.this, "百度地图定位当前位置信息失败,请检查网络或定位功能", Toast
                                    .LENGTH_SHORT).show();
                        }
                        // Clearing the field fires any watcher added by initInputSendingLocation,
                        // which on empty text restores the radio group and the poi_list rows.
                        et_input_sending.setText("");
                    }
                }
            }
        });
    }

    //点击跳转userinfoactivity
    @OnClick(R.id.imgbtn_user_center)
    public void intoUserInfoActivity(View view) {
        if (!FastClickUtils.isFastClick()) {
            // Drawers are closed before leaving so the drawer is not still open when the user
            // returns.
            drawer_layout.closeDrawers();
            Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
            startActivity(intent);
        }
    }

    //切换城市布局
    @OnClick(R.id.ll_switch)
    public void switchCity(View view) {
        if (!FastClickUtils.isFastClick()) {
            //显示切出城市布局
            rl_sending_location.setVisibility(View.GONE);
            ll_city_layout.setVisibility(View.VISIBLE);
            //初始化城市选择布局的显示内容
            if (layout_status == 1001) {//从寄件地址页进入
                is_to_sendding = true;
                txt_input_sending_in_city.setVisibility(View.VISIBLE);
                // The trimmed typed address is carried into the chooser's label; with no input,
                // the label shows a generic prompt for that mode.
                if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString().trim())) {
                    //输入的地址不为空
                    txt_input_sending_in_city.setText(et_input_sending.getText().toString().trim());
                } else {
                    txt_input_sending_in_city.setText("您的寄件地址");
                }
            } else if (layout_status == 1002) {//从收件地址页进入
                is_to_receiving = true;
                txt_input_sending_in_city.setVisibility(View.VISIBLE);
                if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString().trim())) {
                    txt_input_sending_in_city.setText(et_input_sending.getText().toString().trim());
                } else {
                    txt_input_sending_in_city.setText("您的收件地址");
                }
            } else {
                // Opened from the main panel, there is no address to carry, so the label is hidden
                // but keeps its space.
                txt_input_sending_in_city.setVisibility(View.INVISIBLE);
            }
            current_city_tv.setText(str_curr_city);
            layout_status = 1003;
        }
    }

    /*
    发件地址页面的输入控制
     */
    @OnTouch(R.id.et_input_your_sending_location)
    public boolean inputSending(View view) {
        et_input_sending.requestFocus();
        if (et_input_sending.getText().toString().trim() != null) {
            initInputSendingLocation();
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false;
    }

    /*
     *地址搜索框的编辑输入事件
     */
    public void initInputSendingLocation() {
        if (isSendingWatcherAdded) return;
        isSendingWatcherAdded = true;
        // Each edit either starts a keyword search for the whole text or, when the text is empty,
        // leaves search mode and shows the poi_list rows again.
        et_input_sending.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the history switch and sets is_searching_loc, so list taps
                // read search_poi_list.
                if (!ABCTextUtils.isTextEmpty(s.toString())) {
                    is_searching_loc = true;
                    rg_history_switch.setVisibility(View.GONE);
                    searchPoi();
                } else {
                    rg_history_switch.check(R.id.rb_curr_se);
                    rg_history_switch.setVisibility(View.VISIBLE);
                    checkSeCurLocation(poi_list);
                    is_searching_loc = false;
                }
            }

        });
    }

    /**
     * A new PoiSearch is created on every call with this activity as listener; results arrive
     * later through the OnGetPoiSearchResultListener callbacks, not as a return value.
     */
    private void searchPoi() {
        //寻找关键字
        if (mPoiSearch != null) mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();//创建PoiSearch实例
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        String city;
        // The city comes from search_city when one was chosen, otherwise from the located
        // str_curr_city.
        if (!ABCTextUtils.isTextEmpty(search_city)) {
            city = search_city;
        } else {
            city = str_curr_city;
        }
        String key;
        // Emptiness is tested on the raw text but the keyword is trimmed. Empty input falls back
        // to a fixed default keyword, so a search is still sent, as when etSendingCity calls this
        // with a cleared field.
        if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString())) {
            key = et_input_sending.getText().toString().trim();
        } else {
            key = "市政府";
        }
        //查询条件为 搜索关键字，城市
        PoiCitySearchOption poiCity = new PoiCitySearchOption();
        poiCity.keyword(key).city(city);
        mPoiSearch.searchInCity(poiCity);//发起检索请求
    }

    /**
     * Back from the address panel: no row was picked, so the pop-up is restored entirely from
     * stored values.
     */
    @OnClick(R.id.txt_back_main_sending)
    public void backToMain(View view) {
        if (!FastClickUtils.isFastClick()) {
            dismissSeLocationLayout();
        }

    }

    /**
     * Used after a list pick. The picked content, street and latLng replace the stored ones, while
     * floor, name and phone still come from the receiving entry or from orderListModel.
     */
    private void dismissSeLocationLayout(String content, LatLng latLng, String street) {
        if (isMainPopChange) {
            int position;
            if (is_change_rec_location) {
                //返回收件地址信息的修改
                position = index_lv_main;
                // dismiss runs first, so the panel is hidden and layout_status is back to 1000
                // before the pop-up appears.
                dismiss();
                showPopMain("请修改收件地址信息", content,
                        receiving_loc_list.get(position).getFloor(),
                        receiving_loc_list.get(position).getRe_user_name(),
                        receiving_loc_list.get(position).getPhone(),
                        latLng, street);
            } else {
                //return to sending loc
                dismiss();
                showPopMain("请填写寄件地址信息", content,
                        orderListModel.getSending_floor(),
                        orderListModel.getU_se_name(),
                        orderListModel.getSending_phone(),
                        latLng, street);
            }
        } else {
            //刷新主页面UI
            dismiss();
        }
    }

    /**
     * Used on back. Every field, including content and coordinates, is taken unchanged from the
     * receiving entry at index_lv_main or from orderListModel.
     */
    private void dismissSeLocationLayout() {
        if (isMainPopChange) {
            int position;
            if (is_change_rec_location) {
                //返回收件地址信息的修改
                position = index_lv_main;
                dismiss();
                showPopMain("请修改收件地址信息", receiving_loc_list.get(position).getContent(),
                        receiving_loc_list.get(position).getFloor(),
                        receiving_loc_list.get(position).getRe_user_name(),
                        receiving_loc_list.get(position).getPhone(),
                        receiving_loc_list.get(position).getLatLng()
                        , receiving_loc_list.get(position).getStreet());
            } else {
                //return to sending loc
                dismiss();
                showPopMain("请填写寄件地址信息", orderListModel.getSending_loc_name()
                        , orderListModel.getSending_floor(), orderListModel.getU_se_name(),
                        orderListModel.getSending_phone(),
                        orderListModel.getSending_latlng(), orderListModel.getSending_loc_street());
            }
        } else {
            //刷新主页面UI
            dismiss();
        }
    }

    /**
     * Common exit from the address panel: it resets search_city, clears the input, sets
     * layout_status to 1000 and hides the soft keyboard.
     */
    private void dismiss() {
        search_city = "";
        // rl_sending_location隐藏，rl_main显示
        Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
        rl_main.setVisibility(View.VISIBLE);
        rl_sending_location.setAnimation(anim_exit);
        rl_sending_location.setVisibility(View.GONE);
        // Clearing the text fires the attached watcher, if any, so the list is back on poi_list
        // the next time the panel opens.
        et_input_sending.setText("");
        layout_status = 1000;
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
        // Asks the input method to hide only when it reports itself active.
        if (imm.isActive()) {
            //隐藏软键盘，开始
            imm.hideSoftInputFromWindow(rl_main.getWindowToken(), 0);
            //隐藏软键盘结束
        }
    }

    /**
     * Returning true while the city list is not yet saved consumes the touch, so the field never
     * gains focus; otherwise false lets the EditText handle it.
     */
    @OnTouch(R.id.et_input_city)
    public boolean inputCity(View view) {
        boolean result = false;
        if (!isCitySaved) {
            Toast.makeText(MainActivity.this, "请等待城市列表加载完毕", Toast.LENGTH_SHORT).show();
            result = true;
        } else {
            et_input_city.requestFocus();
            if (isCityWatcherAdded) return false;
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
                    String input = s.toString();
                    if (ABCTextUtils.isTextEmpty(input)) {
                        // Empty input drops the filter by reloading the full city list through
                        // initCityPicker.
                        initCityPicker();
                        Logger.e("重新加载所有城市", "输入空，加载所有城市");
                    } else {
                        isSearchCity = true;
                        ArrayList<City> searchCities = new ArrayList<>();
                        //如果搜索城市 则按照多个条件的顺序对searchCities添加数据
                        //1.拼音搜索
                        for (int i = 0; i < cities.size(); i++) {
                            // Each city is added at most once. A pinyin match against the
                            // lowercased input wins; otherwise the name is checked against the
                            // input as typed. Input "Bei" is tested as "bei" against pinyin.
                            if (cities.get(i).getC_phonetic().contains(input.toLowerCase())) {
                                searchCities.add(cities.get(i));
                                Logger.e("CITYENGLISH", "多字符英文" + cities.get(i).getC_name());
                            } else {
                                //2.城市中文名搜索
                                if (cities.get(i).getC_name().contains(input)) {
                                    searchCities.add(cities.get(i));
                                    Logger.e("CITYENGLISH", "多字符汉字" + cities.get(i).getC_name());
                                }
                            }
                        }
                        ArrayList<String> customLetters = new ArrayList<>();
                        // position counts every city in searchCities, so letters maps each letter
                        // to the index of its first city. Abbreviations A, A, B give A→0, B→2 and
                        // side bar letters [A, B], kept in list order, not sorted.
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
                            for (City city : searchCities) {
                                String letter = city.getC_first_abbreviate();
                                if (!letters.containsKey(letter)) {
                                    letters.put(letter, position);
                                    //首字母去重
                                    customLetters.add(letter);
                                }
                                position++;
                            }
                        }
                        quickSideBarView.setLetters(customLetters);
                        // The adapter receives searchCities in the same order the letters indices
                        // were counted in, so side bar jumps land on matching rows.
                        adapter.clear();
                        adapter.addAll(searchCities);
                        adapter.notifyDataSetChanged();
                        arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R
                                .layout.simple_list_item_1, city_name_list);

                    }
                }
            });
        }
        return result;
    }

    //------------------------切换城市的收件地址输入-------------------------
    //城市布局中输入收件、寄件地址
    @OnClick(R.id.txt_input_sending_in_city)
    public void etSendingCity(View view) {
        // Returns from the chooser to the panel that opened it, restoring layout_status and the
        // hint, then runs searchPoi so the list reflects the city now in search_city. Receiving is
        // checked before sending; with neither flag set, only the label is cleared and hidden.
        if (!FastClickUtils.isFastClick()) {
            txt_input_sending_in_city.setText("");
            txt_input_sending_in_city.setVisibility(View.GONE);
            if (is_to_receiving) {
                //切换城市-》显示收件地址UI
                ll_city_layout.setVisibility(View.GONE);
                et_input_sending.setVisibility(View.VISIBLE);
                layout_status = 1002;
                et_input_sending.setHint("您的收件地址");
                rl_sending_location.setVisibility(View.VISIBLE);
                is_to_receiving = false;
                searchPoi();
            } else {
                if (is_to_sendding) {
                    //切换城市-》显示寄件地址UI
                    ll_city_layout.setVisibility(View.GONE);
                    et_input_sending.setVisibility(View.VISIBLE);
                    layout_status = 1001;
                    et_input_sending.setHint("您的寄件地址");
                    rl_sending_location.setVisibility(View.VISIBLE);
                    is_to_sendding = false;
                    searchPoi();
                }
            }
        }
    }

    /**
     * Back from the chooser always goes to the main panel, even if an address panel opened it, so
     * both origin flags are cleared so that etSendingCity cannot later reopen that panel.
     */
    @OnClick(R.id.txt_back_main_city)
    public void cityChooseBack(View view) {
        if (!FastClickUtils.isFastClick()) {
            Animation anim_back = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
            ll_city_layout.setAnimation(anim_back);
            ll_city_layout.setVisibility(View.GONE);
            //回到主页
            rl_main.setVisibility(View.VISIBLE);
            txt_input_sending_in_city.setVisibility(View.INVISIBLE);
            layout_status = 1000;
            //返回键返回到收件布局的特殊处理
            if (is_to_receiving) {
                is_to_receiving = false;
            }
            if (is_to_sendding) {
                is_to_sendding = false;
            }
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
            if (imm.isActive()) {
                //隐藏软键盘，开始
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //隐藏软键盘结束
            }
        }
    }

    /*
     * Runs the user-side ordering screen over a Baidu map, moving between a map panel, a goods-info
     * panel and a commit-order panel and recording the current one in layout_status. Every panel reads
     * and writes one shared OrderListModel. Confirming goods info copies the typed goods type and
     * remark into the model, shows the commit panel and at once starts a normal-delivery route search.
     * Picking normal or express delivery swaps the highlighted price row, clears the map and runs a
     * biking or driving route search. Price detail passes the model's fields to PriceDetialActivity as
     * string extras, and paying either opens a login popup or builds a signed parameter map for the
     * presenter's createOrder.
     */

    @OnClick(R.id.txt_go_back)
    public void goodInfoConfirm(View view){
        if (isLoading||FastClickUtils.isFastClick()){
            return;
        }
        if (disabledCity){
            Toast.makeText(MainActivity.this,"寄件城市暂未开通服务，请回到主页重新选择",Toast.LENGTH_SHORT).show();
        }else if(et_input_good_type.getText().toString().trim()==null||et_input_good_type.getText().toString().trim().equals("")){
            Toast.makeText(MainActivity.this,"请输入物品类型",Toast.LENGTH_SHORT).show();
        }else {
            orderListModel.setGood_type(et_input_good_type.getText().toString().trim());
            orderListModel.setGood_remark(et_good_info_remark_content.getText().toString().trim());
            // Goods-info panel is removed and the commit panel shown; layout_status 1005 marks
            // that state.
            rl_good_info.setVisibility(View.GONE);
            rl_commit_order.setVisibility(View.VISIBLE);
            layout_status=1005;
            orderListModel.setTrans_type(1);
            // The coupon label shows the amount in brackets only when a coupon type is stored.
            // Otherwise it shows the bare label.
            if (!ABCTextUtils.isTextEmpty(orderListModel.getCoupon_type())){
                txt_coupon.setText("优惠券"+"("+orderListModel.getCoupon_money()+"元)");
            }else {
                txt_coupon.setText("优惠券"+"");
            }
            // Starts the biking route search for trans type 1 and raises isLoading, so further
            // taps on this button are ignored until it is cleared.
            nomalDeliveryPerformClick();

            if (orderListModel.getPrice()==null){
                Toast.makeText(MainActivity.this,"未获取到城市价格，请回到首页重新加载",Toast.LENGTH_SHORT).show();
            }else {
                // Start weight is the city price's cp_weight truncated to int. For example, with
                // cp_weight 5.0 a weight of 8 shows "8kg", while a weight of 3 or 5 shows "< 5kg".
                int start_weight=(int)orderListModel.getPrice().getCp_weight();
                if (orderListModel.getPrice()!=null&&orderListModel.getWeight()>start_weight){
                    txt_weight_commit.setText(orderListModel.getWeight()+"kg");
                }else {
                    txt_weight_commit.setText("< "+start_weight+"kg");
                }

            }

        }
    }

    @OnTouch(R.id.et_good_info_remark_content)
    public boolean remarkTouch(View view){
        et_good_info_remark_content.requestFocus();
        if (isRemarkWatcherAdded) return false;
        isRemarkWatcherAdded = true;
     et_good_info_remark_content.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // TextWatcher calls afterTextChanged after onTextChanged for each edit, so this value
            // is immediately replaced.
            txt_remark_count.setText((count)+"/"+"20");
         }

         @Override
         public void afterTextChanged(Editable s) {
             if (s.toString()!=null){
                 // Shows the full remark length against 20; for example, editing "abc" to "abcd"
                 // displays "4/20".
                 txt_remark_count.setText(s.toString().length()+"/"+"20");
             }

         }
     });
        return false;
    }

    @OnTouch(R.id.et_input_good_type)
    public boolean inputType(View view){
        et_input_good_type.requestFocus();
        if (isTypeWatcherAdded) return false;
        isTypeWatcherAdded = true;
        et_input_good_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (good_tag_adapter!=null){
                    good_flowtaglayout.clearAllOption();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (good_tag_adapter!=null){
                    good_flowtaglayout.clearAllOption();
                }
            }
        });
        return false;
    }

    @OnClick(R.id.img_good_info_navi)
    public void goodInfoBack(View view){
        if (!FastClickUtils.isFastClick()){
            isBikingRouteDisable=false;
            if (orderListModel.getSending_latlng()==null){
                navigateTo(currLocation);
            }else {
                navigateTo(orderListModel.getSending_latlng());
                txt_curr_location_main.setText(orderListModel.getSending_loc_name());
            }
            mBaiduMap.clear();
            rl_main.setVisibility(View.VISIBLE);
            img_sending.setVisibility(View.VISIBLE);
            ll_time_to_arrive.setVisibility(View.VISIBLE);
            rl_good_info.setVisibility(View.GONE);
            layout_status=1000;
        }
    }

    private void initGoodData(List<String> dataSource) {
        // Needs showTag to have run first, because good_tag_adapter is created there.
        good_tag_adapter.onlyAddAll(dataSource);
    }

    public void showTag() {
        // Creates the tag adapter and wires tag selection to the goods-type field.
        good_tag_adapter = new TagAdapter<>(this);
        good_flowtaglayout.setTagCheckedMode(0);
        good_flowtaglayout.setAdapter(good_tag_adapter);
        good_flowtaglayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Selected tag texts are concatenated in selectedList order with no separator;
                // selecting "food" and "books" gives "foodbooks". The cursor then moves to the
                // end, and an empty selection clears the field.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i));

                    }
                    et_input_good_type.setText(sb.toString());
                    Editable editable=et_input_good_type.getText();
                    Selection.setSelection(editable, editable.length());
                } else {
                    et_input_good_type.setText("");
                }
            }
        });
        good_flowtaglayout.setTagCheckedMode(1);

    }

    @OnClick(R.id.txt_back_orderlist)
    public void backToGoodInfo(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        rl_commit_order.setVisibility(View.INVISIBLE);
        rl_good_info.setVisibility(View.VISIBLE);
        layout_status=1004;

    }

    @OnClick(R.id.ll_commit_orderlist_layout)
    public void ll_commit_orderlist_layout_click(View v) {
    }

    @OnClick(R.id.rl_select_time_layout)
    public void showTimePicker(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        initTimePicker();
    }

    @OnClick(R.id.rl_weight_select)
    public void initWeight(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        initAddWeightPicker();
    }

    @OnClick(R.id.rl_price_add)
    public void addPrice(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        initAddPricePicker();
    }

    @OnClick(R.id.txt_to_price_detail)
    public void showPriceDetail(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (orderListModel.getWeight()==0){
            orderListModel.setWeight((int)orderListModel.getPrice().getCp_weight());
        }
        Intent intent=new Intent(this,PriceDetialActivity.class);
        // Logged-in users (id above 0) also send the isCouponEnable flag, plus uc_id when coupons
        // are enabled. Guests get only price inputs.
        if (LoginSharePrenceUtil.getUserId() > 0) {
            if (isCouponEnable){
                intent.putExtra("uc_id",""+orderListModel.getUc_id());
            }
            intent.putExtra("c_id", "" + orderListModel.getCity_id());
            intent.putExtra("isCouponEnable",isCouponEnable);
            intent.putExtra("type",""+orderListModel.getTrans_type());
            intent.putExtra("weight", "" + orderListModel.getWeight());
            intent.putExtra("distance",""+orderListModel.getDistance());
            intent.putExtra("add_money",""+orderListModel.getAdd_money());
            // An empty timestamp is replaced by the current system timestamp and written back to
            // the model, so a later order uses the same time the price was quoted for.
            if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());
                intent.putExtra("timestamp",orderListModel.getTimestamp());
            }else {
                intent.putExtra("timestamp",orderListModel.getTimestamp());
            }
        } else {
            intent.putExtra("c_id", ""+orderListModel.getCity_id());
            intent.putExtra("type",""+orderListModel.getTrans_type());
            intent.putExtra("weight", "" + orderListModel.getWeight());
            intent.putExtra("distance",""+orderListModel.getDistance());
            intent.putExtra("add_money",""+orderListModel.getAdd_money());
            if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());
                intent.putExtra("timestamp",orderListModel.getTimestamp());
            }else {
                intent.putExtra("timestamp",orderListModel.getTimestamp());
            }
        }
        startActivity(intent);
    }

    @OnClick(R.id.btn_commit_orderlist_top)
    public void onPayClick(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (SharepreferenceUtil.getUserRole() <= 0) {
            loginPop = new LoginPop(this, LoginListner, rl_sending_location);
            isCommitOrderLogin = true;
            loginPop.show_pop();
        } else {
            // With no appointment type chosen, the order defaults to type "2" with the current
            // time as appointment time.
            if (ABCTextUtils.isTextEmpty(orderListModel.getAppointment_type())){
                orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());
                orderListModel.setAppointment_type("2");
            }
            // A weight of 0 or less falls back to the city start weight, so the server never
            // receives a non-positive weight.
            if (orderListModel.getWeight()<=0){
                orderListModel.setWeight((int) orderListModel.getPrice().getCp_weight());
            }
            isLoading = true;
            loadingDialog.show();
            // TreeMap keeps the parameters in ascending key order when they are handed to
            // SignUtil. Sending coordinates are read from getSending_latlng(), so a sending point
            // must have been set.
            TreeMap<String, String> treeMap=new TreeMap<>();
            treeMap.put("u_id",""+LoginSharePrenceUtil.getUserId());
            treeMap.put("c_id",""+orderListModel.getCity_id());
            treeMap.put("type",""+orderListModel.getTrans_type());
            treeMap.put("weight",""+orderListModel.getWeight());
            treeMap.put("distance",""+orderListModel.getDistance());
            treeMap.put("get_address",orderListModel.getSending_floor());
            treeMap.put("get_map_address",orderListModel.getSending_loc_name());
            treeMap.put("get_name",orderListModel.getU_se_name());
            treeMap.put("get_phone",orderListModel.getSending_phone());
            treeMap.put("goods_type",orderListModel.getGood_type());
            treeMap.put("appointment_time",orderListModel.getTimestamp());
            treeMap.put("give_address", MakeJsonStringUtils.getGiveAddress(orderListModel));
            treeMap.put("appointment_type",orderListModel.getAppointment_type());
            treeMap.put("give_time",""+orderListModel.getTime_to_arrive());
            treeMap.put("add_money",""+orderListModel.getAdd_money());
            treeMap.put("notes",orderListModel.getGood_remark());
            treeMap.put("get_longtitude",""+orderListModel.getSending_latlng().longitude);
            treeMap.put("get_latitude",""+orderListModel.getSending_latlng().latitude);
            treeMap.put("platform","1");
            treeMap.put("ch_id","1");
            treeMap.put("uc_id",""+orderListModel.getUc_id());
            // Signs the parameters collected so far under "Order.Create". The resulting sign and
            // timestamp are added only after signing, then the full map goes to the presenter.
            HashMap<String,String> map=SignUtil.makeSignString(MainActivity.this,treeMap,"Order.Create");
            treeMap.put("sign",map.get("signString"));
            treeMap.put("timestamp",map.get("timestamp"));
            mainPresenter.createOrder(treeMap);
        }
    }

    private void nomalDeliveryPerformClick(){
        // Selects normal delivery (trans type 1): the normal row turns blue, and the express row
        // turns grey with the plain car icon.
        bikingCount=0;
        orderListModel.setTrans_type(1);
        txt_normal_de.setTextColor(Color.parseColor("#2bb1ee"));
        txt_normal_discut.setTextColor(Color.parseColor("#2bb1ee"));
        txt_normal_price.setTextColor(Color.parseColor("#2bb1ee"));
        Drawable timecar = getResources().getDrawable(R.mipmap.car);
        timecar.setBounds(0, 0, timecar.getMinimumWidth(), timecar.getMinimumHeight());
        txt_respected_de.setCompoundDrawables(timecar, null, null, null);
        txt_respected_de.setTextColor(Color.parseColor("#666666"));
        txt_respected_price.setTextColor(Color.parseColor("#666666"));
        txt_respected_discut.setTextColor(Color.parseColor("#666666"));
        // The map is cleared and any driving overlay removed before addOverLay redraws it, so the
        // two route types never show together.
        mBaiduMap.clear();
        if (drivingOverlay!=null){
            drivingOverlay.removeFromMap();
        }
        addOverLay();
        // Distance is zeroed before the new biking search, so the model carries 0 until a new
        // value is stored.
        orderListModel.setDistance(0);
        bikingRouteSearch();
        isLoading =true;
        loadingDialog.show();
    }

    @OnClick(R.id.rl_nomal_deliver)
    public void nomalDeliveryClick(View view) {
        if (FastClickUtils.isFastClick() || isLoading) {
            return;
        }
        nomalDeliveryPerformClick();
    }

    @OnClick(R.id.rl_times_deliver)
    public void respectedDeliveryClick(View view) {
        if (FastClickUtils.isFastClick() || isLoading) {
            return;
        }
        orderListModel.setTrans_type(2);
        txt_normal_de.setTextColor(Color.parseColor("#666666"));
        txt_normal_discut.setTextColor(Color.parseColor("#666666"));
        txt_normal_price.setTextColor(Color.parseColor("#666666"));
        txt_respected_de.setTextColor(Color.parseColor("#ffa239"));
        Drawable timecar= getResources().getDrawable(R.mipmap.car_orange);
        timecar.setBounds(0, 0, timecar.getMinimumWidth(), timecar.getMinimumHeight());
        txt_respected_de.setCompoundDrawables(timecar, null, null, null);
        txt_respected_price.setTextColor(Color.parseColor("#ffa239"));
        txt_respected_discut.setTextColor(Color.parseColor("#ffa239"));
        mBaiduMap.clear();
        if (bikingRouteOverlay!=null){
            bikingRouteOverlay.removeFromMap();
        }
        drivingRouteSearch();
    }

    /*
     * Builds the main user screen around a map and a drawer, and fills it with location,
     * address-history and city data. onCreate does the setup in a fixed order. It resumes push,
     * registers on the event bus once, and creates the location client. It then inflates the layout,
     * requests permissions or initializes the map SDK, binds views and configures the map. Next it
     * creates the presenter, wires the address radio group, and loads cities from a file cache or asks
     * the presenter for them. Last it builds the city index and the receiving-address list. Permission
     * results and a customer-call popup are handled separately, and the popup shares the popupWindow
     * field with its button listeners.
     *
     * The activity is itself the listener for side-bar touches, sensor events, route and POI search
     * results and map clicks, and it is the view side of UserMainContact, so mainPresenter can call
     * back into it.
     */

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

    /*
     * Lets a user enter the sender or recipient details for a delivery order on the main map screen.
     * The form asks for name, floor and phone against a location already picked, and opens as a
     * full-screen popup. showPopMain edits the sending point or one row of the receiving list, and
     * showInputSendingContent saves a location just chosen from search, with layout_status picking the
     * sending or receiving branch. Both forms check the input and then write it into orderListModel or
     * receiving_loc_list, persist it through saveSendingHistory or saveReceivingHistory, and refresh
     * the main-screen labels. They share the popupWindow field and the flags is_change_rec_location,
     * index_lv_main and isMainPopChange, which list-row clicks set before the user taps confirm.
     */

    /**
     * Opens the details form pre-filled with an existing entry's values. Empty or null arguments
     * leave the layout's own defaults. On confirm it edits either the receiving row at
     * index_lv_main or the sending point, depending on is_change_rec_location at the moment of the
     * tap.
     */
    private void showPopMain(String title, String baiduLoc, String floor, String u_name, String phone, LatLng latlng,String street) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_sending_content, null);
        final Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle_sending_content);
        final Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm_sending_content);
        final EditText et_floor = ((EditText) contentView.findViewById(R.id.et_floor_sending_content));
        final EditText et_phone = ((EditText) contentView.findViewById(R.id.et_phone_sending_content));
        final EditText et_u_name = ((EditText) contentView.findViewById(R.id.et_u_name));
        TextView txt_loc = ((TextView) contentView.findViewById(R.id.txt_baidu_loc));
        AutoLinearLayout ll_baidu_location = ((AutoLinearLayout) contentView.findViewById(R.id.ll_baidu_location));
        TextView txt_dialog_title = (TextView) contentView.findViewById(R.id.txt_dialog_title);
        // A null or empty title keeps whatever title the inflated layout already shows.
        if (!ABCTextUtils.isTextEmpty(title)){
            txt_dialog_title.setText(title);
        }


        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which FastClickUtils.isFastClick returns true are ignored, so a quick
                // double tap cannot run the handler twice.
                if (!FastClickUtils.isFastClick()) {
                    // Cancelling also ends any row edit, so a later sending-form confirm is not
                    // applied to the list.
                    is_change_rec_location = false;
                    isMainPopChange = false;
                    popupWindow.dismiss();
                }
            }
        });

        if (!ABCTextUtils.isTextEmpty(baiduLoc)) {
            txt_loc.setText(baiduLoc);
        }
        if (!ABCTextUtils.isTextEmpty(floor)) {
            et_floor.setText(floor);
        }
        if (!ABCTextUtils.isTextEmpty(u_name)) {
            et_u_name.setText(u_name);
        }
        if (!ABCTextUtils.isTextEmpty(phone)) {
            et_phone.setText(phone);
        }

        // Tapping the location row reopens the location search for the item being edited
        ll_baidu_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // The branch decides which location screen reopens: showReLoayout while a
                    // receiving row is being edited, otherwise showSeLayout. Either way the form
                    // is first dismissed and marked as changed.
                    if (is_change_rec_location){
                        isMainPopChange = true;
                        popupWindow.dismiss();
                        showReLoayout();
                    }else {
                        isMainPopChange = true;
                        popupWindow.dismiss();
                        showSeLayout();
                    }
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {

                    // Every field is trimmed before the checks, so input that is only spaces
                    // counts as empty.
                    String phone_num = et_phone.getText().toString().trim();
                    String u_name = et_u_name.getText().toString().trim();
                    String floor = et_floor.getText().toString().trim();

                    // Saving needs all of these: a phone that CheckPhoneUtil.isMobile accepts, a
                    // name and floor that are not empty, no emoji in any of the three, and a
                    // non-empty location passed in. If any check fails, nothing is written and a
                    // toast is shown.
                    if (CheckPhoneUtil.isMobile(phone_num) && !InputTypeUtils.containsEmoji(phone_num) && !ABCTextUtils.isTextEmpty(u_name) &&
                            !InputTypeUtils.containsEmoji(u_name)&& !ABCTextUtils.isTextEmpty(floor) && !InputTypeUtils.containsEmoji(floor) && !ABCTextUtils.isTextEmpty(baiduLoc)) {
                        if (is_change_rec_location){
                            int id_mode = SharepreferenceUtil.getSaveReceivingIndex(MainActivity.this);
                            // The row is changed in place. notifyDataSetChanged then redraws the
                            // ListView from the same list object.
                            String baidu_names = receiving_loc_list.get(index_lv_main).getStreet();
                            receiving_loc_list.get(index_lv_main).setPhone(phone_num);
                            receiving_loc_list.get(index_lv_main).setRe_user_name(u_name);
                            receiving_loc_list.get(index_lv_main).setFloor(floor);
                            receiving_loc_list.get(index_lv_main).setContent(baiduLoc);
                            receiving_loc_list.get(index_lv_main).setLatLng(latlng);
                            receiving_loc_list.get(index_lv_main).setStreet(street);
                            mainAdapter.notifyDataSetChanged();
                            // Builds a separate copy for the history store. It carries only
                            // content, phone, name, floor, street, LatLng and its lat/lng.
                            ReceivingContentModel mo = new ReceivingContentModel();
                            mo.setContent(receiving_loc_list.get(index_lv_main).getContent());
                            mo.setPhone(receiving_loc_list.get(index_lv_main).getPhone());
                            mo.setRe_user_name(receiving_loc_list.get(index_lv_main).getRe_user_name());
                            mo.setFloor(receiving_loc_list.get(index_lv_main).getFloor());
                            mo.setLatLng(receiving_loc_list.get(index_lv_main).getLatLng());
                            mo.setStreet(receiving_loc_list.get(index_lv_main).getStreet());
                            mo.setLat(latlng.latitude);
                            mo.setLng(latlng.longitude);
                            saveReceivingHistory(mo);
                            is_change_rec_location = false;
                            index_lv_main = -1;
                        }else {
                            // Sending-point path: the order model, the main-screen labels and the
                            // sending history all get the confirmed values, and the map then moves
                            // to latlng.
                            isSePlanted = true;
                            orderListModel.setSending_loc_name(baiduLoc);
                            orderListModel.setSending_latlng(latlng);
                            txt_curr_location_main.setText(baiduLoc);
                            orderListModel.setSending_floor(floor);
                            orderListModel.setSending_loc_name(baiduLoc);
                            orderListModel.setSending_latlng(latlng);
                            orderListModel.setSending_phone(phone_num);
                            orderListModel.setU_se_name(u_name);

                            int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(MainActivity.this);
                            // The latitude and longitude are read from the LatLng just stored, so
                            // latlng must not be null on this path. The id comes from
                            // SharepreferenceUtil.getSaveSendingIndex.
                            SendingContentModel model = new SendingContentModel(u_name, orderListModel.getSending_loc_name(),orderListModel.getSending_floor(),orderListModel.getSending_phone(), orderListModel.getSending_latlng(), orderListModel.getSending_latlng().latitude,orderListModel.getSending_latlng().longitude,str_choosen_street,saveSeIndex);
                            saveSendingHistory(model);
                            orderListModel.setReceivingContentModel_list(receiving_loc_list);
                            ll_floor_and_phone.setVisibility(View.VISIBLE);
                            txt_curr_location_phone_main.setText(phone_num);
                            txt_curr_location_floor_main.setText(floor);
                            txt_se_name_main.setText(u_name);
                            orderListModel.setIs_sending_loc_planted(true);
                            navigateTo(latlng);
                        }
                        isMainPopChange = false;
                        popupWindow.dismiss();
                    }else {
                        Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The popup fills the whole window. Its fourth argument makes it focusable, so its
        // EditTexts can take keyboard input.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // The interceptor only logs. Returning false lets every touch reach the popup's own views
        // as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("pwtouch", "onTouch : ");
                return false;
            }
        });
        // Centres the popup in the window that holds rl_sending_location, shifted by one pixel on
        // each axis.
        popupWindow.showAtLocation(rl_sending_location, Gravity.CENTER, -1, -1);
    }

    /**
     * Shows the details form right after a location is picked from search, pre-filled with any
     * phone, floor and name passed in and with str_choosen_location. On confirm, layout_status
     * decides whether the entry becomes the order's sending point or a receiving row. The view
     * parameter is not read here.
     */
    private void showInputSendingContent(View view, final LatLng latLng, final String phone_numH, final String floorH,String u_name) {
        // Clears the search box so the old query is gone when the search screen is seen again.
        et_input_sending.setText("");
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_sending_content, null);
        final Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle_sending_content);
        final Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm_sending_content);
        final EditText et_floor = ((EditText) contentView.findViewById(R.id.et_floor_sending_content));
        final EditText et_phone = ((EditText) contentView.findViewById(R.id.et_phone_sending_content));
        final EditText et_u_name = ((EditText) contentView.findViewById(R.id.et_u_name));
        TextView txt_baidu_loc = ((TextView) contentView.findViewById(R.id.txt_baidu_loc));
        TextView txt_title = ((TextView) contentView.findViewById(R.id.txt_dialog_title));
        if (layout_status == 1001){
            txt_title.setText("请填写寄件地址信息");
        }else {
            txt_title.setText("请填写收件地址信息");

        }
        if (!ABCTextUtils.isTextEmpty(phone_numH)) {
            et_phone.setText(phone_numH);
        }
        if (!ABCTextUtils.isTextEmpty(floorH)) {
            et_floor.setText(floorH);
        }
        if (!ABCTextUtils.isTextEmpty(str_choosen_location)) {
            txt_baidu_loc.setText(str_choosen_location);
        }

        if (!ABCTextUtils.isTextEmpty(u_name)) {
            et_u_name.setText(u_name);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {

                    // This writes the floor field rather than a local variable, so floor keeps the
                    // last value confirmed in this form.
                    floor = et_floor.getText().toString().trim();
                    String phone_num = et_phone.getText().toString().trim();
                    String u_name = et_u_name.getText().toString().trim();

                    // The phone is checked first. A bad phone and a missing or emoji-containing
                    // name or floor show the same toast, and the popup stays open.
                    if (CheckPhoneUtil.isMobile(phone_num)) {
                        if (!ABCTextUtils.isTextEmpty(u_name)&&!InputTypeUtils.containsEmoji(u_name)&&!ABCTextUtils.isTextEmpty(floor)&&!InputTypeUtils.containsEmoji(floor)) {
                            if (layout_status == 1001){
                                isSePlanted = true;
                                sending_phone_num = phone_num;
                                popupWindow.dismiss();
                                // Hides the search layout with the exit animation and shows the
                                // main layout again. The order and history updates follow.
                                Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
                                rl_main.setVisibility(View.VISIBLE);
                                rl_sending_location.setAnimation(anim_exit);
                                rl_sending_location.setVisibility(View.GONE);
                                ll_floor_and_phone.setVisibility(View.VISIBLE);
                                txt_curr_location_floor_main.setText(floor);
                                txt_curr_location_phone_main.setText(sending_phone_num);
                                txt_se_name_main.setText(u_name);

                                String s2 = str_choosen_location;
                                LatLng lng = latLng;
                                txt_curr_location_main.setText(str_choosen_location);

                                orderListModel.setU_se_name(u_name);
                                orderListModel.setSending_latlng(latLng);
                                orderListModel.setSending_phone(phone_num);
                                orderListModel.setIs_sending_loc_planted(true);
                                orderListModel.setSending_loc_name(str_choosen_location);
                                orderListModel.setSending_loc_street(str_choosen_street);
                                orderListModel.setSending_floor(floor);
                                int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(MainActivity.this);
                                // latLng must not be null here, because the model reads its
                                // latitude and longitude. The id comes from
                                // SharepreferenceUtil.getSaveSendingIndex.
                                SendingContentModel model = new SendingContentModel(u_name, str_choosen_location, floor,phone_num, orderListModel.getSending_latlng(), orderListModel.getSending_latlng().latitude,orderListModel.getSending_latlng().longitude,str_choosen_street,saveSeIndex);
                                saveSendingHistory(model);
                                isJumpToSending = true;
                                navigateTo(latLng);
                                // Switch the title city when the chosen location lies in another city
                                if (!ABCTextUtils.isTextEmpty(str_curr_city)&&!ABCTextUtils.isTextEmpty(search_city)){
                                    // If either city string is empty, the title is left alone.
                                    // When both are set and differ, the search city replaces the
                                    // current one in the title and disabledCity is cleared.
                                    if (!str_curr_city.equals(search_city)){
                                        str_curr_city = search_city;
                                        txt_title_city.setText(str_curr_city);
                                        disabledCity = false;
                                    }
                                }
                            }else if (layout_status == 1002){
                                ReceivingContentModel model = new ReceivingContentModel();
                                model.setPhone(phone_num);
                                model.setStreet(str_choosen_street);
                                model.setContent(str_choosen_location);
                                // Clearing it straight after copying means the next form does not
                                // show this location again, because the prefill only sets
                                // non-empty text.
                                str_choosen_location = "";
                                model.setFloor(floor);
                                model.setLatLng(latLng);
                                model.setLat(latLng.latitude);
                                model.setLng(latLng.longitude);
                                model.setRe_user_name(u_name);
                                model.setId(SharepreferenceUtil.getSaveReceivingIndex(MainActivity.this));
                                // Replaces the row at index_lv_main only when an edit is in
                                // progress and the list has rows. Otherwise the new entry is
                                // appended to the end.
                                if (is_change_rec_location&&receiving_loc_list!=null&&receiving_loc_list.size()!=0){
                                    receiving_loc_list.set(index_lv_main,model);
                                    index_lv_main = 0;
                                    is_change_rec_location = false;

                                    saveReceivingHistory(model);
                                } else{
                                    // Once a receiving entry exists, the choose-location prompt is
                                    // hidden and isAddedRell is cleared.
                                    ll_choose_loc_main.setVisibility(View.GONE);
                                    isAddedRell = false;
                                    receiving_loc_list.add(model);
                                    Logger.e("SIZE==",String.valueOf(receiving_loc_list.size())+"集合大小");
                                    saveReceivingHistory(model);
                                }
                                // The click listener is registered again on every confirm, and
                                // each registration replaces the previous one. Rows are looked up
                                // by position at click time, so newly added entries are covered.
                                mainAdapter.setList(receiving_loc_list);
                                lv_receiving_location_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                                        if (!FastClickUtils.isFastClick()){
                                            Logger.e("SIZE==OITEMCK",String.valueOf(receiving_loc_list.size())+"集合大小"+"POSITION"+position);
                                            // The popup opens with the row's current values. The
                                            // flags are set right after it opens and before any
                                            // confirm tap, which is when its handler reads them.
                                            showPopMain("请修改收件地址信息",receiving_loc_list.get(position).getContent(),receiving_loc_list.get(position).getFloor(),receiving_loc_list.get(position).getRe_user_name(),receiving_loc_list.get(position).getPhone(),receiving_loc_list.get(position).getLatLng(),receiving_loc_list.get(position).getStreet());
                                            is_change_rec_location = true;
                                            index_lv_main = position;
                                        }
                                    }
                                });

                                Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
                                rl_main.setVisibility(View.VISIBLE);
                                rl_sending_location.setAnimation(anim_exit);
                                rl_sending_location.setVisibility(View.GONE);
                            }
                            // Runs after either branch. The status goes back to 1000, so another
                            // confirm on a form opened in that state runs neither branch and only
                            // closes the popup.
                            popupWindow.dismiss();
                            is_searching_loc = false;
                            layout_status = 1000;
                        }else {
                            Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("pwtouch", "onTouch : ");
                return false;
            }
        });

        popupWindow.showAtLocation(rl_sending_location, Gravity.CENTER, -1, -1);
    }

    /*
     * Lets a user pick a city from a lettered list, search places with Baidu POI search, and plan
     * biking or driving routes whose totals are written into orderListModel. It also keeps up to five
     * recent sending and receiving addresses in LitePal tables. The city list is built either from a
     * cache file read on an IO thread or from the in-memory cities field, and the letters map lets the
     * quick side bar jump to each letter's group. Biking results arrive one leg at a time and are
     * added up across repeated bikingRouteSearch calls, with bikingCount counting the legs. A driving
     * result instead replaces the totals, draws its route and markers, shows the price and closes the
     * loading dialog.
     */

    //save Sending History
    private void saveSendingHistory(SendingContentModel model) {
        // Keeps at most five sending entries, newest saved last. A matching content is deleted and
        // saved again, which moves it to the end. When five are stored and there is no match, the
        // entry returned first is removed before saving. Example: stored A,B,C,D,E; saving C gives
        // A,B,D,E,C, and saving F gives B,C,D,E,F. Every branch raises the stored sending index by
        // one.
        int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(this);
        Logger.e("se_index", "seIndex==" + saveSeIndex);
        boolean equal = false;
        int del_id = -1;

        // A null result from findAll is treated as an empty history, so the model is saved
        // straight away.
        List<SendingContentModel> listS = DataSupport.findAll(SendingContentModel.class);
            if (listS != null) {
                // Only a count of exactly five triggers dropping the first entry; any other count
                // goes to the branch below, which never trims.
                if (listS.size() == 5) {
                    for (int i = 0; i < listS.size(); i++) {
                        if (model.getContent().equals(listS.get(i).getContent())) {
                            equal = true;
                            del_id = listS.get(i).getId();
                            break;
                        }
                    }
                    if (!equal) {
                        DataSupport.delete(SendingContentModel.class, listS.get(0).getId());
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
                    } else {
                        DataSupport.delete(SendingContentModel.class, del_id);
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("svS", "same_SE_history");
                    }
                } else {
                    // Below five entries nothing is trimmed: a duplicate is replaced by the new
                    // save, otherwise the model is simply appended.
                    for (int i = 0; i < listS.size(); i++) {
                        if (model.getContent().equals(listS.get(i).getContent())) {
                            equal = true;
                            del_id = listS.get(i).getId();
                            break;
                        }
                    }
                    if (!equal) {
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
                    } else {
                        Logger.e("svS", "same_SE_history");
                        DataSupport.delete(SendingContentModel.class, del_id);
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("svS", "same_SE_history");
                    }
                }
            } else {
                model.save();
                SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
            }

    }

    //save Receiving History
    private void saveReceivingHistory(ReceivingContentModel model) {
        // Same policy as saveSendingHistory, applied to the receiving table with its own index in
        // preferences: at most five entries, a duplicate moves to the newest position, and the
        // entry returned first is dropped when the table is full.
        int saveReIndex = SharepreferenceUtil.getSaveReceivingIndex(this);
        List<ReceivingContentModel> listR = DataSupport.findAll(ReceivingContentModel.class);
        boolean equal = false;
        int del_id = -1;
        if (listR != null) {
            if (listR.size() == 5) {
                for (int i = 0; i < listR.size(); i++) {
                    if (model.getContent().equals(listR.get(i).getContent())) {
                        equal = true;
                        del_id = listR.get(i).getId();
                        break;
                    }
                }
                // These two branches only log whether a duplicate was found; the real handling is
                // in the branch below.
                if (equal) {
                    Logger.e("SSequal", "D_ID==" + del_id);
                } else {
                    Logger.e("SSnot_equal", "D_ID==" + del_id);

                }
                if (!equal) {
                    DataSupport.delete(ReceivingContentModel.class, listR.get(0).getId());
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                } else {
                    Logger.e("2333", "11111111111111111");
                    // The old copy is deleted before the new save, so the content appears only
                    // once in the history.
                    DataSupport.delete(ReceivingContentModel.class, del_id);
                    Logger.e("2333", "2222222222222222222222");
                    model.save();
                    Logger.e("2333", "333333333333333333333333");

                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                    Logger.e("svR", "same_re_history");
                }
            } else {
                for (int i = 0; i < listR.size(); i++) {
                    if (model.getContent().equals(listR.get(i).getContent())) {
                        equal = true;
                        del_id = listR.get(i).getId();
                        break;
                    }
                }
                if (!equal) {
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                } else {
                    DataSupport.delete(ReceivingContentModel.class, del_id);
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                    Logger.e("svR", "same_re_history");
                }
            }
        } else {
            model.save();
            SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
        }
    }

    /**
     * Fills the lettered city list and the side bar, then centres the map on currLocation and
     * stores city status 1. adapter and letters must already exist, because both are cleared here
     * without a null check.
     */
    private void initCityPicker() {
        //初始化
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Clearing first keeps a repeated call from adding the same cities twice.
        adapter.clear();


        // The cache file is read only when a list was saved earlier and none is held in memory;
        // otherwise the cities field is shown as it is.
        if (isCitySaved&&cities==null) {

            final Type listType = new TypeToken<ArrayList<City>>() {
            }.getType();
            final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
            final Gson gson = new Gson();

            // The cached JSON string is read on an IO thread and parsed on the main thread, so the
            // RecyclerView and side bar are only touched from the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ArrayList<City> list = gson.fromJson(s, listType);
                            ArrayList<City> cities1 = gson.fromJson(s, listType);
                            ArrayList<String> customLetters = new ArrayList<>();
                            int position = 0;
                            city_name_list = new ArrayList<>();
                            if (cities1 != null) {
                                for (int i = 0; i < cities1.size(); i++) {
                                    if (cities1.get(i).getC_name() != null) {
                                        String city_name = cities1.get(i).getC_name();
                                        if (city_name_list != null && city_name_list.size() > 0) {
                                            city_name_list.clear();
                                        }
                                        city_name_list.add(city_name);
                                    }
                                }

                                // Example: abbreviations A,A,B,C,C give letters {A:0, B:2, C:3}
                                // and side bar letters A,B,C. A letter that shows up again later
                                // keeps its first index, so the cities must be grouped by letter
                                // for jumps to land correctly.
                                letters.clear();
                                for (City city : cities1) {
                                    String letter = city.getC_first_abbreviate();
                                    if (!letters.containsKey(letter)) {
                                        letters.put(letter, position);
                                        customLetters.add(letter);
                                    }
                                    position++;
                                }
                            }
                            quickSideBarView.setLetters(customLetters);
                            adapter.addAll(cities1);
                            recyclerView.setAdapter(adapter);

                            // Both decorations are attached only after the async list arrives.
                            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                            recyclerView.addItemDecoration(headersDecor);
                            DividerDecoration divider = new DividerDecoration(MainActivity.this);
                            recyclerView.addItemDecoration(divider);
                            Logger.e("重新", "重新获取城市");
                        }
                    });

        } else {
            // In-memory path: the same name and letter building as the cache path, run
            // synchronously on the cities field.
            ArrayList<String> customLetters = new ArrayList<>();
            int position = 0;
            city_name_list = new ArrayList<>();
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getC_name() != null) {
                        String city_name = cities.get(i).getC_name();
                        city_name_list.add(city_name);
                    }
                }


                letters.clear();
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
            // Built over city_name_list, so it shows the names gathered just above.
            arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, city_name_list);

            // addItemDecoration stacks decorations, so the isCityLayout flag makes sure the sticky
            // header is added only once across calls on this path.
            if (!isCityLayout) {
                StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                recyclerView.addItemDecoration(headersDecor);
                isCityLayout = true;
            }
            Logger.e("ttte", "已有城市列表");
        }
        // Runs right away; on the cache path this is before the async list has been delivered.
        navigateTo(currLocation);
        SharepreferenceUtil.saveCityStatus(1);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip always shows the touched letter, whether or not any city carries it.
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letters.containsKey(letter)) {
            // A letter with no city does nothing here; otherwise the list jumps to the first city
            // of that letter.
            recyclerView.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        //可以自己加动画效果渐显渐隐
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        //获取POI检索结果
        //获取位置检索结果
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // City-jump mode uses only the first POI; its location is checked for null, but the
            // POI list itself is not.
            if (POI_SEARCH_PARAM == POI_CITY_GO) {
                if (poiResult.getAllPoi().get(0).location != null) {
                    LatLng ll = new LatLng(poiResult.getAllPoi().get(0).location.latitude,
                            poiResult.getAllPoi().get(0).location.longitude);
                    navigateTo(ll);
                    // Resetting the mode here makes later results fill the location list instead
                    // of moving the map again.
                    POI_SEARCH_PARAM = 0;
                    // Called only for role 10 with a positive user id, and only after a successful
                    // city jump.
                    if (SharepreferenceUtil.getRole() == 10&& LoginSharePrenceUtil.getUserId()>0) {
                        initUserJPushTag();
                    }
                }
                return;
            } else {
                // Each POI becomes a LocationContentModel with name as content, address as street,
                // and history marked "now" so it differs from saved history rows.
                search_poi_list = new ArrayList<>();
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() != 0) {
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        String building = poiResult.getAllPoi().get(i).name;
                        String street = poiResult.getAllPoi().get(i).address;
                        LatLng ll = poiResult.getAllPoi().get(i).location;
                        LocationContentModel model = new LocationContentModel();
                        model.setContent(building);
                        model.setStreet(street);
                        model.setHistory("now");
                        model.setLatLng(ll);
                        search_poi_list.add(model);
                    }

                }

            }

        }
        // Also reached for error codes other than NO_ERROR and RESULT_NOT_FOUND; in that case the
        // previous search_poi_list is shown again.
        is_searching_loc = true;
        lv_location.setAdapter(new LocationAdapter(this, search_poi_list));
        // The search city is cleared only while layout_status is 1000, so a search in that state
        // does not carry the city into the next one.
        if (!ABCTextUtils.isTextEmpty(search_city) && layout_status == 1000) {
            search_city = "";
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        //获取Place详情页检索结果
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // A failed leg is not fatal: its straight-line distance is added instead, the leg is
        // counted, and the chain moves on to the next search.
        if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            isBikingRouteDisable = true;
            orderListModel.setDistance(orderListModel.getDistance() + strLineDistance);
            bikingCount++;
            bikingRouteSearch();
        } else {
            List<BikingRouteLine> lines = bikingRouteResult.getRouteLines();
            Logger.e("骑行线路数", "line==" + lines.size());
            // Only the first returned route line is drawn and counted.
            bikingRouteOverlay.setData(lines.get(0));
            bikingRouteOverlay.addToMap();
            if (bikingCount < 1) {
                bikingRouteOverlay.getStartMarker();
            }

            // Duration in seconds becomes whole minutes and distance in meters becomes kilometers;
            // for example 150 s and 2350 m give 2 minutes and 2.35 km.
            int minu = bikingRouteResult.getRouteLines().get(0).getDuration() / 60;
            float distance = bikingRouteResult.getRouteLines().get(0).getDistance() / 1000.0f;
            Logger.e("LOG_DISTANCE骑行", "DISTANCE===" + distance);
            // The first leg, when it succeeds, clears totals left from earlier searches before its
            // own values are added.
            if (bikingCount == 0) {
                orderListModel.setDistance(0.0f);
                orderListModel.setTime_to_arrive(0);
            }
            orderListModel.setDistance(orderListModel.getDistance() + distance);
            String dis = "" + (orderListModel.getDistance() + distance);
            Logger.e("BIKING_DIS", "DIS===" + dis);
            // Both branches give the same sum; for example legs of 2 and 5 minutes leave a total
            // of 7.
            if (orderListModel.getTime_to_arrive() == 0) {
                orderListModel.setTime_to_arrive(minu);
            } else {
                orderListModel.setTime_to_arrive(orderListModel.getTime_to_arrive() + minu);
            }
            // The counter must rise before the next search so that later legs add to the totals
            // rather than reset them.
            bikingCount++;
            bikingRouteSearch();

        }

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // On failure a toast is shown and loading ends; the map and the totals are left
        // untouched.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MainActivity.this, "抱歉，未找到尊贵配送线路信息", Toast.LENGTH_SHORT).show();
            isLoading = false;
            loadingDialog.disMiss();
        } else {
            Logger.e("驾车线路条数：", "****************" + drivingRouteResult.getRouteLines().size());
            List<DrivingRouteLine> drouteLines = drivingRouteResult.getRouteLines();

            // Clearing the map also removes the markers from earlier calls, and addOverLay then
            // draws them again on top of the new route.
            mBaiduMap.clear();
            drivingOverlay.removeFromMap();
            drivingOverlay.setData(drouteLines.get(0));
            drivingOverlay.addToMap();
            drivingOverlay.zoomToSpan();


            addOverLay();


            // Same conversion as in the biking callback, but the values replace the totals instead
            // of adding to them, because one driving route covers the whole order.
            int minu = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;
            float distance = drivingRouteResult.getRouteLines().get(0).getDistance() / 1000.0f;

            Logger.e("LOG_DISTANCE驾车", "DISTANCE===" + distance);
            orderListModel.setDistance(distance);
            orderListModel.setTime_to_arrive(minu);

            // The price view needs both the base price and the user price; if either is missing,
            // the user is asked to reload from the home screen.
            if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(), orderListModel.getTrans_type());
            } else {
                Toast.makeText(this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
            }


            // Loading ends here on a successful driving result.
            isLoading = false;

            loadingDialog.disMiss();
        }
    }

    /**
     * Draws the sending point with icon_mark1 and up to five receiving points with icons a to e in
     * list order. A sixth or later receiver gets no marker, because the switch has no default
     * case.
     */
    private void addOverLay() {
        BitmapDescriptor bits = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark1);
        MarkerOptions optionss = new MarkerOptions()
                .position(orderListModel.getSending_latlng())
                .icon(bits);
        mBaiduMap.addOverlay(optionss);
        for (int i = 0; i < orderListModel.getReceivingContentModel_list().size(); i++) {
            switch (i) {
                case 0:
                    BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                    MarkerOptions options = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit);
                    mBaiduMap.addOverlay(options);
                    break;
                case 1:
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
                    MarkerOptions options1 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit1);
                    mBaiduMap.addOverlay(options1);

                    break;
                case 2:
                    BitmapDescriptor bit2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
                    MarkerOptions options2 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit2);
                    mBaiduMap.addOverlay(options2);
                    break;
                case 3:
                    BitmapDescriptor bit3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
                    MarkerOptions options3 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit3);
                    mBaiduMap.addOverlay(options3);
                    break;
                case 4:
                    BitmapDescriptor bit4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_marke);
                    MarkerOptions options4 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit4);
                    mBaiduMap.addOverlay(options4);

                    break;
            }

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void showError(String message) {
        if (loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading=false;
        }
        if (!ABCTextUtils.isTextEmpty(message)){
            Log.e("MAIN_SHOW_E",message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (message.contains("该城市尚未开通")){
                disabledCity=true;
            }
        }
    }

    @Override
    public void initRiderLocation(UserMainRiderLocationBean userMainRiderLocationBean) {
        if (layout_status==1000){
            mBaiduMap.clear();

            String debugMsg=userMainRiderLocationBean.getDebug();
            if (debugMsg!=null&&debugCount<1){
                showDebugDialog(debugMsg);
                debugCount++;
            }
            /**
             * 版本更新
             */
            if (userMainRiderLocationBean.getUpdate()!=null&&userMainRiderLocationBean.getUpdate().getIs()==2){
                if (!ABCTextUtils.isTextEmpty(userMainRiderLocationBean.getUpdate().getAndroid_url())){
                    layout_status=1008;///避免反复重复使用
                    init_update(userMainRiderLocationBean.getUpdate().getAndroid_url());

                }else {
                    Logger.e("NO_URL","bean.getUpdate().getAndroid_url()==NULL");
                    Toast.makeText(this, "更新安装包加载失败,请到应用宝下载安装闪急送",Toast.LENGTH_SHORT).show();
                }
            }
            mainPresenter.initRiderLocation(userMainRiderLocationBean.getMinLat(), userMainRiderLocationBean.getMaxLat(), userMainRiderLocationBean.getMinLng(), userMainRiderLocationBean.getMaxLng(),
                    userMainRiderLocationBean.getNum(), mBaiduMap);
        }

    }

    @Override
    public void initCityInfo(CityBean cityBean) {
        cities = cityBean.getCity();

        //按照首字母进行排序
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getC_first_abbreviate().compareTo(o2.getC_first_abbreviate());
            }
        });
          mainPresenter.saveCityInfo(cities);
          isCitySaved=true;
          initCityPicker();///初始化城市选择器
    }

    @Override
    public void initGoodInfo(GoodsLabelBean goodsLabelBean) {
        if (goodsLabelBean.getGoods_label() != null&&goodsLabelBean.getGoods_label().size()>0) {///商品标签
            good_flowtaglayout.setVisibility(View.VISIBLE);
            List<String> label_list=new ArrayList<String>();
            List<GoodLabel> labels=new ArrayList<GoodLabel>();
            labels=goodsLabelBean.getGoods_label();///SIZE>0
            for (int i=0;i<labels.size();i++){
                label_list.add(labels.get(i).getL_name());
            }
            showTag();
            initGoodData(label_list);
        }else{
            good_flowtaglayout.setVisibility(View.GONE);
        }
    }

    private void setPriceView(PriceBean.Price price,PriceBean.User userPrice,int type){
        float normalPrice;
        float mi_money=0;

        float start_price=0;
        /**
         * 只有及时有正常订单价格
         */
        if (type==0){

            Logger.e("setPriceView","is not time");
        }else {
            if (type==1){
                start_price=(float)price.getCp_standard_money()/100;
            }else if (type==2){
                start_price=(float)price.getCp_valuable_money()/100;
            }
            /**
             * 分为距离>价格距离； 重量>重量距离
             */
            float dis= (float) orderListModel.getDistance();//原始距离
            int cns_dis=(int)dis;
            if (dis>cns_dis){
                cns_dis++;
                dis=cns_dis;
                orderListModel.setDistance(dis);

            }
            if (dis<=price.getCp_distance()){
                if (orderListModel.getWeight()<=(int)price.getCp_weight()){//重量也在范围内
                    normalPrice=start_price;
                }else {//超出 重量范围
                    int over_weight=orderListModel.getWeight()-(int)price.getCp_weight();
                    normalPrice=start_price+((float)over_weight*price.getCp_each_weight())/100;
                }
                Logger.e("systemHour","测试当前下单小时数是"+orderListModel.getAppoint_hour());
                if (ABCTextUtils.isTextEmpty(orderListModel.getAppointment_type())||orderListModel.getAppointment_type().equals("2")){///及时单
                    int systemHour= TimePickUtil.getSystemHour();
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=systemHour||systemHour <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                        orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());///添满天气
                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }else {///有天气信息

                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }

                }else {///预约
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=orderListModel.getAppoint_hour()||orderListModel.getAppoint_hour() <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                        normalPrice+=(float)price.getWeather()/100;
                    }

                }
            }else {//超出普通距离范围 dis>价格距离
                float over_distance=dis-price.getCp_distance();///超出距离
                BigDecimal bg = new BigDecimal(over_distance);
                float distance=  bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                if (orderListModel.getWeight()<=(int)price.getCp_weight()){//重量也在范围内
                    normalPrice=start_price+((float)distance*price.getCp_each_distance())/100;
                }else {//超出 重量范围
                    int over_weight=orderListModel.getWeight()-(int)price.getCp_weight();
                    normalPrice=start_price+((float)over_weight*price.getCp_each_weight())/100+((float)distance*price.getCp_each_distance())/100;
                }
                Logger.e("systemHour","测试当前下单小时数是"+orderListModel.getAppoint_hour());
                if (ABCTextUtils.isTextEmpty(orderListModel.getAppointment_type())||orderListModel.getAppointment_type().equals("2")){///及时单
                    int systemHour= TimePickUtil.getSystemHour();
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=systemHour||systemHour <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                        orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());///添满天气
                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }else {///有天气信息

                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }

                }else {///预约
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=orderListModel.getAppoint_hour()||orderListModel.getAppoint_hour() <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                        normalPrice+=(float)price.getWeather()/100;
                    }

                }
            }
            /**
             * 小费
             */
            if (orderListModel.getAdd_money()>0){
                normalPrice+=(float)(orderListModel.getAdd_money()/100);
            }

            Logger.e("UL_TYPE",userPrice.getUl_type()+"++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            if (LoginSharePrenceUtil.getUserId()>0){
                if (!ABCTextUtils.isTextEmpty(userPrice.getUl_type())){
                    if (userPrice.getUl_type().equals("1")){//折扣
                        Log.e("Ul_discount()","打折"+userPrice.getUl_discount());
                        mi_money=normalPrice-(userPrice.getUl_discount()*normalPrice)/100;
                        BigDecimal bg = new BigDecimal(mi_money);
                        mi_money=  bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                        Log.e("Ul_discount()","打折优惠"+mi_money);

                        normalPrice=normalPrice-mi_money;///计算优惠后 金额
                    } else if (userPrice.getUl_type().equals("2")){//满减
                        mi_money=(float)userPrice.getUl_decrease()/100;
                        if (normalPrice>mi_money){//条件为normalPrice，理应为裸价格
                            normalPrice=normalPrice-mi_money;
                        }else{
                            normalPrice=0;
                        }
                    }else if (userPrice.getUl_type().equals("0")) {//没有优惠
                        mi_money =  0;
                    }
                }
            }
            orderListModel.setNormal_price(normalPrice);
            if (LoginSharePrenceUtil.getUserId()>0){
                if (!ABCTextUtils.isTextEmpty(orderListModel.getCoupon_type())){///优惠券
                if (orderListModel.getCoupon_type().equals("1")) { ///免单券>≥0
                    if (!ABCTextUtils.isTextEmpty(orderListModel.getUc_id()+"")) {
                        float c_money = orderListModel.getCoupon_money();
                        Logger.e("COUPON_MO", "c_money================" + c_money);
                        if (normalPrice >= c_money) {
                            normalPrice = normalPrice - c_money;
                        } else {
                            normalPrice = 0;
                        }
                        mi_money += c_money;
                    isCouponEnable=true;
                        txt_coupon.setText("优惠券(" + c_money + "元)");
                        Logger.e("COUPON_MO", "mi_money+c_money================" + mi_money);
                    }
                } else {//满减
                    if (normalPrice >= orderListModel.getOver_money()) {
                        float c_money = orderListModel.getCoupon_money();
                        if (normalPrice >= c_money) {
                            normalPrice = normalPrice - c_money;
                        } else {
                            normalPrice = 0;
                        }
                        isCouponEnable=true;
                        mi_money += c_money;
                        txt_coupon.setText("优惠券(" + c_money + "元)");
                    } else {
                        isCouponEnable=false;
                        Toast.makeText(this, "未达到满减金额，无法使用优惠券", Toast.LENGTH_SHORT).show();
                        txt_coupon.setText("优惠券");
                    }
                }
            }else {
                isCouponEnable=false;
                }
        }else {
                isCouponEnable=false;
            }

            Logger.e("COUPON_MO","优惠券价格是+-+-+-+-"+mi_money);
            if (normalPrice==0){
                normalPrice=0.1f;
            }

            BigDecimal bg = new BigDecimal(normalPrice);
            normalPrice=  bg.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
            if (type==1){
                txt_normal_price.setText(normalPrice + "元");
                orderListModel.setOrder_price(""+normalPrice);
                if (mi_money>0){
                    txt_normal_discut.setText("优惠" + mi_money + "元");
                }else {
                    txt_normal_discut.setText("暂无优惠");
                }
                txt_respected_price.setText("点击查看价格");
                txt_respected_discut.setText("暂无优惠");
            } else {
                txt_respected_price.setText(normalPrice + "元");
                orderListModel.setOrder_price(""+normalPrice);
                if (mi_money>0){
                    txt_respected_discut.setText("优惠" + mi_money + "元");
                }else {
                    txt_respected_discut.setText("暂无优惠");
                }
                txt_normal_price.setText("点击查看价格");
                txt_normal_discut.setText("暂无优惠");

            }
        }
    }

    @Override
    public void initPriceInfo(PriceBean priceBean) {
        if (priceBean.getPrice()==null||priceBean.getPrice().getCp_status()==1){///没开通
            disabledCity=true;
            Toast.makeText(this, "您所选的城市暂未开通，请重新选择", Toast.LENGTH_LONG).show();

        }else {
            orderListModel.setPrice(priceBean.getPrice());
            orderListModel.setUserPrice(priceBean.getUser());
            PriceBean.Price price=priceBean.getPrice();
            PriceBean.User userPrice=priceBean.getUser();
            setPriceView(price,userPrice,orderListModel.getTrans_type());
        }
        isLoading=false;
        loadingDialog.disMiss();
    }

    @Override
    public void initCodeInfo(CodeBean codeBean) {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        pinCode=codeBean.getCode();
        if (loginPop!=null){
            loginPop.init_count();
        }
        isLoading=false;
        loadingDialog.disMiss();
    }

    @Override
    public void OnloginSuccess(UserBean userBean) {
        isLoading=false;
        loadingDialog.disMiss();
        if (userBean!=null){
            Logger.e("ONLOGINSUCCESS",userBean.toString());
            Toast.makeText(this, "登录成功 ！", Toast.LENGTH_SHORT).show();
            User user=userBean.getUser();
            txt_account_drawer.setText(userBean.getUser().getU_phone());
            LoginSharePrenceUtil.saveLoginUserInfo(user);
            LoginSharePrenceUtil.saveUserId(Integer.parseInt(user.getU_id()));
            SharepreferenceUtil.saveUserRole(1);
            SharepreferenceUtil.saveRole(10); //保存用户登录角色 userRole
            SharepreferenceUtil.saveUserSECRETE(this, user.getU_secret());
            LoginSharePrenceUtil.saveUserAlia(user.getU_nick_name());
            LoginSharePrenceUtil.saveUserPhone(user.getU_phone());
            initUserJPushTag();
            ArrayList<CouponMain> coupons=new ArrayList<CouponMain>();
            /**
             * 城市优惠券
             */
            if (userBean.getCity_coupon()!=null&&userBean.getCity_coupon().size()>0){
                for (int i=0;i<userBean.getCity_coupon().size();i++){
                    CouponMain coupon=new CouponMain(userBean.getCity_coupon().get(i).getCt_start_time(),userBean.getCity_coupon().get(i).getCt_id(),userBean.getCity_coupon().get(i).getCt_end_time(),
                            userBean.getCity_coupon().get(i).getCt_money(),null);
                    coupons.add(coupon);
                }

            }
            if (userBean.getRegister_coupons()!=null&&userBean.getRegister_coupons().size()>0){
                for (int i=0;i<userBean.getRegister_coupons().size();i++){
                    CouponMain couponR=new CouponMain(userBean.getRegister_coupons().get(i).getCt_start_time(),userBean.getRegister_coupons().get(i).getCt_id(),userBean.getRegister_coupons().get(i).getCt_end_time(),
                            userBean.getRegister_coupons().get(i).getCt_money(),null);

                    coupons.add(couponR);
                }
            }
            if (coupons.size()>0){
                CouponPop couponPop=new CouponPop(MainActivity.this,rl_main,coupons);
                couponPop.show_pop();
            }
        }

        if (isCommitOrderLogin){
            TreeMap<String,String> treeMap=new TreeMap<String,String>();
            treeMap.put("u_id",userBean.getUser().getU_id());
            treeMap.put("c_id",userBean.getUser().getC_id());
            mainPresenter.getCityPrice(treeMap);
        }
        loginPop.dismiss_pop();
        if (layout_status==1000){
            navigateTo(currLocation);
        }

    }

    @Override
    public void OnOrderCreate(OrderResultInfo info) {
        isLoading = false;
        loadingDialog.disMiss();
        String code = info.getOrder().getCode();
        orderCode = code;
        Toast.makeText(MainActivity.this, "订单创建完成", Toast.LENGTH_SHORT).show();

        moneyPay = Float.parseFloat(info.getPrice().getTotal()) / 100 + "";
        Logger.e("TOTAL", moneyPay);
        distancePay = orderListModel.getDistance() + "";
        weightPay = orderListModel.getWeight() + "";
        TreeMap<String, String> treeMap = new TreeMap<>();
        String u_id = LoginSharePrenceUtil.getUserId() + "";
        treeMap.put("u_id", u_id);
        Logger.e("uid", u_id);


        HashMap<String, String> map = SignUtil.makeSignString(MainActivity.this, treeMap, "User.Wallet");
        mainPresenter.getUserWalletInfo(u_id, map.get("signString"), map.get("timestamp"));

        receiving_loc_list.clear();
        mainAdapter.notifyDataSetChanged();
        sending_phone_num = "";
        txt_curr_location_floor_main.setText("");
        txt_curr_location_phone_main.setText("");
        et_input_good_type.setText("");
        txt_se_name_main.setText("");
        et_good_info_remark_content.setText("");
        if (good_tag_adapter != null) {
            good_flowtaglayout.clearAllOption();
        }
        ll_choose_loc_main.setVisibility(View.VISIBLE);
        txt_add_price_commit.setText("加价");
        txt_order_time_commit.setText("现在");
        int start_weight = (int) orderListModel.getPrice().getCp_weight();
        txt_weight_commit.setText("< " + start_weight + "kg");
        orderListModel = new OrderListModel();
        rl_commit_order.setVisibility(View.INVISIBLE);
        rl_main.setVisibility(View.VISIBLE);
        img_sending.setVisibility(View.VISIBLE);
        ll_time_to_arrive.setVisibility(View.VISIBLE);
        ll_floor_and_phone.setVisibility(View.GONE);
        layout_status = 1000;
        navigateTo(currLocation);
        txt_curr_location_main.setText(orderListModel.getSending_loc_name());
        mBaiduMap.clear();
    }

    @Override
    public void OngetUserWallet(UserWalletBean bean) {
        Logger.e("money", "钱包回调。。。");
        float money = Float.parseFloat(bean.getMoney()) / 100;
        Logger.e("money", money + "钱包回调。。。");
        payTypePop = new PayTypePop(MainActivity.this, PayTypeListener, ll_pink, "" + money, moneyPay, distancePay, weightPay);

        payTypePop.show_pop();
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void OnUserAccountPaySucess(AccountPayResultInfo info) {

        Logger.e("ORDER", info.getOrder());
        payTypePop.dismiss_pop();
        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
        payTypePop.dismiss_pop();
        rl_commit_order.setVisibility(View.INVISIBLE);
        rl_main.setVisibility(View.VISIBLE);
        layout_status = 1000;
        img_sending.setVisibility(View.VISIBLE);
        ll_time_to_arrive.setVisibility(View.VISIBLE);
        txt_normal_discut.setText("暂无优惠");
        txt_respected_discut.setText("暂无优惠");
        Intent intent = new Intent(MainActivity.this, UserMyOrderListActivity.class);
        mBaiduMap.clear();
        if (!ABCTextUtils.isTextEmpty(c_id)) {
            intent.putExtra("c_id", c_id);
        }
        startActivity(intent);
    }

    @Override
    public void initAliPayInfo(AliPayBean bean) {
        Logger.e("aliPayBean", bean.getAli());
        final String content = bean.getAli();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MainActivity.this);
                Logger.e("test", content);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(content, true);
                Logger.e("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void initWXPayInfo(final WXPayBean bean) {
        if (!EventListener.getInstance().isRegistered()) {
            MainThreadBus.getInstance().register(this);
            EventListener.getInstance().setIsRegistered(true);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getWechat().getAppid(), true);
        api.registerApp(bean.getWechat().getAppid());
        String temp_time = (System.currentTimeMillis() / 1000) + "";
        boolean isPaySupported = true;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MainActivity.this, "没有安装微信，无法支付", Toast.LENGTH_SHORT).show();
        } else {
            // minimum WeChat API level that supports payment
            isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                Toast.makeText(MainActivity.this, "手机不支持微信支付", Toast.LENGTH_SHORT).show();
            } else {
                String pay_sign = WxUtils.create_paysign(bean.getWechat().getAppid(), bean.getWechat().getNonce_str(), "Sign=WXPay", bean.getWechat().getMch_id(), bean.getWechat().getPrepay_id(), temp_time);
                Logger.e("test", pay_sign);
                Logger.e("test", bean.getWechat().getAppid());
                PayReq req = new PayReq();
                req.appId = bean.getWechat().getAppid();
                req.partnerId = bean.getWechat().getMch_id();
                req.prepayId = bean.getWechat().getPrepay_id();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getWechat().getNonce_str();
                req.timeStamp = temp_time;
                req.sign = pay_sign;
                api.sendReq(req);
            }
        }
    }

    @Override
    public void initUserIndex(UserMainIndexBean bean) {
        if (layout_status == 1000) {
            Logger.e("USERINDEX", "USERINDEX");
            mBaiduMap.clear();
            Logger.e("USER_id", LoginSharePrenceUtil.getUserId() + "用户ID");
            String debug = bean.getDebug();
            if (debug != null & debugCount < 1) {
                showDebugDialog(debug);
                debugCount++;
            }
            if (bean.getCity_coupon() != null && bean.getCity_coupon().size() > 0) {
                Logger.e("COUPON", "优惠券显示前");
                Logger.e("COUPON_SIZE", bean.getCity_coupon().size() + "优惠券数量");
                CouponPop couponPop = new CouponPop(MainActivity.this, rl_main, bean.getCity_coupon());
                Logger.e("COUPON", "优惠券弹窗初始化");
                couponPop.show_pop();
                Logger.e("COUPON", "优惠券弹窗显示");
            } else {
                Logger.e("COUPON_SIZE", (bean.getCity_coupon() == null ? 0 : bean.getCity_coupon().size()) + "优惠券数量");
            }
            if (bean.getUpdate() != null) {
                if (bean.getUpdate().getIs() == 2) {
                    if (!ABCTextUtils.isTextEmpty(bean.getUpdate().getAndroid_url())) {
                        Logger.e("url", bean.getUpdate().getAndroid_url());
                        layout_status = 1008;
                        init_update(bean.getUpdate().getAndroid_url());
                    } else {
                        Logger.e("NO_URL", "bean.getUpdate().getAndroid_url()==NULL");
                        Toast.makeText(MainActivity.this, "更新安装包加载失败,请到应用宝下载安装闪急送", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Logger.e("UPDATE", "UPDATE==NULL");
            }
            mainPresenter.initRiderLocation(bean.getMinLat(), bean.getMaxLat(), bean.getMinLng(), bean.getMaxLng(), bean.getNum(), mBaiduMap);
        }
    }

    @Subscribe
    public void getErrCode(WxBusEvent data) {
        if (data.getErrCode() == 0) {
            Toast.makeText(MainActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
            Logger.e("WX回调", "首页付款成功");
            // A payment started from the wallet or order list also lands here, with no home popup.
            if (payTypePop != null) payTypePop.dismiss_pop();
            rl_commit_order.setVisibility(View.INVISIBLE);
            rl_main.setVisibility(View.VISIBLE);
            layout_status = 1000;
            img_sending.setVisibility(View.VISIBLE);
            ll_time_to_arrive.setVisibility(View.VISIBLE);
            txt_normal_discut.setText("暂无优惠");
            txt_respected_discut.setText("暂无优惠");

            if (isInMainActivity) {
                Intent intent = new Intent(MainActivity.this, UserMyOrderListActivity.class);
                if (!ABCTextUtils.isTextEmpty(c_id)) {
                    intent.putExtra("c_id", c_id);
                }
                mBaiduMap.clear();
                startActivity(intent);
            }

        } else {
            Logger.e("首页WX回调", "首页" + data.getErrCode() + "错误码");
        }
    }

    public void onInitPresenters() {
        mainPresenter = new UUserMainPresenter();
        mainPresenter.init(this);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        //可选，是否需要地址信息，默认为不需要，即参数为false如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        option.setIsNeedAddress(true);
        //是否打开gps
        option.setOpenGps(true);
        option.setScanSpan(60000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
    }

    private void requestLocation() {
        mLocationClient.start();
    }

    private void navigateTo(BDLocation location) {
        if (location == null) {
            Logger.e("sstycx", "tm location==null");
        } else {
            Logger.e("NAVI", "lat==" + location.getLatitude() + "lng" + location.getLongitude());
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            reverseLat(ll);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            Logger.e("NAVIGE", "show_map ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_white.setVisibility(View.GONE);
                    mMapView.setVisibility(View.VISIBLE);
                    Logger.e("NAVIGE", "SHOW_MAP_SUCCESS ");
                }
            });
            if (isCitySaved) {
                if (ABCTextUtils.isTextEmpty(c_id) && !ABCTextUtils.isTextEmpty(str_curr_city)) {
                    c_id = mainPresenter.getCityId(str_curr_city) + "";
                }
                String longtitude = location.getLongitude() + "";
                String latitude = location.getLatitude() + "";
                if (layout_status == 1000) {
                    if (!ABCTextUtils.isTextEmpty(c_id) && Integer.parseInt(c_id) > 0) {
                        if (LoginSharePrenceUtil.getUserId() > 0) {
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("u_id", LoginSharePrenceUtil.getUserId() + "");
                            treeMap.put("c_id", c_id);
                            treeMap.put("longtitude", longtitude);
                            treeMap.put("latitude", latitude);
                            treeMap.put("sign", SignUtil.makeSignString(MainActivity.this, treeMap, "User.Index").get("signString"));

                            Logger.e("MAIN", "USERMAININDEX");
                            mainPresenter.getUserMainIndex(treeMap);
                        } else {
                            mainPresenter.getRiderLocation(latitude, longtitude);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "定位当前城市失败，请手动选择城市", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    private void navigateTo(LatLng ll) {
        if (!ABCTextUtils.isTextEmpty(c_id) && Integer.parseInt(c_id) > 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            String latitude = ll.latitude + "";
            String longtitude = ll.longitude + "";
            if (LoginSharePrenceUtil.getUserId() > 0) {
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("u_id", LoginSharePrenceUtil.getUserId() + "");
                treeMap.put("c_id", c_id);
                treeMap.put("longtitude", longtitude);
                treeMap.put("latitude", latitude);
                treeMap.put("sign", SignUtil.makeSignString(MainActivity.this, treeMap, "User.Index").get("signString"));
                mainPresenter.getUserMainIndex(treeMap);
                Logger.e("MAIN", "USERMAININDEX");
            } else {
                mainPresenter.getRiderLocation(latitude, longtitude);
            }
        } else {
            Toast.makeText(MainActivity.this, "百度地图定位城市失败,请检查网络和定位功能是否开启", Toast.LENGTH_SHORT).show();
        }

    }

    private void searchPoi(String city, String key) {

        if (mPoiSearch != null) mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        PoiCitySearchOption poiCity = new PoiCitySearchOption();
        poiCity.keyword(key)
                .city(city);
        mPoiSearch.searchInCity(poiCity);
    }

    private void initListener() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (layout_status == 1000) {
                    updateMapState(mapStatus);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
    }

    /*
     * Drives the map home screen. Each map-status change goes through updateMapState, which syncs the
     * city, reverse-geocodes the map centre into the location label and a list of up to ten nearby
     * POIs, and asks the presenter for index data or nearby riders. The orientation sensor keeps the
     * direction of the my-location marker current. Two route builders draw an order's path:
     * drivingRouteSearch issues one driving search through every receiving stop. bikingRouteSearch
     * plans one leg per call, with bikingCount choosing the leg. The MapView lifecycle is forwarded
     * from onResume, onPause and onDestroy, and the location client is stopped on destroy.
     *
     * The activity registers itself as the route-plan result listener on every RoutePlanSearch it
     * creates, so route results arrive through this instance.
     */

    /**
     * Handles a new map status. It keeps the current city in step, resolves the centre's address,
     * and when layout_status is 1000 loads either the user's index data or nearby riders for the
     * centre.
     */
    private void updateMapState(MapStatus status) {
        // 同步当前城市
        if (!ABCTextUtils.isTextEmpty(str_curr_city) && !ABCTextUtils.isTextEmpty(search_city) && !str_curr_city.equals(search_city)) {
            // Adopts the located city only when both names are non-empty and differ.
            str_curr_city = search_city;

        }

        LatLng mCenterLatLng = status.target;

        // A negative latitude or longitude is treated as a failed fix: the user sees a toast and
        // nothing is requested.
        if (mCenterLatLng.latitude < 0.00 || mCenterLatLng.longitude < 0.00) {
            Toast.makeText(MainActivity.this, "百度地图定位当前位置信息失败,请检查网络或定位功能", Toast.LENGTH_SHORT).show();
        } else if (!ABCTextUtils.isTextEmpty(c_id) && Integer.parseInt(c_id) > 0) {
            // 反查地址
            if (isJumpToSending) {
                // One-shot path: the chosen address is shown as is, and the flag is cleared so the
                // next status change geocodes again.
                txt_curr_location_main.setText(str_choosen_location);
                Logger.e("str_choosen_location",str_choosen_location);
                isJumpToSending =false;
            } else {
                Logger.e("updateMapState", "reverseLat789789789");
                reverseLat(mCenterLatLng);
            }

            // 请求当前页面数据
            if (layout_status == 1000) {
                // Coordinates are sent as decimal strings built by concatenation.
                String latitude = "" + status.target.latitude;
                String longtitude = "" + status.target.longitude;

                // User ids above 1 get the signed index request; any other id falls through to the
                // nearby-rider query.
                if (LoginSharePrenceUtil.getUserId() > 1) {
                    // A TreeMap keeps the keys in sorted order. The signature is computed over
                    // u_id, c_id, longtitude and latitude first, and only then stored under
                    // "sign", so the sign never covers itself.
                    TreeMap<String, String> treeMap = new TreeMap<String, String>();
                    treeMap.put("u_id", "" + LoginSharePrenceUtil.getUserId());
                    treeMap.put("c_id", c_id);
                    treeMap.put("longtitude", longtitude);
                    treeMap.put("latitude", latitude);
                    Map<String, String> resMap = SignUtil.makeSignString(MainActivity.this, treeMap, "User.Index");
                    treeMap.put("sign", resMap.get("signString"));

                    is_searching_loc = false;

                    // Clears earlier search picks so the index results replace them.
                    if (search_poi_list != null && search_poi_list.size() > 0) {
                        search_poi_list.clear();
                    }

                    mainPresenter.getUserMainIndex(treeMap);

                } else {
                    mainPresenter.getRiderLocation(latitude, longtitude);// 附近的骑士
                }
            }
        } else {
            // Reached when c_id is empty or not above zero.
            Toast.makeText(MainActivity.this, "定位当前城市失败，请手动选择城市", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 反地理编码
     */
    private void reverseLat(LatLng mCenterLatLng) {
        // Consumes the one-shot skip. When it is not set, the centre is stored as the order's
        // sending point and a reverse geocode starts.
        if (isSePlanted) {
            isSePlanted = false;
        } else {
            currLatlng = mCenterLatLng;
            // The order's sending location always follows the last geocoded centre, and the route
            // searches start from it.
            orderListModel.setSending_latlng(mCenterLatLng);

            // A new GeoCoder is created per call and given its own anonymous listener.
            final GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult arg0) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

                    if (isReadytoReverse) {
                        String cityStr, strAddress, strPoiName;
                        // A fresh list replaces poi_list on every accepted result, so an empty
                        // result leaves an empty list rather than stale entries.
                        poi_list = new ArrayList<LocationContentModel>();
                        // 反查地址
                        if (arg0.getPoiList() == null || arg0.getPoiList().size() == 0) {
                            // With no POIs the label is cleared and no city change is attempted.
                            cityStr = "";
                            strAddress = "";
                            strPoiName = "";
                        } else {
                            // The city comes from the first POI only.
                            cityStr = arg0.getPoiList().get(0).city;
                            // 保存并且显示当前城市
                            if (!ABCTextUtils.isTextEmpty(str_curr_city) && !ABCTextUtils.isTextEmpty(cityStr) && !str_curr_city.equals(cityStr)) {
                                str_curr_city = cityStr;
                                txt_title_city.setText(cityStr);
                                disabledCity = false;
                                c_id = "" + mainPresenter.getCityId(str_curr_city);
                            }

                            strAddress = arg0.getAddress();
                            strPoiName = arg0.getPoiList().get(0).name;

                            int count = arg0.getPoiList().size();
                            // At most ten entries are kept: 25 POIs give 10 list items, and 4 give
                            // 4.
                            if (count > 10) {
                                // 只获取10个附近地址
                                count = 10;
                            }

                            for (int i = 0; i < count; i++) {
                                String mpoi_name = arg0.getPoiList().get(i).name;
                                String street = arg0.getPoiList().get(i).address;

                                LocationContentModel locationContentModel = new LocationContentModel();
                                // Each entry is tagged "now", carrying the POI name, its
                                // coordinates and its street address.
                                locationContentModel.setHistory("now");
                                locationContentModel.setContent(mpoi_name);
                                locationContentModel.setLatLng(arg0.getPoiList().get(i).location);
                                locationContentModel.setStreet(street);
                                poi_list.add(locationContentModel);
                            }
                        }

                        // Shows the first POI's name, or an empty label when there were none.
                        txt_curr_location_main.setText(strPoiName);
                    }
                    mSearch.destroy();
                }
            });

            // The listener is attached before the request is issued, so the result cannot be
            // missed.
            ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
            mReverseGeoCodeOption.location(mCenterLatLng);
            mSearch.reverseGeoCode(mReverseGeoCodeOption);
        }
    }

    protected void onStop() {

        // Cleared on stop and set again in onResume.
        isInMainActivity =false;


        super.onStop();
    }

    protected void onDestroy() {
        if (EventListener.getInstance().isRegistered()) {
            try {
                MainThreadBus.getInstance().unregister(this);
                EventListener.getInstance().setIsRegistered(false);
            } catch (IllegalArgumentException e) {
                // The registration belongs to another screen, whose flag stays set.
            }
        }
        if (mPoiSearch != null) mPoiSearch.destroy();
        if (routePlanSearch != null) routePlanSearch.destroy();
        // 退出时销毁定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The map is destroyed after the location layer is disabled; the field is then nulled, so
        // later map calls would fail.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        isInMainActivity = true;

        // The MapView must be resumed together with the activity for the map to render.
        mMapView.onResume();

        // The notification manager and builder are recreated on every resume.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);

        // 注册监听函数
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

        // The stored role is rewritten on each resume: a user role of 1 becomes 10, and anything
        // else becomes 0.
        if (SharepreferenceUtil.getUserRole() ==1){
            SharepreferenceUtil.saveRole(10);
        }else {
            SharepreferenceUtil.saveRole(0);
        }

        // A 5-second countdown that ticks every second. Ticks are ignored, and only the finish
        // sets isReadyToRider. Each resume starts another timer.
        CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isReadyToRider =true;
            }
        };
        timer.start();


    }

    /**
     * Map taps are ignored.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled.
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, DATA_X is the azimuth in degrees, clockwise from 0 to 360.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The marker is redrawn only when the heading moves more than one degree from the last
        // event. For example, 90.4 then 91.0 differs by 0.6, so there is no redraw. Because lastX
        // is overwritten on every event, slow turns below that step never redraw.
        if (Math.abs(x - lastX) > 1.0) {
            // The cast truncates, so 91.7 becomes 91.
            mCurrentDirection = (int) x;

            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat).longitude(mCurrentLon).build();
            // The latest stored latitude, longitude and accuracy are reused, and only the
            // direction changes here.
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    protected void onPause() {
        // Pauses the MapView in step with the activity.
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
        mSensorManager.unregisterListener(this);

    }

    /**
     * 驾车路径搜索
     */
    private void drivingRouteSearch() {
        // Creates a new search object each time, with this activity as the listener that receives
        // the driving result.
        if (routePlanSearch != null) routePlanSearch.destroy();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        drivingOverlay = new MyDrivingRouteOverlay(mBaiduMap);

        // Starts from the sending point written by reverseLat.
        PlanNode fromPlanNode = PlanNode.withLocation(orderListModel.getSending_latlng());

        int receiving_count = orderListModel.getReceivingContentModel_list().size();
        // The last receiving stop is the destination. The list must not be empty, because index -1
        // throws.
        PlanNode toPlanNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(receiving_count - 1).getLatLng());

        planNodes = new ArrayList<>();

        // Every receiving stop, including the last one, is added as a pass-by node.
        for (int i = 0; i < orderListModel.getReceivingContentModel_list().size(); i++) {
            PlanNode planNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(i).getLatLng());

            planNodes.add(planNode);
        }

        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(fromPlanNode).passBy(planNodes).to(toPlanNode));

        // The loading dialog stays up until the route result is handled.
        isLoading = true;
        loadingDialog.show();

    }

    /**
     * 骑行路径搜索，按收件地址逐段检索
     */
    private void bikingRouteSearch() {
        // Plans one biking leg per call, using bikingCount as the leg index, and ends the sequence
        // once every stop has been visited.
        boolean isFinish = false;

        if (orderListModel != null) {
            int receiving_count = orderListModel.getReceivingContentModel_list().size();
            // Marks the final leg. With 3 stops, bikingCount 2 sets isFinish.
            if (bikingCount == receiving_count - 1) {
                isFinish = true;
            }
        } else {
            // Does nothing without an order.
            return;
        }

        if (routePlanSearch != null) routePlanSearch.destroy();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // The overlay receives the leg index and the finish flag, so each leg is drawn as its own
        // part of the route.
        bikingRouteOverlay = new BikingRouteOverlay(mBaiduMap, bikingCount, isFinish);

        Logger.e("ss", "BIKE COUNT" + bikingCount);

        // When the count equals the number of stops, the sequence is complete: the counter resets,
        // pricing is shown if available, and the dialog closes without a new search.
        if (bikingCount == orderListModel.getReceivingContentModel_list().size()) {
            Logger.e("Ss", "骑行导航线路次数到了" + orderListModel.getReceivingContentModel_list().size());
            bikingCount = 0;

            // Only a positive trans_type shows prices. Both prices must be non-null, or a reload
            // toast appears instead.
            if (orderListModel.getTrans_type() > 0) {

                if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                    setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(), orderListModel.getTrans_type());
                } else {
                    Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                }

            }
            isLoading = false;
            loadingDialog.disMiss();
            return;
        }

        // Leg 0 runs from the sending point to the first receiving stop.
        if (bikingCount == 0) {
            // 骑行路线规划发起检索

            PlanNode fromPlanNode = PlanNode.withLocation(orderListModel.getSending_latlng());

            PlanNode toPlanNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(0).getLatLng());
            routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(fromPlanNode).to(toPlanNode));

            double tempDistance = (double) DistanceUtil.getDistance(fromPlanNode.getLocation(), toPlanNode.getLocation());
            // Road distance is approximated as 1.2 times the straight line. For example, 1000 m
            // gives 1.2 km.
            strLineDistance = ((float) tempDistance) * 1.2f / 1000;

            return;
        }

        switch (bikingCount) {
            case 0:
                //  骑行路线规划发起检索
                PlanNode fromPlanNode = PlanNode.withLocation(orderListModel.getSending_latlng());

                PlanNode toPlanNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(0).getLatLng());
                routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(fromPlanNode).to(toPlanNode));

                double tempDistance = (double) DistanceUtil.getDistance(fromPlanNode.getLocation(), toPlanNode.getLocation());
                strLineDistance = ((float) tempDistance) * 1.2f / 1000;

                break;

            case 1:
                // The stops are compared by exact latitude and longitude equality. If stops 0 and
                // 1 coincide, no search runs: marker b is placed, the count moves on, and the
                // method recurses to the next leg.
                if (orderListModel.getReceivingContentModel_list().get(0).getLatLng().latitude == orderListModel.getReceivingContentModel_list()
                        .get(1).getLatLng().latitude
                        && orderListModel.getReceivingContentModel_list().get(0).getLatLng().longitude == orderListModel.getReceivingContentModel_list()
                        .get(1).getLatLng().longitude) {
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
                    MarkerOptions options1 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list()
                            .get(1).getLatLng()).icon(bit1);
                    mBaiduMap.addOverlay(options1);
                    bikingCount++;
                    // The recursive call may itself reach the completion branch if this was the
                    // last stop.
                    bikingRouteSearch();
                } else {
                    // Otherwise the leg runs from receiving stop 0 to stop 1.
                    PlanNode fromNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(0).getLatLng());
                    PlanNode toNode = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(1).getLatLng());
                    // 第一位取件地址到第2位
                    routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(fromNode).to(toNode));

                    double tempDistance2 = (double) DistanceUtil.getDistance(fromNode.getLocation(), toNode.getLocation());
                    strLineDistance = ((float) tempDistance2) * 1.2f / 1000;

                }
                break;
            case 2:
                // Same rule for stops 1 and 2. A coincident pair gets marker c and is skipped.
                if (orderListModel.getReceivingContentModel_list().get(1).getLatLng().latitude == orderListModel.getReceivingContentModel_list()
                        .get(2).getLatLng().latitude
                        && orderListModel.getReceivingContentModel_list().get(1).getLatLng().longitude == orderListModel.getReceivingContentModel_list()
                        .get(2).getLatLng().longitude) {
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
                    MarkerOptions options1 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list()
                            .get(2).getLatLng()).icon(bit1);
                    mBaiduMap.addOverlay(options1);
                    bikingCount++;
                    bikingRouteSearch();
                } else {
                    PlanNode formNode2 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(1).getLatLng());
                    PlanNode toNode2 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(2).getLatLng());
                    routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(formNode2).to(toNode2));

                    double tempDistance3 = (double) DistanceUtil.getDistance(formNode2.getLocation(), toNode2.getLocation());
                    strLineDistance = ((float) tempDistance3) * 1.2f / 1000;
                }
                break;
            case 3:

                // Same rule for stops 2 and 3, with marker d.
                if (orderListModel.getReceivingContentModel_list().get(2).getLatLng().latitude == orderListModel.getReceivingContentModel_list()
                        .get(3).getLatLng().latitude
                        && orderListModel.getReceivingContentModel_list().get(2).getLatLng().longitude == orderListModel.getReceivingContentModel_list()
                        .get(3).getLatLng().longitude) {
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
                    MarkerOptions options1 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list()
                            .get(3).getLatLng()).icon(bit1);
                    mBaiduMap.addOverlay(options1);
                    bikingCount++;
                    bikingRouteSearch();
                } else {
                    PlanNode formNode3 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(2).getLatLng());
                    PlanNode toNode3 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(3).getLatLng());
                    routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(formNode3).to(toNode3));

                    double tempDistance4 = (double) DistanceUtil.getDistance(formNode3.getLocation(), toNode3.getLocation());
                    strLineDistance = ((float) tempDistance4) * 1.2f / 1000;
                }
                break;
            case 4:
                // Same rule for stops 3 and 4, with marker e.
                if (orderListModel.getReceivingContentModel_list().get(3).getLatLng().latitude == orderListModel.getReceivingContentModel_list()
                        .get(4).getLatLng().latitude
                        && orderListModel.getReceivingContentModel_list().get(3).getLatLng().longitude == orderListModel.getReceivingContentModel_list()
                        .get(4).getLatLng().longitude) {
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_marke);
                    MarkerOptions options1 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list()
                            .get(4).getLatLng()).icon(bit1);
                    mBaiduMap.addOverlay(options1);
                    bikingCount++;
                    bikingRouteSearch();
                } else {
                    PlanNode formNode4 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(3).getLatLng());
                    PlanNode toNode4 = PlanNode.withLocation(orderListModel.getReceivingContentModel_list().get(4).getLatLng());
                    routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(formNode4).to(toNode4));
                    double tempDistance5 = (double) DistanceUtil.getDistance(formNode4.getLocation(), toNode4.getLocation());
                    strLineDistance = ((float) tempDistance5) * 1.2f / 1000;
                }
                break;
        }
    }

    /*
     * Order screen that gathers order options (estimated weight, extra charge and pickup time) through
     * bottom pickers. Each picker writes its choice into the shared orderListModel and then calls
     * setPriceView to redraw the price. The back key walks back through the panel states held in
     * layout_status. At the top level, a second press within two seconds unregisters from the Otto bus
     * and exits. The screen also registers a JPush alias and tags for the logged-in user's city,
     * retries until that works, and clears them when a UserDropLogin event arrives on the bus.
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back presses act and are reported as handled; other keys go to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (layout_status) {
                case 1000:
                    // Example: a press at t stores t; a press at t+1500 ms goes to the exit
                    // branch; a press at t+2500 ms shows the toast again and restarts the window.
                    if (System.currentTimeMillis() - first_time > 2000) {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
                        first_time = System.currentTimeMillis();
                    } else {
                        // Unregisters only when the flag says registered, then clears the flag so
                        // it stays in step with the bus before System.exit ends the process.
                        if (EventListener.getInstance().isRegistered()) {
                            MainThreadBus.getInstance().unregister(this);
                            EventListener.getInstance().setIsRegistered(false);
                            Logger.e("setIsRegistered", "setIsRegistered(true)");
                        }
                        System.exit(0);
                    }
                    break;
                // States 1001 and 1002 both return from rl_sending_location to the main screen.
                case 1001:
                    backToMain(rl_sending_location);
                    break;
                case 1002:
                    backToMain(rl_sending_location);
                    break;
                case 1003:
                    cityChooseBack(ll_city_layout);
                    break;
                case 1004:
                    goodInfoBack(rl_good_info);
                    break;
                case 1005:
                    backToGoodInfo(rl_commit_order);
                    break;
                case 1006:
                    closeRoleChange(ll_change_role);
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义的条件选择器
     * <p>
     * 功能：预估物品重量
     */
    public void initAddWeightPicker() {
        weight_list.clear();
        pvCustomOptions = new MyOptionsPickerView.Builder(this, new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = weight_list.get(options1).getPickerViewText();
                float con_price = weight_list.get(options1).getContinue_delivery_price();
                txt_weight_commit.setText(tx + " kg");
                // Only the index 0 label begins with "<" and cannot be parsed, so the weight falls
                // back to cp_weight.
                if (tx.contains("<")) {
                    int start_weight = (int) orderListModel.getPrice().getCp_weight();
                    orderListModel.setWeight(start_weight);
                    // The price can only be redrawn when both the price and the user price are
                    // loaded; otherwise a toast asks the user to reload from the home page.
                    if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                        setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type());
                    } else {
                        Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The other labels are plain integers, for example "7" gives weight 7.
                    orderListModel.setWeight(Integer.parseInt(tx));
                    if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                        setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type());
                    } else {
                        Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                    }
                }
                // The continued-weight fee is shown only for entries after the first.
                if (tv_show_option != null && options1 > 0) {
                    tv_show_option.setText("续重费 " + con_price + "元");
                } else {
                    tv_show_option.setText("续重费 0元");
                }


            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tv_show_option = (TextView) v.findViewById(R.id.tv_show_option);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FastClickUtils drops repeated taps; returnData fires onOptionsSelect
                        // before the dialog is dismissed.
                        if (!FastClickUtils.isFastClick()) {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        }
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.isFastClick()) {
                            pvCustomOptions.dismiss();
                        }
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // The picker is shown before weight_list is filled; setPicker below supplies the data and
        // resets the selection to the first entry.
        pvCustomOptions.setSelectOptions(0);
        pvCustomOptions.show();


        // getPrice() is used here without a null check, so the price must be loaded before this
        // picker opens.
        int start_weight = (int) orderListModel.getPrice().getCp_weight();

        weight_list.add(new WeightBean(0, "<" + start_weight, 0.0F));


        // Adds 1000 entries labelled start+1 to start+1000.
        for (int i = 0; i < 1000; i++) {

            int cur_weight = (i + 1) + start_weight;
            // Example: cp_weight 5 and cp_each_weight 250 give each_add 2.5; for i=2, cur_weight
            // is 8 and add_mo is 3 × 2.5 = 7.5.
            float each_add = orderListModel.getPrice().getCp_each_weight() / 100.0F;
            float add_mo = (float) (cur_weight - start_weight) * each_add;

            int scale = 2;//保留两位小数
            // 4 is BigDecimal.ROUND_HALF_UP, so for example 3 × 0.333 = 0.999 becomes 1.00; the
            // value is built from a double, so float error carries through.
            int roundingMode = 4;//表示四舍五入
            BigDecimal bd = new BigDecimal((double) add_mo);
            bd = bd.setScale(scale, roundingMode);
            add_mo = bd.floatValue();

            // Stores i as the id, the weight label and the rounded fee.
            weight_list.add(new WeightBean(i, i + 1 + start_weight + "", add_mo));
        }

        pvCustomOptions.setPicker(weight_list);
        pvCustomOptions.setSelectOptions(0);
    }

    /**
     * 自定义的条件选择器
     * <p>
     * 功能：要求加价0,5,10,15,20
     */
    public void initAddPricePicker() {
        price_list.clear();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                txt_add_price_commit.setText("加价" + price_list.get(options1) + "元");

                // The yuan label is stored times 100, so "15" becomes 1500.
                orderListModel.setAdd_money(Integer.parseInt(price_list.get(options1)) * 100);

                if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                    setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                            orderListModel.getTrans_type());
                } else {
                    Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setTitleSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#ffa239"))
                .setWheelTitleText("加价可以帮助更快速的送单")
                .setWheelTitleSize(18)
                .setWheelTitleColor(Color.BLACK)
                .setTitleText("加价")
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setSelectOptions(0);
        pvOptions.show();


        // The list is filled after the first show; setPicker and the second show display these
        // five values.
        price_list.add("0");
        price_list.add("5");
        price_list.add("10");
        price_list.add("15");
        price_list.add("20");

        pvOptions.setPicker(price_list);
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * 自定义的条件选择器
     * <p>
     * 功能：选择下单时间
     */
    public void initTimePicker() {//条件选择器初始化
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置


                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                String timeOfDay = options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                HashMap<String, String> hashMap = new HashMap<>();
                // TimePickUtil derives the timestamp, date and appointment_type from the labels,
                // and also receives the commit TextView; the new HashMap above is replaced by its
                // result.
                hashMap = TimePickUtil.getPickerTime(txt_order_time_commit, tx, timeOfDay, options1Items, options1);

                orderListModel.setTimestamp(hashMap.get("timestamp"));
                orderListModel.setDatetime(hashMap.get("date"));
                orderListModel.setAppointment_type(hashMap.get("appointment_type"));
                Logger.e("AP_TYPE", hashMap.get("appointment_type"));

                if (hashMap.get("appointment_type").equals("1")) {
                    Logger.e("op2", options2Items.get(options1).get(option2));
                    // The hour is taken from the label prefix: "14时" has length 3 and gives "14",
                    // while "9时" has length 2 and gives "9".
                    if (options2Items.get(options1).get(option2).length() > 2) {
                        orderListModel.setAppoint_hour(Integer.parseInt(options2Items.get(options1).get(option2).substring(0, 2)));
                    } else {
                        orderListModel.setAppoint_hour(Integer.parseInt(options2Items.get(options1).get(option2).substring(0, 1)));
                    }
                }


                // As in the other pickers, the price is redrawn only when both prices are loaded.
                if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                    setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                            orderListModel.getTrans_type());
                } else {
                    Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                }

            }
        })
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#ffa239"))
                .setTitleSize(16)
                .setTitleText("选择时间")
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();


        ArrayList<String> options2Items_01 = new ArrayList<>();


        // Uses local time; the hour and minute choose which slots today still offers.
        int hours = Calendar.getInstance().getTime().getHours();
        int minutes = Calendar.getInstance().getTime().getMinutes();

        // After minute 50 the rounded-up ten-minute slot would be 60, so the first hour offered
        // moves on by one; at 23:5x it wraps to 0 and today is dropped, leaving tomorrow and the
        // day after.
        if (minutes > 50) {
            if (hours != 23) {
                hours = hours + 1;
                options1Items.add("今天");
                options1Items.add("明天");
                options1Items.add("后天");
            } else {
                hours = 0;
                options1Items.add("明天");
                options1Items.add("后天");
            }

        } else {
            options1Items.add("今天");
            options1Items.add("明天");
            options1Items.add("后天");
        }

        // "现在" (now) is today's first choice, followed by each hour from hours to 23.
        if (options1Items.contains("今天")) {
            options2Items_01.add("现在");
        }
        for (int i = hours; i < 24; ++i) {
            options2Items_01.add(i+"时");
        }

        // Tomorrow and the day after always offer all 24 hours.
        ArrayList<String> options2Items_02 = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            options2Items_02.add(i+"时");
        }

        ArrayList<String> options2Items_03 = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            options2Items_03.add(i+"时");
        }

        options2Items.add(options2Items_01);
        options2Items.add(options2Items_02);
        options2Items.add(options2Items_03);


        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_03 = new ArrayList<>();

        //选项1,今天
        ArrayList<String> options3Items_01_1 = new ArrayList<>();
        // A single blank minute list that pairs with "现在".
        ArrayList<String> options3Items_01_li=new ArrayList<>();
        options3Items_01_li.add("");


        // 分钟向上取整到下一个十分钟刻度
        if(minutes%10==0){
            minutes=minutes/10;
        }else {
            minutes=(minutes/10)+1;
            if(minutes==6){
                minutes=0;
            }
        }

        // Minute labels for the first hour offered, for example index 4 gives 40分 and 50分.
        for (int i = minutes; i < 6; ++i) {

                options3Items_01_1.add((i) * 10 + "分");
        }

        if (options1Items.contains("今天")) {
            options3Items_01.add(options3Items_01_li);
        }
        options3Items_01.add(options3Items_01_1);


        // Full 0 to 50 minute lists for today's remaining hours.
        for (int j = 0; j < 24 - hours; ++j) {
            ArrayList<String> options3Items_01_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_01_num.add((i) * 10 + "分");
            }

            options3Items_01.add(options3Items_01_num);
        }


        for (int j = 0; j < 24; ++j) {
            ArrayList<String> options3Items_02_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_02_num.add((i) * 10 + "分");
            }
            options3Items_02.add(options3Items_02_num);
        }


        for (int j = 0; j < 24; ++j) {
            ArrayList<String> options3Items_03_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_03_num.add((i) * 10 + "分");
            }


            options3Items_03.add(options3Items_03_num);
        }

        // Level-three lists are added in the same day order as options1Items and options2Items.
        options3Items.add(options3Items_01);
        options3Items.add(options3Items_02);
        options3Items.add(options3Items_03);


        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.show();
    }

    /**
     * 注册极光推送标签／别名
     */
    private void initUserJPushTag() {
        // Only user ids above 1 are registered.
        if (LoginSharePrenceUtil.getUserId() > 1) {
            if (!ABCTextUtils.isTextEmpty(str_curr_city)) {
                final String user_alia;
                Set<String> set = new HashSet<>();
                // Debug builds prefix the alias and each tag with DEBUG_, so user 42 becomes
                // DEBUG_USER_42 instead of USER_42.
                if (MyApplication.isDebug) {
                    user_alia = "DEBUG_USER_" + LoginSharePrenceUtil.getUserId();

                    set.add("DEBUG_用户");
                    set.add("DEBUG_" + str_curr_city);
                } else {
                    user_alia = "USER_" + LoginSharePrenceUtil.getUserId();
                    set.add("用户");
                    set.add(str_curr_city);
                }

                Logger.e("INITALLTAG", "设置用户别名标签前");
                JPushInterface.setAliasAndTags(getApplicationContext(), user_alia, set,
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                // Result code 0 means success; any other code schedules a retry.
                                if (i == 0) {
                                    Logger.e("INITALLTAG", "设置用户别名标签成功");
                                } else {
                                    Logger.e("INITALLTAG", "设置用户别名标签失败");
                                    // 失败后3秒重试
                                    CountDownTimer timer = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            initUserJPushTag();
                                        }
                                    };
                                    timer.start();
                                }
                            }
                        });
                Logger.e("INITALLTAG", "设置用户别名标签后");
            } else {
                Toast.makeText(this, "获取当前城市失败，请重启程序或手动选择城市",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Otto subscriber, called when a UserDropLogin is posted on a bus this activity is registered
     * with.
     */
    @Subscribe
    public void dropLogin(UserDropLogin dropLogin) {
        if ((dropLogin != null || this.isFinishing()) && dropLogin.getDropLogin().equals("yes")) {
            // An empty alias and null tags are sent to undo the registration made by
            // initUserJPushTag; the result is only logged.
            JPushInterface.setAliasAndTags(getApplicationContext(),
                    "", null, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (i == 0) {
                                Logger.e("drop_login", "注销消除TAG%ALIA成功");
                            } else {
                                Logger.e("drop_login", "注销消除TAG%ALIA失败");
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void showPushNotification(UserPushBean bean) {
        if (bean != null || isFinishing()) {
            initPlayWork();
            bean.setTime( SignUtil.getSystemTime() );
            bean.setEdit( "0" );
            bean.setSelect( "no" );
            if ( bean.save() ) {
                Logger.e( "litepal", "db_save_success" );
            } else {
                Toast.makeText( MainActivity.this, "历史地址存储失败", Toast.LENGTH_SHORT ).show();
                Logger.e( "litepal", "db_save_fail" );
            }
            if ( bean.getContent_type() == 1 ) {
                MediaManager.playSound( MainActivity.this, Uri.parse( "android.resource://" + getPackageName()
                        + "/" + R.raw.push_default ), mComplationListener, mErrorListener );
            } else {
                startAlarm( MainActivity.this );
            }
            if ( bean.getExtra() != null ) {
                if ( bean.getExtra().contains( "order_list" ) ) {
                    intent = new Intent( MainActivity.this, UserMyOrderListActivity.class );
                    if (!ABCTextUtils.isTextEmpty(c_id))
                    {
                        intent.putExtra("c_id",c_id);
                    }
                } else if ( bean.getExtra().contains( "message_list" ) ) {
                    intent = new Intent( MainActivity.this, UserMessageActivity.class );
                } else if ( bean.getExtra().contains( "order_code" ) ) {
                    intent = new Intent( MainActivity.this, UserOrderListInfoActivity.class );
                    intent.putExtra( "code", bean.getOrder_code() );
                }
                if ( intent != null ) {
                    PendingIntent pi = PendingIntent.getActivity(MainActivity.this, notifyId + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent( pi );
                }
            }
            mBuilder.setContentTitle( bean.getTitle() ).setContentText( bean.getMessage() )
                    .setTicker( bean.getTitle() ).setWhen( System.currentTimeMillis() ).setPriority( 0 )
                    .setAutoCancel( true ).setDefaults( Notification.DEFAULT_VIBRATE ).setShowWhen( true )
                    .setLargeIcon( BitmapFactory.decodeResource(getResources(), R.drawable.push_icon ) )
                    .setSmallIcon( R.drawable.push_icon );

            mBuilder.setPriority( NotificationCompat.PRIORITY_MAX );

            mNotificationManager.notify( ++notifyId, mBuilder.build() );
        }
    }

    private void initPlayWork() {
        audioMgr = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC );
        curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_ALARM );
        adjustVolume();
    }

    private static void startAlarm(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone( context, notification );
            r.play();
        }
    }

    private void adjustVolume() {
        audioMgr.setStreamVolume( AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_PLAY_SOUND );
    }

    private void showDebugDialog(String debugMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );


        builder.setIcon( R.mipmap.ic_launcher_round );
        builder.setTitle( "测试版本" );


        builder.setMessage( debugMsg );

        builder.setPositiveButton( "确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isFast = FastClickUtils.isFastClick();
                if ( !isFast ) {
                    dialog.dismiss();
                }
            }
        } );
        builder.setCancelable( false );
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRiderLoginSuccess(RiderBean bean) {
        isLoading = false;
        loadingDialog.disMiss();
        Toast.makeText( this, "登录成功 ！", Toast.LENGTH_SHORT ).show();
        Rider rider = bean.getRider();
        LoginSharePrenceUtil.saveLoginRiderInfo( rider );
        LoginSharePrenceUtil.saveRiderId( Integer.parseInt( rider.getRi_id() ) );
        SharepreferenceUtil.saveRiderRole( 1 );
        SharepreferenceUtil.saveRole( 20 );
        SharepreferenceUtil.saveRiderSECRETE( this, rider.getRi_secret() );
        LoginSharePrenceUtil.saveRiderStatus( rider.getRi_status() );
        LoginSharePrenceUtil.saveRiderPhone( rider.getRi_phone() );
        if ( EventListener.getInstance().isRegistered() ) {
            MainThreadBus.getInstance().unregister( MainActivity.this );
            EventListener.getInstance().setIsRegistered( false );
            Logger.e( "setIsRegistered", "setIsRegistered(false)" );
        }
        mainPresenter.riderTurnSwitch( this, rider.getRi_status() );
    }

    // Downloads the update APK with a progress dialog, then opens the package installer
    private void init_update(String url) {
        Logger.e( "update", "111111111" );
        final ProgressDialog progressDialog = new ProgressDialog( this );
        progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
        progressDialog.setTitle( "版本更新中" );
        progressDialog.setCancelable( false );
        progressDialog.show();
        Logger.e( "update", "222222222222222" );
        final File outputFile = new File( FolderManager.getDownloadFolder(), "sjs.apk" );
        Logger.e( "update", "3333333333333333" );
        if ( outputFile.exists() ) {
            outputFile.delete();
        }
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                int progress = (int) (100L * bytesRead / contentLength);
                progressDialog.setProgress( progress );
                Logger.e( "update", "4444444444444444444" );
            }
        };
        String apkUrl = url;
        Logger.e( "update", "5555555555555555555555" );
        new DownloadAPI( SystemUtil.getHostName( apkUrl ), listener ).downloadApk( apkUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                Uri apk_uri;
                if ( Build.VERSION.SDK_INT < 24 ) {
                    apk_uri = Uri.fromFile( outputFile );
                } else {
                    apk_uri = FileProvider.getUriForFile( MainActivity.this, "com.valvanor.BoltDelivery.fileprovider",
                            outputFile );
                }
                Log.e( "test", apk_uri.toString() );
                final Uri uri = apk_uri;
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent( Intent.ACTION_VIEW );
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                        intent.setDataAndType( uri, "application/vnd.android.package-archive" );
                        MainActivity.this.startActivity( intent );
                    }
                }, 1000L );
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText( MainActivity.this, "更新失败", Toast.LENGTH_SHORT ).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
            }
        } );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch ( requestCode ) {
            case 100:
                if ( data != null ) {
                    String coupon_money = data.getStringExtra( "coupon_money" );
                    String uc_id = data.getStringExtra( "uc_id" );
                    String type = data.getStringExtra( "type" );
                    String over_money = data.getStringExtra( "over_money" );
                    if ( !ABCTextUtils.isTextEmpty( coupon_money ) && !ABCTextUtils.isTextEmpty( uc_id )
                            && !ABCTextUtils.isTextEmpty( type ) ) {
                        if ( type.equals( "1" ) ) {
                            orderListModel.setCoupon_money( Float.parseFloat( coupon_money ) );
                            orderListModel.setUc_id( Integer.parseInt( uc_id ) );
                            orderListModel.setCoupon_type( "1" );
                        } else {
                            orderListModel.setCoupon_money( Float.parseFloat( coupon_money ) );
                            orderListModel.setUc_id( Integer.parseInt( uc_id ) );
                            orderListModel.setOver_money( Float.parseFloat( over_money ) );
                            orderListModel.setCoupon_type( "2" );
                        }
                        txt_coupon.setText( "优惠券（" + coupon_money + "元)" );
                        setPriceView( orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type() );
                    }
                }
                break;
            default:
                break;
        }
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if ( location == null || mMapView == null )
                return;
            Logger.e("888","**********ONREIVE*LOCATION**************************");
            currLocation = location;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy( location.getRadius() )
                    .direction( mCurrentDirection ).latitude( location.getLatitude() )
                    .longitude( location.getLongitude() ).build();
            mBaiduMap.setMyLocationData( locData );
            LatLng ll = new LatLng( location.getLatitude(), location.getLongitude() );
            Logger.e("rece ll","纬度经度" + ll.latitude + ll.longitude );

            if (isCitySaved&& ABCTextUtils.isTextEmpty( c_id )) {
                Logger.e("teEE","2222222222222222222222222");
                c_id = mainPresenter.getCityId( currLocation.getCity() ) + "";
                Logger.e("teEE","c_id----" + c_id);
            }

            Logger.e("teEE","3333333333333333333333333333333333333");
            if ( isFirstLoc || str_curr_city==null ) {
                isFirstLoc = false;

                navigateTo( location );
                str_curr_city = currLocation.getCity();
                SharepreferenceUtil.saveLocationCity( str_curr_city );

                Logger.e("推送前","ROLE=="+SharepreferenceUtil.getRole()+"USER_ID=="+LoginSharePrenceUtil.getUserId());
                if(SharepreferenceUtil.getRole() ==10&&LoginSharePrenceUtil.getUserId() >0){
                    initUserJPushTag();
                }
                if ( !TextUtils.isEmpty( str_curr_city ) ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            txt_title_city.setText( str_curr_city );
                            disabledCity = false;
                        }
                    } );
                }
                reverseLat( ll );
            }
            isReadytoReverse = true;
            Logger.e("tt","123456");
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
