/*
 * Shows one delivery order to a rider: a map with the rider's position, the full driving route
 * from the rider through the pickup point and every drop-off, and a pager that steps through those
 * stops one leg at a time. onCreate starts location; the first fix sends the signed order-detail
 * request, and the presenter's callback runs initData, which builds the stop lists and starts a
 * full route search. The route callback draws that route and then searches the single leg to the
 * current stop; isSingRoute tells the two kinds of result apart. currIndex is shared by the pager,
 * the navigation button, the password popup and verifyCodeMap: 0 means the pickup point and k
 * means the k-th delivery address. Pickup and delivery passwords are typed into a four-box popup
 * and checked by the server, and the popup opens only within betweenDistance metres of the stop.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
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
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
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
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderLocAdapter;
import com.valvanor.BoltDelivery.rider.bean.AgainGetSMSResultInfo;
import com.valvanor.BoltDelivery.rider.bean.AgainGiveSMSCode;
import com.valvanor.BoltDelivery.rider.bean.CallGetPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderVerifyGiveSMS;
import com.valvanor.BoltDelivery.rider.bean.VerifyGetSMSBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderWaitingOrderListInfoPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderFramePop;
import com.valvanor.BoltDelivery.user.adapter.overlay.RiderDrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.PermissionUtils;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 车主端 待抢单,列表 的详细信息界面
 * **/

public class RiderWaitingOrderListInfoActivity extends Activity implements SensorEventListener, OnGetPoiSearchResultListener,
        OnGetRoutePlanResultListener, RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoView, BaiduMap.OnMapClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them before setContentView and bind have run.
     */
    @Bind(R.id.txt_order_num) TextView txt_order_num;
    @Bind(R.id.txt_order_weight) TextView txt_order_weight;
    @Bind(R.id.txt_order_phone) TextView txt_order_phone;
    @Bind(R.id.txt_order_time) TextView txt_order_time;
    @Bind(R.id.txt_order_price) TextView txt_order_price;
    @Bind(R.id.txt_order_good_name) TextView txt_order_good_name;
    @Bind(R.id.txt_pick_pwd) TextView txt_pick_pwd;
    @Bind(R.id.txt_order_prev_line) TextView txt_order_prev_line;
    @Bind(R.id.txt_order_next_line) TextView txt_order_next_line;
    @Bind(R.id.txt_order_phone_below) TextView txt_order_phone_below;
    @Bind(R.id.txt_order_price_detail) TextView txt_order_price_detail;
    @Bind(R.id.txt_minu) TextView txt_minu;
    @Bind(R.id.txt_distance) TextView txt_distance;
    /**
     * Shows the 1-based number of the stop being viewed, always currIndex + 1.
     */
    @Bind(R.id.cur_index) TextView txt_cur_index;
    @Bind(R.id.txt_curr_location) TextView txt_curr_location;
    @Bind(R.id.txt_order_name) TextView txt_order_name;
    @Bind(R.id.txt_order_name_below) TextView txt_order_name_below;
    /**
     * Visible only in full-screen mode; tapping it runs exitFullScreen.
     */
    @Bind(R.id.img_close) ImageView img_close;
    /**
     * Covers the map until navigateTo, run on the first location fix, hides it and shows the
     * MapView.
     */
    @Bind(R.id.view_white) View view_white;

    /**
     * The four single-digit boxes of the password popup; showPickPwdPop assigns them from a
     * freshly inflated layout each time it opens, and the confirm handler joins their text into
     * smsCode.
     */
    EditText et1,et2,et3,et4;

    @Bind(R.id.lv_order_info_re_loc) ListView lv_order_info_re_loc;
    /**
     * Enabled in initData only for a taken order whose status is below 6.
     */
    @Bind(R.id.btn_start_navi) Button btn_start_navi;

    /**
     * status comes from the launching intent and is parsed as an integer, where values below 6
     * allow navigation and password entry; code identifies the order in every server request and
     * is passed on to the price screen.
     */
    private String status, code;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    public LocationClient mLocationClient; // 声明LocationClient类
    /**
     * Set true in onCreate so that only the first location fix loads the order and centres the
     * map.
     */
    private boolean isFirstLoc;
    private MyLocationListener myLocationListener;//定位监听
    /**
     * Latest fix; initData reads it as the route origin, which is why the order request waits
     * until the first fix has arrived.
     */
    private BDLocation currLocation;
    private MyLocationData locData;// 定位数据
    private float mCurrentAccracy;// 定位精度

    /**
     * True while a server request is pending; most click handlers do nothing while it is set, and
     * every result callback clears it.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private CallPhoneUtil phoneUtil;

    /**
     * Whether the rider already holds this order, read from the intent. It selects the detail
     * endpoint and enables calling, navigation and the password popup.
     */
    private boolean isGot = false;
    @Bind(R.id.rl_content) AutoRelativeLayout rl_content;
    @Bind(R.id.fl) AutoFrameLayout fl;
    /**
     * Logout popup that showError creates on a signature error; dropListener dismisses it.
     */
    private DropRiderFramePop pop;
    private String o_get_name;
    /**
     * Pickup coordinates parsed from the order; the pickup password popup opens only within
     * betweenDistance metres of this point.
     */
    private LatLng sendingLatlng;
    private String sending_phone;

    private String sending_map_name,send_loc_name;//发货和收货地址

    private SensorManager mSensorManager;// 方向传感器
    private PopupWindow popupWindow;
    /**
     * Set in initData when the order's o_get_time is not "0", which the code treats as pickup
     * already recorded by the server.
     */
    private boolean isSendingCodeVerified;
    /**
     * True from singleRouteSearch until its leg result arrives. It sends the next driving result
     * to the leg branch and makes the prev/next taps show a waiting toast instead of paging.
     */
    private boolean isSingRoute = false; // 判断是单件路线还是全部路线
    /**
     * Maximum distance in metres, taken from the order's verify data, at which a password may be
     * entered.
     */
    private long betweenDistance;//验证距离 单位为m
    /**
     * Receives the signed parameter maps and answers through the IRiderWaitingOrderListInfoView
     * callbacks further down.
     */
    private RiderWaitingOrderListInfoPresenter presenter;

    private RiderLocAdapter adapter;
    /**
     * Delivery addresses from the order; entry k-1 belongs to stop currIndex k.
     */
    private ArrayList<RiderOrderDetailsBean.OrderEE.GiveAddressEE> list;

    /**
     * Route via-points: entry 0 is the pickup point, then every delivery address except the last,
     * which is kept in endPlanNode; fromPlanNode is the rider's position at the first fix. With
     * three deliveries planNodes has three entries, and currIndex 3 maps to endPlanNode.
     */
    private List<PlanNode> planNodes;
    private  PlanNode  endPlanNode,fromPlanNode;

    private RoutePlanSearch routePlanSearch;
    /**
     * Overlay of the most recent search; onResume, the popup close button and pickup verification
     * call zoomToSpan on it.
     */
    private RiderDrivingRouteOverlay drivingOverlay;
    /**
     * Keyed by currIndex; an entry means that stop's password was accepted on this screen, so
     * checkSePWD and checkRePwd keep the button grey when the rider pages back to it.
     */
    private HashMap<Integer, String> verifyCodeMap = new HashMap<>(); // 用于保存验证了即取件/送件密码的线路和验证值

    /**
     * Holds exactly one entry, the label of the stop being viewed, and is the list handed to the
     * adapter.
     */
    private ArrayList<String> cur_re_list = new ArrayList<>();//当前显示的路线地址

    /**
     * Labels for all stops, indexed like currIndex: entry 0 is the pickup label, then one per
     * delivery.
     */
    private ArrayList<String> re_loc_list = new ArrayList<>();//路线 地址名称组合

    /**
     * Plain map addresses indexed like currIndex, used as the destination name in the navigation
     * URI.
     */
    private ArrayList<String> re_map_list = new ArrayList<>();//路线 地图的地址名称组合

    private AlertDialog dialog;

    //定位传感器
    private Double lastX = 0.00;
    /**
     * Last fixed coordinates, shared by the location listener, the sensor callback that redraws
     * the position arrow, and the distance checks before password entry.
     */
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    private int mCurrentDirection = 0;//方向（0-360）
    /**
     * Toggled by onMapClick and exitFullScreen; when true the info panel rl_content is hidden and
     * img_close is shown.
     */
    private boolean isFullScreen = false; // 用于判断当前路线的俯视图是否为全屏
    /**
     * The code last submitted from the popup; stored in verifyCodeMap when the server accepts it.
     */
    private String smsCode;

    /**
     * Ranges from 0 (pickup) to list.size() (last delivery); currIndex equal to planNodes.size()
     * is how the code recognises the final stop.
     */
    private int currIndex = 0;//表示当前的路线的信息下标 跟verifyCodeMap.key 对应
    /**
     * Multiplier applied to the coordinates inside the sine and cosine correction terms of
     * bd09_To_Gcj02.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * Runs from the popup shown after a signature error: it logs the rider out through
     * DropRiderLoginUtil, closes the popup, stops location callbacks to this screen and closes it.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderWaitingOrderListInfoActivity.this);
                pop.dismiss_pop();
                mLocationClient.unRegisterLocationListener(myLocationListener);
                finish();
            }
        }
    };

    /**
     * 返回
     * **/
    @OnClick(R.id.img_back)
    public void back(View v) {
        // Unregistering before finish keeps further fixes from reaching MyLocationListener while
        // the activity is torn down.
        if (!isFinishing() && !FastClickUtils.isFastClick()) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            finish();
        }
    }

    /**
     * 退出全屏
     * **/
    @OnClick(R.id.img_close)
    public void exitFullScreen(View v) {
        // Restores the info panel hidden by onMapClick; it does nothing unless full screen is
        // active.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            if (isFullScreen) {
                img_close.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                isFullScreen = false;
            }
        }
    }

    /***
     * 当前位置
     * **/
    @OnClick(R.id.title)
    public void titleClick(View v) {
    }

    /**
     *  顶部区域
     * **/
    @OnClick(R.id.topcontent)
    public void topcontentClick(View v) {
    }

    /**
     *  底部区域
     * **/
    @OnClick(R.id.ll_bottom)
    public void llbottomClick(View v) {
    }

    /**
     * 开始导航
     * **/
    @OnClick(R.id.btn_start_navi)
    public void startNavi(View view){
        // Navigation targets the stop being viewed. The Baidu map app is tried first, then the
        // com.autonavi.minimap app, and if neither is found a dialog asks the rider to download
        // the Baidu map app.
        if(!isLoading && !FastClickUtils.isFastClick()){
            if(isInstallByread("com.baidu.BaiduMap")){
                Toast.makeText(RiderWaitingOrderListInfoActivity.this,"百度地图已安装，开始导航",Toast.LENGTH_SHORT).show();
                // currIndex equal to planNodes.size() means the last delivery, whose point lives
                // in endPlanNode rather than in planNodes.
                if(currIndex == planNodes.size()){
                    openBaiduNavi(endPlanNode.getLocation().latitude,endPlanNode.getLocation().longitude);
                }else{
                    openBaiduNavi(planNodes.get(currIndex).getLocation().latitude,planNodes.get(currIndex).getLocation().longitude);
                }
            }else if(isInstallByread("com.autonavi.minimap")){
                Toast.makeText(RiderWaitingOrderListInfoActivity.this,"高德已安装，开始导航",Toast.LENGTH_SHORT).show();
                if(currIndex == planNodes.size()){
                    // The stop point is passed through bd09_To_Gcj02 before going into the URI;
                    // latlng[0] is latitude and latlng[1] longitude, matching that method's return
                    // order.
                    double[] latlng =bd09_To_Gcj02(endPlanNode.getLocation().latitude,endPlanNode.getLocation().longitude);
                    // dname carries the stop's plain map address from re_map_list at the same
                    // index as currIndex.
                    String  it = "androidamap://route?sourceApplication=softname&sname=我的位置&dlat="+latlng[0]
                            +"&dlon="+latlng[1]+"&dname="+ re_map_list.get(currIndex) +"&dev=0&m=0&t=1";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(it));
                    // setPackage sends the intent only to that app, so no app chooser is shown.
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }else{
                    double[] latlng =bd09_To_Gcj02(planNodes.get(currIndex).getLocation().latitude,planNodes.get(currIndex).getLocation().longitude);
                    String it = "androidamap://route?sourceApplication=softname&sname=我的位置&dlat="+latlng[0]
                            +"&dlon="+latlng[1]+"&dname="+ re_map_list.get(currIndex) +"&dev=0&m=0&t=1";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(it));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }
            }else{
                showDownLoadBaduDialog();
            }
        }
    }

    /**
     * 当手机内没有百度地图的时候调用此方法 弹出提示框
     * **/
    private void showDownLoadBaduDialog(){
        // Modal dialog that ignores back presses and outside touches; confirm opens the download
        // page in a browser and cancel only dismisses it.
        AlertDialog.Builder builder  = new AlertDialog.Builder(RiderWaitingOrderListInfoActivity.this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("提示");
        builder.setMessage("请下载百度地图进行导航");

        //监听
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String uristr = "http://map.baidu.com/zt/client/index/";
                Uri uri = Uri.parse(uristr);
                //创建Intent意图
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 调用百度地图导航
     * **/
    private void openBaiduNavi(double lat, double lng){
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi?location=").append(lat).append(",")
                .append(lng).append("&type=TIME");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        startActivity(intent);
    }

    /**
     * 判断手机内有没有 该软件
     * **/
    private boolean isInstallByread(String packageName) {
        // Installation is judged by whether the package manager knows the package.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * bd09坐标系转为 gcj02坐标系
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Subtracts fixed longitude and latitude offsets, converts the point to polar form,
        // subtracts small sine and cosine corrections from the radius and the angle, then converts
        // back. The array returned is {latitude, longitude}.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta);
        double tempLat = z * Math.sin(theta);
        double[] gps = {tempLat, tempLon};
        return gps;
    }

    /**
     * 取件/送件密码
     * **/
    public void pickPwd() {
        // Only a rider who holds the order can open the popup; for anyone else this does nothing.
        if (isGot) {
            showPickPwdPop();
        }
    }

    /**
     * 拨打电话 顶部的
     * **/
    @OnClick(R.id.txt_order_phone)
    public void callPhone(View v) {
        // Builds a signed CallGetPhone request and dials the number on screen in the same tap; the
        // server reply in callGetPhoneSuccess is only logged, so dialing does not wait for it.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            if (isGot) {
                //拨打电话
                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                treeMap.put("ri_id", ri_id);
                treeMap.put("code", code);
                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.CallGetPhone");
                String sign = hashMap.get("signString");
                treeMap.put("sign", sign);
                treeMap.put("timestamp", hashMap.get("timestamp"));
                presenter.callGetPhone(treeMap);
                Logger.e("call_phone","call_phone");
                phoneUtil.requestPermission(txt_order_phone.getText().toString());
            }
        }
    }

    /**
     * 拨打电话 底部的
     * **/
    @OnClick(R.id.txt_order_phone_below)
    public void callPhoneBelow(View v) {
        // The signed CallGetPhone report is sent only for the pickup contact (currIndex 0) of a
        // taken order; every other case, including delivery contacts and taps while loading, dials
        // directly without a server request.
        if (!isLoading && !FastClickUtils.isFastClick() && isGot && currIndex == 0) {
            //拨打电话
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            String ri_id = "" + LoginSharePrenceUtil.getRiderId();
            treeMap.put("ri_id", ri_id);
            treeMap.put("code", code);
            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.CallGetPhone");
            String sign = hashMap.get("signString");
            treeMap.put("sign", sign);
            treeMap.put("timestamp", hashMap.get("timestamp"));
            presenter.callGetPhone(treeMap);
            Logger.e("call_phone","call_phone_b");
            phoneUtil.requestPermission(txt_order_phone_below.getText().toString());
        }else{
            phoneUtil.requestPermission(txt_order_phone_below.getText().toString());
        }
    }

    /**
     * 跳转到价格明细界面
     * **/
    @OnClick(R.id.txt_order_price_detail)
    public void goPriceDetailActivity(View view){
        if(!isLoading && !FastClickUtils.isFastClick()){
            // The price breakdown screen receives only the order code.
            Intent intent  = new Intent(RiderWaitingOrderListInfoActivity.this, RiderPriceDetailActivity.class);
            intent.putExtra("code",code);
            startActivity(intent);
        }
    }

    /**
     * 综合判断订单状态和取件密码是否已验证，设置取件密码按钮
     * **/
    private void checkSePWD() {
        // Pickup button states: orange and active when the order is taken, its status is below 6
        // and the pickup is neither recorded by the server nor verified here; grey and inert once
        // verified; otherwise only the label is reset.
        if (isGot && !ABCTextUtils.isTextEmpty(status) && Integer.parseInt(status) < 6) {
            if (!isSendingCodeVerified && !verifyCodeMap.keySet().contains(0)) {
                txt_pick_pwd.setEnabled(true);
                txt_pick_pwd.setText("取件密码 >>");
                txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.orange));
                txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.e("betweenDistance",betweenDistance+"M");
                        Logger.e("distance",DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), sendingLatlng) +"m");
                        // The distance from the last fix to the pickup point must not exceed
                        // betweenDistance: with a limit of 500, a rider 320 m away gets the popup
                        // and one 620 m away gets the toast.
                        if (DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), sendingLatlng) <= betweenDistance){
                            pickPwd();
                        }else{
                            Toast.makeText(RiderWaitingOrderListInfoActivity.this,"距离取件地址超过" + betweenDistance +"米无法验证取件密码",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                txt_pick_pwd.setText("已验证 >>");
                txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.gray));
                // An empty listener replaces the earlier one, so tapping the verified label does
                // nothing.
                txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            txt_pick_pwd.setText("取件密码 >>");
        }
    }

    /**
     * 确认收件
     * **/
    private void checkRePwd(final int index){
        // Same states as checkSePWD, but for delivery stop index, which must be at least 1 because
        // it reads list entry index - 1.
        if(isGot && !ABCTextUtils.isTextEmpty(status) && Integer.parseInt(status) < 6){
            // A delivery counts as verified when the server marks it with oga_status "2" or when
            // its password was accepted on this screen.
            if((!ABCTextUtils.isTextEmpty(list.get(index - 1).getOga_status()) && list.get(index - 1).getOga_status().equals("2")) || verifyCodeMap.keySet().contains(index)) {
                txt_pick_pwd.setText("已验证 >>");
                txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.gray));
                txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else{
                txt_pick_pwd.setEnabled(true);
                txt_pick_pwd.setText("送件密码 >>");
                txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.orange));
                txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("betweenDistance",betweenDistance+"M");
                        // The delivery point is parsed from the address strings on each tap, and
                        // the distance is cast to whole metres before the comparison, so 500.9 m
                        // passes a 500 m limit.
                        LatLng reLg  = new LatLng(Float.parseFloat(list.get(index - 1).getOga_latitude()),Float.parseFloat(list.get(index - 1).getOga_longtitude()));
                        long distance = (long) DistanceUtil.getDistance(new LatLng(mCurrentLat,mCurrentLon),reLg);
                        Log.e("distance",distance +"m");
                        if(distance <= betweenDistance){
                            pickPwd();
                        }else{
                            Toast.makeText(RiderWaitingOrderListInfoActivity.this,"距离收件地址超过" + betweenDistance +"米无法验证收件密码",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }else{
            txt_pick_pwd.setText("送件密码 >>");
        }
    }

    /***
     *  上一段路线
     * **/
    @OnClick(R.id.txt_order_prev_line)
    public void prevClick(View view) {

        // While a leg search is pending (isSingRoute) paging is refused with a toast, so currIndex
        // changes only after the previous leg result has arrived.
        if(!isLoading && !FastClickUtils.isFastClick()){
            if(isSingRoute){
                Toast.makeText(RiderWaitingOrderListInfoActivity.this,"正在加载线路信息",Toast.LENGTH_SHORT).show();
            }else{
                // Back to the pickup: the previous arrow hides, and the panel shows stop 1 with
                // the pickup contact and name.
                if (currIndex == 1) { // 回到取件路线
                    currIndex--;
                    checkSePWD();
                    txt_order_prev_line.setVisibility(View.INVISIBLE);
                    singleRouteSearch(planNodes.get(0));
                    if (cur_re_list.size() > 0) {
                        cur_re_list.clear();
                    }
                    cur_re_list.add(re_loc_list.get(0));
                    adapter.setList(cur_re_list);
                    txt_cur_index.setText(1 + ".");
                    txt_order_phone_below.setText(sending_phone);
                    txt_order_name_below.setText(o_get_name);
                    txt_order_next_line.setVisibility(View.VISIBLE);
                }else if(currIndex == 2){
                    currIndex --;
                    checkRePwd(currIndex);
                    singleRouteSearch(planNodes.get(1));
                    if (cur_re_list != null &&cur_re_list.size() > 0) {
                        cur_re_list.clear();
                    }
                    cur_re_list.add(re_loc_list.get(1));
                    adapter.setList(cur_re_list);
                    txt_cur_index.setText((currIndex + 1) + ".");
                    txt_order_phone_below.setText(list.get(0).getOga_phone());
                    txt_order_next_line.setVisibility(View.VISIBLE);
                    txt_order_name_below.setText(list.get(0).getOga_name());
                }else {
                    // General case after decrementing: the leg targets planNodes[currIndex], the
                    // contact comes from list entry currIndex - 1, and the number shown is
                    // currIndex + 1.
                    currIndex--;
                    checkRePwd(currIndex);
                    singleRouteSearch(planNodes.get(currIndex));
                    if (cur_re_list != null && cur_re_list.size() > 0) {
                        cur_re_list.clear();
                    }
                    cur_re_list.add(re_loc_list.get(currIndex));
                    adapter.setList(cur_re_list);
                    txt_order_phone_below.setText(list.get(currIndex - 1).getOga_phone());
                    txt_order_name_below.setText(list.get(currIndex - 1).getOga_name());
                    txt_cur_index.setText((currIndex + 1) + ".");
                    txt_order_next_line.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * 下一段路线
     */
    @OnClick(R.id.txt_order_next_line)
    public void nextClick() {
        if(!isLoading && !FastClickUtils.isFastClick()) {
            if (isSingRoute) {
                Toast.makeText(RiderWaitingOrderListInfoActivity.this, "正在加载线路信息", Toast.LENGTH_SHORT).show();
            } else {
                // Moving onto the final delivery: its point is endPlanNode, its label the last
                // re_loc_list entry and its contact the last list entry, and the next arrow hides.
                if (currIndex == planNodes.size() - 1) { // 下一段是最后一段路线
                    currIndex++;
                    checkRePwd(currIndex);
                    singleRouteSearch(endPlanNode);
                    txt_order_prev_line.setVisibility(View.VISIBLE);
                    txt_order_next_line.setVisibility(View.INVISIBLE);
                    if (cur_re_list.size() > 0){
                        cur_re_list.clear();
                    }
                    cur_re_list.add(re_loc_list.get(re_loc_list.size() - 1));
                    adapter.setList(cur_re_list);
                    txt_cur_index.setText((currIndex + 1) + ".");
                    txt_order_phone_below.setText(list.get(list.size() - 1).getOga_phone());
                    txt_order_name_below.setText(list.get(list.size() - 1).getOga_name());
                } else if(currIndex ==  0){
                    currIndex++;
                    checkRePwd(currIndex);
                    txt_order_prev_line.setVisibility(View.VISIBLE);
                    if(currIndex == planNodes.size()){
                        singleRouteSearch(endPlanNode);
                        txt_order_next_line.setVisibility(View.INVISIBLE);
                        if (cur_re_list.size() > 0){
                            cur_re_list.clear();
                        }
                        cur_re_list.add(re_loc_list.get(re_loc_list.size() - 1));
                        adapter.setList(cur_re_list);
                        txt_cur_index.setText((currIndex + 1) + ".");
                        txt_order_phone_below.setText(list.get(list.size() - 1).getOga_phone());
                        txt_order_name_below.setText(list.get(list.size() - 1).getOga_name());
                    }else{
                        singleRouteSearch(planNodes.get(1));
                        txt_order_prev_line.setVisibility(View.VISIBLE);
                        if (cur_re_list.size() > 0) {
                            cur_re_list.clear();
                        }
                        cur_re_list.add(re_loc_list.get(1));
                        if (cur_re_list.size() > 0) {
                            cur_re_list.clear();
                        }
                        cur_re_list.add(re_loc_list.get(1));
                        adapter.setList(cur_re_list);
                        txt_cur_index.setText((currIndex + 1) + ".");
                        txt_order_phone_below.setText(list.get(0).getOga_phone());
                        txt_order_name_below.setText(list.get(0).getOga_name());
                    }
                } else {
                    // Middle stops use the same indexing as the general case of prevClick.
                    currIndex++;
                    checkRePwd(currIndex);
                    Logger.e("CU_INDEX","当前下标为"+ currIndex);
                    singleRouteSearch(planNodes.get(currIndex));
                    if (cur_re_list.size() > 0) {
                        cur_re_list.clear();
                    }
                    cur_re_list.add(re_loc_list.get(currIndex));
                    adapter.setList(cur_re_list);
                    txt_order_phone_below.setText(list.get(currIndex - 1).getOga_phone());
                    txt_order_name_below.setText(list.get(currIndex - 1).getOga_name());
                    txt_cur_index.setText((currIndex + 1) + ".");
                }
            }
        }
    }

    /**
     * Sets up location, map, orientation sensor, presenter and adapter; the order itself is loaded
     * later, from the first location fix.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here so it is already in place when requestLocation starts
        // the client further down.
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        Intent intent = getIntent();
        // isGot selects the taken-order or waiting-order endpoint, status gates navigation and
        // passwords, and code identifies the order.
        isGot = intent.getBooleanExtra("isGot", false);
        status = intent.getStringExtra("status");
        code = intent.getStringExtra("code");
        Logger.e("code==",code);
        Logger.e("ss","ri_Id" + LoginSharePrenceUtil.getRiderId());
        isFirstLoc = true;
        // Below API 23 the map SDK is initialised here, before setContentView inflates the
        // MapView; from API 23 PermissionUtils.showContacts runs instead.
        if (Build.VERSION.SDK_INT >= 23){
            PermissionUtils permissionUtils = new PermissionUtils(RiderWaitingOrderListInfoActivity.this);
            permissionUtils.showContacts();
        }else{
            BMapManager.init();
            SDKInitializer.initialize(getApplicationContext());
        }
        setContentView(R.layout.activity_rider_waiting_order_list_info);
        ButterKnife.bind(this);

        txt_order_prev_line.setText("<< 上一条");
        loadingDialog = new LoadingDialog(RiderWaitingOrderListInfoActivity.this);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mapview);
        // Map taps switch to full screen through onMapClick.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setTrafficEnabled(false);
        //定位初始化
        initLocation();
        // initLocation has to run first so the client starts with its options applied.
        requestLocation();
        mBaiduMap.setMyLocationEnabled(true);
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // NORMAL mode draws the position marker without following it; true turns on the direction
        // arrow that onSensorChanged feeds, and null keeps the default marker.
        MyLocationConfiguration mConfig = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(mConfig);
        presenter = new RiderWaitingOrderListInfoPresenter();
        presenter.init(this);
        phoneUtil = new CallPhoneUtil(RiderWaitingOrderListInfoActivity.this);
        if (isGot) {
            txt_order_phone.setTextColor(getResources().getColor(R.color.orange));
            txt_order_phone_below.setTextColor(getResources().getColor(R.color.orange));
        }
        list = new ArrayList<>();
        planNodes = new ArrayList<>();
        // The adapter starts on re_loc_list, but initData later shows only cur_re_list through
        // setList.
        adapter = new RiderLocAdapter(RiderWaitingOrderListInfoActivity.this, re_loc_list);
        lv_order_info_re_loc.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // When a leg search is pending on return to the screen, the overlay is zoomed again.
        if (isSingRoute) {
            drivingOverlay.zoomToSpan();
        }
        // 为系统的方向传感器注册监听器
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        mMapView.onDestroy();
        // With mMapView null, MyLocationListener ignores any fix that arrives after destruction.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 根据当前的方向 实时更新图标
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Orientation azimuth in degrees. The marker is rebuilt only when the reading moved by
        // more than one degree since the previous sample: 10.0 then 10.6 is ignored, then 11.8
        // (1.2 from 10.6) redraws it.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // Updated on every sample, so the threshold compares with the previous event rather than
        // with the last redraw.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The first map tap hides the info panel and shows the close icon; later taps do nothing
        // until exitFullScreen runs.
        if (!isFullScreen) {
            rl_content.setVisibility(View.GONE);
            isFullScreen = true;
            img_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Only driving results are used; the POI and other route-type callbacks are left empty.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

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
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A null or failed search shows a toast and ends any pending leg search; the current
        // overlay and labels are left as they were.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RiderWaitingOrderListInfoActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            isSingRoute = false;
            return;
        } else {
            // Full-route result from routeSearch: it draws the first route line, adds stop
            // markers, refreshes the pickup button, then starts the leg search to the pickup
            // point, which sets isSingRoute so the next result lands in the else branch.
            if (!isSingRoute) { // 显示全部路线
                if(!isFinishing()){
                    Logger.e("线路条数：","****************" + drivingRouteResult.getRouteLines().size());
                    List<DrivingRouteLine> drouteLines = drivingRouteResult.getRouteLines();
                    // The map is cleared before redrawing, so markers from an earlier result do
                    // not stack up.
                    mBaiduMap.clear();
                    drivingOverlay.removeFromMap();
                    drivingOverlay.setData(drouteLines.get(0));
                    drivingOverlay.addToMap();
                    drivingOverlay.zoomToSpan();
                    // Integer division by 60 gives whole minutes; a duration of 930 gives 15.
                    int minu = (drivingRouteResult.getRouteLines().get(0).getDuration()) / 60;
                    // Divided by 1000 for the kilometre figure in the toast.
                    float duration = (drivingRouteResult.getRouteLines().get(0).getDistance())/1000f;
                    Toast.makeText(RiderWaitingOrderListInfoActivity.this,"总距离是:"+duration+"km---预计耗时"+minu+"分钟",Toast.LENGTH_SHORT).show();
                    if (planNodes != null && planNodes.size() > 0) {
                        // One marker per via-point: index 0 (pickup) gets the take icon and
                        // indexes 1 to 4 the deliver icon; later indexes and endPlanNode get no
                        // marker from this loop.
                        for (int i = 0; i < planNodes.size(); i++) {
                            switch (i){
                                case 0:
                                    BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.mipmap.take);
                                    MarkerOptions options = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit);
                                    mBaiduMap.addOverlay(options);
                                    break;
                                case 1:
                                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                                    MarkerOptions options1 = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit1);
                                    mBaiduMap.addOverlay(options1);
                                    break;
                                case 2:
                                    BitmapDescriptor bit2 = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                                    MarkerOptions options2 = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit2);
                                    mBaiduMap.addOverlay(options2);
                                    break;
                                case 3:
                                    BitmapDescriptor bit3 = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                                    MarkerOptions options3 = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit3);
                                    mBaiduMap.addOverlay(options3);
                                    break;
                                case 4:
                                    BitmapDescriptor bit4 = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                                    MarkerOptions options4 = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit4);
                                    mBaiduMap.addOverlay(options4);
                                    break;
                            }
                        }
                    }
                    if (isGot) {
                        checkSePWD();
                    }
                    // After a full-route result the pager always starts on the pickup leg.
                    singleRouteSearch(planNodes.get(0));
                }
            }else{
                // Leg result: fills the minutes and distance labels for the current stop and
                // clears isSingRoute, which re-enables paging.
                int minu = (drivingRouteResult.getRouteLines().get(0).getDuration()) / 60;
                double distance = (drivingRouteResult.getRouteLines().get(0).getDistance())/1000.0;
                txt_minu.setText(minu + "分");
                txt_distance.setText(distance + "公里");
                isSingRoute = false;
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void showError(String msg) {
        // Every error clears the loading state. A message containing the signature-error text
        // opens the logout popup, any other non-empty message is shown as a toast, and an empty
        // one only clears loading.
        Logger.e("RIDERWAITINFO",msg);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(msg) ) {
            if(msg.contains("签名错误")){
                pop = new DropRiderFramePop(RiderWaitingOrderListInfoActivity.this, dropListener, fl);
                pop.show_pop();
            }else{
                Toast.makeText(RiderWaitingOrderListInfoActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initOrderInfo(RiderOrderDetailsBean bean) {
        // Both detail callbacks share initData; isGot has already chosen which endpoint was
        // called.
        initData(bean);
    }


    @Override
    public void onSendPickCodeAgainSuccess(AgainGetSMSResultInfo info) {
        if (info == null) {
            Log.e("onSendPickCode", "INFO==NULL");
        } else {
            if (ABCTextUtils.isTextEmpty(info.getCode())) {
                Toast.makeText(RiderWaitingOrderListInfoActivity.this, "发送取检密码无响应，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                // The returned code is parsed as an integer; above 0 counts as resent, and 0 or
                // below as failed.
                int code = Integer.parseInt(info.getCode());
                if (code > 0) {
                    Toast.makeText(RiderWaitingOrderListInfoActivity.this, "重新发送取件密码成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RiderWaitingOrderListInfoActivity.this, "重新发送取件密码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onVerifyGetSMSSuccess(VerifyGetSMSBean bean) {
        // The order field is parsed as an integer; above 0 means the pickup password was accepted.
        Logger.e("VGET",bean.getOrder().toString());
        int index = Integer.parseInt(bean.getOrder().toString());
        if (index > 0) {
            Toast.makeText(RiderWaitingOrderListInfoActivity.this, "取件密码验证成功", Toast.LENGTH_SHORT).show();
            txt_pick_pwd.setText("已验证 >>");
            txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.gray));
            txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Recorded under currIndex, which is 0 while the pickup popup is open, so checkSePWD
            // keeps the button grey when the rider pages back.
            verifyCodeMap.put(currIndex, "取件密码 >> " + smsCode);
            drivingOverlay.zoomToSpan();
            // Hides the keyboard that showPickPwdPop opened, then closes the popup.
            InputMethodManager InputMethodManager = (InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (InputMethodManager != null) {
                InputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow.dismiss();
        } else {
            Toast.makeText(RiderWaitingOrderListInfoActivity.this, "取件密码验证失败", Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }


    @Override
    public void onAgainGiveSMSCodeSuccess(AgainGiveSMSCode info) {
        if(info == null){
            Log.e("onAgainGive","INFO==NULL");
        }else{
            if(ABCTextUtils.isTextEmpty(info.getCode())) {
                Log.e("CODE", "CODE==NULL");
                Toast.makeText(RiderWaitingOrderListInfoActivity.this, "发送送检密码无响应，请稍后再试", Toast.LENGTH_SHORT).show();
            }else{
                // The returned code is parsed as an integer; above 0 means the delivery code was
                // sent again.
                int code = Integer.parseInt(info.getCode());
                Logger.e("againGiveCode",info.getCode());
                if(code > 0){
                    Toast.makeText(RiderWaitingOrderListInfoActivity.this,"再次发送送件密码成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(RiderWaitingOrderListInfoActivity.this,"再次发送送件密码失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onVerifyGiveSMSSuccess(RiderVerifyGiveSMS info) {

        if (info != null){
            Logger.e("verGiveSMS",info.getOrder() + "///////////////////////////////");
            String f  = info.getFinish();
            Logger.e("Vfinish",f + "**********************************");
            // order above 0 means the delivery password was accepted; 0 or below shows a failure
            // toast and returns at once.
            int index = Integer.parseInt(info.getOrder());
            if (index <= 0) {
                Toast.makeText(RiderWaitingOrderListInfoActivity.this, "收件密码验证失败", Toast.LENGTH_SHORT).show();
                isLoading = false;
                loadingDialog.disMiss();
                return;
            }
            Toast.makeText(RiderWaitingOrderListInfoActivity.this, "收件密码验证成功", Toast.LENGTH_SHORT).show();
            txt_pick_pwd.setText("已验证 >>");
            txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.gray));
            txt_pick_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Stored under the current stop index, so checkRePwd shows this stop as verified when
            // the rider returns to it.
            verifyCodeMap.put(currIndex, "收件密码 >> " + smsCode);
            InputMethodManager InputMethodManager = (InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (InputMethodManager != null) {
                InputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
            }
            popupWindow.dismiss();

            // finish equal to "1" means the whole order is complete, so the screen stops receiving
            // fixes and closes.
            if(info.getFinish().equals("1")){
                Toast.makeText(getApplicationContext(), "订单已完成", Toast.LENGTH_LONG).show();
                popupWindow.dismiss();
                mLocationClient.unRegisterLocationListener(myLocationListener);
                finish();
            }
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initNoGotOrderInfo(RiderOrderDetailsBean bean) {
        initData(bean);
    }

    @Override
    public void callGetPhoneSuccess(CallGetPhoneResultInfo info) {

        // The result of the CallGetPhone report is only logged; dialing has already started
        // independently of it.
        if(info != null && !ABCTextUtils.isTextEmpty(info.getOrder())){
            Logger.e("tag","INFO==" + info.getOrder());
            if(info.getOrder().equals("1")){
                Logger.e("tag","INFO== 1 ");
            }else{
                Logger.e("tag","INFO== OTHER");
            }
        }
    }

    /**
     * 自定义百度地图配置，定位初始化
     */
    private void initLocation() {
        // Fixes come in bd09ll coordinates every 30000 ms (30 s), with GPS and address lookup
        // enabled so getAddrStr can fill the current-location label.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(30000);// 设置发起定位请求的间隔，单位ms

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位
     * */

    private void requestLocation() {
        mLocationClient.start();
    }

    /**
     * 实现实位回调
     */

    public class MyLocationListener implements BDLocationListener {
        /**
         * Called by the location client on each fix; it keeps the shared position current and, on
         * the first fix only, starts loading the order.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            currLocation = location;
            if(currLocation == null){
                Logger.e("XXX","没拿到当前位置");
            }
            // Every fix updates the coordinates and accuracy that onSensorChanged and the password
            // distance checks read.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Runs once. The address label and the order request go through runOnUiThread;
            // initData needs currLocation as the route origin, and it was set just above. Then the
            // map is centred.
            if (isFirstLoc) {
                isFirstLoc = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_curr_location.setText("当前位置:"+currLocation.getAddrStr());
                        if(isGot){
                            getOrderDetail();
                        }else{
                            getNoGotOrderDetail();
                        }
                    }
                });
                navigateTo(location);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * 地图移动到当前位置
     */

    private void navigateTo(BDLocation location) {
        // Centres at zoom 18, then reveals the map, which stays behind view_white until this first
        // fix.
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
        RiderWaitingOrderListInfoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view_white.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 该订单的单件路线搜索
     * **/
    private void singleRouteSearch(PlanNode toPlanNode){
        // Marks a leg search as pending; onGetDrivingRouteResult clears the flag when the leg
        // result arrives. Each call creates a new search and overlay, so drivingOverlay refers to
        // the one from the latest search.
        isSingRoute = true;
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        drivingOverlay = new RiderDrivingRouteOverlay(mBaiduMap);

        new LatLng(currLocation.getLatitude(),
                currLocation.getLongitude());
        // The leg always starts at fromPlanNode, the rider's position at the first fix, not at the
        // latest position.
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(fromPlanNode).to(toPlanNode));
    }

    /**
     * 发起路线搜索
     * **/

    private void routeSearch(){
        // Full route from the rider through every via-point in planNodes to endPlanNode;
        // isSingRoute is false at this point, so the result is drawn as the whole route.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        drivingOverlay = new RiderDrivingRouteOverlay(mBaiduMap);
        if(currLocation == null){
            Logger.e("AEEE","NULL CURR LOCATION");
        }
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(fromPlanNode).passBy(planNodes).to(endPlanNode));
    }

    /**
     * 发送取/送件密码
     * **/
    private void showPickPwdPop() {
        // Builds a fresh popup each time it opens; its title, resend and confirm paths branch on
        // currIndex, with 0 for the pickup and any other value for delivery currIndex.
        View contentView = LayoutInflater.from(RiderWaitingOrderListInfoActivity.this).inflate(R.layout.dialog_pick_pwd_input, null);
        final TextView txt_type = (TextView) contentView.findViewById(R.id.txt_pwd_type);
        final AutoLinearLayout ll_close = (AutoLinearLayout) contentView.findViewById(R.id.ll_close);
        final Button btn_resend = (Button) contentView.findViewById(R.id.btn_resend);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        final TextView txt_order_num_pop = (TextView) contentView.findViewById(R.id.txt_order_num_pop);
        final TextView txt_order_phone_pop = (TextView) contentView.findViewById(R.id.txt_pick_phone_pop);

        AutoLinearLayout ll1 = (AutoLinearLayout) contentView.findViewById(R.id.ll1);
        AutoLinearLayout ll2 = (AutoLinearLayout) contentView.findViewById(R.id.ll2);
        AutoLinearLayout ll3 = (AutoLinearLayout) contentView.findViewById(R.id.ll3);
        AutoLinearLayout ll4 = (AutoLinearLayout)contentView.findViewById(R.id.ll4);
        et1 = (EditText)contentView.findViewById(R.id.et1);
        et2 = (EditText)contentView.findViewById(R.id.et2);
        et3 = (EditText)contentView.findViewById(R.id.et3);
        et4 = (EditText)contentView.findViewById(R.id.et4);

        if (currIndex == 0) {
            txt_type.setText("取件密码");
        } else {
            txt_type.setText("送件密码");
        }
        if(!ABCTextUtils.isTextEmpty(txt_order_num.getText().toString())){
            txt_order_num_pop.setText("订单号 : " + txt_order_num.getText().toString());
        }

        // The contact number is copied from the lower panel, which the pager keeps on the current
        // stop's contact.
        if(!ABCTextUtils.isTextEmpty(txt_order_phone_below.getText().toString())){
            txt_order_phone_pop.setText(txt_order_phone_below.getText().toString());
            txt_order_phone_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isLoading && !FastClickUtils.isFastClick()){
                        phoneUtil.requestPermission(txt_order_phone_pop.getText().toString());
                    }
                }
            });
        }
        // Closing the popup also zooms the route overlay again.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading && !FastClickUtils.isFastClick()){
                    popupWindow.dismiss();
                    drivingOverlay.zoomToSpan();
                }

            }
        });
        //自动弹出 小键盘
        InputMethodManager inputMethodManager =(InputMethodManager)getApplicationContext().
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard and puts the cursor in the first box.
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        et1.requestFocus();

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading && !FastClickUtils.isFastClick()){
                    // Resending the pickup code needs the sender phone that initData stored;
                    // without it nothing is sent.
                    if (currIndex == 0) {
                        if (sending_phone != null) {
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                            treeMap.put("ri_id", ri_id);
                            treeMap.put("code", code);
                            treeMap.put("phone", sending_phone);
                            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.AgainGetSMS");
                            String sign = hashMap.get("signString");
                            treeMap.put("sign", sign);
                            treeMap.put("timestamp", hashMap.get("timestamp"));
                            presenter.sendPickCodeAgain(treeMap);
                            isLoading = true;
                            loadingDialog.show();
                        }
                    } else if (currIndex > 0) {
                        TreeMap<String, String> treeMap = new TreeMap<String, String>();
                        String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                        treeMap.put("ri_id", ri_id);
                        treeMap.put("code", code);
                        treeMap.put("id", list.get(currIndex - 1).getOga_id());
                        treeMap.put("phone", txt_order_phone_below.getText().toString());
                        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.AgainGiveSMSCode");
                        String sign = hashMap.get("signString");
                        treeMap.put("sign", sign);
                        treeMap.put("timestamp", hashMap.get("timestamp"));
                        presenter.riderGiveSMSCode(treeMap);
                        isLoading = true;
                        loadingDialog.show();
                    }
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isLoading && !FastClickUtils.isFastClick()){
                    // Joins the four boxes; digits 3, 8, empty, 1 give "381", which is under 4
                    // characters and is rejected.
                    smsCode = et1.getText().toString() + et2.getText().toString() +
                            et3.getText().toString() + et4.getText().toString();
                    if (smsCode.length() < 4){
                        Toast.makeText(RiderWaitingOrderListInfoActivity.this,"输入有误,请重新输入",Toast.LENGTH_SHORT).show();
                    }else {
                        // Pickup verification sends code and sms_code; delivery verification also
                        // sends the address oga_id. Results arrive in onVerifyGetSMSSuccess and
                        // onVerifyGiveSMSSuccess.
                        isLoading = true;
                        loadingDialog.show();
                        if (currIndex == 0) {
                            // 首先判断这个密码是不是正确
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                            treeMap.put("ri_id", ri_id);
                            treeMap.put("code", code);
                            treeMap.put("sms_code", smsCode);
                            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.VerifyGetSMS");
                            String sign = hashMap.get("signString");
                            treeMap.put("sign", sign);
                            treeMap.put("timestamp", hashMap.get("timestamp"));
                            presenter.riderVerifyGetSMS(treeMap);
                        } else {
                            /**
                             * 送件密码验证
                             * **/
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                            treeMap.put("ri_id", ri_id);
                            treeMap.put("code", code);
                            treeMap.put("sms_code", smsCode);
                            treeMap.put("id", list.get(currIndex - 1).getOga_id());
                            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.VerifyGiveSMS");
                            String sign = hashMap.get("signString");
                            treeMap.put("sign", sign);
                            treeMap.put("timestamp", hashMap.get("timestamp"));
                            presenter.riderVerifyGiveSMS(treeMap);
                        }
                    }
                }
            }
        });


        // Tapping the frame around a box moves focus to that box.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1.requestFocus();
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et2.requestFocus();
            }
        });

        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et3.requestFocus();
            }
        });

        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et4.requestFocus();
            }
        });

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so typing a digit moves focus to the
                // next box, while a deletion (count 0) does not.
                if(count > 0){
                    et2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * EditText 添加回删键事件监听
         * **/
        et1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDelete = false;
                // Consumes only the key-down of delete, so the default deletion does not run; the
                // first box just clears itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        et1.setText("");
                        isDelete = true;
                    }
                }
                return isDelete;
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count > 0){
                    et3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * EditText 添加回删键事件监听
         * **/
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDelete = false;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Delete clears this box if it holds a digit; otherwise it moves focus
                        // back to the previous box without clearing it.
                        if(!ABCTextUtils.isTextEmpty(et2.getText().toString())){
                            et2.setText("");
                        }else
                            et1.requestFocus();
                        isDelete = true;
                    }
                }
                return isDelete;
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count > 0){
                    et4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * EditText 添加回删键事件监听
         * **/
        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDelete = false;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(!ABCTextUtils.isTextEmpty(et3.getText().toString())){
                            et3.setText("");
                        }else
                        et2.requestFocus();
                        isDelete = true;
                    }
                }
                return isDelete;
            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count > 0){
                    et4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * EditText 添加回删键事件监听
         * **/
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDelete = false;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(!ABCTextUtils.isTextEmpty(et4.getText().toString())){
                            et4.setText("");
                        }else
                        et3.requestFocus();
                        isDelete = true;
                    }
                }
                return isDelete;
            }
        });

        // -1 by -1 is MATCH_PARENT in both directions, and focusable true lets the EditTexts
        // receive keyboard input.
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.i("dev_alpha", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Shown centred over the fl frame.
        popupWindow.showAtLocation(fl, Gravity.CENTER, -1, -1);
    }


    /**
     * 获取已抢单的详情
     * **/
    private  void getOrderDetail(){
        // Signed OrderDetails request for a taken order; code is added only when present.
        // isLoading blocks other taps until initOrderInfo or showError clears it.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        String ri_id  = "" + LoginSharePrenceUtil.getRiderId();
        treeMap.put("ri_id",ri_id);
        if(code != null){
            treeMap.put("code",code);
        }
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(
                RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.OrderDetails");
        String sign = hashMap.get("signString");
        treeMap.put("sign", sign);
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getOrderInfo(treeMap);
        isLoading  = true;
        loadingDialog.show();
    }


    /**
     * 获取待抢单的详情
     * **/
    private  void getNoGotOrderDetail(){
        // Same as getOrderDetail but against NotGrabDetails, for an order not yet taken; the
        // answer arrives in initNoGotOrderInfo.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        String ri_id  = "" + LoginSharePrenceUtil.getRiderId();
        treeMap.put("ri_id",ri_id);
        if(code != null){
            treeMap.put("code",code);
        }
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(
                RiderWaitingOrderListInfoActivity.this, treeMap, "RiderOrder.NotGrabDetails"); //待抢单接口
        String sign = hashMap.get("signString");
        treeMap.put("sign", sign);
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getNoGotOrderInfo(treeMap);
        isLoading  = true;
        loadingDialog.show();
    }

    /**
     * 处理获取到的数据
     * **/
    private void initData(RiderOrderDetailsBean bean){
        RiderOrderDetailsBean.OrderEE order = bean.getOrder();
        Logger.e("STATUS-==","STATUS" + status);
        // Active orders (status below 6): navigation is enabled only for a taken order, which also
        // supplies the verification distance, and o_get_time other than "0" marks the pickup as
        // done.
        if(!ABCTextUtils.isTextEmpty(status) && Integer.parseInt(status) < 6){
            if(isGot){
                btn_start_navi.setBackgroundColor(btn_start_navi.getResources().getColor(R.color.button_deep_gray));
                btn_start_navi.setEnabled(true);
                betweenDistance = bean.getVerify().getSms_distance();
            }else{
                btn_start_navi.setBackgroundColor(btn_start_navi.getResources().getColor(R.color.gray));
                btn_start_navi.setEnabled(false);
            }
            if(!order.getO_get_time().equals("0")){
                isSendingCodeVerified = true;
            }else{
                isSendingCodeVerified = false;
            }
        }else{ // 订单状态不小于6时 不能导航
            btn_start_navi.setBackgroundColor(btn_start_navi.getResources().getColor(R.color.gray));
            btn_start_navi.setEnabled(false);
            txt_pick_pwd.setTextColor(txt_pick_pwd.getResources().getColor(R.color.gray));
            txt_pick_pwd.setEnabled(false);
        }

        // Pickup point, name and phone are saved for the pager and the password checks.
        sendingLatlng = new LatLng(Float.parseFloat(order.getO_get_latitude()),Float.parseFloat(order.getO_get_longtitude()));//经纬度
        o_get_name = order.getO_get_name();
        txt_order_num.setText(bean.getOrder().getO_little_code());
        txt_order_weight.setText(bean.getOrder().getO_weight() + "kg");
        sending_phone = order.getO_get_phone();
        txt_order_phone.setText(order.getO_get_phone());
        txt_order_time.setText(TimePickUtil.timedate(order.getO_appointment_time()));
        // Both amounts are divided by 100 and added as floats before the unit is appended, so 1250
        // and 200 show as "14.5元".
        txt_order_price.setText((float)order.getO_money() / 100 + (float)order.getO_coupon_money() / 100+ "元");
        txt_order_good_name.setText(order.getO_goods_type() + "   " + order.getO_notes());
        // A taken order shows the full pickup address; a waiting order shows only the map address.
        if(isGot){
            send_loc_name = "取件地址:" +order.getO_get_map_address() + order.getO_get_address();
        }else{
            send_loc_name = "取件地址:" +order.getO_get_map_address();
        }
        sending_map_name = order.getO_get_map_address();
        list = bean.getOrder().getO_give_address();
        // re_loc_list is replaced by a new list; the adapter only ever gets cur_re_list, which is
        // filled from it.
        re_loc_list = new ArrayList<String>();
        re_loc_list.add(0, send_loc_name);
        re_map_list.add(0, sending_map_name);

        // Labels are numbered ① to ⑤, so only the first five deliveries get a label; re_map_list
        // is extended only for a taken order, the only case where navigation is enabled.
        if(isGot){
            for (int k = 0; k < list.size(); k++) {
                if(k == 0){
                    re_loc_list.add("收件地址①" + ":" +  list.get(k).getOga_map_address() + list.get(k).getOga_address());
                }else if(k == 1){
                    re_loc_list.add("收件地址②"+ ":" +  list.get(k).getOga_map_address() + list.get(k).getOga_address());
                }else if(k == 2){
                    re_loc_list.add("收件地址③"+ ":" +  list.get(k).getOga_map_address() + list.get(k).getOga_address());
                }else if(k == 3){
                    re_loc_list.add("收件地址④"+ ":" +  list.get(k).getOga_map_address() + list.get(k).getOga_address());
                }else if(k == 4){
                    re_loc_list.add("收件地址⑤"+ ":" +  list.get(k).getOga_map_address() + list.get(k).getOga_address());
                }
                re_map_list.add(list.get(k).getOga_map_address());
            }
        }else{
            for (int k = 0; k < list.size(); k++) {
                if(k == 0){
                    re_loc_list.add("收件地址①" + ":" +  list.get(k).getOga_map_address() );
                }else if(k == 1){
                    re_loc_list.add("收件地址②"+ ":" +  list.get(k).getOga_map_address());
                }else if(k == 2){
                    re_loc_list.add("收件地址③"+ ":" +  list.get(k).getOga_map_address() );
                }else if(k == 3){
                    re_loc_list.add("收件地址④"+ ":" +  list.get(k).getOga_map_address() );
                }else if(k == 4){
                    re_loc_list.add("收件地址⑤"+ ":" +  list.get(k).getOga_map_address());
                }
            }
        }

        // currLocation is already set here, because the order request is only sent from the
        // first-fix block, after that fix has been stored.
        LatLng ll = new LatLng(currLocation.getLatitude(),
                currLocation.getLongitude());
        fromPlanNode = PlanNode.withLocation(ll);
        // Via-points are the pickup first, then every delivery except the last, which becomes
        // endPlanNode; one delivery gives planNodes [pickup] and that delivery as endPlanNode.
        planNodes.add(PlanNode.withLocation(new LatLng(Double.parseDouble(bean.getOrder().getO_get_latitude()),Double.parseDouble(bean.getOrder().getO_get_longtitude()))));

        if(list.size() > 1){
            for (int i = 0; i < list.size() - 1; i++) {
                planNodes.add(PlanNode.withLocation(new LatLng(Float.parseFloat(list.get(i).getOga_latitude()),Float.parseFloat(list.get(i).getOga_longtitude()))));
            }
        }
        // Reads the last delivery unconditionally, so the order must carry at least one delivery
        // address.
        endPlanNode = PlanNode.withLocation(new LatLng(Float.parseFloat(list.get(list.size() - 1).getOga_latitude()),Float.parseFloat(list.get(list.size() - 1).getOga_longtitude())));

        // The pager starts on the pickup stop, labelled 1.
        if(cur_re_list.size() > 0) {
            cur_re_list.clear();
        }
        cur_re_list.add(re_loc_list.get(0));
        adapter.setList(cur_re_list);

        txt_order_name_below.setText(o_get_name);

        txt_order_name.setText(o_get_name);

        txt_order_phone_below.setText(bean.getOrder().getO_get_phone());
        txt_cur_index.setText("1.");

        // Starts the full-route search; its result in onGetDrivingRouteResult then starts the
        // first leg search.
        routeSearch();
        isLoading = false;
        loadingDialog.disMiss();
    }

}
