/*
 * Shows the people currently in space as a grid of cards. loadPeopleGrid picks a column count from
 * the orientation, shows the progress bar and starts a PeopleInSpaceDatabase listener. Its
 * PeopleLoadCallback holds the activity only weakly; when the list arrives it fills the
 * RecyclerView, writes the head count into the toolbar subtitle and hides the progress bar.
 * Leaving the screen, by the back key or the up arrow, first tries to show an interstitial ad.
 * When that ad is dismissed, AdClosedListener clears the ad listeners and repeats the back press.
 */
package com.talnotor.iss.activies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.talnotor.iss.R;
import com.talnotor.iss.entity.PeopleInSpaceData;
import com.talnotor.iss.exceptions.WeakReferenceException;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.InterstitialAdManager;
import unnamed.Logger;
import unnamed.PeopleAdapter;
import unnamed.PeopleInSpaceDatabase;
import unnamed.Singleton;
import unnamed.SunsetCountdown;
import unnamed.ErrorReporter2;

public class PeopleInSpaceActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private InterstitialAdManager adManager;
    /**
     * Set on each load by PeopleLoadCallback and handed to the adapter built there.
     */
    private List<PeopleInSpaceData> people;
    private GridLayoutManager layoutManager;
    private Toolbar toolbar;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_in_space_layout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.people_in_space));
        toolbar.setSubtitle(this.getString(R.string.total_peopleinspace));
        progressBar = findViewById(R.id.progressBar);

        setSupportActionBar(toolbar);
        // The up arrow this enables reports android.R.id.home, which onOptionsItemSelected
        // handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.peopleinspaceRecycler);
        recyclerView.setVisibility(View.VISIBLE);

        adManager = InterstitialAdManager.getInstance().init(this);
        InterstitialAdManager.hasAdSessions(this);
        // Registered here so that, when an ad shown from onBackPressed is closed, the back press
        // is repeated.
        adManager.closeListener = new AdClosedListener(this);

        int orientation = getResources().getConfiguration().orientation;
        loadPeopleGrid(orientation);
    }

    private void loadPeopleGrid(int orientation)
    {
        // Two columns in portrait, three in landscape or any other orientation value.
        int spanSize = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
        PeopleInSpaceDatabase peopleInSpaceDatabase = new PeopleInSpaceDatabase();
        // The span count is fixed when the request is made, so the grid built on arrival matches
        // the orientation at request time.
        peopleInSpaceDatabase.listener = new PeopleLoadCallback(this, spanSize);
        peopleInSpaceDatabase.startListening();
        // PeopleLoadCallback hides it again once the list arrives.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Singleton.getInstance();
    }

    /**
     * Android calls this only when the activity handles configuration changes itself instead of
     * being recreated. The list is then fetched again so the grid can switch between two and three
     * columns.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadPeopleGrid(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        try
        {
            // An ad is shown only when hasAdSessions reports false and the ad is loaded.
            // Otherwise, or if anything here throws, normal back navigation runs. After the ad
            // closes, AdClosedListener calls this method again.
            if(!InterstitialAdManager.hasAdSessions(this) && adManager.isLoaded())
            {
                adManager.show();
            }
            else {
                super.onBackPressed();
            }
        }
        catch (Exception ef){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it gets the same ad handling as the hardware
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the activity through a WeakReference so a pending load does not keep a destroyed
     * activity in memory.
     */
    static final class PeopleLoadCallback implements PeopleInSpaceDatabase.OnPeopleLoadedListener
    {
        private WeakReference<PeopleInSpaceActivity> activityRef;
        private int spanCount;

        public PeopleLoadCallback(PeopleInSpaceActivity activity, int spanSize)
        {
            activityRef = new WeakReference<PeopleInSpaceActivity>(activity);
            spanCount = spanSize;
        }

        private PeopleInSpaceActivity getActivity()
        {
            return activityRef.get();
        }

        @Override
        public final void onPeopleLoaded(List<PeopleInSpaceData> people) {

            // If the activity has been collected, the result is dropped and only error reports are
            // sent.
            if(activityRef.get()==null)
            {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception er) {
                    ErrorReporter2.logException(er);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }

            getActivity().people = people;
            // A new layout manager and adapter are installed on every load, replacing any grid
            // from an earlier load.
            getActivity().layoutManager = new GridLayoutManager(getActivity(), spanCount);
            getActivity().recyclerView.setHasFixedSize(false);
            getActivity().recyclerView.setLayoutManager(getActivity().layoutManager);
            PeopleAdapter peopleAdapter = new PeopleAdapter(getActivity(), getActivity().people);
            getActivity().recyclerView.setAdapter(peopleAdapter);

            // For example, with six people the subtitle becomes the total label, a space and 6.
            getActivity().toolbar.setSubtitle(getActivity().getString(R.string.total_peopleinspace) + " "  + people.size());
            getActivity().progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Like PeopleLoadCallback, keeps only a weak reference to the activity.
     */
    static final class AdClosedListener implements InterstitialAdManager.CloseListener {

        private WeakReference<PeopleInSpaceActivity> activityRef;

        public AdClosedListener(PeopleInSpaceActivity activity)
        {
            activityRef = new WeakReference<PeopleInSpaceActivity>(activity);
        }

        @Override
        public final void onClosed() {

            if(activityRef.get() == null)
            {
                try {
                    ErrorReporter2.log(SunsetCountdown.class.getName());
                } catch (Exception er) {
                    ErrorReporter2.logException(er);
                }
                ErrorReporter2.logException(new WeakReferenceException());
                return;
            }
            Logger.log("InterstitialTrack", " Modules List onAdClosed called");
            // The ad listeners are cleared first, then the back press that the ad interrupted is
            // repeated.
            activityRef.get().adManager.clearListeners();
            activityRef.get().onBackPressed();
        }
    }
}
