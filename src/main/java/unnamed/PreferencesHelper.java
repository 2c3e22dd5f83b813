/*
 * Wraps the default SharedPreferences with typed getters and setters that do not throw. Each
 * getter returns its default when the read fails. Each setter logs the key and value, applies the
 * change, and reports failures through ErrorReporter2. A few settings live instead in
 * SecurePreferences, whose stored keys and values pass through its toKey, encrypt and decrypt. The
 * one-line accessors each fix a key string and a default, so readers and writers of a setting must
 * use the same key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talnotor.iss.util.SecurePreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PreferencesHelper {

   /**
    * Returns null if the lookup throws. Callers then hit a NullPointerException inside their own
    * try and fall back to their default.
    */
   private static SharedPreferences getPreferences(Context context) {
      try {
         return PreferenceManager.getDefaultSharedPreferences(context);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * The default is also returned when the stored value has another type, since SharedPreferences
    * throws ClassCastException in that case.
    */
   public static int getInt2(Context context, String key, int defaultValue) {
      try {
         return getPreferences(context).getInt(key, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   public static String getString2(Context context, String key, String defaultValue) {
      try {
         return getPreferences(context).getString(key, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
      try {
         return getPreferences(context).getBoolean(key, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   /**
    * No default parameter here: an unset or unreadable key always yields 0.
    */
   public static long getLong2(Context context, String key) {
      try {
         return getPreferences(context).getLong(key, 0);
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * The set SharedPreferences returns must not be modified by callers; addAccount copies it
    * before changing it.
    */
   public static Set<String> getStringSet2(Context context, String key, Set defaultValue) {
      try {
         return getPreferences(context).getStringSet(key, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   /**
    * Reads a value from SecurePreferences. The stored key is looked up through toKey and, if
    * present, its value is decrypted. The encrypted default passed to getString is used only if
    * the entry disappears between contains and getString. A decrypt result of null, or any
    * exception, yields defaultValue.
    */
   static String getSecureString(Context context, String key, String defaultValue) {
      String value;
      try {
         SecurePreferences securePreferences = SecurePreferences.getInstance(context);
         value = String.valueOf(defaultValue);
         if (securePreferences.preferences.contains(securePreferences.toKey(key))) {
            value = securePreferences.decrypt(securePreferences.preferences.getString(securePreferences.toKey(key), SecurePreferences.encrypt(value, securePreferences.encrypter)));
         }
      } catch (Exception e) {
         return defaultValue;
      }
      if (value == null) {
         return defaultValue;
      }
      return value;
   }

   public static void saveSecureString(Context context, String key, String text) {
      Logger.log("SharedPreferencesLoad", key + ": " + text);
      try {
         SecurePreferences.getInstance(context).put(key, text);
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   public static void saveInt(Context context, String key, int value) {
      Logger.log("SharedPreferencesLoad", key + ": " + value);
      try {
         // apply updates the in-memory preferences at once and writes to disk asynchronously, so
         // failures on disk are not seen here.
         SharedPreferences.Editor prefs = getPreferences(context).edit();
         prefs.putInt(key, value);
         prefs.apply();
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   public static void saveString(Context context, String key, String text) {
      Logger.log("SharedPreferencesLoad", key + ": " + text);
      try {
         SharedPreferences.Editor prefs = getPreferences(context).edit();
         prefs.putString(key, text);
         prefs.apply();
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   public static void saveBoolean(Context context, String key, boolean text) {
      Logger.log("SharedPreferencesLoad", key + ": " + text);
      try {
         SharedPreferences.Editor prefs = getPreferences(context).edit();
         prefs.putBoolean(key, text);
         prefs.apply();
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   public static void saveLong(Context context, String key, long value) {
      Logger.log("SharedPreferencesLoad", key + ": " + value);
      try {
         SharedPreferences.Editor prefs = getPreferences(context).edit();
         prefs.putLong(key, value);
         prefs.apply();
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   public static void saveStringSet(Context context, String key, Set<String> values) {
      Logger.log("SharedPreferencesLoad", key + ": " + values);
      try {
         SharedPreferences.Editor prefs = getPreferences(context).edit();
         prefs.putStringSet(key, values);
         prefs.apply();
      } catch (Exception e) {
         Logger.log("PreferencesManager", "Error saving preferences");
         ErrorReporter2.logException(e);
      }
   }

   /**
    * Each accessor below reads one key with a fixed default. For example, an unset
    * unit_of_measurement reads as "km".
    */
   public static String getUnitOfMeasurement(Context context) { return getString2(context, "unit_of_measurement", "km"); }
   public static String getMapType(Context context) { return getString2(context, "map_type", "1"); }
   public static String getSelectedResolution(Context context) { return getString2(context, "selected_resolution", VideoResolution.RESOLUTION_720p.getValue()); }
   /**
    * An unset delay reads as -10 minutes.
    */
   public static int getSunsetDelayMinutes(Context context) { return getInt2(context, "sunset_delay_in_minutes", -10); }
   public static String getLimitToLastChatMessage(Context context) { return getString2(context, "limit_to_last_chat_message", "500"); }
   public static int getNativeAdsPosition(Context context) { return getInt2(context, "native_ads_position", 8); }

   public static String getFirebaseDeviceToken(Context context) { return getString2(context, "firebase_device_token", "undefined"); }


   public static String getDeviceKey(Context context) { return getString2(context, "device_key", ""); }
   public static String getAppVersion(Context context) { return getString2(context, "app_version", ""); }
   public static String getAndroidVersion(Context context) { return getString2(context, "android_version", ""); }
   public static String getDeviceModel(Context context) { return getString2(context, "device_model", ""); }
   public static String getTrUrl(Context context) { return getString2(context, "tr_url", ""); }
   public static String getEncC(Context context) { return getString2(context, "enc_c", ""); }
   public static String getVdConst(Context context) { return getString2(context, "vd_const", ""); }
   public static String getEncSrc(Context context) { return getString2(context, "enc_src", ""); }


   public static String getInputUrlCamera(Context context, int camera) {
      try {
         // Key example: camera 2 reads "input_url_camera_2". The default is computed before the
         // read, so a camera index outside ChannelUrlRetriever.channels throws and "undefined" is
         // returned even when a value is stored.
         return getString2(context, "input_url_camera_" + String.valueOf(camera), ChannelUrlRetriever.channels[camera].url);
      } catch (Exception e) {
         ErrorReporter2.logException(e);
      }
      return "undefined";
   }

   public static void setInputUrlCamera(Context context, int camera, String url) {
      saveString(context, "input_url_camera_" + String.valueOf(camera), url);
   }

   public static String getInputUrlCameraBackup(Context context, int camera) {
      try {
         // Same as getInputUrlCamera, but under the "input_url_camera_bkp_" key prefix.
         return getString2(context, "input_url_camera_bkp_" + String.valueOf(camera), ChannelUrlRetriever.channels[camera].url);
      } catch (Exception e) {
         ErrorReporter2.logException(e);
      }
      return "undefined";
   }


   public static String getUParameters(Context context) { return getString2(context, "u_parameters", ""); }
   public static String getJParameters(Context context) { return getString2(context, "j_parameters", ""); }
   public static String getFcmToken(Context context) { return getString2(context, "get_fcm_token", ""); }
   public static String getGoogleApiKey(Context context) { return getString2(context, "google_api_key", ""); }
   public static String getLastLoginOnDevice(Context context) { return getString2(context, "last_login_on_device", ""); }
   /**
    * Collections.emptySet() is immutable, so callers that want to change the result must copy it.
    */
   public static Set<String> getAccountsSet(Context context) { return PreferencesHelper.getStringSet2(context, "accounts_set1", Collections.<String>emptySet()); }
   /**
    * String.valueOf makes a null username produce the key "blocked_users-null".
    */
   public static String getBlockedUsers(Context context, String username) { return getString2(context, "blocked_users-" + String.valueOf(username), ""); }
   public static void setBlockedUsers(Context context, String username, String blocked) { saveString(context, "blocked_users-" + String.valueOf(username), blocked); }
   public static void addAccount(Context context, String account) {
      // The set returned by SharedPreferences must not be modified, so work on a copy
      Set<String> accountSet = new HashSet<String>(PreferencesHelper.getStringSet2(context, "accounts_set1", new HashSet<String>()));
      // Adding an account already in the set leaves the set unchanged.
      accountSet.add(account);
      PreferencesHelper.saveStringSet(context, "accounts_set1", accountSet);
   }
   public static String getEmojiSheetDownloadUrl(Context context) { return getString2(context, "emoji_sheet_download_url", ""); }

   public static String getXcpPkgs(Context context) { return getString2(context, "xcp_pkgs", ""); }
   public static String getLastUserAltitude(Context context) { return getString2(context, "last_user_altitude", "0"); }
   /**
    * The default "999" lies outside the range of real latitudes and longitudes.
    */
   public static String getLastUserLatitude(Context context) { return getString2(context, "last_user_latitude", "999"); }
   public static String getLastUserLongitude(Context context) { return getString2(context, "last_user_longitude", "999"); }

   /**
    * True only when both the specific flag and "is_xpc" are set; either missing counts as false.
    */
   public static boolean isXcpFlBl(Context context) { return getBoolean2(context, "xcp_fl_bl", false) && getBoolean2(context, "is_xpc", false); }
   public static boolean isXcpFlBlH(Context context) { return getBoolean2(context, "xcp_fl_bl_h", false) && getBoolean2(context, "is_xpc", false); }
   public static String getXcpDeviceId(Context context) { return getString2(context, "xcp_d_id", ""); }

   /**
    * Boxes getLong2's result, so an unset key gives 0, never null.
    */
   public static Long getLastNotifTime(Context context) { return getLong2(context, "last_notif_time"); }
   public static String getHChannels(Context context) { return getString2(context, "h_channels", "0;1;2;3"); }
   /**
    * Read from SecurePreferences, not the plain store, so it is never found under the plain key.
    */
   public static String getVParameters(Context context) { return getSecureString(context, "v_parameters", ""); }
   public static String getCurrentProductionVersion(Context context) { return getString2(context, "current_production_version", "0"); }

   public static Long getLastTimeSwitchedToVideoUrlBackup(Context context) {
      return getLong2(context, "last_time_switched_to_video_url_bkp");
   }

   /**
    * A null argument throws NullPointerException while being unboxed for saveLong, before
    * saveLong's own try.
    */
   public static void setLastTimeSwitchedToVideoUrlBackup(Context context, Long lastTimeSwitchedToVideoUrlBackup) {
      saveLong(context, "last_time_switched_to_video_url_bkp", lastTimeSwitchedToVideoUrlBackup);
   }

   public static String getWeatherOverlayTilesUrl(Context context) {
      return getSecureString(context, "weather_overlay_tiles_url", "");
   }

   public static String getShowIntersSplashScreenFreq(Context context) {
      return getSecureString(context, "show_inters_splash_screen_freq", "4");
   }

   public static String getShowVideoAdsFreq(Context context) {
      return getSecureString(context, "show_video_ads_freq", "4");
   }

    public static String getVideoChannelAtStartup(Context context) {
        return getString2(context, "video_channel_at_startup", "-1");
    }

   public static String getHideNavigationDrawerItems(Context context) {
      return getString2(context, "hide_navigation_drawer_items", "");
   }

   public static String getSystemLanguage(Context context) {
      return getString2(context, "system_language", "system_default");
   }

   public static String getPanoramaType(Context context) {
      return getString2(context, "panorama_type", "web1");
   }

   public static String getFirstTimeDefaultCamera(Context context) {
      return getString2(context, "first_time_default_camera", "1");
   }

   public static int getNewFeatureMenu(Context context, int position) {
      try {
         // No separator is added: position 3 reads the key "new_feature_menu3", and -1 means
         // unset.
         return getInt2(context, "new_feature_menu" + String.valueOf(position), -1);
      } catch (Exception e) {
         ErrorReporter2.logException(e);
      }
      return -1;
   }

   public static void setNewFeatureMenu(Context context, int position, int fontColor) {
      // Stores the given int under the same per-position key that getNewFeatureMenu reads.
      saveInt(context, "new_feature_menu" + String.valueOf(position), fontColor);
   }

   public static boolean isVideoUrlHasBackup(Context context, int camera) {
      try {
         return getBoolean2(context, "video_url_has_bkp" + String.valueOf(camera), false);
      } catch (Exception e) {
         ErrorReporter2.logException(e);
      }
      return false;
   }

   /**
    * Only ever stores true; this class offers no way to clear the flag.
    */
   public static void setVideoUrlHasBackup(Context context, int position) {
      saveBoolean(context, "video_url_has_bkp" + String.valueOf(position), true);
   }

   public static boolean isPlayServicesCheckForced(Context context) { return getBoolean2(context, "force_play_services_check", false); }
   public static boolean shouldSkipExtraCamerasUpdate(Context context) { return getBoolean2(context, "skip_extra_cameras_update", false); }

   public static boolean isEmojiEnabled(Context context) {
      // Needs emoji_available set to true explicitly. The other two flags count as true unless set
      // to false.
      return getBoolean2(context, "emoji_available", false) && getBoolean2(context, "emoji_enabled", true) && getBoolean2(context, "emoji_remote_enabled", true);
   }
}
