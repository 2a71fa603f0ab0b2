// Stand-in for the cloud service's alarm endpoints (alarm/*): the alarms a test raised for its devices, kept in memory.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.renbetia.QuanoTra.standin.CloudStandIn.Alarm;
import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user sees the alarms of the devices he owns and of those shared with him with the alarm
 * permission. alarm/list gives the cameras' alarms, alarm/querySmokeAlarms the smoke detectors'
 * (device type "2"); unreadStats counts the unread ones of either (alarmType 1 cameras, -1 smoke).
 */
final class AlarmRoutes {
    private static final String SMOKE = "2";

    private AlarmRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("alarm/list", c -> list(s, c, false));
        s.route("alarm/querySmokeAlarms", c -> list(s, c, true));
        s.route("alarm/unreadStats", c -> {
            boolean smoke = c.getInt("alarmType", 1) != 1;
            int unread = 0;
            for (Alarm alarm : visible(s, c.user())) {
                if (!alarm.read && smoke == SMOKE.equals(s.mDevices.get(alarm.deviceId).type)) {
                    unread++;
                }
            }
            return new JsonPrimitive(unread);
        });
        s.route("alarm/delete", c -> {
            s.mAlarms.removeAll(alarms(s, c));
            return null;
        });
        s.route("alarm/listdelete", c -> {
            s.mAlarms.removeAll(alarms(s, c));
            return null;
        });
        s.route("alarm/markread", c -> {
            for (Alarm alarm : alarms(s, c)) {
                alarm.read = true;
            }
            return null;
        });
        s.route("alarm/listmarkread", c -> {
            for (Alarm alarm : alarms(s, c)) {
                alarm.read = true;
            }
            return null;
        });
        s.route("alarm/liftAlarm", c -> {
            for (Alarm alarm : alarms(s, c)) {
                alarm.relieveTime = CloudStandIn.now();
            }
            return null;
        });
        // The detector's alarm with its owner and the scene (group) it belongs to; the cameras of
        // that scene are the linked ones.
        s.route("alarm/getAlarmDetail", c -> {
            Alarm alarm = alarms(s, c).get(0);
            Device device = s.mDevices.get(alarm.deviceId);
            User owner = s.mUsers.get(device.ownerId);
            JsonObject detail = new JsonObject();
            detail.addProperty("userId", device.ownerId);
            detail.addProperty("userName", owner == null ? "" : owner.name);
            detail.addProperty("address", device.address);
            detail.addProperty("alarmType", alarm.type);
            detail.addProperty("alarmTime", alarm.time);
            detail.addProperty("relieveTime", alarm.relieveTime);
            detail.addProperty("deviceId", device.id);
            detail.addProperty("deviceName", device.name);
            detail.addProperty("alarmId", alarm.id);
            JsonArray linkIds = new JsonArray();
            for (JsonObject group : s.mGroups.values()) {
                if (GroupRoutes.deviceIds(group).contains(new JsonPrimitive(device.id))) {
                    for (String key : new String[]{"longitude", "latitude", "location"}) {
                        if (group.has(key)) {
                            detail.add(key, group.get(key));
                        }
                    }
                    if (group.has("address")) {
                        detail.add("groupAddress", group.get("address"));
                    }
                    for (JsonElement id : GroupRoutes.deviceIds(group)) {
                        Device linked = s.mDevices.get(id.getAsString());
                        if (linked != null && !SMOKE.equals(linked.type) && !linkIds.contains(id)) {
                            linkIds.add(id);
                        }
                    }
                }
            }
            detail.add("linkIds", linkIds);
            return detail;
        });
    }

    /** The alarms the user may see, newest first. */
    private static List<Alarm> visible(CloudStandIn s, User user) {
        List<Alarm> alarms = new ArrayList<>();
        for (Alarm alarm : s.mAlarms) {
            try {
                s.visible(user, alarm.deviceId, "alarm", 1501);
                alarms.add(0, alarm);
            } catch (Fail ignored) {
                // not this user's
            }
        }
        return alarms;
    }

    /** The user's alarms named by alarm_id: one id, a JSON array of ids or a comma list; -1 if none. */
    private static List<Alarm> alarms(CloudStandIn s, Call c) throws Fail {
        String sent = c.get("alarm_id").trim();
        List<String> ids = new ArrayList<>();
        if (sent.startsWith("[")) {
            for (JsonElement id : CloudStandIn.parse(sent).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else {
            ids.addAll(Arrays.asList(sent.split(",")));
        }
        List<Alarm> alarms = new ArrayList<>();
        for (Alarm alarm : visible(s, c.user())) {
            if (ids.contains(alarm.id)) {
                alarms.add(alarm);
            }
        }
        if (alarms.isEmpty()) {
            throw new Fail(-1, "unknown alarm");
        }
        return alarms;
    }

    /** AlarmList: the page (offset, limit) of the alarms in [start_time, stop_time], of dev_id if sent. */
    private static JsonObject list(CloudStandIn s, Call c, boolean smoke) throws Fail {
        String deviceId = c.get("dev_id");
        int start = c.getInt("start_time", 0);
        int stop = c.getInt("stop_time", 0);
        List<JsonElement> matching = new ArrayList<>();
        for (Alarm alarm : visible(s, c.user())) {
            Device device = s.mDevices.get(alarm.deviceId);
            if ((deviceId.isEmpty() ? smoke == SMOKE.equals(device.type) : deviceId.equals(device.id))
                    && alarm.time >= start && (stop <= 0 || alarm.time <= stop)) {
                JsonObject notify = new JsonObject();
                notify.addProperty("alarmId", alarm.id);
                notify.addProperty("deviceId", device.id);
                notify.addProperty("deviceName", device.name);
                notify.addProperty("alarmType", alarm.type);
                notify.addProperty("alarmTime", alarm.time);
                notify.addProperty("alarmPic", alarm.picture);
                notify.addProperty("markread", alarm.read ? 1 : 0);
                matching.add(notify);
            }
        }
        int from = Math.min(Math.max(c.getInt("offset", 0), 0), matching.size());
        int limit = c.getInt("limit", 0);
        int to = limit > 0 ? Math.min(from + limit, matching.size()) : matching.size();
        JsonObject body = CloudStandIn.object("alarmList", CloudStandIn.array(matching.subList(from, to)));
        body.addProperty("total", matching.size());
        return body;
    }
}
