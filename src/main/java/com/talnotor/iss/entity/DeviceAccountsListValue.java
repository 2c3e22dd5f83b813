/*
 * Mutable data holder with a no-argument constructor and a getter and setter per field; it checks
 * and derives nothing.
 */
package com.talnotor.iss.entity;

import java.util.List;

/**
 * device-id-accounts-info/<device id>: the "name - email" accounts used on one device.
 */
public class DeviceAccountsListValue {

    /**
     * Each entry is one account string; the list is null until it is set, and it is stored without
     * copying.
     */
    private List<String> emailList;
    /**
     * The Android version, app version and device model are kept as plain strings, with no
     * parsing.
     */
    private String androidVersion;
    private String appVersion;
    private String deviceModel;

    public DeviceAccountsListValue() {
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
