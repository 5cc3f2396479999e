/*
 * STAND-IN: the app store's billing service is not rebuilt. This plain local replacement knows the
 * store's price list by product id and answers every purchase unpaid.
 */
package billing;

import java.util.HashMap;
import java.util.Map;

public class BillingStandIn {
    private static final Map<String, String> PRICES = new HashMap<String, String>();

    static {
        PRICES.put("adfree.v0", "$2.99");
        PRICES.put("gem.pile.v0", "$0.99");
        PRICES.put("gem.bag.v0", "$9.99");
        PRICES.put("gem.sack.v0", "$49.99");
        PRICES.put("gem.box.v0", "$99.99");
        PRICES.put("coin.pile.v0", "$0.99");
        PRICES.put("coin.bag.v0", "$9.99");
        PRICES.put("coin.sack.v0", "$49.99");
        PRICES.put("coin.box.v0", "$99.99");
    }

    /** The store's price text for a product, or null if the store does not sell it. */
    public String getPrice(String productId) {
        return PRICES.get(productId);
    }

    /** Asks the store to buy a product; true only once it is paid. */
    public boolean purchase(String productId) {
        return false;
    }
}
