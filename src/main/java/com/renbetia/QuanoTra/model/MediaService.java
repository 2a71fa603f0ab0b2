/*
 * Gives video features one shared MediaApi client: live play, playback and its control, recording
 * lists, calendar records and live channels. Each method forwards its arguments unchanged and
 * returns MediaApi's Observable. stopPlay, stopPlayback and playbackControl identify the stream by
 * monitorId rather than by device id, so the caller must keep that value from start to stop.
 */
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

public class MediaService {
    private static MediaService mInstance;
    private final MediaApi mApi;

    private MediaService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, MediaApi.class);
    }

    public static MediaService getInstance() {
        // Creation happens under the class lock, so concurrent first calls yield one instance.
        synchronized (MediaService.class) {
            if (mInstance == null) {
                mInstance = new MediaService();
            }
        }

        return mInstance;
    }

    public Observable<BodyResponse<PlayInfo>> realplay(String token, String userId, String deviceId, String videoType) {
        return mApi.realplay(token, userId, deviceId, videoType);
    }

    /**
     * recType is an int and searchTime a string, both forwarded unchecked.
     */
    public Observable<BodyResponse<OneMonth>> getCalendarRecord(String token, String userId, String deviceId, int recType, String searchTime) {
        return mApi.getCalendarRecord(token, userId, deviceId, recType, searchTime);
    }

    /**
     * Forwards to stopRealplay; monitorId is the value the caller holds for the stream to stop.
     */
    public Observable<BaseResponse> stopPlay(String token, String userId, String monitorId) {
        return mApi.stopRealplay(token, userId, monitorId);
    }

    /**
     * The ids and time bounds are boxed Integers, so a null can be passed and forwarded; chanId is
     * an Integer here but a String in getLiveUrl.
     */
    public Observable<BodyResponse<RecordList>> recordList(String token, String userId, Integer chanId, String deviceId, Integer recType, Integer stt,
                                                  Integer ett) {
        return mApi.recordList(token, userId, chanId, deviceId, recType, stt, ett);
    }

    /**
     * startTime and endTime are boxed Integers, like the stt and ett bounds of recordList.
     */
    public Observable<BodyResponse<PlayInfo>> playback(String token, String userId, String deviceId, Integer recType, Integer startTime, Integer endTime) {
        return mApi.playback(token, userId, deviceId, recType, startTime, endTime);
    }

    public Observable<BaseResponse> stopPlayback(String token, String userId,String monitorId) {
        return mApi.stopPlayback(token, userId, monitorId);
    }

    /**
     * cmd is passed as a raw Integer, and action and param are strings, all forwarded without
     * validation.
     */
    public Observable<BaseResponse> playbackControl(String token, String userId, String monitorId, Integer cmd, String action, String param) {
        return mApi.playbackControl(token, userId, monitorId, cmd, action, param);
    }

    public Observable<BodyResponse<LiveChannelList>> liveList(String token, String userId) {
        return mApi.liveList(token, userId);
    }

    /**
     * Returns the same LiveChannelList shape as liveList, narrowed by deviceId and chanId.
     */
    public Observable<BodyResponse<LiveChannelList>> getLiveUrl(String token, String userId, String deviceId, String chanId) {
        return mApi.getLiveUrl(token, userId, deviceId, chanId);
    }
}
