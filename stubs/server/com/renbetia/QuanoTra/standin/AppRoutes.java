// Stand-in for the cloud service's app, cloud-plan and operation-log endpoints (app/*, cloudplans/*, oplog/list), answered from what the server was sent.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.renbetia.QuanoTra.standin.CloudStandIn.Device;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

import java.util.ArrayList;
import java.util.List;

/**
 * No newer app version is ever known: a version check answers the version the app sent (or
 * none), and the app settings carry no feature switches. A plan bought answers an order, no
 * payment is taken and no plan becomes active.
 */
final class AppRoutes {
    private AppRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("app/checkversion", c -> {
            c.user();
            JsonObject version = new JsonObject();
            version.addProperty("app_type", c.getInt("app_type", 0));
            version.addProperty("version", c.get("app_ver"));
            return version;
        });
        s.route("app/version", c -> {
            c.user();
            JsonObject version = new JsonObject();
            version.addProperty("app_type", c.getInt("app_type", 0));
            return version;
        });
        s.route("app/getAppSettings", c -> {
            c.user();
            JsonObject config = new JsonObject();
            config.addProperty("appPlat", c.get("app_plat"));
            config.addProperty("appVersion", c.get("app_ver"));
            return config;
        });
        s.route("cloudplans/list", c -> {
            s.own(c.user(), c.get("device_id"));
            return CloudStandIn.object("planList", CloudStandIn.array(s.mPlans));
        });
        s.route("cloudplans/device", c -> {
            s.visible(c.user(), c.get("device_id"), null, 1102);
            return CloudStandIn.object("recording_plans", new JsonArray());
        });
        s.route("cloudplans/batchdevice", c -> {
            User user = c.user();
            JsonObject plans = new JsonObject();
            for (Device device : s.mDevices.values()) {
                if (user.id.equals(device.ownerId)) {
                    plans.add(device.id, new JsonArray());
                }
            }
            return plans;
        });
        // payment 1 answers an order string, 2 an order object; the order is never paid here.
        s.route("cloudplans/buy", c -> {
            Device device = s.own(c.user(), c.get("device_id"));
            JsonObject plan = null;
            for (JsonObject offered : s.mPlans) {
                if (offered.get("id").getAsString().equals(c.get("plan_id"))) {
                    plan = offered;
                }
            }
            if (plan == null) {
                throw new Fail(-1, "unknown plan");
            }
            String orderId = s.nextId("o");
            JsonObject order = new JsonObject();
            if (c.getInt("payment", 1) == 2) {
                JsonObject info = new JsonObject();
                info.addProperty("appid", "");
                info.addProperty("mch_id", "");
                info.addProperty("prepay_id", orderId);
                info.addProperty("nonce_str", CloudStandIn.randomHex(8));
                info.addProperty("timestamp", String.valueOf(CloudStandIn.now()));
                info.addProperty("sign", "");
                order.add("order_info", info);
            } else {
                order.addProperty("order_info", "out_trade_no=" + orderId + "&plan_id=" + c.get("plan_id")
                        + "&device_id=" + device.id + "&total_amount=" + plan.get("discount_fee").getAsString());
            }
            return order;
        });
        // The user's operations in [start_time, stop_time], newest first, the page (offset, limit).
        s.route("oplog/list", c -> {
            User user = c.user();
            int start = c.getInt("start_time", 0);
            int stop = c.getInt("stop_time", 0);
            List<JsonElement> entries = new ArrayList<>();
            for (JsonObject entry : s.mOpLog) {
                int time = entry.get("log_time").getAsInt();
                if (user.id.equals(entry.get("user_id").getAsString()) && time >= start && (stop <= 0 || time <= stop)) {
                    entries.add(0, entry);
                }
            }
            int from = Math.min(Math.max(c.getInt("offset", 0), 0), entries.size());
            int limit = c.getInt("limit", 0);
            int to = limit > 0 ? Math.min(from + limit, entries.size()) : entries.size();
            JsonObject body = CloudStandIn.object("opLogList", CloudStandIn.array(entries.subList(from, to)));
            body.addProperty("total", entries.size());
            return body;
        });
    }
}
