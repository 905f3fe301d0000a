/*
 * Binds a list of LocationContentModel entries to ListView rows. Each row shows the entry's
 * content and street text, plus an icon chosen by the entry's history value. Rows are recycled by
 * storing a MyViewHolder as the view tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LocationContentModel> list = new ArrayList<>();
    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged. A null list is tolerated by getCount, which then reports zero rows.
     */
    public LocationAdapter(Context context, List<LocationContentModel> loc_list) {
        this.context = context;
        this.list = loc_list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model. Callers that need the entry must index the
        // list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyViewHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its three child views are cached once in a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_location, null);
            holder = new MyViewHolder();
            holder.img_loc = (ImageView) convertView.findViewById(R.id.img_loc_gray);
            holder.txt_loc_content = (TextView) convertView.findViewById(R.id.txt_loc_content);
            holder.txt_loc_street = (TextView) convertView.findViewById(R.id.txt_loc_street);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.txt_loc_content.setText(list.get(position).getContent());
        holder.txt_loc_street.setText(list.get(position).getStreet());
        // Only the exact string "now" selects the loc_gray icon; any other history value shows the
        // lishi icon. A null history throws NullPointerException here.
        if (list.get(position).getHistory().equals("now")) {
            holder.img_loc.setImageDrawable(context.getResources().getDrawable(R.mipmap.loc_gray));
        } else {
            holder.img_loc.setImageDrawable(context.getResources().getDrawable(R.mipmap.lishi));
        }

        return convertView;
    }


    class MyViewHolder {
        ImageView img_loc;
        TextView txt_loc_content;
        TextView txt_loc_street;
    }
}
