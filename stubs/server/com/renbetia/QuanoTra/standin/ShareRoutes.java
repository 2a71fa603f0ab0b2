// Stand-in for the cloud service's sharing endpoints (device/share*, device/*PersonalShare, device/setSharedDev, user/setupRemarks): shares between the users it knows, kept in memory.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.Share;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

import java.util.ArrayList;
import java.util.List;

/**
 * An owner shares a device with another registered account; the share carries the permissions
 * (FeatureShare: rtv, talk, volice, hp, ptz, alarm and the time limit) last set for the device
 * (device/setSharedDev) or for that user (device/setPersonalShare), none before that.
 */
final class ShareRoutes {
    private ShareRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("device/shareNew", c -> {
            User user = c.user();
            Device device = s.own(user, c.get("dev_id"));
            User to = s.userByAccount(c.getInt("accountType", 1) == 1 ? c.get("mobile") : c.get("mail"));
            if (to == null) {
                throw new Fail(1004, "no such user");
            }
            if (to == user) {
                throw new Fail(-1, "own device");
            }
            Share share = s.share(device.id, to.id);
            if (share == null) {
                share = new Share();
                share.deviceId = device.id;
                share.toUserId = to.id;
                share.feature = device.shareFeature == null ? feature(null) : device.shareFeature.deepCopy();
                share.createDate = CloudStandIn.now();
                s.mShares.add(share);
            }
            share.remarks = c.get("remarks");
            return null;
        });
        s.route("device/setSharedDev", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            device.shareFeature = feature(c);
            for (Share share : s.mShares) {
                if (share.deviceId.equals(device.id)) {
                    share.feature = device.shareFeature.deepCopy();
                }
            }
            return null;
        });
        s.route("device/setPersonalShare", c -> {
            Share share = ownShare(s, c);
            share.feature = feature(c);
            return null;
        });
        s.route("device/getPersonalShare", c -> {
            Share share = ownShare(s, c);
            JsonObject body = new JsonObject();
            body.addProperty("id", share.deviceId + "_" + share.toUserId);
            body.addProperty("deviceId", share.deviceId);
            body.addProperty("toUserId", share.toUserId);
            body.addProperty("createDate", share.createDate);
            body.add("shareFeature", share.feature);
            body.addProperty("isvalid", 1);
            return body;
        });
        s.route("device/share/delete", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            s.mShares.remove(s.share(device.id, c.get("shared_user")));
            return null;
        });
        s.route("user/setupRemarks", c -> {
            User user = c.user();
            for (Share share : s.mShares) {
                if (share.toUserId.equals(c.get("to_userId")) && user.id.equals(s.mDevices.get(share.deviceId).ownerId)) {
                    share.remarks = c.get("remarks");
                }
            }
            return null;
        });
        s.route("device/share/device-shared-info", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            JsonObject body = new JsonObject();
            body.add("user_list", users(s, s.mShares, device.id));
            body.add("p_users", users(s, s.mPublicShares, device.id));
            return body;
        });
        s.route("device/share/to-others", c -> {
            User user = c.user();
            List<JsonElement> shared = new ArrayList<>();
            for (Device device : s.mDevices.values()) {
                JsonArray users = users(s, s.mShares, device.id);
                if (user.id.equals(device.ownerId) && users.size() > 0) {
                    JsonObject item = item(device);
                    item.addProperty("status", device.online ? 1 : 0);
                    item.add("user_list", users);
                    shared.add(item);
                }
            }
            return CloudStandIn.object("shared", CloudStandIn.array(shared));
        });
        s.route("device/share/from-others", c -> {
            User user = c.user();
            List<JsonElement> shared = new ArrayList<>();
            for (Share share : s.mShares) {
                if (share.toUserId.equals(user.id)) {
                    Device device = s.mDevices.get(share.deviceId);
                    JsonObject item = item(device);
                    item.addProperty("status", device.online ? 1 : 0);
                    item.addProperty("owner_name", s.mUsers.get(device.ownerId).name);
                    shared.add(item);
                }
            }
            return CloudStandIn.object("others_shared", CloudStandIn.array(shared));
        });
        s.route("device/share/cancelFromOthers", c -> {
            s.mShares.remove(s.share(c.get("dev_id"), c.user().id));
            return null;
        });
        s.route("device/share2public", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            if (!s.mUsers.containsKey(c.get("puser_id"))) {
                throw new Fail(1004, "no such user");
            }
            Share share = new Share();
            share.deviceId = device.id;
            share.toUserId = c.get("puser_id");
            share.shareInfo = c.get("share_info");
            share.createDate = CloudStandIn.now();
            s.mPublicShares.add(share);
            return null;
        });
        s.route("device/cancelshare2public", c -> {
            Device device = s.own(c.user(), c.get("dev_id"));
            s.mPublicShares.removeIf(share -> share.deviceId.equals(device.id) && share.toUserId.equals(c.get("puser_id")));
            return null;
        });
        s.route("device/share/to-public", c -> {
            User user = c.user();
            List<JsonElement> shared = new ArrayList<>();
            for (Device device : s.mDevices.values()) {
                JsonArray users = users(s, s.mPublicShares, device.id);
                if (user.id.equals(device.ownerId) && users.size() > 0) {
                    JsonObject item = item(device);
                    item.add("p_users", users);
                    shared.add(item);
                }
            }
            return CloudStandIn.object("shared", CloudStandIn.array(shared));
        });
    }

    /** The share of one of the user's devices (dev_id) with to_userId; -1 when there is none. */
    private static Share ownShare(CloudStandIn s, Call c) throws Fail {
        Device device = s.own(c.user(), c.get("dev_id"));
        Share share = s.share(device.id, c.get("to_userId"));
        if (share == null) {
            throw new Fail(-1, "not shared");
        }
        return share;
    }

    /** The permissions a request sent; all off for null. */
    private static JsonObject feature(Call c) {
        JsonObject json = new JsonObject();
        for (String name : new String[]{"rtv", "talk", "volice", "hp", "ptz", "alarm", "timeLimit"}) {
            json.addProperty(name, c == null ? 0 : c.getInt(name, 0));
        }
        json.addProperty("startTime", c == null ? "" : c.get("startTime"));
        json.addProperty("endTime", c == null ? "" : c.get("endTime"));
        return json;
    }

    private static JsonArray users(CloudStandIn s, List<Share> shares, String deviceId) {
        JsonArray users = new JsonArray();
        for (Share share : shares) {
            if (share.deviceId.equals(deviceId)) {
                users.add(s.userInfo(s.mUsers.get(share.toUserId), share.remarks));
            }
        }
        return users;
    }

    private static JsonObject item(Device device) {
        JsonObject item = new JsonObject();
        item.addProperty("id", device.id);
        item.addProperty("name", device.name);
        return item;
    }
}
