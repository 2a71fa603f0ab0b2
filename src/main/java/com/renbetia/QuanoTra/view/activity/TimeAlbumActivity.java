/*
 * Asks the presenter for the device's cloud album on creation and shows the answer in a list whose
 * adapter shares mTimeAlbumUrlList, so the list is refilled in place. Tapping an item loads that
 * entry into a full-size ImageView, which a tap hides again. A long press on a GIF remembers it
 * and asks the presenter for storage permission, and a grant downloads the file on an IO thread.
 * The presenter comes from the Dagger component built around this view and is unsubscribed in
 * onDestroy.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.TimeAlbumUrl;
import com.renbetia.QuanoTra.component.DaggerTimeAlbumComponent;
import com.renbetia.QuanoTra.contract.TimeAlbumContract;
import com.renbetia.QuanoTra.module.TimeAlbumModule;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.view.adapter.TimeAlbumAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The time album of a device (DEVICE_ID): its cloud photos and GIFs by month. A tap shows one
 * large; a tap on it closes it again. A GIF held down is saved into the GIF folder of My files.
 */
public class TimeAlbumActivity extends BaseActivity implements TimeAlbumContract.View {
    /**
     * Intent extra key for the device id passed to getCloudPhoto.
     */
    public static final String DEVICE_ID = "deviceId";

    @BindView(R.id.title_time_album)
    RenbeTiaTitle mTitleTimeAlbum;
    @BindView(R.id.lv_time_album)
    ListView mLvTimeAlbum;
    @BindView(R.id.img_time_album_show)
    ImageView mImgTimeAlbumShow;

    private TimeAlbumContract.Presenter mPresenter;
    /**
     * The same list object is handed to the adapter, so it must be changed in place, never
     * replaced.
     */
    private List<TimeAlbumUrl> mTimeAlbumUrlList = new ArrayList<>();
    private TimeAlbumAdapter mTimeAlbumAdapter;
    /**
     * The GIF from the last long press; applicationPermissionResult reads it from here when the
     * permission answer comes in.
     */
    private TimeAlbumUrl mGifToSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_album);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind, with this activity passed to the module as the view.
        mPresenter = DaggerTimeAlbumComponent.builder()
                .timeAlbumModule(new TimeAlbumModule(this))
                .build()
                .presenter();
        mTitleTimeAlbum.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTimeAlbumAdapter = new TimeAlbumAdapter(mTimeAlbumUrlList);
        mLvTimeAlbum.setAdapter(mTimeAlbumAdapter);
        mLvTimeAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeAlbumUrl timeAlbumUrl = mTimeAlbumUrlList.get(position);
                // GIFs load as animations from getCompleteUrl; photos load from getUrl into a fit
                // view, with device_pic_default passed along.
                if (timeAlbumUrl.isGif()) {
                    ImageUtil.loadAsGif(TimeAlbumActivity.this, timeAlbumUrl.getCompleteUrl(), mImgTimeAlbumShow);
                } else {
                    ImageUtil.loadIntoFitView(TimeAlbumActivity.this, timeAlbumUrl.getUrl(), R.drawable.device_pic_default, mImgTimeAlbumShow);
                }
                // Made visible once loading has started; only a tap on the image hides it again.
                mImgTimeAlbumShow.setVisibility(View.VISIBLE);
            }
        });
        mLvTimeAlbum.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for a photo leaves the long press unhandled; returning true for
                // a GIF consumes it.
                if (!mTimeAlbumUrlList.get(position).isGif()) {
                    return false;
                }
                // Stored before asking for permission because the result is handled in a separate
                // callback.
                mGifToSave = mTimeAlbumUrlList.get(position);
                mPresenter.applicationPermission(TimeAlbumActivity.this);
                return true;
            }
        });
        mImgTimeAlbumShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgTimeAlbumShow.setVisibility(View.GONE);
            }
        });
        // Runs last, once the adapter and listeners exist, so the response can fill the list.
        mPresenter.getCloudPhoto(getIntent().getStringExtra(DEVICE_ID));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super so presenter work does not call back into a destroyed view.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void getCloudPhotoResponse(boolean isSuccess, String errorInfo, List<TimeAlbumUrl> timeAlbumUrlList) {
        // On failure the error text is shown and the list keeps what it held before.
        if (!isSuccess) {
            Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears and refills the shared list, then notifies the adapter; e.g. 12 old entries and a
        // reply of 5 leave 5.
        mTimeAlbumUrlList.clear();
        mTimeAlbumUrlList.addAll(timeAlbumUrlList);
        mTimeAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Storage granted: the GIF held down is downloaded from its complete URL into the GIF folder,
     * under the presenter's file name.
     */
    @Override
    public void applicationPermissionResult(Permission validPermissions) {
        if (!validPermissions.granted) {
            // A denial opens MultiScreenPlayActivity's dialog for the storage permission, and
            // nothing is downloaded.
            MultiScreenPlayActivity.showMicdialog(this, getString(R.string.storage));
            return;
        }
        final String url = mGifToSave.getCompleteUrl();
        // The file name comes from the presenter; an existing file of that name is truncated and
        // overwritten when FileOutputStream opens it.
        final File file = new File(MakeFileUtil.getInstance().getGifDirePath(this), mPresenter.getGifFileName(mGifToSave));
        // The copy runs on Schedulers.io() and both toasts run on the main thread.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    // Copies at most 4096 bytes per read until read returns -1 at the end of the
                    // stream; e.g. a 10000-byte file can arrive as 4096, 4096 and 1808.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File saved) {
                        // gif_saved is formatted with the saved file's name.
                        Toast.makeText(TimeAlbumActivity.this, getString(R.string.gif_saved, saved.getName()), Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any failure in opening the URL, reading or writing ends here with one
                        // generic toast.
                        Toast.makeText(TimeAlbumActivity.this, R.string.gif_save_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
