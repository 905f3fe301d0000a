/*
 * Shows one delivery order's details. It signs a request from the order code in the launching
 * intent and the stored user id, and hands it to the presenter, which answers through
 * initOrderInfo or showError. The answer fills the status label, switches the map on or off and
 * may place a rider marker, formats goods and price fields, and builds two lists: the progress
 * timeline and the sender-then-receivers address list. Tapping a progress row stores that rider's
 * phone and asks for call permission; when the grant arrives, onRequestPermissionsResult dials the
 * stored number.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.OrderInfoLocationAdapter;
import com.valvanor.BoltDelivery.user.adapter.UserMyOrderListInfoAdapter;
import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListInfoContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserOrderListInfoPresenter;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.widget.ListViewForScrollView;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.MapContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 订单详情
 */
@SuppressWarnings("all")
public class UserOrderListInfoActivity extends BaseActivity implements UserOrderListInfoContact.IUserOrderListInfoView {
    private int mSecondaryPointerId = INVALID_ID;  //非主要手势,同多点触摸
    private static final int INVALID_ID = -1;
    @Bind(R.id.sc)
    ScrollView sc;
    @Bind(R.id.lv_progress)
    ListViewForScrollView lv_progress;
    @Bind(R.id.map)
    TextureMapView mapView;
    @Bind(R.id.txt_good_type)
    TextView txt_good_type;
    @Bind(R.id.txt_mark)
    TextView txt_mark;
    @Bind(R.id.txt_good_weight)
    TextView txt_good_weight;
    @Bind(R.id.txt_pick_time)
    TextView txt_pick_time;
    @Bind(R.id.txt_trans_type)
    TextView txt_trans_type;
    @Bind(R.id.txt_add_price)
    TextView txt_add_price;
    @Bind(R.id.txt_coupon_money)
    TextView txt_coupon_money;
    @Bind(R.id.txt_all_price)
    TextView txt_all_price;
    @Bind(R.id.tv_order_num_oi)
    TextView tv_order_num_oi;
    @Bind(R.id.tv_order_status_oi)
    TextView tv_order_status_oi;
    @Bind(R.id.lv_location_order_info)
    ListViewForScrollView lv_location;
    @Bind(R.id.mapcon)
    MapContainer container;
    
    private UserOrderListInfoPresenter presenter;
    private UserMyOrderListInfoAdapter adapter;
    private BaiduMap baiduMap;
    private View.OnClickListener listener;
    /**
     * Dials in onRequestPermissionsResult once permission is granted. The progress-row click uses
     * a separate local instance to ask for the permission.
     */
    private CallPhoneUtil phoneUtil = new CallPhoneUtil(this);
    /**
     * Phone of the rider whose progress row was tapped last. The permission result reads it, so it
     * must be set before the request is made.
     */
    private String ri_phone;
    /**
     * Raw status code string from the response. The switch in initOrderInfo knows the codes "1"
     * through "10".
     */
    private String status;
    private String st = null;
    private String code;
    private String u_id;
    /**
     * While true, showError shows no toast; initOrderInfo sets it back to false after rendering.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    /**
     * Replaced by the response's process list; positions from the row click callback index into
     * it.
     */
    private ArrayList<OrderListInfoBean.OrderProcess> processlist = new ArrayList<>();
    private WindowManager.LayoutParams lp;
    private List<Map<String, String>> list = new ArrayList<>();
    
    /**
     * Rows for OrderInfoLocationAdapter, each a map with the keys location, phone, type, name and
     * code. The sender comes first with type "0", then each receiver with type "1". initOrderInfo
     * appends to this list.
     */
    private List<Map<String, String>> loc_list = new ArrayList<>();
    
    
    @OnClick(R.id.ll_back)
    public void back(View view) {
        finish();
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_list_info;
    }
    
    @Override
    public void onInitPresenters() {
        // init(this) makes this activity the view the presenter reports to through initOrderInfo
        // and showError.
        presenter = new UserOrderListInfoPresenter();
        presenter.init(this);
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        baiduMap = mapView.getMap();
        // MapContainer is given the ScrollView it sits in.
        container.setScrollView(sc);
        lp = getWindow().getAttributes();
        
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra("code");
            if (code != null) {
                Logger.e("CODE==", code);
            }
            // The user id is turned into a string by concatenation. This runs only when an intent
            // is present; without one, u_id and code stay null.
            u_id = LoginSharePrenceUtil.getUserId() + "";
            Logger.e("aa", "uid=" + u_id);
        }
        
        //拿数据
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("u_id", u_id);
        treeMap.put("code", code);
        HashMap<String, String> hashMap = SignUtil.makeSignString(this, treeMap, "Order.GetInfo");
        // makeSignString returns the signature and timestamp in one map under "signString" and
        // "timestamp". The order data arrives later, asynchronously, through initOrderInfo or
        // showError.
        presenter.getOrderListInfo(u_id, code, hashMap.get("signString"), hashMap.get("timestamp"));
        
        
        //禁止listView点击事件
        lv_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return true;
            }
        });
        
        // The address list blocks touches in the same way.
        lv_location.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 100 is handled here; any other code goes to the superclass. An empty
        // result array counts as a denial, so the call is made only on an explicit grant.
        switch (requestCode) {
            case 100:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "权限拒绝了,请允许打电话的权限", Toast.LENGTH_SHORT).show();
                } else {
                    phoneUtil.callPhone(ri_phone);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        
    }
    
    @Override
    protected void onResume() {
        // The map view is resumed together with the activity, before the superclass call.
        mapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
    
    
    @Override
    public void showError(String s) {
        Logger.e("UserOrderInfo", s);
        // The message is always logged. A toast appears only when not loading, the fast-click
        // check returns false, and the text is not empty.
        if (!isLoading && !FastClickUtils.isFastClick() && !ABCTextUtils.isTextEmpty(s)) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void initOrderInfo(OrderListInfoBean bean) {
        OrderListInfoBean.OrderInfo info = bean.getOrder_info();
        OrderListInfoBean.rider rider = bean.getRider();
        status = info.getO_status();
        Logger.e("STATUS", "info.getO_status()==" + status);
        if (!ABCTextUtils.isTextEmpty(status)) {
            Logger.e("STATUS", status);
            // Each known code sets the label and the map's visibility; the map is visible only for
            // "3", "4" and "5". A code outside "1" to "10" leaves both as they were.
            switch (status) {
                case "1":
                    st = "待支付";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "2":
                    st = "待接单";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "3":
                    st = "已接单";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    st = "待取件";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    st = "配送中";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    st = "待评价";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "7":
                    st = "已评价";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "8":
                    st = "已取消";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "9":
                    st = "部分退款";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
                case "10":
                    st = "已退款";
                    tv_order_status_oi.setText(st);
                    mapView.setVisibility(View.GONE);
                    break;
            }
            
            
        }
        
        // Any status from 4 up adds a rider marker and centres the map on it, but only when both
        // coordinate strings are present; they are parsed as doubles. Status "3" shows the map
        // with no marker.
        if (!ABCTextUtils.isTextEmpty(status) && Integer.parseInt(status) > 3) { //待取件
            if (rider.getRi_latitude() != null && rider.getRi_longtitude() != null) {
                LatLng latLng = new LatLng(Double.parseDouble(rider.getRi_latitude()),
                        Double.parseDouble(rider.getRi_longtitude()));// 位置
                BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.mipmap.rider_main);
                MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bit);
                baiduMap.addOverlay(ooA);
                navigateTo(latLng);
            }
        }
        
        
        if (info != null) {
            if (!ABCTextUtils.isTextEmpty(info.getO_goods_type()))
                txt_good_type.setText(info.getO_goods_type());
            if (!ABCTextUtils.isTextEmpty(info.getO_notes()))
                txt_mark.setText(info.getO_notes());
            if (!ABCTextUtils.isTextEmpty(info.getO_weight()))
                txt_good_weight.setText(info.getO_weight() + "kg");
            // An appointment time of "0" counts as none, and the pick time text is left unchanged.
            if (!ABCTextUtils.isTextEmpty(info.getO_appointment_time()) && !info.getO_appointment_time().equals("0")) {
                txt_pick_time.setText(TimePickUtil.timedate(info.getO_appointment_time()));
            }
            if (!ABCTextUtils.isTextEmpty(info.getO_type())) {
                // Type "1" shows 普通; any other non-empty value shows 尊贵.
                if (info.getO_type().equals("1")) {
                    txt_trans_type.setText("普通");
                } else {
                    txt_trans_type.setText("尊贵");
                }
            }
            if (!ABCTextUtils.isTextEmpty(info.getO_premium())) {
                // Amounts arrive in hundredths. For example, "1250" / 100 gives 12.5, which shows
                // as "12.5元". The coupon and total below use the same division.
                float add_price = Float.parseFloat(info.getO_premium()) / 100;
                txt_add_price.setText(add_price + "元");
            }
            if (!ABCTextUtils.isTextEmpty(info.getO_coupon_money())) {
                float coupon_money = Float.parseFloat(info.getO_coupon_money()) / 100;
                txt_coupon_money.setText(coupon_money + "元");
            }
            if (!ABCTextUtils.isTextEmpty(info.getO_money())) {
                float money = Float.parseFloat(info.getO_money()) / 100;
                txt_all_price.setText(money + "元");
            }
            if (!ABCTextUtils.isTextEmpty(info.getO_little_code())) {
                tv_order_num_oi.setText("订单号 : " + info.getO_little_code());
            }
        }
        
        
        // The timeline and the address list are built only when the response has a process list.
        if (bean.getOrder_process() != null) {
            Logger.e("PROCESS", "!=NULL");
            processlist = bean.getOrder_process();
            // The listener field is passed as it stands; row clicks are handled through
            // setMyClicklistener below.
            adapter = new UserMyOrderListInfoAdapter(this, processlist, listener);
            adapter.setMyClicklistener(new UserMyOrderListInfoAdapter.ImyClickListener() {
                @Override
                public void do_click(View view, int postion) {
                    CallPhoneUtil phoneUtil = new CallPhoneUtil(UserOrderListInfoActivity.this);
                    // The phone is stored in ri_phone before permission is requested, so the grant
                    // callback can dial it.
                    ri_phone = processlist.get(postion).getRi_phone();
                    phoneUtil.requestPermission(ri_phone);
                }
            });
            lv_progress.setAdapter(adapter);
            // Returns the page to the top after the timeline has been filled.
            sc.smoothScrollTo(0, 0);
            
            //处理数据{"location","phone","type","name","code"}
            
            //发起地数据
            Map<String, String> sending_map = new HashMap<>();
            // The sender row joins the map address and the detailed address with no separator.
            sending_map.put("location", "寄     :  " + info.getO_get_map_address() + info.getO_get_address());
            sending_map.put("phone", info.getO_get_phone());
            sending_map.put("type", "0");
            sending_map.put("name", info.getO_get_name());
            sending_map.put("code", info.getO_get_sms());
            loc_list.add(sending_map);
            //收货地数据
            for (int i = 0; i < bean.getOrder_info().getO_give_address().size(); i++) {
                Map<String, String> map = new HashMap<>();
                // Only the first five receivers get a circled-number label. A sixth or later
                // receiver gets a row with no "location" key.
                if (i == 0) {
                    map.put("location", "收① :  " + bean.getOrder_info().getO_give_address().get(i).getOga_map_address() + bean.getOrder_info().getO_give_address().get(i).getOga_address());
                } else if (i == 1) {
                    map.put("location", "收② :  " + bean.getOrder_info().getO_give_address().get(i).getOga_map_address() + bean.getOrder_info().getO_give_address().get(i).getOga_address());
                } else if (i == 2) {
                    map.put("location", "收③ :  " + bean.getOrder_info().getO_give_address().get(i).getOga_map_address() + bean.getOrder_info().getO_give_address().get(i).getOga_address());
                } else if (i == 3) {
                    map.put("location", "收④ :  " + bean.getOrder_info().getO_give_address().get(i).getOga_map_address() + bean.getOrder_info().getO_give_address().get(i).getOga_address());
                } else if (i == 4) {
                    map.put("location", "收⑤ :  " + bean.getOrder_info().getO_give_address().get(i).getOga_map_address() + bean.getOrder_info().getO_give_address().get(i).getOga_address());
                }
                map.put("phone", bean.getOrder_info().getO_give_address().get(i).getOga_phone());
                map.put("type", "1");
                map.put("name", bean.getOrder_info().getO_give_address().get(i).getOga_name());
                map.put("code", bean.getOrder_info().getO_give_address().get(i).getOga_get_sms());
                loc_list.add(map);
            }
            
            lv_location.setAdapter(new OrderInfoLocationAdapter(this, loc_list));
            
        } else {
            Logger.e("PROCESS", "==NULL");
        }
        // The loading dialog is closed and the flag cleared only at the end, after every view has
        // been filled.
        loadingDialog.disMiss();
        isLoading = false;
    }
    
    
    //设置地图中心点
    private void navigateTo(LatLng latLng) {
        // Animates the map to centre on the point at zoom level 16.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
    
}
