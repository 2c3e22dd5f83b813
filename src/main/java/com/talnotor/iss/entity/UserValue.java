/*
 * Collects a snapshot of device and app state when built with a Context: versions, hardware,
 * locale, SIM country and operator, stored preferences, server-clock time and offset, and CPU
 * ABIs. build reads each source once, and string values are kept only when non-null and non-empty,
 * so an absent value leaves the field null rather than empty. Getters expose the snapshot, and
 * Firebase Exclude marks the device-name helper. The no-argument constructor leaves everything
 * unset, and the page-opened fields are filled only through their setters.
 */
package com.talnotor.iss.entity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.database.Exclude;

import java.util.Locale;

import unnamed.DeviceInfo;
import unnamed.ErrorReporter2;
import unnamed.LocationReporter;
import unnamed.PreferencesHelper;
import unnamed.ServerClock;

public class UserValue {

    private String name;
    private String appVersion;
    private String androidVersion;
    private String hardware;
    private String language;
    private String country;
    private String sop;
    private String timeDiff;
    private String timeZone;
    /**
     * build always sets this to true.
     */
    private boolean isNoAdsVersion;
    private boolean isRated;
    private boolean xcp;
    private String lastEmailUsedOnChat;
    private String lastCameraWatchedWhenRated;
    private String firebaseToken;
    private String lastLa;
    private String lastLo;
    /**
     * These two page-opened fields are never set by build; only their setters fill them.
     */
    private String lastTimeOpenedAppPage;
    private String lastTimeOpenedAppPageFriendly;
    private String lastTimeOpenedApp;
    private String deviceKey;
    private String deviceFriendlyName;
    private String cpuAbi;

    public UserValue(Context context) {
        build(context);
    }

    public UserValue() {
    }

    private void build(Context context) {
        String userDeviceKeyTemp = new StringBuilder().toString();
        // Keeps the stored device key only when non-empty; otherwise deviceKey stays null.
        if ((userDeviceKeyTemp = PreferencesHelper.getDeviceKey(context)) != null && !userDeviceKeyTemp.isEmpty()) deviceKey = userDeviceKeyTemp;

        String androidVersionTemp;
        if ((androidVersionTemp = DeviceInfo.getOsVersion()) != null && !androidVersionTemp.isEmpty()) androidVersion = androidVersionTemp;

        String appVersionTemp;
        if ((appVersionTemp = DeviceInfo.getAppVersion(context)) != null && !appVersionTemp.isEmpty()) appVersion = appVersionTemp;

        // Copied unconditionally, unlike the filtered string fields.
        hardware = android.os.Build.HARDWARE;

        String languageTemp;
        if ((languageTemp = Locale.getDefault().getLanguage()) != null && !languageTemp.isEmpty()) language = languageTemp;

        // Country and operator come from the SIM through the telephony service; a null or empty
        // result leaves the field null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tm.getSimCountryIso();
        String simOperatorName = tm.getSimOperatorName();
        if (simCountryIso != null && !simCountryIso.isEmpty()) country = simCountryIso;
        if (simOperatorName != null && !simOperatorName.isEmpty()) sop = simOperatorName;

        String lastNameOnDevice;
        // The "" default means a missing preference leaves name null.
        if ((lastNameOnDevice = PreferencesHelper.getString2(context, "last_name_on_device", "")) != null && !lastNameOnDevice.isEmpty()) name = lastNameOnDevice;

        String lastEmailOnChat;
        if ((lastEmailOnChat = PreferencesHelper.getLastLoginOnDevice(context)) != null && !lastEmailOnChat.isEmpty()) lastEmailUsedOnChat = lastEmailOnChat;

        // Text of an int preference defaulting to 1, so with no stored value this is "1".
        lastCameraWatchedWhenRated = String.valueOf(PreferencesHelper.getInt2(context, "last_menu_selection", 1));

        String deviceToken;
        if ((deviceToken = PreferencesHelper.getFirebaseDeviceToken(context)) != null && !deviceToken.isEmpty()) firebaseToken = deviceToken;

        String lastLatitude;
        if ((lastLatitude = PreferencesHelper.getLastUserLatitude(context)) != null && !lastLatitude.isEmpty()) lastLa = lastLatitude;

        String lastLongitude;
        if ((lastLongitude = PreferencesHelper.getLastUserLongitude(context)) != null && !lastLongitude.isEmpty()) lastLo = lastLongitude;

        isNoAdsVersion = true;
        // Both flags fall back to false when their keys are absent; isRated reads the never_rate
        // key.
        xcp = PreferencesHelper.getBoolean2(context, "is_xpc", false);
        isRated = PreferencesHelper.getBoolean2(context, "never_rate", false);
        deviceFriendlyName = getDevicelName();
        // Server-corrected time in epoch milliseconds, as a decimal string.
        lastTimeOpenedApp = String.valueOf(ServerClock.getInstance().getServerCalendar().getTimeInMillis());

        try {
            // On API 21 and later each supported ABI is followed by ", ", leaving a trailing
            // separator, e.g. "arm64-v8a, armeabi-v7a, "; older releases join the two legacy
            // fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StringBuilder builder = new StringBuilder();
                for (String abi : Build.SUPPORTED_ABIS) {
                    builder.append(abi);
                    builder.append(", ");
                }
                cpuAbi = builder.toString();

            } else {
                cpuAbi = Build.CPU_ABI + ", " + Build.CPU_ABI2;
            }
        } catch (Exception e) {
            // Any failure is logged and cpuAbi stays null.
            ErrorReporter2.logException(e);
        }

        timeZone = LocationReporter.getUtcOffsetString();
        // Offset read from the ServerClock field at build time and frozen as text.
        timeDiff = String.valueOf(ServerClock.getInstance().offset);

    }

    @Exclude
    private String getDevicelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it, ignoring case: maker
        // "acme" with model "acme x1" gives "Acme x1", with model "Z5" gives "Acme Z5".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null or empty returns ""; otherwise only the first character is upper-cased, so "acme"
        // becomes "Acme" and "ACME" is unchanged.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public String getName() {
        return name;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getHardware() {
        return hardware;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getSop() {
        return sop;
    }

    public String getLastEmailUsedOnChat() {
        return lastEmailUsedOnChat;
    }

    public String getLastCameraWatchedWhenRated() {
        return lastCameraWatchedWhenRated;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getLastLa() {
        return lastLa;
    }

    public String getLastLo() {
        return lastLo;
    }

    public String getLastTimeOpenedApp() {
        return lastTimeOpenedApp;
    }

    public String getLastTimeOpenedAppPage() {
        return lastTimeOpenedAppPage;
    }

    public String getLastTimeOpenedAppPageFriendly() {
        return lastTimeOpenedAppPageFriendly;
    }

    public void setLastTimeOpenedAppPageFriendly(String lastTimeOpenedAppPageFriendly) {
        this.lastTimeOpenedAppPageFriendly = lastTimeOpenedAppPageFriendly;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getDeviceFriendlyName() {
        return deviceFriendlyName;
    }

    public boolean isNoAdsVersion() {
        return isNoAdsVersion;
    }

    public boolean isXcp() {
        return xcp;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setLastTimeOpenedAppPage(String lastTimeOpenedAppPage) {
        this.lastTimeOpenedAppPage = lastTimeOpenedAppPage;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Replaces the value build derived from the last_menu_selection preference.
     */
    public void setLastCameraWatchedWhenRated(String lastCameraWatchedWhenRated) {
        this.lastCameraWatchedWhenRated = lastCameraWatchedWhenRated;
    }
}
