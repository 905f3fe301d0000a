/*
 * Signs a rider in with a phone number and an SMS verification code, then opens a screen chosen by
 * the rider's status. The c_id and location values come from the launching intent in initView and
 * go out with the login request. Clicks go to RiderLoginPresenter, and its results come back
 * through showError, initRiderCode and onRiderLoginSuccess. The isLoading flag is set when a login
 * request is sent and cleared in each of those callbacks; while it is true, back navigation and
 * new clicks are ignored. A successful login writes the rider's data to shared preferences before
 * the next screen opens.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderLoginContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderLoginPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.TreeMap;

public class RiderLoginActivity extends BaseActivity implements RiderLoginContact.IRiderLoginView {

    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.et_rider_phone)
    EditText et_rider_phone;
    @Bind(R.id.et_verification_code_user_phone)
    EditText et_verification_code;
    @Bind(R.id.txt_send_verification_code)
    TextView txt_send_verification_code;
    @Bind(R.id.btn_confirm_rider_phone_login)
    Button btn_confirm;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    /**
     * Holds the code from initRiderCode as text.
     */
    private String code;
    private RiderLoginPresenter presenter;
    /**
     * c_id, lng and lat are copied from intent extras in initView; each is null if its extra is
     * absent and goes into the login parameters as null.
     */
    private String c_id;
    private String lng;
    private String lat;
    /**
     * True from the moment a login request is sent until a presenter callback clears it.
     */
    private boolean isLoading;
    /**
     * A new popup is created each time showError receives a signature error; dropListener
     * dismisses it.
     */
    private DropRiderPop pop;
    /**
     * Created in initView, so it already exists when a click handler shows it.
     */
    private LoadingDialog loadingDialog;
    private CountDownTimer timer;

    //返回
    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Nothing happens while a login is pending or when FastClickUtils reports a repeated
        // click. Leaving always opens MainActivity and finishes this screen rather than returning
        // to the previous one.
        if (!isLoading && !FastClickUtils.isFastClick()) {

            Intent intent = new Intent(RiderLoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();

        }

    }
    @OnClick(R.id.txt_send_verification_code)
    public void sendingCode(View  view){
        if (!isLoading && !FastClickUtils.isFastClick()) {
            String num = et_rider_phone.getText().toString().trim();
            // Only the length is checked: any trimmed input of 11 characters is sent, and 10 or 12
            // characters only show a toast.
            if (num.length() == 11) {
                presenter.getRiderCode(num);
                //验证码按钮有60s的倒计时
                timer = new CountDownTimer(60000, 1000) {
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
                // The countdown starts once the request is handed to the presenter, whatever its
                // result, so the button stays locked for 60 s even if sending fails. Each tick
                // greys and disables it and shows the whole seconds left (45500 ms left shows 45);
                // onFinish enables it again and restores its colour.
                timer.start();

            } else {
                Toast.makeText(RiderLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @OnClick(R.id.btn_confirm_rider_phone_login)
    public void checkLogin(View  view){
        if (!isLoading && !FastClickUtils.isFastClick()) {
            String num = et_rider_phone.getText().toString().trim();
            // The phone length is checked first, then the code; the code is not trimmed, so a code
            // of only spaces passes.
            if (num.length() != 11) {
                Toast.makeText(RiderLoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                Toast.makeText(RiderLoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }else{
                String band = SystemUtil.getDeviceBrand();
                String model = SystemUtil.getSystemModel();

                // TreeMap keeps the parameters sorted by key name. The key spellings, including
                // longtitude, are sent exactly as written.
                TreeMap<String,String> params=new TreeMap<>();
                params.put("phone",num);
                params.put("code",et_verification_code.getText()
                        .toString());
                params.put("c_id",c_id);
                //平台
                params.put("platform","2");
                params.put("login_model",model);
                params.put("login_version",band);
                //定位经度
                params.put("longtitude",lng);
                //定位纬度
                params.put("latitude",lat);
                presenter.riderLogin(params);
                // From here until showError or onRiderLoginSuccess runs, back and every click
                // handler are ignored.
                isLoading=true;
                loadingDialog.show();

            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_login;
    }

    @Override
    public void onInitPresenters() {
        // The presenter receives this activity as its view, which is how its results reach
        // showError, initRiderCode and onRiderLoginSuccess.
        presenter=new RiderLoginPresenter();
        presenter.init(this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras are read under the keys c_id, long and lati.
        Intent intent=getIntent();
        c_id = intent.getStringExtra("c_id");
        lng = intent.getStringExtra("long");
        lat = intent.getStringExtra("lati");
        loadingDialog=new LoadingDialog(this);
    }


    /***
     * 接口 错误信息返回
     * @param s
     */
    @Override
    public void showError(String s) {
        // isLoading is cleared only when the dialog exists, which is true once initView has run.
        if (loadingDialog!=null){
            isLoading=false;
            loadingDialog.disMiss();
        }
        Logger.e("RIderLogin",s);
        if (!ABCTextUtils.isTextEmpty(s)) {
            // A message containing the signature-error text opens DropRiderPop over ll_root
            // instead of a toast, and its confirm button runs dropListener. Messages that
            // ABCTextUtils treats as empty are only logged.
            if (s.contains("签名错误")) {
                pop = new DropRiderPop(RiderLoginActivity.this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(RiderLoginActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

    }
    //骑手获取验证码
    @Override
    public void initRiderCode(CodeBean bean) {
        // With a null code there is no success toast, but the loading state is cleared either way.
        if (bean.getCode() != null) {
            code = bean.getCode() + "";
            Toast.makeText(RiderLoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        }
        isLoading=false;
        loadingDialog.disMiss();
    }
    //骑手登录成功
    @Override
    public void onRiderLoginSuccess(RiderBean bean) {
        isLoading=false;
        loadingDialog.disMiss();
        Toast.makeText(this, "登录成功 ！", Toast.LENGTH_SHORT).show();
        Rider rider=bean.getRider();
        //保存骑手信息
        LoginSharePrenceUtil.saveLoginRiderInfo(rider);
        //保存骑手id
        LoginSharePrenceUtil.saveRiderId(Integer.parseInt(rider.getRi_id()));
        // Every preference is written before the switch, so the next screen can read them.
        // Integer.parseInt throws NumberFormatException if ri_id is not a decimal integer, and
        // then nothing after it is saved.
        SharepreferenceUtil.saveRiderRole(1);

        SharepreferenceUtil.saveRole(20);
        //保存骑手密钥
        SharepreferenceUtil.saveRiderSECRETE(RiderLoginActivity.this,
                rider.getRi_secret());
        LoginSharePrenceUtil.saveRiderStatus(rider.getRi_status());
        //保存骑手手机号
        LoginSharePrenceUtil.saveRiderPhone(rider.getRi_phone());
        //根据状态跳转页面
        switch (rider.getRi_status()) {
            // Statuses 1 to 7 and 11 open RiderCertificatinActivity, 8 to 10 RiderMainActivity,
            // each passing the number as the int extra status; for example "3" sends status 3 to
            // the certification screen. Any other value matches no case, so this screen stays open
            // with the data already saved.
            case "1":
                Intent intent1 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent1.putExtra("status", 1);
                startActivity(intent1);
                finish();
                break;
            case "2":
                Intent intent2 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent2.putExtra("status", 2);
                startActivity(intent2);
                finish();
                break;
            case "3":
                Intent intent3 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent3.putExtra("status", 3);
                startActivity(intent3);
                finish();
                break;
            case "4":
                Intent intent4 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent4.putExtra("status", 4);
                startActivity(intent4);
                finish();
                break;
            case "5":
                Intent intent5 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent5.putExtra("status", 5);
                startActivity(intent5);
                finish();
                break;
            case "6":
                Intent intent6 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent6.putExtra("status", 6);
                startActivity(intent6);
                finish();
                break;
            case "7":
                Intent intent7 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent7.putExtra("status", 7);
                startActivity(intent7);
                finish();
                break;
            case "8":

                Intent intent8 = new Intent(RiderLoginActivity.this, RiderMainActivity.class);
                intent8.putExtra("status", 8);
                startActivity(intent8);
                finish();
                break;
            case "9":
                Intent intent9 = new Intent(RiderLoginActivity.this, RiderMainActivity.class);
                intent9.putExtra("status", 9);
                startActivity(intent9);
                finish();
                break;
            case "10":
                Intent intent10 = new Intent(RiderLoginActivity.this, RiderMainActivity.class);
                intent10.putExtra("status", 10);
                startActivity(intent10);
                finish();
                break;
            case "11":
                Intent intent11 = new Intent(RiderLoginActivity.this, RiderCertificatinActivity.class);
                intent11.putExtra("status", 11);
                startActivity(intent11);
                finish();
                break;
        }
    }

    /**
     * 物理键点击
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key events are consumed here; other keys keep their default handling. Back on
        // ACTION_DOWN behaves like the ll_back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                if (!isLoading && !FastClickUtils.isFastClick()) {

                    Intent intent = new Intent(RiderLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        }
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    //账号下线点击确定按钮
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens once the activity is finishing, while a login is pending, or on a
            // fast repeat click. Otherwise it calls DropRiderLoginUtil.dropRiderLogin, closes the
            // popup and finishes without opening another screen.
            if (!isFinishing() & !isLoading) {

                if (FastClickUtils.isFastClick()){
                    return;
                }
                DropRiderLoginUtil.dropRiderLogin(RiderLoginActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

}
