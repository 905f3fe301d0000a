/*
 * Stand-in for Android-PickerView's OptionsPickerView (not the real library), with the wheel
 * title of the app's modified copy: a bar with cancel, title and submit, an optional line of
 * text over the wheels, and up to three wheels. Submit reports the chosen indexes to the
 * OnOptionsSelectListener and dismisses; cancel only dismisses.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

/**
 * Builds the picker's views in code rather than inflating the library's layout: a bar with cancel,
 * title and submit texts, an optional wheel title line, then a row of up to three wheels. The
 * chosen indexes are kept in mOption1 to mOption3. setPicker and setNPicker reapply them after
 * loading data, so indexes set before the data arrive still take effect. onClick reports the
 * indexes only for the submit text, and every click dismisses the picker.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private final OnOptionsSelectListener mOptionsSelectListener;
    private final WheelOptions<T> mWheelOptions;
    private final TextView mBtnSubmit;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    OptionsPickerView(Builder builder) {
        super(builder.context);
        mOptionsSelectListener = builder.optionsSelectListener;
        setOutSideCancelable(builder.cancelable);
        mOption1 = builder.option1;
        mOption2 = builder.option2;

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = barText("取消", builder.textColorCancel, 16);
        btnCancel.setOnClickListener(this);
        TextView title = barText(builder.textContentTitle, Color.BLACK, builder.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        mBtnSubmit = barText("确定", builder.textColorConfirm, 16);
        mBtnSubmit.setOnClickListener(this);
        bar.addView(btnCancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mBtnSubmit);
        contentContainer.addView(bar);

        if (builder.wheelTitleText != null) {
            TextView wheelTitle = barText(builder.wheelTitleText, builder.wheelTitleColor, builder.wheelTitleSize);
            wheelTitle.setGravity(Gravity.CENTER);
            contentContainer.addView(wheelTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout wheels = new LinearLayout(context);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWheelOptions = new WheelOptions<>(wheels);
        mWheelOptions.setCyclic(builder.cyclic1, builder.cyclic2, builder.cyclic3);
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mWheelOptions.setPicker(options1Items, options2Items, options3Items);
        mWheelOptions.setCurrentItems(mOption1, mOption2, mOption3);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mWheelOptions.setNPicker(options1Items, options2Items, options3Items);
        mWheelOptions.setCurrentItems(mOption1, mOption2, mOption3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        mWheelOptions.setCurrentItems(option1, option2, option3);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit && mOptionsSelectListener != null) {
            int[] options = mWheelOptions.getCurrentItems();
            mOptionsSelectListener.onOptionsSelect(options[0], options[1], options[2], v);
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int textColorConfirm = Color.parseColor("#057dff");
        private int textColorCancel = Color.parseColor("#057dff");
        private String textContentTitle = "";
        private int textSizeTitle = 18;
        private String wheelTitleText;
        private int wheelTitleSize = 16;
        private int wheelTitleColor = Color.BLACK;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private boolean cancelable = true;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.textColorConfirm = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.textColorCancel = textColorCancel;
            return this;
        }

        public Builder setTitleText(String textContentTitle) {
            this.textContentTitle = textContentTitle;
            return this;
        }

        public Builder setTitleSize(int textSizeTitle) {
            this.textSizeTitle = textSizeTitle;
            return this;
        }

        public Builder setWheelTitleText(String wheelTitleText) {
            this.wheelTitleText = wheelTitleText;
            return this;
        }

        public Builder setWheelTitleSize(int wheelTitleSize) {
            this.wheelTitleSize = wheelTitleSize;
            return this;
        }

        public Builder setWheelTitleColor(int wheelTitleColor) {
            this.wheelTitleColor = wheelTitleColor;
            return this;
        }

        /**
         * The wheels keep the platform's text size.
         */
        public Builder setContentTextSize(int textSizeContent) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
