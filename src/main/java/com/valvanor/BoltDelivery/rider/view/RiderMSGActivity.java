/*
 * Lists the stored rider push messages and lets the rider select and delete them. initData reads
 * every RiderPushBean through LitePal and reverses the order, so the last stored record is shown
 * first. Edit mode, select-all and single selection work by setting each bean's edit and select
 * strings and refreshing the adapter, while del_list tracks which beans are selected. Deleting
 * removes those records from the database and from the list, then builds a new adapter.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderMSGAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RiderMSGActivity extends AppCompatActivity {


    @Bind(R.id.ll_bottom_bar)
    AutoLinearLayout ll_bottom_bar;
    @Bind(R.id.lv_msg)
    ListView lv_msg;
    /**
     * The adapter is given this same list, and changes only show after notifyDataSetChanged or a
     * new adapter.
     */
    private List<RiderPushBean> list = new ArrayList<>();
    private RiderMSGAdapter adpater;
    /**
     * Holds the same objects as list, so removing by object in deleteSelection finds them.
     */
    private List<RiderPushBean> del_list = new ArrayList<>();
    private boolean is_on_edit = false;
    private boolean is_selected_all = false;

    @OnClick(R.id.txt_edit_msg)
    public void editMessage(View  view){
        // Entering edit mode sets edit to "1" on every bean and shows the bottom bar. The item
        // listener set here stays on the list afterwards, but the is_on_edit check makes taps do
        // nothing outside edit mode.
        if (!is_on_edit) {
            is_on_edit=true;
            ll_bottom_bar.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setEdit("1");
            }
            adpater.notifyDataSetChanged();

            //列表选择的点击事件设置
            lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (is_on_edit) {
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_msg);
                        RiderPushBean riderPushBean = list.get(i);

                        // A bean marked "no" becomes "yes" and joins del_list; any other value
                        // unselects it and clears is_selected_all, so the next select-all press
                        // selects everything again.
                        if (riderPushBean.getSelect().equals("no")) {
                            riderPushBean.setSelect("yes");
                            del_list.add(list.get(i));
                            adpater.notifyDataSetChanged();
                        } else {
                            is_selected_all = false;
                            riderPushBean.setSelect("no");
                            del_list.remove(list.get(i));
                            adpater.notifyDataSetChanged();
                        }
                    }
                }
            });

        }else{
            // Leaving edit mode empties del_list and sets edit to "0" and select to "no" on every
            // bean.
            is_on_edit=false;
            is_selected_all=false;
            del_list.clear();
            ll_bottom_bar.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setEdit("0");
                list.get(i).setSelect("no");
            }
            adpater.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.txt_select_all)
    public void selectAll(View  view){
        // Select-all toggles: the first press marks every bean "yes" and refills del_list from
        // empty, so no bean is added twice; the next press marks all "no" and empties it.
        if (!is_selected_all){
            is_selected_all=true;
            del_list.clear();
            for (int i=0;i<list.size();i++){
                list.get(i).setSelect("yes");
                del_list.add(list.get(i));
            }
            adpater.notifyDataSetChanged();
        }else{
            is_selected_all=false;
            del_list.clear();
            for (int i=0;i<list.size();i++){
                list.get(i).setSelect("no");
            }
            adpater.notifyDataSetChanged();
        }
    }
    @OnClick(R.id.txt_select_delete)
    public void deleteSelection(View  view){

        // With nothing selected, only a toast is shown and nothing is deleted.
        if (del_list.size() == 0 || del_list == null) {
            Toast.makeText(RiderMSGActivity.this, "请选择要删除的项目", Toast.LENGTH_SHORT).show();
        } else
        {
            // Each record is deleted from the database by its id, then the same object is removed
            // from list.
            for (int i = 0; i < del_list.size(); i++) {
                DataSupport.delete(RiderPushBean.class, del_list.get(i).getId());
                list.remove(del_list.get(i));
            }
            del_list.clear();
            // A new adapter is built on the shorter list. Edit mode is left as in editMessage,
            // with edit set to "0" before setAdapter.
            adpater = new RiderMSGAdapter(RiderMSGActivity.this, list);
            is_on_edit = false;
            ll_bottom_bar.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setEdit("0");
            }
            lv_msg.setAdapter(adpater);

        }
    }
    /**
     * 返回
     */
    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!isFinishing() && !FastClickUtils.isFastClick()) {

            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_msg);
        ButterKnife.bind(this);
        // Data is loaded before the adapter is attached, so the first layout already shows the
        // messages.
        initData();
        adpater = new RiderMSGAdapter(this, list);
        lv_msg.setAdapter(adpater);

    }
    /**
     * 从数据库读取资料
     */
    private void initData() {
        List<RiderPushBean> all_message = DataSupport.findAll(RiderPushBean.class);
        // Iterating from the last index to 0 reverses the stored order; for records A, B, C the
        // list becomes C, B, A.
        for (int i = all_message.size() - 1; i >= 0; i--) {
            list.add(all_message.get(i));

        }


    }
}
