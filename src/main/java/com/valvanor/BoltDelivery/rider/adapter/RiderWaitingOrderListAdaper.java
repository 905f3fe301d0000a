/*
 * Builds the rider's list of waiting orders, and each row shows the price, the distance from the
 * rider to the pickup point, the delivery distance, goods, notes, time and a nested list of
 * addresses. getItemViewType picks one of four layouts from the order's o_type and appointment
 * flag, and the inner LAdaper reuses that code to choose icons for the address rows. Each row is
 * inflated fresh, and its nested ListView is then sized to fit all its rows. Taps on the row, its
 * address list or its button all reach one myClickListner with the row position, so
 * setmyClickListner must be called before the list is tapped.
 */
package com.valvanor.BoltDelivery.rider.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RiderWaitingOrderListAdaper extends BaseAdapter {
	

	//定义内部嵌套listview的type
	private final int RESPECT_APPOINT = 1900;
	private final int RESPECT_CURR = 1901;
	private final int NORMAL_APPOINT = 1902;
	private final int NORMAL_CURR = 1903;
	

	/**
	 * The rider's own position, fixed at construction; every row measures its pickup distance from
	 * this point.
	 */
	private LatLng latLng;
	
	/**
	 * Receives every click from the rows; it stays null until setmyClickListner is called.
	 */
	private myClickListner l;
	
	private Activity activity;
	private LayoutInflater inflater;
	
	private ArrayList<RiderOrderBean.RiderOrder> content_list = new ArrayList<RiderOrderBean.RiderOrder>();
		
	public RiderWaitingOrderListAdaper(Activity activity,ArrayList<RiderOrderBean.RiderOrder> content_list,LatLng latLng){
		this.content_list = content_list;
		this.latLng = latLng;
		this.activity = activity;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, then asks the ListView to redraw.
	 */
	public void setList(ArrayList<RiderOrderBean.RiderOrder> content_list){
		this.content_list = content_list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// o_type "2" maps to the RESPECT codes and "1" to the NORMAL codes, and each is split by
		// o_appointment_type "1" (APPOINT) or any other value (CURR). For example, o_type "1" with
		// appointment "0" gives NORMAL_CURR, and any other o_type leaves 0.
		int re_type = 0;
		
		String type = content_list.get(position).getO_type();
		
		switch (type) {
		case "2":
			if (content_list.get(position).getO_appointment_type().equals("1")) {
				re_type = RESPECT_APPOINT;
			}else {
				re_type = RESPECT_CURR;
			}
			
			break;
		case "1":
			if (content_list.get(position).getO_appointment_type().equals("1")) {
				re_type = NORMAL_APPOINT;
			}else {
				re_type = NORMAL_CURR;
			}
			
			break;
		}
		
		return re_type;
	}
	
	@Override
	public int getCount() {
		return content_list == null ? 0:content_list.size();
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
		
		int type = getItemViewType(position);
		
		inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder holder = null;
		
		Log.e("TTT", type+"获取的类型是");
		
		//取得目的地坐标
		LatLng latlnge = new LatLng(content_list.get(position).getO_get_latitude(), content_list.get(position).getO_get_longtitude());
		//计算与自己的距离
		double distance1 = (DistanceUtil.getDistance(latLng, latlnge)/1000);
		
		// DistanceUtil.getDistance returns metres, so distance1 is in km, and the formatter keeps
		// at most two decimals in the device locale. For example, 1234.567 m becomes 1.234567 and
		// is shown as "1.23".
		NumberFormat nf = java.text.NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		String distance = nf.format(distance1);
		
		// Address rows for the nested list start with the pickup address labelled 寄, followed by
		// each delivery address labelled 收① to 收⑤ in order. Only the first five delivery addresses
		// get a row, because the if chain has no branch for index 5 or above.
		ArrayList<Map<String, String>> loc_list = new ArrayList<Map<String,String>>();
		HashMap<String, String>map = new HashMap<String, String>();
		map.put("type", "寄     : ");
		map.put("content", content_list.get(position).getO_get_map_address());
		loc_list.add(map);
		
		ArrayList<String> locs = content_list.get(position).getO_give_address();
		for (int i = 0; i < locs.size(); i++) {
			if (i == 0) {
				HashMap<String, String>map2 = new HashMap<String, String>();
				map2.put("type", "收① : ");
				map2.put("content", locs.get(i));
				loc_list.add(map2);
			}else if (i == 1) {
				HashMap<String, String>map2 = new HashMap<String, String>();
				map2.put("type", "收② : ");
				map2.put("content", locs.get(i));
				loc_list.add(map2);
			}else if (i == 2) {
				HashMap<String, String>map2 = new HashMap<String, String>();
				map2.put("type", "收③ : ");
				map2.put("content", locs.get(i));
				loc_list.add(map2);
			}else if (i == 3) {
				HashMap<String, String>map2 = new HashMap<String, String>();
				map2.put("type", "收④ : ");
				map2.put("content", locs.get(i));
				loc_list.add(map2);
			}else if (i == 4) {
				HashMap<String, String>map2 = new HashMap<String, String>();
				map2.put("type", "收⑤ : ");
				map2.put("content", locs.get(i));
				loc_list.add(map2);
			}
		}
		
		
		
		// Every type inflates a new row and never reuses convertView. The four branches differ
		// only in the layout and in the type passed to LAdaper, which decides the icons of the
		// inner rows.
		switch (type) {
		case RESPECT_APPOINT:
			convertView  = inflater.inflate(R.layout.item_lv_waiting_order_list, null);
			holder = new ViewHolder(convertView);
			//动态设置订单价格
			float price = (float)content_list.get(position).getO_money()/100 + (float)content_list.get(position).getO_coupon_money()/100;
			// Both amounts are divided by 100 and summed; for example, o_money 1250 and
			// o_coupon_money 250 give 12.5 + 2.5 = 15.0, shown as "15.0元".
			holder.txt_price.setText(price+"元");
			holder.txt_to_sending.setText(distance+"km");
			// The delivery distance is shown as the order stores it; only the pickup distance is
			// computed in this method.
			holder.txt_to_receiving.setText(content_list.get(position).getO_give_distance()+"km");
			holder.txt_good_name.setText(content_list.get(position).getO_goods_type());
			holder.txt_good_remark.setText(content_list.get(position).getO_notes());
			// The appointment time is formatted by TimePickUtil.timedate in all four layouts, the
			// CURR ones included.
			holder.txt_time.setText(TimePickUtil.timedate(content_list.get(position).getO_appointment_time()));
			// The inner list gets this row's addresses and type, and it is then resized so that
			// all its address rows show inside the outer row.
			holder.lv_inner.setAdapter(new LAdaper(RESPECT_APPOINT,loc_list));
			
			//动态设置listview的高度
			this.setListViewHeightBasedOnChildren(holder.lv_inner);
			break;
		case RESPECT_CURR:			
			// Same fields as the branch above, bound into the layout for current orders of this
			// kind.
			convertView  = inflater.inflate(R.layout.item_lv_waiting_order_list_curr, null);
			holder = new ViewHolder(convertView);
			//动态设置订单价格
			float price2 = (float)content_list.get(position).getO_money()/100 + (float)content_list.get(position).getO_coupon_money()/100;
			holder.txt_price.setText(price2+"元");
			holder.txt_to_sending.setText(distance+"km");
			holder.txt_to_receiving.setText(content_list.get(position).getO_give_distance()+"km");
			holder.txt_good_name.setText(content_list.get(position).getO_goods_type());
			holder.txt_good_remark.setText(content_list.get(position).getO_notes());
			holder.txt_time.setText(TimePickUtil.timedate(content_list.get(position).getO_appointment_time()));
			holder.lv_inner.setAdapter(new LAdaper(RESPECT_CURR,loc_list));
			
			//动态设置listview的高度
			this.setListViewHeightBasedOnChildren(holder.lv_inner);
			break;
		case NORMAL_APPOINT:
			// Same binding again, using the NORMAL appointment layout.
			convertView  = inflater.inflate(R.layout.item_lv_waiting_order_list_normal_appo, null);
			holder = new ViewHolder(convertView);
			//动态设置订单价格
			float price3 = (float)content_list.get(position).getO_money()/100 + (float)content_list.get(position).getO_coupon_money()/100;
			holder.txt_price.setText(price3+"元");
			holder.txt_to_sending.setText(distance+"km");
			holder.txt_to_receiving.setText(content_list.get(position).getO_give_distance()+"km");
			holder.txt_good_name.setText(content_list.get(position).getO_goods_type());
			holder.txt_good_remark.setText(content_list.get(position).getO_notes());
			holder.txt_time.setText(TimePickUtil.timedate(content_list.get(position).getO_appointment_time()));
			holder.lv_inner.setAdapter(new LAdaper(NORMAL_APPOINT,loc_list));
			
			//动态设置listview的高度
			this.setListViewHeightBasedOnChildren(holder.lv_inner);
			break;
		default:
		case NORMAL_CURR:
			// Same binding again, using the NORMAL current layout.
			convertView  = inflater.inflate(R.layout.item_lv_waiting_order_list_normal_curr, null);
			holder = new ViewHolder(convertView);
			//动态设置订单价格
			float price4 = (float)content_list.get(position).getO_money()/100 + (float)content_list.get(position).getO_coupon_money()/100;
			holder.txt_price.setText(price4+"元");
			holder.txt_to_sending.setText(distance+"km");
			holder.txt_to_receiving.setText(content_list.get(position).getO_give_distance()+"km");
			holder.txt_good_name.setText(content_list.get(position).getO_goods_type());
			holder.txt_good_remark.setText(content_list.get(position).getO_notes());
			holder.txt_time.setText(TimePickUtil.timedate(content_list.get(position).getO_appointment_time()));
			holder.lv_inner.setAdapter(new LAdaper(NORMAL_CURR,loc_list));
			
			//动态设置listview的高度
			this.setListViewHeightBasedOnChildren(holder.lv_inner);
			break;
		}
		
		//添加监听器
		holder.lv_inner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positiont, long id) {
				// This passes the outer row position and ignores the tapped address index, so a
				// tap on any address acts on the whole order.
				l.perform_click(view, position);
			}
		});
		// The row and its grab button call the same callback with the same position; only the View
		// argument differs between them.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				l.perform_click(v, position);
			}
		});
		holder.btn_get_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				l.perform_click(v, position);
			}
		});
		
		return convertView;
	}
		

	
	/**
	 * Adds up the height of each child, measured with unconstrained specs through measure(0, 0),
	 * plus one divider between each pair of rows, and fixes the ListView at that height. For
	 * example, three 40 px rows with a 2 px divider give 120 + 4 = 124 px. It returns unchanged
	 * when no adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {   
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {   
            return;   
        }   

        int totalHeight = 0;    
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            // A new view is built for each row only to measure it, and it is not kept afterwards.
            View listItem = listAdapter.getView(i, null, listView);   
            listItem.measure(0, 0); // 计算子项View 的宽高   
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
        }   
 
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount()-1));     
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);   
    }

	/**
	 * Looks up the same view ids in all four row layouts, so every one of those layouts must
	 * contain them all.
	 */
	class ViewHolder{
		
		TextView txt_price;
		TextView txt_to_sending;
		TextView txt_to_receiving;
		TextView txt_good_name;
		TextView txt_good_remark;
		TextView txt_time;
		Button btn_get_order;
		ListView lv_inner;
		
		public ViewHolder(View convertView){
			txt_price =  (TextView)convertView.findViewById(R.id.txt_price);
			txt_to_sending =   (TextView)convertView.findViewById(R.id.txt_to_se);
			txt_to_receiving = (TextView)convertView.findViewById(R.id.txt_to_re);
			txt_good_name =  (TextView)convertView.findViewById(R.id.txt_g_name);
			txt_good_remark =  (TextView)convertView.findViewById(R.id.txt_remark);
			txt_time =  (TextView)convertView.findViewById(R.id.txt_time);
			btn_get_order =  (Button)convertView.findViewById(R.id.btn_get);
			lv_inner = (ListView)convertView.findViewById(R.id.lv_inner); 
		}
	}
	
	/**
	 * Adapter for the nested address list; parentType is the outer row's type code, and its only
	 * use is to choose the icon layout for each address row.
	 */
	class LAdaper extends BaseAdapter{

		final int BLUEICON = 101;
		final int ORANGEICON = 102;
		final int NOICON = 103;
		
		int parentType = 0;
		
		ArrayList<Map<String, String>> loc_list = new ArrayList<Map<String,String>>();
		
		public LAdaper(int parentType, ArrayList<Map<String, String>> loc_list) {
			super();
			this.parentType = parentType;
			this.loc_list = loc_list;
		}

		@Override
		public int getItemViewType(int position) {
			// The first two rows (the pickup and the first delivery) get an orange icon for
			// RESPECT types and a blue icon for NORMAL types, and later rows get none. An unknown
			// parentType gives 99.
			int type = 99;
			
			switch (parentType) {
			case RESPECT_APPOINT:
				
				if (position < 2) {
					type = ORANGEICON;
				}else if (position >=2) {
					type = NOICON;
				}
				
				break;
			case RESPECT_CURR:
				
				if (position < 2) {
					type = ORANGEICON;
				}else if (position >=2) {
					type = NOICON;
				}
				
				break;
			case NORMAL_APPOINT:
				
				if (position < 2) {
					type = BLUEICON;
				}else if (position >=2) {
					type = NOICON;
				}
				
				break;
			case NORMAL_CURR:
				if (position < 2) {
					type = BLUEICON;
				}else if (position >=2) {
					type = NOICON;
				}
				break;
			}
			
			return type;
		}
		
		@Override
		public int getCount() {
			return loc_list == null ? 0:loc_list.size();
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
			
			inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			
			LHolder holder = null ;
			
			// Like the outer adapter, every address row is inflated anew; the three cases differ
			// only in layout, and each one fills both texts from the same map entry.
			int type = getItemViewType(position);
			switch (type) {
			case ORANGEICON:
				convertView = inflater.inflate(R.layout.item_lv_rider_waiting_order_inner,null);
				holder = new LHolder();
				holder.txt_l = (TextView)convertView.findViewById(R.id.txt_loc_l);
				holder.txt_type = (TextView)convertView.findViewById(R.id.txt_type);
				
				holder.txt_l.setText(loc_list.get(position).get("content"));
				holder.txt_type.setText(loc_list.get(position).get("type"));
				break;
			case BLUEICON:
				convertView = inflater.inflate(R.layout.item_lv_rider_waiting_order_inner_blue,null);
				holder = new LHolder();
				holder.txt_l = (TextView)convertView.findViewById(R.id.txt_loc_l);
				holder.txt_type = (TextView)convertView.findViewById(R.id.txt_type);
				
				holder.txt_l.setText(loc_list.get(position).get("content"));
				holder.txt_type.setText(loc_list.get(position).get("type"));
				break;
			case NOICON:
				convertView = inflater.inflate(R.layout.item_lv_rider_waiting_order_inner_no_icon,null);
				holder = new LHolder();
				holder.txt_l = (TextView)convertView.findViewById(R.id.txt_loc_l);
				holder.txt_type = (TextView)convertView.findViewById(R.id.txt_type);
				
				holder.txt_l.setText(loc_list.get(position).get("content"));
				holder.txt_type.setText(loc_list.get(position).get("type"));
				break;
				
			}
			
			//转换正常视图
			if (type == 0) {
				
			}else if (type ==1) {
				convertView = inflater.inflate(R.layout.item_lv_rider_waiting_order_inner_no_icon,null);
				holder = new LHolder();
				holder.txt_l = (TextView)convertView.findViewById(R.id.txt_loc_l);
				holder.txt_type = (TextView)convertView.findViewById(R.id.txt_type);
				
				holder.txt_l.setText(loc_list.get(position).get("content"));
				holder.txt_type.setText(loc_list.get(position).get("type"));
			}
			
			return convertView;
		}
	
	}
	class LHolder{
		TextView txt_l;
		TextView txt_type;
	}
	
	/**
	 * Must be called before any row, address or button is tapped, because all three listeners call
	 * l directly.
	 */
	public void setmyClickListner(myClickListner l){
		this.l = l;
	}
	
	/**
	 * Callback for taps in this list; position is always the outer order row, and v is whichever
	 * view was tapped: the row, the button or an inner address row.
	 */
	public interface myClickListner{
		public void perform_click(View v,int position);
	}
}
