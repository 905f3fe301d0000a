/*
 * Binds a new phone number to either the user or the rider account. The choice comes from the
 * "role" extra read in initView: "user" takes the user path and any other value takes the rider
 * path. The user first requests a code for an 11-character number, and a successful request starts
 * a 60-second resend countdown; then they submit the number with a 4-character code. The submit
 * signs the parameters and calls editPhone or riderBindPhone on the presenter. On a positive
 * result, both success callbacks write the new number into the stored user and rider login info,
 * then show a result dialog that finishes the screen only on success.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.rider.bean.RiderBindPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.EditPhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.User;
import com.valvanor.BoltDelivery.user.mvp.contact.UserBindPhoneContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserBindPhonePresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

public class UserBindPhoneActivity extends BaseActivity implements UserBindPhoneContact.IUserBindPhoneView {
    @Bind(R.id.et_bind_phone_num)
    EditText et_bind_phone_num;
    @Bind(R.id.et_verification_code_updata_phone)
    EditText et_code;
    // 点击此可以获取验证码
    @Bind(R.id.txt_send_verification_code)
    TextView txt_send_verification_code;
    private UserBindPhonePresenter presenter;
    /**
     * Reassigned only when no bind is pending, so the success callbacks store the number that was
     * actually sent.
     */
    private String bindPhoneNum;
    /**
     * Captured at submit time and read by bindUserPhone and bindRiderPhone.
     */
    private String code;
    private String role;
    // 如果正在请求则不可再输入
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private CountDownTimer timer;

    // 绑定结果对话框
    private AlertDialog dialog;

    @OnClick(R.id.btn_confirm_update_user_phone)
    public void comfirm(View v) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            bindPhoneNum = et_bind_phone_num.getText().toString().trim();
            code = et_code.getText().toString().trim();
            // Only lengths are checked, after trimming. For example, "138 0013 8000" is 13
            // characters and is rejected, and a code of any four characters passes.
            if (bindPhoneNum.length() != 11 || ABCTextUtils.isTextEmpty(code) || code.length() != 4) {
                Toast.makeText(UserBindPhoneActivity.this, "请输入正确的手机号和验证码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // 发送网络请求绑定手机号
                if (role.equals("user")) {
                    // Any role other than "user" falls through to the rider branch.
                    this.bindUserPhone(bindPhoneNum);

                } else {
                    // 骑手绑定手机
                    bindRiderPhone(bindPhoneNum);
                }

            }
        }
    }

    @OnClick(R.id.txt_send_verification_code)
    public void showSendingCode(View v) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            // Reads the field afresh; bindPhoneNum is set only by comfirm.
            String num = et_bind_phone_num.getText().toString().trim();
            if (num.length() != 11) {
                Toast.makeText(UserBindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;

            } else {
                presenter.sendCode(num); // 发送验证码
            }

        }
    }

    @OnClick(R.id.ll_back)
    public void close(View v) {
        // Unlike the other handlers, back is not blocked by isLoading or by the fast-click check.
        if (loadingDialog != null) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserBindPhonePresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle bundle) {

        // role is read once here and decides the branch in comfirm for the life of the screen.
        role = getIntent().getStringExtra("role");
        loadingDialog = new LoadingDialog(this);
    }


    @Override
    public void showError(String msg) {
        Logger.e("UserBindActivityError", msg);
        if (loadingDialog != null) {
            isLoading = false;
            loadingDialog.disMiss();
        }
        if (!ABCTextUtils.isTextEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void sendCodeSuccess(CodeBean bean) {
        Toast.makeText(UserBindPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        // 可以开始倒计时了
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                txt_send_verification_code.setTextColor(Color.GRAY);
                txt_send_verification_code.setEnabled(false);
                txt_send_verification_code.setText(l / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                txt_send_verification_code.setEnabled(true);
                txt_send_verification_code.setText("重新获取验证码");
                // Restores the label's normal text colour once it becomes clickable again.
                txt_send_verification_code.setTextColor(Color.parseColor("#ffa239"));
            }
        };
        timer.start();
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void editPhoneSuccess(EditPhoneResultInfo editPhoneResultInfo) {
        // The user response carries the result as a string; any value above zero counts as bound.
        int result = Integer.parseInt(editPhoneResultInfo.getUser());
        Logger.e("BindPHONE", result + "返回字段");
        if (result > 0) {
            // 保存绑定的新手机号数据
            User loginuser = LoginSharePrenceUtil.getUserLoginInfo();
            loginuser.setU_phone(bindPhoneNum);
            LoginSharePrenceUtil.saveLoginUserInfo(loginuser);
            LoginSharePrenceUtil.saveUserPhone(bindPhoneNum);
            Rider loginrider = LoginSharePrenceUtil.getRiderLoginInfo();
            loginrider.setRi_phone(bindPhoneNum);
            LoginSharePrenceUtil.saveLoginRiderInfo(loginrider);
            LoginSharePrenceUtil.saveRiderPhone(bindPhoneNum);

             // This exact text is compared in showDropLoginDialog to decide whether confirming
             // closes the screen.
             this.showDropLoginDialog("绑定新手机号成功");

        } else {
            // The failure message appends the result. For example, 0 gives the failure text
            // followed by "CODE0", and the dialog then leaves the screen open.
            this.showDropLoginDialog("绑定新手机号失败" + "CODE" + result);

        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onBindRiderPhoneSuccess(RiderBindPhoneResultInfo riderBindPhoneResultInfo) {
        // The rider response already gives an int, so no parsing is needed.
        int result = riderBindPhoneResultInfo.getPhone();
        Logger.e("BindPHONE", result + "回调返回字段");
        if (result > 0) {
            // 保存绑定的新手机号数据
            Rider loginrider = LoginSharePrenceUtil.getRiderLoginInfo();
            loginrider.setRi_phone(bindPhoneNum);
            LoginSharePrenceUtil.saveLoginRiderInfo(loginrider);
            LoginSharePrenceUtil.saveRiderPhone(bindPhoneNum);
            // show does not block, so the user data below is saved before the dialog can be
            // confirmed.
            this.showDropLoginDialog("绑定新手机号成功");
            User loginuser = LoginSharePrenceUtil.getUserLoginInfo();
            loginuser.setU_phone(bindPhoneNum);
            LoginSharePrenceUtil.saveLoginUserInfo(loginuser);
            LoginSharePrenceUtil.saveUserPhone(bindPhoneNum);
        } else {
            this.showDropLoginDialog("绑定新手机号失败" + "CODE" + result);
        }
        isLoading = false;
        loadingDialog.disMiss();


    }


    /**
     * The user path signs phone, u_id and code under "User.EditPhone" and passes the signature and
     * timestamp to editPhone as separate arguments.
     */
    private void bindUserPhone(String bindNum) {
        String u_id = "" + LoginSharePrenceUtil.getUserId();
        // 先请求网络，请求成功后再修改本地数据
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("phone", bindNum);
        treeMap.put("u_id", u_id);
        treeMap.put("code", code);
        HashMap<String, String> hashMap = SignUtil.makeSignString(UserBindPhoneActivity.this, treeMap, "User.EditPhone");
        presenter.editPhone(bindNum, u_id, code, hashMap.get("signString"), hashMap.get("timestamp"));
        isLoading = true;
        loadingDialog.show();

    }


    /**
     * The rider path signs phone, ri_id and code under "Rider.ChangePhone" with RiderSignUtil and
     * sends the whole map to the presenter.
     */
    private void bindRiderPhone(String bindNum) {
        String ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("phone", bindNum);
        treeMap.put("ri_id", ri_id);
        treeMap.put("code", code);
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.ChangePhone");
        // sign and timestamp are added after makeSignString has run, so they are not among the
        // signed parameters but travel in the same map.
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        // 请求网络绑定新手机
        presenter.riderBindPhone(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    // 更换手机号返回后执行
    private void showDropLoginDialog(final String msg) {
        // Shows the bind result in a dialog that touching outside cannot dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("绑定手机号");
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the exact success text finishes the activity; any failure message just
                // closes the dialog so the user can retry.
                if (msg.equals("绑定新手机号成功")) {
                    dialog.dismiss();
                    UserBindPhoneActivity.this.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // 点击外部不可取消
        builder.setCancelable(false);
        // Each call creates a new dialog and overwrites the previous reference.
        dialog = builder.create();
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
