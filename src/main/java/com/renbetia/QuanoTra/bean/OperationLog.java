/*
 * Holds one operation log entry: a user id, an operation, content, an IP and a log time, mapped
 * from the keys user_id, op, content, ip and log_time.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @info 操作日志对象
 **/

public class OperationLog {

    @SerializedName(value = "user_id")
    private String userId;
    /**
     * The payload key is the short op, while the Java name is operation; only the annotation ties
     * the two together.
     */
    @SerializedName(value = "op")
    private String operation;
    private String content;
    private String ip;
    /**
     * Stored as an int, so the value must fit in 32 bits; Gson fails to parse a larger number in
     * this field.
     */
    @SerializedName(value = "log_time")
    private int logTime;

    public String getContent() {
        return content;
    }

    public String getIp() {
        return ip;
    }

    public int getLogTime() {
        return logTime;
    }

    public String getOperation() {
        return operation;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLogTime(int logTime) {
        this.logTime = logTime;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "OperationLog{" +
                "userId='" + userId + '\'' +
                ", operation='" + operation + '\'' +
                ", content='" + content + '\'' +
                ", ip='" + ip + '\'' +
                ", logTime=" + logTime +
                '}';
    }
}
