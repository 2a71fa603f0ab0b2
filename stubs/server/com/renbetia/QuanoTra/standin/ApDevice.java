// Stand-in for a camera in AP (access point) mode answering RPC_JSON: log-in sessions and the recordings on its storage, kept in memory.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Requests are {session, id, call:{service, method}, params}; answers carry "result" and, on
 * failure, "error". rpc.login checks password = md5(md5(password) + random). Record searches send
 * times as the app writes them ("yyyy-MM-dd'T'HH:mm:ss'Z'" of the time 8 hours earlier, in the
 * phone's time zone), read back here the same way.
 */
final class ApDevice {
    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final int TIME_SHIFT = 28800;

    private final Map<String, String> mAccounts = new HashMap<>();
    private final Map<String, Integer> mFailures = new HashMap<>();
    private final Set<Long> mSessions = new HashSet<>();
    private final List<int[]> mRecordings = new ArrayList<>();
    private long mNextSession = 1;

    void putAccount(String userName, String password) {
        mAccounts.put(userName, password);
    }

    void putRecording(int startTime, int stopTime) {
        mRecordings.add(new int[]{startTime, stopTime});
    }

    JsonObject answer(String body) {
        try {
            return answer(CloudStandIn.parse(body).getAsJsonObject());
        } catch (CloudStandIn.Fail | RuntimeException e) {
            System.err.println("CloudStandIn: RPC_JSON " + body + " failed: " + e);
            return error(new JsonObject(), "bad request");
        }
    }

    private JsonObject answer(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.add("id", request.get("id"));
        JsonObject call = request.getAsJsonObject("call");
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        String method = call == null ? "" : call.get("service").getAsString() + "." + call.get("method").getAsString();
        if ("rpc.login".equals(method)) {
            return login(reply, params);
        }
        long session = request.has("session") ? request.get("session").getAsLong() : 0;
        if (!mSessions.contains(session)) {
            return error(reply, "invalid session");
        }
        reply.addProperty("session", session);
        JsonObject result = new JsonObject();
        switch (method) {
            case "rpc.keepAlive":
                break;
            case "rpc.logout":
                mSessions.remove(session);
                break;
            case "storage.getRecordSearchCount":
                result.addProperty("count", find(params.getAsJsonObject("recordSearchCount")).size());
                break;
            case "storage.getRecordItem": {
                JsonObject search = params.getAsJsonObject("recordSearchItem");
                List<int[]> found = find(search);
                JsonArray range = search.getAsJsonArray("itemRange");
                int from = Math.max(range.get(0).getAsInt(), 1);
                int to = Math.min(range.get(1).getAsInt(), found.size());
                JsonArray items = new JsonArray();
                for (int i = from; i <= to; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("recordIndex", i);
                    item.addProperty("startTime", found.get(i - 1)[0]);
                    item.addProperty("stopTime", found.get(i - 1)[1]);
                    items.add(item);
                }
                result.add("recordItem", items);
                break;
            }
            default:
                System.err.println("CloudStandIn: unknown RPC_JSON method " + method);
                return error(reply, "unknown method");
        }
        reply.addProperty("result", true);
        reply.add("params", result);
        return reply;
    }

    private JsonObject login(JsonObject reply, JsonObject params) {
        String user = params.get("userName").getAsString();
        String password = mAccounts.get(user);
        JsonObject result = new JsonObject();
        if (password == null) {
            result.addProperty("session", 0);
            result.addProperty("times", 0);
            reply.add("params", result);
            return error(reply, "invalid user");
        }
        String expected = md5(md5(password) + params.get("random").getAsString());
        if (!expected.equalsIgnoreCase(params.get("password").getAsString())) {
            int failures = mFailures.containsKey(user) ? mFailures.get(user) + 1 : 1;
            mFailures.put(user, failures);
            result.addProperty("session", 0);
            result.addProperty("times", failures);
            reply.add("params", result);
            return error(reply, "invalid password");
        }
        mFailures.remove(user);
        long session = mNextSession++;
        mSessions.add(session);
        reply.addProperty("result", true);
        reply.addProperty("session", session);
        result.addProperty("session", session);
        reply.add("params", result);
        return reply;
    }

    /** The recordings overlapping the search's startTime..stopTime. */
    private List<int[]> find(JsonObject search) {
        int start = time(search.get("startTime"));
        int stop = time(search.get("stopTime"));
        List<int[]> found = new ArrayList<>();
        for (int[] recording : mRecordings) {
            if (recording[1] > start && recording[0] < stop) {
                found.add(recording);
            }
        }
        return found;
    }

    private static int time(JsonElement value) {
        try {
            return (int) (new SimpleDateFormat(TIME_FORMAT).parse(value.getAsString()).getTime() / 1000) + TIME_SHIFT;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject error(JsonObject reply, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        reply.addProperty("result", false);
        reply.add("error", error);
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
