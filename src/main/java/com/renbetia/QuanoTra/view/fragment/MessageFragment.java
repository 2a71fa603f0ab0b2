package com.renbetia.QuanoTra.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.contract.MessageContract;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DateUtil;
import com.renbetia.QuanoTra.view.activity.AdviseActivity;
import com.renbetia.QuanoTra.view.activity.EventActivity;
import com.renbetia.QuanoTra.view.activity.SmokeEventActivity;
import com.renbetia.QuanoTra.view.activity.SysMessActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends Fragment implements MessageContract.View {

    Unbinder unbinder;
    private final String TAG = "MessageFragment";
    private View mView;

    private MessageContract.Presenter mPresenter;

    @BindView(R.id.message_evevt_time2)
    TextView mMessageEvevtTime2;

    @BindView(R.id.message_smoke_time2)
    TextView mMessageSmokeTime2;

    @BindView(R.id.message_shop_time2)
    TextView mMessageShopTime2;

    @BindView(R.id.message_act_time2)
    TextView mMessageActTime2;

    @BindView(R.id.message_sys_time2)
    TextView mMessageSysTime2;

    @BindView(R.id.message_event_content)
    TextView mMessageEventContent;

    @BindView(R.id.message_smoke_content)
    TextView mMessageSmokeContent;

    @BindView(R.id.message_shop_content)
    TextView mMessageShopContent;

    @BindView(R.id.message_act_content)
    TextView mMessageActContent;

    @BindView(R.id.message_sys_content)
    TextView mMessageSysContent;

    @BindView(R.id.message_bottom_sug)
    TextView mIwanSug;

    private boolean mCameraHaveAlarm = false;
    private boolean mSmokeHaveAlarm = false;
    public static final int ALARM_ALL = 0;//摄像机报警 +质量状态报警
    public static final int ALARM_CAMERA = 1;//摄像机报警
    public static final int ALARM_SMOKE = -1;//疑似失联报警

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, mView);

        DateUtil.getYearMonthDayByTimestamp(System.currentTimeMillis());

        mMessageEventContent.setCompoundDrawables(null, null, null, null);
        mMessageSmokeContent.setCompoundDrawables(null, null, null, null);
        mMessageShopContent.setCompoundDrawables(null, null, null, null);
        mMessageActContent.setCompoundDrawables(null, null, null, null);
        mMessageSysContent.setCompoundDrawables(null, null, null, null);
    }

    @OnClick({
            R.id.message_event_msg,
            R.id.message_smoke_msg,
            R.id.message_shop_msg,
            R.id.message_act_msg,
            R.id.message_sys_msg,
            R.id.message_bottom_sug
    })
    void OnClickItem(View view){
        switch (view.getId()){
            case R.id.message_event_msg:
                ActivityUtil.gotoActivity(getActivity(), EventActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            case R.id.message_smoke_msg:
                ActivityUtil.gotoActivity(getActivity(), SmokeEventActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
            case R.id.message_shop_msg:
                gotoEmptyEvent(getString(R.string.mall_message));
                break;
            case R.id.message_act_msg:
                gotoEmptyEvent(getString(R.string.activity_reminder));
                break;
            case R.id.message_sys_msg:
                gotoEmptyEvent(getString(R.string.sysmsg));
                break;
            case R.id.message_bottom_sug:
                ActivityUtil.gotoActivity(getActivity(), AdviseActivity.class);
                getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                break;
        }
    }

    private void gotoEmptyEvent(String title){
        Intent intent = new Intent(getActivity(), SysMessActivity.class);
        intent.putExtra("empty_event_title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }


    private void showView(boolean haveNew, int alarmType){
        if (alarmType == ALARM_CAMERA){
            if (mMessageEventContent.getText().equals(getString(R.string.have_new_message))){
                if (!haveNew){
                    mMessageEventContent.setText(getString(R.string.no_new_message));
                    mMessageEventContent.setCompoundDrawables(null, null, null, null);
                }
            }else{
                if (haveNew){
                    mMessageEventContent.setText(getString(R.string.have_new_message));
                    Drawable drawableNormal = getResources().getDrawable(R.drawable.point_red);
                    drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                    mMessageEventContent.setCompoundDrawables(null, null, drawableNormal, null);
                }
            }
        } else if(alarmType == ALARM_SMOKE){
            if (mMessageSmokeContent.getText().equals(getString(R.string.have_new_message))){
                if (!haveNew){
                    mMessageSmokeContent.setText(getString(R.string.no_new_message));
                    mMessageSmokeContent.setCompoundDrawables(null, null, null, null);
                }
            }else{
                if (haveNew){
                    mMessageSmokeContent.setText(getString(R.string.have_new_message));
                    Drawable drawableNormal = getResources().getDrawable(R.drawable.point_red);
                    drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                    mMessageSmokeContent.setCompoundDrawables(null, null, drawableNormal, null);
                }
            }
        }
    }

    @Subscribe
    public void getEventMessage(PostData postData){
        if (postData.getName().equals("have_new_event")){
            boolean have = (boolean)postData.getObject();
            int pos = postData.getPos();

            Log.d(TAG, "have new event MessageFragment getEventMessage have:" + have);
            showView(have, pos);
        }

        if (postData.getName().equals("refresh_unread")){
            Log.d(TAG, "have new event MessageFragment getEventMessage refresh_unread");
            //刷新数据
            if (mPresenter != null) {
                mPresenter.getCameraUnReadState();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView(inflater, container);
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mPresenter != null){
            mPresenter.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void setPresenter(MessageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "have new event MessageFragment setPresenter refresh_unread");
        //刷新数据
        if (mPresenter != null) {
            mPresenter.getCameraUnReadState();
        }

        super.onResume();
    }

    @Override
    public void getCameraUnReadStateResult(boolean haveAlarm) {
        mPresenter.getSmokeUnReadState();
        //在摄像机未读信息之后调用疑似失联的接口
        mCameraHaveAlarm = haveAlarm;

        showView(haveAlarm, ALARM_CAMERA);
    }

    @Override
    public void getSmokeUnReadStateResult(boolean haveAlarm) {
        mSmokeHaveAlarm = haveAlarm;

        EventBus.getDefault().post(new PostData("have_new_event", mCameraHaveAlarm || mSmokeHaveAlarm, ALARM_ALL));

        showView(haveAlarm, ALARM_SMOKE);
    }
}
