/*
 * Lists the points of an order as ListView rows. Each point is a string map holding type,
 * location, phone, name and code. getItemViewType sorts each map into a sending or receiving kind,
 * and getView inflates the matching layout. Both kinds fill the same four holder fields from the
 * same keys; only the label in front of the code differs, marking it as a pickup or receipt code.
 * Rows are inflated fresh on every call.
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
import java.util.Map;

public class OrderInfoLocationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String,String>> list = new ArrayList<>();
    private Context context;

    public OrderInfoLocationAdapter( Context context, List<Map<String,String>> loc_list) {
        this.context = context;
        this.list = loc_list;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a type of exactly "0" is a sending point; any other value, such as "1" or "2",
        // counts as receiving. A map without a type key makes get return null, and this line then
        // throws NullPointerException.
        return  list.get(position).get("type").equals("0")?0:1;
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
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyViewHolder holder = null;
        // Each case inflates its own layout instead of reusing convertView, so a row of one kind
        // is never rebound as the other kind.
        switch (type) {
            case 0:
                convertView = inflater.inflate(R.layout.item_lv_order_sending_location, null);
                holder = new MyViewHolder();

                holder.txt_loc = (TextView) convertView.findViewById(R.id.tv_se_location);
                holder.txt_phone = (TextView) convertView.findViewById(R.id.tv_se_phone);
                holder.txt_name = (TextView) convertView.findViewById(R.id.tv_se_name);
                holder.txt_code = (TextView) convertView.findViewById(R.id.tv_se_code);

                holder.txt_loc.setText(list.get(position).get("location"));
                holder.txt_phone.setText(list.get(position).get("phone"));
                holder.txt_name.setText(list.get(position).get("name"));
                // A missing code key yields null, which string concatenation renders as "null", so
                // the row shows the label followed by "null". The other fields receive null
                // directly.
                holder.txt_code.setText("取件密码"+list.get(position).get("code"));
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_lv_order_receiving_location, null);
                holder = new MyViewHolder();

                holder.txt_loc = (TextView) convertView.findViewById(R.id.tv_re_location);
                holder.txt_phone = (TextView) convertView.findViewById(R.id.tv_re_phone);
                holder.txt_name = (TextView) convertView.findViewById(R.id.tv_re_name);
                holder.txt_code = (TextView) convertView.findViewById(R.id.tv_se_code);

                holder.txt_loc.setText(list.get(position).get("location"));
                holder.txt_phone.setText(list.get(position).get("phone"));
                holder.txt_name.setText(list.get(position).get("name"));
                // This case uses the same map keys as the sending case; only the layout, the view
                // ids and the code label differ.
                holder.txt_code.setText("收件密码"+list.get(position).get("code"));
                break;
        }

        return convertView;
    }


    class MyViewHolder {
        TextView txt_loc;
        TextView txt_code;
        TextView txt_name;
        TextView txt_phone;

    }
}
