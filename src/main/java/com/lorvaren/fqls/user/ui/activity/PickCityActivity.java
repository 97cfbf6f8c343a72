/*
 * Lets the user pick a city and then a nearby address, and publishes the chosen point on EventBus.
 * A province list read from a bundled XML asset feeds an expandable list. Picking a city geocodes
 * its name with AMap, then runs a POI search within 1000 m of the result. Text typed in the
 * address box re-runs that search with the text as keyword, and tapping a result posts its
 * LatLonPoint and closes the screen. The activity also listens on EventBus, where a city-name
 * message drives the same selection and consultation-status messages open dialogs.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.AddressAdapter;
import com.lorvaren.fqls.user.adapter.CityPickAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.ProvinceBean;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.OrderHelper;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.CommonDialog;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;

/**
 * 选择城市的Activity
 */

public class PickCityActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Filled once by loadCityData and shown by cityPickAdapter; each entry's open flag decides
     * whether its cities are expanded.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityPickAdapter cityPickAdapter;
    private String selectedCity = "";
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * The same list object is handed to addressAdapter, so onPoiSearched updates it in place and
     * then calls notifyDataSetChanged rather than passing a new list.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private GeocodeSearch geocodeSearch;
    /**
     * Centre of the 1000 m search bound; it starts from the intent coordinates and is replaced by
     * the first geocode match once a city is chosen.
     */
    private LatLonPoint locationPoint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_citypick)
    RecyclerView rvCityPick;
    @BindView(R.id.tv_locacity)
    TextView tvLocalCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.local_city)
    TextView topLocalCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_city;
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        tvTitle.setText("地址选择");
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入选择地址页面");
        // initViews must run first: it creates cityPickAdapter, which the notify call below
        // dereferences.
        initViews();
        try {
            // A parse or IO failure is only logged, so the province list can end up partial or
            // empty while the screen still opens.
            loadCityData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cityPickAdapter.notifyDataSetChanged();

        rvCityPick.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_province:
                        // A province with no cities is itself treated as the chosen city, so
                        // selection happens before the open/close toggle runs.
                        if (provinces.get(position).getCityNames().size() == 0) {
                            selectedCity = provinces.get(position).getProvinceName();
                            selectCity(selectedCity);
                        }
                        // Accordion behaviour: the tapped province flips its open flag and every
                        // other one is closed. For example, with province 2 open, tapping 2 closes
                        // everything, while tapping 3 opens 3 and closes 2.
                        for (int i = 0; i < provinces.size(); i++) {
                            ProvinceBean provinceBean = provinces.get(i);
                            if (i == position) {
                                if (provinceBean.isIsopen()) {
                                    provinceBean.setIsopen(false);
                                } else {
                                    provinceBean.setIsopen(true);
                                }

                            } else {
                                provinceBean.setIsopen(false);
                            }
                            provinces.set(i, provinceBean);
                        }
                        cityPickAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    private void initViews() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Extras "localcity" and "city" fill the two labels; a missing "lat" or "lng" becomes 0,
        // giving the point (0, 0).
        tvLocalCity.setText(getIntent().getStringExtra("localcity"));
        topLocalCity.setText(getIntent().getStringExtra("city"));

        locationPoint = new LatLonPoint(getIntent().getDoubleExtra("lat", 0),
                getIntent().getDoubleExtra("lng", 0));
        String city = topLocalCity.getText().toString();
        // Empty keyword with the fixed POI type, limited to the city shown in topLocalCity and to
        // 10 results per page.
        poiQuery = new PoiSearch.Query("", "商务住宅", city);
        poiQuery.setPageSize(10);
        poiSearch = new PoiSearch(context, poiQuery);
        if (locationPoint != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(locationPoint, 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(context, R.layout.item_address, poiItems);
        recyclerView.setAdapter(addressAdapter);

        recyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // position indexes poiItems directly, which works because the adapter displays
                // that same list.
                ToastUtil.show(poiItems.get(position).getTitle());
                String city = poiItems.get(position).getCityName();
                StatisticsUtils.onEvent("StatOrder", "SelectedCity", city);

                // Receivers get the picked coordinates as a Message with what == 102 and the
                // LatLonPoint in obj; the screen closes right after posting.
                Message msg = new Message();
                msg.what = 102;
                msg.obj = poiItems.get(position).getLatLonPoint();
                EventBus.getDefault().post(msg);
                finish();
            }
        });
        rvCityPick.setFocusable(false);
        LinearLayoutManager cityManager = new LinearLayoutManager(context);
        rvCityPick.setLayoutManager(cityManager);
        cityPickAdapter = new CityPickAdapter(context, R.layout.item_province, provinces);
        rvCityPick.setAdapter(cityPickAdapter);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new async search with the current text as keyword,
                // restricted to the displayed city, from page 1.
                poiQuery = null;
                poiQuery = new PoiSearch.Query(s.toString(), "商务住宅", topLocalCity.getText().toString());
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(1);
                // Empty text restores the 1000 m bound around locationPoint, so clearing the box
                // lists nearby places again. Non-empty text keeps whatever bound the current
                // poiSearch already has.
                if (s.length() == 0) {
                    poiSearch.setBound(new PoiSearch.SearchBound(locationPoint, 1000));
                }
                poiSearch.setQuery(poiQuery);
                poiSearch.searchPOIAsyn();
            }
        });

        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the box swaps the province list for the result list; losing focus only
                // hides the soft keyboard.
                if (hasFocus) {
                    scrollView.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
                }


            }
        });
    }

    @OnClick({R.id.iv_back, R.id.local_city, R.id.rl_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.local_city:
                // Clearing the box's focus and moving it to topLocalCity keeps the focus listener
                // from swapping the province list back out as soon as it is shown.
                etAddress.clearFocus();
                scrollView.setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.GONE);
                topLocalCity.requestFocus();
                break;
            case R.id.rl_close:
                // Setting empty text triggers afterTextChanged, which runs the bounded nearby
                // search again.
                etAddress.setText("");
                break;

        }
    }

    private void loadCityData() throws Exception {
        ProvinceBean provinceBean = new ProvinceBean();
        List<String> cityNames = new ArrayList<>();
        InputStream assetsXML = getResources().getAssets().open("city_data.xml");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(assetsXML, "UTF-8");
        int eventType = parser.getEventType();

        // Each province start tag begins a new bean and city list, named by its first attribute,
        // and each city tag adds its first attribute to the current list. The province end tag
        // attaches the list and stores the bean. For example, a province "A" holding cities "B"
        // and "C" yields one ProvinceBean "A" with cities [B, C], and a province with no city tags
        // gets an empty list.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if ("province".equals(nodeName)) {
                        provinceBean = new ProvinceBean();
                        cityNames = new ArrayList<>();
                        provinceBean.setProvinceName(parser.getAttributeValue(0));
                    } else if ("city".equals(nodeName)) {
                        cityNames.add(parser.getAttributeValue(0));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("province")) {
                        provinceBean.setCityNames(cityNames);
                        provinces.add(provinceBean);
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();

        }
        assetsXML.close();
    }

    /**
     * Runs on the main thread, so the views and dialogs can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 101:
                // A what == 101 message carries a city name in obj and goes through the same path
                // as a tap on a province.
                selectedCity = (String) msg.obj;
                selectCity(selectedCity);
                break;
            case 105:
                final InstantvoiceVO instantVoice = (InstantvoiceVO) msg.obj;
                // The two status checks cannot both pass for one message: the first needs a status
                // of at least 3, the second a status of exactly 2.
                if (instantVoice.getStatus() >= 3) {
                    if (instantVoice.getLaw_confirm() == 1) {

                        //如果当前正在显示确认结束弹框，则立刻关闭弹框
                        if (CommonDialog.getIns(context).isShowing()) {
                            CommonDialog.getIns(context).dismiss();
                        }

                        FinishDialog finishDialog = new FinishDialog(context,
                                new FinishDialog.OnConfimListener() {
                                    @Override
                                    public void confim() {

                                        OrderHelper.endConsult(context, instantVoice, null);

                                    }
                                });
                        finishDialog.show();
                        onConsultFinished();
                    }
                }
                if (instantVoice.getStatus() == 2
                        && instantVoice.getStatus_confirm() == 1) {
                    if (instantVoice.getStatus_confirm() == 1
                            && !P2PMessageActivity.isShowing) {
                        // getUnbind_time is multiplied by 1000 to get the milliseconds Date
                        // expects, then shown as hours and minutes in the device time zone; for
                        // example, 3600 gives 3,600,000 ms.
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String dateStr = format
                                .format(new Date(instantVoice.getUnbind_time()
                                        * 1000L));
                        // The right button calls contactLawyer and the left calls endConsult;
                        // setOutTouchCanceld(false) means a tap outside cannot dismiss it.
                        CommonDialog.getIns(context).setLeftBtnStr("结束咨询")
                                .setRightBtnStr("联系律师")
                                .setContent("律师请您确认咨询是否结束？如需 继续咨询，请在" + dateStr + "前联系律师")
                                .setOnClickListener(new CommonDialog.OnConfimListener() {

                                    @Override
                                    public void rightClick() {
                                        OrderHelper.contactLawyer(context, instantVoice, true, null);
                                    }

                                    @Override
                                    public void leftClick() {
                                        OrderHelper.endConsult(context, instantVoice, null);
                                    }
                                }).setOutTouchCanceld(false).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one activity's life, so the check keeps EventBus from
        // being given the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the result list and geocodes the city name, using it as both address and city filter.
     * Clearing the text box fires afterTextChanged, which searches near the old locationPoint
     * until onGeocodeSearched replaces it.
     */
    private void selectCity(String city) {
        topLocalCity.setText(city);
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        GeocodeQuery geocodeQuery = new GeocodeQuery(city, city);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        etAddress.setText("");
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or null POI list leaves the current results shown; the result code i is
        // not checked.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        poiItems.clear();
        for (PoiItem item : poiResult.getPois()) {
            poiItems.add(item);
            LogUtil.print("item.gettitle()" + item.getTitle());
            // After at least one item, poiSearch is a new instance carrying the current poiQuery
            // and this listener but no bound. afterTextChanged then sets the 1000 m bound again
            // only for empty text.
            poiSearch = null;
            poiSearch = new PoiSearch(context, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
        }
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().isEmpty()) {
            return;
        }
        // Only the first geocode match is used; it becomes the new centre for the empty-keyword
        // 10-result search within 1000 m in the displayed city.
        locationPoint = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
        poiQuery = new PoiSearch.Query("", "商务住宅", topLocalCity.getText().toString());
        poiQuery.setPageSize(10);
        poiSearch = new PoiSearch(context, poiQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(locationPoint, 1000));

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
