/*
 * Plain mutable bean of twelve string fields with no parsing or defaults: each getter returns
 * exactly what was last set, possibly null. Unlike the other beans in this package it does not
 * implement Serializable. toString prints every field as name='value' in declaration order, so the
 * whole object can be logged at once.
 */
package com.control.matrix.bean;

public class ResponsesBean {

    /**
     * The version code is kept as a string, so any numeric comparison has to parse it first.
     */
    private String  androidVersionCode;
    private String appId;
    /**
     * appSwitch, videoSwitch and bookSwitch are raw strings with no default, so an unset switch
     * reads as null, not as "0".
     */
    private String  appSwitch;
    /**
     * applicationId and appId are separate fields, and each is set and read on its own.
     */
    private String applicationId;
    private String channel;
    private String encourageId;
    private String id;
    private String infoStreamId;
    private String insertId;
    private String screenId;
    private String videoSwitch;
    private String bookSwitch;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getEncourageId() {
        return encourageId;
    }

    public void setEncourageId(String encourageId) {
        this.encourageId = encourageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoStreamId() {
        return infoStreamId;
    }

    public void setInfoStreamId(String infoStreamId) {
        this.infoStreamId = infoStreamId;
    }

    public String getInsertId() {
        return insertId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getBookSwitch() {
        return bookSwitch;
    }

    public void setBookSwitch(String bookSwitch) {
        this.bookSwitch = bookSwitch;
    }

    @Override
    public String toString() {
        return "ResponsesBean{" +
                "androidVersionCode='" + androidVersionCode + '\'' +
                ", appId='" + appId + '\'' +
                ", appSwitch='" + appSwitch + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", channel='" + channel + '\'' +
                ", encourageId='" + encourageId + '\'' +
                ", id='" + id + '\'' +
                ", infoStreamId='" + infoStreamId + '\'' +
                ", insertId='" + insertId + '\'' +
                ", screenId='" + screenId + '\'' +
                ", videoSwitch='" + videoSwitch + '\'' +
                ", bookSwitch='" + bookSwitch + '\'' +
                '}';
    }
}
