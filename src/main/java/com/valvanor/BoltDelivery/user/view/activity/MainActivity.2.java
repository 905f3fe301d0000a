/*
 * Runs the user's main screen: a Baidu map with a side drawer, where the user picks a city,
 * sending and receiving addresses and a coupon, logs in through a popup and pays for an order.
 * Clicks bound with ButterKnife, and the anonymous listeners below, change shared fields such as
 * layout_status, is_to_sendding, is_to_receiving, c_id and orderCode. Network work goes to
 * UUserMainPresenter, which answers through the IUserMainView contract. Pay SDK results come back
 * as messages on mHandler, which returns the screen to its main layout on success. Login cannot
 * start until c_id holds a city id, and every pay request sends orderCode, so the order number
 * must already be stored before the pay popup's confirm button is pressed.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.MediaManager;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.WeightBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.CheckPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.PayResult;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.valvanor.BoltDelivery.user.widget.PayTypePop;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity itself is registered as the listener for map clicks, route and POI search results,
 * sensor events and quick side bar touches, so those callbacks all share the fields below.
 */
public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
    @Bind(R.id.drawer_layout) DrawerLayout drawer_layout;
    @Bind(R.id.current_city_tv) TextView current_city_tv;
    @Bind(R.id.txt_title_city) TextView txt_title_city;
    @Bind(R.id.et_input_your_sending_location) EditText et_input_sending;
    @Bind((R.id.txt_city_sending_location)) TextView txt_city_senindg_location;
    @Bind(R.id.img_sending) ImageView img_sending;
    @Bind(R.id.txt_respected_discut) TextView txt_respected_discut;
    @Bind(R.id.txt_normal_discut) TextView txt_normal_discut;
    @Bind(R.id.ll_time_to_arrive) AutoLinearLayout ll_time_to_arrive;
    @Bind(R.id.ll_choose_receiving_location_main) AutoLinearLayout ll_choose_loc_main;
    @Bind(R.id.rl_commit_order) AutoRelativeLayout rl_commit_order;
    @Bind(R.id.rl_sending_location) AutoRelativeLayout rl_sending_location;
    @Bind(R.id.rl_main) AutoRelativeLayout rl_main;
    @Bind(R.id.ll_city_layout) AutoLinearLayout ll_city_layout;




    /**
     * Order number sent as the "code" field of every balance, WeChat and Alipay pay request.
     */
    private String orderCode;
    private PayTypePop payTypePop;
    private final String CUMSTOM_PHONE_NUM = "4000000000";
    private UUserMainPresenter mainPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Set when a verification code or login request starts; while true, LoginListner ignores every
     * click, so only one request runs at a time.
     */
    boolean isLoading;
    /**
     * City id sent with login and pay requests and passed to the order list screen. Login is
     * refused while it is empty, while the Alipay and WeChat requests fall back to "37".
     */
    private String c_id;
    private BDLocation currLocation;
    private Intent intent;
    private AudioManager audioMgr = null;
    /**
     * Value of Message.what that mHandler reads as a pay SDK result.
     */
    private final int SDK_PAY_FLAG = 1;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private MyApplication app = null;
    private OrderListModel orderListModel = new OrderListModel();
    private int index_lv_main = 0;
    private boolean is_change_rec_location = false;
    private boolean is_searching_loc = false;
    private List<ReceivingContentModel> receiving_loc_list = new ArrayList<>();
    private String floor = null;
    private String sending_phone_num = null;
    private String str_choosen_location = null;
    private String str_curr_city;
    private String search_city;
    private String str_choosen_street = null;
    private boolean is_to_sendding = false;
    private boolean is_to_receiving = false;
    private boolean disabledCity;
    private boolean isCitySaved;
    /**
     * Tracks which panel is showing: 1000 when the main layout is back (city chosen or payment
     * done), 1001 when the input asks for the sending address and 1002 when it asks for a
     * receiving address.
     */
    private int layout_status = 1000;
    /**
     * Set to POI_CITY_GO just before the city centre search in Citylistener, marking that search
     * as the one started by a city choice.
     */
    private int POI_SEARCH_PARAM = 0;
    private int POI_CITY_GO = 121;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private List<LocationContentModel> se_history_poi_list = new ArrayList<>();
    private List<LocationContentModel> re_history_poi_list = new ArrayList<>();
    private boolean isFirstLoc = true;
    private BaiduMap mBaiduMap = null;
    private MapView mMapView = null;
    private boolean isReadytoReverse = false;
    /**
     * Stays true while a newly opened receiving address is still incomplete; addReLocation refuses
     * to open another until it becomes false.
     */
    private boolean isAddedRell = true; // 是不是刚刚增加了一个地址
    private LoginPop loginPop;
    boolean isMainPopChange = false;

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



    //字母对应集合的位置
    HashMap<String, Integer> letters = new HashMap<>();
    private List<WeightBean> weight_list = new ArrayList<>();
    private List<String> price_list = new ArrayList<>();
    /**
     * Formats dates as year and month only.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    private String s = "";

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
     * Handles the login popup's two buttons. Sending a code checks the phone number and then calls
     * getCodeInfo. Confirming checks the phone number, a non-empty code and a known c_id before
     * calling userLogin with the device brand plus model, "2" and the system version. Both set
     * isLoading and show the loading dialog.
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
    /**
     * ======================================语音播放=========================================
     */
    // 定义通知的ID
    private int notifyId = 0;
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


}
