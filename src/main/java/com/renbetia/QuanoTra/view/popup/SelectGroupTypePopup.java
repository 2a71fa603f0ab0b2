/*
 * Shows a list of group types in a full-width popup and posts the chosen one on the default
 * EventBus before closing. The constructor stores the list, then inflates and binds the layout and
 * dims the host activity. It then builds a vertical, divided list backed by
 * SelectGroupTypeAdapter, whose row clicks call back into onSelectClick. Every dismissal, whether
 * by selection, cancel or an outside touch, runs onDismiss, which restores the activity's full
 * opacity.
 */
package com.renbetia.QuanoTra.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.GroupType;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.view.adapter.SelectGroupTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelectGroupTypePopup extends PopupWindow
        implements PopupWindow.OnDismissListener, SelectGroupTypeAdapter.OnItemClickListener {

    /**
     * Must be an Activity, since initView and onDismiss both cast it to change the background
     * alpha.
     */
    private Context mContext;
    /**
     * Handed to the adapter in initView as this same reference; no copy is made here.
     */
    private List<GroupType> mGroupTypeList;

    @BindView(R.id.rcv_select_group_type)
    RecyclerView rcvSelectGroupType;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private SelectGroupTypeAdapter mSelectGroupTypeAdapter;


    public SelectGroupTypePopup(Context context, List<GroupType> mGroupTypeList) {
        super(context);
        this.mContext = context;
        this.mGroupTypeList = mGroupTypeList;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_select_group_type, null);
        this.setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(this);

        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        ActivityUtil.backgroundAlpha((Activity) mContext, 0.5f);    // 0.0-1.0
        setAnimationStyle(R.style.calendar_popwindow_anim_style);

        // Bind before using rcvSelectGroupType below, because the field stays null until this
        // call.
        ButterKnife.bind(this, view);

        // The popup is its own item listener, so a row tap comes back as onSelectClick.
        mSelectGroupTypeAdapter = new SelectGroupTypeAdapter(mGroupTypeList);
        mSelectGroupTypeAdapter.setOnItemClickListener(this);
        rcvSelectGroupType.setLayoutManager(new LinearLayoutManager(mContext));
        // vertical divider decoration
        rcvSelectGroupType.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rcvSelectGroupType.setAdapter(mSelectGroupTypeAdapter);
    }


    @Override
    public void onDismiss() {
        ActivityUtil.backgroundAlpha((Activity) mContext, 1f);
    }


    @Override
    public void onSelectClick(int position, GroupType groupType) {
        // Subscribers match this event by its key string and receive the selected GroupType as its
        // payload.
        EventBus.getDefault().post(new PostData("KEY_SELECT_GROUP_TYPE", groupType));
        // Dismissing runs onDismiss, which undoes the dimming applied in initView.
        dismiss();
    }


    /**
     * Cancel only dismisses, so nothing is posted and onDismiss still restores the alpha.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
