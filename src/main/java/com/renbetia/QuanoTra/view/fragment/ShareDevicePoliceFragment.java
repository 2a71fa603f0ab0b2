/*
 * Shows a pull-to-refresh list of shared devices fetched through a ShareDevicePolicePresenter,
 * with an empty-state layout when nothing comes back. A pull, the first automatic refresh or a
 * broadcast with action com.quanotra.refreshSharedDeviceTo starts a refresh. The refresh hides the
 * empty view, detaches the list adapter and asks the presenter for data. The presenter answers
 * through the success or failure callback, which ends the refresh. Results are copied into
 * mSharedDevicePolices, which backs both the list adapter and the item-click handler. Until
 * setPresenter runs, every refresh ends at once without a request.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedDevice;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.activity.SharedUserListActivity;
import com.renbetia.QuanoTra.view.adapter.SharedDeviceAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ShareDevicePoliceFragment extends Fragment implements ShareDeviceContract.ShareDevicePoliceView {
    @BindView(R.id.pfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.layout_nothing)
    View mNothingLayout;

    /**
     * Passes the presenter through SafeUtils.checkNotNull before storing it; while mPresenter is
     * null, onRefreshBegin only closes the refresh header.
     */
    public void setPresenter(ShareDeviceContract.ShareDevicePolicePresenter malarmDevicePresenter) {
        SafeUtils.checkNotNull(malarmDevicePresenter);
        mPresenter = malarmDevicePresenter;
    }

    private View mView;
    private ShareDevicePoliceFragment.RefreshSharedDeviceToBroadcastReceiver mRefreshSharedDeviceToBroadcastReceiver;

    private ShareDeviceContract.ShareDevicePolicePresenter mPresenter;
    /**
     * Rows currently shown, refilled on each non-empty success and indexed by list position in the
     * click handler.
     */
    private List<SharedDevice> mSharedDevicePolices = new LinkedList<>();

    /**
     * true paints the refresh layout white and hides the empty-state view with INVISIBLE, so it
     * keeps its space; false makes the layout transparent and shows the empty-state view.
     */
    private void existData(boolean isExist)
    {
        if (isExist)
        {
            mPtrClassicFrameLayout.setBackgroundColor(Color.WHITE);
            mNothingLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            mPtrClassicFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            mNothingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the empty-state view while a request is in flight, so it reappears only if a callback
     * reports no data or a failure.
     */
    private void waitData()
    {
        existData(true);
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached in mView, so binding, handlers and the first auto-refresh
        // are set up once; a later onCreateView after onDestroyView gets the same view back
        // without another automatic refresh.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_share_device_police, container, false);
            ButterKnife.bind(this, mView);

            mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Allows a pull only when the list is at its very top: first visible position
                    // 0 and the first child's top not above the top padding. With padding 8 and a
                    // first child top of 8 a pull starts; with a top of 2 it does not.
                    if (mListView != null &&
                            mListView.getChildCount() > 0 &&
                            mListView.getFirstVisiblePosition() == 0 &&
                            mListView.getChildAt(0).getTop() >= mListView.getPaddingTop()) {
                        return true;
                    } else if (mListView != null && mListView.getChildCount() == 0) {
                        // 是空列表时, 也需要下拉刷新事件
                        return true;
                    }
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // 刷新数据
                    if (mPresenter != null) {
                        // Calling waitData before the request keeps the empty-state view hidden
                        // while loading.
                        waitData();
                        mPresenter.getShareDeviceListPolice();
                    } else {
                        // Without a presenter nothing will call back, so the refresh header is
                        // closed here.
                        if (mPtrClassicFrameLayout != null) {
                            mPtrClassicFrameLayout.refreshComplete();
                        }
                    }
                    // Detaching the adapter empties the list on screen, which lets the empty-list
                    // branch of checkCanDoRefresh accept the next pull. The success callback then
                    // finds no adapter and builds a new one.
                    mListView.setAdapter(null);
                }
            });
            // autoRefresh is posted rather than called directly, so it runs from the layout's
            // message queue after initView has returned the inflated view.
            mPtrClassicFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPtrClassicFrameLayout.autoRefresh();
                }
            });

            // 点击事件
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Acts only when SafeUtils.clickIsSafe() returns true.
                    if(SafeUtils.clickIsSafe()) {
                        // A position at or beyond the current row count is ignored.
                        if (position < mSharedDevicePolices.size()) {
                            SharedDevice device = mSharedDevicePolices.get(position);
                            // Only devices with at least one shared user open
                            // SharedUserListActivity. The user list goes as a Serializable extra
                            // under sharedUserList, and the device id goes under deviceId.
                            if (device.getSharedUserList() != null && device.getSharedUserList().size() > 0) {
                                Intent intent = new Intent(getContext(), SharedUserListActivity.class);
                                intent.putExtra("sharedUserList", (Serializable) (device.getSharedUserList()));
                                intent.putExtra("deviceId", device.getId());
                                startActivity(intent);
                                (getActivity()).overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                            }
                        }
                    }
                }
            });

        }
        return mView;
    }


    @Override
    public void onAttach(Context context) {
        // Registered once per fragment instance; onDetach clears the field so the next attach
        // registers again.
        if (mRefreshSharedDeviceToBroadcastReceiver == null) {
            mRefreshSharedDeviceToBroadcastReceiver = new ShareDevicePoliceFragment.RefreshSharedDeviceToBroadcastReceiver();

            IntentFilter intetnFilter = new IntentFilter();
            intetnFilter.addAction("com.quanotra.refreshSharedDeviceTo");
            // The receiver is registered on the attaching context and removed in onDetach through
            // getActivity().
            context.registerReceiver(mRefreshSharedDeviceToBroadcastReceiver, intetnFilter);
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }




    @Override
    public void onDetach() {
        // This pairs with the registration in onAttach. Until detach, a broadcast can still
        // trigger autoRefresh after the view is destroyed.
        if (mRefreshSharedDeviceToBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mRefreshSharedDeviceToBroadcastReceiver);
            mRefreshSharedDeviceToBroadcastReceiver = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if(mPresenter != null) {
            // The presenter is unsubscribed with the view, while the receiver stays registered
            // until onDetach.
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onGetShareDeviceListPoliceFailed(String errMsg) {
        // Ends the refresh and shows the empty-state view; rows already in mSharedDevicePolices
        // are left untouched.
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }

        existData(false);
    }

    @Override
    public void onGetShareDeviceListPoliceSuccess(List<SharedDevicePolice> result) {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }

        // A null or empty result shows the empty state and keeps the old rows in
        // mSharedDevicePolices, although the adapter was already detached when the refresh began.
        if (result == null || result.size() <= 0) {
            existData(false);
            return;
        }

        existData(true);
        mSharedDevicePolices.clear();
        // If the list view is gone, the rows are cleared but not refilled.
        if (mListView != null) {
            for (SharedDevicePolice sharedDevice : result) {
                // Copies id, name and shared user list; the remaining constructor arguments are
                // fixed at empty strings, 1 and true for every row.
                SharedDevice device = new SharedDevice(sharedDevice.getId(),
                        sharedDevice.getName(), "", 1, true,"", sharedDevice.getSharedUserInfoList());
                mSharedDevicePolices.add(device);
            }

            // When onRefreshBegin has detached the adapter this is null, so a new adapter is built
            // over mSharedDevicePolices; an adapter still in place is told its data changed.
            SharedDeviceAdapter adapter = (SharedDeviceAdapter) mListView.getAdapter();
            if (adapter == null) {
                adapter = new SharedDeviceAdapter(mSharedDevicePolices);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }


    /**
     * Non-static inner class so it can reach the fragment's frame layout. ShareDeviceToFragment
     * listens for the same action, so one broadcast refreshes both lists when both receivers are
     * registered.
     */
    class RefreshSharedDeviceToBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到刷新共享设备的广播时, 自动刷新设备列表

            if (mPtrClassicFrameLayout != null) {
                mPtrClassicFrameLayout.autoRefresh();
            }
        }
    }



}
