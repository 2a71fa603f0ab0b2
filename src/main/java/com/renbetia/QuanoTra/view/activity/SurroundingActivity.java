/*
 * Plots a list of group locations as markers on a Baidu map, zooms to fit them, and shows the
 * scene type, address and smoke/camera device counts of the selected location. onCreate binds
 * views, builds the presenter and registers with EventBus. The sticky PostData named
 * "KEY_LOCATION_LIST" then supplies mGroupItemList, initView draws the markers, and the presenter
 * is asked for group types. getGroupTypeListResult stores those types and refreshes the info
 * panel, and tapping a marker replaces the selection and refreshes it again. The map-loaded
 * callback and a layout listener share mZoomEnable so the fit-to-bounds animation waits until the
 * map is ready.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.GroupItem;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupType;
import com.renbetia.QuanoTra.bean.GroupTypeList;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.component.DaggerAddSceneComponent;
import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.module.AddSceneModule;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SurroundingActivity extends BaseActivity implements AddSceneContract.View {

    private AddSceneContract.Presenter mPresenter;

    private static final String TAG = "SurroundingActivity";

    @BindView(R.id.title_select_address)
    RenbeTiaTitle titleSelectAddress;
    @BindView(R.id.map_jw_baidu)
    MapView mapJwBaidu;
    @BindView(R.id.txv_scene_type)
    TextView txvSceneType;
    @BindView(R.id.txv_address)
    TextView txvAddress;
    @BindView(R.id.txv_smoke_dev)
    TextView txvSmokeDev;
    @BindView(R.id.txv_camera_dev)
    TextView txvCameraDev;

    private List<GroupItem> mGroupItemList;

    private BaiduMap mBaiduMap;
    /**
     * Holds only the markers for unselected items; they are added to the map in one addOverlays
     * call after the loop.
     */
    private List<OverlayOptions> mOverlayOptionsList = new ArrayList<>();
    /**
     * Every plotted point, selected or not, is included here so the camera can fit all of them.
     */
    private LatLngBounds.Builder mLatLngBoundsBuilder = new LatLngBounds.Builder();
    /**
     * Set true by the map-loaded callback and cleared by the layout listener, so the bounds
     * animation runs at most once per map load.
     */
    private boolean mZoomEnable = false;

    private List<GroupType> mGroupTypeList = new ArrayList<>();

    /**
     * Item whose details fill the info panel; it stays null until a selected item is plotted or a
     * marker is tapped.
     */
    private GroupItem mSelectedGroupItem;
    private int mDevSmokeNumber = 0;
    private int mDevCameraNumber = 0;

    private void initView() {
        titleSelectAddress.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBaiduMap = mapJwBaidu.getMap();

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mZoomEnable = true;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //拿到传过来的信息
                GroupItem item = (GroupItem) marker.getExtraInfo().getSerializable("KEY_MARKER_INFO");
                //显示出来
                mSelectedGroupItem = item;
                showSelectedInfo();
                // Returning true consumes the tap. The item comes from the Bundle stored under
                // "KEY_MARKER_INFO" when the marker was built.
                return true;
            }
        });

        for (GroupItem item : mGroupItemList) {
            // Items with a blank latitude or longitude get no marker and do not widen the bounds.
            if (TextUtils.isEmpty(item.getLatitude()) || TextUtils.isEmpty(item.getLongitude())) {
                continue;
            }
            // Double.valueOf throws NumberFormatException on non-numeric text, which would abort
            // the whole loop.
            double latitude = Double.valueOf(item.getLatitude());
            double longitude = Double.valueOf(item.getLongitude());
            // An item is skipped only when both values are zero or negative; for example "0","0"
            // is dropped but "-1","2" is still plotted.
            if ((latitude <= 0) && (longitude <= 0)) {
                continue;
            }
            boolean isSelected = item.isSelected();

            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MARKER_INFO", item);

            // A selected item is added right away with its own icon. If several items are
            // selected, each gets a marker but mSelectedGroupItem ends as the last one.
            if (isSelected) {
                mSelectedGroupItem = item;

                LatLng ll = new LatLng(latitude, longitude);

                mLatLngBoundsBuilder.include(ll);

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address_mark);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().animateType(MarkerOptions.MarkerAnimateType.jump).extraInfo(bundle)
                        .position(ll).icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);

                // Only the address is shown here; showSelectedInfo later writes the address
                // followed by the location.
                txvAddress.setText(mSelectedGroupItem.getAddress());
            } else {
                LatLng ll = new LatLng(latitude, longitude);

                mLatLngBoundsBuilder.include(ll);

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_other_address_mark);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().animateType(MarkerOptions.MarkerAnimateType.jump).extraInfo(bundle)
                        .position(ll).icon(bitmap);
                mOverlayOptionsList.add(option);

            }
        }

        mBaiduMap.addOverlays(mOverlayOptionsList);

        mapJwBaidu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mZoomEnable) {
                    mZoomEnable = false;
                    // Passes half the map view's width and height as the size arguments, so a
                    // 1080x1920 view gives 540 and 960. The listener stays registered but does
                    // nothing once the flag is cleared.
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mLatLngBoundsBuilder.build(),
                            (int) (mapJwBaidu.getWidth() * 0.5), (int) (mapJwBaidu.getHeight() * 0.5)));
                }
            }
        });

    }

    private void showSelectedInfo() {

        // The counters are reset so that repeated selections do not add to earlier totals.
        mDevCameraNumber = 0;
        mDevSmokeNumber = 0;
        String typeName = "";
        // The first type whose id matches wins. typeName stays empty if nothing matches or the
        // types have not arrived yet.
        for (GroupType type : mGroupTypeList) {
            if (type.getId().equals(mSelectedGroupItem.getTypeId())) {
                typeName = type.getTypeName();
                break;
            }
        }
        for (DeviceItem2 item : mSelectedGroupItem.getDeviceItem2List()) {
            // Any device whose type is not the smoke type counts as a camera; for example the
            // types smoke, smoke, other give 2 and 1.
            if (item.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                mDevSmokeNumber++;
            } else {
                mDevCameraNumber++;
            }
        }
        // Builds labels such as the smoke string followed by "(2)".
        String devSmokeNumber = new StringBuffer(getString(R.string.dev_smoke_number)).append("(").append(mDevSmokeNumber).append(")").toString();
        String devCameraNumber = new StringBuffer(getString(R.string.dev_camera_number)).append("(").append(mDevCameraNumber).append(")").toString();
        //显示相关信息
        txvSceneType.setText(typeName);
        txvAddress.setText(mSelectedGroupItem.getAddress() + mSelectedGroupItem.getLocation());
        txvSmokeDev.setText(devSmokeNumber);
        txvCameraDev.setText(devCameraNumber);
    }

    /**
     * Required by AddSceneContract.View; label results are not used on this screen.
     */
    @Override
    public void getGroupLabelResult(boolean resultCode, GroupLabelList groupLabelList) {

    }

    @Override
    public void getGroupTypeListResult(boolean resultCode, GroupTypeList groupTypeList) {
        // resultCode is not checked. A non-null list is appended, so repeated results accumulate,
        // and the lookup in showSelectedInfo still stops at the first match.
        if (groupTypeList != null && groupTypeList.getGroupTypeList() != null) {
            mGroupTypeList.addAll(groupTypeList.getGroupTypeList());
        }

        // The panel is redrawn only when a selection exists, because the type name was blank when
        // it was first shown.
        if (mSelectedGroupItem != null) {
            showSelectedInfo();
        }
    }

    @Subscribe(sticky = true)
    public void initData(PostData post) {
        // Other PostData names are ignored. The payload is cast unchecked to a list of GroupItem.
        if (post.getName().equals("KEY_LOCATION_LIST")) {
            mGroupItemList = (List<GroupItem>) post.getObject();

            //设置界面
            initView();
            //请求数据
            mPresenter.getGroupTypeList();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding);
        ButterKnife.bind(this);

        mPresenter = DaggerAddSceneComponent.builder().addSceneModule(new AddSceneModule(this)).build().presenter();

        // EventBus delivers a pending sticky PostData during register, so initData can run inside
        // this call. View binding and presenter creation therefore have to come first.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event, not just the location list, so a later instance does not
        // receive it again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        //百度地图
        mapJwBaidu.onDestroy();
        mapJwBaidu = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume forwarded to it.
        mapJwBaidu.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapJwBaidu.onResume();
    }
}
