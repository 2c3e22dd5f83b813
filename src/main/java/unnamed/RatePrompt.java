/*
 * Counts app launches in preferences and shows a Snackbar that asks the user to rate the app. Its
 * action opens the store page through ExternalAppLauncher and stores "never_rate". show() returns
 * early for users with the "is_xpc" flag and also needs the application-level checks to pass. The
 * Snackbar is built once, on the first show, and reused. hide() and reveal() only toggle its
 * view's visibility, while dismiss() and the dismissal callback set dismissed.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.talnotor.iss.application.IssHdLiveApplication;

import java.lang.ref.WeakReference;

public final class RatePrompt {

    public Context context;

    public int launchThreshold = 5;
    public int launchLimit = 5;

    public int launchCount;

    /**
     * Weak references keep the prompt from holding the fragment or view alive. anchorView.get()
     * returns null once the view is collected.
     */
    public WeakReference<VideoFragment> host;
    private WeakReference<View> anchorView;

    public boolean dismissed;
    public boolean shown;

    private Snackbar snackbar;

    public RatePrompt(Context context, View anchor, VideoFragment videoFragment) {
        this.context = context;
        anchorView = new WeakReference<>(anchor);
        host = new WeakReference<>(videoFragment);

        // With no context, the launch count is neither read nor saved.
        if (context == null) return;

        launchCount = PreferencesHelper.getInt2(context, "number_of_launches", 0);

        // Wraps the count: a stored 1000 becomes 1, and 2 is saved for the next launch.
        if (launchCount >= 1000) {
            launchCount = 1;
        }

        PreferencesHelper.saveInt(context, "number_of_launches", launchCount + 1);
    }

    private Snackbar createSnackbar(final Context context, View anchor) {

        // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed.
        snackbar = Snackbar.make(anchor, context.getString(R.string.snack_bar_rate_query),
                -2).setAction(context.getString(R.string.snack_bar_rate_from_google_play_action),
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Handle user action by opening app rating page
                        Singleton.getInstance();
                        ExternalAppLauncher.openGooglePlay(context);
                        AnalyticsEvents.send(context, "Rate from Snack bar");
                        Singleton.getInstance();
                        PreferencesHelper.saveBoolean(context, "never_rate", true);
                    }
                });


        // Mark the prompt as dismissed once the snackbar goes away
        Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public final void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);

                dismissed = true;
            }
        };

        // Replace any previously registered callback with the new one
        snackbar.setCallback(callback);
        return snackbar;
    }

    public final void show() {
        boolean is_xpc_user = PreferencesHelper.getBoolean2(context, "is_xpc", false);
        if (is_xpc_user) return;
        if (IssHdLiveApplication.isAnyTagEnabled() && !IssHdLiveApplication.isEnabled()) {

            // Built on the first show and reused, so the anchor read at that time is used from
            // then on.
            if (snackbar == null) {
                snackbar = createSnackbar(context, anchorView.get());
            }

            snackbar.show();

            shown = true;
            Singleton.getInstance();
        }
    }

    public final void dismiss() {
        try {
            // dismissed is set here and in the Snackbar callback. Any exception is swallowed, so a
            // failed dismiss leaves the flags unchanged.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                dismissed = true;
                Singleton.getInstance();
            }
        } catch (Exception e) {
        }
    }

    public final void hide() {
        if (snackbar == null) {
            return;
        }

        // Only hides the view. The Snackbar is not dismissed, so the dismissal callback doesn't
        // run and dismissed stays as it was.
        View snackbarView = snackbar.getView();
        snackbarView.setVisibility(View.GONE);
    }

    public final void reveal() {
        if (snackbar == null) {
            return;
        }
        View snackbarView = snackbar.getView();
        snackbarView.setVisibility(View.VISIBLE);
    }
}
