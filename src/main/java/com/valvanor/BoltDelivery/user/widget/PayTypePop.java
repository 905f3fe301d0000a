/*
 * Builds and immediately shows a full-screen popup where the user picks one of three payment
 * methods (account balance, WeChat Pay or Alipay) and exposes the choice as an int code. The
 * constructor stores the caller's listener, anchor layout and display strings, then initView
 * inflates the layout, fills the texts and wires the rows and checkboxes so that only one box is
 * checked at a time. Cancel and confirm clicks both go to the caller's single listener, which can
 * tell them apart by view and read getPay_type. dismiss_pop hides the same window and show_pop
 * reopens it.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class PayTypePop {
    private CheckBox cb_user_account_pay;
    private CheckBox cb_wechatpay;
    private CheckBox cb_alipay;
    private AutoLinearLayout ll_account_pay;
    private AutoLinearLayout ll_wechat_pay;
    private AutoLinearLayout ll_ali_pay;
    private AutoLinearLayout ll_pink;
    private Button btn_cancle;
    private Button btn_confirm;
    private PopupWindow popupWindow;
    /**
     * The row handlers store 3001 for balance, 3002 for WeChat and 3003 for Alipay. The value
     * stays 0 until some handler runs, because the balance box is preselected before its change
     * listener is attached.
     */
    private int pay_type = 0;
    private Context mContext;
    private OnClickListener listener;
    private String account_money;
    private TextView txt_user_account;
    private TextView txt_money_pay;
    private TextView txt_distance_pay;
    private TextView txt_weight_pay;

    private String money_pay;
    private String distance_pay;
    private String weight_pay;

    /**
     * The popup is already on screen when the constructor returns, because initView shows it at
     * once anchored to ll_pink, so that view must belong to an attached window.
     */
    public  PayTypePop(Context context, OnClickListener listener, AutoLinearLayout ll_pink, String acoount_money,
                       String money_pay, String distance_pay,String weight_pay){
        this.mContext=context;
        this.listener=listener;
        this.ll_pink=ll_pink;
        this.account_money=acoount_money;
        this.money_pay=money_pay;
        this.distance_pay=distance_pay;
        this.weight_pay=weight_pay;
        initView();
    }
    private void initView(){
        // The layout is inflated with no parent, so the root's own layout params are dropped and
        // the MATCH_PARENT size given to the PopupWindow decides the size.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_type, null);
        txt_user_account=(TextView)contentView.findViewById(R.id.txt_user_account);
        cb_user_account_pay = (CheckBox) contentView.findViewById(R.id.cb_user_account_balance);
        cb_wechatpay = (CheckBox) contentView.findViewById(R.id.cb_wechat_pay);
        cb_alipay = (CheckBox) contentView.findViewById(R.id.cb_alipay);
        btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle_pay_type);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm_pay_type);

        ll_account_pay=(AutoLinearLayout)contentView.findViewById(R.id.ll_account_pay);
        ll_wechat_pay=(AutoLinearLayout)contentView.findViewById(R.id.ll_wechat_pay);
        ll_ali_pay=(AutoLinearLayout)contentView.findViewById(R.id.ll_ali_pay);
        txt_money_pay=(TextView)contentView.findViewById(R.id.txt_money_pay);
        txt_distance_pay=(TextView)contentView.findViewById(R.id.txt_distance_pay);
        txt_weight_pay=(TextView)contentView.findViewById(R.id.txt_weight_pay);

        // Empty money, distance or weight strings leave the layout's default text in place.
        // account_money has no such check, so "12.5" shows 余额支付(12.5元) and a null shows as "null".
        if(!ABCTextUtils.isTextEmpty(money_pay)){
            txt_money_pay.setText(money_pay);
        }
        if(!ABCTextUtils.isTextEmpty(distance_pay)){
            txt_distance_pay.setText("送件距离:"+distance_pay+"公里");
        }
        if(!ABCTextUtils.isTextEmpty(weight_pay)) {
            txt_weight_pay.setText("物品重量"+weight_pay+"千克");
        }
        txt_user_account.setText("余额支付("+account_money+"元)");
        // Balance is preselected, so confirming without touching anything makes getPay_type return
        // 3001.
        cb_user_account_pay.setChecked(true);
        // A tap anywhere on a row sets all three boxes directly. The setChecked(true) call also
        // fires that box's change listener, which repeats the same state.
        ll_account_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_user_account_pay.setChecked(true);
                cb_wechatpay.setChecked(false);
                cb_alipay.setChecked(false);
                pay_type=3001;
            }
        });
        ll_wechat_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_user_account_pay.setChecked(false);
                cb_wechatpay.setChecked(true);
                cb_alipay.setChecked(false);
                pay_type=3002;
            }
        });
        ll_ali_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_user_account_pay.setChecked(false);
                cb_wechatpay.setChecked(false);
                cb_alipay.setChecked(true);
                pay_type=3003;
            }
        });
        // The box listeners act only when a box becomes checked, which keeps a single selection.
        // The setChecked(false) calls they make on the other boxes arrive with isChecked false and
        // do nothing, so the listeners do not loop. Tapping the box that is already checked
        // unchecks it and leaves none checked.
        cb_user_account_pay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_user_account_pay.setChecked(isChecked);
                    cb_wechatpay.setChecked(!isChecked);
                    cb_alipay.setChecked(isChecked?false:true);
                    pay_type=3001;
                }
            }
        });
        cb_wechatpay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_user_account_pay.setChecked(!isChecked);
                    cb_wechatpay.setChecked(isChecked);
                    cb_alipay.setChecked(isChecked?false:true);
                    pay_type=3002;
                }
            }
        });

        cb_alipay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_user_account_pay.setChecked(!isChecked);
                    cb_wechatpay.setChecked(isChecked?false:true);
                    cb_alipay.setChecked(isChecked);
                    pay_type=3003;
                }
            }
        });
        btn_cancle.setOnClickListener(listener);
        btn_confirm.setOnClickListener(listener);
        // The fourth argument makes the popup focusable so it receives key events.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false hands every touch on to the popup's own views.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置Popwindow显示位置
        popupWindow.showAtLocation(ll_pink, Gravity.CENTER, -1, -1);
    }

    /**
     * 显示popupWindow
     */
    public void show_pop(){
        if (popupWindow != null) {
            popupWindow.showAtLocation(ll_pink, Gravity.CENTER, -1, -1);
        }
    }
    /**
     * 影藏popupWindow
     */
    public void dismiss_pop(){
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The result comes from the checkboxes, tested in the order balance, Alipay, WeChat. When none
     * is checked the last stored code is returned, for example 0 if the user only unchecked the
     * preselected balance box.
     */
    public int getPay_type(){
        if(cb_user_account_pay.isChecked()){
            pay_type=3001;
        }
        else if(cb_alipay.isChecked()){
            pay_type=3003;
        }
        else if(cb_wechatpay.isChecked()){
            pay_type=3002;
        }
        return pay_type;
    }
}
