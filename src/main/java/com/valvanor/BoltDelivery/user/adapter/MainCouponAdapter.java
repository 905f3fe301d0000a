/*
 * Renders each CouponMain as a row showing its validity period and face value. Every getView call
 * inflates a new item_lv_coupon_main row and fills it directly. LocHolder only groups the two text
 * views locally and is never stored as a tag.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.user.bean.CouponMain;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCouponAdapter extends BaseAdapter{
    private List<CouponMain> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The list is held by reference; a null list gives zero rows through getCount.
     */
    public MainCouponAdapter(Activity activity, List<CouponMain> list){
        this.list=list;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return list == null?0:list.size();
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

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_lv_coupon_main,null);
        LocHolder holder = new LocHolder();

        holder.txt_use_time = (TextView) view.findViewById(R.id.txt_use_time);
        holder.txt_money_coupon = (TextView) view.findViewById(R.id.txt_money_coupon);
        // The start and end times both go through TimePickUtil.timedateDot and are joined with a
        // hyphen after the "使用时间:" label.
        holder.txt_use_time.setText("使用时间:"+TimePickUtil.timedateDot(list.get(position).getCt_start_time())
                +"-"+TimePickUtil.timedateDot(list.get(position).getCt_end_time()));

        // ct_money is divided by 100f, so 1250 shows as "12.5" and 500 as "5.0", because
        // float-to-string keeps one decimal place for whole values.
        holder.txt_money_coupon.setText(list.get(position).getCt_money()/100f+"");
        return view;
    }
    public class LocHolder{
        TextView txt_use_time;
        TextView txt_money_coupon;

    }
}
