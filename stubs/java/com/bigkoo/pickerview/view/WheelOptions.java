/*
 * Stand-in for Android-PickerView's WheelOptions (not the real library): up to three wheels
 * (NumberPickers) side by side. Linked wheels show the second and third level lists of the
 * items chosen on the wheels before them; unlinked wheels each show their own list. A wheel
 * with no items is hidden and reads as 0.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class WheelOptions<T> {

    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final boolean[] mCyclic = new boolean[3];
    private final int[] mSelected = new int[3];
    private boolean mLinkage;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private List<T> mNOptions2Items;
    private List<T> mNOptions3Items;

    public WheelOptions(LinearLayout wheelsLayout) {
        for (int i = 0; i < 3; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(wheelsLayout.getContext());
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setVisibility(View.GONE);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mSelected[index] = newVal;
                    if (mLinkage && index < 2) {
                        refresh(index + 1);
                    }
                }
            });
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mLinkage = true;
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        refresh(0);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinkage = false;
        mOptions1Items = options1Items;
        mNOptions2Items = options2Items;
        mNOptions3Items = options3Items;
        refresh(0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        refresh(0);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh(0);
    }

    public int[] getCurrentItems() {
        return mSelected.clone();
    }

    private List<?> items(int wheel) {
        if (wheel == 0) {
            return mOptions1Items;
        }
        if (!mLinkage) {
            return wheel == 1 ? mNOptions2Items : mNOptions3Items;
        }
        if (wheel == 1) {
            return mOptions2Items == null || mSelected[0] >= mOptions2Items.size() ? null : mOptions2Items.get(mSelected[0]);
        }
        if (mOptions3Items == null || mSelected[0] >= mOptions3Items.size()) {
            return null;
        }
        List<List<T>> level3 = mOptions3Items.get(mSelected[0]);
        return mSelected[1] >= level3.size() ? null : level3.get(mSelected[1]);
    }

    private void refresh(int fromWheel) {
        for (int i = fromWheel; i < 3; i++) {
            NumberPicker wheel = mWheels[i];
            List<?> items = items(i);
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                mSelected[i] = 0;
                continue;
            }
            String[] labels = new String[items.size()];
            for (int j = 0; j < labels.length; j++) {
                Object item = items.get(j);
                labels[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            mSelected[i] = Math.max(0, Math.min(mSelected[i], labels.length - 1));
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(mSelected[i]);
            wheel.setWrapSelectorWheel(mCyclic[i]);
            wheel.setVisibility(View.VISIBLE);
        }
    }
}
