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
import com.renbetia.QuanoTra.view.adapter.TimeAlbumAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * The time album of a device (DEVICE_ID): its cloud photos and GIFs by month. A tap shows one
 * large; a tap on it closes it again.
 */
public class TimeAlbumActivity extends BaseActivity implements TimeAlbumContract.View {
    public static final String DEVICE_ID = "deviceId";

    @BindView(R.id.title_time_album)
    RenbeTiaTitle mTitleTimeAlbum;
    @BindView(R.id.lv_time_album)
    ListView mLvTimeAlbum;
    @BindView(R.id.img_time_album_show)
    ImageView mImgTimeAlbumShow;

    private TimeAlbumContract.Presenter mPresenter;
    private List<TimeAlbumUrl> mTimeAlbumUrlList = new ArrayList<>();
    private TimeAlbumAdapter mTimeAlbumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_album);
        ButterKnife.bind(this);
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
                if (timeAlbumUrl.isGif()) {
                    ImageUtil.loadAsGif(TimeAlbumActivity.this, timeAlbumUrl.getCompleteUrl(), mImgTimeAlbumShow);
                } else {
                    ImageUtil.loadIntoFitView(TimeAlbumActivity.this, timeAlbumUrl.getUrl(), R.drawable.device_pic_default, mImgTimeAlbumShow);
                }
                mImgTimeAlbumShow.setVisibility(View.VISIBLE);
            }
        });
        mImgTimeAlbumShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgTimeAlbumShow.setVisibility(View.GONE);
            }
        });
        mPresenter.getCloudPhoto(getIntent().getStringExtra(DEVICE_ID));
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void getCloudPhotoResponse(boolean isSuccess, String errorInfo, List<TimeAlbumUrl> timeAlbumUrlList) {
        if (!isSuccess) {
            Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
            return;
        }
        mTimeAlbumUrlList.clear();
        mTimeAlbumUrlList.addAll(timeAlbumUrlList);
        mTimeAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is saved from this screen, so no permission is asked for.
     */
    @Override
    public void applicationPermissionResult(Permission validPermissions) {
    }
}
