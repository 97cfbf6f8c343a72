/*
 * Home screen that shows a map with the device position, lawyer markers for a chosen category and
 * experience range, the per-minute call price, and a button that places a voice order. Start-up
 * runs through initData in order: toolbar, drawer fragment, city picker, map, location permission
 * and fixes, category loading, then a check for an unpaid order. Shared fields carry state between
 * asynchronous callbacks. latitude/longitude hold the selected point, taken from the first fix and
 * then from each map move. userLatitude/userLongitude hold the latest fix. catId and yearsType
 * select lawyers and price, and province/city/district come from location, reverse geocoding or
 * the city picker. A call goes through requestWaitPay with type 1; that either shows the pending
 * order or submits a new one and opens the waiting screen.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CategoryBean;
import com.lorvaren.fqls.user.bean.CouponPriceBean;
import com.lorvaren.fqls.user.bean.HotTabBean;
import com.lorvaren.fqls.user.bean.LawyersBean;
import com.lorvaren.fqls.user.bean.NetOrderBean;
import com.lorvaren.fqls.user.bean.PriceBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetWorkWaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.my.MsgActivity;
import com.lorvaren.fqls.user.ui.activity.my.RecommendPrizeActivity;
import com.lorvaren.fqls.user.ui.fragment.HomePageNavigationFragment;
import com.lorvaren.fqls.user.ui.popup.DetectionOrderPopup;
import com.lorvaren.fqls.user.ui.popup.TabPickerPopup;
import com.lorvaren.fqls.user.ui.popup.TabPopupWindow;
import com.lorvaren.fqls.user.ui.popup.YearSearchPopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.BackPressHandler;
import com.lorvaren.fqls.user.util.BounceAnimationHelper;
import com.airsaid.pickerviewlibrary.CityPickerView;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LocationHelper;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.NetworkUtils;
import com.lorvaren.fqls.user.util.OrientationSensor;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.ZTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements the geocoder listener, so forward and reverse geocode replies both land in this
 * activity, and the tab listener for the hot-category strip.
 */
public class MainActivity extends BaseActivity implements OnGetGeoCoderResultListener, ZTabLayout.OnTabSelectListener {

    /**
     * The annotated fields are filled and later cleared by MainActivity$$ViewBinder, so they hold
     * views only between bind and unbind.
     */
    @BindView(R.id.llt_content)
    LinearLayout mLltContent;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.img_my_location)
    ImageView mImgMyLocation;
    @BindView(R.id.txt_lawyer_location)
    TextView mTxtLawyerLocation;
    @BindView(R.id.txt_execution_time)
    TextView mTxtExecutionTime;
    @BindView(R.id.llt_bottom)
    LinearLayout mLltBottom;
    @BindView(R.id.llt_up_bottom)
    LinearLayout mLltUpBottom;
    @BindView(R.id.llt_bottom2)
    LinearLayout mLltBottom2;
    @BindView(R.id.llt_up)
    LinearLayout mLltUp;
    @BindView(R.id.llt_execution_time)
    LinearLayout mLltExecutionTime;
    @BindView(R.id.llt_time_et)
    LinearLayout mLlyTimeEt;
    @BindView(R.id.img_time1)
    ImageView mImgTime1;
    @BindView(R.id.img_time2)
    ImageView mImgTime2;
    @BindView(R.id.img_time3)
    ImageView mImgTime3;
    @BindView(R.id.txt_time_up)
    TextView mTxtTimeUp;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.img_center)
    ImageView mImgCenter;
    @BindView(R.id.txt_title_title)
    TextView mTxtTitleTitle;
    @BindView(R.id.txt_catid)
    TextView mTxtCatid;
    @BindView(R.id.txt_coupon)
    TextView mTxtCoupon;
    @BindView(R.id.txt_one_min)
    TextView mTxtOneMin;
    @BindView(R.id.llt_bottom_year)
    LinearLayout mLltBottomYear;
    @BindView(R.id.txt_years)
    TextView mTxtYears;
    @BindView(R.id.hottab)
    ZTabLayout mHotTab;
    @BindView(R.id.ll_tab_other)
    LinearLayout mLLTabOther;
    /**
     * Set in onCreateOptionsMenu. The response and event handlers that swap its icon check it for
     * null, because they can run before the menu exists.
     */
    private MenuItem msgMenuItem;


    /**
     * 跳过 onClick 方法的执行
     */
    private boolean skipNextClick = false;
    /**
     * Obtained from mMapView in initMap. onStart and the location and search callbacks all
     * dereference it, so initMap has to run before them.
     */
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * 设备方向
     */
    private float deviceDirection;
    /**
     * 方向传感器
     */
    private OrientationSensor orientationSensor;
    /**
     * 用户当前选择的经纬度
     */

    private double latitude;
    private double longitude;
    /**
     * 用户所在的经纬度
     */
    private double userLatitude;
    private double userLongitude;
    /**
     * Set only by the first location fix, as province, city and district joined with no separator.
     */
    private String fullAddress;
    private String province;
    private String city;
    private String district;
    /**
     * Ends up pointing at the last marker that showLawyerMarkers added.
     */
    private Marker lawyerMarker;
    /**
     * Replaced by a new instance for every reverse geocode of the map centre and for every city
     * picked.
     */
    private GeoCoder geoCoder;
    private MapStatus mapStatus;
    /**
     * 全国城市选择器
     */
    private CityPickerView cityPicker;
    /**
     * Stays null until a category is chosen through a hot tab or the category popup. While it is
     * empty, loadLawyers does nothing and submitOrder refuses with a toast.
     */
    private String catId;
    private BackPressHandler backPressHandler;
    private Toolbar toolbar5;
    /**
     * Read from preferences in initData and replaced after each user refresh. The wait-pay, order,
     * net-order and coupon requests read its ids, so it must be loaded before any of them runs.
     */
    private UserBean user;
    private TabPopupWindow filterPopup;
    //请求到总分类
    private List<CategoryBean> categories = new ArrayList<>();
    //热门分类
    private List<CategoryBean.SonsBean> sonsCategories;
    private TabPickerPopup categoryPopup;
    /**
     * The categories list the current categoryPopup was built from. showCategoryPopup compares it
     * by reference to detect that categories has been replaced.
     */
    private List<CategoryBean> popupCategories;
    private Map<Integer, Integer> tabIndexMap = new HashMap<>();
    /**
     * 是否是第一次定位成功，
     * 第一次定位成功会将地图移动到用户当前位置
     */
    private boolean firstLocate = true;
    /**
     * Experience-range code sent with lawyer searches, price lookups and orders. The year popup
     * sets it to "1", "2" or "3"; it starts at "1".
     */
    private String yearsType = "1";
    /**
     * 经纬度范围内的律师
     */
    private List<LawyersBean> lawyers = new ArrayList<>();
    /**
     * Both ids are read once when the activity object is created and are used only by
     * queryUnreadMessages. Other requests take the ids from user instead.
     */
    private String uid = UserUtils.getUid();
    private String ucode = UserUtils.getUcode();
    private List<HotTabBean> hotTabs = new ArrayList<>();
    Boolean refreshFlag = true;

    /**
     * The status-bar setting and backPressHandler are prepared before super.onCreate, so they are
     * ready for whatever the base class runs from it. onKeyDown dereferences backPressHandler on
     * the first back press.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        backPressHandler = new BackPressHandler(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Order matters here. The map must exist before initLocation, whose callbacks draw on
     * baiduMap, and user must be loaded before requestWaitPay reads its ids.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar5 = setupToolbar((String) null);
        toolbar5.setNavigationIcon(R.mipmap.ic_title_my);

        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a navigation fragment the FragmentManager already holds, for example after the
        // activity is recreated, so a second copy is not added to flt_navigation.
        HomePageNavigationFragment navUserFragment = (HomePageNavigationFragment) fragmentManager.findFragmentById(R.id.flt_navigation);
        if (navUserFragment == null) {
            navUserFragment = HomePageNavigationFragment.newInstance(null);
            fragmentManager.beginTransaction().add(R.id.flt_navigation, navUserFragment).commit();
        }

        initCityPicker();

        initMap();

        initLocation();

        initData();

        // Type 0 only shows the popup for an existing unpaid order; it never submits an order.
        requestWaitPay(user.getUid(), user.getUcode(), 0);
    }

    /**
     * Starts orientation tracking, then requests permissions; location fixes are requested only
     * from onGranted. Each delivered fix moves the device marker and reloads lawyers around the
     * device.
     */
    private void initLocation() {
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(new OrientationSensor.OrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // The heading is only stored here. The next location fix copies it into
                // MyLocationData, so the marker's direction lags the sensor until then.
                deviceDirection = x;
            }
        });

        // Location, storage and audio permissions are asked for together under request code 1. A
        // denial hands off to PermissionUtil.handlePermissionDenied and no location is requested.
        PermissionUtil.requestPermissions(this,
                1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocationReceived(double latitude, double longitude, String province, String probinceCodel, String city, String district) {
                                // Each fix overwrites the user's position; only the first fix also
                                // sets the selected point, so a point picked by dragging the map is
                                // kept.
                                userLatitude = latitude;
                                userLongitude = longitude;
                                if (firstLocate) {
                                    MainActivity.this.latitude = latitude;
                                    MainActivity.this.longitude = longitude;
                                    fullAddress = province + city + district;
                                    //将详情地址借给容器
                                    MainActivity.this.province = province;
                                    MainActivity.this.city = city;
                                    MainActivity.this.district = district;
                                    // The banner changes only when all three parts are non-empty.
                                    // With any part empty it keeps its current text, while the
                                    // fields still take the possibly empty values.
                                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                                        mTxtLawyerLocation.setText(city + district);
                                    }
                                }
                                //最初定位
                                loadLawyers(userLatitude, userLongitude, catId, yearsType);
                                // The accuracy of 50 sets the radius of the circle drawn around
                                // the marker. direction is the last heading reported by the
                                // orientation sensor.
                                MyLocationData locationData = new MyLocationData.Builder()
                                        .accuracy(50)
                                        .direction(deviceDirection)
                                        .latitude(latitude)
                                        .longitude(longitude)
                                        .build();
                                baiduMap.setMyLocationData(locationData);
                                // NORMAL mode leaves the camera where it is when the marker moves,
                                // true enables the direction arrow, and null keeps the default
                                // marker icon.
                                MyLocationConfiguration config = new MyLocationConfiguration(
                                        MyLocationConfiguration.LocationMode.NORMAL,
                                        true,
                                        null);
                                baiduMap.setMyLocationConfigeration(config);
                                // Only the first fix recentres the map. When that animation
                                // finishes, onMapStatusChangeFinish overwrites latitude/longitude
                                // with the new centre and reverse-geocodes it.
                                if (firstLocate) {
                                    LatLng latLng = new LatLng(latitude, longitude);
                                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                                    baiduMap.animateMapStatus(update);
                                    firstLocate = false;
                                }
                            }

                            @Override
                            public void onLocationFailed() {
                                ToastUtil.show(MainActivity.this.activity, AppUtils.getString2(R.string.toast_location_failed));
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtil.handlePermissionDenied(MainActivity.this.activity);
                    }
                });
    }

    /**
     * Turns off rotate and overlook gestures, hides the scale bar and zoom buttons, sets zoom
     * level 16, and then follows the centre after every finished map movement.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        //不允许地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        //不允许地图俯视
        uiSettings.setOverlookingGesturesEnabled(false);
        //关闭缩放比例尺显示
        mMapView.showScaleControl(false);
        //关闭缩放按钮
        mMapView.showZoomControls(false);
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // A null status is ignored, which leaves the previous selected point in place.
                if (mapStatus == null) {
                    return;
                }
                // From here on, latitude and longitude hold the map centre; later location fixes
                // leave them, so submitOrder and startWaitingActivity send the dragged point.
                MainActivity.this.mapStatus = mapStatus;
                //获取拖动的中心点经纬度
                latitude = mapStatus.target.latitude;
                longitude = mapStatus.target.longitude;
                updateMapCenter(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
    }

    /**
     * For a non-null status, reloads lawyers around the centre and starts a reverse geocode. The
     * reply reaches onGetReverseGeoCodeResult, which updates the banner and may update province,
     * city and district.
     */
    protected void updateMapCenter(MapStatus mapStatus) {
        if (mapStatus != null) {
            LatLng latLng = mapStatus.target;
            //加载附近Lawyer
            loadLawyers(latLng.latitude, latLng.longitude, catId, yearsType);
            LatLng centerLatLng = new LatLng(latLng.latitude, latLng.longitude);
            geoCoder = GeoCoder.newInstance();
            // The listener is registered before reverseGeoCode is issued, so the reply is
            // delivered to this activity.
            geoCoder.setOnGetGeoCodeResultListener(this);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
        }
    }

    /**
     * Shares its name with the framework hook initData(Bundle); this overload only starts category
     * loading.
     */
    private void initData() {
        loadCategories();
    }

    /**
     * Enables the location layer and the sensor each time the activity becomes visible. The
     * isRegistered check matters because onStart runs again after every stop, and EventBus rejects
     * a second registration of the same subscriber.
     */
    @Override
    protected void onStart() {
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.start();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Stops only the sensor started in onStart. The location layer and the EventBus registration
     * stay in place until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        orientationSensor.stop();
        LogUtil.log("Main", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("Main", "onPause");
    }

    /**
     * Refreshes the message icon and the price for the current yearsType on every return to this
     * screen, so changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryUnreadMessages(uid, ucode);
        loadPrice(yearsType);
        LogUtil.log("Main", "onResume");
    }

    /**
     * Keeps the message item so that later responses and events can swap its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.titlebar_msg, menu);
        msgMenuItem = menu.findItem(R.id.menu_title_msg);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true without calling super, so every item is treated as handled; only the message
     * item does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_title_msg:
                Intent intent = new Intent(MainActivity.this, MsgActivity.class);
                startActivity(intent);
                break;
        }
        return true;

    }

    /**
     * 打开侧拉
     */
    @Override
    protected void clearPreviousActivity() {
        // Opens the navigation drawer from its start edge when the base class invokes this hook.
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Only user taps (passive false) change the category; selections made from code leave catId
     * and the label alone. position indexes sonsCategories, whose order matches the tab titles
     * built in loadCategories.
     */
    @Override
    public void onTabSelected(ZTabLayout tabLayout, int position, String text, boolean passive) {
        switch (tabLayout.getId()) {
            case R.id.hottab:
                if (!passive) {
                    catId = sonsCategories.get(position).getCatid();
                    mTxtCatid.setText(sonsCategories.get(position).getCatname());
                }
                break;
        }

    }


    /**
     * Runs on the main thread for messages posted to the default bus. For code 10109, event.obj
     * must be a CategoryBean.SonsBean, and categoryPopup must already exist, since it is dismissed
     * without a null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message event) {
        switch (event.what) {
            case 10100:
                if (msgMenuItem != null) {
                    msgMenuItem.setIcon(R.mipmap.ic_title_msg);
                }
                break;
            case 10021://更新用户信息
                if (user != null) {
                    // The reload happens only when a user was read at start-up.
                    loadUserInfo(user.getUid(), user.getUcode());
                }
                break;
            case 10109: {
                CategoryBean.SonsBean obj = (CategoryBean.SonsBean) event.obj;
                // Clearing the tab highlight keeps the strip from showing a hot category that is
                // no longer the one in catId.
                mHotTab.clearSelection();
                catId = obj.getCatid();
                mTxtCatid.setText(obj.getCatname());
                categoryPopup.dismiss();
            }
            break;
        }
    }

    /**
     * Unregisters before super.onDestroy, so no further event is delivered to this activity once
     * it is being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Fires two independent requests. The full category tree feeds the category popup, and the hot
     * list builds the tab strip; neither waits for the other.
     */
    private void loadCategories() {
        RetrofitClient.getInstance().create(UserApi.class)
                .getCategories()
                .enqueue(new ApiCallback<BaseResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CategoryBean>>> response) {
                        LoadingDialog.dismissLoading();
                        // A null data list leaves categories as the earlier empty list, so
                        // showCategoryPopup keeps returning without showing anything.
                        List<CategoryBean> list = response.body().getData();
                        if (list != null) {
                            categories = list;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
        //其他分类请求.
        RetrofitClient.getInstance().create(UserApi.class)
                .getCategoryClasses()
                .enqueue(new ApiCallback<BaseResponse<List<CategoryBean.SonsBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CategoryBean.SonsBean>>> response) {
                        // The tab listener is attached only once the hot list has arrived, so this
                        // listener is never called before sonsCategories is set.
                        mHotTab.setOnTabSelectListener(MainActivity.this);
                        //热门分类
                        sonsCategories = response.body().getData();
                        // A null list becomes an empty one, giving an empty strip instead of a
                        // null that onTabSelected and the title loop would fail on.
                        if (sonsCategories == null) {
                            sonsCategories = new ArrayList<>();
                        }
                        List<String> tabTitle = new ArrayList<>();
                        for (CategoryBean.SonsBean item : sonsCategories) {
                            tabTitle.add(item.getCatname());
                        }
                        mHotTab.setTabData(tabTitle);
                        LogUtil.print("hottab请求成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.print("hottab请求失败");

                    }
                });
    }

    /**
     * Saves the fresh user to preferences and reads it back, so user holds exactly what
     * PreferenceUtils returns. It then passes that user to onUserLoaded.
     */
    private void loadUserInfo(String uid, String ucode) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getUserInfo(ParamsBuilder.getInstance().withSession(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserBean>> response) {
                        UserBean users = response.body().data;
                        PreferenceUtils.putUser(activity, IntentKeys.user, users);
                        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
                        onUserLoaded(user);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });


    }

    /**
     * Runs after each user refresh but has no body, so a refresh currently updates only the stored
     * and in-memory user.
     */
    private void onUserLoaded(UserBean user) {

    }

    /**
     * Every bound click view arrives here through its debouncing listener and is dispatched by id.
     * When skipNextClick is set, the whole click is dropped and the flag cleared, so exactly one
     * click is skipped.
     */
    @OnClick({R.id.ll_tab_other,
            R.id.llt_lawyer_location,
            R.id.llt_execution_time,
            R.id.llt_bottom_year,
            R.id.btn_confirmation_call,
            R.id.llt_net_about_lawyers,
            R.id.img_my_location})
    public void onClick(View view) {
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        switch (view.getId()) {
            case R.id.ll_tab_other:
                showCategoryPopup();
                break;
            case R.id.img_my_location:
                // Recentres on the latest fix. Before any fix arrives, both fields are still 0.0.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(userLatitude, userLongitude));
                baiduMap.animateMapStatus(update);
                break;
            case R.id.llt_net_about_lawyers:
                //查看未付款的上网咨询Order
                queryNetOrder(user.getUid(), user.getUcode());
                break;
            case R.id.llt_lawyer_location:
                //点击头部选择位置。
                cityPicker.show();
                break;

            // This row opens the same category popup as the other-category tab.
            case R.id.llt_execution_time:
                showCategoryPopup();
                break;
            case R.id.llt_bottom_year:
                // A fresh popup is built on each tap, centred on the content view and shifted by
                // offsets 95 and 230.
                final YearSearchPopup yearPopup = new YearSearchPopup(activity);
                yearPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 95, 230);
                yearPopup.setOnClickLiener(new YearSearchPopup.OnRangeSelectListener() {
                    @Override
                    public void onRangeSelected(int selectedIndex) {
                        // Indexes 0, 1 and 2 map to codes "1", "2" and "3", and update the label,
                        // yearsType and price together. Any other index changes none of them but
                        // still reloads lawyers.
                        switch (selectedIndex) {
                            //五年以下
                            case 0:
                                mTxtYears.setText("五年以下");
                                yearsType = "1";
                                loadPrice("1");
                                break;
                            //五到十年
                            case 1:
                                mTxtYears.setText("五到十年");
                                yearsType = "2";
                                loadPrice("2");
                                break;
                            //十年以上
                            case 2:
                                mTxtYears.setText("十年以上");
                                yearsType = "3";
                                loadPrice("3");
                                break;
                        }
                        // Lawyers are reloaded around the device position with the current range,
                        // not around the selected map point.
                        loadLawyers(userLatitude, userLongitude, catId,
                                yearsType);
                    }
                });

                break;
            case R.id.btn_confirmation_call:
                //首先判断定位地址，避免空
                if (TextUtils.isEmpty(city)) {
                    city = province;
                }
                // While the category label still reads "请选择分类", a toast asks for a category.
                // Otherwise requestWaitPay with type 1 runs, which can still show a pending order
                // instead of placing a new one.
                if (mTxtCatid.getText().equals("请选择分类")) {
                    ToastUtil.show(this, "请选择分类");
                } else {
                    requestWaitPay(user.getUid(), user.getUcode(), 1);
                }
                break;
        }
    }


    /**
     * Nothing shows before the categories have loaded. The popup is built on first use and again
     * whenever the categories list has been replaced, and is reused otherwise.
     */
    private void showCategoryPopup() {
        // Nothing is shown before the category tree has loaded. The popup is built on first use or
        // after categories is replaced, and is reused otherwise.
        if (categories.isEmpty()) {
            return;
        }
        if (categoryPopup == null || popupCategories != categories) {
            categoryPopup = new TabPickerPopup(categories, this);
            popupCategories = categories;
        }
        categoryPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * 加载附近的律师
     *
     * @param latitude  latitude
     * @param longitude longitude
     */
    private void loadLawyers(double latitude, double longitude, String cat, String yearsType) {
        // Returns with no request and no animation while cat is empty. Otherwise it bounces the
        // centre pin (the helper gets 30 and 3000) and sends the coordinates as strings along with
        // the category and range.
        if (TextUtils.isEmpty(cat)) {
            return;
        }
        BounceAnimationHelper.playBounceAnimation(mImgCenter, 30, 3000);
        RetrofitClient.getInstance().create(UserApi.class)
                .getLawyers(ParamsBuilder.getInstance().withLocationCategory(String.valueOf(latitude), String.valueOf(longitude), cat, yearsType))
                .enqueue(new ApiCallback<BaseResponse<List<LawyersBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<LawyersBean>>> response) {

                        List<LawyersBean> tLawyers = response.body().data;
                        // A non-empty reply replaces lawyers, which startWaitingActivity later
                        // passes on, and redraws the markers. A null or empty reply empties the
                        // list and removes every overlay from the map.
                        if (tLawyers != null && tLawyers.size() > 0) {
                            lawyers.clear();
                            //提供给下一页使用
                            lawyers = tLawyers;
                            showLawyerMarkers(tLawyers);
                        } else {
                            lawyers.clear();
                            baiduMap.clear();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * 在地图上显示律师位置
     *
     * @param lawyers
     */
    private void showLawyerMarkers(List<LawyersBean> lawyers) {
        // Clearing first means only the latest search's markers stay on the map. Each lawyer gets
        // a view inflated from layout_mark_img with the default icon, which is turned into a
        // bitmap and added at zIndex 9 with no drag and no animation.
        baiduMap.clear();
        for (LawyersBean lawyer : lawyers) {
            LatLng latLng = new LatLng(lawyer.getLatitude(), lawyer.getLongitude());
            //设置律师的头像
            View markView = LayoutInflater.from(this).inflate(R.layout.layout_mark_img, null);
            ImageView imageView = (ImageView) markView.findViewById(R.id.img);
            ImageLoader.with(activity).loadResourceIcon(R.mipmap.ic_default_lawyer_icon, imageView);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markView);
            MarkerOptions ooA = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .zIndex(9)
                    .draggable(false);
            ooA.animateType(MarkerOptions.MarkerAnimateType.none);
            lawyerMarker = (Marker) baiduMap.addOverlay(ooA);
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Handles forward geocodes started by the city picker: it moves the map to the found point
        // and shows the returned address. When that move finishes, onMapStatusChangeFinish reloads
        // lawyers and reverse-geocodes the new centre, which can replace this text.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        double latitude = geoCodeResult.getLocation().latitude;
        double longitude = geoCodeResult.getLocation().longitude;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(update);
        mTxtLawyerLocation.setText(geoCodeResult.getAddress());
    }

    /**
     * 逆地址解析返回的地址名称
     * 比如：北京市朝阳区阜通东大街6号北京市朝阳区人民政府
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result leaves the banner and the address fields unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (!TextUtils.isEmpty(result.getAddress())) {
            ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
            String city = addressComponent.city;
            String protience = addressComponent.province;
            String distric = addressComponent.district;
            String street = addressComponent.street;
            mTxtLawyerLocation.setText(result.getAddress());
            // Every non-empty address updates the banner. Only addresses of 6 or more characters
            // also overwrite province, city and district, with the street appended to the
            // district; for example, district "X" and street "Y" give "XY".
            if (result.getAddress().length() >= 6) {
                this.province = protience;
                this.city = city;
                this.district = distric + street;
            }
        } else {
            // An empty address shows the no-address hint. submitOrder later checks for that hint
            // and refuses to send an order.
            mTxtLawyerLocation.setText(AppUtils.getString2(R.string.map_no_show_hint));
        }
    }


    /**
     * A pick overwrites province, city and district at once, then forward-geocodes the district
     * within the chosen city. The reply is handled by onGetGeoCodeResult.
     */
    private void initCityPicker() {
        cityPicker = new CityPickerView(this);
        cityPicker.setTextSize(15);
        cityPicker.setSubmitText(AppUtils.getString2(R.string.finish));
        cityPicker.setSubmitTextColor(AppUtils.getColor(R.color.text_grayish));
        cityPicker.setOnCitySelectListener(new com.airsaid.pickerviewlibrary.listener.OnSimpleCitySelectListener() {
            @Override
            public void onCitySelect(String p, String c, String d) {
                province = p;
                city = c;
                district = d;
                //选择地址后改变底层布局
                geoCoder = GeoCoder.newInstance();
                geoCoder.geocode(new GeoCodeOption()
                        .city(c)
                        .address(d));
                geoCoder.setOnGetGeoCodeResultListener(MainActivity.this);
            }
        });
    }

    /**
     * 生成订单
     * 生成订单成功后跳转至等待回复页面
     *
     * @param uid      Uid
     * @param ucode    ucode
     * @param latitude latitude
     * @param orderTyp orderTyp
     */
    private void submitOrder(String uid,
                             String ucode,
                             double latitude,
                             double longitude,
                             String province,
                             String catId,
                             String orderTyp,
                             String content,
                             String city,
                             String district) {
        // Both checks run before the loading dialog appears, so a refused order produces only a
        // toast.
        if (TextUtils.isEmpty(catId)) {
            ToastUtil.show(activity, "请选择业务类型");
            return;
        }
        // Refuses while the banner still shows the no-address hint set by
        // onGetReverseGeoCodeResult.
        if (mTxtLawyerLocation.getText().toString().equals(AppUtils.getString2(R.string.map_no_show_hint))) {
            ToastUtil.show(activity, AppUtils.getString2(R.string.map_no_show_hint));
            return;
        }
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .generateVoiceOrder(ParamsBuilder.getInstance()
                        .withLawyerLocation(uid,
                                ucode,
                                String.valueOf(latitude),
                                String.valueOf(longitude),
                                province,
                                catId,
                                orderTyp,
                                content,
                                city,
                                district))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        LoadingDialog.dismissLoading();
                        // The reply data is the new order id, which is handed to the waiting
                        // screen.
                        String order_id = response.body().data;
                        //生成 order 成功,跳至等待页面
                        startWaitingActivity(order_id);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });

    }

    /**
     * 更新一分钟拨号费用
     */
    private void loadPrice(String type) {
        // Fetches the fees for all tiers and shows the per-minute total for type: "1" and "2" pick
        // tiers 1 and 2, and any other value tier 3. The total is the time fee plus the platform
        // fee; for example, 2.0 + 0.5 shows "2.5元/分钟". It also starts the coupon lookup for the
        // same tier.
        RetrofitClient.getInstance().create(UserApi.class)
                .getPrice()
                .enqueue(new ApiCallback<BaseResponse<PriceBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<PriceBean>> response) {
                        PriceBean data = response.body().data;
                        if (type.equals("1")) {
                            loadCouponPrice(1);
                            double t1 = data.getVoice_time_fee1();
                            double t2 = data.getVoice_platform_fee1();
                            double t = t1 + t2;
                            mTxtOneMin.setText(t + "元/分钟");
                        } else if (type.equals("2")) {
                            loadCouponPrice(2);
                            double t1 = data.getVoice_time_fee2();
                            double t2 = data.getVoice_platform_fee2();
                            double t = t1 + t2;
                            mTxtOneMin.setText(t + "元/分钟");
                        } else {
                            loadCouponPrice(3);
                            double t1 = data.getVoice_time_fee3();
                            double t2 = data.getVoice_platform_fee3();
                            double t = t1 + t2;
                            mTxtOneMin.setText(t + "元/分钟");

                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Keys for the extras that startWaitingActivity puts on its Intent.
     */
    public static String EXTRA_LATITUDE = "Latitude";
    public static String EXTRA_LONGITUDE = "Longitude";
    public static String EXTRA_ORDER_NUMBER = "order_number";
    public static String EXTRA_LAWYERS_BEAN = "LawyersBean";

    /**
     * Sends the selected point rather than the device position, along with the order id and the
     * current lawyer list. The list is cast to Serializable, so the list and its LawyersBean items
     * must be serializable for the extra to be written.
     */
    private void startWaitingActivity(String order_id) {
        Intent intent = new Intent(activity, WaitingForReplyActivity.class);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_ORDER_NUMBER, order_id);
        intent.putExtra(EXTRA_LAWYERS_BEAN, (Serializable) lawyers);
        ToastUtil.show(this, "您呼叫了" + mTxtYears.getText() + "律师");
        startActivity(intent);
    }

    /**
     * Asks the server whether an unpaid order exists. With type 0 it only shows
     * DetectionOrderPopup when ishave is "1". With any other type it shows the popup in that case;
     * otherwise it requests audio and storage permissions, checks the network, and submits a new
     * order.
     */
    private void requestWaitPay(String uid, String ucode, int type) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getWaitPay(ParamsBuilder.getInstance().withSessionLogout(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                        WaitpayBean waitPay = response.body().data;
                        if (type == 0) {
                            if (waitPay.getIshave().equals("1")) {
                                DetectionOrderPopup detectionOrderPopup = new DetectionOrderPopup(activity, waitPay.getOrder().getOrderid(), waitPay.getOrder().getOrdertype());
                                detectionOrderPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            if (waitPay.getIshave().equals("1")) {
                                DetectionOrderPopup detectionOrderPopup = new DetectionOrderPopup(activity, waitPay.getOrder().getOrderid(), waitPay.getOrder().getOrdertype());
                                detectionOrderPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                            } else {
                                PermissionUtil.requestPermissions(MainActivity.this,
                                        1,
                                        new String[]{Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        new PermissionUtil.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                if (!NetworkUtils.isNetworkAvailable(activity)) {
                                                    ToastUtil.show(activity, AppUtils.getString2(R.string.toast_network_unavailable));
                                                } else {
                                                    // The location, category and range are read when
                                                    // permission is granted, not when the button was
                                                    // pressed, so any change in between is what gets
                                                    // sent.
                                                    submitOrder(user.getUid(), user.getUcode(), latitude, longitude, province, catId, yearsType, null, city, district);
                                                }
                                            }

                                            @Override
                                            public void onDenied() {
                                                PermissionUtil.handlePermissionDenied(activity);
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });


    }

    /**
     * 查询是否有新消息
     */
    private void queryUnreadMessages(String uid, String ucode) {
        // The unread state comes from the response's msg text. Exactly "有新消息" selects the badge
        // icon, any other non-null text selects the plain icon, and a null msg or a missing menu
        // item changes nothing.
        RetrofitClient.getInstance().create(UserApi.class)
                .sendTestMessage(ParamsBuilder.getInstance().withUser(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        String msg = response.body().msg;
                        if (msgMenuItem != null && msg != null) {
                            if (!"有新消息".equals(msg)) {
                                msgMenuItem.setIcon(R.mipmap.ic_title_msg);
                            } else {
                                msgMenuItem.setIcon(R.mipmap.ic_title_msg_have);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

    }

    /**
     * 查看未付款的上网咨询Order
     *
     * @param uid   uid
     * @param ucode ucode
     */
    private void queryNetOrder(String uid, String ucode) {
        // With no order data, this opens AboutNetworkActivity. Otherwise it converts the order's
        // coordinates with Double.valueOf and passes them, with the order id, to
        // AboutNetWorkWaitingForReplyActivity.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getNetOrder(ParamsBuilder.getInstance().withSessionInfo(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<NetOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<NetOrderBean>> response) {
                        LoadingDialog.dismissLoading();
                        NetOrderBean netOrderBean = response.body().data;
                        if (netOrderBean == null) {
                            Intent intent = new Intent(activity, AboutNetworkActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, AboutNetWorkWaitingForReplyActivity.class);
                            intent.putExtra(IntentKeys.extraLongitude, Double.valueOf(netOrderBean.getLongitude()));
                            intent.putExtra(IntentKeys.extraLatitude, Double.valueOf(netOrderBean.getLatitude()));
                            intent.putExtra(IntentKeys.orderId, netOrderBean.getOrderid());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Puts spacing to the left of every RecyclerView item except the one at position 0, so gaps
     * fall only between items.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.left = spacing;
        }
    }

    /**
     * nums is parsed with Integer.valueOf, so non-numeric text throws inside this callback. A
     * positive count shows the per-minute deduction. Zero or less turns the label into an
     * underlined blue link to RecommendPrizeActivity.
     */
    private void loadCouponPrice(int type) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getCouponPrice(ParamsBuilder.getInstance().withYears(user.getUid(), user.getUcode(), type))
                .enqueue(new ApiCallback<BaseResponse<CouponPriceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CouponPriceBean>> response) {
                        CouponPriceBean prideBean = response.body().getData();
                        int nums = Integer.valueOf(prideBean.getNums());
                        if (nums > 0) {

                            mTxtCoupon.setText("优惠券可抵扣" + prideBean.getPrice() + "元/分钟");
                        } else {
                            SpannableString spanableInfo = new SpannableString("立即领取优惠券");
                            // A span from 0 to the full length underlines the whole text.
                            spanableInfo.setSpan(new UnderlineSpan(), 0, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //设置下划线文字
                            mTxtCoupon.setText(spanableInfo);
                            mTxtCoupon.setTextColor(Color.BLUE);
                            mTxtCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shares skipNextClick with onClick, so a pending skip is
                                    // consumed by whichever of the two handlers runs first.
                                    if (skipNextClick) {
                                        skipNextClick = false;
                                        return;
                                    }
                                    //点击优惠券跳转至推荐有奖页面
                                    Intent intent = new Intent(activity, RecommendPrizeActivity.class);
                                    startActivity(intent);
                                }
                            });


                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is intercepted. An open filter popup is closed and
        // the content layout made focusable and clickable again. Otherwise BackPressHandler
        // decides, and while canExit is false the key is consumed; only then does the press reach
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
                mLltContent.setFocusable(true);
                mLltContent.setClickable(true);
                return true;
            }

            if (!backPressHandler.canExit()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
