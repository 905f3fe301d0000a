/*
 * Load-more footer of XListView: one line that says "more" or "loading", and that is hidden while
 * loading more is disabled.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    /**
     * setState treats every value other than 2 as normal, including the header's STATE_READY value
     * of 1.
     */
    public final static int STATE_LOADING = 2;

    private View mContentView;
    private TextView txt_hint;

    public XListViewFooter(Context context) {
        super(context);
        // The layout is inflated with no parent, so the root's XML layout params are dropped;
        // addView gives it full width and its own content height.
        View view = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // show and hide change only this inner view, so the footer stays in the list as a row and
        // simply takes no height while hidden.
        mContentView = view.findViewById(R.id.ll_xlistview_footer_content);
        txt_hint = (TextView) view.findViewById(R.id.txt_xlistview_footer_hint);
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            txt_hint.setText("正在加载...");
        } else {
            // Any state other than STATE_LOADING shows the "see more" hint again.
            txt_hint.setText("查看更多");
        }
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so a hidden footer takes no space at the end of the list.
        mContentView.setVisibility(View.GONE);
    }
}
