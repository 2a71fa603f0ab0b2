/*
 * Lets the user pick a point on a map and hands it back to whoever opened the screen. initData
 * reads the intent extras and sets mNeedPositioning only when both coordinate extras are empty. In
 * that case initLocation takes one device fix through LocationClient. Otherwise it marks the given
 * point and reverse-geocodes it, and the first POI of any geocode result replaces the current
 * coordinates and the address text. Tapping the address opens SearchAddressFragment, whose pick
 * comes back over EventBus. Tapping the area runs AddressPickTask for province and city. The
 * search button posts a LocationData under "KEY_LOCATION_INFO" and finishes.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.LocationData;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.view.fragment.SearchAddressFragment;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.addresspicker.AddressPickTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Map screen for picking an address: it either locates the device once or starts from coordinates
 * passed in, then hands the chosen point back through EventBus when the search button is pressed.
 */
public class JWBaiduMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    private static final String TAG = "JWBaiduMapActivity";

    @BindView(R.id.map_jw_baidu)
    MapView mapJwBaidu;
    @BindView(R.id.title_select_address)
    RenbeTiaTitle titleSelectAddress;
    @BindView(R.id.txv_address)
    TextView txvAddress;
    @BindView(R.id.txv_address_area)
    TextView txvAddressArea;

    /**
     * Set only in initView from mapJwBaidu, so marker() and the location listener both depend on
     * initView having run before initLocation.
     */
    private BaiduMap mBaiduMap;
    /**
     * 是否是第一次定位
     */
    private boolean isFirstLoc = true;
    /**
     * 定位的客户端
     */
    private LocationClient mLocationClient;

    /**
     * 当前纬度
     */
    private double mCurrentLatitude = 0;
    /**
     * 当前经度
     */
    private double mCurrentLongitude = 0;
    /**
     * 当前省份
     */
    private String mProvinceStr = "浙江省";
    /**
     * 当前城市
     */
    private String mCityStr = "杭州市";

    /**
     * Created in initLocation with this activity as its listener, so every reverse-geocode request
     * lands in onGetReverseGeoCodeResult; destroyed in onDestroy.
     */
    private GeoCoder mGeoCoder;

    private MyLocationListener mLocationListener;

    /**
     * True only when both coordinate extras are empty; with just one given, e.g. latitude "30.2"
     * and no longitude, it stays false and the map starts at (30.2, 0).
     */
    private boolean mNeedPositioning = false;
    /**
     * 地址选择
     */
    private SearchAddressFragment mSearchAddressFragment;

    /**
     * The four keys must match the literals read in initData character for character, including
     * "KEY_CURRENT_LATOTUDE"; coordinates travel as strings and are parsed there.
     */
    public static Intent newIntent(Context context, String latitude, String longitude, String province, String city) {

        Intent jwBaiduMapIntent =  new Intent(context, JWBaiduMapActivity.class);

        jwBaiduMapIntent.putExtra("KEY_CURRENT_LATOTUDE", latitude);
        jwBaiduMapIntent.putExtra("KEY_CURRENT_LONGITUDE", longitude);
        jwBaiduMapIntent.putExtra("KEY_CURRENT_PROVINCE", province);
        jwBaiduMapIntent.putExtra("KEY_CURRENT_CITY", city);

        return jwBaiduMapIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jw_baidu_map);
        ButterKnife.bind(this);
        // Registers this activity with EventBus so that getEventBusData receives results; onDestroy
        // unregisters it with e().
        EventBus.getDefault().register(this);

        // Order matters: initData decides mNeedPositioning and the start coordinates, initView
        // obtains mBaiduMap, and initLocation then uses both, directly or through marker().
        initData();
        initView();
        initLocation();
    }

    private void initData() {
        String latitude = getIntent().getStringExtra("KEY_CURRENT_LATOTUDE");
        String longitude = getIntent().getStringExtra("KEY_CURRENT_LONGITUDE");

        // An empty or missing extra leaves the coordinate at 0, while a non-numeric string makes
        // Double.parseDouble throw NumberFormatException during onCreate.
        if (!TextUtils.isEmpty(latitude)) {
            mCurrentLatitude = Double.parseDouble(latitude);
        }

        if (!TextUtils.isEmpty(longitude)) {
            mCurrentLongitude = Double.parseDouble(longitude);
        }

        mProvinceStr = getIntent().getStringExtra("KEY_CURRENT_PROVINCE");
        mCityStr = getIntent().getStringExtra("KEY_CURRENT_CITY");

        // Empty or missing province and city fall back to the same defaults the fields start with,
        // so neither is ever empty afterwards.
        mProvinceStr = TextUtils.isEmpty(mProvinceStr) ? "浙江省" : mProvinceStr;
        mCityStr = TextUtils.isEmpty(mCityStr) ? "杭州市" : mCityStr;
        mNeedPositioning = TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        mLocationClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps

        option.setCoorType("bd09ll"); // 设置坐标类型

        // A 5000 ms scan span asks for repeated fixes; the listener handles only the first one and
        // then stops the client.
        option.setScanSpan(1000 * 5);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(option);

        mGeoCoder = GeoCoder.newInstance();

        mGeoCoder.setOnGetGeoCodeResultListener(this);

        mLocationListener = new MyLocationListener();

        mLocationClient.registerLocationListener(mLocationListener);

        // Either wait for a device fix, or use the passed coordinates straight away and look up
        // their address.
        if (mNeedPositioning) {
            mLocationClient.start();

            // The answer to this hotspot query arrives in onConnectHotSpotMessage, which only logs
            // it.
            mLocationClient.requestHotSpotState();
        } else {
            // The marker is drawn at the parsed coordinates; the later geocode result may shift
            // mCurrentLatitude/Longitude to its first POI without redrawing the marker.
            marker();

            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mCurrentLatitude, mCurrentLongitude)));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // With no result or an empty POI list, the coordinates and address text are left
        // unchanged.
        if (reverseGeoCodeResult != null
            && reverseGeoCodeResult.getPoiList() != null
            && !reverseGeoCodeResult.getPoiList().isEmpty()) {
            PoiInfo poiFirst = reverseGeoCodeResult.getPoiList().get(0);

            // The first POI's location, not the point that was looked up, becomes the point
            // returned by the search button.
            mCurrentLatitude = poiFirst.getLocation().latitude;
            mCurrentLongitude= poiFirst.getLocation().longitude;
            txvAddress.setText(poiFirst.getAddress());
        }
    }
    /**
     * 百度定位监听类
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mapJwBaidu == null) {
                return;
            }

            // isFirstLoc is cleared before anything else, so later callbacks from the
            // still-running client fall through and do nothing.
            if (isFirstLoc) {

                isFirstLoc = false;

                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();

                // Feeds the my-location layer enabled in initView, using the fix's radius as
                // accuracy.
                mBaiduMap.setMyLocationData(locationData);
                LatLng llng = new LatLng(location.getLatitude(), location.getLongitude());
                // These replace the province and city only when the location carries both, and
                // then refresh txvAddressArea.
                if (!TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
                    mProvinceStr = location.getProvince();
                    mCityStr = location.getCity();
                    txvAddressArea.setText(mProvinceStr + mCityStr);
                }

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                mCurrentLatitude = latitude;
                mCurrentLongitude = longitude;

                Log.d(TAG, "onReceiveLocation mCurrentLatitude:" + mCurrentLatitude + " mCurrentLongitude:" + mCurrentLongitude);

                // Asynchronous; the address text is filled in later by onGetReverseGeoCodeResult.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));

                LatLng currentLatLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLatLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // The colour is an ARGB int, a partly transparent red.
                DotOptions mapDot =
                        new DotOptions().center(llng).color(0xAAFF0000);

                mBaiduMap.addOverlay(mapDot);

                // Redraws the marker at the fix just copied into mCurrentLatitude/Longitude.
                marker();

                // Stops further fixes once the first has been handled; onDestroy stops the client
                // again.
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.d(TAG, "onConnectHotSpotMessage " + s);
            super.onConnectHotSpotMessage(s, i);
        }
    }

    private void initView() {

        // Must run before initLocation, which may call marker() and so needs mBaiduMap.
        mBaiduMap = mapJwBaidu.getMap();

        // Turned off again in onDestroy.
        mBaiduMap.setMyLocationEnabled(true);

        titleSelectAddress.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitTip();
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.d(TAG, "Marker onMarkerClick latitude:" + marker.getPosition().latitude + " longitude:" + marker.getPosition().longitude);
                // Returning true marks the click as handled, so a marker tap only logs its
                // position.
                return true;
            }
        });

        // Province and city are joined without a separator, e.g. the two defaults shown as one
        // string.
        txvAddressArea.setText(mProvinceStr + mCityStr);

    }

    /**
     * @return void
     * @description 设置地图地址标记
     */
    private void marker() {

        // Clearing every overlay first keeps at most one marker on the map.
        mBaiduMap.clear();

        LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address_mark);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .animateType(MarkerOptions.MarkerAnimateType.jump);
        mBaiduMap.addOverlay(markerOptions);

        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(18f)
                .build();

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    @OnClick(R.id.txv_address)
    public void onTxvAddressClicked() {

        // Each tap builds a new fragment and replaces whatever is in fml_replace; the field keeps
        // the latest one for back-key handling in onKeyDown.
        mSearchAddressFragment = new SearchAddressFragment();

        Bundle bundle = new Bundle();
        // The current city is handed over so the fragment knows which city to search in.
        bundle.putString("KEY_SEARCH_ADDRESS_CITY", mCityStr);
        mSearchAddressFragment.setArguments(bundle);

        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fml_replace, mSearchAddressFragment).
                commit();
    }

    /**
     * @description 地址选择框选择回调
     */
    @Subscribe
    public void getEventBusData(PostData postData) {
        // Every PostData posted on the default bus arrives here, including this activity's own
        // "KEY_LOCATION_INFO" post, so only the address-pick event is handled.
        if (!postData.getName().equals("KEY_SELECT_ADDRESS_INFO")) {
            return;
        }

        // The cast relies on the sender pairing this name with a PoiInfo object.
        PoiInfo addressInfo = (PoiInfo)postData.getObject();

        LatLng latLng = addressInfo.getLocation();

        mCurrentLatitude = latLng.latitude;
        mCurrentLongitude = latLng.longitude;

        Log.d(TAG, "onSelectClick mCurrentLatitude:" + mCurrentLatitude +  " mCurrentLongitude:" + mCurrentLongitude);
        // The marker moves to the picked point; province and city are not updated from the pick.
        marker();

        txvAddress.setText(addressInfo.getAddress());
    }

    @OnClick(R.id.txv_address_area)
    public void txvAddressAreaClicked() {

        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        // 区不可见
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                Toast.makeText(JWBaiduMapActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                mProvinceStr = province.getAreaName();
                mCityStr = city.getAreaName();

                txvAddressArea.setText(mProvinceStr + mCityStr);
            }
        });
        // The current province and city are passed to the task as its arguments.
        task.execute(mProvinceStr, mCityStr);
    }

    @OnClick(R.id.btn_search_address)
    public void onBtnSearchAddressClicked() {

        LocationData locationData = new LocationData();
        locationData.setLatitude(mCurrentLatitude);
        locationData.setLongitude(mCurrentLongitude);
        // The address is whatever the text view shows, so it may be empty if no geocode result or
        // pick has filled it.
        locationData.setAddressStr(txvAddress.getText().toString());
        locationData.setProvince(mProvinceStr);
        locationData.setCity(mCityStr);
        // Posting before finish lets subscribers get the location while this screen closes.
        EventBus.getDefault().post(new PostData("KEY_LOCATION_INFO",
                locationData));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapJwBaidu.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapJwBaidu.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open search fragment gets the back key first; if it consumes it, the screen stays
            // open.
            if (mSearchAddressFragment != null
                    && mSearchAddressFragment.onBackPressed()) {
                return false;
            }

            quitTip();
        }

        // The method returns false both when the fragment handles the key and when the screen is
        // closed.
        return false;
    }

    /**
     * @description 退出当前页面
     */
    private void quitTip() {

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity once it is being destroyed.
        EventBus.getDefault().unregister(this);
        //退出时销毁定位
        mLocationClient.unregisterLocationListener(mLocationListener);
        mLocationClient.stop();
        // Releases the GeoCoder created in initLocation.
        mGeoCoder.destroy();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mapJwBaidu.onDestroy();
        // Nulling the view lets onReceiveLocation ignore any fix that arrives after destruction.
        mapJwBaidu = null;
    }
}
