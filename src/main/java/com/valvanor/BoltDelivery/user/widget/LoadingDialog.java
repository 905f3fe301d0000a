/*
 * Non-cancelable loading dialog of 150 by 100 dp, centered on screen, with a text line set through
 * setShowText. It is built in the constructor and rebuilt by show if missing, and tapping its
 * content dismisses it.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DensityUtil;

public class LoadingDialog {

    private TextView tv_show_content;
    private Dialog mDialog;
    private final int hight;
    private final int width;
    private Context context;


    public LoadingDialog(Context context) {
        this.context = context;
        // Both sizes are converted before initDialog runs, because it reads them for the window
        // layout.
        hight = DensityUtil.dip2px(context, 100);
        width = DensityUtil.dip2px(context, 150);
        initDialog();
    }

    /**
     * show this dialog view
     */
    public void show() {
        if(mDialog == null){
            initDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * initialize custom dialog view data
     */
    private void initDialog() {
        View view = View.inflate(context, R.layout.item_loading_dialog_view,null);
        tv_show_content = (TextView) view.findViewById(R.id.tv_show_content);
        mDialog = new Dialog(context,R.style.dialog_tansparent);
        // Back and outside touches do not close it; only the click listener below or disMiss does.
        mDialog.setCancelable(false);
        WindowManager wm = mDialog.getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        // The view's minimum width is the display width, but setLayout below fixes the window
        // itself at 150 dp wide.
        view.setMinimumWidth(d.getWidth());
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(width, hight);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });
    }

    /**
     * dismiss dialog
     */
    public void disMiss(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * set dialog text view data
     */
    public void setShowText(String content){
        // Empty text is ignored, so the previous message stays.
        if(!ABCTextUtils.isTextEmpty(content)) {
            tv_show_content.setText(content);
        }
    }

}
