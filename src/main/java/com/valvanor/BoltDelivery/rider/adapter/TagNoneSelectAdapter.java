/*
 * Tags of a FlowTagLayout in checked mode none (the judge labels of a credit record): plain text
 * tags that show what was chosen and cannot be selected.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;

public class TagNoneSelectAdapter<T> extends TagAdapter<T> {

    private Activity activity;

    public TagNoneSelectAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tag_none_select, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_tag_none_select);
        textView.setText(String.valueOf(getItem(position)));
        return view;
    }
}
