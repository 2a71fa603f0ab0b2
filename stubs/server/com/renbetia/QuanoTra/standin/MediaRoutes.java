// Stand-in for the cloud service's media endpoints (media/*, live/*): play and talk sessions on 127.0.0.1, and the recordings and live channels a test put in place.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.Recording;

import java.util.ArrayList;
import java.util.List;

/**
 * Play and talk sessions point at this server's own address: no stream is sent from here, the
 * app's stream readers are stand-ins of their own. Someone a device is shared with needs the
 * share's rtv permission to watch (1301), hp to find and play recordings (1501, 1401) and talk
 * to talk.
 */
final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("media/play", c -> play(s, s.visible(c.user(), c.get("dev_id"), "rtv", 1301)));
        s.route("media/record/playback", c -> play(s, s.visible(c.user(), c.get("dev_id"), "hp", 1401)));
        s.route("media/stopplay", c -> stop(s, c));
        s.route("media/record/stop_playback", c -> stop(s, c));
        s.route("media/record/playback_ctrl", c -> {
            c.user();
            if (!s.mMonitors.containsKey(c.get("monitor_id"))) {
                throw new Fail(-1, "unknown monitor");
            }
            return null;
        });
        // Recordings of the channel and type that overlap [s_date, s_date_end), one day when no end is sent.
        s.route("media/record/list", c -> {
            Device device = s.visible(c.user(), c.get("dev_id"), "hp", 1501);
            int start = c.getInt("s_date", 0);
            int end = c.getInt("s_date_end", start + 24 * 3600);
            List<JsonElement> records = new ArrayList<>();
            for (Recording recording : s.mRecordings) {
                if (recording.deviceId.equals(device.id) && recording.recType == c.getInt("rec_type", 0)
                        && recording.channelId == c.getInt("chan_id", recording.channelId)
                        && recording.end > start && recording.start < end) {
                    JsonObject record = new JsonObject();
                    record.addProperty("start_time", recording.start);
                    record.addProperty("end_time", recording.end);
                    records.add(record);
                }
            }
            return CloudStandIn.object("his_recs", CloudStandIn.array(records));
        });
        s.route("media/talk/start", c -> {
            Device device = s.visible(c.user(), c.get("dev_id"), "talk", 1301);
            String talkId = s.nextId("t");
            s.mTalks.put(talkId, device.id);
            JsonObject address = new JsonObject();
            address.addProperty("t_ip", "127.0.0.1");
            address.addProperty("t_port", s.port());
            JsonObject talk = new JsonObject();
            talk.addProperty("talk_id", talkId);
            talk.add("talk_addr", address);
            return talk;
        });
        s.route("media/talk/stop", c -> {
            c.user();
            s.mTalks.remove(c.get("talk_id"));
            return null;
        });
        s.route("live/list", c -> {
            c.user();
            return CloudStandIn.object("liveChans", CloudStandIn.array(s.mLiveChannels));
        });
        s.route("live/get", c -> {
            c.user();
            List<JsonElement> channels = new ArrayList<>();
            for (JsonObject channel : s.mLiveChannels) {
                if (channel.get("id").getAsString().equals(c.get("device_id") + "_" + c.get("chan_id"))) {
                    channels.add(channel);
                }
            }
            return CloudStandIn.object("liveChans", CloudStandIn.array(channels));
        });
    }

    /** PlayInfo: a new monitor id, video and audio relayed at this server's address. */
    private static JsonObject play(CloudStandIn s, Device device) {
        String monitorId = s.nextId("m");
        s.mMonitors.put(monitorId, device.id);
        JsonObject mrts = new JsonObject();
        mrts.addProperty("v_ip", "127.0.0.1");
        mrts.addProperty("v_port", s.port());
        mrts.addProperty("a_ip", "127.0.0.1");
        mrts.addProperty("a_port", s.port());
        JsonObject playInfo = new JsonObject();
        playInfo.addProperty("monitor_id", monitorId);
        playInfo.add("mrts", mrts);
        return playInfo;
    }

    private static JsonElement stop(CloudStandIn s, Call c) throws Fail {
        c.user();
        s.mMonitors.remove(c.get("monitor_id"));
        return null;
    }
}
