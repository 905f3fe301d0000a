/*
 * Shows a full-screen PopupWindow inflated from dialog_order_gone, whose only active control is a
 * confirm button bound to the caller's click listener. Construction builds the window once.
 * show_pop displays it centred over the supplied root layout and dismiss_pop removes it; both do
 * nothing if the window was never created.
 */
package com.valvanor.BoltDelivery.rider.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valvanor.BoltDelivery.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OrderGonePop {

    private Context mContext;
    private PopupWindow popupWindow;
    private Button btn_confirm;

    private View.OnClickListener listener;
    private AutoLinearLayout ll_root;

    /**
     * initView reads mContext and listener, so these assignments must come before it is called.
     */
    public OrderGonePop(Context mContext, View.OnClickListener listener, AutoLinearLayout ll_root) {
        this.mContext = mContext;
        this.listener = listener;
        this.ll_root = ll_root;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_gone, null);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        // Swallow clicks on the background so they don't fall through
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_confirm.setOnClickListener(listener);

        // A width and height of -1 equal MATCH_PARENT. Passing true for focusable lets the popup
        // take input focus away from the activity underneath.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches are never consumed here and are dispatched
        // normally to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    public void show_pop() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(ll_root, Gravity.CENTER, -1, -1);
        }
    }

    /**
     * Only the null check guards this call; it does not test whether the popup is currently
     * showing.
     */
    public void dismiss_pop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
