/*
 * Rider profile screen showing the stored phone number and the credit score fetched from the
 * server, with links to the credit page and the phone-change page and a logout button. Each time
 * the activity resumes, the phone is read again from saved login data and a signed score request
 * goes through the presenter, which answers with onGetRiderScoreSuccess or showError. Both
 * callbacks clear isLoading, the flag that disables the navigation clicks while a request is
 * pending. A signature-error reply shows a pop-up that logs the rider out, and the logout button
 * confirms through a dialog before doing the same.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderScoreBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderInfoPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderRelativePop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserCertificationPhoneActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.TreeMap;

public class RiderInfoActivity extends BaseActivity implements RiderInfoContact.IRiderInfoView {

    @Bind(R.id.txt_rider_phone)
    TextView txt_rider_phone;
    @Bind(R.id.txt_user_level_user_info)
    TextView txt_user_level_user_info;
    @Bind(R.id.rl_root)
    AutoRelativeLayout rl_root;

    private AlertDialog dialog;
    private RiderInfoPresenter presenter;
    /**
     * Set in onResume when the score request goes out; while it is true, the back, credit and
     * phone-change clicks are ignored.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private DropRiderRelativePop pop;
    /**
     * Runs only from the pop-up created in showError, so pop is assigned by then; it clears the
     * rider login, closes the pop-up and finishes the screen.
     */
    private View.OnClickListener dropListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading) {
                if (FastClickUtils.isFastClick()) return;
                DropRiderLoginUtil.dropRiderLogin(RiderInfoActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    /**
     * Unlike the other clicks this does not check isLoading or the fast-click guard; the dialog
     * itself asks for confirmation.
     */
    @OnClick(R.id.btn_drop_login)
    public void dropRiderLogin(View view) {
        showDropLoginDialog();
    }

    @OnClick(R.id.ll_rider_credit)
    public void goCreditAcitivity(View view) {
        if (!isLoading) {
            if (FastClickUtils.isFastClick()) return;
            Intent intent = new Intent(this, RiderCreditActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Overload bound to the back row; it calls the no-argument Activity finish, not itself.
     */
    @OnClick(R.id.ll_back)
    public void finish(View view) {
        if (!isLoading) {
            if (FastClickUtils.isFastClick()) return;
            finish();
        }
    }

    @OnClick(R.id.ll_updata_rider_phone)
    public void ll_updata_rider_phoneClick(View view){
        if (!isLoading) {
            if (FastClickUtils.isFastClick()) return;
            Intent intent = new Intent(RiderInfoActivity.this, UserCertificationPhoneActivity.class);
            // The "role" extra tells the phone-change screen it is acting for a rider.
            intent.putExtra("role", "rider");
            startActivity(intent); }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_info;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderInfoPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog=new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = LoginSharePrenceUtil.getRiderLoginInfo().getRi_phone();
        Logger.e("TAG_PHONE", phone);
        txt_rider_phone.setText(phone);
        //网络请求判断骑手信誉分
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", "" + LoginSharePrenceUtil.getRiderId());
        // Only ri_id is signed; sign and timestamp are placed into the map after the signature has
        // been computed.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap,"Rider.GetScore");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderScore(treeMap);
        isLoading=true;
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        Logger.e("RiderInfoActi",error);
        if(loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading=false;
        }
        if(!ABCTextUtils.isTextEmpty(error)) {
            // An error text containing "签名错误" (signature error) leads to the forced-logout pop-up
            // anchored on rl_root; other non-empty errors become a toast.
            if (error.contains("签名错误")) {
               pop = new DropRiderRelativePop(RiderInfoActivity.this, dropListener,rl_root);
               pop.show_pop();
            }else{
                Toast.makeText(RiderInfoActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetRiderScoreSuccess(RiderScoreBean bean) {
        String score=bean.getRi_credit_score();
        // A score of 85 is shown as "信誉分: 85分".
        txt_user_level_user_info.setText("信誉分: "+score+"分");
        isLoading=false;
        loadingDialog.disMiss();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it.
     */
    private void showDropLoginDialog() {

        //创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置图标
        builder.setIcon(R.mipmap.ic_launcher_round);
        //设置标题
        builder.setTitle("确认注销登录");
        //设置内容
        builder.setMessage("点击确认注销登录，点击取消取消注销");
        //设置确定按钮，并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast and logout run before the dialog is dismissed and the activity
                // finished.
                Toast.makeText(RiderInfoActivity.this, "注销骑手成功", Toast.LENGTH_SHORT).show();
                DropRiderLoginUtil.dropRiderLogin(RiderInfoActivity.this);
                //关闭dialog
                dialog.dismiss();
                finish();
            }
        });
        //设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭dialog
                dialog.dismiss();
            }
        });
        //参数都设置完成了，创建并显示出来
        builder.setCancelable(false);
        dialog=builder.create();
        dialog.show();
    }


}
