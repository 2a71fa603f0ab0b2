/*
 * Shows one smoke alarm's detail. It waits for a sticky PostData carrying the alarm id, asks the
 * presenter for the detail, and fills the text, map marker and disarm section when
 * getAlarmDetailResponse calls back. Disarming goes through the presenter's liftAlarm, and a
 * successful reply reloads the detail, so the same showDetail path swaps the disarm button for the
 * disarm record. mAlarmId and mSmokeEventDetail are the state the click handlers read; both stay
 * null until the event and the first successful response arrive.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerSmokeEventComponent;
import com.renbetia.QuanoTra.contract.SmokeEventContract;
import com.renbetia.QuanoTra.module.SmokeEventModule;
import com.renbetia.QuanoTra.util.DateUtil;
import com.renbetia.QuanoTra.util.DialogUtil;
import com.renbetia.QuanoTra.util.StringUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.popup.SmokeEventCameraListPopup;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail of one smoke alarm, laid over the alarm list of SmokeEventActivity: where and when it
 * went off, who disarmed it, and the actions disarm, view the linked cameras and call the fire
 * service. The alarm id arrives as the sticky PostData "KEY_SMOKE_EVENT_DETAIL".
 */
public class SmokeEventDetailFragment extends Fragment implements SmokeEventContract.View {
    @BindView(R.id.title_smoke_event_detail)
    RenbeTiaTitle titleSmokeEventDetail;
    @BindView(R.id.map_jw_baidu_smoke_event_detail)
    MapView mapJwBaiduSmokeEventDetail;
    @BindView(R.id.txv_alarm_title)
    TextView txvAlarmTitle;
    @BindView(R.id.txv_alarm_dev_address)
    TextView txvAlarmDevAddress;
    @BindView(R.id.img_smoke_event_dev)
    ImageView imgSmokeEventDev;
    @BindView(R.id.txv_smoke_dev_name)
    TextView txvSmokeDevName;
    @BindView(R.id.txv_smoke_dev_alarm)
    TextView txvSmokeDevAlarm;
    @BindView(R.id.txv_smoke_event_time)
    TextView txvSmokeEventTime;
    @BindView(R.id.ctl_smoke_event_detail_info)
    ConstraintLayout ctlSmokeEventDetailInfo;
    @BindView(R.id.txv_smoke_event_disarm_user)
    TextView txvSmokeEventDisarmUser;
    @BindView(R.id.txv_smoke_event_disarm_info)
    TextView txvSmokeEventDisarmInfo;
    @BindView(R.id.txv_smoke_event_disarm_time)
    TextView txvSmokeEventDisarmTime;
    @BindView(R.id.ctl_smoke_event_detail_disarm)
    ConstraintLayout ctlSmokeEventDetailDisarm;
    @BindView(R.id.btn_disarm_alarm)
    Button btnDisarmAlarm;
    @BindView(R.id.layoutSmokeEventDetail)
    ConstraintLayout layoutSmokeEventDetail;

    private View mView;
    private Unbinder mUnbinder;
    private SmokeEventContract.Presenter mPresenter;
    /**
     * Null until onPostData receives the id; the disarm button ignores taps until then, and the
     * same id is reloaded after a successful disarm.
     */
    private String mAlarmId;
    /**
     * Last detail that arrived successfully; the camera button reads its link ids, and while it is
     * null that button only shows the no-camera toast.
     */
    private SmokeEventDetail mSmokeEventDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_smoke_event_detail, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        // The presenter is built with this fragment as its view, so its answers come back through
        // the SmokeEventContract.View methods below.
        mPresenter = DaggerSmokeEventComponent.builder()
                .smokeEventModule(new SmokeEventModule(this))
                .build()
                .presenter();
        // Binding, the presenter and initView all come before the EventBus registration, because
        // EventBus hands an already posted sticky event to onPostData during register, and that
        // handler calls mPresenter.
        initView();
        // The alarm id was posted sticky before this fragment was added; it arrives here.
        EventBus.getDefault().register(this);
        return mView;
    }

    private void initView() {
        titleSmokeEventDetail.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's left button shares the Back path, so it does nothing while the
                // fragment is not visible.
                onBackPressed();
            }
        });
        // Nothing is shown until the detail has arrived.
        ctlSmokeEventDetailDisarm.setVisibility(View.GONE);
        btnDisarmAlarm.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true)
    public void onPostData(PostData postData) {
        // Events with any other name are left in place and not acted on.
        if ("KEY_SMOKE_EVENT_DETAIL".equals(postData.getName())) {
            // Removing the sticky event keeps a later registration from receiving this same id
            // again.
            EventBus.getDefault().removeStickyEvent(postData);
            // The object is cast to String without a check, so the poster must put the id there as
            // a String or this throws ClassCastException.
            mAlarmId = (String) postData.getObject();
            mPresenter.getAlarmDetail(mAlarmId);
        }
    }

    /**
     * Closes the detail when it is shown.
     *
     * @return true when Back was used here, false when the activity should handle it
     */
    public boolean onBackPressed() {
        // A hidden or not yet added fragment leaves Back to the caller.
        if (!isVisible()) {
            return false;
        }
        // The removal is not added to the back stack; once it is carried out, onDestroyView below
        // runs.
        getFragmentManager().beginTransaction().remove(this).commit();
        return true;
    }

    /**
     * Times from the server are in seconds.
     */
    private String formatTime(long seconds) {
        // The seconds become the milliseconds Date expects, e.g. 90 becomes 90000 ms after the
        // epoch, before formatting in the given pattern.
        return DateUtil.getDateStr(new Date(seconds * 1000L), "yyyy-MM-dd HH:mm:ss");
    }

    private static String nonNull(String str) {
        // Lets address and location be joined without the text "null" appearing, e.g. address "A"
        // with location null gives "A".
        return str == null ? "" : str;
    }

    private void showDetail(SmokeEventDetail detail) {
        // One alarm text, derived from the alarm type, is reused for both the title and the alarm
        // line.
        String alarmContent = StringUtil.getAlarmContentByAlarmType(getActivity(), "", detail.getAlarmType(), true);
        txvAlarmTitle.setText(alarmContent);
        txvAlarmDevAddress.setText(nonNull(detail.getAddress()) + nonNull(detail.getLocation()));
        txvSmokeDevName.setText(detail.getDeviceName());
        txvSmokeDevAlarm.setText(alarmContent);
        // An alarm time of 0 or below leaves the field empty instead of showing the epoch start.
        txvSmokeEventTime.setText(detail.getAlarmTime() > 0 ? formatTime(detail.getAlarmTime()) : "");

        // A relieve time of 0 means the alarm is still on.
        boolean disarmed = detail.getRelieveTime() > 0;
        ctlSmokeEventDetailDisarm.setVisibility(disarmed ? View.VISIBLE : View.GONE);
        // The record section and the disarm button are always shown opposite each other, so a
        // disarmed alarm offers no second disarm.
        btnDisarmAlarm.setVisibility(disarmed ? View.GONE : View.VISIBLE);
        if (disarmed) {
            txvSmokeEventDisarmUser.setText(detail.getUserName());
            txvSmokeEventDisarmInfo.setText(detail.getRemark());
            txvSmokeEventDisarmTime.setText(formatTime(detail.getRelieveTime()));
        }

        // The map moves only when both coordinates are present; otherwise it keeps its previous
        // marker and position.
        if (!TextUtils.isEmpty(detail.getLatitude()) && !TextUtils.isEmpty(detail.getLongitude())) {
            // Double.valueOf throws NumberFormatException for non-numeric text, and nothing here
            // catches it.
            LatLng latLng = new LatLng(Double.valueOf(detail.getLatitude()), Double.valueOf(detail.getLongitude()));
            BaiduMap baiduMap = mapJwBaiduSmokeEventDetail.getMap();
            // Clearing first leaves a single marker when the detail is shown again after a disarm.
            baiduMap.clear();
            baiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address_mark)));
            // Animates the camera to centre on the marker at zoom level 16.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build()));
        }
    }

    @OnClick(R.id.btn_disarm_alarm)
    public void onBtnDisarmAlarmClicked() {
        // Taps are ignored until the alarm id has arrived, and also whenever SafeUtils.clickIsSafe
        // returns false.
        if (mAlarmId == null || !SafeUtils.clickIsSafe()) {
            return;
        }
        // The dialog stays up until liftAlarmResponse dismisses it, whatever the result.
        DialogUtil.showProgressDialog(getActivity(), getString(R.string.tip_wait));
        mPresenter.liftAlarm(mAlarmId);
    }

    /**
     * Lists the cameras linked to the detector; picking one opens its live view.
     */
    @OnClick(R.id.fl_view_video)
    public void onFlViewVideoClicked() {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }
        List<DeviceItem2> cameraList = new ArrayList<>();
        // Link ids are looked up in the application's device store; unknown ids are skipped, so
        // the list may be shorter than the ids or empty.
        if (mSmokeEventDetail != null && mSmokeEventDetail.getLinkIds() != null) {
            for (String deviceId : mSmokeEventDetail.getLinkIds()) {
                DeviceItem2 device = MyApplication.getInstance().getDevice(deviceId);
                if (device != null) {
                    cameraList.add(device);
                }
            }
        }
        // Empty covers three cases: no detail loaded yet, no link ids, or none of them found.
        if (cameraList.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.smoke_detail_no_linked_camera), Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup dims the screen as it is built.
        SmokeEventCameraListPopup popup = new SmokeEventCameraListPopup(getActivity(), cameraList);
        // Anchored to the root layout at the bottom with no offset.
        popup.showAtLocation(layoutSmokeEventDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the dialler with the fire service number; the user places the call.
     */
    @OnClick(R.id.fl_call_fire)
    public void onFlCallFireClicked() {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.smoke_detail_fire_number)));
        startActivity(intent);
    }

    @Override
    public void getAlarmDetailResponse(boolean isSuccess, SmokeEventDetail smokeEventDetail, String respMessage) {
        // A failure, or a success without a detail, keeps the previous detail and view; a toast
        // appears only for a non-empty message.
        if (!isSuccess || smokeEventDetail == null) {
            if (!TextUtils.isEmpty(respMessage)) {
                Toast.makeText(getActivity(), respMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Stored before showing, so the camera button uses the same detail that is on screen.
        mSmokeEventDetail = smokeEventDetail;
        showDetail(smokeEventDetail);
    }

    @Override
    public void liftAlarmResponse(boolean isSuccess, String respMessage) {
        DialogUtil.dismissProgressDialog();
        // Unlike the detail response, this toast is shown even when the message is empty.
        Toast.makeText(getActivity(), respMessage, Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            // Loaded again to show who disarmed it and when.
            mPresenter.getAlarmDetail(mAlarmId);
        }
    }

    /**
     * The contract also serves the alarm list; this fragment never queries alarms, so the callback
     * does nothing.
     */
    @Override
    public void querySmokeAlarmsResponse(boolean isSuccess, AlarmList alarmList, String respMessage) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's lifecycle: resume after super, pause before it.
        mapJwBaiduSmokeEventDetail.onResume();
    }

    @Override
    public void onPause() {
        mapJwBaiduSmokeEventDetail.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            // The presenter is told to unsubscribe before the views are unbound.
            mPresenter.unsubscribe();
        }
        // The map is destroyed before unbind, while the bound reference is still set.
        mapJwBaiduSmokeEventDetail.onDestroy();
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
