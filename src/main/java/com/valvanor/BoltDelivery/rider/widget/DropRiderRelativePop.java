/*
 * The forced re-login popup, as DropRiderPop, for screens whose root is an AutoRelativeLayout: the
 * dialog_drop_rider layout over the whole window, its confirm button wired to the caller's listener.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class DropRiderRelativePop {

    private Context mContext;
    private PopupWindow popupWindow;
    private Button btn_confirm;

    private View.OnClickListener listener;
    private AutoRelativeLayout rl_root;

    public DropRiderRelativePop(Context mContext, View.OnClickListener listener, AutoRelativeLayout rl_root) {
        this.mContext = mContext;
        this.listener = listener;
        this.rl_root = rl_root;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_drop_rider, null);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        // Swallow clicks on the background so they don't fall through
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_confirm.setOnClickListener(listener);

        // A width and height of -1 are MATCH_PARENT, so the popup covers the whole window. The
        // final true makes it focusable, so it takes input focus from the screen beneath.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes nothing, so every touch still reaches the
        // popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    public void show_pop() {
        if (popupWindow != null) {
            // rl_root only supplies the window to attach to; Gravity.CENTER places the popup
            // within that window.
            popupWindow.showAtLocation(rl_root, Gravity.CENTER, -1, -1);

        }
    }

    public void dismiss_pop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
