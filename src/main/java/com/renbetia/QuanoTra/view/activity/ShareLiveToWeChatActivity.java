/*
 * Shows the device's current picture and lets the user choose between a random share id and a
 * password. It then asks the server to open the live share and, once the server answers success,
 * sends the picture to WeChat and closes. The picture arrives through a sticky EventBus event
 * after registering in onCreate. The request runs through HttpRequestUtil with its disposable held
 * in mCompositeDisposable, which onDestroy clears along with the EventBus registration. A wait
 * dialog covers the request and is dismissed on every outcome.
 */
package com.renbetia.QuanoTra.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.ImageFactory;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.utils.SafeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Shares a device's live view to WeChat: the server opens the live share for a random id
 * (live/addWechatLive), or for the password the user sets, and the current picture of the device
 * goes to a WeChat chat.
 */
public class ShareLiveToWeChatActivity extends BaseActivity {
    private static final String TAG = "ShareLiveToWeChat";

    @BindView(R.id.img_live)
    ImageView mImgLive;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.swc_set_psw)
    Switch mSwcSetPsw;
    @BindView(R.id.edt_input_psw)
    EditText mEdtInputPsw;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Taken from the deviceId extra; sent with the request and used in the cached file name.
     */
    private String mDeviceId;
    /**
     * Set by getLiveImage; stays null if no picture event arrived, and shareImage then falls back
     * to the bundled image.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_live_to_wechat);
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        // The input's visibility follows the switch from the start, not only after the first
        // toggle.
        mEdtInputPsw.setVisibility(mSwcSetPsw.isChecked() ? View.VISIBLE : View.GONE);
        // The picture comes as a PostData named after MultiScreenPlayActivity; the device list
        // and the live view post it sticky, so it is delivered here on registering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the subscriptions are cleared and before super, so no event reaches
        // a destroyed screen.
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void getLiveImage(PostData data) {
        // Events with any other name are ignored and left sticky for their own subscribers.
        if (!MultiScreenPlayActivity.class.getSimpleName().equals(data.getName())) {
            return;
        }
        // Removing the sticky event keeps a later opening of this screen from showing the same
        // picture again.
        EventBus.getDefault().removeStickyEvent(data);
        // getObject() is cast to Bitmap; a null object leaves the layout's image in place.
        mBitmap = (Bitmap) data.getObject();
        if (mBitmap != null) {
            mImgLive.setImageBitmap(mBitmap);
        }
    }

    @OnClick({R.id.btn_back, R.id.swc_set_psw, R.id.txt_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.swc_set_psw:
                // The switch is read after the click, so the input appears once it is checked and
                // hides when it is unchecked; the typed text is kept either way.
                mEdtInputPsw.setVisibility(mSwcSetPsw.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.txt_share:
                // Only the share button is guarded against repeated taps; back and the switch act
                // at once.
                if (SafeUtils.clickIsSafe()) {
                    shareLive();
                }
                break;
            default:
                break;
        }
    }

    private void shareLive() {
        // Checked before any request, so nothing is opened on the server when WeChat is absent.
        if (!ShareUtil.getIWXAPI(this).isWXAppInstalled()) {
            Toast.makeText(this, getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        final String randomId;
        if (mSwcSetPsw.isChecked()) {
            // With the switch on, the trimmed password is sent as the id; an empty one stops here
            // with a toast.
            randomId = mEdtInputPsw.getText().toString().trim();
            if (TextUtils.isEmpty(randomId)) {
                Toast.makeText(this, getString(R.string.share_live_input_password), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Otherwise a random UUID is used with its four hyphens removed: 36 characters minus 4
            // leaves 32 hexadecimal characters.
            randomId = UUID.randomUUID().toString().replace("-", "");
        }
        // The dialog shown here is dismissed in onNext, onError and the catch below.
        onShowDialog(getString(R.string.tip_wait));
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Builds the request from the current access token, user id, device id and the
                    // share id each time HttpRequestUtil calls onTry.
                    return DeviceService.getInstance().getShareLiveUrl(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mDeviceId, randomId);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so onError and onComplete can remove this subscription from the
                    // composite.
                    disposable = d;
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    onDismissDialog();
                    // Only ret 0 counts as success and leads to the image share; any other code
                    // shows the failure toast and the screen stays open.
                    if (baseResponse.getRet() == 0) {
                        shareImage();
                    } else {
                        Toast.makeText(ShareLiveToWeChatActivity.this, getString(R.string.share_live_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onDismissDialog();
                    Toast.makeText(ShareLiveToWeChatActivity.this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    // Removes the finished subscription so the composite does not keep it.
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is set up and subscribed, as opposed to
            // failures delivered to onError; both end with the same toast.
            onDismissDialog();
            Toast.makeText(this, getString(R.string.tip_request_exception), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "addWechatLive failed!" + e.getMessage());
        }
    }

    /**
     * WeChat takes the picture from a file, so it is written to the image cache first. Without a
     * picture of the device the bundled one is sent, as the share popup does.
     */
    private void shareImage() {
        Bitmap bitmap = mBitmap != null ? mBitmap : BitmapFactory.decodeResource(getResources(), R.drawable.p2);
        // Example: device id d1 gives share_live_d1.jpg in the image cache, so sharing the same
        // device again reuses that path.
        String path = MakeFileUtil.getInstance().getImageCacheFilePath(this, "share_live_" + mDeviceId + ".jpg");
        try {
            // If storing fails, WeChat is never called and the screen stays open.
            new ImageFactory().storeImage(bitmap, path);
        } catch (Exception e) {
            Log.e(TAG, "store share image failed!" + e.getMessage());
            Toast.makeText(this, getString(R.string.share_live_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        ShareUtil.shareToWechat(this, path);
        // The screen closes right after handing the file to ShareUtil.
        finish();
    }
}
