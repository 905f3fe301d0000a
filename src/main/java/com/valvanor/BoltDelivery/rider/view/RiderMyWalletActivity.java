/*
 * Shows the signed-in rider's wallet. Each time the screen resumes it builds a signed request for
 * the rider's id and hands it to the presenter, which answers through initRiderWalletInfo or
 * showError. Amounts arrive as integer cents and become one-decimal yuan figures; the available
 * amount is kept in a field and passed on to the withdrawal screen. The isLoading flag is set
 * while a request is out and blocks every click handler. A signature-error reply opens a popup
 * whose button logs the rider out and closes the screen.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderWalletBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWalletContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderWalletPresenter;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TreeMap;


public class RiderMyWalletActivity extends BaseActivity implements RiderWalletContact.IRiderWalletView {
    @Bind(R.id.btn_bind)
    Button btn_bind;
    @Bind(R.id.btn_pick)
    Button btn_pick;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.txt_money)
    TextView txt_money;
    @Bind(R.id.txt_frozen_money)
    TextView txt_frozen_money;
    @Bind(R.id.txt_reward_money)
    TextView txt_reward_money;
    @Bind(R.id.txt_avilable_money)
    TextView txt_avilable_money;
    @Bind(R.id.txt_punish_money)
    TextView txt_punish_money;
    private RiderWalletPresenter presenter;
    /**
     * money, frozen_money and avilable_money hold yuan values rounded to one decimal and are set
     * only by initRiderWalletInfo; they stay 0 until the first reply, so pick refuses to open the
     * withdrawal screen before then.
     */
    private float money;
    private float frozen_money;
    private float avilable_money;
    private String account;
    private String name;
    private LoadingDialog loadingDialog;
    /**
     * True from sending the wallet request until its success or error callback; every click
     * handler returns early while it is set.
     */
    private boolean isLoading;
    /**
     * Created only in showError on a signature error; dropListener is handed only to this popup,
     * so it runs after pop has been assigned.
     */
    private DropRiderPop pop ;
    private View.OnClickListener dropListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requires isLoading to be false; showError clears it before showing the popup, so a
            // tap goes through unless it counts as a fast click.
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderMyWalletActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_my_wallet;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderWalletPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.btn_pick)
    public void pick(View v) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // The value comes from the last wallet reply and is passed as a float extra under
        // "avilable", the key the withdrawal screen reads back with getFloatExtra.
        if (avilable_money > 0) {
            Intent intent = new Intent(this, RiderPickCashActivity.class);
            intent.putExtra("avilable",avilable_money);
            startActivity(intent);
        }else {
            Toast.makeText(this,"可用余额必须大于0元",Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.btn_bind)
    public void bind(View v) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        Intent intent = new Intent(this, RiderBindAliPayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_income_detail)
    public void showIncomeDetail(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        Intent intent = new Intent(this, RiderIncomeDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only on create, so the figures refresh after returning from
        // the withdrawal or binding screens.
        String id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("ri_id", id);
        // The signature is computed while the map holds only ri_id; sign and timestamp are copied
        // from the returned map afterwards.
        HashMap<String, String> makeSignString = RiderSignUtil.makeSignString(this,stringStringTreeMap, "Rider.Wallet");
        stringStringTreeMap.put("sign", makeSignString.get("signString"));
        Logger.e("sign", "sign==" + stringStringTreeMap.get("sign"));
        stringStringTreeMap.put("timestamp", makeSignString.get("timestamp"));
        Logger.e("ts", "ts" + stringStringTreeMap.get("timestamp"));
        // The reply comes back through initRiderWalletInfo or showError, and both clear isLoading
        // and close the dialog.
        presenter.getRiderWalletBean(stringStringTreeMap);
        isLoading = true;
        loadingDialog.show();
        super.onResume();
    }

    @Override
    public void showError(String error) {
        Logger.e("RiderWallet",error);
        if (loadingDialog != null){
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)){
            // A signature rejection is treated as an invalid session: instead of a toast, the
            // rider gets a popup anchored on ll_root whose button runs dropListener.
            if (error.contains("签名错误")){
                pop = new DropRiderPop(this,dropListener,ll_root);
                pop.show_pop();
            }else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initRiderWalletInfo(RiderWalletBean bean) {

        // Server amounts are integer cents. For example, 1250 and 300 give money 12.5 and
        // frozen_money 3.0 after half-up rounding to one decimal through BigDecimal.
        money = ((float) bean.getRider().getMoney())/100;
        frozen_money = ((float) bean.getRider().getFreeza_money())/100;
        BigDecimal b = new BigDecimal(String.valueOf(frozen_money));
        frozen_money = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        BigDecimal b1 = new BigDecimal(String.valueOf(money));
        money = b1.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        // Available is money minus frozen, clamped to 0 when frozen is equal or larger; with 12.5
        // and 3.0 it is 9.5, rounded again to one decimal.
        if (money>frozen_money){
            avilable_money  = money-frozen_money;
            BigDecimal b2 = new BigDecimal(avilable_money);
            avilable_money =b2.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        }else {
            avilable_money = 0;
        }

        // Withdrawal is enabled only when is_alipay is exactly "1"; an empty or any other value
        // disables btn_pick, so pick cannot be reached until an account is bound.
        if (!ABCTextUtils.isTextEmpty(bean.getRider().getIs_alipay())) {
            if (bean.getRider().getIs_alipay().equals("1")) {
                btn_pick.setEnabled(true);
                btn_pick.setBackgroundColor(Color.parseColor("#4a4b5d"));
            } else {
                btn_pick.setEnabled(false);
            }
        }else {
            btn_pick.setEnabled(false);
        }
        txt_money.setText("余额 "+money+"元");
        txt_frozen_money.setText(frozen_money+"元");
        txt_avilable_money.setText(avilable_money+"元");
        // Punish and reward amounts are divided by 100 but not rounded, unlike the three figures
        // above.
        txt_punish_money.setText(((float)bean.getRider().getPunish_money())/100+"元");
        txt_reward_money.setText(((float)bean.getRider().getReward_money())/100+"元");
        isLoading = false;
        loadingDialog.disMiss();

    }


}
