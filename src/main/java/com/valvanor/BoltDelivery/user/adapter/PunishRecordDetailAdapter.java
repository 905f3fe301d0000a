/*
 * Shows a user's penalty records in the shared item_lv_transcation_detail row layout, one row per
 * UserPunishRecordBean.Penalty. Each row gets the formatted creation time, the note text as its
 * type label, and the money amount. The amount appears either as a plain figure or as a red
 * negative figure, depending on the record type. Rows are recycled through a VHolder kept in the
 * view tag.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.List;

public class PunishRecordDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UserPunishRecordBean.Penalty> contentList = new ArrayList<>();

    private Activity activity;

    public PunishRecordDetailAdapter(Activity activity, List<UserPunishRecordBean.Penalty> contentList) {

        this.contentList = contentList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return contentList == null ? 0 : contentList.size();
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
        VHolder holder = null;

        // Views are looked up only when a new row is inflated; reused rows get their holder back
        // from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_lv_transcation_detail, null);

            holder = new VHolder();
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            holder.moneyColors = holder.txt_money.getTextColors();
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (VHolder) convertView.getTag();

        }
        holder.txt_time.setText(TimePickUtil.timedate(contentList.get(position).getUrpl_create_time()));
        String type=contentList.get(position).getUrpl_notes();
        holder.txt_type.setText(type);

        // A urpl_type of "1" prints the amount as it is. Every other type value puts a minus sign
        // in front and colours the amount red.
        if (contentList.get(position).getUrpl_type().equals("1")) {
            // urpl_money is a string in hundredths. For example, "350" parses to 350.0 and becomes
            // 3.5, so type "1" shows "3.5" and any other type shows "-3.5". A null or non-numeric
            // string makes Float.parseFloat throw.
            float money = Float.parseFloat(contentList.get(position).getUrpl_money()) / 100f;
            holder.txt_money.setText(money + "");
            holder.txt_money.setTextColor(holder.moneyColors);
        } else {
            float money = Float.parseFloat(contentList.get(position).getUrpl_money()) / 100f;
            holder.txt_money.setText("-" + money );
            holder.txt_money.setTextColor(holder.txt_money.getResources().getColor(R.color.colorRed));
        }
        return convertView;
    }

    public class VHolder {
        TextView txt_time;
        TextView txt_money;
        TextView txt_type;
        ColorStateList moneyColors;

    }
}
