/*
 * Shows a rider's money log as list rows, turning numeric type and status codes into Chinese
 * labels and amounts stored in hundredths into yuan text. Row views are recycled: a ViewHolder is
 * built once for each inflated view and kept in its tag. setList swaps the backing list and
 * triggers a redraw.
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
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;

public class RiderIncomeDetailsAdapter extends BaseAdapter {
	private ArrayList<RiderMoneyLogBean.MoneyLog> list = new ArrayList<>();
	private LayoutInflater inflater;
	private Activity activity;

	public RiderIncomeDetailsAdapter(Activity activity, ArrayList<RiderMoneyLogBean.MoneyLog> list) {
		this.activity = activity;
		this.list = list;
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
		ViewHolder holder = null;
		// Only a freshly inflated view needs its TextViews looked up; a recycled one already
		// carries its holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_income_details, null);
			holder = new ViewHolder();
			holder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String t = null;
		// Codes 1 to 4 mean order, withdrawal, reward and penalty; any other code leaves the label
		// null.
		switch (list.get(position).getRml_type()) {
			case "1":
				t = "订单";
				break;
			case "2":
				t = "提现";
				break;
			case "3":
				t = "奖励";
				break;
			case "4":
				t = "惩罚";
				break;
		}
		String type = null;
		// Codes 1 to 3 mean pending review, approved and rejected; any other code leaves the
		// status null.
		switch (list.get(position).getRml_status()) {
			case "1":
				type = "待审核";
				break;
			case "2":
				type = "通过";
				break;
			case "3":
				type = "拒绝";
				break;
		}
		holder.txt_type.setText(t);
		// The float cast keeps the fraction: a stored amount of 1250 shows as 12.5元, and 5 shows
		// as 0.05元.
		holder.txt_money.setText((float) list.get(position).getRml_money() / 100 + "元");
		holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getRml_create_time()));
		holder.txt_status.setText(type);
		return convertView;
	}

	/**
	 * Replaces the whole list rather than appending to it, then notifies the view so every row is
	 * bound again.
	 */
	public void setList(ArrayList<RiderMoneyLogBean.MoneyLog> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView txt_type, txt_status, txt_time, txt_money;

	}
}
