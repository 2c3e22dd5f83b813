// Stand-in for the Play Store's billing service: billing is supported, nothing is owned, and a
// purchase attempt ends unpaid (the buyer cancels). Only test code may add an owned item.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private final ArrayList<String> ownedData = new ArrayList<String>();
    private final ArrayList<String> ownedSkus = new ArrayList<String>();

    /** For tests only: the service then reports this item as bought. */
    public void addOwnedItemForTest(String packageName, String sku, String orderId) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("orderId", orderId);
        o.put("packageName", packageName);
        o.put("productId", sku);
        o.put("purchaseState", 0);
        ownedData.add(o.toString());
        ownedSkus.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedSkus));
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(ownedData));
        ArrayList<String> signatures = new ArrayList<String>();
        // Empty strings, where the real service signs each purchase.
        for (int i = 0; i < ownedData.size(); i++) signatures.add("");
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                try {
                    JSONObject o = new JSONObject();
                    o.put("productId", sku);
                    o.put("type", type);
                    // Every id gets this fixed price, while the real service lists only known
                    // items, each at its own price.
                    o.put("price", "$0.99");
                    o.put("price_amount_micros", 990000L);
                    o.put("price_currency_code", "USD");
                    details.add(o.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        // This always returns 1, user cancelled, with no BUY_INTENT; the real service returns 0
        // and a buy intent for an item it can sell.
        b.putInt("RESPONSE_CODE", 1);
        return b;
    }
}
