/*
 * Holds one purchase: the item type, the raw purchase JSON and its signature as given, plus the
 * product id (also exposed as sku) and the order id read from that JSON when the object is built.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned in-app item, as the billing service reports it (purchase JSON plus its signature).
 */
public final class Purchase {
    public final String itemType;
    public final String productId;
    public final String sku;
    public final String itemId;
    final String json;
    final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // Absent keys give empty strings rather than errors; only malformed JSON throws.
        this.productId = o.optString("productId");
        this.sku = this.productId;
        this.itemId = o.optString("orderId");
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + this.itemType + "):" + this.json;
    }
}
