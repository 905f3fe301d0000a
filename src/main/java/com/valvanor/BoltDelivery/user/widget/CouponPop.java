/*
 * Full-screen popup that lists coupons through MainCouponAdapter and closes from its close icon.
 * The constructor stores the anchor view and the list and builds the window at once, so show_pop
 * and dismiss_pop only toggle it.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.adapter.MainCouponAdapter;
import com.valvanor.BoltDelivery.user.bean.CouponMain;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class CouponPop {

    private Activity mContext;
    private PopupWindow popupWindow;
    private AutoRelativeLayout rl_sending_location;
    private ImageView img_close;
    private ListView lv_coupon;
    private ArrayList<CouponMain> list = new ArrayList<CouponMain>();

    public CouponPop(Activity context, AutoRelativeLayout rl_sening_location,ArrayList<CouponMain> list) {
        mContext = context;
        this.rl_sending_location = rl_sening_location;
        // Must be assigned before initView, which hands this list to the adapter.
        this.list = list;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon, null);
        img_close = (ImageView) contentView.findViewById(R.id.img_close_coupon);
        lv_coupon = (ListView) contentView.findViewById(R.id.lv_coupon_main);
        // An empty click listener makes the content clickable, so taps on its background are
        // consumed rather than passed on.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        MainCouponAdapter adapter = new MainCouponAdapter(mContext,list);
        lv_coupon.setAdapter(adapter);
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss_pop();
            }
        });
        // The true flag makes the popup focusable, so it takes key input and Back dismisses it;
        // the interceptor returns false, so every touch reaches the content normally.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    public void show_pop() {
        if (popupWindow != null) {
            // The anchor only supplies the window token; the last two arguments are x and y
            // offsets, and MATCH_PARENT equals -1, so the centered popup is shifted by -1 px on
            // each axis.
            popupWindow.showAtLocation(rl_sending_location,Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void dismiss_pop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
