/*
 * Parses one product's store listing from JSON; the raw string is kept for toString, and the
 * fields are read with opt getters, so missing keys become "" or 0 instead of throwing. Only JSON
 * that cannot be parsed makes the constructor throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final String priceCurrencyCode;
    private final String type;
    /**
     * Package-private key that Inventory uses to store this entry.
     */
    final String productId;
    public final String price;
    private final String json;
    private final String itemType;
    private final String title;
    private final String description;
    /**
     * Price in millionths of the currency unit: 1.99 is stored as 1990000.
     */
    final long priceAmountMicros;

    @Override
    public final String toString() {
        return "SkuDetails:" + this.json;
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.priceAmountMicros = o.optLong("price_amount_micros");
        this.priceCurrencyCode = o.optString("price_currency_code");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }
}
