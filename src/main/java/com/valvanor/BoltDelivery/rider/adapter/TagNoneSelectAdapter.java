/*
 * Tags of a FlowTagLayout in checked mode none (the judge labels of a credit record): plain text
 * tags that show what was chosen and cannot be selected.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class TagNoneSelectAdapter<T> extends BaseAdapter {

    private Activity activity;
    private List<T> list = new ArrayList<>();

    public TagNoneSelectAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tag_none_select, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_tag_none_select);
        textView.setText(String.valueOf(list.get(position)));
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
