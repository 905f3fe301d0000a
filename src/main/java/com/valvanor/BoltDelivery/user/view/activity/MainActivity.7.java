/*
 * Lets a user enter the sender or recipient details for a delivery order on the main map screen.
 * The form asks for name, floor and phone against a location already picked, and opens as a
 * full-screen popup. showPopMain edits the sending point or one row of the receiving list, and
 * showInputSendingContent saves a location just chosen from search, with layout_status picking the
 * sending or receiving branch. Both forms check the input and then write it into orderListModel or
 * receiving_loc_list, persist it through saveSendingHistory or saveReceivingHistory, and refresh
 * the main-screen labels. They share the popupWindow field and the flags is_change_rec_location,
 * index_lv_main and isMainPopChange, which list-row clicks set before the user taps confirm.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.hardware.SensorEventListener;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.ReceivingLocationAdapter;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.SendingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.utils.CheckPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.InputTypeUtils;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.List;

public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener, OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {


    @Bind(R.id.et_input_your_sending_location)
    EditText et_input_sending;
    @Bind(R.id.ll_choose_receiving_location_main)
    AutoLinearLayout ll_choose_loc_main;
    @Bind(R.id.lv_receiving_location_main)
    ListView lv_receiving_location_main;
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.txt_se_name_main)
    TextView txt_se_name_main;
    @Bind(R.id.ll_floor_and_phone)
    AutoLinearLayout ll_floor_and_phone;
    @Bind(R.id.txt_curr_location_phone_main)
    TextView txt_curr_location_phone_main;
    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;
    @Bind(R.id.txt_curr_location_floor_main)
    TextView txt_curr_location_floor_main;
    @Bind(R.id.txt_title_city)
    TextView txt_title_city;
    private OrderListModel orderListModel;
    /**
     * True while a row of receiving_loc_list is being edited. The list item click sets it; cancel
     * and a successful save clear it. The confirm handlers read it at click time to choose between
     * editing a receiving row and handling the sending point.
     */
    private boolean is_change_rec_location;
    /**
     * Position of the receiving row being edited, taken from the list click. Tapping the third row
     * stores 2, so a later confirm rewrites receiving_loc_list.get(2).
     */
    private int index_lv_main;
    private ReceivingLocationAdapter mainAdapter;
    private List<ReceivingContentModel> receiving_loc_list;
    private String floor;
    private String sending_phone_num;
    private boolean disabledCity;
    private boolean isJumpToSending;
    private String str_curr_city;
    private String search_city;
    private boolean isSePlanted;
    private boolean is_searching_loc;
    /**
     * Location text picked from search. showInputSendingContent shows it in the form and copies it
     * into the saved model.
     */
    private String str_choosen_location;
    private String str_choosen_street;
    /**
     * Chooses the confirm branch in showInputSendingContent. 1001 fills the sending fields of
     * orderListModel, 1002 adds or replaces a receiving entry, and a confirm resets it to 1000.
     */
    private int layout_status;

    /**
     * Set to true when the form is closed so the user can pick a new location, and to false when
     * the form is cancelled or saved.
     */
    boolean isMainPopChange;

    /**
     * Holds whichever popup was opened last, because both methods overwrite it. Every button
     * dismisses through this field, so a dismiss always closes the most recent popup.
     */
    PopupWindow popupWindow;
    /**
     * Opens the details form pre-filled with an existing entry's values. Empty or null arguments
     * leave the layout's own defaults. On confirm it edits either the receiving row at
     * index_lv_main or the sending point, depending on is_change_rec_location at the moment of the
     * tap.
     */
    private void showPopMain(String title, String baiduLoc, String floor, String u_name, String phone, LatLng latlng,String street) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_sending_content, null);
        final Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle_sending_content);
        final Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm_sending_content);
        final EditText et_floor = ((EditText) contentView.findViewById(R.id.et_floor_sending_content));
        final EditText et_phone = ((EditText) contentView.findViewById(R.id.et_phone_sending_content));
        final EditText et_u_name = ((EditText) contentView.findViewById(R.id.et_u_name));
        TextView txt_loc = ((TextView) contentView.findViewById(R.id.txt_baidu_loc));
        AutoLinearLayout ll_baidu_location = ((AutoLinearLayout) contentView.findViewById(R.id.ll_baidu_location));
        TextView txt_dialog_title = (TextView) contentView.findViewById(R.id.txt_dialog_title);
        // A null or empty title keeps whatever title the inflated layout already shows.
        if (!ABCTextUtils.isTextEmpty(title)){
            txt_dialog_title.setText(title);
        }


        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which FastClickUtils.isFastClick returns true are ignored, so a quick
                // double tap cannot run the handler twice.
                if (!FastClickUtils.isFastClick()) {
                    // Cancelling also ends any row edit, so a later sending-form confirm is not
                    // applied to the list.
                    is_change_rec_location = false;
                    isMainPopChange = false;
                    popupWindow.dismiss();
                }
            }
        });

        if (!ABCTextUtils.isTextEmpty(baiduLoc)) {
            txt_loc.setText(baiduLoc);
        }
        if (!ABCTextUtils.isTextEmpty(floor)) {
            et_floor.setText(floor);
        }
        if (!ABCTextUtils.isTextEmpty(u_name)) {
            et_u_name.setText(u_name);
        }
        if (!ABCTextUtils.isTextEmpty(phone)) {
            et_phone.setText(phone);
        }

        // Tapping the location row reopens the location search for the item being edited
        ll_baidu_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // The branch decides which location screen reopens: showReLoayout while a
                    // receiving row is being edited, otherwise showSeLayout. Either way the form
                    // is first dismissed and marked as changed.
                    if (is_change_rec_location){
                        isMainPopChange = true;
                        popupWindow.dismiss();
                        showReLoayout();
                    }else {
                        isMainPopChange = true;
                        popupWindow.dismiss();
                        showSeLayout();
                    }
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {

                    // Every field is trimmed before the checks, so input that is only spaces
                    // counts as empty.
                    String phone_num = et_phone.getText().toString().trim();
                    String u_name = et_u_name.getText().toString().trim();
                    String floor = et_floor.getText().toString().trim();

                    // Saving needs all of these: a phone that CheckPhoneUtil.isMobile accepts, a
                    // name and floor that are not empty, no emoji in any of the three, and a
                    // non-empty location passed in. If any check fails, nothing is written and a
                    // toast is shown.
                    if (CheckPhoneUtil.isMobile(phone_num) && !InputTypeUtils.containsEmoji(phone_num) && !ABCTextUtils.isTextEmpty(u_name) &&
                            !InputTypeUtils.containsEmoji(u_name)&& !ABCTextUtils.isTextEmpty(floor) && !InputTypeUtils.containsEmoji(floor) && !ABCTextUtils.isTextEmpty(baiduLoc)) {
                        if (is_change_rec_location){
                            int id_mode = SharepreferenceUtil.getSaveReceivingIndex(MainActivity.this);
                            // The row is changed in place. notifyDataSetChanged then redraws the
                            // ListView from the same list object.
                            String baidu_names = receiving_loc_list.get(index_lv_main).getStreet();
                            receiving_loc_list.get(index_lv_main).setPhone(phone_num);
                            receiving_loc_list.get(index_lv_main).setRe_user_name(u_name);
                            receiving_loc_list.get(index_lv_main).setFloor(floor);
                            receiving_loc_list.get(index_lv_main).setContent(baiduLoc);
                            receiving_loc_list.get(index_lv_main).setLatLng(latlng);
                            mainAdapter.notifyDataSetChanged();
                            // Builds a separate copy for the history store. It carries only
                            // content, phone, name, floor and LatLng.
                            ReceivingContentModel mo = new ReceivingContentModel();
                            mo.setContent(receiving_loc_list.get(index_lv_main).getContent());
                            mo.setPhone(receiving_loc_list.get(index_lv_main).getPhone());
                            mo.setRe_user_name(receiving_loc_list.get(index_lv_main).getRe_user_name());
                            mo.setFloor(receiving_loc_list.get(index_lv_main).getFloor());
                            mo.setLatLng(receiving_loc_list.get(index_lv_main).getLatLng());
                            saveReceivingHistory(mo);
                            is_change_rec_location = false;
                            index_lv_main = -1;
                        }else {
                            // Sending-point path: the order model, the main-screen labels and the
                            // sending history all get the confirmed values, and the map then moves
                            // to latlng.
                            isSePlanted = true;
                            orderListModel.setSending_loc_name(baiduLoc);
                            orderListModel.setSending_latlng(latlng);
                            txt_curr_location_main.setText(baiduLoc);
                            orderListModel.setSending_floor(floor);
                            orderListModel.setSending_loc_name(baiduLoc);
                            orderListModel.setSending_latlng(latlng);
                            orderListModel.setSending_phone(phone_num);
                            orderListModel.setU_se_name(u_name);

                            int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(MainActivity.this);
                            // The latitude and longitude are read from the LatLng just stored, so
                            // latlng must not be null on this path. The id comes from
                            // SharepreferenceUtil.getSaveSendingIndex.
                            SendingContentModel model = new SendingContentModel(u_name, orderListModel.getSending_loc_name(),orderListModel.getSending_floor(),orderListModel.getSending_phone(), orderListModel.getSending_latlng(), orderListModel.getSending_latlng().latitude,orderListModel.getSending_latlng().longitude,str_choosen_street,saveSeIndex);
                            saveSendingHistory(model);
                            orderListModel.setReceivingContentModel_list(receiving_loc_list);
                            ll_floor_and_phone.setVisibility(View.VISIBLE);
                            txt_curr_location_phone_main.setText(phone_num);
                            txt_curr_location_floor_main.setText(floor);
                            txt_se_name_main.setText(u_name);
                            orderListModel.setIs_sending_loc_planted(true);
                            navigateTo(latlng);
                        }
                        isMainPopChange = false;
                        popupWindow.dismiss();
                    }else {
                        Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The popup fills the whole window. Its fourth argument makes it focusable, so its
        // EditTexts can take keyboard input.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // The interceptor only logs. Returning false lets every touch reach the popup's own views
        // as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("pwtouch", "onTouch : ");
                return false;
            }
        });
        // Centres the popup in the window that holds rl_sending_location, shifted by one pixel on
        // each axis.
        popupWindow.showAtLocation(rl_sending_location, Gravity.CENTER, -1, -1);
    }

    private boolean isAddedRell;
    /**
     * Shows the details form right after a location is picked from search, pre-filled with any
     * phone, floor and name passed in and with str_choosen_location. On confirm, layout_status
     * decides whether the entry becomes the order's sending point or a receiving row. The view
     * parameter is not read here.
     */
    private void showInputSendingContent(View view, final LatLng latLng, final String phone_numH, final String floorH,String u_name) {
        // Clears the search box so the old query is gone when the search screen is seen again.
        et_input_sending.setText("");
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_sending_content, null);
        final Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle_sending_content);
        final Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm_sending_content);
        final EditText et_floor = ((EditText) contentView.findViewById(R.id.et_floor_sending_content));
        final EditText et_phone = ((EditText) contentView.findViewById(R.id.et_phone_sending_content));
        final EditText et_u_name = ((EditText) contentView.findViewById(R.id.et_u_name));
        TextView txt_baidu_loc = ((TextView) contentView.findViewById(R.id.txt_baidu_loc));
        TextView txt_title = ((TextView) contentView.findViewById(R.id.txt_dialog_title));
        if (layout_status == 1001){
            txt_title.setText("请填写寄件地址信息");
        }else {
            txt_title.setText("请填写收件地址信息");

        }
        if (!ABCTextUtils.isTextEmpty(phone_numH)) {
            et_phone.setText(phone_numH);
        }
        if (!ABCTextUtils.isTextEmpty(floorH)) {
            et_floor.setText(floorH);
        }
        if (!ABCTextUtils.isTextEmpty(str_choosen_location)) {
            txt_baidu_loc.setText(str_choosen_location);
        }

        if (!ABCTextUtils.isTextEmpty(u_name)) {
            et_u_name.setText(u_name);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {

                    // This writes the floor field rather than a local variable, so floor keeps the
                    // last value confirmed in this form.
                    floor = et_floor.getText().toString().trim();
                    String phone_num = et_phone.getText().toString().trim();
                    String u_name = et_u_name.getText().toString().trim();

                    // The phone is checked first. A bad phone and a missing or emoji-containing
                    // name or floor show the same toast, and the popup stays open.
                    if (CheckPhoneUtil.isMobile(phone_num)) {
                        if (!ABCTextUtils.isTextEmpty(u_name)&&!InputTypeUtils.containsEmoji(u_name)&&!ABCTextUtils.isTextEmpty(floor)&&!InputTypeUtils.containsEmoji(floor)) {
                            if (layout_status == 1001){
                                isSePlanted = true;
                                sending_phone_num = phone_num;
                                popupWindow.dismiss();
                                // Hides the search layout with the exit animation and shows the
                                // main layout again. The order and history updates follow.
                                Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
                                rl_main.setVisibility(View.VISIBLE);
                                rl_sending_location.setAnimation(anim_exit);
                                rl_sending_location.setVisibility(View.GONE);
                                ll_floor_and_phone.setVisibility(View.VISIBLE);
                                txt_curr_location_floor_main.setText(floor);
                                txt_curr_location_phone_main.setText(sending_phone_num);
                                txt_se_name_main.setText(u_name);

                                String s2 = str_choosen_location;
                                LatLng lng = latLng;
                                txt_curr_location_main.setText(str_choosen_location);

                                orderListModel.setU_se_name(u_name);
                                orderListModel.setSending_latlng(latLng);
                                orderListModel.setSending_phone(phone_num);
                                orderListModel.setIs_sending_loc_planted(true);
                                orderListModel.setSending_loc_name(str_choosen_location);
                                orderListModel.setSending_loc_street(str_choosen_street);
                                orderListModel.setSending_floor(floor);
                                int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(MainActivity.this);
                                // latLng must not be null here, because the model reads its
                                // latitude and longitude. The id comes from
                                // SharepreferenceUtil.getSaveSendingIndex.
                                SendingContentModel model = new SendingContentModel(u_name, str_choosen_location, floor,phone_num, orderListModel.getSending_latlng(), orderListModel.getSending_latlng().latitude,orderListModel.getSending_latlng().longitude,str_choosen_street,saveSeIndex);
                                saveSendingHistory(model);
                                isJumpToSending = true;
                                navigateTo(latLng);
                                // Switch the title city when the chosen location lies in another city
                                if (!ABCTextUtils.isTextEmpty(str_curr_city)&&!ABCTextUtils.isTextEmpty(search_city)){
                                    // If either city string is empty, the title is left alone.
                                    // When both are set and differ, the search city replaces the
                                    // current one in the title and disabledCity is cleared.
                                    if (!str_curr_city.equals(search_city)){
                                        str_curr_city = search_city;
                                        txt_title_city.setText(str_curr_city);
                                        disabledCity = false;
                                    }
                                }
                            }else if (layout_status == 1002){
                                ReceivingContentModel model = new ReceivingContentModel();
                                model.setPhone(phone_num);
                                model.setStreet(str_choosen_street);
                                model.setContent(str_choosen_location);
                                // Clearing it straight after copying means the next form does not
                                // show this location again, because the prefill only sets
                                // non-empty text.
                                str_choosen_location = "";
                                model.setFloor(floor);
                                model.setLatLng(latLng);
                                model.setLat(latLng.latitude);
                                model.setLng(latLng.longitude);
                                model.setRe_user_name(u_name);
                                model.setId(SharepreferenceUtil.getSaveReceivingIndex(MainActivity.this));
                                // Replaces the row at index_lv_main only when an edit is in
                                // progress and the list has rows. Otherwise the new entry is
                                // appended to the end.
                                if (is_change_rec_location&&receiving_loc_list!=null&&receiving_loc_list.size()!=0){
                                    receiving_loc_list.set(index_lv_main,model);
                                    index_lv_main = 0;
                                    is_change_rec_location = false;

                                    saveReceivingHistory(model);
                                } else{
                                    // Once a receiving entry exists, the choose-location prompt is
                                    // hidden and isAddedRell is cleared.
                                    ll_choose_loc_main.setVisibility(View.GONE);
                                    isAddedRell = false;
                                    receiving_loc_list.add(model);
                                    Logger.e("SIZE==",String.valueOf(receiving_loc_list.size())+"集合大小");
                                    saveReceivingHistory(model);
                                }
                                // The click listener is registered again on every confirm, and
                                // each registration replaces the previous one. Rows are looked up
                                // by position at click time, so newly added entries are covered.
                                mainAdapter.setList(receiving_loc_list);
                                lv_receiving_location_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                                        if (!FastClickUtils.isFastClick()){
                                            Logger.e("SIZE==OITEMCK",String.valueOf(receiving_loc_list.size())+"集合大小"+"POSITION"+position);
                                            // The popup opens with the row's current values. The
                                            // flags are set right after it opens and before any
                                            // confirm tap, which is when its handler reads them.
                                            showPopMain("请修改收件地址信息",receiving_loc_list.get(position).getContent(),receiving_loc_list.get(position).getFloor(),receiving_loc_list.get(position).getRe_user_name(),receiving_loc_list.get(position).getPhone(),receiving_loc_list.get(position).getLatLng(),receiving_loc_list.get(position).getStreet());
                                            is_change_rec_location = true;
                                            index_lv_main = position;
                                        }
                                    }
                                });

                                Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
                                rl_main.setVisibility(View.VISIBLE);
                                rl_sending_location.setAnimation(anim_exit);
                                rl_sending_location.setVisibility(View.GONE);
                            }
                            // Runs after either branch. The status goes back to 1000, so another
                            // confirm on a form opened in that state runs neither branch and only
                            // closes the popup.
                            popupWindow.dismiss();
                            is_searching_loc = false;
                            layout_status = 1000;
                        }else {
                            Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(MainActivity.this,"请正确地完善各项地址信息",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("pwtouch", "onTouch : ");
                return false;
            }
        });

        popupWindow.showAtLocation(rl_sending_location, Gravity.CENTER, -1, -1);
    }
}
