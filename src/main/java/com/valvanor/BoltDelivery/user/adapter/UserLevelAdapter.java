/*
 * User levels as a vertical ladder: each row shows the level's text ("content") beside a dot on a
 * line. The row's "type" says where it stands: "0" first, "1" middle, "2" last, "3" the only row,
 * and the line is cut above the first row and below the last.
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

public class UserLevelAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list = new ArrayList<>();

    public UserLevelAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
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
        LevelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_user_level, null);
            holder = new LevelHolder();
            holder.view_top_line = convertView.findViewById(R.id.view_level_top_line);
            holder.view_bottom_line = convertView.findViewById(R.id.view_level_bottom_line);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_level_content);
            convertView.setTag(holder);
        } else {
            holder = (LevelHolder) convertView.getTag();
        }
        String type = list.get(position).get("type");
        holder.txt_content.setText(list.get(position).get("content"));
        holder.view_top_line.setVisibility("0".equals(type) || "3".equals(type) ? View.INVISIBLE : View.VISIBLE);
        holder.view_bottom_line.setVisibility("2".equals(type) || "3".equals(type) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class LevelHolder {
        View view_top_line;
        View view_bottom_line;
        TextView txt_content;
    }
}
