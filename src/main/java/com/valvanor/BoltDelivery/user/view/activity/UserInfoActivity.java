/*
 * Shows the logged-in user's nickname, phone and level, and links to pages that change them.
 * initView sends a signed level request whose result arrives in initUserLevel or showError.
 * onResume rereads the nickname and phone from LoginSharePrenceUtil every time, so changes made on
 * the pages opened from here appear on return. Logout goes through a confirmation dialog that
 * posts a UserDropLogin event on MainThreadBus, runs DropRiderLoginUtil and closes the page.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserDropLogin;
import com.valvanor.BoltDelivery.user.bean.UserLevelBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInfoContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserInfoPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

//用户详情
public class UserInfoActivity extends BaseActivity implements UserInfoContact.IUserInfoView {
    @Bind(R.id.txt_user_alia_user_info)
    TextView txt_user_info;
    @Bind(R.id.txt_user_phone_user_info)
    TextView txt_user_phone;
    @Bind(R.id.txt_user_level_user_info)
    TextView txt_user_level;
    @Bind(R.id.btn_drop_login_user_info)
    Button btn_drop_login_user_info;

    private MyApplication app;
    private UserInfoPresenter userInfoPresenter;
    private AlertDialog dialog;
    /**
     * The stored user id in String form, kept after initView has sent the level request.
     */
    private String u_id;
    private LoadingDialog loadingDialog;
    /**
     * Cleared by initUserLevel and showError; while it is true, every click handler returns early.
     */
    private boolean isLoading;
    @OnClick(R.id.ll_user_name_user_info)
    public void updateUserAlia(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(UserInfoActivity.this,UpdateUserAliaActivity.class);
        startActivity(intent);

    }
    //用户等级界面
    @OnClick(R.id.ll_level_user_user_info)
    public void showUserLevel(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }
        Intent i = new Intent(UserInfoActivity.this,UserLevelActivity.class);
        startActivity(i);
    }

    //注销登录
    @OnClick(R.id.btn_drop_login_user_info)
    public  void dropLogin(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }
        showDropLoginDialog();
    }

    @OnClick(R.id.ll_back)
    public void closeUserInfo(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }
        finish();
    }
    @OnClick(R.id.ll_updata_user_phone_user_info)
    public void updateUserPhone(View view) {
        // Also skips when the activity is already finishing, so no new page is started from one
        // that is closing.
        if (isLoading || FastClickUtils.isFastClick() || UserInfoActivity.this.isFinishing()) {
            return;
        }
        Intent i = new Intent(UserInfoActivity.this,UserCertificationPhoneActivity.class);
        i.putExtra("role","user");
        startActivity(i);
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onInitPresenters() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = MyApplication.getInstance();
        TreeMap<String,String> treeMap = new TreeMap<>();
        u_id = LoginSharePrenceUtil.getUserId()+"";
        treeMap.put("u_id",u_id);
        HashMap<String,String> hashMap = SignUtil.makeSignString(UserInfoActivity.this,treeMap,"User.LevelName");
        // Unlike the request map, sign and timestamp are passed to the presenter as separate
        // arguments and never put into treeMap.
        userInfoPresenter.getUserLevel(u_id,hashMap.get("signString"),hashMap.get("timestamp"));
        // The dialog is assigned after the request has been sent, so showError checks it for null
        // before dismissing.
        loadingDialog = new LoadingDialog(UserInfoActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        LoginSharePrenceUtil.getUserLoginInfo();
        String user_alia_name = LoginSharePrenceUtil.getUserAlia();
        Logger.e("USER_NAME",user_alia_name);
        String user_phone = LoginSharePrenceUtil.getUserPhone();
        Logger.e("USER_PHONE",user_phone);
        // A null value leaves the current text in place instead of blanking it.
        if (user_alia_name != null) {
            txt_user_info.setText(user_alia_name);
        }
        if (user_phone != null) {
            txt_user_phone.setText(user_phone);
        }
    }

    @Override
    public void showError(String errorMsg) {
        Logger.e("USERInfoERROR",errorMsg);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(errorMsg)) {
            Toast.makeText(UserInfoActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserLevel(UserLevelBean bean) {
        // The level name is read from the nested user_level object and shown after the "用户等级: "
        // prefix.
        String level = bean.getUser_level().getUl_name();
        txt_user_level.setText("用户等级: "+level);
        loadingDialog.disMiss();
        isLoading = false;
    }


    private void showDropLoginDialog() {
        //创建dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("确认注销登录");
        builder.setMessage("点击确认注销登录，点击取消取消注销");
        //给dialog设置监听器
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The logout event is posted on MainThreadBus before the page closes, so
                // subscribers hear of it. DropRiderLoginUtil then runs with this activity as
                // context.
                MainThreadBus.getInstance().myPost(new UserDropLogin("yes"));
                DropRiderLoginUtil.dropRiderLogin(UserInfoActivity.this);
                Toast.makeText(UserInfoActivity.this,"注销用户成功",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    UserInfoActivity.this.finish();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and taps outside cannot close it; only the two buttons
        // dismiss it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
