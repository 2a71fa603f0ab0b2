/*
 * Shows the signed-in user's name, plus either a phone number or an email, and opens other screens
 * when its rows are tapped, each with the same slide transition. The help row first opens a
 * browser screen with the help URL held by MyApplication. When no URL is held, it asks the loading
 * presenter for URLs and retries once the answer arrives in getAdUrlResponse. A broadcast receiver
 * and onUpdateUserName both refresh the displayed name once the view exists. An optional
 * MyContract presenter is subscribed on each resume and unsubscribed when the view is destroyed.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLoadingComponent;
import com.renbetia.QuanoTra.contract.LoadingContract;
import com.renbetia.QuanoTra.contract.MyContract;
import com.renbetia.QuanoTra.module.LoadingPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.activity.AboutActivity;
import com.renbetia.QuanoTra.view.activity.AdviseActivity;
import com.renbetia.QuanoTra.view.activity.CloudStorageDeviceActivity;
import com.renbetia.QuanoTra.view.activity.CommonBrowserActivity;
import com.renbetia.QuanoTra.view.activity.MyFileActivity;
import com.renbetia.QuanoTra.view.activity.SettingsActivity;
import com.renbetia.QuanoTra.view.activity.ShareDeviceActivity;
import com.renbetia.QuanoTra.view.activity.TestActivity;
import com.renbetia.QuanoTra.view.activity.UserInfoActivity;

import java.util.List;

public class MyFragment extends Fragment implements MyContract.View, LoadingContract.View {
    /**
     * Built by initView and returned from onCreateView; ButterKnife fills the four bound views
     * from it.
     */
    private View mView;

    /**
     * Null until setPresenter is called; onResume and onDestroyView skip it while it is null.
     */
    private MyContract.Presenter mPresenter;
    /**
     * Rebuilt through Dagger on every onCreateView, with this fragment as the view it reports to.
     */
    private LoadingContract.Presenter mLoadPresenter;
    /**
     * Null means no receiver is registered. onAttach, onCreateView and onDestroyView test it
     * before they register or unregister one.
     */
    private UserNameChangedBroadcastReceiver mUserNameChangedBroadcastReceiver;

    /**
     * Fetched once when the fragment is constructed. It supplies the user name, account type,
     * phone, email and base URLs read below.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();

    @BindView(R.id.tv_username)
    TextView mUserNameBtn;
    @BindView(R.id.tv_phone_numb)
    TextView mUserMobile;
    @BindView(R.id.btn_head)
    ImageView mUserHead;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;

    /**
     * 前往帮助中心页面
     *
     * @return true:可以前往帮助中心页面  false:不可以前往帮助中心页面
     */
    private boolean gotoHelp() {
        // Returns false without navigating when no base URLs are held, and also when the help URL
        // is null or empty. onClickProblem relies on that result to decide whether to fetch URLs.
        if (mMyApplication.getBaseUrls() == null
                || TextUtils.isEmpty(mMyApplication.getBaseUrls().getAppHelpUrl())) {
            return false;
        }

        Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
        // Extras passed to CommonBrowserActivity: a theme flag, the localized title and the help
        // URL.
        intent.putExtra("browser_title_theme", true);
        intent.putExtra("browser_title", getString(R.string.common_problem));
        intent.putExtra("browser_url", mMyApplication.getBaseUrls().getAppHelpUrl());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);

        return true;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_my, container, false);
        // After this bind the four @BindView fields are non-null, so it must come before the
        // setText calls below.
        ButterKnife.bind(this, mView);

        mUserNameBtn.setText(mMyApplication.getUserName());
        //账户类型：1：手机，其他：邮箱
        if (mMyApplication.getAccountType() == 1) {
            mIvPhone.setImageResource(R.drawable.phone_2);
            mUserMobile.setText(mMyApplication.getMobile());
        } else {
            mIvPhone.setImageResource(R.drawable.me_email);
            mUserMobile.setText(mMyApplication.getEmail());
        }
    }

    @Override
    public void refreshTokenResponse() {

    }

    /**
     * Answers the request made in onClickProblem. On success it calls gotoHelp again and ignores
     * the result, so if the help URL is still missing nothing is shown. On failure a toast shows
     * errMsg, unless errMsg is null or empty, in which case the failure passes silently.
     */
    @Override
    public void getAdUrlResponse(boolean result, List<Urls.AdvertisingUrlBean> urls, String errMsg) {
        if (result) {
            gotoHelp();
        } else {
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }

            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void wechatUnbindResponse(boolean result, String error) {

    }

    @OnClick(R.id.ll_common_problem)
    void onClickProblem() {
        // When the help URL is already known, the screen opens at once and no request is sent.
        if (gotoHelp()) {
            return;
        }

        // Passes the second element of the array from DeviceUtil.getScreenResolution, together
        // with 100; the answer comes back through getAdUrlResponse.
        mLoadPresenter.getUrls(DeviceUtil.getScreenResolution(getActivity())[1], 100);
    }

    @OnClick(R.id.rl_advise)
    void onClickAdviceButton(View view) {
        // Each navigation handler follows gotoActivity with the same animation override. That
        // override has to come right after the activity is started to take effect.
        ActivityUtil.gotoActivity(getActivity(), AdviseActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.rl_app_setting)
    void onClickAppSetting(View view) {
        ActivityUtil.gotoActivity(getActivity(), SettingsActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_about)
    void onClickAbout(View view) {
        ActivityUtil.gotoActivity(getActivity(), AboutActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_test)
    void onClickTest(View view) {
        ActivityUtil.gotoActivity(getActivity(), TestActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_my_userinfo)
    void onClickUserNameButton(View view) {
        // Only this handler consults SafeUtils.clickIsSafe; when it returns false, the user info
        // screen is not opened.
        if (!SafeUtils.clickIsSafe()) {
            return;
        }

        ActivityUtil.gotoActivity(getActivity(), UserInfoActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.layout_device_cloudstore)
    void onClickCloudStore(View view) {
        ActivityUtil.gotoActivity(getActivity(), CloudStorageDeviceActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.ll_device_share)
    void onClickDeviceShare(View view) {
        ActivityUtil.gotoActivity(getActivity(), ShareDeviceActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.ll_my_file)
    void onClickMyFile(View view) {
        ActivityUtil.gotoActivity(getActivity(), MyFileActivity.class);
        getActivity().overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoadPresenter = DaggerLoadingComponent.builder()
                .loadingPresenterModule(new LoadingPresenterModule(this))
                .build()
                .presenter();

        // onAttach runs first and normally registers the receiver already. This branch therefore
        // runs when onDestroyView has cleared it and the view is being created again while the
        // fragment stays attached.
        if (mUserNameChangedBroadcastReceiver == null) {
            mUserNameChangedBroadcastReceiver = new UserNameChangedBroadcastReceiver();
            getActivity().registerReceiver(mUserNameChangedBroadcastReceiver, new IntentFilter("com.quanotra.usernameSettingActivity"));
        }

        initView(inflater, container);
        return mView;
    }

    /**
     * The receiver is registered in onAttach but removed here; after this it is null, so a later
     * onCreateView or onAttach registers a new one.
     */
    @Override
    public void onDestroyView() {
        // Pairs with the subscribe in onResume, though it happens only here and not in onPause.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        if (mUserNameChangedBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mUserNameChangedBroadcastReceiver);
            mUserNameChangedBroadcastReceiver = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreateView, so the receiver is usually first registered here, for
        // the same action string that onReceive checks.
        if (mUserNameChangedBroadcastReceiver == null) {
            mUserNameChangedBroadcastReceiver = new UserNameChangedBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.quanotra.usernameSettingActivity");
            context.registerReceiver(mUserNameChangedBroadcastReceiver, intentFilter);
        }

        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes again on every resume whenever a presenter has been set.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setPresenter(MyContract.Presenter presenter) {
        SafeUtils.checkNotNull(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onUpdateUserName(String username) {
        // mUserNameBtn stays null until initView binds it, so a name update that arrives earlier
        // is dropped.
        if (mUserNameBtn != null) {
            mUserNameBtn.setText(username);
        }
    }

    /**
     * Reads the name back from MyApplication rather than from the intent, so the broadcast only
     * signals that the stored name has changed.
     */
    class UserNameChangedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.quanotra.usernameSettingActivity")) {
                if (mUserNameBtn != null) {
                    mUserNameBtn.setText(mMyApplication.getUserName());
                }
            }
        }
    }
}
