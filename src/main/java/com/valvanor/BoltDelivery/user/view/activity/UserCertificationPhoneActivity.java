/*
 * Lets a user or a rider confirm the phone number already on the account with an SMS code, then
 * opens the screen for binding a new number. The "role" intent extra is read once in initView and
 * decides both which stored phone number is used and which signed verification request is sent.
 * The presenter does the network work and reports back through showError, sendCodeSuccess,
 * verifyCodeSuccess or onVerifyRiderSuccess. The isLoading flag and the loading dialog are shared
 * by all handlers: they are set when a verify request starts and cleared in the callbacks, and
 * every click handler ignores taps while isLoading is true.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCertificationPhoneContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserCertificationPhonePresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

public class UserCertificationPhoneActivity extends BaseActivity implements UserCertificationPhoneContact.IUserCertificationPhoneView{


    @Bind(R.id.txt_phone_num_c)
    TextView txt_phone_num;
    @Bind(R.id.et_verification_code_updata_phone)
    EditText et_code;
    @Bind(R.id.txt_send_verification_code)
    TextView txt_send_verification_code;

    private UserCertificationPhonePresenter presenter;
    /**
     * Filled in comfirm from the code field, trimmed; verifyUserPhone and verifyRiderPhone read
     * this field, so it must be set before either is called.
     */
    private String code;
    /**
     * Phone number shown on screen and sent in every request, taken in initView from stored login
     * data for the current role.
     */
    private String num;
    /**
     * Exactly "user" selects the user path everywhere; any other value takes the rider path.
     */
    private String role;
    private LoadingDialog loadingDialog;
    private CountDownTimer cdt;
    /**
     * True between starting a verify request and its callback; while set, confirm, send-code and
     * back taps are ignored.
     */
    private boolean isLoading;


    @OnClick(R.id.btn_confirm_update_user_phone)
    public void comfirm(View v){
        if(!isLoading&& !FastClickUtils.isFastClick()){
            code = et_code.getText().toString().trim();
            // Needs an 11-character phone and a code of exactly 4 characters after trimming, e.g.
            // " 1234 " passes as "1234" while "123" shows the error toast. Only lengths are
            // checked, not digits.
            if(num.length()==11&&!ABCTextUtils.isTextEmpty(code)&&code.length()==4){
               if(role.equals("user")){
                   verifyUserPhone(num);
               }else {
                   verifyRiderPhone(num);
               }
            }else{
                Toast.makeText(this,"验证码输入错误",Toast.LENGTH_SHORT).show();
            }
        }
    }



    @OnClick(R.id.txt_send_verification_code)
    public void showSendingCode(View v){
        if(!isLoading&& !FastClickUtils.isFastClick()){
            // Only the length of the stored number is checked before asking the presenter to send
            // a code.
            if(num.length()==11){
                presenter.sendCode(num);
            }else{
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @OnClick(R.id.ll_back)
    public void close(View v){
        if(!isLoading&& !FastClickUtils.isFastClick()) {
            finish();
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_user_certification_phone;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserCertificationPhonePresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        role = getIntent().getStringExtra("role");
        loadingDialog = new LoadingDialog(this);
        if(role.equals("user")){
            num = LoginSharePrenceUtil.getUserPhone();
        }else{
            num = LoginSharePrenceUtil.getRiderLoginInfo().getRi_phone();
            Logger.e("riphone","骑手手机号"+num);
        }
        txt_phone_num.setText(num);
    }

    @Override
    public void showError(String message) {
        Logger.e("CERTIERROR",message);
        if(loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading = false;
        }
        if(!ABCTextUtils.isTextEmpty(message)){
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendCodeSuccess(CodeBean bean) {
        Toast.makeText(this,"验证码发送成功",Toast.LENGTH_SHORT).show();
        // 60-second countdown with a 1-second tick; the label shows whole seconds left, e.g. 59999
        // ms gives 59999 / 1000 = 59. The view is disabled on every tick and enabled again only in
        // onFinish, so a new code cannot be asked for until the minute runs out.
        cdt = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_send_verification_code.setTextColor(Color.GRAY);
                txt_send_verification_code.setEnabled(false);
                txt_send_verification_code.setText(millisUntilFinished / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                txt_send_verification_code.setEnabled(true);
                txt_send_verification_code.setText("重新获取验证码");
                txt_send_verification_code.setTextColor(Color.parseColor("#ffa239"));
            }
        };
        cdt.start();
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void verifyCodeSuccess(UpdatePhoneResultInfo info) {
        // Any sms value above zero counts as success; zero or less only ends the loading state.
        int smsResult = info.getSms();
        Logger.e("验证手机号",smsResult+"返回字段");
        isLoading = false;
        loadingDialog.disMiss();
        if(smsResult>0){
            Toast.makeText(this,"验证当前账户手机号成功",Toast.LENGTH_SHORT).show();
            // The role is passed on so the binding screen follows the same user or rider path, and
            // finish() removes this screen so Back does not return to it.
            Intent intent = new Intent(this,UserBindPhoneActivity.class);
            intent.putExtra("role",role);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onVerifyRiderSuccess(RiderUpdatePhoneResultInfo info) {
        // The rider reply is judged by its phone field, with the same above-zero rule as the user
        // path.
        int phoneResult = info.getPhone();
        Logger.e("骑手验证手机号",phoneResult+"返回字段");
        isLoading = false;
        loadingDialog.disMiss();
        if(phoneResult>0){
            Toast.makeText(this,"验证当前账户手机号成功",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this,UserBindPhoneActivity.class);
            intent.putExtra("role",role);
            startActivity(intent);
            finish();
        }
    }

    private void verifyUserPhone(String num) {
        // Concatenating with "" turns the stored id into the string the request map needs.
        String u_id = "" + LoginSharePrenceUtil.getUserId();
        // TreeMap keeps the parameters sorted by key (code, phone, u_id) when they are handed to
        // the sign helper.
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("phone",num);
        treeMap.put("code",code);
        treeMap.put("u_id",u_id);
        // The helper returns the signature under "signString" and the time under "timestamp"; the
        // user path passes them to the presenter as separate arguments.
        HashMap<String,String> signMap =  SignUtil.makeSignString(this, treeMap, "User.VerifySmsCode");
        presenter.verifySms(num,u_id,code,signMap.get("signString"),signMap.get("timestamp"));
        // The flag and dialog are set after the request is handed off; the callbacks or showError
        // clear them.
        isLoading = true;
        loadingDialog.show();
    }
    private void verifyRiderPhone(String num){
        String ri_id = ""+LoginSharePrenceUtil.getRiderId();
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("phone",num);
        treeMap.put("code",code);
        treeMap.put("ri_id",ri_id);
        HashMap<String,String> signMap =  RiderSignUtil.makeSignString(this, treeMap, "Rider.CheckPhone");
        // Sign and timestamp are added to the map only after signing, so they are not part of the
        // signed parameters, and the whole map goes to the presenter as the request.
        treeMap.put("sign", signMap.get("signString"));
        treeMap.put("timestamp", signMap.get("timestamp"));
        presenter.verifyRiderPhone(treeMap);
        isLoading =true;
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }
}
