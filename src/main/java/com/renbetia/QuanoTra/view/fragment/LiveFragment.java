/*
 * Shows the live-stream screen, with a banner slider above a grid of live channels that is
 * refreshed by pulling down. A pull calls the presenter's getLiveList, and the presenter answers
 * through onGetLiveListSuccess or onGetLiveListFailed, which end the pull animation and, on
 * success, rebuild the grid from the returned channels. Tapping a grid item opens LiveActivity
 * with that item. The presenter is subscribed in onResume and unsubscribed in onPause, where the
 * slider also stops; if none was given through setPresenter, onResume builds one with Dagger.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.LiveChannel;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.bean.LivePlayInfo;
import com.renbetia.QuanoTra.common.ActivityManager;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLiveComponent;
import com.renbetia.QuanoTra.contract.LiveContract;
import com.renbetia.QuanoTra.module.LivePresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.activity.LiveActivity;
import com.renbetia.QuanoTra.view.activity.LoginPassActivity;
import com.renbetia.QuanoTra.view.adapter.LiveGridAdapter;
import com.renbetia.QuanoTra.view.widget.imageslider.ImageSlider;
import com.renbetia.QuanoTra.view.widget.imageslider.MyImageView;
import com.renbetia.QuanoTra.view.widget.ptrpull.MyPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedList;
import java.util.List;

public class LiveFragment extends Fragment implements LiveContract.View, LiveGridAdapter.OnClickLiveViewListener {
    @BindView(R.id.image_slider)
    ImageSlider mImageSlider;
    @BindView(R.id.live_gridview)
    GridView mLiveGridview;
    @BindView(R.id.pfl)
    MyPtrClassicFrameLayout mMyPtrClassicFrameLayout;

    Unbinder unbinder;

    private View mView;
    private LiveContract.Presenter mPresenter;
    private boolean isRefreshing = false;

    private void initSlider() {
        List<MyImageView> sliderImages = new LinkedList<>();
        // Channel type 1 gets one banner drawable and every other value gets another; either way
        // the slider is emptied and refilled with a single image before autoplay restarts.
        if (MyApplication.getInstance().getChannelType() == 1) {
            MyImageView mImageView = new MyImageView(getContext(), "", R.drawable.banner2_xs, "");
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            sliderImages.add(mImageView);
        } else {
            MyImageView mImageView2 = new MyImageView(getContext(), "", R.drawable.banner_l_1, "");
            mImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            sliderImages.add(mImageView2);
        }
        mImageSlider.clear();
        mImageSlider.addAll(sliderImages);
        startAuto();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_live, container, false);
        // Binding here fills the grid and pull-layout fields before the PtrHandler below reads
        // them.
        ButterKnife.bind(this, mView);

        mMyPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the grid is at its top, meaning the first visible
                // item is position 0 and its top edge is not above the top padding: a top of 8
                // with padding 8 passes, but a top of -20 after a slight scroll fails. A grid with
                // no children always allows it, so the first load can be pulled.
                return (mLiveGridview != null && mLiveGridview.getChildCount() > 0 && mLiveGridview.getFirstVisiblePosition() == 0
                        && mLiveGridview.getChildAt(0).getTop() >= mLiveGridview.getPaddingTop())
                        || (mLiveGridview != null && mLiveGridview.getChildCount() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLiveDevices();
            }
        });
    }

    //获取直播设备列表
    private void refreshLiveDevices() {
        // With no presenter the pull is ended at once; otherwise the header would stay open
        // waiting for a callback that cannot come.
        if (mPresenter != null) {
            isRefreshing = true;
            mPresenter.getLiveList();
        } else if (mMyPtrClassicFrameLayout != null) {
            Toast.makeText(getActivity(), "LivePresenter is null", Toast.LENGTH_SHORT).show();
            mMyPtrClassicFrameLayout.refreshComplete();
            isRefreshing = false;
        }
    }

    //开启轮播
    private void startAuto() {
        // The null check covers calls after onDestroyView, when unbind() has cleared mImageSlider;
        // stopAuto below does the same.
        if (mImageSlider != null) {
            mImageSlider.startAuto(5000, 500);
        }
    }

    //停止轮播
    private void stopAuto() {
        if (mImageSlider != null) {
            mImageSlider.stopAuto();
        }
    }

    @Override
    public void needRelogin() {
        ActivityUtil.gotoActivity(getActivity(), LoginPassActivity.class);
        // overridePendingTransition has to follow the activity start directly for the animation to
        // apply to it; finishAll on the shared ActivityManager runs only after the login screen
        // has been launched.
        getActivity().overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);

        ActivityManager.getInstance().finishAll();

    }

    @Override
    public void getLiveUrlResponse(boolean success, String url, LiveItem liveItem) {

    }

    @Override
    public void onClickLiveView(LiveItem liveItem) {
        if (liveItem != null) {
            Bundle bundle = new Bundle();
            // LiveItem is passed as a Serializable under the key liveItem_data, so the receiving
            // screen must read it with that same key.
            bundle.putSerializable("liveItem_data", liveItem);
            ActivityUtil.gotoActivity(getActivity(), LiveActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
        }
    }

    @Override
    public void onClickCollection(LiveItem liveItem) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater,container);
        // The Unbinder kept here is the one onDestroyView uses to null the three bound fields.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onGetLiveListFailed(String message) {
        mMyPtrClassicFrameLayout.refreshComplete();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetLiveListSuccess(List<LiveChannel> devices) {
        // refreshComplete runs before the data check, so the pull closes even when the list is
        // null or empty; in that case the existing adapter is left unchanged.
        mMyPtrClassicFrameLayout.refreshComplete();
        if (devices != null && !devices.isEmpty()) {
            List<LiveItem> liveItems = new LinkedList<>();
            for (LiveChannel device : devices) {
                LivePlayInfo playInfo = device.getPlayInfo();
                String rtmpUrl = "";
                String userCount = "0";
                // A channel with no play info is shown with an empty stream URL and an online
                // count of "0".
                if (playInfo != null) {
                    rtmpUrl = playInfo.getRtmpUri();
                    userCount = playInfo.getOnlineCount();
                }
                liveItems.add(new LiveItem(device.getId(), device.getName(), device.getDesc(), device.getStatus(), device.getCoverUri(),
                        rtmpUrl, userCount));
            }
            // Every successful load replaces the adapter with a new one instead of updating the
            // old one in place.
            LiveGridAdapter mLiveGridAdapter = new LiveGridAdapter(getActivity(), liveItems, this);
            mLiveGridview.setAdapter(mLiveGridAdapter);
        }
    }

    @Override
    public void onPause() {
        stopAuto();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // Ending any pull in progress keeps the header from staying open across the pause.
        if (mMyPtrClassicFrameLayout != null) {
            mMyPtrClassicFrameLayout.refreshComplete();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the presenter has to be built here, subscribe() is not called in this pass and
        // first runs on the next onResume.
        if (mPresenter != null ) {
            mPresenter.subscribe();
        } else {
            Toast.makeText(getActivity(), "LivePresenter is null", Toast.LENGTH_SHORT).show();
            mPresenter = DaggerLiveComponent.builder()
                    .livePresenterModule(new LivePresenterModule(this))
                    .build()
                    .presenter();
        }
        startAuto();
    }

    public void setPresenter(LiveContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
