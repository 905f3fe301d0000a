/*
 * Backs a ListView that shows an order's progress timeline, with one row for each OrderProcess
 * entry. getItemViewType reads an entry's op_type and where it sits in the list (first, last or
 * between) to pick one of eleven style codes. The last entry is drawn as the current step and
 * earlier entries as past steps. getView then inflates the matching layout, fills the title, time,
 * content or rider views through an InfoHolder and returns the new row. Taps on a rider's phone
 * number go, with the row position, to the ImyClickListener set through setMyClicklistener.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;

import java.util.ArrayList;

/**
 * 加载订单的Adapter
 */

public class UserMyOrderListInfoAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The constructor replaces this with its argument, so the adapter reads the caller's list
	 * directly and may hold null; getCount treats null as empty.
	 */
	private ArrayList<OrderListInfoBean.OrderProcess> list = new ArrayList<OrderListInfoBean.OrderProcess>();
	private android.view.View.OnClickListener clickListener;
	/**
	 * Fetched again from activity on every getView call, before any layout is inflated.
	 */
	private LayoutInflater inflater;

	// 只有时间标题无内容
	private final int CURR_ONLY_TITLE_HEAD = 0;
	/**
	 * Each CURR/PASS pair splits one row kind into the last entry (the current step) and earlier
	 * entries (passed steps); getView maps every code to its own layout.
	 */
	private final int PASS_ONLY_TITLE_HEAD = 1;
	private final int CURR_ONLY_TITLE_BODY = 2;
	private final int PASS_ONLY_TITLE_BODY = 3;

	private final int CURR_TITLE_CONTENT_BODY = 4;
	private final int PASS_TITLE_CONTENT_BODY = 5;

	/**
	 * Rider rows show the rider's name, credit score, service count and a tappable phone number.
	 */
	private final int CURR_RIDER_CONTENT = 6;
	private final int PASS_RIDER_CONTENT = 7;

	/**
	 * Password rows use layouts whose title view id is txt_title_pwd.
	 */
	private final int CURR_PWD_CONTENT = 8;
	private final int PASS_PWD_CONTENT = 9;

	/**
	 * Used only for op_type "1" at position 0, whether or not more entries follow.
	 */
	private final int CURR_TITLE_CONTENT_HEAD = 10;

	/**
	 * Takes the list by reference without copying it. The View.OnClickListener is kept in
	 * clickListener, while phone taps go to the separate ImyClickListener.
	 */
	public UserMyOrderListInfoAdapter(Activity activity, ArrayList<OrderListInfoBean.OrderProcess> list, android.view.View.OnClickListener listener) {
		super();
		this.activity = activity;
		this.list = list;
		this.clickListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// size holds the last index, not the count: for three entries it is 2, and that index
		// marks the current step.
		int size = 0;
		// 999 stays when op_type is not one of "0" to "3"; getView then falls to its default
		// branch and returns an empty view.
		int type = 999;
		String op_type

		= null;
		if (list.size() > 0) {

			size = list.size() - 1;
			op_type = list.get(position).getOp_type();
		}

		// A String switch compares with equals, so op_type must be exactly one of the strings "0"
		// to "3" to pick a layout.
		switch (op_type) {
		case "0":
			// With three entries (size 2), position 0 gives PASS_ONLY_TITLE_HEAD, position 1 gives
			// PASS_ONLY_TITLE_BODY and position 2 gives CURR_ONLY_TITLE_BODY; a single entry gives
			// CURR_ONLY_TITLE_HEAD.
			if (position == 0 && size == 0) // 只有一条item当前
				type = CURR_ONLY_TITLE_HEAD;
			else if (position == 0 && size > 0)
				// 停留在第一条已过去
				type = PASS_ONLY_TITLE_HEAD;
			else if (position == size)// 最后一条为当前
				type = CURR_ONLY_TITLE_BODY;
			else
				// 已经过去
				type = PASS_ONLY_TITLE_BODY;
			break;
		case "1":
			// Unlike case "0", position 0 always gets the current head style, even when later
			// entries exist, so a lone entry gets CURR_TITLE_CONTENT_HEAD and never
			// CURR_TITLE_CONTENT_BODY.
			if (position == 0)
				type = CURR_TITLE_CONTENT_HEAD;
			else if (position == size)
				type = CURR_TITLE_CONTENT_BODY;
			else
				type = PASS_TITLE_CONTENT_BODY;

			break;
		case "2":
			// Password and rider steps have no head form: the last index is current, and every
			// other index, position 0 included, is passed.
			if (position == size)
				type = CURR_PWD_CONTENT;
			else
				type = PASS_PWD_CONTENT;

			break;
		case "3":
			if (position == size)
				type = CURR_RIDER_CONTENT;
			else
				type = PASS_RIDER_CONTENT;

			break;
		default:
			break;
		}

		return type;

	}

	@Override
	public int getCount() {
		// A null list from the constructor counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an entry's id changes when entries before it
		// are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Calls the same method the ListView uses, so the inflated layout matches the style code
		// reported for this position.
		final int type = getItemViewType(position); // type 是根据服务器不同状态判断的

		InfoHolder holder = null;// 服务器 类型， 本地加载样式，

		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Every branch inflates a new row and ignores the incoming convertView. The holder is
		// never stored as a tag, so it only groups the view lookups within this call.
		switch (type) {
		case CURR_ONLY_TITLE_HEAD:
			// With a null root the inflated row is not attached here; the ListView adds the
			// returned view itself.
			convertView = inflater.inflate(R.layout.item_lv_order_info_first_curr, null);
			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			// TimePickUtil.timedate formats the create time only when it is not empty; otherwise
			// the time view keeps the text from the layout.
			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());

			return convertView;
		case PASS_ONLY_TITLE_HEAD:
			convertView = inflater.inflate(R.layout.item_lv_order_info_first_pass, null);
			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());

			return convertView;
		case CURR_ONLY_TITLE_BODY:
			convertView = inflater.inflate(R.layout.item_lv_order_info_only_title_curr, null);
			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());

			return convertView;

		case PASS_ONLY_TITLE_BODY:
			convertView = inflater.inflate(R.layout.item_lv_order_info_only_title_pass, null);
			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());

			return convertView;
		case CURR_TITLE_CONTENT_HEAD:
			convertView = inflater.inflate(R.layout.item_lv_order_title_content_first, null);
			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);

			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				// Logs the raw create time before formatting, and only for the head content row.
				Logger.e("sss", list.get(position).getOp_create_time());
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_content.setText(list.get(position).getOp_content());

			return convertView;
		case CURR_TITLE_CONTENT_BODY:
			convertView = inflater.inflate(R.layout.item_lv_order_title_content_curr, null);

			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);

			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_content.setText(list.get(position).getOp_content());
			return convertView;
		case PASS_TITLE_CONTENT_BODY:
			convertView = inflater.inflate(R.layout.item_lv_order_title_content_pass, null);

			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);

			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_content.setText(list.get(position).getOp_content());
			return convertView;

		case CURR_RIDER_CONTENT:

			convertView = inflater.inflate(R.layout.item_lv_order_info_rider_info_curr, null);

			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_rider_name = (TextView) convertView.findViewById(R.id.txt_rider_name);
			holder.txt_rider_phone = (TextView) convertView.findViewById(R.id.txt_rider_phone);
			holder.txt_rider_judgement = (TextView) convertView.findViewById(R.id.txt_rider_judgement);
			holder.txt_rider_ser_times = (TextView) convertView.findViewById(R.id.txt_ser_time);


			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_rider_name.setText(list.get(position).getRi_name());

			// The score and service count get their labels here in code, not from the layout.
			holder.txt_rider_judgement.setText("信誉分 : " + list.get(position).getRi_comment_score());
			holder.txt_rider_ser_times.setText("服务次数 : "+list.get(position).getRi_evaluate_num());
			holder.txt_rider_phone.setText(list.get(position).getRi_phone());
			// Each tap reports this row's position through listener, which setMyClicklistener must
			// have set before a rider row is tapped.
			holder.txt_rider_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.do_click(v, position);
				}
			});
			return convertView;
		case PASS_RIDER_CONTENT:
			convertView = inflater.inflate(R.layout.item_lv_order_info_rider_info_pass, null);

			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_rider_name = (TextView) convertView.findViewById(R.id.txt_rider_name);
			holder.txt_rider_ser_times = (TextView) convertView.findViewById(R.id.txt_ser_time);
			holder.txt_rider_phone = (TextView) convertView.findViewById(R.id.txt_rider_phone);
			holder.txt_rider_judgement = (TextView) convertView.findViewById(R.id.txt_rider_judgement);


			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_rider_name.setText(list.get(position).getRi_name());
			holder.txt_rider_judgement.setText(list.get(position).getRi_comment_score());

			// Overwrites the unlabelled score set just above with the labelled form, matching the
			// current rider row.
			holder.txt_rider_judgement.setText("信誉分 : " + list.get(position).getRi_comment_score());
			holder.txt_rider_ser_times.setText("服务次数 : "+list.get(position).getRi_evaluate_num());
			holder.txt_rider_phone.setText(list.get(position).getRi_phone());
			holder.txt_rider_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.do_click(v, position);
				}
			});

			return convertView;
		case CURR_PWD_CONTENT:

			convertView = inflater.inflate(R.layout.item_lv_order_info_orange_pwd_curr, null);

			holder = new InfoHolder();
			// Password layouts name their title view txt_title_pwd, so the holder's txt_title
			// points at that view.
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title_pwd);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);

			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_content.setText(list.get(position).getOp_content());
			return convertView;
		case PASS_PWD_CONTENT:
			convertView = inflater.inflate(R.layout.item_lv_order_info_orange_pwd_pass, null);

			holder = new InfoHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title_pwd);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);

			if (!ABCTextUtils.isTextEmpty(list.get(position).getOp_create_time())) {
				holder.txt_time.setText(TimePickUtil.timedate(list.get(position).getOp_create_time()));
			}
			holder.txt_title.setText(list.get(position).getOp_title());
			holder.txt_content.setText(list.get(position).getOp_content());
			return convertView;

		default:
			convertView = new View(activity);
			break;
		}

		// Reached only for the 999 code, returning an empty view.
		return convertView;
	}

	/**
	 * Callback for the phone number in rider rows, given the tapped view and the row position.
	 */
	public interface ImyClickListener {
		public void do_click(View v, int position);
	}

	private ImyClickListener listener;

	public void setMyClicklistener(ImyClickListener listener) {
		this.listener = listener;
	}

	// 多种布局，所有holder 写一块
	class InfoHolder {
		/**
		 * One holder type covers all layouts; each branch fills only the fields its layout has and
		 * leaves the rest null.
		 */
		TextView txt_title, txt_time, txt_content, txt_rider_ser_times,txt_rider_name, txt_rider_phone, txt_rider_judgement;
	}

}
