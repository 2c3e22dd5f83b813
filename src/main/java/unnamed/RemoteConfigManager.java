/*
 * Loads app settings from Firebase Remote Config, or from an encrypted web endpoint when the
 * Firebase fetch fails, and copies them into local preferences through PreferencesHelper. init
 * seeds Remote Config with defaults taken from the current preferences, then fetches; a successful
 * fetch is activated and applied, and a failed one starts WebConfigTask. The web result is kept in
 * webConfig, which getString and getLong consult before Remote Config, so both paths end in the
 * same applyParameters. After saving, ConfigLoadedListener fires if the stored config_loaded flag
 * is true, while FallbackListener fires when the web path yields no text.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RemoteConfigManager {

    /**
     * Leaves developer mode off; init passes this flag into the Remote Config settings.
     */
    public RemoteConfigManager(Context context){
        this.context = context;
        this.developerMode = false;
    }

    // Any value of the flag enables developer mode.
    public RemoteConfigManager(Context context, byte developerModeFlag){
        this.context = context;
        this.developerMode = true;
    }

    /**
     * Called at the end of applyParameters, and only when the stored config_loaded preference is
     * true; when null, no notification is sent.
     */
    public ConfigLoadedListener listener;
    /**
     * Called from WebConfigTask when the web fetch ends with null or an empty string, meaning
     * neither source supplied values.
     */
    public FallbackListener fallbackListener;

    /**
     * Fixed at construction; the settings builder in init is the only reader.
     */
    private boolean developerMode = false;

    private Context context;

    /**
     * Assigned in init; getString and getLong fall back to it, so init must run before
     * applyParameters is called.
     */
    FirebaseRemoteConfig remoteConfig;

    public final void init(){
        // Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(developerMode).build();
        remoteConfig.setConfigSettings(configSettings);
        // Most defaults are the values last saved in preferences (or the helper's own fallback),
        // so a key the server omits resolves to what the device already had, and applyParameters
        // writes that same value back.
        Map<String, Object> defaults = new HashMap<>();
        // One URL key and one backup key per channel: with three channels this makes
        // input_url_camera_0..2 and input_url_camera_bkp_0..2. Backups default to an empty string,
        // which applyBackupUrls skips.
        for (int i=0;i<ChannelUrlRetriever.channels.length;i++){
            defaults.put("input_url_camera_" + String.valueOf(i), ChannelUrlRetriever.channels[i].url);
            defaults.put("input_url_camera_bkp_" + String.valueOf(i), "");
        }
        defaults.put("sunrise_delay_in_minutes", PreferencesHelper.getInt2(context, "sunrise_delay_in_minutes", 5));
        defaults.put("sunset_delay_in_minutes", PreferencesHelper.getSunsetDelayMinutes(context));
        defaults.put("limit_to_last_chat_message", PreferencesHelper.getLimitToLastChatMessage(context));
        defaults.put("show_native_ads", PreferencesHelper.getBoolean2(context,"show_native_ads", false));
        defaults.put("native_ads_position", PreferencesHelper.getNativeAdsPosition(context));
        defaults.put("show_extra_cameras", PreferencesHelper.getBoolean2(context,"show_extra_cameras", false));
        // Unlike most entries this default is a fixed string, not the stored preference, so
        // without a server value applyParameters saves "20" each time.
        defaults.put("number_of_day_passes", "20");
        defaults.put("show_native_ads_passes_screen", PreferencesHelper.getBoolean2(context,"show_native_ads_passes_screen", true));
        defaults.put("native_ads_passes_position", PreferencesHelper.getInt2(context, "native_ads_passes_position", 1));
        defaults.put("show_intersticial_ads_passes", PreferencesHelper.getBoolean2(context,"show_intersticial_ads_passes", false));
        defaults.put("show_user_id", PreferencesHelper.getBoolean2(context,"show_user_id", true));
        defaults.put("enable_firebase_offline_capabilities", PreferencesHelper.getBoolean2(context,"enable_firebase_offline_capabilities", true));
        defaults.put("should_use_fixed_urls_first", PreferencesHelper.getBoolean2(context,"should_use_fixed_urls_first", false));
        defaults.put("should_show_live_label_camera_1", PreferencesHelper.getBoolean2(context,"should_show_live_label_camera_1", false));
        defaults.put("should_show_live_label_camera_2", PreferencesHelper.getBoolean2(context,"should_show_live_label_camera_2", false));
        defaults.put("should_show_recorded_label_camera_1", PreferencesHelper.getBoolean2(context,"should_show_recorded_label_camera_1", false));
        defaults.put("should_show_recorded_label_camera_2", PreferencesHelper.getBoolean2(context,"should_show_recorded_label_camera_2", false));
        defaults.put("tr_url", PreferencesHelper.getTrUrl(context));
        defaults.put("should_enable_user_report", PreferencesHelper.getBoolean2(context,"should_enable_user_report", true));
        defaults.put("should_show_disclarimer_signin", PreferencesHelper.getBoolean2(context,"should_show_disclarimer_signin", false));
        defaults.put("enc_c", PreferencesHelper.getEncC(context));
        defaults.put("should_show_disclarimer_signin", PreferencesHelper.getBoolean2(context,"should_show_disclarimer_signin", false));
        defaults.put("vd_const", PreferencesHelper.getVdConst(context));
        defaults.put("enc_src", PreferencesHelper.getEncSrc(context));
        defaults.put("u_parameters", PreferencesHelper.getUParameters(context));
        defaults.put("j_parameters", PreferencesHelper.getJParameters(context));
        defaults.put("force_play_channel_number", PreferencesHelper.getInt2(context, "force_play_channel_number", -1));
        defaults.put("day_night_overlay", PreferencesHelper.getInt2(context, "day_night_overlay", 1));
        defaults.put("get_fcm_token", PreferencesHelper.getFcmToken(context));
        defaults.put("google_api_key", PreferencesHelper.getGoogleApiKey(context));
        defaults.put("should_show_local_notification", PreferencesHelper.getBoolean2(context,"should_show_local_notification", true));
        defaults.put("should_use_extra_validation_chat_black_list", PreferencesHelper.getBoolean2(context,"should_use_extra_validation_chat_black_list", false));
        defaults.put("should_mute_notification_night", PreferencesHelper.getBoolean2(context,"should_mute_notification_night", false));
        defaults.put("emoji_remote_enabled", PreferencesHelper.getBoolean2(context,"emoji_remote_enabled", true));
        defaults.put("emoji_sheet_download_url", PreferencesHelper.getEmojiSheetDownloadUrl(context));
        defaults.put("xcp_pkgs", PreferencesHelper.getXcpPkgs(context));
        defaults.put("use_mediation", PreferencesHelper.getBoolean2(context,"use_mediation", true));
        defaults.put("xcp_fl_bl", PreferencesHelper.isXcpFlBl(context));
        defaults.put("xcp_fl_bl_h", PreferencesHelper.isXcpFlBlH(context));
        defaults.put("xcp_d_id", PreferencesHelper.getXcpDeviceId(context));
        defaults.put("use_alternative_ad_units", PreferencesHelper.getBoolean2(context,"use_alternative_ad_units", false));
        defaults.put("h_channels", PreferencesHelper.getHChannels(context));
        defaults.put("v_parameters", PreferencesHelper.getVParameters(context));
        defaults.put("current_production_version", PreferencesHelper.getCurrentProductionVersion(context));
        defaults.put("weather_overlay_tiles_url", PreferencesHelper.getWeatherOverlayTilesUrl(context));
        defaults.put("show_inters_post_splash_screen", PreferencesHelper.getBoolean2(context, "show_inters_post_splash_screen", false));
        defaults.put("show_inters_splash_screen_freq", PreferencesHelper.getShowIntersSplashScreenFreq(context));
        defaults.put("show_video_ads", PreferencesHelper.getBoolean2(context, "show_video_ads", false));
        defaults.put("show_video_ads_freq", PreferencesHelper.getShowVideoAdsFreq(context));
        defaults.put("video_channel_at_startup", PreferencesHelper.getVideoChannelAtStartup(context));
        defaults.put("hide_navigation_drawer_items", PreferencesHelper.getHideNavigationDrawerItems(context));
        defaults.put("count_before_show_interstitial_menu", PreferencesHelper.getInt2(context, "count_before_show_interstitial_menu", 3));
        defaults.put("config_loaded", PreferencesHelper.getBoolean2(context, "config_loaded", false));
        defaults.put("panorama_type", PreferencesHelper.getPanoramaType(context));
        defaults.put("first_time_default_camera", PreferencesHelper.getFirstTimeDefaultCamera(context));
        defaults.put("should_ignore_status_camera_1", PreferencesHelper.getBoolean2(context, "should_ignore_status_camera_1", true));
        defaults.put("should_show_hdev_info", PreferencesHelper.getBoolean2(context, "should_show_hdev_info", true));
        defaults.put("should_mute_interstitial", PreferencesHelper.getBoolean2(context, "should_mute_interstitial", true));
        defaults.put("pip_enabled", PreferencesHelper.getBoolean2(context, "pip_enabled", false));
        // Fixed false default; without a server value applyParameters stores false for this key on
        // every run.
        defaults.put("use_worker_notification", false);
        defaults.put("use_new_cameras_names", PreferencesHelper.getBoolean2(context, "use_new_cameras_names", false));
        defaults.put("is_layout_inversion_enabled", PreferencesHelper.getBoolean2(context, "is_layout_inversion_enabled", true));
        defaults.put("should_show_applovin_ads", PreferencesHelper.getBoolean2(context, "should_show_applovin_ads", true));
        defaults.put("should_hide_ads_in_chat_full_screen", PreferencesHelper.getBoolean2(context, "should_hide_ads_in_chat_full_screen", true));
        defaults.put("should_show_google_maps_error_at_startup_if_needed", PreferencesHelper.getBoolean2(context, "should_show_google_maps_error_at_startup_if_needed", true));
        // Defaults go in before the fetch so getString and getLong can resolve any key the server
        // does not send.
        remoteConfig.setDefaults(defaults);
        remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // Cleared before each fetch so JSON from an earlier web fallback does not take priority
        // over fresh Remote Config values in getString and getLong.
        webConfig = null;
        // A cache expiration of zero asks for fresh values instead of reusing cached ones; the
        // completion listener runs on the main thread.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                int tries = 0;
                if (task.isSuccessful()) {
                    // Activation makes the fetched values visible to getString and getLong before
                    // applyParameters reads them.
                    remoteConfig.activateFetched();
                    // Polls the last fetch status, logging each check, and stops once the counter
                    // passes 1000 (1001 checks); applyParameters runs afterward whether or not the
                    // status reached success.
                    while (remoteConfig.getInfo().getLastFetchStatus() != FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS) {
                        Logger.log("RemoteConfigUtil", "waiting to fetch config");
                        tries += 1;
                        if (tries > 1000) {
                            break;
                        }
                    }
                    applyParameters();
                } else {
                    // On fetch failure the web source takes over; the task keeps only a weak
                    // reference to this manager.
                    new WebConfigTask(RemoteConfigManager.this).execute();
                }
            }
        });
    }

    /**
     * Raw JSON text set by WebConfigTask; while non-null, getString and getLong read from it
     * before Remote Config.
     */
    String webConfig;

    /**
     * Reads each key through getString or getLong and writes it to preferences. Most keys are
     * saved only when non-empty, so an empty value keeps the stored one; keys checked only for
     * null, such as get_fcm_token, can be overwritten with an empty string. Booleans are true only
     * for the exact text "true", so "TRUE" or "1" saves false.
     */
    public final void applyParameters(){
        String value = getString("u_parameters");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "u_parameters", value);
        }
        value = getString("j_parameters");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "j_parameters", value);
        }
        // Channel URLs are stored by index through setInputUrlCamera; backup URLs follow in
        // applyBackupUrls.
        for (int i=0;i<ChannelUrlRetriever.channels.length;i++){
            value = getString("input_url_camera_" + String.valueOf(i));
            if (value != null && !value.isEmpty()){
                PreferencesHelper.setInputUrlCamera(context, i, value);
            }
        }
        applyBackupUrls();
        value = getString("enc_c");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "enc_c", value);
        }
        // Both delays are narrowed to int when saved, so a value outside the int range would wrap.
        long sunsetdelay = getLong("sunset_delay_in_minutes");
        long sunrisedelay = getLong("sunrise_delay_in_minutes");
        PreferencesHelper.saveInt(context, "sunset_delay_in_minutes", (int)sunsetdelay);
        PreferencesHelper.saveInt(context, "sunrise_delay_in_minutes", (int)sunrisedelay);
        value = getString("vd_const");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "vd_const", value);
        }
        value = getString("enc_src");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "enc_src", value);
        }
        value = getString("limit_to_last_chat_message");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "limit_to_last_chat_message", value);
        }
        value = getString("show_native_ads");
        if (value != null && !value.isEmpty()){
            boolean showNativeAds = value.equals("true");
            PreferencesHelper.saveBoolean(context, "show_native_ads", showNativeAds);
        }
        value = getString("native_ads_position");
        if (value != null && !value.isEmpty()){
            // Integer.valueOf throws NumberFormatException on non-numeric text; nothing here
            // catches it, so the remaining keys and the listener call would be skipped.
            int nativeAdsPosition = Integer.valueOf(value);

            PreferencesHelper.saveInt(context, "native_ads_position", nativeAdsPosition);
        }


        value = getString("show_extra_cameras");
        if (value != null && !value.isEmpty()){
            boolean showExtraCameras = value.equals("true");

            PreferencesHelper.saveBoolean(context, "show_extra_cameras", showExtraCameras);
        }
        value = getString("number_of_day_passes");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "number_of_day_passes", value);
        }


        value = getString("show_native_ads_passes_screen");
        if (value != null && !value.isEmpty()){
            boolean showNativeAdsPassesScreen = value.equals("true");

            PreferencesHelper.saveBoolean(context, "show_native_ads_passes_screen", showNativeAdsPassesScreen);
        }

        value = getString("native_ads_passes_position");
        if (value != null && !value.isEmpty()){
            // Same uncaught Integer.valueOf parse as native_ads_position.
            int nativeAdsPassesPosition = Integer.valueOf(value);

            PreferencesHelper.saveInt(context, "native_ads_passes_position", nativeAdsPassesPosition);
        }

        value = getString("show_intersticial_ads_passes");
        if (value != null && !value.isEmpty()){
            boolean showIntersticialAdsPasses = value.equals("true");
            PreferencesHelper.saveBoolean(context, "show_intersticial_ads_passes", showIntersticialAdsPasses);
        }

        value = getString("show_user_id");
        if (value != null && !value.isEmpty()){
            boolean showUserId = value.equals("true");
            PreferencesHelper.saveBoolean(context, "show_user_id", showUserId);
        }

        value = getString("enable_firebase_offline_capabilities");
        if (value != null && !value.isEmpty()){
            boolean enableFirebaseOfflineCapabilities = value.equals("true");
            PreferencesHelper.saveBoolean(context, "enable_firebase_offline_capabilities", enableFirebaseOfflineCapabilities);
        }

        // This key and the next have no default in init, so unless a source sends them, Remote
        // Config returns an empty string and nothing is saved.
        value = getString("url_retriever_wifi_timeout");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "url_retriever_wifi_timeout", value);
        }

        value = getString("url_retriever_cellular_timeout");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "url_retriever_cellular_timeout", value);
        }

        value = getString("should_use_fixed_urls_first");
        if (value != null && !value.isEmpty()){
            boolean shouldUseFixedUrlsFirst = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_use_fixed_urls_first", shouldUseFixedUrlsFirst);
        }

        value = getString("should_show_live_label_camera_1");
        if (value != null && !value.isEmpty()){
            boolean shouldShowLiveLabel = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_live_label_camera_1", shouldShowLiveLabel);
        }

        value = getString("should_show_live_label_camera_2");
        if (value != null && !value.isEmpty()){
            boolean shouldShowLiveLabel = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_live_label_camera_2", shouldShowLiveLabel);
        }

        value = getString("should_show_recorded_label_camera_1");
        if (value != null && !value.isEmpty()){
            boolean shouldShowRecordedLabel = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_recorded_label_camera_1", shouldShowRecordedLabel);
        }

        value = getString("should_show_recorded_label_camera_2");
        if (value != null && !value.isEmpty()){
            boolean shouldShowRecordedLabel = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_recorded_label_camera_2", shouldShowRecordedLabel);
        }

        value = getString("tr_url");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "tr_url", value);
        }

        value = getString("should_enable_user_report");
        if (value != null && !value.isEmpty()){
            boolean shouldEnableUserReport = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_enable_user_report", shouldEnableUserReport);
        }

        value = getString("should_show_disclarimer_signin");
        if (value != null && !value.isEmpty()){
            boolean showDisclarimerSignin = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_disclarimer_signin", showDisclarimerSignin);
        }

        value = getString("force_play_channel_number");
        if (value != null && !value.isEmpty()){
            // With no stored value the default from init is -1; non-numeric text throws out of
            // this method as with native_ads_position.
            int forcePlayChannelNumber = Integer.valueOf(value);
            PreferencesHelper.saveInt(context, "force_play_channel_number", forcePlayChannelNumber);
        }

        // getLong returns a primitive, so the boxed value is non-null and is always saved,
        // narrowed to int.
        Long valueLong = getLong("day_night_overlay");
        if (valueLong != null){
            PreferencesHelper.saveInt(context, "day_night_overlay", valueLong.intValue());
        }
        // Saved after a null check only, so an empty value replaces the stored token.
        value = getString("get_fcm_token");
        if (value != null){
            PreferencesHelper.saveString(context, "get_fcm_token", value);
        }
        value = getString("google_api_key");
        if (value != null){
            PreferencesHelper.saveString(context, "google_api_key", value);
        }

        value = getString("should_show_local_notification");
        if (value != null && !value.isEmpty()){
            boolean shouldShowLocalNotification = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_local_notification", shouldShowLocalNotification);
        }

        value = getString("should_use_extra_validation_chat_black_list");
        if (value != null && !value.isEmpty()){
            boolean shouldUseExtraValidationChatBlackList = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_use_extra_validation_chat_black_list", shouldUseExtraValidationChatBlackList);
        }

        value = getString("should_mute_notification_night");
        if (value != null && !value.isEmpty()){
            boolean shouldMuteNotificationNight = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_mute_notification_night", shouldMuteNotificationNight);
        }

        value = getString("emoji_remote_enabled");
        if (value != null && !value.isEmpty()){
            boolean emojiRemoteEnabled = value.equals("true");
            PreferencesHelper.saveBoolean(context, "emoji_remote_enabled", emojiRemoteEnabled);
        }

        value = getString("emoji_sheet_download_url");
        if (value != null){
            PreferencesHelper.saveString(context, "emoji_sheet_download_url", value);
        }

        value = getString("xcp_pkgs");
        if (value != null){
            PreferencesHelper.saveString(context, "xcp_pkgs", value);
        }

        value = getString("use_mediation");
        if (value != null && !value.isEmpty()){
            boolean useMediation = value.equals("true");
            PreferencesHelper.saveBoolean(context, "use_mediation", useMediation);
        }

        value = getString("xcp_fl_bl");
        if (value != null && !value.isEmpty()){
            boolean xcpFlBl = value.equals("true");
            PreferencesHelper.saveBoolean(context, "xcp_fl_bl", xcpFlBl);
        }

        value = getString("xcp_fl_bl_h");
        if (value != null && !value.isEmpty()){
            boolean xcpFlBlH = value.equals("true");
            PreferencesHelper.saveBoolean(context, "xcp_fl_bl_h", xcpFlBlH);
        }

        value = getString("xcp_d_id");
        if (value != null){
            PreferencesHelper.saveString(context, "xcp_d_id", value);
        }

        value = getString("use_alternative_ad_units");
        if (value != null && !value.isEmpty()){
            boolean useAlternativeAdUnits = value.equals("true");
            PreferencesHelper.saveBoolean(context, "use_alternative_ad_units", useAlternativeAdUnits);
        }

        // Set unconditionally once the ad-related keys above have been processed.
        PreferencesHelper.saveBoolean(context, "remote_ad_option_loaded", true);

        value = getString("h_channels");
        if (value != null){
            PreferencesHelper.saveString(context, "h_channels", value);
        }

        value = getString("v_parameters");
        if (value != null){
            // Stored through saveSecureString rather than saveString, as are the tile URL and the
            // two frequency keys below.
            PreferencesHelper.saveSecureString(context, "v_parameters", value);
        }

        value = getString("current_production_version");
        if (value != null){
            PreferencesHelper.saveString(context, "current_production_version", value);
        }

        value = getString("weather_overlay_tiles_url");
        if (value != null){
            PreferencesHelper.saveSecureString(context, "weather_overlay_tiles_url", value);
        }

        value = getString("show_inters_post_splash_screen");
        if (value != null && !value.isEmpty()){
            boolean showIntersPostSplashScreen = value.equals("true");
            PreferencesHelper.saveBoolean(context, "show_inters_post_splash_screen", showIntersPostSplashScreen);
        }

        value = getString("show_inters_splash_screen_freq");
        if (value != null){
            PreferencesHelper.saveSecureString(context, "show_inters_splash_screen_freq", value);
        }

        value = getString("show_video_ads");
        if (value != null && !value.isEmpty()){
            boolean showVideoAds = value.equals("true");
            PreferencesHelper.saveBoolean(context, "show_video_ads", showVideoAds);
        }

        value = getString("show_video_ads_freq");
        if (value != null){
            PreferencesHelper.saveSecureString(context, "show_video_ads_freq", value);
        }

        value = getString("video_channel_at_startup");
        if (value != null){
            PreferencesHelper.saveString(context, "video_channel_at_startup", value);
        }

        value = getString("hide_navigation_drawer_items");
        if (value != null){
            PreferencesHelper.saveString(context, "hide_navigation_drawer_items", value);
        }

        value = getString("count_before_show_interstitial_menu");
        if (value != null && !value.isEmpty()){
            // Same uncaught Integer.valueOf parse; the default from init is 3 when nothing is
            // stored.
            PreferencesHelper.saveInt(context, "count_before_show_interstitial_menu", Integer.valueOf(value));
        }

        value = getString("config_loaded");
        if (value != null && !value.isEmpty()){
            boolean configLoaded = value.equals("true");
            PreferencesHelper.saveBoolean(context, "config_loaded", configLoaded);
        }

        value = getString("panorama_type");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "panorama_type", value);
        }

        value = getString("first_time_default_camera");
        if (value != null && !value.isEmpty()){
            PreferencesHelper.saveString(context, "first_time_default_camera", value);
        }

        value = getString("should_ignore_status_camera_1");
        if (value != null && !value.isEmpty()){
            boolean shouldIgnoreStatusCamera1 = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_ignore_status_camera_1", shouldIgnoreStatusCamera1);
        }

        value = getString("should_show_hdev_info");
        if (value != null && !value.isEmpty()){
            boolean shouldShowHDevInfo = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_hdev_info", shouldShowHDevInfo);
        }

        value = getString("should_mute_interstitial");
        if (value != null && !value.isEmpty()){
            boolean shouldMuteInterstitial = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_mute_interstitial", shouldMuteInterstitial);
        }

        value = getString("pip_enabled");
        if (value != null && !value.isEmpty()){
            boolean pipEnabled = value.equals("true");
            PreferencesHelper.saveBoolean(context, "pip_enabled", pipEnabled);
        }

        value = getString("use_worker_notification");
        if (value != null && !value.isEmpty()){
            boolean useWorkerNotification = value.equals("true");
            PreferencesHelper.saveBoolean(context, "use_worker_notification", useWorkerNotification);
        }

        value = getString("use_new_cameras_names");
        if (value != null && !value.isEmpty()){
            boolean useNewCamerasNames = value.equals("true");
            PreferencesHelper.saveBoolean(context, "use_new_cameras_names", useNewCamerasNames);
        }

        value = getString("is_layout_inversion_enabled");
        if (value != null && !value.isEmpty()){
            boolean isLayoutInversionEnabled = value.equals("true");
            PreferencesHelper.saveBoolean(context, "is_layout_inversion_enabled", isLayoutInversionEnabled);
        }

        value = getString("should_show_applovin_ads");
        if (value != null && !value.isEmpty()){
            boolean shouldShowAppLovinAds = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_applovin_ads", shouldShowAppLovinAds);
        }

        value = getString("should_hide_ads_in_chat_full_screen");
        if (value != null && !value.isEmpty()){
            boolean shouldHideAdsInChatFullScreen = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_hide_ads_in_chat_full_screen", shouldHideAdsInChatFullScreen);
        }

        value = getString("should_show_google_maps_error_at_startup_if_needed");
        if (value != null && !value.isEmpty()){
            boolean shouldShowGoogleMapsErrorAtStartupIfNeeded = value.equals("true");
            PreferencesHelper.saveBoolean(context, "should_show_google_maps_error_at_startup_if_needed", shouldShowGoogleMapsErrorAtStartupIfNeeded);
        }

        // Reads the stored config_loaded preference, so when the fetched value is empty, the
        // previously saved flag decides whether the listener fires.
        if (listener != null){
            if (PreferencesHelper.getBoolean2(context, "config_loaded", false)){
                listener.onConfigLoaded();
            }
        }

    }

    /**
     * Saves each non-empty backup URL under the same key name it has in the config; empty backups
     * leave the stored value untouched.
     */
    private void applyBackupUrls(){
        for (int i=0;i<ChannelUrlRetriever.channels.length;i++){
            String value = getString("input_url_camera_bkp_" + String.valueOf(i));
            if (value != null && !value.isEmpty()){
                PreferencesHelper.saveString(context, "input_url_camera_bkp_" + String.valueOf(i), value);
            }
        }
    }

    /**
     * Parses webConfig anew on every call. A missing key makes JSONObject.get throw; the exception
     * is reported and the Remote Config value, or its default, is returned instead.
     */
    private String getString(String key){
        if (webConfig != null){
            try{
                JSONObject jsonObject = new JSONObject(this.webConfig);
                return jsonObject.get(key).toString();
            }
            catch (Exception e){
                ErrorReporter2.report(e);
            }
        }
        return remoteConfig.getString(key);
    }

    /**
     * Same fallback as getString; the JSON value's text is parsed with Long.valueOf, so
     * non-numeric text also falls back to Remote Config.
     */
    private long getLong(String key){
        if (webConfig != null){
            try{
                JSONObject jsonObject = new JSONObject(this.webConfig);
                long value = Long.valueOf(jsonObject.get(key).toString());
                return value;
            }
            catch (Exception e){
                ErrorReporter2.report(e);
            }
        }
        return remoteConfig.getLong(key);
    }

    /**
     * Runs the web fallback: fetchConfig on a background thread, then onPostExecute on the main
     * thread hands the text to the owning manager.
     */
    static final class WebConfigTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchConfig();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // doInBackground returns fetchConfig's String or null, so this cast holds.
            String s = (String)result;
            super.onPostExecute(s);
            // The weak reference may be cleared if the manager was collected while the request
            // ran; the result is then reported and dropped.
            if (owner == null || owner.get() == null) {
                ErrorReporter2.report(new WeakReferenceException());
                return;
            }
            // Covers both a failed decryption (null) and an owner lost during fetchConfig (empty
            // string).
            if (s == null || s.isEmpty()){
                if (owner.get().fallbackListener != null){
                    owner.get().fallbackListener.onFallback();
                }
                return;
            }
            Logger.log("RemoteConfigWeb", "result: " + s);
            // Stored before applyParameters so getString and getLong read the web JSON first.
            owner.get().webConfig = s;
            owner.get().applyParameters();
        }

        /**
         * Weak so that a pending request does not keep the manager, and its Context, alive.
         */
        private WeakReference<RemoteConfigManager> owner;

        protected WebConfigTask(RemoteConfigManager owner){
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Decrypts a stored constant to get the endpoint, fetches text with retry, then decrypts
         * the response; any decryption exception yields null.
         */
        private String fetchConfig(){
            if (owner == null || owner.get() == null){
                ErrorReporter2.report(new WeakReferenceException());
                // Returns an empty string rather than null here; onPostExecute treats both the
                // same way.
                return "";
            }
            Logger.log("RemoteConfigWeb", "calling...");
            String decrypt = AesCrypto.decrypt("VMS9O7UcyGPM0SzRH3/1u3+lOxgDZkOeg4LpGrJEpS82g75JAJ7qdg4DOhuaCTq9");
            String result = NetworkUtils.fetchTextWithRetry(decrypt);
            Logger.log("RemoteConfigWeb", "result: " + result);
            try{
                Logger.log("RemoteConfigWeb", "decoding result...");
                // The response body is itself encrypted; a failure here gives null, which
                // onPostExecute treats as no config.
                result = AesCrypto.decrypt(result);
                Logger.log("RemoteConfigWeb", "result: " + result);
            }
            catch (Exception e){
                ErrorReporter2.report(e);
                result = null;
            }
            return result;
        }
    }

    public interface ConfigLoadedListener{
        void onConfigLoaded();
    }

    public interface FallbackListener{
        void onFallback();
    }

}
