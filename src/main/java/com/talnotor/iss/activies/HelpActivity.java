/*
 * Shows a scrolling list of help cards and handles leaving the screen and buying the pro version.
 * onCreate reads the video extra and the stored pro flag, and populateHelpItems builds the card
 * list from those two flags and hands it to the adapter. The adapter runs a card's callbacks when
 * its buttons are tapped. A purchase started from a card comes back through onActivityResult,
 * which re-reads the pro flag and rebuilds the list once the flag is true. Pressing back may first
 * show an interstitial ad, whose close listener, set in onCreate, finishes the activity, and
 * onDestroy releases the billing object.
 */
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
 * The activity is passed to its own HelpAdapter as the HelpAdapter.Listener argument, so it serves
 * both as the adapter's context and as its listener.
 */
public class HelpActivity extends AppCompatActivity implements HelpAdapter.Listener {

    /**
     * Created in onCreate after the list is built. The purchase card's callback reads this field
     * only when the card is tapped, by which time it has been assigned. It is disposed in
     * onDestroy and checked in onActivityResult.
     */
    private BillingManager iabUtil;

    /**
     * Holds the stored "pro_version" preference, defaulting to false. While it is false the list
     * includes the purchase card, and onActivityResult refreshes it after a purchase flow.
     */
    private boolean helpLoaded;

    /**
     * Copied from the "isVideoAvailable" intent extra, which is false when the extra is absent.
     * When true, populateHelpItems adds the rating card.
     */
    private boolean videoAvailable;

    /**
     * Used in onBackPressed to decide between showing an ad and leaving at once. Its close
     * listener finishes the activity after an ad is dismissed.
     */
    private InterstitialAdManager interstitialManager;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private HelpAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Read before populateHelpItems runs, because the rating card depends on it.
        videoAvailable = getIntent().getBooleanExtra("isVideoAvailable", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.help_title));
        // Once home-as-up is enabled below, taps on this icon reach onOptionsItemSelected as
        // android.R.id.home, which finishes the activity without offering an ad.
        toolbar.setNavigationIcon(R.drawable.ic_dialog_close_dark);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts a feedback email from this activity, using the feedback subject string.
                ExternalAppLauncher.sendFeedbackEmail(getString(R.string.feedback_subject), HelpActivity.this);
                Singleton.track();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This flag must be set before populateHelpItems runs, because that method reads it to
        // choose its entries: the purchase card is left out once the pro version is owned.
        helpLoaded = PreferencesHelper.getBoolean2(this, "pro_version", false);

        recyclerView = findViewById(R.id.recycler_view);
        assert recyclerView != null;
        // Tells the RecyclerView that changes to the adapter's contents never change the view's
        // own size, which lets it skip a relayout when the list is replaced.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must be attached before populateHelpItems runs, because that method fills
        // adapter.items and notifies the adapter.
        adapter = new HelpAdapter(this,this);
        recyclerView.setAdapter(adapter);
        populateHelpItems();
        iabUtil = new BillingManager(this);
        interstitialManager = InterstitialAdManager.getInstance().init(this);
        InterstitialAdManager.hasAdSessions(this);
        // When the ad shown from onBackPressed is closed, the listeners are cleared and the
        // activity is finished through the superclass. Without this, a back press that shows an ad
        // would leave the activity open, since that path never calls super.onBackPressed.
        interstitialManager.closeListener = new InterstitialAdManager.CloseListener() {
            @Override
            public void onClosed() {
                Logger.log("InterstitialTrack", " Help onAdClosed called");
                interstitialManager.clearListeners();
                HelpActivity.super.finish();
            }
        };

    }

    @Override
    public void onBackPressed() {
        // Show the ad if it's ready. Otherwise finish the activity.
        try {
            // An ad is shown only when hasAdSessions returns false and the manager reports a
            // loaded ad. In every other case, and whenever either call throws, the normal back
            // handling runs at once.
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
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ids, so no selection is passed on to the
        // superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_info:
                new InfoDialogs(HelpActivity.this).show();
                break;

            case android.R.id.home:
                // Finishes directly, so leaving by the toolbar icon never reaches the ad check in
                // onBackPressed.
                finish();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Builds up to seventeen cards, ordered from 100 to 1700 in steps of 100 and appended in that
     * order. Fifteen are always present. The purchase card at 1000 is added only when helpLoaded
     * is false, and the rating card at 1100 only when videoAvailable is true. For example, a user
     * without pro who opened the screen with the video extra set gets 17 cards, and after buying
     * pro the rebuild gives 16. Each card has a caption, title, text, image and up to two labelled
     * actions with callbacks.
     */
    private void populateHelpItems() {
        List<Help> helps = new ArrayList<>();

        Help newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_tips));
        newHelp.setTitle(getString(R.string.help_live_title));
        newHelp.setContentText(getString(R.string.help_live_text));
        newHelp.setImage("https://i.imgur.com/MKdZ9Cn.jpg");
        newHelp.setFirstActionText(getString(R.string.help_action_got_it));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                // The Snackbar is anchored to the list view. Because its action is given a null
                // listener, the Snackbar hides the action button and shows only the message.
                Snackbar.make(recyclerView, getString(R.string.help_action_got_it), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(100);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_tips));
        newHelp.setTitle(getString(R.string.help_dark_title));
        newHelp.setContentText(getString(R.string.help_dark_text));
        newHelp.setImage("https://i.imgur.com/rBNndyZ.jpg");
        newHelp.setFirstActionText(getString(R.string.help_action_got_it));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(R.string.help_action_got_it), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(200);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_tips));
        newHelp.setTitle(getString(R.string.help_blue_title));
        newHelp.setContentText(getString(R.string.help_blue_text));
        newHelp.setImage("https://i.imgur.com/KRgFZNP.jpg");
        newHelp.setFirstActionText(getString(R.string.help_action_got_it));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(R.string.help_action_got_it), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setOrder(300);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_problems));
        newHelp.setTitle(getString(R.string.help_noplay_title));
        newHelp.setContentText(getString(R.string.help_noplay_text));
        newHelp.setImage("http://i.imgur.com/drQfUCw.jpg");
        newHelp.setFirstActionText(getString(R.string.help_action_got_it));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(R.string.help_action_got_it), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        // This card and the offline card offer a second button that starts the same feedback email
        // as the floating button.
        newHelp.setSecondActionText(getString(R.string.help_send_feedback));
        newHelp.setSecondActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(R.string.feedback_subject), HelpActivity.this);
                Singleton.track();
            }
        });
        newHelp.setOrder(400);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_tips));
        newHelp.setTitle(getString(R.string.help_offline_title));
        newHelp.setContentText(getString(R.string.help_offline_text));
        newHelp.setImage("https://i.imgur.com/ZkqHy33.jpg");
        newHelp.setFirstActionText(getString(R.string.help_action_got_it));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                Snackbar.make(recyclerView, getString(R.string.help_action_got_it), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                Singleton.track();
            }
        });
        newHelp.setSecondActionText(getString(R.string.help_send_feedback));
        newHelp.setSecondActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(R.string.feedback_subject), HelpActivity.this);
                Singleton.track();
            }
        });
        newHelp.setOrder(500);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_map));
        newHelp.setTitle(getString(R.string.help_map_title));
        newHelp.setContentText(getString(R.string.help_map_text));
        newHelp.setImage("http://i.imgur.com/keUkPt3.png");
        // The map, chat, passes and settings cards set no action text or callback, so they carry
        // only content.
        newHelp.setOrder(600);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_chat));
        newHelp.setTitle(getString(R.string.help_chat_title));
        newHelp.setContentText(getString(R.string.help_chat_text));
        newHelp.setImage("http://i.imgur.com/lS6U3v4.png");
        newHelp.setOrder(700);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_passes));
        newHelp.setTitle(getString(R.string.help_passes_title));
        newHelp.setContentText(getString(R.string.help_passes_text));
        newHelp.setImage("http://i.imgur.com/cTP8X41.png");
        newHelp.setOrder(800);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_settings));
        newHelp.setTitle(getString(R.string.help_settings_title));
        newHelp.setContentText(getString(R.string.help_settings_text));
        newHelp.setImage("http://i.imgur.com/J4kbR9i.png");
        newHelp.setOrder(900);
        helps.add(newHelp);

        // Reads the flag loaded in onCreate or refreshed in onActivityResult. A rebuild after a
        // purchase therefore drops this card.
        if (!helpLoaded) {
            newHelp = new Help();
            newHelp.setCaption(getString(R.string.help_caption_pro));
            newHelp.setTitle(getString(R.string.help_pro_title));
            newHelp.setContentText(getString(R.string.help_pro_text));
            newHelp.setImage("http://i.imgur.com/0dpwKQB.png");
            newHelp.setFirstActionText(getString(R.string.help_pro_button));
            newHelp.setFirstActionCallback(new Help.ActionCallback() {
                @Override
                public void onAction(HelpAdapter.ViewHolder view) {
                    // Starts the purchase through the billing object. The result returns to
                    // onActivityResult, where the billing helper gets the first chance to handle
                    // it.
                    iabUtil.purchase();
                    Singleton.track();
                    // Logs an analytics event whose "from" attribute records that the purchase
                    // began on this screen.
                    Analytics.getInstance().logEvent(new AnalyticsEventBuilder()
                            .putAttribute("from", "Help Screen")
                            .build());
                }
            });
            newHelp.setOrder(1000);
            helps.add(newHelp);
        }
        if (videoAvailable) {
            newHelp = new Help();
            newHelp.setCaption(getString(R.string.help_caption_rate));
            newHelp.setTitle(getString(R.string.help_rate_title));
            newHelp.setContentText(getString(R.string.help_rate_text));
            newHelp.setImage("http://icons.iconarchive.com/icons/icon-artist/simply-styled/256/Google-Play-Store-alt-icon.png");
            newHelp.setFirstActionText(getString(R.string.help_rate_button));
            newHelp.setFirstActionCallback(new Help.ActionCallback() {
                @Override
                public void onAction(HelpAdapter.ViewHolder view) {
                    // Opens the store listing, then sends a named analytics event for a rating
                    // started from this screen.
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
        newHelp.setCaption(getString(R.string.help_caption_contact));
        newHelp.setTitle(getString(R.string.help_contact_title));
        newHelp.setContentText(getString(R.string.help_contact_text));
        newHelp.setImage("http://i.imgur.com/cyi9GDc.png");
        newHelp.setOrder(1200);
        newHelp.setFirstActionText(getString(R.string.help_send_feedback));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.sendFeedbackEmail(getString(R.string.feedback_subject), HelpActivity.this);
                Singleton.track();
            }
        });
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_facebook));
        newHelp.setTitle(getString(R.string.help_facebook_title));
        newHelp.setContentText(getString(R.string.help_facebook_text));
        newHelp.setImage("https://cdn0.iconfinder.com/data/icons/social-flat-rounded-rects/512/facebook-256.png");
        newHelp.setFirstActionText(getString(R.string.help_facebook_button));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                // The social cards only open the external app or page and make no tracking call.
                ExternalAppLauncher.openFacebook(HelpActivity.this);
            }
        });
        newHelp.setOrder(1300);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_instagram));
        newHelp.setTitle(getString(R.string.help_instagram_title));
        newHelp.setContentText(getString(R.string.help_instagram_text));
        newHelp.setImage("http://i.imgur.com/cU6SeSr.png");
        newHelp.setFirstActionText(getString(R.string.help_instagram_button));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openInstagram(HelpActivity.this);
            }
        });
        newHelp.setOrder(1400);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setCaption(getString(R.string.help_caption_twitter));
        newHelp.setTitle(getString(R.string.help_twitter_title));
        newHelp.setContentText(getString(R.string.help_twitter_text));
        newHelp.setImage("https://cdn1.iconfinder.com/data/icons/logotypes/32/twitter-128.png");
        newHelp.setFirstActionText(getString(R.string.help_twitter_button));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openTwitter(HelpActivity.this);
            }
        });
        newHelp.setOrder(1500);
        helps.add(newHelp);

        newHelp = new Help();
        newHelp.setTitle(getString(R.string.help_storage_title));
        newHelp.setCaption(getString(R.string.help_caption_storage));
        newHelp.setContentText(getString(R.string.help_storage_text));
        newHelp.setImage("https://i.imgur.com/w1CaNcM.png");
        newHelp.setFirstActionText(getString(R.string.help_storage_open));
        newHelp.setFirstActionCallback(new Help.ActionCallback() {
            @Override
            public void onAction(HelpAdapter.ViewHolder view) {
                ExternalAppLauncher.openStorageSettings(HelpActivity.this);
            }
        });
        newHelp.setOrder(1600);
        helps.add(newHelp);

        newHelp = new Help();
        // The closing card sets no caption and no action, unlike every other card.
        newHelp.setTitle(getString(R.string.help_thanks_title));
        newHelp.setContentText(getString(R.string.help_thanks_text));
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
        // The billing object is released before the superclass teardown runs.
        iabUtil.dispose();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("HelpActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // If the billing helper was never set up, the method returns before the superclass
        // handler, so no part of this result is processed here.
        if (iabUtil.billingHelper == null) return;

        // The billing helper gets the result first. When it reports the result as handled, the pro
        // flag is not re-read and the superclass is not called.
        if (iabUtil.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            Logger.log("HelpActivity", "onActivityResult handled by IABUtil.");
        } else {
            // Results the billing helper did not claim still re-read the stored flag. If pro is
            // now owned, the list is rebuilt without the purchase card, and when the flag is still
            // false the current list stays as it is.
            helpLoaded = PreferencesHelper.getBoolean2(this, "pro_version", false);
            if (helpLoaded) {
                populateHelpItems();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
