/*
 * Shows the price breakdown of one rider order, identified by the "code" intent extra. initView
 * signs a request holding the rider id and that code and hands it to RiderPriceDetailPresenter.
 * The presenter answers through initPriceDetail on success or through showError on failure. While
 * the request runs, isLoading is true and the loading dialog is up, so back taps do nothing;
 * either callback hides the dialog and clears the flag. An error whose text reports a signature
 * failure opens a DropRiderPop, whose button logs the rider out and closes the screen.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderPriceBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPriceDetailContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderPriceDetailPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.TreeMap;

public class RiderPriceDetailActivity extends BaseActivity implements RiderPriceDetailContact.IRiderPriceDetailView {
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
    @Bind(R.id.ll_root) AutoLinearLayout ll_root;
    @Bind(R.id.txt_price_detail)
    TextView txt_price_detail;
    @Bind(R.id.ll_coupon)AutoLinearLayout ll_coupon;
    private LoadingDialog loadingDialog;
    private RiderPriceDetailPresenter presenter;
    private String ri_id;
    private String code;
    /**
     * True from sending the request until a callback ends it; back and the logout button ignore
     * taps while it is set.
     */
    private boolean isLoading;
    /**
     * Created only in showError. dropListener dismisses it, so that listener relies on showError
     * having run first.
     */
    private DropRiderPop pop;

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Back is ignored while the request is pending or on a rapid repeat tap.
        if (isLoading || FastClickUtils.isFastClick()) return;
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_price_detial;
    }

    @Override
    public void onInitPresenters() {
        presenter=new RiderPriceDetailPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog=new LoadingDialog(this);
        code=getIntent().getStringExtra("code");
        txt_price_detail.setVisibility(View.GONE);
        ll_coupon.setVisibility(View.GONE);
        // A TreeMap keeps the request parameters in sorted key order when they are handed to the
        // signer.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("ri_id", ""+ LoginSharePrenceUtil.getRiderId());
        map.put("code", code);
        HashMap<String, String> result = RiderSignUtil.makeSignString(this, map, "RiderOrder.GetPriceDetail");
        // sign and timestamp are added only after signing, so they are not part of the signed map;
        // both values come from the map the signer returns.
        map.put("sign", result.get("signString"));
        map.put("timestamp", result.get("timestamp"));
        presenter.getRiderPriceDetail(map);
        // The flag and the dialog stay on until initPriceDetail or showError clears them.
        isLoading = true;
        loadingDialog.show();

    }

    @Override
    public void showError(String msg) {
        Logger.e("RiderPriceDetail",msg);
        // The flag is cleared only together with the dialog, inside this null check.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        // An empty message is only logged. Any other message either opens the logout popup or is
        // shown as a toast.
        if (!ABCTextUtils.isTextEmpty(msg)){
            if(msg.contains("签名错误")){
                pop=new DropRiderPop(this,dropListener,ll_root);
                pop.show_pop();;
            }else Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initPriceDetail(RiderPriceBean riderPriceBean) {
        RiderPriceBean.OrderPrice orderPrice=riderPriceBean.getPrice();
        txt_price_per_km.setText(orderPrice.getGive_distance()+"公里  "+riderPriceBean.getPrice().getWeight() + "公斤");
        // Amounts arrive as whole hundredths and are shown with two decimals. For example, 1234
        // becomes 12.34, times 100 rounds to 1234, and dividing by 100 gives 12.34 yuan. The same
        // conversion repeats for each row below.
        float basic = Math.round((float)orderPrice.getBasic_money()/100 * 100) / (float)100;
        txt_basic_money.setText(basic+"元");
        float over_distance = Math.round((float)orderPrice.getOver_distance()/100 * 100) / (float)100;
        txt_over_distance.setText(over_distance+"元");
        float over_weight = Math.round((float)orderPrice.getOver_weight()/100 * 100) / (float)100;
        txt_over_weight.setText(over_weight+"元");
        float weather = Math.round((float)orderPrice.getWeather()/100 * 100) / (float)100;
        txt_weather.setText(weather+"元");
        float night = Math.round((float)orderPrice.getNight()/100 * 100) / (float)100;
        txt_night.setText(night+"元");
        float add_money = Math.round((float)orderPrice.getAdd_money()/100 * 100) / (float)100;
        txt_add_price.setText(add_money+"元");
        // The coupon amount gets no row of its own here, since the coupon layout was hidden in
        // initView; its value is only added to the total.
        float coupon_money = Math.round((float)orderPrice.getCoupon_money()/100 * 100) / (float)100;
        float userLevelMoney = Math.round((float)orderPrice.getUser_level_money()/100 * 100) / (float)100;
        txt_user_level_money.setText(userLevelMoney+"元");
        float total = Math.round((float)orderPrice.getTotal()/100 * 100) / (float)100;
        // The shown total puts the coupon back on. For example, a total of 1000 and a coupon of
        // 200 display as 10.0 + 2.0 = 12.0.
        total+=coupon_money;
        txt_total.setText("订单总额 : "+total+"元");

        isLoading = false;
        loadingDialog.disMiss();

    }
    private View.OnClickListener dropListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored once the screen is closing, while a request is pending, or on a
            // rapid repeat.
            if (isFinishing() || isLoading || FastClickUtils.isFastClick()) return;
            DropRiderLoginUtil.dropRiderLogin(RiderPriceDetailActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };
}
