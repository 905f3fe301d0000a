/*
 * Builds the user's order list, with a layout chosen by each order's numeric o_status. Each row
 * shows a status label, create time, short code, amount and a nested ListView of sender and
 * recipient addresses. getView always inflates a fresh row and fills a fresh address list, then
 * hands that list to an inner LocAdapter. It then resizes the nested list with
 * setListViewHeightBasedOnChildren so every address fits inside the row. Every click in a row,
 * whether on the row itself, an address or a button, is forwarded with the row position to the
 * myClickListner set through setmyClickListner.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class UserMyOrderListAdapter extends BaseAdapter {
    private List<OrderGetUserListResultInfo.OrderObj> list = new ArrayList<>();
    /**
     * Set through setmyClickListner. The click handlers call it directly, so it has to be set
     * before any row is tapped.
     */
    private myClickListner l;
    private LayoutInflater inflater;
    private Activity activity;
    private List<String> addressList = new ArrayList<>();
    private View.OnClickListener listener;

    /**
     * One callback serves every clickable view. The receiver tells sources apart by the View
     * passed in, and position is the order's row index in list.
     */
    public interface myClickListner {
        void perform_click(View v, int position);
    }

    public UserMyOrderListAdapter(Activity activity, List<OrderGetUserListResultInfo.OrderObj> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * o_status is a numeric string such as "6". A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(list.get(position).getO_status());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View converView_type;
        MyViewHolder holder;
        int type = getItemViewType(position);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The nobottom row is inflated before the switch so that a status outside 1 to 10 still
        // yields a bound row, just with no status text.
        converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
        holder = new MyViewHolder(converView_type);
        // Status 1 uses the two-button cancel layout, 2 the refund layout, and 6
        // item_lv_user_order_list. Every other listed status uses the nobottom layout.
        switch (type) {
            case 1://待支付
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_two_button_cancel, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("待支付");
                break;
            case 2://待接单
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_refund, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("待接单");
                break;
            case 3://已接单
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("已接单");
                break;
            case 4://待取件
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("待取件");
                break;
            case 5://配送中
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("配送中");
                break;
            case 6://待评价
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("待评价");
                break;
            case 7://已评价
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("已评价");
                break;
            case 8://已取消
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("已取消");
                break;
            case 9://部分退款
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("部分退款");
                break;
            case 10://已退款
                converView_type = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
                holder = new MyViewHolder(converView_type);
                holder.txt_order_status.setText("已退款");
                break;
        }
        // A new list on each call keeps the LocAdapters of rows already built from picking up this
        // row's addresses.
        this.addressList = new ArrayList<>();
        // The sender line puts the map address in front of o_get_address only when
        // ABCTextUtils.isTextEmpty says the map address is not empty.
        if (ABCTextUtils.isTextEmpty(list.get(position).getO_get_map_address())) {
            addressList.add("寄     : " + list.get(position).getO_get_address());
        } else {
            addressList.add("寄     : " + list.get(position).getO_get_map_address() + list.get(position).getO_get_address());
        }

        if (list != null) {
            // Recipient lines get the markers ① to ⑤ by index, and addresses from the sixth on
            // match no branch and are left out. For example, three give addresses produce four
            // lines: sender, ①, ② and ③.
            for (int i = 0; i < list.get(position).getO_give_address().size(); i++) {
                if (i == 0) {
                    addressList.add("收①" + " : " + list.get(position).getO_give_address().get(i));
                } else if (i == 1) {
                    addressList.add("收②" + " : " + list.get(position).getO_give_address().get(i));
                } else if (i == 2) {
                    addressList.add("收③" + " : " + list.get(position).getO_give_address().get(i));
                } else if (i == 3) {
                    addressList.add("收④" + " : " + list.get(position).getO_give_address().get(i));
                } else if (i == 4) {
                    addressList.add("收⑤" + " : " + list.get(position).getO_give_address().get(i));
                }
            }

        }

        holder.txt_order_time.setText(TimePickUtil.timedate(list.get(position).getO_create_time()));
        holder.txt_order_num.setText(list.get(position).getO_little_code() + " >");
        // The cast applies to getO_money() before the division, so this is float division: 1580
        // gives 15.8, shown as "15.8元".
        holder.txt_order_money.setText((float) list.get(position).getO_money() / 100 + "元");
        holder.lv_lo.setAdapter(new LocAdapter(addressList));
        // Must run after setAdapter, because it measures the rows through the adapter. Without it,
        // the nested ListView inside a row would not be sized to show all its addresses.
        setListViewHeightBasedOnChildren(holder.lv_lo);
        // Tapping an address reports the outer order position, not the address index.
        holder.lv_lo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                l.perform_click(view, position);
            }
        });

        converView_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });

        // Each button passes itself as v, so the listener can branch on the button id. All
        // handlers capture the same final position.
        holder.btn_judge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });

        holder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });

        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });

        holder.btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });

        return converView_type;
    }

    /**
     * Builds each child through the adapter and measures it with 0, 0 (unspecified size), then
     * sums the heights and adds one divider between each pair. For example, three rows of 40 px
     * with a 1 px divider give 120 + 1 × 2 = 122 px. A null adapter leaves the layout params
     * unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * The handlers read this field at click time, so replacing the listener also affects rows
     * already on screen.
     */
    public void setmyClickListner(myClickListner l) {
        this.l = l;
    }


    /**
     * Holds the views of one order row. It is never stored as a tag, because getView does not
     * reuse convertView.
     */
    class MyViewHolder {
        TextView txt_order_money, txt_order_num, txt_order_status, txt_order_time;
        ListView lv_lo;
        AutoLinearLayout ll_bottom;
        Button btn_judge, btn_pay, btn_cancel, btn_refund;

        public MyViewHolder(View convertView) {
            txt_order_money = (TextView) convertView.findViewById(R.id.txt_order_list_money);
            txt_order_num = (TextView) convertView.findViewById(R.id.txt_order_list_num);
            txt_order_status = (TextView) convertView.findViewById(R.id.txt_order_list_state);
            txt_order_time = (TextView) convertView.findViewById(R.id.txt_order_list_time);
            lv_lo = (ListView) convertView.findViewById(R.id.lv_delivery_location);
            ll_bottom = (AutoLinearLayout) convertView.findViewById(R.id.ll_ex_lv);
            btn_judge = (Button) convertView.findViewById(R.id.btn_lv_order_list_judge);
            btn_pay = (Button) convertView.findViewById(R.id.btn_lv_order_list_pay);
            btn_cancel = (Button) convertView.findViewById(R.id.btn_lv_order_cancel);
            btn_refund = (Button) convertView.findViewById(R.id.btn_lv_order_refund);
        }
    }

    /**
     * Lists one order's address strings in that row's nested ListView, inflating a new
     * item_lv_delivery_location row for each string on every call.
     */
    public class LocAdapter extends BaseAdapter {
        List<String> contentList = new ArrayList<>();

        public LocAdapter(List<String> list) {
            this.contentList = list;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the outer adapter's activity and overwrites its shared inflater field.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lv_delivery_location, null);
            LocHolder l_holder = new LocHolder();
            l_holder.txt_content = (TextView) convertView.findViewById(R.id.txt_lc_content);
            l_holder.txt_content.setText(contentList.get(position));
            return convertView;
        }
    }

    public class LocHolder {
        TextView txt_content;
    }

    /**
     * Keeps the passed list without copying it. getCount, getItemViewType and getView read the
     * field directly, so later changes to that list appear on the next redraw.
     */
    public void setList(List<OrderGetUserListResultInfo.OrderObj> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
