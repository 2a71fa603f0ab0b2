/*
 * Live preview across several device views, keyed by the android.view.View that hosts each stream.
 * setViewDevice, getViewDevice and removeViewDevice keep a DeviceItem2 per view. link, apLink and
 * unlink tie a view to a SurfaceHolder and connection details. The Presenter covers live play,
 * recording, screenshots, talk and PTZ, with outcomes coming back through View callbacks. Unlike
 * the multi-screen contract, it declares no recorded-playback or record-query methods, and onFlow
 * names its numbers in KB.
 */
package com.renbetia.QuanoTra.contract;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;
import com.quanotra.openapi.JWConstants;

public interface PreviewContract {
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
        void onFlow(android.view.View deviceView, int flowSpeedKB, long flowTotalKB);


        //动态权限返回 true 表示有权限
        void applicationPermissionResult(int returnCode, boolean isPermission);

        //雲台
        void onStartPTZSuccess(android.view.View deviceView);

        /**
         * PTZ start and stop each report success or failure with the device view attached.
         */
        void onStartPTZFailed(android.view.View deviceView,String errorInfo);

        //雲台
        void onStopPTZSuccess(android.view.View deviceView);

        void onStopPTZFailed(android.view.View deviceView,String errorInfo);


        //是否获取视频截屏成功
        void onScreenshotSuccess(String path, Bitmap bitmap);

        /**
         * Screenshot callbacks carry no device view, so the stream a result belongs to cannot be
         * told from the arguments alone.
         */
        void onScreenshotFailed(String errorInfo);

        //是否开始视频录制成功
        void onStartRecordSuccess(android.view.View deviceView);

        /**
         * Start-record failure carries only text, unlike the stop-record failure below.
         */
        void onStartRecordFailed(String errorInfo);

        //是否停止视频录制成功
        void onStopRecordSuccess(android.view.View deviceView,String recordFilePath);

        /**
         * The view here ties a stop failure to one stream; success also gives the saved file path.
         */
        void onStopRecordFailed(android.view.View deviceView,String errorInfo);





        //上层APP在获取滚筒截屏的时候使用，截屏50ms后获取bitmap就可
        void getRealTimeScreen(Bitmap bitmap);



        //多屏对讲
        void onStartTalkSuccess(android.view.View deviceView);

        /**
         * No stop-talk callback is declared, so stopTalk has no reported outcome.
         */
        void onStartTalkFailed(android.view.View deviceView, String errorInfo);


    }

    /**
     * Per-view methods take the hosting view first; create, applicationPermission and destroyAll
     * do not.
     */
    interface Presenter extends BasePresenter {
        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void pauseAllExcept(android.view.View deviceView);

        //适用于在部分 view 中中获取公告的REALPLAY (非录像回放) 状态
        void resumeAllExcept(android.view.View deviceView);

        //创建摄像头 view
        void create();

        //设置该view中播放的摄像头
        void setViewDevice(android.view.View deviceView, DeviceItem2 deviceItem);

        //删除该view中播放的摄像头
        void removeViewDevice(android.view.View deviceView);

        //设置该view中的显示区域
        void setDisplayRegion(android.view.View deviceView, boolean isMixLayerDisplayed, float normalizedMixLayerLeft, float normalizedMixLayerTop, float normalizedMixLayerRight, float normalizedMixLayerBottom);

        //设置标准/高清画质
        void setHdMode(android.view.View deviceView, int hdMode);

        /**
         * Returns the int mode in the same form that setHdMode takes.
         */
        int getHdMode(android.view.View deviceView);


        //获取截屏
        void screenshot(android.view.View deviceView);

        //开启录制视频
        boolean startRecord(android.view.View deviceView);

        //关闭录制视频
        void stopRecord(android.view.View deviceView);

        /**
         * Pairs with startRecord, whose boolean is known at once while the outcome also comes
         * through the record callbacks.
         */
        boolean isRecording(android.view.View deviceView);


        //对讲
        boolean openAudio(android.view.View deviceView);

        /**
         * Returns a boolean immediately; the outcome is also reported through onStartTalkSuccess
         * or onStartTalkFailed.
         */
        boolean startTalk(android.view.View deviceView);

        void stopTalk(android.view.View deviceView);

        boolean isTalking(android.view.View deviceView);


        //实况
        void startRealplay(android.view.View deviceView);

        /**
         * The only stop method for a view's stream.
         */
        void stopPlay(android.view.View deviceView);


        //关闭语音
        void closeAudio(android.view.View deviceView);

        /**
         * command chooses the PTZ action from JWConstants.PTZCommand, with an int value alongside.
         */
        void startPTZ(android.view.View deviceView,JWConstants.PTZCommand command, int value);

        /**
         * Takes no command, so it applies to the view as a whole.
         */
        void stopPTZ(android.view.View deviceView);


        //每获取动态码率的回调后，一定 requestRender
        void requestRender(android.view.View deviceView);


        int getChannelId(android.view.View deviceView);


        boolean isPause(android.view.View deviceView);




        //上层APP在获取滚筒截屏的时候使用，截屏50ms后获取bitmap就可
        void getRealTimeScreen(android.view.View deviceView);


        /**
         * Reads back the DeviceItem2 given to setViewDevice for this view.
         */
        DeviceItem2 getViewDevice(android.view.View deviceView);


        /**
         * The method is void; the result arrives through View.applicationPermissionResult with an
         * int code and a boolean.
         */
        void applicationPermission(Activity mActivity, int permissionCode);



        /**
         * Takes no view, so it acts on the presenter's views collectively.
         */
        void destroyAll();


        /**
         * Takes an identifier, an ssid and a password besides the surface.
         */
        void apLink(android.view.View deviceView, SurfaceHolder surfaceHolder, String identifier, String ssid, String password);

        /**
         * Takes the device name, a channel number and a connect password along with the surface.
         */
        void link(android.view.View deviceView, SurfaceHolder surfaceHolder, String deviceName, int channelNumber, String deviceConnectPassword);

        /**
         * The single-view counterpart to link and apLink.
         */
        void unlink(android.view.View deviceView);


    }
}
