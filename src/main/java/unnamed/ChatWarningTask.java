/*
 * Sends the given warning text as an FCM push notification to the chat moderator topic, using the
 * token kept in preferences. ReportWarningListener runs it through AsyncTask, and any failure is
 * only logged.
 */
package unnamed;

final class ChatWarningTask implements Runnable {

    final ReportUserDialog dialog;
    final String warning;

    ChatWarningTask(ReportUserDialog dialog, String warning) {
        this.dialog = dialog;
        this.warning = warning;
    }

    @Override
    public void run() {
        try {
            NetworkUtils.sendPushNotification(
                    "https://fcm.googleapis.com/fcm/send",
                    PreferencesHelper.getFcmToken(dialog.getContext()),
                    "/topics/chat_moderator",
                    "chat_warning",
                    "app_name",
                    warning,
                    "");
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
    }
}
