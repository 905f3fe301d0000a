/*
 * Binds the rider's home-screen order list, choosing one of two row layouts from the order type.
 * Each row shows the price, goods type, appointment time and a status label. getItemViewType maps
 * type 1 orders to layout 0 and every other type to layout 1. getView inflates that layout fresh
 * on every call and fills the same four fields through ViewHolder in both branches, so the
 * branches differ only in which layout they inflate.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;

public class RiderMainAdaper extends BaseAdapter {
    private ArrayList<RiderIndexBean.order> list = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;

    public RiderMainAdaper(Activity activity, ArrayList<RiderIndexBean.order> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: o_type 1 gives view type 0 (item_lv_rider_main_normal); o_type 2 or any other
        // value gives 1 (item_lv_rider_main_respect).
        return list.get(position).getO_type() == 1 ? 0 : 1;
    }

    @Override
    public int getCount() {
        return list.size();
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
        int type = getItemViewType(position);
        String status;
        switch (type) {
            case 0:
                convertView = inflater.inflate(R.layout.item_lv_rider_main_normal, null);
                ViewHolder holder = new ViewHolder(convertView);
                // The price shown is the order amount plus the coupon amount, both parsed from
                // strings in hundredths of a yuan: "1500" and "300" give 15.0 + 3.0 = 18.0元. A
                // non-numeric string makes parseFloat throw NumberFormatException.
                float money = Float.parseFloat(list.get(position).getO_money()) / 100;
                float coupon_money = Float.parseFloat(list.get(position).getO_coupon_money()) / 100;
                money = money + coupon_money;
                holder.txt_price.setText(money + "元");
                holder.txt_name.setText(list.get(position).getO_goods_type());
                holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getO_appointment_time()));
                status = null;
                // Codes 1 to 5 mean awaiting payment, awaiting acceptance, accepted, awaiting
                // pickup and delivering. Codes 6 and 7 both show completed, 8 shows cancelled, and
                // any other code leaves the label null.
                switch (list.get(position).getO_status()) {
                    case 1:
                        status = "待支付";
                        break;
                    case 2:
                        status = "待接单";
                        break;
                    case 3:
                        status = "已接单";
                        break;
                    case 4:
                        status = "待取件";
                        break;
                    case 5:
                        status = "配送中";
                        break;
                    case 6:
                        status = "已完成";
                        break;
                    case 7:
                        status = "已完成";
                        break;
                    case 8:
                        status = "已取消";
                        break;
                }
                holder.txt_status.setText(status);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_lv_rider_main_respect, null);
                holder = new ViewHolder(convertView);
                // Same price rule as the normal row: order amount plus coupon amount, each divided
                // by 100.
                money = Float.parseFloat(list.get(position).getO_money()) / 100;
                coupon_money = Float.parseFloat(list.get(position).getO_coupon_money()) / 100;
                money = money + coupon_money;
                holder.txt_price.setText(money + "元");
                holder.txt_name.setText(list.get(position).getO_goods_type());
                holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getO_appointment_time()));


                status = null;
                // Same status mapping as the normal row, so both layouts show the same label for
                // the same code.
                switch (list.get(position).getO_status()) {
                    case 1:
                        status = "待支付";
                        break;
                    case 2:
                        status = "待接单";
                        break;
                    case 3:
                        status = "已接单";
                        break;
                    case 4:
                        status = "待取件";
                        break;
                    case 5:
                        status = "配送中";
                        break;
                    case 6:
                        status = "已完成";
                        break;
                    case 7:
                        status = "已完成";
                        break;
                    case 8:
                        status = "已取消";
                        break;
                }
                holder.txt_status.setText(status);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt_price, txt_name, txt_time, txt_status;

        public ViewHolder(View convertView) {
            txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            // The name view is found under txt_good_name and is filled with the goods type text.
            txt_name = (TextView) convertView.findViewById(R.id.txt_good_name);
            txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            txt_status = (TextView) convertView.findViewById(R.id.txt_status);
        }
    }
}
