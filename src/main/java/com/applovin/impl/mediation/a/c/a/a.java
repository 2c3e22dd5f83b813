/*
 * Lists mediated networks in a ListView and covers the screen with a loading indicator until the
 * list adapter is ready. setListAdapter must be called before onStart, because onStart and
 * onDestroy use the adapter without a null check. It installs a data-set observer that clears the
 * indicator and a click listener that opens the detail screen. Each click registers a lifecycle
 * callback with the ActivityTracker before starting the detail screen, so the started activity is
 * handed the clicked network through setNetwork.
 */
package com.applovin.impl.mediation.a.c.a;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.mediation.MaxDebuggerDetailActivity;

import unnamed.ActivityLifecycleCallbacksAdapter;
import unnamed.ActivityTracker;
import unnamed.LoadingIndicatorView;
import unnamed.MediatedNetwork;
import unnamed.NetworkListAdapter;
import unnamed.R;

public class a extends Activity
{
    private FrameLayout container;
    private LoadingIndicatorView loadingView;

    private ListView listView;
    private NetworkListAdapter adapter;
    private DataSetObserver adapterObserver;


    @Override
    protected void onStart()
    {
        super.onStart();

        listView.setAdapter( adapter );

        // The indicator is added only while the adapter is not yet initialized; otherwise the list
        // is shown at once.
        if ( !adapter.initialized.get() ) // If it's false - we're not ready
        {
            // Removes any indicator left from an earlier onStart first, so repeated starts never
            // stack two indicators in the container.
            hideLoading();

            // Show loading
            loadingView = new LoadingIndicatorView( this, 50, android.R.attr.progressBarStyleLarge );
            loadingView.setColor( 0xFFCCCCCC );

            // The indicator fills the content frame and is centred, then is raised above the
            // inflated layout so it covers the list.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER );
            container.addView( loadingView, flp );
            container.bringChildToFront( loadingView );
            loadingView.setVisibility( View.VISIBLE );
        }
    }

    public void setListAdapter(final NetworkListAdapter adapter, final ActivityTracker activityTracker)
    {
        // Clean up previous
        if ( this.adapter != null && adapterObserver != null )
        {
            this.adapter.unregisterDataSetObserver( adapterObserver );
        }

        this.adapter = adapter;

        // Setup adapter observer
        adapterObserver = new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                // Any data change, including the adapter finishing its setup, removes the
                // indicator; hideLoading does nothing if none is shown.
                hideLoading();
            }
        };

        this.adapter.registerDataSetObserver( adapterObserver );

        // Setup adapter listener
        this.adapter.listener = new NetworkListAdapter.Listener()
        {
            @Override
            public void onNetworkClicked(final MediatedNetwork mediation)
            {
                // A new callback is made for each click and captures that click's network.
                ActivityLifecycleCallbacksAdapter listener = new ActivityLifecycleCallbacksAdapter()
                {
                    @Override
                    public void onActivityStarted(final Activity activity)
                    {
                        if ( activity instanceof com.applovin.impl.mediation.a.c.b.a )
                        {
                            final com.applovin.impl.mediation.a.c.b.a detailActivity = (com.applovin.impl.mediation.a.c.b.a) activity;
                            detailActivity.setNetwork( mediation );
                        }
                    }

                    @Override
                    public void onActivityDestroyed(final Activity activity)
                    {
                        if ( activity instanceof com.applovin.impl.mediation.a.c.b.a && !activity.isChangingConfigurations() )
                        {
                            // The callback removes itself when a detail screen is destroyed and not
                            // recreated, so each click's listener is dropped after one detail screen.
                            activityTracker.removeListener( this );
                        }
                    }
                };

                // The callback is registered before startActivity so it is already in place when
                // the started activity reaches onActivityStarted.
                activityTracker.addListener( listener );

                final Intent detailIntent = new Intent( a.this, MaxDebuggerDetailActivity.class );
                startActivity( detailIntent );
            }
        };
    }

    /**
     * Idempotent: after the view is removed the field is cleared, so a second call finds null and
     * returns.
     */
    private void hideLoading()
    {
        if ( loadingView != null )
        {
            loadingView.setVisibility( View.GONE );
            container.removeView( loadingView );
            loadingView = null;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setTitle( "MAX Mediation Debugger" );
        setContentView( R.layout.mediation_debugger_activity );

        // The framework's content frame is the parent the indicator is added to and removed from.
        container = (FrameLayout) findViewById( android.R.id.content );
        listView = (ListView) findViewById( R.id.listView );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Uses the observer registered in setListAdapter, so that method must have run.
        adapter.unregisterDataSetObserver( adapterObserver );
    }
}
