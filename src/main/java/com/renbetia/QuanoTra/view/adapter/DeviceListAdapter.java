/*
 * Drives a device list in a RecyclerView. Adapter position 0 is always a header holding an image
 * slider, and every later position shows the device at list index position minus one. Binding a
 * device row sets its name, owner, online state and icons, then picks a thumbnail: a locally
 * cached file, a remote image URL loaded through ImageUtil with retries, or a default drawable
 * while a fresh capture is requested from JWOpenSdk. A newly loaded thumbnail is written to an
 * image cache file and its path recorded with MyApplication, so later binds can use the local
 * copy. Capture subscriptions share one CompositeDisposable, and cancelRequest sets a flag that
 * stops pending loads and retries from touching views.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.activity.SmokeSettingActivity;
import com.renbetia.QuanoTra.view.widget.imageslider.ImageSlider;
import com.renbetia.QuanoTra.view.widget.imageslider.MyImageView;
import com.renbetia.QuanoTra.view.widget.recyclerview.BaseMultiViewHolder;
import com.renbetia.cipher.JWCipher;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends RecyclerView.Adapter<BaseMultiViewHolder> {
    /**
     * Device rows in display order. The adapter keeps the caller's reference, so after changing
     * the list the caller reports the change with notifyListItemChanged or notifyListItemRemoved,
     * using list indexes.
     */
    private List<DeviceItem2> mDeviceItemList;
    /**
     * Slider URLs set by updateSlider. While this is null or empty, the header keeps the images it
     * already holds, which are the three built-in banners on a fresh slider.
     */
    private List<String> mSliderUrlList;
    private OnItemClickListener mOnItemClickListener;//点击事件
    private OnItemLongClickListener mOnItemLongClickListener;//长按事件
    /**
     * Content views of the shared more popup. They are found once, when the popup is first built,
     * and then reused for every row.
     */
    private TextView mMoreRefresh, mMoreShare, mMoreCloud, mMoreSet, mTxtTimeAlbum;
    private ImageView mImgCloudStorageState;
    private PopupWindow mMorePopupWindow;
    /**
     * Tracks active capture requests. showPreviewBackground starts a new capture only while this
     * is empty, and cancelRequest disposes everything it holds.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The header view and holder are kept so that startSlider and stopSlider can reach the slider
     * outside binding. Both stay null until the header holder is created.
     */
    private View mHeaderView;
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Chooses the row layout when a holder is created, and during binding it also chooses the
     * motion-detection visibility and the default thumbnail drawable.
     */
    private int mModeType = DeviceListAdapter.SMALL_LIST;//设备的显示模式
    /**
     * A single pending thumbnail retry shared by all rows. Scheduling a retry first removes the
     * one held here, and both a successful load and running out of attempts reset it to null.
     */
    private Runnable mTryShowImageRunnable;
    /**
     * Set by cancelRequest and cleared again by every header or row bind. While it is true,
     * tryShowImage and its load callbacks return without touching any view.
     */
    private boolean mCancelRequest;
    /**
     * Native cipher contexts keyed by device encryption key. Each is created once and reused.
     */
    private final Map<String, Long> mJWCipherCtxMap = new HashMap<>();

    /**
     * View-type values returned by getItemViewType. HEADER also doubles as the header's adapter
     * position in updateSlider.
     */
    public static final int HEADER = 0;
    public static final int NORMAL = 1;

    //列表模式
    public static final int BIG_LIST = 1;               //大列表模式
    /**
     * Mode values passed to setSwitchListMode. Any value that is not BIG_LIST or GRID_LIST is laid
     * out as the small list.
     */
    public static final int GRID_LIST = 2;              //九宫格模式
    public static final int SMALL_LIST = 3;             //小列表模式

    //构造函数
    public DeviceListAdapter(List<DeviceItem2> deviceItemList) {
        // The list may be null. getItemCount then reports only the header, and row binding returns
        // early.
        this.mDeviceItemList = deviceItemList;
    }

    //HeaderView及广告的ViewHolder
    static class HeaderViewHolder extends BaseMultiViewHolder {
        /**
         * Bound by ButterKnife.bind in the constructor below, so item_dev_list_header must contain
         * this slider id.
         */
        @BindView(R.id.image_slider)
        ImageSlider mImageSlider;

        public HeaderViewHolder(View view) {
            super(view);
            //通过ButterKnife绑定控件
            ButterKnife.bind(this, view);
        }
    }

    //正常设备项布局的ViewHolder
    static class NormalViewHolder extends BaseMultiViewHolder {
        /**
         * The same holder class binds all three row layouts, so each of these ids must exist in
         * the big, grid and small row layouts alike.
         */
        @BindView(R.id.img_thumbnail)
        ImageView mImgThumbnail;
        @BindView(R.id.txt_offline)
        TextView mTxtOffline;
        @BindView(R.id.img_motion_detection)
        ImageView mImgMotionDetection;
        @BindView(R.id.txt_dev_name)
        TextView mTxtDevName;
        @BindView(R.id.img_more)
        ImageView mImgMore;
        @BindView(R.id.txt_owner)
        TextView mTxtOwner;
        @BindView(R.id.img_sd_video)
        ImageView mImgSdVideo;
        @BindView(R.id.img_cloud_video)
        ImageView mImgCloudVideo;
        @BindView(R.id.rl_smoke_offline)
        RelativeLayout mRlSmokeOffline;
        @BindView(R.id.img_play)
        ImageView mImgPlay;

        public NormalViewHolder(View view) {
            super(view);
            //通过ButterKnife绑定控件
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public BaseMultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only HEADER and NORMAL are ever produced by getItemViewType, so the null default is
        // never returned in practice.
        BaseMultiViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER:
                // Each creation of a header holder replaces the stored header view and holder, and
                // later slider start and stop calls act on the newest one.
                mHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dev_list_header, parent, false);
                mHeaderViewHolder = new HeaderViewHolder(mHeaderView);
                viewHolder = mHeaderViewHolder;
                break;
            case NORMAL:
                // The row layout depends on mModeType at this moment. Holders created earlier keep
                // their layout even after the mode changes.
                viewHolder = switchListMode(parent);
                break;
        }
        return viewHolder;
    }

    //更新HeaderView的布局
    private void bindHeaderViewHolder(HeaderViewHolder headerHolder, int position2) {
        // Binding the header re-enables image loading after an earlier cancelRequest.
        mCancelRequest = false;
        if (headerHolder.mImageSlider == null) return;
        headerHolder.mImageSlider.setLoop(true);
        //判断集合是否为空
        if (headerHolder.mImageSlider.isEmpty()) {
            // The built-in banners are added only when the slider is empty. Rebinding, for example
            // after updateSlider, therefore does not add them a second time.
            List images = new ArrayList();
            ImageView imageView1 = new MyImageView(headerHolder.itemView.getContext(), "",
                    R.drawable.banner_1, "");
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(imageView1);

            ImageView imageView2 = new MyImageView(headerHolder.itemView.getContext(), "",
                    R.drawable.banner_2, "");
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(imageView2);

            ImageView imageView3 = new MyImageView(headerHolder.itemView.getContext(), "",
                    R.drawable.banner_3, "");
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(imageView3);
            headerHolder.mImageSlider.addAll(images);
        }
        // Auto sliding is started again on every header bind. This happens before any URL update
        // is applied.
        startSlider();
        if (mSliderUrlList == null || mSliderUrlList.isEmpty()) return;
        // When URLs are present, every header bind pushes them into the slider. A null or empty
        // list leaves the slider with the images it already has.
        headerHolder.mImageSlider.update(headerHolder.itemView.getContext(), mSliderUrlList);
    }

    //更新正常设备项布局界面
    private void bindNormalViewHolder(NormalViewHolder normalHolder, int position) {
            // position is already the device index here, since onBindViewHolder subtracts one for
            // the header before calling.
            if (mDeviceItemList == null || mDeviceItemList.isEmpty()) {
                return;
            }
            mCancelRequest = false;
            Context context = normalHolder.itemView.getContext();
            final DeviceItem2 device = mDeviceItemList.get(position);
            // The device id tag records which device this recycled row currently shows.
            // tryShowImage compares it before loading, so a late result for another device is not
            // drawn here.
            normalHolder.itemView.setTag(device.getDeviceId());
            normalHolder.mTxtDevName.setText(device.getDeviceName());

            // Only the exact string "1" counts as enabled. A null or any other value selects the
            // closed motion-detection icon.
            boolean enableDetection = "1".equals(device.getEnableSensibility());
            // The motion-detection icon is visible only when the device type is 1, the mode is
            // small or big list, and the device is not a smoke device. Every other combination
            // hides it.
            if (device.getDeviceType() == 1) {
                // 大列表和标准列表才有移动侦测
                if (mModeType == SMALL_LIST || mModeType == BIG_LIST) {
                    if (!device.getType().equals(DeviceTypeEnum.SMOKE.getType())){
                        normalHolder.mImgMotionDetection.setVisibility(View.VISIBLE);
                        normalHolder.mImgMotionDetection.setImageResource(enableDetection ? R.drawable.motion_detection_open : R.drawable.motion_detection_close);
                    } else {
                        normalHolder.mImgMotionDetection.setVisibility(View.GONE);
                    }
                } else {
                    normalHolder.mImgMotionDetection.setVisibility(View.GONE);
                }
            } else {
                normalHolder.mImgMotionDetection.setVisibility(View.GONE);
            }
            //设置设备归属人
            if (device.isSelf()) {
                normalHolder.mImgMore.setVisibility(View.VISIBLE);
                normalHolder.mTxtOwner.setVisibility(View.GONE);
            } else {
                normalHolder.mImgMore.setVisibility(View.GONE);
                normalHolder.mTxtOwner.setVisibility(View.VISIBLE);
                normalHolder.mTxtOwner.setText(String.format(context.getResources().getString(R.string.form_splice), device.getOwnerName()));
            }

            //设置设备状态是否在线
            if (device.isOnline()) {
                normalHolder.mTxtOffline.setVisibility(View.GONE);
                normalHolder.mImgPlay.setVisibility(View.VISIBLE);
                normalHolder.mRlSmokeOffline.setVisibility(View.GONE);
                showPreviewBackground(context, normalHolder.itemView, normalHolder.mImgThumbnail, device);
            } else {
                if (device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                    normalHolder.mRlSmokeOffline.setVisibility(View.VISIBLE);
                    normalHolder.mTxtOffline.setVisibility(View.GONE);
                } else {
                    normalHolder.mRlSmokeOffline.setVisibility(View.GONE);
                    normalHolder.mTxtOffline.setVisibility(View.VISIBLE);
                }
                normalHolder.mImgPlay.setVisibility(View.GONE);
                showLocalBackground(context, normalHolder.mImgThumbnail, device);
            }

            // Smoke devices have neither SD nor cloud video buttons. Every other type shows both.
            if (device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                normalHolder.mImgSdVideo.setVisibility(View.GONE);
                normalHolder.mImgCloudVideo.setVisibility(View.GONE);
            } else {
                normalHolder.mImgSdVideo.setVisibility(View.VISIBLE);
                normalHolder.mImgCloudVideo.setVisibility(View.VISIBLE);
            }
    }

    // 请求缩略图
    private void requestCaptureView(final Context context, final View itemView, final ImageView imageView, final DeviceItem2 device) {
        // Asks JWOpenSdk for a capture of this device through HttpRequestUtil's retrying wrapper,
        // and receives the results on the main thread. A non-empty returned string becomes the
        // device's image URL and is loaded with 3 attempts. An empty result changes nothing.
        HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<String>() {
            @Override
            public Observable<String> onTry() {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<String>() {
                            @Override
                            public String onCall() throws JWBaseException {
                                return JWOpenSdk.getInstance().capture(device.getDeviceId(),1);
                            }
                        });
                    }
                });
            }
        }).subscribe(new Observer<String>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Holding the disposable lets cancelRequest stop the request. It also keeps the
                // composite non-empty, which stops showPreviewBackground from starting another
                // capture meanwhile.
                mCompositeDisposable.add(d);
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                Log.e("RequestCapture", "capture onNext=" + s);
                // The URL is stored on the device object before loading. Even if this row has been
                // recycled, a later bind of the device then takes the remote-URL branch.
                if (!TextUtils.isEmpty(s)) {
                    device.setImageUrl(s);
                    tryShowImage(context, itemView, imageView, device,3);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("RequestCapture", "capture onError=" + e.getMessage());
                // Removing the disposable on error or completion empties the composite again, so a
                // later bind can request a new capture.
                mCompositeDisposable.remove(disposable);
            }

            @Override
            public void onComplete() {
                mCompositeDisposable.remove(disposable);
            }
        });
    }

    // 设置缺省背景图
    private void showDefaultBackground(Context context, ImageView imageView, String deviceType) {
        // Smoke devices get the smoke event drawable. Other devices get p1 in small list mode and
        // p2 in big or grid mode, the same fallback choice tryShowImage uses.
        if (deviceType.equals(DeviceTypeEnum.SMOKE.getType())) {
            ImageUtil.loadIntoFitViewRound(context, imageView, R.drawable.bg_smoke_event,3,false);
        } else {
            ImageUtil.loadIntoFitViewRound(context, imageView, mModeType == SMALL_LIST ? R.drawable.p1 : R.drawable.p2,3,false);
        }
    }

    // 设置本地缓存图
    private void showLocalBackground(Context context, ImageView imageView, DeviceItem2 device) {
        // The cached path comes from MyApplication, keyed by device id. A null or empty path falls
        // back to the default drawable.
        String localPath = MyApplication.getInstance().getImagePath(device.getDeviceId());
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            showDefaultBackground(context, imageView, device.getType());
        } else {
            // The drawable decoded from the cached file is stored on the device. tryShowImage
            // passes this same drawable to the loader, and onResourceReady skips a result that is
            // this very object.
            device.setDrawable(Drawable.createFromPath(localPath));
            ImageUtil.loadIntoFitViewRound(context, imageView, localPath, device.getDrawable(),3);
        }
    }

    //弹出操作列表
    private void showMorePopupWindow(final NormalViewHolder viewHolder, View v, final int position) {
        // The popup and its content views are built on first use and then reused for every row.
        // Only the click handlers and the cloud icon are refreshed on each opening.
        if (mMorePopupWindow == null) {
            mMorePopupWindow = new PopupWindow();
            mMorePopupWindow.setBackgroundDrawable(new ColorDrawable(v.getResources().getColor(R.color.colorTransparent)));
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setFocusable(false);
            // Dismissing the popup restores full background alpha, undoing the 0.5 dim applied
            // when it opens. The row's context must be an Activity for the cast.
            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ActivityUtil.backgroundAlpha((Activity) viewHolder.itemView.getContext(), 1f);
                }
            });
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.more_popuwindow, null);
            int[] resolution = DeviceUtil.getScreenResolution(v.getContext());
            double screenWidth = resolution[0];
            // Width is 75% of the screen width and height is 70% of that width. For example, a
            // 1080 px wide screen gives 810 by 567.
            int width = (int) (screenWidth * 0.75);
            int height = (int) ((width) * 0.7);
            mMorePopupWindow.setAnimationStyle(R.style.popuwindow_more_s);
            mMorePopupWindow.setContentView(view);
            mMorePopupWindow.setWidth(width);
            mMorePopupWindow.setHeight(height);
            mMoreRefresh = view.findViewById(R.id.txt_more_refresh);
            mMoreShare = view.findViewById(R.id.txt_more_share);
            mMoreCloud = view.findViewById(R.id.txt_more_cloud);
            mMoreSet = view.findViewById(R.id.txt_more_set);
            mTxtTimeAlbum = view.findViewById(R.id.txt_time_album);
            mImgCloudStorageState = view.findViewById(R.id.img_cloud_storage_state);
        }
        // Handlers are attached again on each opening so they use this row's holder and the device
        // index captured when the popup opened.
        mMoreRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = viewHolder.itemView.getContext();
                mMorePopupWindow.dismiss();
                // Refresh dismisses the popup first, then requests a new capture only when a
                // network connection is present. The result updates this row's thumbnail.
                if (NetUtil.isNetConnected(context)) {
                    requestCaptureView(context, viewHolder.itemView, viewHolder.mImgThumbnail, mDeviceItemList.get(position));
                }
            }
        });
        mMoreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopupWindow.dismiss();
                // Share, cloud, settings and time album call mOnItemClickListener without a null
                // check, so a listener must be set before the popup can be used.
                mOnItemClickListener.onShareClick(position);
            }
        });
        mMoreCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopupWindow.dismiss();
                mOnItemClickListener.onCloudClick(position);
            }
        });
        mMoreSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopupWindow.dismiss();
                mOnItemClickListener.onSetClick(position);
            }
        });

        mTxtTimeAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopupWindow.dismiss();
                mOnItemClickListener.onTimeAlbumClick(position);
            }
        });
        // The cloud storage icon follows the device's isEnableCloud flag each time the popup
        // opens.
        boolean isCloudEnabled = mDeviceItemList.get(position).isEnableCloud();
        mImgCloudStorageState.setImageResource(isCloudEnabled ? R.drawable.cloud_storage_open : R.drawable.cloud_storage_not_open);
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        //设置popupWindow窗口的显示位置
        mMorePopupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity behind the popup. The dim is undone by the dismiss listener set up
        // above.
        ActivityUtil.backgroundAlpha((Activity) viewHolder.itemView.getContext(), 0.5f);
    }

    //  显示监控预览画面
    private void showPreviewBackground(Context context, final View itemView, final ImageView imageView, final DeviceItem2 device) {
        // Thumbnails are tried in order: a cached local file first, then a known remote URL with 3
        // load attempts, then the default image together with a new capture request.
        String localPath = MyApplication.getInstance().getImagePath(device.getDeviceId());
        if (!TextUtils.isEmpty(localPath)) {
            showLocalBackground(context, imageView, device);
        } else if (!TextUtils.isEmpty(device.getImageUrl())) {
            tryShowImage(context, itemView, imageView, device, 3);
        } else {
            showDefaultBackground(context, imageView, device.getType());
            // A capture is requested only while no tracked request is active. Rows bound while one
            // is in flight simply keep the default image.
            if (mCompositeDisposable.size() == 0) {
                requestCaptureView(context, itemView, imageView, device);
            }
        }
    }

    //转换列表模式的文件布局
    private BaseMultiViewHolder switchListMode(ViewGroup parent) {
        int layoutId;
        // Any mode other than BIG_LIST or GRID_LIST uses the small list layout.
        switch (mModeType) {
            case BIG_LIST:
                layoutId = R.layout.item_big_dev_list;
                break;
            case GRID_LIST:
                layoutId = R.layout.item_grid_dev_list;
                break;
            case SMALL_LIST:
            default:
                layoutId = R.layout.item_small_dev_list;
                break;
        }

        final NormalViewHolder normalHolder = new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        //设置项目的单击事件
        normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(normalHolder.getAdapterPosition() - 1);
                }
            }
        });
        //设置项目的长按事件
        normalHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(normalHolder.getAdapterPosition() - 1);
                }
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a click on release.
                return false;
            }
        });
        //设置更多的单击事件
        normalHolder.mImgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = normalHolder.getAdapterPosition() - 1;
                // Catches a row without a current adapter position: getAdapterPosition() returns
                // -1, which gives -2 here.
                if (position < 0) {
                    return;
                }
                DeviceItem2 device = mDeviceItemList.get(position);
                Context context = normalHolder.itemView.getContext();

                // Smoke devices open their own settings screen with a slide transition instead of
                // showing the popup. The row's context must be an Activity for the cast.
                if (device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                    context.startActivity(SmokeSettingActivity.newIntent(context, device.getDeviceId()));
                    Activity activity = (Activity) context;
                    activity.overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
                } else {
                    showMorePopupWindow(normalHolder, v, position);
                }
            }
        });
        //设置SD录像的单击事件
        normalHolder.mImgSdVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSdVideoClick(normalHolder.getAdapterPosition() - 1);
                }
            }
        });
        //设置云存储录像的单击事件
        normalHolder.mImgCloudVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCloudVideoClick(normalHolder.getAdapterPosition() - 1);
                }
            }
        });

        return normalHolder;
    }

    // 尝试显示缩略图
    private void tryShowImage(final Context context, final View itemView, final ImageView imageView, final DeviceItem2 device, final int count) {
        // After cancelRequest this returns immediately, until the next bind clears the flag.
        if (mCancelRequest) {
            return;
        }

        // The row's tag holds the id of the device it currently shows. The load goes ahead only if
        // that id still matches this device, so a call for a recycled row is dropped.
        String strQueryId = (String) itemView.getTag();
        // 判断查询ID是否一致
        if (!TextUtils.isEmpty(strQueryId) && strQueryId.equals(device.getDeviceId())) {
            // Loads the device's image URL into the view, passing the device's current drawable, a
            // mode-dependent fallback, a listener that handles results, and an encoder that
            // processes the fetched stream.
            ImageUtil.loadIntoFitViewRoundListener(context, device.getImageUrl(), device.getDrawable(), mModeType == SMALL_LIST ? R.drawable.p1 : R.drawable.p2,
                    imageView, 3, new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            if (mCancelRequest) {
                                return true;
                            }
                            // 加载失败时延时重试，次数用完则显示本地缓存图
                            if (e != null) {
                                Log.e("showUrl onException", e.toString());
                            }
                            // Attempts count down. Starting at 3, a first failure retries with 2
                            // after 300 ms, a second retries with 1, and the third failure (nCur
                            // 0) shows the cached or default image instead.
                            final int nCur = count - 1;
                            if (nCur <= 0) {
                                mTryShowImageRunnable = null;
                                showLocalBackground(context, imageView, device);
                            } else {
                                // Only one retry is kept pending. A retry still queued is removed
                                // through this view before the new one is posted.
                                if (mTryShowImageRunnable != null) {
                                    imageView.removeCallbacks(mTryShowImageRunnable);
                                }
                                mTryShowImageRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        mTryShowImageRunnable = null;
                                        tryShowImage(context, itemView, imageView, device, nCur);
                                    }
                                };
                                imageView.postDelayed(mTryShowImageRunnable, 300);
                            }
                            // Returning true marks the failure as handled by this listener.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromCache) {
                            // A result is skipped when it is the first resource, null, not a
                            // GlideBitmapDrawable, or the same object as the device's current
                            // drawable. Only other results are cached to disk.
                            mTryShowImageRunnable = null;
                            // 当第一次请求，或则资源不合法的时候忽略
                            if (isFirstResource || resource == null || !(resource instanceof GlideBitmapDrawable) || device.getDrawable() == resource) {
                                Log.e("DeviceItem", "ignore");
                            } else {
                                // The new drawable becomes the device's current one, so the
                                // identity check above skips it if it is delivered again.
                                device.setDrawable((Drawable) resource);
                                Bitmap thumbnail = ((GlideBitmapDrawable) resource).getBitmap();
                                if (thumbnail != null) {
                                    // The file name joins the device id and System.nanoTime(), so
                                    // every save produces a new file.
                                    String path = MakeFileUtil.getInstance().getImageCacheFilePath(context, device.getDeviceId()
                                            + "_" + System.nanoTime() + ".jpeg");
                                    File file = new File(path);
                                    FileOutputStream os = null;
                                    try {
                                        // The JPEG is written only when a new file could be
                                        // created. The old file is still deleted and the new path
                                        // recorded either way.
                                        if (file.createNewFile()) {
                                            os = new FileOutputStream(file);
                                            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                            os.flush();
                                            os.close();
                                        }

                                        // The file saved earlier for this device is deleted before
                                        // the new path replaces it, so each device keeps a single
                                        // cached image file.
                                        String oldPath = MyApplication.getInstance().getImagePath(device.getDeviceId());
                                        if (oldPath != null) {
                                            file = new File(oldPath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        // Records the new path with MyApplication, passing 604800.
                                        // showPreviewBackground and showLocalBackground read this
                                        // path on later binds.
                                        MyApplication.getInstance().saveImagePath(device.getDeviceId(), path, 604800);
                                    } catch (IOException e) {
                                        Log.e("getDeviceException", e.toString());
                                    }

                                }
                            }
                            // Returning false lets the loaded resource be displayed normally.
                            return false;
                        }
                    }, new Encoder<ImageVideoWrapper>() {
                        @Override
                        public boolean encode(ImageVideoWrapper streamResource, OutputStream outputStream) {
                            // Writes the fetched stream to outputStream. It is decrypted with the
                            // device's key when one is set and copied unchanged otherwise, and
                            // true is returned only after a successful write.
                            Log.w("!!", "encode hasEncryptKey=" + !TextUtils.isEmpty(device.getEncryptKey()));
                            InputStream is = streamResource.getStream();
                            if (is == null) {
                                Log.e("!!", "InputStream is null");
                                return false;
                            }
                            if (device.getEncryptKey() != null && !device.getEncryptKey().isEmpty()) {
                                long cipherCtx;
                                // The native cipher context is looked up or created under the map
                                // lock. If create returns 0, decryption is skipped and encode
                                // returns false.
                                synchronized (mJWCipherCtxMap) {
                                    Long cachedCtx = mJWCipherCtxMap.get(device.getEncryptKey());
                                    if (cachedCtx == null) {
                                        long created = JWCipher.create(device.getEncryptKey().getBytes(), device.getEncryptKey().getBytes().length);
                                        if (created != 0) {
                                            mJWCipherCtxMap.put(device.getEncryptKey(), created);
                                        }
                                        cipherCtx = created;
                                    } else {
                                        cipherCtx = cachedCtx;
                                    }
                                }
                                if(cipherCtx != 0){
                                    // The whole encrypted stream is read into one buffer before
                                    // decrypting, because the decrypt call takes the complete
                                    // input at once.
                                    byte[] tmpBuff = new byte[5000000];
                                    try {
                                        int n = 0;
                                        int m = 0;
                                        while (true) {
                                            int len = is.read(tmpBuff, n, tmpBuff.length - n);
                                            if (len == -1) {
                                                break;
                                            }
                                            n += len;
                                        }
                                        // An empty stream skips decryption, and encode then
                                        // returns false.
                                        if (n < tmpBuff.length && n > 0) {
                                            byte[] decryptBuff = new byte[5000000];
                                            m = JWCipher.decrypt(cipherCtx, tmpBuff, 0, n,
                                                    decryptBuff, 0, decryptBuff.length);
                                            // Only a positive output length counts as success.
                                            // Otherwise execution falls through to the final
                                            // return false.
                                            if (m > 0) {
                                                outputStream.write(decryptBuff, 0, m);
                                                Log.w("DeviceItem", "Decrypt success! outLen = " + m);
                                                return true;
                                            } else {
                                                Log.e("DeviceItem", "Decrypt failed!");
                                            }
                                        }
                                    } catch (IOException e) {
                                        return false;
                                    }
                                }
                            } else {
                                // Without a key, the stream is copied through a buffer borrowed
                                // from ByteArrayPool. The finally block returns the buffer even
                                // when a read or write throws, and that case returns false.
                                byte[] buffer = ByteArrayPool.get().getBytes();
                                try {
                                    int len;
                                    while ((len = is.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, len);
                                    }
                                    return true;
                                } catch (IOException e) {
                                } finally {
                                    ByteArrayPool.get().releaseBytes(buffer);
                                }
                            }

                            return false;
                        }

                        @Override
                        public String getId() {
                            return "";
                        }
                    });
        }
    }

    // 取消所有请求
    public void cancelRequest() {
        // The flag makes every later tryShowImage call and load callback return at once. clear
        // disposes all tracked capture requests.
        mCancelRequest = true;
        mCompositeDisposable.clear();
        // Dropping the reference is enough here: if the retry still runs, the flag makes it return
        // without loading.
        if (mTryShowImageRunnable != null) {
            new Handler(Looper.getMainLooper()).removeCallbacks(mTryShowImageRunnable);
            mTryShowImageRunnable = null;
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per device. A null or empty list gives 1, and four devices give
        // 5.
        return mDeviceItemList != null && !mDeviceItemList.isEmpty() ? mDeviceItemList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = HEADER;
        // Only position 0 is the header. Every other position is a device row.
        if (position != 0) {
            //其余为正常设备项布局
            itemType = NORMAL;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(BaseMultiViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER:
                bindHeaderViewHolder((HeaderViewHolder) holder, position);
                break;
            case NORMAL:
                // Converts the adapter position to a device index. For example, adapter position 3
                // binds device index 2.
                bindNormalViewHolder((NormalViewHolder) holder, position - 1); // header
                break;
        }
    }

    //更新列表某项
    public void notifyListItemChanged(int position) {
        // Callers pass device indexes, and one is added for the header. For example, index 0
        // refreshes adapter position 1.
        notifyItemChanged(position + 1); // header
    }

    public void notifyListItemRemoved(int position) {
        notifyItemRemoved(position  + 1); // header
    }

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //设置长按事件
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    //设置显示模式
    public void setSwitchListMode(int mode) {
        // Existing holders keep the layout chosen when they were created. The new mode applies to
        // holders created afterwards and to later binds.
        this.mModeType = mode;
    }

    //启动广告滑动
    public void startSlider() {
        // Does nothing until the header holder has been created.
        if (mHeaderViewHolder == null) return;
        mHeaderViewHolder.mImageSlider.startAuto(5000L, 500L);
    }

    //停止广告滑动
    public void stopSlider() {
        if (mHeaderViewHolder == null) return;
        mHeaderViewHolder.mImageSlider.stopAuto();
    }

    //更新广告
    public void updateSlider(List<String> urlList) {
        this.mSliderUrlList = urlList;
        // HEADER is 0, the header's adapter position, so this rebinds the header, which pushes the
        // new URLs into the slider.
        notifyItemChanged(HEADER);
    }

    //点击监听
    public interface OnItemClickListener {
        /**
         * Every callback in this interface receives a device index with the header already
         * subtracted.
         */
        void onItemClick(int position);

        void onShareClick(int position);

        void onCloudClick(int position);

        void onSetClick(int position);

        void onTimeAlbumClick(int position);

        void onSdVideoClick(int position);

        void onCloudVideoClick(int position);
    }

    //长按监听
    public interface OnItemLongClickListener {
        /**
         * Receives a device index. Whatever the listener does, the adapter's long-click handler
         * returns false.
         */
        void onItemLongClick(int position);

    }
}
