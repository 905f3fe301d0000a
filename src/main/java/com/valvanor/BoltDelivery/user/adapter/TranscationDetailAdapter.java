/*
 * Feeds a ListView with consumption log entries, one row per GetConsumeLogBean.Consume. It uses
 * the same row layout and binding steps as the refund list: pay time, pay-type label and paid
 * charge. The constructor's activity provides the inflater. The TransHolder kept in each row's tag
 * lets recycled rows skip the view lookups.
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
import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.List;

public class TranscationDetailAdapter extends BaseAdapter {
    /**
     * The initial empty list is always overwritten by the constructor. Only getCount guards
     * against a null list.
     */
    private List<GetConsumeLogBean.Consume> contentList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public TranscationDetailAdapter(Activity activity, List<GetConsumeLogBean.Consume> contentList) {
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
        final TransHolder contentHolder;
        // Only a new row is inflated and has its views found. A reused convertView hands back its
        // TransHolder from getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_transcation_detail, null);
            contentHolder = new TransHolder();
            contentHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            contentHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            contentHolder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(contentHolder);
        } else {
            contentHolder = (TransHolder) convertView.getTag();
        }

        contentHolder.txt_time.setText(TimePickUtil.timedate(contentList.get(position).getOpl_pay_time()));
        String type = contentList.get(position).getOpl_pay_type();//支付类型：1余额，2支付宝，3微信
        // Only the codes "1", "2" and "3" write a label. An unmatched code clears it.
        switch (type) {
            case "1":
                contentHolder.txt_type.setText("余额");
                break;
            case "2":
                contentHolder.txt_type.setText("支付宝");
                break;
            case "3":
                contentHolder.txt_type.setText("微信");
                break;
            default:
                contentHolder.txt_type.setText("");
                break;
        }
        // Charges arrive as numeric strings in hundredths: "2599" parses to 2599.0, dividing by
        // 100 gives 25.99, and string concatenation shows "25.99".
        float money = Float.parseFloat(contentList.get(position).getOpl_paid_charge()) / 100;
        contentHolder.txt_money.setText(money + "");
        return convertView;
    }

    public class TransHolder {
        TextView txt_time, txt_money, txt_type;
    }
}
