/*
 * Shows the price breakdown of an order before it is placed. initView copies the order fields from
 * the launching Intent into a TreeMap and asks the presenter for a quote. It uses a signed request
 * when the stored user id is greater than 1 and an unsigned one otherwise. A loading dialog and
 * the isLoading flag make back and the detail link ignore taps until a reply arrives. The
 * presenter answers through initPriceInfoSign, initPriceInfoNo or showError, and each of these
 * closes the dialog and clears the flag before any row is filled.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserPriceBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceSignBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceDetailContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserPriceDetailPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * @价格详情
 */
public class PriceDetialActivity extends BaseActivity implements UserPriceDetailContact.IUserPriceDetailView {

    @Bind(R.id.txt_price_per_km)
    TextView txt_price_per_km;
    @Bind(R.id.txt_basic_money)
    TextView txt_basic_money;
    @Bind(R.id.txt_over_distance)
    TextView txt_over_distance;
    @Bind(R.id.txt_over_weight)
    TextView txt_over_weight;
    @Bind(R.id.txt_weather)
    TextView txt_weather;
    @Bind(R.id.txt_night)
    TextView txt_night;
    @Bind(R.id.txt_add_price)
    TextView txt_add_price;
    @Bind(R.id.txt_coupon_money)
    TextView txt_coupon_money;
    @Bind(R.id.txt_user_level_money)
    TextView txt_user_level_money;
    @Bind(R.id.txt_total)
    TextView txt_total;
    @Bind(R.id.txt_price_detail)
    TextView txt_price_detail;
    /**
     * Read from the launching Intent in initView and passed on to PriceTableActivity when the
     * detail link is tapped.
     */
    private String c_id;
    private UserPriceDetailPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * True from the moment a quote request is sent until one of the three presenter callbacks
     * runs.
     */
    private boolean isLoading;

    @OnClick(R.id.txt_price_detail)
    public void showPriceDetail(View view) {
        // Taps are dropped while the quote request is pending.
        if (isLoading)
            return;
        // A tap that FastClickUtils judges too close to the previous one is dropped, so rapid taps
        // cannot open several table screens.
        if (FastClickUtils.isFastClick()) {
            return;
        }

        Intent intent = new Intent(PriceDetialActivity.this, PriceTableActivity.class);
        intent.putExtra("c_id", c_id);
        startActivity(intent);

    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (isLoading)
            return;
        if (FastClickUtils.isFastClick()) {
            return;
        }
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_price_detial;
    }

    @Override
    public void onInitPresenters() {
        // BaseActivity.onCreate calls this before initView, so the presenter is ready when the
        // request is sent.
        presenter = new UserPriceDetailPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent receiveIntent = getIntent();
        c_id = receiveIntent.getStringExtra("c_id");
        String type = receiveIntent.getStringExtra("type");//订单种类
        String weight = receiveIntent.getStringExtra("weight");//订单重量
        String distance = receiveIntent.getStringExtra("distance");
        String add_money = receiveIntent.getStringExtra("add_money");
        String timestamp = receiveIntent.getStringExtra("timestamp");
        loadingDialog = new LoadingDialog(PriceDetialActivity.this);
        Logger.e("TESTST", "uid" + c_id + "type==" + type + "weight==" + weight + "distance==" + distance + "add_money" + add_money);
        // The TreeMap keeps parameters ordered by key; the same map is signed (on the signed path)
        // and then sent.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("c_id", c_id);
        treeMap.put("type", type);
        treeMap.put("weight", weight);
        treeMap.put("distance", distance);
        treeMap.put("add_money", add_money);
        // The Intent's timestamp extra is sent as appointment_time; the key timestamp is filled
        // only on the signed path, from the signing result.
        treeMap.put("appointment_time", timestamp);
        // Stored ids of 1 or less take the unsigned path, which adds no u_id, coupon or signature;
        // for example getUserId() returning 0 leads to getUserPriceDetailNo.
        if (LoginSharePrenceUtil.getUserId() > 1) {
            String u_id = LoginSharePrenceUtil.getUserId() + "";
            // uc_id is added only when the caller set isCouponEnable; a missing extra counts as
            // false.
            boolean isCouponEnable = receiveIntent.getBooleanExtra("isCouponEnable", false);
            if (isCouponEnable) {
                String uc_id = receiveIntent.getStringExtra("uc_id");
                treeMap.put("uc_id", uc_id);
            }
            treeMap.put("u_id", u_id);
            // The signature covers the map as it stands here, after u_id and any uc_id are added
            // but before sign and timestamp, together with the name Price.GetUserDetail.
            HashMap<String, String> stringHashMap = SignUtil.makeSignString(PriceDetialActivity.this, treeMap, "Price.GetUserDetail");
            treeMap.put("sign", stringHashMap.get("signString"));
            treeMap.put("timestamp", stringHashMap.get("timestamp"));
            presenter.getUserPriceDetailSign(treeMap);
            isLoading = true;
            loadingDialog.show();
        } else {
            presenter.getUserPriceDetailNo(treeMap);
            isLoading = true;
            loadingDialog.show();
        }
    }

    /**
     * Closes the dialog and clears isLoading, so the screen can be left after a failed request; an
     * empty message is logged but not shown as a toast.
     */
    @Override
    public void showError(String msg) {
        Logger.e("PriceDetail", msg);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(msg)) {
            Toast.makeText(PriceDetialActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initPriceInfoNo(UserPriceBean bean) {
        // Reply to the unsigned request; it relies on initView having created loadingDialog before
        // the request was sent.
        loadingDialog.disMiss();
        isLoading = false;
        initTextViewNo(bean);
    }

    @Override
    public void initPriceInfoSign(UserPriceSignBean bean) {
        isLoading = false;
        loadingDialog.disMiss();
        initTextViewSign(bean);
    }

    /**
     * Every money value is computed as Math.round(v / 100f * 100f) / 100f: for v = 1250 this is
     * round(1250.0) = 1250, then 12.5, shown as 12.5元. Because the float is turned into a string
     * directly, no trailing zero is added.
     */
    private void initTextViewSign(UserPriceSignBean bean) {
        UserPriceSignBean.OrderPrice order_price = bean.getOrder_price();
        // Distance and weight are printed as they arrive, followed by the units 公里 and 公斤.
        txt_price_per_km.setText(order_price.getDistance() + "公里" + " " + " " + bean.getOrder_price().getWeight() + "公斤");
        txt_basic_money.setText(Math.round(order_price.getBasic_money() / 100f * 100f) / 100f + "元");
        float over_dis_price = Math.round(order_price.getOver_distance() / 100f * 100f) / 100f;
        txt_over_distance.setText("+" + over_dis_price + "元");
        float over_weight_price = Math.round(order_price.getOver_weight() / 100f * 100f) / 100f;
        txt_over_weight.setText("+" + over_weight_price + "元");
        float weather_price = Math.round(order_price.getWeather() / 100f * 100f) / 100f;
        txt_weather.setText("+" + weather_price + "元");
        float night_price = Math.round(order_price.getNight() / 100f * 100f) / 100f;
        txt_night.setText("+" + night_price + "元");
        float add_price = Math.round(order_price.getAdd_money() / 100f * 100f) / 100f;
        txt_add_price.setText("+" + add_price + "元");
        float coupon_price = Math.round(order_price.getCoupon_money() / 100f * 100f) / 100f;
        // Coupon and user-level amounts are subtracted from the total, so they are shown with a
        // minus sign.
        txt_coupon_money.setText("-" + coupon_price + "元");
        float levle_price = Math.round(order_price.getUser_level_money() / 100f * 100f) / 100f;
        txt_user_level_money.setText("-" + levle_price + "元");
        Logger.e("LEVLE MONEY", "levle_sign" + Math.round(order_price.getUser_level_money() / 100f * 100f) / 100f + "元");
        txt_total.setText("订单总额 : " + Math.round(order_price.getTotal() / 100f * 100f) / 100f + "元");
    }

    /**
     * Uses the same layout as initTextViewSign but reads UserPriceBean.Price. The coupon and
     * user-level rows are fixed at zero, and the float 0.00f prints as 0.0, so both rows read
     * -0.0元.
     */
    private void initTextViewNo(UserPriceBean bean) {
        UserPriceBean.Price order_price = bean.getPrice();
        txt_price_per_km.setText(order_price.getDistance() + "公里" + " " + " " + order_price.getWeight() + "公斤");
        txt_basic_money.setText(Math.round(order_price.getBasic_money() / 100f * 100f) / 100f + "元");
        float over_dis_price = Math.round(order_price.getOver_distance() / 100f * 100f) / 100f;
        txt_over_distance.setText("+" + over_dis_price + "元");
        float over_weight_price = Math.round(order_price.getOver_weight() / 100f * 100f) / 100f;
        txt_over_weight.setText("+" + over_weight_price + "元");
        float weather_price = Math.round(order_price.getWeather() / 100f * 100f) / 100f;
        txt_weather.setText("+" + weather_price + "元");
        float night_price = Math.round(order_price.getNight() / 100f * 100f) / 100f;
        txt_night.setText("+" + night_price + "元");
        float add_price = Math.round(order_price.getAdd_money() / 100f * 100f) / 100f;
        txt_add_price.setText("+" + add_price + "元");
        float coupon_price = 0.00f;
        txt_coupon_money.setText("-" + coupon_price + "元");
        float levle_price = 0.00f;
        txt_user_level_money.setText("-" + levle_price + "元");
        txt_total.setText("订单总额 : " + Math.round(order_price.getTotal() / 100f * 100f) / 100f + "元");
    }
}
