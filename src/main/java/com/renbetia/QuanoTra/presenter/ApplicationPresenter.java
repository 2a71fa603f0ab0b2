package com.renbetia.QuanoTra.presenter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Token;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.UserService;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * App-wide session handling: renewing the access token with the refresh token, and logging out.
 */
public class ApplicationPresenter {
    private static final String TAG = "ApplicationPresenter";

    /**
     * A request still on the way when the token was renewed may fail with the old token for as
     * long as a request can take (the Retrofit timeout, 15 s).
     */
    private static final long REFRESHED_WINDOW_MILLIS = 15 * 1000;

    /**
     * Created lazily and written only by getInstance.
     */
    private static ApplicationPresenter mInstance;

    /**
     * SystemClock.elapsedRealtime() of the last successful renewal, 0 when there was none.
     */
    private volatile long mLastRefreshTime;

    private ApplicationPresenter() {
    }

    public static ApplicationPresenter getInstance() {
        // Every call takes the class lock, so two first callers can never create two instances.
        synchronized (ApplicationPresenter.class) {
            if (mInstance == null) {
                mInstance = new ApplicationPresenter();
            }
        }

        return mInstance;
    }

    /**
     * Whether the token was renewed so recently that a request failing now may have been sent
     * with the old one, so retrying it with the current token is worth it.
     */
    public boolean refreshed() {
        // Read once so the zero test and the subtraction see the same value even if logout resets
        // it meanwhile.
        long lastRefreshTime = mLastRefreshTime;
        // Example: renewed at 100000 ms, a failure at 112000 ms is inside the window (12000 <
        // 15000), one at 116000 ms is not. elapsedRealtime ignores wall-clock changes.
        return lastRefreshTime != 0
                && SystemClock.elapsedRealtime() - lastRefreshTime < REFRESHED_WINDOW_MILLIS;
    }

    /**
     * Renews the access token through user/token and stores the answer; blocks, so it must run on
     * a worker thread.
     *
     * @return true when the server gave a new token
     */
    public synchronized boolean refreshTokenSync() {
        // The method is synchronized, so concurrent callers renew one at a time instead of sending
        // several user/token requests together.
        MyApplication myApplication = MyApplication.getInstance();
        String refreshToken = myApplication.getRefreshToken();
        // No stored session: there is nothing to renew, the user has to log in.
        if (TextUtils.isEmpty(refreshToken)) {
            myApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NEED_LOGIN);
            return false;
        }

        try {
            // blockingFirst waits for the answer and rethrows a failed request, which the catch
            // below turns into false.
            BodyResponse<Token> response = UserService.getInstance()
                    .token(refreshToken, myApplication.getUserId_2())
                    .blockingFirst();
            // All three checks must pass before storing; a success code with no body or an empty
            // access token would replace the session with nothing usable.
            if (response.getRet() == BaseResponse.SUCCESS && response.getBody() != null
                    && !TextUtils.isEmpty(response.getBody().getAccessToken())) {
                myApplication.setToken(response.getBody());
                myApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NORMAL);
                // Set only after the token is stored, so refreshed() never reports a renewal whose
                // token is not yet in place.
                mLastRefreshTime = SystemClock.elapsedRealtime();
                Log.w(TAG, "refreshTokenSync success");
                return true;
            }

            // The server refused the refresh token: only a new login helps.
            Log.e(TAG, "refreshTokenSync failed: " + response.toString());
            myApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NEED_LOGIN);
            return false;
        } catch (Exception e) {
            // Network failure: the stored session stays as it is.
            Log.e(TAG, "refreshTokenSync onError!" + e.getMessage());
            // The token status is left as it was too, so a later request can try renewing again.
            return false;
        }
    }

    /**
     * Ends the session on the server (the app and the shop login) and forgets it here. The
     * requests carry the token read before it is cleared; their answers are only logged.
     */
    public void logout() {
        MyApplication myApplication = MyApplication.getInstance();
        // Read before unbindAccount and clearUser below, because both requests must still identify
        // the session being ended.
        String accessToken = myApplication.getAccessToken();
        String userId = myApplication.getUserId_2();

        // Fire-and-forget on the io scheduler. The local session is cleared without waiting, and
        // nothing keeps these disposables, so nothing cancels the requests.
        UserService.getInstance().logout(accessToken, userId, String.valueOf(myApplication.getAppType()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        Log.w(TAG, "logout onNext!" + response.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "logout onError!" + throwable.getMessage());
                    }
                });

        UserService.getInstance().youzanLogout(accessToken, userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BodyResponse>() {
                    @Override
                    public void accept(BodyResponse response) throws Exception {
                        Log.w(TAG, "youzanLogout onNext!" + response.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "youzanLogout onError!" + throwable.getMessage());
                    }
                });

        myApplication.unbindAccount();
        myApplication.clearUser();
        myApplication.setCurrentTokenStatus(MyApplication.TokenStatus.NEED_LOGIN);
        // Reset so refreshed() stops offering retries for the session that just ended.
        mLastRefreshTime = 0;
    }
}
