/*
 * Shows a progress bar, registers this activity as the StreetViewDataLoader's listener and starts
 * the loader. When onDataLoaded delivers the modules, they are put in a StreetViewAdapter on the
 * RecyclerView and the progress bar is hidden. onDestroy clears the listener before stopping the
 * loader, so the loader no longer refers to this activity afterwards.
 */
package com.talnotor.iss.activies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.talnotor.iss.R;
import com.talnotor.iss.entity.IssStreetViewData;

import java.util.List;

import unnamed.StreetViewAdapter;
import unnamed.StreetViewDataLoader;

/**
 * The station's modules from "iss-street-view-data"; a row opens its panorama (StreetViewAdapter).
 */
public class IssModulesListActivity extends AppCompatActivity implements StreetViewDataLoader.DataListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private StreetViewDataLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iss_modules_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.iss_modules_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.modulesRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar.setVisibility(View.VISIBLE);
        loader = new StreetViewDataLoader();
        // The listener is set before startListening so the first delivery has a receiver.
        loader.listener = this;
        loader.startListening();
    }

    @Override
    public void onDataLoaded(List<IssStreetViewData> modules) {
        // Each delivery installs a new adapter and replaces the rows rather than merging them.
        recyclerView.setAdapter(new StreetViewAdapter(this, modules));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before stopListening, so no reference to this activity is left
        // in the loader.
        loader.listener = null;
        loader.stopListening();
        super.onDestroy();
    }
}
