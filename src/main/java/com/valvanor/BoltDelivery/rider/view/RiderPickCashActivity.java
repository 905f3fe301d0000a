/*
 * Lets a rider request a withdrawal to a bound account. On start it reads the available amount
 * passed by the wallet screen, shows it, and sends a signed request for the rider's account, which
 * is displayed once initRiderAliPayInfo runs. confirm checks the typed amount against that
 * available figure and a one-decimal limit, converts it to cents and sends a signed withdrawal
 * request. The result arrives in onPickCashSuccess or showError. As on the wallet screen,
 * isLoading blocks clicks during a request, and a signature error opens a logout popup.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderAliPayInfoBean;
import com.valvanor.BoltDelivery.rider.bean.WithdrawDeposit;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPickCashContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderPickCashPresenter;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class RiderPickCashActivity extends BaseActivity implements RiderPickCashContact.IRiderPickCashView{
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.txt_account)
    TextView txt_account;
    @Bind(R.id.et_pick_money)
    EditText et_pick_money;
    @Bind(R.id.txt_ava)
    TextView txt_ava;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    private RiderPickCashPresenter presenter;
    /**
     * Account string from the last info reply; it is shown in txt_account but not sent with the
     * withdrawal.
     */
    private String account;
    /**
     * Trimmed text of the amount field, refreshed on each confirm.
     */
    private String money;
    private float avilable_money;
    private float frozen_money;
    private LoadingDialog loadingDialog;
    private boolean isLoading;
    private DropRiderPop pop ;
    private View.OnClickListener dropListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderPickCashActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_pick_cash;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderPickCashPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Defaults to 0 when the extra is missing, which makes confirm reject every amount.
        avilable_money = getIntent().getFloatExtra("avilable",0);
        txt_ava.setText("可用余额 : "+avilable_money+"元");
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("ri_id", ""+ LoginSharePrenceUtil.getRiderId());
        // As on the wallet screen, sign and timestamp are added after signing a map that holds
        // only ri_id.
        HashMap<String, String> makeSignString = RiderSignUtil.makeSignString(this, stringStringTreeMap, "Rider.GetAliPayInfo");
        stringStringTreeMap.put("sign", makeSignString.get("signString"));
        stringStringTreeMap.put("timestamp", makeSignString.get("timestamp"));
        presenter.getRiderAliPayInfo(stringStringTreeMap);
        isLoading =true;
        loadingDialog.show();
    }
    @OnClick(R.id.ll_back)
    public void back(View v){
        if (isLoading || FastClickUtils.isFastClick()){
            return;
        }
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(View v){
        if (isLoading || FastClickUtils.isFastClick()){
            return;
        }
        money  = et_pick_money.getText().toString().trim();
        // Checked before the input, so a zero balance is reported even when the field is empty.
        if (avilable_money <=0){
            Toast.makeText(this,"可用余额必须大于0元",Toast.LENGTH_SHORT).show();
            return;
        }
        if ( money == null || ABCTextUtils.isTextEmpty(money)){
            Toast.makeText(this,"请输入提现金额，再点击提现",Toast.LENGTH_SHORT).show();
            return;
        }
        if (money.contains(".")){
            // The substring runs from the dot up to, but not including, the last character, so its
            // length equals the number of decimals: "1.5" gives "." (length 1, accepted), "1.55"
            // gives ".5" (length 2, rejected), and "1." gives an empty string and is accepted.
            String mo = money.substring(money.indexOf("."),money.length()-1);
            if (mo.length()>1){
                Toast.makeText(this,"提现金额单位必须大于角",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        float m;
        try {
            m = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            Toast.makeText(this,"请输入正确的提现金额",Toast.LENGTH_SHORT).show();
            return;
        }
        if (m <= 0){
            Toast.makeText(this,"提现金额必须大于0元",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only an amount above the available figure is refused; with 9.5 available, 9.5 itself
        // passes.
        if (m>avilable_money){
            Toast.makeText(this,"可用余额必须大于提现金额",Toast.LENGTH_SHORT).show();
            return;
        }
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("ri_id",""+LoginSharePrenceUtil.getRiderId());
        // The amount is sent as whole cents followed by ".0", so 9.5 becomes "950.0" in the
        // money parameter, which is part of the signed map.
        long target = new BigDecimal(money).movePointRight(2).longValue();
        stringStringTreeMap.put("money",""+target+".0");
        HashMap<String, String> makeSignString = RiderSignUtil.makeSignString(this,stringStringTreeMap, "Rider.WithdrawDeposit");
        stringStringTreeMap.put("sign", makeSignString.get("signString"));
        stringStringTreeMap.put("timestamp", makeSignString.get("timestamp"));
        // isLoading is set right after dispatch; the reply goes to onPickCashSuccess or showError.
        presenter.riderPickCash(stringStringTreeMap);
        isLoading =true;
        loadingDialog.show();
    }


    @Override
    public void showError(String error) {
        Logger.e("RiderPickCash",error);
        if (loadingDialog != null){
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)){
            if (error.contains("签名错误")){
                pop = new DropRiderPop(this,dropListener,ll_root);
                pop.show_pop();
            }else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPickCashSuccess(WithdrawDeposit info) {
        String in = info.getDeposit();
        // A positive deposit counts as success and closes the screen, after which the wallet
        // screen's onResume reloads the balance; zero or less keeps this screen open for another
        // try.
        int deposit = Integer.parseInt(in);
        if (deposit > 0) {
            Toast.makeText(this, "申请提现成功", Toast.LENGTH_LONG).show();
            isLoading = false;
            loadingDialog.disMiss();
            finish();
        } else {
            Toast.makeText(this, "申请提现失败，请重试", Toast.LENGTH_SHORT).show();
            isLoading = false;
            loadingDialog.disMiss();
        }
    }

    @Override
    public void initRiderAliPayInfo(RiderAliPayInfoBean bean) {
        // Ends the loading state started in initView before showing the account.
        isLoading =false;
        loadingDialog.disMiss();
        Logger.e("ALIinfo",bean.getRider().getAccount());
        account = bean.getRider().getAccount();
        txt_account.setText(account);
    }

    /**
     * Returns false for null or blank input; otherwise the whole string must match the pattern,
     * not just part of it.
     */
    private static boolean isMatch(String regex, String orginal){
        if (orginal == null || orginal.trim().equals("")) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(orginal);
        return isNum.matches();
    }
    /**
     * Counts non-overlapping occurrences by resuming the search just past each match:
     * count("aaaa","aa") is 2.
     */
    public int count(String text, String sub) {
        int count=0, start=0;
        while((start=text.indexOf(sub, start))>=0)
        {
            start+=sub.length();
            count++;
        }
        return count;
    }
}
