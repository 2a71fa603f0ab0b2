// Stand-in for the cloud service's device endpoints (device/*, devicewifi/*, deviceinfrared/*, silentmode/*): binding and settings of the devices a test put on the shelf.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A device is known once putDeviceOnShelf named it; device/add with its check code binds it to
 * the user, and every setting answers what was last set.
 */
final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("device/getowner", c -> {
            c.user();
            Device device = s.device(c.get("dev_id"));
            JsonObject owner = new JsonObject();
            owner.addProperty("owner_id", device.ownerId == null ? "" : device.ownerId);
            owner.addProperty("biz_owner_id", "");
            // Wi-Fi setup by the app's own smart config (vender 1).
            owner.addProperty("vender", 1);
            owner.addProperty("dev_img", "");
            owner.addProperty("wifi_enable", device.features.contains("wifi") ? 1 : 0);
            owner.addProperty("dev_type", device.name);
            return owner;
        });
        s.route("device/getstatus", c -> {
            c.user();
            JsonObject status = new JsonObject();
            status.addProperty("status", s.device(c.get("dev_id")).online);
            return status;
        });
        s.route("device/add", c -> {
            User user = c.user();
            Device device = s.device(c.get("dev_id"));
            if (!device.checkCode.equals(c.get("check_code"))) {
                throw new Fail(-1, "wrong check code");
            }
            if (device.ownerId != null) {
                throw new Fail(1101, "device already bound");
            }
            device.ownerId = user.id;
            JsonObject group = s.mGroups.get(c.get("group_id"));
            if (group != null && user.id.equals(group.get("ownerId").getAsString())) {
                GroupRoutes.deviceIds(group).add(device.id);
            }
            return null;
        });
        s.route("device/list", c -> {
            User user = c.user();
            List<JsonElement> devices = new ArrayList<>();
            for (Device device : s.devicesOf(user)) {
                devices.add(s.deviceJson(device, user));
            }
            return CloudStandIn.object("dev_list", CloudStandIn.array(devices));
        });
        // The owner unbinds the device (back on the shelf); someone it was shared with drops the share.
        s.route("device/delete", c -> {
            User user = c.user();
            Device device = s.device(c.get("dev_id"));
            if (user.id.equals(device.ownerId)) {
                unbind(s, device);
            } else if (!s.mShares.remove(s.share(device.id, user.id))) {
                throw new Fail(1102, "not owner");
            }
            return null;
        });
        s.route("device/transfercheckNew", c -> {
            c.user();
            target(s, c);
            return null;
        });
        s.route("device/transferNew", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            User target = target(s, c);
            if (!device.checkCode.equals(c.get("check_code"))) {
                throw new Fail(-1, "wrong check code");
            }
            unbind(s, device);
            device.ownerId = target.id;
            return null;
        });
        s.route("device/changename", c -> {
            s.own(c.user(), c.get("dev_id")).name = c.get("name");
            return null;
        });
        s.route("device/changeAddress", c -> {
            s.own(c.user(), c.get("dev_id")).address = c.get("address");
            return null;
        });
        s.route("device/setAlarmSubscribe", c -> {
            s.own(c.user(), c.get("dev_id")).subscribeAlarm = c.getInt("subscribeAlarm", 0);
            return null;
        });
        s.route("device/setupgradeconfig", c -> {
            s.own(c.user(), c.get("dev_id")).autoUpgrade = c.getInt("auto_ug", 0);
            return null;
        });
        s.route("deviceinfrared/setInfraredConfig", c -> {
            s.own(c.user(), c.get("dev_id")).infrared = c.get("enable");
            return null;
        });
        s.route("device/restart", c -> {
            s.own(c.user(), c.get("dev_id"));
            return null;
        });
        // The versions setFirmware put in place (both empty until then). An upgrade reports one
        // step "upgrading" (status 0) and then "done" (status 2).
        s.route("device/version/info", c -> {
            Device device = s.visible(c.user(), c.get("dev_id"), null, 1102);
            JsonObject version = new JsonObject();
            version.addProperty("cur_version", device.curVersion);
            version.addProperty("latest_version", device.latestVersion);
            return version;
        });
        s.route("device/upgrade", c -> {
            s.own(c.user(), c.get("dev_id")).upgrading = true;
            return null;
        });
        s.route("device/upgrade/status", c -> {
            Device device = s.visible(c.user(), c.get("dev_id"), null, 1102);
            JsonObject status = new JsonObject();
            status.addProperty("status", device.upgrading ? 0 : 2);
            status.addProperty("progress", device.upgrading ? 0 : 100);
            if (device.upgrading) {
                device.upgrading = false;
                device.curVersion = device.latestVersion;
            }
            return status;
        });
        s.route("device/getpictureconfig", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            // All 0 until set (this request carries none of them).
            JsonObject config = device.pictureConfig == null ? fields(c, "mirror", "rotate", "wdrEnable", "wdr") : device.pictureConfig;
            return CloudStandIn.object("pictureConfig", config);
        });
        s.route("device/setpictureconfig", c -> {
            s.own(c.user(), c.get("dev_id")).pictureConfig = fields(c, "mirror", "rotate", "wdrEnable", "wdr");
            return null;
        });
        s.route("device/getDeviceTimeZone", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            return device.timeZone == null ? new JsonObject() : device.timeZone;
        });
        s.route("device/setDeviceTimeZone", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            JsonObject dayLight = new JsonObject();
            dayLight.addProperty("Type", c.getInt("type", 0));
            dayLight.addProperty("Offset", c.getInt("offset", 0));
            dayLight.addProperty("BeginDate", c.get("beginDate"));
            dayLight.addProperty("EndDate", c.get("endDate"));
            device.timeZone = new JsonObject();
            device.timeZone.addProperty("timeZone", c.get("time_zone"));
            device.timeZone.add("dayLight", dayLight);
            return null;
        });
        // The networks the device sees and the one it was told to use, marked in use.
        s.route("devicewifi/getWLanConfig", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            return CloudStandIn.array(new ArrayList<>(device.networks.values()));
        });
        s.route("devicewifi/setWLanConfig", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            for (JsonObject network : device.networks.values()) {
                network.addProperty("inuse", "0");
            }
            JsonObject network = device.networks.computeIfAbsent(c.get("ssid"), ssid -> new JsonObject());
            network.addProperty("ssid", c.get("ssid"));
            network.addProperty("password", c.get("password"));
            network.addProperty("auth", c.get("auth"));
            network.addProperty("inuse", "1");
            return null;
        });
        // The QR code a camera reads carries the network it was asked to join.
        s.route("device/getQRcode", c -> {
            c.user();
            JsonObject network = new JsonObject();
            network.addProperty("ssid", c.get("ssid"));
            network.addProperty("password", c.get("password"));
            JsonObject qrcode = new JsonObject();
            qrcode.addProperty("image_data", network.toString());
            return qrcode;
        });
        s.route("silentmode/getSilentMode", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            // All "0" until set (this request carries none of them).
            return device.silentMode == null ? silentMode(c) : device.silentMode;
        });
        s.route("silentmode/setSilentMode", c -> {
            s.own(c.user(), c.get("dev_id")).silentMode = silentMode(c);
            return null;
        });
        s.route("device/getguardplan", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            return CloudStandIn.object("guardConfigList", CloudStandIn.array(new ArrayList<>(device.guardPlans.values())));
        });
        s.route("device/setguardplan", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            JsonObject plan = fields(c, "alarmType", "enable", "sensibility");
            plan.addProperty("start_time", c.get("start_time"));
            plan.addProperty("stop_time", c.get("stop_time"));
            plan.addProperty("period", c.get("period"));
            device.guardPlans.put(c.getInt("alarmType", 1), plan);
            return null;
        });
        // No snapshot is stored here, so there is no picture address to give.
        s.route("device/capture", c -> {
            s.visible(c.user(), c.get("dev_id"), null, 1102);
            JsonObject capture = new JsonObject();
            capture.addProperty("pic_url", "");
            return capture;
        });
        s.route("device/ptz/start", c -> {
            s.visible(c.user(), c.get("dev_id"), "ptz", 1301);
            return null;
        });
        s.route("device/ptz/stop", c -> {
            s.visible(c.user(), c.get("dev_id"), "ptz", 1301);
            return null;
        });
        s.route("device/getcloudphoto", c -> {
            Device device = s.visible(c.user(), c.get("dev_id"), null, 1102);
            List<JsonElement> photos = new ArrayList<>();
            for (JsonObject photo : s.mCloudPhotos) {
                if (photo.get("deviceId").getAsString().equals(device.id)) {
                    photos.add(photo);
                }
            }
            return CloudStandIn.object("urlList", CloudStandIn.array(photos));
        });
        // The GIF itself, as putCloudPhoto put it at gif_url.
        s.route("device/downGif", c -> {
            c.user();
            c.gif = s.picture(c.get("gif_url"));
            return null;
        });
        s.route("live/addWechatLive", c -> {
            s.own(c.user(), c.get("dev_id"));
            return null;
        });
    }

    /** Back on the shelf: no owner, no shares, out of every group. */
    static void unbind(CloudStandIn s, Device device) {
        device.ownerId = null;
        s.mShares.removeIf(share -> share.deviceId.equals(device.id));
        s.mPublicShares.removeIf(share -> share.deviceId.equals(device.id));
        for (JsonObject group : s.mGroups.values()) {
            GroupRoutes.deviceIds(group).remove(new JsonPrimitive(device.id));
        }
    }

    /** The other account a device goes to (mobile or mail, whichever was sent); 1004 if unknown. */
    private static User target(CloudStandIn s, Call c) throws Fail {
        User user = s.userByAccount(c.get("mobile").isEmpty() ? c.get("mail") : c.get("mobile"));
        if (user == null) {
            throw new Fail(1004, "no such user");
        }
        return user;
    }

    /** The int parameters named, 0 when not sent. */
    private static JsonObject fields(Call c, String... names) {
        JsonObject json = new JsonObject();
        for (String name : names) {
            json.addProperty(name, c.getInt(name, 0));
        }
        return json;
    }

    private static JsonObject silentMode(Call c) {
        JsonObject json = new JsonObject();
        for (String name : new String[]{"enable", "video", "audio", "alarm", "duration"}) {
            json.addProperty(name, c.params.containsKey(name) ? c.get(name) : "0");
        }
        return json;
    }
}
