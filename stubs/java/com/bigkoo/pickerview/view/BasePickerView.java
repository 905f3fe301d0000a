/*
 * Stand-in for Android-PickerView's BasePickerView (not the real library): a panel at the bottom
 * of a dimmed overlay laid over the activity's content. A tap on the dimmed part dismisses it
 * when the picker is cancelable outside.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BasePickerView {

    protected final Context context;
    protected final LinearLayout contentContainer;
    private final FrameLayout rootView;
    private boolean outSideCancelable;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
    }

    /**
     * The overlay is added at once and dismiss removes it at once, so this stub has no enter or
     * exit animation and no dismiss listener, unlike the library's picker, which has both.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
