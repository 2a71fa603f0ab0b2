/*
 * Implements RecordVideoContract.Presenter without any behaviour. Each method either has an empty
 * body or returns a fixed default: 0 from getChannelId, and false from every boolean method. The
 * constructor stores the view, the application instance and a new CompositeDisposable, and neither
 * subscribe nor unsubscribe touches them. The class is marked @Deprecated.
 */
package com.renbetia.QuanoTra.presenter;

import android.view.SurfaceHolder;
import android.view.View;

import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.RecordVideoContract;

import io.reactivex.disposables.CompositeDisposable;

@Deprecated
public class RecordVideoPresenter implements RecordVideoContract.Presenter {
    private final String TAG = "RecordVideoPresenter";

    private MyApplication mMyApplication;
    private RecordVideoContract.View mView;
    private CompositeDisposable mCompositeDisposable;

    public RecordVideoPresenter(RecordVideoContract.View mView) {
        mMyApplication = MyApplication.getInstance();
        mCompositeDisposable = new CompositeDisposable();
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void create() {
    }

    @Override
    public void destroyAll() {
    }

    @Override
    public void link(View surface, SurfaceHolder holder, String devId, int channelId, String devPwd) {
    }

    @Override
    public void unlink(View surface) {
    }

    @Override
    public void requestRender(View surface) {
    }

    @Override
    public void stopPlay(View surface) {
    }

    /**
     * Returns 0 for any surface, including null.
     */
    @Override
    public int getChannelId(View surface) {
        return 0;
    }

    /**
     * Like isHd, isRecording and isPause, this returns false, so a caller that branches on it
     * takes the false path.
     */
    @Override
    public boolean isPlayback(View surface) {
        return false;
    }

    @Override
    public boolean isHd(View surface) {
        return false;
    }

    /**
     * openAudio and startRecord report false, so a caller that treats the result as success sees
     * every attempt fail.
     */
    @Override
    public boolean openAudio(View surface) {
        return false;
    }

    @Override
    public void closeAudio(View surface) {
    }

    @Override
    public void setHd(View surface, boolean isHd) {
    }

    @Override
    public boolean isRecording(View surface) {
        return false;
    }

    @Override
    public boolean startRecord(View surface) {
        return false;
    }

    @Override
    public void screenshot(View surface) {
    }

    @Override
    public void stopRecord(View surface) {
    }

    @Override
    public boolean isPause(View surface) {
        return false;
    }

    /**
     * The playback and layout commands take their arguments and discard them. For example,
     * seekPlayback(surface, 120) changes nothing.
     */
    @Override
    public void resumeAllExcept(View surface) {
    }

    @Override
    public void pauseAllExcept(View surface) {
    }

    @Override
    public void resumePlayback(View surface) {
    }

    @Override
    public void speedPlayback(View surface, float speed) {
    }

    @Override
    public void pausePlayback(View surface) {
    }

    @Override
    public void seekPlayback(View surface, int timestamp) {
    }

    @Override
    public void startPlayback(View surface, int channelId, int startTime, int stopTime) {
    }

    @Override
    public void queryRecord(View surface, int startTime, int stopTime) {
    }

    @Override
    public void setDisplayRegion(View surface, boolean isOnFullScreen, float xRatio, float yRatio, float widthRatio, float heightRatio) {
    }
}
