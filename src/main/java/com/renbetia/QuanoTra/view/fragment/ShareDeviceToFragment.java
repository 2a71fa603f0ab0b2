/*
 * Shows a pull-to-refresh list of shared devices fetched through a ShareDeviceToPresenter, with an
 * empty-state layout when the result is empty or the request fails. A pull, the first automatic
 * refresh or a com.quanotra.refreshSharedDeviceTo broadcast hides the empty view, detaches the
 * adapter and asks the presenter for the list. The success or failure callback ends the refresh.
 * On success, mSharedDeviceTos is rebuilt; it backs both the adapter and the item-click handler.
 * The broadcast receiver is registered by whichever of onAttach or onCreateView finds its field
 * null, and it is removed in onDestroyView.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.SharedDevice;
import com.renbetia.QuanoTra.bean.SharedDeviceTo;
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

public class ShareDeviceToFragment extends Fragment implements ShareDeviceContract.ShareDeviceToView {
    @BindView(R.id.pfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.layout_nothing)
    View mNothingLayout;
    /**
     * Checks the presenter with SafeUtils.checkNotNull before storing it; with no presenter, a
     * refresh closes its header without a request.
     */
    public void setPresenter(ShareDeviceContract.ShareDeviceToPresenter malarmDevicePresenter) {
        SafeUtils.checkNotNull(malarmDevicePresenter);
        mPresenter = malarmDevicePresenter;
    }

    private View mView;
    private ShareDeviceToFragment.RefreshSharedDeviceToBroadcastReceiver mRefreshSharedDeviceToBroadcastReceiver;

    private ShareDeviceContract.ShareDeviceToPresenter mPresenter;
    /**
     * Rows on screen, rebuilt on each non-empty success and looked up by click position.
     */
    private List<SharedDevice> mSharedDeviceTos = new LinkedList<>();

    /**
     * true shows a white list area with the empty-state view INVISIBLE, still taking space; false
     * shows a transparent area with the empty-state view VISIBLE.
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
     * Clears the empty state for the duration of a request.
     */
    private void waitData()
    {
        existData(true);
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // Setup runs only while mView is null, so a recreated view reuses the first inflation with
        // no new auto-refresh.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_share_device_to, container, false);
            ButterKnife.bind(this, mView);

            mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is accepted at the top of the list, when the first visible position
                    // is 0 and the first child's top is at least the top padding, or when the list
                    // has no children.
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
                        // The empty view is hidden before asking the presenter, so a slow response
                        // does not show it.
                        waitData();
                        mPresenter.getShareDeviceListTo();
                    } else {
                        // No presenter means no callback will end the refresh, so it is ended
                        // here.
                        if (mPtrClassicFrameLayout != null) {
                            mPtrClassicFrameLayout.refreshComplete();
                        }
                    }
                    // Clearing the adapter blanks the list and makes the success callback create a
                    // fresh SharedDeviceAdapter.
                    mListView.setAdapter(null);
                }
            });
            // The first automatic refresh is queued on the layout instead of being run inside
            // initView.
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
                    // Nothing happens unless SafeUtils.clickIsSafe() allows the click.
                    if(SafeUtils.clickIsSafe()) {
                        // Ignores positions past the end of mSharedDeviceTos.
                        if (position < mSharedDeviceTos.size()) {
                            SharedDevice device = mSharedDeviceTos.get(position);
                            // Opens SharedUserListActivity only for devices with shared users,
                            // passing them as Serializable under sharedUserList along with
                            // deviceId.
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
        // Registers on the attaching context; the first onCreateView then finds the field set and
        // skips its own registration.
        if (mRefreshSharedDeviceToBroadcastReceiver == null) {
            mRefreshSharedDeviceToBroadcastReceiver = new ShareDeviceToFragment.RefreshSharedDeviceToBroadcastReceiver();

            IntentFilter intetnFilter = new IntentFilter();
            intetnFilter.addAction("com.quanotra.refreshSharedDeviceTo");
            context.registerReceiver(mRefreshSharedDeviceToBroadcastReceiver, intetnFilter);
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After onDestroyView has unregistered and cleared the receiver, a new view for the
        // still-attached fragment registers a fresh one here, this time on the activity.
        if (mRefreshSharedDeviceToBroadcastReceiver == null) {
            mRefreshSharedDeviceToBroadcastReceiver = new ShareDeviceToFragment.RefreshSharedDeviceToBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.quanotra.refreshSharedDeviceTo");
            getActivity().registerReceiver(mRefreshSharedDeviceToBroadcastReceiver, intentFilter);
        }
        return initView(inflater, container);
    }




    @Override
    public void onDestroyView() {
        // Unregisters through the activity and clears the field, so the next onCreateView
        // registers again.
        if (mRefreshSharedDeviceToBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mRefreshSharedDeviceToBroadcastReceiver);
            mRefreshSharedDeviceToBroadcastReceiver = null;
        }
        if(mPresenter != null) {
            // Unsubscribes the presenter each time the view is destroyed.
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onGetShareDeviceListToFailed(String errMsg) {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }

        // The empty state is shown on failure as on an empty result.
        existData(false);
        // Unlike the empty-result case, a failure also shows errMsg in a short toast.
        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetShareDeviceListToSuccess(List<SharedDeviceTo> result) {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }

        // A null or empty result leaves mSharedDeviceTos unchanged and only shows the empty state.
        if (result == null || result.size() <= 0) {
            existData(false);
            return;
        }

        existData(true);
        mSharedDeviceTos.clear();
        // With no list view the old rows are dropped but not replaced.
        if (mListView != null) {
            for (SharedDeviceTo _sharedDeviceTo : result) {
                // Status 1 maps to true and any other value to false, so status 0 gives false. Id,
                // name and shared users are copied, and the rest are fixed at empty strings and 1.
                SharedDevice device = new SharedDevice(_sharedDeviceTo.getId(),
                        _sharedDeviceTo.getName(), "", 1, _sharedDeviceTo.getStatus() == 1,"", _sharedDeviceTo.getSharedUserInfoList());

                mSharedDeviceTos.add(device);
            }

            // A null adapter, the case after onRefreshBegin, gets a new one over mSharedDeviceTos;
            // an existing one is notified that its data is invalid.
            SharedDeviceAdapter adapter = (SharedDeviceAdapter) mListView.getAdapter();
            if (adapter == null) {
                adapter = new SharedDeviceAdapter(mSharedDeviceTos);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }


    /**
     * Inner class with access to the fragment's layout. ShareDevicePoliceFragment reacts to the
     * same action, so a single broadcast can refresh both.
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
