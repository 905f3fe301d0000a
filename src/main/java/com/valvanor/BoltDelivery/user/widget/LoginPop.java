/*
 * Full-screen login popup with a phone field, a verification-code field, a send-code text and a
 * confirm button. The send-code text and the confirm button both report to the caller's listener,
 * which reads the inputs through the two getters. init_count runs a 60-second resend countdown on
 * the send-code text. The window is built once in the constructor; show_pop and dismiss_pop toggle
 * it, and the two close views dismiss it directly.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginPop {

    private Context mContext;
    private PopupWindow popupWindow;
    private AutoRelativeLayout rl_sending_location;
    private Button btn_confirm_login;
    private EditText et_phone_num,et_input_verification_code;
    private TextView txt_send_verification_code;
    private ImageView img_close;
    /**
     * Shared by the confirm button and the send-code text, so it has to tell them apart by view
     * id.
     */
    private View.OnClickListener listener;
    private AutoLinearLayout ll_close;

    public LoginPop(Context context, View.OnClickListener listener, AutoRelativeLayout rl_sening_location) {
        mContext = context;
        this.listener = listener;
        this.rl_sending_location = rl_sening_location;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
        img_close = (ImageView) contentView.findViewById(R.id.imageView_close);
        btn_confirm_login = (Button) contentView.findViewById(R.id.btn_confirm_mailling_dialog);
        et_phone_num = (EditText) contentView.findViewById(R.id.et_login_phone);
        txt_send_verification_code = (TextView) contentView.findViewById(R.id.txt_send_verification_code);
        et_input_verification_code = (EditText) contentView.findViewById(R.id.et_input_verification_code);
        ll_close = (AutoLinearLayout) contentView.findViewById(R.id.ll_close);
        // An empty click listener makes the content clickable, so taps on its background are
        // consumed.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send-code text appears once the trimmed input is exactly 11 characters; 11
                // digits show it, and 10 leave it as it was. Trimming removes only the outer
                // spaces, and nothing here hides the text again, so deleting a digit afterwards
                // leaves it visible.
                if(s.toString() != null && !s.toString().trim().equals("")){
                    int phone_length = s.toString().trim().length();
                    if(phone_length == 11){
                        txt_send_verification_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // This row and the close icon both dismiss the window directly; popupWindow is assigned
        // later in initView, but before any click can arrive.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_confirm_login.setOnClickListener(listener);
        txt_send_verification_code.setOnClickListener(listener);
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Focusable, so the fields get keyboard input and Back dismisses the popup; the
        // interceptor returns false, which leaves touch handling unchanged.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Returns the raw, untrimmed phone text, or an empty string when the field is empty.
     */
    public String getEt_phone_num() {
        if(et_phone_num != null && !TextUtils.isEmpty(et_phone_num.getText())){
            return et_phone_num.getText().toString();
        }
        return "";
    }

    /**
     * Returns the entered code, or an empty string when that field is empty.
     */
    public String getEt_input_verification_code(){
        if(et_phone_num != null && !TextUtils.isEmpty(et_input_verification_code.getText())){
            return et_input_verification_code.getText().toString();
        }
        return "";
    }



    public void init_count(){
        // Counts down 60000 ms with a tick every 1000 ms. Each tick greys and disables the
        // send-code text and shows the whole seconds left, so 45300 ms remaining shows 45.
        // onFinish re-enables the text in orange with a retry label.
        CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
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
        timer.start();
    }

    public void show_pop() {
        if (popupWindow != null) {
            // Centered over the anchor's window; the -1 offsets from MATCH_PARENT shift the popup
            // by one pixel on each axis.
            popupWindow.showAtLocation(rl_sending_location,Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void dismiss_pop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
