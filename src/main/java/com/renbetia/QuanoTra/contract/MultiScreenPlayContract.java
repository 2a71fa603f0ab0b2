/*
 * Defines the presenter and view for playing several device streams side by side. Every per-stream
 * call and callback carries the android.view.View that hosts the stream, and that view is what
 * tells one stream from another. The Presenter takes requests for live play, recorded playback,
 * recording, screenshots, talk and PTZ. Many of these return nothing or only a boolean, and the
 * outcome arrives later through a View callback; for example, startRecord is followed by
 * onStartRecordSuccess or onStartRecordFailed. link and apLink are the only methods that receive a
 * SurfaceHolder together with a view, and unlink is their single-view counterpart.
 * setViewNameAndType and removeViewNameAndType manage a String array per view, next to a set of
 * String getters for that view's name, type and abilities.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

public interface MultiScreenPlayContract {

    /**
     * The view is typed by this contract's own Presenter through BaseView's type parameter.
     */
    interface View extends BaseView<MultiScreenPlayContract.Presenter> {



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
        void onFlow(android.view.View deviceView, int speed, long total);





        //上层APP在获取滚筒截屏的时候使用，截屏50ms后获取bitmap就可
        void getRealTimeScreen(Bitmap bitmap);

        //是否获取视频截屏成功
        void onScreenshotSuccess(String path, Bitmap bitmap);

        /**
         * Neither screenshot callback names a device view, so with several streams on screen a
         * result cannot be matched to a stream from its arguments alone.
         */
        void onScreenshotFailed(String errorInfo);

        //是否开始视频录制成功
        void onStartRecordSuccess(android.view.View deviceView);

        /**
         * Start-record failure carries only the error text, while stop-record failure below also
         * carries the device view.
         */
        void onStartRecordFailed(String errorInfo);

        //是否停止视频录制成功
        void onStopRecordSuccess(android.view.View deviceView,String recordFilePath);

        /**
         * The device view lets a stop failure be tied to one stream; success also hands back the
         * path of the finished recording.
         */
        void onStopRecordFailed(android.view.View deviceView,String errorInfo);




        //当 topView 音视频播放时间发送改变时，回调改方法
        //timestamp 表示当前的时间戳，单位毫秒
        //用于更新时间轴上的播放进度
        void onUTCTimeStampChanged(android.view.View deviceView, long timestamp);




        //是否成功查询到相关日历
        void onQueryRecordSuccess(android.view.View deviceView,int playbackType, List<JWDeviceRecordFile> files);

        /**
         * playbackType is passed back next to the view so a late result can be matched to the query
         * that asked for it.
         */
        void onQueryRecordFailed(android.view.View deviceView, int playbackType, String errorInfo);


        //回放暂停成功回调
        void onPlaybackPauseSuccess(android.view.View deviceView);

        //回放继续成功回调
        void onPlaybackResumeSuccess(android.view.View deviceView);













        /**
         * speed is the same float type that speedPlayback accepts, reported once the change has
         * taken effect.
         */
        void onSpeedPlaybackSuccess(android.view.View deviceView,float speed);


        //多屏对讲
        void onStartTalkSuccess(android.view.View deviceView);

        /**
         * Talk failure names the device view; no stop-talk callback is declared, so stopTalk
         * reports nothing back.
         */
        void onStartTalkFailed(android.view.View deviceView, String errorInfo);



        //动态权限返回 true 表示有权限
        void applicationPermissionResult(int returnCode, boolean isPermission);

        //雲台
        void onStartPTZSuccess(android.view.View deviceView);

        /**
         * PTZ start and stop each have their own success and failure callback keyed by device
         * view.
         */
        void onStartPTZFailed(android.view.View deviceView,String errorInfo);

        //雲台
        void onStopPTZSuccess(android.view.View deviceView);

        void onStopPTZFailed(android.view.View deviceView,String errorInfo);






    }

    /**
     * Almost every method takes the hosting view first; only create, applicationPermission and
     * destroyAll act without one.
     */
    interface Presenter extends BasePresenter {
        void create();

        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void pauseAllExcept(android.view.View deviceView);

        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void resumeAllExcept(android.view.View deviceView);

        //设置该view中的显示区域
        void setDisplayRegion(android.view.View deviceView, boolean isMixLayerDisplayed, float normalizedMixLayerLeft, float normalizedMixLayerTop, float normalizedMixLayerRight, float normalizedMixLayerBottom);

        //画质
        void setHdMode(android.view.View deviceView, int hdMode);

        /**
         * Returns the int mode in the same form that setHdMode takes for that view.
         */
        int getHdMode(android.view.View deviceView);


        //获取截屏
        void screenshot(android.view.View deviceView);

        //开启录制视频
        boolean startRecord(android.view.View deviceView);

        //关闭录制视频
        void stopRecord(android.view.View deviceView);

        /**
         * startRecord's boolean return is known at once, while the recording outcome also comes
         * through the View's record callbacks.
         */
        boolean isRecording(android.view.View deviceView);


        //对讲
        boolean openAudio(android.view.View deviceView);

        /**
         * Returns a boolean immediately; the talk outcome is also reported through
         * onStartTalkSuccess or onStartTalkFailed.
         */
        boolean startTalk(android.view.View deviceView);

        void stopTalk(android.view.View deviceView);

        boolean isTalking(android.view.View deviceView);



        //实况
        void startRealplay(android.view.View deviceView);

        /**
         * No separate stop for playback is declared, so this is the one stop call for a view's
         * stream.
         */
        void stopPlay(android.view.View deviceView);


        //关闭语音
        void closeAudio(android.view.View deviceView);




        //PTZControl
        void startPTZ(android.view.View deviceView,JWConstants.PTZCommand command, int value);

        /**
         * Takes no command, unlike startPTZ, so it applies to the view as a whole.
         */
        void stopPTZ(android.view.View deviceView);


        //每获取动态码率的回调后，一定 requestRender
        void requestRender(android.view.View deviceView);


        int getChannelId(android.view.View deviceView);


        boolean isPause(android.view.View deviceView);







        //上层APP在获取滚筒截屏的时候使用，截屏50ms后获取bitmap就可
        void getRealTimeScreen(android.view.View deviceView);


        /**
         * The method is void, so the permission outcome is delivered through
         * View.applicationPermissionResult.
         */
        void applicationPermission(Activity mActivity, int permissionCode);



        /**
         * Takes no view, so it concerns the presenter's streams collectively rather than one.
         */
        void destroyAll();



        /**
         * Separates views showing recorded playback from those in live play.
         */
        boolean isPlayback(android.view.View deviceView);

        //查询录像文件
        void queryRecord(android.view.View deviceView,int recordType, int beginTime, int endTime);


        //开始回放
        void startPlayback(android.view.View deviceView,int recordType, int beginTime, int endTime);

        /**
         * Only success callbacks exist for pause and resume, namely onPlaybackPauseSuccess and
         * onPlaybackResumeSuccess.
         */
        void pausePlayback(android.view.View deviceView);

        void resumePlayback(android.view.View deviceView);

        //视频播放速度
        void speedPlayback(android.view.View deviceView,float speed);

        // 设置播放时间
        void seekPlayback(android.view.View deviceView,int second);






        /**
         * Besides the surface, apLink takes an identifier, an ssid and a password.
         */
        void apLink(android.view.View deviceView, SurfaceHolder surfaceHolder, String identifier, String ssid, String password);

        /**
         * link takes the device name, a channel number and a connect password along with the
         * surface.
         */
        void link(android.view.View deviceView, SurfaceHolder surfaceHolder, String deviceName, int channelNumber, String deviceConnectPassword);

        void unlink(android.view.View deviceView);




        //保存view的view 显示状态
        void setViewNameAndType(android.view.View deviceView,String[] viewNameAndType);

        //将保存view的view 显示状态删除
        void removeViewNameAndType(android.view.View deviceView);

        /**
         * One of several String getters over the per-view data set through setViewNameAndType.
         */
        String getViewName(android.view.View deviceView);

        //获取view的view 显示状态，add or motion
        String getViewType(android.view.View deviceView);

        //获取view的view 对应App的可云台控制
        String getViewCanCloudControl(android.view.View deviceView);

        //获取view的view 对应App的可走云存储
        String getViewCanCloudStorage(android.view.View deviceView);

        //获取view的view 对应App的可对讲
        String getViewCanTalk(android.view.View deviceView);

        //获取view的view 对应App的可配置WiFi
        String getViewCanWifi(android.view.View deviceView);

        //获取view的view 对应App的Id
        String getViewDeviceId(android.view.View deviceView);









    }
}
