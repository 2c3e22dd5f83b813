// Stand-in for the analytics SDK's purchase event (Answers): parameters, currency and price.
package unnamed;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chained setters store price and currency; toString prints parameters, price and currency.
 */
public final class PurchaseEvent {

    public final Map<String, String> params = new LinkedHashMap<>();
    private Currency currency;
    private BigDecimal price;

    public PurchaseEvent setCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public PurchaseEvent setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    @Override
    public String toString() {
        return params + " " + price + " " + currency;
    }
}
