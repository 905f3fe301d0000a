/*
 * Feeds a list of tools to a popup ListView, showing each tool's name beside a check box that is
 * ticked only on the row whose position equals the first entry of index. The adapter keeps the
 * caller's two lists as given and reads them again on every getView.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;

import java.util.ArrayList;

public class RiderToolPopAdapter extends BaseAdapter {

	private ArrayList<RiderToolBean.Tool>list = new ArrayList<RiderToolBean.Tool>();
	private ArrayList<String>index = new ArrayList<String>();

	private Activity activity;
	private LayoutInflater inflater;
	
	/**
	 * index must hold at least one string that parses as an int; for example "2" ticks the third
	 * row, and every other row is unticked.
	 */
	public RiderToolPopAdapter(Activity activity,ArrayList<RiderToolBean.Tool>list,ArrayList<String>index){
		this.activity=activity;
		this.list = list;
		this.index = index;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0:list.size();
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
		inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		POPHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_lv_tool_pop,null);
			holder = new POPHolder();
			holder.txtToolName = (TextView)convertView.findViewById(R.id.txt_tool_name);
			holder.cbTool = (CheckBox)convertView.findViewById(R.id.cb_tool_select);
			// The box is for display only, so a tap cannot change it; getView sets its tick from
			// index each time a row is bound, including reused rows.
			holder.cbTool.setEnabled(false);
			convertView.setTag(holder);
		}else{
			holder = (POPHolder)convertView.getTag();
		}
		
		holder.txtToolName.setText(list.get(position).getSt_name());
		
		//仅第一个索引对应的项为选中
		if (Integer.parseInt(index.get(0)) == position) {
			holder.cbTool.setChecked(true);
		}else {
			holder.cbTool.setChecked(false);
		}
		
		return convertView;
	}
	
	public class POPHolder{
		TextView txtToolName;
		CheckBox cbTool;
	}
}
