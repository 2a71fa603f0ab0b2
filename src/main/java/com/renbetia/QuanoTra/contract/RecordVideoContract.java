/*
 * Plays back a device's recordings in a view, keyed by the android.view.View passed to each call.
 * A caller links a view to a SurfaceHolder, queries recordings over a second range, and starts
 * playback. It can then pause, resume, seek and change speed, while onUTCTimeStampChanged reports
 * the moving position. HD is a boolean here (setHd and isHd) rather than an int mode.
 * startPlayback takes startTime, endTime and then recordType, unlike other contracts that put
 * recordType first. queryRecord takes no record type, yet its callbacks return a playbackType.
 */
package com.renbetia.QuanoTra.contract;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

public interface RecordVideoContract {
    /**
     * The view is typed by this contract's Presenter through BaseView's type parameter.
     */
    interface View extends BaseView<Presenter> {
        //摄像头状态
        void onPlayWaiting(android.view.View deviceView);

        //摄像头状态
        void onPlaying(android.view.View deviceView);

        //播放实况或回放的时候也会出现播放停止的状态
        //摄像头状态
        void onPlayStop(android.view.View deviceView);

        //摄像头状态
        void onDecoding(android.view.View deviceView);

        //码率信息
        void onFlow(String flowSpeed, String total);


        //是否获取视频截屏成功
        void onScreenshotSuccess(String path, Bitmap bitmap);

        /**
         * Screenshot callbacks carry no view, unlike the record callbacks below.
         */
        void onScreenshotFailed(String errorInfo);

        //是否开始视频录制成功
        void onStartRecordSuccess(android.view.View topView);

        /**
         * Start-record failure has only text, while stop failure also names the view.
         */
        void onStartRecordFailed(String errorInfo);

        //是否停止视频录制成功
        void onStopRecordSuccess(android.view.View topView, String recordFilePath);

        /**
         * Success gives the path of the finished recording file.
         */
        void onStopRecordFailed(android.view.View topView, String errorInfo);



        //当 topView 音视频播放时间发送改变时，回调改方法
        //timestamp 表示当前的时间戳，单位毫秒
        //用于更新时间轴上的播放进度
        void onUTCTimeStampChanged(android.view.View topView, long timestamp);

        //回放得到录像时间段列表
        void onQueryRecordSuccess(android.view.View topView, int playbackType, List<JWDeviceRecordFile> recordFileList);

        /**
         * playbackType lets a late result be matched to the query that asked for it.
         */
        void onQueryRecordFailed(android.view.View topView, int playbackType, String errorInfo);


        //回放速度设置成功
        void onSpeedPlaybackSuccess(android.view.View topView,float speedValue);

        //回放暂停成功
        void onPlaybackPauseSuccess(android.view.View topView);

        //回放继续成功
        void onPlaybackResumeSuccess(android.view.View topView);



    }

    /**
     * Per-view methods take the view first; create and destroyAll take none.
     */
    interface Presenter extends BasePresenter {
        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void pauseAllExcept(android.view.View deviceView);

        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void resumeAllExcept(android.view.View deviceView);

        //创建摄像头 view
        void create();


        //设置该view中的显示区域
        void setDisplayRegion(android.view.View deviceView, boolean isMixLayerDisplayed, float normalizedMixLayerLeft, float normalizedMixLayerTop, float normalizedMixLayerRight, float normalizedMixLayerBottom);

        //设置标准/高清画质
        void setHd(android.view.View deviceView, boolean isHd);

        /**
         * Returns a boolean HD state that mirrors setHd's flag, not an int mode.
         */
        boolean isHd(android.view.View deviceView);


        //获取截屏
        void screenshot(android.view.View deviceView);

        //开启录制视频
        boolean startRecord(android.view.View deviceView);

        //关闭录制视频
        void stopRecord(android.view.View deviceView);

        /**
         * startRecord's boolean is known at once; the outcome also comes through the record
         * callbacks.
         */
        boolean isRecording(android.view.View deviceView);


        //开启语音
        boolean openAudio(android.view.View deviceView);


        //关闭语音
        void closeAudio(android.view.View deviceView);


        //每获取动态码率的回调后，一定 requestRender
        void requestRender(android.view.View deviceView);


        /**
         * Channel id of the device linked into the view; link takes the channel as
         * deviceChannelId.
         */
        int getChannelId(android.view.View deviceView);


        /**
         * pauseAllExcept and pausePlayback are the pausing calls declared here.
         */
        boolean isPause(android.view.View deviceView);

        /**
         * Separates playback views from live ones, since pauseAllExcept and resumeAllExcept
         * concern live play.
         */
        boolean isPlayback(android.view.View deviceView);

        /**
         * Takes no view, so it concerns all of the presenter's views at once.
         */
        void destroyAll();




        //回放得到录像时间段列表
        void queryRecord(android.view.View topView, int startSecond, int endSecond);

        //链接对应的设备
        void link(android.view.View topView, SurfaceHolder surfaceHolder, String deviceToken, int deviceChannelId, String devicePassword);

        //断开
        void unlink(android.view.View topView);

        //开启回放视频
        void startPlayback(android.view.View topView, int startTime, int endTime,int recordType);

        //停止播放视频
        void stopPlay(android.view.View topView);

        //暂停回放视频
        void pausePlayback(android.view.View topView);

        //继续回放视频
        void resumePlayback(android.view.View topView);

        //跳转到某个时间段开始播放
        void seekPlayback(android.view.View topView, int utcTimestamp);

        //设置回放速度
        void speedPlayback(android.view.View topView, float speedValue);

    }
}
