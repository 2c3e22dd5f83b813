/*
 * Collects product details and purchases in two maps keyed by product id, so adding a second entry
 * with the same id replaces the first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    public Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    public Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * Returns the product ids of purchases whose item type equals the argument, in the map's
     * unspecified iteration order; no match gives an empty list.
     */
    public final List<String> getPurchaseProductIds(String itemType) {
        List<String> packageNames = new ArrayList<String>();
        for (Purchase purchase : this.purchases.values()) {
            if (purchase.itemType.equals(itemType)) {
                packageNames.add(purchase.productId);
            }
        }
        return packageNames;
    }

    public final void addSkuDetails(SkuDetails d) {
        this.skuDetails.put(d.productId, d);
    }

    public final void addPurchase(Purchase p) {
        this.purchases.put(p.productId, p);
    }
}
