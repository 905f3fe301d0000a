/*
 * Shows the pricing rules for one c_id: standard and valuable base prices, the included weight and
 * distance, the per-kilogram and per-kilometre surcharges, and the night window with its
 * surcharge. initView sends only c_id to the presenter and shows a loading dialog. The presenter
 * answers through initUserPriceTable or showError. Either one closes the dialog and clears
 * isLoading, so back works again. Money fields are divided by 100 and shown followed by 元.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserPriceTableBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceTableContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserPriceTablePresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.TreeMap;

/**
 * @价格表
 */
public class PriceTableActivity extends BaseActivity implements UserPriceTableContact.IUserPriceTableView {
    @Bind(R.id.txt_night_delivery_price)
    TextView txt_night_delivery_price;
    @Bind(R.id.txt_normal_price)
    TextView txt_normal_price;
    @Bind(R.id.txt_respected_price)
    TextView txt_respected_price;
    @Bind(R.id.txt_weight)
    TextView txt_weight;
    @Bind(R.id.txt_distance)
    TextView txt_distance;
    @Bind(R.id.txt_over_1_kg_price)
    TextView txt_over_1_kg_price;
    @Bind(R.id.txt_over_1_km_price)
    TextView txt_over_1_km_price;
    @Bind(R.id.txt_night_price)
    TextView txt_night_price;
    @Bind(R.id.txt_night_start_time)
    TextView txt_night_start_time;
    @Bind(R.id.txt_night_end_time)
    TextView txt_night_end_time;
    private UserPriceTablePresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * While true, back ignores taps; it is set when the request is sent and cleared by either
     * callback.
     */
    private boolean isLoading;
    /**
     * Night hours in H:00 form, kept so the explanatory sentence can repeat them.
     */
    private String nightStartTime;
    private String nightEndTime;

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
        return R.layout.activity_price_table;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserPriceTablePresenter();
        presenter.init(PriceTableActivity.this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // c_id comes from PriceDetialActivity.showPriceDetail; this request is unsigned and
        // carries no other key.
        String c_id = getIntent().getStringExtra("c_id");
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("c_id", c_id);
        loadingDialog = new LoadingDialog(PriceTableActivity.this);
        presenter.getUserPriceTable(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String msg) {
        // isLoading is cleared only inside this check, and loadingDialog is created in initView
        // before the request is sent.
        if (loadingDialog != null) {
            isLoading = false;
            loadingDialog.disMiss();
        }
        Logger.e("PRICE_TABLE", msg);
        if (!ABCTextUtils.isTextEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserPriceTable(UserPriceTableBean bean) {
        // Plain division with no rounding: 1250 / 100f gives 12.5, shown as 12.5元.
        String normal_price = bean.getPrice().getCp_standard_money() / 100f + "元";
        txt_normal_price.setText(normal_price);
        String respect_price = bean.getPrice().getCp_valuable_money() / 100f + "元";
        txt_respected_price.setText(respect_price);
        txt_weight.setText(bean.getPrice().getCp_weight() + "KG");
        txt_distance.setText(bean.getPrice().getCp_distance() + "KM");
        txt_over_1_kg_price.setText(bean.getPrice().getCp_each_weight() / 100f + "元");
        txt_over_1_km_price.setText(bean.getPrice().getCp_each_distance() / 100f + "元");
        // The hour is given a :00 suffix, so a value of 22 is shown as 22:00.
        nightStartTime = bean.getPrice().getCp_night_start_time() + ":" + "00";
        txt_night_start_time.setText(nightStartTime);
        nightEndTime = bean.getPrice().getCp_night_end_time() + ":" + "00";
        txt_night_end_time.setText(nightEndTime);
        txt_night_price.setText(bean.getPrice().getCp_night_money() / 100f + "元");
        // The sentence places the start on the current day and the end on the next day, so the
        // window crosses midnight.
        txt_night_delivery_price.setText("2. 夜间配送，当日 " + nightStartTime + " ~次日 " + nightEndTime + "为溢价时间。不同城市溢价标准不同，根据订单价格为准，以上仅供参考，详询闪急送客服中心。");
        // The dialog is closed and taps are enabled only after every row has been filled.
        loadingDialog.disMiss();
        isLoading = false;
    }
}
