package com.talnotor.iss.activies;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import com.talnotor.iss.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talnotor.iss.entity.Help;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AnalyticsEventBuilder;
import unnamed.AnalyticsEvents;
import unnamed.BillingManager;
import unnamed.ExternalAppLauncher;
import unnamed.HelpAdapter;
import unnamed.InfoDialogs;
import unnamed.InterstitialAdManager;
import unnamed.Logger;
import unnamed.PreferencesHelper;
import unnamed.Singleton;

/**
 * Help screen. It lists help cards in a RecyclerView, shows an interstitial ad on back when one is
 * ready, and passes activity results to billing.
 */
public class HelpActivity extends AppCompatActivity implements HelpAdapter.Listener {

    private BillingManager iabUtil;

    private boolean helpLoaded;

    private boolean videoAvailable;

    private InterstitialAdManager interstitialManager;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private HelpAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        // When the extra is missing, this is false and the rate card is left out.
        videoAvailable = getIntent().getBooleanExtra("isVideoAvailable", false);

        Toolbar toolbar = findViewById(2131296867);
        toolbar.setTitle(getString(2131821064));
        // The icon is set on the Toolbar before it becomes the action bar. Enabling home-as-up
        // below makes the arrow arrive as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_dialog_close_dark);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(2131296514);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(2131820726), HelpActivity.this);
                Singleton.track();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This flag must be set before populateHelpItems runs, because that method reads it to
        // choose its entries: the purchase card is left out once the pro version is owned.
        helpLoaded = PreferencesHelper.getBoolean2(this, "pro_version", false);

        recyclerView = findViewById(2131296762);
        assert recyclerView != null;
        // The RecyclerView's own size does not change when the adapter's contents change, so item
        // changes skip a full relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelpAdapter(this,this);
        recyclerView.setAdapter(adapter);
        // The items are built before iabUtil exists. The purchase callback reads iabUtil only when
        // tapped, not while the list is built.
        populateHelpItems();
        iabUtil = new BillingManager(this);
        interstitialManager = InterstitialAdManager.getInstance().init(this);
        // The result is discarded here. onBackPressed calls it again when deciding whether to show
        // the ad.
        InterstitialAdManager.hasAdSessions(this);
        // This must be set after init. Without it, dismissing an ad shown from onBackPressed would
        // leave the activity open.
        interstitialManager.closeListener = new InterstitialAdManager.CloseListener() {
            @Override
            public void onClosed() {
                Logger.log("InterstitialTrack", " Help onAdClosed called");
                interstitialManager.clearListeners();
                // This calls the superclass finish directly, which skips any finish override in
                // this class. Listeners are cleared first, so this close callback is dropped
                // before the activity ends.
                HelpActivity.super.finish();
            }
        };

    }

    @Override
    public void onBackPressed() {
        // Show the ad if it's ready. Otherwise finish the activity.
        try {
            // An ad is shown only when hasAdSessions returns false and the interstitial has
            // loaded. In that case the activity stays open and the close listener finishes it.
            // Otherwise the back press is handled normally.
            if (!InterstitialAdManager.hasAdSessions(this) && interstitialManager.isLoaded()) {
                interstitialManager.show();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e){
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558402, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case 2131296276:
                new InfoDialogs(HelpActivity.this).show();
                break;

            // The home arrow calls finish() directly, so this path never shows the interstitial
            // that back can show.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Every item is reported as handled, including ids that match no case.
        return true;
    }

    /**
     * Builds all help cards and hands them to the adapter. Order values rise by 100 in insertion
     * order, from 100 to 1700, and the two conditional cards take 1000 and 1100.
     */
    private void populateHelpItems() {
        List<Help> helps = new ArrayList<>();

        Help newHelp = new Help();
        newHelp.setCaption(getString(2131820757));
        newHelp.setTitle(getString(2131820770));
        newHelp.setContentText(getString(2131820771));
        newHelp.setImage("https://i.imgur.com/MKdZ9Cn.jpg");
        newHelp.setFirstActionText(getString(2131820758));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(2131820758), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(100);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820757));
        newHelp.setTitle(getString(2131820778));
        newHelp.setContentText(getString(2131820777));
        newHelp.setImage("https://i.imgur.com/rBNndyZ.jpg");
        newHelp.setFirstActionText(getString(2131820758));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(2131820758), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(200);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820757));
        newHelp.setTitle(getString(2131820783));
        newHelp.setContentText(getString(2131820782));
        newHelp.setImage("https://i.imgur.com/KRgFZNP.jpg");
        newHelp.setFirstActionText(getString(2131820758));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(2131820758), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(300);
        helps.add(newHelp);

        // This card and the next have two actions. The second action opens the feedback email, the
        // same as the floating button.
        newHelp = new Help();
        newHelp.setCaption(getString(2131820791));
        newHelp.setTitle(getString(2131820793));
        newHelp.setContentText(getString(2131820792));
        newHelp.setImage("http://i.imgur.com/drQfUCw.jpg");
        newHelp.setFirstActionText(getString(2131820758));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(2131820758), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setSecondActionText(getString(2131820776));
        newHelp.setSecondActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(2131820726), HelpActivity.this);
                Singleton.track();
            }
        });
        newHelp.setOrder(400);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820757));
        newHelp.setTitle(getString(2131820795));
        newHelp.setContentText(getString(2131820794));
        newHelp.setImage("https://i.imgur.com/ZkqHy33.jpg");
        newHelp.setFirstActionText(getString(2131820758));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(2131820758), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setSecondActionText(getString(2131820776));
        newHelp.setSecondActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(2131820726), HelpActivity.this);
                Singleton.track();
            }
        });
        newHelp.setOrder(500);
        helps.add(newHelp);

        // Cards 600 through 900 have no action buttons.
        newHelp = new Help();
        newHelp.setCaption(getString(2131820764));
        newHelp.setTitle(getString(2131820766));
        newHelp.setContentText(getString(2131820765));
        newHelp.setImage("http://i.imgur.com/keUkPt3.png");
        newHelp.setOrder(600);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820788));
        newHelp.setTitle(getString(2131820790));
        newHelp.setContentText(getString(2131820789));
        newHelp.setImage("http://i.imgur.com/lS6U3v4.png");
        newHelp.setOrder(700);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820767));
        newHelp.setTitle(getString(2131820769));
        newHelp.setContentText(getString(2131820768));
        newHelp.setImage("http://i.imgur.com/cTP8X41.png");
        newHelp.setOrder(800);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820747));
        newHelp.setTitle(getString(2131820749));
        newHelp.setContentText(getString(2131820748));
        newHelp.setImage("http://i.imgur.com/J4kbR9i.png");
        newHelp.setOrder(900);
        helps.add(newHelp);

        // The purchase entry is added only when helpLoaded is false at the time of the call.
        if (!helpLoaded) {
            newHelp = new Help();
            newHelp.setCaption(getString(2131820772));
            newHelp.setTitle(getString(2131820775));
            newHelp.setContentText(getString(2131820773));
            newHelp.setImage("http://i.imgur.com/0dpwKQB.png");
            newHelp.setFirstActionText(getString(2131820774));
            newHelp.setFirstActionCallback(new Help.ActionCallback() {
                @Override
                public void onAction(HelpAdapter.ViewHolder view) {
                    iabUtil.purchase();
                    Singleton.track();
                    Analytics.getInstance().logEvent(new AnalyticsEventBuilder()
                            .putAttribute("from", "Help Screen")
                            .build());
                }
            });
            newHelp.setOrder(1000);
            helps.add(newHelp);
        }
        // The rate entry depends on the intent extra read in onCreate, which defaults to false
        // when absent.
        if (videoAvailable) {
            newHelp = new Help();
            newHelp.setCaption(getString(2131820740));
            newHelp.setTitle(getString(2131820743));
            newHelp.setContentText(getString(2131820741));
            newHelp.setImage("http://icons.iconarchive.com/icons/icon-artist/simply-styled/256/Google-Play-Store-alt-icon.png");
            newHelp.setFirstActionText(getString(2131820742));
            newHelp.setFirstActionCallback(new Help.ActionCallback() {
                @Override
                public void onAction(HelpAdapter.ViewHolder view) {
                    ExternalAppLauncher.openGooglePlay(HelpActivity.this);
                    Singleton.track();
                    AnalyticsEvents.send(HelpActivity.this, "Rate from help screen");
                    Singleton.track();
                }
            });
            newHelp.setOrder(1100);
            helps.add(newHelp);
        }

        newHelp = new Help();
        newHelp.setCaption(getString(2131820744));
        newHelp.setTitle(getString(2131820746));
        newHelp.setContentText(getString(2131820745));
        newHelp.setImage("http://i.imgur.com/cyi9GDc.png");
        newHelp.setOrder(1200);
        newHelp.setFirstActionText(getString(2131820776));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(2131820726), HelpActivity.this);
                Singleton.track();
            }
        });
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820753));
        newHelp.setTitle(getString(2131820756));
        newHelp.setContentText(getString(2131820754));
        newHelp.setImage("https://cdn0.iconfinder.com/data/icons/social-flat-rounded-rects/512/facebook-256.png");
        newHelp.setFirstActionText(getString(2131820755));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openFacebook(HelpActivity.this);
            }
        });
        newHelp.setOrder(1300);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820759));
        newHelp.setTitle(getString(2131820762));
        newHelp.setContentText(getString(2131820760));
        newHelp.setImage("http://i.imgur.com/cU6SeSr.png");
        newHelp.setFirstActionText(getString(2131820761));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openInstagram(HelpActivity.this);
            }
        });
        newHelp.setOrder(1400);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(2131820784));
        newHelp.setTitle(getString(2131820787));
        newHelp.setContentText(getString(2131820785));
        newHelp.setImage("https://cdn1.iconfinder.com/data/icons/logotypes/32/twitter-128.png");
        newHelp.setFirstActionText(getString(2131820786));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openTwitter(HelpActivity.this);
            }
        });
        newHelp.setOrder(1500);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setTitle(getString(2131820751));
        newHelp.setCaption(getString(2131820750));
        newHelp.setContentText(getString(2131820763));
        newHelp.setImage("https://i.imgur.com/w1CaNcM.png");
        newHelp.setFirstActionText(getString(2131820686));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openStorageSettings(HelpActivity.this);
            }
        });
        newHelp.setOrder(1600);
        helps.add(newHelp);

        // The final card has neither a caption nor an action.
        newHelp = new Help();
        newHelp.setTitle(getString(2131820781));
        newHelp.setContentText(getString(2131820780));
        newHelp.setImage("http://www.iconsplace.com/icons/preview/orange/happy-256.png");
        newHelp.setOrder(1700);
        helps.add(newHelp);

        // The entries replace whatever the adapter already holds, so a rebuild shows one set.
        adapter.items.clear();
        adapter.items.addAll(helps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Singleton.track();
    }

    @Override
    public void onDestroy() {
        // Billing is released before super.onDestroy while this activity still holds it.
        iabUtil.dispose();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("HelpActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // With no billing helper, this returns before super.onActivityResult and before the list
        // is rebuilt.
        if (iabUtil.billingHelper == null) return;

        // True means billing consumed the result. Only unhandled results rebuild the list and
        // reach the superclass.
        if (iabUtil.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            Logger.log("HelpActivity", "onActivityResult handled by IABUtil.");
        } else {
            helpLoaded = PreferencesHelper.getBoolean2(this, "pro_version", false);
            if (helpLoaded) {
                populateHelpItems();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
