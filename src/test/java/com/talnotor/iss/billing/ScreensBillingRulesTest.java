/*
 * Checks the in-app billing helper against a local billing service object rather than a bound
 * service. setUp hands the service straight to the helper's connection callback, so each test
 * starts with setup finished and its result kept in setupResult. query() starts an inventory query
 * and polls the main looper until the listener delivers it. The tests then add an owned item, try
 * a purchase the service does not complete, and pass activity results directly into
 * handleActivityResult.
 */
package com.talnotor.iss.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.Purchase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The billing helper's rules over the unpaid stand-in: setup, owned items, purchase results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreensBillingRulesTest {
    /**
     * Product id that the tests query, own and try to buy; the owned-item and purchase-data checks
     * look it up under this key.
     */
    static final String SKU = "isshdlive.proversion.purchased";
    BillingServiceStandIn service;
    IabHelper helper;
    IabResult setupResult;

    @Before
    public void setUp() {
        // A new service object for each test, so items added with addOwnedItemForTest in one test
        // are never seen by another.
        service = new BillingServiceStandIn();
        helper = new IabHelper(RuntimeEnvironment.getApplication(), "key");
        // Calling onServiceConnected directly takes the place of binding to a real service, and
        // the listener stores the setup result that the first test asserts on.
        new IabHelper$1(helper, new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                setupResult = result;
            }
        }).onServiceConnected(new ComponentName(BillingServiceStandIn.PACKAGE, "Billing"), service);
    }

    /**
     * A one-element array lets the anonymous listener hand the inventory back to this method.
     */
    private Inventory query() throws Exception {
        final Inventory[] out = new Inventory[1];
        helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                assertTrue(result.isSuccess());
                out[0] = inv;
            }
        });
        // Polls at most 200 times with 10 ms waits, about 2 s, idling the main looper so a
        // callback posted there can run; if nothing arrives, the assertNotNull below fails the
        // test.
        for (int i = 0; i < 200 && out[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void unpaidOwnsNothingAndPaidOwnsTheProItemWithItsPrice() throws Exception {
        assertTrue(setupResult.isSuccess());
        assertTrue(query().purchases.isEmpty());
        service.addOwnedItemForTest("com.talnotor.iss", SKU, "order-1");
        Inventory inv = query();
        assertEquals("order-1", inv.purchases.get(SKU).itemId);
        assertEquals("USD", inv.skuDetails.get(SKU).priceCurrencyCode);
    }

    @Test
    public void purchaseAttemptEndsUnpaidAndReleasesTheAsyncSlot() throws Exception {
        final IabResult[] out = new IabResult[1];
        // launchPurchaseFlow needs an activity to start from, so a plain Robolectric activity
        // serves.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.launchPurchaseFlow(activity, SKU, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                out[0] = result;
                assertNull(info);
            }
        }, "");
        // Read right after the call with no looper run, so the failure must already have been
        // delivered synchronously by then.
        assertTrue(out[0].isFailure());
        // The refused flow released the async slot, so a query may start.
        helper.queryInventoryAsync(null);
    }

    @Test
    public void activityResultsOfThePurchaseFlow() throws Exception {
        final Object[] out = new Object[2];
        IabHelper.OnIabPurchaseFinishedListener listener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                out[0] = result;
                out[1] = info;
            }
        };
        // Request code 1 is not PURCHASE_REQUEST_CODE, so the helper reports the result as not its
        // own.
        assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, new Intent()));
        helper.purchaseListener = listener;
        assertTrue(helper.handleActivityResult(IabHelper.PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent()));
        assertTrue(((IabResult) out[0]).isFailure());
        // The listener is set again before the second result, so each result has a listener
        // whatever the first one did to the field.
        helper.purchaseListener = listener;
        // Response code 0 along with purchase JSON and a signature; the assertions below expect
        // the sku to be read from productId.
        Intent ok = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + SKU + "\",\"orderId\":\"o\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "s");
        helper.handleActivityResult(IabHelper.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, ok);
        assertTrue(((IabResult) out[0]).isSuccess());
        assertEquals(SKU, ((Purchase) out[1]).sku);
    }
}
