/*
 * Reads a page of operation-log entries for one user between a start and a stop time. The offset
 * and limit values select which slice of the results is returned.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.OperationLogList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Although the method is POST, every argument goes in the URL query string. Boxed Integer
 * arguments that are null are simply left out of it.
 */
public interface OperationApi {
    /**
     * 查询操作和日志数
     * @param stopTime    结束时间
     * @param offset    偏移量
     * @param startTime    起始时间
     * @param limit    限制数量
     * @param accessToken accessToken
     * @param userId userId
     */
    @POST("oplog/list")
    Observable<BodyResponse<OperationLogList>> getOperationLogList(@Query("access_token") String accessToken,
                                                          @Query("user_id") String userId,
                                                          @Query("start_time") Integer startTime,
                                                          @Query("stop_time") Integer stopTime,
                                                          @Query("offset") Integer offset,
                                                          @Query("limit") Integer limit);
}
