/*
 * Binds a list of rider credit entries (reviews) to list rows, choosing between two row layouts by
 * whether an entry carries a tag-name string. getView asks getItemViewType which layout to use and
 * fills the date and review text through a ViewHolder. For tagged entries it also passes the
 * comma-separated tag names to a display-only FlowTagLayout adapter built by showTag.
 * judge_tag_adapter is shared state: showTag replaces it on every tagged row, so it always points
 * to the adapter of the most recently bound tagged row.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hhl.library.FlowTagLayout;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RiderCreditAdapter extends BaseAdapter {
	/**
	 * Replaced by the list given to the constructor; if that list is null, getCount reports zero
	 * rows.
	 */
	private ArrayList<RiderCreditBean.Credit> credits = new ArrayList<RiderCreditBean.Credit>();
	private LayoutInflater inflater;
	private Activity activity;
	private TagNoneSelectAdapter<String> judge_tag_adapter;

	public RiderCreditAdapter(Activity activity, ArrayList<RiderCreditBean
			.Credit> credits) {
		this.credits = credits;
		this.activity = activity;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (ABCTextUtils.isTextEmpty(credits.get(position).getL_name())) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public int getCount() {
		return credits == null ? 0 : credits.size();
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
		// A new row view is inflated on every call and convertView is never reused, so each row is
		// built from scratch with no state left over from an earlier row.
		inflater = (LayoutInflater) activity.getSystemService(Context
				.LAYOUT_INFLATER_SERVICE);
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout
						.item_lv_rider_credit_no_label, null);
				ViewHolder holder = new ViewHolder(convertView);
				holder.txt_date.setText(TimePickUtil.timedate(credits.get
						(position).getCo_create_time()));
				if (ABCTextUtils.isTextEmpty(credits.get(position)
						.getCo_content())) {
					// Placeholder shown when the reviewer left no text; it says the user wrote no
					// review content.
					holder.txt_judge.setText("这个用户很懒,没有填写任何评价内容");
				} else {
					holder.txt_judge.setText(credits.get(position)
							.getCo_content());
				}
				Logger.e("CO_CONTENT", credits.get(position).getCo_content());

				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_lv_rider_credit,
						null);
				holder = new ViewHolder(convertView);
				holder.txt_date.setText(TimePickUtil.timedate(credits.get
						(position).getCo_create_time()));
				if (ABCTextUtils.isTextEmpty(credits.get(position)
						.getCo_content())) {
					holder.txt_judge.setText("这个用户很懒,没有填写任何评价内容");
				} else {
					holder.txt_judge.setText(credits.get(position)
							.getCo_content());
				}
				Logger.e("CO_CONTENT", credits.get(position).getCo_content());


				// 展示评价标签
				showTag(holder.flowtag);
				List<String> flow_list = new ArrayList<>();
				Logger.e("tabs", credits.get(position).getL_name());
				// Example: "fast,polite" splits into two tags, "fast" and "polite"; a name without
				// a comma, such as "fast", becomes a single tag.
				if (credits.get(position).getL_name().contains(",")) {
					String[] flows = credits.get(position).getL_name().split
							(",");
					flow_list = Arrays.asList(flows);
					judge_tag_adapter.onlyAddAll(flow_list);
				} else {
					flow_list.add(credits.get(position).getL_name());
					judge_tag_adapter.onlyAddAll(flow_list);
				}

				break;
			default:
				break;
		}
		return convertView;
	}

	public class ViewHolder {
		TextView txt_judge, txt_name, txt_date;
		FlowTagLayout flowtag;

		public ViewHolder(View convertView) {
			flowtag = (FlowTagLayout) convertView.findViewById(R.id.flowtag);
			txt_judge = (TextView) convertView.findViewById(R.id.txt_judge);
			txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		}
	}

	/**
	 * Creates a fresh tag adapter for the given layout and sets the checked mode to none, so the
	 * tags cannot be selected. The new adapter overwrites the shared field, which getView then
	 * fills.
	 */
	public void showTag(FlowTagLayout judge_flowtaglayout) {
		judge_tag_adapter = new TagNoneSelectAdapter<String>(activity);
		judge_flowtaglayout.setTagCheckedMode(FlowTagLayout
				.FLOW_TAG_CHECKED_NONE);
		judge_flowtaglayout.setAdapter(judge_tag_adapter);
	}
}
