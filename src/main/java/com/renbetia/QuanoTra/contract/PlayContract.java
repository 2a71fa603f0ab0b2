/*
 * Drives a single stream per presenter, since no method takes a device view. setSurface hands over
 * the drawing surface before the presenter starts live play or playback, records or takes a
 * screenshot. Results return through View callbacks. Playback can be paused, resumed, moved with
 * changePlaybackTime, whose parameter is named in milliseconds while startPlayback's times are
 * plain ints, and stepped slower or faster. Status, trying, success and failure callbacks track
 * the play attempt.
 */
package com.renbetia.QuanoTra.contract;

import android.view.SurfaceHolder;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

public interface PlayContract {

    interface View extends BaseView<PlayContract.Presenter> {

        //查询日历成功回调
        void onQueryRecordSuccess(int recordType, List<JWDeviceRecordFile> recordFileList);
        //查询日历失败回调
        void onQueryRecordFailed(int recordType, String msg);

        //开始录制回调
        void onStartRecordSuccess();
        /**
         * Record callbacks carry no view because the presenter drives only one stream.
         */
        void onStartRecordFailed(String errorMsg);

        //结束录制回调
        void onStopRecordSuccess(String filePath);
        /**
         * Success gives the path of the finished file; failure gives only a message.
         */
        void onStopRecordFailed(String errorMsg);

        //回放暂停成功回调
        void onPlaybackPauseSuccess();

        //回放继续成功回调
        void onPlaybackResumeSuccess();

        //回放倍速调整成功回调
        void onPlaybackSpeedChanged(float speed);

        //播放状态回调
        void onPlayStatusChanged(int status);

        //尝试播放回调
        void onTryingPlay(String playServerUrl);

        // 播放成功回调
        void onPlaySuccess(String videoType);

        // 播放失败回调
        void onPlayFailed(String msg);

        //截屏成功
        void onScreenshotSuccess(String filePath);
        //截屏失败
        void onScreenshotFailed(String msg);

    }

    interface Presenter extends BasePresenter {

        // 设置SurfaceHolder
        void setSurface(SurfaceHolder surfaceHolder);

        // 实况播放
        void startRealPlay();

        // 回放
        void startPlayback(int recordType, int beginTime, int endTime);

        // 回放暂停
        void pausePlayback();

        // 回放继续
        void resumePlayback();

        // 回放拖动
        void changePlaybackTime(int curTimeMs);

        // 回放调速
        void slowerPlayback();
        /**
         * The caller passes no speed; the resulting value is reported through
         * View.onPlaybackSpeedChanged.
         */
        void fasterPlayback();

        // 查询设备录像日历
        void queryRecord(int recordType, int beginTime, int endTime);

        // 开始录制
        void startRecord();

        // 停止录制
        void stopRecord();

        // 获取标题
        String getTitle();

        // 设置是否高清
        void setHd(int resolutionType);

        // 停止播放
        void stopPlay();

        // 视频截屏
        void screenshot();

        /**
         * destroy is the single teardown call here, unlike the destroyAll of the multi-view
         * contracts.
         */
        void destroy();

        // 关闭语音播放
        void closeAudio();
        // 开启语音播放
        boolean openAudio();
    }

}
