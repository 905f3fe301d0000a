/*
 * Pull-to-refresh header of XListView: a hint line and the last refresh time, whose visible height
 * follows the finger. The hint says whether letting go will refresh.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private View mContainer;
    private TextView txt_hint;
    private TextView txt_time;

    public XListViewHeader(Context context) {
        super(context);
        // The container starts at height 0, so the header is hidden until pulled.
        mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        txt_hint = (TextView) mContainer.findViewById(R.id.txt_xlistview_header_hint);
        txt_time = (TextView) mContainer.findViewById(R.id.txt_xlistview_header_time);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_READY:
                txt_hint.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                txt_hint.setText("正在加载...");
                break;
            default:
                txt_hint.setText("下拉刷新");
                break;
        }
    }

    public void setTime(String time) {
        txt_time.setText("上次更新时间：" + time);
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }
}
