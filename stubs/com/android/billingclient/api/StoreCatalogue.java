// Stand-in for the Play store's product catalogue behind Google Play Billing Library: each product
// id the app asks about gets one entry (id as given, a price) on first request and keeps it for the
// process, and is answered in the JSON form ProductDetails and SkuDetails read.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreCatalogue {
    private static final String CURRENCY = "EUR";
    private static final Map<String, Entry> ENTRIES = new HashMap<>();

    private StoreCatalogue() {
    }

    private static final class Entry {
        final String productId;
        final String type;
        final long priceMicros;
        final String offerToken;

        Entry(String productId, String type) {
            this.productId = productId;
            this.type = type;
            // Prices run from 0.99 to 19.99 in steps of one unit, fixed per product id.
            long cents = 99 + 100L * Math.floorMod(productId.hashCode(), 20);
            this.priceMicros = cents * 10_000L;
            this.offerToken = UUID.nameUUIDFromBytes((type + ":" + productId).getBytes()).toString();
        }

        String formattedPrice() {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(CURRENCY));
            return format.format(priceMicros / 1_000_000.0);
        }
    }

    private static synchronized Entry entry(String productId, String type) {
        String key = type + ":" + productId;
        Entry entry = ENTRIES.get(key);
        if (entry == null) {
            entry = new Entry(productId, type);
            ENTRIES.put(key, entry);
        }
        return entry;
    }

    static ProductDetails productDetails(String productId, String type) throws JSONException {
        Entry entry = entry(productId, type);
        JSONObject price = new JSONObject()
            .put("formattedPrice", entry.formattedPrice())
            .put("priceAmountMicros", entry.priceMicros)
            .put("priceCurrencyCode", CURRENCY);
        JSONObject json = new JSONObject()
            .put("productId", entry.productId)
            .put("type", entry.type)
            .put("title", entry.productId)
            .put("name", entry.productId)
            .put("description", "");
        if (BillingClient.ProductType.SUBS.equals(type)) {
            JSONObject offer = new JSONObject()
                .put("offerIdToken", entry.offerToken)
                .put("basePlanId", entry.productId)
                .put("pricingPhases", new JSONArray().put(price.put("recurrenceMode", 1)));
            json.put("subscriptionOfferDetails", new JSONArray().put(offer));
        } else {
            json.put("oneTimePurchaseOfferDetails", price);
        }
        return new ProductDetails(json.toString());
    }

    static SkuDetails skuDetails(String productId, String type) throws JSONException {
        Entry entry = entry(productId, type);
        JSONObject json = new JSONObject()
            .put("productId", entry.productId)
            .put("type", entry.type)
            .put("price", entry.formattedPrice())
            .put("price_amount_micros", entry.priceMicros)
            .put("price_currency_code", CURRENCY)
            .put("title", entry.productId)
            .put("description", "");
        return new SkuDetails(json.toString());
    }
}
