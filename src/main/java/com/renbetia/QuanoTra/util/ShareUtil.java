/*
 * Sends a local image to a WeChat chat or to Moments, and sends any QQShare type to QQ. The two
 * WeChat entry points differ only in the scene they pass to shareImageToWechat. That method wraps
 * the path in a media message and sends it through an IWXAPI that getIWXAPI creates and registers
 * again on every call. QQ sharing puts every argument into a Bundle under the QQShare keys and
 * gives it to a new Tencent instance. The outcome reaches the caller's IUiListener.
 */
package com.renbetia.QuanoTra.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享到微信、朋友圈和QQ. The share buttons are only offered for local images.
 */
public class ShareUtil {
    /**
     * The app ids registered with WeChat and QQ are not known.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Read on each QQ share, when shareToQQ builds its Tencent instance.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * The WeChat API registered with the app id, for sharing and for WeChat pay.
     */
    public static IWXAPI getIWXAPI(Context context) {
        // Nothing is cached: each call builds and registers a new API object, so every WeChat
        // share repeats the registration.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);
        return iwxapi;
    }

    /**
     * 分享本地图片给微信好友
     */
    public static void shareToWechat(Activity activity, String localPath) {
        shareImageToWechat(activity, localPath, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享本地图片到朋友圈
     */
    public static void shareToMoments(Activity activity, String localPath) {
        shareImageToWechat(activity, localPath, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享到QQ; the outcome comes back through listener.
     *
     * @param shareType QQShare.SHARE_TO_QQ_TYPE_*, e.g. 5 for an image
     */
    public static void shareToQQ(Activity activity, String targetUrl, String title, String imageUrl,
                                 String imageLocalUrl, String summary, String appName, int shareType,
                                 IUiListener listener) {
        Bundle params = new Bundle();
        // The keys below are put whatever shareType is. A null argument is stored as a null value
        // under its key.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        // The instance is built from the application context, while the activity itself is the one
        // passed to shareToQQ.
        Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQQ(activity, params, listener);
    }

    private static void shareImageToWechat(Activity activity, String localPath, int scene) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(localPath);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "img" followed by the current millisecond count, so two shares in the same
        // millisecond get the same transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(imageObject);
        req.scene = scene;
        // The boolean that sendReq returns is ignored, so a failed send reports nothing to the
        // caller.
        getIWXAPI(activity).sendReq(req);
    }
}
