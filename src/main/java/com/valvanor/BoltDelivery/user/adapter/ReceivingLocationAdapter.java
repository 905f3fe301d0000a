/*
 * Displays saved receiving addresses, each with content, floor, phone and recipient name plus a
 * delete icon. It also toggles a separate add-address layout that belongs to the caller. Binding
 * the fifth row hides that layout. Deleting any row removes it from the shared list, shows the
 * layout again and refreshes the list. setList swaps in a new list and redraws.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceivingLocationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ReceivingContentModel> list = new ArrayList<>();
    private Activity activity;

    private AutoLinearLayout ll_add_rec_layout;

    /**
     * ll_add_rec_layout belongs to the calling screen; this adapter only changes its visibility.
     * loc_list is kept by reference, so deletions made here also remove entries from the caller's
     * list.
     */
    public ReceivingLocationAdapter(Activity activity,AutoLinearLayout ll_add_rec_layout, List<ReceivingContentModel> loc_list) {
        this.activity = activity;
        this.list = loc_list;
        this.ll_add_rec_layout = ll_add_rec_layout;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_receiving_location_main, null);
            holder = new MyViewHolder();
            holder.txt_loc_content = (TextView) convertView.findViewById(R.id.txt_rec_content_lv);
            holder.txt_loc_floor = (TextView) convertView.findViewById(R.id.txt_rec_location_floor_main);
            holder.txt_loc_phone = (TextView) convertView.findViewById(R.id.txt_rec_location_phone_main);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete_location);
            holder.txt_loc_se_name = (TextView) convertView.findViewById(R.id.txt_rec_location_se_name_main);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Hide the "add" entry once the fifth address is shown
        if (position == 4) {
            // position is zero-based, so this runs when row index 4, the fifth address, is bound.
            ll_add_rec_layout.setVisibility(View.GONE);
        }
        holder.txt_loc_content.setText(list.get(position).getContent());
        holder.txt_loc_floor.setText(list.get(position).getFloor());
        holder.txt_loc_phone.setText(list.get(position).getPhone());
        holder.txt_loc_se_name.setText(list.get(position).getRe_user_name());

        // A new listener is set on every bind and replaces the previous one on a recycled view.
        // The captured final position therefore always matches the row currently shown.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by index shifts every later entry down by one. notifyDataSetChanged
                // then rebinds the rows, so their listeners capture the new positions. The add
                // layout is shown after any deletion; if five or more rows remain, binding the
                // fifth row during the redraw hides it again.
                list.remove(position);
                ll_add_rec_layout.setVisibility(View.VISIBLE);

                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Replaces the list reference as a whole, so later deletions act on this new list.
     */
    public void setList(List<ReceivingContentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class MyViewHolder {
        TextView txt_loc_content;
        TextView txt_loc_floor;
        TextView txt_loc_phone;
        ImageView img_delete;
        TextView txt_loc_se_name;
    }


}
