/*
 * Shows the rider a paged list of waiting orders for the c_id passed in the intent, and lets the
 * rider grab an order or open its details. onResume and pull-to-refresh call firstLoad, and
 * pull-up calls loadMore; both build a signed TreeMap and hand it to the presenter, which answers
 * through initOrderListInfo or showError. A grab tap builds another signed request that carries
 * the distance from the rider to the pickup point, and the answer comes back through
 * onPickOrderSuccess or showError. isLoading is set whenever a request goes out and cleared in
 * each callback, and until then it blocks back navigation and new taps. post_status tells the list
 * callback whether to replace the list or append to it.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderWaitingOrderListAdaper;
import com.valvanor.BoltDelivery.rider.bean.RiderGrabResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderWaitingOrderListPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.rider.widget.OrderGonePop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

public class RiderWaitingOrderListActivity extends BaseActivity implements XListView.IXListViewListener, RiderWaitingOrderListContact.IRiderWaitingOrderListView {


    @Bind(R.id.ll_no_order)
    AutoLinearLayout ll_no_order;

    @OnClick(R.id.ll_no_order)
    public void noOrderClick(View view) {
        // Ignored while a request is pending or on a rapid repeat tap, so a tap on the empty state
        // cannot start a second, overlapping list load.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            firstLoad();
        }
    }

    @Bind(R.id.lv_waiting)
    XListView lv_waiting;

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    /**
     * True from the moment a list or grab request is sent until initOrderListInfo,
     * onPickOrderSuccess or showError clears it; back, row taps and both popup listeners check it.
     */
    private boolean isLoading;

    /**
     * firstLoad resets this to 1; loadMore requests the page after it and a successful response
     * advances it, so after two pull-ups the request asks for page 3.
     */
    private int page = 1;

    private int page_size = 10;

    /**
     * initOrderListInfo compares this with FIRSTLOAD to decide whether the response replaces the
     * list or is appended to it.
     */
    private int post_status = 0;//标记post状态  上拉加载，下拉刷新。

    private int LOADMORE = 11;

    private int FIRSTLOAD = 0;

    /**
     * Filled from LoginSharePrenceUtil in firstLoad; the grab request reads this field, and
     * onResume has run firstLoad before any row can be tapped.
     */
    private String ri_id;

    private String c_id;

    /**
     * Shared with the adapter; on a first load the response list itself replaces it and goes to
     * the adapter through setList, while on a later page rows are appended in place.
     */
    ArrayList<RiderOrderBean.RiderOrder> list_order = new ArrayList<RiderOrderBean.RiderOrder>();

    private RiderWaitingOrderListAdaper adapter;

    private LoadingDialog loadingDialog;

    private RiderWaitingOrderListPresenter presenter;

    private String lat;
    private String lng;
    /**
     * Code of the order most recently sent for grabbing, kept so onPickOrderSuccess can open that
     * order's details.
     */
    private String code_pick;
    private LatLng latlng;

    private String o_distance;

    private DropRiderPop pop;
    private OrderGonePop gonePop;

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if(!isLoading && !FastClickUtils.isFastClick())
            finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_waiting_order_list;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderWaitingOrderListPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // The coordinates arrive as strings and are parsed with Double.parseDouble below, so the
        // intent must carry numeric lat and lng values.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        c_id = getIntent().getStringExtra("c_id");

        Logger.e("TAG", "LAT==" + lat + "LNG==" + lng + "CID" + c_id);

        loadingDialog = new LoadingDialog(this);
        latlng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lng));

        // Pull-up loading stays off until a response returns a full page of page_size rows.
        lv_waiting.setPullLoadEnable(false);
        lv_waiting.setXListViewListener(this);
        adapter = new RiderWaitingOrderListAdaper(this,list_order,latlng);
        lv_waiting.setAdapter(adapter);

        //设置自定义监听事件
        adapter.setmyClickListner(new RiderWaitingOrderListAdaper.myClickListner() {
            @Override
            public void perform_click(View v, int position) {
                if(!isLoading) {
                    switch (v.getId()) {
                        case R.id.btn_get://抢单
                            // get_distance：骑士到取货点距离（千米）
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("ri_id", ri_id);
                            String code = list_order.get(position).getO_code();
                            treeMap.put("code", code);
                            code_pick = code;
                            LatLng orderLatLng = new LatLng(list_order.get(position).getO_get_latitude(), list_order.get(position).getO_get_longtitude());
                            // Straight-line distance from the rider's position to the order's
                            // pickup point, converted from metres to kilometres, e.g. 1534.6 m
                            // gives 1.5346 km.
                            double distanceKm = DistanceUtil.getDistance(latlng, orderLatLng) / 1000.0;
                            // Uses a dot separator, no grouping and at most two decimals:
                            // 1.5346 becomes "1.53" and 2.0 becomes "2".
                            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                            nf.setGroupingUsed(false);
                            nf.setMaximumFractionDigits(2);
                            String distance = nf.format(distanceKm);
                            treeMap.put("get_distance", distance);
                            // The sign covers only ri_id, code and get_distance; sign and
                            // timestamp are put into the map after makeSignString returns and are
                            // sent along with the request.
                            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderWaitingOrderListActivity.this, treeMap, "RiderOrder.RiderGrab");
                            treeMap.put("sign", hashMap.get("signString"));
                            treeMap.put("timestamp", hashMap.get("timestamp"));
                            presenter.riderPickOrder(treeMap);
                            isLoading = true;
                            loadingDialog.show();
                            break;

                        // Any other view reported by the adapter opens the order details as not
                        // yet grabbed, with status "2".
                        default://查看
                            Intent intent = new Intent(RiderWaitingOrderListActivity.this, RiderWaitingOrderListInfoActivity.class);
                            intent.putExtra("isGot", false);
                            intent.putExtra("status", "2");
                            String code5 = list_order.get(position).getO_code();
                            intent.putExtra("code", code5);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, so returning from the details
        // screen shows a freshly fetched list.
        firstLoad();
    }
    @Override
    public void showError(String s) {
        if (loadingDialog != null) {
            isLoading = false;
            loadingDialog.disMiss();
        }
        onLoad();

        if(!ABCTextUtils.isTextEmpty(s)) {
            // An error text equal to the signature-error message opens DropRiderPop, whose
            // listener logs the rider out; any other non-empty text is shown as a toast, and an
            // empty one is ignored.
            if (s.equals("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else Toast.makeText(RiderWaitingOrderListActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initOrderListInfo(RiderOrderBean bean) {

        // On a first load, a null or empty order list shows the empty-state layout, which can be
        // tapped to retry.
        if(bean.getOrder()!=null&&bean.getOrder().size()>=1) {
            ll_no_order.setVisibility(View.GONE);
            lv_waiting.setVisibility(View.VISIBLE);
        }else if(post_status==FIRSTLOAD){
            ll_no_order.setVisibility(View.VISIBLE);
            lv_waiting.setVisibility(View.GONE);
        }

        // With page_size 10, a page of exactly 10 rows enables pull-up for the next page; 7 rows,
        // no rows or a null list disables it.
        if(bean.getOrder()!=null&&bean.getOrder().size()==page_size){
            lv_waiting.setPullLoadEnable(true);
        }else{
            lv_waiting.setPullLoadEnable(false);
        }

        if(post_status==FIRSTLOAD){
            list_order = bean.getOrder();
            adapter.setList(list_order);
            onLoad();
        }else{
            page++;
            if(bean.getOrder()!=null) {
                list_order.addAll(bean.getOrder());
            }
            adapter.notifyDataSetChanged();
            onLoad();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onPickOrderSuccess(RiderGrabResultInfo info) {
        // An order value of "1" means the grab succeeded and opens that order's details as
        // grabbed, with status "4"; any other value shows the failure toast and OrderGonePop,
        // whose listener reloads the list.
        if(info.getOrder().equals("1")) {
            Toast.makeText(RiderWaitingOrderListActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(RiderWaitingOrderListActivity.this, RiderWaitingOrderListInfoActivity.class);
            intent.putExtra("isGot", true);
            intent.putExtra("code", code_pick);
            intent.putExtra("status", "4");
            startActivity(intent);
        }else {
            Toast.makeText(RiderWaitingOrderListActivity.this, "抢单失败", Toast.LENGTH_SHORT).show();

            gonePop = new OrderGonePop(this, goneOrderListener, ll_root);
            gonePop.show_pop();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }



    /**
     * Ends whichever pull gesture the XListView is showing and stamps the refresh time; both are
     * stopped because the same callback serves refresh and load-more.
     */
    private void onLoad() {
        lv_waiting.stopRefresh();
        lv_waiting.stopLoadMore();
        lv_waiting.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        firstLoad();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Requests page 1 for the current rider and c_id, signed over ri_id, c_id, page and page_size;
     * the response reaches initOrderListInfo with post_status FIRSTLOAD, so it replaces the list.
     */
    private void firstLoad(){
        post_status = FIRSTLOAD;

        ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("ri_id",ri_id);

        page = 1;
        treeMap.put("c_id",c_id);
        treeMap.put("page", "" + page);
        treeMap.put("page_size",""+ page_size);
        HashMap<String,String> hashMap = RiderSignUtil.makeSignString(this,treeMap,"RiderOrder.WaitList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getWaitingOrder(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    private void loadMore(){
        post_status = LOADMORE;
        // Reads the coordinates from the intent again and rebuilds latlng, which the next grab
        // uses for its distance.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        Logger.e("TAG", "LAT==" + lat + "LNG==" + lng);
        latlng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lng));

        String ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("ri_id",ri_id);
        treeMap.put("c_id", c_id);
        treeMap.put("page", "" + (page + 1));
        treeMap.put("page_size",""+ page_size);
        HashMap<String,String> hashMap = RiderSignUtil.makeSignString(this,treeMap,"RiderOrder.WaitList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getWaitingOrder(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * 监听用户点击返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes the screen unless a request is pending.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (!isLoading){
                        finish();
                    }
                    break;
            }
        }
        // Back is consumed here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 签名错误时退出骑手登录并关闭页面
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Acts only when the screen is not finishing, no request is pending and the tap is not
            // a rapid repeat; logout runs before the popup is dismissed and the screen finished.
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderWaitingOrderListActivity.this);
                pop.dismiss_pop();
                RiderWaitingOrderListActivity.this.finish();
            }
        }
    };

    /**
     * 抢单失败后关闭弹窗并重新加载列表
     */
    private View.OnClickListener goneOrderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same guards as the logout popup; after the popup is dismissed, the list is fetched
            // again from page 1.
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                gonePop.dismiss_pop();
                firstLoad();
            }
        }
    };
}
