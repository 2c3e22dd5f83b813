/*
 * Handles incoming Firebase Cloud Messaging data messages by reading their "type" key. When
 * isAnyTagEnabled() is true, only "update_config_foreground" and "event" are acted on, through the
 * running MainActivity. Otherwise the payload drives notifications, badge counts, menu selection,
 * config refresh or an alarm. Two later steps run in both cases: a chat device block, and
 * pro-version toggling, each inside its own try so that a failure in one does not stop the other.
 * Any other exception ends in the outer catch, which logs every key and value of the payload
 * before reporting.
 */
package com.talnotor.iss.service;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.entity.ChatBlackListValue;

import java.util.Map;

import unnamed.AppInitializer;
import unnamed.CameraView;
import unnamed.ChatBlackListDatabase;
import unnamed.DeviceInfoFragment;
import unnamed.ErrorReporter2;
import unnamed.Logger;
import unnamed.NotificationScheduler;
import unnamed.PreferencesHelper;
import unnamed.RemoteConfigManager;
import me.leolin.shortcutbadger.ShortcutBadger;

public class IssHdLiveFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage response) {

        try {
            // Initialisation failures are ignored so the message can still be handled.
            AppInitializer.initialize(this, new ErrorReporter2());
        } catch (Exception e){}

        try {
            // An empty or missing data payload ends handling here, before any of the type
            // branches.
            if(response.getData() == null || response.getData().size() ==0 ) {
                Logger.log("MyFirebaseMsgService", "data is empty");
                return;
            }
            Logger.log("MyFirebaseMsgService", "From: " + response.getFrom());
            try {
                getApplication();
            } catch (Exception e){
                getApplicationContext();
            }
            // The flag is the negation of isAnyTagEnabled(), so "!backgroundMode" means a tag is
            // enabled and the activity fields below are read.
            final boolean backgroundMode = !IssHdLiveApplication.isAnyTagEnabled();

            if( !backgroundMode ) {
                Logger.log("MyFirebaseMsgService", "App is running");

                final Map<String, String> data = response.getData();

                // Refreshes remote config, then has MainActivity reload its config.
                if(data.get("type") != null && data.get("type").equals("update_config_foreground")) {
                    new RemoteConfigManager(getApplication().getApplicationContext()).init();
                    ((IssHdLiveApplication)getApplication().getApplicationContext()).mainActivity.loadConfig();
                }  else if(data.get("type") != null && data.get("type").equals("event")) {
                    if( data.get("channel") != null ) {
                        // The channel must be a decimal integer; otherwise Integer.valueOf throws
                        // and the outer catch takes over.
                        final int intValue = Integer.valueOf(data.get("channel").toString());
                        final MainActivity mainActivity = ((IssHdLiveApplication)getApplication().getApplicationContext()).mainActivity;

                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final int last_selection = PreferencesHelper.getInt2(mainActivity, "last_menu_selection", 1);
                                // The Snackbar is offered only when the user is not already on
                                // that channel (stored default 1) and "is_xpc" is not set;
                                // pressing its button calls selectChannel.
                                if(last_selection != intValue) {
                                    if(!PreferencesHelper.getBoolean2(mainActivity, "is_xpc", false)) {
                                        Snackbar snackbar = Snackbar
                                                .make(mainActivity.findViewById(R.id.coordinator), mainActivity.getString(R.string.notification_open_event), Snackbar.LENGTH_INDEFINITE)
                                                .setAction(mainActivity.getString(R.string.open_event), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        mainActivity.selectChannel(intValue);
                                                    }
                                                });
                                        snackbar.show();
                                    }
                                }
                            }
                        });
                    }
                }
            } else if (response.getData() != null && response.getData().size() > 0  ){
                Logger.log("MyFirebaseMsgService", "Message data payload: " + response.getData());

                Map<String, String> data = response.getData();

                String title   			= data.get("title");
                String description   	= data.get("message");
                final String channel 	= data.get("channel");
                final String type    	= data.get("type");
                String min_interval     = data.get("min_interval");

                // A title of exactly "app_name" is replaced by the app's name string; any other
                // title is kept as sent.
                if(title != null && !title.isEmpty()) {
                    if(title.equals("app_name")) {
                        title = getString(R.string.app_name);
                    }
                }
                // Missing or empty min_interval means 3 minutes for the "_f" types below.
                if(min_interval == null || min_interval.isEmpty()) {
                    min_interval = "3";
                }

                // Any message with a channel updates the stored menu selection, whatever its type.
                if(channel != null) {
                    saveMenuSelection(channel);
                }

                // With no "type" key, type is null and this call throws, which skips to the outer
                // catch and also skips the block and pro-version steps.
                if(type.equals("chat_new_message")) {
                    String destination_email = data.get("destination_email");
                    if(description.equals("chat_new_message")) {
                        description = getString(R.string.chat_new_message);
                    }
                    // A chat message is shown only to the account last logged in on this device,
                    // and only when "notify_new_chat_message" (default false) has been turned on.
                    if(    destination_email != null
                            && destination_email.equals(PreferencesHelper.getLastLoginOnDevice(getApplicationContext()))
                            && PreferencesHelper.getBoolean2(getApplicationContext(),"notify_new_chat_message",false)) {
                        NotificationScheduler.showNotification(getApplicationContext(),
                                1005,
                                300,
                                description,
                                title);
                        // Each shown chat message raises the stored unread count by one, and
                        // ShortcutBadger puts that count on the launcher icon.
                        int unread_messages_count  = PreferencesHelper.getInt2(getApplicationContext(), "unread_messages_count",0) + 1;
                        PreferencesHelper.saveInt(getApplicationContext(),"unread_messages_count",unread_messages_count);
                        ShortcutBadger.applyCount(getApplicationContext(), unread_messages_count);
                    }
                } else if(type.equals("sunrise")){
                    showSunriseNotification();
                } else if(type.equals("sunset")) {
                    showSunsetNotification();
                } else if(type.equals("sunrise_f")) {

                    // The interval is converted from minutes to milliseconds, e.g. the default "3"
                    // gives 180000.
                    long interval = Long.valueOf(min_interval)*60*1000;
                    long timeMillis = PreferencesHelper.getLastNotifTime(getApplicationContext());

                    // The notification is shown only once the interval has passed since the stored
                    // last notification time; with the default 3 minutes, a message 2 minutes
                    // after it is dropped.
                    if( System.currentTimeMillis() > interval + timeMillis ){
                        showSunriseNotification();
                    }
                } else if(type.equals("sunset_f")) {
                    long interval = Long.valueOf(min_interval)*60*1000;
                    long timeMillis = PreferencesHelper.getLastNotifTime(getApplicationContext());

                    if( System.currentTimeMillis() > interval + timeMillis ){
                        showSunsetNotification();
                    }
                } else if(type.equals("cancel")) {
                    // A "cancel" message removes every notification through NotificationScheduler.
                    NotificationScheduler.cancelAllNotifications(getApplicationContext());
                } else if(type.equals("set_camera")) {
                    saveMenuSelection(channel);
                } else if(type.equals("update_config")) {
                    new RemoteConfigManager(getApplication().getApplicationContext()).init();
                } else if(type.equals("xcp")) {
                    // Instead of showing a notification directly, "xcp" schedules an alarm whose
                    // type is "sunset", with the message text as its body and id 1001.
                    NotificationScheduler.scheduleAlarm(
                            getApplicationContext(),
                            getBaseContext().getString(R.string.app_name),
                            description,
                            0,
                            "sunset",
                            0,
                            1001,
                            true);
                } else if(type.equals("event")) {

                    // For events, a missing or empty title falls back to the app name.
                    if(title == null || title.isEmpty()) {
                        title = getBaseContext().getString(R.string.app_name);
                    }
                    NotificationScheduler.showNotification(
                            getApplicationContext(),
                            1005,
                            300,
                            description,
                            title);
                } else if(type.equals("chat_warning")) {
                    // Chat warnings always use the app name as title, ignoring any title in the
                    // payload.
                    NotificationScheduler.showNotification(
                            getApplicationContext(),
                            1005,
                            300,
                            description,
                            getBaseContext().getString(R.string.app_name));
                }
            }

            try {
                final String type = (String) response.getData().get("type");
                // This step runs whatever isAnyTagEnabled() returned; a null type throws here and
                // is reported without stopping the pro-version step.
                if(type.equals("chat_block_device")) {
                    ChatBlackListDatabase chatBlackListDatabase = new ChatBlackListDatabase();
                    String lastLogin = PreferencesHelper.getLastLoginOnDevice(getApplicationContext());
                    String deviceId  = DeviceInfoFragment.getDeviceId(getApplicationContext());

                    chatBlackListDatabase.database = FirebaseDatabase.getInstance();
                    // Realtime Database keys cannot contain ".", so dots in the login e-mail are
                    // replaced with commas before it becomes a child key.
                    chatBlackListDatabase.reference = chatBlackListDatabase.database.getReference(chatBlackListDatabase.path).child(lastLogin.replace(".",","));

                    ChatBlackListValue value = new ChatBlackListValue();
                    value.setValue(lastLogin+"-"+deviceId);
                    chatBlackListDatabase.reference.setValue(value);
                    // After the "login-deviceId" entry is written, the device is marked blocked
                    // locally and "user_was_already_blocked" is reset to false.
                    PreferencesHelper.saveBoolean(getApplicationContext(), "user_was_already_blocked", false);
                    PreferencesHelper.saveBoolean(getApplicationContext(), "device_blocked", true);
                }
            } catch (Exception e) { ErrorReporter2.report(e);}


            // The payload is read again here because the earlier locals are scoped to the
            // background branch.
            try {
                Map<String, String> data = response.getData();

                String title   			= data.get("title");
                String description   	= data.get("message");
                final String channel 	= data.get("channel");
                final String type    	= data.get("type");
                final String validation = data.get("validation");

                if(title != null && !title.isEmpty()) {
                    if(title.equals("app_name")) {
                        title = getString(R.string.app_name);
                    }
                }

                if(type.equals("enable_pro_version") ) {
                    if(validation != null && !validation.isEmpty()) {
                        String deviceToken = PreferencesHelper.getFirebaseDeviceToken(getApplicationContext());
                        // Pro mode is enabled only when the stored device token begins with the
                        // sent validation string; for example, validation "ab" matches a token
                        // "abcd…". A missing token, or a missing or empty validation, leaves
                        // everything unchanged.
                        if( deviceToken != null && deviceToken.startsWith(validation) ) {
                            PreferencesHelper.saveBoolean(getApplicationContext(),"pro_version",true);
                            PreferencesHelper.saveSecureString(getApplicationContext(), "pro_version_g", "true");

                            NotificationScheduler.showNotification(getApplicationContext(),
                                    1005,
                                    300,
                                    description,
                                    title);

                            // With a tag enabled, MainActivity is restarted on its UI thread.
                            if( IssHdLiveApplication.isAnyTagEnabled() ) {
                                final MainActivity mainActivity = ((IssHdLiveApplication)getApplication().getApplicationContext()).mainActivity;
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainActivity.restartApp();
                                    }
                                });
                            }
                        }
                    }
                } else if(type.equals("disable_pro_version")) {
                    // Disabling needs no validation and clears both the plain and the secure flag.
                    PreferencesHelper.saveBoolean(getApplicationContext(),"pro_version",false);
                    PreferencesHelper.saveSecureString(getApplicationContext(), "pro_version_g", "false");
                }

            } catch (Exception e) { ErrorReporter2.report(e); }

        } catch (Exception e) {
            // The payload's keys and values are logged before the exception is reported; anything
            // failing here is dropped.
            try {
                for (Map.Entry<String, String> entry : response.getData().entrySet()) {
                    ErrorReporter2.log("Notification data key: ", entry.getKey().toString() + " value: " + entry.getValue().toString());
                }
                ErrorReporter2.report(e);
            } catch (Exception e1){}
        }

    }

    /**
     * Stores the channel as "last_menu_selection" when it is within range; a null channel is
     * ignored.
     */
    private void saveMenuSelection(String channel) {

        if(channel == null) {
            return;
        }

        // A non-numeric channel throws NumberFormatException, which reaches the caller's catch.
        int selection = Integer.valueOf(channel);
        int totalMenuItemsCount = CameraView.values().length;
        // Only the upper bound is checked against the number of CameraView values; with 3 values,
        // "3" is saved and "4" is ignored.
        if(selection <= totalMenuItemsCount) {
            PreferencesHelper.saveInt(getApplicationContext(), "last_menu_selection", selection);
        }
    }

    /**
     * Sunset and sunrise notifications both use id 1001 and action code 0, with the app name as
     * title.
     */
    private void showSunsetNotification() {
        NotificationScheduler.showNotification(getApplicationContext(),
                1001,
                0,
                getBaseContext().getString(R.string.notification_sunset_text),
                getBaseContext().getString(R.string.app_name));
    }

    /**
     * Same ids as the sunset notification; only the text string differs.
     */
    private void showSunriseNotification() {
        NotificationScheduler.showNotification(getApplicationContext(),
                1001,
                0,
                getBaseContext().getString(R.string.notification_sunrise_text),
                getBaseContext().getString(R.string.app_name));
    }
}
