/*
 * A write-only record of one player action: a caller fills it through setters and it is then
 * turned into JSON. It has no getters, so a serializer that reads fields directly must handle it,
 * and with such a serializer each field name becomes its JSON key.
 */
package com.weltario.play.bean;

/**
 * One player action, sent as JSON in pushLog's logContent.
 */
public class ActionTrackingBean {

    private int actionID;
    private String appId;
    private String logContent;
    private String sdkVersion;
    private String os;
    private String time;
    private String machineId;
    private String userId;
    private String ticket;

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * time is kept as a string in whatever format the caller gives.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
