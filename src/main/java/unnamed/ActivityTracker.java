package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used to track and report current activity to enable Activity callbacks.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Synchronized so listeners can be added or removed from any thread; dispatch iterates over a
     * copy.
     */
    private final List<ActivityListener> listeners;
    /**
     * Weak so the tracker never keeps an Activity alive; get() may return null.
     */
    private WeakReference<Activity> currentActivity;


    /**
     * The application context must be an Application, or the cast throws. An Activity passed here
     * counts as current until the next resume.
     */
    public ActivityTracker(Context contextToTrack)
    {
        listeners = Collections.synchronizedList( new ArrayList<ActivityListener>() );
        currentActivity = new WeakReference<>( null );

        if ( contextToTrack instanceof Activity )
        {
            currentActivity = new WeakReference<>( ((Activity) contextToTrack) );
        }

        // Register the Activity lifecycle callbacks with the Application object
        ( (Application) contextToTrack.getApplicationContext() ).registerActivityLifecycleCallbacks( this );
    }

    /**
     * Null until an Activity resumes, unless one was passed in, and null again once it is
     * collected. It is not cleared on pause or destroy.
     */
    public final Activity getCurrentActivity()
    {
        return currentActivity.get();
    }

    public final void addListener(ActivityListener activityListener)
    {
        // Duplicates are kept, so a listener added twice is called twice; remove drops one
        // occurrence.
        listeners.add( activityListener );
    }

    public final void removeListener(ActivityListener activityListener)
    {
        listeners.remove( activityListener );
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            // A listener added or removed during dispatch takes effect only from the next
            // callback.
            listener.onActivityCreated( activity, bundle );
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityDestroyed( activity );
        }
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityPaused( activity );
        }
    }

    /**
     * Only resume changes the current Activity. It is set before listeners run, so they already
     * see it.
     */
    @Override
    public final void onActivityResumed(Activity activity)
    {
        // Update the WeakReference
        currentActivity = new WeakReference<>( activity );

        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityResumed( activity );
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivitySaveInstanceState( activity, bundle );
        }
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityStarted( activity );
        }
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
        // Copy the list to not lock the listeners and prevent concurrent addition to it.
        for ( ActivityListener listener : new ArrayList<>( listeners ) )
        {
            listener.onActivityStopped( activity );
        }
    }
}
