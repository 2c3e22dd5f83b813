/*
 * Handles uncaught exceptions, treating those on a thread whose description contains
 * "androidmapsapi" as map crashes and passing every other one to the handler that was the default
 * when this object was built. The first map crash deletes the ZoomTables.data file from the app's
 * files directory and stores a preference flag. Each later map crash posts a dialog to the
 * activity's UI thread offering to open the app's system settings page, unless a preference turns
 * the dialog off. Map crashes are never forwarded to the previous handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class MapsErrorHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;
    public Activity activity;

    public MapsErrorHandler(Activity activity)
    {
        this.activity = activity;
        // Captured here, before this object is installed, so non-map exceptions reach whatever
        // handler was default at construction.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e)
    {
        Logger.log("UncaughtExceptionHandler", thread.toString() + " | " + e.toString());

        if (thread.toString().contains("androidmapsapi"))
        {
            // The flag makes the file deletion a one-time step; once saved, every later map crash
            // takes the dialog branch.
            if (!PreferencesHelper.getBoolean2(activity, "GOOGLE_MAPS_BUG_20200423_FIXED", false))
            {
                try
                {
                    File file = new File(activity.getFilesDir(), "ZoomTables.data");
                    file.delete();

                    // Saved only when delete returns without throwing; if anything throws, the
                    // flag stays false and the next map crash tries again.
                    PreferencesHelper.saveBoolean(activity, "GOOGLE_MAPS_BUG_20200423_FIXED", true);
                }
                catch (Exception ex)
                {
                    ErrorReporter2.report(ex);
                }
            }
            else
            {
                // The handler runs on the crashing thread, so the dialog is built and shown on the
                // UI thread.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        final CheckDialog dialog = new CheckDialog();
                        dialog.confirmListener = new CheckDialog.ConfirmListener()
                        {
                            @Override
                            public void onConfirm()
                            {
                                clearAppData(activity);
                            }
                        };

                        // Defaults to true, so the dialog shows until this preference is stored as
                        // false.
                        if (PreferencesHelper.getBoolean2(activity, "should_show_google_maps_error_at_startup_if_needed", true))
                        {
                            dialog.showDontAskAgainDialog(
                                    activity,
                                    activity.getString(R.string.update_google_play_services),
                                    activity.getString(R.string.google_maps_crash_question),
                                    "maps_error_");
                        }
                    }
                });
            }

            Logger.log("UncaughtExceptionHandler", "Google maps error");
        }
        else
        {
            Logger.log("UncaughtExceptionHandler", "Default error");
            defaultHandler.uncaughtException(thread, e);
        }
    }

    // opens the system settings page of this app
    static void clearAppData(Context context)
    {
        // Any failure to start the settings screen is reported rather than thrown to the caller.
        try
        {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            ErrorReporter2.report(e);
        }
    }
}
