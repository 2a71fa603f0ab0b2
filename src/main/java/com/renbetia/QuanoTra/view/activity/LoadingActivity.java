package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerLoadingComponent;
import com.renbetia.QuanoTra.contract.LoadingContract;
import com.renbetia.QuanoTra.module.LoadingPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;

import java.util.List;

/**
 * 启动界面: renews the stored session, shows the server's start-up advert while it is there, then
 * opens fingerprint login, the main screen or password login.
 */
public class LoadingActivity extends BaseActivity implements LoadingContract.View {
    private static final String TAG = "LoadingActivity";

    /**
     * How long a start-up advert stays on screen before the app goes on by itself.
     */
    private static final long AD_SHOW_MILLIS = 3000;

    @BindView(R.id.img_loading_ad)
    ImageView mImgLoadingAd;

    private LoadingContract.Presenter mPresenter;
    /**
     * Created with the activity on the main thread, so the timer runs on the same thread as the
     * callbacks and taps, and the flags need no locking.
     */
    private final Handler mHandler = new Handler();

    // The token renewal has answered (whatever its outcome)
    private boolean mTokenRefreshed;
    // An advert picture is on screen and its time is not over yet
    private boolean mAdShowing;
    // Link of the advert on screen, and the link the user tapped
    private String mAdLink;
    private String mClickedLink;
    // The next screen has been opened
    private boolean mLeft;

    /**
     * One shared instance so removeCallbacks can find and cancel it. The flag is cleared first
     * because gotoNext returns early while an advert shows.
     */
    private final Runnable mAdTimeUp = new Runnable() {
        @Override
        public void run() {
            mAdShowing = false;
            gotoNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBar(this, R.color.colorWhite, false, false);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        initPresenter();

        // The advert and token requests run side by side. If the token answer comes before the
        // advert picture is on screen, the app goes on at once and the advert is dropped.
        int[] resolution = DeviceUtil.getScreenResolution(this);
        mPresenter.getUrls(resolution[0], resolution[1]);
        mPresenter.refreshToken();
    }

    private void initPresenter() {
        mPresenter = DaggerLoadingComponent.builder()
                .loadingPresenterModule(new LoadingPresenterModule(this))
                .build()
                .presenter();
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A pending timer must not call gotoNext after the screen is gone.
        mHandler.removeCallbacks(mAdTimeUp);
        // Unsubscribing drops the answers still on the way, so none reaches a closed screen.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void refreshTokenResponse() {
        // Set whatever the outcome; checkTokenValid decides where to go next.
        mTokenRefreshed = true;
        gotoNext();
    }

    /**
     * The adverts take turns: each start shows the one after the last shown (MyApplication keeps
     * its index).
     */
    @Override
    public void getAdUrlResponse(boolean success, List<Urls.AdvertisingUrlBean> urls, String message) {
        // Once the next screen is open, a late advert answer is ignored.
        if (!success || urls == null || urls.isEmpty() || mLeft) {
            Log.w(TAG, "getAdUrlResponse no advert: " + message);
            return;
        }
        MyApplication myApplication = MyApplication.getInstance();
        // -1 (none shown yet) gives the first advert.
        int index = (myApplication.getADNumber() + 1) % urls.size();
        // The modulo keeps a stored index from a longer list in range: with 3 adverts, a last
        // index of 2 gives 0, and 4 gives 2.
        myApplication.setADNumber(index);

        final Urls.AdvertisingUrlBean advert = urls.get(index);
        // This advert's turn still counts as used even when it has no picture.
        if (advert == null || TextUtils.isEmpty(advert.getImageUrl())) {
            return;
        }
        // The advert counts as shown only once its picture is on screen; a picture that fails to
        // load holds nothing up.
        Glide.with(this)
                .load(advert.getImageUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e(TAG, "advert picture failed: " + model);
                        // false leaves the failed request to Glide as usual; no timer starts, so
                        // nothing waits on it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // The picture may arrive after the app has gone on; then no timer is
                        // started.
                        if (!mLeft) {
                            mAdShowing = true;
                            mAdLink = advert.getLinkUrl();
                            mHandler.postDelayed(mAdTimeUp, AD_SHOW_MILLIS);
                        }
                        // false lets Glide put the picture into the ImageView itself.
                        return false;
                    }
                })
                .into(mImgLoadingAd);
    }

    /**
     * A tap on the advert ends its time at once; its link goes with the user to the main screen.
     */
    @OnClick(R.id.img_loading_ad)
    void onClickAd() {
        // Taps before the picture is up, or on an advert without a link, do nothing and the timer
        // keeps running.
        if (!mAdShowing || TextUtils.isEmpty(mAdLink)) {
            return;
        }
        mClickedLink = mAdLink;
        mAdShowing = false;
        mHandler.removeCallbacks(mAdTimeUp);
        gotoNext();
    }

    /**
     * Goes on once the token renewal has answered and no advert is being shown: to fingerprint
     * login when the user turned it on, else to the main screen with a usable session, else to
     * password login.
     */
    private void gotoNext() {
        // Called by the token answer, the timer and a tap; it proceeds only once, on the last of
        // these to arrive.
        if (mLeft || !mTokenRefreshed || mAdShowing || mPresenter == null) {
            return;
        }
        // Set before anything else so a second caller returns at once.
        mLeft = true;
        mHandler.removeCallbacks(mAdTimeUp);

        // The extra carries this check's result, not whether the renewal request itself succeeded.
        boolean tokenValid = mPresenter.checkTokenValid();
        Intent intent;
        // Fingerprint login comes first whatever the token state. Password login never gets the
        // advert link.
        if (MyApplication.getInstance().isFingerLogin()) {
            intent = new Intent(this, LoginByFingerprintActivity.class);
            intent.putExtra("isRefreshTokenSuccess", tokenValid);
            if (!TextUtils.isEmpty(mClickedLink)) {
                intent.putExtra("ad_startup_page_link", mClickedLink);
            }
        } else if (tokenValid) {
            intent = new Intent(this, MainActivity.class);
            if (!TextUtils.isEmpty(mClickedLink)) {
                intent.putExtra("ad_startup_page_link", mClickedLink);
            }
        } else {
            intent = new Intent(this, LoginPassActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
        finish();
    }

    @Override
    public void finish() {
        // Every close of this screen uses the zoom animation, including one by Back.
        super.finish();
        overridePendingTransition(R.anim.anim_activity_zoom_in, R.anim.anim_activity_zoom_out);
    }
}
