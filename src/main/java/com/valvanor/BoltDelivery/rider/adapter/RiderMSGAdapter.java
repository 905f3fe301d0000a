/*
 * Binds push messages to list rows, using each message's edit flag to pick a plain layout or one
 * with a selection checkbox. getItemViewType parses the flag as an integer. getView inflates the
 * matching layout on every call and fills the title, body and time through MyViewHolder. In the
 * checkbox layout the box mirrors the message's select value, so the checked state lives in the
 * data and not in the view.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;

import java.util.ArrayList;
import java.util.List;

public class RiderMSGAdapter extends BaseAdapter {
    private List<RiderPushBean> list = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;

    public RiderMSGAdapter(Activity activity, List<RiderPushBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The edit flag must be a numeric string: "0" gives the plain row and "1" the checkbox
        // row, while a non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(list.get(position).getEdit());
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
        int type = getItemViewType(position);
        inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // A type other than 0 or 1 matches no case, so the convertView passed in is returned
        // unchanged.
        switch (type) {
            case 0:
                convertView = inflater.inflate(R.layout.item_lv_user_msg_no_cb, null);
                MyViewHolder holder = new MyViewHolder(convertView);
                holder.txt_lv_content_msg.setText(list.get(position).getMessage());
                holder.txt_lv_title_msg.setText(list.get(position).getTitle());
                holder.txt_lv_time_msg.setText(list.get(position).getTime());
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_lv_user_msg, null);
                holder = new MyViewHolder(convertView);
                // Only the exact string "yes" checks the box; any other value, such as "no" or
                // "YES", leaves it unchecked.
                if (list.get(position).getSelect().equals("yes")) {
                    holder.cb_msg.setChecked(true);
                } else {
                    holder.cb_msg.setChecked(false);
                }
                holder.txt_lv_content_msg.setText(list.get(position).getMessage());
                holder.txt_lv_title_msg.setText(list.get(position).getTitle());
                holder.txt_lv_time_msg.setText(list.get(position).getTime());
                break;
        }
        return convertView;
    }

    class MyViewHolder {
        CheckBox cb_msg;
        TextView txt_lv_content_msg, txt_lv_title_msg, txt_lv_time_msg;

        /**
         * Looks up all four views once for each inflated row; only the type 1 branch uses the
         * checkbox.
         */
        public MyViewHolder(View convertView) {
            cb_msg = (CheckBox) convertView.findViewById(R.id.cb_msg);
            txt_lv_content_msg = (TextView) convertView.findViewById(R.id
                    .txt_lv_content_msg);
            txt_lv_title_msg = (TextView) convertView.findViewById(R.id
                    .txt_lv_title_msg);
            txt_lv_time_msg = (TextView) convertView.findViewById(R.id
                    .txt_lv_time_msg);
        }
    }
}
