/*
 * Runs a balance-recharge screen where the user picks one of up to three server-supplied amounts
 * or types one, then picks Alipay or WeChat Pay. initView reads the city id from the intent and,
 * when it is present, asks the presenter for the offers. The presenter answers through
 * initRechargeInfo, which fills the radio buttons and money_list in the same order, so the radio
 * index selects from money_list. confirmPay sends a signed parameter map, and the reply comes back
 * through initAliPayContent, initWXPayInfo or showError. Alipay results return on mHandler from a
 * worker thread, and WeChat results arrive as a WxBusEvent on the bus.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.WxBusEvent;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.UserRechargeBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserRechargeContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserRechargePresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.PayResult;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.utils.WxUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UserRechargeAccountActivity extends BaseActivity implements UserRechargeContact.IUserRechargeView {
    /**
     * Message.what value that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.et_money)
    EditText et_money;

    @Bind(R.id.rg_recharge)
    RadioGroup rg_recharge;

    @Bind(R.id.btn_confirm_recharge)
    Button btn_confirm_recharge;
    @Bind(R.id.rb_one)
    RadioButton rb_one;
    @Bind(R.id.rb_two)
    RadioButton rb_two;
    @Bind(R.id.rb_three)
    RadioButton rb_three;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    @Bind(R.id.cb_wechat_pay)
    CheckBox cb_wechat_pay;
    @Bind(R.id.txt_phone_rechanger)
    TextView txt_phone_rechanger;

    /**
     * Only compared with 5 in mHandler's success branch, where it triggers a log line.
     */
    private int type = 5;
    /**
     * -1 means no preset is chosen; the radio listener sets 0, 1 or 2, which confirmPay uses as a
     * position in money_list.
     */
    private int index = -1;  //选中的金额
    private UserRechargePresenter presenter;
    private LoadingDialog loadingDialog;
    private String c_id;
    /**
     * Preset amounts in yuan (the server value divided by 100), appended in rb_one, rb_two,
     * rb_three order by initRechargeInfo.
     */
    private ArrayList<Float> money_list = new ArrayList<>();
    /**
     * While true, confirm, back and radio changes are ignored; showError and the two payment
     * callbacks set it back to false.
     */
    private boolean isLoading;
    private boolean isFirstOutOfTime;    //第一项不在优惠时间内
    private boolean isSecondOutOfTime;    //第二项不在优惠时间内
    private boolean isThirdOutOfTime;    //第三项不在优惠时间内
    /**
     * Set in initView only when c_id is non-empty, and sent as "u_id" in both payment requests.
     */
    private String u_id;
    /**
     * Sent as "type" in both the Alipay and WeChat requests.
     */
    private final String TYPE = "2";
    /**
     * Sent as "code" only in the Alipay request.
     */
    private final String PAY_CODE = "201708081516380024717666";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.e("ALI_RESULT","9000CODE");
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        Toast.makeText(UserRechargeAccountActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (type == 5) {
                            Logger.e("type", "TYPE==" + type);
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                        Toast.makeText(UserRechargeAccountActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.btn_confirm_recharge)
    public void confirmPay(View v) {
        // Drops the click while a request is in flight or when FastClickUtils reports a repeat
        // tap.
        if (isLoading||FastClickUtils.isFastClick()){
            return;
        }
        String money = "";
        // A typed amount takes priority over a selected preset; a preset is used only when the
        // field is blank.
        String et_content = et_money.getText().toString().trim();
        if (et_content == null || ABCTextUtils.isTextEmpty(et_content)) {
            if (index >= 0) {
                // A preset of 50.0 yuan becomes 50.0f * 100 = 5000.0, which is sent as "5000.0".
                money = money_list.get(index) * 100 + "";
            } else {
                Toast.makeText(this, "请输入金额或选中一种充值方案", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // A typed "50" becomes 50 * 100 = 5000, sent as "5000". The text must be a whole
            // number, because something like "12.5" makes parseInt throw NumberFormatException.
            money = Integer.parseInt(et_content) * 100 + "";
        }

        if (cb_alipay.isChecked()) {//支付宝支付
            // TreeMap keeps the parameters in key order. sign and timestamp are put only after
            // makeSignString has been called on the other entries.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("u_id", u_id);
            map.put("code", PAY_CODE);
            map.put("type", TYPE);
            map.put("c_id", c_id);
            map.put("money", money);
            // makeSignString returns a map whose "signString" and "timestamp" entries are copied
            // into the request under "sign" and "timestamp".
            HashMap<String, String> map1 = SignUtil.makeSignString(this, map, "Pay.Ali");
            map.put("sign", map1.get("signString"));
            map.put("timestamp", map1.get("timestamp"));
            presenter.getAliPayContent(map);
        } else if (cb_wechat_pay.isChecked()) {//微信支付
            // The WeChat request leaves out "code" and adds "platform" = "APP"; otherwise it is
            // built and signed the same way as the Alipay one.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("u_id", u_id);
            map.put("type", TYPE);
            map.put("c_id", c_id);
            map.put("money", money);
            map.put("platform", "APP");
            HashMap<String, String> map1 = SignUtil.makeSignString(this, map, "Pay.Wechat");
            map.put("sign", map1.get("signString"));
            map.put("timestamp", map1.get("timestamp"));
            presenter.getWXPayInfo(map);
        } else {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ll_back)
    public void closeRecharge(View v) {
        // Uses the same guard as confirmPay, so back cannot close the screen while a request is in
        // flight or on a repeat tap.
        if (isLoading||FastClickUtils.isFastClick()){
            return;
        }
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_recharge_account;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserRechargePresenter();
        // The presenter gets this activity, an IUserRechargeView, as the target for the callbacks
        // below.
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        String u_phone = LoginSharePrenceUtil.getUserPhone();
        // May be null when the intent has no "city" extra; then no offers are requested and u_id
        // stays unset.
        c_id = getIntent().getStringExtra("city");
        Logger.e("rechar_c_id", c_id);
        txt_phone_rechanger.setText(u_phone);
        rg_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // When blocked, the listener puts the old selection back: it re-checks the button
                // matching index, or clears a new check if nothing was chosen. clearCheck fires
                // this listener again with -1, and the checkedId != -1 test stops that from
                // clearing a second time.
                if (isLoading||FastClickUtils.isFastClick()){
                    if (index >= 0) {
                        group.check(index == 0 ? R.id.rb_one : index == 1 ? R.id.rb_two : R.id.rb_three);
                    } else if (checkedId != -1) {
                        group.clearCheck();
                    }
                    return;
                }
                // Maps each button to 0, 1 or 2 to match money_list order. Any other id, such as
                // -1 from clearCheck, leaves index unchanged.
                switch (checkedId) {
                    case R.id.rb_one:
                        index = 0;
                        rb_one.setChecked(true);
                        break;
                    case R.id.rb_two:
                        index = 1;
                        rb_two.setChecked(true);
                        break;
                    case R.id.rb_three:
                        index = 2;
                        rb_three.setChecked(true);
                        break;
                }
            }
        });

        // The two boxes behave as a pair where checking one unchecks the other. Unchecking a box
        // does not check its partner, so both can end unchecked, and confirmPay then shows a
        // toast.
        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // setChecked(true) on a box that is already checked changes nothing, and the
                    // partner's listener gets false and does nothing, so the two listeners do not
                    // loop.
                    cb_alipay.setChecked(isChecked);
                    cb_wechat_pay.setChecked(!isChecked);
                }
            }
        });
        cb_wechat_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wechat_pay.setChecked(isChecked);
                    cb_alipay.setChecked(!isChecked);
                }
            }
        });
        // Offers are requested only when a city id arrived; otherwise the radio buttons keep their
        // layout text and money_list stays empty.
        if (!ABCTextUtils.isTextEmpty(c_id)) {
            u_id = LoginSharePrenceUtil.getUserId() + "";
            TreeMap<String, String> map = new TreeMap<>();
            map.put("u_id", u_id);
            map.put("c_id", c_id);
            HashMap<String, String> map1 = SignUtil.makeSignString(this, map, "User.SystemDeposit");

            map.put("sign", map1.get("signString"));
            map.put("timestamp", map1.get("timestamp"));
            presenter.getUserRechargeInfo(map);
        }
    }

    @Override
    public void showError(String errorMsg) {
        Logger.e("UserRechargeActivity", errorMsg);
        // Dismisses the dialog and clears isLoading so the screen accepts clicks again. An empty
        // message is only logged.
        if (loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading=false;
        }
        if (!ABCTextUtils.isTextEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initRechargeInfo(UserRechargeBean userRechargeBean) {
        // A null list hides the whole radio group with a toast. An empty list leaves deposit1
        // null, which hides the group without a toast.
        if (userRechargeBean.getDeposit() == null) {
            Toast.makeText(this, "充值暂无优惠", Toast.LENGTH_SHORT).show();
            rg_recharge.setVisibility(View.INVISIBLE);
        } else {
            UserRechargeBean.Deposit deposit1 = null;
            if (userRechargeBean.getDeposit().size() >= 1) {
                deposit1 = userRechargeBean.getDeposit().get(0); //系统赠送充值信息
            }
            if (deposit1 == null) {
                rg_recharge.setVisibility(View.INVISIBLE);
            } else {
                // An offer counts as active only when start < now < end, compared strictly against
                // TimePickUtil's timestamp. At the exact boundary, or outside the window, the
                // button shows a bonus of 0.
                long start_time = Long.parseLong(deposit1.getD_start_time());
                long end_time = Long.parseLong(deposit1.getD_end_time());
                long temp_time = Long.parseLong(TimePickUtil.getSystemTimeStamp());
                // Server amounts come in hundredths; d_money "5000" gives 50.0, shown as "50.0",
                // two newlines, then "送" and the bonus.
                float re_money = Float.parseFloat(deposit1.getD_money()) / 100;
                // The amount is appended whether or not the offer is in its time window, so
                // money_list positions stay aligned with rb_one, rb_two and rb_three.
                money_list.add(re_money);
                float de_money = Float.parseFloat(deposit1.getD_deposit_money()) / 100;
                if (start_time < temp_time && end_time > temp_time) {
                    rb_one.setText(re_money + "\n\n" + "送" + de_money);
                    isFirstOutOfTime = false;
                } else {
                    rb_one.setText(re_money + "\n\n" + "送" + 0);
                    isFirstOutOfTime = true;
                }
                UserRechargeBean.Deposit deposit2 = null;
                if (userRechargeBean.getDeposit().size() >= 2) {
                    deposit2 = userRechargeBean.getDeposit().get(1); //系统赠送充值信息
                }
                // With only one offer, both remaining buttons are hidden, so index can only become
                // 0.
                if (deposit2 == null) {
                    rb_two.setVisibility(View.INVISIBLE);
                    rb_three.setVisibility(View.INVISIBLE);
                } else {
                    long start_time1 = Long.parseLong(deposit2.getD_start_time());
                    long end_time1 = Long.parseLong(deposit2.getD_end_time());
                    float re_money1 = Float.parseFloat(deposit2.getD_money()) / 100;
                    money_list.add(re_money1);
                    float de_money1 = Float.parseFloat(deposit2.getD_deposit_money()) / 100;
                    if (start_time1 < temp_time && end_time1 > temp_time) {
                        rb_two.setText(re_money1 + "\n\n" + "送" + de_money1);
                        Logger.e("2test", deposit2.getD_money() + "送" + deposit2.getD_deposit_money());
                        isSecondOutOfTime = false;
                    } else {
                        rb_two.setText(re_money1 + "\n\n" + "送" + 0);
                        isSecondOutOfTime = true;
                    }
                    UserRechargeBean.Deposit deposit3 = null;
                    if (userRechargeBean.getDeposit().size() >= 3) {
                        deposit3 = userRechargeBean.getDeposit().get(2); //系统赠送充值信息
                    }
                    if (deposit3 == null) {
                        rb_three.setVisibility(View.INVISIBLE);
                    } else {
                        long start_time2 = Long.parseLong(deposit3.getD_start_time());
                        long end_time2 = Long.parseLong(deposit3.getD_end_time());
                        float re_money2 = Float.parseFloat(deposit3.getD_money()) / 100;
                        money_list.add(re_money2);
                        float de_money2 = Float.parseFloat(deposit3.getD_deposit_money()) / 100;
                        if (start_time2 < temp_time && end_time2 > temp_time) {
                            rb_three.setText(re_money2 + "\n\n" + "送" + de_money2);
                            Logger.e("3test", deposit3.getD_money() + "送" + deposit3.getD_deposit_money());
                            isThirdOutOfTime = false;
                        } else {
                            rb_three.setText(re_money2 + "\n\n" + "送" + 0);
                            isThirdOutOfTime = true;
                        }
                        // This is reached only when a third offer exists; with fewer offers the
                        // method leaves isLoading and the dialog as they were.
                        isLoading=false;
                        loadingDialog.disMiss();
                    }
                }
            }
        }

    }

    @Override
    public void initAliPayContent(AliPayBean aliPayBean) {
        Logger.e("aliPayBean", aliPayBean.getAli());
        final String content = aliPayBean.getAli();
        // payV2 blocks until the payment ends, so it runs on its own thread and posts the result
        // map to mHandler tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(UserRechargeAccountActivity.this);
                Logger.e("test", content);
                Map<String, String> result = payTask.payV2(content, true);
                Logger.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // The dialog is dismissed as soon as the thread starts, not when the payment finishes.
        loadingDialog.disMiss();
        isLoading=false;
    }

    @Override
    public void initWXPayInfo(WXPayBean bean) {
        // The app id comes from the server reply and is used both to create the API and to
        // register the app.
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getWechat().getAppid(), true);
        if (!api.isWXAppInstalled()) {//检测是否安装微信，不安装则弹出失败结果
            Toast.makeText(this, "没有安装微信，无法支付", Toast.LENGTH_SHORT).show();
        } else {
            api.registerApp(bean.getWechat().getAppid());
            // The timestamp is in seconds. The same string feeds both pay_sign and req.timeStamp,
            // so the two always match.
            String temp_time = System.currentTimeMillis()/1000 + "";
            // Payment is attempted only when the installed WeChat reports a supported API level at
            // least PAY_SUPPORTED_SDK_INT.
            boolean IS_SUPPORT = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;//检测微信版本是否支持支付
            if (!IS_SUPPORT){
                Toast.makeText(this, "手机不支持微信支付", Toast.LENGTH_SHORT).show();
            }else{
                // The signature covers appid, nonce, the fixed package "Sign=WXPay", mch_id,
                // prepay_id and the timestamp. These are the same values set on req below, so
                // changing one field without the other makes the two differ.
                String pay_sign=WxUtils.create_paysign(bean.getWechat().getAppid(),bean.getWechat().getNonce_str(),"Sign=WXPay",bean.getWechat().getMch_id(),bean.getWechat().getPrepay_id(),temp_time);
                Logger.e("test",pay_sign);
                Logger.e("test",bean.getWechat().getAppid());
                PayReq req = new PayReq();
                req.appId = bean.getWechat().getAppid();
                req.partnerId =bean.getWechat().getMch_id();
                req.prepayId = bean.getWechat().getPrepay_id();
                req.packageValue = "Sign=WXPay";
                req.nonceStr =  bean.getWechat().getNonce_str();
                req.timeStamp = temp_time;
                req.sign = pay_sign;
                // The EventListener flag keeps this activity from subscribing twice; getErrCode
                // clears the flag after one result, so each payment registers again.
                if (!EventListener.getInstance().isRegistered()){
                    MainThreadBus.getInstance().register(this);
                    EventListener.getInstance().setIsRegistered(true);
                } //注册订阅者
                // sendReq hands the request to the WeChat app, and the outcome arrives later
                // through getErrCode.
                api.sendReq(req);   //发送支付请求，前往微信客户端支付
                isLoading=false;
                loadingDialog.disMiss();
            }

        }

    }
    /**
     * Otto calls this on a posted WxBusEvent while the activity is registered.
     */
    @Subscribe   //订阅事件
    public void getErrCode(WxBusEvent data) {
        // An errCode of 0 shows the success toast, and every other code is only logged. The
        // activity unregisters after any result.
        if (data.getErrCode() == 0) { //微信支付成功
            Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
            Logger.e("WX回调", "付款成功");
        } else {
            Logger.e("WX回调", data.getErrCode() + "错误码");
        }
        MainThreadBus.getInstance().unregister(this);
        EventListener.getInstance().setIsRegistered(false);
    }
}
