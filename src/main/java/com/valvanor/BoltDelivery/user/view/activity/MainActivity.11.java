/*
 * Drives the map home screen. Each map-status change goes through updateMapState, which syncs the
 * city, reverse-geocodes the map centre into the location label and a list of up to ten nearby
 * POIs, and asks the presenter for index data or nearby riders. The orientation sensor keeps the
 * direction of the my-location marker current. Two route builders draw an order's path:
 * drivingRouteSearch issues one driving search through every receiving stop. bikingRouteSearch
 * plans one leg per call, with bikingCount choosing the leg. The MapView lifecycle is forwarded
 * from onResume, onPause and onDestroy, and the location client is stopped on destroy.
 */
package com.valvanor.BoltDelivery.user.view.activity;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.overlay.BikingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.DrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.MyDrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity registers itself as the route-plan result listener on every RoutePlanSearch it
 * creates, so route results arrive through this instance.
 */
public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {

    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;

    @Bind(R.id.txt_title_city)
    TextView txt_title_city;


    /**
     * Stopped in onDestroy before the map is torn down.
     */
    public LocationClient mLocationClient;




    /**
     * Straight-line distance of the most recently searched biking leg, in kilometres, scaled by
     * 1.2. For example, 2500 m gives 2500 * 1.2 / 1000 = 3.0.
     */
    private float strLineDistance;
    private RoutePlanSearch routePlanSearch;
    private DrivingRouteOverlay drivingOverlay;
    private BikingRouteOverlay bikingRouteOverlay;


    /**
     * Only the value 1000 makes updateMapState request page data after reverse geocoding.
     */
    private int layout_status;

    private MapView mMapView; // 地图View
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    private double mCurrentLat;
    private double mCurrentLon;
    private float mCurrentAccracy;
    private UUserMainPresenter mainPresenter;
    /**
     * Shown in the location label instead of a reverse-geocoded name when isJumpToSending is set.
     */
    private String str_choosen_location;

    private List<LocationContentModel> search_poi_list; //通过搜索选择的地址列表
    private List<LocationContentModel> poi_list; //当前选择点的地址列表


    private  OrderListModel orderListModel;


    /**
     * Last map centre that was actually sent for reverse geocoding.
     */
    private LatLng currLatlng;

    /**
     * Parsed with Integer.parseInt in updateMapState, so it must hold digits; empty or
     * non-positive counts as no city.
     */
    private String c_id;// 当前城市的id
    private String search_city;// 当前定位城市的city

    /**
     * One-shot flag: when true, the next reverseLat call only clears it and does no geocoding.
     */
    private boolean isSePlanted;


    private int mCurrentDirection;// 当前方向信息
    /**
     * Previous orientation reading; the sensor callback compares against it and overwrites it on
     * every event.
     */
    private Double lastX;
    private SensorManager mSensorManager;

    private String str_curr_city;

    /**
     * Rebuilt on each driving search and passed as the pass-by list.
     */
    private List<PlanNode> planNodes;// 地址驿站


    /**
     * True while a route search is in flight and the loading dialog is showing.
     */
    boolean isLoading;
    /**
     * Index of the biking leg to plan next. It is reset to 0 once it equals the number of
     * receiving stops.
     */
    private int bikingCount = 0;
    private LoadingDialog loadingDialog;

    private boolean disabledCity;


    /**
     * Gate for reverse-geocode results; callbacks that arrive while it is false change nothing.
     */
    private boolean isReadytoReverse;

    /**
     * One-shot flag consumed by updateMapState to show str_choosen_location once instead of
     * geocoding.
     */
    private boolean isJumpToSending;

    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;

    /**
     * Cleared just before the signed index request is sent.
     */
    private boolean is_searching_loc;

    /**
     * Set true by a 5-second timer started in every onResume.
     */
    private boolean isReadyToRider;
    private boolean isInMainActivity;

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
            GeoCoder mSearch = GeoCoder.newInstance();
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

    }


    /**
     * 驾车路径搜索
     */
    private void drivingRouteSearch() {
        // Creates a new search object each time, with this activity as the listener that receives
        // the driving result.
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
                // Same rule for stops 3 and 4, also using marker d.
                if (orderListModel.getReceivingContentModel_list().get(3).getLatLng().latitude == orderListModel.getReceivingContentModel_list()
                        .get(4).getLatLng().latitude
                        && orderListModel.getReceivingContentModel_list().get(3).getLatLng().longitude == orderListModel.getReceivingContentModel_list()
                        .get(4).getLatLng().longitude) {
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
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


}
