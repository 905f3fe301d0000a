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
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;
import com.valvanor.BoltDelivery.user.adapter.overlay.BikingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.DrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.MakeJsonStringUtils;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener,
        SensorEventListener,
OnGetRoutePlanResultListener,OnGetPoiSearchResultListener,BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
    /**
     * Set true together with the loading dialog when a normal-delivery route search or order
     * creation starts. While it is true, goodInfoConfirm and both delivery-type handlers return
     * without acting.
     */
    boolean isLoading;
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.txt_normal_de)
    TextView txt_normal_de;
    @Bind(R.id.txt_normal_discut)
    TextView txt_normal_discut;
    @Bind(R.id.txt_normal_price)
    TextView txt_normal_price;
    @Bind(R.id.txt_respected_de)
    TextView txt_respected_de;
    @Bind(R.id.txt_respected_discut)
    TextView txt_respected_discut;
    @Bind(R.id.txt_respected_price)
    TextView txt_respected_price;
    @Bind(R.id.txt_coupon)
    TextView txt_coupon;
    private BaiduMap mBaiduMap;
    private UUserMainPresenter mainPresenter;
    private Intent intent;
    @Bind(R.id.img_sending)
    ImageView img_sending;
    AutoRelativeLayout rl_good_info;
    @Bind(R.id.rl_commit_order)
    AutoRelativeLayout rl_commit_order;
    FlowTagLayout good_flowtaglayout;
    public TagAdapter<String> good_tag_adapter;
    @Bind(R.id.ll_time_to_arrive)
    AutoLinearLayout ll_time_to_arrive;
    private boolean isCommitOrderLogin;
    private LoginPop loginPop;
    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;
    private boolean disabledCity;
    /**
     * Single order draft shared by all handlers, so values written by one step carry into later
     * requests. Examples are the trans type set on confirm, the timestamp defaulted in price
     * detail and the weight defaulted from the city price.
     */
    private OrderListModel orderListModel;
    private String s;
    private LoadingDialog loadingDialog;
    private BDLocation currLocation;
    @Bind(R.id.et_input_good_type)
    EditText et_input_good_type;
    @Bind(R.id.et_good_info_remark_content)
    EditText et_good_info_remark_content;
    @Bind(R.id.txt_remark_count)
    TextView txt_remark_count;
    @Bind(R.id.txt_weight_commit)
    TextView txt_weight_commit;
    /**
     * When true and the user is logged in, the price-detail screen also receives the coupon id
     * uc_id.
     */
    private boolean isCouponEnable;
    private DrivingRouteOverlay drivingOverlay;
    private BikingRouteOverlay bikingRouteOverlay;
    private boolean isBikingRouteDisable;
    /**
     * Reset to 0 each time normal delivery is chosen, before a new biking route search starts.
     */
    private int bikingCount=0;
    // screen state: 1000 main map, 1004 good info, 1005 commit order
    private int layout_status;
    /**
     * Handed to LoginPop when an unregistered user tries to pay.
     */
    private View.OnClickListener LoginListner;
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

}
