/*
 * Shows rider study items as rows of title and content, inflating a fresh row on every call and
 * filling it from the backing list; setList swaps in a new list and triggers a redraw.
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
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;

import java.util.ArrayList;
import java.util.List;

public class RiderStudyAdapter extends BaseAdapter {
	private List<RiderStudyBean.Study> contentList = new ArrayList<>();
	private LayoutInflater inflater;
	private Activity activity;

	public RiderStudyAdapter(Activity activity, List<RiderStudyBean.Study>
			list) {
		this.contentList = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// The list comes from the constructor or from setList; an empty list shows no rows.
		return contentList.size();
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
		inflater = (LayoutInflater) activity.getSystemService(Context
				.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_lv_rider_study, null);
		// A new LocHolder is made for each row and never stored on the view, since the row is
		// never reused.
		LocHolder holder = new LocHolder();
		holder.txt_content = (TextView) view.findViewById(R.id.txt_rider_study_content);
		holder.txt_title = (TextView) view.findViewById(R.id.txt_rider_study_title);
		holder.txt_title.setText(contentList.get(position).getRs_title());
		holder.txt_content.setText(contentList.get(position).getRs_content());
		return view;
	}

	/**
	 * Takes an ArrayList but stores it in the List-typed field that getCount and getView read,
	 * then notifies the view so every row is bound again.
	 */
	public void setList(ArrayList<RiderStudyBean.Study> list) {
		contentList = list;
		notifyDataSetChanged();
	}

	public class LocHolder {
		TextView txt_content, txt_title;
	}
}
