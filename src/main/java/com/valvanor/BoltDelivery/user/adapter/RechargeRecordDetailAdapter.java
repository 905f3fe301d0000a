/*
 * Shows a user's recharge records in the shared item_lv_transcation_detail layout, one row per
 * RechargeRecordBean.RechargeRecord. Each row carries the formatted creation time and a payment
 * channel name taken from the pay type code. It also shows the total credited amount, which is the
 * paid sum plus the bonus sum. Rows are recycled through a VHolder stored as the view tag.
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
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RechargeRecordBean.RechargeRecord> contentList = new ArrayList<>();

    private Activity activity;

    public RechargeRecordDetailAdapter(Activity activity, List<RechargeRecordBean.RechargeRecord> contentList) {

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

        // A null convertView means a fresh row, so its views are found once and cached in the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_lv_transcation_detail, null);

            holder = new VHolder();
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (VHolder) convertView.getTag();

        }
        holder.txt_time.setText(TimePickUtil.timedate(contentList.get(position).getUdl_create_time()));
        String type=contentList.get(position).getUdl_pay_type();
        // Pay type "2" is labelled Alipay (支付宝) and "3" WeChat (微信). Any other code clears
        // txt_type. A null code makes the string switch throw NullPointerException.
        switch (type){
            case "2":
                holder.txt_type.setText("支付宝");
                break;
            case "3":
                holder.txt_type.setText("微信");
                break;
            default:
                holder.txt_type.setText("");
                break;
        }
        // Both amounts are strings in hundredths, scaled and then summed. For example, a pay
        // amount of "1000" and a give amount of "200" give 10.0 + 2.0 = 12.0, shown as "12.0". If
        // either string fails to parse as a float, this line throws.
        float money = Float.parseFloat(contentList.get(position).getUdl_pay_money()) / 100f + Float.parseFloat(contentList.get(position).getUdl_give_money()) / 100f;

        holder.txt_money.setText(money + "");

        return convertView;
    }

    public class VHolder {
        TextView txt_time;
        TextView txt_money;
        TextView txt_type;

    }
}
