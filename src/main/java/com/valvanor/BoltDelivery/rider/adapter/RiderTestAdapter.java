/*
 * Answers of one exam question: a check box per answer (cb_test). The box takes no touches itself;
 * RiderTestActivity toggles it from the list's item click and keeps the chosen positions.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class RiderTestAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> list = new ArrayList<>();

    public RiderTestAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row each time: a recycled row would carry another answer's check state.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_lv_rider_test, null);
        CheckBox cb_test = (CheckBox) view.findViewById(R.id.cb_test);
        cb_test.setText(list.get(position));
        return view;
    }
}
