/*
 * Binds a rider's payout account. commit validates the name and account fields, signs them
 * together with the rider id, and hands them to the presenter. isLoading and the loading dialog
 * block repeat submissions until showError or onEditAliPayInfoSuccess reports back.
 * onInitPresenters and initView must run before any click, since commit uses the presenter and
 * dialog they create. A signature error reported through showError opens DropRiderPop, whose
 * button logs the rider out and closes the screen.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderEditAliPayBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderBindAliPayContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderBindAliPayPresenter;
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

/**
 * 绑定支付宝
 */
public class RiderBindAliPayActivity extends BaseActivity implements RiderBindAliPayContact.IRiderBindAliPayView {

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.et_rider_name)
    EditText et_rider_name;
    @Bind(R.id.et_rider_account)
    EditText et_rider_account;
    private boolean isLoading;
    private RiderBindAliPayPresenter presenter;
    private LoadingDialog loadingDialog;
    private DropRiderPop pop;

    /**
     * Used only by the pop created in showError, which is assigned there before this listener can
     * fire.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFinishing())
                return;
            // Ignored while a submit request is still in flight.
            if (isLoading) return;
            if (FastClickUtils.isFastClick()) return;
            // Logs the rider out, closes the pop, then finishes the screen.
            DropRiderLoginUtil.dropRiderLogin(RiderBindAliPayActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };


    @OnClick(R.id.ll_back)
    public void back(View v) {
        if (isFinishing())
            return;
        if (FastClickUtils.isFastClick())
            return;
        finish();
    }


    @OnClick(R.id.btn_commit)
    public void commit(View v) {
        if (isLoading) return;
        if (FastClickUtils.isFastClick()) return;
        String name = et_rider_name.getText().toString();
        String account = et_rider_account.getText().toString();
        // The name is checked first, so when both fields are blank only the name prompt appears.
        if ((name == null || ABCTextUtils.isTextEmpty(name))) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();


        } else if (account == null || ABCTextUtils.isTextEmpty(account)) {
            Toast.makeText(this, "请填写账户", Toast.LENGTH_SHORT).show();


        } else {
            // The TreeMap passes the fields to makeSignString ordered by key.
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("ri_id", "" + LoginSharePrenceUtil.getRiderId());
            treeMap.put("account", account);
            treeMap.put("name", name);
            // Only ri_id, account and name go into the signature; sign and timestamp are added
            // afterwards from the returned map.
            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.EditAliPayInfo");
            treeMap.put("sign", hashMap.get("signString"));
            treeMap.put("timestamp", hashMap.get("timestamp"));
            presenter.editAliPayInfo(treeMap);
            // Cleared again by either presenter callback.
            isLoading = true;
            loadingDialog.show();
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_bind_ali_pay;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderBindAliPayPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void showError(String err) {

        Logger.e("RiderBindAliPayActivity", err);
        // The flag is reset only when the dialog exists, which initView ensures.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (ABCTextUtils.isTextEmpty(err)) return;

        // The server's error text is matched on this substring to decide between forcing a
        // re-login and showing a toast.
        if (err.contains("签名错误")) {
            pop = new DropRiderPop(this, dropListener, ll_root);
            pop.show_pop();
        } else {
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onEditAliPayInfoSuccess(RiderEditAliPayBean bean) {
        // The ali field must be numeric text or parseInt throws. A value of 0 means the submitted
        // details match the stored ones; any other value counts as success.
        int response = Integer.parseInt(bean.getAli());
        if (response == 0) {
            Toast.makeText(this, "您提交的账户信息相同,请确认后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "绑定支付宝成功", Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }
}
