/*
 * Feeds a ListView with refund records, one row per RefundRecordBean.RefundRecord, showing its pay
 * time, a pay-type label and its paid charge. The activity passed to the constructor supplies the
 * LayoutInflater. Each row keeps its VHolder as the view tag, so a recycled row only has its text
 * re-bound.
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
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.List;

public class RefundRecordDetailAdapter extends BaseAdapter {

    /**
     * The constructor always replaces this with its argument. getCount alone allows for null and
     * then reports zero rows.
     */
    private List<RefundRecordBean.RefundRecord> contentList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public RefundRecordDetailAdapter(Activity activity, List<RefundRecordBean.RefundRecord> contentList) {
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
        final VHolder vHolder;
        // Only a fresh row is inflated and has its three TextViews looked up. A recycled
        // convertView already carries its VHolder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_transcation_detail, null);
            vHolder = new VHolder();
            vHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            vHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            vHolder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(vHolder);
        } else {
            vHolder = (VHolder) convertView.getTag();
        }

        vHolder.txt_time.setText(TimePickUtil.timedate(contentList.get(position).getOpl_pay_time()));
        String type = contentList.get(position).getOpl_pay_type();//支付类型：1余额，2支付宝，3微信
        // Codes "1", "2" and "3" each set a label. Any other code clears txt_type.
        switch (type) {
            case "1":
                vHolder.txt_type.setText("余额");
                break;
            case "2":
                vHolder.txt_type.setText("支付宝");
                break;
            case "3":
                vHolder.txt_type.setText("微信");
                break;
            default:
                vHolder.txt_type.setText("");
                break;
        }
        // The charge is a numeric string in hundredths: "1250" parses to 1250.0, and dividing by
        // 100 gives 12.5, shown as "12.5". A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        float money = Float.parseFloat(contentList.get(position).getOpl_paid_charge()) / 100;
        vHolder.txt_money.setText(money + "");
        return convertView;
    }

    public class VHolder {
        TextView txt_time, txt_money, txt_type;
    }
}
