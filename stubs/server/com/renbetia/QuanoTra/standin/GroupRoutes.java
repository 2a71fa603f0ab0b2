// Stand-in for the cloud service's device-group ("scene") endpoints (devicegroup/*): the groups users create, kept in memory as the JSON the app sent.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group is the DeviceGroup JSON of devicegroup/create plus the id, owner and creation time the
 * server gives it. The catalogue of group labels and types is what putGroupLabel and putGroupType
 * put in place.
 */
final class GroupRoutes {
    /** How many groups a user may have (devicegroup/listGroup's groupLimit). */
    private static final int GROUP_LIMIT = 10;

    private GroupRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("devicegroup/create", c -> {
            User user = c.user();
            JsonObject group = CloudStandIn.parse(c.get("jsonStr")).getAsJsonObject();
            checkName(s, user, null, group.has("groupName") ? group.get("groupName").getAsString() : "");
            group.addProperty("groupId", s.nextId("g"));
            group.addProperty("ownerId", user.id);
            group.addProperty("createDate", System.currentTimeMillis());
            deviceIds(group);
            s.mGroups.put(group.get("groupId").getAsString(), group);
            return CloudStandIn.object("deviceGroup", group);
        });
        s.route("devicegroup/queryDeviceGroup", c -> groups(s, c.user()));
        s.route("devicegroup/listGroup", c -> groups(s, c.user()));
        s.route("devicegroup/delete", c -> {
            s.mGroups.remove(own(s, c, c.get("group_id")).get("groupId").getAsString());
            return null;
        });
        s.route("devicegroup/updateGroupName", c -> {
            JsonObject group = own(s, c, c.get("group_id"));
            checkName(s, c.user(), group, c.get("group_name"));
            group.addProperty("groupName", c.get("group_name"));
            return null;
        });
        s.route("devicegroup/updateGroupTop", c -> {
            own(s, c, c.get("group_id")).addProperty("top", Boolean.parseBoolean(c.get("is_top")));
            return null;
        });
        // ruler 1 adds the devices sent, -1 removes them.
        s.route("devicegroup/update", c -> {
            JsonObject group = own(s, c, c.get("group_id"));
            JsonObject update = CloudStandIn.parse(c.get("jsonStr")).getAsJsonObject();
            JsonArray ids = deviceIds(group);
            if (update.has("devcieIds")) {
                for (JsonElement id : update.getAsJsonArray("devcieIds")) {
                    s.visible(c.user(), id.getAsString(), null, 1102);
                    ids.remove(id);
                    if (c.getInt("ruler", 1) == 1) {
                        ids.add(id);
                    }
                }
            }
            return null;
        });
        // The group as sent replaces the stored one's attributes; its id, owner, date and pin stay
        // (the pin has its own call, updateGroupTop).
        s.route("devicegroup/updateGroupAttributes", c -> {
            JsonObject sent = CloudStandIn.parse(c.get("jsonStr")).getAsJsonObject();
            JsonObject group = own(s, c, sent.has("groupId") ? sent.get("groupId").getAsString() : "");
            if (sent.has("groupName")) {
                checkName(s, c.user(), group, sent.get("groupName").getAsString());
            }
            for (Map.Entry<String, JsonElement> member : sent.entrySet()) {
                if (!"groupId".equals(member.getKey()) && !"ownerId".equals(member.getKey()) && !"createDate".equals(member.getKey())
                        && !"top".equals(member.getKey())) {
                    group.add(member.getKey(), member.getValue());
                }
            }
            deviceIds(group);
            return null;
        });
        // The sensitivity switch of the group, and the guard plan it sends for each of its devices.
        s.route("devicegroup/updateGroupSensibility", c -> {
            JsonObject group = own(s, c, c.get("group_id"));
            group.addProperty("enableSensibility", c.get("enableSensibility"));
            for (JsonElement id : deviceIds(group)) {
                Device device = s.mDevices.get(id.getAsString());
                if (device == null) {
                    continue;
                }
                device.enableSensibility = c.get("enableSensibility");
                JsonObject plan = new JsonObject();
                plan.addProperty("alarmType", c.getInt("alarmType", 1));
                plan.addProperty("enable", c.getInt("enable", 0));
                plan.addProperty("start_time", c.get("startTime"));
                plan.addProperty("stop_time", c.get("stopTime"));
                plan.addProperty("period", c.get("period"));
                plan.addProperty("sensibility", c.getInt("sensibility", 0));
                device.guardPlans.put(c.getInt("alarmType", 1), plan);
            }
            return null;
        });
        s.route("devicegroup/listGroupLabel", c -> {
            c.user();
            return CloudStandIn.object("groupLabel", CloudStandIn.array(s.mGroupLabels));
        });
        s.route("devicegroup/listGroupType", c -> {
            c.user();
            return CloudStandIn.object("groupType", CloudStandIn.array(s.mGroupTypes));
        });
    }

    /** The group's device id list (devcieIds, sic), created empty when missing. */
    static JsonArray deviceIds(JsonObject group) {
        if (!group.has("devcieIds") || !group.get("devcieIds").isJsonArray()) {
            group.add("devcieIds", new JsonArray());
        }
        return group.getAsJsonArray("devcieIds");
    }

    private static JsonObject groups(CloudStandIn s, User user) {
        List<JsonElement> groups = new ArrayList<>();
        for (JsonObject group : s.mGroups.values()) {
            if (user.id.equals(group.get("ownerId").getAsString())) {
                groups.add(group);
            }
        }
        JsonObject body = CloudStandIn.object("deviceGroup", CloudStandIn.array(groups));
        body.addProperty("groupLimit", GROUP_LIMIT);
        return body;
    }

    /** A group of the user; -1 for an unknown one, 1102 for someone else's. */
    private static JsonObject own(CloudStandIn s, Call c, String groupId) throws Fail {
        JsonObject group = s.mGroups.get(groupId);
        if (group == null) {
            throw new Fail(-1, "unknown group");
        }
        if (!c.user().id.equals(group.get("ownerId").getAsString())) {
            throw new Fail(1102, "not owner");
        }
        return group;
    }

    /** 1601 when another group of the user has the name. */
    private static void checkName(CloudStandIn s, User user, JsonObject self, String name) throws Fail {
        for (JsonObject group : s.mGroups.values()) {
            if (group != self && user.id.equals(group.get("ownerId").getAsString())
                    && group.has("groupName") && name.equals(group.get("groupName").getAsString())) {
                throw new Fail(1601, "group name exists");
            }
        }
    }
}
