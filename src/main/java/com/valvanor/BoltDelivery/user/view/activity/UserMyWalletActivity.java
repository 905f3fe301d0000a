/*
 * Shows the user's wallet balance and coupon count, and opens the recharge, transaction detail and
 * coupon screens. initView reads the city id from the launching intent; if it is empty, recharge
 * is refused with a toast. Every onResume signs a "User.Wallet" request carrying u_id and asks
 * UserWalletPresenter for the wallet while a loading dialog is shown. The presenter answers
 * through initUserWallet or showError, and both clear isLoading and dismiss the dialog. While
 * isLoading is true, every click handler returns without acting.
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
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserWalletContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserWalletPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 用户中心界面的钱包页面
 */

public class UserMyWalletActivity extends BaseActivity implements UserWalletContact.IUserWalletView{

    @Bind(R.id.txt_user_account) //用户当前余额
    TextView txt_user_account;

    @Bind(R.id.txt_coupon_num) //优惠券个数
    TextView txt_coupon_num;

    @Bind(R.id.txt_recharge_account_money) //可充值余额
    TextView txt_recharge_account_money;

    private UserWalletPresenter presenter;
    private LoadingDialog loadingDialog; //加载动画
    private boolean isLoading; //是否加载加载弹出

    /**
     * Passed on unchanged to the recharge screen as its "city" extra.
     */
    private String c_id;        //充值城市
    /**
     * Set only in initView, when the intent gave no city; it is never cleared afterwards.
     */
    private boolean isNoCity;   //是否没有城市


    /**
     * 进入充值界面
     * @param view
     */
    @OnClick(R.id.txt_recharge_account_money)
    public void intoRechargeActivity(View view){
        if (isLoading || FastClickUtils.isFastClick()) return;
        // Without a city the recharge screen is not opened, and the user is told to go back and
        // retry location.
        if (isNoCity){
            Toast.makeText(this, "获取定位城市失败，请返回首页尝试重新定位", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(this, UserRechargeAccountActivity.class);
            intent.putExtra("city", c_id);
            startActivity(intent);
        }
    }

    /**
     * 进入交易明细界面
     * @param view
     */
    @OnClick(R.id.ll_transcation_details)
    public void intoTranscationDetailsActivity(View view){
        if (isLoading || FastClickUtils.isFastClick()) return;

        Intent intent = new Intent(this, UserTransactiondetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 进入优惠卷界面
     * @param view
     */
    @OnClick(R.id.ll_coupon)
    public void intoUserCouponActivity(View view){
        if (isLoading || FastClickUtils.isFastClick()) return;
        Intent intent = new Intent(this, UserCouponActivity.class);
        startActivity(intent);
    }
    /**
     * 关闭钱包页面
     * @param view
     */
    @OnClick(R.id.ll_back)
    public void closeWallet(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_my_wallet;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserWalletPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // May be null when the caller put no "city" extra; isTextEmpty below covers both null and
        // empty.
        c_id = getIntent().getStringExtra("city");

        if (ABCTextUtils.isTextEmpty(c_id)){
            Logger.e("C_iD", "C_ID====NULL");
            isNoCity = true;
        }else {
            Logger.e("C_iD", c_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Appending "" turns the result of getUserId into the String that the request and
        // signature need.
        String u_id = LoginSharePrenceUtil.getUserId() + "";
        // TreeMap keeps the parameters sorted by key when SignUtil builds the signature from them.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("u_id", u_id);

        // The returned map supplies the "signString" and "timestamp" values sent with the request.
        HashMap<String, String> maps = SignUtil.makeSignString(this, params, "User.Wallet");
        presenter.getUserWalletInfo(u_id, maps.get("signString"), maps.get("timestamp"));
        // A new dialog is created on every resume, so returning from a child screen reloads the
        // wallet behind a fresh spinner.
        if (loadingDialog != null){
            loadingDialog.disMiss();
        }
        loadingDialog = new LoadingDialog(this);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String msg) {
        Logger.e("UserMyWalletActivity", msg);

        // Null only if an error arrives before any onResume has created the dialog.
        if (loadingDialog != null){
            loadingDialog.disMiss();
            isLoading = false;
        }

        // An empty message is only logged; it is not shown as a toast.
        if (!ABCTextUtils.isTextEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserWallet(UserWalletBean userWallet) {
        // The server sends money in fen as a string, for example "1250" becomes 12.5; non-numeric
        // text makes parseFloat throw NumberFormatException.
        float money = Float.parseFloat(userWallet.getMoney()) / 100f; //将单位从分转换成元
        // Shown as the count followed by " 张 ", for example 3 becomes "3 张 ".
        txt_coupon_num.setText(userWallet.getCoupon_count() + " 张 ");
        txt_user_account.setText(money + "");
        isLoading = false;
        loadingDialog.disMiss();
    }
}
