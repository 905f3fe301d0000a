/*
 * Stand-in for the app's modified copy of Android-PickerView's OptionsPickerView (not the real
 * library): the app's own layout on top, handed to its CustomListener to wire the buttons, and
 * one wheel under it. returnData reports the chosen index to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

/**
 * Builds a single-wheel picker. The constructor inflates the builder's layout into the content
 * container and adds a wheel row below it. Only after the wheel exists does it hand the inflated
 * view to the CustomListener, so buttons wired there can already call returnData. setPicker
 * reapplies the index saved by setSelectOptions. returnData reports the wheel's indexes but does
 * not dismiss the picker.
 */
public class MyOptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mOptionsSelectListener;
    private final WheelOptions<T> mWheelOptions;
    private int mOption1;

    MyOptionsPickerView(Builder builder) {
        super(builder.context);
        mOptionsSelectListener = builder.optionsSelectListener;
        setOutSideCancelable(builder.cancelable);
        View custom = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
        contentContainer.addView(custom);
        LinearLayout wheels = new LinearLayout(context);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWheelOptions = new WheelOptions<>(wheels);
        if (builder.customListener != null) {
            builder.customListener.customLayout(custom);
        }
    }

    public void setPicker(List<T> optionsItems) {
        mWheelOptions.setPicker(optionsItems, null, null);
        mWheelOptions.setCurrentItems(mOption1, 0, 0);
    }

    public void setSelectOptions(int option1) {
        mOption1 = option1;
        mWheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void returnData() {
        if (mOptionsSelectListener != null) {
            int[] options = mWheelOptions.getCurrentItems();
            mOptionsSelectListener.onOptionsSelect(options[0], options[1], options[2], null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * The stand-in always lays the picker over the activity's content, the library's
         * non-dialog way.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MyOptionsPickerView build() {
            return new MyOptionsPickerView(this);
        }
    }
}
