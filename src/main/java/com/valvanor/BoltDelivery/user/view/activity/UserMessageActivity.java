/*
 * Lists the locally stored push messages, newest first, and lets the user enter an edit mode to
 * mark messages and delete them from the local database. onCreate fills list through initData and
 * hands that same list to an MSGAdapter. The click handlers change the edit and select string
 * flags on those shared bean objects, then call notifyDataSetChanged so the ListView rebinds its
 * rows. del_list holds the beans currently marked "yes", and deleteSelection removes those from
 * storage and from list. Every handler returns at once while isLoading is set or FastClickUtils
 * reports a fast click.
 */
package com.valvanor.BoltDelivery.user.view.activity;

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
import com.valvanor.BoltDelivery.user.adapter.MSGAdapter;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户的消息管理页面
 */

public class UserMessageActivity extends AppCompatActivity {

    /**
     * True while edit mode is shown; editMessage toggles it and deleteSelection resets it to
     * false.
     */
    private boolean is_on_edit = false;
    /**
     * Records whether select-all was applied last, so the next press of that button clears every
     * mark instead.
     */
    private boolean is_selected_all = false;
    @Bind(R.id.ll_bottom_bar)
    AutoLinearLayout ll_bottom_bar;

    @Bind(R.id.lv_user_msg)
    ListView lv_msg;

    /**
     * Shared with the adapter, so changing these beans and notifying is enough to redraw them.
     */
    private List<UserPushBean> list = new ArrayList<>();
    private MSGAdapter adpater;
    private boolean isLoading;
    private List<String> count_list = new ArrayList<>();
    /**
     * Holds the same bean objects that are in list, and these are the ones deleteSelection
     * removes.
     */
    private List<UserPushBean> del_list = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * 进入编辑
     * @param view
     */
    @OnClick(R.id.txt_edit_msg)
    public void editMessage(final View view){
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }else{
            // Entering edit mode sets edit to "1" on every bean and shows the bottom bar with
            // select-all and delete.
            if (!is_on_edit) {
                is_on_edit = true;
                ll_bottom_bar.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setEdit("1");
                }
                adpater.notifyDataSetChanged();
                // Installed each time edit mode is entered, replacing the previous listener; it
                // still checks is_on_edit, so taps after leaving edit mode change nothing.
                lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        if (is_on_edit) {
                            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_msg);
                            // Only "no" counts as unselected; any other value takes the else
                            // branch and is cleared back to "no".
                            if (list.get(position).getSelect().equals("no")) {
                                list.get(position).setSelect("yes");
                                del_list.add(list.get(position));
                                adpater.notifyDataSetChanged();
                                Toast.makeText(UserMessageActivity.this, "选中" + position + "项", Toast.LENGTH_SHORT).show();
                            } else {
                                // Unmarking any single item means not all are selected, so the
                                // next select-all press marks everything again.
                                is_selected_all = false;
                                list.get(position).setSelect("no");
                                del_list.remove(list.get(position));
                                adpater.notifyDataSetChanged();
                                Toast.makeText(UserMessageActivity.this, "取消选中" + position + "项", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                // Leaving edit mode empties the pending deletions and sets edit back to "0" and
                // select to "no" on every bean.
                is_on_edit = false;
                is_selected_all = false;
                del_list.clear();
                ll_bottom_bar.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setEdit("0");
                    list.get(i).setSelect("no");
                }
                adpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * 全选
     * @param view
     */
    @OnClick(R.id.txt_select_all)
    public void selectAll(View view){
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }else{
            if (!is_selected_all) {
                is_selected_all = true;
                // Cleared before refilling so earlier single taps are not added twice: with 3
                // items and 1 already tapped, del_list ends with 3 entries, not 4.
                del_list.clear();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect("yes");
                    del_list.add(list.get(i));
                }
                adpater.notifyDataSetChanged();
            } else {
                is_selected_all = false;
                del_list.clear();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect("no");
                }
                adpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除
     * @param view
     */
    @OnClick(R.id.txt_select_delete)
    public void deleteSelection(final View view){
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }else{
            if (del_list.size() == 0 || del_list == null) {
                Toast.makeText(UserMessageActivity.this, "请选择要删除的项目", Toast.LENGTH_SHORT).show();
            } else {

                // Each marked bean is deleted from LitePal storage by its id and also dropped from
                // the in-memory list.
                for (int i = 0; i < del_list.size(); i++) {
                    DataSupport.delete(UserPushBean.class, del_list.get(i).getId());
                    list.remove(del_list.get(i));
                }
                del_list.clear();
                // A new adapter is built and attached instead of notifying the old one; edit flags
                // are reset to "0" before setAdapter so rows bind in normal mode.
                adpater = new MSGAdapter(UserMessageActivity.this, list);
                is_on_edit = false;
                ll_bottom_bar.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setEdit("0");
                }
                lv_msg.setAdapter(adpater);
            }
        }

    }

    /**
     * 关闭消息界面
     * @param view
     */
    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }else{
            ll_bottom_bar.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.bind(this);

        // list must be filled before the adapter is created and attached below.
        initData();
        adpater = new MSGAdapter(UserMessageActivity.this, list);
        lv_msg.setAdapter(adpater);
    }

    /**
     * 获取存储的推送数据
     */
    private void initData() {
        List<UserPushBean> list2 = DataSupport.findAll(UserPushBean.class);
        // Walks the query result backwards, so rows A, B, C come out as C, B, A, giving the last
        // stored row first.
        for (int i = list2.size() - 1; i >= 0; i--) {
            list.add(list2.get(i));
        }
    }

}
