// Stand-in for the app's cloud service (the REST API under .../vcloud/v1/) and for an AP-mode device's RPC_JSON: a plain local server keeping everything in memory.
package com.renbetia.QuanoTra.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cloud service on 127.0.0.1, reached as the JVM's HTTP proxy (http.proxyHost/http.proxyPort):
 * the app's requests arrive in absolute form and are routed by the path after /vcloud/v1/. Every
 * answer is the envelope {ret, info, body} built from what earlier requests sent; a test puts
 * devices and their states, recordings, live channels, plans, the group catalogue and alarm
 * pictures in place through the public methods.
 */
public class CloudStandIn {
    static final Gson GSON = new Gson();
    private static final String BASE = "/vcloud/v1/";
    private static final SecureRandom RANDOM = new SecureRandom();

    interface Route {
        /** Returns the body of a ret 0 answer (null for none) or throws Fail. */
        JsonElement answer(Call call) throws Fail;
    }

    /** A refused request: its ret and info become the answer. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int ret;

        Fail(int ret, String info) {
            super(info);
            this.ret = ret;
        }
    }

    static class User {
        String id, mobile, mail, passwd, name, img, wechatId;
        int accountType, languageType;
        /** A user of the public-service (police) kind, whom user/getpusers lists. */
        boolean police;
    }

    static class Device {
        String id, checkCode, type, name, ownerId, address = "";
        int channels = 1;
        boolean online = true, secured;
        Set<String> features = new HashSet<>();
        int subscribeAlarm, autoUpgrade;
        String infrared = "0", enableSensibility = "0", curVersion = "", latestVersion = "";
        boolean upgrading;
        JsonObject silentMode, pictureConfig, timeZone;
        /** The Wi-Fi networks the device sees, by SSID. */
        Map<String, JsonObject> networks = new LinkedHashMap<>();
        Map<Integer, JsonObject> guardPlans = new LinkedHashMap<>();
        /** The permissions device/setSharedDev gave the device's shares. */
        JsonObject shareFeature;
    }

    static class Share {
        String deviceId, toUserId, remarks = "", shareInfo;
        JsonObject feature;
        long createDate;
    }

    static class Alarm {
        String id, deviceId;
        int type, time, relieveTime;
        boolean read;
        /** The address the alarm's picture is served at, or "". */
        String picture = "";
    }

    static class Recording {
        String deviceId;
        int channelId, recType, start, end;
    }

    /** One request as the routes see it. */
    class Call {
        final String path;
        final Map<String, String> params;
        final String ip;
        /** The host the app asked for (through the proxy), for the addresses of the pages here. */
        final String host;
        User user;
        /** A GIF answered in place of the JSON envelope (device/downGif). */
        byte[] gif;

        Call(String path, Map<String, String> params, String ip, String host) {
            this.path = path;
            this.params = params;
            this.ip = ip;
            this.host = host;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user of the access token sent; 1003 when the token is unknown or has expired. */
        User user() throws Fail {
            if (user == null) {
                String userId = mAccessTokens.get(get("access_token"));
                if (userId == null) {
                    throw new Fail(1003, "token expired");
                }
                user = mUsers.get(userId);
            }
            return user;
        }
    }

    private HttpServer mServer;
    private ExecutorService mExecutor;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Map<String, String>> mLastRequests = new HashMap<>();
    private int mNextId = 1;
    private long mLastCallMillis;

    final Map<String, User> mUsers = new LinkedHashMap<>();
    final Map<String, String> mCodes = new HashMap<>();
    final Set<String> mSmsLogins = new HashSet<>();
    final Map<String, String> mAccessTokens = new HashMap<>();
    final Map<String, String> mRefreshTokens = new HashMap<>();
    final Map<String, Device> mDevices = new LinkedHashMap<>();
    final List<Share> mShares = new ArrayList<>();
    final List<Share> mPublicShares = new ArrayList<>();
    final Map<String, JsonObject> mGroups = new LinkedHashMap<>();
    final List<Alarm> mAlarms = new ArrayList<>();
    final List<Recording> mRecordings = new ArrayList<>();
    final List<JsonObject> mLiveChannels = new ArrayList<>();
    final List<JsonObject> mPlans = new ArrayList<>();
    final List<JsonObject> mCloudPhotos = new ArrayList<>();
    final Map<String, String> mMonitors = new HashMap<>();
    final Map<String, String> mTalks = new HashMap<>();
    final List<JsonObject> mOpLog = new ArrayList<>();
    final List<JsonObject> mGroupTypes = new ArrayList<>();
    final List<JsonObject> mGroupLabels = new ArrayList<>();
    /** Pictures served as they were put in place, by path. */
    private final Map<String, byte[]> mPictures = new HashMap<>();
    final ApDevice mApDevice = new ApDevice();

    public CloudStandIn() {
        UserRoutes.register(this);
        DeviceRoutes.register(this);
        ShareRoutes.register(this);
        GroupRoutes.register(this);
        AlarmRoutes.register(this);
        MediaRoutes.register(this);
        AppRoutes.register(this);
    }

    //region What a test or the start command uses
    public synchronized void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "CloudStandIn");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public synchronized int port() {
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /**
     * A device the server knows from now on, not bound to anyone. features are the keys of
     * ext_info.Feature_cms it has (apm, cloud, imf, lm, mdt, p2p, ptz, scm, sm, talk, tdccm, wdy,
     * wifi), plus "sd" for a memory card (enableSD).
     */
    public synchronized void putDeviceOnShelf(String id, String checkCode, String type, String name, String... features) {
        Device device = new Device();
        device.id = id;
        device.checkCode = checkCode;
        device.type = type;
        device.name = name;
        device.features.addAll(Arrays.asList(features));
        mDevices.put(id, device);
    }

    /** Gives a device on the shelf the channels 1 to count (a multi-channel device, an NVR). */
    public synchronized void setChannels(String deviceId, int count) {
        mDevices.get(deviceId).channels = count;
    }

    /** The last verification code issued for a mobile number or mail address, or null. */
    public synchronized String lastCode(String account) {
        return mCodes.get(account);
    }

    /** The account logs in by SMS code only: its password login answers 1006. */
    public synchronized void requireSmsLogin(String account) {
        mSmsLogins.add(account);
    }

    /** Every access token of the account stops working (answers 1003); its refresh token still works. */
    public synchronized void expireToken(String account) {
        User user = userByAccount(account);
        if (user != null) {
            mAccessTokens.values().removeAll(Collections.singleton(user.id));
        }
    }

    /** A new alarm of the device at the current time; returns its id. */
    public synchronized String raiseAlarm(String deviceId, int alarmType) {
        Alarm alarm = new Alarm();
        alarm.id = nextId("a");
        alarm.deviceId = deviceId;
        alarm.type = alarmType;
        alarm.time = now();
        mAlarms.add(alarm);
        return alarm.id;
    }

    /** A recording of a device channel, rec type 0 in the cloud, 1 on the device's card. */
    public synchronized void putRecording(String deviceId, int channelId, int recType, int startTime, int endTime) {
        Recording recording = new Recording();
        recording.deviceId = deviceId;
        recording.channelId = channelId;
        recording.recType = recType;
        recording.start = startTime;
        recording.end = endTime;
        mRecordings.add(recording);
    }

    /** A public live channel of a device channel, played from rtmpUri. */
    public synchronized void putLiveChannel(String deviceId, int channelId, String name, String rtmpUri) {
        JsonObject playInfo = new JsonObject();
        playInfo.addProperty("rtmp_uri", rtmpUri);
        playInfo.addProperty("online_cnt", "0");
        JsonObject channel = new JsonObject();
        channel.addProperty("id", deviceId + "_" + channelId);
        channel.addProperty("name", name);
        channel.addProperty("desc", "");
        channel.addProperty("status", 1);
        channel.addProperty("cover_uri", "");
        channel.add("play_info", playInfo);
        mLiveChannels.add(channel);
    }

    /** A cloud-storage plan cloudplans/list offers. */
    public synchronized void offerCloudPlan(String planId, int planType, int savingDays, String fee, String discountFee, String info) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", planId);
        plan.addProperty("plan_type", planType);
        plan.addProperty("saving_days", savingDays);
        plan.addProperty("fee", fee);
        plan.addProperty("discount_fee", discountFee);
        plan.addProperty("plan_info", info);
        mPlans.add(plan);
    }

    /** An account of the AP-mode device (rpc.login). */
    public synchronized void putApAccount(String userName, String password) {
        mApDevice.putAccount(userName, password);
    }

    /** A recording on the AP-mode device's storage (storage.getRecordItem), times in seconds. */
    public synchronized void putApRecording(int startTime, int stopTime) {
        mApDevice.putRecording(startTime, stopTime);
    }

    /** The device answers (online) or not from now on. */
    public synchronized void setOnline(String deviceId, boolean online) {
        mDevices.get(deviceId).online = online;
    }

    /** A Wi-Fi network the device sees from now on; auth "0" is an open one, intensity 1 to 5. */
    public synchronized void putWifiNetwork(String deviceId, String ssid, String auth, int intensity) {
        JsonObject network = new JsonObject();
        network.addProperty("ssid", ssid);
        network.addProperty("auth", auth);
        network.addProperty("intensity", String.valueOf(intensity));
        network.addProperty("inuse", "0");
        mDevices.get(deviceId).networks.put(ssid, network);
    }

    /** The firmware the device runs and the latest one offered for it. */
    public synchronized void setFirmware(String deviceId, String currentVersion, String latestVersion) {
        Device device = mDevices.get(deviceId);
        device.curVersion = currentVersion;
        device.latestVersion = latestVersion;
    }

    /** A group (scene) type of the catalogue devicegroup/listGroupType gives. */
    public synchronized void putGroupType(String id, String typeName) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("typeName", typeName);
        mGroupTypes.add(type);
    }

    /** A group (scene) label of the catalogue devicegroup/listGroupLabel gives. */
    public synchronized void putGroupLabel(String id, String labelName) {
        JsonObject label = new JsonObject();
        label.addProperty("id", id);
        label.addProperty("labelName", labelName);
        label.addProperty("createTime", System.currentTimeMillis());
        mGroupLabels.add(label);
    }

    /** The picture the device took with the alarm, as the device stored it (encrypted for a secured device). */
    public synchronized void putAlarmPicture(String alarmId, byte[] picture) {
        for (Alarm alarm : mAlarms) {
            if (alarm.id.equals(alarmId)) {
                mPictures.put("/pictures/" + alarmId, picture);
                alarm.picture = "http://127.0.0.1:" + port() + "/pictures/" + alarmId;
            }
        }
    }

    /** The device encrypts its pictures with its device code (enable_sec) from now on, or not. */
    public synchronized void setSecured(String deviceId, boolean secured) {
        mDevices.get(deviceId).secured = secured;
    }

    /** A user of the public-service (police) kind, to whom devices can be shared (device/share2public). */
    public synchronized void putPoliceUser(String id, String name) {
        User user = new User();
        user.id = id;
        user.name = name;
        user.police = true;
        mUsers.put(id, user);
    }

    /**
     * A cloud photo or GIF of a device for its time album (device/getcloudphoto); createDate is
     * yyyyMMddHHmmss. The picture, if given, is served at the url's path (device/downGif for a GIF).
     */
    public synchronized void putCloudPhoto(String deviceId, String createDate, String url, boolean gif, byte[] picture) {
        if (picture != null) {
            mPictures.put(URI.create(url).getPath(), picture);
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("id", nextId("p"));
        photo.addProperty("deviceId", deviceId);
        photo.addProperty("channelId", 1);
        photo.addProperty("createDate", createDate);
        photo.addProperty("url", url);
        photo.addProperty("gif", gif);
        mCloudPhotos.add(photo);
    }

    /** The picture put in place at a url's path, or null. */
    byte[] picture(String url) {
        return mPictures.get(URI.create(url).getPath());
    }

    /** How long no request has come in, in milliseconds. */
    public synchronized long quietMillis() {
        return System.currentTimeMillis() - mLastCallMillis;
    }

    /** The parameters of the last request to a path (e.g. "device/ptz/start" or "RPC_JSON"), or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return mLastRequests.get(path);
    }
    //endregion

    //region HTTP
    void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String answer = null;
        String answerType = "application/json; charset=utf-8";
        String pictureType = "image/jpeg";
        byte[] picture;
        synchronized (this) {
            mLastCallMillis = System.currentTimeMillis();
            // A picture put in place is served as it was given.
            picture = mPictures.get(path);
            if (path.startsWith("/pages/")) {
                // The help and agreement pages that user/getUrls names.
                answerType = "text/html; charset=utf-8";
                answer = "<html><body><h1>" + path.substring("/pages/".length()) + "</h1></body></html>";
            } else if (path.endsWith("/RPC_JSON")) {
                mLastRequests.put("RPC_JSON", Collections.singletonMap("json", body));
                answer = mApDevice.answer(body).toString();
            } else if (picture == null) {
                Map<String, String> params = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType == null || contentType.contains("form-urlencoded")) {
                    parseForm(body, params);
                }
                String name = path.startsWith(BASE) ? path.substring(BASE.length()).trim() : path;
                mLastRequests.put(name, params);
                String host = exchange.getRequestHeaders().getFirst("Host");
                Call call = new Call(name, params, ip, host);
                answer = answer(call).toString();
                if (call.gif != null) {
                    picture = call.gif;
                    pictureType = "image/gif";
                }
            }
        }
        byte[] bytes = picture != null ? picture : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", picture != null ? pictureType : answerType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(Call call) {
        JsonObject envelope = new JsonObject();
        Route route = mRoutes.get(call.path);
        if (route == null) {
            System.err.println("CloudStandIn: unknown path " + call.path + " " + call.params);
            envelope.addProperty("ret", -1);
            envelope.addProperty("info", "unknown path");
            return envelope;
        }
        try {
            JsonElement body = route.answer(call);
            envelope.addProperty("ret", 0);
            envelope.addProperty("info", "ok");
            if (body != null) {
                envelope.add("body", body);
            }
        } catch (Fail fail) {
            envelope.addProperty("ret", fail.ret);
            envelope.addProperty("info", fail.getMessage());
        } catch (RuntimeException e) {
            // A request the routes could not read (bad JSON, a missing member): shown, answered -1.
            System.err.println("CloudStandIn: " + call.path + " " + call.params + " failed: " + e);
            envelope.addProperty("ret", -1);
            envelope.addProperty("info", e.toString());
        }
        if (call.user != null && !"oplog/list".equals(call.path)) {
            log(call);
        }
        return envelope;
    }

    /** The operation log entry of a request made with a valid token (oplog/list). */
    private void log(Call call) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            if (!"access_token".equals(param.getKey()) && !"user_id".equals(param.getKey())) {
                content.append(content.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", call.user.id);
        entry.addProperty("op", call.path);
        entry.addProperty("content", content.toString());
        entry.addProperty("ip", call.ip);
        entry.addProperty("log_time", now());
        mOpLog.add(entry);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
    //endregion

    //region Shared by the routes
    String nextId(String prefix) {
        return prefix + (mNextId++);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    User userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User user : mUsers.values()) {
            if (account.equals(user.mobile) || account.equals(user.mail)) {
                return user;
            }
        }
        return null;
    }

    /** A device the server knows; -1 when it was never put on the shelf. */
    Device device(String id) throws Fail {
        Device device = mDevices.get(id);
        if (device == null) {
            throw new Fail(-1, "unknown device");
        }
        return device;
    }

    /** A device the user owns; 1102 for anyone else. */
    Device own(User user, String id) throws Fail {
        Device device = device(id);
        if (!user.id.equals(device.ownerId)) {
            throw new Fail(1102, "not owner");
        }
        return device;
    }

    Share share(String deviceId, String toUserId) {
        for (Share share : mShares) {
            if (share.deviceId.equals(deviceId) && share.toUserId.equals(toUserId)) {
                return share;
            }
        }
        return null;
    }

    /**
     * A device the user owns or has been shared with the given permission (a FeatureShare key, or
     * null for any share); failCode otherwise.
     */
    Device visible(User user, String id, String permission, int failCode) throws Fail {
        Device device = device(id);
        if (user.id.equals(device.ownerId)) {
            return device;
        }
        Share share = share(id, user.id);
        if (share == null || (permission != null && share.feature.get(permission).getAsInt() != 1)) {
            throw new Fail(failCode, "no right");
        }
        return device;
    }

    /** The devices the user owns, then those shared with the user. */
    List<Device> devicesOf(User user) {
        List<Device> devices = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (user.id.equals(device.ownerId)) {
                devices.add(device);
            }
        }
        for (Share share : mShares) {
            if (share.toUserId.equals(user.id)) {
                devices.add(mDevices.get(share.deviceId));
            }
        }
        return devices;
    }

    /** A device as device/list gives it (JWDevice), seen by the user. */
    JsonObject deviceJson(Device device, User viewer) {
        User owner = mUsers.get(device.ownerId);
        JsonObject json = new JsonObject();
        json.addProperty("id", device.id);
        json.addProperty("name", device.name);
        json.addProperty("type", device.type);
        json.addProperty("status", device.online ? 1 : 0);
        json.addProperty("chan_size", device.channels);
        JsonArray chans = new JsonArray();
        for (int i = 1; i <= device.channels; i++) {
            // The channels of a multi-channel device have no names of their own.
            JsonObject chan = new JsonObject();
            chan.addProperty("chan_id", i);
            chan.addProperty("name", device.channels == 1 ? device.name : "");
            chan.addProperty("alias", "");
            chans.add(chan);
        }
        json.add("chans", chans);
        json.add("chan_alias", new JsonObject());
        json.addProperty("dev_p_code", device.checkCode);
        json.addProperty("enable_sec", device.secured);
        json.addProperty("owner_id", device.ownerId);
        json.addProperty("owner_name", owner == null ? "" : owner.name);
        json.addProperty("enableCloud", device.features.contains("cloud") ? "1" : "0");
        json.addProperty("enableSD", device.features.contains("sd") ? "1" : "0");
        json.addProperty("enableOperator", 0);
        json.addProperty("enableInfrared", device.infrared);
        json.addProperty("enableSensibility", device.enableSensibility);
        json.addProperty("silentMode", device.silentMode == null ? "0" : device.silentMode.get("enable").getAsString());
        json.addProperty("subscribeAlarm", device.subscribeAlarm);
        json.addProperty("autoUpgrade", device.autoUpgrade);
        json.addProperty("address", device.address);
        json.addProperty("device_class", 0);
        JsonObject features = new JsonObject();
        for (String key : new String[]{"apm", "cloud", "imf", "lm", "mdt", "p2p", "ptz", "scm", "sm", "talk", "tdccm", "wdy", "wifi"}) {
            features.addProperty(key, device.features.contains(key) ? 1 : 0);
        }
        JsonObject extInfo = new JsonObject();
        extInfo.addProperty("dev_img", "");
        extInfo.addProperty("videoStreams", 1);
        extInfo.add("Feature_cms", features);
        Share share = share(device.id, viewer.id);
        if (share != null) {
            extInfo.add("shareFeature", share.feature);
        }
        json.add("ext_info", extInfo);
        return json;
    }

    JsonObject userInfo(User user, String remarks) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("user_name", user.name);
        json.addProperty("user_phone", user.mobile);
        json.addProperty("mail", user.mail);
        json.addProperty("remarks", remarks);
        return json;
    }

    static JsonArray array(List<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(key, value);
        return json;
    }

    static JsonElement parse(String json) throws Fail {
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            throw new Fail(-1, "bad json");
        }
    }
    //endregion
}
