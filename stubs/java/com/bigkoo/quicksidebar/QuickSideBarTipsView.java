/*
 * Stand-in for QuickSideBar's QuickSideBarTipsView (not the real library): a bubble showing the
 * letter being touched, level with it on the side bar.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickSideBarTipsView extends RelativeLayout {

    private final TextView mTipsView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Size, colours and text size are fixed here and attrs are never read, unlike the
        // library's tips view, which takes these from its styleable attributes.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        mTipsView = new TextView(context);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setBackgroundColor(Color.parseColor("#99000000"));
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(mTipsView, params);
    }

    public void setText(String text, int position, float y) {
        mTipsView.setText(text);
        LayoutParams params = (LayoutParams) mTipsView.getLayoutParams();
        params.topMargin = Math.max(0, (int) (y - params.height / 2f));
        mTipsView.setLayoutParams(params);
    }
}
