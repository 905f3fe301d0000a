package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.hhl.library.FlowTagLayout;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.WxBusEvent;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.OrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserMainIndexBean;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.WxUtils;
import com.valvanor.BoltDelivery.user.widget.CouponPop;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.PayTypePop;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
//Bind页面控件

    @Bind(R.id.txt_normal_discut)
    TextView txt_normal_discut;
    @Bind(R.id.txt_respected_discut)
    TextView txt_respected_discut;
    @Bind(R.id.et_good_info_remark_content)
    EditText et_good_info_remark_content;
    @Bind(R.id.ll_choose_receiving_location_main)
    AutoLinearLayout ll_choose_loc_main;
    @Bind(R.id.ll_pink)
    AutoLinearLayout ll_pink;
    @Bind(R.id.ll_floor_and_phone)
    AutoLinearLayout ll_floor_and_phone;
    @Bind(R.id.img_sending)
    ImageView img_sending;
    FlowTagLayout good_flowtaglayout;
    public TagAdapter<String> good_tag_adapter;
    @Bind(R.id.et_input_good_type)
    EditText et_input_good_type;
    @Bind(R.id.ll_time_to_arrive)
    AutoLinearLayout ll_time_to_arrive;
    @Bind(R.id.rl_commit_order)
    AutoRelativeLayout rl_commit_order;
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;
    @Bind(R.id.txt_se_name_main)
    TextView txt_se_name_main;
    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;
    @Bind(R.id.txt_curr_location_floor_main)
    TextView txt_curr_location_floor_main;
    @Bind(R.id.txt_curr_location_phone_main)
    TextView txt_curr_location_phone_main;
    @Bind(R.id.txt_order_time_commit)
    TextView txt_order_time_commit;
    @Bind(R.id.txt_weight_commit)
    TextView txt_weight_commit;
    @Bind(R.id.txt_add_price_commit)
    TextView txt_add_price_commit;
    @Bind(R.id.view_white)
    View view_white;
    public LocationClient mLocationClient;
    private PoiSearch mPoiSearch;
    private int layout_status;
    private int debugCount = 0;


    private OrderListModel orderListModel;
    private Intent intent;
    private BDLocation currLocation;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private boolean isCitySaved;
    private String c_id;
    private String str_curr_city;
    private UUserMainPresenter mainPresenter;
    boolean isLoading;
    private LoadingDialog loadingDialog;
    private String orderCode;
    private PayTypePop payTypePop;
    private String moneyPay;
    private String distancePay;
    private String weightPay;
    @SuppressLint("HandlerLeak")
    private Handler mHandler;
    private boolean isInMainActivity;
    private List<ReceivingContentModel> receiving_loc_list;
    private String sending_phone_num;
    private View.OnClickListener PayTypeListener;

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
            isPaySupported = api.getWXAppSupportAPI() >= 570425345;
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
            payTypePop.dismiss_pop();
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

}
