/*
 * Holds the bound billing service, a setup flag and one async-operation slot shared by inventory
 * queries and purchases. flagStartAsync refuses a second operation until flagEndAsync runs. An
 * inventory query frees the slot on its worker thread, while a purchase holds it until
 * handleActivityResult or an early failure. Outcomes travel as IabResult codes: the service's
 * codes from 0 up and the helper's own codes from -1001 down. After dispose, queryInventoryAsync,
 * launchPurchaseFlow and handleActivityResult (for its request code) throw.
 */
package com.talnotor.iss.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.Purchase;
import unnamed.SkuDetails;

/**
 * The app's helper over the Play in-app billing service (API 3). BillingManager starts the setup
 * itself (binding the service through IabHelper$1); this class then queries the owned items,
 * launches the purchase flow and reads its result.
 */
public class IabHelper {
    // Billing response codes of the service.
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    // The helper's own codes.
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * The item type passed on every service call made here; only in-app items are queried or
     * bought.
     */
    static final String ITEM_TYPE_INAPP = "inapp";
    // launchPurchaseFlow takes no request code, so the flow always uses this one.
    static final int PURCHASE_REQUEST_CODE = 10001;

    /**
     * Set true only by the service connection after a successful support check; dispose sets it
     * back to false.
     */
    public boolean setupDone;
    /**
     * Assigned by the code that binds the service; dispose needs it to unbind.
     */
    public ServiceConnection serviceConnection;
    public Context context;
    /**
     * Null until the connection arrives, and null again after a disconnect or dispose.
     */
    IInAppBillingService service;
    final String signatureBase64;
    boolean disposed;
    /**
     * Together with asyncOperation, this forms the one-slot lock; both are changed only inside the
     * synchronized flagStartAsync and flagEndAsync.
     */
    boolean asyncInProgress;
    String asyncOperation = "";
    /**
     * Held from a successful launch until handleActivityResult delivers the outcome, or until
     * dispose.
     */
    OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context rather than the caller's, and uses it later for the
        // package name and for unbinding.
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
        logDebug("IAB helper created.");
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void logDebug(String msg) {
        Log.d("IabHelper", msg);
    }

    /**
     * Throws until the connection has confirmed billing support, so calls made before setup
     * finishes fail at once rather than reaching a null service.
     */
    void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized with flagEndAsync because the inventory worker thread frees the slot while the
     * main thread may be taking it. For example, a launchPurchaseFlow during a refresh throws, and
     * the message names the operation "refresh inventory".
     */
    synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    synchronized void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        // Unbinds only when a connection was both stored and connected, and a context is still
        // held.
        if (serviceConnection != null && service != null && context != null) {
            context.unbindService(serviceConnection);
        }
        // From here on, checkNotDisposed throws, and a running inventory query drops its result.
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Reads the owned in-app items and their details on a worker thread and reports the
     * inventory to the listener on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // The handler runs on the main looper, so the listener is called on the UI thread although
        // the query runs on a new thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new InventoryQuery(listener, handler)).start();
    }

    final class InventoryQuery implements Runnable {
        final QueryInventoryFinishedListener listener;
        final Handler handler;

        InventoryQuery(QueryInventoryFinishedListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void run() {
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inv = null;
            try {
                inv = queryInventory();
            } catch (IabException ex) {
                // A failed query reports the code and message carried by the exception, with a
                // null inventory.
                result = ex.mResult;
            }
            // The slot is freed before the result is posted, so the listener may start another
            // async operation from its callback.
            flagEndAsync();
            final IabResult finalResult = result;
            final Inventory finalInv = inv;
            // disposed is checked on the worker thread; a dispose that happens after this check
            // and before the post still lets the callback run.
            if (!disposed && listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInv);
                    }
                });
            }
        }
    }

    /**
     * Makes blocking service calls, so it runs on the worker thread. It reads the owned items
     * first, then their details only if any are owned. A non-OK code or a missing list becomes an
     * IabException that carries that code.
     */
    Inventory queryInventory() throws IabException {
        checkNotDisposed();
        Inventory inv = new Inventory();
        try {
            Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = getResponseCodeFromBundle(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Both parallel lists are required to build the purchases.
            if (dataList == null || signatureList == null) {
                throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            // Entries are paired by index, so entry i of the data list gets entry i of the
            // signature list, and the signature list must be at least as long.
            for (int i = 0; i < dataList.size(); i++) {
                inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
            }
            List<String> skus = inv.getPurchaseProductIds(ITEM_TYPE_INAPP);
            // When nothing is owned, no details request is made and an empty inventory is
            // returned.
            if (!skus.isEmpty()) {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
                Bundle details = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, query);
                response = getResponseCodeFromBundle(details);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                }
                ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
                // A missing DETAILS_LIST is not treated as an error; the inventory then holds
                // purchases without details.
                if (detailsList != null) {
                    for (String json : detailsList) {
                        inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                    }
                }
            }
            return inv;
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    /**
     * Asks the service for a buy intent for the item and starts it; the outcome arrives through
     * handleActivityResult. A refusal by the service is reported to the listener at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // After a successful launch the slot stays taken, and only handleActivityResult frees it;
        // each failure path below frees it before reporting.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            // A refusal by the service, for example code 7 for an item already owned, ends the
            // flow at once and reports that code.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                result = new IabResult(response, "Unable to buy item");
                if (listener != null) listener.onIabPurchaseFinished(result, null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            purchaseListener = listener;
            // Request code 10001 lets handleActivityResult recognise the result; the empty Intent
            // and zero flags add nothing to the fill-in.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        } catch (RemoteException e) {
            flagEndAsync();
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        }
    }

    /**
     * Returns true when the result belongs to the purchase flow (and was handled here).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code is left to the caller, and no state is changed.
        if (requestCode != PURCHASE_REQUEST_CODE) return false;
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The slot and the stored listener are both cleared before the result is read, so each
        // launch is answered once.
        flagEndAsync();
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (data == null) {
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        IabResult result;
        Purchase purchase = null;
        // RESULT_OK with code 0 parses the purchase. RESULT_OK with another code passes that code
        // on, for example 1 for user canceled. RESULT_CANCELED becomes -1005 whatever the code is,
        // and any other result code becomes -1006.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
            } else {
                try {
                    purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = new IabResult(responseCode, "Problem purchashing item.");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        }
        if (listener != null) listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * A missing bundle or a missing RESPONSE_CODE counts as OK (0). An Integer is returned as it
     * is, and a Long is narrowed to int. Any other type gives -1002, so a Long 7 returns 7 while
     * the String "7" returns -1002.
     */
    int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Integer) return (Integer) o;
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    int getResponseCodeFromIntent(Intent i) {
        // getExtras may return null, and getResponseCodeFromBundle reads that as OK.
        return getResponseCodeFromBundle(i.getExtras());
    }

    public static String getResponseDescription(int code) {
        // Cases 0 to 8 describe the service's codes and the negative cases describe the helper's
        // own; any other value, such as 42, returns "42:Unknown".
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Service Unavailable";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case IABHELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE: return "Bad response received";
            case IABHELPER_SEND_INTENT_FAILED: return "Send intent failed";
            case IABHELPER_USER_CANCELLED: return "User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "Unknown purchase response";
            case IABHELPER_UNKNOWN_ERROR: return "Unknown error";
            default: return code + ":Unknown";
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Thrown by flagStartAsync when an async operation is started while another holds the slot.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
