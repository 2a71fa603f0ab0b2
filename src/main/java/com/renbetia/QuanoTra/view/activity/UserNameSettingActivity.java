/*
 * Screen where the user edits their nickname and submits it to the server. onCreate inflates the
 * layout, binds views, and initView fills the edit box with the name held in MyApplication and
 * wires the title bar: left button closes, right button runs onSave. onSave validates the trimmed
 * text, skips the request when nothing changed, and otherwise sends the new name with the stored
 * token, user id and image through UserService.profile. On a zero return code the name is saved in
 * MyApplication, a broadcast is sent and the screen closes.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.SetControlUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserNameSettingActivity extends BaseActivity {
    public static final String TAG = "UserNameSettingActivity";
    /**
     * Holds request subscriptions; each Disposable is added on subscribe and removed when its
     * request errors or completes.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mApplication = MyApplication.getInstance();
    /**
     * Trimmed name captured in onSave and read again in onNext, so the value stored in
     * MyApplication is the one that was sent.
     */
    private String mUserName;
    @BindView(R.id.edit_user_name)
    EditText mUserEditText;
    @BindView(R.id.title_modify_username)
    RenbeTiaTitle mTitleModifyUsername;

    /**
     * Requires ButterKnife.bind to have run, since mTitleModifyUsername is used without a null
     * check. The filter from SetControlUtil.getCharNumFilter(16) replaces any filters the layout
     * set on the edit box.
     */
    private void initView() {
        if (mUserEditText != null) {
            mUserEditText.setText(mApplication.getUserName());
        }

        //标题栏显示
        mTitleModifyUsername.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeUtils.clickIsSafe()) {
                    return;
                }

                finish();
            }
        });

        mTitleModifyUsername.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });

        //EditText过滤器
        mUserEditText.setFilters(new InputFilter[] {SetControlUtil.getCharNumFilter(16)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks views up in the inflated layout, and initView reads the fields bind fills, so
        // this order must be kept.
        setContentView(R.layout.activity_user_name_settings);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the title's left button, the unchanged-name case and a
        // successful save, comes through here and plays the bottom push animation.
        overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_push_bottom_out);
    }

    @OnClick(R.id.btn_clean)
    void onClickClean(View view) {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }

        if (mUserEditText != null) {
            mUserEditText.setText("");
        }
    }

    /**
     * 保存用户昵称
     */
    private void onSave() {
        if (!SafeUtils.clickIsSafe()) {
            return;
        }

        if (mUserEditText == null) {
            return;
        }

        // Example: with stored name "Tom", typing "  Tom " trims to "Tom", matches the check below
        // and closes without a request; typing only spaces trims to empty and just shows the
        // toast.
        mUserName = mUserEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            Toast.makeText(this, getString(R.string.nickname_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        if (mUserName.equals(mApplication.getUserName())) {
            finish();
            return;
        }
        // onNext, onError, onComplete and the catch block each dismiss this dialog, so every
        // outcome ends it.
        onShowDialog(getString(R.string.setting_wifi));
        try {
            // Subscribes on Schedulers.newThread() and delivers on AndroidSchedulers.mainThread(); the callbacks
            // below show toasts and change views, so they must stay on the delivering scheduler.
            UserService.getInstance().profile(mApplication.getAccessToken(), mApplication.getUserId_2(), mUserName, mApplication.getImg())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            onDismissDialog();
                            if (baseResponse == null) {
                                Toast.makeText(UserNameSettingActivity.this, getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Only a ret of 0 counts as success; any other code, like a null
                            // response, leaves MyApplication unchanged.
                            if (baseResponse.getRet() == 0) {
                                Toast.makeText(UserNameSettingActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                                mApplication.setUserName(mUserName);
                                updateUserName();
                            } else {
                                Toast.makeText(UserNameSettingActivity.this, getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onDismissDialog();
                            Toast.makeText(UserNameSettingActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                            mCompositeDisposable.remove(disposable);
                        }

                        @Override
                        public void onComplete() {
                            onDismissDialog();
                            mCompositeDisposable.remove(disposable);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown on this thread while building or subscribing to the
            // request; failures during the request arrive in onError instead.
            onDismissDialog();
            Toast.makeText(this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "updateUserName failed!" + e.getMessage());
        }
    }

    /**
     * 更新用户昵称
     */
    private void updateUserName() {
        //发送广播通知用户昵称已更新
        sendBroadcast(new Intent("com.quanotra.usernameSettingActivity"));
        // Runs only after setUserName, so MyApplication already holds the new name when the
        // broadcast goes out.
        finish();
    }
}
