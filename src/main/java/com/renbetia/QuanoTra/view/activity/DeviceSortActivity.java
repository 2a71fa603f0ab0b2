/*
 * Shows every device in a list that can be dragged into a new order, and saves that order. The
 * list is a copy of MyApplication's ALL device list made when the activity is constructed, so
 * dragging reorders only the copy. The right title button turns the copy into device ids, stores
 * them with the account type, posts "DEVICE_LIST_SORT" and closes the screen. The left button
 * closes without saving.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.view.adapter.DragSortAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.recyclerview.ItemTouchHelper;
import com.renbetia.QuanoTra.view.widget.recyclerview.ItemTouchHelperCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The order of the home list: a row is dragged up or down after a long press; the title's right
 * button keeps the order for the account (MyApplication.setDeviceSortList) and the home list is
 * shown in it.
 */
public class DeviceSortActivity extends BaseActivity {
    @BindView(R.id.title_device_sort)
    RenbeTiaTitle mTitleDeviceSort;
    @BindView(R.id.rcv_device_sort)
    RecyclerView mRcvDeviceSort;

    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Field initialisers run during construction, before onCreate. The ArrayList copy means
     * leaving with the left button discards the reordering.
     */
    private List<DeviceItem2> mDeviceItemList = new ArrayList<>(mMyApplication.getTypeDeviceList(FilterDeviceListEnum.ALL));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_sort);
        ButterKnife.bind(this);
        mTitleDeviceSort.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleDeviceSort.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids keep the list's current order, including all swaps made by dragging.
                LinkedList<String> ids = new LinkedList<>();
                for (DeviceItem2 device : mDeviceItemList) {
                    ids.add(device.getDeviceId());
                }
                // The account type is passed as a string together with the ordered ids.
                mMyApplication.setDeviceSortList(ids, String.valueOf(mMyApplication.getAccountType()));
                // A plain post rather than a sticky one, so only subscribers registered at this
                // moment receive it.
                EventBus.getDefault().post(new PostData("DEVICE_LIST_SORT", null));
                finish();
            }
        });

        final DragSortAdapter adapter = new DragSortAdapter(mDeviceItemList);
        mRcvDeviceSort.setLayoutManager(new LinearLayoutManager(this));
        mRcvDeviceSort.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelperCallback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only up and down movement is allowed, and the second argument 0 sets no further
                // flags.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The data is swapped first, then the adapter is told about the same two
                // positions. For neighbouring rows a swap equals a move: dragging row 2 onto row 3
                // swaps items 2 and 3.
                Collections.swap(mDeviceItemList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Returning true reports the move as done.
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press on a row starts the drag.
                return true;
            }
        }).attachToRecyclerView(mRcvDeviceSort);
    }
}
