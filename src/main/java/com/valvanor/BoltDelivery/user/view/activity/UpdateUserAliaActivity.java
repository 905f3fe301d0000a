/*
 * Lets the user change their nickname. The confirm button signs the user id and the new nickname,
 * then passes them to UserUpdateAliaPresenter. The presenter reports back through showError or
 * onUpdateUserAliaSucceess. isLoading is set when a request starts and is cleared in both
 * callbacks, and while it is set both buttons ignore clicks. The nickname is saved locally only
 * after the server returns a positive result, and then the screen closes.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserUpdateAliaResultInfo;
import com.valvanor.BoltDelivery.user.mvp.contact.UserUpdateAliaContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserUpdateAliaPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 修改用户昵称的Activity
 */
public class UpdateUserAliaActivity extends BaseActivity implements UserUpdateAliaContact.IUserUpdateAliaView {
    @Bind(R.id.et_update_user_alia)
    EditText et_update_user_alia;
    // 即将改学的昵称
    private String newAliaName;
    private UserUpdateAliaPresenter presenter;
    /**
     * True from a submit until one of the presenter callbacks runs; closeUpAlia and updateUserAlia
     * do nothing while it is set.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;


    @OnClick(R.id.ll_back)
    public void closeUpAlia(View v) {
        // Back is ignored while a request is pending or when FastClickUtils reports a rapid repeat
        // click.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }

    }

    @OnClick(R.id.btn_confirm_update_user_alia)
    public void updateUserAlia(View v) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            newAliaName = et_update_user_alia.getText().toString();
            // Only an empty field is rejected; the text is not trimmed, so a name made only of
            // spaces is still sent.
            if (newAliaName == null || newAliaName.equals("")) {
                return;
            }
            // 获取u_id
            String u_id = "" + LoginSharePrenceUtil.getUserId();
            // 先请求网络，请求成功后再修改本地数据
            TreeMap<String, String> treeMap = new TreeMap<>();
            // The TreeMap keeps the parameters in key order, here nick_name before u_id, when they
            // are handed to SignUtil under "User.EditNickName". SignUtil returns the signString
            // and timestamp that go to the presenter along with the raw values.
            treeMap.put("u_id", u_id);
            treeMap.put("nick_name", newAliaName);
            HashMap<String, String> hashMap = SignUtil.makeSignString(this, treeMap, "User.EditNickName");
            presenter.updateUserAlia(u_id, newAliaName, hashMap.get("signString"), hashMap.get("timestamp"));
            // Set after the request is handed off; it is cleared only by showError or
            // onUpdateUserAliaSucceess.
            isLoading = true;
            loadingDialog.show();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_user_alia;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserUpdateAliaPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle bundle) {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void showError(String msg) {
        Logger.e("UpdateUserAliaError", msg);
        // The loading flag is reset inside this null check, so it is cleared only once initView
        // has created loadingDialog.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        // An empty error message is only logged; no toast is shown.
        if (!ABCTextUtils.isTextEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onUpdateUserAliaSucceess(UserUpdateAliaResultInfo info) {
        String response = info.getUser();
        Logger.e("TAG", response);
        // The server returns a count as a string. For example, "1" saves the nickname and closes
        // the screen, while "0" leaves the screen open with the dialog dismissed.
        int result = Integer.parseInt(response);
        if (result > 0) {
            Toast.makeText(getApplicationContext(), "修改昵称成功", Toast.LENGTH_SHORT).show();
            // Stores newAliaName as captured at submit time, not the current field text.
            LoginSharePrenceUtil.saveUserAlia(newAliaName);
            finish();
        }
        // The dialog is dismissed and the flag cleared in both branches, including after finish().
        loadingDialog.disMiss();
        isLoading = false;
    }
}
