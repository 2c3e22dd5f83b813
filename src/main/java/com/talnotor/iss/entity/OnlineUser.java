/*
 * Data holder built either by the no-argument constructor, which leaves every field null, or by
 * the seven-argument one. It has getters but no setters, so this class never changes the values
 * after construction.
 */
package com.talnotor.iss.entity;

/**
 * onlineUsers/<email with commas>: one signed-in user while connected.
 */
public class OnlineUser {

    private String name;
    private String email;
    private String appVersion;
    private String deviceModel;
    /**
     * Latitude, longitude and timestamp are held as strings, with no parsing or range check here.
     */
    private String latitude;
    private String longitude;
    private String timestamp;

    public OnlineUser() {
    }

    public OnlineUser(String name, String email, String appVersion, String deviceModel,
                      String latitude, String longitude, String timestamp) {
        this.name = name;
        this.email = email;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
