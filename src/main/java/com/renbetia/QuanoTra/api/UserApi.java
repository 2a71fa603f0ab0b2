package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.Advert;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.PubData;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.bean.Token;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.bean.User;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户
 */
public interface UserApi {


    /**
     * 获取手机验证码
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("user/verify")
    Observable<BaseResponse> verity(@Field("mobile") String phone, @Field("term_id") String termId);

    /**
     * 获取邮箱验证码
     * @param mail 邮箱
     */
    @FormUrlEncoded
    @POST("user/verifyMail")
    Observable<BaseResponse> verifyMail(@Field("mail") String mail);

    /**
     * 校验手机验证码
     * @param phone 手机号
     * @param verCode 验证码
     */
    @FormUrlEncoded
    @POST("user/verifymobile")
    Observable<BaseResponse> checkVerityCode(@Field("mobile") String phone, @Field("verify_code") String verCode);

    /**
     * 校验邮箱验证码
     * @param mail 邮箱
     * @param verfiyCode 验证码
     */
    @FormUrlEncoded
    @POST("user/verifyCodeByMail")
    Observable<BaseResponse> checkVerityCodeByMail(@Field("mail") String mail, @Field("verify_code") String verfiyCode);

    /**
     * 登录
     *  @param termId 客户端唯一标识
     * @param mobile 手机号
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BodyResponse<User>> login(@Field("mobile") String mobile, @Field("ver_code") String verifyCode, @Field("app_type") Integer appKey, @Field("term_id") String termId);

    /**
     * 登录
     *  @param termId 客户端唯一标识
     * @param mobile 手机号
     * @param wxOpenId 微信登录后的唯一标识
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST("user/wechatlogin")
    Observable<BodyResponse<User>> wechatLogin(@Field("wechat_code") String wxCode, @Field("mobile") String mobile, @Field("wechat_id") String wxOpenId, @Field("ver_code") String verifyCode, @Field("app_type") Integer appKey, @Field("term_id") String termId);


    /**
     * 用密码登录
     *  @param termId 客户端唯一标识
     * @param mobile 手机号
     * @param passwd 密码
     */
    @FormUrlEncoded
    @POST("user/loginpassNew")
    Observable<BodyResponse<User>> loginPassNew(@Field("mobile") String mobile, @Field("mail") String mail, @Field("passwd") String passwd,
                                                          @Field("term_id") String termId, @Field("accountType") int accountType,
                                                          @Field("app_type") int appType);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("user/token")
    Observable<BodyResponse<Token>> token(@Field("refresh_token") String refreshToken, @Field("user_id") String userId);

    /**
     * 注册
     * @param mobile 手机号
     * @param passwd 密码
     * @param verfiyCode 验证码
     */
    @FormUrlEncoded
    @POST("user/registerNew")
    Observable<BaseResponse> registerNew(@Field("mobile") String mobile, @Field("mail") String mail, @Field("passwd") String passwd,
                                 @Field("accountType") int accountType, @Field("verfiyCode") String verfiyCode, @Field("term_id") String termId,
                                @Field("app_type") int appType);

    /**
     * 设置密码
     * @param mobile 手机号
     * @param passwd 密码
     * @param verfiyCode 验证码
     */
    @FormUrlEncoded
    @POST("user/setpasswdNew")
    Observable<BaseResponse> setPasswdNew(@Field("mobile") String mobile, @Field("mail") String mail, @Field("passwd") String passwd,
                                                        @Field("accountType") int accountType, @Field("verfiyCode") String verfiyCode);

    /**
     * 修改昵称与用户头像
     * @param userName 昵称
     * @param img 头像
     * @param accessToken accessToken
     * @param userId userId
     */
    @FormUrlEncoded
    @POST("user/profile")
    Observable<BaseResponse> profile (@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("user_name") String userName, @Field("img") String img);

    /***
     * 获取服务器地址
     */
    @FormUrlEncoded
    @POST("user/getUrls")
    Observable<BodyResponse<Urls>> getUrls (@Field("resolution") String resolution, @Field("app_type") int appType, @Field("languageType") int languageType);

    /***
     * 获取轮播广告
     */
    @GET("user/pubdata/get")
    Observable<BodyResponse<PubData<Advert>>> getAdvert (@Query("access_token") String accessToken, @Query("user_id") String userId,
                                                @Query("data_key") String dataKey);

    /***
     * 获取已共享的用户
     */
    @FormUrlEncoded
    @POST("user/getpusers")
    Observable<BodyResponse<SharedUserInfoList>> getPoliceUserList (@Field("access_token") String accessToken, @Field("user_id") String userId);

    /***
     * 设置APP语言
     */
    @FormUrlEncoded
    @POST("user/setAppLanguage")
    Observable<BaseResponse> setAppLanguage (@Field("access_token") String accessToken, @Field("user_id") String userId,
                                                   @Field("languageType") int languageType);

    /***
     * 反馈建议
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseResponse> feedback (@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("feedback") String feedback);

    /***
     * 退出登录
     */
    @FormUrlEncoded
    @POST("user/logoutNew")
    Observable<BaseResponse> logout (@Field("access_token") String accessToken,
                                               @Field("user_id") String userId,
                                               @Field("app_type") String appKey);

    /***
     * 解绑微信
     */
    @FormUrlEncoded
    @POST("user/wechat/unbindinfo")
    Observable<BaseResponse> wechatUnbind (@Field("access_token") String accessToken, @Field("user_id") String userId);

    /***
     * 登录有赞OPENAPI
     */
    @FormUrlEncoded
    @POST("youzan/open/login")
    Observable<BodyResponse<String>> youzanLogin (@Field("access_token") String accessToken, @Field("user_id") String userId);

    /***
     * 注销有赞OPENAPI
     */
    @FormUrlEncoded
    @POST("youzan/open/logout ")
    Observable<BodyResponse> youzanLogout (@Field("access_token") String accessToken, @Field("user_id") String userId);
}
