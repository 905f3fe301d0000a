/*
 * Tags of a FlowTagLayout (goods types on the order screen, judge labels on the rating screen):
 * one text tag per item, which the layout lets the user select; getItem gives the tag itself.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_tag);
        textView.setText(String.valueOf(list.get(position)));
        return view;
    }

    /**
     * Appends the tags to those already shown.
     */
    public void onlyAddAll(List<T> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
