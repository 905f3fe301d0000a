/*
 * Binds UserPushBean messages to ListView rows, using one of two layouts chosen per message: one
 * with a checkbox that reflects the message's selection state and one without. getItemViewType
 * parses the bean's edit field to make that choice. getView then inflates a fresh row on every
 * call and fills the title, message and time text through MyViewHolder in either layout.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;

import java.util.ArrayList;
import java.util.List;

public class MSGAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<UserPushBean> list = new ArrayList<>();
    private Context context;


    public MSGAdapter( Context context, List<UserPushBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The edit field must be an integer string: "1" selects the checkbox layout and "0" the
        // plain one. A non-numeric value throws NumberFormatException.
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

        // convertView is never reused here. Each case inflates a new row, so a view of one layout
        // is never bound with the other layout's fields.
        int type = getItemViewType(position);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyViewHolder holder;
        switch (type) {
            case 1:
                convertView = inflater.inflate(R.layout.item_lv_user_msg, null);
                holder = new MyViewHolder(convertView);
                // Only the exact string "yes" checks the box; every other value clears it, so the
                // box always mirrors the bean.
                if(list.get(position).getSelect().equals("yes")){
                    holder.cb_msg.setChecked(true);
                }else{
                    holder.cb_msg.setChecked(false);
                }
                 holder.txt_lv_content_msg.setText(list.get(position).getMessage());
                holder.txt_lv_title_msg.setText(list.get(position).getTitle());
                holder.txt_lv_time_msg.setText(list.get(position).getTime());
                break;
            case 0:
                convertView = inflater.inflate(R.layout.item_lv_user_msg_no_cb, null);
                holder = new MyViewHolder(convertView);

                holder.txt_lv_content_msg.setText(list.get(position).getMessage());
                holder.txt_lv_title_msg.setText(list.get(position).getTitle());
                holder.txt_lv_time_msg.setText(list.get(position).getTime());

                break;
        }

        return convertView;
    }


    class MyViewHolder {
         CheckBox cb_msg;

        TextView txt_lv_content_msg;

        TextView txt_lv_title_msg;

        TextView txt_lv_time_msg;

        /**
         * All four views are looked up by id. Case 0 never reads cb_msg, so the plain layout need
         * not contain a checkbox.
         */
        public MyViewHolder(View convertView) {
            cb_msg = (CheckBox) convertView.findViewById(R.id.cb_msg);
            txt_lv_content_msg = (TextView) convertView.findViewById(R.id.txt_lv_content_msg);
            txt_lv_title_msg = (TextView) convertView.findViewById(R.id.txt_lv_title_msg);
            txt_lv_time_msg = (TextView) convertView.findViewById(R.id.txt_lv_time_msg);
        }
    }
}
