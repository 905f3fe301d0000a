/*
 * Lets a user pick a city from a lettered list, search places with Baidu POI search, and plan
 * biking or driving routes whose totals are written into orderListModel. It also keeps up to five
 * recent sending and receiving addresses in LitePal tables. The city list is built either from a
 * cache file read on an IO thread or from the in-memory cities field, and the letters map lets the
 * quick side bar jump to each letter's group. Biking results arrive one leg at a time and are
 * added up across repeated bikingRouteSearch calls, with bikingCount counting the legs. A driving
 * result instead replaces the totals, draws its route and markers, shows the price and closes the
 * loading dialog.
 */
package com.valvanor.BoltDelivery.user.view.activity;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.CityListWithHeadersAdapter;
import com.valvanor.BoltDelivery.user.adapter.DividerDecoration;
import com.valvanor.BoltDelivery.user.adapter.LocationAdapter;
import com.valvanor.BoltDelivery.user.adapter.overlay.BikingRouteOverlay;
import com.valvanor.BoltDelivery.user.adapter.overlay.DrivingRouteOverlay;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.SendingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener,
        OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {

    /**
     * In-memory city list; when it is null and isCitySaved is true, initCityPicker reads the list
     * from the cache file instead.
     */
    private ArrayList<City> cities;
    /**
     * Cleared and refilled on every initCityPicker call, and also supplies the header ids for the
     * sticky header decoration.
     */
    private CityListWithHeadersAdapter adapter;

    /**
     * Shared by both route callbacks: biking results add to its distance and time, driving results
     * overwrite them, and addOverLay reads its sending point and receiving list.
     */
    private OrderListModel orderListModel;
    private ArrayAdapter<String> arrayAdapter;
    private LoadingDialog loadingDialog;
    private DrivingRouteOverlay drivingOverlay;

    /**
     * City names taken from the list that is currently shown, rebuilt on each initCityPicker call
     * and used for arrayAdapter.
     */
    private List<String> city_name_list;
    private BikingRouteOverlay bikingRouteOverlay;


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;

    @Bind(R.id.lv_location)
    ListView lv_location;

    /**
     * Set to true once any biking leg comes back without a usable route.
     */
    private boolean isBikingRouteDisable;
    /**
     * Distance added to the order total in place of a biking leg that failed.
     */
    private float strLineDistance;
    /**
     * Counts biking legs already handled, whether they failed or succeeded; zero marks the first
     * leg, whose success resets the totals.
     */
    private int bikingCount = 0;
    boolean isLoading;


    /**
     * Passed to navigateTo at the end of initCityPicker.
     */
    private BDLocation currLocation;


    /**
     * Replaced by a new list on each successful non-city POI result and shown in lv_location.
     */
    private List<LocationContentModel> search_poi_list;

    private String search_city;
    /**
     * 地址选择中的状态
     */
    private int layout_status;
    /**
     * 地址中的是否在搜索状态
     */
    private boolean is_searching_loc;

    /**
     * When it equals POI_CITY_GO, the next POI result moves the map instead of filling the list;
     * it is set back to 0 once that result is used.
     */
    private int POI_SEARCH_PARAM;
    private int POI_CITY_GO;
    private BaiduMap mBaiduMap;
    /**
     * Maps each first-abbreviation letter to the list index of the first city carrying it;
     * onLetterChanged reads it to scroll.
     */
    HashMap<String, Integer> letters;
    private String s;


    //save Sending History
    private void saveSendingHistory(SendingContentModel model) {
        // Keeps at most five sending entries, newest saved last. A matching content is deleted and
        // saved again, which moves it to the end. When five are stored and there is no match, the
        // entry returned first is removed before saving. Example: stored A,B,C,D,E; saving C gives
        // A,B,D,E,C, and saving F gives B,C,D,E,F. Every branch raises the stored sending index by
        // one.
        int saveSeIndex = SharepreferenceUtil.getSaveSendingIndex(this);
        Logger.e("se_index", "seIndex==" + saveSeIndex);
        boolean equal = false;
        int del_id = -1;

        // A null result from findAll is treated as an empty history, so the model is saved
        // straight away.
        List<SendingContentModel> listS = DataSupport.findAll(SendingContentModel.class);
            if (listS != null) {
                // Only a count of exactly five triggers dropping the first entry; any other count
                // goes to the branch below, which never trims.
                if (listS.size() == 5) {
                    for (int i = 0; i < listS.size(); i++) {
                        if (model.getContent().equals(listS.get(i).getContent())) {
                            equal = true;
                            del_id = listS.get(i).getId();
                            break;
                        }
                    }
                    if (!equal) {
                        DataSupport.delete(SendingContentModel.class, listS.get(0).getId());
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
                    } else {
                        DataSupport.delete(SendingContentModel.class, del_id);
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("svS", "same_SE_history");
                    }
                } else {
                    // Below five entries nothing is trimmed: a duplicate is replaced by the new
                    // save, otherwise the model is simply appended.
                    for (int i = 0; i < listS.size(); i++) {
                        if (model.getContent().equals(listS.get(i).getContent())) {
                            equal = true;
                            del_id = listS.get(i).getId();
                            break;
                        }
                    }
                    if (!equal) {
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
                    } else {
                        Logger.e("svS", "same_SE_history");
                        DataSupport.delete(SendingContentModel.class, del_id);
                        model.save();
                        SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                        Logger.e("svS", "same_SE_history");
                    }
                }
            } else {
                model.save();
                SharepreferenceUtil.saveSendingIndex(this, saveSeIndex + 1);
                Logger.e("se_save", "seSAVE Succeess//=" + saveSeIndex);
            }

    }

    //save Receiving History
    private void saveReceivingHistory(ReceivingContentModel model) {
        // Same policy as saveSendingHistory, applied to the receiving table with its own index in
        // preferences: at most five entries, a duplicate moves to the newest position, and the
        // entry returned first is dropped when the table is full.
        int saveReIndex = SharepreferenceUtil.getSaveReceivingIndex(this);
        List<ReceivingContentModel> listR = DataSupport.findAll(ReceivingContentModel.class);
        boolean equal = false;
        int del_id = -1;
        if (listR != null) {
            if (listR.size() == 5) {
                for (int i = 0; i < listR.size(); i++) {
                    if (model.getContent().equals(listR.get(i).getContent())) {
                        equal = true;
                        del_id = listR.get(i).getId();
                        break;
                    }
                }
                // These two branches only log whether a duplicate was found; the real handling is
                // in the branch below.
                if (equal) {
                    Logger.e("SSequal", "D_ID==" + del_id);
                } else {
                    Logger.e("SSnot_equal", "D_ID==" + del_id);

                }
                if (!equal) {
                    DataSupport.delete(ReceivingContentModel.class, listR.get(0).getId());
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                } else {
                    Logger.e("2333", "11111111111111111");
                    // The old copy is deleted before the new save, so the content appears only
                    // once in the history.
                    DataSupport.delete(ReceivingContentModel.class, del_id);
                    Logger.e("2333", "2222222222222222222222");
                    model.save();
                    Logger.e("2333", "333333333333333333333333");

                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                    Logger.e("svR", "same_re_history");
                }
            } else {
                for (int i = 0; i < listR.size(); i++) {
                    if (model.getContent().equals(listR.get(i).getContent())) {
                        equal = true;
                        del_id = listR.get(i).getId();
                        break;
                    }
                }
                if (!equal) {
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                } else {
                    DataSupport.delete(ReceivingContentModel.class, del_id);
                    model.save();
                    SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
                    Logger.e("svR", "same_re_history");
                }
            }
        } else {
            model.save();
            SharepreferenceUtil.saveReceivingIndex(this, saveReIndex + 1);
        }
    }

    /**
     * Fills the lettered city list and the side bar, then centres the map on currLocation and
     * stores city status 1. adapter and letters must already exist, because both are cleared here
     * without a null check.
     */
    private void initCityPicker() {
        //初始化
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Clearing first keeps a repeated call from adding the same cities twice.
        adapter.clear();


        // The cache file is read only when a list was saved earlier and none is held in memory;
        // otherwise the cities field is shown as it is.
        if (isCitySaved&&cities==null) {

            final Type listType = new TypeToken<ArrayList<City>>() {
            }.getType();
            final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
            final Gson gson = new Gson();

            // The cached JSON string is read on an IO thread and parsed on the main thread, so the
            // RecyclerView and side bar are only touched from the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ArrayList<City> list = gson.fromJson(s, listType);
                            ArrayList<City> cities1 = gson.fromJson(s, listType);
                            ArrayList<String> customLetters = new ArrayList<>();
                            int position = 0;
                            city_name_list = new ArrayList<>();
                            if (cities1 != null) {
                                for (int i = 0; i < cities1.size(); i++) {
                                    if (cities1.get(i).getC_name() != null) {
                                        String city_name = cities1.get(i).getC_name();
                                        if (city_name_list != null && city_name_list.size() > 0) {
                                            city_name_list.clear();
                                        }
                                        city_name_list.add(city_name);
                                    }
                                }

                                // Example: abbreviations A,A,B,C,C give letters {A:0, B:2, C:3}
                                // and side bar letters A,B,C. A letter that shows up again later
                                // keeps its first index, so the cities must be grouped by letter
                                // for jumps to land correctly.
                                letters.clear();
                                for (City city : cities1) {
                                    String letter = city.getC_first_abbreviate();
                                    if (!letters.containsKey(letter)) {
                                        letters.put(letter, position);
                                        customLetters.add(letter);
                                    }
                                    position++;
                                }
                            }
                            quickSideBarView.setLetters(customLetters);
                            adapter.addAll(cities1);
                            recyclerView.setAdapter(adapter);

                            // Both decorations are attached only after the async list arrives.
                            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                            recyclerView.addItemDecoration(headersDecor);
                            DividerDecoration divider = new DividerDecoration(MainActivity.this);
                            recyclerView.addItemDecoration(divider);
                            Logger.e("重新", "重新获取城市");
                        }
                    });

        } else {
            // In-memory path: the same name and letter building as the cache path, run
            // synchronously on the cities field.
            ArrayList<String> customLetters = new ArrayList<>();
            int position = 0;
            city_name_list = new ArrayList<>();
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getC_name() != null) {
                        String city_name = cities.get(i).getC_name();
                        city_name_list.add(city_name);
                    }
                }


                letters.clear();
                for (City city : cities) {
                    String letter = city.getC_first_abbreviate();
                    if (!letters.containsKey(letter)) {
                        letters.put(letter, position);
                        customLetters.add(letter);
                    }
                    position++;
                }
            }
            quickSideBarView.setLetters(customLetters);
            adapter.addAll(cities);
            recyclerView.setAdapter(adapter);
            // Built over city_name_list, so it shows the names gathered just above.
            arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, city_name_list);

            // addItemDecoration stacks decorations, so the isCityLayout flag makes sure the sticky
            // header is added only once across calls on this path.
            if (!isCityLayout) {
                StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                recyclerView.addItemDecoration(headersDecor);
                isCityLayout = true;
            }
            Logger.e("ttte", "已有城市列表");
        }
        // Runs right away; on the cache path this is before the async list has been delivered.
        navigateTo(currLocation);
        SharepreferenceUtil.saveCityStatus(1);
    }


    private boolean isCityLayout;
    private boolean isCitySaved;


    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip always shows the touched letter, whether or not any city carries it.
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letters.containsKey(letter)) {
            // A letter with no city does nothing here; otherwise the list jumps to the first city
            // of that letter.
            recyclerView.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        //可以自己加动画效果渐显渐隐
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        //获取POI检索结果
        //获取位置检索结果
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // City-jump mode uses only the first POI; its location is checked for null, but the
            // POI list itself is not.
            if (POI_SEARCH_PARAM == POI_CITY_GO) {
                if (poiResult.getAllPoi().get(0).location != null) {
                    LatLng ll = new LatLng(poiResult.getAllPoi().get(0).location.latitude,
                            poiResult.getAllPoi().get(0).location.longitude);
                    navigateTo(ll);
                    // Resetting the mode here makes later results fill the location list instead
                    // of moving the map again.
                    POI_SEARCH_PARAM = 0;
                    // Called only for role 10 with a positive user id, and only after a successful
                    // city jump.
                    if (SharepreferenceUtil.getRole() == 10&& LoginSharePrenceUtil.getUserId()>0) {
                        initUserJPushTag();
                    }
                }
                return;
            } else {
                // Each POI becomes a LocationContentModel with name as content, address as street,
                // and history marked "now" so it differs from saved history rows.
                search_poi_list = new ArrayList<>();
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() != 0) {
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        String building = poiResult.getAllPoi().get(i).name;
                        String street = poiResult.getAllPoi().get(i).address;
                        LatLng ll = poiResult.getAllPoi().get(i).location;
                        LocationContentModel model = new LocationContentModel();
                        model.setContent(building);
                        model.setStreet(street);
                        model.setHistory("now");
                        model.setLatLng(ll);
                        search_poi_list.add(model);
                    }

                }

            }

        }
        // Also reached for error codes other than NO_ERROR and RESULT_NOT_FOUND; in that case the
        // previous search_poi_list is shown again.
        is_searching_loc = true;
        lv_location.setAdapter(new LocationAdapter(this, search_poi_list));
        // The search city is cleared only while layout_status is 1000, so a search in that state
        // does not carry the city into the next one.
        if (!ABCTextUtils.isTextEmpty(search_city) && layout_status == 1000) {
            search_city = "";
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        //获取Place详情页检索结果
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // A failed leg is not fatal: its straight-line distance is added instead, the leg is
        // counted, and the chain moves on to the next search.
        if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            isBikingRouteDisable = true;
            orderListModel.setDistance(orderListModel.getDistance() + strLineDistance);
            bikingCount++;
            bikingRouteSearch();
        } else {
            List<BikingRouteLine> lines = bikingRouteResult.getRouteLines();
            Logger.e("骑行线路数", "line==" + lines.size());
            // Only the first returned route line is drawn and counted.
            bikingRouteOverlay.setData(lines.get(0));
            bikingRouteOverlay.addToMap();
            if (bikingCount < 1) {
                bikingRouteOverlay.getStartMarker();
            }

            // Duration in seconds becomes whole minutes and distance in meters becomes kilometers;
            // for example 150 s and 2350 m give 2 minutes and 2.35 km.
            int minu = bikingRouteResult.getRouteLines().get(0).getDuration() / 60;
            float distance = bikingRouteResult.getRouteLines().get(0).getDistance() / 1000.0f;
            Logger.e("LOG_DISTANCE骑行", "DISTANCE===" + distance);
            // The first leg, when it succeeds, clears totals left from earlier searches before its
            // own values are added.
            if (bikingCount == 0) {
                orderListModel.setDistance(0.0f);
                orderListModel.setTime_to_arrive(0);
            }
            orderListModel.setDistance(orderListModel.getDistance() + distance);
            String dis = "" + (orderListModel.getDistance() + distance);
            Logger.e("BIKING_DIS", "DIS===" + dis);
            // Both branches give the same sum; for example legs of 2 and 5 minutes leave a total
            // of 7.
            if (orderListModel.getTime_to_arrive() == 0) {
                orderListModel.setTime_to_arrive(minu);
            } else {
                orderListModel.setTime_to_arrive(orderListModel.getTime_to_arrive() + minu);
            }
            // The counter must rise before the next search so that later legs add to the totals
            // rather than reset them.
            bikingCount++;
            bikingRouteSearch();

        }

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // On failure only a toast is shown; the map, the totals and the loading dialog are left
        // untouched.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MainActivity.this, "抱歉，未找到尊贵配送线路信息", Toast.LENGTH_SHORT).show();
        } else {
            Logger.e("驾车线路条数：", "****************" + drivingRouteResult.getRouteLines().size());
            List<DrivingRouteLine> drouteLines = drivingRouteResult.getRouteLines();

            // Clearing the map also removes the markers from earlier calls, and addOverLay then
            // draws them again on top of the new route.
            mBaiduMap.clear();
            drivingOverlay.removeFromMap();
            drivingOverlay.setData(drouteLines.get(0));
            drivingOverlay.addToMap();
            drivingOverlay.zoomToSpan();


            addOverLay();


            // Same conversion as in the biking callback, but the values replace the totals instead
            // of adding to them, because one driving route covers the whole order.
            int minu = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;
            float distance = drivingRouteResult.getRouteLines().get(0).getDistance() / 1000.0f;

            Logger.e("LOG_DISTANCE驾车", "DISTANCE===" + distance);
            orderListModel.setDistance(distance);
            orderListModel.setTime_to_arrive(minu);

            // The price view needs both the base price and the user price; if either is missing,
            // the user is asked to reload from the home screen.
            if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(), orderListModel.getTrans_type());
            } else {
                Toast.makeText(this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
            }


            // Loading ends only on a successful driving result.
            isLoading = false;

            loadingDialog.disMiss();
        }
    }


    /**
     * Draws the sending point with icon_mark1 and up to five receiving points with icons a to e in
     * list order. A sixth or later receiver gets no marker, because the switch has no default
     * case.
     */
    private void addOverLay() {
        BitmapDescriptor bits = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark1);
        MarkerOptions optionss = new MarkerOptions()
                .position(orderListModel.getSending_latlng())
                .icon(bits);
        mBaiduMap.addOverlay(optionss);
        for (int i = 0; i < orderListModel.getReceivingContentModel_list().size(); i++) {
            switch (i) {
                case 0:
                    BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                    MarkerOptions options = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit);
                    mBaiduMap.addOverlay(options);
                    break;
                case 1:
                    BitmapDescriptor bit1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
                    MarkerOptions options1 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit1);
                    mBaiduMap.addOverlay(options1);

                    break;
                case 2:
                    BitmapDescriptor bit2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
                    MarkerOptions options2 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit2);
                    mBaiduMap.addOverlay(options2);
                    break;
                case 3:
                    BitmapDescriptor bit3 = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
                    MarkerOptions options3 = new MarkerOptions()
                            .position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit3);
                    mBaiduMap.addOverlay(options3);
                    break;
                case 4:
                    BitmapDescriptor bit4 = BitmapDescriptorFactory.fromResource(R.drawable.icon_marke);
                    MarkerOptions options4 = new MarkerOptions().position(orderListModel.getReceivingContentModel_list().get(i).getLatLng())
                            .icon(bit4);
                    mBaiduMap.addOverlay(options4);

                    break;
            }

        }
    }
}
