/*
 * Lists the rider's orders. Each row shows the status, creation time, short order code and a
 * nested ListView of addresses: one sender line followed by the receiver addresses. getView builds
 * a fresh row, gives the address strings to an inner LocAdapter, then calls
 * setListViewHeightBasedOnChildren so the nested list is tall enough to show every address inside
 * its parent row. Clicks on the row or on any address go to the listener registered with
 * setmyClickListner, always with the outer row position.
 */
package com.valvanor.BoltDelivery.rider.adapter;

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
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RiderMyOrderListAdapter extends BaseAdapter {
    private ArrayList<RiderMyOrderListBean.Order> list = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Must be set through setmyClickListner before any row or address is clicked; with no
     * listener, the click handlers call perform_click on null.
     */
    private myClickListner l;

    public RiderMyOrderListAdapter(Activity activity, ArrayList<RiderMyOrderListBean.Order> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the order object itself rather than the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated every time, so nothing from a recycled
        // row, such as an old nested adapter or height, carries over.
        View itemView = inflater.inflate(R.layout.item_lv_user_order_list_nobottom, null);
        MyViewHolder holder = new MyViewHolder(itemView);
        String status = null;
        // The status code arrives as a string. "1" to "10" map to awaiting payment, awaiting
        // acceptance, accepted, awaiting pickup, delivering, awaiting review, reviewed, cancelled,
        // partial refund and refunded; any other value leaves the label null.
        switch (list.get(position).getO_status()) {
            case "1":
                status = "待支付";
                break;
            case "2":
                status = "待接单";
                break;
            case "3":
                status = "已接单";
                break;
            case "4":
                status = "待取件";
                break;
            case "5":
                status = "配送中";
                break;
            case "6":
                status = "待评价";
                break;
            case "7":
                status = "已评价";
                break;
            case "8":
                status = "已取消";
                break;
            case "9":
                status = "部分退款";
                break;
            case "10":
                status = "已退款";
                break;
        }
        holder.txt_order_status.setText(status);
        holder.txt_order_time.setText(TimePickUtil.timedate(list.get(position).getO_create_time()));
        holder.txt_order_num.setText(list.get(position).getO_little_code());
        ArrayList<String> loc_list = new ArrayList<>();
        // Entry 0 is the sender line: a fixed prefix plus the map address and the detailed
        // address, joined with no separator. Receiver addresses follow from index 1, and
        // LocAdapter labels them by index. Because this entry always exists, the nested list is
        // never empty.
        loc_list.add("寄     : " + list.get(position)
                .getO_get_map_address() + list.get(position)
                .getO_get_address());
        loc_list.addAll(list.get(position).getO_give_address());
        holder.lv_lo.setAdapter(new LocAdapter(loc_list));
        // Must run after setAdapter, because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(holder.lv_lo);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.perform_click(v, position);
            }
        });
        holder.lv_lo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    itemPosition, long id) {
                // Reports the outer order position, not itemPosition, so tapping any address acts
                // the same as tapping the row.
                l.perform_click(view, position);
            }

        });
        return itemView;
    }

    /**
     * Sizes a ListView to the sum of its rows so it can sit inside another scrolling list without
     * scrolling itself. Each row is built through the adapter, measured with unconstrained specs,
     * and the dividers between rows are added. Example: three rows of 40px with a 2px divider give
     * 120 + 2 × 2 = 124px. Returns without change when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度 - measure后，我们就能从MeasuredHeight中获取到值了
            // getMeasuredHeight()方法获取到的是View原始的大小
            // getHeight()方法获取到的是View最终显示的大小
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Replaces the whole list rather than appending to it, then asks the view to bind every row
     * again.
     */
    public void setList(ArrayList<RiderMyOrderListBean.Order> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface myClickListner {
        public void perform_click(View view, int position);
    }

    public void setmyClickListner(myClickListner l) {
        this.l = l;
    }

    /**
     * Renders the address strings of one order. Each row inflates a new view and reuses the outer
     * adapter's inflater field.
     */
    public class LocAdapter extends BaseAdapter {
        List<String> contentList = new ArrayList<String>();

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
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) activity.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout
                    .item_lv_delivery_location, null);
            LocHolder holder = new LocHolder();
            holder.txt_content = (TextView) view.findViewById(R.id
                    .txt_lc_content);
            // Index 0 already carries its sender prefix. Indexes 1 to 5 get receiver prefixes
            // numbered ① to ⑤, and indexes above 5 keep the layout's default text.
            if (position == 0) {
                holder.txt_content.setText(contentList.get(position));
            } else if (position == 1) {
                holder.txt_content.setText("收① : " + contentList.get
                        (position));
            } else if (position == 2) {
                holder.txt_content.setText("收② : " + contentList.get
                        (position));
            } else if (position == 3) {
                holder.txt_content.setText("收③ : " + contentList.get
                        (position));
            } else if (position == 4) {
                holder.txt_content.setText("收④ : " + contentList.get
                        (position));
            } else if (position == 5) {
                holder.txt_content.setText("收⑤ : " + contentList.get
                        (position));
            }
            return view;
        }
    }

    public class LocHolder {
        TextView txt_content;
    }

    class MyViewHolder {
        TextView txt_order_status, txt_order_time, txt_order_num;
        ListView lv_lo;
        AutoLinearLayout ll_bottom;
        Button btn_judge;

        public MyViewHolder(View convertView) {
            txt_order_num = (TextView) convertView.findViewById(R.id
                    .txt_order_list_num);
            txt_order_status = (TextView) convertView.findViewById(R.id
                    .txt_order_list_state);
            txt_order_time = (TextView) convertView.findViewById(R.id
                    .txt_order_list_time);
            lv_lo = (ListView) convertView
                    .findViewById(R.id.lv_delivery_location);
            ll_bottom = (AutoLinearLayout) convertView.findViewById(R.id
                    .ll_ex_lv);
            btn_judge = (Button) convertView.findViewById(R.id
                    .btn_lv_order_list_judge);
        }
    }
}
