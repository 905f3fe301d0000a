/*
 * Shows the user's coupons in a ListView, with one of four row styles chosen from each coupon's
 * uc_status and ct_coupon_type. getItemViewType reduces the two codes to a number from 1 to 4.
 * getView then inflates a new row for that number on every call and fills in the coupon code,
 * validity dates, face value and a usage label. setList swaps the backing list and asks the
 * ListView to redraw.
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
import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;

public class UserCouponAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows. getItemViewType and getView index
     * into it directly.
     */
    private ArrayList<UserCouponBean.Coupon> contentList;
    private LayoutInflater inflater;
    private Activity activity;

    public UserCouponAdapter(Activity activity, ArrayList<UserCouponBean.Coupon> contentList) {
        this.contentList = contentList;
        this.activity = activity;
    }

    /**
     * Status "1" rows are labelled 未使用 and the others 已使用. Type "1" rows use item_lv_coupon and
     * other types use item_lv_coupon_plus. So status "1" with type "1" gives 1, status "1" with
     * another type gives 2, another status with type "1" gives 3, and everything else gives 4.
     */
    @Override
    public int getItemViewType(int position) {
        return contentList.get(position).getUc_status().equals("1") ? (contentList.get(position).getCt_coupon_type().equals("1") ? 1 : 2) : (contentList.get(position).getCt_coupon_type().equals("1") ? 3 : 4);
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
        // Every branch inflates afresh and builds its own holder. This means a row is always laid
        // out for its current type, even when the ListView offers a convertView built for a
        // different type.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TransHolder transHolder;
        int itemType = getItemViewType(position);

        // getItemViewType only ever returns 1 to 4, so these four cases cover every row.
        switch (itemType) {
            case 1:
                convertView = inflater.inflate(R.layout.item_lv_coupon, null);
                transHolder = new TransHolder(convertView);
                transHolder.img_background.setBackgroundResource(R.mipmap.youhuiquan);
                transHolder.txt_coupon_num.setText(contentList.get(position).getCt_code());
                // Validity is shown as the start date, "至", then the end date, each formatted by
                // TimePickUtil.onlyDate.
                transHolder.txt_time_use.setText(TimePickUtil.onlyDate(contentList.get(position).getCt_start_time()) + "至" + TimePickUtil.onlyDate(contentList.get(position).getCt_end_time()));
                // ct_money is a numeric string in hundredths: "500" becomes 5.0 and is shown as
                // "¥5.0".
                float money = Float.parseFloat(contentList.get(position).getCt_money()) / 100;
                transHolder.txt_money_coupon.setText("¥" + money);
                transHolder.txt_use.setText("未使用");
                break;
            case 2:
                convertView = inflater.inflate(R.layout.item_lv_coupon_plus, null);
                transHolder = new TransHolder(convertView);
                transHolder.img_background.setBackgroundResource(R.mipmap.youhuijuanplus);
                transHolder.txt_coupon_num.setText(contentList.get(position).getCt_code());
                transHolder.txt_time_use.setText(TimePickUtil.onlyDate(contentList.get(position).getCt_start_time()) + "至" + TimePickUtil.onlyDate(contentList.get(position).getCt_end_time()));
                float money_2 = Float.parseFloat(contentList.get(position).getCt_money()) / 100;
                transHolder.txt_money_coupon.setText("¥" + money_2);
                // ct_order_money is also in hundredths: "3000" gives 30.0, shown as "满30.0元". Only
                // types 2 and 4 write this line.
                float money_2_above = Float.parseFloat(contentList.get(position).getCt_order_money()) / 100;
                transHolder.txt_money_above.setText("满" + money_2_above + "元");
                transHolder.txt_use.setText("未使用");
                break;
            case 3:
                convertView = inflater.inflate(R.layout.item_lv_coupon, null);
                transHolder = new TransHolder(convertView);
                // Types 3 and 4 share the youhuiquanhui background and the 已使用 label. They differ
                // only in layout and in the extra 满…元 line.
                transHolder.img_background.setBackgroundResource(R.mipmap.youhuiquanhui);
                transHolder.txt_coupon_num.setText(contentList.get(position).getCt_code());
                transHolder.txt_time_use.setText(TimePickUtil.onlyDate(contentList.get(position).getCt_start_time()) + "至" + TimePickUtil.onlyDate(contentList.get(position).getCt_end_time()));
                float money_3 = Float.parseFloat(contentList.get(position).getCt_money()) / 100;
                transHolder.txt_money_coupon.setText("¥" + money_3);
                transHolder.txt_use.setText("已使用");
                break;
            case 4:
                convertView = inflater.inflate(R.layout.item_lv_coupon_plus, null);
                transHolder = new TransHolder(convertView);
                transHolder.img_background.setBackgroundResource(R.mipmap.youhuiquanhui);
                transHolder.txt_coupon_num.setText(contentList.get(position).getCt_code());
                transHolder.txt_time_use.setText(TimePickUtil.onlyDate(contentList.get(position).getCt_start_time()) + "至" + TimePickUtil.onlyDate(contentList.get(position).getCt_end_time()));
                float money_4 = Float.parseFloat(contentList.get(position).getCt_money()) / 100;
                transHolder.txt_money_coupon.setText("¥" + money_4);
                float money_4_above = Float.parseFloat(contentList.get(position).getCt_order_money()) / 100;
                transHolder.txt_money_above.setText("满" + money_4_above + "元");
                transHolder.txt_use.setText("已使用");
                break;
        }

        return convertView;
    }

    /**
     * Keeps the passed list itself rather than copying it. notifyDataSetChanged then makes the
     * ListView call getCount and getView again.
     */
    public void setList(ArrayList<UserCouponBean.Coupon> list) {
        this.contentList = list;
        notifyDataSetChanged();
    }


    /**
     * Looks up all six child views when constructed, whichever coupon layout was inflated.
     * txt_money_above is only written for types 2 and 4.
     */
    public class TransHolder {
        TextView txt_coupon_num, txt_time_use, txt_money_coupon, txt_use, txt_money_above;
        ImageView img_background;

        public TransHolder(View convertView) {
            img_background = (ImageView) convertView.findViewById(R.id.img_background);
            txt_coupon_num = (TextView) convertView.findViewById(R.id.txt_coupon_num);
            txt_time_use = (TextView) convertView.findViewById(R.id.txt_time_use);
            txt_money_coupon = (TextView) convertView.findViewById(R.id.txt_money_coupon);
            txt_use = (TextView) convertView.findViewById(R.id.txt_use);
            txt_money_above = (TextView) convertView.findViewById(R.id.txt_money_above);
        }

    }
}
