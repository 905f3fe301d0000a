/*
 * Shows a list of title and content pairs, with each row reading the "title" and "content" keys of
 * its map into two text views. getView inflates a new row on every call and never reuses
 * convertView, so the holder is rebuilt each time. setList swaps the list reference and asks the
 * ListView to redraw.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.Map;

public class WindowUtilAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>>list = new ArrayList<Map<String,String>>();
	private Activity activity;
	
	public WindowUtilAdapter(Activity activity,ArrayList<Map<String, String>>list){
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.item_lv_windowutils, null);
		ViewHolder view_holder = new ViewHolder();
		view_holder.txt_title = (TextView)view.findViewById(R.id.txt_title_windowutil);
		view_holder.txt_content = (TextView)view.findViewById(R.id.txt_content_windowutil);
		
		view_holder.txt_title.setText(list.get(position).get("title"));
		view_holder.txt_content.setText(list.get(position).get("content"));
		
		return view;
	}
	
	public class ViewHolder{
		
		TextView txt_title;
		TextView txt_content;
	}
	
	/**
	 * Keeps the given list as is, so later changes to that list appear only after another setList
	 * or notifyDataSetChanged.
	 */
	public void setList(ArrayList<Map<String, String>>list){
		this.list = list;
		notifyDataSetChanged();
	}

}
