/*
 * Switches a screen from the city picker to address entry when the receiving or sending field is
 * touched: it hides the city layout, shows the address input and the location row, and sets the
 * hint for the chosen side.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CityChooseView {

    private Activity activity;
    private int layout_status;
    private AutoLinearLayout ll_city_layout;
    private AutoRelativeLayout rl_sending_location;
    private boolean is_to_receiving = false;
    private boolean is_to_sendding = false;

    public CityChooseView(Activity activity,int layout_status,AutoLinearLayout ll_city_layout,
                          AutoRelativeLayout rl_sending_location){
        this.activity = activity;
        this.layout_status = layout_status;
        this.ll_city_layout = ll_city_layout;
        this.rl_sending_location = rl_sending_location;
    }

    /**
     * The parameters decide, not the fields with the same names; receiving wins when both are
     * true, and nothing changes when neither is. layout_status becomes 1002 for receiving or 1001
     * for sending, and the method always returns false.
     */
    public boolean editSendingTouch(boolean is_to_receiving,boolean is_to_sendding,
                                 AutoCompleteTextView et_input_sending){
        if(is_to_receiving){
            ll_city_layout.setVisibility(View.GONE);
            et_input_sending.setVisibility(View.VISIBLE);
            layout_status = 1002;
            et_input_sending.setHint("您的收件地址");
            rl_sending_location.setVisibility(View.VISIBLE);
        }else if(is_to_sendding){
            ll_city_layout.setVisibility(View.GONE);
            et_input_sending.setVisibility(View.VISIBLE);
            layout_status = 1001;
            et_input_sending.setHint("您的寄件地址");
            rl_sending_location.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
