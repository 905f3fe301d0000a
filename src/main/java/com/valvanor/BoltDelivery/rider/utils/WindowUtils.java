/*
 * Shows a full-screen floating window that offers one delivery order to a rider and lets the rider
 * claim it. The constructor turns the order bean into list rows, a straight-line pickup distance
 * origin and Baidu route nodes; showPopupWindow then adds the view built by setUpView to the
 * WindowManager. Inside the view, the rider first asks the server whether the order is still open,
 * then confirms the claim, and a successful claim opens the order detail screen. The shown state,
 * the window view and the WindowManager are static, so only one popup exists at a time and any
 * code can close it through hidePopupWindow. A 60-second countdown, the close icon, the cancel
 * button and the back key all close the window.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.adapter.WindowUtilAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.view.RiderWaitingOrderListInfoActivity;
import com.valvanor.BoltDelivery.user.adapter.overlay.WindowDrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WindowUtils {

    private static final String LOG_TAG = "WindowUtils";
    // The replies below touch the window's views, so they are handed to the main thread
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
    /**
     * Static so that the static hidePopupWindow can remove the view that the last showPopupWindow
     * call added.
     */
    private static View mView = null;
    private static WindowManager mWindowManager = null;
    private static Context mContext = null;
    /**
     * Static and overwritten by every constructor call, so the newest instance's context is the
     * one later dialogs and intents use. setUpView casts it to Activity for the adapter, so it
     * must be an Activity.
     */
    private static Context context = null;
    /**
     * Guards showPopupWindow against adding a second window, and guards hidePopupWindow against
     * removing a view that is not attached. Only these two methods change it.
     */
    public static Boolean isShown = false;
    private LayoutInflater inflater;
    private TextView txt_get_distance;
    private TextView txt_send_distance;
    private TextView txt_weight_distance;

    /**
     * The rider's position, taken from the lat/lon strings passed to the constructor. It is the
     * origin for the straight-line pickup distance.
     */
    private LatLng curr_ll;
    private String getDistance;

    private boolean isFirstLoc = true;

    private List<PlanNode> planNodes;
    private PlanNode endNode;
    private PlanNode startNode;
    /**
     * Rider position as a route node. Only setGetDistance uses it, as the start of a route to the
     * pickup point.
     */
    private PlanNode currNode;

    private RoutePlanSearch routePlanSearch;
    private WindowDrivingRouteOverlay drivingOverlay;
    private BaiduMap mBaiduMap;
    private BDLocation myLocation;
    private MapView mMapView;
    private String code;
    private String price;
    private int o_appointment_type;
    private int o_type;

    // 构造ListView中的内容
    private ArrayList<Map<String, String>> loc_list = new ArrayList<>();
    private String weight;
    private RiderOrderDetailsBean bean;

    /**
     * Parses the order once, up front, so setUpView only reads prepared fields. lat and lon must
     * be decimal strings, or Double.parseDouble throws. The order must have at least one delivery
     * address, because the end node reads index size-1.
     */
    public WindowUtils(Context context1,RiderOrderDetailsBean bean1,String lat,String lon) {
        context = context1;
        bean = bean1;
        // Order code that both server calls send as the "code" parameter.
        code = bean1.getOrder().getO_code();

        RiderOrderDetailsBean.OrderEE order = bean.getOrder();
        String appointTime = TimePickUtil.timedate(bean.getOrder().getO_appointment_time());

        // Money fields are stored in hundredths and divided by 100. The shown price adds the
        // coupon back to the paid amount; for example o_money 1250 and o_coupon_money 300 give
        // 12.5 + 3.0 = 15.5, shown as "15.5元".
        float coupon_price = bean.getOrder().getO_coupon_money() / (float) 100;
        Logger.e("WINDU", "COUPON_PRICE" + coupon_price);
        float pric = bean.getOrder().getO_money() / (float) 100 + coupon_price;
        Logger.e("WINDU", "PRICE" + pric);
        price= pric + "元";
        weight = bean.getOrder().getO_weight() + "公斤";
        String goodType = bean.getOrder().getO_goods_type();
        o_appointment_type = bean.getOrder().getO_appointment_type();
          o_type = bean.getOrder().getO_type();
        // 寄件地址
        Map<String, String> map_s = new HashMap<>();
        map_s.put("title", "寄件地址    ");
        map_s.put("content", order.getO_get_map_address());
        loc_list.add(map_s);
        // 收件地址
        for (int i = 0; i < order.getO_give_address().size(); i++) {
            Map<String, String> map_r = new HashMap<>();
            if (i == 0) {
                map_r.put("title", "收件地址" + "\u2460");
            } else if (i == 1) {
                map_r.put("title", "收件地址" + "\u2461");
            } else if (i == 2) {
                map_r.put("title", "收件地址" + "\u2462");
            } else if (i == 3) {
                map_r.put("title", "收件地址" + "\u2463");
            } else if (i == 4) {
                map_r.put("title", "收件地址" + "\u2464");
            }
            map_r.put("content", order.getO_give_address().get(i).getOga_map_address());
            loc_list.add(map_r);
        }
        // 备注信息
        Map<String, String> map_note = new HashMap<>();
        map_note.put("title", "备注信息    ");
        map_note.put("content", goodType);
        loc_list.add(map_note);
        // 预约时间
        if (o_appointment_type == 1) {
            Map<String, String> map_ap = new HashMap<>();
            map_ap.put("title", "预约时间    ");
            map_ap.put("content", appointTime);
            loc_list.add(map_ap);
        } else {
            Map<String, String> map_ap = new HashMap<>();
            map_ap.put("title", "下单时间    ");
            map_ap.put("content", appointTime);

            loc_list.add(map_ap);
        }
        curr_ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        currNode = PlanNode.withLocation(curr_ll);


        // The pickup coordinates form the route start and the target of the straight-line distance
        // in setUpView.
        startNode =
                PlanNode.withLocation(new LatLng(Double.parseDouble(order.getO_get_latitude()), Double.parseDouble(order.getO_get_longtitude())));

        // 除最后一个收件地址外，其余作为途经点
        planNodes = new ArrayList<PlanNode>();
        // Every delivery address except the last becomes a waypoint, and the last becomes the end
        // node. For example, 3 addresses give waypoints at indexes 0 and 1 and the end at index 2,
        // while 1 address gives no waypoints.
        if (order.getO_give_address().size() > 1) {
            for (int i = 0; i < order.getO_give_address().size() - 1; i++) {
                planNodes.add(PlanNode.withLocation(new LatLng(Double.parseDouble(order.getO_give_address().get(i).getOga_latitude()),
                        Double.parseDouble(order.getO_give_address().get(i).getOga_longtitude()))));
            }
        }
        endNode = PlanNode
                .withLocation(new LatLng(Double.parseDouble(order.getO_give_address().get(order.getO_give_address().size() - 1).getOga_latitude()),
                        Double.parseDouble(order.getO_give_address().get(order.getO_give_address().size() - 1).getOga_longtitude())));

    }

    // 显示弹出窗口
    @SuppressWarnings("deprecation")
    public void showPopupWindow() {
        // isShown is set before the view is built, so a second call during setup also returns here
        // and never adds a duplicate window.
        if (isShown) {
            Log.i(LOG_TAG, "return cause already shown");
            return;
        }
        isShown = true;
        Log.i(LOG_TAG, "showPopupWindow");

        // The WindowManager comes from the application context, so the window is not tied to the
        // activity that created this instance. The layout is still inflated from the stored
        // context.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView();

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 类型
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        params.flags = flags;
        // 不设置这个弹出框的透明遮罩显示为黑色
        params.format = PixelFormat.TRANSLUCENT;

        // 窗口的宽和高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity =Gravity.CENTER;

        mWindowManager.addView(mView, params);
        Log.i(LOG_TAG, "add view");
        // Posts "finish" once the window is attached, for whichever bus subscriber listens for
        // that event.
        MainThreadBus.getInstance().myPost("finish");
    }

    // 隐藏弹出窗口
    public static void hidePopupWindow() {
        Log.i(LOG_TAG, "hide " + isShown + ", " + mView);
        if (isShown && null != mView) {
            Log.i(LOG_TAG, "hidePopupWindow");
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    // 定义浮动窗口布局
    @SuppressWarnings("deprecation")
    private View setUpView() {
        Log.i(LOG_TAG, "setUp view");

        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_rider_pick_order, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });
        final AutoLinearLayout ll_content = (AutoLinearLayout) view.findViewById(R.id.rl_content);
        final AutoRelativeLayout rl_map = (AutoRelativeLayout) view.findViewById(R.id.rl_map);
        final AutoLinearLayout ll_pick = (AutoLinearLayout) view.findViewById(R.id.ll_pick);
        ListView listView = (ListView) view.findViewById(R.id.lv_loc);


        TextView txt_pop_price = (TextView) view.findViewById(R.id.txt_pop_price);
        txt_get_distance = (TextView) view.findViewById(R.id.txt_get_distance);
        txt_send_distance = (TextView) view.findViewById(R.id.txt_send_distance);
        ImageView img_trans_type = (ImageView) view.findViewById(R.id.img_trans_type);
        ImageView img_appoint_type = (ImageView) view.findViewById(R.id.img_appoint_type);


        // Straight-line distance in metres from the rider to the pickup point, turned into
        // kilometres with at most three decimals. For example, 1234.5678 m becomes 1.2345678 km,
        // which formats as "1.235". The formatter uses the US locale, so grouping separators
        // can appear above 999 km.
        double distance = DistanceUtil.getDistance(curr_ll, startNode.getLocation());
        double distance1 = distance / 1000;

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(3);//设置小数点位数

        String getDistance1 = nf.format(distance1);
        txt_get_distance.setText("取件距离 : " + getDistance1 + "公里");

        TextView txt_weight = (TextView) view.findViewById(R.id.txt_weight_pop);
        final AutoRelativeLayout rl_title = (AutoRelativeLayout) view.findViewById(R.id.rl_title);
        final ImageView img_yiqiang = (ImageView) view.findViewById(R.id.img_yiqiang);
        TextView txt_show_map = (TextView) view.findViewById(R.id.txt_show_map);


        // Any order type other than 1 swaps the price icon, the transport icon and the title
        // background to another set.
        if (o_type!=1){
            Drawable drawable_price = txt_pop_price.getResources().getDrawable(R.mipmap.zcar);
            drawable_price.setBounds(0, 0, drawable_price.getMinimumWidth(), drawable_price.getMinimumHeight());
            txt_pop_price.setCompoundDrawables(drawable_price, null, null, null);
            img_trans_type.setImageDrawable(img_trans_type.getResources().getDrawable(R.mipmap.zung));
            rl_title.setBackgroundDrawable(rl_title.getResources().getDrawable(R.drawable.shape_coner_orange_pop));
        }
        // The price is set here for appointment orders and again below for every order, so the
        // price text always ends up showing.
        if (o_appointment_type == 1) {
            txt_pop_price.setText(price);
            img_appoint_type.setImageDrawable(img_appoint_type.getResources().getDrawable(R.mipmap.appoi));
        } else {
            img_appoint_type.setImageDrawable(img_appoint_type.getResources().getDrawable(R.mipmap.curr));
        }
        txt_weight.setText(weight);
        // The "already claimed" badge starts hidden. It only becomes visible once a server reply
        // says the order is taken.
        img_yiqiang.setVisibility(View.INVISIBLE);
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        WindowUtilAdapter adapter = new WindowUtilAdapter((Activity) context, loc_list);
        listView.setAdapter(adapter);


        txt_pop_price.setText(price);
        // The two text links switch between the order details panel and the route map panel inside
        // the same window.
        txt_show_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.setVisibility(View.GONE);
                rl_map.setVisibility(View.VISIBLE);
            }
        });

        TextView txt_show_content = (TextView) view.findViewById(R.id.txt_show_content);
        txt_show_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_map.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }
        });

        final AutoLinearLayout ll_confirm_twice = (AutoLinearLayout) view.findViewById(R.id.ll_confirm_twice);
        // The first step of claiming: ask the server whether the order is still open before
        // showing the second-step confirmation panel.
        ll_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TreeMap keeps the parameters sorted by key. The signature is built from ri_id
                // and code only, and sign and timestamp are added afterwards, so the signed
                // content never includes them.
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
                treeMap.put("code", code);

                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(context, treeMap, "RiderOrder.NotGrabDetails");
                treeMap.put("sign", hashMap.get("signString"));
                treeMap.put("timestamp", hashMap.get("timestamp"));
                Retrofit retrofit = new Retrofit.Builder().client(HttpRetrofit.getOkHttpClient()).baseUrl(HttpRetrofit.getInstance().baseUrl()).callbackExecutor(MAIN_THREAD).build();
                HttpRetrofitService service = retrofit.create(HttpRetrofitService.class);
                Call<ResponseBody> call = service.getNoGotOrderInfo2(treeMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) return;
                            String responseBody = response.body().string();
                            Log.e("XXXX", responseBody);
                            JSONObject jsonObject=new JSONObject(responseBody);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String code = jsonObject1.getString("code");
                            String msg = jsonObject1.getString("msg");
                            // The order counts as open only when the inner code is the string
                            // "200" and the message is not the specific "taken" message. Anything
                            // else is treated as already taken.
                            if (code.equals("200")&&!msg.equals("此单被抢")) {
                                ll_confirm_twice.setVisibility(View.VISIBLE);
                            } else {
                                img_yiqiang.setVisibility(View.VISIBLE);
                                // Replaces the pick listener with an empty one, so once the order
                                // is known to be taken, later taps send no more requests.
                                ll_pick.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network failures are only printed; the rider can tap
                                            // again to retry.
                                            t.printStackTrace();
                    }
                });

            }
        });

        final TextView txt_notice = (TextView) view.findViewById(R.id.txt_notice);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });
        // The second step: send the real claim with the formatted straight-line pickup distance,
        // signed the same way as the check above.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
                treeMap.put("code", code);
                // get_distance is the locale-formatted string from above, for example "1.235", not
                // the raw number of metres.
                treeMap.put("get_distance", getDistance1);
                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(context, treeMap, "RiderOrder.RiderGrab");
                treeMap.put("sign", hashMap.get("signString"));
                treeMap.put("timestamp", hashMap.get("timestamp"));

                Retrofit retrofit = new Retrofit.Builder().client(HttpRetrofit.getOkHttpClient()).baseUrl(HttpRetrofit.getInstance().baseUrl()).callbackExecutor(MAIN_THREAD).build();

                HttpRetrofitService service = retrofit.create(HttpRetrofitService.class);
                Call<ResponseBody> call = service.riderPickOrder2(treeMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) return;
                            String responseBody = response.body().string();
                            Log.e("XXXX", responseBody);
                            JSONObject jsonObject=new JSONObject(responseBody);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            Log.e("data",jsonObject1.toString());
                            int codeDATA = jsonObject1.getInt("code");
                            String msg = jsonObject1.getString("msg");
                            Log.e("msg",msg.toString());
                            // Here "code" is read as an int, unlike the string comparison in the
                            // check step. Any non-200 value shows the server's message in the
                            // notice text and leaves the panel open.
                            if (codeDATA != 200) {
                                txt_notice.setText(msg);
                            } else {
                                JSONObject jsonObject2=jsonObject1.getJSONObject("info");
                                Log.e("info",jsonObject2.toString());
                                String order = jsonObject2.getString("order");
                                Log.e("order","order=="+order);
                                // info.order equal to "1" means the claim succeeded. The popup
                                // closes before the detail activity starts, and the extras mark
                                // the order as taken with status "4".
                                if (order.equals("1")) {
                                    Intent intent = new Intent(context, RiderWaitingOrderListInfoActivity.class);
                                    intent.putExtra("isGot", true);
                                    intent.putExtra("code", code);
                                    intent.putExtra("status", "4");
                                    WindowUtils.hidePopupWindow();
                                    context.startActivity(intent);
                                } else {
                                    // Any other order value means someone else got it first: the
                                    // confirmation panel hides and the "taken" badge shows.
                                    ll_confirm_twice.setVisibility(View.GONE);
                                    img_yiqiang.setVisibility(View.VISIBLE);
                                }
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            }

                             }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            t.printStackTrace();
                    }
                });
            }
        });

        // mBaiduMap must be assigned before routeSearch runs, because routeSearch builds the route
        // overlay on it.
        mMapView = (MapView) view.findViewById(R.id.mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(false); // 关闭交通图
        final TextView txt_count_seconds = (TextView) view.findViewById(R.id.txt_count_seconds);
        // Counts down 60 seconds in 1-second ticks and shows the whole seconds left; for example,
        // 59999 ms left shows "59S". When it finishes, this popup closes if it is still the one
        // shown.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_count_seconds.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                if (mView == view) hidePopupWindow();
            }
        };
        countDownTimer.start();
        routeSearch();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countDownTimer.cancel();
                routePlanSearch.destroy();
                mMapView.onDestroy();
            }
        });

        // The back key closes the popup and is consumed. Key down and key up both reach here, but
        // the second hide does nothing because isShown is already false.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        ret = true;
                        hidePopupWindow();
                        break;
                }
                return ret;
            }
        });

        return view;
    }

    /**
     * Asks the Baidu route planner for a driving route from pickup through all but the last
     * delivery address to the last one. The result is drawn on the popup map and fills the
     * delivery distance.
     */
    private void routeSearch() {
        // 初始化搜索模块，注册搜索事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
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

                // No result, or any error code, shows a short toast and leaves the map and the
                // delivery distance text unchanged.
                if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(mContext, "抱歉，未找到线路信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<DrivingRouteLine> drouteLines = drivingRouteResult.getRouteLines();
                // Clears the old markers and the old route, then draws only the first returned
                // route line and zooms the map to fit it.
                mBaiduMap.clear();
                drivingOverlay.removeFromMap();
                drivingOverlay.setData(drouteLines.get(0));
                drivingOverlay.addToMap();
                drivingOverlay.zoomToSpan();
                // Duration is divided by 60 and distance by 1000, so they read as minutes and
                // kilometres when the API gives seconds and metres. Only the distance is shown.
                float duration1 = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;
                float distance = drivingRouteResult.getRouteLines().get(0).
                        getDistance() / 1000f;

                Log.e("setSend", " txt_send_distance.==" + distance);
                txt_send_distance.setText("送件距离 : " + distance + "公里");
                // Adds a marker for each waypoint: indexes 0 to 4 get the delivery icon, and index
                // 5 or higher gets no marker.
                for (int i = 0; i < planNodes.size(); i++) {
                    switch (i) {
                        case 0:
                            BitmapDescriptor bit5 = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                            MarkerOptions options5 = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit5);
                            mBaiduMap.addOverlay(options5);
                            break;
                        case 1:
                            BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
                            MarkerOptions options = new MarkerOptions().position(planNodes.get(i).getLocation()).icon(bit);
                            mBaiduMap.addOverlay(options);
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

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // 开始请求规划路线
        drivingOverlay = new WindowDrivingRouteOverlay(mBaiduMap);

        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).passBy(planNodes).to(endNode));
    }

    /**
     * Plans a driving route from the rider's position to the pickup point, stores the distance in
     * getDistance and shows it as the pickup distance. It replaces the shared routePlanSearch and
     * drivingOverlay fields, so it and routeSearch cannot both keep their own search objects.
     */
    private void setGetDistance() {
        // 初始化搜索模块，注册搜索事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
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

                // On no result or an error, a toast is shown and both getDistance and the pickup
                // distance text keep their previous values.
                if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(mContext, "抱歉，未找到线路信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 驾车方案
                float duration2 = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;
                float distance2 = drivingRouteResult.getRouteLines().get(0).
                        getDistance() / 1000f;

                Log.e("setGETD", "txt_get_distance==" + distance2);
                // getDistance holds the route distance as plain float text, for example "3.0". The
                // claim request in setUpView sends the straight-line value instead.
                getDistance = distance2 + "";
                txt_get_distance.setText("取件距离 : " + distance2 + "公里");
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // 开始请求规划路线
        drivingOverlay = new WindowDrivingRouteOverlay(mBaiduMap);

        // No waypoints are passed, so this is a single leg from the rider to the pickup point.
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(currNode).to(startNode));
    }
}
