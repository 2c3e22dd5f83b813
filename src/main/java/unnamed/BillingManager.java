/*
 * Wraps the in-app billing helper to track and unlock the premium ("pro version") state for an
 * activity. The constructor creates the helper and binds the billing service. Once setup succeeds,
 * it queries the inventory, which sets premium and the "pro_version" preference. purchase()
 * launches the buy flow, and purchaseListener unlocks premium and records an analytics event on
 * success. dispose() releases the helper and sets it to null, so later callbacks return early. The
 * activity and menu item are held through weak references, and most failures are reported through
 * ErrorReporter2 and not rethrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnotor.iss.billing.IabHelper;
import com.talnotor.iss.billing.IabHelper$1;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public final class BillingManager {
    public IabHelper billingHelper;
    /**
     * Set to true only after launchPurchaseFlow returns without throwing. Cleared by
     * purchaseListener and by showErrorAndReset.
     */
    boolean purchaseInProgress;
    /**
     * The constructor starts this at true. A successful inventory query then overwrites it; a
     * failed one leaves it as it was.
     */
    boolean premium;
    Inventory inventory;
    IabHelper.QueryInventoryFinishedListener queryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inv) {

            // Stored before any check, so it holds whatever the last query delivered, including
            // null after a failure.
            BillingManager.this.inventory = inv;

            try {
                Logger.log("BillingUtil", "Query inventory finished.");
                if (BillingManager.this.billingHelper == null) {
                    return;
                }
                // On failure only a log line is written; neither premium nor the stored preference
                // is changed.
                if (result == null || result.isFailure()) {
                    Logger.log("BillingUtil", "Failed to query inventory: ".concat(String.valueOf(result)));
                } else {
                    Logger.log("BillingUtil", "Query inventory was successful.");
                    Purchase premiumPurchase = inv.purchases.get("isshdlive.proversion.purchased");
                    // The user is premium when the inventory holds a purchase for the pro SKU, or
                    // when the secure "pro_version_g" string is "true". Either way the preference
                    // is written and the UI is unlocked without a toast.
                    BillingManager.this.premium = (premiumPurchase != null);
                    Logger.log("BillingUtil", new StringBuilder("User is ").append(BillingManager.this.premium ? "PREMIUM" : "NOT PREMIUM").toString());
                    String securePro = PreferencesHelper.getSecureString(BillingManager.this.getActivity(), "pro_version_g", "false");
                    if (securePro.equals("true")) {
                        BillingManager.this.premium = true;
                    }
                    if (BillingManager.this.premium) {
                        PreferencesHelper.saveBoolean(BillingManager.this.getActivity(), "pro_version", true);
                        BillingManager.this.unlockPremium(false);
                    } else {
                        PreferencesHelper.saveBoolean(BillingManager.this.getActivity(), "pro_version", false);
                    }
                    Logger.log("BillingUtil", "Initial inventory query finished; enabling main UI.");
                    return;
                }
            } catch (Exception e) {
                ErrorReporter2.report(e);
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            try {
                BillingManager.this.purchaseInProgress = false;
                Logger.log("BillingUtil", "Purchase finished: " + result + ", purchase: " + purchase);
                if (BillingManager.this.billingHelper == null) {
                    return;
                }
                // A null result would throw here; the outer catch reports it and the error toast
                // is not shown.
                if (result.isFailure()) {
                    BillingManager.this.showErrorAndReset();
                    return;
                }
                Logger.log("BillingUtil", "Purchase successful.");
                if (purchase.sku.equals("isshdlive.proversion.purchased")) {
                    Logger.log("BillingUtil", "Purchase is premium upgrade. Congratulating user.");
                    BillingManager.this.unlockPremium(true);
                    try {
                        PurchaseEvent event = new PurchaseEvent();
                        event.params.put("itemName", "No ads version");
                        String id = purchase.itemId;
                        event.params.put("itemId", id);
                        event.params.put("success", Boolean.toString(true));
                        if (BillingManager.this.inventory != null){
                            SkuDetails details = BillingManager.this.inventory.skuDetails.get("isshdlive.proversion.purchased");
                            if (details != null) {
                                event.setCurrency(Currency.getInstance(details.priceCurrencyCode));
                                // Price comes from micros scaled by six digits, e.g. 990000 gives
                                // 0.990000. A missing SKU entry falls back to USD 0.99. A null
                                // inventory leaves currency and price unset.
                                event.setPrice(BigDecimal.valueOf(details.priceAmountMicros, 6));
                            } else {
                                event.setCurrency(Currency.getInstance("USD"));
                                event.setPrice(BigDecimal.valueOf(0.99));
                            }
                        }
                        Analytics analytics = Analytics.getInstance();
                        // When analytics is enabled, only the event name is logged. Otherwise the
                        // full event goes to the tracker, if one exists.
                        if (analytics.enabled) {
                            Analytics.logEvent("logPurchase");
                        } else {
                            if (analytics.tracker != null) {
                                Tracker tracker = analytics.tracker;
                                tracker.track(event);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter2.report(e);
                    }
                }
            } catch (Exception e) {
                ErrorReporter2.report(e);
            }
        }
    };
    private WeakReference<Activity> activityRef;
    private WeakReference<MenuItem> menuItemRef;

    /**
     * The menu item is stored only after the one-argument constructor has started setup.
     * unlockPremium tolerates a null menuItemRef.
     */
    public BillingManager(Activity activity, MenuItem item) {
        this(activity);
        menuItemRef = new WeakReference<MenuItem>(item);
    }

    public BillingManager(Activity activity) {
        try {
            activityRef = new WeakReference<Activity>(activity);
            getActivity();
            premium = true;
            billingHelper = new IabHelper(getActivity(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");

            IabHelper helper = billingHelper;
            IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public final void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Logger.log("BillingUtil", "In-app Billing setup failed: ".concat(String.valueOf(result)));
                    } else {
                        Logger.log("BillingUtil", "In-app Billing is set up OK");
                        try {
                            // Runs from the setup callback, so the inventory query starts only
                            // after a successful setup.
                            billingHelper.queryInventoryAsync(queryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Logger.log("BillingUtil", "Error querying inventory. Another async operation in progress");
                        } catch (Exception e) {
                            ErrorReporter2.report(e);
                        }
                    }
                }
            };

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            helper.checkNotDisposed();
            // The helper's own setup steps are repeated inline: fail if disposed or already set
            // up, then bind an explicit intent restricted to the store package.
            if (helper.setupDone) {
                throw new IllegalStateException("IAB helper is already set up.");
            }
            helper.logDebug("Starting in-app billing setup.");
            helper.serviceConnection = new IabHelper$1(helper, setupListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> services = helper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            // When no service resolves, the listener is called synchronously with code 3. That is
            // a failure result, so only a log line follows and no query runs.
            if (services != null && !services.isEmpty()) {
                helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
                return;
            }
            setupListener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));

        } catch (Exception e) {
            // Any exception is swallowed here, so billingHelper may exist even though setup never
            // finished.
            ErrorReporter2.report(e);
        }
    }

    public final void purchase() {
        try {
            // Uses an empty developer payload. The result arrives later through purchaseListener.
            billingHelper.launchPurchaseFlow(getActivity(), "isshdlive.proversion.purchased", purchaseListener, "");
            purchaseInProgress = true;
        } catch (IabHelper.IabAsyncInProgressException e) {
            //another async operation in progress
            ErrorReporter2.report(e);
            showErrorAndReset();
        } catch (Exception e) {
            ErrorReporter2.report(e);
            showErrorAndReset();
        }
    }

    final void showErrorAndReset() {
        try {
            // The flag is cleared only after the toast; if building the toast throws, for example
            // because getActivity() returned null, the flag stays set.
            Toast.makeText(getActivity(), getActivity().getString(R.string.test_thank_you_message_error), Toast.LENGTH_LONG).show();
            try {
                purchaseInProgress = false;
            } catch (Exception e) {
                ErrorReporter2.report(e);
            }
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }

    public final void dispose() {
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
            }
        } catch (Exception e) {
            Logger.log("Billing", "Error disponsing");
        }
        // Set to null even when dispose throws, so listeners that fire later see null and return
        // early.
        billingHelper = null;
    }

    final Activity getActivity() {
        // Returns null once the activity has been collected. Callers that dereference it then
        // throw into their own catch blocks.
        return activityRef.get();
    }

    // Stores the pro flag and hides the purchase entry points and the ad layout.
    private void unlockPremium(boolean showMessage) {
        // Written again even when the query listener has just saved it, so direct callers also
        // persist the flag.
        PreferencesHelper.saveBoolean(getActivity(), "pro_version", true);
        if (showMessage) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.test_thank_you_message), Toast.LENGTH_SHORT).show();
        }
        if (menuItemRef != null && menuItemRef.get() != null) {
            menuItemRef.get().setVisible(false);
        }
        // A layout without the ad fragment yields null and is skipped. A null activity throws
        // here, before the navigation step.
        FrameLayout adLayout2 = getActivity().findViewById(R.id.ad_fragment);
        if (adLayout2 != null) {
            adLayout2.setVisibility(View.GONE);
        }
        // Any failure, such as a missing navigation view or menu item, is reported without undoing
        // the steps above.
        try {
            NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
            MenuItem unlockItem = navigationView.getMenu().findItem(R.id.nav_no_ads);
            unlockItem.setVisible(false);
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }
}
