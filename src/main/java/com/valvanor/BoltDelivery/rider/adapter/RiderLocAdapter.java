/*
 * Address lines of an order (sender first, then the receivers, or only the stop being viewed):
 * one text row per line; setList swaps in another list and redraws.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;

/**
 * Keeps the list it is given by reference, so a caller that edits that list must still call
 * notifyDataSetChanged (setList does this) before the rows change.
 */
public class RiderLocAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced at once by the constructor argument, which may be null; getCount
     * covers that case.
     */
    private ArrayList<String> list = new ArrayList<>();

    public RiderLocAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the address text; code that needs the text must read it from
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocHolder holder;
        // Recycled rows keep their holder in the view tag, so the text view is looked up once per
        // row view, not on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_rider_loc, null);
            holder = new LocHolder();
            holder.txt_loc = (TextView) convertView.findViewById(R.id.txt_rider_loc);
            convertView.setTag(holder);
        } else {
            holder = (LocHolder) convertView.getTag();
        }
        // Each call sets the text again, so a recycled row never keeps the previous row's address.
        holder.txt_loc.setText(list.get(position));
        return convertView;
    }

    /**
     * Accepts null, which empties the list view; the new list replaces the old one and is not
     * merged with it.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class LocHolder {
        TextView txt_loc;
    }
}
