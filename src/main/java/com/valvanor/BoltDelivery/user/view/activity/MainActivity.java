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
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bigkoo.pickerview.MyOptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.hhl.library.FlowTagLayout;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.ReceivingLocationAdapter;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;
import com.valvanor.BoltDelivery.user.adapter.overlay.BikingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.DrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.WeightBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.valvanor.BoltDelivery.user.widget.PayTypePop;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing all of these listener interfaces on the activity means this one instance can be
 * registered wherever such a callback is needed, and every callback then reads and writes the same
 * fields below.
 */
public class MainActivity extends AppCompatActivity
        implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
    private int notifyId;
    FlowTagLayout good_flowtaglayout;

    TextView tv_show_option;

    /**
     * Blank final field: Java requires it to be assigned exactly once in every constructor, and
     * nothing can reassign it afterwards.
     */
    private final String CUMSTOM_PHONE_NUM;

    private boolean isReadyToRider = false;

    private AlertDialog dialog;

    PopupWindow popupWindow;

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
     */
    private int bikingCount = 0;
    private int debugCount = 0;

    //UI-City-end

    //UI-Order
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

    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.et_input_your_sending_location)
    EditText et_input_sending;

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

    private AudioManager audioMgr; // Audio管理器，用了控制音量

    //订单页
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

    private boolean isCouponEnable = false;//是否使用优惠券
    //支付方式
    private PayTypePop payTypePop;

    private int layout_status;


    //城市选择第一个字母在列表中的位置
    HashMap<String, Integer> letters;
    //登录界面
    private LoginPop loginPop;
    private List<String> price_list;

    //消息处理
    @SuppressLint("HandlerLeak")
    private Handler mHandler;

    //MVP
    /*************************************************************************/
    @Bind(R.id.ll_change_role)
    AutoLinearLayout ll_change_role;
    @Bind(R.id.ll_login)
    AutoLinearLayout ll_login;

    /**
     * The presenter is the other half of the IUserMainView contract. It starts null, so no
     * presenter call can be made until it has been created.
     */
    private UUserMainPresenter mainPresenter;


    /* *************************************************************************/
    //地图
    private MapView mMapView = null;

    private BaiduMap mBaiduMap;
    private List<PlanNode> planNodes;
    private boolean isReadytoReverse;
    private boolean isFirstLoc;//第一次定位


    /**
     * Public, so other classes holding a reference to this activity can reach the location client
     * directly.
     */
    public LocationClient mLocationClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private float mCurrentAccracy;
    private LatLng currLatlng;
    private MyLocationData locData;
    private BDLocation currLocation;

    /**
     * Primitive doubles default to 0.0, so until a location is stored these describe latitude 0,
     * longitude 0 rather than an unknown position.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private int mCurrentDirection;
    /**
     * Boxed Double with no initializer, so it starts null; unboxing it in arithmetic before the
     * first assignment would throw NullPointerException.
     */
    private Double lastX;
    private SensorManager mSensorManager;

    //关键字查找
    private PoiSearch mPoiSearch;
    /**
     * PoiSearch and RoutePlanSearch deliver their results asynchronously through the
     * OnGetPoiSearchResultListener and OnGetRoutePlanResultListener interfaces that this activity
     * implements.
     */
    private RoutePlanSearch routePlanSearch;

    boolean isMainPopChange;
    private String c_id;//城市代码

    //接收地址
    private List<ReceivingContentModel> receiving_loc_list;
    private ReceivingLocationAdapter mainAdapter;
    private int index_lv_main;
    //是否在修改接收地址
    private boolean is_change_rec_location = false;
    private boolean is_searching_loc = false;
    /**
     * Named like a constant, but it is neither final nor static: a mutable per-instance int that
     * starts at 0.
     */
    private int POI_SEARCH_PARAM = 0;

    /*************************************************************************/
    //OrderActivity
    public TagAdapter<String> good_tag_adapter;
    private String sending_phone_num;
    private String floor;
    private String str_choosen_location;
    private String str_choosen_street;
    /**
     * Declares two String fields in one statement; both start null.
     */
    private String this_start_place, this_start_street;
    /**
     * Same pattern as POI_SEARCH_PARAM: a mutable instance int that starts at 0, despite its
     * constant-style name.
     */
    private int POI_CITY_GO = 0;
    private boolean is_to_sendding = false;
    private boolean is_to_receiving = false;

    private String pinCode;

    private Intent intent;
    private String weightPay;
    private String distancePay;
    private BikingRouteOverlay bikingRouteOverlay;

    private DrivingRouteOverlay drivingOverlay;

    /**
     * Explicitly 0.0f, which is also the default for a float field.
     */
    private float strLineDistance = 0.0f;//直线距离

    private String search_city;
    private boolean isSearchCity;
    private MyOptionsPickerView pvCustomOptions;

    private int curVolume;//当前音量值
    private int maxVolume;//最大音量
    //重量
    private List<WeightBean> weight_list;
    /**
     * Another blank final, so each constructor must assign it exactly once. Unlike
     * PERMISSION_REQUEST, it is an instance field, not static.
     */
    private final int SDK_PAY_FLAG;

    // 订单时间
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private OptionsPickerView pvOptions;

    boolean isLoading = false;

    private MyApplication app;
    private String s;
    SimpleDateFormat sf;

    private String orderCode;


    private List<LocationContentModel> search_poi_list;

    /*************************************************************************/
    //城市选择-控件
    //城市列表
    private ArrayList<City> cities;

    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;

    private CityListWithHeadersAdapter adapter;
    private ArrayAdapter<String> arrayAdapter;

    private List<String> city_name_list;
    private String str_curr_city;//当前定位城市
    private OrderListModel orderListModel;
    //选择城市成功与否
    private boolean isCitySaved;

    private String moneyPay;

    //返回键的时间
    private long first_time = 0;

    //当前页面
    private boolean isInMainActivity = false;
    private List<LocationContentModel> poi_list;
    private List<LocationContentModel> se_history_poi_list;

    //历史收件人
    private List<LocationContentModel> re_history_poi_list;

    private boolean isJumpToSending = false;
    private boolean isAddedRell = false;
    @Bind(R.id.rb_history_se)
    RadioButton rb_history_se;
    @Bind(R.id.rg_history_switch)
    RadioGroup rg_history_switch;
    @Bind(R.id.rb_curr_se)
    RadioButton rb_curr_se;
    private boolean isCityLayout = false;

    private boolean isCommitOrderLogin = false;//是否登录进入下单界面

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
     * These click listeners have no initializer and start null. Each must be assigned before it is
     * handed to a view.
     */
    private View.OnClickListener LoginListner;
    //支付方式点击方法
    private View.OnClickListener PayTypeListener;
    private View.OnClickListener Citylistener;

    /**
     * The MediaPlayer error and completion listeners likewise start null until assigned.
     */
    private MediaPlayer.OnErrorListener mErrorListener;
    private MediaPlayer.OnCompletionListener mComplationListener;

}
