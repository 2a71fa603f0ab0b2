package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.MediaApi;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.LiveChannelList;
import com.renbetia.QuanoTra.bean.OneMonth;
import com.renbetia.QuanoTra.bean.PlayInfo;
import com.renbetia.QuanoTra.bean.RecordList;

import io.reactivex.Observable;

/**
 * Singleton facade over MediaApi; each call only forwards its arguments and returns an
 * unsubscribed call.
 */
public class MediaService {
    private static MediaService mInstance;
    private final MediaApi mApi;

    private MediaService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, MediaApi.class);
    }

    public static MediaService getInstance() {
        synchronized (MediaService.class) {
            if (mInstance == null) {
                mInstance = new MediaService();
            }
        }

        return mInstance;
    }

    /**
     * Unlike DeviceService, lang comes before cid in these calls; keep this order when adding
     * methods.
     */
    public Observable<BodyResponse<PlayInfo>> realplay(String token, String lang, String cid, String pid) {
        return mApi.realplay(token, lang, cid, pid);
    }

    public Observable<BodyResponse<OneMonth>> getCalendarRecord(String token, String lang, String cid, int month, String pid) {
        return mApi.getCalendarRecord(token, lang, cid, month, pid);
    }

    /**
     * Forwards to stopRealplay; handle is the value the caller holds for the stream to stop.
     */
    public Observable<BaseResponse> stopPlay(String token, String lang, String handle) {
        return mApi.stopRealplay(token, lang, handle);
    }

    /**
     * The boxed Integer parameters allow null to be passed; how a null is sent is up to the API
     * interface.
     */
    public Observable<BodyResponse<RecordList>> recordList(String token, String lang, Integer index, String pid, Integer type, Integer stt,
                                                  Integer ett) {
        return mApi.recordList(token, lang, index, pid, type, stt, ett);
    }

    public Observable<BodyResponse<PlayInfo>> playback(String token, String lang, String cid, Integer seq, Integer type, Integer positiontime) {
        return mApi.playback(token, lang, cid, seq, type, positiontime);
    }

    public Observable<BaseResponse> stopPlayback(String token, String lang,String handle) {
        return mApi.stopPlayback(token, lang, handle);
    }

    /**
     * option is passed as a raw Integer, and starttime and endtime are strings, all forwarded
     * without validation.
     */
    public Observable<BaseResponse> playbackControl(String token, String lang, String handle, Integer option, String starttime, String endtime) {
        return mApi.playbackControl(token, lang, handle, option, starttime, endtime);
    }

    public Observable<BodyResponse<LiveChannelList>> liveList(String token, String lang) {
        return mApi.liveList(token, lang);
    }

    public Observable<BodyResponse<LiveChannelList>> getLiveUrl(String token, String lang, String canalList, String deviceList) {
        return mApi.getLiveUrl(token, lang, canalList, deviceList);
    }
}
