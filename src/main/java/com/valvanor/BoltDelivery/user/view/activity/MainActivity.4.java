/*
 * Runs the user's main screen by switching among a main panel, one address-entry panel shared by
 * sending and receiving addresses, and a city chooser. It does this by toggling view visibility
 * and recording the active panel in layout_status. The address list lv_location is filled from
 * poi_list, from receiving history read through LitePal, or from Baidu keyword POI searches whose
 * results come back through the listener interfaces the class implements. A picked row either
 * opens address input for that spot or, when isMainPopChange is set, closes the panel and reopens
 * the main pop-up prefilled from receiving_loc_list or orderListModel. The city chooser filters
 * the cities list by pinyin or by name and rebuilds the side bar letters.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.LocationAdapter;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity is itself the listener for map clicks, sensor events, side bar touches and POI and
 * route results; searchPoi registers it as the POI result listener on each new PoiSearch.
 */
public class MainActivity extends AppCompatActivity implements UserMainContact.IUserMainView, BaiduMap.OnMapClickListener
        ,SensorEventListener, OnQuickSideBarTouchListener, OnGetPoiSearchResultListener
        , OnGetRoutePlanResultListener{

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.lv_location)
    ListView lv_location;
    //需要刷新的判断
    boolean isMainPopChange;
    //主页面输入收件地址的矩形控件
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.et_input_your_sending_location)
    EditText et_input_sending;
    /**
     * Within pop-up edit mode, true means the receiving entry at index_lv_main is being edited,
     * and false means the sending address held in orderListModel.
     */
    private boolean is_change_rec_location;
    @Bind(R.id.txt_city_sending_location)
    TextView txt_city_senindg_location;
    //发件地址页面 切换历史记录和查找城市 的radiobutton
    @Bind(R.id.rg_history_switch)
    RadioGroup rg_history_switch;
    @Bind(R.id.rb_curr_se)
    RadioButton rb_curr_se;
    /**
     * Gates inputCity: until this is true, touching the city field only shows a toast and the
     * touch is consumed.
     */
    private boolean isCitySaved;
    //接收到的百度地图的poi信息（当前listview中显示的数据）,,history:数据库中存储的历史记录数据
    //search_poi_list:根据关键字进行poi搜索之后返回的数据
    private List<LocationContentModel> poi_list;
    /**
     * Rebuilt in place by checkReHistoryLocation, so it must already exist before that method
     * first runs, because the method begins by calling clear on it.
     */
    private List<LocationContentModel> re_history_poi_list;
    //在百度地图中搜索出来的指定地点
    private List<LocationContentModel> search_poi_list;
    //记录当前页面显示的内容 1000 main,1001 sending,1002 receiving,1003 city choose
    private int layout_status;
    //切换城市的layout标记
    private boolean is_to_sendding;
    /**
     * This flag and is_to_sendding record which address panel opened the city chooser. switchCity
     * sets them, etSendingCity consumes them and cityChooseBack clears them.
     */
    private boolean is_to_receiving;
    @Bind(R.id.txt_input_sending_in_city)
    TextView txt_input_sending_in_city;
    //触摸地图坐标中心点移动后的百度地图的查询类
    private PoiSearch mPoiSearch;
    //是否正在显示关键字搜索的结果
    private boolean is_searching_loc;
    //发件人地址在listview中选择的信息
    private String str_choosen_location;
    /**
     * Set together with str_choosen_location from the tapped row and passed on when the pop-up is
     * reopened.
     */
    private String str_choosen_street;
    //get city datas from arrarlist<City> and save as city_name_list
    private List<String> city_name_list;
    /**
     * Full city list that inputCity filters; the side bar letters and city_name_list are rebuilt
     * from the filtered subset.
     */
    private ArrayList<City> cities;
    private String s;
    private boolean isSearchCity;
    /**
     * City picked in the chooser, preferred by searchPoi over str_curr_city; dismiss resets it to
     * an empty string so later searches fall back to the located city.
     */
    private String search_city;
    private ArrayAdapter<String> arrayAdapter;
    //侧边导航
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    /**
     * Maps a first-letter abbreviation to the list index of the first city carrying it, so a side
     * bar letter can jump to that row.
     */
    HashMap<String, Integer> letters;
    @Bind(R.id.current_city_tv)
    TextView current_city_tv;
    //发件人地址主页面
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;
    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;
    //当前定位城市
    private String str_curr_city;
    private Intent intent;
    @Bind(R.id.et_input_city)
    EditText et_input_city;
    private CityListWithHeadersAdapter adapter;
    /**
     * Receiving entries shown on the main pop-up; index_lv_main picks the one being edited.
     */
    private List<ReceivingContentModel> receiving_loc_list;
    private int index_lv_main;
    /**
     * Supplies the stored sending address fields when returning to the sending pop-up.
     */
    private OrderListModel orderListModel;

    /**
     * In pop-up edit mode the panel closes and the pop-up reopens with the picked content, street
     * and latLng. Otherwise the input area is filled with the phone, floor and name stored on row
     * position of poi_list_in, the same list the tapped adapter shows.
     */
    private void SeLayoutToPopMain(LatLng latLng, List<LocationContentModel> poi_list_in, int position) {
        if (isMainPopChange) {
            if (is_change_rec_location) {
                dismissSeLocationLayout(str_choosen_location, latLng, str_choosen_street);
            } else {
                //return to sending loc
                dismissSeLocationLayout(str_choosen_location, latLng, str_choosen_street);
            }
        } else {
            showInputSendingContent(rl_sending_location, latLng, poi_list_in.get(position).getPhone(),
                    poi_list_in.get(position).getFloor(), poi_list_in.get(position).getU_name());
        }
    }

    //下单
    @OnClick(R.id.txt_accept_deliver)
    public void recLocationMain(View view) {
        // A tap that FastClickUtils.isFastClick flags is ignored, so a quick double tap cannot
        // switch panels twice.
        if (!FastClickUtils.isFastClick()) {
            showReLoayout();
        }
    }

    //显示填写收件地址的布局
    private void showReLoayout() {
        //标记当前页面状态
        layout_status = 1002;
        //接收显示动画
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        // setAnimation only attaches the enter animation; it plays when the view turns visible
        // below.
        rl_sending_location.setAnimation(anim_in);
        //主页面消失
        rl_main.setVisibility(View.GONE);
        rl_sending_location.setVisibility(View.VISIBLE);
        // The same EditText serves sending and receiving, so the hint and layout_status are the
        // only signs of the current mode.
        et_input_sending.setHint("您的收件地址");
        //显示当前定位城市
        txt_city_senindg_location.setText(str_curr_city);
        //init interface
        rg_history_switch.check(R.id.rb_curr_se);
        // Each opening resets the list to poi_list and checks the first radio button to match.
        checkReCurrLocation(poi_list);
    }

    //check history location for receiving
    private void checkReHistoryLocation() {
        // Cleared first so that repeated visits do not append the same records again.
        re_history_poi_list.clear();
        List<ReceivingContentModel> listR = DataSupport.findAll(ReceivingContentModel.class);
        if (listR != null && listR.size() > 0) {
            //最新的记录倒叙显示
            for (int i = listR.size() - 1; i >= 0; i--) {
                LocationContentModel model = new LocationContentModel();
                model.setStreet(listR.get(i).getStreet());
                // A record is kept only if content, floor, phone and receiver name are all
                // non-empty and both coordinates are above zero. The first missing field is logged
                // and the record is skipped, so a row with latitude 0.0 never appears.
                if (ABCTextUtils.isTextEmpty(listR.get(i).getContent())) {
                    Logger.e("HISTORY_ERROR", "getContent==NULL");
                } else {
                    model.setContent(listR.get(i).getContent());
                    if (ABCTextUtils.isTextEmpty(listR.get(i).getFloor())) {
                        Logger.e("HISTORY_ERROR", "getFloor==NULL");
                    } else {
                        model.setFloor(listR.get(i).getFloor());
                        if (ABCTextUtils.isTextEmpty(listR.get(i).getPhone())) {
                            Logger.e("HISTORY_ERROR", "getPhone==NULL");
                        } else {
                            model.setPhone(listR.get(i).getPhone());
                            if (ABCTextUtils.isTextEmpty(listR.get(i).getRe_user_name())) {
                                Logger.e("HISTORY_ERROR", "getRe_user_name==NULL");
                            } else {
                                model.setU_name(listR.get(i).getRe_user_name());
                                if (!(listR.get(i).getLat() <= 0.0) && !(listR.get(i).getLng() <= 0.0)) {
                                    model.setLatLng(new LatLng(listR.get(i).getLat(),
                                            listR.get(i).getLng()));
                                    //标记为历史记录数据
                                    model.setHistory("history");
                                    re_history_poi_list.add(model);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The filtered history becomes the adapter data, and the click listener closes over this
        // same list.
        checkReCurrLocation(re_history_poi_list);
    }

    /**
     * Installs a new adapter and a new click listener together, so the list the listener reads
     * always matches the rows on screen.
     */
    private void checkReCurrLocation(final List<LocationContentModel> re_poi_list) {
        lv_location.setAdapter(new LocationAdapter(this, re_poi_list));
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastClickUtils.isFastClick()) {
                    // While is_searching_loc is set, the rows are keyword results, so the lookup
                    // uses search_poi_list instead of re_poi_list; the flag is cleared once a row
                    // is picked.
                    if (is_searching_loc) {
                        //从关键字搜索结果中选择
                        str_choosen_location = search_poi_list.get(position).getContent();
                        str_choosen_street = search_poi_list.get(position).getStreet();
                        LatLng latLng = search_poi_list.get(position).getLatLng();
                        is_searching_loc = false;
                        SeLayoutToPopMain(latLng, search_poi_list, position);
                    } else {
                        // A null list means no location data arrived, so the tap only shows a
                        // toast.
                        if (re_poi_list != null) {
                            str_choosen_location = re_poi_list.get(position).getContent();
                            str_choosen_street = re_poi_list.get(position).getStreet();
                            LatLng latLng = re_poi_list.get(position).getLatLng();
                            SeLayoutToPopMain(latLng, re_poi_list, position);
                        } else {
                            Toast.makeText(MainActivity.this, "百度地图定位当前位置信息失败,请检查网络或定位功能", Toast
                                    .LENGTH_SHORT).show();
                        }
                        // Clearing the field fires any watcher added by initInputSendingLocation,
                        // which on empty text restores the radio group and the poi_list rows.
                        et_input_sending.setText("");
                    }
                }
            }
        });
    }

    //点击跳转userinfoactivity
    @OnClick(R.id.imgbtn_user_center)
    public void intoUserInfoActivity(View view) {
        if (!FastClickUtils.isFastClick()) {
            // Drawers are closed before leaving so the drawer is not still open when the user
            // returns.
            drawer_layout.closeDrawers();
            Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
            startActivity(intent);
        }
    }

    //切换城市布局
    @OnClick(R.id.ll_switch)
    public void switchCity(View view) {
        if (!FastClickUtils.isFastClick()) {
            //显示切出城市布局
            rl_sending_location.setVisibility(View.GONE);
            ll_city_layout.setVisibility(View.VISIBLE);
            //初始化城市选择布局的显示内容
            if (layout_status == 1001) {//从寄件地址页进入
                is_to_sendding = true;
                txt_input_sending_in_city.setVisibility(View.VISIBLE);
                // The trimmed typed address is carried into the chooser's label; with no input,
                // the label shows a generic prompt for that mode.
                if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString().trim())) {
                    //输入的地址不为空
                    txt_input_sending_in_city.setText(et_input_sending.getText().toString().trim());
                } else {
                    txt_input_sending_in_city.setText("您的寄件地址");
                }
            } else if (layout_status == 1002) {//从收件地址页进入
                is_to_receiving = true;
                txt_input_sending_in_city.setVisibility(View.VISIBLE);
                if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString().trim())) {
                    txt_input_sending_in_city.setText(et_input_sending.getText().toString().trim());
                } else {
                    txt_input_sending_in_city.setText("您的收件地址");
                }
            } else {
                // Opened from the main panel, there is no address to carry, so the label is hidden
                // but keeps its space.
                txt_input_sending_in_city.setVisibility(View.INVISIBLE);
            }
            current_city_tv.setText(str_curr_city);
            layout_status = 1003;
        }
    }

    /*
    发件地址页面的输入控制
     */
    @OnTouch(R.id.et_input_your_sending_location)
    public boolean inputSending(View view) {
        et_input_sending.requestFocus();
        if (et_input_sending.getText().toString().trim() != null) {
            initInputSendingLocation();
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false;
    }

    /*
     *地址搜索框的编辑输入事件
     */
    public void initInputSendingLocation() {
        // Each edit either starts a keyword search for the whole text or, when the text is empty,
        // leaves search mode and shows the poi_list rows again.
        et_input_sending.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the history switch and sets is_searching_loc, so list taps
                // read search_poi_list.
                if (!ABCTextUtils.isTextEmpty(s.toString())) {
                    is_searching_loc = true;
                    rg_history_switch.setVisibility(View.GONE);
                    searchPoi();
                } else {
                    rg_history_switch.check(R.id.rb_curr_se);
                    rg_history_switch.setVisibility(View.VISIBLE);
                    checkSeCurLocation(poi_list);
                    is_searching_loc = false;
                }
            }

        });
    }

    /**
     * A new PoiSearch is created on every call with this activity as listener; results arrive
     * later through the OnGetPoiSearchResultListener callbacks, not as a return value.
     */
    private void searchPoi() {
        //寻找关键字
        mPoiSearch = PoiSearch.newInstance();//创建PoiSearch实例
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        String city;
        // The city comes from search_city when one was chosen, otherwise from the located
        // str_curr_city.
        if (!ABCTextUtils.isTextEmpty(search_city)) {
            city = search_city;
        } else {
            city = str_curr_city;
        }
        String key;
        // Emptiness is tested on the raw text but the keyword is trimmed. Empty input falls back
        // to a fixed default keyword, so a search is still sent, as when etSendingCity calls this
        // with a cleared field.
        if (!ABCTextUtils.isTextEmpty(et_input_sending.getText().toString())) {
            key = et_input_sending.getText().toString().trim();
        } else {
            key = "市政府";
        }
        //查询条件为 搜索关键字，城市
        PoiCitySearchOption poiCity = new PoiCitySearchOption();
        poiCity.keyword(key).city(city);
        mPoiSearch.searchInCity(poiCity);//发起检索请求
    }

    /**
     * Back from the address panel: no row was picked, so the pop-up is restored entirely from
     * stored values.
     */
    @OnClick(R.id.txt_back_main_sending)
    public void backToMain(View view) {
        if (!FastClickUtils.isFastClick()) {
            dismissSeLocationLayout();
        }

    }

    /**
     * Used after a list pick. The picked content, street and latLng replace the stored ones, while
     * floor, name and phone still come from the receiving entry or from orderListModel.
     */
    private void dismissSeLocationLayout(String content, LatLng latLng, String street) {
        if (isMainPopChange) {
            int position;
            if (is_change_rec_location) {
                //返回收件地址信息的修改
                position = index_lv_main;
                // dismiss runs first, so the panel is hidden and layout_status is back to 1000
                // before the pop-up appears.
                dismiss();
                showPopMain("请修改收件地址信息", content,
                        receiving_loc_list.get(position).getFloor(),
                        receiving_loc_list.get(position).getRe_user_name(),
                        receiving_loc_list.get(position).getPhone(),
                        latLng, street);
            } else {
                //return to sending loc
                dismiss();
                showPopMain("请填写寄件地址信息", content,
                        orderListModel.getSending_floor(),
                        orderListModel.getU_se_name(),
                        orderListModel.getSending_phone(),
                        latLng, street);
            }
        } else {
            //刷新主页面UI
            dismiss();
        }
    }

    /**
     * Used on back. Every field, including content and coordinates, is taken unchanged from the
     * receiving entry at index_lv_main or from orderListModel.
     */
    private void dismissSeLocationLayout() {
        if (isMainPopChange) {
            int position;
            if (is_change_rec_location) {
                //返回收件地址信息的修改
                position = index_lv_main;
                dismiss();
                showPopMain("请修改收件地址信息", receiving_loc_list.get(position).getContent(),
                        receiving_loc_list.get(position).getFloor(),
                        receiving_loc_list.get(position).getRe_user_name(),
                        receiving_loc_list.get(position).getPhone(),
                        receiving_loc_list.get(position).getLatLng()
                        , receiving_loc_list.get(position).getStreet());
            } else {
                //return to sending loc
                dismiss();
                showPopMain("请填写寄件地址信息", orderListModel.getSending_loc_name()
                        , orderListModel.getSending_floor(), orderListModel.getU_se_name(),
                        orderListModel.getSending_phone(),
                        orderListModel.getSending_latlng(), orderListModel.getSending_loc_street());
            }
        } else {
            //刷新主页面UI
            dismiss();
        }
    }

    /**
     * Common exit from the address panel: it resets search_city, clears the input, sets
     * layout_status to 1000 and hides the soft keyboard.
     */
    private void dismiss() {
        search_city = "";
        // rl_sending_location隐藏，rl_main显示
        Animation anim_exit = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
        rl_main.setVisibility(View.VISIBLE);
        rl_sending_location.setAnimation(anim_exit);
        rl_sending_location.setVisibility(View.GONE);
        // Clearing the text fires the attached watcher, if any, so the list is back on poi_list
        // the next time the panel opens.
        et_input_sending.setText("");
        layout_status = 1000;
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
        // Asks the input method to hide only when it reports itself active.
        if (imm.isActive()) {
            //隐藏软键盘，开始
            imm.hideSoftInputFromWindow(rl_main.getWindowToken(), 0);
            //隐藏软键盘结束
        }
    }

    /**
     * Returning true while the city list is not yet saved consumes the touch, so the field never
     * gains focus; otherwise false lets the EditText handle it.
     */
    @OnTouch(R.id.et_input_city)
    public boolean inputCity(View view) {
        boolean result = false;
        if (!isCitySaved) {
            Toast.makeText(MainActivity.this, "请等待城市列表加载完毕", Toast.LENGTH_SHORT).show();
            result = true;
        } else {
            et_input_city.requestFocus();
            et_input_city.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String input = s.toString();
                    if (ABCTextUtils.isTextEmpty(input)) {
                        // Empty input drops the filter by reloading the full city list through
                        // initCityPicker.
                        initCityPicker();
                        Logger.e("重新加载所有城市", "输入空，加载所有城市");
                    } else {
                        isSearchCity = true;
                        ArrayList<City> searchCities = new ArrayList<>();
                        //如果搜索城市 则按照多个条件的顺序对searchCities添加数据
                        //1.拼音搜索
                        for (int i = 0; i < cities.size(); i++) {
                            // Each city is added at most once. A pinyin match against the
                            // lowercased input wins; otherwise the name is checked against the
                            // input as typed. Input "Bei" is tested as "bei" against pinyin.
                            if (cities.get(i).getC_phonetic().contains(input.toLowerCase())) {
                                searchCities.add(cities.get(i));
                                Logger.e("CITYENGLISH", "多字符英文" + cities.get(i).getC_name());
                            } else {
                                //2.城市中文名搜索
                                if (cities.get(i).getC_name().contains(input)) {
                                    searchCities.add(cities.get(i));
                                    Logger.e("CITYENGLISH", "多字符汉字" + cities.get(i).getC_name());
                                }
                            }
                        }
                        ArrayList<String> customLetters = new ArrayList<>();
                        // position counts every city in searchCities, so letters maps each letter
                        // to the index of its first city. Abbreviations A, A, B give A→0, B→2 and
                        // side bar letters [A, B], kept in list order, not sorted.
                        int position = 0;
                        letters.clear();
                        city_name_list = new ArrayList<>();
                        if (searchCities != null) {
                            for (int i = 0; i < searchCities.size(); i++) {
                                if (searchCities.get(i).getC_name() != null) {
                                    String city_name = searchCities.get(i).getC_name();
                                    city_name_list.add(city_name);
                                }
                            }
                            for (City city : searchCities) {
                                String letter = city.getC_first_abbreviate();
                                if (!letters.containsKey(letter)) {
                                    letters.put(letter, position);
                                    //首字母去重
                                    customLetters.add(letter);
                                }
                                position++;
                            }
                        }
                        quickSideBarView.setLetters(customLetters);
                        // The adapter receives searchCities in the same order the letters indices
                        // were counted in, so side bar jumps land on matching rows.
                        adapter.clear();
                        adapter.addAll(searchCities);
                        adapter.notifyDataSetChanged();
                        arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R
                                .layout.simple_list_item_1, city_name_list);

                    }
                }
            });
        }
        return result;
    }

    //------------------------切换城市的收件地址输入-------------------------
    //城市布局中输入收件、寄件地址
    @OnClick(R.id.txt_input_sending_in_city)
    public void etSendingCity(View view) {
        // Returns from the chooser to the panel that opened it, restoring layout_status and the
        // hint, then runs searchPoi so the list reflects the city now in search_city. Receiving is
        // checked before sending; with neither flag set, only the label is cleared and hidden.
        if (!FastClickUtils.isFastClick()) {
            txt_input_sending_in_city.setText("");
            txt_input_sending_in_city.setVisibility(View.GONE);
            if (is_to_receiving) {
                //切换城市-》显示收件地址UI
                ll_city_layout.setVisibility(View.GONE);
                et_input_sending.setVisibility(View.VISIBLE);
                layout_status = 1002;
                et_input_sending.setHint("您的收件地址");
                rl_sending_location.setVisibility(View.VISIBLE);
                is_to_receiving = false;
                searchPoi();
            } else {
                if (is_to_sendding) {
                    //切换城市-》显示寄件地址UI
                    ll_city_layout.setVisibility(View.GONE);
                    et_input_sending.setVisibility(View.VISIBLE);
                    layout_status = 1001;
                    et_input_sending.setHint("您的寄件地址");
                    rl_sending_location.setVisibility(View.VISIBLE);
                    is_to_sendding = false;
                    searchPoi();
                }
            }
        }
    }

    /**
     * Back from the chooser always goes to the main panel, even if an address panel opened it, so
     * both origin flags are cleared so that etSendingCity cannot later reopen that panel.
     */
    @OnClick(R.id.txt_back_main_city)
    public void cityChooseBack(View view) {
        if (!FastClickUtils.isFastClick()) {
            Animation anim_back = AnimationUtils.loadAnimation(MainActivity.this, R.anim.dialog_exit);
            ll_city_layout.setAnimation(anim_back);
            ll_city_layout.setVisibility(View.GONE);
            //回到主页
            rl_main.setVisibility(View.VISIBLE);
            txt_input_sending_in_city.setVisibility(View.INVISIBLE);
            layout_status = 1000;
            //返回键返回到收件布局的特殊处理
            if (is_to_receiving) {
                is_to_receiving = false;
            }
            if (is_to_sendding) {
                is_to_sendding = false;
            }
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
            if (imm.isActive()) {
                //隐藏软键盘，开始
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //隐藏软键盘结束
            }
        }
    }
}
