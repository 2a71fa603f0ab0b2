/*
 * Lists shared devices loaded from a presenter, with pull-to-refresh and a per-row option to
 * remove a share after a confirmation dialog. Loading and deleting go through the
 * ShareDeviceFromPresenter given to setPresenter, and the results come back through the onGet and
 * onDelete callbacks. The inflated view is cached in mView, and its first creation starts an
 * automatic refresh. A successful delete refreshes the list again and posts a sticky EventBus
 * event with the removed id, which is held in mCurrentDevID between the request and the reply.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.bean.SharedDevice;
import com.renbetia.QuanoTra.bean.SharedDeviceFrom;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.util.DialogUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.SharedDeviceAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedList;
import java.util.List;

public class ShareDeviceFromFragment extends Fragment implements ShareDeviceContract.ShareDeviceFromView {

    @BindView(R.id.pfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.layout_nothing)
    View mNothingLayout;
    private View mView;

    private ShareDeviceContract.ShareDeviceFromPresenter mPresenter;
    private String mCurrentDevID;
    private List<SharedDevice> mSharedDeviceTos = new LinkedList<>();

    public ShareDeviceFromFragment() {
    }

    /**
     * true gives the list a white background and hides the empty placeholder (INVISIBLE, so it
     * still takes up space); false makes the list transparent and shows the placeholder.
     */
    private void existData(boolean exist) {
        if (exist) {
            mPtrClassicFrameLayout.setBackgroundColor(Color.WHITE);
            mNothingLayout.setVisibility(View.INVISIBLE);
        } else {
            mPtrClassicFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            mNothingLayout.setVisibility(View.VISIBLE);
        }
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // The view is built and bound only once; later onCreateView calls return the same view
        // without binding it again or starting another auto refresh.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_share_device_from, container, false);
            ButterKnife.bind(this, mView);
            mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {

                    // Pull is allowed when the list is empty, or when its first row is at position
                    // 0 and sits no higher than the top padding, meaning the list is scrolled to
                    // its top.
                    return (mListView != null && mListView.getChildCount() > 0
                            && (mListView.getFirstVisiblePosition() == 0
                            && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop()))
                            || (mListView != null && mListView.getChildCount() == 0);
                }

                @Override
                public void onRefreshBegin(final PtrFrameLayout frame) {
                    // Without a presenter the refresh ends at once, so the spinner does not hang.
                    if (mPresenter != null) {
                        waitData();
                        mPresenter.getShareDeviceListFrom();
                    } else if (mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                    // Because the adapter is cleared here, a result that arrives after this line
                    // finds no adapter, and the success callback builds a new one.
                    mListView.setAdapter(null);
                }

            });
            // Posted rather than called directly, so it runs after this method has returned the
            // view.
            mPtrClassicFrameLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPtrClassicFrameLayout.autoRefresh();
                }
            });
        }
        return mView;
    }

    private void showTip(final Runnable action) {
        new CommonTipDialog.Builder()
                .tip(getString(R.string.delete_share_device_from_tip))
                .onRightListener(null, new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog dialog) {
                        // The dialog closes before the action runs; the left button only closes
                        // it.
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }
                    }
                })
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show(getFragmentManager(), "dialog");
    }

    private void waitData() {
        // Shows the list state while a load is in progress, so the empty placeholder stays hidden
        // until a result says otherwise.
        existData(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onDeleteShareDeviceFromFailed(String error) {
        DialogUtil.dismissProgressDialog();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteShareDeviceFromSuccess() {
        DialogUtil.dismissProgressDialog();
        // Reloads the list to drop the deleted entry; the sticky post keeps the last id available
        // to subscribers that register later.
        mPtrClassicFrameLayout.autoRefresh();
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_DELETE", mCurrentDevID));
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Tells the presenter to unsubscribe each time the view is torn down; the cached mView
            // can still be returned by a later onCreateView.
            mPresenter.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onGetShareDeviceListFromFailed(String error) {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }
        existData(false);
    }

    @Override
    public void onGetShareDeviceListFromSuccess(List<SharedDeviceFrom> sharedDeviceFroms) {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }
        // A null or empty list shows the placeholder and leaves the old rows in place.
        if (sharedDeviceFroms == null || sharedDeviceFroms.size() <= 0) {
            existData(false);
            return;
        }
        existData(true);
        mSharedDeviceTos.clear();
        if (mListView != null) {
            for (SharedDeviceFrom from : sharedDeviceFroms) {
                // Each SharedDeviceFrom becomes a SharedDevice; a status of 1 maps to true and any
                // other status maps to false.
                mSharedDeviceTos.add(new SharedDevice(from.getId(), from.getName(), "", 1, (from.getStatus() == 1), from.getOwnerName(), null));
            }
            // mSharedDeviceTos is the list the adapter was built over, so when an adapter already
            // exists this branch only sends it a notification.
            SharedDeviceAdapter adapter = (SharedDeviceAdapter) mListView.getAdapter();
            if (adapter == null) {
                adapter = new SharedDeviceAdapter(mSharedDeviceTos, true, new SharedDeviceAdapter.OnCancelShareListener() {
                    @Override
                    public void onCancelShare(final SharedDeviceAdapter adapter, final int position) {
                        showTip(new Runnable() {
                            @Override
                            public void run() {
                                // Looks the item up when the user confirms, not when the row was
                                // tapped, and stores its id so onDeleteShareDeviceFromSuccess can
                                // post it.
                                SharedDevice item = (SharedDevice) adapter.getItem(position);
                                if (item != null) {
                                    mCurrentDevID = item.getId();
                                    DialogUtil.showProgressDialog(getContext(), getString(R.string.tip_wait));
                                    mPresenter.deleteShareDeviceFrom(mCurrentDevID);
                                }
                            }
                        });
                    }
                });
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    public void setPresenter(final ShareDeviceContract.ShareDeviceFromPresenter presenter) {
        // Must be called before the first refresh; otherwise onRefreshBegin ends without loading
        // anything.
        SafeUtils.checkNotNull(presenter);
        this.mPresenter = presenter;
    }
}
